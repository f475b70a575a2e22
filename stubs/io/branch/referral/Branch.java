// Stand-in for the Branch SDK's Branch singleton: the server cannot be reached, so a session's
// referring params are read locally from the launch Uri's query parameters and delivered on the
// main looper.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    /** Test hook: the singleton; null until getAutoInstance() is called. */
    public static Branch instance = null;


    public static Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    public void initSession(final BranchReferralInitListener listener, final Uri data,
            Activity activity) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject params = new JSONObject();
            BranchError error = null;
            if (data != null) {
                try {
                    // Only the Uri's query parameters become referring params, all as strings. The
                    // SDK gets them from its server, with its own keys such as
                    // +clicked_branch_link.
                    for (String name : data.getQueryParameterNames()) {
                        params.put(name, data.getQueryParameter(name));
                    }
                } catch (UnsupportedOperationException | JSONException e) {
                    params = new JSONObject();
                    error = new BranchError("Cannot read the link's parameters: " + data);
                }
            }
            listener.onInitFinished(params, error);
        });
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}
