/*
 * Shows a small labeled popup over a parent layout. When the popup is pressed, it hands a stored
 * start and end index to a listener and hides itself. The caller sets the range with
 * setStartIndexInput and setEndIndexInput and then calls show with a target rectangle. show places
 * the popup beside that rectangle, keeps it inside the parent and schedules a hide after 4000 ms.
 * The view is built and added to the parent once, in the constructor, and afterwards is only
 * switched between VISIBLE and GONE.
 */
package com.samsung.android.sdk.composer.writing;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.util.SpenControlUtil;

class WritingTextBoxDeletePopup {

    /**
     * Called on press with the start and end indices last stored through the setters.
     */
    public interface DeletePopupListener {
        void onDeleteLastSpeechInput(int startIndex, int endIndex);
    }

    // The SDK version.
    private static final int SDK_VERSION = Build.VERSION.SDK_INT;
    private Context mContext = null;
    private TextView mDeleteTextPopup = null;
    private ViewGroup mParentLayout = null;
    /**
     * This is the range handed to the listener on press. This class never validates or resets it,
     * so a stale range is reused until the setters change it.
     */
    private int mStartIndexInput = 0;
    private int mEndIndexInput = 0;
    private Handler mDeletePopupHandler = null;
    private DeletePopupListener mDeletePopupListener = null;

    public WritingTextBoxDeletePopup(Context context, ViewGroup parentLayout) {
        mContext = context;
        mParentLayout = parentLayout;
        init();
    }

    private void init() {
        // Creating delete popup view.
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Sizes are in dp, converted with the display density and truncated to whole pixels; at
        // density 2.0 the popup is 170 by 70 pixels.
        final int MARGIN_WIDTH = 85;                // dp
        final int MARGIN_HEIGHT = 35;               // dp
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_WIDTH, metrics),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_HEIGHT, metrics));
        TextView deletePopup = new TextView(mContext);
        deletePopup.setLayoutParams(layoutParams);
        deletePopup.setGravity(Gravity.CENTER);
        deletePopup.setBackgroundColor(0xFFDCDCDC);
        deletePopup.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        deletePopup.setTypeface(null, Typeface.BOLD);
        String label = SpenControlUtil.getMultiLanguage(mContext, "pen_string_delete_preset");
        // Falls back to the fixed English label when the lookup returns null; either way the label
        // is shown uppercased.
        if (label == null) {
            label = "Delete";
        }
        deletePopup.setText(label.toUpperCase());
        deletePopup.setTextColor(Color.BLACK);
        setDeletePopupBackground(deletePopup);
        mParentLayout.addView(deletePopup);
        deletePopup.setVisibility(View.GONE);

        deletePopup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumedEvent = false;
                // Acts on ACTION_DOWN only, so the delete fires on first contact; other actions
                // return false and are not consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The delete popup is pressed.
                    if (mDeletePopupListener != null) {
                        mDeletePopupListener.onDeleteLastSpeechInput(mStartIndexInput, mEndIndexInput);
                    }
                    hide();
                    consumedEvent = true;
                }
                return consumedEvent;
            }
        });

        mDeleteTextPopup = deletePopup;
        // new Handler() binds to the Looper of the constructing thread, which must have one, so
        // the delayed hide runs on that thread.
        mDeletePopupHandler = new Handler();
    }

    /**
     * Stacks a darker rectangle under a lighter one inset by 1dp left, 0.5dp top, 1dp right and
     * 2dp bottom, so the darker layer shows as an edge that is thickest along the bottom. The int
     * casts truncate, so at density 1.0 the top inset becomes 0 pixels.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setDeletePopupBackground(TextView deletePopup) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

        GradientDrawable subGradientDrawable = new GradientDrawable();
        subGradientDrawable.setColor(0xFFCACCCD);
        GradientDrawable mainGradientDrawable = new GradientDrawable();
        mainGradientDrawable.setColor(0xFFDCDCDC);
        Drawable layers[] = new Drawable[2];
        layers[0] = subGradientDrawable;
        layers[1] = mainGradientDrawable;

        LayerDrawable finalLayer = new LayerDrawable(layers);
        finalLayer.setLayerInset(1,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, metrics),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, metrics),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, metrics),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, metrics));
        if (finalLayer != null) {
            // setBackground only exists from API 16, so older devices use setBackgroundDrawable.
            if (SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN) {
                deletePopup.setBackgroundDrawable(finalLayer);
            } else {
                deletePopup.setBackground(finalLayer);
            }
        }
    }

    /**
     * A single shared instance lets removeCallbacks in show find and cancel an earlier pending
     * hide.
     */
    private final Runnable hideDeletePopupRunable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public TextView getDeleteTextPopupView() {
        return mDeleteTextPopup;
    }

    public int getEndIndexInput() {
        return mEndIndexInput;
    }

    public int getStartIndexInput() {
        return mStartIndexInput;
    }

    public void hide() {
        if (mDeleteTextPopup != null) {
            mDeleteTextPopup.setVisibility(View.GONE);
        }
    }

    public void setEndIndexInput(int endIndex) {
        mEndIndexInput = endIndex;
    }

    public void setListener(DeletePopupListener deletePopupListener) {
        mDeletePopupListener = deletePopupListener;
    }

    public void setStartIndexInput(int startIndex) {
        mStartIndexInput = startIndex;
    }

    public void show(RectF targetRect) {
        // A null target places the popup at the parent's top-left corner.
        if (targetRect == null) {
            targetRect = new RectF(0, 0, 0, 0);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDeleteTextPopup.getLayoutParams();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        final int OFFSET_MARGIN_WIDTH = 40;           // dp
        // Places the popup 40dp left of the target's left edge and level with its top. Example:
        // density 2.0 and left 100 give 100 - 80 = 20.
        layoutParams.leftMargin = (int) targetRect.left - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, OFFSET_MARGIN_WIDTH, metrics);
        layoutParams.topMargin = (int) targetRect.top;
        // Clamps the margins to the parent using the current laid-out sizes. Example: with a
        // parent 1000 wide, a popup 170 wide and leftMargin 900, the margin becomes 1000 - 170 =
        // 830.
        if (layoutParams.leftMargin < 0) {
            layoutParams.leftMargin = 0;
        } else if (layoutParams.leftMargin + mDeleteTextPopup.getWidth() > mParentLayout.getWidth()) {
            layoutParams.leftMargin = mParentLayout.getWidth() - mDeleteTextPopup.getWidth();
        }
        if (layoutParams.topMargin < 0) {
            layoutParams.topMargin = 0;
        } else if (layoutParams.topMargin + mDeleteTextPopup.getHeight() > mParentLayout.getHeight()) {
            layoutParams.topMargin = mParentLayout.getHeight() - mDeleteTextPopup.getHeight();
        }
        mDeleteTextPopup.setLayoutParams(layoutParams);
        mDeleteTextPopup.setVisibility(View.VISIBLE);
        mDeleteTextPopup.bringToFront();
        // Cancels any earlier pending hide, so each show gets the full 4000 ms before the popup
        // hides itself.
        mDeletePopupHandler.removeCallbacks(hideDeletePopupRunable);
        final int VISIABLE_DELAYED_HIDE_INTERVAL = 4000;    // ms
        mDeletePopupHandler.postDelayed(hideDeletePopupRunable, VISIABLE_DELAYED_HIDE_INTERVAL);
    }
}
