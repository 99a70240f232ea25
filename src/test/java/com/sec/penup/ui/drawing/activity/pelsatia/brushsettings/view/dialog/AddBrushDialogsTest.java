/*
 * Calls the add-brush dialog factory with a base name and the existing brushes, then checks the
 * name it proposes. The name must be the lowest free "name (n)", and n starts at 1 even when the
 * bare name is free. A brush with no name sits among the others, and the dialog must still come
 * up.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The add-custom-brush dialog suggests the first "name (n)" that no brush has yet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a dialog fragment alone: no app start needed
public class AddBrushDialogsTest {

    private static BrushItem brush(String name) {
        BrushItem item = new BrushItem();
        item.setBrushName(name);
        return item;
    }

    @Test
    public void suggestsTheFirstFreeNumberedName() {
        ArrayList<BrushItem> brushes = new ArrayList<>();
        brushes.add(brush("Pen"));
        brushes.add(brush("Pen (1)"));
        brushes.add(brush(null));
        brushes.add(brush("Pen (3)"));
        // Given "Pen", "Pen (1)", a nameless brush and "Pen (3)", 1 is taken and 2 is free, so
        // "Pen (2)" is expected; the "Pen (3)" past the gap plays no part.
        AddBrushDialogFragment dialog = AddBrushDialogs.createBrushDialog("Pen", brushes, null);
        assertEquals("Pen (2)", dialog.getBrushName());
    }

    @Test
    public void numbersTheNameEvenWhenItIsFree() {
        // The list is empty, so no number is taken, yet the suggestion is "Marker (1)", not the
        // bare name.
        AddBrushDialogFragment dialog = AddBrushDialogs.createBrushDialog("Marker", new ArrayList<BrushItem>(), null);
        assertEquals("Marker (1)", dialog.getBrushName());
    }
}
