// Stand-in for the ad SDK's description of a loaded ad.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adUnit;

    public AdInfo(String adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public String toString() {
        return "{\"adUnit\":\"" + adUnit + "\"}";
    }
}
