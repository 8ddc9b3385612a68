/*
 * Shows the user's referral code and lets them share a referral link built with Firebase Dynamic
 * Links. onCreateView reads the username from the session, shows it as the code and wires the
 * refer button to createlink. createlink builds and logs a long dynamic link, then calls
 * createReferlink, which embeds the username in a long link, asks Firebase to shorten it and
 * passes the short link to a share chooser. The options menu opens the referrals, leaderboard and
 * terms screens.
 */
package com.evlezo.dwin.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.evlezo.dwin.R;
import com.evlezo.dwin.activity.FragmentsActivity;
import com.evlezo.dwin.activity.LeaderboardActivity;
import com.evlezo.dwin.activity.MyReferralsActivity;
import com.evlezo.dwin.activity.TermsConditionActivity;
import com.evlezo.dwin.session.SessionManager;

public class ReferEarnFragment extends Fragment {

    private View view;
    private TextView referDesc, referCode, referralExpiredText;
    private ImageView howrefer;
    private Button referNow;
    private String strUsername;
    private LinearLayout noReferralOffer, referralOfferLL;
    private SessionManager session;
    /**
     * Declared but never assigned or read in this class.
     */
    private String shareContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_refer_earn, container, false);
        // Required so that onCreateOptionsMenu and onOptionsItemSelected below are called for this
        // fragment.
        setHasOptionsMenu(true);

        session = new SessionManager(getActivity());

        // The session's "username" value serves as the referral code, both on screen and inside
        // the share link.
        strUsername = session.getUserDetails().get("username");

        referNow = view.findViewById(R.id.referButton);
        referDesc = view.findViewById(R.id.refMessage);
        referCode = view.findViewById(R.id.referCode);
        howrefer = view.findViewById(R.id.howrefer);
        referralOfferLL = view.findViewById(R.id.referralLL);

        referDesc.setText("Invite your friends on App using your Referal Code to Earn 5 Coins when they completes his first 1 offers on Make Money. Your friends also get 3 Coins as Signup Bonus!");

        referCode.setText(strUsername);

        referNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing happens asynchronously; nothing is sent until Firebase returns a short
                // link.
                createlink();
            }
        });


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((FragmentsActivity) getActivity()).getSupportActionBar().setElevation(0);
    }

    public void createlink() {

        Log.e("main", "create link ");
        // Builds a long link from a fixed target and domain with default Android parameters; its
        // URI is only logged before the real share link is made.
        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://referapp.example/"))
                .setDynamicLinkDomain("referlinks.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .buildDynamicLink();

        Uri longLink = dynamicLink.getUri();

        Log.e("main", "  Long refer " + longLink);
        createReferlink(strUsername);

    }

    public void createReferlink(String username) {


        // Manual long link in Dynamic Links query form: apn is the Android package name, st the
        // social title carrying the referral code, sd the social description and si the social
        // preview image.
        String shareLink = "https://referlinks.example/?link=https://play.google.com/store/apps/details?id=com.evlezo.dwin&apn=" + getActivity().getPackageName() + "&st=Refer More To Earn More," +
                " refer code:" + username + "&sd=Refer a friends and earn 5 coins once the referred complete 1 offer on Make Money. The more your friends use your referral code the more you earn."
                + "&si=" + "https://www.logohost.example/logo-1.png";

        Log.e("mainactivity", "sharelink - " + shareLink);

        FirebaseDynamicLinks.getInstance()
                .createDynamicLink().setLongLink(Uri.parse(shareLink))
                .buildShortDynamicLink()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // On success the short link is shared; the preview link is read but not
                        // used.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            Uri flowchartLink = task.getResult().getPreviewLink();

                            Log.e("main ", "short link " + shortLink.toString());
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // Only the bare short link is shared as plain text, without the title
                            // or description.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                            sendIntent.setType("text/plain");
                            // ACTION_SEND with type text/plain lets the system offer any app that
                            // accepts shared text.
                            startActivity(sendIntent);

                        } else {
                            // A failed shortening is only logged; the user sees no message and
                            // nothing is shared.
                            Log.e("main", " error " + task.getException());

                        }
                    }
                });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items come from the refer_options menu resource; the ids handled below must match it.
        inflater.inflate(R.menu.refer_options, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.myreferrals) {
            Intent intent = new Intent(getActivity(), MyReferralsActivity.class);
            // Each menu choice starts its screen with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (item.getItemId() == R.id.leaderboard) {
            Intent intent = new Intent(getActivity(), LeaderboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (item.getItemId() == R.id.terms) {
            Intent intent = new Intent(getActivity(), TermsConditionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // The superclass result is returned for every item, including the three handled above.
        return super.onOptionsItemSelected(item);
    }

}
