// Stand-in for the banner view of the Tencent GDT ad SDK, which no registry serves: there is no
// ad service here, so loadAD always reports onNoAD and the view stays empty.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    /** The error code onNoAD carries. */
    private static final int NO_AD_SERVICE = 1;

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        listener.onNoAD(new AdError(NO_AD_SERVICE, "no ad service: this banner is a stand-in"));
    }

    public void destroy() {
        removeAllViews();
    }
}
