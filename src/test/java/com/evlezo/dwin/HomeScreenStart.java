/*
 * Starts the panel server, signs in demo, runs MainActivity through create, start and resume, and
 * idles the main looper until the products, slider images and dice limit are all in. It then
 * prints the title, the slider count, each product card's title and both prices, the four button
 * labels and the daily limits.
 */
package com.evlezo.dwin;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlezo.dwin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test (plain `mvn test` skips it): launches the home screen under Robolectric
 * against the panel stand-in with user "demo" signed in, and prints what it shows.
 * Run: mvn -q test -Dtest=HomeScreenStart
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenStart {

    @Test
    public void start() throws Exception {
        Panel.start();
        Panel.signIn("demo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.productPager);
        RecyclerView slider = main.findViewById(R.id.sliderRv);
        // All three are awaited because their responses arrive in no fixed order.
        Panel.waitFor(() -> pager.getAdapter().getCount() > 0 && slider.getAdapter().getItemCount() > 0
                && !MainActivity.daily_dice_limit.equals("null"));

        System.out.println("== " + main.getTitle() + " ==");
        System.out.println("Slider images: " + slider.getAdapter().getItemCount());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Cards are built directly through the adapter and passed back by destroyItem once
            // their text is printed.
            View card = (View) pager.getAdapter().instantiateItem(pager, i);
            System.out.println("Product: " + Panel.text(card, R.id.title) + "  was " + Panel.text(card, R.id.actualPrice)
                    + "  now " + Panel.text(card, R.id.ourPrice));
            pager.getAdapter().destroyItem(pager, i, card);
        }
        for (int id : new int[]{R.id.rollDiceButton, R.id.scratchWinButton, R.id.redeemButton, R.id.referEarnButton}) {
            System.out.println("[" + ((Button) main.findViewById(id)).getText() + "]");
        }
        System.out.println("Daily limits: dice " + MainActivity.daily_dice_limit + ", scratch " + MainActivity.daily_scratch_limit);
    }
}
