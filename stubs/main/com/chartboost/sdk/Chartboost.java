// Stand-in for the Chartboost SDK (an ad service, not rebuilt): local bookkeeping of the started app,
// the cached locations and the one shown, answered through the delegate. No network.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
    private static String appId;
    private static ChartboostDelegate delegate;
    private static final Set<String> cached = new HashSet<String>();
    private static String shown;

    public static void startWithAppId(Activity activity, String id, String signature)
    {
        appId = id;
    }

    public static void setDelegate(ChartboostDelegate d)
    {
        delegate = d;
    }

    public static void cacheInterstitial(String location)
    {
        // Caching completes at once here, without a network request, whereas the Chartboost SDK
        // fetches the ad in the background and reports didCacheInterstitial later.
        if (appId == null || !delegate.shouldRequestInterstitial(location))
            return;
        cached.add(location);
        delegate.didCacheInterstitial(location);
    }

    public static boolean hasInterstitial(String location)
    {
        return cached.contains(location);
    }

    public static void showInterstitial(String location)
    {
        if (appId == null)
            return;
        if (cached.remove(location))
        {
            shown = location;
            delegate.didDisplayInterstitial(location);
        }
        else
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
    }

    public static boolean onBackPressed()
    {
        if (shown == null)
            return false;
        String location = shown;
        shown = null;
        delegate.didCloseInterstitial(location);
        delegate.didDismissInterstitial(location);
        return true;
    }

    /**
     * These lifecycle hooks do nothing here, whereas the Chartboost SDK uses them to follow the
     * activity.
     */
    public static void onCreate(Activity activity) { }
    public static void onStart(Activity activity) { }
    public static void onPause(Activity activity) { }
    public static void onResume(Activity activity) { }
    public static void onStop(Activity activity) { }

    public static void onDestroy(Activity activity)
    {
        appId = null;
        delegate = null;
        cached.clear();
        shown = null;
    }
}
