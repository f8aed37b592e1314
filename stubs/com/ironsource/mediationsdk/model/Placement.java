// Stand-in for the ad SDK's placement of a rewarded video.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String name;

    public Placement(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Placement{" + name + "}";
    }
}
