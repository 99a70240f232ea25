/*
 * Sends screen views and events to the application's Google Analytics tracker, and does so only
 * when AppSettingUtils reports the production server. Callers of sendScreenName pass a key rather
 * than a screen name. The key is looked up in a static map that is filled lazily from the
 * app_tracker XML resource, on the first screen view sent while the map is empty. Event actions
 * may be templates whose single %s is filled with a value, and each sent action gets its category
 * appended in brackets. The public constants supply these categories, templates and template
 * values.
 */
package com.sec.penup.internal.analytics;

import android.content.res.XmlResourceParser;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The class for Google Analytics.
 */
public class GoogleAnalyticsSender {

	private static final String TAG = GoogleAnalyticsSender.class.getSimpleName();

    public static final String GA_CATEGORY_MAIN = "Main";
    public static final String GA_CATEGORY_APPS_FOR_PENUP = "AppsForPenup";
    public static final String GA_CATEGORY_ADD_FRIENDS = "AddFriends";
    public static final String GA_CATEGORY_SIGN_UP = "SignUp";
    public static final String GA_CATEGORY_HOME = "Home";
    public static final String GA_CATEGORY_MY_FEED = "MyFeed";
    public static final String GA_CATEGORY_CATEGORY = "Category";
    public static final String GA_CATEGORY_ARTWORK_DETAIL = "ArtworkDetail";
    public static final String GA_CATEGORY_MY_PROFILE = "MyProfile";
    public static final String GA_CATEGORY_SELECT_WALLPAPER = "SelectWallpaper";
    public static final String GA_CATEGORY_SAMSUNG_THEMES_DEEP_LINK = "SamsungThemesDeepLink";
    public static final String GA_CATEGORY_SETTINGS = "Settings";
    public static final String GP_CATEGORY_POST_ARTWORK = "PostArtwork";

    public static final String GA_ACTION_CLICK_MAIN_SEARCH = "CLICK_MAIN_SEARCH";
    public static final String GA_ACTION_CLICK_MAIN_ACTIVITY = "CLICK_MAIN_ACTIVITY";
    public static final String GA_ACTION_CLICK_MAIN_MY_PROFILE = "CLICK_MAIN_MY_PROFILE";
    public static final String GA_ACTION_CLICK_MAIN_MORE_MENU = "CLICK_MAIN_MORE_MENU";
    /**
     * Template for sendEventSender, where %s takes one of the four SIGN_UP values below, e.g.
     * "SIGN_UP - Google".
     */
    public static final String GA_ACTION_SIGN_UP = "SIGN_UP - %s";
    public static final String GA_ACTION_SIGN_UP_VALUE_SAMSUNG_ACCOUNT = "Samsung Account";
    public static final String GA_ACTION_SIGN_UP_VALUE_FACEBOOK = "Facebook";
    public static final String GA_ACTION_SIGN_UP_VALUE_GOOGLE = "Google";
    public static final String GA_ACTION_SIGN_UP_VALUE_TWITTER = "Twitter";
    public static final String GA_ACTION_CONNECT_FACEBOOK = "CONNECT_FACEBOOK";
    public static final String GA_ACTION_FOLLOW_ARTIST_FACEBOOK_FRIEND = "FOLLOW_ARTIST - FACEBOOK_FRIEND";
    public static final String GA_ACTION_FOLLOW_ARTIST_SUGGESTED_ARTIST = "FOLLOW ARTIST - SUGGESTED_ARTIST";
    public static final String GA_ACTION_CLICK_STAFF_PICK = "CLICK_STAFF_PICK";
    public static final String GA_ACTION_CLICK_STAFF_PICK_VIEW_ALL = "CLICK_STAFF_PICK_VIEW_ALL";
    public static final String GA_ACTION_CLICK_RECOMMENDED_ARTWORK = "CLICK_RECOMMENDED_ARTWORK";
	public static final String GA_ACTION_CLICK_RECOMMENDED_ARTWORK_VIEW_ALL = "CLICK_RECOMMENDED_ARTWORK_VIEW_ALL";
    public static final String GA_ACTION_FOLLOW_ARTIST_ALL_FACEBOOK_FRIENDS = "FOLLOW_ARTIST - ALL_FACEBOOK_FRIENDS";
    public static final String GA_ACTION_CLICK_POPULAR_ARTIST = "CLICK_POPULAR_ARTIST";
	public static final String GA_ACTION_CLICK_POPULAR_ARTIST_VIEW_ALL = "CLICK_POPULAR_ARTIST_VIEW_ALL";
	public static final String GA_ACTION_FOLLOW_POPULAR_ARTIST = "FOLLOW_POPULAR_ARTIST";
	/**
	 * Template for sendEventSender; the value passed with it replaces %s.
	 */
	public static final String GA_ACTION_VIEW_ARTWORK_LIST = "VIEW_ARTWORK_LIST - %s";
    public static final String GA_ACTION_CLICK_POPULAR_ARTWORK = "CLICK_POPULAR_ARTWORK";
	public static final String GA_ACTION_CLICK_POPULAR_ARTWORK_VIEW_ALL = "CLICK_POPULAR_ARTWORK_VIEW_ALL";
    /**
     * Template filled with one of the three POST_ARTWORK values below, e.g. "POST_ARTWORK -
     * Gallery".
     */
    public static final String GA_ACTION_POST_ARTWORK = "POST_ARTWORK - %s";
    public static final String GA_ACTION_POST_ARTWORK_VALUE_DRAWING = "Drawing";
    public static final String GA_ACTION_POST_ARTWORK_VALUE_COLORING = "Coloring";
    public static final String GA_ACTION_POST_ARTWORK_VALUE_GALLERY = "Gallery";
    public static final String GA_ACTION_CLICK_CATEGORY = "CLICK_CATEGORY - %s";
    public static final String GA_ACTION_BROWSE_PENUP_BLOG = "BROWSE_PENUP_BLOG";
    public static final String GA_ACTION_SHARE_ARTWORK = "SHARE_ARTWORK";
    public static final String GA_ACTION_SAMSUNG_THEMES_ARTIST_PROFILE = "LAUNCH_SAMSUNG_THEMES_FROM_ARTIST_PROFILE";
	public static final String GA_ACTION_SCROLL_TO_LEFT_OR_RIGHT = "SCROLL_TO_LEFT_OR_RIGHT";
	public static final String GA_ACTION_SAMSUNG_THEMES_CATEGORY = "LAUNCH_SAMSUNG_THEMES_FROM_CATEGORY";
    public static final String GA_ACTION_SAMSUNG_THEMES_ARTWORK_DETAIL = "LAUNCH_SAMSUNG_THEMES_FROM_ARTWORK_DETAIL";
	public static final String GA_ACTION_CLICK_MY_PROFILE_FAVORITE_COLORING = "CLICK_MY_PROFILE_FAVORITE_COLORING";
	public static final String GA_ACTION_CLICK_MY_PROFILE_DRAFT_COLORING = "CLICK_MY_PROFILE_DRAFT_COLORING";
    public static final String GA_ACTION_SELECT_BANNER = "SELECT_BANNER - %s";
    public static final String GA_ACTION_SET_AS_WALLPAPER = "SET_AS_WALLPAPER";
    public static final String GA_ACTION_SET_WALLPAPER = "SET_WALLPAPER";
    public static final String GA_ACTION_INSTALL_APP = "INSTALL_APP - %s";

    /**
     * Element and attribute read by parseXml: each ScreenName element's name attribute becomes a
     * map key, and its text becomes the value.
     */
    private static final String XML_ELEMENT_SCREEN_NAME = "ScreenName";
    private static final String XML_ATTRIBUTE_NAME = "name";

    /**
     * Static cache from screen-name key to screen name, filled by parseXml and read by both
     * sendScreenName overloads. An empty map is the only sign that parsing is needed, so if the
     * XML yields no entries it is parsed again on every send.
     */
    private static HashMap<String, String> sScreenNameMap = new HashMap<String, String>();

    /**
     * Walks the whole XML document one event at a time; once the parser is obtained it is closed
     * on every path.
     */
    private static void parseXml() {
        XmlResourceParser parser = PenUpApp.getApplication().getResources().getXml(R.xml.app_tracker);
        if (parser != null) {
            try {
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {

                    // for screen name
                    if (parser.getEventType() == XmlPullParser.START_TAG
                            && XML_ELEMENT_SCREEN_NAME.equals(parser.getName())) {
                        String attribute = parser.getAttributeValue(null, XML_ATTRIBUTE_NAME);
                        parser.next();
                        if (parser.getEventType() == XmlPullParser.TEXT) {
                            String value = parser.getText();
                            sScreenNameMap.put(attribute, value);
                        }
                    }

                    // Advances past the current event; after a stored entry this also steps over
                    // the text node.
                    parser.next();
                }

            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
            } finally {
                parser.close();
            }
        } else {
            PLog.e(TAG, PLog.LogCategory.COMMON, "The xmlParser is null.");
        }
    }

    /**
     * Sends the screen name mapped to the given ID.
     * @param screenNameId key of the screen name in the tracker XML
     */
	public static void sendScreenName(String screenNameId) {
		PLog.d(TAG, PLog.LogCategory.COMMON, "Send the screen name to GA: " + screenNameId);
		if (AppSettingUtils.isProductionServer()) {
            // Loads the map on first use; a key that is not in the map gives a null screen name
            // for this hit.
            if (sScreenNameMap.isEmpty()) {
                parseXml();
            }
            Tracker tracker = PenUpApp.getApplication().getTracker(PenUpApp.TrackerName.APP_TRACKER);
            tracker.setScreenName(sScreenNameMap.get(screenNameId));
			// The screen name set just before is attached to this hit; clearing it afterwards
			// stops it from carrying over to later hits on the shared tracker.
			tracker.send(new HitBuilders.ScreenViewBuilder().build());

            // Reset the screen name after the hit is sent.
            tracker.setScreenName(null);
		}
	}

	/**
	 * Sends the screen name mapped to the given ID, followed by extra text.
	 * @param screenNameId key of the screen name in the tracker XML
	 * @param extraName text appended to the screen name
	 */
	public static void sendScreenName(String screenNameId, String extraName) {
		PLog.d(TAG, PLog.LogCategory.COMMON, "Send the screen name to GA: " + screenNameId + " / " + extraName);
		if (AppSettingUtils.isProductionServer()) {
            if (sScreenNameMap.isEmpty()) {
                parseXml();
            }
            Tracker tracker = PenUpApp.getApplication().getTracker(PenUpApp.TrackerName.APP_TRACKER);
			// extraName is appended with no separator. Example: if a key maps to "Category" and
			// extraName is "_Nature", the screen name sent is "Category_Nature".
			tracker.setScreenName(sScreenNameMap.get(screenNameId) + extraName);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());

			// Reset the screen name after the hit is sent.
			tracker.setScreenName(null);
		}
	}

    /**
     * Sends an event whose action string is used exactly as given, with no template formatting.
     */
    public static void sendEventSender(String category, String action) {
        sendEventSender(category, action, null);
    }

    /**
     * Builds the final action string, then sends the category and action as one event hit; nothing
     * is sent outside the production server.
     */
    public static void sendEventSender(String category, String action, String value) {
        if (AppSettingUtils.isProductionServer()) {
            // Only a non-null value formats the action; with null the action string is used as
            // given.
            if (null != value) {
                action = String.format(action, value);
            }
            // Example: category "SignUp", action "SIGN_UP - %s" and value "Google" give the action
            // "SIGN_UP - Google [SignUp]".
            action += " [" + category + "]";
            Tracker tracker = PenUpApp.getApplication().getTracker(PenUpApp.TrackerName.APP_TRACKER);
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build());
        }
    }

    /**
     * Turns on advertising ID collection on the app tracker, in production only.
     */
    public static void enableAdvertisingIdCollection() {
        if (AppSettingUtils.isProductionServer()) {
            Tracker tracker = PenUpApp.getApplication().getTracker(PenUpApp.TrackerName.APP_TRACKER);
            tracker.enableAdvertisingIdCollection(true);
        }
    }
}
