/*
 * Checks AdsManager's rewarded video flow against the IronSource stub. The stub loads one ad at
 * init and plays it synchronously, and its AdInfo prints as AD, so every Unity message about the
 * ad carries that JSON.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import java.util.List;

import org.junit.Test;

public class AdsManagerTest extends LaunchedActivityBase {
    private static final String AD = "{\"adUnit\":\"REWARDED_VIDEO\"}";

    @Test
    public void launchStartsAdsWithListenerSet() {
        assertTrue(IronSource.isRewardedVideoAvailable());
        // AdsManager logs two lines during launch: one when init completes and one when the loaded
        // ad becomes available.
        assertEquals(List.of("广告SDK初始化完毕", "[onAdAvailable] 激励广告可用, adInfo: " + AD), messages(launchLogs, "AdsSDK"));
    }

    @Test
    public void rewardedVideoPlaysThenNoneIsLeft() {
        AdsManager.sharedInstance.showRewardedVideo();
        assertEquals(List.of("SDKManager.OnRewardedAdsOpened(" + AD + ")", "SDKManager.OnRewardedAdsSuccess(" + AD + ")",
                "SDKManager.OnRewardedAdsClosed(" + AD + ")"), unity());
        // The stub clears its only loaded ad when the ad is shown, so this second call finds no ad
        // and Unity gets a request failure with no argument.
        AdsManager.sharedInstance.showRewardedVideo();
        assertEquals(List.of("SDKManager.OnReqRewardedAdsFailed()"), unity());
    }

    @Test
    public void clickReachesUnityShowFailureOnlyLogged() {
        AdInfo ad = new AdInfo("REWARDED_VIDEO");
        // The stub keeps the listener in a public field, so the test can raise callbacks that
        // showRewardedVideo never raises.
        IronSource.rewardedVideoListener.onAdClicked(new Placement("DefaultRewardedVideo"), ad);
        IronSource.rewardedVideoListener.onAdShowFailed(new IronSourceError(509, "no fill"), ad);
        // Both callbacks are logged under AdsSDK, but only the click is forwarded to Unity.
        assertEquals(2, logs("AdsSDK").size());
        assertEquals(List.of("SDKManager.OnRewardedAdsClicked(" + AD + ")"), unity());
    }
}
