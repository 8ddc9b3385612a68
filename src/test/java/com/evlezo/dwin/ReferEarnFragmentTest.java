/*
 * Covers the refer and earn screen. Its share button must send the short link that Firebase
 * Dynamic Links makes from the user's long link, and its options menu must open the leaderboard,
 * referral list and terms screens, each filled from the panel. Every test first starts the panel
 * server and signs in demo.
 */
package com.evlezo.dwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlezo.dwin.activity.FragmentsActivity;
import com.evlezo.dwin.activity.LeaderboardActivity;
import com.evlezo.dwin.activity.MyReferralsActivity;
import com.evlezo.dwin.activity.TermsConditionActivity;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferEarnFragmentTest {

    @Before
    public void setUp() throws Exception {
        Panel.start();
        Panel.signIn("demo");
    }

    @Test
    public void referSharesTheShortLinkOfTheUsersLongLink() throws Exception {
        FragmentsActivity activity = Panel.open(R.id.referEarnButton);
        // The refer code shown is the signed-in username.
        assertEquals("demo", Panel.text(activity.findViewById(R.id.container), R.id.referCode));

        activity.findViewById(R.id.referButton).performClick();
        // A one-slot array lets the polling lambda pass the started intent back out.
        Intent[] shared = new Intent[1];
        // The share may start only after the looper runs, so it is polled rather than read once.
        Panel.waitFor(() -> (shared[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        assertEquals("text/plain", shared[0].getType());
        // link, apn, st, sd and si are the Dynamic Links parameters for the target, Android
        // package, social title, description and image, and the refer code demo sits in the title.
        String longLink = "https://referlinks.example/?link=https://play.google.com/store/apps/details?id=com.evlezo.dwin&apn=com.evlezo.dwin"
                + "&st=Refer More To Earn More, refer code:demo&sd=Refer a friends and earn 5 coins once the referred complete 1 offer on Make Money."
                + " The more your friends use your referral code the more you earn.&si=https://www.logohost.example/logo-1.png";
        // The expected value comes from the same library call on the same long link, so the test
        // checks what the screen shares rather than a fixed short link.
        Uri expected = FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse(longLink))
                .buildShortDynamicLink().getResult().getShortLink();
        assertEquals(expected.toString(), shared[0].getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("referlinks.example", expected.getHost());
    }

    /**
     * Taps a menu item on host, checks that the started intent targets type, and builds that
     * activity from the intent.
     */
    private static <T extends android.app.Activity> T openFromMenu(FragmentsActivity host, int item, Class<T> type) {
        shadowOf(host).clickMenuItem(item);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void menuOpensLeaderboardReferralsAndTerms() throws Exception {
        // Gives bob 5000 coins through a direct call, as another device of his would, so that he
        // tops the leaderboard.
        Panel.call("add_scratch_card/?username=bob&coins=5000");
        FragmentsActivity activity = Panel.open(R.id.referEarnButton);

        RecyclerView leaders = openFromMenu(activity, R.id.leaderboard, LeaderboardActivity.class).findViewById(R.id.topUsers);
        // Six rows are expected once the list is bound.
        Panel.waitFor(() -> leaders.getChildCount() == 6);
        assertEquals("bob", Panel.text(leaders.getChildAt(0), R.id.playerName));
        assertEquals("1", Panel.text(leaders.getChildAt(0), R.id.playerPosition));
        // Each row's coins must be at least the next row's; for i = 1 this compares row 0 with row
        // 1.
        for (int i = 1; i < 6; i++) {
            assertTrue(Integer.parseInt(Panel.text(leaders.getChildAt(i - 1), R.id.playerWinning))
                    >= Integer.parseInt(Panel.text(leaders.getChildAt(i), R.id.playerWinning)));
        }

        ListView referrals = openFromMenu(activity, R.id.myreferrals, MyReferralsActivity.class).findViewById(R.id.referrals);
        // alice and bob, in the order the panel returns them.
        Panel.waitFor(() -> referrals.getAdapter().getCount() == 2);
        assertEquals("alice", referrals.getAdapter().getItem(0));
        assertEquals("bob", referrals.getAdapter().getItem(1));

        TextView terms = openFromMenu(activity, R.id.terms, TermsConditionActivity.class).findViewById(R.id.termsText);
        Panel.waitFor(() -> terms.getText().length() > 0);
        // Only the start of the terms text is checked.
        assertTrue(terms.getText().toString().startsWith("Coins are credited for each play"));
    }
}
