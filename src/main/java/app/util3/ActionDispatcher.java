package app.util3;

import android.content.Context;

/**
 * Holds the app key that the server asks for with the drawing apps list (the x-penup-app-key
 * header of AppRequestController.createDrawingAppList). The key is kept in the app preferences
 * under KEY_APP_KEY_FOR_SERVER (one of CommonUtils' sensitive keys); without one, the list is
 * requested without the header.
 */
public final class ActionDispatcher {
    private static volatile ActionDispatcher instance;

    public final Context context;

    private ActionDispatcher(Context context) {
        this.context = context;
    }

    public static ActionDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ActionDispatcher.class) {
                if (instance == null) {
                    instance = new ActionDispatcher(context);
                }
            }
        }
        return instance;
    }

    public static String getAppKey() {
        return PreferenceStores.penUpPrefs.getString("KEY_APP_KEY_FOR_SERVER", "");
    }
}
