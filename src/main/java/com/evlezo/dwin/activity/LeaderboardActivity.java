/*
 * Fetches the panel's top users with the access key and lists them in a RecyclerView, in the order
 * the panel returns them. TopUsersAdapter holds the same topUsersList object, so the response
 * refills that list and then notifies the adapter. Offline, it shows a toast and sends nothing,
 * which leaves the list empty.
 */
package com.evlezo.dwin.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.evlezo.dwin.R;
import com.evlezo.dwin.adapter.TopUsersAdapter;
import com.evlezo.dwin.common.Constant;
import com.evlezo.dwin.model.TopUsers;
import com.evlezo.dwin.utility.ExtraOperations;
import com.evlezo.dwin.utility.MySingleton;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel's top users by coins, most first.
 */
public class LeaderboardActivity extends AppCompatActivity {

    /**
     * Shared by reference with the adapter, so it must be changed in place and never reassigned.
     */
    private final List<TopUsers> topUsersList = new ArrayList<>();
    private TopUsersAdapter topUsersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        RecyclerView recyclerView = findViewById(R.id.topUsers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topUsersAdapter = new TopUsersAdapter(topUsersList, this);
        recyclerView.setAdapter(topUsersAdapter);

        if (!new ExtraOperations().haveNetworkConnection(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // TOP_USERS_URL has no "?" of its own; Uri.Builder adds it with the first parameter.
        String url = MainActivity.withAccessKey(Constant.TOP_USERS_URL).toString();
        MySingleton.getInstance(this).addToRequestque(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first makes the list match the response exactly instead of adding to
                // earlier rows.
                topUsersList.clear();
                for (int i = 0; i < response.length(); i++) {
                    // optString yields an empty string for a missing field, and coins is kept as
                    // text.
                    topUsersList.add(new TopUsers(response.optJSONObject(i).optString("username"), response.optJSONObject(i).optString("coins")));
                }
                // Without this the RecyclerView would keep drawing the old item count.
                topUsersAdapter.notifyDataSetChanged();
            }
        }, MainActivity.printError()));
    }
}
