/*
 * Process start-up: builds a PrettyLogger with the DeepSleep tag, three method lines and a new
 * Strategy, wraps it in CastAppLike and adds that to Hub's listener list. It then binds
 * ActivityStack to this application and registers its tracker, creates the Billing singleton,
 * initializes Mobile Ads only when an app id is set, and sets up Branch.
 */
package com.gardelia.casttotv.app;

import android.app.Application;
import android.text.TextUtils;

import app.activity.ActivityStack;
import app.activity.ActivityStackTracker;
import app.activity.CastAppLike;
import app.ads.AdsHelper;
import app.billing.Billing;
import app.core.Hub;
import app.core.PrettyLogger;
import app.core.Strategy;

import com.google.android.gms.ads.MobileAds;

import io.branch.referral.Branch;

public class CastApplication extends Application {

    /**
     * Set first thing in onCreate, so it is available to all code that runs after.
     */
    public static CastApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrettyLogger.Settings settings = new PrettyLogger.Settings(null);
        settings.showThreadInfo = true;
        settings.methodOffset = 0;
        settings.tag = "DeepSleep";
        settings.methodCount = 3;
        if (settings.strategy == null) {
            settings.strategy = new Strategy();
        }

        PrettyLogger printer = new PrettyLogger(settings, null);

        CastAppLike castAppLike = new CastAppLike(this, printer);
        Hub.instance.listeners.add(castAppLike);

        ActivityStack activityStack = ActivityStack.instance;
        activityStack.application = this;
        // Registered in the application's onCreate, before any activity exists, so every
        // activity's lifecycle reaches the tracker.
        activityStack.application.registerActivityLifecycleCallbacks(new ActivityStackTracker(activityStack));
        Billing.getInstance();
        if (!TextUtils.isEmpty(AdsHelper.appId)) {
            MobileAds.initialize(this, AdsHelper.appId, null);
        }
        Branch.getAutoInstance(this);
    }
}
