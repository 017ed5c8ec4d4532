/*
 * Shows the rooted-device screen that MainActivity opens before finishing; back runs
 * finishAffinity, closing this activity and those below it in its task instead of going back.
 */
package com.albelix.home;

import android.os.Bundle;

import com.albelix.bettergll.R;

import androidx.appcompat.app.AppCompatActivity;

public class RootedDeviceActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rooted);
    }
    @Override
    public final void onBackPressed() {
        finishAffinity();
    }
}
