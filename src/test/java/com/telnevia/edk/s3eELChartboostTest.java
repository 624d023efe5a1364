/*
 * Runs s3eELChartboost against the Chartboost stub with Main set up. The tests cover how the
 * extension turns location codes into names, its refusal to start when the current activity is a
 * plain LoaderActivity, and how Back and destroy reach the SDK. The stub keeps its state in static
 * fields, so every test first clears it, then builds a fresh Main, then makes a new extension. The
 * stub ignores cache and show calls until start has run.
 */
package com.telnevia.edk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.telnevia.tapx.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class s3eELChartboostTest
{
    private ActivityController<Main> controller;
    private Main main;
    private s3eELChartboost chartboost;

    @Before
    public void startMain()
    {
        Chartboost.onDestroy(null); // the SDK's state is static: drop what an earlier test left
        // Main must be the activity in place when start runs; building a plain LoaderActivity
        // afterwards changes the outcome, as the second test shows.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        chartboost = new s3eELChartboost();
    }

    @Test
    public void startOnTheCustomActivityStartsTheSdk()
    {
        chartboost.s3eChartboostStartWithAppId("app", "sig");
        chartboost.s3eChartboostCacheInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_STARTUP, null);
        assertTrue(chartboost.s3eChartboostHasCachedInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_STARTUP, null));
    }

    @Test
    public void startOnAPlainLoaderActivityWarnsAndStaysUninitialised()
    {
        // A plain LoaderActivity built after Main becomes the activity the extension sees at
        // start.
        Robolectric.buildActivity(LoaderActivity.class).setup();
        chartboost.s3eChartboostStartWithAppId("app", "sig");

        // The first entry under the extension's tag is a warning.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag(s3eELChartboost.TAG).get(0).type);
        // No dialog appears, unlike a successful start, which shows one with the app id.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Without a started app id the stub drops cache and show, so neither the has-cached check
        // nor the presented check turns true.
        chartboost.s3eChartboostCacheInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_STARTUP, null);
        chartboost.s3eChartboostShowInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_STARTUP, null);
        assertFalse(chartboost.s3eChartboostHasCachedInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_STARTUP, null));
        assertFalse(chartboost.s3eChartboostIsInterstitialPresented());
    }

    @Test
    public void cacheAndHasCachedNameTheLocationByCode()
    {
        chartboost.s3eChartboostStartWithAppId("app", "sig");
        // Code 13 caches the same location as CUSTOM named Leaderboard, so the extension turns
        // code 13 into that name.
        chartboost.s3eChartboostCacheInterstitial(13, null);
        assertTrue(chartboost.s3eChartboostHasCachedInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_CUSTOM, "Leaderboard"));

        // With CUSTOM the caller's name is used as the location.
        chartboost.s3eChartboostCacheInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_CUSTOM, "Bonus Round");
        assertTrue(chartboost.s3eChartboostHasCachedInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_CUSTOM, "Bonus Round"));

        assertFalse(chartboost.s3eChartboostHasCachedInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_STARTUP, null));
        // STARTUP was not cached before this call and is afterwards, so the out-of-range code 99
        // falls back to the startup location and its name is ignored.
        chartboost.s3eChartboostCacheInterstitial(99, "ignored");
        assertTrue(chartboost.s3eChartboostHasCachedInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_STARTUP, null));
        // QUIT stays uncached, which shows that 99 maps to the startup location only.
        assertFalse(chartboost.s3eChartboostHasCachedInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_QUIT, null));
    }

    @Test
    public void showIsPresentedUntilBackDismissesItAndTheLocationIsCachedAgain()
    {
        chartboost.s3eChartboostStartWithAppId("app", "sig");
        chartboost.s3eChartboostCacheInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_PAUSE, null);
        // The stub removes the location from its cache when it shows the ad and marks the ad as
        // presented.
        chartboost.s3eChartboostShowInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_PAUSE, null);
        assertTrue(chartboost.s3eChartboostIsInterstitialPresented());

        // Back goes through Main to the extension, which hands it to the SDK; the stub closes the
        // shown ad and returns true, so Main does not finish.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertFalse(chartboost.s3eChartboostIsInterstitialPresented());
        // Showing removed PAUSE from the stub's cache, so true here means the dismiss callback
        // cached it again.
        assertTrue(chartboost.s3eChartboostHasCachedInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_PAUSE, null));

        // QUESTS was never cached, so the stub reports a load failure and nothing is presented.
        chartboost.s3eChartboostShowInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_QUESTS, null);
        assertFalse(chartboost.s3eChartboostIsInterstitialPresented());
    }

    @Test
    public void backIsNotConsumedWithNothingShownAndDestroyReachesTheSdkAfterStart()
    {
        // Before start nothing is shown, so the extension does not consume Back.
        assertFalse(chartboost.onBackPressed());

        chartboost.s3eChartboostStartWithAppId("app", "sig");
        chartboost.s3eChartboostCacheInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_QUIT, null);
        // QUIT is cached but not shown, so Back is not consumed and Main runs its default Back and
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Only the stub's onDestroy empties the cache, so the false below shows that the
        // activity's destroy reached the SDK.
        controller.pause().stop().destroy();
        assertFalse(chartboost.s3eChartboostHasCachedInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_QUIT, null));
    }

    @Test
    public void alertDialogShowsItsMessageAndItsButtonCancelsIt()
    {
        // A successful start shows an alert dialog whose message is the app id.
        chartboost.s3eChartboostStartWithAppId("app-id-42", "sig");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("app-id-42", shadowOf(dialog).getMessage().toString());

        // A one-slot array lets the anonymous listener set a flag that the test reads afterwards.
        final boolean[] cancelled = { false };
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                cancelled[0] = true;
            }
        });
        // The positive button is expected to cancel the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog posts its cancel notification to the main looper, so the listener runs only once
        // the queue is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());
    }
}
