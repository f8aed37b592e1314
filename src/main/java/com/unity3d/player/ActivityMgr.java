/*
 * Shared static helper for the Android side of a Unity app: it holds the application object and a
 * list of registered activities, posts work to the main thread, shows toasts and forwards named
 * messages to Unity. init must run before any toast or getAppContext call, since the application
 * is only set there. Unity messages go through the most recently registered activity, so
 * activities must be added with addActivity and removed with removeActivity as they come and go.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

final class ActivityMgr {

    // region 初始化相关
    private static List<Activity> activityList = new ArrayList<>();

    private static Application sApp = null;

    static void init(Activity activity){
        sApp = activity.getApplication();
    }

    static Context getAppContext() {
        return sApp.getApplicationContext();
    }


    static void addActivity(Activity activity){
        activityList.add(activity);
    }

    static void removeActivity(Activity activity){
        // List.remove drops only the first matching entry, so an activity added twice stays listed
        // once.
        activityList.remove(activity);
    }

    static Activity getCurrentActivity(){
        if(activityList.isEmpty()){
            return null;
        }
        // After adding A then B this returns B; once B is removed it returns A again.
        return activityList.get(activityList.size() - 1);
    }
    // endregion

    public static void runOnUIThread(Runnable r) {
        // Always posts, even when already on the main thread, so the runnable runs later rather
        // than inline, and tasks posted this way run in posting order.
        new Handler(Looper.getMainLooper()).post(r);
    }

    // region Toast操作
    public static void showToast(final String message, final int gravity, final boolean isLongDuration) {
        Toast toast = Toast.makeText(ActivityMgr.getAppContext(), message, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
    public static void showToast(final String message, final boolean isLongDuration) {
        Toast.makeText(ActivityMgr.getAppContext(), message, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(final int messageId, final boolean isLongDuration) {
        Toast.makeText(ActivityMgr.getAppContext(), ActivityMgr.getAppContext().getString(messageId), isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(final String message) {
        Toast.makeText(ActivityMgr.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(final int messageId) {
        Toast.makeText(ActivityMgr.getAppContext(), ActivityMgr.getAppContext().getString(messageId), Toast.LENGTH_SHORT).show();
    }
    // endregion

    // region SendMessageToUnity
    public static void SendMessageToUnity(String funcName, String json) {
        ActivityMgr.runOnUIThread(() -> {
            // The current activity is read when the posted task runs, not when SendMessageToUnity
            // is called; a null activity fails instanceof and goes to the error log.
            if (ActivityMgr.getCurrentActivity() instanceof UnityPlayerActivity) {
                UnityPlayerActivity activity = (UnityPlayerActivity)ActivityMgr.getCurrentActivity();
                // Null and empty payloads both arrive in Unity as an empty string.
                if (json == null || json.length() == 0) {
                    Log.d("[QC]", String.format("SendMessageToUnity, funcName: %s", funcName));
                    UnityPlayer.UnitySendMessage(activity.ObjectName, funcName, "");
                }
                else {
                    Log.d("[QC]", String.format("SendMessageToUnity, funcName: %s, json: %s", funcName, json));
                    UnityPlayer.UnitySendMessage(activity.ObjectName, funcName, json);
                }
            }
            else {
                Log.e("[QC]", "SendMessageToUnity: 当前Activity不是UnityPlayerActivity");
            }
        });
    }

    // endregion
}
