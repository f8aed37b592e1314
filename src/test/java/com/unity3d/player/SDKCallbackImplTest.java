/*
 * Calls SDKCallbackImpl's methods directly, as the publisher's SDK would, and checks which results
 * are forwarded to Unity and which are only logged under the [QC] or App tags.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class SDKCallbackImplTest extends LaunchedActivityBase {
    private final SDKCallbackImpl callback = SDKCallbackImpl.sharedInstance;

    @Test
    public void privacySuccessReachesUnityFailOnlyLogs() {
        callback.checkPrivacySuccess();
        callback.checkPrivacyFail();
        // Only the first two [QC] lines are compared, so further lines under that tag do not fail
        // the test.
        assertEquals(List.of("checkPrivacySuccess callback", "checkPrivacyFail callback"), logs("[QC]").subList(0, 2));
        // Both outcomes are logged, but only success is forwarded to Unity.
        assertEquals(List.of("SDKManager.OnCheckPrivacySuccess()"), unity());
    }

    @Test
    public void accountResultsReachUnity() throws JSONException {
        JSONObject user = new JSONObject("{\"uid\":\"42\"}");
        callback.onLoginSuccess(user);
        // The user object reaches Unity as its JSON text.
        assertEquals(List.of("SDKManager.OnLoginSuccess({\"uid\":\"42\"})"), unity());
        callback.onLoginFail();
        callback.onLoginCancel();
        callback.onLogoutSuccess(user);
        callback.onBindAccountSuccess(user);
        // Failure and cancel carry no argument; logout and bind pass their object through as JSON
        // text.
        assertEquals(List.of("SDKManager.OnLoginFailed()", "SDKManager.OnLoginCancel()", "SDKManager.OnLogoutSuccess({\"uid\":\"42\"})",
                "SDKManager.OnBindAccountSuccess({\"uid\":\"42\"})"), unity());
    }

    @Test
    public void shareResultsAreLoggedAndMissingKeyIsNotThrown() throws JSONException {
        callback.fbShareLinkCallback(new JSONObject("{\"url\":\"https://example.org\"}"));
        callback.fbSharePhotoCallback(new JSONObject("{\"post_id\":\"p1\"}"));
        // The empty object neither throws nor logs anything, so six callbacks give four [QC] lines
        // and one App line.
        callback.twShareLinkCallback(new JSONObject());
        callback.tiktokShareCallback(new JSONObject("{\"code\":0}"));
        callback.lineShareCallback(new JSONObject("{\"code\":1}"));
        callback.sendShareCallback(new JSONObject("{\"code\":2}"));
        assertEquals(List.of("url = https://example.org", "post_id = p1", "tiktok params= {\"code\":0}", "line params= {\"code\":1}"), logs("[QC]"));
        // sendShareCallback is the only share result logged under the App tag.
        assertEquals(List.of("sendShare params= {\"code\":2}"), logs("App"));
        assertEquals(List.of(), unity());
    }

    @Test
    public void unreadCountReachesUnityAsText() {
        callback.onServiceMsgUnreadCountChanged(3);
        // The int count reaches Unity as its decimal text.
        assertEquals(List.of("SDKManager.OnServiceMsgUnreadCountChanged(3)"), unity());
    }

    @Test
    public void reviewFlowResultIsLogged() {
        // The review result is logged but not forwarded to Unity.
        callback.onReviewFlowResult(true);
        assertEquals(List.of("onReviewFlowSuccess ：true"), logs("[QC]"));
        assertEquals(List.of(), unity());
    }
}
