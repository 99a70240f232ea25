/*
 * Keeps an Android input method in step with one focused text content of an SpenSDoc. setContent
 * picks the content, and initEditable rebuilds a private Editable from that content's text, split
 * at its cursor, then attaches a ChangeWatcher, the key listener and a length filter. The IME
 * edits that Editable through an SpenInputConnection. ChangeWatcher copies each text and span
 * change back into the content through updateContent, and TextComposingListener handles the enter,
 * selection-delete and hash-key cases directly against the document. A document content listener
 * rebuilds the Editable when the content's text no longer matches it, and two Handler subclasses
 * debounce IME restarts and selection updates and track delete-key long presses until close
 * releases everything.
 */
package com.samsung.android.sdk.composer.input;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.core.view.inputmethod.EditorInfoCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.text.style.BackgroundColorSpan;
import android.text.style.SuggestionSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.samsung.android.sdk.composer.document.SpenContentBase;
import com.samsung.android.sdk.composer.document.SpenContentText;
import com.samsung.android.sdk.composer.document.SpenSDoc;
import com.samsung.android.sdk.composer.document.SpenSDocComposerUtil;
import com.samsung.android.sdk.composer.document.textspan.SpenTextSpan;
import com.samsung.android.sdk.composer.util.ComposerUtil;
import com.samsung.android.sdk.pen.engineimpl.inputmethod.SpenInputConnection;
import com.samsung.android.sdk.pen.engineimpl.text.SpenTextUtils;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.spen.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class SpenInputManager {
    // Log
    private static final String TAG = "SpenInputManager";
    /**
     * True only on builds whose Build.TYPE is "eng"; it gates the per-key logs and, together with
     * mDebugLevel, printLog.
     */
    private static final boolean DBG = "eng".equals(Build.TYPE);
    /**
     * Read from SpenEngineUtil.getDebugLevel in the constructor; any value above 0 turns on the
     * extra span and text logging.
     */
    private Integer mDebugLevel = 0;

    // Member variable
    private View mView;
    private SpenSDoc mSdoc;
    private Context mContext;
    private Toast mToastMessage;
    /**
     * The content currently mirrored by mEditable. When it is null, a committed newline becomes a
     * document-level enter, and initEditable only installs a default key listener.
     */
    private SpenContentText mContentText = null;
    /**
     * Spans captured in onDeleteSurroundingText. updateContent re-applies them, shifted, once the
     * IME reinserts text over the deleted range, and then clears and nulls the list.
     */
    private ArrayList<SpenTextSpan> mBackupSpanList = null;
    private AccessibilityManager mAccessibilityManager = null;
    /**
     * Set by setContent. It switches the IME to the next action, disables images, applies the
     * 50-character limit and skips the image MIME types.
     */
    private boolean mIsTitleFocused;

    /**
     * Created lazily by the first initEditable and reused by later calls, which clear it in place;
     * close clears it and sets it to null.
     */
    private Editable mEditable = null;
    private KeyListener mKeyListener = null;
    private SpenInputConnection mInputConnection;
    private InputManagerHandler mInputManager;
    private KeyLongPressDetector mDelKeyLongPressDetector;

    /**
     * Last seen config.semMobileKeyboardCovered value; while it is 0, onCreateInputConnection adds
     * disableCtrlKey to the private IME options.
     */
    private int mIsMobileKeyboardConnectedState = 0;

    // Constant variable
    private static final int KEY_LONG_PRESS_THRESHOLD = 5;
    /**
     * Maximum shown in the toast and used as the filter's display length for body text; the real
     * filter limit comes from the document budget in setInputFilter.
     */
    private static final int TEXT_INPUT_LIMITED = 30000;
    /**
     * Title limit, used both as the title's real filter length and as the count in the title
     * toast.
     */
    private static final int TITLE_INPUT_LIMITED = 50;
    private static final Pattern PATTERN_FIND_SPACE = Pattern.compile(" ");
    /**
     * getContentIndex returns this index for the title content, so comparing with it tells title
     * from body.
     */
    private static final int TITLE_HOLDER_INDEX = -1;

    private TextBoxActionListener mTextBoxActionListener = null;

    /**
     * Callbacks from the SpenInputConnection. Each returns true only in the cases it has handled
     * itself against the document or the listener.
     */
    private SpenInputConnection.TextComposingListener mTextComposingListener = new SpenInputConnection.TextComposingListener() {
        @Override
        public boolean onComposingText(CharSequence text) {
            Log.i(TAG, "onComposingText()");

            // A composed "#" is offered to the listener first; if onHashKeyDown returns true, this
            // callback returns true at once and onComposingText is not called.
            if (text != null) {
                if (text.toString().compareTo("#") == 0) {
                    Log.i(TAG, "onHashKeyDown()");

                    if (mTextBoxActionListener != null) {
                        if (mTextBoxActionListener.onHashKeyDown()) {
                            return true;
                        }
                    }
                }
            }

            if (mTextBoxActionListener != null) {
                mTextBoxActionListener.onComposingText();
            }

            // This loop only logs the background-color span ranges; it changes no state.
            if (mEditable != null) {
                for (BackgroundColorSpan span : mEditable.getSpans(0, mEditable.length(),
                        BackgroundColorSpan.class)) {
                    Log.i(TAG,
                            "BG Span start : " + mEditable.getSpanStart(span) + ", end : "
                                    + mEditable.getSpanEnd(span) + " color : "
                                    + span.getBackgroundColor());
                }
            }

            return false;
        }

        @Override
        public boolean onCommitText(CharSequence text) {
            Log.i(TAG, "onCommitText()");

            boolean isConsumed = false;

            // With no text content focused there is no Editable content to take a newline, so "\n"
            // becomes a document-level enter.
            if (mContentText == null
                    && (text != null && text.toString().compareTo("\n") == 0)) {
                SpenSDocComposerUtil util = new SpenSDocComposerUtil(mSdoc);
                util.performEnter();
                isConsumed = true;

            } else {
                // An empty commit while the document has a selection deletes the selected region,
                // e.g. content 2 pos 4 through content 3 pos 1, and returns before onCommitText is
                // sent.
                if (text != null && text.toString().compareTo("") == 0) {
                    if (mSdoc != null && mSdoc.isSelected()) {
                        SpenSDocComposerUtil util = new SpenSDocComposerUtil(mSdoc);
                        SpenSDoc.CursorInfo startInfo = mSdoc.getSelectedRegionBegin();
                        SpenSDoc.CursorInfo endInfo = mSdoc.getSelectedRegionEnd();
                        if (startInfo != null && endInfo != null) {
                            util.removeContents(startInfo.index, startInfo.pos, endInfo.index,
                                    endInfo.pos);
                            return true;
                        }
                    }
                }

                if (mTextBoxActionListener != null) {
                    mTextBoxActionListener.onCommitText();
                }
            }

            return isConsumed;
        }

        @Override
        public boolean onDeleteSurroundingText(int beforeLength, int afterLength, int flags) {
            boolean isConsumed = false;

            Log.d(TAG, "onDeleteSurroundingText(" + beforeLength + ", " + afterLength + ")");

            // Spans around the range about to be deleted are captured before deletion so
            // updateContent can restore them when replacement text arrives.
            if (mContentText != null) {
                mBackupSpanList = mContentText.findSpan(beforeLength, afterLength);

            } else {
                mBackupSpanList = null;
            }

            // Only when afterLength is larger than beforeLength are the backed-up spans clipped at
            // afterLength, e.g. a span 2..9 with afterLength 6 becomes 2..6.
            if ((afterLength - beforeLength) > 0) {
                if (mBackupSpanList != null) {
                    for (SpenTextSpan span : mBackupSpanList) {
                        if (span != null) {
                            if (span.getEnd() > afterLength) {
                                span.setPosition(span.getStart(), afterLength);
                            }
                        }
                    }

                    Log.d(TAG, "onDeleteSurroundingText() backupSpanList size = "
                            + mBackupSpanList.size());
                    if (mDebugLevel > 0) {
                        for (SpenTextSpan span : mBackupSpanList) {
                            if (span != null) {
                                Log.d(TAG, "onDeleteSurroundingText() backupSpanList start = "
                                        + span.getStart() + ", end = " + span.getEnd()
                                        + ", spanType = " + span.getType());
                            }
                        }
                    }
                }
            }

            // With flags 0 and a non-empty document selection, the selected region is removed from
            // the document directly and a delayed IME restart is queued so the IME reloads its
            // text.
            if (flags == 0 && mSdoc != null) {
                SpenSDoc.CursorInfo startInfo = mSdoc.getSelectedRegionBegin();
                SpenSDoc.CursorInfo endInfo = mSdoc.getSelectedRegionEnd();
                if (startInfo.index != endInfo.index || startInfo.pos != endInfo.pos) {
                    SpenSDocComposerUtil util = new SpenSDocComposerUtil(mSdoc);
                    util.removeContents(startInfo.index, startInfo.pos, endInfo.index, endInfo.pos);
                    if (mInputManager != null) {
                        mInputManager.restartInput();
                    }
                    isConsumed = true;
                }
            }

            return isConsumed;

        }

        @Override
        public void onUpdateSelection() {
            Log.i(TAG, "onUpdateSelection()");
            // Runs immediately, not through the handler, because the connection is asking for the
            // current selection now.
            SpenTextUtils.updateSelection(mView, mInputConnection, mEditable);
        }

        @Override
        public boolean onPerformContextMenuAction(int action) {
            Log.i(TAG, "onPerformContextMenuAction() : " + action);
            if (mTextBoxActionListener != null) {
                mTextBoxActionListener.onPerformContextMenuAction(action);
            }
            return false;
        }

        @Override
        public boolean onRequestDivideText() {
            boolean isConsumed = false;
            Log.i(TAG, "onRequestDivideText() : ");
            if (mSdoc != null && !mSdoc.isClosed()) {

                // Only task-styled content (a nonzero getTaskStyle) is split here; anything else
                // is left to the normal enter handling.
                if (mContentText != null && mContentText.getTaskStyle() != 0) {
                    SpenSDocComposerUtil util = new SpenSDocComposerUtil(mSdoc);
                    util.divideTaskStyleByEnter();
                    isConsumed = true;
                }
            }
            return isConsumed;
        }
    };

    /**
     * Queues IME restarts and selection updates on the Looper of the thread that builds the
     * manager. It holds the manager through a weak reference, so a queued message does not keep
     * the manager reachable.
     */
    private static class InputManagerHandler extends Handler {
        private static final int RESTART_INPUT_MESSAGE = 1;
        private static final int UPDATE_SELECTION_MESSAGE = 2;
        /**
         * Each request first removes the pending message of its kind and then re-posts it, so a
         * burst of calls within 100 ms runs only once, after the last call.
         */
        private static final int RESTART_DELAY = 100;
        private static final int SELECTION_DELAY = 100;
        private final WeakReference<SpenInputManager> mManager;

        InputManagerHandler(SpenInputManager manager) {
            mManager = new WeakReference<SpenInputManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mManager == null) {
                return;
            }

            // If the manager has already been collected, the message is dropped.
            SpenInputManager inputManager = mManager.get();
            if (inputManager == null) {
                return;
            }

            switch (msg.what) {
                case RESTART_INPUT_MESSAGE:
                    // The restart uses the manager's current mContext and mView as they are when
                    // the message runs.
                    InputMethodManager imm = (InputMethodManager) inputManager.mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.restartInput(inputManager.mView);
                    break;

                case UPDATE_SELECTION_MESSAGE:
                    SpenTextUtils.updateSelection(inputManager.mView,
                            inputManager.mInputConnection, inputManager.mEditable);
                    break;
            }

            super.handleMessage(msg);
        }

        /**
         * Debounced restart; calls closer together than RESTART_DELAY collapse into one.
         */
        public void restartInput() {
            Log.i(TAG, "restartInput()");

            removeMessages(InputManagerHandler.RESTART_INPUT_MESSAGE);
            sendEmptyMessageDelayed(InputManagerHandler.RESTART_INPUT_MESSAGE, RESTART_DELAY);
        }

        /**
         * Cancels any delayed restart and posts one to run on the next pass of the queue.
         */
        public void forceRestartInput() {
            Log.i(TAG, "forceRestartInput()");

            removeMessages(InputManagerHandler.RESTART_INPUT_MESSAGE);
            sendEmptyMessage(InputManagerHandler.RESTART_INPUT_MESSAGE);
        }

        /**
         * Debounced counterpart of forceUpdateSelection; the delayed sync reads the Editable as it
         * is when the message runs.
         */
        public void updateSelection() {
            Log.i(TAG, "updateSelection()");

            removeMessages(InputManagerHandler.UPDATE_SELECTION_MESSAGE);
            sendEmptyMessageDelayed(InputManagerHandler.UPDATE_SELECTION_MESSAGE, SELECTION_DELAY);
        }

        public void forceUpdateSelection() {
            Log.i(TAG, "forceUpdateSelection()");

            removeMessages(InputManagerHandler.UPDATE_SELECTION_MESSAGE);
            sendEmptyMessage(InputManagerHandler.UPDATE_SELECTION_MESSAGE);
        }

        /**
         * Called by SpenInputManager.close before mContext and mView are cleared, so that no
         * queued restart or selection update runs afterwards.
         */
        public void close() {
            removeMessages(InputManagerHandler.RESTART_INPUT_MESSAGE);
            removeMessages(InputManagerHandler.UPDATE_SELECTION_MESSAGE);
        }
    }

    /**
     * The view must not be null because its context is read at once. The keyboard state is seeded
     * from the current configuration so the first onCreateInputConnection uses it.
     */
    public SpenInputManager(View view) {
        Log.i(TAG, "SpenInputManager()");

        // Init variable
        mView = view;
        // The view's context later supplies the input method manager, resources for the toast and
        // the context for the length filter.
        mContext = mView.getContext();

        mDelKeyLongPressDetector = new KeyLongPressDetector(this);
        mInputManager = new InputManagerHandler(this);

        mAccessibilityManager = (AccessibilityManager) mContext
                .getSystemService(Context.ACCESSIBILITY_SERVICE);

        mDebugLevel = SpenEngineUtil.getDebugLevel();

        isMobileKeyboardConnectedStateChanged(mContext.getResources().getConfiguration());
    }

    /**
     * Order matters: the document listener is dropped first, and the watcher and filters are
     * detached before the Editable is cleared, so the clear is not copied into mContentText as a
     * deletion.
     */
    public void close() {
        Log.i(TAG, "close()");

        if (mSdoc != null) {
            mSdoc.unregistContentListener(this.hashCode());
        }

        if (mEditable != null) {
            removeChangeWatcher();
            mEditable.setFilters(new InputFilter[0]);
            mEditable.clear();
            mEditable = null;
        }

        if (mDelKeyLongPressDetector != null) {
            mDelKeyLongPressDetector.close();
            mDelKeyLongPressDetector = null;
        }

        // Pending restarts and selection updates are cancelled before mContext and mView are
        // cleared below, since those messages read both.
        if (mInputManager != null) {
            mInputManager.close();
            mInputManager = null;
        }

        mView = null;
        mContext = null;
        mKeyListener = null;
        mTextBoxActionListener = null;

        // Composing text is finished before the connection is closed so the IME does not keep a
        // half-composed region.
        if (mInputConnection != null) {
            mInputConnection.finishComposingText();
            mInputConnection.close();
            mInputConnection = null;
        }
    }

    /**
     * Interface definition for callbacks invoked on text input and context menu events.
     */
    public interface TextBoxActionListener {

        /**
         * Called when having a hash key down event.
         */
        boolean onHashKeyDown();

        /**
         * Called from onCommitText when the commit was not consumed as an enter or a selection
         * delete, and from sendKeyEvent for unmodified keys that were not marked consumed
         * beforehand.
         */
        void onCommitText();

        /**
         * Forwarded from the document's onContentRemoved callback.
         */
        void onContentRemoved();

        /**
         * Called when composing text is changed.
         */
        void onComposingText();

        /**
         * Called when context menu item is clicked.
         *
         * @param action Action(ID) of clicked item.
         */
        boolean onPerformContextMenuAction(int action);

        /**
         * called when context menu is shown.
         */
        void onContextMenuShow();
    }

    /**
     * Every callback site checks for null, so passing null simply stops the notifications.
     */
    public void setActionListener(TextBoxActionListener listener) {
        Log.i(TAG, "setActionListener()");

        mTextBoxActionListener = listener;
    }

    /**
     * The old document is unregistered only if it is still open, using this object's hashCode as
     * the key. A null document only detaches; otherwise a content listener and a text-limit
     * listener are registered on the new one.
     */
    public void setDocument(SpenSDoc doc) {
        Log.i(TAG, "setDocument()");

        if (mSdoc != null && !mSdoc.isClosed()) {
            mSdoc.unregistContentListener(this.hashCode());
        }

        mSdoc = doc;
        if (mSdoc != null) {

            mSdoc.registContentListener(this.hashCode(), new SpenSDoc.ContentEventListener() {
                @Override
                public void onContentAdded(SpenSDoc doc, ArrayList<SpenContentBase> arrayList,
                        ArrayList<Integer> arrayList1) {
                    Log.i(TAG, "onContentAdded()");
                }

                @Override
                public void onContentChanged(SpenSDoc sdoc, ArrayList<SpenSDoc.UpdateInfo> list) {
                    // Only text updates to the mirrored content matter here; any other update in
                    // the list is ignored.
                    if (list == null) {
                        return;
                    }

                    int count = list.size();
                    for (int i = 0; i < count; i++) {
                        SpenSDoc.UpdateInfo info = list.get(i);
                        // Text content (type 1) with a text update (type 2)
                        if (info.content != null && info.content.getType() == 1
                                && info.type == 2) {
                            if (sdoc == null) {
                                Log.e(TAG, "onTextChanged() invalid argument");
                                return;

                            } else {
                                if (mContentText != null) {
                                    if (info.content.equals(mContentText)) {
                                        String str = mContentText.getText();
                                        if (str != null) {
                                            // The Editable is rebuilt only when the texts differ,
                                            // so a change that the Editable already reflects
                                            // leaves it and the IME state untouched.
                                            if (mEditable.toString().compareTo(str) != 0) {
                                                initEditable();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onContentRemoved(SpenSDoc doc,
                        ArrayList<SpenContentBase> arrayList, ArrayList<Integer> arrayList1) {
                    Log.i(TAG, "onContentRemoved()");
                    if (mTextBoxActionListener != null) {
                        mTextBoxActionListener.onContentRemoved();
                    }
                }

                @Override
                public void onThumbnailAddable(SpenSDoc doc, boolean addable) {
                    // Do nothing
                }
            });

            // When the document reports that a text or title limit was exceeded, the cursor is
            // synced and the limit toast is shown.
            mSdoc.setContentTextChangedListener(new SpenSDoc.ContentTextChangedListener() {
                @Override
                public void onExceedSDocTextLimit(SpenSDoc sdoc, SpenContentText contentText,
                        boolean isExceeded) {
                    Log.i(TAG, "onExceedSDocTextLimit() isExceed : " + isExceeded);

                    if (isExceeded) {
                        checkInputFilter(sdoc, contentText);
                    }
                }

                @Override
                public void onExceedSDocTitleLimit(SpenSDoc sdoc, SpenContentText contentText,
                        boolean isExceeded) {
                    Log.i(TAG, "onExceedSDocTitleLimit() isExceed : " + isExceeded);

                    if (isExceeded) {
                        checkInputFilter(sdoc, contentText);
                    }
                }
            });

        }
    }

    /**
     * Picks the count for the toast, 50 for the title and 30000 otherwise, collapses the Editable
     * selection to the content cursor if this is the mirrored content, and posts the toast to the
     * main looper so it runs on the main thread whatever thread called this.
     */
    private void checkInputFilter(SpenSDoc sdoc, SpenContentText contentText) {
        Log.i(TAG, "checkInputFilter()");

        if (sdoc == null || contentText == null) {
            Log.e(TAG, "checkInputFilter() invalid argument");

        } else {
            int maxCount = TEXT_INPUT_LIMITED;
            int type = sdoc.getContentIndex(contentText);
            if (type == TITLE_HOLDER_INDEX) {
                maxCount = TITLE_INPUT_LIMITED;
            }

            // The selection collapses onto the cursor stored in the content, e.g. cursor 12 gives
            // selection 12..12.
            if (contentText.equals(mContentText)) {
                int cursorPos = contentText.getCursorPosition();
                setSelection(cursorPos, cursorPos);
            }

            final int maxLimit = maxCount;
            // A new Handler bound to the main looper is created on each call only to post this one
            // toast.
            Handler mTextLimitHandler = new Handler(Looper.getMainLooper());
            mTextLimitHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        // Toast message
                        showToast(maxLimit);
                    }
                }
            });
        }
    }

    /**
     * When input is disallowed, composing and background-color spans are also removed from the
     * content so no stale highlight remains.
     */
    public void requestDisallowInputText(boolean disallow) {
        if (mInputConnection != null) {
            mInputConnection.requestDisallowInputText(disallow);
        }
        if (disallow) {
            // Composing spans (18) and background color spans (17)
            removeSpans(18);
            removeSpans(17);
        }
    }

    /**
     * Attached as one span over the whole Editable, it receives both span and text callbacks and
     * translates them into changes on mContentText and the document cursor.
     */
    private class ChangeWatcher implements SpanWatcher, TextWatcher {
        private CharSequence mBeforeText;

        // SpanWatcher
        @Override
        public void onSpanAdded(Spannable text, Object what, int start, int end) {
            Log.i(TAG, "onSpanAdded() start : " + start + ", end : " + end);
            if (mSdoc != null && !mSdoc.isClosed() && mContentText != null) {
                if (what != null) {

                    // Underline and suggestion spans stand for the composing region, so the
                    // content span takes the Editable's composing bounds rather than this span's
                    // own range. It is added only when at least one bound is not -1.
                    if (what instanceof UnderlineSpan || what instanceof SuggestionSpan) {
                        int start_temp = getComposingSpanStart();
                        int end_temp = getComposingSpanEnd();

                        if (start_temp != -1 || end_temp != -1) {
                            SpenTextSpan tSpan = new SpenTextSpan(
                                    18, start_temp, end_temp, 3);
                            tSpan.setProrpertyEnabled(true);
                            mContentText.appendSpan(tSpan);
                        }

                    } else if (what instanceof BackgroundColorSpan) {
                        // A background-color span is mirrored with its own range and color.
                        SpenTextSpan tSpan = new SpenTextSpan(
                                17, start, end, 3);
                        tSpan.setProrpertyEnabled(true);
                        BackgroundColorSpan span = (BackgroundColorSpan) what;
                        tSpan.setBackgroundColor(span.getBackgroundColor());
                        mContentText.appendSpan(tSpan);
                    }
                }
            }
        }

        @Override
        public void onSpanRemoved(Spannable text, Object what, int start, int end) {
            Log.i(TAG, "onSpanRemoved() start : " + start + ", end : " + end);

            if (what != null) {
                Log.d(TAG, "onSpanRemoved() " + what.getClass().getSimpleName());

                if (what instanceof UnderlineSpan || what instanceof SuggestionSpan) {
                    removeSpans(18);

                } else if (what instanceof BackgroundColorSpan) {
                    removeSpans(17);
                }
            }
        }

        @Override
        public void onSpanChanged(Spannable text, Object what, int ostart, int oend,
                int nstart,
                int nend) {
            // A result of -1 from getNewCursorPosition is treated as no cursor change; otherwise
            // the document cursor is moved only when it differs from the content's stored cursor.
            if (mSdoc != null && !mSdoc.isClosed()) {
                if (mContentText != null) {
                    int newCursorPos = SpenEngineUtil.getNewCursorPosition(text, what, ostart,
                            oend, nstart, nend);
                    if (newCursorPos != -1) {
                        SpenSDoc.CursorInfo cursorInfo = new SpenSDoc.CursorInfo();
                        cursorInfo.index = mSdoc.getContentIndex(mContentText);
                        cursorInfo.pos = mContentText.getCursorPosition();

                        Log.d(TAG, "onSpanChanged() newCursorPos : " + newCursorPos
                                + ", cursorPos : " + cursorInfo.pos);
                        if (newCursorPos != cursorInfo.pos) {
                            // Exceptions from setCursorPosition are printed and dropped, so a
                            // rejected position does not stop the span callback.
                            try {
                                cursorInfo.pos = newCursorPos;
                                mSdoc.setCursorPosition(cursorInfo);
                            }  catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // TextWatcher
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The old text is copied only while accessibility is on; onTextChanged uses it for the
            // text-changed event and then drops it.
            if (mAccessibilityManager.isEnabled()) {
                mBeforeText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            try {
                if (mAccessibilityManager.isEnabled()) {
                    SpenTextUtils.sendAccessibilityEventTypeViewTextChanged(mView, mBeforeText,
                            start, before, count);
                    mBeforeText = null;
                }

                // The inserted text is the count characters at start, e.g. start 3 and count 2 on
                // "abXYc" give "XY"; updateContent then decides between insert, replace and
                // remove.
                if (mContentText != null && mInputConnection != null) {
                    int surroundingTextLength = mInputConnection.getSurroundingTextLength();
                    String str = text.subSequence(start, start + count).toString();
                    printLog(TAG, "onTextChanged surroundingTextLength : " + surroundingTextLength
                            + ", str : " + str);

                    // updateContent returns true only when the content has no text. Otherwise,
                    // when text was inserted, the IME selection is refreshed and the document
                    // cursor is set to the content cursor.
                    if (!updateContent(start, before, surroundingTextLength, str)) {
                        if (count != 0) {
                            SpenTextUtils.updateSelection(mView, mInputConnection, mEditable);
                            SpenSDoc.CursorInfo cursorInfo = new SpenSDoc.CursorInfo(
                                    mSdoc.getContentIndex(mContentText),
                                    mContentText.getCursorPosition());
                            mSdoc.setCursorPosition(cursorInfo);
                        }
                        printLog(TAG, "onTextChanged editable : " + mEditable.toString()
                                + ", object : " + mContentText.getText());
                    }
                }

            } catch (IllegalStateException e) {
                // An IllegalStateException is treated as a possible limit overflow: a title at 50
                // or more, or a document at or above getTextMaxCount, shows the limit toast.
                if (mSdoc != null && mContentText != null) {
                    Log.d(TAG, "onTextChanged IllegalStateException!!");
                    if (mSdoc.getContentIndex(mContentText) == TITLE_HOLDER_INDEX) {
                        Log.d(TAG, "onTextChanged content type = title" + ", total text length = "
                                + mContentText.getLength());
                        if (mContentText.getLength() >= TITLE_INPUT_LIMITED) {
                            checkInputFilter(mSdoc, mContentText);
                        }

                    } else {
                        Log.d(TAG, "onTextChanged content type = normal text"
                                + ", total text length = " + mSdoc.getTextLength());
                        if (mSdoc.getTextLength() >= mSdoc.getTextMaxCount()) {
                            checkInputFilter(mSdoc, mContentText);
                        }
                    }
                }
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Fills in EditorInfo: no action for body text and next for the title, the private option
     * string, no extract UI, text or null input type, initial selection and hint. A single
     * connection is created once and reused, with its batch edit cleared on reuse.
     */
    public InputConnection onCreateInputConnection(EditorInfo outAttrs, boolean isTextInput) {
        Log.i(TAG, "onCreateInputConnection()");

        int imeOptionsFlag = EditorInfo.IME_ACTION_NONE;
        String privateImeOptions = "customInputConnection=true";

        outAttrs.actionLabel = null;
        outAttrs.label = "SPenSDK";

        Log.d(TAG, "onCreateInputConnection() isTitle = " + mIsTitleFocused);
        if (mIsTitleFocused) {
            // Title uses the next action and disables image insertion in the IME
            imeOptionsFlag = EditorInfo.IME_ACTION_NEXT;
            privateImeOptions += ";disableImage=true";
        }

        // For example, body text with state 0 gives
        // "customInputConnection=true;disableCtrlKey=true", and the title with a nonzero state
        // gives "customInputConnection=true;disableImage=true".
        if (mIsMobileKeyboardConnectedState == 0) { // Mobile keyboard not cover
            // Disable control key of physical keyboard.
            outAttrs.privateImeOptions = privateImeOptions + ";disableCtrlKey=true";
        } else {
            outAttrs.privateImeOptions = privateImeOptions;
        }

        // The flags are ORed in, so any imeOptions bits the caller already set are kept.
        outAttrs.imeOptions |= imeOptionsFlag | EditorInfo.IME_FLAG_NO_EXTRACT_UI;

        if (isTextInput) {
            outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        } else {
            outAttrs.inputType = InputType.TYPE_NULL;
        }

        if (mInputConnection == null) {
            mInputConnection = new SpenInputConnection(mView, mTextComposingListener);
        } else {
            mInputConnection.clearBatchEdit();
        }

        // The IME starts from the Editable's selection, which initEditable and setSelection keep
        // at the content cursor.
        outAttrs.initialSelStart = Selection.getSelectionStart(mEditable);
        outAttrs.initialSelEnd = Selection.getSelectionEnd(mEditable);
        Log.d(TAG, "onCreateInputConnection() initialSelStart = " + outAttrs.initialSelStart
                + ", initialSelEnd = " + outAttrs.initialSelEnd);

        if (mContentText != null && mContentText.isHintTextEnabled()) {
            outAttrs.hintText = mContentText.getHintText();
        } else {
            outAttrs.hintText = null;
        }

        return mInputConnection;
    }

    /**
     * Returns -1 when there is no Editable, the same value BaseInputConnection gives when no
     * composing span exists.
     */
    private int getComposingSpanStart() {
        return (mEditable != null) ? BaseInputConnection.getComposingSpanStart(mEditable) : -1;
    }

    private int getComposingSpanEnd() {
        return (mEditable != null) ? BaseInputConnection.getComposingSpanEnd(mEditable) : -1;
    }

    // For Debug
    private void printLog(String tag, String msg) {
        if (mDebugLevel > 0 || DBG) {
            Log.d(tag, msg);
        }
    }

    /**
     * Acts only when there is no connection or the connection accepts input. Navigation and escape
     * keys, system keys and modifiers are marked beforehand; the mark only stops the onCommitText
     * notice in sendKeyEvent, because its result then replaces consumedEvent.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (DBG) {
            Log.i(TAG, "onKeyDown() " + keyCode);
        }

        boolean consumedEvent = false;

        if (mInputConnection == null || mInputConnection.canInputText()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_UNKNOWN:
                case KeyEvent.KEYCODE_SOFT_LEFT:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ESCAPE:
                case KeyEvent.KEYCODE_NUMPAD_DOT:
                    consumedEvent = true;
                    break;

                case KeyEvent.KEYCODE_TAB:
                    // Tab leaves at once with false and never reaches the key listener.
                    return false;

                case KeyEvent.KEYCODE_BACK:
                    if (mDelKeyLongPressDetector != null) {
                        mDelKeyLongPressDetector.onKeyEvent();
                        consumedEvent = true;
                    }
                    consumedEvent = true;
                    break;

                // Delete opens a delete session on the connection; sendKeyEvent closes it with
                // endDelete after the key listener runs.
                case KeyEvent.KEYCODE_DEL:
                case KeyEvent.KEYCODE_FORWARD_DEL:
                    if (mInputConnection != null) {
                        mInputConnection.beginDelete();
                    }
                    break;

                default:
                    break;
            }

            if (event.isSystem() || KeyEvent.isModifierKey(keyCode)) {
                consumedEvent = true;
            }

            consumedEvent = sendKeyEvent(keyCode, event, consumedEvent);

        }

        return consumedEvent;
    }

    /**
     * Delete refreshes the long-press window and tab is swallowed; every other key goes to the key
     * listener, and only an unhandled key returns false.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (DBG) {
            Log.i(TAG, "onKeyUp() " + keyCode);
        }

        boolean consume = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                if (mDelKeyLongPressDetector != null) {
                    mDelKeyLongPressDetector.onKeyEvent();
                }
                break;
            case KeyEvent.KEYCODE_TAB:
                break;
            default:
                if (mKeyListener != null
                        && mView != null
                        && mKeyListener.onKeyUp(mView, mEditable, keyCode, event)) {
                    break;
                } else {
                    consume = false;
                }
                break;
        }
        return consume;
    }

    /**
     * Reacts only to DPAD_CENTER with a repeat count of 5 or more, which is always consumed. At
     * exactly 5 it selects the word at the cursor, or only places the cursor if there is none, and
     * asks the listener to show the context menu; later repeats do nothing more.
     */
    private boolean doKeyDown(int keyCode, KeyEvent event) {
        boolean consumedEvent = false;

        /* Do ContextMenu CB, when Long Press Select Key */
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                && event.getRepeatCount() >= KEY_LONG_PRESS_THRESHOLD) {
            if (event.getRepeatCount() == 5) {
                if (mContentText == null || mContentText.getText() == null) {
                    return consumedEvent;
                }

                int[] selInfo = ComposerUtil.getWord(mContentText, mContentText.getCursorPosition());
                // A negative bound from getWord means no word at the cursor, e.g. {-1, -1}, so the
                // cursor is placed instead of selecting.
                if (selInfo[0] < 0 || selInfo[1] < 0) {
                    SpenSDoc.CursorInfo startInfo =
                            new SpenSDoc.CursorInfo();
                    startInfo.index = mSdoc.getContentIndex(mContentText);
                    startInfo.pos = mContentText.getCursorPosition();

                    mSdoc.setCursorPosition(startInfo);

                } else {
                    SpenSDoc.CursorInfo startInfo =
                            new SpenSDoc.CursorInfo();
                    startInfo.index = mSdoc.getContentIndex(mContentText);
                    startInfo.pos = selInfo[0];

                    SpenSDoc.CursorInfo endInfo =
                            new SpenSDoc.CursorInfo();
                    endInfo.index = startInfo.index;
                    endInfo.pos = selInfo[1];

                    mSdoc.selectRegion(startInfo, endInfo);
                }

                if (mTextBoxActionListener != null) {
                    mTextBoxActionListener.onContextMenuShow();
                }
            }

            consumedEvent = true;
        }

        return consumedEvent;
    }

    /**
     * Always returns true; the delete key only re-arms the long-press window.
     */
    public boolean onPreKeyUp(int keyCode, KeyEvent event) {
        if (DBG) {
            Log.i(TAG, "onPreKeyUp() keyCode : " + keyCode + ", action : " + event.getAction());
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                if (mDelKeyLongPressDetector != null) {
                    mDelKeyLongPressDetector.onKeyEvent();
                }
                break;
        }

        return true;
    }

    /**
     * Delete only re-arms the long-press window and is not consumed here; every other key goes
     * through the long-press check in doKeyDown.
     */
    public boolean onPreKeyDown(int keyCode, KeyEvent event) {
        if (DBG) {
            Log.i(TAG, "onPreKeyDown() keyCode : " + keyCode + ", action : " + event.getAction());
        }

        boolean consumedEvent = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                if (mDelKeyLongPressDetector != null) {
                    mDelKeyLongPressDetector.onKeyEvent();
                }
                break;
            default:
                consumedEvent = doKeyDown(keyCode, event);
                break;
        }

        return consumedEvent;
    }

    /**
     * Goes through the handler, so it is debounced and does nothing after close.
     */
    public void restartInput() {
        Log.i(TAG, "restartInput()");

        if (mInputManager != null) {
            mInputManager.restartInput();
        }
    }

    /**
     * Restarts at once, bypassing the handler; it reads mContext and mView, which close sets to
     * null.
     */
    public void forceRestartInput() {
        Log.i(TAG, "forceRestartInput()");

        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.restartInput(mView);

    }

    public boolean canInputText() {
        if (mInputConnection != null && mInputConnection.canInputText()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing and returns false unless the connection, key listener, Editable and view all
     * exist. The key listener call runs inside a batch edit, and endDelete closes any session
     * begun in onKeyDown.
     */
    private boolean sendKeyEvent(int keyCode, KeyEvent event, boolean set) {
        boolean ret = false;

        if (mInputConnection != null && mKeyListener != null && mEditable != null && mView != null) {
            mInputConnection.beginBatchEdit();

            // The listener hears of a commit only for keys pressed without Ctrl, Shift or Alt that
            // were not marked beforehand by onKeyDown.
            if (!event.isCtrlPressed() && !event.isShiftPressed() && !event.isAltPressed()
                    && !set) {
                if (mTextBoxActionListener != null) {
                    mTextBoxActionListener.onCommitText();
                }
            }

            ret = mKeyListener.onKeyDown(mView, mEditable, keyCode, event);

            mInputConnection.endBatchEdit();
            mInputConnection.endDelete();
        }

        return ret;
    }

    /**
     * mIsLongPress turns true on each delete-key event and false only after 200 ms without
     * another, since each event re-arms the timeout. For example, events at 0, 150 and 300 ms keep
     * it true until 500 ms.
     */
    private static class KeyLongPressDetector extends Handler {
        private static final int LONGPRESS_TIMEOUT = 1;
        private static final int LONGPRESS_DURATION = 200;

        private final WeakReference<SpenInputManager> mManager;
        private boolean mIsLongPress = false;

        KeyLongPressDetector(SpenInputManager manager) {
            mManager = new WeakReference<SpenInputManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mManager == null) {
                return;
            }

            SpenInputManager editManager = mManager.get();
            if (editManager == null) {
                return;
            }

            switch (msg.what) {
                case LONGPRESS_TIMEOUT:
                    mIsLongPress = false;
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }

        public void close() {
            removeMessages(LONGPRESS_TIMEOUT);
        }

        void onKeyEvent() {
            Log.i(TAG, "onKeyEvent()");

            mIsLongPress = true;
            removeMessages(LONGPRESS_TIMEOUT);
            sendEmptyMessageDelayed(LONGPRESS_TIMEOUT, LONGPRESS_DURATION);
        }

        /**
         * setContent reads this to skip the IME restart while delete is held down.
         */
        boolean isLongPress() {
            Log.i(TAG, "DelKey LongPress : " + mIsLongPress);
            return mIsLongPress;
        }
    }

    /**
     * Image MIME types are offered to the IME only for body text, matching disableImage for the
     * title.
     */
    public void updateContentMimeTypes(EditorInfo editorInfo) {
        if (!isTitleFocused()) {
            String[] mimeTypes = new String[]{"image/*", "image/gif"};
            EditorInfoCompat.setContentMimeTypes(editorInfo, mimeTypes);
        }
    }

    public SpenContentText getContent() {
        return mContentText;
    }

    public Editable getEditable() {
        return mEditable;
    }

    public boolean isTitleFocused() {
        return mIsTitleFocused;
    }

    /**
     * Removes every span of the given type from the content, whatever its range.
     */
    public void removeSpans(int spanType) {
        Log.i(TAG, "removeSpans() spanType : " + spanType);

        if (mContentText != null) {
            ArrayList<SpenTextSpan> spanList = mContentText.getSpan();
            if (spanList != null && spanList.size() > 0) {
                for (SpenTextSpan span : spanList) {
                    if (span.getType() == spanType) {
                        Log.d(TAG, "start : " + span.getStart() + ", end : " + span.getEnd());
                        mContentText.removeSpan(span);
                    }
                }
            }
        }
    }

    public void setContent(SpenContentText contentText, boolean isTitle) {
        Log.i(TAG, "setContent() isTitle = " + isTitle);

        // Compared before mIsTitleFocused is overwritten; only logged.
        boolean isTitleChanged = mIsTitleFocused != isTitle;
        Log.d(TAG, "setContent() isTitleChanged = " + isTitleChanged);

        mIsTitleFocused = isTitle;

        // With null content, the spans left on the previous content are cleared, the Editable is
        // emptied with a default key listener, and an immediate restart happens only if a content
        // was focused before.
        if (contentText == null) {
            boolean needToForceRestart = false;
            Log.d(TAG, "setContent() invalid argument");

            if (mContentText != null) {
                removeSpans(18);
                removeSpans(17);
                needToForceRestart = true;
            }
            mContentText = null;

            initEditable();

            if (needToForceRestart) {
                forceRestartInput();
            }

        } else {
            boolean isContentChanged = !contentText.equals(mContentText);
            Log.d(TAG, "setContent() isContentChanged = " + isContentChanged);

            if (isContentChanged) {
                removeSpans(18);
                removeSpans(17);
            }

            // Evaluated before mContentText is replaced, so it checks whether the previous content
            // has drifted from the Editable.
            boolean isStrChanged = isStrChanged();
            Log.d(TAG, "setContent() isStrChanged = " + isStrChanged);

            if (isContentChanged || isStrChanged) {
                // A restart is needed when a content was already focused or the title is being
                // focused. For example, the first body content after none needs none, and a held
                // delete key also skips it.
                boolean needToRestart = (mContentText != null) || isTitle;

                if (needToRestart && mDelKeyLongPressDetector != null
                        && mDelKeyLongPressDetector.isLongPress()) {
                    needToRestart = false;
                }

                // Assigned before the restart and initEditable so that both work on the new
                // content.
                mContentText = contentText;
                if (needToRestart) {
                    if (needToForceRestart()) {
                        forceRestartInput();
                    } else {
                        restartInput();
                    }
                }

                initEditable();
            }
        }
    }

    /**
     * True when a selection lies within one content, or when there is no selection and a composing
     * span begins or ends past 0; setContent then restarts at once instead of after the delay.
     */
    boolean needToForceRestart() {
        if (mInputManager != null && mSdoc != null) {
            if (mSdoc.isSelected()) {
                SpenSDoc.CursorInfo startInfo = mSdoc.getSelectedRegionBegin();
                SpenSDoc.CursorInfo endInfo = mSdoc.getSelectedRegionEnd();

                if (startInfo.index == endInfo.index) {
                    return true;
                }

            } else {
                if (getComposingSpanStart() > 0 || getComposingSpanEnd() > 0) {
                    // In case of composing text
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * False when there is no content, when its text is null or when there is no Editable.
     */
    private boolean isStrChanged() {
        if (mContentText != null && mContentText.getText() != null) {
            if (mEditable != null) {
                String str = mContentText.getText();
                if (mEditable.toString().compareTo(str) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * To Set text or title
     */
    private void initEditable() {
        Log.i(TAG, "initEditable()");
        // After close the handler is null, so rebuilding stops here.
        if (mInputManager == null) {
            Log.e(TAG, "mInputManager can not be null.");
            return;
        }

        // The first call creates the Editable; later calls detach the watcher before clearing it
        // so the clear is not copied into the content, and they remove the filters so the refill
        // is not capped.
        if (mEditable == null) {
            mEditable = Editable.Factory.getInstance().newEditable("");

        } else {
            removeChangeWatcher();

            Selection.setSelection(mEditable, 0);

            int composingStart = getComposingSpanStart();
            int composingEnd = getComposingSpanEnd();

            // A live composing span makes the selection sync run at once; otherwise it is
            // debounced.
            if (composingStart > 0 || composingEnd > 0) {
                mInputManager.forceUpdateSelection();
            } else {
                mInputManager.updateSelection();
            }

            InputFilter[] filters = new InputFilter[0];
            mEditable.setFilters(filters);

            mEditable.clear();
        }

        // Without content the Editable stays empty and only a generic sentence-capitalizing key
        // listener is set.
        if (mContentText == null || mEditable == null) {
            Log.e(TAG, "mContentText/mEditable can not be null.");
            mKeyListener = TextKeyListener.getInstance(false,
                    TextKeyListener.Capitalize.SENTENCES);

        } else {
            String typeStr = mContentText.getText();
            TextKeyListener.clear(mEditable);

            // Initialize KeyListener
            mKeyListener = SpenTextUtils.getKeyListener(typeStr);

            String preText = null;
            String postText = null;

            String oldStr = mContentText.getText();
            if (oldStr != null) {
                int cursorPos = mContentText.getCursorPosition();
                // The stored cursor is clamped to the text length and written back, e.g. "abc"
                // with cursor 7 becomes 3, giving "abc" before the cursor and "" after it.
                if (cursorPos > oldStr.length()) {
                    cursorPos = oldStr.length();
                    mContentText.setCursorPosition(cursorPos);
                }

                preText = oldStr.substring(0, cursorPos);
                postText = oldStr.substring(cursorPos, oldStr.length());
            }

            // The text goes in as the parts before and after the cursor, e.g. "hello" with cursor
            // 2 gives "he" and "llo".
            SpenTextUtils.initEditable(mEditable, preText, postText);

            if (mInputConnection != null) {
                mInputConnection.initialize();
                mInputConnection.finishComposingText();
            }

            if (mView != null) {
                mView.setFocusableInTouchMode(true);
            }

            // The watcher is attached only after the text is filled in, so the refill is not
            // copied back into the content, and the filter is set last so it does not cap the
            // refill.
            initInputConnection();
            setChangeWatcher();

            setInputFilter();
        }
    }

    private void initInputConnection() {
        Log.i(TAG, "initInputConnection()");

        // The connection may not exist yet if initEditable runs before the IME asked for one; the
        // same connection is later handed out by onCreateInputConnection.
        if (mInputConnection == null) {
            mInputConnection = new SpenInputConnection(mView, mTextComposingListener);
        }

        mInputConnection.setEditable(mEditable);
        mInputConnection.setKeyListener(mKeyListener);
    }

    /**
     * Removes every ChangeWatcher span, so a second setChangeWatcher never leaves two watchers
     * copying the same edit.
     */
    private void removeChangeWatcher() {
        if (mEditable != null) {
            ChangeWatcher[] watchers = mEditable.getSpans(0,
                    mEditable.length(), ChangeWatcher.class);
            int count = watchers.length;
            for (int i = 0; i < count; i++) {
                mEditable.removeSpan(watchers[i]);
            }
        }
    }

    private void setChangeWatcher() {
        Log.i(TAG, "setChangeWatcher()");

        if (mEditable != null) {
            Spannable text = (Spannable) mEditable;
            int length = text.length();

            removeChangeWatcher();
            // Inclusive span with priority 100
            text.setSpan(new ChangeWatcher(), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    | (100 << Spannable.SPAN_PRIORITY_SHIFT));

            if (mKeyListener != null) {
                text.setSpan(mKeyListener, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Only runs with a document; without one the Editable keeps the empty filter list set by
     * initEditable.
     */
    private void setInputFilter() {
        Log.i(TAG, "setInputFilter()");

        if (mSdoc != null) {
            int contentLength = 0;
            if (mContentText != null) {
                contentLength = mContentText.getLength();
            }

            int maxLength = TITLE_INPUT_LIMITED;
            int sdocInputLimited = mSdoc.getTextMaxCount();

            if (!mIsTitleFocused) {
                // Body text may grow by the document's remaining budget plus its own length, e.g.
                // max 30000, document 29000 and content 400 give 1400.
                maxLength = sdocInputLimited - mSdoc.getTextLength() + contentLength;
            }

            Log.d(TAG, "setInputFilter() maxLength : " + maxLength + ", sdocLength : "
                    + mSdoc.getTextLength() + ", contentLength : " + contentLength
                    + ", sdocInputLimited : " + sdocInputLimited);

            SpenComposerTextFilter filter = new SpenComposerTextFilter(mContext, maxLength);
            // The count shown to the user differs from the real limit: 30000 for body text and 50
            // for the title.
            filter.setDisplayMaxLength((!mIsTitleFocused) ?
                    TEXT_INPUT_LIMITED : TITLE_INPUT_LIMITED);

            InputFilter[] filters = new InputFilter[1];
            filters[0] = filter;

            mEditable.setFilters(filters);
        }
    }

    /**
     * Turns one Editable change (before characters replaced at start by str) into an insert,
     * replace or remove on mContentText, using the surrounding and deleted lengths the connection
     * recorded.
     */
    private boolean updateContent(int start, int before, int surroundingTextLength, String str) {
        boolean updated = false;

        // A pure insertion. With no pending surrounding length, a recorded deletion no longer than
        // str means the IME is retyping deleted text, so str goes in at the content cursor.
        if (before == 0) {
            int deletedLength = mInputConnection.getDeletedSurroundingTextLength();
            printLog(TAG, "onTextChanged surroundingTextLength : " + surroundingTextLength
                    + ", deletedSurroundingLength : " + deletedLength + ", str.length() : "
                    + str.length());

            if (mInputConnection.getSurroundingTextLength() == 0) {
                if (deletedLength > 0 && deletedLength <= str.length()) {
                    printLog(TAG, "onTextChanged insertTextAtCursor(), cursor : "
                            + mContentText.getCursorPosition() + ",str : "
                            + str.substring(0, deletedLength));

                    mContentText.insertTextAtCursor(str);

                    if (mBackupSpanList != null) {
                        if (!mBackupSpanList.isEmpty()) {
                            // Restored spans grow by the net length change, e.g. 3 deleted and
                            // "hello" inserted give offset 2, so a span 0..3 becomes 0..5.
                            int offset = str.length() - deletedLength;
                            for (SpenTextSpan span : mBackupSpanList) {
                                span.setPosition(span.getStart(), span.getEnd() + offset);
                                mContentText.appendSpan(span);
                            }

                            mBackupSpanList.clear();
                            mBackupSpanList = null;
                        }
                    }

                    // The deleted length is reset so the next insertion goes through the normal
                    // insertText path.
                    mInputConnection.setDeletedSurroundingTextLength(0);

                } else {
                    printLog(TAG, "onTextChanged insertText at (" + start + "), str : " + str);
                    mContentText.insertText(str, start);
                }

            } else {
                // A pending surrounding length replaces that many characters at start, and the
                // pending length is reset afterwards.
                printLog(TAG, "onTextChanged replaceText(" + start + ", " + surroundingTextLength
                        + "), str = " + str);
                mContentText.replaceText(str, start, surroundingTextLength);
                mInputConnection.setSurroundingTextLength(0);
            }

        } else {
            if (mContentText.getText() == null) {
                // Returns true so onTextChanged skips the cursor sync when the content has no
                // text.
                return true;
            }

            // A deletion with no insertion. If the connection reports changed text, before
            // characters are removed, clamped to the content, e.g. length 10, start 8 and before 5
            // remove 2; otherwise the length is only added to the pending surrounding length.
            if (str.length() < 1) {
                if (mInputConnection.isTextChanged()) {
                    int strLength = mContentText.getLength();
                    Log.d(TAG, "onTextChanged strLength: " + strLength
                            + ", removeText(" + start + ", " + before + ")");
                    if (strLength < (start + before)) {
                        Log.d(TAG, "onTextChanged strLength: " + strLength
                                + ", removeText(" + start + ", " + before + ")");
                        mContentText.removeText(start, strLength - start);
                    } else {
                        Log.d(TAG, "onTextChanged strLength: " + strLength
                                + ", removeText(" + start + ", " + before + ")");
                        mContentText.removeText(start, before);
                    }
                } else {
                    mInputConnection.setSurroundingTextLength(surroundingTextLength + before);
                }

            } else {
                // A replacement uses before when nothing is pending; otherwise it uses the
                // accumulated surrounding length and resets it.
                if (surroundingTextLength == 0) {
                    printLog(TAG, "onTextChanged replaceText(" + start + ", " + before + "), str : " + str);
                    mContentText.replaceText(str, start, before);
                } else {
                    printLog(TAG, "onTextChanged replaceText(" + start + ", " + surroundingTextLength
                            + "), str : " + str);
                    mContentText.replaceText(str, start, surroundingTextLength);
                    mInputConnection.setSurroundingTextLength(0);
                }
            }
        }

        // Stays false on every path that reaches here.
        return updated;
    }

    /**
     * One Toast is reused, so repeated limit hits update the visible message instead of stacking;
     * the resource string is formatted with the limit.
     */
    private void showToast(final int maxCount) {
        Log.i(TAG, "showToast() " + maxCount);

        if (mContext == null) {
            return;
        }

        String str = mContext.getResources().getString(R.string.pen_string_reached_maximum_input);
        str = String.format(str, maxCount);
        Log.d(TAG, "showToast() : " + str);

        SpannableString ss = new SpannableString(str);
        ss.setSpan(SpenTextUtils.getDefaultTypeFaceSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (mToastMessage == null) {
            mToastMessage = Toast.makeText(mContext, ss, Toast.LENGTH_SHORT);
        } else {
            mToastMessage.setText(ss);
            mToastMessage.setDuration(Toast.LENGTH_SHORT);
        }
        mToastMessage.setGravity(Gravity.BOTTOM, 0, SpenEngineUtil.getToastYOffset(mContext));
        mToastMessage.show();
    }

    /**
     * To Set cursorPosition
     */
    public void setSelection(int start, int end) {
        // Negative positions are ignored. The content cursor moves to end only if end fits the
        // content, and the Editable selection only if both ends fit the Editable, followed by a
        // debounced IME update.
        Log.i(TAG, "setSelection() start : " + start + ", end : " + end);

        if (start < 0 || end < 0) {
            return;
        }

        if (mEditable != null && mContentText != null) {
            if (mContentText.getLength() >= end) {
                mContentText.setCursorPosition(end);
            }

            int length = mEditable.length();
            if (length >= start && length >= end) {
                Selection.setSelection(mEditable, start, end);

                if (mInputManager != null) {
                    mInputManager.updateSelection();
                }

            } else {
                Log.e(TAG, "setSelection() index out of bounds..length = "
                        + length + ", start = " + start + ", end = " + end);
            }
        }
    }

    /**
     * To check mobile keyboard connected state
     *
     * @param config Configuration
     * @return true : if mobile keyboard state is changed / false : if not
     */
    public boolean isMobileKeyboardConnectedStateChanged(Configuration config) {
        boolean changed = false;

        if (ComposerUtil.isSemDevice()) {
            if (mIsMobileKeyboardConnectedState != config.semMobileKeyboardCovered) {
                mIsMobileKeyboardConnectedState = config.semMobileKeyboardCovered;
                changed = true;
            }
        }

        return changed;
    }
}
