// Stand-in for the Google Mobile Ads SDK's AdvertisingIdClient: an id made once per install
// (a random UUID kept in the app's SharedPreferences) instead of the device advertising id.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFS = "advertising_id";
    private static final String KEY_ID = "id";

    private AdvertisingIdClient() {}

    public static Info getAdvertisingIdInfo(Context context) {
        // This never throws and works on the main thread, while the SDK's call throws
        // IllegalStateException on the main thread.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return new Info(id);
    }

    public static class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
