/*
 * Bridges a Marmalade extension to the Chartboost SDK for interstitial ads.
 * s3eChartboostStartWithAppId must run first: it captures the loader activity into the static
 * m_loaderActivity, registers this object for that activity's lifecycle events and starts the SDK
 * with the delegate. After that, the pause, resume, stop, destroy and back-press hooks forward to
 * Chartboost, guarded by isChartboostInit. Integer location codes from native callers become
 * Chartboost location names through getCBLocation, except the custom code, which takes the
 * caller's string. The delegate tracks whether an interstitial is on screen and requests a new ad
 * for a location once its ad is dismissed.
 */
package com.telnevia.edk;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.ralvolor.CustomActivity;
import com.ideaworks3d.marmalade.LoaderAPI;

/**
 * s3e extensions to Marmalade
 */
public class s3eELChartboost extends CustomActivity.CustomActivityListener
{
	/**
	 * Location codes passed in from the native side; each of 0 to 15 maps to one of the name
	 * strings below, while S3E_CHARTBOOST_LOCATION_CUSTOM makes the caller's own string the
	 * location.
	 */
	public final static int S3E_CHARTBOOST_LOCATION_STARTUP = 0;
	public final static int S3E_CHARTBOOST_LOCATION_HOME_SCREEN = 1;
	public final static int S3E_CHARTBOOST_LOCATION_MAIN_MENU = 2;
	public final static int S3E_CHARTBOOST_LOCATION_GAME_SCREEN = 3;
	public final static int S3E_CHARTBOOST_LOCATION_ACHIEVEMENTS = 4;
	public final static int S3E_CHARTBOOST_LOCATION_QUESTS = 5;
	public final static int S3E_CHARTBOOST_LOCATION_PAUSE = 6;
	public final static int S3E_CHARTBOOST_LOCATION_LEVEL_START = 7;
	public final static int S3E_CHARTBOOST_LOCATION_LEVEL_COMPLETE = 8;
	public final static int S3E_CHARTBOOST_LOCATION_TURN_COMPLETE = 9;
	public final static int S3E_CHARTBOOST_LOCATION_IAP_STORE = 10;
	public final static int S3E_CHARTBOOST_LOCATION_ITEM_STORE = 11;
	public final static int S3E_CHARTBOOST_LOCATION_GAME_OVER = 12;
	public final static int S3E_CHARTBOOST_LOCATION_LEADER_BOARD = 13;
	public final static int S3E_CHARTBOOST_LOCATION_SETTINGS = 14;
	public final static int S3E_CHARTBOOST_LOCATION_QUIT = 15;
	public final static int S3E_CHARTBOOST_LOCATION_CUSTOM = 16;
	public final static int S3E_CHARTBOOST_LOCATION_COUNT = 17;

	// Chartboost locations
	public final static String CBLocationStartup = "Startup";
	public final static String CBLocationHomeScreen = "Home Screen";
	public final static String CBLocationMainMenu = "Main Menu";
	public final static String CBLocationGameScreen = "Game Screen";
	public final static String CBLocationAchievements = "Achievements";
	public final static String CBLocationQuests = "Quests";
	public final static String CBLocationPause = "Pause";
	public final static String CBLocationLevelStart = "Level Start";
	public final static String CBLocationLevelComplete = "Level Complete";
	public final static String CBLocationTurnComplete = "Turn Complete";
	public final static String CBLocationIAPStore = "IAP Store";
	public final static String CBLocationItemStore = "Item Store";
	public final static String CBLocationGameOver = "Game Over";
	public final static String CBLocationLeaderBoard = "Leaderboard";
	public final static String CBLocationSettings = "Settings";
	public final static String CBLocationQuit = "Quit";

	/**
	 * Static, so shared by every instance, and set only by s3eChartboostStartWithAppId; it stays
	 * null if the loader activity is not a CustomActivity, which makes setAlertDialog do nothing.
	 */
	public static CustomActivity m_loaderActivity;
	public static final String TAG = "s3eELChartboost";
	/**
	 * Becomes true only at the end of a successful start; until then each lifecycle hook and
	 * onBackPressed skip Chartboost.
	 */
	private boolean isChartboostInit = false;
	/**
	 * True from didDisplayInterstitial until the next dismiss or load failure; read by
	 * s3eChartboostIsInterstitialPresented.
	 */
	private boolean isChartboostDisplayed;

	/**
	 * Every should... method returns true, so requests and displays are allowed for any location;
	 * only the four interstitial callbacks that follow act on events, and the rest ignore them.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate() {

		@Override
		public boolean shouldRequestInterstitial(String location) {
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			return true;
		}

		@Override
		public void didCacheInterstitial(String location) {
			// Shows a dialog naming this callback each time an interstitial is cached; nothing
			// appears before start has set the activity.
			setAlertDialog(null, "didCacheInterstitial");
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			isChartboostDisplayed = false;
			setAlertDialog(null, "didFailToLoadInterstitial");
		}

		@Override
		public void didDismissInterstitial(String location) {
			isChartboostDisplayed = false;
			// Requests the next ad for the same location at once, so a later show there can find
			// one cached.
			Chartboost.cacheInterstitial(location);
		}

		@Override
		public void didCloseInterstitial(String location) {

		}

		@Override
		public void didClickInterstitial(String location) {

		}

		@Override
		public void didDisplayInterstitial(String location) {
			isChartboostDisplayed = true;
		}

		/*
		 * More Apps callbacks 
		 */
		@Override
		public boolean shouldRequestMoreApps(String location) {
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps(String location) {
			return true;
		}

		@Override
		public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {

		}
		
		@Override
		public void didCacheMoreApps(String location) {

		}

		@Override
		public void didDismissMoreApps(String location) {

		}

		@Override
		public void didCloseMoreApps(String location) {

		}

		@Override
		public void didClickMoreApps(String location) {

		}

		@Override
		public void didDisplayMoreApps(String location) {

		}

		@Override
		public void didFailToRecordClick(String location, CBError.CBClickError error) {

		}
		
		@Override
		public boolean shouldDisplayRewardedVideo(String location) 
		{
			return true;
		}

		@Override
		public void didCacheRewardedVideo(String location) 
		{

		}

		@Override
		public void didFailToLoadRewardedVideo(String location,CBError.CBImpressionError error) 
		{
			
		}

		@Override
		public void didDismissRewardedVideo(String location) 
		{
		
		}

		@Override
		public void didCloseRewardedVideo(String location) 
		{
		
		}

		@Override
		public void didClickRewardedVideo(String location) 
		{
			
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) 
		{
			
		}

		@Override
		public void didDisplayRewardedVideo(String location) 
		{
			
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// Forwarding waits for start to finish, because before that the SDK has not been given the
		// activity.
		if (isChartboostInit)
			Chartboost.onPause(m_loaderActivity);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		if (isChartboostInit)
			Chartboost.onResume(m_loaderActivity);
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if (isChartboostInit)
			Chartboost.onDestroy(m_loaderActivity);
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		if (isChartboostInit)
			Chartboost.onStop(m_loaderActivity);
	}

	@Override
	public boolean onBackPressed() 
	{
		// Chartboost sees the back press first; when it reports the press handled, the activity's
		// own back handling is skipped.
		if (isChartboostInit && Chartboost.onBackPressed())
			return true;
		else
			return super.onBackPressed();
	}

	/**
	 * Maps a location code to its name by a switch. Codes outside 0 to 15, including
	 * S3E_CHARTBOOST_LOCATION_CUSTOM (16) and the count (17), fall to the "Startup" default; for
	 * example 4 gives "Achievements" and 42 gives "Startup". The public methods handle 16 before
	 * calling this.
	 */
	static String getCBLocation(int cbLocation)
	{
		String retVal = CBLocationStartup;
		switch (cbLocation)
		{
			case S3E_CHARTBOOST_LOCATION_STARTUP:
				retVal = CBLocationStartup;
				break;
			case S3E_CHARTBOOST_LOCATION_HOME_SCREEN:
				retVal = CBLocationHomeScreen;
				break;
			case S3E_CHARTBOOST_LOCATION_MAIN_MENU:
				retVal = CBLocationMainMenu;
				break;
			case S3E_CHARTBOOST_LOCATION_GAME_SCREEN:
				retVal = CBLocationGameScreen;
				break;
			case S3E_CHARTBOOST_LOCATION_ACHIEVEMENTS:
				retVal = CBLocationAchievements;
				break;
			case S3E_CHARTBOOST_LOCATION_QUESTS:
				retVal = CBLocationQuests;
				break;
			case S3E_CHARTBOOST_LOCATION_PAUSE:
				retVal = CBLocationPause;
				break;
			case S3E_CHARTBOOST_LOCATION_LEVEL_START:
				retVal = CBLocationLevelStart;
				break;
			case S3E_CHARTBOOST_LOCATION_LEVEL_COMPLETE:
				retVal = CBLocationLevelComplete;
				break;
			case S3E_CHARTBOOST_LOCATION_TURN_COMPLETE:
				retVal = CBLocationTurnComplete;
				break;
			case S3E_CHARTBOOST_LOCATION_IAP_STORE:
				retVal = CBLocationIAPStore;
				break;
			case S3E_CHARTBOOST_LOCATION_ITEM_STORE:
				retVal = CBLocationItemStore;
				break;
			case S3E_CHARTBOOST_LOCATION_GAME_OVER:
				retVal = CBLocationGameOver;
				break;
			case S3E_CHARTBOOST_LOCATION_LEADER_BOARD:
				retVal = CBLocationLeaderBoard;
				break;
			case S3E_CHARTBOOST_LOCATION_SETTINGS:
				retVal = CBLocationSettings;
				break;
			case S3E_CHARTBOOST_LOCATION_QUIT:
				retVal = CBLocationQuit;
				break;
		}
		return retVal;
	}

	/**
	 * Does nothing until start has set m_loaderActivity.
	 */
	private void setAlertDialog(final String title, final String message) 
	{
		if (m_loaderActivity == null)
			return;
		// Dialog construction is posted to the UI thread, so this method can be called from any
		// thread.
		m_loaderActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Every caller in this class passes a null title, so only the message shows; OK
				// cancels the dialog.
				new AlertDialog.Builder(m_loaderActivity).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.ok, new CancelOnClickListener(s3eELChartboost.this)).show();
			}
		});
	}

	public void s3eChartboostStartWithAppId(final String cbID, final String cbSignature)
	{
		// registerListener exists on CustomActivity, so any other loader activity leaves
		// m_loaderActivity null and start ends here with a warning.
		m_loaderActivity = LoaderAPI.getActivity() instanceof CustomActivity ? (CustomActivity) LoaderAPI
				.getActivity() : null;
		if (m_loaderActivity == null)
		{
			Log.w(TAG, "start failed - loader activity is not a CustomActivity");
			return;
		}

		m_loaderActivity.registerListener(this);
	
		setAlertDialog(null, cbID);
		// onCreate and onStart are sent to the SDK directly, since this listener's onCreate does
		// not forward and it has no onStart hook.
		Chartboost.startWithAppId(m_loaderActivity, cbID, cbSignature);
		Chartboost.setDelegate(delegate);
		Chartboost.onCreate(m_loaderActivity);
	    Chartboost.onStart(m_loaderActivity);
	    
	    // Set last, so lifecycle forwarding begins only after the SDK has been started.
	    isChartboostInit = true;
	}

	public boolean s3eChartboostHasCachedInterstitial(int cbLocation, String cBCustomLocation)
	{
		// For code 16 the caller's string is used as is; for any other code it is ignored, so (3,
		// "x") checks "Game Screen".
		String cBLocation = cbLocation == S3E_CHARTBOOST_LOCATION_CUSTOM ? cBCustomLocation :getCBLocation(cbLocation);
		return Chartboost.hasInterstitial(cBLocation);
	}

	public void s3eChartboostShowInterstitial(int cbLocation, String cBCustomLocation)
	{
		String cBLocation = cbLocation == S3E_CHARTBOOST_LOCATION_CUSTOM ? cBCustomLocation : getCBLocation(cbLocation);
		// The delegate's display, dismiss and failure callbacks then update isChartboostDisplayed.
		Chartboost.showInterstitial(cBLocation);
	}
	
	public void s3eChartboostCacheInterstitial(int cbLocation, String cBCustomLocation)
	{
		String cBLocation = cbLocation == S3E_CHARTBOOST_LOCATION_CUSTOM ? cBCustomLocation : getCBLocation(cbLocation);
		setAlertDialog(null, cBLocation);
		Chartboost.cacheInterstitial(cBLocation);
	}
	
	public boolean s3eChartboostIsInterstitialPresented()
	{
		// Reflects the delegate's latest callback, not a query to the SDK.
		return isChartboostDisplayed;
	}
	
}
