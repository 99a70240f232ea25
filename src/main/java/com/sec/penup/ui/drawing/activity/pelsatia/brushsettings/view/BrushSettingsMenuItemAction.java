/*
 * Maps a menu entry, chosen by the type code, to a BrushSettingsAppBarAction and reports it
 * through onAction while updating menuExpanded. Types 0 to 3 send RESET, RENAME, DUPLICATE and
 * DELETE and set the menu closed. Any other type sends OPEN_MORE_MENU and sets it open.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrushSettingsMenuItemAction implements Function0 {
    public final int type;
    public final Function1 onAction;
    public final MutableState menuExpanded;

    public BrushSettingsMenuItemAction(Function1 onAction, MutableState menuExpanded, int type) {
        this.type = type;
        this.onAction = onAction;
        this.menuExpanded = menuExpanded;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: {
                BrushSettingsAppBarAction action = BrushSettingsAppBarAction.RESET;
                Boolean value = false;
                // The menu is set closed before onAction runs. If the handler writes menuExpanded
                // itself, its value is the one that remains.
                menuExpanded.setValue(value);
                onAction.invoke(action);
                break;
            }
            case 1: {
                BrushSettingsAppBarAction action = BrushSettingsAppBarAction.RENAME;
                Boolean value = false;
                menuExpanded.setValue(value);
                onAction.invoke(action);
                break;
            }
            case 2: {
                BrushSettingsAppBarAction action = BrushSettingsAppBarAction.DUPLICATE;
                Boolean value = false;
                menuExpanded.setValue(value);
                onAction.invoke(action);
                break;
            }
            case 3: {
                BrushSettingsAppBarAction action = BrushSettingsAppBarAction.DELETE;
                Boolean value = false;
                menuExpanded.setValue(value);
                onAction.invoke(action);
                break;
            }
            default: {
                BrushSettingsAppBarAction action = BrushSettingsAppBarAction.OPEN_MORE_MENU;
                // Here the order is reversed: onAction runs before the menu is set open, so the
                // true written afterwards overrides any value the handler stored.
                onAction.invoke(action);
                Boolean value = true;
                menuExpanded.setValue(value);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
