/*
 * Runs an eight-dice roll game screen that fetches the user's remaining daily rolls and coin total
 * from a server, animates and rolls eight dice on a button press, turns their sum into a coin
 * amount and reports that amount back to the server. A click starts a frame animation and a sound,
 * then schedules a Roll task whose message reaches the handler callback, which picks the final
 * faces, sums them and calls openDiceRoll. The server's reply either updates the coin and roll
 * counters and shows a result dialog, or starts an hours:minutes:seconds countdown dialog. The
 * text views double as state: countTv and coinTv hold numbers that later steps parse back out of
 * them. Ad loading is triggered at screen creation and after each result dialog.
 */
package com.evlezo.dwin.fragment;

import android.app.Dialog;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.evlezo.dwin.R;
import com.evlezo.dwin.activity.MainActivity;
import com.evlezo.dwin.common.Config;
import com.evlezo.dwin.common.Constant;
import com.evlezo.dwin.session.SessionManager;
import com.evlezo.dwin.utility.ExtraOperations;
import com.evlezo.dwin.utility.MySingleton;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment showing eight dice, a roll button and counters for remaining rolls, total rolls and
 * coins; it owns its SoundPool, a java.util.Timer and a countdown timer, which its lifecycle
 * methods pause, release or cancel.
 */
public class RollDiceFragment extends Fragment {

    // Initialize
    private ImageView dice1, dice2, dice3, dice4, dice5, dice6, dice7, dice8;
    /**
     * Disabled from the click until the handler callback finishes, so a second press cannot start
     * an overlapping roll.
     */
    private Button rollButton;
    /**
     * countTv holds the remaining roll count as plain text; onClick and a successful openDiceRoll
     * reply both parse it back with Integer.parseInt, so it must stay numeric. coinTv is parsed
     * the same way when coins are added.
     */
    private TextView countTv, totalTv, coinTv;
    private AdView mAdView;
    private InterstitialAd interstitial;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Root view inflated in onCreateView; initView looks up every child through it, so it must be
     * set first.
     */
    View v;
    private String strUsername;
    /**
     * One timer serves every roll; onDestroy cancels it, after which scheduling another Roll on it
     * would throw IllegalStateException.
     */
    private Timer timer = new Timer();
    /**
     * Guard set true when a roll starts and back to false at the end of the handler callback; a
     * click while it is true only re-enables the button.
     */
    private boolean rolling = false;
    private SessionManager session;

    /**
     * SoundPool holding the shake sound; sound_id is the id returned by load, stream_id the id of
     * the last play, which onPause and onResume act on.
     */
    private SoundPool dice_sound;
    private int sound_id;
    private int stream_id;

    /**
     * Each die draws from its own generator; nextInt(6) + 1 in the callback gives 1 to 6.
     */
    private Random rng1 = new Random(); // for dice one
    private Random rng2 = new Random(); // for dice two
    private Random rng3 = new Random(); // for dice three
    private Random rng4 = new Random(); // for dice four
    private Random rng5 = new Random(); // for dice five
    private Random rng6 = new Random(); // for dice six
    private Random rng7 = new Random(); // for dice seven
    private Random rng8 = new Random(); // for dice eight

    /**
     * Face value of each die after the last roll, written by the handler callback and summed
     * there.
     */
    private int diceCount1 = 0; //for count first dice
    private int diceCount2 = 0; //for count second dice
    private int diceCount3 = 0; //for count third dice

    private int diceCount4 = 0; //for count four dice
    private int diceCount5 = 0; //for count five dice
    private int diceCount6 = 0; //for count six dice
    private int diceCount7 = 0; //for count seventh dice
    private int diceCount8 = 0; //for count eight dice

    /**
     * Sum of the eight faces, so always 8 to 48 after a roll; openSuccessDialog reads it to show
     * the rolled number.
     */
    private int diceCountTotal = 0; //initialize total dice as zero

    /**
     * Built in onCreateView on the main thread, so messages sent from the timer thread by Roll are
     * handled on the main thread where the views can be changed.
     */
    private Handler handler;

    /**
     * Animation frames alternate between a face image and a rolling image; the click animation
     * stops after index 9, so only the first ten frames are shown.
     */
    private int[] imageArray = new int[]{
            R.drawable.one, R.drawable.dice3droll, R.drawable.three, R.drawable.dice3droll, R.drawable.five,
            R.drawable.dice3droll, R.drawable.two, R.drawable.dice3droll, R.drawable.four, R.drawable.dice3droll,
            R.drawable.six, R.drawable.dice3droll
    };

    // For time
    private long mHours = 0;
    private long mMinutes = 0;
    private long mSeconds = 0;
    /**
     * Total countdown length in milliseconds set by setTime; mHours, mMinutes and mSeconds hold
     * its split form for display.
     */
    private long mMilliSeconds = 0;
    /**
     * Raw strings from the limit response: rolls already used today and the coins shown in coinTv.
     */
    private String today_count, today_reward;
    /**
     * Optional listener that receives each tick and the finish of the countdown.
     */
    private TimerListener mListener;
    /**
     * Content text view of the latest countdown dialog; null until showTimerDialog runs, which
     * displayText guards against.
     */
    private TextView contentRoll;
    /**
     * Rebuilt by initCounter on every setTime; stopCountDown cancels whichever instance is
     * current.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Optional text placed before and after the time, each separated by one space when non-empty.
     */
    private CharSequence mPrefixText, mSuffixText;

    /**
     * Passed to every UnityAds.initialize call in this class.
     */
    private UnityAdsListener unityAdsListener = new UnityAdsListener();

    /**
     * Order matters: views are found before loadLimit writes into them, the username is read
     * before it goes into the request, and the handler is created before any click can arrive
     * because all of this runs in one main-thread call.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_roll_dice, container, false);
        // Ads are initialised here before the interstitial and banner requests below.
        MobileAds.initialize(getActivity(), getString(R.string.admob_appId));
        UnityAds.initialize(getActivity(), "YOUR_UNITY_GAME_ID", unityAdsListener, Config.IS_TEST);
        initView();
        // Must precede loadLimit, which sends strUsername as a query parameter.
        initSession();
        loadLimit();
        // An interstitial is requested each time the view is created.
        showInterstitialAd();
        // Builds the SoundPool and starts loading the shake sound so it can be played on the first
        // roll.
        InitSound();
        mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // HandleClick reads countTv, so the click only works once loadLimit has filled it with a
        // number.
        rollButton.setOnClickListener(new HandleClick());
        handler = new Handler(callback);
        return v;

    }

    /**
     * Binds the eight dice images, the roll button and the three counters from the inflated
     * layout.
     */
    private void initView() {
        dice1 = v.findViewById(R.id.dice1);
        dice2 = v.findViewById(R.id.dice2);
        dice3 = v.findViewById(R.id.dice3);
        dice4 = v.findViewById(R.id.dice4);
        dice5 = v.findViewById(R.id.dice5);
        dice6 = v.findViewById(R.id.dice6);
        dice7 = v.findViewById(R.id.dice7);
        dice8 = v.findViewById(R.id.dice8);
        rollButton = v.findViewById(R.id.rollButton);
        countTv = v.findViewById(R.id.countTv);
        totalTv = v.findViewById(R.id.totalTv);
        coinTv = v.findViewById(R.id.coinTv);
    }

    /**
     * Reads the stored user details; strUsername is null when the map has no "username" key.
     */
    private void initSession() {
        session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();

        strUsername = user.get("username");
    }

    /**
     * Creates the SoundPool with sonification attributes and queues the shake sound for loading;
     * the load runs asynchronously, so a play before it completes produces no sound.
     */
    void InitSound() {

        // SoundPool.Builder and AudioAttributes exist only from API 21, so the pool is built only
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            dice_sound = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
        }
        sound_id = dice_sound.load(getActivity(), R.raw.shake_dice, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the stream from the most recent play so the shake sound stops while the screen is
        // hidden.
        dice_sound.pause(stream_id);
    }

    @Override
    public void onResume() {
        super.onResume();
        dice_sound.resume(stream_id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the pool with the view; the next onCreateView builds a new one through InitSound.
        dice_sound.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending Roll so the handler callback does not run after the fragment is gone,
        // then cancels the countdown.
        timer.cancel();
        stopCountDown();
    }

    /**
     * Fetches today's used roll count and coin total for the user and shows remaining rolls, the
     * daily limit and coins; without a network connection only a toast is shown.
     */
    private void loadLimit() {
        // Check internet condition
        if (new ExtraOperations().haveNetworkConnection(getActivity())) {

            //Load api
            Uri.Builder builder = Uri.parse(Constant.GET_LIMIT_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", strUsername);
            // The type value selects which limit the server reports for this user.
            builder.appendQueryParameter("type", "Dice Roll Credit");

            // Api string request
            StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    try {
                        // Expected shape: an object whose "result" array has at least one entry
                        // with "success", "count" and "coins"; any other shape throws
                        // JSONException, which is only logged.
                        JSONObject json = new JSONObject(response);
                        JSONArray jsonArray = json.getJSONArray("result");

                        JSONObject object = jsonArray.getJSONObject(0);
                        String status = object.getString("success");
                        // Condition check
                        if (status.equals("1")) {

                            today_count = object.getString("count");
                            today_reward = object.getString("coins");
                            try {
                                // The limit is a string; the literal text "null" means no limit is
                                // set, and then both counters keep their current text.
                                if (!MainActivity.daily_dice_limit.equals("null")) {
                                    // Remaining rolls are the limit minus today's count, for
                                    // example limit "10" and count "4" give 6.
                                    int remaining = Integer.parseInt(MainActivity.daily_dice_limit) - Integer.parseInt(today_count);
                                    // A count above the limit gives a negative number, so the
                                    // display is clamped to "0"; with limit "10" and count "12"
                                    // countTv shows 0.
                                    if (remaining >= 0) {
                                        // Set values
                                        countTv.setText(String.valueOf(remaining));
                                        totalTv.setText(MainActivity.daily_dice_limit);
                                    } else {
                                        // Set values
                                        countTv.setText("0");
                                        totalTv.setText(MainActivity.daily_dice_limit);
                                    }
                                }
                                // The literal text "null" leaves coinTv unchanged.
                                if (!today_reward.equals("null")) {
                                    coinTv.setText(today_reward);
                                }
                            } catch (NullPointerException e) {
                                // Reached when the static limit or today_reward is null, since
                                // equals on a null reference throws.
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request is only logged, so the counters keep their layout text.
                    error.printStackTrace();
                }
            }) {
                // Volley uses getParams only for request bodies, so this empty map adds nothing to
                // the GET; all values travel in the query string.
                @Nullable
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };

            // Each attempt waits up to 60 seconds, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Caching is off so every call reaches the server and never shows a stale count.
            stringRequest.setShouldCache(false);

            // Calling api
            MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs on the main thread when Roll posts its message; it sets the final faces of all eight
     * dice, sums them, sends the coin amount for that sum to the server and then ends the roll.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Generates random dice faces

            int whichCubeFace1 = rng1.nextInt(6) + 1;


            // nextInt(6) + 1 yields only 1 to 6, so one case always matches and both the image and
            // the count are set.
            switch (whichCubeFace1) {
                case 1:
                    dice1.setImageResource(R.drawable.one);
                    diceCount1 = 1;
                    break;
                case 2:
                    dice1.setImageResource(R.drawable.two);
                    diceCount1 = 2;
                    break;
                case 3:
                    dice1.setImageResource(R.drawable.three);
                    diceCount1 = 3;
                    break;
                case 4:
                    dice1.setImageResource(R.drawable.four);
                    diceCount1 = 4;
                    break;
                case 5:
                    dice1.setImageResource(R.drawable.five);
                    diceCount1 = 5;
                    break;
                case 6:
                    dice1.setImageResource(R.drawable.six);
                    diceCount1 = 6;
                    break;
            }

            int whichCubeFace2 = rng2.nextInt(6) + 1;

            switch (whichCubeFace2) {
                case 1:
                    dice2.setImageResource(R.drawable.one);
                    diceCount2 = 1;
                    break;
                case 2:
                    dice2.setImageResource(R.drawable.two);
                    diceCount2 = 2;
                    break;
                case 3:
                    dice2.setImageResource(R.drawable.three);
                    diceCount2 = 3;
                    break;
                case 4:
                    dice2.setImageResource(R.drawable.four);
                    diceCount2 = 4;
                    break;
                case 5:
                    dice2.setImageResource(R.drawable.five);
                    diceCount2 = 5;
                    break;
                case 6:
                    dice2.setImageResource(R.drawable.six);
                    diceCount2 = 6;
                    break;
            }

            int whichCubeFace3 = rng3.nextInt(6) + 1;
            switch (whichCubeFace3) {
                case 1:
                    dice3.setImageResource(R.drawable.one);
                    diceCount3 = 1;
                    break;
                case 2:
                    dice3.setImageResource(R.drawable.two);
                    diceCount3 = 2;
                    break;
                case 3:
                    dice3.setImageResource(R.drawable.three);
                    diceCount3 = 3;
                    break;
                case 4:
                    dice3.setImageResource(R.drawable.four);
                    diceCount3 = 4;
                    break;
                case 5:
                    dice3.setImageResource(R.drawable.five);
                    diceCount3 = 5;
                    break;
                case 6:
                    dice3.setImageResource(R.drawable.six);
                    diceCount3 = 6;
                    break;
            }

            int whichCubeFace4 = rng4.nextInt(6) + 1;
            switch (whichCubeFace4) {
                case 1:
                    dice4.setImageResource(R.drawable.one);
                    diceCount4 = 1;
                    break;
                case 2:
                    dice4.setImageResource(R.drawable.two);
                    diceCount4 = 2;
                    break;
                case 3:
                    dice4.setImageResource(R.drawable.three);
                    diceCount4 = 3;
                    break;
                case 4:
                    dice4.setImageResource(R.drawable.four);
                    diceCount4 = 4;
                    break;
                case 5:
                    dice4.setImageResource(R.drawable.five);
                    diceCount4 = 5;
                    break;
                case 6:
                    dice4.setImageResource(R.drawable.six);
                    diceCount4 = 6;
                    break;
            }

            int whichCubeFace5 = rng5.nextInt(6) + 1;
            switch (whichCubeFace5) {
                case 1:
                    dice5.setImageResource(R.drawable.one);
                    diceCount5 = 1;
                    break;
                case 2:
                    dice5.setImageResource(R.drawable.two);
                    diceCount5 = 2;
                    break;
                case 3:
                    dice5.setImageResource(R.drawable.three);
                    diceCount5 = 3;
                    break;
                case 4:
                    dice5.setImageResource(R.drawable.four);
                    diceCount5 = 4;
                    break;
                case 5:
                    dice5.setImageResource(R.drawable.five);
                    diceCount5 = 5;
                    break;
                case 6:
                    dice5.setImageResource(R.drawable.six);
                    diceCount5 = 6;
                    break;
            }

            int whichCubeFace6 = rng6.nextInt(6) + 1;
            switch (whichCubeFace6) {
                case 1:
                    dice6.setImageResource(R.drawable.one);
                    diceCount6 = 1;
                    break;
                case 2:
                    dice6.setImageResource(R.drawable.two);
                    diceCount6 = 2;
                    break;
                case 3:
                    dice6.setImageResource(R.drawable.three);
                    diceCount6 = 3;
                    break;
                case 4:
                    dice6.setImageResource(R.drawable.four);
                    diceCount6 = 4;
                    break;
                case 5:
                    dice6.setImageResource(R.drawable.five);
                    diceCount6 = 5;
                    break;
                case 6:
                    dice6.setImageResource(R.drawable.six);
                    diceCount6 = 6;
                    break;
            }

            int whichCubeFace7 = rng7.nextInt(6) + 1;
            switch (whichCubeFace7) {
                case 1:
                    dice7.setImageResource(R.drawable.one);
                    diceCount7 = 1;
                    break;
                case 2:
                    dice7.setImageResource(R.drawable.two);
                    diceCount7 = 2;
                    break;
                case 3:
                    dice7.setImageResource(R.drawable.three);
                    diceCount7 = 3;
                    break;
                case 4:
                    dice7.setImageResource(R.drawable.four);
                    diceCount7 = 4;
                    break;
                case 5:
                    dice7.setImageResource(R.drawable.five);
                    diceCount7 = 5;
                    break;
                case 6:
                    dice7.setImageResource(R.drawable.six);
                    diceCount7 = 6;
                    break;
            }

            // Last die. After it the eight values are summed and each total from 8 to 48 maps to a
            // fixed coin string: all ones give 8 and "35", all sixes give 48 and "35", a sum of 24
            // gives "0". The amount is sent through openDiceRoll, which also updates the counters.
            int whichCubeFace8 = rng8.nextInt(6) + 1;
            switch (whichCubeFace8) {
                case 1:
                    dice8.setImageResource(R.drawable.one);
                    diceCount8 = 1;
                    break;
                case 2:
                    dice8.setImageResource(R.drawable.two);
                    diceCount8 = 2;
                    break;
                case 3:
                    dice8.setImageResource(R.drawable.three);
                    diceCount8 = 3;
                    break;
                case 4:
                    dice8.setImageResource(R.drawable.four);
                    diceCount8 = 4;
                    break;
                case 5:
                    dice8.setImageResource(R.drawable.five);
                    diceCount8 = 5;
                    break;
                case 6:
                    dice8.setImageResource(R.drawable.six);
                    diceCount8 = 6;
                    break;
            }

            // Sum all the dice total
            diceCountTotal = diceCount1 + diceCount2 + diceCount3 + diceCount4 + diceCount5 + diceCount6 + diceCount7 + diceCount8;

            //Conditions check
            if (diceCountTotal == 8)
                openDiceRoll("35");
            else if (diceCountTotal == 9)
                openDiceRoll("35");
            else if (diceCountTotal == 10)
                openDiceRoll("25");
            else if (diceCountTotal == 11)
                openDiceRoll("25");
            else if (diceCountTotal == 12)
                openDiceRoll("10");
            else if (diceCountTotal == 13)
                openDiceRoll("15");
            else if (diceCountTotal == 14)
                openDiceRoll("5");
            else if (diceCountTotal == 15)
                openDiceRoll("10");
            else if (diceCountTotal == 16)
                openDiceRoll("20");
            else if (diceCountTotal == 17)
                openDiceRoll("15");
            else if (diceCountTotal == 18)
                openDiceRoll("1");
            else if (diceCountTotal == 19)
                openDiceRoll("10");
            else if (diceCountTotal == 20)
                openDiceRoll("1");
            else if (diceCountTotal == 21)
                openDiceRoll("5");
            else if (diceCountTotal == 22)
                openDiceRoll("15");
            else if (diceCountTotal == 23)
                openDiceRoll("20");
            else if (diceCountTotal == 24)
                openDiceRoll("0");
            else if (diceCountTotal == 25)
                openDiceRoll("0");
            else if (diceCountTotal == 26)
                openDiceRoll("5");
            else if (diceCountTotal == 27)
                openDiceRoll("0");
            else if (diceCountTotal == 28)
                openDiceRoll("0");
            else if (diceCountTotal == 29)
                openDiceRoll("15");
            else if (diceCountTotal == 30)
                openDiceRoll("0");
            else if (diceCountTotal == 31)
                openDiceRoll("0");
            else if (diceCountTotal == 32)
                openDiceRoll("0");
            else if (diceCountTotal == 33)
                openDiceRoll("0");
            else if (diceCountTotal == 34)
                openDiceRoll("0");
            else if (diceCountTotal == 35)
                openDiceRoll("1");
            else if (diceCountTotal == 36)
                openDiceRoll("5");
            else if (diceCountTotal == 37)
                openDiceRoll("1");
            else if (diceCountTotal == 38)
                openDiceRoll("20");
            else if (diceCountTotal == 39)
                openDiceRoll("0");
            else if (diceCountTotal == 40)
                openDiceRoll("10");
            else if (diceCountTotal == 41)
                openDiceRoll("1");
            else if (diceCountTotal == 42)
                openDiceRoll("5");
            else if (diceCountTotal == 43)
                openDiceRoll("10");
            else if (diceCountTotal == 44)
                openDiceRoll("5");
            else if (diceCountTotal == 45)
                openDiceRoll("25");
            else if (diceCountTotal == 46)
                openDiceRoll("25");
            else if (diceCountTotal == 47)
                openDiceRoll("35");
            else if (diceCountTotal == 48)
                openDiceRoll("35");

            // Button enable
            rollButton.setEnabled(true);
            // The roll ends as soon as the request is queued, not when the server replies, so a
            // new click can start before the previous result has been shown.
            rolling = false;
            // Returning true marks the message as handled.
            return true;
        }
    };

    /**
     * Runs on the Timer's background thread and only posts an empty message, so all view changes
     * happen in the handler callback on the main thread.
     */
    class Roll extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Starts a roll: checks the remaining count, runs a short frame animation, plays the shake
     * sound and schedules the final result.
     */
    private class HandleClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Disabling first blocks repeat taps while the count is checked; each path that ends
            // this click without a scheduled roll re-enables the button itself.
            try {
                // Button disable
                rollButton.setEnabled(false);

                // Condition check
                if (Integer.parseInt(countTv.getText().toString().trim()) >= 0) {

                    // A roll already in progress keeps its own state; this click only restores the
                    // button.
                    if (rolling != true) {
                        rollButton.setEnabled(false);
                        // Set rolling as true
                        rolling = true;
                        //Set animation

                        final Handler handler = new Handler();
                        // This local handler shadows the field and drives only the animation; the
                        // dice result comes from the field handler via Roll.
                        handler.postDelayed(new Runnable() {
                            // Frames run at 100, 200 through 1000 ms after the click, showing
                            // indices 0 to 9; at 1100 ms the index is 10 and the loop ends.
                            int frameIndex = 0;

                            @Override
                            public void run() {
                                if (frameIndex == 10) {
                                    // Ends the animation by not posting again; removeCallbacks
                                    // also drops any copy still queued.
                                    handler.removeCallbacks(this);
                                    Log.d("Runnable", "ok");
                                } else {
                                    // All eight dice show the same animation frame at each step.
                                    dice1.setImageResource(imageArray[frameIndex]);
                                    dice2.setImageResource(imageArray[frameIndex]);
                                    dice3.setImageResource(imageArray[frameIndex]);

                                    dice4.setImageResource(imageArray[frameIndex]);
                                    dice5.setImageResource(imageArray[frameIndex]);
                                    dice6.setImageResource(imageArray[frameIndex]);
                                    dice7.setImageResource(imageArray[frameIndex]);
                                    dice8.setImageResource(imageArray[frameIndex]);

                                    frameIndex++;
                                    // Wraps back to 0 after the last frame; with the stop at 10
                                    // and twelve frames this point is never reached.
                                    if (frameIndex > imageArray.length - 1) {
                                        frameIndex = 0;
                                    }
                                    // Re-posts itself every 100 ms until the stop check ends the
                                    // loop.
                                    handler.postDelayed(this, 100);
                                }
                            }
                        }, 100);

                        // Plays the loaded sound at full left and right volume, priority 0, no
                        // loop and normal rate; the returned stream id is what onPause and
                        // onResume act on.
                        stream_id = dice_sound.play(sound_id, 1, 1, 0, 0, 1);
                        // 1200 ms falls after the last animation frame, so the final faces set by
                        // the callback are not overwritten by the animation.
                        timer.schedule(new Roll(), 1200);

                    } else {
                        // Button enable
                        rollButton.setEnabled(true);
                    }

                }
            } catch (Exception e) {
                // Any failure during the click is logged and the button is re-enabled so the user
                // can try again.
                e.printStackTrace();
                rollButton.setEnabled(true);
            }


        }
    }

    /**
     * Reports a roll's coin amount to the server; a reply with success "1" adds the coins and uses
     * up one roll, "0" means no rolls are left and msg carries the wait in seconds for the
     * countdown dialog.
     */
    private void openDiceRoll(final String coins) {
        // Check internet condition
        if (new ExtraOperations().haveNetworkConnection(getActivity())) {

            // For api calling
            Uri.Builder builder = Uri.parse(Constant.ADD_DICE_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", strUsername);
            // Sent as the decimal string chosen by the handler callback, for example "25".
            builder.appendQueryParameter("coins", coins);

            // String request for api
            StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The screen was left before the answer came
                    if (getActivity() == null) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // here avoids building dialogs and toasts without a context.
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONArray jsonArray = json.getJSONArray("result");

                        JSONObject object = jsonArray.getJSONObject(0);
                        String status = object.getString("success");
                        // Read before status is checked, so a reply without "msg" throws
                        // JSONException and nothing is updated.
                        String message = object.getString("msg");

                        // Condition check
                        if (status.equals("0")) {
                            // Here msg is read as the number of seconds to wait, for example
                            // "3725" gives a 01:02:05 countdown.
                            showTimerDialog(Integer.parseInt(message));
                        } else if (status.equals("1")) {
                            // Coins are added to the value already on screen, for example coinTv
                            // "120" and coins "25" give 145.
                            coinTv.setText(String.valueOf(Integer.parseInt(coinTv.getText().toString().trim()) + Integer.parseInt(coins)));
                            // One roll is used, for example countTv "3" becomes 2.
                            countTv.setText(String.valueOf(Integer.parseInt(countTv.getText().toString().trim()) - 1));
                            // The dialog is shown only after the counters are updated, and it also
                            // triggers an ad.
                            openSuccessDialog(coins);
                        } else {
                            Toast.makeText(getActivity(), "ERROR_UNKNOWN", Toast.LENGTH_LONG).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Shows a toast only while the fragment is still attached, since Toast needs a
                    // context.
                    error.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }) {
                @Nullable
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };

            // Same 60-second per-attempt timeout and default retry settings as loadLimit.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            stringRequest.setShouldCache(false);

            // Calling api
            MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a non-cancellable result dialog with the coin amount and the rolled total from
     * diceCountTotal, then requests an ad depending on whether any coins were won.
     */
    private void openSuccessDialog(String coins) {

        // Initialize dialog
        final Dialog dialog = new Dialog(getActivity());

        // The title bar must be removed before setContentView, which is why it comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_success);

        // Not cancellable, so only the close button dismisses it.
        dialog.setCancelable(false);

        // Copies the window's current attributes and changes only width and height to wrap
        // content; they are applied after show.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView titleTv = dialog.findViewById(R.id.title);
        TextView contentTv = dialog.findViewById(R.id.content);

        // Condition check
        if (coins.equals("0")) {
            // A zero amount is shown as a loss and followed by an interstitial instead of a
            // rewarded ad.
            titleTv.setText("Oops !!!");
            contentTv.setText("Better Luck Next Time.\n Dice no is:" + diceCountTotal);
            showInterstitialAd();
        } else {
            // Set values
            titleTv.setText("Congratulations !");
            // Any other amount is shown as a win together with the total, for example "25 Coins
            // Successfully Received." and 45.
            contentTv.setText(coins + " Coins Successfully Received.\n Dice no is:" + diceCountTotal);
            showRewardedAd();
        }

        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Applied after show so the wrap-content size takes effect on the displayed window.
        dialog.getWindow().setAttributes(layoutParams);
    }

    //Show dialog if user used all spins
    private void showTimerDialog(int seconds) {
        //Initialize dialog
        final Dialog dialog = new Dialog(getActivity());
        // Shows a non-cancellable dialog telling the user all rolls are used, with a countdown of
        // the given seconds in its content view; seconds is multiplied by 1000 as an int before
        // being widened to long.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_countdown);
        dialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView titleTv = dialog.findViewById(R.id.title);
        // Stored in a field because displayText writes every tick into this view.
        contentRoll = dialog.findViewById(R.id.content);

        // Set values
        titleTv.setText("You Have Used All Spins.");

        // Set timer value
        setTime(seconds * 1000);
        // setTime must run first, since it builds the CountDownTimer that this starts.
        startCountDown();

        //Click listener for close dialog
        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing leaves the countdown running; onDestroy is what cancels it.
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

    }

    //Show AdMob Ad Interstitial
    public void displayAdMobInterstitial() {
        // Builds a fresh interstitial on each call, loads it and shows it from onAdLoaded once
        // loading succeeds.
        MobileAds.initialize(getActivity(), getString(R.string.admob_appId));
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            // Shows the ad only when it is reported loaded, so a failed load shows nothing.
            public void onAdLoaded() {
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    //Show Unity Ad Interstitial
    public void displayUnityInterstitial() {
        // Shows the "video" placement; when it is not ready it initialises again and calls show
        // right away.
        if (UnityAds.isReady()) {
            UnityAds.show(getActivity(), "video");
        } else {
            UnityAds.initialize(getActivity(), "YOUR_UNITY_GAME_ID", unityAdsListener, Config.IS_TEST);
            UnityAds.show(getActivity(), "video");
        }
    }

    //Show AdMob Ad RewardedVideoAd
    public void displayAdMobReward() {
        // Gets the rewarded video instance, loads an ad for the reward unit and shows it from
        // onRewardedVideoAdLoaded; every other callback is empty, so the reward itself is not
        // handled here.
        MobileAds.initialize(getActivity(), getString(R.string.admob_appId));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.loadAd(getString(R.string.reward_ad_unit_id), new AdRequest.Builder().build());
        this.mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            public void onRewarded(RewardItem rewardItem) {
            }

            public void onRewardedVideoAdLeftApplication() {
            }

            public void onRewardedVideoAdClosed() {
            }

            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            // Shows the video only once it is reported loaded.
            public void onRewardedVideoAdLoaded() {
                if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }

            public void onRewardedVideoAdOpened() {
            }

            public void onRewardedVideoStarted() {
            }

            public void onRewardedVideoCompleted() {
            }
        });
    }

    //Show Unity Ad RewardedVideoAd
    public void displayUnityReward() {
        // Same flow as displayUnityInterstitial but for the "rewardedVideo" placement.
        if (UnityAds.isReady()) {
            UnityAds.show(getActivity(), "rewardedVideo");
        } else {
            UnityAds.initialize(getActivity(), "YOUR_UNITY_GAME_ID", unityAdsListener, Config.IS_TEST);
            UnityAds.show(getActivity(), "rewardedVideo");
        }
    }

    // Show interstitial ad
    public void showInterstitialAd() {

        // Draws 0 to 9; values 2, 5 and 9 take the first branch, and either branch loads an AdMob
        // interstitial.
        int i = new Random().nextInt(10);

        if (i == 2 || i == 5 || i == 9) {
            displayAdMobInterstitial();
        } else {
            displayAdMobInterstitial();
        }
    }

    // Show rewarded ad
    public void showRewardedAd() {

        // Same draw as showInterstitialAd; either branch loads an AdMob rewarded video.
        int i = new Random().nextInt(10);

        if (i == 2 || i == 5 || i == 9) {
            displayAdMobReward();
        } else {
            displayAdMobReward();
        }
    }

    // Listener for Unity Ads events

    private class UnityAdsListener implements IUnityAdsListener {
        /**
         * Unity Ads callbacks; every method, including the finish-state checks, does nothing.
         */
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (finishState == finishState.COMPLETED) {
            } else if (finishState == finishState.SKIPPED) {
            } else if (finishState == finishState.ERROR) {
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }

    // For countdown timer

    public interface TimerListener {
        /**
         * Receives the milliseconds left on each countdown tick, then onFinish when the time runs
         * out.
         */
        void onTick(long leftTimeInMilliseconds);

        void onFinish();
    }

    /**
     * Stores the listener that initCounter's timer forwards ticks and the finish to; null means
     * none.
     */
    public void setOnTimerListener(TimerListener listener) {
        mListener = listener;
    }

    /**
     * Cancels any running countdown, then builds a new one of mMilliSeconds ticking every second
     * that refreshes the display and notifies mListener.
     */
    private void initCounter() {
        stopCountDown();
        // The timer is created but not started; startCountDown starts it.
        mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick redraws the dialog text from the milliseconds left.
                calculateTime(millisUntilFinished);

                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Forces the final display to 00:00:00 when the countdown ends.
                calculateTime(0);

                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
    }

    /**
     * Does nothing until setTime has created a timer.
     */
    public void startCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    /**
     * Safe to call before any timer exists, as onDestroy does.
     */
    public void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Sets the total length, rebuilds the timer and shows the starting time at once; call it
     * before startCountDown.
     */
    public void setTime(long time) {
        mMilliSeconds = time;
        initCounter();
        calculateTime(mMilliSeconds);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds with integer division; 3,725,000 ms
     * gives 3725 s, then 62 min and 5 s, then 1 h and 2 min, shown as 01:02:05.
     */
    private void calculateTime(long milliSeconds) {

        // SECONDS
        mSeconds = (milliSeconds / 1000);

        //MINUTES
        mMinutes = mSeconds / 60;
        // Seconds are reduced only after the minutes are taken from the full count.
        mSeconds %= 60;

        //HOURS
        mHours = mMinutes / 60;
        // Hours have no upper limit, so a wait of 100 hours or more shows three hour digits.
        mMinutes %= 60;

        // Every recalculation refreshes the dialog text.
        displayText();
    }

    /**
     * Formats the time as HH:MM:SS with the optional prefix and suffix and writes it into the
     * countdown dialog.
     */
    private void displayText() {
        StringBuffer stringBuffer = new StringBuffer();

        if (!TextUtils.isEmpty(mPrefixText)) {
            stringBuffer.append(mPrefixText);
            stringBuffer.append(" ");
        }

        stringBuffer
                .append(getTwoDigitNumber(mHours))
                .append(":")
                .append(getTwoDigitNumber(mMinutes))
                .append(":")
                .append(getTwoDigitNumber(mSeconds));

        if (!TextUtils.isEmpty(mSuffixText)) {
            stringBuffer.append(" ");
            stringBuffer.append(mSuffixText);
        }

        // Set values
        try {
            // contentRoll is null until a countdown dialog has been built, so the exception is
            // caught and only logged.
            contentRoll.setText("" + stringBuffer);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads 0 to 9 with a leading zero; 10 and above, and negative values, are returned unchanged.
     */
    private String getTwoDigitNumber(long number) {

        if (number >= 0 && number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

}
