/*
 * Drives MessagingService with intents whose extras form a push message, checks the title and body
 * of the notification it posts, and follows the intent behind that notification. deliver builds
 * and delivers one message and returns the saved content intent of the newest notification.
 * assertOpens launches HomeActivity with that intent and checks which MainFragment owner and
 * toolbar title it shows. Host.standIn() runs once before the tests in the class.
 */
package com.galtevo.android.businesslayer.network.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.galtevo.android.Host;
import com.galtevo.android.R;
import com.galtevo.android.businesslayer.app.activities.HomeActivity;
import com.galtevo.android.businesslayer.app.fragments.MainFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @BeforeClass
    public static void standIn() throws Exception {
        Host.standIn();
    }

    /**
     * Extras come as key/value pairs in order, so an odd count throws on extras[i + 1]. Title and
     * body are always set, so every delivered message has a notification part.
     */
    private static Intent deliver(String... extras) {
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MessagingService.class)
                .putExtra("gcm.notification.title", "Sale").putExtra("gcm.notification.body", "Shoes at half price");
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        // startCommand hands the intent to onStartCommand of the FirebaseMessagingService in the
        // stubs, which wraps the extras in a RemoteMessage and calls onMessageReceived before
        // stopSelf.
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // The shadow manager keeps every notification posted in this test, and the test takes the
        // last entry as the one just posted.
        Notification notification = all.get(all.size() - 1);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Shoes at half price", notification.extras.getString(Notification.EXTRA_TEXT));
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static void assertOpens(Intent intent, String owner, int title) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Idling the main looper runs tasks posted during setup, such as fragment transactions,
        // before frameLayout is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertEquals(MainFragment.class, fragment.getClass());
        assertEquals(owner, fragment.getArguments().getString("owner_key"));
        assertEquals(activity.getString(title), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void eachMessageGetsItsOwnNotificationOpeningItsSectionOrLink() {
        // A message of type 4 must open MainFragment for owner -119097306 titled nav_men, and one
        // with no type must open owner -87389803 titled nav_main.
        assertOpens(deliver("type", "4"), "-119097306", R.string.nav_men);
        assertOpens(deliver(), "-87389803", R.string.nav_main);

        // With isLink set, the notification opens the link itself as an ACTION_VIEW intent rather
        // than a section of HomeActivity.
        Intent link = deliver("isLink", "true", "link", "https://example.com/sale");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/sale", link.getDataString());

        // A data-only message is shown too, without a title.
        Robolectric.buildService(MessagingService.class, new Intent().putExtra("type", "2")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Three delivered messages plus the data-only one give 4. Notifications that shared an id
        // would replace each other and give fewer.
        assertEquals(4, shadowOf(manager).getAllNotifications().size());
    }
}
