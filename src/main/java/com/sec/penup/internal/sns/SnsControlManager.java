/*
 * Keeps one SnsController for each supported network in a lazily created singleton, so every
 * caller asking for the same network gets the same controller and its sign-in state. signOutAll
 * signs out only the controllers that have been created.
 */
package com.sec.penup.internal.sns;

public class SnsControlManager {

    public static final String TAG = "SnsControlManager";

    /**
     * Volatile so that double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile SnsControlManager mInstance;

    private TwitterController mTwController;
    private FacebookController mFbController;
    private GoogleController mGpController;

    private SnsControlManager() {
    }

    public static SnsControlManager getInstance() {
        if (mInstance == null) {
            synchronized (SnsControlManager.class) {
                if (mInstance == null) {
                    mInstance = new SnsControlManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each controller is created on first request and reused afterwards. An unlisted type returns
     * null, and a null snsType throws NullPointerException at the first equals call.
     */
    public SnsController getSnsController(SnsInfoManager.SnsType snsType) {
        SnsController snsController = null;

        if (snsType.equals(SnsInfoManager.SnsType.FACEBOOK)) {
            // All request(for example sign in, log out and request user informations) to facebook are sent through the controller
            if (mFbController == null) {
                mFbController = new FacebookController();
            }
            snsController = mFbController;
        } else if (snsType.equals(SnsInfoManager.SnsType.GOOGLE)) {
            if (mGpController == null) {
                mGpController = new GoogleController();
            }
            snsController = mGpController;
        } else if (snsType.equals(SnsInfoManager.SnsType.TWITTER)) {
            // All request(for example sign in, log out and request user informations) to twitter are sent through the controller
            if (mTwController == null) {
                mTwController = new TwitterController();
            }
            snsController = mTwController;
        }

        return snsController;
    }

    /**
     * Controllers never requested are still null and are skipped.
     */
    public void signOutAll() {
        if (mFbController != null) {
            mFbController.signOut();
        }
        if (mGpController != null) {
            mGpController.signOut();
        }
        if (mTwController != null) {
            mTwController.signOut();
        }
    }

}
