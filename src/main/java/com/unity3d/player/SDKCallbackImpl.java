/*
 * Receives events from the QCPlatform SDK through the QCSDKCallback interface and turns many of
 * them into named messages for Unity via ActivityMgr.SendMessageToUnity. Privacy success, init,
 * login, logout and account binding become simple notifications; purchase results are sorted by
 * state and some are also recorded in IabRepository; SKU details go out one message per item
 * followed by a finish marker. Share, review and privacy-failure callbacks only log or do nothing.
 * Since SendMessageToUnity posts to the main thread itself, wrapping it in runOnUIThread only adds
 * a second hop, and messages still reach Unity in posting order.
 */
package com.unity3d.player;

import android.util.Log;

import com.qcplay.qcsdk.abroad.QCSDKCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SDKCallbackImpl implements QCSDKCallback {

    /**
     * Eager singleton; the private constructor prevents other instances.
     */
    static final SDKCallbackImpl sharedInstance = new SDKCallbackImpl();

    private SDKCallbackImpl() {}

    // region 集成隐私政策
    @Override
    public void checkPrivacySuccess() {
        ActivityMgr.runOnUIThread(() -> {
            Log.i("[QC]", "checkPrivacySuccess callback");
            ActivityMgr.SendMessageToUnity("OnCheckPrivacySuccess", "");
        });
    }

    @Override
    public void checkPrivacyFail() {
        ActivityMgr.runOnUIThread(() -> {
            // Only logged; Unity receives no message when the privacy check fails.
            Log.i("[QC]", "checkPrivacyFail callback");
        });
    }

    // endregion

    // region 需要在初始化回调成功时告知Unity
    @Override
    public void initSuccess() {
        // Called without runOnUIThread, which still works because SendMessageToUnity posts to the
        // main thread on its own.
        Log.v("[QC]", "initSuccess:OnInitSuccess");
        ActivityMgr.SendMessageToUnity("OnInitSuccess", "");
    }

    @Override
    public void initFail() {
        ActivityMgr.SendMessageToUnity("OnInitFailed", "");
    }
    // endregion

    // region 需要在登录相关回调成功时告知Unity
    @Override
    public void onLoginSuccess(JSONObject userInfo) {
        ActivityMgr.runOnUIThread(() -> {
            Log.d("[QC]", "[onLoginSuccess] userInfo: " + userInfo);
            // The full userInfo JSON text is passed to Unity unchanged.
            ActivityMgr.SendMessageToUnity("OnLoginSuccess", userInfo.toString());
        });
    }

    @Override
    public void onLoginFail() {
        ActivityMgr.SendMessageToUnity("OnLoginFailed", "");
    }

    @Override
    public void onLoginCancel() {
        ActivityMgr.SendMessageToUnity("OnLoginCancel", "");
    }

    @Override
    public void onLogoutSuccess(JSONObject params) {
        Log.d("[QC]", "Logout callback");
        ActivityMgr.SendMessageToUnity("OnLogoutSuccess", params.toString());
    }

    @Override
    public void onBindAccountSuccess(JSONObject params) {
        Log.d("[QC]", "[onBindAccountSuccess] params: " + params);
        ActivityMgr.SendMessageToUnity("OnBindAccountSuccess", params.toString());
    }
    // endregion

    // region 分享等操作回调
    @Override
    public void fbShareLinkCallback(JSONObject data) {
        try {
            // getString throws when the key is absent, and the catch keeps that from propagating
            // out of the callback; the other share callbacks use the same guard.
            Log.d("[QC]", "url = " + data.getString("url"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void fbSharePhotoCallback(JSONObject data) {
        try {
            Log.d("[QC]", "post_id = " + data.getString("post_id"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void fbShareVideoCallback(JSONObject data) {

    }

    @Override
    public void fbShareMediaCallback(JSONObject data) {

    }

    @Override
    public void twShareLinkCallback(JSONObject data) {
        try {
            Log.d("[QC]", "tweet_id = " + data.getString("tweet_id"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void tiktokShareCallback(JSONObject params) {
        try {
            Log.d("[QC]", "tiktok params= " + params.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void instagramShareCallback(JSONObject params) {

    }

    @Override
    public void lineShareCallback(JSONObject params) {
        try {
            Log.d("[QC]", "line params= " + params.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void sendShareCallback(JSONObject params) {
        try {
            Log.d("App", "sendShare params= " + params.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // endregion

    // region 监听内购回调并通知给Unity
    @Override
    public void purchaseCallback(JSONObject params) {
        Log.d("[QC]", "[iabPurchaseCallback] callback params: " + params.toString());
        ActivityMgr.runOnUIThread(() -> {
            try {
                // A missing or non-numeric state throws JSONException, which is caught below, so
                // Unity gets no message at all for that result.
                int paymentState = params.getInt("state");
                // Falls back to sku_unknown when absent, so all such results are recorded under
                // that one key.
                String sku = params.optString("sku", "sku_unknown");
                switch (paymentState){
                    // 这些状态会更新本地道具状态后通知成功
                    case 0:
                    case 1:
                    case 7: {
                        // States 0, 1 and 7 all store 7 for the SKU, e.g. params with state 1 and
                        // sku gem leave itemStates holding gem mapped to 7, and the whole params
                        // text is forwarded as OnIABPurchaseSuccess.
                        IabRepository.sharedInstance.updateItemState(sku, 7);
                        ActivityMgr.SendMessageToUnity("OnIABPurchaseSuccess", params.toString());
                        break;
                    }
                    // State 9 also reports success but leaves itemStates untouched.
                    case 9: {
                        ActivityMgr.SendMessageToUnity("OnIABPurchaseSuccess", params.toString());
                        break;
                    }
                    // Only state 3 maps to the cancel message.
                    case 3:{
                        ActivityMgr.SendMessageToUnity("OnIABPurchaseCancelledCallback", params.toString());
                        break;
                    }
                    // Every other state, including negative ones, is logged and reported as
                    // OnIABPurchaseFailedCallback with the original params.
                    default:
                        Log.d("[QC]", String.format("[iabPurchaseCallback:%s] 未处理枚举, sku: %s", paymentState, sku));
                        ActivityMgr.SendMessageToUnity("OnIABPurchaseFailedCallback", params.toString());
                        break;
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void querySkuDetailsSuccess(List<String> skuDetailsWrapper) {
        // A null list returns before posting, so neither detail messages nor
        // OnIABQuerySkuDetailsFinished are sent.
        if(skuDetailsWrapper == null) return;
        ActivityMgr.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (String detail : skuDetailsWrapper) {
                    Log.d("[QC]", "[onIabQuerySkuDetailsSuccess] detail = " + detail);
                    // Each string goes out as its own message; because every SendMessageToUnity
                    // call posts to the same main-thread queue, the finish marker arrives after
                    // the details, and an empty list yields just the marker.
                    ActivityMgr.SendMessageToUnity("OnIABQuerySkuDetailSuccess",detail);
                }
                // 拉取道具结束的回调传递
                ActivityMgr.SendMessageToUnity("OnIABQuerySkuDetailsFinished","");
            }
        });
    }

    @Override
    public void querySkuDetailsUnavailable(List<String> unavailableSkuList) {
        // Only logged; unavailable SKUs are not reported to Unity.
        Log.e("[QC]", "[querySkuDetailsUnavailable] unavailableSkuList = " + unavailableSkuList);
    }

    // endregion

    @Override
    public void onServiceMsgUnreadCountChanged(int count) {
        Log.i("[QC]", "[onServiceMsgUnreadCountChanged] 1. unread msg count: " + count);
        ActivityMgr.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The count is sent as its decimal string, e.g. 3 becomes "3".
                ActivityMgr.SendMessageToUnity("OnServiceMsgUnreadCountChanged", Integer.toString(count));
            }
        });
    }

    @Override
    public void onReviewFlowResult(boolean bSuccess) {
        ActivityMgr.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The review result is only logged; Unity is not told.
                Log.i("[QC]", "onReviewFlowSuccess ：" +bSuccess);
            }
        });
    }
}
