/*
 * Exercises PendingInterimStateListener through an anonymous subclass that records each handled
 * state's id. States received before handlePendingState() are held instead of handled. After that
 * call, states reach onStateHandled straight away.
 */
package com.sec.penup.internal.welnetix;

import static org.junit.Assert.assertEquals;

import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A voice-assistant state that arrives before the screen is ready is handled once it is ready. */
public class PendingInterimStateListenerTest {

    @Test
    public void earlyStateWaitsUntilReadyThenLaterStatesPassStraightThrough() {
        List<String> handled = new ArrayList<>();
        PendingInterimStateListener listener = new PendingInterimStateListener() {
            @Override
            public void onStateHandled(State state) {
                handled.add(state.getStateId());
            }

            @Override
            public void onRuleCanceled(String ruleId) {
            }

            @Override
            public boolean onParamFillingReceived(ParamFilling paramFilling) {
                return false;
            }

            @Override
            public ScreenStateInfo onScreenStatesRequested() {
                // The screen state reported for any request is a fixed PENUP one.
                return new ScreenStateInfo("PENUP");
            }
        };

        // Two early states in a row: the assertion below shows that only the later one survives.
        listener.onStateReceived(new State("Early1", false, null));
        listener.onStateReceived(new State("Early2", false, null));
        assertEquals(0, handled.size());

        // Hands on the held state, Early2, and from then on lets states pass straight through.
        listener.handlePendingState();
        listener.onStateReceived(new State("Later", true, null));
        // Early1 is missing because it was replaced rather than queued.
        assertEquals(List.of("Early2", "Later"), handled);
    }
}
