/*
 * Start screen that the splash opens. On create it fetches the local apps only when a first config
 * entry exists and has check_native set, and it refills the static arrAdDataMain that the exit
 * screen binds later. Back opens the exit screen instead of closing this screen.
 */
package com.fenberex.musicr.localad;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenberex.musicr.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start screen that the splash opens. It fetches the local apps that the exit screen shows, and
 * back opens the exit screen.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * Static, so the exit screen binds the same list.
     */
    public static ArrayList<AdData_Model> arrAdDataMain = new ArrayList<>();
    AsyncHttpClient client_localad = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Checking size() first means an empty config, as after a failed or timed-out splash
        // request, skips the fetch instead of throwing from get(0).
        if (Splace_Activity.ad_config_data.size() > 0 && Splace_Activity.ad_config_data.get(0).check_native) {
            getLocalApps(Splace_Activity.ad_config_data.get(0).native_url);
        }
    }

    /**
     * Fetches the local apps list, shaped like the ad configuration: success and data.
     */
    private void getLocalApps(String native_url) {
        client_localad.get(native_url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The list is cleared only after an answer with success 1, so any other value
                    // or a failed request keeps what an earlier fetch stored.
                    if (response.getInt("success") == 1) {
                        JSONArray ary = response.getJSONArray("data");
                        arrAdDataMain.clear();
                        for (int i = 0; i < ary.length(); i++) {
                            JSONObject obj = ary.getJSONObject(i);
                            // A missing key throws JSONException partway through the loop, which
                            // keeps the items parsed so far and drops the rest.
                            arrAdDataMain.add(new AdData_Model(obj.getString("app_name"), obj.getString("package_name"), obj.getString("app_icon")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // There is no finish() call, so this screen stays on the back stack under the exit screen.
        startActivity(new Intent(StartActivity.this, AdViewExitActivity.class));
    }
}
