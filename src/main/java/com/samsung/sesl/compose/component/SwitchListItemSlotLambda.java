package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import callbacks.ContentCallback;
import kotlin.jvm.functions.Function3;
import com.samsung.sesl.compose.ui.window.DialogWindowProperties;
import app.ui.components.ComposeWidgets;

import kotlin.jvm.functions.Function0;

/**
 * Fields are shared across kinds. The constructor chosen fixes kind, and invoke casts each field
 * back to the type that constructor took.
 */
public final class SwitchListItemSlotLambda implements Function2 {

    public final int kind;
    public final int changedFlags;
    public final kotlin.Function content;
    public final kotlin.Function callback;
    public final Object first;
    public final Object second;
    public final Object third;
    public final kotlin.Function action;
    public final Object extra;

    /**
     * A third argument of type n2_2 selects kind 1.
     */
    public SwitchListItemSlotLambda(int changedFlags, androidx.compose.runtime.internal.e content, androidx.compose.runtime.internal.e callback, Function2 first, Function2 second, androidx.compose.foundation.layout.n2_2 third, Function2 action, ContentCallback extra, int defaults) {
        this.kind = 1;
        this.changedFlags = changedFlags;
        this.content = content;
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
        this.extra = extra;
    }

    /**
     * A third argument of type n1_2 selects kind 2.
     */
    public SwitchListItemSlotLambda(int changedFlags, androidx.compose.runtime.internal.e content, androidx.compose.runtime.internal.e callback, Function2 first, Function2 second, androidx.compose.foundation.layout.n1_2 third, Function2 action, ContentCallback extra) {
        this.kind = 2;
        this.changedFlags = changedFlags;
        this.content = content;
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
        this.extra = extra;
    }

    /**
     * Kind 0 forwards everything to SeslDialogWindow.
     */
    public SwitchListItemSlotLambda(Function0 callback, androidx.compose.ui.q_2 first, Function3 second, Function3 third, Function3 action, DialogWindowProperties extra, androidx.compose.runtime.internal.e content, int changedFlags) {
        this.kind = 0;
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
        this.extra = extra;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 3 is handled by the default branch of invoke, which forwards the strings to
     * TextInputDialog.
     */
    public SwitchListItemSlotLambda(String first, String second, String third, Function1 action, Function0 callback, Function1 extra, Function1 content, int changedFlags) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
        this.callback = callback;
        this.extra = extra;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    androidx.compose.runtime.k_2 compositionalContext = (androidx.compose.runtime.k_2) obj;
                    ((Integer) obj2).getClass();
                    // Bit 0 is forced: changedFlags | 1 turns 4 into 5.
                    SeslDialogWindows.SeslDialogWindow((Function0) this.callback, (androidx.compose.ui.q_2) this.first, (Function3) this.second, (Function3) this.third, (Function3) this.action, (DialogWindowProperties) this.extra, (androidx.compose.runtime.internal.e) this.content, compositionalContext, androidx.compose.runtime.q_2.V(this.changedFlags | 1));
                    break;
                }
            case 1:
                {
                    androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
                    ((Integer) obj2).getClass();
                    // Kind 1 passes changedFlags as the first argument of SeslButtonBar and a
                    // fixed 1 as the flags.
                    int i2 = androidx.compose.runtime.q_2.V(1);
                    SeslButtonLayoutKt.SeslButtonBar(this.changedFlags, (androidx.compose.runtime.internal.e) this.content, (androidx.compose.runtime.internal.e) this.callback, (Function2) this.first, (Function2) this.second, (androidx.compose.foundation.layout.n2_2) this.third, (Function2) this.action, (ContentCallback) this.extra, composer, i2);
                    break;
                }
            case 2:
                {
                    androidx.compose.runtime.k_2 composer2 = (androidx.compose.runtime.k_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldCompose = (changed & 3) != 2;
                    androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer2;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        // Kind 2 passes 0 as the flags and runs only when O accepts the
                        // shouldCompose check.
                        SeslButtonLayoutKt.SeslButtonBar(this.changedFlags, (androidx.compose.runtime.internal.e) this.content, (androidx.compose.runtime.internal.e) this.callback, (Function2) this.first, (Function2) this.second, (androidx.compose.foundation.layout.n1_2) this.third, (Function2) this.action, (ContentCallback) this.extra, composer2, 0);
                    } else {
                        composerImpl.R();
                    }
                    // Returns directly, while the other kinds break to the shared return.
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.k_2 composer3 = (androidx.compose.runtime.k_2) obj;
                    ((Integer) obj2).getClass();
                    ComposeWidgets.TextInputDialog((String) this.first, (String) this.second, (String) this.third, (Function1) this.action, (Function0) this.callback, (Function1) this.extra, (Function1) this.content, composer3, androidx.compose.runtime.q_2.V(this.changedFlags | 1));
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
