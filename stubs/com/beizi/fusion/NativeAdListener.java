// Stand-in for the BeiZi ad SDK (com.beizi.fusion), which no registry serves: the callbacks that
// ToolboxFragment overrides, called by the stand-in NativeAd beside this file.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {

    void onAdLoaded(View view);

    void onAdShown();

    void onAdClick();

    void onAdClosed(View view);

    void onAdClosed();

    void onAdFailed(int errorCode);
}
