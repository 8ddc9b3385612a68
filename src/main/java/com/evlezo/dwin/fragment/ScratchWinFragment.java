/*
 * Runs a scratch-card screen where a random angle from loadRandomNumber is mapped by getSector to
 * a coin label shown under the card. Once half the card is scratched, openScratchCard sends that
 * same label to the server. At start, loadLimit fetches the user's used count and coin total. The
 * server's reply to a scratch either credits the coins on screen and opens a success dialog, or
 * opens a countdown dialog that runs for the seconds it returns. The field degree is the shared
 * state that keeps the shown label and the submitted label in step, and AdMob banner, interstitial
 * and rewarded ads are requested around these steps.
 */
package com.evlezo.dwin.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.anupkumarpanwar.scratchview.ScratchView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScratchWinFragment extends Fragment {

    /**
     * Optional text placed before and after the HH:MM:SS countdown by displayText; each is added
     * only when non-empty.
     */
    private CharSequence mPrefixText, mSuffixText;
    /**
     * Last time split by calculateTime; mMilliSeconds is the full duration that initCounter gives
     * the CountDownTimer.
     */
    private long mHours = 0, mMinutes = 0, mSeconds = 0, mMilliSeconds;
    private String today_count, today_reward, strUsername;

    /**
     * Thirty-seven coin labels, one per wheel sector; index i covers angles from
     * HALF_SECTOR*(2i+1) up to HALF_SECTOR*(2i+3).
     */
    private static final String[] sectors = {"32", "15", "19", "4", "21", "2", "25", "17", "34", "6", "27", "13", "36", "11", "30", "8", "23", "10", "5", "24", "16", "33", "1", "20", "14", "31", "9", "22", "18", "29", "7", "28", "12", "35", "3", "26", "0"};
    /**
     * Half of one sector's width: 360 / 37 ≈ 9.7297 degrees, halved to ≈ 4.8649.
     */
    private static final float HALF_SECTOR = 4.864865F;
    private static final Random RANDOM = new Random();

    private TextView totalTv, countTv, coinTv, scratchCoin, contentScratch;
    private Button scratchButton;
    private InterstitialAd interstitial;
    private ScratchView scratchCard;
    private View view;
    /**
     * Last reveal fraction reported by the scratch view; the button handler resets it to 0 before
     * the card is masked again.
     */
    private float visibleCard = 0;
    private SessionManager session;
    private AdView mAdView;
    private CountDownTimer mCountDownTimer;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Optional observer that receives every countdown tick and the finish; it stays null unless
     * setOnTimerListener is called.
     */
    private TimerListener mListener;
    /**
     * Passed to UnityAds.initialize by the Unity display methods; every callback in it is empty.
     */
    private UnityAdsListener unityAdsListener = new UnityAdsListener();

    /**
     * Callback pair forwarded from the countdown timer built in initCounter.
     */
    public interface TimerListener {
        void onTick(long milliSeconds);

        void onFinish();
    }

    public void setOnTimerListener(TimerListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scratch_win, container, false);
        MobileAds.initialize(getActivity(), getString(R.string.admob_appId));
        // initView must run before loadRandomNumber, which writes into scratchCoin. initSession
        // must run before loadLimit, which puts strUsername into the request.
        initView();
        initSession();

        loadLimit();
        loadRandomNumber();
        showInterstitialAd();

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        scratchCard = view.findViewById(R.id.scratchCard);
        scratchCard.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float revealPercent) {
                // The scratch listener reports progress repeatedly while the user scratches; each
                // report overwrites the stored fraction.
                visibleCard = revealPercent;
                // Half the surface scratched counts as a reveal: the mask is hidden, the button is
                // unlocked and the win is submitted.
                if (revealPercent >= 0.5) {
                    scratchCard.setVisibility(View.GONE);
                    scratchButton.setEnabled(true);
                    // Uses the same degree that loadRandomNumber used to fill scratchCoin, so the
                    // coins sent match the label the user uncovered.
                    openScratchCard(getSector(360 - (degree % 360)));
                } else {
                    scratchButton.setEnabled(false);
                }
            }
        });

        scratchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Disabled first so a second tap cannot start another round while the card is
                    // being reset.
                    scratchButton.setEnabled(false);

                    // Parses the remaining-count text. Non-numeric text throws, and the catch
                    // below re-enables the button so the user can try again.
                    if (Integer.parseInt(countTv.getText().toString().trim()) >= 0) {
                        // A new angle and label are drawn before the mask is redrawn, so the next
                        // card hides a fresh value.
                        loadRandomNumber();
                        visibleCard = 0;
                        scratchCard.mask();
                        scratchCard.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scratchButton.setEnabled(true);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any countdown still running so its ticks stop once the fragment is destroyed.
        stopCountDown();
    }

    private void initView() {
        scratchCoin = view.findViewById(R.id.scratchCoin);
        scratchButton = view.findViewById(R.id.scratchButton);
        countTv = view.findViewById(R.id.countTv);
        totalTv = view.findViewById(R.id.totalTv);
        coinTv = view.findViewById(R.id.coinTv);
    }

    private void initSession() {
        session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        strUsername = user.get("username");
    }

    /**
     * degree holds the last drawn angle in the range 720–1079; getSector reads it both when the
     * label is shown and when the win is submitted.
     */
    private int degreeOld = 0, degree = 0;

    private void loadRandomNumber() {
        // nextInt(360) gives 0–359, so degree is two full turns (720) plus a random angle, and
        // degree % 360 gets the random part back.
        degree = RANDOM.nextInt(360) + (360 * 2);
        // Remap certain landing ranges to fixed angles
        if ((degree <= 955) && (degree >= 950)) {
            degree = 960;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 750) && (degree >= 745)) {
            degree = 960;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        }

        // This chain runs even after the one above has set 960. No range below contains 960, so
        // 960 falls to the final else: 360 - 240 = 120, which lies in sector 11 (111.9 to 121.6),
        // giving "13".
        if ((degree <= 995) && (degree >= 990)) {
            degree = 940;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 935) && (degree >= 930)) {
            degree = 940;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 790) && (degree >= 785)) {
            degree = 905;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 1075) && (degree >= 1065)) {
            degree = 905;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 770) && (degree >= 765)) {
            degree = 820;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 975) && (degree >= 970)) {
            degree = 820;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 885) && (degree >= 880)) {
            degree = 775;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 730) && (degree >= 725)) {
            degree = 775;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 920) && (degree >= 915)) {
            degree = 885;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 810) && (degree >= 805)) {
            degree = 885;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 870) && (degree >= 865)) {
            degree = 895;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 830) && (degree >= 825)) {
            degree = 895;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 850) && (degree >= 845)) {
            degree = 1040;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 1015) && (degree >= 1005)) {
            degree = 1040;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 1055) && (degree >= 1050)) {
            degree = 740;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 800) && (degree >= 795)) {
            degree = 740;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 1035) && (degree >= 1030)) {
            degree = 1020;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 880) && (degree >= 870)) {
            degree = 1020;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 1005) && (degree >= 1000)) {
            degree = 860;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree <= 1065) && (degree >= 1060)) {
            degree = 860;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else if ((degree >= 1075)) {
            degree = 720;
            scratchCoin.setText(getSector(360 - (degree % 360)));
        } else {
            scratchCoin.setText(getSector(360 - (degree % 360)));
        }
    }

    /**
     * Walks the sectors in order until degrees falls in one. An angle below HALF_SECTOR, or at or
     * above HALF_SECTOR * 75, matches none and returns null.
     */
    private String getSector(int degrees) {
        String value = null;
        int i = 0;
        do {
            // Sector i starts one half-sector past i full sectors. For i = 0 that gives 4.86 up to
            // 14.59, so angles 0–4 belong to no sector.
            float sectorStart = HALF_SECTOR * (2f * i + 1);
            float sectorEnd = HALF_SECTOR * (2f * i + 3);
            if (degrees >= sectorStart && degrees < sectorEnd) {
                value = sectors[i];
            }
            i++;
        } while (value == null && i < sectors.length);
        return value;
    }

    /**
     * Fills countTv, totalTv and coinTv from the server. With no network it only shows a toast and
     * leaves the fields as they were.
     */
    private void loadLimit() {
        if (new ExtraOperations().haveNetworkConnection(getActivity())) {
            // All request data goes in the URL query, because the request is a GET and getParams
            // below returns an empty map.
            Uri.Builder builder = Uri.parse(Constant.GET_LIMIT_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", strUsername);
            builder.appendQueryParameter("type", "Scratch Card Credit");

            StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                JSONObject jsonObj = jsonArray.getJSONObject(0);

                                // The reply is expected as {"result":[{...}]}. Only the first
                                // element is read, and a missing key throws JSONException, which
                                // is caught and printed.
                                if (jsonObj.getString("success").equals("1")) {
                                    today_count = jsonObj.getString("count");
                                    today_reward = jsonObj.getString("coins");

                                    try {
                                        // The limit comes from MainActivity as a string. The text
                                        // "null" skips the count display, and a null reference
                                        // throws NullPointerException, which is caught below.
                                        if (!MainActivity.daily_scratch_limit.equals("null")) {
                                            // Example: limit "10" with count "3" shows 7 remaining
                                            // out of 10. Count "12" gives -2, so the else branch
                                            // shows 0 instead.
                                            Integer remaining = (Integer.parseInt(MainActivity.daily_scratch_limit) - Integer.parseInt(today_count));
                                            if (remaining >= 0) {
                                                countTv.setText(String.valueOf(remaining));
                                                totalTv.setText(String.valueOf(MainActivity.daily_scratch_limit));
                                            } else {
                                                countTv.setText("0");
                                                totalTv.setText(String.valueOf(MainActivity.daily_scratch_limit));
                                            }
                                        }

                                        if (!today_reward.equals("null")) {
                                            coinTv.setText(today_reward);
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };

            // 60-second socket timeout with Volley's default retry count and backoff; caching is
            // off so each call reaches the server.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Submits the revealed coin label for the user. The server either accepts it, or answers with
     * a wait in seconds once the cards are used up.
     */
    private void openScratchCard(String coins) {
        if (new ExtraOperations().haveNetworkConnection(getActivity())) {
            Uri.Builder builder = Uri.parse(Constant.ADD_SCRATCH_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", strUsername);
            builder.appendQueryParameter("coins", coins);

            StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The screen was left before the answer came
                            if (getActivity() == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                JSONObject jsonObj = jsonArray.getJSONObject(0);

                                // msg is read even on success, so a reply without it throws
                                // JSONException and neither dialog opens.
                                String success = jsonObj.getString("success");
                                String msg = jsonObj.getString("msg");

                                if (success.equals("0")) {
                                    // On success "0", msg must hold a whole number of seconds;
                                    // other text throws NumberFormatException, which this catch
                                    // does not handle.
                                    showTimerDialog(Integer.parseInt(msg));
                                } else if (success.equals("1")) {
                                    // Updates the display locally instead of calling loadLimit
                                    // again. Example: coinTv "50" plus coins "8" shows 58, and
                                    // countTv "7" shows 6.
                                    coinTv.setText(String.valueOf(Integer.parseInt(coinTv.getText().toString().trim()) + Integer.parseInt(coins)));
                                    countTv.setText(String.valueOf(Integer.parseInt(countTv.getText().toString().trim()) - 1));

                                    openSuccessDialog(coins);
                                } else {
                                    Toast.makeText(getActivity(), "ERROR_UNKNOWN", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A label of "0" shows a consolation message followed by an interstitial ad; any other label
     * shows the credited amount followed by a rewarded ad.
     */
    private void openSuccessDialog(String coins) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_success);
        dialog.setCancelable(false);
        // The layout params copy the window's current attributes and are applied only after
        // show(), so the dialog ends up sized to its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView contentText = dialog.findViewById(R.id.content);
        TextView heading = dialog.findViewById(R.id.title);
        if (coins.equals("0")) {
            heading.setText("Oops !!!");
            contentText.setText("Better Luck Next Time.");
            showInterstitialAd();
        } else {
            heading.setText("Congratulations !");
            contentText.setText(coins + " Coins Successfully Received.");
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
        dialog.getWindow().setAttributes(lp);
    }

    private class UnityAdsListener implements IUnityAdsListener {

        public UnityAdsListener() {
        }

        @Override
        public void onUnityAdsReady(String zoneId) {
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            // Both branches are empty, so the finish state has no effect.
            if (result == UnityAds.FinishState.COMPLETED || result == UnityAds.FinishState.SKIPPED) {
            } else if (result == UnityAds.FinishState.ERROR) {
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }

    /**
     * Shows the cards-used-up dialog with a live countdown of the given seconds; the close button
     * only dismisses the dialog.
     */
    private void showTimerDialog(int seconds) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_countdown);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView heading = dialog.findViewById(R.id.title);
        heading.setText("You Have Used All Scratch Cards.");
        // Stored in a field because displayText writes every tick into this view after
        // showTimerDialog returns.
        contentScratch = dialog.findViewById(R.id.content);

        // setTime builds a new timer and must come before startCountDown, which does nothing while
        // no timer exists. seconds * 1000 is computed in int before it widens to long.
        setTime(seconds * 1000);
        startCountDown();

        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Each call initializes AdMob, creates a new interstitial and shows it as soon as it finishes
     * loading.
     */
    public void displayAdMobInterstitial() {
        MobileAds.initialize(getActivity(), getString(R.string.admob_appId));
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();

        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    /**
     * When Unity Ads is not ready, it is initialized and show is called right away with the
     * "video" placement.
     */
    public void displayUnityInterstitial() {
        if (UnityAds.isReady()) {
            UnityAds.show(getActivity(), "video");
        } else {
            UnityAds.initialize(getActivity(), "3828512", unityAdsListener, Config.IS_TEST);
            UnityAds.show(getActivity(), "video");
        }
    }

    /**
     * Fetches the shared rewarded-video instance, starts loading and shows the ad from the loaded
     * callback. Every other callback, including onRewarded, is empty, so no extra coins come from
     * watching.
     */
    public void displayAdMobReward() {
        MobileAds.initialize(getActivity(), getString(R.string.admob_appId));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());

        mRewardedVideoAd.loadAd(getString(R.string.reward_ad_unit_id), new AdRequest.Builder().build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(final RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }
        });
    }

    /**
     * Same ready-or-initialize pattern as displayUnityInterstitial, using the "rewardedVideo"
     * placement.
     */
    public void displayUnityReward() {
        if (UnityAds.isReady()) {
            UnityAds.show(getActivity(), "rewardedVideo");
        } else {
            UnityAds.initialize(getActivity(), "3828512", unityAdsListener, Config.IS_TEST);
            UnityAds.show(getActivity(), "rewardedVideo");
        }
    }

    public void showInterstitialAd() {
        // n is 0–9, but both branches call displayAdMobInterstitial, so every call loads an AdMob
        // interstitial whatever n is.
        int n = new Random().nextInt(10);

        if (n == 2 || n == 5 || n == 9) {
            displayAdMobInterstitial();
        } else {
            displayAdMobInterstitial();
        }
    }

    public void showRewardedAd() {
        // As in showInterstitialAd, both outcomes of n call displayAdMobReward.
        int n = new Random().nextInt(10);

        if (n == 2 || n == 5 || n == 9) {
            displayAdMobReward();
        } else {
            displayAdMobReward();
        }
    }

    /**
     * Cancels any earlier timer so only one counts down, then builds a new one over mMilliSeconds
     * that ticks every second. It is not started here.
     */
    private void initCounter() {
        stopCountDown();
        mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {
            public void onTick(long millisUntilFinished) {
                calculateTime(millisUntilFinished);
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            // Forces the display to 00:00:00, since the last tick may have shown a second or more
            // remaining.
            public void onFinish() {
                calculateTime(0);
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
    }

    /**
     * Starts the timer built by the last setTime call; without such a call nothing happens.
     */
    public void startCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    /**
     * Safe to call before any timer exists; cancel stops further onTick and onFinish calls.
     */
    public void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Shows the full duration at once, before the first tick arrives.
     */
    public void setTime(long milliSeconds) {
        mMilliSeconds = milliSeconds;
        initCounter();
        calculateTime(milliSeconds);
    }

    /**
     * Example: 3725000 ms is 3725 s, which gives 1 hour, 125 seconds left, 2 minutes and 5
     * seconds, and displays 01:02:05.
     */
    private void calculateTime(long milliSeconds) {
        long inputSeconds = milliSeconds / 1000;
        mHours = inputSeconds / (60 * 60);
        long secondsLeft = inputSeconds - (mHours * 60 * 60);
        mMinutes = secondsLeft / 60;
        mSeconds = secondsLeft - (mMinutes * 60);
        displayText();
    }

    /**
     * Builds "[prefix ]HH:MM:SS[ suffix]" and writes it into the countdown dialog's content view.
     */
    private void displayText() {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(mPrefixText)) {
            buffer.append(mPrefixText);
            buffer.append(" ");
        }

        buffer.append(getTwoDigitNumber(mHours));
        buffer.append(":");
        buffer.append(getTwoDigitNumber(mMinutes));
        buffer.append(":");
        buffer.append(getTwoDigitNumber(mSeconds));

        if (!TextUtils.isEmpty(mSuffixText)) {
            buffer.append(" ");
            buffer.append(mSuffixText);
        }

        // contentScratch stays null until showTimerDialog has run; the NullPointerException is
        // caught and printed instead of crashing.
        try {
            contentScratch.setText("" + buffer);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads 0–9 with a leading zero. Values of 10 or more, such as 100 hours, and negative values
     * come back unpadded.
     */
    private String getTwoDigitNumber(long value) {
        if (value >= 0 && value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }
}
