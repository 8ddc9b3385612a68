package com.evlezo.dwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.evlezo.dwin.activity.FragmentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RollDiceFragmentTest {

    private static final List<Integer> FACES = Arrays.asList(R.drawable.one, R.drawable.two, R.drawable.three,
            R.drawable.four, R.drawable.five, R.drawable.six);
    private static final int[] DICE = {R.id.dice1, R.id.dice2, R.id.dice3, R.id.dice4, R.id.dice5, R.id.dice6,
            R.id.dice7, R.id.dice8};

    @Before
    public void setUp() throws Exception {
        Panel.start();
    }

    private static Dialog rollAndWaitForDialog(FragmentsActivity activity) throws InterruptedException {
        activity.findViewById(R.id.rollButton).performClick();
        Panel.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rollSendsTheCoinsOfTheDiceSumAndShowsThem() throws Exception {
        Panel.signIn("alice");
        FragmentsActivity activity = Panel.open(R.id.rollDiceButton);
        Panel.waitFor(() -> Panel.text(activity.getWindow().getDecorView(), R.id.totalTv).equals("5"));
        assertEquals("5", Panel.text(activity.findViewById(R.id.container), R.id.countTv));

        Dialog dialog = rollAndWaitForDialog(activity);
        int sum = 0;
        for (int id : DICE) {
            sum += 1 + FACES.indexOf(shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        int coins = Integer.parseInt(Panel.text(activity.findViewById(R.id.container), R.id.coinTv));
        assertEquals("4", Panel.text(activity.findViewById(R.id.container), R.id.countTv));
        String content = Panel.text(dialog.getWindow().getDecorView(), R.id.content);
        assertTrue(content, content.endsWith("Dice no is:" + sum));
        assertEquals(coins == 0 ? "Oops !!!" : "Congratulations !", Panel.text(dialog.getWindow().getDecorView(), R.id.title));
        if (coins > 0) {
            assertTrue(content, content.startsWith(coins + " Coins Successfully Received."));
        }
        String limit = Panel.call("get_limit/?username=alice&type=Dice+Roll+Credit");
        assertTrue(limit, limit.contains("\"count\":\"1\"") && limit.contains("\"coins\":\"" + coins + "\""));
    }

    @Test
    public void rollPastTheDailyLimitShowsTheCountdown() throws Exception {
        Panel.signIn("bob");
        for (int i = 0; i < 5; i++) {
            Panel.call("add_dice_roll/?username=bob&coins=1");
        }
        FragmentsActivity activity = Panel.open(R.id.rollDiceButton);
        Panel.waitFor(() -> Panel.text(activity.getWindow().getDecorView(), R.id.coinTv).equals("5"));
        assertEquals("0", Panel.text(activity.findViewById(R.id.container), R.id.countTv));

        Dialog dialog = rollAndWaitForDialog(activity);
        assertEquals("You Have Used All Spins.", Panel.text(dialog.getWindow().getDecorView(), R.id.title));
        String countdown = Panel.text(dialog.getWindow().getDecorView(), R.id.content);
        assertTrue(countdown, countdown.matches("([01][0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9]"));
        assertEquals("5", Panel.text(activity.findViewById(R.id.container), R.id.coinTv));
    }

    @Test
    public void offlineShowsTheToastAndSendsNothing() throws Exception {
        Panel.signIn("dave");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentsActivity.class)
                .putExtra(FragmentsActivity.EXTRA_SCREEN, R.string.roll_dice);
        FragmentsActivity activity = Robolectric.buildActivity(FragmentsActivity.class, intent).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rollButton).performClick();
        Panel.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(Panel.call("get_limit/?username=dave&type=Dice+Roll+Credit").contains("\"count\":\"0\""));
    }

    @Test
    public void leavingBeforeTheAnswerKeepsTheRollAndShowsNothing() throws Exception {
        Panel.signIn("carol");
        FragmentsActivity activity = Panel.open(R.id.rollDiceButton);
        Panel.waitFor(() -> Panel.text(activity.findViewById(R.id.container), R.id.totalTv).equals("5"));
        activity.findViewById(R.id.rollButton).performClick();
        Panel.waitFor(() -> true);
        // Once the roll's timer has posted the roll, the screen is left right after the roll sends the coins.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        new Handler(Looper.getMainLooper()).post(() -> activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow());
        Panel.waitFor(() -> true);
        Thread.sleep(500);
        Panel.waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Panel.call("get_limit/?username=carol&type=Dice+Roll+Credit").contains("\"count\":\"1\""));
    }
}
