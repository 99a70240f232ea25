/*
 * Hosts the drawing-comment panel: a canvas with pencil, marker and eraser tools, a color palette,
 * a brush-size slider, clear and send buttons, and a sign-in prompt shown instead when the account
 * is not linked or not authenticated. initView inflates the layout, wires the listeners and calls
 * resetDefaults to choose the first color, a mid brush size and the pencil. Tool, color and brush
 * changes go into the DrawingView, which reports edits back through onDrawingChanged; that
 * recomputes the drawn flag updateButtons uses to enable clear and send. Sending saves the drawing
 * and hands its Uri to the DrawingCommentListener.
 */
package com.sec.penup.ui.comment.drawing;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import account.AccountSession;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.ui.common.MessageListener;
import com.sec.penup.winset.WinsetVerticalSlider;

public class DrawingCommentView extends RelativeLayout implements View.OnClickListener, DrawingView.OnDrawingListener {
    public enum DrawingType { PENCIL, ERASER, MARKER }
    public ScrollView scrollView;
    public FrameLayout drawingContainer;
    public DrawingView drawingView;
    public DrawColorView colorView;
    public Button closeButton;
    public Button sendButton;
    public ImageView sendIcon;
    public FrameLayout pencilBg;
    public FrameLayout markerBg;
    public FrameLayout eraserBg;
    public WinsetVerticalSlider brushSizeSeekBar;
    public LinearLayout contentLayout;
    public ConstraintLayout paintColors;
    public ImageButton pencilButton;
    public ImageButton markerButton;
    public ImageButton eraserButton;
    public ImageButton cleanButton;
    /**
     * Palette child position of the last chosen color, kept so that leaving the eraser re-checks
     * the same swatch.
     */
    public int lastColorIndex;
    /**
     * Color string from the chosen swatch's tag, reapplied by applyDrawingType because the eraser
     * overwrites the DrawingView color.
     */
    public String currentColorTag;
    public DrawingType drawingType;
    /**
     * True only while the canvas holds visible strokes; drives the enabled state of send and
     * clear.
     */
    public boolean drawn;
    public DrawingCommentListener listener;
    public Uri drawUri;
    public View drawingCommentLayout;
    public View signInLayout;
    public TextView signInLink;

    public DrawingCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void onSignInLinkClick() {
        if (listener != null) {
            listener.onSignInRequested();
        }
    }

    private void onPencilClick(View view) {
        drawingType = DrawingType.PENCIL;
        applyDrawingType();
    }

    private void onMarkerClick(View view) {
        drawingType = DrawingType.MARKER;
        applyDrawingType();
    }

    private void onEraserClick(View view) {
        drawingType = DrawingType.ERASER;
        applyDrawingType();
    }

    private void onCloseClick(View view) {
        // Needs a listener set through setOnDrawListener before the close button is used.
        listener.onCloseRequested();
    }

    private void onColorClick(View view) {
        // Finds the clicked swatch's child position by identity; a view not among the children
        // changes nothing. E.g. tapping child 3 applies its tag as the color, moves the check mark
        // to 3 and records lastColorIndex 3.
        int length = paintColors.getChildCount();
        for (int i = 0; i < length; i++) {
            if (view != paintColors.getChildAt(i)) {
                continue;
            }
            currentColorTag = view.getTag().toString();
            drawingView.setColor(currentColorTag);
            colorView.setChecked(i);
            lastColorIndex = i;
            break;
        }
    }

    public void updateSignInVisibility() {
        // Either check failing is enough to show the sign-in layout instead of the drawing panel.
        if (!AccountSession.getInstance(PenUpApp.getInstance().getApplicationContext()).isPenUpLinked() ||
                !AccountSession.getInstance(PenUpApp.getInstance().getApplicationContext()).isAuthenticated()) {
            drawingCommentLayout.setVisibility(View.GONE);
            signInLayout.setVisibility(View.VISIBLE);
        } else {
            drawingCommentLayout.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDrawingChanged(boolean isChanged) {
        // A reported change still counts as not drawn when the canvas is blank, so erasing every
        // stroke disables send and clear again.
        drawn = isChanged && !isCanvasBlank();
        updateButtons();
    }

    public Uri getDrawUri() {
        return drawUri;
    }

    public final void updateLayoutWidths() {
        // Below 600dp the content fills the width and the canvas container is 360dp wide, or full
        // width on screens under 360dp; at 600dp or more the content itself is 360dp. E.g. a 400dp
        // screen gives full-width content with a 360dp canvas.
        boolean needTwoPanels = DisplayUtils.isWidthAtLeast600dp(getContext());
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        if (!needTwoPanels) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (DisplayUtils.getScreenWidthDp(getContext()) < 360) {
                ViewGroup.LayoutParams drawingContainerLayoutParams = drawingContainer.getLayoutParams();
                drawingContainerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                ViewGroup.LayoutParams drawingContainerLayoutParams = drawingContainer.getLayoutParams();
                drawingContainerLayoutParams.width = DisplayUtils.dpToPx(getContext(), 360.0);
            }
        } else {
            layoutParams.width = DisplayUtils.dpToPx(getContext(), 360.0);
        }

        if (contentLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            // The 10dp end and bottom margin only separates panels in the wide case; narrow
            // layouts get 0.
            int spacing = !needTwoPanels ? 0 : DisplayUtils.dpToPx(getContext(), 10.0);
            marginLayoutParams.setMarginEnd(spacing);
            marginLayoutParams.setMargins(0, 0, 0, spacing);
        }
    }

    public void clearDrawing() {
        if (drawingView != null) {
            drawingView.recycleBitmap();
        }
    }

    public final OnTouchListener touchListener = (v, event) -> {
        // Stops the parent from intercepting the rest of the gesture, so touches on the tool panel
        // are not taken over by an outer scroll; returning false leaves normal handling to the
        // view.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    };

    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
            // Each progress step goes to the brush at once, and the outer ScrollView, if one was
            // set, is told not to take over the drag.
            drawingView.setBrushSize(value);
            if (scrollView != null) {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    public final OnClickListener colorClickListener = this::onColorClick;

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.drawing_comment_view, this, true);
        // As a generated binding: the inflated root carries its data binding, so the binding of a
        // layout that holds this view does not map drawing_comment_view's binding_N views as its own.
        androidx.databinding.DataBindingUtil.bind(getChildAt(getChildCount() - 1));

        contentLayout = findViewById(R.id.layout);
        drawingContainer = view.findViewById(R.id.drawing_layout);

        drawingCommentLayout = view.findViewById(R.id.drawing_comment_layout);
        signInLayout = view.findViewById(R.id.drawing_comment_sign_in_layout);
        signInLink = view.findViewById(R.id.drawing_comment_sign_in_link);

        updateLayoutWidths();

        // The text between the angle brackets becomes the sign-in link
        String listString = context.getString(R.string.sign_in_to_leave_comment, "<", ">");
        // The formatted string must contain both markers with '<' first; e.g. "Please <sign in> to
        // comment" gives the link text "sign in" and the shown text "Please sign in to comment".
        String linkString = listString.substring(listString.indexOf('<') + 1, listString.indexOf('>'));
        listString = listString.replace("<", "").replace(">", "");

        SpannableStringBuilder listWithLink = new SpannableStringBuilder(listString);
        CommonUtils.applyClickableSpans(
                listWithLink,
                linkString,
                false,
                this::onSignInLinkClick);

        CommonUtils.applyAppearanceSpan(context, listWithLink, linkString, R.style.TextAppearance_SignInLink);

        // LinkMovementMethod lets taps on the clickable span reach onSignInLinkClick.
        signInLink.setMovementMethod(LinkMovementMethod.getInstance());
        signInLink.setText(listWithLink);

        updateSignInVisibility();

        drawingView = view.findViewById(R.id.drawing);
        drawingView.setOnDrawingListener(this);

        brushSizeSeekBar = view.findViewById(R.id.brush_size_seekbar);
        brushSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        colorView = view.findViewById(R.id.draw_color_view);
        paintColors = view.findViewById(R.id.paint_colors);

        pencilButton = view.findViewById(R.id.pencil);
        markerButton = view.findViewById(R.id.marker);
        eraserButton = view.findViewById(R.id.eraser);

        pencilBg = view.findViewById(R.id.pencil_bg);
        markerBg = view.findViewById(R.id.marker_bg);
        eraserBg = view.findViewById(R.id.eraser_bg);

        closeButton = view.findViewById(R.id.drawing_comments_close_button);

        pencilButton.setOnClickListener(this::onPencilClick);
        markerButton.setOnClickListener(this::onMarkerClick);
        eraserButton.setOnClickListener(this::onEraserClick);
        closeButton.setOnClickListener(this::onCloseClick);

        // Needs colorView, paintColors, drawingView, the seek bar and the three tool backgrounds
        // already found; swatch click listeners are bound right after.
        resetDefaults();
        bindColorClicks();

        cleanButton = view.findViewById(R.id.clean_btn);
        cleanButton.setOnClickListener(this);

        sendButton = view.findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);

        String description = getResources().getString(R.string.dialog_ok);
        DisplayUtils.setContentDescription(sendButton, description);

        // Runs after cleanButton and sendButton are found; drawn is still false here, so both
        // start disabled and the clear icon gets its normal tint.
        updateButtons();

        sendIcon = view.findViewById(R.id.send_icon);
        sendIcon.setColorFilter(ContextCompat.getColor(context, R.color.send_icon_color), PorterDuff.Mode.SRC_ATOP);
        // sendIcon was not yet found during updateButtons, so its dimmed 0.3 alpha for the undrawn
        // state is set directly.
        sendIcon.setAlpha(0.3f);

        ScrollView toolLayout = findViewById(R.id.drawing_comment_tool_layout);
        toolLayout.setOnTouchListener(touchListener);

        setPointerIcons();
    }

    public void bindColorClicks() {
        int length = paintColors.getChildCount();
        for (int i = 0; i < length; i++) {
            if (paintColors.getChildAt(i) instanceof ImageView) {
                ((ImageView) paintColors.getChildAt(i)).setOnClickListener(colorClickListener);
            }
        }
    }

    public void resetDefaults() {
        colorView.applyColorTags();
        // Child 0 must carry a color tag; its color becomes the default and is checked below.
        currentColorTag = paintColors.getChildAt(0).getTag().toString();
        lastColorIndex = 0;
        drawingView.setColor(currentColorTag);
        // The brush starts mid-range: a maximum of 20 gives progress and brush size 10, and
        // integer division rounds odd maxima down.
        int progress = brushSizeSeekBar.getMax() / 2;
        brushSizeSeekBar.setProgress(progress);
        drawingView.setBrushSize(progress);
        colorView.setChecked(lastColorIndex);
        drawingType = DrawingType.PENCIL;
        setToolSelected(pencilBg, true);
        setToolSelected(markerBg, false);
        setToolSelected(eraserBg, false);
    }

    public boolean isCanvasBlank() {
        // No view or no bitmap counts as blank, so the drawing is treated as empty.
        if (drawingView == null || drawingView.getCanvasBitmap() == null) {
            return true;
        }

        Bitmap canvasToTest = drawingView.getCanvasBitmap();
        // Builds a cleared bitmap of the same size in ARGB_8888; sameAs compares size, config and
        // pixels, so a match means the canvas holds only cleared content. The temporary bitmap is
        // recycled right after.
        Bitmap comparisonTester = Bitmap.createBitmap(canvasToTest.getWidth(), canvasToTest.getHeight(), Bitmap.Config.ARGB_8888);
        DrawingView.clearBitmap(comparisonTester);

        boolean result = canvasToTest.sameAs(comparisonTester);

        comparisonTester.recycle();

        return result;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (view.getId() == cleanButton.getId()) {
            // Reapplies the current tool's color, alpha and highlight before the canvas is wiped
            // and drawn reset to false.
            applyDrawingType();
            clearCanvas();
        } else if (view.getId() == sendButton.getId()) {
            Context context = getContext();
            // An unauthenticated user inside a MessageListener gets the screen closed instead of a
            // send. Otherwise the saved Uri is kept for getDrawUri and passed to the listener.
            if (!AccountSession.getInstance(context).isAuthenticated() && context instanceof MessageListener) {
                ((MessageListener) context).onClose();
            } else {
                drawUri = drawingView.saveDrawing();
                listener.onSendRequested(drawUri);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutWidths();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("KEY_INSTANCE_STATE");
        drawn = bundle.getBoolean("KEY_IS_DRAWN");
        drawingType = (DrawingType) bundle.get("current_drawing_type");
        applyDrawingType();
        updateButtons();
        super.onRestoreInstanceState(superState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_INSTANCE_STATE", super.onSaveInstanceState());
        if (sendButton != null) {
            // The send button's enabled state mirrors drawn through updateButtons, so it is saved
            // as the drawn flag; without a send button the key is absent and restore reads false.
            bundle.putBoolean("KEY_IS_DRAWN", sendButton.isEnabled());
        }
        if (drawingType != null) {
            bundle.putSerializable("current_drawing_type", drawingType);
        }
        return bundle;
    }

    public void setOnDrawListener(DrawingCommentListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps in an external send button: it is shown, labeled and synced to drawn, and onClick then
     * recognizes sends by this button's id.
     */
    public void setPositiveButton(Button button) {
        if (button != null) {
            sendButton = button;
            button.setVisibility(View.VISIBLE);
            String description = getResources().getString(R.string.dialog_ok);
            DisplayUtils.setContentDescription(sendButton, description);
            updateButtons();
        }
    }

    public void setScrollView(ScrollView scrollView) {
        // The same ScrollView goes to the canvas and is kept here for the brush slider listener.
        drawingView.setScrollView(scrollView);
        this.scrollView = scrollView;
    }

    public final void setPointerIcons() {
        try {
            if (getContext() != null) {
                // Any failure, including a missing method, field or class on the running platform,
                // is caught and only printed, leaving icons not yet set at their defaults.
                contentLayout.setPointerIcon(PointerIcon.getSystemIcon(getContext(), 20001));
                drawingView.setPointerIcon(PointerIcon.getSystemIcon(getContext(), 20010));
                closeButton.setPointerIcon(PointerIcon.getSystemIcon(getContext(), 20010));
            }
        } catch (NoSuchMethodError | NoSuchFieldError | NoClassDefFoundError | Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setToolSelected(FrameLayout bg, boolean isSelected) {
        // Selected tools get the highlight background; null removes it entirely.
        if (isSelected) {
            bg.setBackgroundResource(R.drawable.drawing_comment_icon_selected_bg);
        } else {
            bg.setBackground(null);
        }
    }

    public void clearCanvas() {
        // Clears the strokes and resets drawn directly rather than waiting for onDrawingChanged.
        drawingView.clearDrawing();
        drawn = false;
        updateButtons();
    }

    public void updateButtons() {
        // Send, clear and the send icon all follow drawn: enabled with press tint and full alpha
        // when true, disabled with normal tint and 0.3 alpha when false. Each view is null-checked
        // because this runs during initView before all are found.
        if (sendButton != null) {
            sendButton.setEnabled(drawn);
        }

        if (cleanButton != null) {
            cleanButton.setClickable(drawn);
            cleanButton.setEnabled(drawn);
            if (getContext() != null) {
                int cleanDrawingColor = ContextCompat.getColor(getContext(), drawn ? R.color.drawing_color_press : R.color.drawing_color_normal);
                cleanButton.setColorFilter(cleanDrawingColor, PorterDuff.Mode.SRC_ATOP);
            }
        }

        if (sendIcon != null) {
            sendIcon.setAlpha(drawn ? 1f : 0.3f);
        }
    }

    public void applyDrawingType() {
        // All three highlights are cleared first so exactly one ends up selected for a known type.
        setToolSelected(pencilBg, false);
        setToolSelected(markerBg, false);
        setToolSelected(eraserBg, false);
        switch (drawingType) {
            case PENCIL:
                // Pencil and marker restore the saved palette color and check mark after the
                // eraser replaced the brush color, and differ only in their alpha resource.
                drawingView.setColor(currentColorTag);
                colorView.setChecked(lastColorIndex);
                drawingView.setAlpha(getResources().getInteger(R.integer.drawing_comment_pencil_alpha));
                colorView.setDisable(false);
                setToolSelected(pencilBg, true);
                break;

            case MARKER:
                drawingView.setColor(currentColorTag);
                drawingView.setAlpha(getResources().getInteger(R.integer.drawing_comment_highlight_alpha));
                colorView.setChecked(lastColorIndex);
                colorView.setDisable(false);
                setToolSelected(markerBg, true);
                break;

            case ERASER:
                // The eraser takes a color resource id instead of a swatch tag and hides the
                // palette, leaving lastColorIndex and currentColorTag as they were for the next
                // tool.
                drawingView.setColor(R.color.color_brush_eraser);
                drawingView.setAlpha(getResources().getInteger(R.integer.drawing_comment_eraser_alpha));
                colorView.setDisable(true);
                setToolSelected(eraserBg, true);
                break;

            default:
                break;
        }
    }

    /**
     * Callbacks to the host: send carries the saved drawing's Uri, close comes from the close
     * button, and sign-in from the link in the sign-in prompt.
     */
    public interface DrawingCommentListener {
        void onSendRequested(Uri uri);
        void onCloseRequested();
        void onSignInRequested();
    }
}
