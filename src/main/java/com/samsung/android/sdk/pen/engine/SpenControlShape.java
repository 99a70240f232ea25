/*
 * Provides the on-canvas control for a selected shape object that carries text: it draws the
 * selection border with handles for the shape's control points and hosts a SpenTextBox for editing
 * that text. The text box is created only in onAttachedToWindow, and most text methods forward to
 * it; before it exists they do nothing or return null, 0 or -1. Touches pass through onTouchEvent
 * to the base touch manager, which calls back handleTouchDownEvent, handleTouchMoveEvent and
 * handleTouchUpEvent, and also to a GestureDetector for taps, long presses and double taps.
 * mEditable switches the control between reshaping the shape and editing its text.
 * mObjectShapeForMove is an unrotated copy of the shape in view coordinates; it previews a
 * control-point drag, and the real object is changed only on touch up.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.document.SpenPath;
import com.samsung.android.sdk.pen.document.textspan.SpenAlignmentParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenBulletParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenFontNameSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenFontSizeSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenForegroundColorSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenLineSpacingParagraph;
import com.samsung.android.sdk.pen.util.SpenControlUtil;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.spen.libwrapper.CscFeatureWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

public class SpenControlShape extends SpenControlBase implements SpenTextBoxInterface {
    private static final boolean DBG = true;
    private static final String DEFAULT_EDIT_POINT = "shape_point_edit";
    private static final String TAG = "SpenControlShape";
    /**
     * Margins are kept here so that onAttachedToWindow can apply them to a text box created later;
     * setMargin also forwards them at once if a box already exists.
     */
    private int BOTTOM_MARGIN;
    private int LEFT_MARGIN;
    private int RIGHT_MARGIN;
    private int TOP_MARGIN;
    /**
     * Mirror of the text box's current text attributes. It is updated from the box through
     * onSettingTextInfoChanged and by setTextSettingInfo, which compares against it to apply only
     * the fields that changed.
     */
    private SpenSettingTextInfo mTextSettingInfo = null;
    private final Context mContext;
    /**
     * View coordinates of the last down, or of a move treated as a down; onTouchEvent measures
     * drag distance from here.
     */
    private final PointF mTouchDownPoint;
    private final GestureDetector mGestureDetector;
    private GestureListener mGestureListener = null;
    private boolean mSizeChanged = false;
    private boolean mEditable = false;
    private boolean mDisableDoubleTapTextSelection = false;
    /**
     * Set by onSizeChanged and fitInternal, and read and cleared by isObjectChanged, so that
     * exactly one object-changed check reports no change.
     */
    private boolean mBlockObjectChanged = false;
    /**
     * One-shot flag: after it is handed to a text box in setEditable or onAttachedToWindow it goes
     * back to true, so setShowSoftInputEnable(false) only affects the next hand-over.
     */
    private boolean mIsShowSoftInputEnable = true;
    /**
     * Limit stored for onAttachedToWindow; -1 means none was set, and then the text box's own
     * limit is left alone.
     */
    private int mTextLimitCount = -1;
    private SpenTextBoxInterface.ActionListener mActionListener = null;
    /**
     * Handler() with no arguments binds to the looper of the constructing thread, which is the
     * same thread recorded in mCurrentThread; fit(boolean) uses both to run text box work on that
     * thread.
     */
    private final Handler mTextUpdateHandler = new Handler();
    private final Thread mCurrentThread;
    /**
     * Preview copy of the shape with rotation 0 and its rect in relative coordinates. It is
     * rebuilt by setObject, fit and onSizeChanged, moved during control-point drags, and drawn by
     * drawPath.
     */
    private SpenObjectShape mObjectShapeForMove = null;
    /**
     * Becomes true once a control-point drag passes the 20-pixel threshold. While true, the
     * preview path is drawn and touch up commits the move to the real object.
     */
    private boolean mTrivialMovingEn = false;
    /**
     * Control-point count seen at the last non-editable registerTouchZone; fit compares it with
     * the object's current count to know when to rebuild the zones.
     */
    private int mShapeControlPointCount = 0;
    private float mControlPointZoneSize;
    private boolean mIsTouchDownEventHistory = false;
    /**
     * Set when a move arrives with no down before it. handleTouchDownEvent then asks the base to
     * show the context menu and does not close on a zone of type -1.
     */
    private boolean mIsTouchDownOnFirstSelection = false;
    private Drawable mControlPointDrawable;
    private Bitmap mControlShapePointShadowBitmap = null;
    /**
     * Touch point, rotated into the shape's unrotated frame, from the previous drag step;
     * handleTouchMoveEvent subtracts it to get the per-step delta.
     */
    private PointF mPrevRotatedPoint;
    /**
     * True only while handleTouchUpEvent runs, so a fitInternal call made during that window does
     * not block the next object-changed check.
     */
    private boolean mTransactionTouchUpEvent = false;
    private int mReferenceViewId = -1;
    private SpenTextBox mTextBox;
    private OnPositionChangedListener mPositionChangedListener;
    /**
     * Adapter for callbacks from the text box. It forwards most of them to mActionListener or to
     * the base listener, and keeps the control's geometry and mTextSettingInfo in step with the
     * box.
     */
    private final SpenTextBox.TextBoxActionListener mTextBoxActionListener = new SpenTextBox.TextBoxActionListener() {
        @Override
        public void onExceedLimit() {
        }

        @Override
        public void onFocusChanged(boolean focus) {
            Log.d(SpenControlShape.TAG, "onFocusChanged() foucs = " + (focus ? "true" : "false"));
            if (SpenControlShape.this.mActionListener != null) {
                SpenControlShape.this.mActionListener.onFocusChanged(focus);
            }
        }

        @Override
        public void onMoreButtonDown(SpenObjectShape objShape) {
            Log.d(SpenControlShape.TAG, "onMoreButtonDown()");
            if (SpenControlShape.this.mActionListener != null) {
                SpenControlShape.this.mActionListener.onMoreButtonDown(objShape);
            }
        }

        @Override
        public void onObjectChanged(SpenObjectShape objShape) {
            Log.d(SpenControlShape.TAG, "onObjectChanged()");
            // The order matters: coordinates are reset before the object's rect is adjusted and
            // the control refitted, and the touch zones are rebuilt from the new rect before the
            // redraw.
            if (SpenControlShape.this.getObject() != null && SpenControlShape.this.getObject().getRect() != null) {
                SpenControlShape.this.resetCoordinateInfo();
                SpenControlShape.this.adjustObjectRect(SpenControlShape.this.getObject());
                SpenControlShape.this.fit(SpenControlShape.this.getObject(), SpenControlShape.this.getRect());
                SpenControlShape.this.getTouchManager().updateTouchZoneList();
                SpenControlShape.this.invalidate();
            }
        }

        @Override
        public void onRequestCoordinateInfo(CoordinateInfo coordinateInfo) {
            if (SpenControlShape.this.getListener() != null) {
                SpenControlShape.this.getListener().onRequestCoordinateInfo(coordinateInfo);
            }
        }

        @Override
        public void onRequestScroll(float x, float y) {
            // A position listener, when set, takes the scroll request in place of this control's
            // own onRequestScroll.
            if (SpenControlShape.this.mPositionChangedListener != null) {
                SpenControlShape.this.mPositionChangedListener.onPositionChanged(x, y);
            } else {
                SpenControlShape.this.onRequestScroll(x, y);
            }
        }

        @Override
        public boolean onSelectionChanged(int start, int end) {
            Log.d(SpenControlShape.TAG, "onSelectionChanged() start = " + start + ", end = " + end);
            // Without an action listener the selection change is accepted, by returning true.
            return SpenControlShape.this.mActionListener != null ? SpenControlShape.this.mActionListener.onSelectionChanged(start, end) : true;
        }

        @Override
        public void onSettingTextInfoChanged(SpenSettingTextInfo settingTextInfo, boolean fromUser) {
            if (settingTextInfo != null) {
                Log.d(SpenControlShape.TAG, "onSettingTextInfoChanged() size = " + settingTextInfo.size + ", color = " + settingTextInfo.color + ", style = " + settingTextInfo.style + ", font = " + settingTextInfo.font + ", align = " + settingTextInfo.align + ", lineSpacing = " + settingTextInfo.lineSpacing + ", lineSpacingType = " + settingTextInfo.lineSpacingType + ", bulletType = " + settingTextInfo.bulletType + ", isRTL = " + (settingTextInfo.isRTLmode ? "true" : "false"));
            }
            // Fields are copied one by one rather than the reference kept, so later changes to the
            // caller's object do not leak into the mirror.
            if (settingTextInfo != null) {
                SpenControlShape.this.mTextSettingInfo.style = settingTextInfo.style;
                SpenControlShape.this.mTextSettingInfo.color = settingTextInfo.color;
                SpenControlShape.this.mTextSettingInfo.size = settingTextInfo.size;
                SpenControlShape.this.mTextSettingInfo.font = settingTextInfo.font;
                SpenControlShape.this.mTextSettingInfo.align = settingTextInfo.align;
                SpenControlShape.this.mTextSettingInfo.lineIndent = settingTextInfo.lineIndent;
                SpenControlShape.this.mTextSettingInfo.lineSpacing = settingTextInfo.lineSpacing;
                SpenControlShape.this.mTextSettingInfo.lineSpacingType = settingTextInfo.lineSpacingType;
                SpenControlShape.this.mTextSettingInfo.direction = settingTextInfo.direction;
                SpenControlShape.this.mTextSettingInfo.bulletType = settingTextInfo.bulletType;
                SpenControlShape.this.mTextSettingInfo.isRTLmode = settingTextInfo.isRTLmode;
                // The mirror is always updated, but the action listener is told only of changes
                // flagged as coming from the user.
                if (SpenControlShape.this.mActionListener != null && fromUser) {
                    SpenControlShape.this.mActionListener.onSettingTextInfoChanged(settingTextInfo);
                }
            }
        }

        @Override
        public void onUndo() {
            Log.d(SpenControlShape.TAG, "onUndo()");
            // onObjectChanged runs with mEditable false, and afterwards mEditable is set to true
            // whatever its earlier value.
            SpenControlShape.this.mEditable = false;
            SpenControlShape.this.onObjectChanged();
            SpenControlShape.this.mEditable = true;
        }

        @Override
        public void onUpdateCursorRect(RectF cursorRect) {
            Log.d(SpenControlShape.TAG, "onUpdateCursorRect() " + cursorRect);
            if (SpenControlShape.this.mActionListener != null) {
                SpenControlShape.this.mActionListener.onUpdateCursorRect(cursorRect);
            }
        }

        @Override
        public void onVisibleUpdated(SpenObjectShape obj, boolean visible, boolean formatUpdated) {
            Log.d(SpenControlShape.TAG, "onVisibleUpdated() visible = " + (visible ? "true" : "false"));
            // The base listener receives the whole object list from getObjectList rather than the
            // single shape the text box passed in.
            if (SpenControlShape.this.getListener() != null) {
                SpenControlShape.this.getListener().onVisibleUpdated(SpenControlShape.this.getObjectList(), visible, formatUpdated);
            }
        }
    };

    public interface OnPositionChangedListener {
        void onPositionChanged(float f, float f2);
    }

    /**
     * Sets up gesture detection and the tinted control-point icon with its shadow bitmap, reads
     * the double-tap feature flag, and records the constructing thread for fit(boolean).
     */
    public SpenControlShape(Context context, SpenPageDoc pageDoc) {
        super(context, pageDoc);
        Log.d(TAG, "SpenControlShape()");
        this.mContext = context;
        this.mTouchDownPoint = new PointF();
        this.mTextSettingInfo = new SpenSettingTextInfo();
        this.mGestureListener = new GestureListener();
        this.mGestureDetector = new GestureDetector(this.mContext, this.mGestureListener);
        this.mGestureDetector.setOnDoubleTapListener(new DoubleTapListener());
        int editIconSize = SpenControlUtil.getDimensionPixelSize(this.mContext, "control_handler_edit_icon_size");
        this.mControlPointDrawable = resizeImage(DEFAULT_EDIT_POINT, editIconSize, editIconSize);
        if (this.mControlPointDrawable != null) {
            // The icon is tinted by multiplying it with the colour of control paint 10, and the
            // shadow bitmap is built from the tinted drawable, so the tint must come first.
            this.mControlPointDrawable.setColorFilter(getControlPaint().getPaint(10).getColor(), PorterDuff.Mode.MULTIPLY);
            this.mControlShapePointShadowBitmap = addShadow(this.mControlPointDrawable, this.mControlPointDrawable.getIntrinsicHeight(), this.mControlPointDrawable.getIntrinsicWidth(), -16777216, 3, 1.0f, 3.0f);
        }
        try {
            this.mDisableDoubleTapTextSelection = CscFeatureWrapper.create(this.mContext).getBoolean("CscFeature_Framework_DisableDoubleTapTextSelection", false);
        } catch (PlatformException ex) {
            // If the feature flag cannot be read, double-tap text selection is turned off.
            this.mDisableDoubleTapTextSelection = true;
            ex.printStackTrace();
        }
        this.mCurrentThread = Thread.currentThread();
    }

    @Override
    public void close() {
        Log.d(TAG, "close()");
        if (this.mControlShapePointShadowBitmap != null) {
            this.mControlShapePointShadowBitmap.recycle();
            this.mControlShapePointShadowBitmap = null;
        }
        if (!getPageDoc().isValid()) {
            if (this.mTextBox != null) {
                this.mTextBox.close();
                this.mTextBox = null;
            }
            super.close();
            return;
        }
        try {
            if (this.mTextBox != null) {
                SpenObjectShape objectText = this.mTextBox.getObjectText();
                if (objectText != null) {
                    try {
                        // Parses the shape's hypertext before committing. An editing control hides
                        // the keyboard and reports the shape visible, while a non-editing one runs
                        // onObjectChanged instead.
                        objectText.parseHyperText();
                        if (this.mEditable) {
                            this.mEditable = false;
                            this.mTextBox.hideSoftInput();
                            if (getListener() != null) {
                                getListener().onVisibleUpdated(getObjectList(), true, true);
                            }
                        } else {
                            this.mEditable = false;
                            onObjectChanged();
                        }
                    } catch (SpenAlreadyClosedException e) {
                        e.printStackTrace();
                    }
                }
                this.mTextBox.close();
                this.mTextBox = null;
            }
        } catch (SpenAlreadyClosedException e2) {
            e2.printStackTrace();
        }
        super.close();
    }

    public SpenObjectShape getObject() {
        Log.d(TAG, "getObject()");
        return (SpenObjectShape) getObjectBase();
    }

    /**
     * A null shape is ignored. Otherwise it becomes the base object, and an unrotated copy in
     * relative coordinates is built as the drag preview.
     */
    public void setObject(SpenObjectShape shape) {
        Log.d(TAG, "setObject()");
        if (shape != null) {
            setObjectBase(shape);
            this.mObjectShapeForMove = new SpenObjectShape();
            this.mObjectShapeForMove.copy(getObject());
            this.mObjectShapeForMove.setRotation(0.0f);
            RectF relativeRect = new RectF();
            relativeCoordinate(relativeRect, getObject().getRect(), getCoodinateInfo());
            this.mObjectShapeForMove.setRect(relativeRect, false);
        }
    }

    public void setOnPositionChangeListener(OnPositionChangedListener listener) {
        this.mPositionChangedListener = listener;
    }

    protected void setActionListener(SpenTextBoxInterface.ActionListener listener) {
        this.mActionListener = listener;
    }

    protected void setDisableDoubleTapTextSelection(boolean disable) {
        this.mDisableDoubleTapTextSelection = disable;
        if (checkTextBoxValidation()) {
            this.mTextBox.setDisableDoubleTapTextSelection(disable);
        }
    }

    /**
     * Takes effect only on the next text box hand-over in setEditable or onAttachedToWindow, after
     * which the flag returns to true.
     */
    protected void setShowSoftInputEnable(boolean enable) {
        this.mIsShowSoftInputEnable = enable;
    }

    @Override
    public void setContextMenuVisible(boolean visible) {
        Log.d(TAG, "setContextMenuVisible() visible : " + (visible ? "true" : "false"));
        if (this.mTextBox != null && isEditable()) {
            this.mTextBox.setContextMenuVisible(visible);
            this.mTextBox.updateContextMenuLocation(false);
        } else {
            super.setContextMenuVisible(visible);
        }
    }

    @Override
    public boolean isContextMenuVisible() {
        Log.d(TAG, "isContextMenuVisible()");
        // Mirrors setContextMenuVisible: while editing with a text box, the box's menu state is
        // reported, otherwise the base state.
        return (this.mTextBox == null || !isEditable()) ? super.isContextMenuVisible() : this.mTextBox.isContextMenuVisible();
    }

    @Override
    public void setTextSelectionContextMenu(SpenContextMenu menu) {
        Log.d(TAG, "setTextSelectionContextMenu()");
        if (this.mTextBox != null) {
            this.mTextBox.setContextMenu(menu);
        }
    }

    protected void setCheckCursorOnScroll(boolean state) {
        // Has effect only while editing with an existing text box; other calls are dropped.
        if (this.mTextBox != null && this.mEditable) {
            this.mTextBox.setCheckCursorOnScroll(state);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        Log.d(TAG, "setEditable() " + (editable ? "true" : "false"));
        if (!isClosed() && this.mEditable != editable) {
            this.mEditable = editable;
            if (this.mEditable) {
                super.setContextMenuVisible(false);
                if (this.mTextBox != null) {
                    this.mTextBox.bringToFront();
                    this.mTextBox.setShowSoftInputEnable(this.mIsShowSoftInputEnable);
                    // The one-shot soft-input flag is consumed here.
                    this.mIsShowSoftInputEnable = true;
                    this.mTextBox.enableTextInput(true);
                }
            } else {
                super.setContextMenuVisible(true);
                if (this.mTextBox != null) {
                    // onObjectChanged runs before the box is hidden, so the text edited so far
                    // reaches the object.
                    onObjectChanged();
                    this.mTextBox.setFocusable(false);
                    this.mTextBox.hideTextBox();
                    this.mTextBox.hideSoftInput();
                    if (getListener() != null) {
                        getListener().onVisibleUpdated(getObjectList(), true, true);
                    }
                }
            }
            if (getObject() != null) {
                // Touch zones are rebuilt for the new mode: control-point zones are added only
                // when not editable.
                registerTouchZone();
            }
            if (!this.mEditable) {
                bringToFront();
            }
        }
    }

    @Override
    public boolean isEditable() {
        return this.mEditable;
    }

    @Override
    public void setMargin(int left, int top, int right, int bottom) {
        Log.d(TAG, "setMargin() left : " + left + ", top : " + top + ", right : " + right + ", bottom : " + bottom);
        this.LEFT_MARGIN = left;
        this.RIGHT_MARGIN = right;
        this.TOP_MARGIN = top;
        this.BOTTOM_MARGIN = bottom;
        if (checkTextBoxValidation()) {
            this.mTextBox.setMargin(left, top, right, bottom);
        }
    }

    @Override
    public RectF getCursorRect() {
        Log.d(TAG, "getCursorRect()");
        if (!checkTextBoxValidation()) {
            return null;
        }
        checkInvalidStateEditable();
        return this.mTextBox.getRelativeCursorRect();
    }

    @Override
    public int getTextCursorPosition() {
        Log.d(TAG, "getTextCursorPosition()");
        if (!checkTextBoxValidation()) {
            return 0;
        }
        checkInvalidStateEditable();
        return this.mTextBox.getCursorPos();
    }

    @Override
    public void setTextCursorPosition(int position) {
        Log.d(TAG, "setTextCursorPosition() index = " + position);
        // Valid positions run from 0 to the text length inclusive: for "abc", 0 to 3 are accepted
        // and 4 gives error 7, as does a null text.
        if (checkTextBoxValidation()) {
            checkInvalidStateEditable();
            String Text = this.mTextBox.getText(false);
            if (Text == null) {
                SpenError.ThrowUncheckedException(7);
            } else if (position < 0 || position > Text.length()) {
                SpenError.ThrowUncheckedException(7);
            } else {
                this.mTextBox.setCursorPos(position);
            }
        }
    }

    @Override
    public SpenSettingTextInfo getTextSettingInfo() {
        Log.d(TAG, "getTextSettingInfo() size : " + this.mTextSettingInfo.size + ", color : " + this.mTextSettingInfo.color + ", style : " + this.mTextSettingInfo.style + ", align : " + this.mTextSettingInfo.align + ", lineSpacing : " + this.mTextSettingInfo.lineSpacing + ", bullet :" + this.mTextSettingInfo.bulletType + ", isRTL : " + (this.mTextSettingInfo.isRTLmode ? "true" : "false"));
        SpenSettingTextInfo info = new SpenSettingTextInfo();
        info.style = this.mTextSettingInfo.style;
        info.color = this.mTextSettingInfo.color;
        info.size = this.mTextSettingInfo.size;
        info.font = this.mTextSettingInfo.font;
        info.align = this.mTextSettingInfo.align;
        info.lineIndent = this.mTextSettingInfo.lineIndent;
        info.lineSpacing = this.mTextSettingInfo.lineSpacing;
        info.lineSpacingType = this.mTextSettingInfo.lineSpacingType;
        info.direction = this.mTextSettingInfo.direction;
        info.bulletType = this.mTextSettingInfo.bulletType;
        info.isRTLmode = this.mTextSettingInfo.isRTLmode;
        return info;
    }

    @Override
    public void setTextSettingInfo(SpenSettingTextInfo info) {
        Log.d(TAG, "setTextSettingInfo()");
        if (info != null) {
            Log.d(TAG, "size : " + info.size + ", color : " + info.color + ", style : " + info.style + ", align : " + info.align + ", lineSpacing : " + info.lineSpacing + ", bullet :" + info.bulletType + ", isRTL : " + (info.isRTLmode ? "true" : "false"));
        }
        if (checkTextBoxValidation()) {
            checkSettingTextInfo(info);
            if (this.mTextSettingInfo.style != info.style) {
                // Style is a bit mask; the changed bits tell which style bits to add or remove
                int styleRemoveFlags = 0;
                boolean addStyle = true;
                // Example: current style 3 and new style 5 give 5 ^ 3 = 6. Bit 2 is then set with
                // (5 & 2) == 2, which is false, so it is turned off; bit 4 is set with true; bit 1
                // is left unchanged.
                if (this.mTextSettingInfo.style > info.style) {
                    styleRemoveFlags = this.mTextSettingInfo.style ^ info.style;
                    addStyle = false;
                } else if (this.mTextSettingInfo.style < info.style) {
                    styleRemoveFlags = info.style ^ this.mTextSettingInfo.style;
                    addStyle = true;
                }
                if ((styleRemoveFlags & 1) == 1) {
                    this.mTextBox.setTextStyle(1, (info.style & 1) == 1);
                }
                if ((styleRemoveFlags & 2) == 2) {
                    this.mTextBox.setTextStyle(2, (info.style & 2) == 2);
                }
                if ((styleRemoveFlags & 4) == 4) {
                    this.mTextBox.setTextStyle(4, (info.style & 4) == 4);
                }
            }
            if (this.mTextSettingInfo.color != info.color) {
                SpenForegroundColorSpan span = new SpenForegroundColorSpan();
                span.setColor(info.color);
                this.mTextBox.setTextFont(span);
            }
            if (this.mTextSettingInfo.size != info.size) {
                SpenFontSizeSpan span2 = new SpenFontSizeSpan();
                span2.setSize(info.size);
                this.mTextBox.setTextFont(span2);
            }
            // compareTo is used, so font names count as changed only when the strings differ.
            if (this.mTextSettingInfo.font.compareTo(info.font) != 0) {
                SpenFontNameSpan span3 = new SpenFontNameSpan();
                span3.setName(info.font);
                this.mTextBox.setTextFont(span3);
            }
            if (this.mTextSettingInfo.align != info.align) {
                SpenAlignmentParagraph paragraph = new SpenAlignmentParagraph();
                // The alignment, already range-checked by checkSettingTextInfo, is passed as a
                // char.
                paragraph.setAlignment((char) info.align);
                this.mTextBox.setParagraph(paragraph);
            }
            // Spacing and spacing type go out together in one paragraph whenever either one
            // differs.
            if (this.mTextSettingInfo.lineSpacing != info.lineSpacing || this.mTextSettingInfo.lineSpacingType != info.lineSpacingType) {
                SpenLineSpacingParagraph paragraph2 = new SpenLineSpacingParagraph();
                paragraph2.setLineSpacingType(info.lineSpacingType);
                paragraph2.setLineSpacing(info.lineSpacing);
                this.mTextBox.setParagraph(paragraph2);
            }
            if (this.mTextSettingInfo.bulletType != info.bulletType) {
                SpenBulletParagraph paragraph3 = new SpenBulletParagraph();
                paragraph3.setBulletType(info.bulletType);
                this.mTextBox.setParagraph(paragraph3);
            }
            // The mirror is updated only after the spans are applied, because the comparisons
            // above read its old values.
            this.mTextSettingInfo.style = info.style;
            this.mTextSettingInfo.color = info.color;
            this.mTextSettingInfo.size = info.size;
            this.mTextSettingInfo.font = info.font;
            this.mTextSettingInfo.align = info.align;
            this.mTextSettingInfo.lineSpacing = info.lineSpacing;
            this.mTextSettingInfo.lineSpacingType = info.lineSpacingType;
            this.mTextSettingInfo.direction = info.direction;
            this.mTextSettingInfo.bulletType = info.bulletType;
            this.mTextSettingInfo.isRTLmode = info.isRTLmode;
            // Outside edit mode there is no live editing, so the control is refitted and the
            // change committed at once.
            if (!this.mEditable) {
                super.fit();
                onObjectChanged();
            }
        }
    }

    @Override
    public boolean isSelectByKey() {
        Log.d(TAG, "isSelectByKey()");
        if (!checkTextBoxValidation()) {
            SpenError.ThrowUncheckedException(8);
            return false;
        }
        return this.mTextBox.isSelectByKey();
    }

    @Override
    public void appendText(String Text) {
        Log.d(TAG, "appendText()");
        if (checkTextBoxValidation()) {
            if (Text == null) {
                SpenError.ThrowUncheckedException(7);
                return;
            }
            this.mTextBox.appendText(Text);
            if (isControlContextMenuShowing()) {
                showControlContextMenu();
            }
        }
    }

    @Override
    public String getText(boolean markup) {
        Log.d(TAG, "getText()");
        if (!checkTextBoxValidation()) {
            return null;
        }
        return this.mTextBox.getText(markup);
    }

    @Override
    public void setText(String Text) {
        Log.d(TAG, "setText()");
        if (checkTextBoxValidation()) {
            if (Text == null) {
                SpenError.ThrowUncheckedException(7);
            } else {
                this.mTextBox.setText(Text);
            }
        }
    }

    @Override
    public void removeText() {
        Log.d(TAG, "removeText()");
        if (checkTextBoxValidation()) {
            this.mTextBox.removeText();
        }
    }

    @Override
    public void setTextLimit(int count) {
        Log.d(TAG, "setTextLimit() count : " + count);
        // Counts below 0 give error 7 and are not stored; 0 and above are kept for a text box
        // created later.
        if (count <= -1) {
            SpenError.ThrowUncheckedException(7);
        } else {
            this.mTextLimitCount = count;
        }
        if (checkTextBoxValidation()) {
            this.mTextBox.setTextLimit(count);
        }
    }

    @Override
    public int getTextLimit() {
        Log.d(TAG, "getTextLimit()");
        if (!checkTextBoxValidation()) {
            return -1;
        }
        return this.mTextBox.getTextLimit();
    }

    @Override
    public void setSelection(int start, int end) {
        Log.d(TAG, "setSelection() start : " + start + ", end : " + end);
        if (checkTextBoxValidation()) {
            checkInvalidStateEditable();
            String text = this.mTextBox.getText(false);
            if (text == null || start > end) {
                SpenError.ThrowUncheckedException(7);
            } else if (start < 0 || end > text.length()) {
                SpenError.ThrowUncheckedException(7);
            } else if (start == end) {
                this.mTextBox.setSelection(start, true);
            } else {
                this.mTextBox.setSelection(start, end, true, true);
            }
        }
    }

    @Override
    public void selectAllText() {
        Log.d(TAG, "selectAllText()");
        if (checkTextBoxValidation()) {
            checkInvalidStateEditable();
            this.mTextBox.setSelectionAll();
        }
    }

    @Override
    public void showSoftInput() {
        Log.d(TAG, "showSoftInput()");
        if (checkTextBoxValidation()) {
            this.mTextBox.showSoftInput();
        }
    }

    @Override
    public void hideSoftInput() {
        Log.d(TAG, "hideSoftInput()");
        if (checkTextBoxValidation()) {
            this.mTextBox.hideSoftInput();
        }
    }

    @Override
    public void fit() {
        int controlPointCount = getObject().getControlPointCount();
        if (this.mShapeControlPointCount != controlPointCount) {
            registerTouchZone();
        }
        if (this.mObjectShapeForMove != null) {
            this.mObjectShapeForMove.copy(getObject());
            this.mObjectShapeForMove.setRotation(0.0f);
            RectF relativeRect = new RectF();
            relativeCoordinate(relativeRect, getObject().getRect(), getCoodinateInfo());
            this.mObjectShapeForMove.setRect(relativeRect, false);
        }
        super.fit();
    }

    @Override
    public void fit(boolean scrollToCursor) {
        Log.d(TAG, "fit() checkCursorPosition = " + (scrollToCursor ? "true" : "false"));
        super.fit();
        if (this.mTextBox != null && this.mEditable) {
            if (this.mCurrentThread == Thread.currentThread()) {
                this.mTextBox.fit(scrollToCursor, false);
            } else {
                // Not on the creating thread: defer the text box update to its handler
                this.mTextUpdateHandler.post(new UpdateRunnable(scrollToCursor));
            }
        }
    }

    /**
     * Carries the cursor-check flag to the handler thread, and checks mTextBox when it runs
     * because the box may have been closed after posting.
     */
    private class UpdateRunnable implements Runnable {
        private final boolean checkCursorPosition;

        UpdateRunnable(boolean position) {
            this.checkCursorPosition = position;
        }

        @Override
        public void run() {
            if (SpenControlShape.this.mTextBox != null) {
                SpenControlShape.this.mTextBox.fit(this.checkCursorPosition, false);
            }
        }
    }

    /**
     * Refits the base and the text box, and marks the next object-changed check to report no
     * change, unless a touch up is in progress.
     */
    void fitInternal(boolean checkCursorPosition) {
        if (!this.mTransactionTouchUpEvent) {
            this.mBlockObjectChanged = true;
        }
        super.fit();
        if (this.mTextBox != null) {
            this.mTextBox.fit(checkCursorPosition, false);
        }
    }

    @Override
    protected boolean isObjectChanged() {
        boolean ret = this.mBlockObjectChanged;
        this.mBlockObjectChanged = false;
        return !ret;
    }

    @Override
    protected PointF getControlPoint(int index, float borderOffset) {
        return getObject().getControlPoint(index, borderOffset);
    }

    private class GestureListener implements GestureDetector.OnGestureListener {
        /**
         * Set by the first ACTION_DOWN in onTouchEvent; onSingleTapUp does nothing before then.
         */
        boolean mIsStart = false;

        GestureListener() {
        }

        void start() {
            this.mIsStart = true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (this.mIsStart && SpenControlShape.this.mTextBox != null) {
                SpenObjectShape obj = (SpenObjectShape) SpenControlShape.this.getObjectBase();
                SpenControlBase.ControlTouchManager manager = SpenControlShape.this.getTouchManager();
                if (manager != null) {
                    RectF rect = manager.getRelativeRect(obj.getRect());
                    if (rect != null) {
                        PointF p = manager.getRotatedPoint((int) event.getX(), (int) event.getY(), rect.centerX(), rect.centerY(), SpenControlShape.this.getObject().getRotation() * (-1.0f));
                        if (rect.contains(p.x, p.y)) {
                            if (SpenControlShape.this.mEditable) {
                                // The cursor point is passed relative to the rect's top-left
                                // corner, so a tap at (130, 80) on a rect starting at (100, 50)
                                // becomes (30, 30).
                                SpenControlShape.this.mTextBox.setCursorPos(p.x - rect.left, p.y - rect.top);
                                SpenControlShape.this.mTextBox.needSoftInputShow();
                                SpenControlShape.this.mTextBox.showSoftInput();
                            } else if (!obj.isTextReadOnlyEnabled()) {
                                // Tap inside a non-editable shape switches it into text editing
                                SpenControlShape.this.mTextBox.bringToFront();
                                SpenControlShape.this.mTextBox.enableTextInput(true);
                                SpenControlShape.this.mTextBox.measureText(0);
                                SpenControlShape.this.mTextBox.measureText();
                                SpenControlShape.this.mTextBox.fit(true, true);
                                SpenControlShape.this.setEditable(true);
                                SpenControlShape.this.hideControlContextMenu();
                            }
                        }
                        // The control's context menu is shown after any tap that gets this far,
                        // inside the rect or not, unless getStyle() returns 2.
                        if (SpenControlShape.this.getStyle() != 2) {
                            SpenControlShape.this.showControlContextMenu();
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            SpenObjectShape obj = (SpenObjectShape) SpenControlShape.this.getObjectBase();
            SpenControlBase.ControlTouchManager manager = SpenControlShape.this.getTouchManager();
            if (manager != null) {
                RectF rect = manager.getRelativeRect(obj.getRect());
                if (rect != null) {
                    PointF p = manager.getRotatedPoint((int) event.getX(), (int) event.getY(), rect.centerX(), rect.centerY(), SpenControlShape.this.getObject().getRotation() * (-1.0f));
                    if (rect.contains(p.x, p.y) && SpenControlShape.this.mEditable) {
                        SpenControlShape.this.mTextBox.setViewModeEnabled(false);
                        SpenControlShape.this.mTextBox.longPress(p.x - rect.left, p.y - rect.top);
                        SpenControlShape.this.setLongPressStatus(true);
                    }
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    private class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
        DoubleTapListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (!SpenControlShape.this.mDisableDoubleTapTextSelection) {
                SpenObjectShape obj = (SpenObjectShape) SpenControlShape.this.getObjectBase();
                SpenControlBase.ControlTouchManager manager = SpenControlShape.this.getTouchManager();
                if (manager != null) {
                    RectF rect = manager.getRelativeRect(obj.getRect());
                    if (rect != null) {
                        PointF p = manager.getRotatedPoint((int) event.getX(), (int) event.getY(), rect.centerX(), rect.centerY(), SpenControlShape.this.getObject().getRotation() * (-1.0f));
                        if (rect.contains(p.x, p.y) && SpenControlShape.this.mEditable) {
                            SpenControlShape.this.mTextBox.setSelection(p.x - rect.left, p.y - rect.top);
                            SpenControlShape.this.mTextBox.needSoftInputShow();
                            SpenControlShape.this.mTextBox.showSoftInput();
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.mTextBox == null || isClosed()) {
            return true;
        }
        if (!isTouchEnabled()) {
            cancelTouchEvent();
            return false;
        }
        if (event.getAction() == 0) {
            this.mGestureListener.start();
        }
        switch (event.getAction() & 255) {
            case 0:
                // Stops parent views from taking the gesture away once a down lands on the
                // control.
                getParent().requestDisallowInterceptTouchEvent(true);
                this.mIsTouchDownEventHistory = true;
                this.mTouchDownPoint.x = event.getX();
                this.mTouchDownPoint.y = event.getY();
                break;
            case 1:
                this.mIsTouchDownEventHistory = false;
                performClick();
                // After a long press, lifting the finger tells the text box that the selection may
                // have changed.
                if (isLongPressStatus()) {
                    this.mTextBox.selectionChange();
                    break;
                }
                break;
            case 2:
                if (this.mIsTouchDownEventHistory) {
                    MotionEvent.PointerCoords coord = new MotionEvent.PointerCoords();
                    event.getPointerCoords(0, coord);
                    PointF end = new PointF(coord.x, coord.y);
                    // Example: a down at (100, 100) and a move to (160, 140) give sqrt(60² + 40²)
                    // ≈ 72, which is over 70, so the context menu is hidden.
                    int pixelGap = (int) Math.sqrt(Math.pow(Math.abs(this.mTouchDownPoint.x - end.x), 2.0d) + Math.pow(Math.abs(this.mTouchDownPoint.y - end.y), 2.0d));
                    if (pixelGap > 70) {
                        hideControlContextMenu();
                        break;
                    }
                } else {
                    // A move without a preceding down is treated as a new touch down
                    event.setAction(0);
                    this.mIsTouchDownEventHistory = true;
                    this.mIsTouchDownOnFirstSelection = true;
                    this.mTouchDownPoint.x = event.getX();
                    this.mTouchDownPoint.y = event.getY();
                    break;
                }
                break;
        }
        // The touch manager sees the event first, so zone handling runs before any gesture
        // callback for the same event.
        boolean handled = getTouchManager().onTouchEvent(event);
        this.mGestureDetector.onTouchEvent(event);
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.fit();
        RectF rect = getRect();
        SpenObjectShape obj = (SpenObjectShape) getObjectBase();
        if (verifyRect(rect)) {
            if (!getPageDoc().isValid()) {
                return;
            }
            ViewGroup parent = (ViewGroup) getParent();
            if (parent == null) {
                return;
            }
            this.mTextBox = new SpenTextBox(getContext(), parent, parent.getWidth(), parent.getHeight());
            this.mTextBox.setObjectText(obj);
            this.mTextBox.setDisableDoubleTapTextSelection(this.mDisableDoubleTapTextSelection);
            this.mTextBox.setTextBoxListener(this.mTextBoxActionListener);
            // The box starts with its cursor at the position stored in the shape object.
            this.mTextBox.setSelection(obj.getCursorPosition(), true);
            this.mTextBox.setMargin(this.LEFT_MARGIN, this.TOP_MARGIN, this.RIGHT_MARGIN, this.BOTTOM_MARGIN);
            this.mTextBox.setShowSoftInputEnable(this.mIsShowSoftInputEnable);
            this.mIsShowSoftInputEnable = true;
            this.mTextBox.enableTextInput(this.mEditable);
            this.mTextBox.setHoverEnabled(isHoverEnabled());
            // The stored limit is applied only when setTextLimit was given a value; -1 keeps the
            // box default.
            if (this.mTextLimitCount != -1) {
                this.mTextBox.setTextLimit(this.mTextLimitCount);
            }
            String Text = this.mTextBox.getText(false);
            if (Text == null) {
                Text = "";
            }
            // Null text is treated as empty, so the content description is never built from null.
            setContentDescription("TextBox " + Text);
            sendAccessibilityEvent(128);
            // An editing control measures and fits the box at once; a non-editing one instead
            // brings the control itself to the front, above the box.
            if (this.mEditable) {
                this.mTextBox.measureText(0);
                this.mTextBox.measureText();
                this.mTextBox.fit(true, false);
            } else {
                bringToFront();
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // INVISIBLE hides the keyboard and VISIBLE shows it; any other visibility leaves it as it
        // is.
        if (visibility == 4) {
            hideSoftInput();
        } else if (visibility == 0) {
            showSoftInput();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn, not even the border, until a text box exists.
        if (!checkTextBoxValidation()) {
            return;
        }
        // A size change seen in onSizeChanged is applied to the text box at the next draw, and
        // only while editing.
        if (this.mSizeChanged && this.mTextBox != null && this.mEditable) {
            this.mSizeChanged = false;
            this.mTextBox.fit(true, false);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onDrawBorder(Canvas canvas, RectF rect, SpenObjectBase objectBase) {
        super.onDrawBorder(canvas, rect, objectBase);
        drawControlPoint(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Blocks the object-changed check that the base size change may trigger, and flags the
        // size change for onDraw and for the drag logic.
        this.mBlockObjectChanged = true;
        super.onSizeChanged(w, h, oldw, oldh);
        this.mSizeChanged = true;
        if (this.mTextBox != null && this.mTextBox.isContextMenuShowing()) {
            this.mTextBox.updateContextMenuLocation(true);
        }
        // The preview copy is rebuilt because relative coordinates change with the view size.
        if (this.mObjectShapeForMove != null) {
            this.mObjectShapeForMove.copy(getObject());
            this.mObjectShapeForMove.setRotation(0.0f);
            RectF relativeRect = new RectF();
            relativeCoordinate(relativeRect, getObject().getRect(), getCoodinateInfo());
            this.mObjectShapeForMove.setRect(relativeRect, false);
        }
    }

    private boolean checkTextBoxValidation() {
        return this.mTextBox != null;
    }

    @Override
    protected void handleTouchDownEvent(SpenControlBase.ControlTouchManager.TouchZone zone, PointF absoluteContentPoint, boolean showContextMenu) {
        if (this.mIsTouchDownOnFirstSelection) {
            super.handleTouchDownEvent(zone, absoluteContentPoint, true);
        } else {
            super.handleTouchDownEvent(zone, absoluteContentPoint, false);
        }
        if (zone == null) {
            close();
        } else if (zone.getType() == -1 && !this.mIsTouchDownOnFirstSelection) {
            close();
        } else {
            this.mIsTouchDownOnFirstSelection = false;
            int zoneType = zone.getType();
            // For type-11 zones, the control-point zones, the start point is stored in the
            // unrotated frame around the control pivot as the base for drag deltas.
            if (zoneType == 11) {
                PointF center = getControlPivot(zone.getType());
                this.mPrevRotatedPoint = getTouchManager().getRotatedPoint((int) absoluteContentPoint.x, (int) absoluteContentPoint.y, center.x, center.y, -getBorderAngle());
            }
            // While editing without focus, the text box goes into view mode and the control is
            // raised, which lets the drag act on the control rather than the text.
            if (this.mEditable && !isFocused()) {
                this.mTextBox.setViewModeEnabled(true);
                bringToFront();
            }
        }
    }

    @Override
    protected void handleTouchMoveEvent(SpenControlBase.ControlTouchManager.TouchZone zone, PointF absoluteContentPoint) {
        super.handleTouchMoveEvent(zone, absoluteContentPoint);
        if (zone != null && zone.getType() != -1) {
            int zoneType = zone.getType();
            if (zoneType == 11) {
                PointF center = getControlPivot(zone.getType());
                PointF rotPoint = getTouchManager().getRotatedPoint((int) absoluteContentPoint.x, (int) absoluteContentPoint.y, center.x, center.y, -getBorderAngle());
                int controlPointIndex = zone.getControlPointIndex();
                // Example: deltas of 15 and 25 pass, because 25 is not under 20; deltas of 10 and
                // 12 are dropped. Once passed, every later move is applied.
                float dx = rotPoint.x - this.mPrevRotatedPoint.x;
                float dy = rotPoint.y - this.mPrevRotatedPoint.y;
                // Ignore small movements until the drag exceeds the threshold once
                if (!this.mTrivialMovingEn && Math.abs(dx) < 20.0f && Math.abs(dy) < 20.0f) {
                    return;
                }
                this.mTrivialMovingEn = true;
                PointF tempPoint = this.mObjectShapeForMove.getControlPoint(controlPointIndex);
                Log.d(TAG, "orgControlPoint = " + tempPoint);
                // Only the preview copy moves during the drag; the real object changes on touch
                // up.
                this.mObjectShapeForMove.moveControlPoint(controlPointIndex, rotPoint);
                this.mPrevRotatedPoint = rotPoint;
                // A size change during the drag clears the drag flag, so the preview is no longer
                // drawn and touch up does not commit this drag.
                if (this.mSizeChanged) {
                    this.mSizeChanged = false;
                    this.mTrivialMovingEn = false;
                }
                invalidate();
            }
        }
    }

    @Override
    protected void handleTouchUpEvent(SpenControlBase.ControlTouchManager.TouchZone zone, PointF absoluteContentPoint) {
        this.mTransactionTouchUpEvent = true;
        setLongPressStatus(false);
        super.handleTouchUpEvent(zone, absoluteContentPoint);
        if (zone != null && zone.getType() != -1 && getObjectBase() != null) {
            int zoneType = zone.getType();
            // A control-point drag is committed only if it passed the threshold; the point is
            // converted to absolute coordinates before the real object is changed and
            // onObjectChanged runs.
            if (zoneType == 11 && this.mTrivialMovingEn) {
                this.mTrivialMovingEn = false;
                int controlPointIndex = zone.getControlPointIndex();
                PointF point = getTouchManager().getAbsoluteCoordinate(absoluteContentPoint);
                getObject().moveControlPoint(controlPointIndex, point);
                onObjectChanged();
            }
            // Leaving view mode and re-measuring brings the text layout up to date with any move
            // or resize made by the gesture.
            if (this.mEditable && this.mTextBox != null) {
                this.mTextBox.setViewModeEnabled(false);
                this.mTextBox.measureText(0);
                this.mTextBox.measureText();
                this.mTextBox.fit(true, false);
            }
        }
        // This is reset for every up event, including one outside any zone.
        this.mTransactionTouchUpEvent = false;
    }

    @Override
    public int getPixel(int x, int y) {
        Log.d(TAG, "getPixel() x : " + x + ", y : " + y);
        int result = 0;
        if (this.mTextBox != null) {
            int boxX = x - ((int) (this.mTextBox.getX() + 1.0f));
            int boxY = y - ((int) (this.mTextBox.getY() + 1.0f));
            result = this.mTextBox.getPixel(boxX, boxY);
        }
        return result;
    }

    @Override
    protected String getPanKey(int hMargin, int vMargin) {
        if (this.mTextBox != null && this.mEditable) {
            return hMargin > vMargin ? new String("WidthHeight") : new String("HeightWidth");
        }
        return super.getPanKey(hMargin, vMargin);
    }

    @Override
    public void setTouchEnabled(boolean enable) {
        Log.d(TAG, "setTouchEnabled() enable : " + (enable ? "true" : "false"));
        super.setTouchEnabled(enable);
        if (this.mTextBox != null) {
            this.mTextBox.enableTouch(enable);
        }
    }

    @Override
    protected void setHoverEnabled(boolean enable) {
        super.setHoverEnabled(enable);
        if (this.mTextBox != null) {
            this.mTextBox.setHoverEnabled(enable);
        }
    }

    /**
     * Gives error 8 when called outside edit mode; used by the cursor and selection methods.
     */
    private void checkInvalidStateEditable() {
        if (!this.mEditable) {
            SpenError.ThrowUncheckedException(8);
        }
    }

    /**
     * Accepted ranges: align -1 to 3, direction 0 to 1, style 0 to 7 (any mix of bits 1, 2 and 4),
     * a non-null font, and a size and line spacing of at least 0. Anything else gives error 7.
     */
    private void checkSettingTextInfo(SpenSettingTextInfo textInfo) {
        if (textInfo.align < -1 || textInfo.align > 3) {
            SpenError.ThrowUncheckedException(7);
        }
        if (textInfo.direction < 0 || textInfo.direction > 1) {
            SpenError.ThrowUncheckedException(7);
        }
        if (textInfo.font == null || textInfo.lineSpacing < 0.0f || textInfo.size < 0.0f) {
            SpenError.ThrowUncheckedException(7);
        }
        if (textInfo.style < 0 || textInfo.style > 7) {
            SpenError.ThrowUncheckedException(7);
        }
    }

    /**
     * A rect counts as usable only if it is non-null with width and height above 0.
     */
    private boolean verifyRect(RectF rect) {
        return (rect == null || rect.width() <= 0.0f || rect.height() <= 0.0f) ? false : true;
    }

    @Override
    protected void registerTouchZone() {
        super.registerTouchZone();
        // Control-point zones exist only outside edit mode: one per point, each of type 11, with a
        // radius of half the resize icon size and carrying the point index that the drag handlers
        // read back.
        if (!this.mEditable) {
            SpenObjectShape objectShape = getObject();
            this.mShapeControlPointCount = objectShape.getControlPointCount();
            Log.d(TAG, "controlPointCount = " + this.mShapeControlPointCount);
            this.mControlPointZoneSize = SpenControlUtil.getDimensionPixelSize(this.mContext, "control_handler_resize_icon_size") / 2.0f;
            if (this.mShapeControlPointCount > 0) {
                int[] touchZoneIds = new int[this.mShapeControlPointCount];
                for (int index = 0; index < touchZoneIds.length; index++) {
                    SpenControlBase.ControlTouchManager.TouchZone controlPointZone = new SpenControlBase.ControlTouchManager.TouchZone(11, this.mControlPointZoneSize, objectShape.getControlPoint(index, 0.0f), index);
                    touchZoneIds[index] = getTouchManager().add(controlPointZone);
                }
            }
        }
        // The type-9 zone is added in both modes, with the last zone size computed in non-editable
        // mode, which is 0 before any.
        SpenControlBase.ControlTouchManager.TouchZone touchZone = new SpenControlBase.ControlTouchManager.TouchZone(9, this.mControlPointZoneSize);
        getTouchManager().add(touchZone);
        getTouchManager().updateTouchZoneList();
    }

    /**
     * Draws the outline of the drag preview copy with control paint 0.
     */
    private void drawPath(Canvas canvas) {
        SpenPath mShapePath = new SpenPath();
        this.mObjectShapeForMove.getPath(mShapePath);
        canvas.drawPath(mShapePath.copyToAndroidPath(), getControlPaint().getPaint(0));
    }

    /**
     * Outside edit mode, centres the shadow bitmap on each control point's rect; the preview
     * outline is drawn only during a threshold-passed drag with no pending size change.
     */
    private void drawControlPoint(Canvas canvas) {
        if (this.mControlPointDrawable != null && !this.mEditable) {
            int handlerSize = SpenControlUtil.getDimensionPixelSize(this.mContext, "control_handler_edit_icon_size");
            int mControlPointCount = getObject().getControlPointCount();
            for (int i = 0; i < mControlPointCount; i++) {
                PointF point = getObject().getControlPoint(i, 0.0f);
                RectF controlZone = getTouchManager().getControlRect(handlerSize, point);
                int width = this.mControlPointDrawable.getIntrinsicWidth();
                int height = this.mControlPointDrawable.getIntrinsicHeight();
                // Example: an icon 41 pixels wide gives cx = round(20.5) = 21, so the bitmap's
                // left edge sits 21 pixels left of the zone centre.
                int cx = Math.round(width / 2.0f);
                int cy = Math.round(height / 2.0f);
                int x = Math.round(controlZone.centerX());
                int y = Math.round(controlZone.centerY());
                Rect zoneRect = new Rect();
                zoneRect.set(x - cx, y - cy, x + cx, y + cy);
                this.mControlPointDrawable.setBounds(new Rect(zoneRect.left, zoneRect.top, zoneRect.right, zoneRect.bottom));
                canvas.drawBitmap(this.mControlShapePointShadowBitmap, zoneRect.left, zoneRect.top, null);
            }
            if (this.mTrivialMovingEn && !this.mSizeChanged) {
                drawPath(canvas);
            }
        }
    }
}
