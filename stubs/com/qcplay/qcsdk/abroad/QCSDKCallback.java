// Stand-in for the publisher's SDK: the callback through which it answers the game.
package com.qcplay.qcsdk.abroad;

import java.util.List;

import org.json.JSONObject;

public interface QCSDKCallback {
    void checkPrivacySuccess();

    void checkPrivacyFail();

    void initSuccess();

    void initFail();

    void onLoginSuccess(JSONObject userInfo);

    void onLoginFail();

    void onLoginCancel();

    void onLogoutSuccess(JSONObject params);

    void onBindAccountSuccess(JSONObject params);

    void fbShareLinkCallback(JSONObject data);

    void fbSharePhotoCallback(JSONObject data);

    void fbShareVideoCallback(JSONObject data);

    void fbShareMediaCallback(JSONObject data);

    void twShareLinkCallback(JSONObject data);

    void tiktokShareCallback(JSONObject params);

    void instagramShareCallback(JSONObject params);

    void lineShareCallback(JSONObject params);

    void sendShareCallback(JSONObject params);

    void purchaseCallback(JSONObject params);

    void querySkuDetailsSuccess(List<String> skuDetailsWrapper);

    void querySkuDetailsUnavailable(List<String> unavailableSkuList);

    void onServiceMsgUnreadCountChanged(int count);

    void onReviewFlowResult(boolean bSuccess);
}
