// Stand-in for the ad service's SDK: the banner sizes MainActivity names.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
