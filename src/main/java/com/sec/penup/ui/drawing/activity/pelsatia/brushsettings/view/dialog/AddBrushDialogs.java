/*
 * Creates the add-brush dialog with the given listener and a suggested name. It copies the brushes
 * into items through a TaskConsumer, then tests candidate names with IsExistPredicate against
 * those items.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog;

import com.sec.penup.common.FunctionPredicate;
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.AddBrushListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Stream;

public abstract class AddBrushDialogs {
    // Picks the first "name (n)" for n in 1..99 that is not taken by an existing brush.
    public static AddBrushDialogFragment createBrushDialog(String suggestedName, ArrayList brushes, AddBrushListener listener) {
        String newName;
        AddBrushDialogFragment dialog = new AddBrushDialogFragment();
        dialog.setListener(listener);

        Collection items = new ArrayList<>();
        brushes.forEach(new com.samsung.android.sdk.scs.ai.asr.tasks.TaskConsumer(items, 5));

        newName = suggestedName;
        int i = 1;
        while (true) {
            // Suffixes run from 1 to 99. If every candidate matches an item, the loop ends at 100
            // and the suggested name is used with no suffix. Example: if an item matches "Brush
            // (1)" but none matches "Brush (2)", i=1 is rejected and i=2 yields "Brush (2)".
            if (i >= 100) {
                break;
            }
            String newName2 = newName + " (" + i + ")";
            Stream itemStream = items.stream();
            String finalNewName = newName2;
            if (!itemStream.anyMatch(new FunctionPredicate(4, new IsExistPredicate(finalNewName)))) {
                newName = newName2;
                break;
            }
            i++;
        }
        dialog.setBrushName(newName);
        return dialog;
    }
}
