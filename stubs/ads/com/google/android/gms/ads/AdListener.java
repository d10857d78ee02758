// Stand-in for the ad service's SDK: the callbacks an ad reports to, on the main thread.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
