/*
 * Resolves the dialog's current colour in onCreateDialog from three sources in turn: a colour
 * already set through setCurrentColor, then the "current_color" argument, then saved instance
 * state, which overrides both. The picker's listener writes every tapped colour back into
 * mCurrentColor before forwarding it, so onSaveInstanceState always stores the latest pick.
 * setCurrentColor works both before the dialog exists, by only storing the value, and after, by
 * also updating the live picker.
 */
package androidx.picker3.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.picker3.widget.SeslColorPicker;

import java.io.Serializable;

/**
 * The maker's colour picker dialog: a {@link SeslColorPicker} with OK and Cancel. The arguments
 * "current_color" (an Integer) and "recently_used_colors" (an int[]) fill the picker; subclasses
 * act on the buttons in {@link #onClick}.
 */
public class SeslColorPickerDialogFragment extends AppCompatDialogFragment
        implements DialogInterface.OnClickListener {
    private static final String KEY_CURRENT_COLOR = "current_color";
    private static final String KEY_RECENTLY_USED_COLORS = "recently_used_colors";

    private SeslColorPicker mColorPicker;
    private SeslColorPicker.OnColorChangedListener mOnColorChangedListener;
    private Integer mCurrentColor;

    public SeslColorPickerDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mColorPicker = new SeslColorPicker(requireContext());
        Bundle args = getArguments();
        if (args != null) {
            Serializable color = args.getSerializable(KEY_CURRENT_COLOR);
            // The argument seeds the colour only when nothing set one earlier, so a
            // setCurrentColor call made before showing the dialog wins over it.
            if (mCurrentColor == null && color instanceof Integer) {
                mCurrentColor = (Integer) color;
            }
            // A missing key gives null here, which the picker takes as no recent swatches.
            mColorPicker.setRecentColors(args.getIntArray(KEY_RECENTLY_USED_COLORS));
        }
        // Saved state is read last so a pick made before recreation survives: argument red, user
        // taps blue, screen rotates, and blue comes back.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_COLOR)) {
            mCurrentColor = savedInstanceState.getInt(KEY_CURRENT_COLOR);
        }
        // With no colour from any source the picker keeps its own default.
        if (mCurrentColor != null) {
            mColorPicker.setCurrentColor(mCurrentColor);
        }
        mColorPicker.setOnColorChangedListener(color -> {
            mCurrentColor = color;
            if (mOnColorChangedListener != null) {
                mOnColorChangedListener.onColorChanged(color);
            }
        });
        return new AlertDialog.Builder(requireContext())
                .setView(mColorPicker)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored when no colour is known, so a restore falls back to the argument.
        if (mCurrentColor != null) {
            outState.putInt(KEY_CURRENT_COLOR, mCurrentColor);
        }
    }

    /** OK and Cancel both close the dialog; subclasses call this first and then act. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing with state loss allowed keeps a click that lands after the state was saved
        // from throwing.
        dismissAllowingStateLoss();
    }

    public SeslColorPicker getColorPicker() {
        return mColorPicker;
    }

    public void setOnColorChangedListener(SeslColorPicker.OnColorChangedListener listener) {
        mOnColorChangedListener = listener;
    }

    public void setCurrentColor(int color) {
        mCurrentColor = color;
        // Before onCreateDialog there is no picker yet; the value waits in mCurrentColor and is
        // applied when the dialog is built.
        if (mColorPicker != null) {
            mColorPicker.setCurrentColor(color);
        }
    }
}
