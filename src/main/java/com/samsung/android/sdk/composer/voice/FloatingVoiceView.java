/*
 * Builds a draggable floating bar for voice recording and playback: a container holds a record
 * menu and a play menu at the same spot, and VoiceManager state decides which one is visible and
 * which icon its toggle shows. Construction builds the whole tree at once. show and hide fade the
 * container and set mVisible, which gates hit testing, hover and icon morphs. A state listener
 * registered while the view is attached updates the time labels and morphs the toggle icons.
 * onLayout stores the view size and clamps the position, and the host must pass events to onTouch
 * and onHover, which drag the bar by its handle.
 */
package com.samsung.android.sdk.composer.voice;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.sdk.composer.document.SpenContentVoice;
import com.samsung.android.sdk.pen.util.SpenAnalyticsUtil;
import com.samsung.android.spen.R;
import com.samsung.android.spr.drawable.Spr;
import com.samsung.android.spr.drawable.animation.interpolator.SineInOut33;

/**
 * This class represents the View used for the floating controller
 */
public class FloatingVoiceView extends RelativeLayout {

    /*
     * Variables
     */
    private String TAG = "FloatingVoiceView";
    /**
     * Offset between the finger and the bar's start edge and top. It is taken on ACTION_DOWN on
     * the handle and subtracted on each ACTION_MOVE, so the bar keeps its grab point under the
     * finger.
     */
    private int dX = 0;
    private int dY = 0;
    /**
     * Width and height of this view from the last onLayout. They bound dragging and clamping, and
     * stay 0 until the first layout pass.
     */
    private int mMaxX = 0;
    private int mMaxY = 0;
    /**
     * Width of the visible menu plus one, and the record menu height plus one, both set in
     * onLayout. The Y clamps in onTouch reuse mHeight for both menus.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Last whole second shown by the play time label, so seek callbacks rewrite the label only
     * when the second changes.
     */
    private int mPlayTime = 0;

    /**
     * Container that show and hide scale and fade; both menus are stacked inside it.
     */
    private RelativeLayout mVoiceAnimationLayout;
    /**
     * setButtonImage makes at most one of these VISIBLE; both start INVISIBLE.
     */
    private LinearLayout mVoiceRecordMenuLayout, mVoicePlayMenuLayout;
    private TextView mRecord_TimeText, mPlay_TimeText;
    private ImageButton mRecord_PlayButton, mRecord_StopButton, mRecord_DeleteButton;
    private ImageButton mPlay_PlayButton, mPlay_StopButton;
    /**
     * Drag handles: a touch that starts inside the visible one moves the bar.
     */
    private ImageView mRecord_Touch, mPlay_Touch;

    /**
     * mTouchDown is set while a drag from the handle is in progress, and mTouchDown_Menu while a
     * touch that began elsewhere on the menu is being consumed; ACTION_UP clears whichever one is
     * set.
     */
    private boolean mTouchDown_Menu = false;
    private boolean mTouchDown = false;
    /**
     * True from show until hide; hide clears it before its fade ends, so touch and hover stop at
     * once.
     */
    private boolean mVisible = false;
    /**
     * Read once in initVoice from the configuration; when true, margins are swapped and X
     * positions are kept as negative offsets.
     */
    private boolean mLayoutRTL = false;

    /*
     * Constructor
     */
    public FloatingVoiceView(Context context) {
        super(context);
        // Each constructor builds the complete view tree immediately, so the view works without
        // inflating any layout.
        initVoice(context);
    }

    public FloatingVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVoice(context);
    }

    public FloatingVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVoice(context);
    }

    /*
     * Listeners
     */
    SpenFloatingVoiceViewListener mFloatingVoiceViewListener = null;

    /*
     * Set a listener for FloatingView.
     * showRemoveRecordingDialog() is invoked when the "Delete" button is selected.
     */
    public void setListener(SpenFloatingVoiceViewListener listener) {
        // Passing null is allowed; the delete button checks for null and then only logs.
        mFloatingVoiceViewListener = listener;
    }

    // Animation
    private static void addDrawableFrame(String str, int duration, Context context, AnimationDrawable animationDrawable, int i) {
        // Builds the resource name by appending the frame number padded to two digits. For
        // example, prefix "sdk_vr_pause_play_" with i = 3 gives "sdk_vr_pause_play_03", and i = 12
        // gives "sdk_vr_pause_play_12".
        String resourcename = str;
        if (i < 10) {
            resourcename = resourcename + "0";
        }
        resourcename = resourcename +
                Integer.toString(i);
        // getIdentifier returns 0 when no drawable has that name; the frame is then skipped rather
        // than added, so the animation just gets shorter.
        int resID = context.getResources().getIdentifier(resourcename,
                "drawable",
                context.getPackageName());
        if (resID != 0) {
            Drawable frame = Spr.getDrawable(context.getResources(), resID, null);
            animationDrawable.addFrame(frame, duration);
        }
    }

    /**
     * Formats a count of seconds as MM:SS, or as HH:MM:SS from one hour up. For example, 125 gives
     * "02:05", and 3725 splits into 1 hour, 2 minutes and 5 seconds, giving "01:02:05". Hours are
     * not capped, so 100 hours prints three hour digits.
     */
    private String changeTimeToText(int second) {
        String result = "";

        int onlySecond = second%60;
        int temp = second/60;
        int onlyMinute = temp%60;
        int onlyHour = temp/60;

        if(onlyHour > 0)
            result = String.format("%02d:%02d:%02d", onlyHour, onlyMinute, onlySecond);
        else
            result = String.format("%02d:%02d",onlyMinute, onlySecond);

        return result;
    }

    /**
     * Draws the circle drawable and then the tinted minus drawable into one square ARGB bitmap of
     * the delete button size, so the minus sits on top of the circle.
     */
    private Bitmap createDeleteBitmap() {
        Resources resources = getContext().getResources();
        Drawable minus = Spr.getDrawable(resources, R.drawable.tw_list_icon_minus_mtrl, null);

        // The tint applies only to the minus; the circle keeps its own colours.
        ColorStateList sColorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.notes_primary_color));
        minus.setTintList(sColorStateList);

        Drawable circle = Spr.getDrawable(resources, R.drawable.tw_list_icon_circle_mtrl, null);

        int w = (int) resources.getDimension(R.dimen.sdk_voice_menu_delete_width_height);
        int h = w;

        Bitmap iconbitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(iconbitmap);
        // Starts from a fully transparent bitmap, so only the two drawables show.
        canvas.drawColor(Color.TRANSPARENT);
        circle.setBounds(0,0,w,h);
        circle.draw(canvas);
        minus.setBounds(0,0,w,h);
        minus.draw(canvas);

        return iconbitmap;
    }

    /**
     * Creates a sized button with icon, background, description and click handler. Margins are
     * given in left-to-right terms and swapped under RTL, so leftMargin always lands on the start
     * side.
     */
    private ImageButton getImageButton(Context context, int iconID, int bgID, int width, int height,
                                       int leftMargin, int rightMargin, String contentDescription, OnClickListener clickListener) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(iconID);
        setBackground(getContext(), button, bgID);
        Resources resources = getContext().getResources();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

        if (mLayoutRTL) {
            layoutParams.setMargins(rightMargin, 0, leftMargin, 0);
        } else
            layoutParams.setMargins(leftMargin, 0, rightMargin, 0);

        button.setLayoutParams(layoutParams);
        button.setContentDescription(contentDescription);
        button.setOnClickListener(clickListener);
        return button;
    }

    /**
     * Shorthand for the common case: a square button of the menu button size on the circular
     * selector background.
     */
    private ImageButton getImageButton(Context context, int iconID, int leftMargin, int rightMargin, String contentDescription, OnClickListener clickListener) {
        Resources resources = getContext().getResources();

        return getImageButton(context, iconID, R.drawable.sdk_voice_button_floatingview_button_circular_selector,
                (int) resources.getDimension(R.dimen.sdk_voice_menu_button_width_height),
                (int) resources.getDimension(R.dimen.sdk_voice_menu_button_width_height),
                leftMargin, rightMargin,
                contentDescription, clickListener);
    }

    // touch space of button with icon button
    private ImageView getTouchButton(Context context, Resources resources) {
        // Builds the drag handle image shown at the start of each menu. Its accessibility text
        // joins three strings with a comma and a line break, and its start-side margin flips with
        // the layout direction.
        ImageView button = new ImageView(context);
        if (button != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(getContext().getString(R.string.composer_voice_assistant_handle));
            sb.append(", ");
            sb.append(getContext().getString(R.string.composer_voice_assistant_button));
            sb.append("\n");
            sb.append(getContext().getString(R.string.pen_string_color_double_tap_and_hold_to_move));
            button.setContentDescription(sb.toString());

            button.setImageResource(R.drawable.note_voice_btn_ic_menu);
            // Width comes from the touch dimension, and the height is the same as the menu
            // buttons.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.sdk_voice_menu_touch_width),
                    (int) resources.getDimension(R.dimen.sdk_voice_menu_button_width_height));

            if (mLayoutRTL) {
                layoutParams.setMargins(0, 0, (int) resources.getDimension(R.dimen.sdk_voice_menu_touchB_left), 0);
            } else
                layoutParams.setMargins((int) resources.getDimension(R.dimen.sdk_voice_menu_touchB_left), 0, 0, 0);

            button.setLayoutParams(layoutParams);
        }
        return button;
    }

    /**
     * Applies the shared time label style: 15 dip single-line text, vertically centred, with
     * padding on both sides and a start-side margin.
     */
    private void initTimeTextAppearance(TextView textView) {
        Resources resources = getContext().getResources();

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        textView.setTextColor(0xff252525);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setIncludeFontPadding(false);
        textView.setSingleLine();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (mLayoutRTL) {
            layoutParams.setMargins(0, 0, (int) resources.getDimension(R.dimen.sdk_voice_menu_record_timeT_left), 0);
        } else
            layoutParams.setMargins((int) resources.getDimension(R.dimen.sdk_voice_menu_record_timeT_left), 0, 0, 0);

        // set padding
        textView.setPadding((int) resources.getDimension(R.dimen.sdk_voice_menu_record_timeT_padding),
                0,
                (int) resources.getDimension(R.dimen.sdk_voice_menu_record_timeT_padding),
                0);

        textView.setLayoutParams(layoutParams);
        // Must run after the label's text is set, because the reserved width depends on whether
        // that text is in the short or the long format.
        updateTimeTextWidth(textView);
    }

    private void initVoice(Context context) {
        Resources resources = context.getResources();

        // Computed before anything else because getImageButton, getTouchButton and
        // initTimeTextAppearance read it when they set margins.
        mLayoutRTL = resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // Main Layout
        // - Layout for drawing animation
        mVoiceAnimationLayout = new RelativeLayout(context);
        mVoiceAnimationLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
        mVoiceAnimationLayout.setGravity(Gravity.CENTER);

        // - Layout for menu record
        mVoiceRecordMenuLayout = new LinearLayout(context);
        mVoiceRecordMenuLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        (int) resources.getDimension(R.dimen.sdk_voice_menu_record_height)));
        mVoiceRecordMenuLayout.setGravity(Gravity.CENTER_VERTICAL);
        mVoiceRecordMenuLayout.setBackgroundResource(R.drawable.sdk_voice_floating_view_shape);

        // -- record touch
        mRecord_Touch = getTouchButton(context, resources);
        // Record menu order from the start edge: handle, elapsed time, pause/resume toggle, stop,
        // delete.
        mVoiceRecordMenuLayout.addView(mRecord_Touch);

        // -- record time text
        mRecord_TimeText = new TextView(context);

        // Seeded from the current recording time, so a view created during a recording starts with
        // that value instead of waiting for the first update.
        mRecord_TimeText.setText( changeTimeToText( VoiceManager.getNowRecordingTime() ));

        initTimeTextAppearance(mRecord_TimeText);
        mVoiceRecordMenuLayout.addView(mRecord_TimeText);

        // -- record play button
        mRecord_PlayButton = getImageButton(context, R.drawable.sdk_note_voice_btn_ic_pause,
                (int) resources.getDimension(R.dimen.sdk_voice_menu_record_playB_left), 0,
                null,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles on the current state: it pauses while recording and resumes
                        // while paused; otherwise it does nothing. The description is set to the
                        // action the next tap will perform. The icon itself changes later through
                        // the Record_onPaused and Record_onResumed callbacks. The analytics entry
                        // below is logged on every tap, even when neither branch runs.
                        if (VoiceManager.isRecording()) {
                            mRecord_PlayButton.setContentDescription(getContext().getString(R.string.voice_rec));
                            VoiceManager.pauseRecording();
                        }
                        else if (VoiceManager.isRecordingPaused()) {
                            mRecord_PlayButton.setContentDescription(getContext().getString(R.string.voice_pause));
                            VoiceManager.resumeRecording();
                        }

                        SpenAnalyticsUtil.getInstance().insertLog(401, 4062);
                    }
                });
        mVoiceRecordMenuLayout.addView(mRecord_PlayButton);

        // -- record stop button
        mRecord_StopButton = getImageButton(context, R.drawable.sdk_note_voice_btn_ic_stop,
                (int) resources.getDimension(R.dimen.sdk_voice_menu_record_stopB_left), 0,
                getContext().getString(R.string.voice_stop),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoiceManager.stopRecording();

                        SpenAnalyticsUtil.getInstance().insertLog(401, 4061);
                    }
                });
        mVoiceRecordMenuLayout.addView(mRecord_StopButton);

        // -- record delete button
        mRecord_DeleteButton = new ImageButton(context);
        // The delete icon is a composed bitmap rather than a resource, so this button is built
        // here with its own size and margins instead of through getImageButton.
        mRecord_DeleteButton.setImageBitmap(createDeleteBitmap());
        setBackground(getContext(), mRecord_DeleteButton, R.drawable.sdk_voice_button_floatingview_button_circular_selector);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.sdk_voice_menu_delete_width_height),
                (int) resources.getDimension(R.dimen.sdk_voice_menu_delete_width_height));

        // delete button
        if (mLayoutRTL) {
            // Same swap as getImageButton: deleteB_left goes on the start side and deleteB_right
            // on the end side.
            layoutParams.setMargins((int) resources.getDimension(R.dimen.sdk_voice_menu_record_deleteB_right),
                    0,
                    (int) resources.getDimension(R.dimen.sdk_voice_menu_record_deleteB_left),
                    0);
        } else
            layoutParams.setMargins((int) resources.getDimension(R.dimen.sdk_voice_menu_record_deleteB_left),
                    0,
                    (int) resources.getDimension(R.dimen.sdk_voice_menu_record_deleteB_right),
                    0);

        mRecord_DeleteButton.setLayoutParams(layoutParams);
        mRecord_DeleteButton.setContentDescription(getContext().getString(R.string.voice_delete));
        mRecord_DeleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler deletes nothing itself; it passes the request to the listener, if
                // one is set, and logs.
                if (mFloatingVoiceViewListener != null)
                    mFloatingVoiceViewListener.showRemoveRecordingDialog();

                SpenAnalyticsUtil.getInstance().insertLog(401, 4052);
            }
        });
        mVoiceRecordMenuLayout.addView(mRecord_DeleteButton);
        // Hidden until setButtonImage picks the record menu.
        mVoiceRecordMenuLayout.setVisibility(INVISIBLE);

        // - Layout for menu play
        mVoicePlayMenuLayout = new LinearLayout(context);
        // The play menu follows the record menu's pattern: handle, position label, pause/resume
        // toggle and stop, with no delete button.
        mVoicePlayMenuLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        (int) resources.getDimension(R.dimen.sdk_voice_menu_play_height)));
        mVoicePlayMenuLayout.setGravity(Gravity.CENTER_VERTICAL);
        mVoicePlayMenuLayout.setBackgroundResource(R.drawable.sdk_voice_floating_view_shape);

        // -- play touch
        mPlay_Touch = getTouchButton(context, resources);
        mVoicePlayMenuLayout.addView(mPlay_Touch);

        // -- play time text
        mPlayTime = VoiceManager.getPlayProgress();
        mPlay_TimeText = new TextView(context);

        mPlay_TimeText.setText(changeTimeToText(mPlayTime));

        initTimeTextAppearance(mPlay_TimeText);
        mVoicePlayMenuLayout.addView(mPlay_TimeText);

        // -- play play button
        mPlay_PlayButton = getImageButton(context, R.drawable.sdk_note_voice_btn_ic_pause,
                (int) resources.getDimension(R.dimen.sdk_voice_menu_play_playB_left), 0,
                null,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same toggle pattern as the record button. Here the analytics entry is
                        // logged only inside each branch, with 0 for pause and 1 for resume.
                        if (VoiceManager.isPlaying()) {
                            mPlay_PlayButton.setContentDescription(getContext().getString(R.string.voice_play));
                            VoiceManager.pausePlaying();

                            SpenAnalyticsUtil.getInstance().insertLog(401, 4072, 0);
                        }
                        else if (VoiceManager.isPlayingPaused()) {
                            mPlay_PlayButton.setContentDescription(getContext().getString(R.string.voice_pause));
                            VoiceManager.resumePlaying();

                            SpenAnalyticsUtil.getInstance().insertLog(401, 4072, 1);
                        }
                    }
                });
        mVoicePlayMenuLayout.addView(mPlay_PlayButton);

        // -- play stop button
        mPlay_StopButton = getImageButton(context, R.drawable.sdk_note_voice_btn_ic_stop,
                (int) resources.getDimension(R.dimen.sdk_voice_menu_play_stopB_left),
                (int) resources.getDimension(R.dimen.sdk_voice_menu_play_stopB_right),
                getContext().getString(R.string.voice_stop),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoiceManager.stopPlaying();

                        SpenAnalyticsUtil.getInstance().insertLog(401, 4071);
                    }
                });
        mVoicePlayMenuLayout.addView(mPlay_StopButton);

        // Hidden until setButtonImage picks the play menu.
        mVoicePlayMenuLayout.setVisibility(INVISIBLE);

        // Menu add
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Both menus are added to the same RelativeLayout without position rules, so they take the
        // same spot and visibility alone decides which one is seen.
        mVoiceAnimationLayout.addView(mVoiceRecordMenuLayout);
        mVoiceAnimationLayout.addView(mVoicePlayMenuLayout);
        addView(mVoiceAnimationLayout);

        // The whole controller stays hidden until show() runs its fade-in.
        mVoiceAnimationLayout.setVisibility(View.INVISIBLE);

        // set initial position
        float startX = 0;

        // Starting offset from the start edge. Under RTL it is negated, matching the negative X
        // convention that onLayout and onTouch clamp against.
        if (mLayoutRTL)
            startX = -resources.getDimension(R.dimen.floating_controller_voice_draggable_view_margin_left);
        else
            startX = resources.getDimension(R.dimen.floating_controller_voice_draggable_view_margin_left);

        float startY = resources.getDimension(R.dimen.floating_controller_voice_draggable_view_margin_top);

        setX(startX);
        setY(startY);
    }

    /**
     * Hit test for the whole visible menu; it is always false while hidden. Under RTL the negated
     * X becomes a positive distance again, matching the mirrored point that callers pass. The
     * rectangle is one pixel larger on the right and bottom because Rect.intersect with a
     * zero-size rectangle succeeds only when the point is strictly inside. For example, left 10
     * and width 100 accept x from 11 to 110.
     */
    private boolean isIntersect(int x, int y) {
        boolean ret = false;

        if (mVisible) {
            float viewX = getX();

            if (mLayoutRTL) {
                viewX = -viewX;
            }

            View menu;
            if (mVoiceRecordMenuLayout.getVisibility() == View.VISIBLE)
                menu = mVoiceRecordMenuLayout;
            else
                menu = mVoicePlayMenuLayout;

            int left = (int) viewX;
            int top = (int) getY();
            int right = left + menu.getWidth() + 1;
            int bottom = top + menu.getHeight() + 1;

            Rect rectMenu = new Rect(left, top, right, bottom);
            ret = rectMenu.intersect(x, y, x, y);
        }

        return ret;
    }

    /**
     * Loads a drawable and sets it as the view's background, using the two-argument getDrawable
     * from API 21 on. Nothing happens if the context, the view or the drawable is null.
     */
    private void setBackground(Context context, View bg, int layoutResID) {
        if (context != null && bg != null) {
            Drawable background = null;
            if (Build.VERSION.SDK_INT >= 21) {
                background = context.getResources().getDrawable(layoutResID, null);
            } else {
                background = context.getResources().getDrawable(layoutResID);
            }
            if (background != null) {
                bg.setBackground(background);
            }
        }
    }

    /**
     * Syncs the shown menu and the toggle icon and description with VoiceManager. Recording is
     * checked before playback, and if neither is active both menus keep their current visibility.
     * A paused recording shows the recording icon and a paused playback shows the play icon; each
     * description names the action the next tap performs.
     */
    private void setButtonImage() {
        if (VoiceManager.isRecordingActivated()) {
            mVoiceRecordMenuLayout.setVisibility(View.VISIBLE);
            mVoicePlayMenuLayout.setVisibility(View.INVISIBLE);

            if (VoiceManager.isRecording()) {
                mRecord_PlayButton.setImageResource(R.drawable.sdk_note_voice_btn_ic_pause);
                mRecord_PlayButton.setContentDescription(getContext().getString(R.string.voice_pause));
            }
            else {
                int ID = R.drawable.sdk_note_voice_btn_ic_recording;

                mRecord_PlayButton.setImageResource(ID);
                mRecord_PlayButton.setContentDescription(getContext().getString(R.string.voice_rec));
            }
        }
        else if (VoiceManager.isPlayingActivated()) {
            mVoiceRecordMenuLayout.setVisibility(View.INVISIBLE);
            mVoicePlayMenuLayout.setVisibility(View.VISIBLE);

            if (VoiceManager.isPlaying()) {
                mPlay_PlayButton.setImageResource(R.drawable.sdk_note_voice_btn_ic_pause);
                mPlay_PlayButton.setContentDescription(getContext().getString(R.string.voice_pause));
            }
            else {
                mPlay_PlayButton.setImageResource(R.drawable.sdk_note_voice_btn_ic_play);
                mPlay_PlayButton.setContentDescription(getContext().getString(R.string.voice_play));
            }
        }
    }

    /**
     * Replaces the image with a one-shot frame animation built from numbered drawables: frames 1
     * to frameCount when isOpen is true, frameCount down to 1 otherwise, each shown for duration
     * ms. With the 9 frames at 20 ms used by the state listener, this runs about 180 ms and stops
     * on the last added frame. Nothing happens without a context.
     */
    private static void setMorphingAnimation(ImageView view, boolean isOpen,
                               int resId, String str, int frameCount, int duration, Context context) {
        if (context != null) {

            AnimationDrawable animationDrawable = new AnimationDrawable();

            if (isOpen) {
                for (int frame = 1; frame <= frameCount; frame++) {
                    addDrawableFrame(str, duration, context, animationDrawable, frame);
                }
            } else {
                for (int frame = frameCount; frame >= 1; frame--) {
                    addDrawableFrame(str, duration, context, animationDrawable, frame);
                }
            }
            view.setImageDrawable(animationDrawable);

            animationDrawable.setOneShot(true);
            animationDrawable.start();
        }
    }

    /**
     * Sets a minimum width equal to the measured width of an all-zero sample in the label's
     * current format, plus a margin. Any text longer than five characters counts as HH:MM:SS, so
     * the reserved width depends only on the format, not on the digits shown.
     */
    private void updateTimeTextWidth(TextView textView) {
        Resources resources = getContext().getResources();
        String sampleTimeText = "";

        // reserve width for the longest text of the current format
        if (textView.getText().length() > 5)
            sampleTimeText = "00:00:00";
        else
            sampleTimeText = "00:00";

        textView.setMinWidth((int) (textView.getPaint().measureText(sampleTimeText, 0, sampleTimeText.length()) + resources.getDimension(R.dimen.sdk_voice_menu_record_timeT_margin)));
    }

    /**
     * Re-syncs the visible menu and the toggle icon with the current VoiceManager state, without
     * any animation; show() does the same work before its fade.
     */
    public void Resumed() {
        setButtonImage();
    }

    public void hide() {
        // Cancelling first stops any running show or hide fade, whose cancel callback settles the
        // container, before the visibility check.
        mVoiceAnimationLayout.animate().cancel();

        if (mVisible) {
            // mVisible drops immediately, so touch and hover stop responding while the fade is
            // still running.
            mVisible = false;
            // Fades from the current alpha and scale to transparent at 80% size over 200 ms. The
            // end and cancel callbacks both hide the container, so an interrupted fade still ends
            // hidden.
            mVoiceAnimationLayout.setVisibility(View.VISIBLE);
            mVoiceAnimationLayout.animate()
                    .setDuration(200)
                    .alpha(0)
                    .setInterpolator(new SineInOut33())
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mVoiceAnimationLayout.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mVoiceAnimationLayout.setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();
        }
    }

    public boolean isShow() {
        return mVisible;
    }

    /**
     * Receives VoiceManager callbacks while the view is attached. Only the pause, resume, seek and
     * record-time events change the view; the other callbacks are empty.
     */
    VoiceManager.OnStateChanged mVoiceListener = new VoiceManager.OnStateChanged() {
        @Override
        public void Play_onPrepared(SpenContentVoice soundObject, int duration) {
        }

        @Override
        public void Play_onStarted(SpenContentVoice soundObject) {
        }

        @Override
        public void Play_onPaused(SpenContentVoice soundObject) {
            // Icon morphs run only while the view is shown; a hidden view gets its static icon
            // from setButtonImage on the next show().
            if (mVisible)
                setMorphingAnimation(mPlay_PlayButton, true, R.drawable.sdk_memo_voice_btn_ic_play, "sdk_vr_pause_play_", 9, 20, getContext());
        }

        @Override
        public void Play_onResumed(SpenContentVoice soundObject) {
            // Plays the same pause/play frames in reverse order.
            if (mVisible)
                setMorphingAnimation(mPlay_PlayButton, false, R.drawable.sdk_memo_voice_btn_ic_pause, "sdk_vr_pause_play_", 9, 20, getContext());
        }

        @Override
        public void Play_onStopped(SpenContentVoice soundObject) {
        }

        @Override
        public void Play_onComplete(SpenContentVoice soundObject) {
        }

        @Override
        public void Play_onError(SpenContentVoice soundObject, int what_error_code) {
        }

        @Override
        public void Play_onSeekComplete(SpenContentVoice soundObject, int sec) {
            // The incoming value is treated as milliseconds and cut to whole seconds. For example,
            // 61500 and 61900 both give 61, so consecutive seeks within one second rewrite the
            // label at most once, here as "01:01".
            int textLength = mPlay_TimeText.getText().length();
            if (mPlayTime != sec / 1000) {
                mPlayTime = sec / 1000;

                String text = changeTimeToText(mPlayTime);
                mPlay_TimeText.setText(text);

                // The reserved width is recomputed only when the text length changes, for example
                // from "59:59" (5 characters) to "01:00:00" (8 characters).
                if (textLength != text.length())
                    updateTimeTextWidth(mPlay_TimeText);
            }
        }

        @Override
        public void Record_onStarted(SpenContentVoice soundObject, String strFilePath) {
        }

        @Override
        public void Record_onPaused(SpenContentVoice soundObject) {
            // Runs the rec/pause frames in reverse on pause and forward on resume. This is the
            // opposite pairing to playback, which runs its frames forward on pause.
            if (mVisible)
                setMorphingAnimation(mRecord_PlayButton, false, R.drawable.sdk_memo_voice_btn_ic_recording, "sdk_vr_rec_pause_", 9, 20, getContext());
        }

        @Override
        public void Record_onResumed(SpenContentVoice soundObject) {
            if (mVisible)
                setMorphingAnimation(mRecord_PlayButton, true, R.drawable.sdk_memo_voice_btn_ic_pause, "sdk_vr_rec_pause_", 9, 20, getContext());
        }

        @Override
        public void Record_onStopped(SpenContentVoice soundObject) {
        }

        @Override
        public void Record_onCancelled(SpenContentVoice soundObject) {
        }

        @Override
        public void Record_onError(SpenContentVoice soundObject, int what_error_code) {
        }

        @Override
        public void Record_onUpdateTime(SpenContentVoice soundObject, int time) {
            // Here the time is formatted directly as seconds, and the label is rewritten on every
            // update. The width is recomputed when the length changes, as for playback.
            int textLength = mRecord_TimeText.getText().length();

            String text = changeTimeToText(time);
            mRecord_TimeText.setText(text);

            if (textLength != text.length())
                updateTimeTextWidth(mRecord_TimeText);
        }

        @Override
        public void OnInfo(SpenContentVoice soundObject, int requestID) {
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered under the SDK_FloatingView observer type and removed by that same type on
        // detach, so the registration lasts from attach to detach.
        VoiceManager.setStateListener(mVoiceListener, VoiceManager.ObserverType.SDK_FloatingView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoiceManager.removeStateListener(VoiceManager.ObserverType.SDK_FloatingView);
    }

    /**
     * Not an override, so the host has to forward hover events. The default hover handling still
     * runs. The return value reports whether the pointer is over the visible menu, with X mirrored
     * against the view width under RTL; it is false while hidden.
     */
    public boolean onHover(MotionEvent event) {
        super.onHoverEvent(event);

        if (mVisible) {
            int currentX = (int) event.getX();
            int currentY = (int) event.getY();
            int x = 0;

            if (mLayoutRTL) {
                x = mMaxX - currentX;
            } else {
                x = currentX;
            }

            boolean ret = false;
            if (isIntersect(x, currentY)) {
                ret = true;
            }

            return ret;
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        Resources resources = getContext().getResources();
        // The view's own laid-out size is the area the bar is kept inside.
        mMaxX = r - l;
        mMaxY = b - t;
        // Width of whichever menu is showing, plus one.
        if (mVoiceRecordMenuLayout.getVisibility() == View.VISIBLE)
            mWidth = mVoiceRecordMenuLayout.getWidth() + 1;
        else
            mWidth = mVoicePlayMenuLayout.getWidth() + 1;

        // currentX is the bar's right edge in LTR. Under RTL, X is kept between -(mMaxX - mWidth)
        // and -1. Otherwise it is kept between 1 and mMaxX - mWidth, with the right edge checked
        // first. For example, mMaxX 1080, mWidth 301 and X 900 give a right edge of 1201, so X
        // becomes 779.
        float currentX = getX() + mWidth;

        // The height always uses the record menu dimension, whichever menu is showing.
        mHeight = (int) resources.getDimension(R.dimen.sdk_voice_menu_record_height) + 1;
        float currentY = getY() + mHeight;

        // Check MY Position
        if (mLayoutRTL) {
            if (getX() > -1) {
                setX(-1);
            } else if (getX() < -mMaxX + mWidth) {
                setX(-mMaxX + mWidth);
            }
        } else {
            if (currentX > mMaxX) {
                setX(mMaxX - mWidth);
            } else if (getX() < 1) {
                setX(1);
            }
        }

        // Y is set to 0 when it is negative or when the bar is taller than the view. Otherwise the
        // bar is pulled up so its bottom fits; for example, mMaxY 500, mHeight 81 and Y 450 give
        // 419.
        if (getY() < 0) {
            setY(0);
        } else if (mHeight > mMaxY) {
            setY(0);
        } else if (currentY > mMaxY) {
            setY(mMaxY - mHeight);
        }
    }

    /**
     * Not an override, so the host must forward touch events and use the return value. While the
     * bar is visible, a press on the handle starts a drag, and a press elsewhere on the menu is
     * consumed until ACTION_UP.
     */
    public boolean onTouch(MotionEvent event) {
        if (mVisible) {
            int currentX = (int) event.getX();
            int currentY = (int) event.getY();

            float viewX = getX();

            int x = 0;
            // Under RTL both the touch X and the bar offset are mirrored, so the rest of the
            // method can use a single left-to-right calculation.
            if (mLayoutRTL) {
                // change orientation when RTL
                x = mMaxX - currentX;
                viewX = -viewX;
            } else {
                x = currentX;
            }

            // The hit area is the visible menu's handle, converted from menu coordinates to view
            // coordinates.
            View menu;
            int width = 0;
            if (mVoiceRecordMenuLayout.getVisibility() == View.VISIBLE) {
                menu = mRecord_Touch;
                width = mVoiceRecordMenuLayout.getWidth() + 1;
            } else {
                menu = mPlay_Touch;
                width = mVoicePlayMenuLayout.getWidth() + 1;
            }

            int left = 0;
            // Under RTL the handle's left edge is mirrored within the menu width. For example,
            // width 301, a handle at X 250 with width 50, and a bar offset of 20 give 301 - 250 +
            // 20 - 50 = 21.
            if (mLayoutRTL) {
                // change orientation when RTL
                left = (int) (width - (int) menu.getX() + viewX - menu.getWidth());
            } else {
                left = (int) (menu.getX() + viewX);
            }

            int top = (int) (menu.getY() + getY());
            int right = left + menu.getWidth();
            int bottom = top + menu.getHeight();

            Rect rectMenu = new Rect(left, top, right, bottom);

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // Handle press: store the grab offset so that later moves keep the same point
                    // under the finger.
                    if (rectMenu.intersect(x, currentY, x, currentY)) {
                        mTouchDown = true;
                        dX = x - (int) viewX;
                        dY = currentY - (int) getY();
                        return true;
                    } else if (isIntersect(x, currentY)) {
                        mTouchDown_Menu = true;
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (mTouchDown) {
                        mTouchDown = false;
                        return true;
                    } else if (mTouchDown_Menu) {
                        mTouchDown_Menu = false;
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mTouchDown) {
                        // The new position is the finger position minus the grab offset. It is
                        // clamped horizontally to between 1 and mMaxX - width, then negated again
                        // under RTL.
                        int newX = x - dX;
                        int newY = currentY - dY;

                        if (newX < 1) {
                            newX = 1;
                        } else if (newX + width > mMaxX) {
                            newX = mMaxX - width;
                        }

                        if (mLayoutRTL) {
                            setX(-newX);
                        } else {
                            setX(newX);
                        }

                        // Same vertical clamp as in onLayout; for example, mMaxY 500, mHeight 81
                        // and newY 450 give 419. It relies on onLayout having set mHeight.
                        if (newY < 0) {
                            newY = 0;
                        } else if (mHeight > mMaxY) {
                            newY = 0;
                        } else if (newY + mHeight > mMaxY) {
                            newY = mMaxY - mHeight;
                        }
                        setY(newY);
                        return true;
                    } else if(mTouchDown_Menu){
                        // Moves during a consumed menu touch are swallowed without moving the bar.
                        return true;
                    }
                    break;
                }
            }

            // Touches outside the handle and the menu, and releases or moves without a tracked
            // press, go to the default onTouchEvent.
            return super.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    public void show() {
        // Cancelling first ends any hide fade, whose cancel callback hides the container, so the
        // fade-in below starts from a known state.
        mVoiceAnimationLayout.animate().cancel();

        if (!mVisible) {
            // mVisible is set before the fade, so touches work at once. setButtonImage then picks
            // the menu and icons before the container becomes visible, so the fade-in shows the
            // current state.
            mVisible = true;

            // reset image
            setButtonImage();

            // Fades in from transparent at 80% size to full size over 200 ms. The end and cancel
            // callbacks both pin scale, alpha and visibility to their final values, so an
            // interrupted fade-in still leaves the bar fully shown.
            mVoiceAnimationLayout.setScaleX(0.8f);
            mVoiceAnimationLayout.setScaleY(0.8f);
            mVoiceAnimationLayout.setAlpha(0);
            mVoiceAnimationLayout.setVisibility(View.VISIBLE);
            mVoiceAnimationLayout.animate()
                    .setDuration(200)
                    .alpha(1)
                    .setInterpolator(new SineInOut33())
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mVoiceAnimationLayout.setScaleX(1.0f);
                            mVoiceAnimationLayout.setScaleY(1.0f);
                            mVoiceAnimationLayout.setAlpha(1);
                            mVoiceAnimationLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mVoiceAnimationLayout.setScaleX(1.0f);
                            mVoiceAnimationLayout.setScaleY(1.0f);
                            mVoiceAnimationLayout.setAlpha(1);
                            mVoiceAnimationLayout.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        }
    }
}
