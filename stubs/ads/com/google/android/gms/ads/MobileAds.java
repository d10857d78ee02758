// Stand-in for the ad service's SDK (com.google.android.gms.ads), which no registry here serves.
// It shows no ads and makes no network calls: it only lets MainActivity run.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
