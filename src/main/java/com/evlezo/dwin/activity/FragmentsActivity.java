/*
 * Picks one of four fragments from an int extra that holds a string resource id, uses that same id
 * as the action-bar title, and places the fragment in R.id.container only on a fresh start.
 */
package com.evlezo.dwin.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evlezo.dwin.R;
import com.evlezo.dwin.fragment.RedeemFragment;
import com.evlezo.dwin.fragment.ReferEarnFragment;
import com.evlezo.dwin.fragment.RollDiceFragment;
import com.evlezo.dwin.fragment.ScratchWinFragment;

/**
 * Shows the one screen that its intent names by that screen's title (a string resource), under
 * the action bar with that title.
 */
public class FragmentsActivity extends AppCompatActivity {

    /**
     * Holds the title's string resource id, not an index.
     */
    public static final String EXTRA_SCREEN = "screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragments);

        int screen = getIntent().getIntExtra(EXTRA_SCREEN, R.string.roll_dice);
        setTitle(screen);

        // On recreation the fragment manager restores the earlier fragment itself, so replacing it
        // here would throw away its restored state.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (screen == R.string.scratch_win) {
                fragment = new ScratchWinFragment();
            } else if (screen == R.string.redeem) {
                fragment = new RedeemFragment();
            } else if (screen == R.string.refer_earn) {
                fragment = new ReferEarnFragment();
            } else {
                // Unknown ids, and the default used when the extra is missing, land here, while
                // the title still shows whatever id was passed.
                fragment = new RollDiceFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
