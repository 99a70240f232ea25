/*
 * Lazily creates and caches one controller per network type behind a single process-wide instance.
 * Every caller of getController for a given type therefore shares that controller and its state.
 */
package com.sec.penup.internal.sns;

import com.sec.penup.internal.sns.SnsInfoManager.SnsType;

public class SnsControllerManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static SnsControllerManager instance;

    public static SnsControllerManager getInstance() {
        if (instance == null) {
            synchronized (SnsControllerManager.class) {
                if (instance == null) {
                    instance = new SnsControllerManager();
                }
            }
        }
        return instance;
    }

    private FacebookController facebookController = null;
    private GoogleController googleController = null;
    private TwitterController twitterController = null;

    private SnsControllerManager() {
    }

    public SnsController getController(SnsType snsType) {
        SnsController result = null;
        // snsType must be non-null, since equals is called on it.
        if (snsType.equals(SnsType.FACEBOOK)) {
            if (facebookController == null)
                facebookController = new FacebookController();
            result = facebookController;
        } else if (snsType.equals(SnsType.GOOGLE)) {
            if (googleController == null)
                googleController = new GoogleController();
            result = googleController;
        } else if (snsType.equals(SnsType.TWITTER)) {
            if (twitterController == null)
                twitterController = new TwitterController();
            result = twitterController;
        }

        return result;
    }

    /**
     * Signs out only the controllers that getController has already created; each one's signOut
     * returns early when its state is CLOSED.
     */
    public void signOutAll() {
        if (facebookController != null) {
            facebookController.signOut();
        }
        if (googleController != null) {
            googleController.signOut();
        }
        if (twitterController != null) {
            twitterController.signOut();
        }
    }

}
