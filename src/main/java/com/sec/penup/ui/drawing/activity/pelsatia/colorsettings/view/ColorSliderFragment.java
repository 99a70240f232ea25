/*
 * Lets the user pick a color with three HSV bars (seekBar3 hue, seekBar5 saturation, seekBar1
 * brightness) and, in view type 1, three RGB bars (seekBar4, seekBar2, seekBar0), each paired with
 * an editable field. Typed values go through setHsvProgress or setRgbProgress, which update the
 * field and thumb and, when asked, rebuild selectedColor and dispatch it. The sync methods then
 * push selectedColor into the other bar set without dispatching. selectedColor and the hue in the
 * shared ColorModel settings are the state every path reads, and onViewCreated must run first
 * because it creates the dispatcher.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import java.util.Optional;

import app.callback.CallbackDispatcher;
import app.listeners.ColorUtils;
import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewActionConsumer;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorSettingsAction;
import app.databinding.ColorAdjustBinding;
import app.util3.DisplayUtils;

public class ColorSliderFragment extends BaseColorFragment {
    public ColorAdjustBinding binding;
    /**
     * HSV components are cached between calls: hue in degrees 0–360, saturation and brightness as
     * 0–1 fractions; setHsvProgress combines all three into selectedColor.
     */
    public float brightness = 0.0f;
    public CallbackDispatcher dispatcher;
    public final ColorEditorActionListener editorActionListener = new ColorEditorActionListener(this, 1);
    public final TextFocusChangeListener focusChangeListener = new TextFocusChangeListener(this, 0);
    public float hue = 0.0f;
    /**
     * Shared by the hue, saturation and brightness bars, while rgbSeekBarListener serves the three
     * RGB bars.
     */
    public final SeekBarChangeListener hsvSeekBarListener = new SeekBarChangeListener(this, 0);
    /**
     * Read from resources in onViewCreated and applied to every gradient track built after that.
     */
    public float cornerRadius = 0.0f;
    /**
     * The current color as an ARGB int; it is saved across recreation and is the source both sync
     * methods read.
     */
    public int selectedColor;
    public float saturation = 0.0f;
    public final SeekBarChangeListener rgbSeekBarListener = new SeekBarChangeListener(this, 1);

    public final void applyTypedValue(TextView textView) {
        int iParseClampedInt;
        String strValueOf;
        // Maps the edited field to its bar; any other view leaves seekBar null, and then the
        // method does nothing.
        SeekBar seekBar = this.binding.input3.equals(textView) ? this.binding.seekBar3 : this.binding.input5.equals(textView) ? this.binding.seekBar5 : this.binding.input1.equals(textView) ? this.binding.seekBar1 : this.binding.input4.equals(textView) ? this.binding.seekBar4 : this.binding.input2.equals(textView) ? this.binding.seekBar2 : this.binding.input0.equals(textView) ? this.binding.seekBar0 : null;
        if (seekBar != null) {
            if (seekBar.equals(this.binding.seekBar3) || seekBar.equals(this.binding.seekBar5) || seekBar.equals(this.binding.seekBar1)) {
                if (seekBar.equals(this.binding.seekBar3)) {
                    // Example: "400°" is stripped to 400 and clamped to 360, so the field is
                    // rewritten as "360°".
                    iParseClampedInt = parseClampedInt(360, textView.getText().toString());
                    strValueOf = iParseClampedInt + "°";
                } else {
                    iParseClampedInt = parseClampedInt(100, textView.getText().toString());
                    strValueOf = iParseClampedInt + "%";
                }
                // selectedColor is rebuilt here first because syncRgbSeekBars reads it next.
                setHsvProgress(seekBar, iParseClampedInt, true, true);
                syncRgbSeekBars();
            } else {
                // Example: "300" typed into an RGB field is clamped to 255.
                iParseClampedInt = parseClampedInt(255, textView.getText().toString());
                strValueOf = String.valueOf(iParseClampedInt);
                setRgbProgress(seekBar, iParseClampedInt, true, true);
                // The RGB change is then carried back into the HSV bars.
                syncSeekBarsFromColor();
            }
            // Rewriting the field normalises it; for example, "abc" in the saturation field
            // becomes "0%".
            textView.setText(strValueOf);
        }
    }

    /**
     * Each field gets the two shared listeners plus a text watcher of its own.
     */
    public final void bindEditText(EditText editText) {
        editText.setOnEditorActionListener(this.editorActionListener);
        editText.setOnFocusChangeListener(this.focusChangeListener);
        editText.addTextChangedListener(new ColorTextWatcher(editText, 3));
    }

    /**
     * Does nothing before onViewCreated creates the dispatcher, or when the dispatcher's target is
     * null.
     */
    @Override
    public final void refreshPresenter() {
        CallbackDispatcher callbackDispatcher = this.dispatcher;
        if (callbackDispatcher != null) {
            Optional.ofNullable((ColorSliderFragment) callbackDispatcher.target).ifPresent(new ViewActionConsumer(9));
        }
    }

    /**
     * Applies one HSV value. z10 decides whether the bar's progress is set, and z11 whether
     * selectedColor is rebuilt and dispatched; the field text and thumbs are updated either way.
     */
    public final void setHsvProgress(SeekBar seekBar, int iRound, boolean z10, boolean z11) {
        if (z10) {
            seekBar.setProgress(iRound);
        }
        if (this.binding.seekBar3.equals(seekBar)) {
            if (Build.VERSION.SDK_INT >= 30) {
                this.binding.seekBar3.setStateDescription(iRound + "°");
            }
            int i10 = iRound;
            this.hue = (float) i10;
            // Hue is also written to the shared settings so syncSeekBarsFromColor can reuse it for
            // grey colors.
            ColorModel.instance.getColorSettingsModel().hue = this.hue;
            this.binding.input3.setText(iRound + "°");
            EditText editText = this.binding.input3;
            // The cursor goes before the unit suffix: "180°" has length 4, so it lands at index 3.
            editText.setSelection(editText.getText().length() - 1);
            setThumbColor(this.binding.seekBar3, Color.HSVToColor(new float[]{this.hue, 1.0f, 1.0f}));
            // The saturation track is rebuilt to run from a light grey to the pure current hue, so
            // a hue change recolors seekBar5 as well.
            int[] iArr = {Color.HSVToColor(new float[]{0.0f, 0.0f, 0.79f}), Color.HSVToColor(new float[]{this.hue, 1.0f, 1.0f})};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, iArr);
            gradientDrawable.setCornerRadius(this.cornerRadius);
            this.binding.seekBar5.setProgressDrawable(gradientDrawable);
            setThumbColor(this.binding.seekBar5, Color.HSVToColor(new float[]{this.hue, this.saturation, 1.0f}));
        } else if (this.binding.seekBar5.equals(seekBar)) {
            // Example: progress 50 gives saturation 0.5.
            this.saturation = iRound / 100.0f;
            this.binding.input5.setText(iRound + "%");
            EditText editText2 = this.binding.input5;
            editText2.setSelection(editText2.getText().length() - 1);
            setThumbColor(this.binding.seekBar5, Color.HSVToColor(new float[]{this.hue, this.saturation, 1.0f}));
        } else if (this.binding.seekBar1.equals(seekBar)) {
            this.brightness = iRound / 100.0f;
            this.binding.input1.setText(iRound + "%");
            EditText editText3 = this.binding.input1;
            editText3.setSelection(editText3.getText().length() - 1);
            // The brightness thumb is a grey of matching level: brightness 0.5 gives 127 on each
            // channel.
            int i11 = (int) (this.brightness * 255.0f);
            setThumbColor(this.binding.seekBar1, Color.rgb(i11, i11, i11));
        }
        if (z11) {
            // Uses the cached values of all three components, so bars not touched in this call
            // still count.
            int HSVToColor = Color.HSVToColor(new float[]{this.hue, this.saturation, this.brightness});
            this.selectedColor = HSVToColor;
            int i12 = this.viewType;
            // View type 1 also stores the color in the shared settings model; type 2 only
            // dispatches, with a different action code.
            if (i12 == 1) {
                ColorModel.instance.getColorSettingsModel().color = HSVToColor;
                Optional.ofNullable((ColorSliderFragment) this.dispatcher.target).ifPresent(new ColorSettingsAction(HSVToColor, 4));
            } else if (i12 == 2) {
                Optional.ofNullable((ColorSliderFragment) this.dispatcher.target).ifPresent(new ColorSettingsAction(HSVToColor, 3));
            }
        }
    }

    /**
     * Follows the same z10/z11 rules as setHsvProgress. RGB fields carry no suffix, so the cursor
     * goes to the end of the text.
     */
    public final void setRgbProgress(SeekBar seekBar, int i10, boolean z10, boolean z11) {
        if (z10) {
            seekBar.setProgress(i10);
            if (Build.VERSION.SDK_INT >= 30) {
                seekBar.setStateDescription(Integer.toString(i10));
            }
        }
        if (this.binding.seekBar4.equals(seekBar)) {
            this.binding.input4.setText(Integer.toString(i10));
            EditText editText = this.binding.input4;
            editText.setSelection(editText.getText().length());
        } else if (this.binding.seekBar2.equals(seekBar)) {
            this.binding.input2.setText(Integer.toString(i10));
            EditText editText2 = this.binding.input2;
            editText2.setSelection(editText2.getText().length());
        } else if (this.binding.seekBar0.equals(seekBar)) {
            this.binding.input0.setText(Integer.toString(i10));
            EditText editText3 = this.binding.input0;
            editText3.setSelection(editText3.getText().length());
        }
        if (z11) {
            // Red, green and blue are read back from seekBar4, seekBar2 and seekBar0, so the color
            // reflects all three bars, not just the one being set.
            int iRgb = Color.rgb(this.binding.seekBar4.getProgress(), this.binding.seekBar2.getProgress(), this.binding.seekBar0.getProgress());
            this.selectedColor = iRgb;
            int i11 = this.viewType;
            if (i11 == 1) {
                ColorModel.instance.getColorSettingsModel().color = iRgb;
                Optional.ofNullable((ColorSliderFragment) this.dispatcher.target).ifPresent(new ColorSettingsAction(iRgb, 4));
            } else if (i11 == 2) {
                Optional.ofNullable((ColorSliderFragment) this.dispatcher.target).ifPresent(new ColorSettingsAction(iRgb, 3));
            }
        }
        // The thumb shows only this bar's channel; for example, seekBar4 at 200 gives
        // rgb(200,0,0), and any other bar gets 0.
        setThumbColor(seekBar, this.binding.seekBar4.equals(seekBar) ? Color.rgb(i10, 0, 0) : this.binding.seekBar2.equals(seekBar) ? Color.rgb(0, i10, 0) : this.binding.seekBar0.equals(seekBar) ? Color.rgb(0, 0, i10) : 0);
    }

    /**
     * Recolors only the stroke of a GradientDrawable thumb, 3 px wide; other thumb drawables are
     * left unchanged.
     */
    public static void setThumbColor(SeekBar seekBar, int i10) {
        Drawable thumb = seekBar.getThumb();
        if (thumb instanceof GradientDrawable) {
            ((GradientDrawable) thumb).setStroke(3, i10);
            seekBar.setThumb(thumb);
        }
    }

    /**
     * Pushes selectedColor into the RGB bars with z11 false, so nothing is dispatched and
     * selectedColor is not rebuilt from the bars. The color goes through ColorUtils.toHexString
     * and Color.parseColor before each channel is taken.
     */
    public final void syncRgbSeekBars() {
        if (this.binding == null) {
            return;
        }
        setRgbProgress(this.binding.seekBar4, Color.red(Color.parseColor(ColorUtils.toHexString(this.selectedColor, true))), true, false);
        setRgbProgress(this.binding.seekBar2, Color.green(Color.parseColor(ColorUtils.toHexString(this.selectedColor, true))), true, false);
        setRgbProgress(this.binding.seekBar0, Color.blue(Color.parseColor(ColorUtils.toHexString(this.selectedColor, true))), true, false);
    }

    /**
     * The null checks let this be called before the view is inflated, for example from
     * BaseColorFragment.setSelectedColor.
     */
    public final void syncSeekBarsFromColor() {
        ColorAdjustBinding colorAdjustBinding = this.binding;
        if (colorAdjustBinding == null || colorAdjustBinding.seekBar3 == null || colorAdjustBinding.seekBar5 == null || colorAdjustBinding.seekBar1 == null) {
            return;
        }
        float[] fArr = new float[3];
        Color.colorToHSV(this.selectedColor, fArr);
        // Colors without saturation have no hue of their own, so the stored hue is kept
        int iRound = Math.round(Math.round(fArr[1] * 100.0f) == 0 ? ColorModel.instance.getColorSettingsModel().hue : fArr[0]);
        // HSV values are scaled to whole percents. Example: saturation 0.004 rounds to 0, so the
        // stored hue is used and saturation shows 0%.
        int iRound2 = Math.round(fArr[1] * 100.0f);
        int iRound3 = Math.round(fArr[2] * 100.0f);
        // z11 is false here, so the bars follow selectedColor without dispatching it again.
        setHsvProgress(this.binding.seekBar3, iRound, true, false);
        setHsvProgress(this.binding.seekBar5, iRound2, true, false);
        setHsvProgress(this.binding.seekBar1, iRound3, true, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The window mode may have changed, so row heights and margins are recomputed.
        updateLayoutHeights();
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ColorAdjustBinding colorAdjustBinding = (ColorAdjustBinding) DataBindingUtil.inflate(layoutInflater, R.layout.color_adjust, viewGroup, false);
        this.binding = colorAdjustBinding;
        return colorAdjustBinding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onHiddenChanged(boolean z10) {
        super.onHiddenChanged(z10);
        if (z10) {
            return;
        }
        // Only the change to visible triggers refreshPresenter.
        refreshPresenter();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back in onViewCreated, where a missing key gives 0.
        bundle.putInt("KEY_SELECTED_COLOR_VALUE", this.selectedColor);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        // The super call sets viewType from the arguments, and the branches below depend on it.
        super.onViewCreated(view, bundle);
        // Created before refreshPresenter or any dispatch from setHsvProgress and setRgbProgress
        // can need it.
        this.dispatcher = new CallbackDispatcher(this, 22);
        // Loaded before the gradients below use it.
        this.cornerRadius = getResources().getDimensionPixelSize(R.dimen.color_slider_corner_radius);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-65536, -256, -16711936, -16711681, -16776961, -65281, -65536});
        gradientDrawable.setCornerRadius(this.cornerRadius);
        this.binding.seekBar3.setProgressDrawable(gradientDrawable);
        this.binding.seekBar3.setOnSeekBarChangeListener(this.hsvSeekBarListener);
        bindEditText(this.binding.input3);
        this.binding.seekBar5.setOnSeekBarChangeListener(this.hsvSeekBarListener);
        bindEditText(this.binding.input5);
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-16777216, -1});
        gradientDrawable2.setCornerRadius(this.cornerRadius);
        this.binding.seekBar1.setProgressDrawable(gradientDrawable2);
        this.binding.seekBar1.setOnSeekBarChangeListener(this.hsvSeekBarListener);
        bindEditText(this.binding.input1);
        // Only view type 1 wires up and shows the RGB row; type 2 sets row1 to GONE and leaves its
        // fields unbound.
        int i10 = this.viewType;
        if (i10 == 1) {
            updateSeekBarGradient(this.binding.seekBar4);
            updateSeekBarGradient(this.binding.seekBar2);
            updateSeekBarGradient(this.binding.seekBar0);
            this.binding.seekBar4.setOnSeekBarChangeListener(this.rgbSeekBarListener);
            this.binding.seekBar2.setOnSeekBarChangeListener(this.rgbSeekBarListener);
            this.binding.seekBar0.setOnSeekBarChangeListener(this.rgbSeekBarListener);
            bindEditText(this.binding.input4);
            bindEditText(this.binding.input2);
            bindEditText(this.binding.input0);
            this.binding.row1.setVisibility(0);
        } else if (i10 == 2) {
            this.binding.row1.setVisibility(8);
        }
        // On recreation the saved color drives both bar sets; a fresh view calls refreshPresenter
        // instead.
        if (bundle != null) {
            this.selectedColor = bundle.getInt("KEY_SELECTED_COLOR_VALUE", 0);
            syncSeekBarsFromColor();
            syncRgbSeekBars();
        } else {
            refreshPresenter();
        }
        updateLayoutHeights();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        // Re-applies the HSV bars from selectedColor once the framework has restored view state.
        syncSeekBarsFromColor();
    }

    /**
     * Picks popover or normal dimensions. The three HSV rows share one height, and the RGB row's
     * margin and heights are set only in view type 1, matching onViewCreated.
     */
    public final void updateLayoutHeights() {
        boolean zIsPopOverWindow = DisplayUtils.isPopOverWindow(getActivity());
        if (this.viewType == 1) {
            ((FrameLayout.LayoutParams) this.binding.row0.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(zIsPopOverWindow ? R.dimen.color_preview_popover_margin_top : R.dimen.color_preview_margin_top);
        }
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(zIsPopOverWindow ? R.dimen.color_adjust_height_popover : R.dimen.color_adjust_height);
        ((LinearLayout.LayoutParams) this.binding.layout3.getLayoutParams()).height = dimensionPixelOffset;
        ((LinearLayout.LayoutParams) this.binding.layout5.getLayoutParams()).height = dimensionPixelOffset;
        ((LinearLayout.LayoutParams) this.binding.layout1.getLayoutParams()).height = dimensionPixelOffset;
        if (this.viewType == 1) {
            ((LinearLayout.LayoutParams) this.binding.row1.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(zIsPopOverWindow ? R.dimen.color_height_popover_margin_top : R.dimen.color_height_margin_top);
            ((LinearLayout.LayoutParams) this.binding.layout4.getLayoutParams()).height = dimensionPixelOffset;
            ((LinearLayout.LayoutParams) this.binding.layout2.getLayoutParams()).height = dimensionPixelOffset;
            ((LinearLayout.LayoutParams) this.binding.layout0.getLayoutParams()).height = dimensionPixelOffset;
        }
    }

    public final void updateSeekBarGradient(SeekBar seekBar) {
        int iRgb;
        int i10;
        // Starting i11 at 0 matters because the seekBar0 branch leaves it untouched, which gives
        // rgb(0,0,255).
        int i11 = 0;
        if (this.binding.seekBar4.equals(seekBar)) {
            i10 = 0;
            i11 = 255;
            iRgb = 0;
        } else if (this.binding.seekBar2.equals(seekBar)) {
            i10 = 255;
            i11 = 0;
            iRgb = 0;
        } else if (this.binding.seekBar0.equals(seekBar)) {
            i10 = 0;
            iRgb = 255;
        } else {
            i10 = 0;
            iRgb = 0;
        }
        // Each RGB track fades from black to its full channel; for example, seekBar4 ends at
        // rgb(255,0,0), and an unknown bar gets black to black.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.rgb(0, 0, 0), Color.rgb(i11, i10, iRgb)});
        seekBar.setProgressDrawable(gradientDrawable);
        gradientDrawable.setCornerRadius(this.cornerRadius);
        setThumbColor(seekBar, Color.rgb(i11, i10, iRgb));
    }

    /**
     * Drops at most one trailing ° or %, so "45%%" keeps one % and parsing it later fails. An
     * empty string is returned unchanged.
     */
    public static String stripUnitSuffix(String str) {
        if (!str.isEmpty()) {
            char cCharAt = str.charAt(str.length() - 1);
            if (cCharAt == "°".charAt(0) || cCharAt == "%".charAt(0)) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * Unparseable text counts as 0, and the result is then clamped to [0, i10]; for example, "-5%"
     * becomes 0.
     */
    public static int parseClampedInt(int i10, String str) {
        int i11;
        try {
            i11 = Integer.parseInt(stripUnitSuffix(str));
        } catch (NumberFormatException unused) {
            i11 = 0;
        }
        if (i11 < 0) {
            return 0;
        }
        return i11 > i10 ? i10 : i11;
    }
}
