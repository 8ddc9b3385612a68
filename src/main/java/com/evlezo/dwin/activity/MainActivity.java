/*
 * Home screen wiring: each of the four buttons opens FragmentsActivity with its screen's title id,
 * and, when online, three independent requests go through the shared Volley queue. The settings
 * response fills the static daily limits that the game screens read later, and the slider and
 * product responses refill lists that their adapters hold by reference. The responses may arrive
 * in any order and none waits for another. withAccessKey and printError are also used by the other
 * panel screens.
 */
package com.evlezo.dwin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.evlezo.dwin.R;
import com.evlezo.dwin.adapter.SliderHomeProductAdapter;
import com.evlezo.dwin.adapter.SliderProductAdapter;
import com.evlezo.dwin.common.Config;
import com.evlezo.dwin.common.Constant;
import com.evlezo.dwin.model.ProductPojo;
import com.evlezo.dwin.model.SliderPojo;
import com.evlezo.dwin.utility.ExtraOperations;
import com.evlezo.dwin.utility.MySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: loads the panel's daily limits, shows the product slider and cards, and opens the
 * four game and reward screens in FragmentsActivity.
 */
public class MainActivity extends AppCompatActivity {

    // "null" until the panel's settings arrive; the game screens compare with it before parsing.
    public static String daily_dice_limit = "null";
    /**
     * Static, so the value outlives this activity, and a new MainActivity keeps the old value
     * until its own response lands.
     */
    public static String daily_scratch_limit = "null";

    /**
     * Both lists are handed to adapters below and are only cleared and refilled in place.
     */
    private final List<SliderPojo> sliderList = new ArrayList<>();
    private final List<ProductPojo> productList = new ArrayList<>();
    private SliderProductAdapter sliderAdapter;
    private SliderHomeProductAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView sliderRv = findViewById(R.id.sliderRv);
        sliderRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sliderAdapter = new SliderProductAdapter(sliderList, this);
        sliderRv.setAdapter(sliderAdapter);

        ViewPager productPager = findViewById(R.id.productPager);
        productAdapter = new SliderHomeProductAdapter(productList, this);
        productPager.setAdapter(productAdapter);

        // Each pairing must match a branch in FragmentsActivity, or the screen falls back to roll
        // dice under the other title.
        openOnClick(R.id.rollDiceButton, R.string.roll_dice);
        openOnClick(R.id.scratchWinButton, R.string.scratch_win);
        openOnClick(R.id.redeemButton, R.string.redeem);
        openOnClick(R.id.referEarnButton, R.string.refer_earn);

        // Offline, the limits stay "null" and both lists stay empty, and nothing retries later.
        if (new ExtraOperations().haveNetworkConnection(this)) {
            loadSettings();
            loadSlider();
            loadProducts();
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * screen is final so that the anonymous listener can capture it.
     */
    private void openOnClick(int buttonId, final int screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, FragmentsActivity.class);
                intent.putExtra(FragmentsActivity.EXTRA_SCREEN, screen);
                startActivity(intent);
            }
        });
    }

    /** The panel URL with the access key that every call carries. */
    static Uri.Builder withAccessKey(String url) {
        // Uri.Builder percent-encodes the value and adds "?" or "&" as needed, so a URL without a
        // query becomes url?access_key=KEY. Returning the builder lets callers append more
        // parameters, as MyReferralsActivity does with username.
        return Uri.parse(url).buildUpon().appendQueryParameter("access_key", Config.ACCESS_KEY);
    }

    /**
     * Failures are only printed, so a screen keeps whatever it showed before the request.
     */
    static Response.ErrorListener printError() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        };
    }

    private void loadSettings() {
        MySingleton.getInstance(this).addToRequestque(new StringRequest(withAccessKey(Constant.GET_SETTING_URL).toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects {"result":[{...}]} and reads only the first element; any other shape
                    // throws JSONException, which is caught below and leaves both limits
                    // unchanged.
                    JSONObject object = new JSONObject(response).getJSONArray("result").getJSONObject(0);
                    // Dice is written before scratch, so a changed scratch limit means dice was
                    // set too, which MainActivityTest relies on.
                    daily_dice_limit = object.getString("daily_dice_limit");
                    daily_scratch_limit = object.getString("daily_scratch_limit");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, printError()));
    }

    private void loadSlider() {
        MySingleton.getInstance(this).addToRequestque(new JsonArrayRequest(withAccessKey(Constant.GET_PRODUCT_SLIDER_URL).toString(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing before adding keeps the list equal to the latest response.
                sliderList.clear();
                for (int i = 0; i < response.length(); i++) {
                    sliderList.add(new SliderPojo(response.optJSONObject(i).optString("prod_img")));
                }
                sliderAdapter.notifyDataSetChanged();
            }
        }, printError()));
    }

    private void loadProducts() {
        MySingleton.getInstance(this).addToRequestque(new JsonArrayRequest(withAccessKey(Constant.GET_PRODUCT_URL).toString(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                productList.clear();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject json = response.optJSONObject(i);
                    // Missing fields become empty strings through optString.
                    productList.add(new ProductPojo(json.optString("name"), json.optString("price"),
                            json.optString("price_discount"), json.optString("image")));
                }
                productAdapter.notifyDataSetChanged();
            }
        }, printError()));
    }
}
