// Stand-in for the game's native side: s3eELAdMob's native callbacks, each recorded in the log by name
// under the tag "native", where the start example and the tests read them.
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "s3eELAdMob")
public class ShadowS3eELAdMob
{
    private static void received(String callback)
    {
        Log.i("native", callback);
    }

    @Implementation protected static void native_bannerLoadedCallback() { received("native_bannerLoadedCallback"); }
    @Implementation protected static void native_bannerFailedCallback() { received("native_bannerFailedCallback"); }
    @Implementation protected static void native_bannerOpenedCallback() { received("native_bannerOpenedCallback"); }
    @Implementation protected static void native_bannerClosedCallback() { received("native_bannerClosedCallback"); }
    @Implementation protected static void native_bannerLeftApplicationCallback() { received("native_bannerLeftApplicationCallback"); }
    @Implementation protected static void native_interstitialLoadedCallback() { received("native_interstitialLoadedCallback"); }
    @Implementation protected static void native_interstitialFailedCallback() { received("native_interstitialFailedCallback"); }
    @Implementation protected static void native_interstitialOpenedCallback() { received("native_interstitialOpenedCallback"); }
    @Implementation protected static void native_interstitialClosedCallback() { received("native_interstitialClosedCallback"); }
    @Implementation protected static void native_interstitialLeftApplicationCallback() { received("native_interstitialLeftApplicationCallback"); }
}
