/*
 * Posts text updates to Twitter through twitter4j, and starts either the in-app sign-in screen or
 * a profile view. The sign-in methods launch TwitterSignInActivity and set the inherited state to
 * opening, and signOut sets it to closed. The stored OAuth token and secret come from the
 * SnsInfoManager singleton, and both isSessionValid and postFeed read them. setOAuthConsumer picks
 * the consumer key pair by server type, and postFeed calls it on each new client before it sets
 * the access token.
 */
package com.sec.penup.internal.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.TwitterSignInActivity;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * Controller class for accessing Twitter. 
 * 1. Post feeds to Twitter.
 * 2. Guide user to sign in to Twitter.
 */
public class TwitterController extends SnsController {

	private static final String TAG = TwitterController.class.getSimpleName();

	// Shared OAuth values
	protected static final String TWIT_CALLBACK_URL = "scommunity://twitter";

    protected static final String TWIT_STG_CONSUMER_KEY = "STG_CONSUMER_KEY_PLACEHOLDER";
    protected static final String TWIT_STG_CONSUMER_SECRET = "STG_CONSUMER_SECRET_PLACEHOLDER";

    protected static final String TWIT_PRD_CONSUMER_KEY = "PRD_CONSUMER_KEY_PLACEHOLDER";
    protected static final String TWIT_PRD_CONSUMER_SECRET = "PRD_CONSUMER_SECRET_PLACEHOLDER";

	/**
	 * This is only the starting capacity of the StringBuffer in postFeed; the buffer grows past
	 * it, so it does not cap the length of the posted text.
	 */
	private static final int TWIT_MESSAGE_SIZE = 200;

    private static final String PACKAGE_TWITTER = "com.twitter.applib";
    private static final String PROFILE_TWITTER = "https://twitter.com/intent/user?user_id=";
    public static final String TWIT_PREFIX = "https://twitter.com/";

	/**
	 * Launches the sign-in screen with request code 103, which the activity's onActivityResult
	 * must match. The state moves to opening right after the launch, before any result arrives.
	 */
	public void signIn(Activity activity) {
		PLog.d(TAG, PLog.LogCategory.SNS_AUTH, "Twitter sign in");
		activity.startActivityForResult(new Intent(activity, TwitterSignInActivity.class), 103);
		state = SnsState.SNS_STATE_OPENING;
	}

	/**
	 * Works like the Activity overload, but the sign-in result is delivered to the fragment's
	 * onActivityResult.
	 */
	public void signIn(Fragment fragment) {
		PLog.d(TAG, PLog.LogCategory.SNS_AUTH, "Twitter sign in " );
		fragment.startActivityForResult(new Intent(fragment.getActivity(), TwitterSignInActivity.class), 103);
		state = SnsState.SNS_STATE_OPENING;
	}

	@Override
	public void signOut() {
		state = SnsState.SNS_STATE_CLOSED;
	}

	@Override
	public Intent openIntent(Context context, String user_id) {
		Intent intent = null;
		// A non-numeric id returns null before anything else. For example, "12345" parses to
		// 12345L, which the Twitter app receives as a long extra, while the web fallback appends
		// the raw string to the profile prefix.
		String url = PROFILE_TWITTER + user_id;
		long user_id_value;
		try {
			user_id_value = Long.parseLong(user_id);
		} catch (NumberFormatException e) {
			PLog.e(TAG, PLog.LogCategory.SNS_AUTH, e.getMessage());
			return null;
		}
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				// check whether application is installed or not
				pm.getPackageInfo(PACKAGE_TWITTER, 0);

				// Reached only when getPackageInfo found the Twitter app, so the explicit
				// component targets its StartActivity; otherwise NameNotFoundException falls back
				// to the browser URL below.
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setClassName(PACKAGE_TWITTER, PACKAGE_TWITTER
						+ ".StartActivity");
				intent.putExtra("user_id", user_id_value);
			} catch (PackageManager.NameNotFoundException e) {
				PLog.e(TAG, PLog.LogCategory.SNS_AUTH, e.getMessage());
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			}
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
		return intent;
	}

	protected TwitterController() {
	}

	@Override
	public boolean isSessionValid(Context context) {
        SnsInfoManager snsInfoMgr = SnsInfoManager.getInstance();
		String twit_token = snsInfoMgr.getInfo(SnsInfoManager.SnsType.TWITTER).getToken();  
		String twit_token_secret = snsInfoMgr.getInfo(SnsInfoManager.SnsType.TWITTER).getTokenSecret();
		// Returns true unless both token and secret are empty, so a stored token "abc" with an
		// empty secret still counts as a valid session.
		return !(TextUtils.isEmpty(twit_token) && TextUtils.isEmpty(twit_token_secret));
	}
	
	public void postFeed(String title, String description, String artworkUrl) throws TwitterException {
		PLog.e(TAG, PLog.LogCategory.SNS_AUTH, "try postFeed");		
		
		StringBuffer msg = new StringBuffer(TWIT_MESSAGE_SIZE);
		
		// Title and artwork URL are both required. If either is null or empty, nothing is posted
		// and the method returns normally after logging, so callers get no exception in this case.
		if( title != null && artworkUrl != null && !title.isEmpty() && !artworkUrl.isEmpty()){			
	        // The message is the title, the optional description, then the URL, separated by
	        // single spaces; title "Cat", no description and URL "u" give "Cat u".
	        msg.append(title).append(' ');
	        if( description != null && !description.isEmpty())
        		msg.append(description).append(' ');        		        
	        msg.append(artworkUrl);
	        
	        StatusUpdate statusUpdate = new StatusUpdate(msg.toString());       
	        SnsInfoManager snsInfoMgr = SnsInfoManager.getInstance();
	        
	        // A fresh client is built on every call, and its consumer is set before the access
	        // token. A TwitterException from updateStatus goes straight to the caller.
	        Twitter facebook = new TwitterFactory().getInstance();
	        setOAuthConsumer(facebook); 
	        facebook.setOAuthAccessToken(new AccessToken(snsInfoMgr.getInfo(SnsInfoManager.SnsType.TWITTER).getToken(), snsInfoMgr.getInfo(SnsInfoManager.SnsType.TWITTER).getTokenSecret()));    
	        facebook.updateStatus(statusUpdate);
		}
		else{			
			String errStr = "title & artworkUrl should not be empty!!";
			PLog.e(TAG, PLog.LogCategory.SNS_AUTH, errStr);		
		}
	}

	/**
	 * DEV and STG share the staging key pair and PRD uses the production pair; any other server
	 * type leaves the consumer unset.
	 */
	static void setOAuthConsumer(Twitter facebook){
        AppSettingUtils.ServerType type = AppSettingUtils.getServerType();
        switch (type) {
            case DEV:
            case STG:
                facebook.setOAuthConsumer(TWIT_STG_CONSUMER_KEY, TWIT_STG_CONSUMER_SECRET); 
                break;
            case PRD:
                facebook.setOAuthConsumer(TWIT_PRD_CONSUMER_KEY, TWIT_PRD_CONSUMER_SECRET); 
                break;
            default:
                break;
        }
	}
}
