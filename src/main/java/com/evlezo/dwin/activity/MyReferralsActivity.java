/*
 * Sends the signed-in username from SessionManager, along with the access key, to the
 * referral-list call, and shows each returned element's username in a plain ListView row. Offline,
 * it shows a toast and sends nothing.
 */
package com.evlezo.dwin.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.evlezo.dwin.R;
import com.evlezo.dwin.common.Constant;
import com.evlezo.dwin.session.SessionManager;
import com.evlezo.dwin.utility.ExtraOperations;
import com.evlezo.dwin.utility.MySingleton;

import org.json.JSONArray;

/**
 * The users who signed up with the signed-in user's referral code, one username a row.
 */
public class MyReferralsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referrals);

        final ListView listView = findViewById(R.id.referrals);
        // ArrayAdapter notifies its ListView on each add and clear, so no explicit notify is
        // needed.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);

        if (!new ExtraOperations().haveNetworkConnection(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // For user demo the query becomes ?access_key=KEY&username=demo, and a signed-out user has
        // a null username.
        String url = MainActivity.withAccessKey(Constant.REFERRAL_LIST_URL)
                .appendQueryParameter("username", new SessionManager(this).getUserDetails().get("username")).toString();
        MySingleton.getInstance(this).addToRequestque(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first leaves exactly the rows of this response.
                adapter.clear();
                for (int i = 0; i < response.length(); i++) {
                    // optString gives an empty row for an element that lacks a username.
                    adapter.add(response.optJSONObject(i).optString("username"));
                }
                // Set only now, so the "none" line does not show while the list loads.
                listView.setEmptyView(findViewById(R.id.emptyView));
            }
        }, MainActivity.printError()));
    }
}
