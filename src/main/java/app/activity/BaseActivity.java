/*
 * Base activity that works with a rewarded-ad manager held through a static soft reference. On
 * pause it marks the ad as not closed and pauses it. On resume it marks the ad as closed, resumes
 * it and runs any queued actions. It also offers a transparent status bar, never returns a null
 * intent, ignores clicks by default and sends one permission request code to
 * PermissionResultHandler.
 */
package app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ads.RewardedAdManager;
import app.permission.PermissionResultHandler;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.SoftReference;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Shared by every activity and set by WatchAdDialog when it shows an ad; because the reference
     * is soft, its referent may be cleared, so each use checks get() for null first.
     */
    public static SoftReference<RewardedAdManager> cachedAd;

    public void setTransparentStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Keeps the flags already on the decor view and adds stable, fullscreen layout, so content
        // draws beneath the now-transparent status bar.
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        // Lets subclasses read extras without a null check; when no intent was delivered, a fresh
        // empty Intent is returned.
        return intent == null ? new Intent() : intent;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cachedAd != null && cachedAd.get() != null) {
            RewardedAdManager adManager = cachedAd.get();
            adManager.adClosed = false;
            if (adManager.rewardedAd != null) {
                adManager.rewardedAd.pause(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Do nothing
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1007 goes to PermissionResultHandler. Every other code follows
        // FragmentActivity's fragment routing.
        if (requestCode == 1007) {
            PermissionResultHandler.onPermissionsResult(permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cachedAd != null && cachedAd.get() != null) {
            RewardedAdManager adManager = cachedAd.get();
            adManager.adClosed = true;
            if (adManager.rewardedAd != null) {
                adManager.rewardedAd.resume(this);
            }
            // Polls until the queue returns null, so each queued action runs once, after the
            // activity is back in front.
            for (Runnable action; (action = adManager.pendingActions.poll()) != null; ) {
                action.run();
            }
        }
    }
}
