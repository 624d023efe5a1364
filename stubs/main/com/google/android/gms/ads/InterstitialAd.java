// Stand-in for the AdMob SDK's interstitial (an ad service): loads without the network, and shows a
// plain dialog in place of the ad; dismissing the dialog closes the ad.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd
{
    private static final String TAG = "InterstitialAd";
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context)
    {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request)
    {
        loaded = AdRequest.load(TAG, adUnitId, null, request, adListener);
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        if (!loaded)
            return;
        loaded = false;
        // A plain Dialog is shown, whereas the AdMob SDK opens its own full-screen activity for
        // the ad.
        Dialog dialog = new Dialog(context);
        dialog.setTitle(adUnitId);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                adListener.onAdClosed();
            }
        });
        dialog.show();
        adListener.onAdOpened();
    }
}
