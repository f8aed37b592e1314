package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import com.qcplay.qcsdk.abroad.QCPlatform;

/**
 * The launcher activity that hosts the game. It registers with ActivityMgr, hands SDKCallbackImpl
 * to the publisher's SDK and starts the ads; ObjectName names the GameObject that gets the messages.
 */
public class UnityPlayerActivity extends Activity {
    public String ObjectName = "SDKManager";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMgr.init(this);
        ActivityMgr.addActivity(this);
        QCPlatform.getInstance().init(this, SDKCallbackImpl.sharedInstance);
        AdsManager.sharedInstance.init();
    }

    @Override
    protected void onDestroy() {
        ActivityMgr.removeActivity(this);
        super.onDestroy();
    }
}
