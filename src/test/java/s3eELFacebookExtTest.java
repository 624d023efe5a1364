/*
 * Checks s3eELFacebookExt with Main set up. Liking a URL should open it only when an installed
 * activity resolves the view intent. Activating the app should pass the id to the Facebook SDK,
 * and permission checks should read the SDK's active session. The session is static, so every test
 * ends by clearing it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.facebook.Session;
import com.telnevia.tapx.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class s3eELFacebookExtTest
{
    private static final String URL = "https://example.com/like";
    private Main main;
    private s3eELFacebookExt facebook;

    @Before
    public void startMain()
    {
        main = Robolectric.buildActivity(Main.class).setup().get();
        facebook = new s3eELFacebookExt();
    }

    @After
    public void endSession()
    {
        Session.setActiveSession(null);
    }

    @Test
    public void likeUrlOpensOnlyWhenAnInstalledActivityResolvesIt()
    {
        assertFalse(facebook.s3eELFacebookExtLikeURL(URL));
        // With no activity registered for the URL, the like returns false and nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // The resolver is registered for a view intent on exactly this URL, which is what the
        // extension's query must match.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)), browser);

        assertTrue(facebook.s3eELFacebookExtLikeURL(URL));
        // getNextStartedActivity returns the intent the extension passed to startActivity.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(URL), started.getData());
    }

    @Test
    public void activateAppActivatesTheSdkWithTheAppId()
    {
        facebook.s3eELFacebookExtActiveApp("fb-app-7");
        assertEquals("activateApp fb-app-7", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
    }

    @Test
    public void permissionIsGrantedOnlyByTheActiveSession()
    {
        // With no active session every permission check returns false.
        assertFalse(facebook.s3eELFacebookCheckPerission("email"));

        Session.setActiveSession(new Session("email"));
        assertTrue(facebook.s3eELFacebookCheckPerission("email"));
        // The session was made with email only, so any other permission is refused.
        assertFalse(facebook.s3eELFacebookCheckPerission("publish_actions"));
    }
}
