/*
 * Forwards in-app billing requests from the Unity side to the QCPlatform SDK on the main thread,
 * first parsing the JSON string argument into a JSONObject where one is given. Results come back
 * asynchronously through SDKCallbackImpl, which also records per-SKU states here via
 * updateItemState.
 */
package com.unity3d.player;

import android.util.Log;

import com.qcplay.qcsdk.abroad.QCPlatform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class IabRepository {
    /**
     * Single eager instance; SDKCallbackImpl.purchaseCallback uses it to store item states.
     */
    static IabRepository sharedInstance = new IabRepository();

    // Local item states by SKU.
    final Map<String, Integer> itemStates = new HashMap<>();

    private IabRepository() {
    }

    // region iab

    public void querySkuDetails(String json) throws JSONException {
        ActivityMgr.runOnUIThread(() -> {
            Log.d("[QC]", String.format("[IabRepository:querySkuDetails] jsonStr: %s", json));
            JSONObject jsonObject = null;
            // Parsing runs inside the posted task, so a JSONException is caught and printed there
            // and never reaches the caller despite the throws clause; the same holds for
            // queryPurchase and iabVerify.
            try {
                jsonObject = new JSONObject(json);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            QCPlatform.getInstance().querySkuDetails(jsonObject);
        });

    }

    public void queryPurchase(String jsonData) throws JSONException {
        ActivityMgr.runOnUIThread(() -> {
            Log.d("[QC]", String.format("[IabRepository:iabPurchase] 发起购买, jsonStr: %s", jsonData));
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonData);
            }catch (JSONException e){
                e.printStackTrace();
            }
            QCPlatform.getInstance().queryPurchase(jsonObject);
        });
    }

    public void iabVerify(String json) throws JSONException {
        ActivityMgr.runOnUIThread(() -> {
            Log.d("[QC]", String.format("[IabRepository:iabVerify] verifyParam: %s", json));
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            }catch (JSONException e){
                e.printStackTrace();
            }
            QCPlatform.getInstance().iabVerify(jsonObject);
        });
    }

    public void iabPurchaseUpdate() {
        ActivityMgr.runOnUIThread(() -> {
            Log.d("[QC]", "[IabRepository:iabPurchaseUpdate]");
            // Takes no arguments and, like the other methods, only posts the platform call to the
            // main thread.
            QCPlatform.getInstance().iabPurchaseUpdate();
        });
    }

    void updateItemState(String itemId, int state) {
        // Overwrites any earlier state for the same SKU; the call from
        // SDKCallbackImpl.purchaseCallback runs on the main thread.
        itemStates.put(itemId, state);
    }
}
