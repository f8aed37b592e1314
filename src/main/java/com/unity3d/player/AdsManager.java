/*
 * Wraps the IronSource mediation SDK for rewarded video and reports ad events to Unity. init, run
 * once through sharedInstance, registers the rewarded-video listener and then starts the SDK with
 * the current activity, all on the main thread; showRewardedVideo later shows an ad if one is
 * loaded. Opened, clicked, rewarded and closed events forward adInfo.toString() to Unity through
 * ActivityMgr.SendMessageToUnity, each under its own method name, while availability and
 * show-failure events are only logged.
 */
package com.unity3d.player;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public final class AdsManager {
    private static final String TAG = "AdsSDK";
    /**
     * Eagerly created singleton; the private constructor leaves this as the only instance.
     */
    static AdsManager sharedInstance = new AdsManager();

    private AdsManager() {
    }

    public void init() {
        ActivityMgr.runOnUIThread(() -> {
            // The listener is registered first so it is already in place when IronSource.init
            // below starts the offerwall, interstitial, rewarded-video and banner units; init's
            // completion callback only logs.
            SetAdsListener();
            String appKey = "YOUR_IRONSOURCE_APP_KEY";
            // 正式启动广告SDK初始化，开发者需要传入App Key参数
            IronSource.init(ActivityMgr.getCurrentActivity(), appKey, () -> Log.d(TAG, "广告SDK初始化完毕"), IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);

            // Reads the current activity again, as init does; both depend on an activity having
            // been registered through ActivityMgr.addActivity before this task runs, otherwise
            // they receive null.
            IronSource.shouldTrackNetworkState(ActivityMgr.getCurrentActivity(), true);
        });
    }

    private void SetAdsListener() {
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            /**
             * 当激励广告可用时触发
             * @param adInfo - 广告信息
             */
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                // Only logged; Unity learns about availability only when showRewardedVideo is
                // called.
                Log.d(TAG, String.format("[onAdAvailable] 激励广告可用, adInfo: %s", adInfo.toString()));
            }

            /**
             * 当没有可用的激励广告时触发
             */
            @Override
            public void onAdUnavailable() {
                Log.d(TAG, "[onAdUnavailable] 激励广告不可用");
            }

            /**
             * 当激励广告被打开时触发
             * @param adInfo - 广告信息
             */
            @Override
            public void onAdOpened(AdInfo adInfo) {
                // Unity receives adInfo.toString() under OnRewardedAdsOpened; the clicked,
                // rewarded and closed callbacks follow the same pattern with their own method
                // names.
                Log.d(TAG, String.format("[onAdOpened] 激励广告被打开, adInfo: %s", adInfo.toString()));
                // 发送消息到Unity
                ActivityMgr.SendMessageToUnity("OnRewardedAdsOpened", adInfo.toString());
            }

            /**
             * 当广告显示失败时触发
             * @param ironSourceError        - 显示广告失败时的错误信息
             * @param adInfo - 广告信息
             */
            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                // Only logged; no Unity message is sent from this callback.
                Log.d(TAG, String.format("[onAdShowFailed] 激励广告显示失败, ironSourceError：%s adInfo: %s", ironSourceError, adInfo.toString()));
            }

            /**
             * 当用户点击广告时触发
             * @param placement - 展示完成的激励池放置
             * @param adInfo - 广告信息
             */
            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                Log.d(TAG, String.format("[onAdClicked] 激励广告被点击, placement：%s adInfo: %s", placement.toString(), adInfo.toString()));
                // 发送消息到Unity
                ActivityMgr.SendMessageToUnity("OnRewardedAdsClicked", adInfo.toString());
            }

            /**
             * 当用户完成观看视频并应该获得奖励时触发。
             * @param placement - 展示完成的激励池放置
             * @param adInfo - 广告信息
             */
            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                // Of the forwarded events, only this one maps to OnRewardedAdsSuccess.
                Log.d(TAG, String.format("[onAdRewarded] 激励广告奖励已获得, placement：%s adInfo: %s", placement.toString(), adInfo.toString()));
                // 发送消息到Unity
                ActivityMgr.SendMessageToUnity("OnRewardedAdsSuccess", adInfo.toString());
            }

            /**
             * 当激励广告被关闭时调用。
             * @param adInfo - 广告信息
             */
            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(TAG, String.format("[onAdClosed] 激励广告被关闭, adInfo: %s", adInfo.toString()));
                // 发送消息到Unity
                ActivityMgr.SendMessageToUnity("OnRewardedAdsClosed", adInfo.toString());
            }
        });
    }

    public void showRewardedVideo() {
        ActivityMgr.runOnUIThread(() -> {
            Log.d(TAG, String.format("[showRewardedVideo] 请求激励广告，是否可用： %s", IronSource.isRewardedVideoAvailable()));
            // When no ad is loaded the SDK is not asked to show anything; Unity gets
            // OnReqRewardedAdsFailed with an empty payload instead.
            if (IronSource.isRewardedVideoAvailable()) {
                IronSource.showRewardedVideo();
            }else {
                ActivityMgr.SendMessageToUnity("OnReqRewardedAdsFailed", "");
            }
        });
    }
}
