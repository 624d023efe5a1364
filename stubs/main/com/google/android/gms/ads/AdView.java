// Stand-in for the AdMob SDK's banner view (an ad service): a plain view that keeps its unit id, size
// and listener, and loads without the network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
    private static final String TAG = "AdView";
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdSize getAdSize() { return adSize; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public AdListener getAdListener() { return adListener; }

    public void loadAd(AdRequest request)
    {
        AdRequest.load(TAG, adUnitId, adSize, request, adListener);
    }

    /**
     * These only log, whereas the AdMob SDK's AdView really pauses, resumes or releases its ad.
     */
    public void pause() { Log.i(TAG, "pause " + adUnitId); }
    public void resume() { Log.i(TAG, "resume " + adUnitId); }
    public void destroy() { Log.i(TAG, "destroy " + adUnitId); }
}
