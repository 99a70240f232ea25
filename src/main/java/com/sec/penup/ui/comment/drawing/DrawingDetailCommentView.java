/*
 * Builds the comment drawing panel for the detail screen. It inflates its layout into this view
 * and fills the drawing, tool, color, sign-in and button fields that DrawingCommentView declares,
 * so the base class logic can run on them. A sign-in prompt gets a clickable span that asks the
 * sign-in listener to start signing in. Each tool button sets mType and calls applyDrawingType.
 * The drawing view, clean button and OK button report their events back to this object as
 * listener.
 */
package com.sec.penup.ui.comment.drawing;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.internal.tool.SpanUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.winset.WinsetVerticalSlider;

public class DrawingDetailCommentView extends DrawingCommentView {

    public DrawingDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.drawing_detail_comment_view, this, true);

        mCommentLayout = view.findViewById(R.id.drawing_comment_layout);
        mSignInLayout = view.findViewById(R.id.drawing_comment_sign_in_layout);
        mSignInLink = (TextView) view.findViewById(R.id.drawing_comment_sign_in_link);
        // The string resource is filled with "<" and ">" as markers around the part that should
        // act as a link. The text between them becomes the clickable span, and the markers are
        // then stripped. For a made-up result "Please <sign in> first", signInClickText is "sign
        // in" and the shown text is "Please sign in first". If either marker is missing, indexOf
        // returns -1 and substring throws.
        String signInLinkText = context.getString(R.string.sign_in_to_leave_comment, "<", ">");
        String signInClickText =
                signInLinkText.substring(signInLinkText.indexOf("<") + 1, signInLinkText.indexOf(">"));
        signInLinkText = signInLinkText.replace("<", "");
        signInLinkText = signInLinkText.replace(">", "");
        SpannableStringBuilder signInLinkSpannableStringBuilder = new SpannableStringBuilder(signInLinkText);
        SpanUtils.setClickableSpan(signInLinkSpannableStringBuilder, signInClickText, new Runnable() {
            @Override
            public void run() {
                // The listener may be unset, and then a tap on the link does nothing.
                if (mLoginCompletedListener != null) {
                    mLoginCompletedListener.requestSignIn();
                }
            }
        });
        SpanUtils.setTextAppearanceSpan(context, signInLinkSpannableStringBuilder, signInClickText,
                R.style.TextAppearance_SignInLink);
        // Without LinkMovementMethod the TextView would not deliver taps to the clickable span.
        mSignInLink.setMovementMethod(LinkMovementMethod.getInstance());
        mSignInLink.setText(signInLinkSpannableStringBuilder);

        updateSignInLayout();

        mDrawingView = (DrawingView) view.findViewById(R.id.drawing);
        // Drawing events are sent to this object, which implements the drawing listener.
        mDrawingView.setOnDrawingListener(this);

        mBrushSizeSeekBar = (WinsetVerticalSlider) view.findViewById(R.id.brush_size_seekbar);
        mBrushSizeSeekBar.setOnSeekBarChangeListener(mBrushSeekBarListener);

        mDrawColorView = (DrawColorView) view.findViewById(R.id.draw_color_view);
        mPaintColorsLayout = (LinearLayout) view.findViewById(R.id.paint_colors);

        mPencilButton = (ImageButton) view.findViewById(R.id.pencil);
        mHighlighterButton = (ImageButton) view.findViewById(R.id.highlighter);
        mEraserButton = (ImageButton) view.findViewById(R.id.eraser);

        mPencilButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = DrawingType.PENCIL;
                applyDrawingType();
            }
        });

        mHighlighterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = DrawingType.HIGHLIGHTER;
                applyDrawingType();
            }
        });

        mEraserButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = DrawingType.ERASER;
                applyDrawingType();
            }
        });
        // Called only after every tool button and color view above has been assigned.
        initPaintColors();
        initDrawingTools();

        mCleanButton = (ImageButton) view.findViewById(R.id.clean_btn);
        mCleanButton.setOnClickListener(this);

        mOkButton = (Button) view.findViewById(R.id.drawing_comment_ok);
        mOkButton.setOnClickListener(this);

        Utility.setContentDescription(mOkButton, getResources().getString(R.string.dialog_ok));
        setButtonOkEnable(getContext());

        LinearLayout drawingTools = (LinearLayout) view.findViewById(R.id.drawing_layout);

        // The cast needs the view's context to be an Activity; any other context throws
        // ClassCastException here.
        if (Utility.isTablet((Activity) getContext())) {
            drawingTools.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // setOnClickListener marks the container clickable even with a null listener, and a
        // disabled clickable view still consumes touches. Taps on blank space in the tool area
        // therefore end here with no action.
        drawingTools.setOnClickListener(null);
        drawingTools.setEnabled(false);
    }
}
