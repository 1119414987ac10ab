// Stand-in for the BeiZi ad SDK (com.beizi.fusion), which no registry serves: no ad service is
// asked. loadAd hands a plain placeholder ad view, as wide as asked, to the listener and reports it
// shown; a tap on it reports a click, and its close control reports it closed.
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeAd {

    private final Context context;
    private final NativeAdListener listener;

    public NativeAd(Context context, String placementId, NativeAdListener listener, long timeoutMillis, int count) {
        this.context = context;
        this.listener = listener;
    }

    /** Width in dp; height in dp or a ViewGroup.LayoutParams constant such as WRAP_CONTENT. */
    public void loadAd(int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout ad = new FrameLayout(context);
        ad.setLayoutParams(new ViewGroup.LayoutParams(Math.round(width * density),
                height < 0 ? height : Math.round(height * density)));
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        ad.setOnClickListener(v -> listener.onAdClick());
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.BLACK);
        label.setPadding(24, 24, 24, 24);
        ad.addView(label);
        TextView close = new TextView(context);
        close.setText("CLOSE");
        close.setTextColor(Color.BLACK);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> listener.onAdClosed(ad));
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        listener.onAdLoaded(ad);
        listener.onAdShown();
    }
}
