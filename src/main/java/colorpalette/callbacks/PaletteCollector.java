/*
 * Consumer that collects items into a shared list, with its behaviour fixed by the kind given at
 * construction.
 */
package colorpalette.callbacks;

import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class PaletteCollector implements Consumer {

    public final ArrayList target;
    public final int kind;

    public PaletteCollector(int param, ArrayList paletteList) {
        kind = param;
        target = paletteList;
    }

    @Override
    public final void accept(Object base) {
        // Kinds 0 and 1 cast the input to BaseItem and add it only if it is a ColorPaletteItem,
        // skipping other items; any other kind casts the input to Long and adds its decimal text,
        // so 42L adds "42".
        switch (kind) {
            case 0: {
                BaseItem item = (BaseItem) base;
                if (item instanceof ColorPaletteItem) {
                    target.add(item);
                } else {
                    return;
                }
                break;
            }
            case 1: {
                BaseItem item = (BaseItem) base;
                if (item instanceof ColorPaletteItem) {
                    target.add(item);
                }
                break;
            }
            default: {
                long anyLong = (Long) base;
                String myTitle = String.valueOf(anyLong);
                target.add(myTitle);
                break;
            }

        }
    }
}
