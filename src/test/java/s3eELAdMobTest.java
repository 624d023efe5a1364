/*
 * Checks s3eELAdMob against the AdMob stubs, which log each SDK call under the tags MobileAds,
 * AdView and InterstitialAd. The extension's native callbacks appear as log entries under the tag
 * native, and the logs helper turns any tag's entries into a list of messages to compare. Every
 * test sets up Main and keeps LoaderActivity.m_TopLevel, the layout banners are added to, so the
 * number and order of its children show which banners exist. The tests cover the application id,
 * test devices, banner size and placement, the banner commands, and the interstitial cycle of
 * load, show, close and reload.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.telnevia.tapx.Main;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class s3eELAdMobTest
{
    private RelativeLayout topLevel;
    private s3eELAdMob adMob;

    @Before
    public void startMain()
    {
        Robolectric.buildActivity(Main.class).setup();
        topLevel = LoaderActivity.m_Activity.m_TopLevel;
        adMob = new s3eELAdMob();
    }

    private static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /**
     * Banners are added one after another, so the last child is the latest load; with no children
     * the index is -1 and the call fails.
     */
    private AdView newestBanner()
    {
        return (AdView) topLevel.getChildAt(topLevel.getChildCount() - 1);
    }

    @Test
    public void applicationIdAndTestDevicesReachTheSdk()
    {
        // A null id gives no initialize entry; only the second call is logged.
        adMob.s3eELAdMobSetApplicationId(null);
        adMob.s3eELAdMobSetApplicationId("app-1");
        assertEquals(List.of("initialize app-1"), logs("MobileAds"));

        adMob.s3eELAdMobAddTestDevice("device-a");
        // Each load builds its request from the devices added so far, so the banner's request
        // lists device-a only and the later interstitial's lists both.
        adMob.s3eELAdMobBannerLoad("banner-1", 0, 0);
        adMob.s3eELAdMobAddTestDevice("device-b");
        adMob.s3eELAdMobInterstitialLoad("interstitial-1");
        assertEquals(List.of("loadAd banner-1 BANNER testDevices=[device-a]"), logs("AdView"));
        // The size shows as null because interstitials carry no AdSize.
        assertEquals(List.of("loadAd interstitial-1 null testDevices=[device-a, device-b]"), logs("InterstitialAd"));
    }

    @Test
    public void bannerJoinsTopLevelWithItsSizeAndTheOneRuleItsPositionGives()
    {
        // For example, size code 5 with position 4 gives SMART_BANNER aligned to the parent's
        // bottom, and the unknown size code 42 falls back to BANNER.
        int[][] cases = { // size code, position, expected rule
                { 1, 0, RelativeLayout.ALIGN_PARENT_LEFT },
                { 5, 1, RelativeLayout.ALIGN_PARENT_TOP },
                { 5, 4, RelativeLayout.ALIGN_PARENT_BOTTOM },
                { 42, 3, RelativeLayout.CENTER_IN_PARENT } };
        // The expected size for each row of cases, by index.
        AdSize[] sizes = { AdSize.LARGE_BANNER, AdSize.SMART_BANNER, AdSize.SMART_BANNER, AdSize.BANNER };
        for (int i = 0; i < cases.length; i++)
        {
            adMob.s3eELAdMobBannerLoad("banner", cases[i][0], cases[i][1]);
            // Every load adds a new view rather than replacing the last one.
            assertEquals(i + 1, topLevel.getChildCount());
            AdView banner = newestBanner();
            assertEquals(sizes[i], banner.getAdSize());
            int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
            for (int rule = 0; rule < rules.length; rule++)
                assertEquals("size " + cases[i][0] + " rule " + rule, rule == cases[i][2] ? RelativeLayout.TRUE : 0, rules[rule]);
        }
        // A null unit id adds no view, so the count stays at the number of cases.
        adMob.s3eELAdMobBannerLoad(null, 0, 0);
        assertEquals(cases.length, topLevel.getChildCount());
    }

    @Test
    public void bannerEventsReachTheNativeCallbacks()
    {
        // The stub fails an empty unit id, which reaches the native failed callback ahead of the
        // later loaded one.
        adMob.s3eELAdMobBannerLoad("", 0, 0);
        adMob.s3eELAdMobBannerLoad("banner", 0, 0);
        // Calling the listener directly plays the events the SDK would send.
        newestBanner().getAdListener().onAdOpened();
        newestBanner().getAdListener().onAdClosed();
        newestBanner().getAdListener().onAdLeftApplication();
        assertEquals(List.of("native_bannerFailedCallback", "native_bannerLoadedCallback", "native_bannerOpenedCallback",
                "native_bannerClosedCallback", "native_bannerLeftApplicationCallback"), logs("native"));
    }

    @Test
    public void showHidePauseResumeAndDestroyActOnTheNewestBannerOnly()
    {
        // With no banner loaded these commands do nothing and log nothing.
        adMob.s3eELAdMobBannerShow();
        adMob.s3eELAdMobBannerHide();
        adMob.s3eELAdMobBannerPause();
        adMob.s3eELAdMobBannerResume();
        adMob.s3eELAdMobBannerDestroy();
        assertEquals(List.of(), logs("AdView"));

        adMob.s3eELAdMobBannerLoad("first", 0, 0);
        AdView first = newestBanner();
        adMob.s3eELAdMobBannerLoad("second", 0, 0);
        // Hide acts only on the newest banner; the first stays visible.
        adMob.s3eELAdMobBannerHide();
        assertEquals(View.GONE, newestBanner().getVisibility());
        assertEquals(View.VISIBLE, first.getVisibility());
        adMob.s3eELAdMobBannerShow();
        assertEquals(View.VISIBLE, newestBanner().getVisibility());

        // Clearing the log leaves only the entries from the three commands below.
        ShadowLog.clear();
        adMob.s3eELAdMobBannerPause();
        adMob.s3eELAdMobBannerResume();
        adMob.s3eELAdMobBannerDestroy();
        assertEquals(List.of("pause second", "resume second", "destroy second"), logs("AdView"));
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedAndLoadsAgainWhenClosed()
    {
        // Neither a show before any load nor a load with a null id opens a dialog or logs a
        // request.
        adMob.s3eELAdMobInterstitialShow();
        adMob.s3eELAdMobInterstitialLoad(null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), logs("InterstitialAd"));

        // The empty id fails to load, so the show after it does nothing.
        adMob.s3eELAdMobInterstitialLoad("");
        adMob.s3eELAdMobInterstitialShow();
        assertNull(ShadowDialog.getLatestDialog());

        adMob.s3eELAdMobInterstitialLoad("interstitial");
        adMob.s3eELAdMobInterstitialShow();
        // Dismissing the dialog is what the stub treats as closing the ad.
        ShadowDialog.getLatestDialog().dismiss();
        // The dismiss listener is dispatched through the main looper and runs only once the queue
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Loaded appears twice: once for the first load and once for the reload that follows the
        // dismissal, which reports ahead of Closed.
        assertEquals(List.of("native_interstitialFailedCallback", "native_interstitialLoadedCallback",
                "native_interstitialOpenedCallback", "native_interstitialLoadedCallback",
                "native_interstitialClosedCallback"), logs("native"));
        // Three requests: the empty id, the first real load and the reload; the null id logged
        // none.
        assertEquals(3, logs("InterstitialAd").size());
    }
}
