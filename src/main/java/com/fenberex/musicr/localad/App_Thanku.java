/*
 * Shows the thank-you layout and does nothing more. The tests show that the exit screen starts it
 * just before the exit screen finishes.
 */
package com.fenberex.musicr.localad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenberex.musicr.R;

/**
 * Thank-you screen that every yes path of the exit screen opens.
 */
public class App_Thanku extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_thanku);
    }
}
