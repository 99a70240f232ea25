package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDbHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The colour settings' palette list (menu type 3, as the pro drawing screen's palette button starts
 * it): its rows show the palettes' names, and the palette name dialog renames a palette in the store.
 */
@RunWith(StartApp.WithStubServer.class)
public class ColorPaletteListTest {

    private ColorSettingsActivity startPaletteList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, ColorSettingsActivity.class).putExtra("color_settings_menu_type", 3);
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Lets the palette store's background loads answer and the list lay out its rows. */
    private static void settle(ColorSettingsActivity activity) throws Exception {
        for (int i = 0; i < 5; i++) {
            StartApp.settle();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    private static ColorPaletteFragment2 paletteList(ColorSettingsActivity activity) {
        return (ColorPaletteFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static List<String> shownNames(ColorPaletteFragment2 fragment) {
        RecyclerView list = fragment.getMBinding().recyclerView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            names.add(((ColorItemViewHolder) row).binding.labelView.getText().toString());
        }
        return names;
    }

    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Object item : ColorPaletteDbHelper.sInstance.loadAll().colors) {
            names.add(((ColorPaletteItem) item).getName());
        }
        return names;
    }

    @Test
    public void paletteListShowsThePalettesNames() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ColorPaletteManager(app).insertPalette("Sunset");

        ColorSettingsActivity activity = startPaletteList();

        List<String> shown = shownNames(paletteList(activity));
        // A fresh install's three palettes and the one added, in the store's order.
        String first = app.getString(R.string.palette_default_name) + " 1";
        assertTrue(shown.toString(), shown.contains(first));
        assertTrue(shown.toString(), shown.contains("Sunset"));
        assertEquals(storedNames(), shown);
    }

    @Test
    public void paletteNameDialogRenamesThePalette() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        int id = new ColorPaletteManager(app).insertPalette("Forest");
        ColorSettingsActivity activity = startPaletteList();
        ColorPaletteFragment2 fragment = paletteList(activity);
        ColorPaletteAdapter adapter = fragment.getColorPaletteAdapter();
        ColorPaletteItem forest = null;
        for (Object item : adapter.items) {
            if (((ColorPaletteItem) item).getPaletteId() == id) {
                forest = (ColorPaletteItem) item;
            }
        }

        // As the palette row's menu opens it: the palette, and the adapter's listener as its controller.
        PaletteItemNameDialog dialog = new PaletteItemNameDialog();
        Bundle args = new Bundle();
        args.putParcelable("color_palette_item", forest);
        dialog.setArguments(args);
        dialog.show(fragment.getFragmentManager(), "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.q");
        dialog.setController(adapter.getChipLongClickListener());
        settle(activity);
        assertEquals("Forest", dialog.getNameLayout().getText().toString());
        dialog.getNameLayout().getEditText().setText("Pine");
        dialog.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(activity);

        List<String> stored = storedNames();
        assertTrue(stored.toString(), stored.contains("Pine"));
        assertTrue(stored.toString(), !stored.contains("Forest"));
        assertTrue(shownNames(fragment).toString(), shownNames(fragment).contains("Pine"));
    }
}
