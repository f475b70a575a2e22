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
    public void onRewardResult(boolean requestWifiDisplay) {
        // The flag is stored before dismiss(), whose listener reads it.
        owner.wifiDisplayRequested = requestWifiDisplay;
        owner.dismiss();

    }
}
