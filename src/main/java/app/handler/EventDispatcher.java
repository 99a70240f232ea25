package app.handler;

import com.sec.penup.internal.sns.SnsInfoManager;

/**
 * Holds the app's three SNS sign-ins, each made on first use: target is the Facebook one, source
 * the Google one and extra the Twitter one. Sign-out (resetAppState) reads the three slots.
 */
public final class EventDispatcher {
    private static EventDispatcher instance;

    public Object target;
    public Object source;
    public Object extra;

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /** The sign-in of [type], made the first time it is asked for. */
    public synchronized Object getSnsProvider(SnsInfoManager.SnsType type) {
        switch (type) {
            case FACEBOOK:
                if (target == null) {
                    target = new FacebookSignIn();
                }
                return target;
            case GOOGLE:
                if (source == null) {
                    source = new GoogleSignIn2();
                }
                return source;
            default:
                if (extra == null) {
                    extra = new TwitterSignIn();
                }
                return extra;
        }
    }
}
