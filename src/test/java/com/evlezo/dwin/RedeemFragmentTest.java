/*
 * Checks the redeem screen two ways. Opened from the home screen, it lists the panel's two payouts
 * in order and hides the progress bar and empty view. Opened with a refused access key, it shows
 * only the empty view.
 */
package com.evlezo.dwin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evlezo.dwin.activity.FragmentsActivity;
import com.evlezo.dwin.common.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedeemFragmentTest {

    @Before
    public void setUp() throws Exception {
        Panel.start();
        Panel.signIn("demo");
    }

    @Test
    public void listsThePanelsPayoutsInOrder() throws Exception {
        // Panel.open waits for the home screen's limits before tapping redeem.
        FragmentsActivity activity = Panel.open(R.id.redeemButton);
        RecyclerView payouts = activity.findViewById(R.id.payouts);
        // Two children means both payouts are bound, and row order follows the panel's answer.
        Panel.waitFor(() -> payouts.getVisibility() == View.VISIBLE && payouts.getChildCount() == 2);
        assertEquals("PayPal", Panel.text(payouts.getChildAt(0), R.id.name));
        assertEquals("Gift Card", Panel.text(payouts.getChildAt(1), R.id.name));
        assertEquals("4500 Coins", Panel.text(payouts.getChildAt(1), R.id.coins));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyViews).getVisibility());
    }

    @Test
    public void aRefusedRequestShowsTheEmptyView() throws Exception {
        String key = Config.ACCESS_KEY;
        // The finally block puts the real key back so that later tests in this process still
        // authenticate.
        Config.ACCESS_KEY = "wrong-key";
        try {
            // The intent is built by hand, skipping the home screen, whose requests would also
            // carry the wrong key.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentsActivity.class)
                    .putExtra(FragmentsActivity.EXTRA_SCREEN, R.string.redeem);
            FragmentsActivity activity = Robolectric.buildActivity(FragmentsActivity.class, intent).setup().get();
            Panel.waitFor(() -> activity.findViewById(R.id.emptyViews).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.payouts).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        } finally {
            Config.ACCESS_KEY = key;
        }
    }
}
