/*
 * Inflates color_palette_layout in an activity that has been set up, and gives its root view to
 * two binding classes, ColorChipGridBinding2 and ColorChipGridImpl. Each test then checks that the
 * sixteen colorChip fields hold the views whose ids match their numbers. assertChips pairs the
 * arguments with CHIP_IDS by position, so each test must pass the fields in numeric order.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The chip grid bindings of color_palette_layout: each colorChipN field holds the chip color_chip_view_N. */
@RunWith(StartApp.WithStubServer.class)
public class ColorChipGridBindingTest {

    /**
     * Index i holds the id expected for colorChip(i + 1). For example, index 0 is for colorChip1
     * and index 15 is for colorChip16.
     */
    private static final int[] CHIP_IDS = {R.id.color_chip_view_1, R.id.color_chip_view_2, R.id.color_chip_view_3,
            R.id.color_chip_view_4, R.id.color_chip_view_5, R.id.color_chip_view_6, R.id.color_chip_view_7,
            R.id.color_chip_view_8, R.id.color_chip_view_9, R.id.color_chip_view_10, R.id.color_chip_view_11,
            R.id.color_chip_view_12, R.id.color_chip_view_13, R.id.color_chip_view_14, R.id.color_chip_view_15,
            R.id.color_chip_view_16};

    @Test
    public void gridBindingHoldsEachChipUnderItsNumber() {
        ColorChipGridBinding2 b = new ColorChipGridBinding2(inflateGrid());
        assertChips(b.colorChip1, b.colorChip2, b.colorChip3, b.colorChip4, b.colorChip5, b.colorChip6, b.colorChip7,
                b.colorChip8, b.colorChip9, b.colorChip10, b.colorChip11, b.colorChip12, b.colorChip13, b.colorChip14,
                b.colorChip15, b.colorChip16);
    }

    @Test
    public void paletteRowGridHoldsEachChipUnderItsNumber() {
        ColorChipGridImpl b = new ColorChipGridImpl(inflateGrid());
        assertChips(b.colorChip1, b.colorChip2, b.colorChip3, b.colorChip4, b.colorChip5, b.colorChip6, b.colorChip7,
                b.colorChip8, b.colorChip9, b.colorChip10, b.colorChip11, b.colorChip12, b.colorChip13, b.colorChip14,
                b.colorChip15, b.colorChip16);
    }

    private static View inflateGrid() {
        // The activity gives the inflater a themed context. With a null parent, inflate returns
        // the layout's own root view without attaching it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        return LayoutInflater.from(activity).inflate(R.layout.color_palette_layout, null);
    }

    private static void assertChips(ColorChipView... chips) {
        for (int i = 0; i < chips.length; i++) {
            // The message names the field that fails, for example colorChip3 when the third
            // argument holds a different id. More than sixteen arguments would run past CHIP_IDS.
            assertEquals("colorChip" + (i + 1), CHIP_IDS[i], chips[i].getId());
        }
    }
}
