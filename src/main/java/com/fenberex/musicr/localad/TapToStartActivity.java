/*
 * Opened by no on the exit sheet. Its one button starts StartActivity again without finishing this
 * screen, so each pass through the flow adds screens to the back stack.
 */
package com.fenberex.musicr.localad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenberex.musicr.R;

/**
 * Screen that no on the exit sheet opens. Its button opens StartActivity again.
 */
public class TapToStartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_to_start);
        findViewById(R.id.tap_to_start).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(TapToStartActivity.this, StartActivity.class));
            }
        });
    }
}
