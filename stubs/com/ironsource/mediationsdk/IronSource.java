// Stand-in for the ad SDK: it loads one rewarded video at init and plays it when asked.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.Arrays;

public class IronSource {
    public enum AD_UNIT { OFFERWALL, INTERSTITIAL, REWARDED_VIDEO, BANNER }

    /** The rewarded video listener, kept where a test can raise the SDK's other callbacks. */
    public static LevelPlayRewardedVideoListener rewardedVideoListener;
    private static AdInfo loaded;

    public static void init(Activity activity, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        // This stub reports completion synchronously and ignores the app key. The real SDK
        // initializes asynchronously and notifies the listener later.
        listener.onInitializationComplete();
        if (Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO)) {
            loaded = new AdInfo(AD_UNIT.REWARDED_VIDEO.name());
            rewardedVideoListener.onAdAvailable(loaded);
        }
    }

    /**
     * This body is empty; the real SDK uses this call to turn network state tracking on or off.
     */
    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return loaded != null;
    }

    public static void showRewardedVideo() {
        AdInfo ad = loaded;
        loaded = null;
        rewardedVideoListener.onAdOpened(ad);
        rewardedVideoListener.onAdRewarded(new Placement("DefaultRewardedVideo"), ad);
        rewardedVideoListener.onAdClosed(ad);
        rewardedVideoListener.onAdUnavailable();
    }
}
