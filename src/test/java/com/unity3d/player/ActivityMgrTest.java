/*
 * Checks how ActivityMgr tracks the current activity, relays messages to Unity and shows toasts.
 * Messages to Unity are read back as log lines tagged Unity, which the UnityPlayer stub writes.
 * Each test starts from the activity that LaunchedActivityBase launched, so messages from the
 * launch are held in launchLogs and unity() returns only what the test itself caused.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ActivityMgrTest extends LaunchedActivityBase {
    @Test
    public void launchRegistersActivityAndInitsSdk() {
        assertSame(activity, ActivityMgr.getCurrentActivity());
        // The QCPlatform stub calls initSuccess synchronously inside init, so this message is
        // already sent while onCreate runs.
        assertEquals(List.of("SDKManager.OnInitSuccess()"), messages(launchLogs, "Unity"));
        SDKCallbackImpl.sharedInstance.initFail();
        // A failure reported later goes to the same object name, SDKManager, as the launch
        // message.
        assertEquals(List.of("SDKManager.OnInitFailed()"), unity());
        controller.destroy();
        // Destroying runs onDestroy, which unregisters the activity, so no current activity
        // remains and the lookup gives null without throwing.
        assertNull(ActivityMgr.getCurrentActivity());
    }

    @Test
    public void messagesArePostedToCurrentActivityObject() {
        // The object name is read from the current activity each time a message is sent, so
        // changing the field redirects the messages that follow.
        activity.ObjectName = "Bridge";
        ActivityMgr.SendMessageToUnity("OnJson", "{\"a\":1}");
        ActivityMgr.SendMessageToUnity("OnNull", null);
        ActivityMgr.SendMessageToUnity("OnEmpty", "");
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
        // The UnityPlayer stub would print a null message as the word null, so the expected
        // Bridge.OnNull() shows that null reaches Unity as an empty string, the same as the empty
        // message.
        assertEquals(List.of("Bridge.OnJson({\"a\":1})", "Bridge.OnNull()", "Bridge.OnEmpty()"), unity());
    }

    @Test
    public void messageWithoutUnityActivityIsDroppedAndLogged() {
        ActivityMgr.removeActivity(activity);
        ActivityMgr.SendMessageToUnity("OnJson", "{}");
        // With no registered activity the message is not sent, and exactly one [QC] line records
        // that.
        assertEquals(1, logs("[QC]").size());
        assertEquals(List.of(), unity());
        // Registers the activity again so close() and the rest of the run see it as before.
        ActivityMgr.addActivity(activity);
    }

    @Test
    public void toastsShowTextOrResourceShortOrLong() {
        ActivityMgr.showToast("top", Gravity.TOP, true);
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        assertToast("top", Toast.LENGTH_LONG);
        ActivityMgr.showToast("short", false);
        assertToast("short", Toast.LENGTH_SHORT);
        ActivityMgr.showToast(android.R.string.ok, true);
        // Resource ids are resolved through the framework's strings, so ok and cancel show as OK
        // and Cancel in the default locale.
        assertToast("OK", Toast.LENGTH_LONG);
        ActivityMgr.showToast("plain");
        assertToast("plain", Toast.LENGTH_SHORT);
        ActivityMgr.showToast(android.R.string.cancel);
        assertToast("Cancel", Toast.LENGTH_SHORT);
        // An id that has no resource throws Resources.NotFoundException out of showToast.
        assertThrows(Resources.NotFoundException.class, () -> ActivityMgr.showToast(0x7f0fffff));
    }

    private static void assertToast(String text, int duration) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals(duration, ShadowToast.getLatestToast().getDuration());
    }
}
