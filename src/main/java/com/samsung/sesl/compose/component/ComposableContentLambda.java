/*
 * Puts one of two composable bodies behind a single Function2 of composer and change flags, and
 * the constructor that runs fixes which one through switchId. Switch 0 draws a SeslRoundedColumn
 * that uses cornerRadius at every corner and remembers a layout callback per offsetState, and it
 * nests the caller's content with the selection holder. Any other switchId replays
 * VideoPlayerComposables.VideoPlayerContent with the stored player view, state and callbacks. The
 * Object fields are shared slots whose types depend on the constructor, and invoke casts them back
 * according to switchId.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.google.android.exoplayer2.ui.PlayerView;
import com.samsung.sesl.compose.foundation.shape.SeslRoundedCornerShape;
import com.samsung.sesl.compose.template.SelectionStateHolder;
import com.sec.penup.ui.drawing.activity.pelsatia.view.VideoPlayerComposables;
import com.sec.penup.ui.drawing.activity.pelsatia.view.VideoPlayerState;

import kotlin.jvm.functions.Function0;

public final class ComposableContentLambda implements Function2 {
    /**
     * The column constructor sets 0 and the player constructor sets 1; invoke treats every value
     * other than 0 as the player case.
     */
    public final int switchId;
    /**
     * Slot order in mode 0 is scroll state, j9.b_2, l1.k_2, modifier, content, selection holder;
     * in mode 1 it is player view, player state, first callback, first action, second action,
     * second callback, so a cast in invoke fails if the slots hold the other mode's types.
     */
    public final Object scrollState;
    public final Object ownerModel;
    public final float cornerRadius;
    public final Object offsetState;
    public final Object modifier;
    public final kotlin.Function content;
    public final Object itemData;

    public ComposableContentLambda(ScrollState scrollableState, j9.b_2 roundedColumnState,
            float dp, l1.k_2 items, Modifier modifier2,
            ComposableLambda composableLambda, SelectionStateHolder selectionState) {
        this.switchId = 0;
        this.scrollState = scrollableState;
        this.ownerModel = roundedColumnState;
        this.cornerRadius = dp;
        this.offsetState = items;
        this.modifier = modifier2;
        this.content = composableLambda;
        this.itemData = selectionState;
    }

    public ComposableContentLambda(PlayerView playerView, VideoPlayerState playerState, float dp, Function1 callback,
            Function0 action, Function0 secondAction, Function1 secondCallback, int changed) {
        this.switchId = 1;
        this.scrollState = playerView;
        this.ownerModel = playerState;
        this.cornerRadius = dp;
        this.offsetState = callback;
        this.modifier = action;
        this.content = secondAction;
        this.itemData = secondCallback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (switchId) {
            case 0:
                {
                    ScrollState scrollState = (ScrollState) this.scrollState;
                    j9.b_2 ownerModel = (j9.b_2) this.ownerModel;
                    l1.k_2 offsetState = (l1.k_2) this.offsetState;
                    Modifier modifier = (Modifier) this.modifier;
                    ComposableLambda content = (ComposableLambda) this.content;
                    SelectionStateHolder itemData = (SelectionStateHolder) this.itemData;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean hasOwnerModel = false;
                    // Low two bits equal to 2 mean the caller reports no change, so shouldExecute
                    // may skip the body, and bit 0 goes in as the force flag: changed = 2 gives
                    // false and 0, changed = 3 gives true and 1.
                    boolean shouldCompose = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    Composer composerImpl = (Composer) composer;
                    if (composerImpl.shouldExecute(shouldCompose, forceFlag)) {
                        // Only whether ownerModel is null reaches SeslRoundedColumn.
                        if (ownerModel != null) {
                            hasOwnerModel = true;
                        }
                        // One z.c_2 instance built from cornerRadius serves all four corners.
                        z.c_2 cornerSize = new z.c_2(cornerRadius);
                        SeslRoundedCornerShape shape = new SeslRoundedCornerShape(cornerSize, cornerSize, cornerSize,
                                cornerSize, false);
                        // This is evaluated before the check below so that composer.changed runs
                        // on every pass; Empty stands for nothing remembered yet, as on first
                        // composition.
                        boolean offsetStateChanged = composerImpl.changed(offsetState);
                        Object callback = composerImpl.rememberedValue();
                        // Remembers the layout callback until offsetState changes
                        if (offsetStateChanged || callback == Composer.Companion.getEmpty()) {
                            callback = new LayoutCallback(offsetState, 0);
                            composerImpl.updateRememberedValue(callback);
                        }
                        Function3 onLayout = (Function3) callback;
                        SeslComposables.SeslRoundedColumn(scrollState, hasOwnerModel, shape,
                                androidx.compose.ui.layout.a0_2.m(androidx.compose.ui.n_2.a, onLayout).S(modifier),
                                androidx.compose.runtime.internal.j.d(-534936755,
                                        new TemplateContentLambda(1, content, itemData), composer),
                                composer, 24576);
                    } else {
                        // A skipped pass leaves the previously emitted column in place.
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    PlayerView playerView = (PlayerView) this.scrollState;
                    VideoPlayerState playerState = (VideoPlayerState) this.ownerModel;
                    Function1 callback = (Function1) this.offsetState;
                    Function0 action = (Function0) this.modifier;
                    Function0 secondAction = (Function0) this.content;
                    Function1 secondCallback = (Function1) this.itemData;
                    Composer composer = (Composer) composerArg;
                    // This branch ignores changedArg and makes no skip check; its flags come from
                    // the constant 1, the same bit 0 that case 0 uses as its force flag.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    VideoPlayerComposables.VideoPlayerContent(playerView, playerState, cornerRadius, callback, action,
                            secondAction, secondCallback, composer, changed);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
