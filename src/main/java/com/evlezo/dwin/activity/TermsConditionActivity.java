/*
 * Loads the terms text from the panel with the access key and puts it into one TextView. Offline,
 * it shows a toast instead, and a failed or malformed answer leaves the text empty.
 */
package com.evlezo.dwin.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.evlezo.dwin.R;
import com.evlezo.dwin.common.Constant;
import com.evlezo.dwin.utility.ExtraOperations;
import com.evlezo.dwin.utility.MySingleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The panel's terms and conditions text.
 */
public class TermsConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);

        final TextView termsText = findViewById(R.id.termsText);

        // Checked after the layout is set, so the screen still opens when offline.
        if (!new ExtraOperations().haveNetworkConnection(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = MainActivity.withAccessKey(Constant.TERMS_CONDITION_URL).toString();
        MySingleton.getInstance(this).addToRequestque(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects {"result":[{"terms":...}]} and reads only the first element; a
                    // missing array, element or terms key throws JSONException, which is caught
                    // below.
                    termsText.setText(new JSONObject(response).getJSONArray("result").getJSONObject(0).getString("terms"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, MainActivity.printError()));
    }
}
