package com.evlezo.dwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evlezo.dwin.activity.FragmentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchWinFragmentTest {

    @Before
    public void setUp() throws Exception {
        Panel.start();
    }

    /** A finger drag over the card in rows from the top, down to the given fraction of its height. */
    private static void scratch(View card, float depth) {
        long time = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (float y = 0; y <= card.getHeight() * depth; y += card.getHeight() / 8f) {
            for (float x = 0; x <= card.getWidth(); x += card.getWidth() / 10f) {
                card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static FragmentsActivity openWithLimits(String username) throws InterruptedException {
        Panel.signIn(username);
        FragmentsActivity activity = Panel.open(R.id.scratchWinButton);
        Panel.waitFor(() -> Panel.text(activity.findViewById(R.id.container), R.id.totalTv).equals("5"));
        return activity;
    }

    @Test
    public void scratchingHalfTheCardSendsItsCoinsAndShowsThem() throws Exception {
        FragmentsActivity activity = openWithLimits("carol");
        View card = activity.findViewById(R.id.scratchCard);
        String value = Panel.text(activity.findViewById(R.id.container), R.id.scratchCoin);

        scratch(card, 1);
        assertEquals(View.GONE, card.getVisibility());
        Panel.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(value, Panel.text(activity.findViewById(R.id.container), R.id.coinTv));
        assertEquals("4", Panel.text(activity.findViewById(R.id.container), R.id.countTv));
        assertEquals(value.equals("0") ? "Oops !!!" : "Congratulations !", Panel.text(dialog.getWindow().getDecorView(), R.id.title));
        String limit = Panel.call("get_limit/?username=carol&type=Scratch+Card+Credit");
        assertTrue(limit, limit.contains("\"count\":\"1\"") && limit.contains("\"coins\":\"" + value + "\""));

        activity.findViewById(R.id.scratchButton).performClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(Panel.text(activity.findViewById(R.id.container), R.id.scratchCoin).matches("\\d+"));
    }

    @Test
    public void aCardScratchedLessThanHalfSendsNothing() throws Exception {
        FragmentsActivity activity = openWithLimits("erin");
        View card = activity.findViewById(R.id.scratchCard);

        scratch(card, 0.25f);
        Thread.sleep(300);
        Panel.waitFor(() -> true);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Panel.call("get_limit/?username=erin&type=Scratch+Card+Credit").contains("\"count\":\"0\""));
    }

    @Test
    public void scratchPastTheDailyLimitShowsTheCountdown() throws Exception {
        for (int i = 0; i < 5; i++) {
            Panel.call("add_scratch_card/?username=dave&coins=2");
        }
        FragmentsActivity activity = openWithLimits("dave");
        Panel.waitFor(() -> Panel.text(activity.findViewById(R.id.container), R.id.coinTv).equals("10"));
        assertEquals("0", Panel.text(activity.findViewById(R.id.container), R.id.countTv));

        scratch(activity.findViewById(R.id.scratchCard), 1);
        Panel.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You Have Used All Scratch Cards.", Panel.text(dialog.getWindow().getDecorView(), R.id.title));
        assertTrue(Panel.text(dialog.getWindow().getDecorView(), R.id.content).matches("([01][0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9]"));
    }

    @Test
    public void leavingBeforeTheAnswerKeepsTheCardAndShowsNothing() throws Exception {
        FragmentsActivity activity = openWithLimits("alice");
        scratch(activity.findViewById(R.id.scratchCard), 1);
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
        Thread.sleep(500);
        Panel.waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Panel.call("get_limit/?username=alice&type=Scratch+Card+Credit").contains("\"count\":\"1\""));
    }
}
