// Stand-in for the AdMob SDK's entry point (an ad service): records the application id in the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds
{
    public static void initialize(Context context, String applicationId)
    {
        // Only logs, whereas the AdMob SDK starts its services.
        Log.i("MobileAds", "initialize " + applicationId);
    }
}
