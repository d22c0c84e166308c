package com.renrilor.feature.splash;

import android.content.Intent;

import com.renrilor.MasterActivity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garlano.seller.core.SessionManager;
import com.renrilor.framework.activities.NoneUserActivity;

/**
 * The launcher. A signed-in seller goes to MasterActivity, anyone else to the signed-out host,
 * which opens on the intro. It shows nothing itself and finishes at once.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (SessionManager.getInstance().isLoggedIn()) {
            intent = new Intent(this, MasterActivity.class);
        } else {
            intent = new Intent(this, NoneUserActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
