/*
 * Sets up the comment drawing panel shown in a dialog. It inflates the dialog layout into this
 * view and assigns the drawing, tool, color and sign-in fields declared by DrawingCommentView,
 * whose logic then works on them. Unlike DrawingDetailCommentView, initView looks up no OK button;
 * it only wires the clean button to this object and calls setButtonOkEnable. Tool buttons switch
 * mType and call applyDrawingType, and the sign-in link forwards taps to the sign-in listener.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.internal.tool.SpanUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.winset.WinsetVerticalSlider;

public class DrawingDialogCommentView extends DrawingCommentView {

    public DrawingDialogCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.drawing_dialog_comment_view, this, true);

        mCommentLayout = view.findViewById(R.id.drawing_comment_layout);
        mSignInLayout = view.findViewById(R.id.drawing_comment_sign_in_layout);
        mSignInLink = (TextView) view.findViewById(R.id.drawing_comment_sign_in_link);
        // The resource is formatted with "<" and ">" bracketing the link part. That part becomes
        // signInClickText, and the brackets are removed from the shown text. With a made-up "<Sign
        // in> to comment", the span covers "Sign in" in "Sign in to comment". A resource without
        // both markers makes substring throw.
        String signInLinkText = context.getString(R.string.sign_in_to_leave_comment, "<", ">");
        String signInClickText =
                signInLinkText.substring(signInLinkText.indexOf("<") + 1, signInLinkText.indexOf(">"));
        signInLinkText = signInLinkText.replace("<", "");
        signInLinkText = signInLinkText.replace(">", "");
        SpannableStringBuilder signInLinkSpannableStringBuilder = new SpannableStringBuilder(signInLinkText);
        SpanUtils.setClickableSpan(signInLinkSpannableStringBuilder, signInClickText, new Runnable() {
            @Override
            public void run() {
                // Nothing happens on tap when no sign-in listener is set.
                if (mLoginCompletedListener != null) {
                    mLoginCompletedListener.requestSignIn();
                }
            }
        });
        SpanUtils.setTextAppearanceSpan(context, signInLinkSpannableStringBuilder, signInClickText,
                R.style.TextAppearance_SignInLink);
        // LinkMovementMethod is what routes taps on the text to the clickable span.
        mSignInLink.setMovementMethod(LinkMovementMethod.getInstance());
        mSignInLink.setText(signInLinkSpannableStringBuilder);

        updateSignInLayout();

        mDrawingView = (DrawingView) view.findViewById(R.id.drawing);
        // Drawing events go to this object, which implements the drawing listener.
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
        // Runs after all tool buttons and color views above are assigned.
        initPaintColors();
        initDrawingTools();

        mCleanButton = (ImageButton) view.findViewById(R.id.clean_btn);
        mCleanButton.setOnClickListener(this);

        setButtonOkEnable(getContext());

        LinearLayout drawingTools = (LinearLayout) view.findViewById(R.id.drawing_layout);
        // Needs an Activity context; any other context fails this cast.
        if (Utility.isTablet((Activity) getContext())) {
            drawingTools.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // A null click listener still makes the container clickable, and as a disabled view it
        // swallows touches without acting. Taps in the tool area therefore do not fall through to
        // views underneath.
        drawingTools.setOnClickListener(null);
        drawingTools.setEnabled(false);
    }
}
