/*
 * Checks IabRepository and the purchase side of SDKCallbackImpl against the QCPlatform stub. For a
 * SKU with no state set, the stub's store answers with state -1 (UNPAID); otherwise it answers
 * with the state the test set. The state in each answered purchase decides which Unity message is
 * sent, and some successes record 7 in itemStates. QCPlatform and IabRepository are singletons
 * shared by all tests, so resetStates puts gem_100 back to unpaid and empties itemStates after
 * each test.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qcplay.qcsdk.abroad.QCPlatform;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class IabRepositoryTest extends LaunchedActivityBase {
    private static final String FINISHED = "SDKManager.OnIABQuerySkuDetailsFinished()";
    private final IabRepository iab = IabRepository.sharedInstance;

    @After
    public void resetStates() {
        QCPlatform.getInstance().setState("gem_100", QCPlatform.UNPAID);
        iab.itemStates.clear();
    }

    @Test
    public void skuDetailsArriveInOrderThenFinished() throws JSONException {
        // The stub returns one detail per SKU, in request order, and a Finished message follows
        // the last one.
        iab.querySkuDetails("{\"skus\":[\"gem_100\",\"gem_500\"]}");
        assertEquals(List.of("SDKManager.OnIABQuerySkuDetailSuccess({\"sku\":\"gem_100\"})",
                "SDKManager.OnIABQuerySkuDetailSuccess({\"sku\":\"gem_500\"})", FINISHED), unity());
    }

    @Test
    public void skuDetailsNullEmptyUnavailableOrUnparsable() throws JSONException {
        SDKCallbackImpl.sharedInstance.querySkuDetailsSuccess(null);
        SDKCallbackImpl.sharedInstance.querySkuDetailsUnavailable(List.of("gem_900"));
        // A null details list and a list of unavailable SKUs both send nothing to Unity.
        assertEquals(List.of(), unity());
        SDKCallbackImpl.sharedInstance.querySkuDetailsSuccess(List.of());
        // An empty list still ends with Finished, even though it sends no detail message.
        assertEquals(List.of(FINISHED), unity());
        iab.querySkuDetails("not json");
        // Input that is not JSON produces only the Finished message, the same result as an empty
        // list.
        assertEquals(List.of(FINISHED), unity());
    }

    @Test
    public void paidPurchaseUpdatesItemAndSucceeds() throws JSONException {
        iab.queryPurchase("{\"sku\":\"gem_100\"}");
        // gem_100 has no state set, so the stub adds state -1 and the purchase is reported as
        // failed.
        assertEquals(List.of("SDKManager.OnIABPurchaseFailedCallback({\"sku\":\"gem_100\",\"state\":-1})"), unity());
        QCPlatform.getInstance().setState("gem_100", 1);
        iab.queryPurchase("{\"sku\":\"gem_100\"}");
        assertEquals(List.of("SDKManager.OnIABPurchaseSuccess({\"sku\":\"gem_100\",\"state\":1})"), unity());
        // The recorded value is 7, not the state 1 that the store reported.
        assertEquals(Integer.valueOf(7), iab.itemStates.get("gem_100"));
    }

    @Test
    public void verifyAnswersThroughPurchaseCallback() throws JSONException {
        QCPlatform.getInstance().setState("gem_100", 3);
        iab.iabVerify("{\"sku\":\"gem_100\",\"orderId\":\"GPA.1\"}");
        // Verification is answered through the same purchaseCallback; the request's fields come
        // back unchanged with state 3 added, and that state means cancelled.
        assertEquals(List.of("SDKManager.OnIABPurchaseCancelledCallback({\"sku\":\"gem_100\",\"orderId\":\"GPA.1\",\"state\":3})"), unity());
    }

    @Test
    public void pendingPurchasesAnswerForPaidSkus() {
        iab.iabPurchaseUpdate();
        // No SKU holds a paid state yet, so the stub answers nothing.
        assertEquals(List.of(), unity());
        QCPlatform.getInstance().setState("gem_100", 9);
        iab.iabPurchaseUpdate();
        assertEquals(List.of("SDKManager.OnIABPurchaseSuccess({\"sku\":\"gem_100\",\"state\":9})"), unity());
        // State 9 counts as paid and gives success, but unlike 0, 1 and 7 it records nothing in
        // itemStates.
        assertNull(iab.itemStates.get("gem_100"));
    }

    @Test
    public void purchaseStatesDecideTheMessage() throws JSONException {
        for (int state : new int[] {0, 1, 7}) {
            assertEquals(List.of("OnIABPurchaseSuccess"), purchase("{\"sku\":\"gem_100\",\"state\":" + state + "}"));
            // remove both checks the recorded 7 and clears it, so each state in the loop starts
            // from an empty map.
            assertEquals(Integer.valueOf(7), iab.itemStates.remove("gem_100"));
        }
        assertEquals(List.of("OnIABPurchaseSuccess"), purchase("{\"sku\":\"gem_100\",\"state\":9}"));
        assertEquals(List.of("OnIABPurchaseCancelledCallback"), purchase("{\"sku\":\"gem_100\",\"state\":3}"));
        assertEquals(List.of("OnIABPurchaseFailedCallback"), purchase("{\"sku\":\"gem_100\",\"state\":2}"));
        // A purchase with no state sends no message and records nothing.
        assertEquals(List.of(), purchase("{\"sku\":\"gem_100\"}"));
        assertTrue(iab.itemStates.isEmpty());
        assertEquals(List.of("OnIABPurchaseSuccess"), purchase("{\"state\":0}"));
        // A purchase with no sku is recorded under the key sku_unknown.
        assertEquals(Integer.valueOf(7), iab.itemStates.get("sku_unknown"));
    }

    private static List<String> purchase(String params) throws JSONException {
        SDKCallbackImpl.sharedInstance.purchaseCallback(new JSONObject(params));
        // Reduces each Unity message to its method name: for example,
        // SDKManager.OnIABPurchaseSuccess({...}) becomes OnIABPurchaseSuccess.
        return unity().stream().map(m -> m.substring("SDKManager.".length(), m.indexOf('('))).toList();
    }
}
