package com.galtevo.android;

import android.support.v7.widget.RecyclerView;

import com.galtevo.android.businesslayer.app.activities.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start command: runs the app in Robolectric from the launcher intent against the VK stand-in,
 * and prints what the screen shows. Not a test; surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @BeforeClass
    public static void standIn() throws Exception {
        Host.standIn();
    }

    @Test
    public void run() throws Exception {
        HomeActivity activity = Host.launch();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        Host.waitFor(() -> recycler.getVisibility() == android.view.View.VISIBLE);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        List<String> rows = Host.rows(recycler);
        for (int i = 0; i < rows.size(); i++) {
            System.out.println("Row " + i + ": " + rows.get(i));
        }
    }
}
