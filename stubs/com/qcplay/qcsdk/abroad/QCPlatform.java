// Stand-in for the publisher's SDK, a sign-in and billing service: it keeps the game's callback and
// answers through it from a local store, which holds every SKU unpaid until a test sets its state.
package com.qcplay.qcsdk.abroad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QCPlatform {
    public static final int UNPAID = -1;
    private static final List<Integer> PAID = List.of(0, 1, 7, 9);
    private static final QCPlatform instance = new QCPlatform();
    private final Map<String, Integer> states = new HashMap<>();
    private QCSDKCallback callback;

    public static QCPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, QCSDKCallback callback) {
        this.callback = callback;
        callback.initSuccess();
    }

    /** Plays the store's side in tests: the state that purchases of this SKU get. */
    public void setState(String sku, int state) {
        states.put(sku, state);
    }

    /** Takes {"skus": [...]} and gives one detail {"sku": ...} for each, in order. */
    public void querySkuDetails(JSONObject request) {
        JSONArray skus = request == null ? null : request.optJSONArray("skus");
        List<String> details = new ArrayList<>();
        for (int i = 0; skus != null && i < skus.length(); i++) {
            details.add("{\"sku\":" + JSONObject.quote(skus.optString(i)) + "}");
        }
        callback.querySkuDetailsSuccess(details);
    }

    public void queryPurchase(JSONObject request) {
        answerPurchase(request);
    }

    public void iabVerify(JSONObject request) {
        answerPurchase(request);
    }

    public void iabPurchaseUpdate() {
        for (Map.Entry<String, Integer> entry : states.entrySet()) {
            if (PAID.contains(entry.getValue())) {
                answerPurchase(new JSONObject(Map.of("sku", entry.getKey())));
            }
        }
    }

    private void answerPurchase(JSONObject request) {
        try {
            JSONObject params = new JSONObject(request == null ? "{}" : request.toString());
            callback.purchaseCallback(params.put("state", states.getOrDefault(params.optString("sku"), UNPAID)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
