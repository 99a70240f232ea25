/*
 * A global layout listener whose constructor picks one of two modes and stores it in type, with
 * owner and target cast back in onGlobalLayout. In mode 1 (fragment and time bar) it checks once
 * after layout and hides the player's time bar, time texts and sync button if the bar is narrower
 * than the button_height dimension. In mode 0 (profile editor activity) it stays registered and
 * reports on every layout whether the soft keyboard is shown.
 */
package com.sec.penup.ui.artist;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.sec.penup.R;
import com.sec.penup.ui.beltevan.BelteVanPageDetailFragment;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set to 1 or 0 by the constructors, and any nonzero value takes the time bar path.
     */
    public final int type;
    public final Object owner;
    public final Object target;

    public LayoutChangeListener(BelteVanPageDetailFragment fragment, DefaultTimeBar defaultTimeBar) {
        this.type = 1;
        this.owner = fragment;
        this.target = defaultTimeBar;
    }

    @Override
    public void onGlobalLayout() {
        if (this.type != 0) {
            DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
            // Removing itself first makes this a one-shot check, even when the bar turns out wide
            // enough.
            defaultTimeBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            BelteVanPageDetailFragment fragment = (BelteVanPageDetailFragment) this.owner;
            // Hide the playback controls when the time bar is too narrow to be usable
            if (fragment.isAdded() && defaultTimeBar.getMeasuredWidth() < fragment.getResources().getDimensionPixelOffset(R.dimen.button_height)) {
                // INVISIBLE, so the hidden controls still keep their layout space.
                defaultTimeBar.setVisibility(View.INVISIBLE);
                TextView textView = (TextView) fragment.binding.playerView.findViewById(R.id.expend_current_time);
                TextView textView2 = (TextView) fragment.binding.playerView.findViewById(R.id.control_duration);
                ImageButton imageButton = (ImageButton) fragment.binding.playerView.findViewById(R.id.button_sync);
                textView.setVisibility(View.INVISIBLE);
                textView2.setVisibility(View.INVISIBLE);
                imageButton.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        ProfileEditorBaseChooserAndEditTextActivity profileEditorBaseChooserAndEditTextActivity = (ProfileEditorBaseChooserAndEditTextActivity) this.owner;
        View view = profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().avatar;
        // The same Rect is overwritten on every layout pass.
        Rect rect = (Rect) this.target;
        view.getWindowVisibleDisplayFrame(rect);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        profileEditorBaseChooserAndEditTextActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A visible frame more than 100px shorter than the screen means the soft keyboard is open
        profileEditorBaseChooserAndEditTextActivity.setSoftKeyboardShown(displayMetrics.heightPixels - (rect.bottom - rect.top) > 100);
    }

    public LayoutChangeListener(ProfileEditorBaseChooserAndEditTextActivity profileEditorBaseChooserAndEditTextActivity) {
        this.type = 0;
        this.owner = profileEditorBaseChooserAndEditTextActivity;
        this.target = new Rect();
    }
}
