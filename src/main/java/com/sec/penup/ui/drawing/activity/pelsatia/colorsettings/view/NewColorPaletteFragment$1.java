/*
 * TypeToken subclass whose type argument lets ArrayList<ColorChip> be recovered at runtime despite
 * erasure. this$0 holds the owning fragment.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import com.google.common.reflect.TypeToken;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChip;

import java.util.ArrayList;

class NewColorPaletteFragment$1 extends TypeToken<ArrayList<ColorChip>> {
    final /* synthetic */ NewColorPaletteFragment this$0;

    public NewColorPaletteFragment$1(NewColorPaletteFragment this$0) {
        this.this$0 = this$0;
    }
}
