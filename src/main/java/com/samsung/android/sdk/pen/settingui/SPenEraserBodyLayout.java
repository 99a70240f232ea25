/*
 * Inflates the eraser settings body, puts a size seek bar into the placeholder layout, and wires a
 * Clear All button. Clicks on the button go through a fixed listener to whichever callback
 * setClearAllClickListener stored last. Size changes go straight to the listener handed to the
 * seek bar. The seek bar exists from construction until close(), and setInfo,
 * setSizeChangeListener and setVisibility all use it.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.settingui.common.SpenSettingUtilText;
import com.samsung.android.sdk.pen.settingui.common.SpenShowButtonShapeText;
import com.samsung.android.spen.R;

public class SPenEraserBodyLayout extends RelativeLayout {
    private static final String TAG = "SpenRemoverBodyLayout";

    private RelativeLayout clearAllButton;

    private SPenSeekBarView mSeekBar;
    private RelativeLayout mSeekBarLayout;

    private OnClickListener mClearAllClickListener = null;
    /**
     * This wrapper stays attached to the button for good and forwards to mClearAllClickListener,
     * so the callback can be replaced or cleared without touching the button; while it is null,
     * clicks do nothing.
     */
    private final OnClickListener mClearAllListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mClearAllClickListener != null) {
                mClearAllClickListener.onClick(v);
            }
        }
    };

    private SpenRemoverBodyLayout.TypeChangeListener mTypeChangeListener = null;
    private SPenSeekBarView.SPenSeekBarChangeListner mSizeChangeListener = null;

    private SpenShowButtonShapeText mClearAllText;

    public SPenEraserBodyLayout(Context context) {
        super(context);
        construct(context);
    }

    public SPenEraserBodyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct(context);
    }

    private void construct(Context context) {
        inflate(context, R.layout.setting_eraser_layout_body_v52, this);

        Resources res = context.getResources();

        mSeekBarLayout = (RelativeLayout) findViewById(R.id.eraser_cutter_seekbar);
        // The seek bar is created in code and added into the placeholder view from the inflated
        // layout, which is then made visible.
        mSeekBar = new SPenSeekBarView(getContext(), 1.0f, -4, false);
        mSeekBar.setEnableSeekbar();
        mSeekBarLayout.addView(mSeekBar);
        mSeekBarLayout.setVisibility(View.VISIBLE);

        // Set Clear All button.
        clearAllButton = (RelativeLayout) findViewById(R.id.eraser_body_erase_all);
        clearAllButton.setOnClickListener(mClearAllListener);
        // The accessibility description is the Clear All string and the button string joined by ",
        // ".
        clearAllButton.setContentDescription(res.getString(R.string.pen_string_clear_all) + ", " + res.getString(R.string.pen_string_button));

        mClearAllText = (SpenShowButtonShapeText) findViewById(R.id.eraser_body_erase_all_text);
        SpenSettingUtilText.setDefaultButtonTextStyle(getContext(), mClearAllText);
        SpenSettingUtilText.applyUpToLargeLevel(context, 16.0f, mClearAllText);
        mClearAllText.setButtonShapeEnabled(true);
    }

    /**
     * Drops the listener references, closes the seek bar before releasing it, and clears the view
     * references; clearAllButton is kept.
     */
    public void close() {
        mClearAllClickListener = null;
        mTypeChangeListener = null;
        mSizeChangeListener = null;

        if (mSeekBar != null) {
            mSeekBar.close();
            mSeekBar = null;
        }
        mSeekBarLayout = null;

        mClearAllText = null;
    }

    /**
     * Set visibility about Clear All button.
     *
     * @param visibility Should be one of the following constants:<br>
     *                   {@link #INVISIBLE}<br>
     *                   {@link #VISIBLE}
     */
    public void setClearAllButtonVisibility(int visibility) {
        if (clearAllButton != null) {
            clearAllButton.setVisibility(visibility);
        }
    }

    /**
     * Set Button OnClickListener.
     */
    public void setClearAllClickListener(OnClickListener clearAllClickListener) {
        mClearAllClickListener = clearAllClickListener;
    }

    /**
     * type is ignored; sizes are 1-based and progress is 0-based, so size 1 maps to progress 0 and
     * size 5 to progress 4.
     */
    public void setInfo(int type, int size) {
        mSeekBar.setProgress(size - 1);
    }

    public void setSizeChangeListener(SPenSeekBarView.SPenSeekBarChangeListner sizeChangeListener) {
        mSizeChangeListener = sizeChangeListener;

        // The listener is both stored and handed straight to the seek bar, which is the one that
        // calls it.
        mSeekBar.setSPenSeekBarChangeListener(mSizeChangeListener);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Any value other than VISIBLE hides the seek bar with GONE, even when the layout itself
        // is only INVISIBLE.
        if (visibility == View.VISIBLE) {
            mSeekBar.setVisibility(View.VISIBLE);
        } else {
            mSeekBar.setVisibility(View.GONE);
        }

        // The Clear All text gets exactly the visibility value passed to the layout.
        mClearAllText.setVisibility(visibility);
    }
}
