/*
 * Supplies two composable bodies for BrushSettingsActivity, selected by caseIndex. Index 0 wraps a
 * new instance with index 1 through androidx.compose.runtime.internal.j.d and passes it to
 * ComposeWidgets.ContentSurface. Any other index reads the activity's current BrushSettingsScreen
 * and calls its Screen with the activity intent and two BrushSettingsActivityCallback instances
 * built with indices 2 and 3. Both bodies do their work only when composerImpl.O returns true, and
 * call R otherwise.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import android.content.Intent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function2;

import app.ui.components.ComposeWidgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrushSettingsComposeContent implements Function2 {
    public final int caseIndex;
    public final BrushSettingsActivity activity;

    public BrushSettingsComposeContent(BrushSettingsActivity brushSettingsActivity, int n) {
        this.caseIndex = n;
        this.activity = brushSettingsActivity;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        boolean defaultFlag = false;
        BrushSettingsActivity brushSettingsActivity = this.activity;
        switch (n) {
            case 0: {
                Composer composer = (Composer) object;
                int changed = (Integer) object2;
                int stability = BrushSettingsActivity.STABILITY;
                // True unless the low two bits of changed are exactly 2: changed 2 gives false,
                // while 0, 1 and 3 give true; forceFlag keeps only bit 0.
                boolean shouldCompose = (changed & 3) != 2 ? true : defaultFlag;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.O(forceFlag, shouldCompose)) {
                    ComposeWidgets.ContentSurface(androidx.compose.runtime.internal.j.d(-1626432849, new BrushSettingsComposeContent(brushSettingsActivity, 1), composer), composer, 6);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) object;
                int changed = (Integer) object2;
                int stability = BrushSettingsActivity.STABILITY;
                boolean shouldCompose = (changed & 3) != 2 ? true : defaultFlag;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.O(forceFlag, shouldCompose)) {
                    BrushSettingsScreen screen = (BrushSettingsScreen) brushSettingsActivity.screen.getValue();
                    Intent intent = brushSettingsActivity.getIntent();
                    boolean activityChanged = composerImpl.h(brushSettingsActivity);
                    Object remembered = composerImpl.L();
                    androidx.compose.runtime.f_2 empty = androidx.compose.runtime.j.a;
                    // A new callback is built and handed to g0 when h reports true for the
                    // activity or when L returns the same object as androidx.compose.runtime.j.a;
                    // otherwise the object returned by L is reused.
                    if (activityChanged || remembered == empty) {
                        remembered = new BrushSettingsActivityCallback(brushSettingsActivity, 2);
                        composerImpl.g0(remembered);
                    }
                    Function0 function0 = (Function0) remembered;
                    // The second callback goes through the same check on its own; it is built with
                    // index 3 and passed to Screen as the argument after the index 2 callback.
                    boolean activityChangedAgain = composerImpl.h(brushSettingsActivity);
                    Object rememberedSecond = composerImpl.L();
                    if (activityChangedAgain || rememberedSecond == empty) {
                        rememberedSecond = new BrushSettingsActivityCallback(brushSettingsActivity, 3);
                        composerImpl.g0(rememberedSecond);
                    }
                    screen.Screen(intent, function0, (Function0) rememberedSecond, composer, 0);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
        }
    }
}
