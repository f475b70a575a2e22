// Stand-in for the Google Mobile Ads SDK's AdView: a banner view that, once loadAd() is called,
// shows a grey placeholder bar of the ad size's height (in dp) with a centred "Ad" label.
// Nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        removeAllViews();
        // A missing size falls back to FULL_BANNER here, and the unit id goes unchecked. The SDK's
        // loadAd throws IllegalStateException unless both were set.
        AdSize size = adSize != null ? adSize : AdSize.FULL_BANNER;
        int heightPx = Math.round(size.getHeight() * getResources().getDisplayMetrics().density);
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.GRAY);
        addView(label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, heightPx));
        setVisibility(VISIBLE);
    }
}
