package app.dialog;

import app.ads.RewardedAdManager;

/**
 * Closes the ad dialog when the reward result arrives.
 */
public class SlotCallback implements RewardedAdManager.RewardCallback {
    public final WatchAdDialog owner;

    public SlotCallback(WatchAdDialog watchAdDialog) {
        this.owner = watchAdDialog;
    }

    @Override
    public void onResult(boolean requestWifiDisplay) {
        owner.dismiss();
        // The flag is stored after dismiss(), so code run during dismiss still sees the previous
        // value.
        owner.wifiDisplayRequested = requestWifiDisplay;

    }
}
