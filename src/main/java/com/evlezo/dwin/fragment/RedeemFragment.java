/*
 * Shows a list of payout options fetched from a server in a RecyclerView, switching between a
 * progress bar, the list and an empty view. onCreateView builds the views and starts loadPayouts
 * only when a connection is available. loadPayouts sends one uncached Volley GET and hands the
 * JSON array to the parse method, which fills the shared list and picks which of the three views
 * to show. The fields must be set by onCreateView before either later method runs.
 */
package com.evlezo.dwin.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlezo.dwin.R;
import com.evlezo.dwin.adapter.PayoutsAdapter;
import com.evlezo.dwin.common.Config;
import com.evlezo.dwin.common.Constant;
import com.evlezo.dwin.model.Payouts;
import com.evlezo.dwin.utility.ExtraOperations;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemFragment extends Fragment {

    /**
     * Root layout inflated once in onCreateView and returned to the host.
     */
    private View view;
    private RecyclerView recyclerView;
    private RequestQueue requestQueue;
    private LinearLayout emptyViews;
    private ProgressBar progressBar;
    private JsonArrayRequest jsonArrayRequest;
    /**
     * Backing list handed to the adapter; cleared and refilled on every successful response.
     */
    private ArrayList<Payouts> payoutsList;
    private PayoutsAdapter payoutsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_redeem, container, false);

        emptyViews = view.findViewById(R.id.emptyViews);
        progressBar = view.findViewById(R.id.progressBar);

        recyclerView = view.findViewById(R.id.payouts);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        payoutsList = new ArrayList<>();

        // When offline only a toast is shown, so the three views keep whatever visibility the
        // layout gives them.
        if (new ExtraOperations().haveNetworkConnection(getActivity())) {
            loadPayouts();
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void loadPayouts() {
        // Loading state: only the progress bar shows until the response or error listener swaps it
        // out.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyViews.setVisibility(View.GONE);

        Uri.Builder builder = Uri.parse(Constant.LIST_PAYOUTS_URL).buildUpon();
        // The access key is sent as a query parameter on the list URL.
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);

        jsonArrayRequest = new JsonArrayRequest(builder.toString(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                JSON_PARSE_DATA_AFTER_WEBCALL_PAYOUTS(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or parse failure ends in the empty view rather than a retry prompt.
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyViews.setVisibility(View.VISIBLE);
            }
        });

        // A new request queue is created on each call rather than reused.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Each attempt may wait 60000 ms, that is 60 seconds, before timing out, with Volley's
        // default retry count and backoff multiplier.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Together with the cache clear below, this forces a fresh server fetch each time.
        jsonArrayRequest.setShouldCache(false);
        requestQueue.getCache().clear();
        requestQueue.add(jsonArrayRequest);
    }

    private void JSON_PARSE_DATA_AFTER_WEBCALL_PAYOUTS(JSONArray array) {
        // Clearing first keeps a repeated load from duplicating rows.
        payoutsList.clear();

        for (int i = 0; i < array.length(); i++) {
            Payouts payouts = new Payouts();

            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
                payouts.setId(json.getString("id"));
                payouts.setName(json.getString("name"));
                payouts.setSubtitle(json.getString("subtitle"));
                payouts.setMessage(json.getString("message"));
                payouts.setAmount(json.getString("amount"));
                payouts.setCoins(json.getString("coins"));
                payouts.setImage(json.getString("image"));
                payouts.setStatus(json.getString("status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Added even when a key is missing: the caught exception leaves the setters after the
            // failing key unrun, and the object still becomes a row.
            payoutsList.add(payouts);
        }

        // An empty JSON array, for example [], leads to the empty view instead of an empty list.
        if (!payoutsList.isEmpty()) {

            // A new adapter is built around the refilled list on each successful load.
            payoutsAdapter = new PayoutsAdapter(payoutsList, getActivity());
            payoutsAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(payoutsAdapter);

            progressBar.setVisibility(View.GONE);
            emptyViews.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            progressBar.setVisibility(View.GONE);
            emptyViews.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
