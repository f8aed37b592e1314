package com.unity3d.player;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Android launches the game from the manifest's launcher, then this makes the calls that
 * the game's scripts make and prints each message that reaches Unity. Run it with
 * mvn -q test -Dtest=UnityHostExample
 */
public class UnityHostExample extends LaunchedActivityBase {
    @Test
    public void run() throws Exception {
        messages(launchLogs, "Unity").forEach(System.out::println);
        AdsManager.sharedInstance.showRewardedVideo();
        AdsManager.sharedInstance.showRewardedVideo();
        IabRepository.sharedInstance.querySkuDetails("{\"skus\":[\"gem_100\",\"gem_500\"]}");
        IabRepository.sharedInstance.queryPurchase("{\"sku\":\"gem_100\"}");
        IabRepository.sharedInstance.iabVerify("{\"sku\":\"gem_100\",\"orderId\":\"GPA.1\"}");
        IabRepository.sharedInstance.iabPurchaseUpdate();
        unity().forEach(System.out::println);
        ActivityMgr.showToast("Thanks for playing", true);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
