/*
 * Base for the sign-in handlers: a shared state that starts at SNS_STATE_NONE, two listeners and
 * an abstract signOut.
 */
package app.handler;

import com.sec.penup.internal.sns.SnsController;

public abstract class SnsSignIn {
    public SnsInfoListener infoListener;
    public SnsController.SnsState state = SnsController.SnsState.SNS_STATE_NONE;
    public SnsCallback stateListener;

    public abstract void signOut();
}
