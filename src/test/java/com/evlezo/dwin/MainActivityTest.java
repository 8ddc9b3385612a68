/*
 * Before each test, starts the panel server and signs in demo. The test loads the home screen and
 * checks its limits, product cards and slider count against the panel's data. It then taps scratch
 * and win and checks the started FragmentsActivity's title and fragment.
 */
package com.evlezo.dwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlezo.dwin.activity.FragmentsActivity;
import com.evlezo.dwin.activity.MainActivity;
import com.evlezo.dwin.fragment.ScratchWinFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Panel.start();
        Panel.signIn("demo");
    }

    @Test
    public void homeLoadsLimitsProductsSliderAndOpensAScreen() throws Exception {
        // Statics keep their values between runs in one process, so they are reset here so that
        // the wait depends on this activity's own response.
        MainActivity.daily_dice_limit = "null";
        MainActivity.daily_scratch_limit = "null";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.productPager);
        RecyclerView slider = main.findViewById(R.id.sliderRv);
        // Waiting on the scratch limit also covers dice, which loadSettings writes first.
        Panel.waitFor(() -> pager.getAdapter().getCount() == 3 && slider.getAdapter().getItemCount() == 2
                && !MainActivity.daily_scratch_limit.equals("null"));
        assertEquals("5", MainActivity.daily_dice_limit);
        assertEquals("5", MainActivity.daily_scratch_limit);
        View card = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("Smart Watch", Panel.text(card, R.id.title));
        assertEquals("$39", Panel.text(card, R.id.ourPrice));

        main.findViewById(R.id.scratchWinButton).performClick();
        // Robolectric records the intent instead of starting it, so the test builds the activity
        // from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentsActivity.class.getName(), intent.getComponent().getClassName());
        FragmentsActivity screen = Robolectric.buildActivity(FragmentsActivity.class, intent).setup().get();
        // The title comes from setTitle with the string id that was passed.
        assertEquals("Scratch and Win", screen.getSupportActionBar().getTitle().toString());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ScratchWinFragment);
    }
}
