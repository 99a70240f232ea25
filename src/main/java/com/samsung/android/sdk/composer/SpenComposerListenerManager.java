package com.samsung.android.sdk.composer;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SoundEffectConstants;

import com.samsung.android.sdk.composer.document.SpenContentBase;
import com.samsung.android.sdk.composer.document.SpenContentHandWriting;
import com.samsung.android.sdk.composer.document.SpenContentText;
import com.samsung.android.sdk.composer.listener.SpenContextMenuListener;
import com.samsung.android.sdk.composer.listener.SpenCursorChangedListener;
import com.samsung.android.sdk.composer.listener.SpenDialogActionListener;
import com.samsung.android.sdk.composer.listener.SpenImageResizeListener;
import com.samsung.android.sdk.composer.listener.SpenItemClickListener;
import com.samsung.android.sdk.composer.listener.SpenItemLongPressListener;
import com.samsung.android.sdk.composer.listener.SpenScrollListener;
import com.samsung.android.sdk.composer.listener.SpenSoftInputListener;
import com.samsung.android.sdk.composer.listener.SpenToastActionListener;
import com.samsung.android.sdk.composer.scrollbar.SpenScrollBar;
import com.samsung.android.sdk.composer.scrollbar.SpenScrollBarEdgeEffectListener;
import com.samsung.android.sdk.composer.voice.VoiceManager;
import com.samsung.android.sdk.composer.writing.WritingActionListener;
import com.samsung.android.sdk.composer.writing.WritingManager;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.util.SpenAnalyticsUtil;

import java.util.ArrayList;

/**
 *
 * This class is the recorder to all listener interfaces of the SpenComposerView class.
 */
public class SpenComposerListenerManager {
	/**
	 * Log tag shared by the debug output of hypertext and dialog callbacks below.
	 */
	private static final String TAG = "ComposerListenerManager";
    /**
     * Set once in the constructor and used only to play click sounds.
     */
    private SpenComposerView mView = null;
    private WritingManager mWritingManager = null;
    private SpenScrollBar mScrollBar = null;
    private SpenContextMenuListener mSpenContextMenuListener = null;
    private SpenScrollListener mSpenScrollListener = null;
    private SpenItemClickListener mSpenItemClickListener = null;
    private SpenSoftInputListener mSpenSoftInputListener = null;
    private SpenCursorChangedListener mSpenCursorChangedListener = null;
    private SpenActionListener mSpenActionListener = null;
    private SpenImageResizeListener mSpenImageResizeListener = null;
    private SpenItemLongPressListener mSpenItemLongPressListener = null;
    private SpenDialogActionListener mSpenDialogActionListener = null;
    private SpenToastActionListener mSpenToastActionListener = null;

    /**
     * Alert codes for onShowAlertDialog; ALERT_NONE and any unknown value show no dialog.
     */
    private static final int ALERT_NONE = 0;
    private static final int ALERT_REMOVE_RECORDING_VOICE = 1;
    private static final int ALERT_REMOVE_DELKEY_CONTENT = 2;
    private static final int ALERT_REMOVE_DELKEY_RECORDING_VOICE = 3;

    /**
     * This integer value is used when the composer is not currently selected.
     * (SDK ONLY)
     */
    public static final int ITEM_TYPE_NONE = 0;
    /**
     * This integer value is used when a category is currently selected. By default, a category is in a line of top-middle side of view.
     * (SDK ONLY)
     */
    public static final int ITEM_TYPE_CATEGORY = 1;

    /**
     * This integer value is used when a title currently selected. By default, a title is under a category.
     * (SDK ONLY)
     */
    public static final int ITEM_TYPE_TITLE = 2;

    /**
     * This integer value is used when a holder is currently selected. A holder has separate write-able textual or handwriting area from main note(text or
     * handwriting) such as edit text box.
     * (SDK ONLY)
     */
    public static final int ITEM_TYPE_HOLDER = 3;

    /**
     * This integer value is used when a cursor is currently selected.
     * (SDK ONLY)
     */
    public static final int ITEM_TYPE_CURSOR = 4;


    /**
     * This integer value is used when "last modified time" is currently selected.
     * By default, "last modified time" is in a line of bottom-middle side of view.
     */
    public static final int ITEM_TYPE_LAST_MODIFIED_TIME = 5;

    /**
     * The type of bullet.
     * (SDK ONLY)
     */
    public static final int ITEM_TYPE_BULLET = 6;

    /**
     * SpenComposerListenerManager constructor. It is used to provide single access point to add or remove listeners to this module and members of a
     * SpenComposerView class.
     *
     * @param view
     *            {@link com.samsung.android.sdk.composer.SpenComposerView} which is required to easily access to all of its members.
     * @param writingManager
     *            {@link com.samsung.android.sdk.composer.writing.WritingManager} which is required to easily access to WritingManager class.
     * @param scrollBar
     *            {@link com.samsung.android.sdk.composer.scrollbar.SpenScrollBar} which is required to easily access to SpenScrollBar class.
     */
    SpenComposerListenerManager(SpenComposerView view, WritingManager writingManager, SpenScrollBar scrollBar) {
        // The view, writing manager and scroll bar come from the owner and are never replaced
        // afterwards.
        mView = view;
        mWritingManager = writingManager;
        mScrollBar = scrollBar;
    }

    /**
     * Called when a user selects one action item on context menu.
     * @param mode The ActionMode for which this method is called
     * @param item The action item that was clicked
     * @return {@code true} to keep the default operation.
     *             {@code false} to cancel the default operation.(do not perform the default operation)
     */
    public boolean onActionItemClicked(Object mode, MenuItem item) {
        // With no context-menu listener the result is false, which per the contract above cancels
        // the default operation.
        if (mSpenContextMenuListener != null) {
        	return mSpenContextMenuListener.onActionItemClicked(mode, item);
        } else {
        	return false;
        }

    }

    /**
     * Called when content is inserted.
     *
     * @param inputContentInfo
     * this param means Content URI and Content description (SDK ONLY)
     * @param flags Addition option for the insertion.
     */
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags)
    {

        // Content is reported as supported only when the input method grants read permission on
        // the content URI.
        boolean supported = false;
        // Without the read-permission flag the URI may not be readable, so the listener gets null
        // instead of the content info.
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            supported = true;
            if ( mSpenActionListener != null)
            {
                mSpenActionListener.onCommitContent(inputContentInfo);
            }
        }
        else
        {
            if ( mSpenActionListener != null)
            {
                mSpenActionListener.onCommitContent(null);
            }
        }

        return supported;
    }

    /**
     * This method is called (once) when a context menu is shown.
     * @param mode  Selection mode object.
     * @param menu Menu to populate
     * @return the listener's result, or false when no listener is set
     */
    public boolean onCreateActionMode(Object mode, Menu menu) {
    	// Without a listener false is returned, and the action mode is not created.
    	if (mSpenContextMenuListener != null) {
    		return mSpenContextMenuListener.onCreateActionMode(mode, menu);
    	}

    	return false;
    }

    /**
     * This method is called (once) when a context menu is shown.
     * @param menu  context menu for which the visibility is toggled.
     */
    public void onCreateContextMenu(ContextMenu menu) {
        if (mSpenContextMenuListener != null) {
            mSpenContextMenuListener.onCreateContextMenu(menu);
        }
    }

    /**
     * Called when the cursor of the notes has changed.
     */
    public void onCursorChanged() {
        if (mSpenCursorChangedListener != null) {
            mSpenCursorChangedListener.onChanged();
        }
    }

    /**
     * Called when an empty text area is long-pressed.
     */
    public void onEmptyTextAreaLongPressed() {
        if (mSpenItemLongPressListener != null) {
            mSpenItemLongPressListener.onEmptyTextAreaLongPressed();
        }
    }

    /**
     * Set end of hypertext sign on auto hypertext mode.
     *
     * @param hyperText
     * Composer Object includes hypertext to set end sign
     *
     */
    public void onFindHyperText(SpenContentBase hyperText) {
        // Both a null content and a missing listener end the call quietly.
        if (hyperText == null || mSpenActionListener == null)
            return;
        // type 1 is text content
        if (hyperText.getType() == 1) {
            Log.d(TAG, "onFindHyperText () " + hyperText.getType());
            mSpenActionListener.onRequestSetHypertext(((SpenContentText) hyperText));
        }
    }

    /**
     * Called when user touches # icon.
     * @return the listener's result, or false when no listener is set
     */
    public boolean onHashKeyDown() {
    	// With no action listener the key is reported as not handled.
    	if (mSpenActionListener != null) {
        	return mSpenActionListener.onHashKeyDown();
        }

        return false;
    }

    /**
     * Forwards to {@link SpenItemClickListener#onHyperTextClicked(String, int, int)} or
     * {@link SpenItemClickListener#onHyperActionLinkClicked(String, int)}.
     *
     * @param pageNodeId Page id to move with @endOffset.
     * @param startOffset Start index of the Hyper text.
     * @param endOffset End index of the Hyper text.
     * @param isSpen if {@code true} this is caused by S-pen, otherwise it is done by long touch.
     */
    public void onHypertextClicked(String pageNodeId, int startOffset, int endOffset, boolean isSpen) {
        if (mSpenItemClickListener != null) {
            // An S-pen tap gets the action-link callback, which takes only the start offset; a
            // long touch gets the full span.
            if (isSpen) {
                mSpenItemClickListener.onHyperActionLinkClicked(pageNodeId, startOffset);
            } else {
                mSpenItemClickListener.onHyperTextClicked(pageNodeId, startOffset, endOffset);
            }
        }
    }

    /**
     * Called when image resizing starts.
     */
    public void onImageResize() {
        if (mSpenImageResizeListener != null) {
            mSpenImageResizeListener.start();
        }
    }

    /**
     * Called when image resizing is finished.
     */
    public void onImageResizeFinish() {
        if(mSpenImageResizeListener != null) {
            mSpenImageResizeListener.finish();
        }
    }

    /**
     * Called when touch down event occurred in image resize.
     */
    public void onImageResizeTouchDown() {
        if(mSpenImageResizeListener != null) {
            mSpenImageResizeListener.onTouchDown();
        }
    }

    /**
     * Called when the item in the note is clicked.
     * @param type Type of the item that is selected in the note.
     * @param object Composer object.
     */
    public void onItemClicked(int type, SpenContentBase object) {
        // content type 7 is a media holder
        if (type != ITEM_TYPE_CATEGORY && !(type == ITEM_TYPE_HOLDER && object !=null && object.getType() == 7)
                && type != ITEM_TYPE_BULLET) {
            playClickSound();
        }

        // Each type reaches only its own listener method, and unknown types do nothing after the
        // sound.
        switch (type) {
        case ITEM_TYPE_CATEGORY:
            if (mSpenItemClickListener != null) {
                mSpenItemClickListener.onCategoryClicked();
            }
            break;
        case ITEM_TYPE_TITLE:
            // A title is only reported when its object is present, and that object is cast to text
            // content.
            if (mSpenItemClickListener != null && object != null) {
                mSpenItemClickListener.onTitleClicked((SpenContentText)object);
            }
            break;
        case ITEM_TYPE_HOLDER:
            // A holder click is passed on even when the object is null.
            if (mSpenItemClickListener != null) {
                mSpenItemClickListener.onClicked(object);
            }
            break;
        case ITEM_TYPE_CURSOR:
            if (mSpenItemClickListener != null) {
                mSpenItemClickListener.onEmptyAreaClicked();
            }
            break;
        case ITEM_TYPE_BULLET: {
            if (mSpenItemClickListener != null) {
                mSpenItemClickListener.onBulletClicked(object);
            }
        }
        // The last-modified-time item has no listener callback; it only gets the click sound.
        case ITEM_TYPE_LAST_MODIFIED_TIME:
            break;
        }
    }

    /**
     * Called on the mode is changed.
     * @param mode  The new mode of the Composer.
     */
    public void onModeChanged(int mode) {
        if (mSpenActionListener != null) {
            mSpenActionListener.onModeChanged(mode);
        }
    }

    /**
     * Called to perform an operation relating to the context menu.
     * @param actionId Action to perform on context menu.
     * @return result of the context menu action
     */
    public boolean onPerformContextMenuAction(int actionId) {
        // False without a listener, so the caller treats the action as not performed.
        if (mSpenActionListener != null) {
            return mSpenActionListener.onPerformContextMenuAction(actionId);
        }
        return false;
    }

    /**
     * Called when the device is not supported.
     */
    public void onRequestShowDeviceNotSupportedDialog() {
    	// Logged even when no dialog listener is set, so the request is still visible in the log.
    	Log.d( TAG , "onRequestShowDeviceNotSupportedDialog()" );
        if (mSpenDialogActionListener != null) {
        	mSpenDialogActionListener.onRequestShowDeviceNotSupportedDialog();
        }
    }

    /**
     * Called when there is not enough space.
     */
    public void onRequestShowNotEnoughSpaceDialog() {
        if (mSpenDialogActionListener != null) {
        	mSpenDialogActionListener.onRequestShowNotEnoughSpaceDialog();
        }
    }

    /**
     * Called when the composer is scrolling.
     * @param scrollY  The top-most part of the scroll position that is currently viewable.
     */
    public void onScrollChanged(int scrollY) {
        if (mSpenScrollListener != null) {
            mSpenScrollListener.onScrollChanged(scrollY);
        }
    }

    /**
     * Called when the selected area of the note is Long-pressed.
     */
    public void onSelectionAreaLongPressed() {
        if (mSpenItemLongPressListener != null) {
            mSpenItemLongPressListener.onSelectionAreaLongPressed();
        }
    }

    /**
     * Set smart selection on auto hypertext mode.
     *
     * @param hyperText
     * Composer Object includes hypertext to add smart select
     * @param startOffset
     * Start offset of the hypertext span to add smart select
     * @param lineIndex1
     * Start line index of smart select
     * @param endOffset
     * End offset of the hypertext span to add smart select
     * @param lineIndex2
     * End line index of smart select
     */
    public void onSetSmartSelection(SpenContentBase hyperText, int startOffset, int lineIndex1, int endOffset,int lineIndex2) {
        // Same guard as onFindHyperText: null content or no listener means no smart selection.
        if (hyperText == null || mSpenActionListener == null) return;
        // type 1 is text content
        if (hyperText.getType() == 1) {
            Log.d( TAG  , "onSetSmartSelection () " + startOffset  + "," + lineIndex1  + "," + endOffset  + "," + lineIndex2);
            mSpenActionListener.onRequestSetSmartSelection((SpenContentText) hyperText, startOffset, lineIndex1, endOffset, lineIndex2);
        }
    }

    /**
     * Cancel recording voice request dialog.
     * @param alertType
     *               <br>Let's check an alertType constance at SpenComposerListenerManager class.
     * @param object
     * Note Object includes Voice Recording.
     */
    public void onShowAlertDialog(int alertType, SpenContentBase object) {
        // Only the three remove-alert codes show a dialog; ALERT_NONE and other values are
        // ignored, and only the delete-key alert passes the object.
        switch (alertType) {
        case ALERT_REMOVE_RECORDING_VOICE:
            if (mSpenDialogActionListener != null) {
            	mSpenDialogActionListener.onRequestShowRemoveRecordingVoiceDialog();
            }
        	break;

        case ALERT_REMOVE_DELKEY_CONTENT:
            if (mSpenDialogActionListener != null) {
            	mSpenDialogActionListener.onRequestShowConfirmRemoveDialog(object);
            }
        	break;

        case ALERT_REMOVE_DELKEY_RECORDING_VOICE:
            if (mSpenDialogActionListener != null) {
                mSpenDialogActionListener.onRequestShowCancelVoiceDialog();
            }
            break;
        }
    }

    /**
     * Called when direct pen Input is show.
     */
    public void onShowDirectPenInput(boolean isShow) {
        // The listener is told whether the direct pen input is shown or hidden.
        if (mSpenSoftInputListener != null) {
            mSpenSoftInputListener.onShowDirectPenInput(isShow);
        }
    }

    /**
     * Called when input is show.
     */
    public void onShowInput(boolean isShow) {
        if (mSpenSoftInputListener != null) {
            mSpenSoftInputListener.onShowInput(isShow);
        }
    }

    /**
     * Called when Composer has changed.
     */
    public void onTextChanged() {
        if (mSpenActionListener != null) {
            mSpenActionListener.onTextChanged();
        }
    }

    /**
     * Plays a sound effect for this view.
     */
    public void playClickSound() {
        // No click sound while voice recording is active, so it is not captured in the recording.
        if (VoiceManager.isRecordingActivated() == false) {
            mView.playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

    /**
     * Sets calling action listener to this writing manager.
     * @param actionListener  An action listener to register.
     */
    public void setActionListner(SpenActionListener actionListener) {
        // Stored before the wrapper is built; the wrapper reads the field on every call, so a
        // later listener takes effect at once.
        mSpenActionListener = actionListener;

        // A null listener clears the writing manager's wrapper, so no callback reads the null field.
        if (mSpenActionListener != null) {
            // The writing manager sees only this adapter, which forwards each callback and return
            // value to the current action listener.
            mWritingManager.setComposerActionListener(new WritingActionListener() {

                @Override
                public void onCommitContent(InputContentInfoCompat inputContentInfo) {
                    mSpenActionListener.onCommitContent(inputContentInfo);
                }

                @Override
                public void onExtractTextClicked(SpenContentHandWriting spenContentHandWriting, ArrayList<SpenObjectBase> arrayList) {
                    mSpenActionListener.onExtractTextClicked(spenContentHandWriting, arrayList);
                }

                @Override
                public void onModeChanged(int mode) {
                    mSpenActionListener.onModeChanged(mode);
                }

                @Override
                public boolean onPerformContextMenuAction(int item) {
                    return mSpenActionListener.onPerformContextMenuAction(item);
                }

                @Override
                public void onTextChanged() {
                    mSpenActionListener.onTextChanged();
                }

                @Override
                public void onTextRecognition(SpenContentHandWriting spenContentHandWriting) {
                    mSpenActionListener.onTextRecognition(spenContentHandWriting);
                }

                @Override
                public boolean onVisibleImageSheet(boolean visible) {
                    return mSpenActionListener.onVisibleImageSheet(visible);
                }

                @Override
                public void zoomIn() {
                  mSpenActionListener.zoomIn();
                }

                @Override
                public void zoomOut() {
                    mSpenActionListener.zoomOut();
                }
            });
        } else {
            mWritingManager.setComposerActionListener(null);
        }
    }

    /**
     * Sets {@link com.samsung.android.sdk.composer.listener.SpenContextMenuListener} to show context menu.
     * @param contextMenuListener  A context menu listener to register.
     */
    public void setContextMenuListener(SpenContextMenuListener contextMenuListener) {
    	mSpenContextMenuListener = contextMenuListener;
    }

    /**
     * Sets the cursor changed listener.
     * @param cursorChangedListener  An cursor changed listener to register.
     */
    public void setCursorChangedListener(SpenCursorChangedListener cursorChangedListener) {
        mSpenCursorChangedListener = cursorChangedListener;
    }

    /**
     * Sets {@link com.samsung.android.sdk.composer.listener.SpenDialogActionListener} to show dialogs.
     * <br>Let's check an {@link com.samsung.android.sdk.composer.listener.SpenDialogActionListener} class.
     * @param alertListener  An alert listener to register.
     */
    public void setDialogActionListener(SpenDialogActionListener alertListener) {
    	mSpenDialogActionListener = alertListener;
    }

    /**
     * Sets the edge effect listener to the scroll bar.
     * @param edgeEffectListener  The listener added to the scroll bar.
     */
    public void setEdgeEffectListener(SpenScrollBarEdgeEffectListener edgeEffectListener) {
        // The scroll bar may be absent; the edge-effect listener is then dropped.
        if (mScrollBar != null) {
            mScrollBar.setEdgeEffectListener(edgeEffectListener);
        }
    }

    /**
     * Sets the image resize listener to recognize image resizing.
     * @param spenImageResizeListener The listener added to the compose view.
     */
    public void setImageResizeListener(SpenImageResizeListener spenImageResizeListener) {
        mSpenImageResizeListener = spenImageResizeListener;
    }

    /**
     * Sets {@link com.samsung.android.sdk.composer.listener.SpenItemClickListener} to detect when the item in the note is clicked or tapped.
     * @param clickListener  A click listener to register.
     */
    public void setItemClickListener(SpenItemClickListener clickListener) {
    	mSpenItemClickListener = clickListener;
    }

    /**
     * Sets {@link com.samsung.android.sdk.composer.listener.SpenItemLongPressListener} to detect when an item in the note is touched for a long time.
     * @param longPressListener  A long press listener to register.
     */
    public void setItemLongPressListener(SpenItemLongPressListener longPressListener) {
    	mSpenItemLongPressListener = longPressListener;
    }

    /**
     *
     * Sets {@link com.samsung.android.sdk.pen.util.SpenAnalyticsUtil.AnalyticsListener} to listen analytics result
     * @param analyticsListener  The {@link com.samsung.android.sdk.pen.util.SpenAnalyticsUtil.AnalyticsListener} object to register
     */
    public void setLoggingListener(SpenAnalyticsListener analyticsListener){
        // Analytics go to a process-wide singleton, so this replaces the listener for every
        // composer instance.
        SpenAnalyticsUtil.getInstance().setListener(analyticsListener);
    }

    /**
     * Sets a scroll listener to detect a change in vertical offset.
     * @param spenScrollListener  A scroll listener to register.
     */
    public void setScrollListener(SpenScrollListener spenScrollListener) {
        mSpenScrollListener = spenScrollListener;
    }

    /**
     * Sets a SoftInput listener to detect a change in input.
     * @param spenSoftInputListener  A SoftInput listener to register.
     */
    public void setSoftInputListener(SpenSoftInputListener spenSoftInputListener) {
        mSpenSoftInputListener = spenSoftInputListener;
    }

    /**
     * Sets a toast listener and forwards voice manager toasts to it.
     * @param spenToastActionListener  A toast listener to register, or null to clear it.
     */
    public void setToastActionListener(SpenToastActionListener spenToastActionListener) {
        mSpenToastActionListener = spenToastActionListener;

        if (mSpenToastActionListener != null) {
            // The voice manager's toast listener is static, so the newest registration wins across
            // all composer views.
            VoiceManager.setToastActionListener(new SpenToastActionListener() {
                @Override
                public void show(CharSequence text, int duration) {
                    // Reads the field on each call, so it forwards to the listener current at that
                    // time.
                    mSpenToastActionListener.show(text, duration);
                }
            });
        } else {
            // Clearing it here stops voice toasts from reaching a listener that has been removed.
            VoiceManager.setToastActionListener(null);
        }
    }

    /**
     * Shows request to cancel/remove recording voice dialog.
     */
    public void showRemoveRecordingDialog() {
        // Same dialog as ALERT_REMOVE_RECORDING_VOICE, without going through an alert code.
        if (mSpenDialogActionListener != null) {
            mSpenDialogActionListener.onRequestShowRemoveRecordingVoiceDialog();
        }
    }
}
