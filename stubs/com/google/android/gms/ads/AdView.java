// Stand-in for the mobile ads SDK's banner view: a plain grey box reading "Ad"; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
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

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads: shows a grey box with a centred "Ad" of the ad size's height. */
    public void loadAd(AdRequest request) {
        removeAllViews();
        int heightPx = adSize != null
                ? adSize.getHeightInPixels(getContext())
                : Math.round(50 * getResources().getDisplayMetrics().density);
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.LTGRAY);
        box.setTextColor(Color.DKGRAY);
        addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
    }

    /** Destroys: removes the box. */
    public void destroy() {
        removeAllViews();
    }
}
