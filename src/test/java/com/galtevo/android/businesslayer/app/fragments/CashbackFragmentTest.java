/*
 * Checks that the cashback screen, opened from the navigation drawer, has a register button that
 * starts a view intent for the cashback referral link in MainInterface.
 */
package com.galtevo.android.businesslayer.app.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.galtevo.android.Host;
import com.galtevo.android.R;
import com.galtevo.android.businesslayer.app.activities.HomeActivity;
import com.galtevo.android.businesslayer.network.interfaces.MainInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashbackFragmentTest {

    @Test
    public void theRegisterButtonOpensTheCashbackReferral() throws Exception {
        HomeActivity activity = Host.launch();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_cashback, 0);
        // Idling the main looper commits the fragment switch, so the register button exists before
        // it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cashback_register).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(MainInterface.lettyshop_reffer, intent.getDataString());
    }
}
