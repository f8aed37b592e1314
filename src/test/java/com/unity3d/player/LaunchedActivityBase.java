/*
 * Base class for the Robolectric tests. Before each test it starts whichever activity the manifest
 * names as the launcher, runs the work posted to the main thread, then saves and clears the log,
 * so launch messages stay in launchLogs and each test reads only its own. After each test it
 * destroys the activity if it is still alive and clears the IronSource stub's static listener,
 * because static state lasts from one test to the next.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches UnityPlayerActivity as Android does from the manifest's launcher, and reads the log. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedActivityBase {
    ActivityController<? extends Activity> controller;
    UnityPlayerActivity activity;
    List<ShadowLog.LogItem> launchLogs;

    @Before
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume. If the manifest's launcher
        // is not UnityPlayerActivity, the cast on the next line throws.
        controller = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        activity = (UnityPlayerActivity) controller.get();
        // Runs the messages posted during launch, so their Unity log lines are in the saved copy.
        shadowOf(Looper.getMainLooper()).idle();
        launchLogs = new ArrayList<>(ShadowLog.getLogs());
        ShadowLog.clear();
    }

    @After
    public void close() {
        // Some tests destroy the activity themselves, so it is destroyed here only if it is still
        // alive.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
        IronSource.rewardedVideoListener = null;
    }

    static List<String> messages(List<ShadowLog.LogItem> logs, String tag) {
        return logs.stream().filter(l -> l.tag.equals(tag)).map(l -> l.msg).collect(Collectors.toList());
    }

    /** Runs what is posted to the main thread and returns what was logged under the tag. */
    static List<String> logs(String tag) {
        // Messages posted to the main looper are not run, and so not logged, until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return messages(ShadowLog.getLogs(), tag);
    }

    /** The messages that reached Unity since the last call. */
    static List<String> unity() {
        List<String> sent = logs("Unity");
        // Clearing the log means each call returns only the messages sent since the previous call.
        ShadowLog.clear();
        return sent;
    }
}
