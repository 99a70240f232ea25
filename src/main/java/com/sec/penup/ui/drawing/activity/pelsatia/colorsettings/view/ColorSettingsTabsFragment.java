/*
 * Shows three color pickers (wheel, swatches, slider) as child fragments that swap in one
 * container. Around them sit a recent-colors child, a hex text field, a preview drawable and a
 * current-color swatch. The starting tab comes from preferences and is written back on stop. The
 * preview color comes from preferences on a fresh start and from instance state after recreation.
 * Colors reported by the pickers go through setColor. setColor updates the swatch and hex text,
 * then tells the host ColorSettingsActivity that a color changed.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPalettesModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorSettingsLoader;

import java.util.Optional;

import app.listeners.ColorUtils;
import com.samsung.android.sdk.pen.setting.colorpalette.OnColorChangeListener;
import app.databinding.ColorSettingsBaseBinding;
import com.sec.penup.winset.util.LayoutDirectionUtil;
import app.dispatch3.DispatchHolder;
import palette.ColorSettingsModel;
import palette.OnPaletteActionListener;
import app.util3.DisplayUtils;
import app.util3.PreferenceStores;

public class ColorSettingsTabsFragment extends Fragment implements OnColorChangeListener, ColorSettingsModel, OnPaletteActionListener {

    /**
     * Each constant's position is both the tab index in the layout and the value showTab maps to a
     * picker fragment.
     */
    public enum ColorSettingsTabButton {
        WHEEL(0), SWATCHES(1), SLIDER(2);

        private final int position;

        ColorSettingsTabButton(int position) {
            this.position = position;
        }

        public static int getPosition(ColorSettingsTabButton tabButton) {
            return tabButton.position;
        }
    }

    public ColorSettingsBaseBinding binding;
    public Fragment currentChildFragment;

    /**
     * Color last written to the swatch and hex text; setColor does nothing when asked for this
     * same value.
     */
    public int currentColor;
    /**
     * Color of the preview drawable; saved in instance state and restored in onViewCreated.
     */
    public int selectedColor;

    public GradientDrawable colorDrawable;
    public GradientDrawable previewDrawable;
    public TabLayout tabLayout;

    public DispatchHolder presenter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.color_settings_base, container, false);
        return this.binding.c;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new DispatchHolder(this);

        if (null != getActivity()) {
            // Sets the host toolbar's items to the same visibility the activity uses for the tabs,
            // checking each item for null.
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            if (null != toolbar) {
                toolbar.setTitle(R.string.select_color);
                Menu menu = toolbar.getMenu();
                if (null != menu) {
                    MenuItem item = menu.findItem(R.id.action_minimized);
                    if (item != null) {
                        item.setVisible(true);
                    }

                    item = menu.findItem(R.id.action_eyedropper);
                    if (item != null) {
                        item.setVisible(true);
                    }

                    item = menu.findItem(R.id.action_edit_palette);
                    if (item != null) {
                        item.setVisible(true);
                    }

                    item = menu.findItem(R.id.action_add_palette);
                    if (null != item) {
                        item.setVisible(false);
                    }

                    item = menu.findItem(R.id.action_delete_palette);
                    if (item != null) {
                        item.setVisible(false);
                    }
                }
            }
        }

        tabLayout = binding.colorTabs.getTabLayout();
        // Tabs are inserted at their enum positions so tab indices line up with showTab.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.wheel), ColorSettingsTabButton.getPosition(ColorSettingsTabButton.WHEEL));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.swatches), ColorSettingsTabButton.getPosition(ColorSettingsTabButton.SWATCHES));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.slider), ColorSettingsTabButton.getPosition(ColorSettingsTabButton.SLIDER));
        tabLayout.seslSetSubTabStyle();
        binding.colorTabs.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen
                .sesl_design_snackbar_background_corner_radius));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.colorTabs.setTabPadding(getResources().getDimensionPixelSize(R.dimen.component_mid_padding_4dp),
                getResources().getDimensionPixelSize(R.dimen.component_mid_padding_4dp));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        // Example: a stored position of 5 makes getTabAt return null, so the first tab is selected
        // and the wheel is shown.
        int initialColorTab = ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("key_last_used_color_settings_tab",
                ColorSettingsTabButton.getPosition(ColorSettingsTabButton.WHEEL));
        TabLayout.Tab tab = tabLayout.getTabAt(initialColorTab);
        if (null == tab) {
            tab = tabLayout.getTabAt(0);
            initialColorTab = 0;
        }
        tabLayout.selectTab(tab);
        // showTab is called directly after selectTab, so the matching picker is shown here
        // whatever the tab listener does.
        showTab(initialColorTab);

        FragmentManager fragmentManager = this.getChildFragmentManager();
        // Added only when absent, so after recreation the child manager's restored recent-colors
        // fragment is not duplicated.
        if (null == fragmentManager.findFragmentById(R.id.recent_colors)) {
            RecentColorsFragment fragment = new RecentColorsFragment();
            BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.f(R.id.recent_colors, fragment, null);
            fragmentTransaction.h(false);
        }

        if (null != presenter) {
            // The loader runs only when the presenter's model is non-null.
            Optional.ofNullable((ColorPalettesModel) presenter.model)
                    .ifPresent(new ColorSettingsLoader(presenter, 2));
        }

        // A fresh start reads the preview color from preferences. Recreation uses the value
        // onSaveInstanceState stored.
        if (savedInstanceState == null) {
            ColorModel.Companion.getInstance();
            int color = ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("key_color_settings_selected_color", -16777216);
            applyColorPreview(color);
        } else {
            applyColorPreview(savedInstanceState.getInt("key_current_color_value"));
        }
        updatePreviewHeight();
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Reapply hex value
        binding.hexValueEditText.setText(ColorUtils.toHexString(ColorModel.Companion.getInstance().colorCount, false));
    }

    public final void applyColorPreview(int newColor) {
        // Both backgrounds are cast to GradientDrawable, so the layout must give these views
        // gradient backgrounds.
        previewDrawable = (GradientDrawable) binding.colorPreview.getBackground();
        colorDrawable = (GradientDrawable) binding.swatchImage.getBackground();

        float colorPreviewRadius = getResources().getDimensionPixelSize(R.dimen.color_preview_width);
        // Radii run top-left, top-right, bottom-right, bottom-left, two values each. Left-to-right
        // layouts round the preview's left corners and the swatch's right corners; right-to-left
        // layouts reverse this.
        if (LayoutDirectionUtil.isRtl()) {
            previewDrawable.setCornerRadii(new float[]{0, 0, colorPreviewRadius,
                    colorPreviewRadius, colorPreviewRadius, colorPreviewRadius, 0, 0});
            colorDrawable.setCornerRadii(new float[]{colorPreviewRadius,
                    colorPreviewRadius, 0, 0, 0, 0, colorPreviewRadius, colorPreviewRadius});
        } else {
            colorDrawable.setCornerRadii(new float[]{0, 0, colorPreviewRadius,
                    colorPreviewRadius, colorPreviewRadius, colorPreviewRadius, 0, 0});
            previewDrawable.setCornerRadii(new float[]{colorPreviewRadius,
                    colorPreviewRadius, 0, 0, 0, 0, colorPreviewRadius, colorPreviewRadius});
        }

        // The hex field's listener is reattached on every call, including calls from configuration
        // changes.
        binding.hexValueEditText.setListener(new ColorCallbackAdapter(this, 3));
        // selectedColor starts at 0, so a first call with 0 leaves the preview drawable's color as
        // it was.
        if (selectedColor != newColor && previewDrawable != null) {
            selectedColor = newColor;
            previewDrawable.setColor(selectedColor);
        }

        // The swatch then follows the shared ColorModel's colorCount value, not newColor.
        setColor(ColorModel.Companion.getInstance().colorCount);
    }

    @Override
    public final void onColorSelected(int newColor) {
        // notifyColorUpdated ignores repeat calls, so notifying here after setColor has notified
        // has no further effect.
        selectColorFromTab(newColor);
        if (null != getActivity()) {
            ((ColorSettingsActivity) getActivity()).notifyColorUpdated();
        }
    }

    public final void setColor(int newColor) {
        // Skips everything, including the notification, when the color is unchanged or the views
        // are missing. Because currentColor starts at 0, a first setColor(0) does nothing.
        if (currentColor != newColor && null != colorDrawable && null != binding.hexValueEditText) {
            currentColor = newColor;
            colorDrawable.setColor(currentColor);
            binding.hexValueEditText.setText(ColorUtils.toHexString(currentColor, false));
            if (null != getActivity()) {
                ((ColorSettingsActivity) getActivity()).notifyColorUpdated();
            }
        }
    }

    public final void selectColorFromTab(int color) {
        // A non-wheel child or no child at all skips the height update; the color is still set.
        if (null != this.currentChildFragment && this.currentChildFragment instanceof ColorPickerFragment) {
            ColorPickerFragment pickerFragment = (ColorPickerFragment) this.currentChildFragment;
            pickerFragment.updatePreviewHeight();
        }
        setColor(color);
    }

    public final void showTab(int position) {
        Fragment fragment = null;
        String tag = null;
        // Positions other than 0, 1 and 2 leave fragment null: no transaction is committed, and
        // currentChildFragment becomes null.
        if (position == ColorSettingsTabButton.getPosition(ColorSettingsTabButton.WHEEL)) {
            fragment = getOrCreateFragment(ColorBarFragment.class);
            tag = ColorBarFragment.class.getName();
        } else if (position == ColorSettingsTabButton.getPosition(ColorSettingsTabButton.SWATCHES)) {
            fragment = getOrCreateFragment(ColorSwatchesFragment.class);
            tag = ColorSwatchesFragment.class.getName();
        } else if (position == ColorSettingsTabButton.getPosition(ColorSettingsTabButton.SLIDER)) {
            fragment = getOrCreateFragment(ColorSliderFragment.class);
            tag = ColorSliderFragment.class.getName();
        }

        FragmentManager fm = getChildFragmentManager();
        BackStackRecord transaction = androidx.datastore.preferences.protobuf.c0_2.f(fm, fm);
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("color_picker_view_type", 1);
            fragment.setArguments(bundle);
            if (currentChildFragment != null) {
                if (!fragment.isAdded()) {
                    // Added under its class name, the tag getOrCreateFragment looks up. Each
                    // picker type is therefore created once per child manager and reused on later
                    // tab switches.
                    transaction.doAddOp(R.id.content_fragment_container, fragment, tag, 1);
                } else if (fragment.equals(currentChildFragment)) {
                    // Reselecting the current picker ends here; currentChildFragment already
                    // refers to it.
                    transaction.m(fragment);
                    transaction.c();
                    transaction.h(false);
                    return;
                } else {
                    transaction.m(fragment);
                }
                transaction.k(currentChildFragment);
                transaction.c();
                transaction.h(false);
            } else if (!fragment.isAdded()) {
                transaction.doAddOp(R.id.content_fragment_container, fragment, tag, 1);
                transaction.c();
                transaction.h(false);
            }
        }

        currentChildFragment = fragment;
    }

    public final Fragment getOrCreateFragment(Class colorPickerClass) {
        FragmentManager fm = getChildFragmentManager();
        // Looks up an existing instance by class-name tag before creating one.
        Fragment fragment = fm.findFragmentByTag(colorPickerClass.getName());
        if (null == fragment) {
            try {
                // Reflection needs a public no-argument constructor. If creation fails, null is
                // returned and showTab commits nothing.
                fragment = (Fragment) colorPickerClass.newInstance();
            } catch (IllegalAccessException iae) {
                iae.printStackTrace();
            } catch (InstantiationException ie) {
                ie.printStackTrace();
            }
        }

        // The listener is set on found and new instances alike, since a restored picker does not
        // keep this field.
        if (fragment instanceof ColorPickerFragment) {
            ColorPickerFragment pickerFragment = (ColorPickerFragment) fragment;
            pickerFragment.listener = this;
        }
        return fragment;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the hex container height is recomputed and the preview is
        // re-applied with its current color.
        updatePreviewHeight();
        applyColorPreview(selectedColor);
    }

    public final void updatePreviewHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.hexContainer.getLayoutParams();
        // The height comes from a landscape or a portrait dimension, depending on
        // DisplayUtils.isLandscape.
        params.height = DisplayUtils.isLandscape(getActivity()) ?
                getResources().getDimensionPixelOffset(R.dimen.color_coordinate_edittext_height_item_layout_rotate_land) :
                getResources().getDimensionPixelOffset(R.dimen.color_coordinate_edittext_height_item_layout_rotate);
    }

    @Override
    public final void onColorChanged(int color) {
        // Unlike onColorSelected, this goes straight to setColor without touching the picker's
        // preview height.
        setColor(color);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewCreated when the view is rebuilt.
        outState.putInt("key_current_color_value", this.selectedColor);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // tabLayout is null until onViewCreated has run, so nothing is stored before that.
        if (null != tabLayout) {
            int selectColorTabId = tabLayout.getSelectedTabPosition();
            PreferenceStores.penUpPrefs.putInt(selectColorTabId, "key_last_used_color_settings_tab");
        }
    }
}
