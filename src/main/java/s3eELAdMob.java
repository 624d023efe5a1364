/*
 * Drives AdMob banner and interstitial ads for native code. Each view operation is posted to the
 * UI thread with runOnUiThread, and ad events come back through the static native callbacks
 * declared at the end. The banner and the interstitial are each held in one field that a load call
 * replaces, so show, hide, pause, resume, destroy and interstitial show act on the most recent
 * load and do nothing before one. Test device ids collected in testDevices go into every ad
 * request built after they were added.
 */
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ideaworks3d.marmalade.LoaderActivity;

import java.util.HashSet;
import java.util.Iterator;

class s3eELAdMob
{
	/**
	 * Ids handed to AdRequest.Builder.addTestDevice; being a set, it drops duplicates.
	 */
	private HashSet<String> testDevices = null;
	private AdView bannerView = null;
	private InterstitialAd interstitialAd = null;

	s3eELAdMob()
	{
		testDevices = new HashSet<String> ();
	}

	/**
	 * Initialises the Mobile Ads SDK with the app id on the loader activity; a null id is ignored.
	 */
	public void s3eELAdMobSetApplicationId (String aAppId)
	{
		if (aAppId != null )
			MobileAds.initialize(LoaderActivity.m_Activity, aAppId);
	}

	public void s3eELAdMobAddTestDevice (String aDeviceId)
	{
		if (testDevices != null && aDeviceId != null)
			testDevices.add(aDeviceId);
	}
	
	/**
	 * Builds a banner of size code aSize placed by position code aPosition, attaches it to the
	 * activity's top-level layout and requests an ad; a null unit id does nothing.
	 */
	public void s3eELAdMobBannerLoad (final String aAdUnitId, final int aSize, final int aPosition)
	{
		if (aAdUnitId != null)
		{
			LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
				public void run() {
	
					// A new AdView is made on each call and assigned to bannerView, so a second
					// load adds another view and the field then refers only to the new one.
					bannerView = new AdView(LoaderActivity.m_Activity);
					bannerView.setAdUnitId(aAdUnitId);

					// Set banner view size
					switch (aSize) 
					{
						// Size codes: 0 banner, 1 large banner, 2 medium rectangle, 3 full banner,
						// 4 leaderboard, 5 and 6 smart banner, anything else banner.
						case 0:
							bannerView.setAdSize(AdSize.BANNER);
							break;
	
						case 1:
							bannerView.setAdSize(AdSize.LARGE_BANNER);
							break;
	
						case 2:
							bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
							break;
	
						case 3:
							bannerView.setAdSize(AdSize.FULL_BANNER);
							break;
	
						case 4:
							bannerView.setAdSize(AdSize.LEADERBOARD);
							break;
	
						case 5:
						case 6:
							bannerView.setAdSize(AdSize.SMART_BANNER);
							break;
	
						default:
							bannerView.setAdSize(AdSize.BANNER);
							break;
					}
	
					// Calculate position
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Exactly one rule is added. For size 5 the position only chooses between
					// ALIGN_PARENT_TOP (positions 0 to 2 and unknown) and ALIGN_PARENT_BOTTOM
					// (positions 3 to 5), in place of the named rule.
					switch (aPosition) 
					{
						case 0:
							layoutParams.addRule(aSize == 5 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_LEFT);
							break;
	
						case 1:
							layoutParams.addRule(aSize == 5 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_RIGHT);
							break;
	
						case 2:
							layoutParams.addRule(aSize == 5 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.CENTER_HORIZONTAL);
							break;
	
						case 3:
							// Only size 5 takes the top or bottom branch; size 6 with position 3
							// gives a smart banner centred in both axes.
							layoutParams.addRule(aSize == 5 ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_IN_PARENT);
							break;
	
						case 4:
							layoutParams.addRule(aSize == 5 ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_VERTICAL);
							break;
	
						case 5:
							layoutParams.addRule(aSize == 5 ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_HORIZONTAL);
							break;
	
						default:
							layoutParams.addRule(aSize == 5 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.CENTER_HORIZONTAL);
							break;
					}
					bannerView.setLayoutParams(layoutParams);

					// Each banner event goes to its native callback with no arguments; a failed
					// load's error code is not passed on.
					bannerView.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							native_bannerLoadedCallback();
						}
						
						public void onAdFailedToLoad(int errorCode) {
							native_bannerFailedCallback();
						}
						
						@Override
						public void onAdOpened() {
							native_bannerOpenedCallback();
						}
	
						@Override
						public void onAdClosed() {
							native_bannerClosedCallback();						
						}
	
						@Override
						public void onAdLeftApplication() {
							native_bannerLeftApplicationCallback();						
						}
					});

					// Show the banner view
					LoaderActivity.m_Activity.m_TopLevel.addView(bannerView);
			
					// Make and send ad request
					AdRequest.Builder request = new AdRequest.Builder();
					// Uses the test ids known at this moment; ids added later only reach later
					// requests.
					if (testDevices != null)
					{
						Iterator<String> iterator = testDevices.iterator();
						while (iterator.hasNext()) 
						{
							request.addTestDevice(iterator.next());
						}
					}
					bannerView.loadAd(request.build());
				}
			});
		}
	}

	/**
	 * Called from the same thread right after a load, its runnable queues behind the load's, so it
	 * sees the new banner.
	 */
	public void s3eELAdMobBannerShow ()
	{
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (bannerView != null)
					bannerView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void s3eELAdMobBannerHide ()
	{
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				// GONE, unlike INVISIBLE, also frees the banner's layout space.
				if (bannerView != null)
					bannerView.setVisibility(View.GONE);
			}
		});
	}

	public void s3eELAdMobBannerPause()
	{
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (bannerView != null)
					bannerView.pause();
			}
		});
	}

	public void s3eELAdMobBannerResume ()
	{
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (bannerView != null)
					bannerView.resume();
			}
		});
	}

	public void s3eELAdMobBannerDestroy ()
	{
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				// The view stays in the layout and in bannerView after this.
				if (bannerView != null)
					bannerView.destroy();
			}
		});
	}

	/**
	 * Builds a new InterstitialAd for the unit id and requests its first ad; a null id is ignored.
	 */
	public void s3eELAdMobInterstitialLoad (final String aAdUnitId)
	{
		if (aAdUnitId != null)
		{
			LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
				public void run() {
					interstitialAd = new InterstitialAd(LoaderActivity.m_Activity);
					interstitialAd.setAdUnitId(aAdUnitId);
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							native_interstitialLoadedCallback();
						}

						public void onAdFailedToLoad(int errorCode) {
							native_interstitialFailedCallback();
						}
						
						@Override
						public void onAdOpened() {
							native_interstitialOpenedCallback();
						}

						// A fresh request is sent before the native side hears of the close, so
						// the next show can find an ad loaded; it uses the test ids current at
						// close time.
						@Override
						public void onAdClosed() {
							// Make and send ad request
							AdRequest.Builder request = new AdRequest.Builder();
							if (testDevices != null)
							{
								Iterator<String> iterator = testDevices.iterator();
								while (iterator.hasNext()) 
								{
									request.addTestDevice(iterator.next());
								}
							}
							interstitialAd.loadAd(request.build());

							native_interstitialClosedCallback();
						}

						@Override
						public void onAdLeftApplication() {
							native_interstitialLeftApplicationCallback();
						}
					});
					
					// Make and send ad request
					AdRequest.Builder request = new AdRequest.Builder();
					if (testDevices != null)
					{
						Iterator<String> iterator = testDevices.iterator();
						while (iterator.hasNext()) 
						{
							request.addTestDevice(iterator.next());
						}
					}
					interstitialAd.loadAd(request.build());
				}
			});
		}
	}

	public void s3eELAdMobInterstitialShow()
	{
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				// Shows only an ad that has finished loading; otherwise the call does nothing and
				// no native callback fires.
				if (interstitialAd != null && interstitialAd.isLoaded()) 
				{
					interstitialAd.show();
				}
			}
		});
	}

	/**
	 * These take no arguments, so native code learns only which event occurred.
	 */
	private static native void native_bannerLoadedCallback();
	private static native void native_bannerFailedCallback();
	private static native void native_bannerOpenedCallback();
	private static native void native_bannerClosedCallback();
	private static native void native_bannerLeftApplicationCallback();
	
	private static native void native_interstitialLoadedCallback();
	private static native void native_interstitialFailedCallback();
	private static native void native_interstitialOpenedCallback();
	private static native void native_interstitialClosedCallback();
	private static native void native_interstitialLeftApplicationCallback();
}
