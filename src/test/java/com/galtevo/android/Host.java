package com.galtevo.android;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtevo.android.businesslayer.app.activities.HomeActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.VkStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would, against the VK stand-in: started once, before App is created.
 */
public final class Host {

    private static VkStandIn standIn;

    public static synchronized VkStandIn standIn() throws Exception {
        if (standIn == null) {
            standIn = new VkStandIn();
            System.setProperty("vk.api.url", standIn.getAddress() + "/method/");
        }
        return standIn;
    }

    /**
     * A second stand-in whose owner's wall holds these posts, each with a link and a photo, their
     * ids counting from 1. The app is made anew to use it; {@link #leave} points it back.
     */
    public static VkStandIn wall(String owner, List<String> texts) throws Exception {
        StringBuilder posts = new StringBuilder();
        for (int id = 1; id <= texts.size(); id++) {
            posts.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"post_type\":\"post\",\"text\":\"")
                    .append(texts.get(id - 1)).append(": {stand-in}/ali.pub/").append(id).append("\",\"attachments\":[{\"type\":")
                    .append("\"photo\",\"photo\":{\"photo_130\":\"{stand-in}/photo/").append(id).append(".png\"}}]}");
        }
        File data = File.createTempFile("wall", ".json");
        Files.write(data.toPath(), ("{\"owners\":{\"" + owner + "\":[" + posts + "]},\"links\":{}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", data.getPath());
        VkStandIn wall = new VkStandIn();
        System.clearProperty("standin.data");
        System.setProperty("vk.api.url", wall.getAddress() + "/method/");
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        return wall;
    }

    public static void leave(VkStandIn wall) throws Exception {
        wall.stop();
        System.setProperty("vk.api.url", standIn().getAddress() + "/method/");
    }

    /**
     * Starts HomeActivity from the launcher intent. Glide outlives Robolectric's tests, and a load
     * that an earlier test left running would hold up the same load here: it starts anew, as in a
     * new process.
     */
    public static HomeActivity launch() throws Exception {
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** Lets the main looper run until the condition holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        Assert.fail("condition not met in time");
    }

    /** The view of the list's row at this position, scrolled into view. */
    public static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row that the list shows, scrolled into view one by one. */
    public static List<String> rows(RecyclerView recycler) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            recycler.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
            rows.add(holder == null ? "" : texts(holder.itemView));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) text.append(text.length() > 0 ? " | " : "").append(child);
            }
        }
        return text.toString();
    }
}
