/*
 * Holds the captured arguments of one of several composable calls and replays the chosen call when
 * invoked with a Composer and changed flags. The four Object fields hold different types for each
 * kind, and each branch of invoke casts them back. So each constructor must store values of the
 * types its kind's branch expects. Kinds 0, 1 and 2 forward to SeslMenuContainer, ContentPanel and
 * BrushSettingsScreen.Screen, passing fixed changed flags. Any other kind builds a drawing-guides
 * panel on an AssistedDrawingComposeView: a header, one clickable radio row per label, a divider
 * and a switch row.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import android.content.Intent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.internal.j;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.n_2;

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType;
import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.view.AssistedDrawingComposeView;
import com.sec.penup.ui.drawing.activity.pelsatia.view.KeyPointView$Companion$DragHandles;
import com.sec.penup.ui.drawing.activity.pelsatia.view.RadioRowContent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.slf4j.helpers.c_2;

public final class DrawingGuideLambda implements Function2 {
    /**
     * Chooses the branch in invoke. Kinds 0, 1 and 2 have their own cases; any other value,
     * including 3, takes the default branch.
     */
    public final int kind;
    public final Object state;
    public final Object items;
    public final Object target;
    public final Object content;

    public DrawingGuideLambda(BlurContainer blurContainer, PaddingValues padding, Modifier modifier, ComposableLambda content, int flags) {
        // Kind is fixed to 1, and each argument goes into the slot that the kind 1 branch reads
        // back.
        this.kind = 1;
        this.items = blurContainer;
        this.state = padding;
        this.target = modifier;
        this.content = content;
    }

    /**
     * Kind 3 has no case of its own and runs the default branch. That branch casts content and
     * state to State, so the MutableState values passed here must also be State.
     */
    public DrawingGuideLambda(AssistedDrawingComposeView assistedDrawingComposeView, List list, MutableState enabledState, MutableState guideTypeState) {
        this.kind = 3;
        this.target = assistedDrawingComposeView;
        this.items = list;
        this.content = enabledState;
        this.state = guideTypeState;
    }

    public DrawingGuideLambda(Object target, Object items, kotlin.b_2 content, kotlin.b_2 state, int flags, int kind) {
        // Kind is stored as given. Kind 0 casts target to Modifier, items to Function3, and
        // content and state to ComposableLambda. Kind 2 casts target to BrushSettingsScreen, items
        // to Intent, and content and state to Function0. Any mismatch throws ClassCastException
        // inside invoke.
        this.kind = kind;
        this.target = target;
        this.items = items;
        this.content = content;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // changedArg is not read here; a fixed 385 goes through updateChangedFlags
                // instead.
                SeslComposables.SeslMenuContainer((Modifier) this.target, (Function3) this.items, (ComposableLambda) this.content, (ComposableLambda) this.state, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            case 1:
                SeslComposables2.ContentPanel((BlurContainer) this.items, (PaddingValues) this.state, (Modifier) this.target, (ComposableLambda) this.content, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsScreen brushSettingsScreen = (com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsScreen) this.target;
                Intent intent = (Intent) this.items;
                Function0 function0 = (Function0) this.content;
                Function0 function02 = (Function0) this.state;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                brushSettingsScreen.Screen(intent, function0, function02, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default: {
                AssistedDrawingComposeView assistedDrawingComposeView = (AssistedDrawingComposeView) this.target;
                List list = (List) this.items;
                State enabledState = (State) this.content;
                State guideTypeState = (State) this.state;
                Composer guideComposer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Composer composerImpl = (Composer) guideComposer;
                // When changed carries the low bits 2, the composer may skip the whole panel and
                // go straight to the group end.
                boolean execute = composerImpl.shouldExecute((changed & 3) != 2, changed & 1);
                Unit result = Unit.INSTANCE;
                if (execute) {
                    // The title comes from c_2.F with the drawing_guides string resource.
                    String title = c_2.F(guideComposer, R.string.drawing_guides);
                    boolean booleanValue = (Boolean) enabledState.getValue();
                    // The Function1 handed to Header is built once, as AutoSaveHolder(23), when
                    // the slot still holds Composer.Empty. Later recompositions reuse that same
                    // instance.
                    Object remembered = composerImpl.rememberedValue();
                    androidx.compose.runtime.f_2 empty = Composer.Companion.getEmpty();
                    if (remembered == empty) {
                        remembered = new com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AutoSaveHolder(23);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    assistedDrawingComposeView.Header(title, booleanValue, (Function1) remembered, guideComposer, 384);
                    androidx.compose.foundation.layout.k_2.i(guideComposer,
                            androidx.compose.foundation.layout.g2_2.d(n_2.a, 12));
                    // The loop emits a varying number of rows, so it sits in its own replace
                    // group. The endReplaceGroup after the loop must stay paired with this call.
                    composerImpl.startReplaceGroup(565539900);
                    Iterable iterable = (Iterable) list;
                    ArrayList arrayList = new ArrayList<>(kotlin.collections.p_2.x0(iterable, 10));
                    int index = 0;
                    for (Object item : iterable) {
                        int nextIndex = index + 1;
                        // index turns negative only through int overflow past Integer.MAX_VALUE
                        // entries. In that case a_2.r0 is called, and throw null raises a
                        // NullPointerException if it returns.
                        if (index < 0) {
                            androidx.compose.foundation.draganddrop.a_2.r0();
                            throw null;
                        }
                        // Each list entry must be a String, or this cast throws.
                        String label = (String) item;
                        boolean itemEnabled = (Boolean) enabledState.getValue();
                        // The non-short-circuit | makes both checks run on every pass, so each
                        // stores its current value in its slot. The click handler is rebuilt when
                        // the view instance or the index differs from the last pass, or when
                        // nothing is stored yet.
                        boolean invalid = composerImpl.changedInstance(assistedDrawingComposeView) | composerImpl.changed(index);
                        Object rememberedClick = composerImpl.rememberedValue();
                        if (invalid || rememberedClick == empty) {
                            rememberedClick = new KeyPointView$Companion$DragHandles(assistedDrawingComposeView, index, 0);
                            composerImpl.updateRememberedValue(rememberedClick);
                        }
                        Function0 onClick = (Function0) rememberedClick;
                        SpenPelsaTiaType.DrawingGuideType guideType = (SpenPelsaTiaType.DrawingGuideType) guideTypeState.getValue();
                        // The selected row comes from the enum ordinal, not from the label.
                        // Ordinal 1 selects row 0, 3 selects row 1, 4 selects row 2, and any other
                        // ordinal selects no row. For example, ordinal 3 marks only the row at
                        // index 1.
                        int ordinal = guideType.ordinal();
                        // Row index of the currently selected guide type
                        Integer selectedIndex;
                        switch (ordinal) {
                            case 1:
                                selectedIndex = 0;
                                break;
                            case 3:
                                selectedIndex = 1;
                                break;
                            case 4:
                                selectedIndex = 2;
                                break;
                            default:
                                selectedIndex = null;
                                break;
                        }
                        boolean selected = selectedIndex != null && selectedIndex.intValue() == index;
                        // The row content wraps a RadioRowContent holding the label, the
                        // selection, the enabled flag and the index, passed to j.d with a fixed
                        // key.
                        ComposableLambda rowContent = j.d(585096863,
                                new RadioRowContent(assistedDrawingComposeView, label, selected, itemEnabled, index), guideComposer);
                        // Every row gets the same enabled flag, read again from enabledState on
                        // each pass.
                        assistedDrawingComposeView.ClickableRow(itemEnabled, selected, onClick, rowContent, guideComposer, 3072);
                        arrayList.add(result);
                        index = nextIndex;
                    }
                    composerImpl.endReplaceGroup();
                    assistedDrawingComposeView.Divider(guideComposer, 0);
                    // The switch row is on only while guides are enabled and the type is not
                    // GUIDE_TYPE_SYMMETRY. For example, enabled true with GUIDE_TYPE_SYMMETRY
                    // gives false.
                    assistedDrawingComposeView.SwitchRow((Boolean) enabledState.getValue() && (SpenPelsaTiaType.DrawingGuideType) guideTypeState.getValue()
                            != SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY, guideComposer, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                // Unit is returned whether the body ran or was skipped.
                return result;
            }
        }
    }
}
