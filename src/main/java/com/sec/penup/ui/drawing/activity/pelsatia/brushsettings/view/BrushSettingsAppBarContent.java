/*
 * Builds the input for BrushSettingsViewKt.ActionSheet on each pass. It reads favorite, reset and
 * brush item state into a BrushSettingsAppBarUiState, then pairs that state with a
 * BrushSettingsActionHandler. The handler captures eight inputs: the close callback, the
 * controller, the context and five states. It is taken from L and rebuilt only when a check over
 * those inputs returns true or L gives j.a. The same two-bit flag test as the other app bar pieces
 * gates all of this, with R called when it fails.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import android.content.Context;

import androidx.compose.runtime.e1_2;
import androidx.compose.runtime.x2_2;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrushSettingsAppBarContent implements Function2 {
    public final Function0 onClose;
    public final e1_2 favoriteState;
    public final BrushSettingsController controller;
    public final e1_2 renameState;
    public final e1_2 deleteState;
    public final Context context;
    public final e1_2 resetState;
    public final e1_2 duplicateState;
    public final x2_2 favoriteFlag;
    public final x2_2 resetEnabled;
    public final e1_2 brushItemState;

    public BrushSettingsAppBarContent(Function0 onClose, e1_2 favoriteState, BrushSettingsController controller, e1_2 renameState, e1_2 deleteState, Context context, e1_2 resetState, e1_2 duplicateState, e1_2 favoriteFlag, e1_2 resetEnabled, e1_2 brushItemState) {
        this.onClose = onClose;
        this.favoriteState = favoriteState;
        this.controller = controller;
        this.renameState = renameState;
        this.deleteState = deleteState;
        this.context = context;
        this.resetState = resetState;
        this.duplicateState = duplicateState;
        this.favoriteFlag = favoriteFlag;
        this.resetEnabled = resetEnabled;
        this.brushItemState = brushItemState;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) value;
        int intValue = ((Number) value2).intValue();
        boolean shouldCompose = (intValue & 3) != 2;
        int forceFlag = intValue & 1;
        androidx.compose.runtime.h0_2 composer2 = (androidx.compose.runtime.h0_2) composer;
        if (composer2.O(forceFlag, shouldCompose)) {
            // Both Boolean states must hold non-null values, since they are unboxed into primitive
            // parameters. canRename is true only for a custom brush, while canDelete is true for a
            // custom or admin brush. For example, an admin brush that is not custom can be deleted
            // but not renamed.
            BrushSettingsAppBarUiState uiState = new BrushSettingsAppBarUiState(
                    (Boolean) favoriteFlag.getValue(),
                    (Boolean) resetEnabled.getValue(),
                    ((BrushItem) brushItemState.getValue()).isCustom(),
                    ((BrushItem) brushItemState.getValue()).isCustom() || ((BrushItem) brushItemState.getValue()).isAdmin()
            );
            Function0 onClose = this.onClose;
            // The checks are joined with |=, which does not short-circuit, so f runs on each of
            // the six states and h on the controller and the context even after one returns true.
            boolean invalidated = composer2.f(onClose);
            e1_2 favoriteState = this.favoriteState;
            invalidated |= composer2.f(favoriteState);
            BrushSettingsController controller = this.controller;
            invalidated |= composer2.h(controller);
            e1_2 renameState = this.renameState;
            invalidated |= composer2.f(renameState);
            e1_2 deleteState = this.deleteState;
            invalidated |= composer2.f(deleteState);
            Context context = this.context;
            invalidated |= composer2.h(context);
            e1_2 resetState = this.resetState;
            invalidated |= composer2.f(resetState);
            e1_2 duplicateState = this.duplicateState;
            invalidated |= composer2.f(duplicateState);
            // The object from L is kept unless invalidated is true or it equals j.a. In either of
            // those cases a new handler replaces it and is given to g0.
            Object value3 = composer2.L();
            if (invalidated || value3 == androidx.compose.runtime.j.a) {
                // The constructor order is onClose, controller, context, then favorite, rename,
                // delete, reset and duplicate state; it differs from this class's field order.
                BrushSettingsActionHandler actionHandler = new BrushSettingsActionHandler(onClose, controller, context, favoriteState, renameState, deleteState, resetState, duplicateState);
                composer2.g0(actionHandler);
                value3 = actionHandler;
            }
            // The cast to Function1 relies on L having held a handler built by this code. The ui
            // state is rebuilt on every pass, while the handler may be reused.
            BrushSettingsViewKt.ActionSheet(uiState, (Function1) value3, composer, 0);
        } else {
            composer2.R();
        }
        return Unit.INSTANCE;
    }
}
