// Stand-in for the AdMob SDK's ad request (an ad service): collects the test device ids, and loads an
// ad for its caller without the network.
package com.google.android.gms.ads;

import android.util.Log;

import java.util.Set;
import java.util.TreeSet;

public final class AdRequest
{
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Set<String> testDevices;

    private AdRequest(Set<String> testDevices)
    {
        this.testDevices = testDevices;
    }

    /**
     * Logs what is asked for, then answers: an empty unit id fails as an invalid request.
     */
    static boolean load(String tag, String adUnitId, AdSize size, AdRequest request, AdListener listener)
    {
        Log.i(tag, "loadAd " + adUnitId + " " + size + " testDevices=" + request.testDevices);
        // The outcome depends on the unit id alone and comes at once, whereas the AdMob SDK loads
        // over the network and calls the listener later.
        boolean loaded = adUnitId != null && !adUnitId.isEmpty();
        if (loaded)
            listener.onAdLoaded();
        else
            listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        return loaded;
    }

    public static final class Builder
    {
        private final Set<String> testDevices = new TreeSet<String>();

        public Builder addTestDevice(String deviceId)
        {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest(new TreeSet<String>(testDevices));
        }
    }
}
