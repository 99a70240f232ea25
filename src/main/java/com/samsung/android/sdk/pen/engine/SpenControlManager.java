/*
 * Connects a native control handle to the Android canvas UI. Handler methods forward text box,
 * context menu, selection drag, focus and "more" button callbacks to the registered
 * SpenControlListener, and public methods issue native calls that append objects, close the
 * control or query its rect. When a text box gains focus, a SpenNativeTextBox is created, its
 * callbacks are wired back into this manager, and it is added to the canvas layout, so
 * setCanvasLayout must be called before that happens. Font sizes are converted between setting
 * units and page pixels using the page width. Video objects play in a runtime player that is
 * created on first use and positioned with pan and zoom supplied by the ControlActionListener.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.composer.util.SpenMagnifier;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.contextmenu.SpenContextMenu;
import com.samsung.android.sdk.pen.util.SpenAnalyticsUtil;

import java.io.File;
import java.util.ArrayList;

public class SpenControlManager {
    private static final String TAG = "SpenControlManager";

    private SpenContextMenu mContextMenu = null;
    /**
     * Top-left corner of the most recent context menu. getContextMenuPos returns a copy, so
     * callers cannot move the stored point.
     */
    private PointF mContextMenuPos = new PointF();

    private WritingObjectRuntimeVideo mObjectRuntimeVideo = null;

    private Context mContext;
    /**
     * Native handle. close sets it to zero, and several native calls below are skipped while it is
     * zero.
     */
    private long mNativeControl;
    private View mCanvasView;
    private ViewGroup mCanvasLayout;
    private SpenPageDoc mPageDoc;

    private SpenNativeTextBox mTextBox = null;
    /**
     * The shape and its text as of the last focus change. On the next focus loss they are compared
     * with the current text to record whether the text was edited.
     */
    private SpenObjectShape mPrevObjectShape = null;
    private String mPrevText = null;

    private SpenControlListener mSpenWritingControlListener = null;
    private ControlActionListener mActionListener = null;
    /**
     * Set through setHandWritingFocus; onCreateContextMenu does nothing unless this is true.
     */
    private boolean mIsHandWritingFocus;
    private SpenMagnifier mMagnifier = null;

    public interface ControlActionListener {
        void onRequestCoordinateInfo(CoordinateInfo coordinateInfo);

        void onRequestMoveIntoScreen(RectF rect);

        void onRequestUpdateCanvas();
    }

    /**
     * Pan, zoom and start position filled in by ControlActionListener.onRequestCoordinateInfo. The
     * defaults are zero pan and zoom 1, so without a listener getRelativeRect returns the object
     * rect unchanged.
     */
    public static class CoordinateInfo {
        public PointF pan = new PointF();
        public float zoomRatio;
        public PointF startPos = new PointF();

        public CoordinateInfo() {
            reset();
        }

        public void reset() {
            pan.set(0, 0);
            zoomRatio = 1;
            startPos.set(0, 0);
        }
    }

    /**
     * canvasView and pageDoc are optional setters. The constructor passes canvasView to
     * SpenContextMenu at once, so it should be set before build.
     */
    public static class Builder {
        private View canvasView;
        private SpenPageDoc pageDoc;

        private final long nativeControl;
        private final Context context;
        private final ControlActionListener actionListener;

        public Builder(long nativeControl, Context context, ControlActionListener actionListener) {
            this.nativeControl = nativeControl;
            this.context = context;
            this.actionListener = actionListener;
        }

        public SpenControlManager build() {
            return new SpenControlManager(this);
        }

        public Builder canvasView(View canvasView) {
            this.canvasView = canvasView;
            return this;
        }

        public Builder pageDoc(SpenPageDoc pageDoc) {
            this.pageDoc = pageDoc;
            return this;
        }
    }

    public SpenControlManager(Builder builder) {
        this.mNativeControl = builder.nativeControl;
        this.mContext = builder.context;
        mActionListener = builder.actionListener;
        mCanvasView = builder.canvasView;
        this.mPageDoc = builder.pageDoc;

        // Both menu callbacks delegate to the control listener and return false when no listener
        // is registered.
        mContextMenu = new SpenContextMenu(mCanvasView, new SpenContextMenu.ContextMenuListener() {
            public boolean onCreateActionMode(Object mode, Menu menu) {
                return mSpenWritingControlListener != null
                        ? mSpenWritingControlListener.onCreateActionMode(mode, menu)
                        : false;
            }

            public boolean onActionItemClicked(Object mode, MenuItem item) {
                return mSpenWritingControlListener != null && mSpenWritingControlListener.onActionItemClicked(mode, item);
            }

            public void onContextMenuDeleted() {
            }
        });

        // Runs last, after every field and the context menu exist, and passes this manager to the
        // native side.
        Native_init(this, mNativeControl);
    }

    public PointF getContextMenuPos() {
        return new PointF(mContextMenuPos.x, mContextMenuPos.y);
    }

    public void setHandWritingFocus(boolean focus) {
        mIsHandWritingFocus = focus;
    }

    public void setControlListener(SpenControlListener listener) {
        mSpenWritingControlListener = listener;
    }

    public void setTextSettingInfo(SpenSettingTextInfo settingTextInfo, SpenNativeTextBox.TextSpanType applySpan) {
        // Scales the caller's info in place, from setting units to page pixels, before the text
        // box receives it.
        convertTextSettingInfo(settingTextInfo, true);

        if (mTextBox != null) {
            mTextBox.setTextSettingInfo(settingTextInfo, applySpan);
        }
    }

    private void convertTextSettingInfo(SpenSettingTextInfo info, boolean isInit) {
        android.util.Log.i(TAG, "info.size: " + info.size + ", toPixel: " + isInit);
        if (mPageDoc != null) {
            // The ratio is page width over 360. For a page 1440 wide the ratio is 4: going to
            // pixels, size 10 becomes 40; coming back, 42 becomes 10.5 and then rounds to 11. A
            // non-positive size is not divided but is still rounded.
            float fontConvertSize = 360f;
            float ratio = mPageDoc.getWidth() / fontConvertSize;
            if (isInit) {
                info.size *= ratio;
            } else if (info.size > 0) {
                info.size /= ratio;
            }
            info.size = (int) (info.size + 0.5);
        }
    }

    private void onTextBoxFocusChanged(SpenObjectShape shape, boolean focus) {
        android.util.Log.d(TAG, "onTextBoxFocusChanged " + focus);
        if (focus) {
            // Any open control context menu is hidden before the text box takes over.
            if (mContextMenu != null && mContextMenu.isShowing()) {
                mContextMenu.hideContextMenu();
            }

                // A new text box is built on every focus gain; it is closed and dropped again when
                // focus is lost.
                mTextBox = new SpenNativeTextBox(mContext);
                mTextBox.setObjectText(shape);
                mTextBox.setActionListener(new SpenNativeTextBox.TextBoxActionListener() {
                    @Override
                    public void onUpdateSettingInfo(SpenSettingTextInfo info) {                        
                        // Sizes reported by the text box are in pixels and are converted back to
                        // setting units before the listener sees them.
                        convertTextSettingInfo(info, false);
                        if (mSpenWritingControlListener != null) {                            
                            mSpenWritingControlListener.onTextSpanChanged(info);
                        }
                    }

                    @Override
                    public void onCloseControl() {
                        // Closing from the text box also closes the native control and stops any
                        // playing video.
                        Native_closeControl(mNativeControl);
                        stopPlayingVideo();
                    }

                    @Override
                    public void onTextChanged() {
                        if (mSpenWritingControlListener != null) {
                            mSpenWritingControlListener.onTextChanged();
                        }
                    }

                    @Override
                    public void onSelectionChanged(int selStart, int selEnd) {
                        if (mSpenWritingControlListener != null) {
                            mSpenWritingControlListener.onTextSelectionChanged(selStart, selEnd);
                        }
                    }
                });

                mTextBox.setContextMenuListener(new SpenNativeTextBox.ContextMenuListener() {
                    @Override
                    public void onRequestShowContextMenu(ContextMenu menu) {
                        if (mContextMenu != null && mContextMenu.isShowing()) {
                            mContextMenu.hideContextMenu();
                        }
                        if (mSpenWritingControlListener != null) {
                            mSpenWritingControlListener.onCreateContextMenu(menu);
                        }
                        if (mTextBox != null) {
                            // Records the text box's popup position so getContextMenuPos reports
                            // where this menu appears.
                            mContextMenuPos = mTextBox.getDexPopupPos();
                        }
                    }

                    @Override
                    public void onRequestShowContextMenu(boolean show, RectF rect) {
                        android.util.Log.i(TAG, "onRequestShowContextMenu() visible : " + show);
                        if (mContextMenu != null) {
                            // The menu is drawn only when the device is not in desktop mode, or is
                            // in Dex standalone mode; otherwise the request is ignored.
                            if (!SpenContext.isDesktopMode(mContext) || SpenContext.isDexStandAloneMode(mContext)) {
                                if (show) {
                                    mContextMenu.showContextMenu(rect);
                                    // Menu type 3 marks a text box menu, and updateContextMenuPos
                                    // positions type 3 menus from the text selection.
                                    mContextMenu.setMenuType(3);
                                } else {
                                    mContextMenu.hideContextMenu();
                                    mContextMenu.setMenuType(0);
                                }
                            }
                        }
                    }

                    @Override
                    public boolean isContextMenuShown() {
                        return mContextMenu != null && mContextMenu.isShowing();
                    }
                });

                mTextBox.setSoftInputListener(new SpenNativeTextBox.SoftInputListener() {
                    @Override
                    public boolean onShowClipboard(boolean visible) {
                        return mSpenWritingControlListener != null && mSpenWritingControlListener.onShowClipboard(visible);
                    }

                    @Override
                    public boolean onShowSoftInput(boolean visible) {
                        return mSpenWritingControlListener != null && mSpenWritingControlListener.onShowSoftInput(visible);
                    }

                    @Override
                    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
                        return mSpenWritingControlListener != null && mSpenWritingControlListener.onKeyShortcut(keyCode, event);
                    }

                    @Override
                    public boolean onPerformContextMenuAction(int id) {
                        return mSpenWritingControlListener != null && mSpenWritingControlListener.onPerformContextMenuAction(id);
                    }
                });

                mTextBox.setFocusable(true);
                mTextBox.setClickable(true);
                mTextBox.requestFocus();
                mTextBox.showSoftInput();
                // Requires mCanvasLayout to be set through setCanvasLayout first.
                mCanvasLayout.addView(mTextBox);
            } else {
            if (mTextBox != null) {
                mTextBox.hideSoftInput();
                mTextBox.close();
                mTextBox = null;
            }

            if (shape != null) {
                // The analytics code depends on the shape type, with type 2 getting the alternate
                // code.
                int type = 9961;
                if (shape.getType() == 2) {
                    type = 9962;
                }
                String curText = shape.getText();
                boolean isTextChanged = false;
                // Text is compared only when the same shape is losing focus. Example: previous
                // text "ab" and current "abc" log 1 (changed); if both are empty, or the shape
                // differs, the call logs 2.
                if (mPrevObjectShape != null && mPrevObjectShape.equals(shape)) {
                    if (mPrevText != null && mPrevText.length() > 0) {
                        isTextChanged = curText == null || curText.compareTo(mPrevText) != 0;
                    } else {
                        isTextChanged = curText != null && curText.length() > 0;
                    }
                }
                SpenAnalyticsUtil.getInstance().insertLog(0, type, isTextChanged ? 1 : 2);
            }
        }

        // Recorded on both gain and loss of focus, so the next loss compares against the text as
        // it was when editing began.
        mPrevObjectShape = shape;
        mPrevText = shape == null ? null : shape.getText();

        if (mSpenWritingControlListener != null) {
            mSpenWritingControlListener.onTextBoxFocusChanged(shape, focus);
        }
    }

    private void onControlFocusChanged(boolean focus) {
        android.util.Log.d(TAG, "onControlFocusChanged " + focus);
        if (mSpenWritingControlListener != null) {
            mSpenWritingControlListener.onControlFocusChanged(focus);
        }
    }

    /**
     * Only non-empty text is forwarded; null or empty input is logged as an error and dropped.
     */
    private void onMoreButtonDown(String objText) {
        if (objText != null && !objText.isEmpty()) {
            android.util.Log.d(TAG, "onMoreButtonDown : textLen = " + objText.length());

            if (mSpenWritingControlListener != null) {
                mSpenWritingControlListener.onMoreButtonDown(objText);
            }
        } else {
            android.util.Log.e(TAG, "onMoreButtonDown invalid argument");
        }
    }

    /**
     * Returns true when the request was handled in this display mode. It returns false in desktop
     * mode, or when the listener's onPreCreateActionMode claims the menu.
     */
    private boolean onContextMenu(boolean visible, float left, float top, float right, float bottom) {
        android.util.Log.d(TAG, "onContextMenu visible:" + visible +
                "   rect = " + left + ", " + top + ", " + right + ", " + bottom);

        if (!SpenContext.isDesktopMode(mContext) || SpenContext.isDexStandAloneMode(mContext)) {
            if (visible) {
                if (mSpenWritingControlListener != null && mSpenWritingControlListener.onPreCreateActionMode()) {
                    android.util.Log.d(TAG, "onContextMenu onPreCreateActionMode returns true.");
                    return false;
                }
                mContextMenuPos.set(left, top);

                mContextMenu.showContextMenu(new RectF(left, top, right, bottom));
                // Type 2 makes updateContextMenuPos keep the native control rect for this menu.
                mContextMenu.setMenuType(2);
            } else {
                if (mContextMenu != null) {
                    mContextMenu.hideContextMenu();
                    mContextMenu.setMenuType(0);
                }
            }
            return true;
        }

        return false;
    }

    public boolean onCreateContextMenu(ContextMenu menu, PointF pos) {
        // Returning false without handwriting focus leaves the context menu request to the caller.
        if (!mIsHandWritingFocus) {
            return false;
        }

        // Hides any action mode menu and collapses the text selection before the listener fills
        // the menu.
        stopActionMode();
        mContextMenuPos = new PointF(pos.x, pos.y);

        if (mSpenWritingControlListener != null) {
            mSpenWritingControlListener.onCreateContextMenu(menu);
        }
        return true;
    }

    /**
     * The magnifier is used only on API 28 and later, and is created on first use over the canvas
     * view. When b is true it is dismissed; otherwise it is shown at the drag position within the
     * canvas width.
     */
    private void onDragSelection(float rectLeft, float rectRight, float newX, float minDragX, boolean b) {
        if (Build.VERSION.SDK_INT >= 28) {
            if (mMagnifier == null) {
                mMagnifier = new SpenMagnifier(mCanvasView);
            }
            if (b) {
                mMagnifier.dismiss();
            } else {
                mMagnifier.show(rectLeft, rectRight, mCanvasView.getWidth(), newX, minDragX);
            }
        }
    }

    public void emitDrawMessage(int msg) {
        if (mSpenWritingControlListener != null) {
            mSpenWritingControlListener.onDrawing(msg);
        }
    }

    static private native void Native_init(SpenControlManager manger, long nativeControl);

    static private native void Native_finalize(long nativeControl);

    static private native RectF Native_getControlRect(long nativeControl);

    static private native void Native_closeControl(long nativeControl);

    static private native void Native_appendImageObject(long nativeControl, String path);

    static private native void Native_appendTextObject(long nativeControl, String text);

    static private native void Native_getControlObject(long nativeControl, ArrayList<SpenObjectBase> objList);

    /**
     * Releases the video player, the context menu and the native handle. The handle is zeroed
     * after finalize, so later guarded native calls do nothing.
     */
    public void close() {
        mSpenWritingControlListener = null;
        if (mObjectRuntimeVideo != null) {
            mObjectRuntimeVideo.close();
            mObjectRuntimeVideo = null;
        }
        if (mContextMenu != null) {
            mContextMenu.hideContextMenu();
            mContextMenu.close();
            mContextMenu = null;
        }

        if (mNativeControl != 0) {
            Native_finalize(mNativeControl);
            mNativeControl = 0;
        }
    }

    public void stopActionMode() {
        if (mContextMenu != null && mContextMenu.isShowing()) {
            mContextMenu.hideContextMenu();
        }

        if (mTextBox != null) {
            // Collapses the selection to its end, keeping the caret but removing the range, then
            // refreshes the text box.
            int selStart = mTextBox.getSelectionEnd();
            mTextBox.setSelection(selStart, selStart);
            mTextBox.update(true);
        }
    }

    /**
     * The control counts as shown when the native side reports at least one object in it.
     */
    public boolean isControlShown() {
        if (mNativeControl != 0) {
            ArrayList<SpenObjectBase> objList = new ArrayList<>();
            Native_getControlObject(mNativeControl, objList);
            return objList.size() > 0;
        }
        return false;
    }

    /**
     * Appends an image object through the native control.
     */
    public void appendImageObject(String filePath) {
        if (mNativeControl != 0) {
            Native_appendImageObject(mNativeControl, filePath);
        }
    }

    /**
     * Appends text to the open text box, or as a text object through the native control.
     */
    public void appendTextObject(String text) {
        // An open text box takes the text at its caret instead of creating a new object.
        if (mTextBox != null) {
            mTextBox.appendText(text);
        } else {
            Native_appendTextObject(mNativeControl, text);
        }
    }

    /**
     * Closes the native control.
     */
    public void closeControl() {
        if (mNativeControl != 0) {
            Native_closeControl(mNativeControl);
        }
    }

    public boolean isContextMenuShowing() {
        return mContextMenu != null && mContextMenu.isShowing();
    }

    public void hideContextMenu() {
        mContextMenu.hideContextMenu();
    }

    public void setCanvasLayout(ViewGroup layout) {
        mCanvasLayout = layout;
    }

    public boolean isObjectRuntimePlaying() {
        return mObjectRuntimeVideo != null && mObjectRuntimeVideo.isPlay();
    }

    /**
     * Returns false when the native handle is zero, the object has no "VideoPath" extra, the file
     * does not exist, or the player fails to start.
     */
    public boolean playVideo(final SpenObjectBase obj) {
        if (mNativeControl == 0) {
            return false;
        }

        String videoPath = obj.getExtraDataString("VideoPath");

        if (videoPath == null || videoPath.isEmpty()) {
            android.util.Log.d(TAG, "playVideo : Invalid file path");
            return false;
        }

        File mediaFile = new File(videoPath);
        android.util.Log.d(TAG, "playVideo : Video path = " + videoPath);

        if (!mediaFile.exists()) {
            android.util.Log.d(TAG, "playVideo : File does not exist");
            return false;
        }

        if (mObjectRuntimeVideo == null) {
            // The player is attached to the canvas view's parent and reused on later calls.
            mObjectRuntimeVideo = new WritingObjectRuntimeVideo(mContext, (ViewGroup) mCanvasView.getParent());
        }

        CoordinateInfo info = new CoordinateInfo();
        if (mActionListener != null) {
            mActionListener.onRequestCoordinateInfo(info);
        }

        // The object rect is converted to screen space with the listener's pan and zoom, and the
        // listener is asked to scroll it into view before playback starts.
        RectF objRelRect = getRelativeRect(obj.getRect(), info);
        if (mActionListener != null) {
            mActionListener.onRequestMoveIntoScreen(objRelRect);
        }

        mObjectRuntimeVideo.setPosition(info.pan, info.zoomRatio, info.startPos);
        mObjectRuntimeVideo.setActionListener(new WritingObjectRuntimeVideo.ActionListener() {
            @Override
            public void onCompleted() {
                if (mPageDoc != null) {
                    // When playback completes, the object is selected again on the page.
                    mPageDoc.selectObject(obj);
                }
            }

            @Override
            public void onCloseControl() {
                closeControl();
            }

            @Override
            public void onUpdate() {
                if (mActionListener != null) {
                    mActionListener.onRequestUpdateCanvas();
                }
            }
        });

        if (!mObjectRuntimeVideo.start(obj)) {
            android.util.Log.d(TAG, "playVideo : Failed to start the video");
            return false;
        }

        return true;
    }

    public void stopPlayingVideo() {
        if (mObjectRuntimeVideo != null && mObjectRuntimeVideo.isPlay()) {
            mObjectRuntimeVideo.stop();
        }
    }

    /**
     * Needs the player that playVideo creates; it repositions the player and recomputes its rect
     * for the new pan and zoom.
     */
    public void updateObjectRuntimePos(PointF mPan, float zoomRatio, PointF startPos) {
        mObjectRuntimeVideo.setPosition(mPan, zoomRatio, startPos);
        mObjectRuntimeVideo.updateRect();
    }

    /**
     * Converts page coordinates to screen coordinates. Example: pan (100, 50), zoom 2 and left 150
     * give (150 − 100) × 2 = 100.
     */
    private RectF getRelativeRect(RectF orgRect, CoordinateInfo info) {
        RectF objRelRect = new RectF();

        objRelRect.left = (orgRect.left - info.pan.x) * info.zoomRatio;
        objRelRect.top = (orgRect.top - info.pan.y) * info.zoomRatio;
        objRelRect.right = (orgRect.right - info.pan.x) * info.zoomRatio;
        objRelRect.bottom = (orgRect.bottom - info.pan.y) * info.zoomRatio;

        return objRelRect;
    }

    public SpenNativeTextBox getTextBox() {
        return mTextBox;
    }

    public void setPageDoc(SpenPageDoc pageDoc) {
        mPageDoc = pageDoc;
    }

    /**
     * Starts from the native control rect, which menu type 2 keeps. Type 3 uses the text box
     * selection, or the menu's own rect when no text box is open; every other type keeps the
     * menu's own rect.
     */
    public void updateContextMenuPos() {
        RectF contextMenuRect = Native_getControlRect(mNativeControl);

        if (mContextMenu != null) {
            RectF contentRect = mContextMenu.getContentRect();
            int type = mContextMenu.getMenuType();
            switch (type) {
                case 3:
                    if (mTextBox != null) {
                        contextMenuRect = mTextBox.getSelectedRect();
                        if (contextMenuRect == null) {
                            // With no selection rect the method returns early, leaving both the
                            // position and the menu rect unchanged.
                            return;
                        }
                    } else {
                        contextMenuRect = contentRect;
                    }
                    break;
                case 2:
                    break;
                default:
                    contextMenuRect = contentRect;
                    break;
            }

            mContextMenuPos.set(contextMenuRect.left, contextMenuRect.top);
            mContextMenu.setContentRect(contextMenuRect);
        }
    }
}
