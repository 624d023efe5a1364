/*
 * Runs the whole start in one Robolectric pass and prints what each step leaves behind, asserting
 * nothing. It finds the app's launcher activity through the package manager, builds it with setup,
 * then creates the Chartboost, AdMob and Facebook extensions and calls them as the engine would.
 * Order matters: the activity must be set up first, because the later steps read
 * LoaderActivity.m_Activity and its m_TopLevel layout, and the extensions run against that
 * activity.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.telnevia.edk.s3eELChartboost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android launches Main, then the Marmalade runtime creates each extension and calls it.
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    @Test
    public void start() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the next line would then fail with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity, so a
        // wrong manifest entry fails here rather than inside Robolectric.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, postCreate, resume and visible in turn, so the extensions
        // below run against a resumed activity.
        Robolectric.buildActivity(main, launch).setup();
        System.out.println("launched " + LoaderActivity.m_Activity.getClass().getName());

        s3eELChartboost chartboost = new s3eELChartboost();
        chartboost.s3eChartboostStartWithAppId("sample-app-id", "sample-signature");
        // For a location code other than CUSTOM the name is not used, as s3eELChartboostTest shows
        // with code 99, so null is enough here.
        chartboost.s3eChartboostCacheInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_GAME_OVER, null);
        System.out.println("Chartboost has cached Game Over: "
                + chartboost.s3eChartboostHasCachedInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_GAME_OVER, null));
        chartboost.s3eChartboostShowInterstitial(s3eELChartboost.S3E_CHARTBOOST_LOCATION_GAME_OVER, null);
        System.out.println("Chartboost presented: " + chartboost.s3eChartboostIsInterstitialPresented());

        s3eELAdMob adMob = new s3eELAdMob();
        adMob.s3eELAdMobSetApplicationId("sample-admob-app");
        adMob.s3eELAdMobAddTestDevice("sample-device");
        // Going by the cases in s3eELAdMobTest, size code 1 gives LARGE_BANNER and position 3
        // gives CENTER_IN_PARENT.
        adMob.s3eELAdMobBannerLoad("sample-banner-unit", 1, 3);
        // Index 0 is the banner because m_TopLevel starts with no children; s3eELAdMobTest counts
        // exactly one child after the first load.
        View banner = LoaderActivity.m_Activity.m_TopLevel.getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // getRules has one slot per RelativeLayout verb, and a non-zero slot is a rule in force,
        // so this prints the index of each rule set, such as CENTER_IN_PARENT.
        for (int rule = 0; rule < rules.length; rule++)
            if (rules[rule] != 0)
                System.out.println("AdMob banner in m_TopLevel: " + banner.getClass().getSimpleName() + ", layout rule " + rule);
        adMob.s3eELAdMobBannerHide();
        adMob.s3eELAdMobBannerShow();
        adMob.s3eELAdMobInterstitialLoad("sample-interstitial-unit");
        adMob.s3eELAdMobInterstitialShow();
        // The native callbacks show up as log entries under the tag native, which is how ShadowLog
        // can list them here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("native"))
            System.out.println("native callback: " + item.msg);

        s3eELFacebookExt facebook = new s3eELFacebookExt();
        facebook.s3eELFacebookExtActiveApp("sample-facebook-app");
        // Prints false: nothing in the package manager resolves the URL, and s3eELFacebookExtTest
        // shows that nothing is then opened.
        System.out.println("Facebook like URL opened: " + facebook.s3eELFacebookExtLikeURL("https://example.com/like"));
        // No Facebook session has been set, so this prints false.
        System.out.println("Facebook permission email granted: " + facebook.s3eELFacebookCheckPerission("email"));
    }
}
