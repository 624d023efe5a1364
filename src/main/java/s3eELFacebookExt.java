/*
 * Facebook helpers for native code: opening a URL in whatever app handles it, activating app-event
 * logging for an app id, and checking a permission on the active session.
 */
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.ideaworks3d.marmalade.LoaderActivity;

import java.util.List;

/**
 * s3e extensions to Marmalade
 */
class s3eELFacebookExt
{


    public boolean s3eELFacebookExtLikeURL(String aFacebookURl)
    {
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aFacebookURl));

    	boolean bRet = false;

    	// Starts the view intent only if some activity resolves it, returning false when none
    	// does.
    	List<ResolveInfo> list = LoaderActivity.m_Activity.getPackageManager().queryIntentActivities(intent,0);
    	if (list.size() > 0)
    	{
    		LoaderActivity.m_Activity.startActivity(intent);
    		bRet = true;
    	}
    	return bRet;
    }

	public void s3eELFacebookExtActiveApp(String aFacebookAppID)
	{
		AppEventsLogger.activateApp(LoaderActivity.m_Activity, aFacebookAppID);
	}

    public boolean s3eELFacebookCheckPerission(String aPermission)
    {
    	boolean bRet = false;
		Session session = Session.getActiveSession();
    	// With no active session the answer is false.
    	if (session != null)
    		bRet = session.isPermissionGranted(aPermission);

    	return bRet;
    }
}
