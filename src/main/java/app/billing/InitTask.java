/*
 * Fills the static Billing.adId when run. Fetching the advertising id is a blocking call, so run
 * is meant for a worker thread.
 */
package app.billing;

import com.gardelia.casttotv.app.CastApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the device's advertising id into Billing.adId, which the purchase tokens carry.
 */
public class InitTask implements Runnable {

    public InitTask(Billing billing) {
    }

    @Override
    public void run() {
        Billing.adId = AdvertisingIdClient.getAdvertisingIdInfo(CastApplication.instance).getId();
    }
}
