/*
 * Launch screen that starts the app only when it is the sole tracked activity: it initializes ads
 * through AdsHelper, opens MainActivity, stacks SubscribeActivity on top for users without
 * purchases, then finishes. Any other instance finishes at once. onStart begins a Branch session
 * with the current intent's data, and onNewIntent stores a new intent so that later getIntent
 * calls, including the one in onStart, return it.
 */
package com.gardelia.casttotv.activity;

import android.content.Intent;
import android.os.Bundle;

import app.activity.ActivityStack;
import app.activity.BaseActivity;
import app.activity.listeners.BranchInitListener;
import app.ads.AdsHelper;
import app.billing.Billing;

import io.branch.referral.Branch;

public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        // A count of one means this activity is the only one tracked, which is a fresh launch.
        if (ActivityStack.instance.activities.size() == 1) {
            AdsHelper.initUnityAds(this);
            startActivity(new Intent(this, MainActivity.class));
            if (!Billing.getInstance().hasAnyPurchases()) {
                startActivity(new Intent(this, SubscribeActivity.class));
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Branch branch = Branch.getInstance();
        branch.initSession(new BranchInitListener(this), getIntent().getData(), this);
    }
}
