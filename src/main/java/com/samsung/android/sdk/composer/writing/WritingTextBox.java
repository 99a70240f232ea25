/*
 * Runs an invisible, focusable view that takes keyboard and input-method input for a shape
 * object's text, and keeps an Android Editable in step with the object's text, spans and
 * paragraphs. setObjectText loads the object's text into the Editable, builds the input connection
 * and attaches ChangeWatcher. ChangeWatcher copies each Editable edit, composing underline,
 * background highlight and caret move onto the object, then calls Native_update. Style and
 * paragraph requests enter through setTextSettingInfo and become spans or paragraphs appended over
 * the selection or its line range, and getSettingInfo reads them back for listeners once typing
 * pauses. A native handle created in init and released in close guards most native work.
 */
package com.samsung.android.sdk.composer.writing;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.text.style.BackgroundColorSpan;
import android.text.style.SuggestionSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.samsung.android.sdk.composer.SpenWritingControl;
import com.samsung.android.sdk.composer.composer.SpenContext;
import com.samsung.android.sdk.composer.input.SpenInputConnection;
import com.samsung.android.sdk.composer.input.SpenInputFilter;
import com.samsung.android.sdk.composer.util.ComposerUtil;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.textspan.SpenAlignmentParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenBackgroundColorSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenBoldSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenBulletParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenComposingSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenFontNameSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenFontSizeSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenForegroundColorSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenItalicSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenLineSpacingParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenTextParagraphBase;
import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase;
import com.samsung.android.sdk.pen.document.textspan.SpenUnderlineSpan;
import com.samsung.android.spen.libwrapper.KeyEventWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.BreakIterator;
import java.util.ArrayList;

public class WritingTextBox extends View{
    private static final String TAG = "WritingTextBox";
    /**
     * True only when the build type is "eng"; it gates the few Log.d calls wrapped in DBG checks,
     * separate from the runtime mDebugLevel switch.
     */
    private static final boolean DBG = "eng".equals(Build.TYPE);
    /**
     * Compared in onTextChanged against the default input method from secure settings to decide
     * whether the delete-last-input popup is shown or hidden.
     */
    private static final String VOICE_INPUT_METHOD_ID = "com.google.android.googlequicksearchbox/com.google.android.voicesearch.ime.VoiceInputMethodService";
    /**
     * Set in init from a system property, falling back to 0; any value above 0 turns on printLog
     * output and the span dump in onDeleteSurroundingText.
     */
    private Integer mDebugLevel = 0;

    /**
     * Passed as the limit argument to the one SpenInputFilter that initEditable installs on the
     * Editable.
     */
    private static final int TEXT_INPUT_LIMITED = 5000;

    /**
     * Shape whose text, spans and paragraphs mirror the Editable; it stays null until
     * setObjectText, and most edit paths return early or skip their work while it is null.
     */
    private SpenObjectShape mObjectText = null;
    /**
     * Spans saved by onDeleteSurroundingText; onTextChanged reapplies them with a widened end when
     * the next append takes the insertTextAtCursor path, then sets this back to null.
     */
    private ArrayList<SpenTextSpanBase> mBackupSpanList = null;
    private Typing mTyping;
    /**
     * Native peer handle; 0 means Native_init produced none or close has released it, and each
     * native call in this class is guarded by a nonzero check.
     */
    private long mNativeTextView = 0;
    /**
     * Set only while onTextChanged rewrites the whole Editable from the object text, so the nested
     * onTextChanged calls from that rewrite return at once and don't copy the text back.
     */
    private boolean isRemoveOnlyBullet= false;
    /**
     * Records a held Shift key between onKeyDown and onKeyUp, so META_SHIFT_ON is added to the
     * meta state handed to the native key handler for keys pressed meanwhile.
     */
    private boolean mIsShiftKeyPressed = false;

    /**
     * Text the input method edits; initEditable creates it once, and later setObjectText calls
     * reuse it and only swap its content.
     */
    private Editable mEditable = null;
    private SpenInputConnection mInputConnection;
    private ChangeWatcher mChangeWatcher = null;

    /**
     * Chosen in initEditable by whether the object text ends in a newline; it gets each key before
     * the native peer does.
     */
    private KeyListener mKeyListener = null;

    /**
     * Built in onAttachedToWindow only when a parent exists; onTextChanged shows it for voice
     * input and hides it otherwise.
     */
    private WritingTextBoxDeletePopup mDeleteTextPopup = null;

    private AccessibilityManager mAccessibilityManager = null;

    private TextBoxActionListener mTextBoxActionListener = null;
    private ContextMenuListener mContextMenuListener = null;
    private SoftInputListener mSoftInputListener = null;

    /**
     * Native_init returns the peer handle, which Native_construct binds to this view and
     * Native_finalize frees. Native_update is called after each change made to the object.
     * Native_onKeyEvent reports whether the peer consumed a key, and the two rect getters fill the
     * given RectF and return false on failure.
     */
    private static native long Native_init();
    private static native boolean Native_construct(long nativePtr, Context context, WritingTextBox view);
    private static native void Native_finalize(long nativePtr);
    private static native void Native_update(long nativePtr);
    private static native boolean Native_onKeyEvent(long nativePtr, int action, int keyCode,
            long downTime, long eventTime, int repeatCount, int metaState, int flags);
    private static native boolean Native_getRelativeSelectedRect(long nativePtr, RectF rect);
    private static native boolean Native_getRelativeCursorRect(long nativePtr, RectF rect);

    /**
     * All four constructors defer to init, so the native peer, the Typing handler and the layout
     * listener exist before any other call.
     */
    public WritingTextBox(Context context) {
        super(context);
        init();
    }

    public WritingTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WritingTextBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument View constructor exists only from API 21.
     */
    @TargetApi(21)
    public WritingTextBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Input-connection callbacks; only the surrounding-text delete, the context menu action and
     * the selection update do work, and the other three return false.
     */
    private SpenInputConnection.TextComposingListener mTextComposingListener = new SpenInputConnection.TextComposingListener() {

        @Override
        public void onDeleteSurroundingText(int before, int after) {
           // Backs up the object's current span list before the input method deletes text around
           // the caret. The next append in onTextChanged may put these spans back.
           if (mObjectText != null) {
               mBackupSpanList = mObjectText.getTextSpan();
           }
           else {
               mBackupSpanList = null;
           }
           // The list is filtered only when more characters go after the caret than before it. It
           // then keeps just the spans whose start equals that after count, so before = 1 and
           // after = 4 keeps spans starting at 4. Otherwise the full list stays backed up.
           if (after - before > 0 && mBackupSpanList != null) {
               ArrayList<SpenTextSpanBase> tempSpanList = new ArrayList<SpenTextSpanBase>();
               for (SpenTextSpanBase span : mBackupSpanList) {
                   if (span != null) {
                       if (span.getStart() != after) {
                           tempSpanList.add(span);
                       }
                   }
               }
               mBackupSpanList.removeAll(tempSpanList);
               if (mDebugLevel > 0) {
                   Log.d(TAG, "deleteSurroundingText() backupSpanList size = " + mBackupSpanList.size());
                   for (SpenTextSpanBase span : mBackupSpanList) {
                       if ( span != null ) {
                           Log.d(TAG, "deleteSurroundingText() backupSpanList start = " + span.getStart()
                                 + ", end = " + span.getEnd() + ", spanType = " + span.getType());
                       }
                   }
               }
               // Only the scratch list is cleared; the filtered backup list stays for
               // onTextChanged.
               tempSpanList.clear();
           }
        }

        @Override
        public boolean onCommitText(CharSequence text) {
            return false;
        }

        @Override
        public boolean onComposingText() {
            return false;
        }

        @Override
        public boolean onPerformContextMenuAction(int id) {
            Log.i(TAG, "onPerformContextMenuAction() : " + id);
            // Returns false when no soft input listener is set; otherwise the listener's answer is
            // returned.
            return mSoftInputListener != null && mSoftInputListener.onPerformContextMenuAction(id);
        }

        @Override
        public boolean onRequestDivideText() {
            return false;
        }

        @Override
        public void onUpdateSelection() {
            // Passes the Editable's selection and composing region on to the input method through
            // updateSelection.
            updateSelection();
        }
    };


    /**
     * Logs at debug level only when the debug level read in init is above 0.
     */
    private void printLog(String LOG_TAG, String msg){
        if(mDebugLevel > 0){
            Log.d(LOG_TAG, msg);
        }
    }

    /**
     * Reads the style at the current selection and passes it to the action listener.
     * getSettingInfo returns null when no object is bound, and that null is passed on as is.
     */
    public void onUpdateSettingInfo() {
        Log.i(TAG, "onUpdateSettingInfo()");
        SpenSettingTextInfo info = getSettingInfo(getSelectionStart(), getSelectionEnd());
        if (mTextBoxActionListener != null) {
            mTextBoxActionListener.onUpdateSettingInfo(info);
        }
    }

    /**
     * Refreshes the native peer when one exists, then always republishes setting info; the layout
     * listener and appendText both call this.
     */
    public void update() {
        if (mNativeTextView != 0) {
            Native_update(mNativeTextView);
        }
        onUpdateSettingInfo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initDeleteTextPopup();
        onUpdateSettingInfo();
    }

    public void close() {
        Log.i(TAG, "close()");
        // Stops size-driven refreshes first. It then strips the background highlight and composing
        // spans from the object, so they don't stay on it after the editor goes away.
        removeOnLayoutChangeListener(mLayoutChangeListener);
        removeBackgroundSpans();
        removeComposingSpans();

        // Removes the box from its parent when one exists, so it stops receiving focus and input.
        ViewGroup vg = (ViewGroup) getParent();
        if(vg != null)
            vg.removeView(WritingTextBox.this);

        if (mEditable != null) {
            Spannable spanText = mEditable;
            // Detaching every ChangeWatcher span stops later Editable changes from being copied
            // onto the object.
            ChangeWatcher[] watchers = spanText.getSpans(0, mEditable.length(), ChangeWatcher.class);
            for (ChangeWatcher watcher : watchers) {
                spanText.removeSpan(watcher);
            }

            InputFilter[] filters = mEditable.getFilters();
            if( filters != null ){
                ((SpenInputFilter)filters[0]).close();
            }
        }
        // Dropping the listeners means later callbacks from other parts reach no host.
        mKeyListener = null;
        mTextBoxActionListener = null;
        mContextMenuListener = null;
        mSoftInputListener = null;

        // Composing text is finished before the connection is closed and dropped.
        if( mInputConnection != null ){
            mInputConnection.finishComposingText();
            mInputConnection.close();
            mInputConnection = null;
        }

        // Cancels any pending settle message, so the handler does not call onUpdateSettingInfo on
        // a closed box.
        if( mTyping != null ){
            mTyping.stopInput();
            mTyping = null;
        }

        // Zeroing the handle turns later native calls into no-ops, and getSelectionStart and
        // getSelectionEnd then return -1.
        if ( mNativeTextView != 0 ) {
            Native_finalize(mNativeTextView);
            mNativeTextView = 0;
        }
    }

    public int getComposingSpanEnd() {
        // Returns -1 when there is no Editable. Otherwise it returns the composing region end that
        // BaseInputConnection reports, which is also -1 when no composing span is set.
        return  (mEditable != null)?(BaseInputConnection.getComposingSpanEnd(mEditable)) : -1;
    }

    public int getComposingSpanStart() {
        // Same rule as getComposingSpanEnd, for the start of the composing region.
        return  (mEditable != null)?(BaseInputConnection.getComposingSpanStart(mEditable)) : -1;
    }

    private SpenSettingTextInfo getSettingInfo(int startIndex, int endIndex) {

        // Builds a settings snapshot for [startIndex, endIndex] from the object's spans and
        // paragraphs, and returns null when no object is bound. Size starts at 36 and align at -1,
        // so a range that no size span or alignment paragraph covers reports those values.
        Log.i(TAG, "getSettingInfo(" + startIndex + ", " + endIndex + ")");
        if (mObjectText == null) {
            return null;
        }

        SpenSettingTextInfo info = new SpenSettingTextInfo();
        info.size = 36;
        info.align = -1; // initial alignment

        int sizeCount = 0;
        int colorCount = 0;
        int fontCount = 0;
        boolean checkSize          = false;
        boolean checkColor         = false;
        boolean checkFont          = false;
        boolean checkBold          = false;
        boolean checkItalic        = false;
        boolean checkUnderline     = false;

        // The span list is walked from its end, so spans appended later are checked first. Once a
        // span of one kind is accepted as decisive, that kind's check flag makes the loop skip
        // every older span of the same kind.
        ArrayList<SpenTextSpanBase> resultTextSpan = mObjectText.findTextSpan(startIndex, endIndex);
        if (resultTextSpan != null) {
            for (int i = resultTextSpan.size()-1; i >= 0; i--) {
                SpenTextSpanBase spanType = resultTextSpan.get(i);
                printLog(TAG, "span type = " + spanType.getType() + ", start = " + spanType.getStart()+ ", end = " + spanType.getEnd()
                 + ", expansion : " + spanType.getExpansion() );
                if (spanType instanceof SpenForegroundColorSpan && !checkColor) {
                    // At a caret, a zero-length color span is decisive. A span that doesn't start
                    // at the caret, or any span when the caret is at 0, sets the color but stays
                    // open, so an older span can still overwrite it. A span starting exactly at
                    // the caret is ignored, because it covers only text after the caret.
                    if (startIndex == endIndex) {
                        if (spanType.getStart() == spanType.getEnd()) {
                            info.color = ((SpenForegroundColorSpan) spanType).getColor();
                            checkColor = true;
                        } else if (spanType.getStart() != endIndex || endIndex == 0) {
                            info.color = ((SpenForegroundColorSpan) spanType).getColor();
                            colorCount++;
                        }
                    } else {
                        // For a range, a span covering the whole range is decisive. Partial spans
                        // merge: the first one sets the color, and any later partial with a
                        // different color resets it to 0. So a partial red span followed by a
                        // partial blue one leaves 0.
                        if (spanType.getStart() <= startIndex
                                && spanType.getEnd() >= endIndex) {
                            info.color = ((SpenForegroundColorSpan) spanType).getColor();
                            checkColor = true;
                        } else {
                            if (colorCount == 0) {
                                info.color = ((SpenForegroundColorSpan) spanType).getColor();
                                colorCount++;
                            } else {
                                if (info.color != ((SpenForegroundColorSpan) spanType).getColor()) {
                                    info.color = 0;
                                }
                            }
                        }
                    }
                } else if (spanType instanceof SpenFontNameSpan && !checkFont) {
                    // Font names follow the same caret and range rules as color; when partial
                    // spans disagree, the value left is the empty string.
                    if (startIndex == endIndex) {
                        if (spanType.getStart() == spanType.getEnd()) {
                            info.font = ((SpenFontNameSpan) spanType).getName();
                            checkFont = true;
                        } else if (spanType.getStart() != endIndex || endIndex == 0) {
                            info.font = ((SpenFontNameSpan) spanType).getName();
                            fontCount++;
                        }
                    } else {
                        if (spanType.getStart() <= startIndex
                                && spanType.getEnd() >= endIndex) {
                            info.font = ((SpenFontNameSpan) spanType).getName();
                            checkFont = true;
                        } else {
                            if (fontCount == 0) {
                                info.font = ((SpenFontNameSpan) spanType).getName();
                                fontCount++;
                            } else {
                                if (info.font.compareTo(((SpenFontNameSpan) spanType).getName()) != 0) {
                                    info.font = "";
                                }
                            }
                        }
                    }
                } else if (spanType instanceof SpenFontSizeSpan && !checkSize) {
                    // Sizes follow the same rules and end at 0 when partial spans disagree; the
                    // starting value of 36 survives only if no size span applies.
                    if (startIndex == endIndex) {
                        if (spanType.getStart() == spanType.getEnd()) {
                            info.size = ((SpenFontSizeSpan) spanType).getSize();
                            checkSize = true;
                        } else if (spanType.getStart() != endIndex || endIndex == 0) {
                            info.size = ((SpenFontSizeSpan) spanType).getSize();
                            sizeCount++;
                        }
                    } else {
                        if (spanType.getStart() <= startIndex
                                && spanType.getEnd() >= endIndex) {
                            info.size = ((SpenFontSizeSpan) spanType).getSize();
                            checkSize = true;
                        } else {
                            if (sizeCount == 0) {
                                info.size = ((SpenFontSizeSpan) spanType).getSize();
                                sizeCount++;
                            } else {
                                if (info.size != ((SpenFontSizeSpan) spanType).getSize()) {
                                    info.size = 0;
                                }
                            }
                        }
                    }
                } else if (spanType instanceof SpenBoldSpan && !checkBold) {
                    // For bold, the first span from the list end that qualifies decides the bit. A
                    // span qualifies if it doesn't start at endIndex, or is zero-length, or
                    // endIndex is 0. The bit is set only if that span enables the style and covers
                    // the whole range. With bold on [2,8], selection [3,5] sets bit 1, but [1,5]
                    // leaves it clear and no older bold span is checked.
                    if (spanType.getStart() != endIndex || spanType.getStart() == spanType.getEnd() || endIndex == 0) {
                        if (((SpenBoldSpan) spanType).isBoldStyleEnabled()) {
                            if (startIndex >= spanType.getStart() && endIndex <= spanType.getEnd()) {
                                info.style |= 1;
                            }
                        }
                        checkBold = true;
                    }
                } else if (spanType instanceof SpenItalicSpan && !checkItalic) {
                    // Italic sets bit 2 under the same rule as bold.
                    if (spanType.getStart() != endIndex || spanType.getStart() == spanType.getEnd() || endIndex == 0) {
                        if (((SpenItalicSpan) spanType).isItalicStyleEnabled()) {
                            if (startIndex >= spanType.getStart() && endIndex <= spanType.getEnd()) {
                                info.style |= 2;
                            }
                        }
                        checkItalic = true;
                    }
                } else if (spanType instanceof SpenUnderlineSpan && !checkUnderline) {
                    // Underline sets bit 4 under the same rule as bold.
                    if (spanType.getStart() != endIndex || spanType.getStart() == spanType.getEnd() || endIndex == 0) {
                        if ( ((SpenUnderlineSpan) spanType).isUnderlineStyleEnabled()) {
                            if (startIndex >= spanType.getStart() && endIndex <= spanType.getEnd()) {
                                info.style |= 4;
                            }
                        }
                        checkUnderline = true;
                    }
                }
            }
        }

        int startLine = getEnterCount(startIndex, true);
        int endLine = getEnterCount(endIndex, true);

        ArrayList<SpenTextParagraphBase> paragraphList = mObjectText.getTextParagraph();
        if (paragraphList != null) {
            for (SpenTextParagraphBase paragraph : paragraphList) {
                // type 3: alignment
                if (paragraph.getType() == 3) {
                    printLog(TAG, "align type = " + ((SpenAlignmentParagraph) paragraph).getAlignment() + ", start = "
                                + paragraph.getStart() + ", end = " + paragraph.getEnd());
                    // An entry applies only if it starts at or before the first line and ends
                    // after the last line. If several entries match, the last one in the list
                    // wins, since each match overwrites the field.
                    if (startLine >= paragraph.getStart() && endLine < paragraph.getEnd()) {
                        info.align = ((SpenAlignmentParagraph) paragraph).getAlignment();
                    }
                    continue;
                }

                // type 4: line spacing
                if (paragraph.getType() == 4) {
                    printLog(TAG, "linespacing type = " + ((SpenLineSpacingParagraph) paragraph).getLineSpacingType() + ", start = "
                                + paragraph.getStart() + ", end = " + paragraph.getEnd());
                    if (startLine >= paragraph.getStart() && endLine < paragraph.getEnd()) {
                        info.lineSpacingType = ((SpenLineSpacingParagraph) paragraph).getLineSpacingType();
                        info.lineSpacing = ((SpenLineSpacingParagraph) paragraph).getLineSpacing();
                    }
                    continue;
                }

                // Bullet entries use the same line-coverage test as alignment and spacing.
                if (paragraph instanceof SpenBulletParagraph) {
                    printLog(TAG, "bullet type = " + ((SpenBulletParagraph) paragraph).getBulletType() + ", start = "
                                + paragraph.getStart() + ", end = " + paragraph.getEnd());
                    if (startLine >= paragraph.getStart() && endLine < paragraph.getEnd()) {
                        info.bulletType = ((SpenBulletParagraph) paragraph).getBulletType();
                    }
                }
            }
        }

        printLog(TAG, "getSettingInfo() color : " + info.color + ", style : " + info.style + ", size : " + info.size + ", align : " + info.align + ", bulletType : " + info.bulletType);
        return info;
    }

    private void init() {
        Log.i(TAG, "init()");
        try {
            // The debug level comes through reflection on the hidden SystemProperties class; any
            // exception, such as the class or method not being found, leaves it at 0.
            Class<?> SystemClass = Class.forName("android.os.SystemProperties");
            Method getInt = SystemClass.getMethod("getInt", String.class, int.class);
            mDebugLevel = (Integer)getInt.invoke(SystemClass, "persist.sys.composer.debug", 0);

        } catch (Exception e) {
            e.printStackTrace();
            mDebugLevel = 0;
        }

        // Native_construct runs only when Native_init produced a handle; with 0 the box still
        // edits text, but every native step is skipped.
        mNativeTextView = Native_init();
        if (mNativeTextView != 0) {
            Native_construct(mNativeTextView, getContext(), this);
        }

        // The handler is created here, so it uses the looper of the thread that runs the
        // constructor.
        mTyping = new Typing(this);

        mAccessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Alpha 0 hides the view's own drawing, while it can still take focus, keys and
        // input-method text.
        setAlpha(0.0f);

        // The listener is removed again in close.
        addOnLayoutChangeListener(mLayoutChangeListener);
    }

    /**
     * Creates the popup that deletes the last speech input.
     */
    private void initDeleteTextPopup(){

        // Without a parent there is nowhere to host the popup, so mDeleteTextPopup keeps its
        // previous value, and onTextChanged skips its popup steps while that is null.
        if(getParent() != null){
            mDeleteTextPopup = new WritingTextBoxDeletePopup(getContext(), ((ViewGroup) getParent()));
            mDeleteTextPopup.setListener(new WritingTextBoxDeletePopup.DeletePopupListener() {

                @Override
                public void onDeleteLastSpeechInput(int mStartIndexInput, int mEndIndexInput) {
                    if(mInputConnection != null)
                        mInputConnection.beginDelete();

                    mEditable.delete(mStartIndexInput, mEndIndexInput);

                    if(mInputConnection != null)
                        mInputConnection.endDelete();

                    setSelection(mStartIndexInput, mStartIndexInput);
                }
            });
        }
    }

    private void initEditable() {
        Log.i(TAG, "initEditable()");
        // A fresh watcher is made on each call; setChangeWatcher later swaps it in for any watcher
        // already on the Editable.
        mChangeWatcher = new ChangeWatcher();
        // The Editable and its single input filter are built only on the first call; later calls
        // reuse them and just replace the content.
        if (mEditable == null) {
            mEditable = Editable.Factory.getInstance().newEditable("");
            Selection.setSelection(mEditable, 0);
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new SpenInputFilter(getContext(), TEXT_INPUT_LIMITED);
            mEditable.setFilters(filters);
        }
        // Without an object nothing is loaded and no connection or watcher is set up.
        if(mObjectText == null || mEditable == null){
            Log.e(TAG, "mObjectText/mEditable can not be null.");
            return;
        }
        // On later calls the existing connection is reset and any composing text from the previous
        // object is ended before the content is swapped.
        if(mInputConnection != null){
            mInputConnection.initialize();
            mInputConnection.finishComposingText();
        }
        String objectText = mObjectText.getText();
        String strHead = null;
        String strTail = null;
        // TextKeyListener keeps meta-key state on the Editable; clearing it drops any Shift or Alt
        // state left from the previous content.
        TextKeyListener.clear(mEditable);

        // If the text doesn't end in a newline, the key listener gets no auto-capitalization.
        // Empty text, or text ending in a newline, gets sentence capitalization, so "abc\n" gives
        // SENTENCES and "abc" gives NONE.
        if (objectText != null && objectText.length() > 0) {
            char c = objectText.charAt(objectText.length() - 1);
            if (c != '\n')
                mKeyListener = TextKeyListener.getInstance(false, TextKeyListener.Capitalize.NONE);
            else
                mKeyListener = TextKeyListener.getInstance(false, TextKeyListener.Capitalize.SENTENCES);
        } else {
            mKeyListener = TextKeyListener.getInstance(false, TextKeyListener.Capitalize.SENTENCES);
        }

        String text = mObjectText.getText();
        if (text != null) {
            // A stored cursor past the end is clamped to the text length and written back, so the
            // substring calls below stay in range.
            int cursorPosition = mObjectText.getCursorPosition();
            if (cursorPosition > text.length()) {
                cursorPosition = text.length();
                mObjectText.setCursorPosition(cursorPosition);
            }
            // Splitting at the cursor and joining again gives the same text; only the head length
            // is used, as the caret offset. For "hello" with cursor 2, the head is "he" and the
            // caret goes to 2.
            strHead = text.substring(0, cursorPosition);
            strTail = text.substring(cursorPosition, text.length());
        }

        String objectStr = "";
        if (strHead != null && strHead.length() > 0) {
            objectStr = strHead;
        }
        if (strTail != null && strTail.length() > 0) {
            objectStr += strTail;
        }
        // Non-empty text replaces the whole Editable and puts the caret after the head; empty text
        // clears the Editable and puts the caret at 0.
        if(objectStr.length() > 0){
            mEditable.replace(0, mEditable.length(), objectStr);
            if(strHead != null && mEditable.length() >= strHead.length())
                Selection.setSelection(mEditable, strHead.length());
        }
        else{
            mEditable.clear();
            Selection.setSelection(mEditable, 0);
        }

        // The connection gets the loaded Editable and the chosen key listener before the watcher
        // is attached, which comes last, after the content is in place.
        setFocusableInTouchMode(true);
        initInputConnection();
        setChangeWatcher();
    }

    private void initInputConnection() {
        Log.i(TAG, "initInputConnection()");
        // The connection is created once and keeps mTextComposingListener; each call rebinds it to
        // the current Editable and key listener.
        if (mInputConnection == null) {
            mInputConnection = new SpenInputConnection(this, mTextComposingListener);
        }
        mInputConnection.setEditable(mEditable);
        mInputConnection.setKeyListener(mKeyListener);
    }

    private boolean isBullet(int start) {
        // Turns the character offset into a line index and reports whether any bullet paragraph
        // with a nonzero bullet type covers that line; without an object it returns false.
        if(mObjectText == null){
            return false;
        }
        ArrayList<SpenTextParagraphBase> arrayList = mObjectText.getTextParagraph();
        if (arrayList != null) {
            int enterCount = getEnterCount(start, true);
            for (SpenTextParagraphBase paragraphBase : arrayList) {
                if (paragraphBase != null
                        && paragraphBase instanceof SpenBulletParagraph
                        && ((SpenBulletParagraph) paragraphBase).getBulletType() != 0) {
                    if (paragraphBase.getStart() <= enterCount && enterCount < paragraphBase.getEnd()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static final int UTF16_LEAD_SURROGATE_MIN_VALUE = 0xD800;

    private static final int UTF16_HIGH_SURROGATE_MASK = 0xfc00;

    /**
     * True when the UTF-16 unit lies in D800–DBFF. The mask keeps the top six bits, which equal
     * 0xD800 only for lead surrogates, so 0xD83D & 0xFC00 gives 0xD800 and 0x0041 gives 0.
     */
    private boolean isHighSurrogateByte(int codePoint) {
        if (DBG) {
            Log.d(TAG, "isHighSurrogateByte()");
        }
        return ((codePoint & UTF16_HIGH_SURROGATE_MASK) == UTF16_LEAD_SURROGATE_MIN_VALUE);
    }

    /**
     * Watcher span on the Editable that passes text edits and span events on to the object and the
     * native peer; it is attached over the full text by setChangeWatcher.
     */
    private class ChangeWatcher implements SpanWatcher, TextWatcher {
        /**
         * Copy of the text before a change; it is kept only while accessibility is on and feeds
         * the before-text of the text-changed event.
         */
        private CharSequence mBeforeText;

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if(mTyping != null){
                mTyping.startInput();
            }
            if (mAccessibilityManager.isEnabled()) {
                mBeforeText = charSequence.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int after) {

            try {
                /* Sending an AccessibilityEvent */
                if (mAccessibilityManager.isEnabled()
                        && (isFocused() || isSelected() && isShown())) {
                    sendAccessibilityEventTypeViewTextChanged(mBeforeText, start, before, after);
                    mBeforeText = null;
                }

                // Returns early while there is no object or connection, or during the whole-text
                // rewrite below, so those changes aren't copied. These returns, and the one for
                // null object text, also skip the voice-popup step at the end.
                if (mObjectText == null || mInputConnection == null || isRemoveOnlyBullet) {
                    return;
                }

                // When the connection reports a nonzero surrounding length, that length decides
                // how many object characters are replaced, not the Editable's own removed count,
                // and it is reset to 0 after use.
                int surroundingTextLength = mInputConnection.getSurroundingTextLength();
                String str = s.subSequence(start, start + after).toString();
                printLog(TAG, "onTextChanged surroundingTextLength : " + surroundingTextLength + "str : " + str);

                if (before != 0) { // text remove, replace
                    if (mObjectText.getText() == null) {
                        return;
                    }

                    // A pure removal reaches the object only when the connection reports the text
                    // as changed. Otherwise the removed count is added to the pending surrounding
                    // length for a later replace: 2 pending plus 3 removed gives 5.
                    if (str.length() < 1) { // text is remove
                        if (mInputConnection.isTextChanged()) {
                            printLog(TAG, "onTextChanged removeText(" + start + ", " + before + ")");
                            int cursorPos = mObjectText.getCursorPosition();
                            mObjectText.removeText(start, before);
                            // An unchanged object cursor after removeText is handled by rewriting
                            // the whole Editable from the object text under the isRemoveOnlyBullet
                            // flag, then putting the caret back at the old cursor.
                            if (cursorPos == mObjectText.getCursorPosition()) {
                                isRemoveOnlyBullet = true; // resync mEditable with the object text
                                mEditable.replace(0, mEditable.length(), mObjectText.getText());
                                isRemoveOnlyBullet = false;
                                setSelection(cursorPos, cursorPos);
                            }
                        } else {
                            mInputConnection.setSurroundingTextLength(surroundingTextLength + before);
                        }
                    } else { // text is replace
                        // With nothing pending, the Editable's own replaced count is used.
                        // Otherwise the pending length is replaced from start and then reset, so
                        // the next change starts clean.
                        if (surroundingTextLength == 0) {
                            printLog(TAG, "onTextChanged replaceText("+ start + ", " + before + ")" + ", str : " + str);
                            mObjectText.replaceText(str, start, before);
                        } else {
                            printLog(TAG, "onTextChanged replaceText("+ start + ", " + surroundingTextLength + ")" + ", str : " + str);
                            mObjectText.replaceText(str, start, surroundingTextLength);
                            mInputConnection.setSurroundingTextLength(0);
                        }
                    }
                } else { // text append
                    int deletedSurroundingTextLength = mInputConnection.getDeletedSurroundingTextLength();
                    printLog(TAG, "onTextChanged surroundingTextLength : " + surroundingTextLength + ", deletedSurroundingLength : "
                                + deletedSurroundingTextLength + ", str.length() : " + str.length());

                    if (mInputConnection.getSurroundingTextLength() == 0) {
                        // Plain insertion at start happens when no surrounding delete is pending,
                        // or when it was longer than the new text; otherwise the text goes in at
                        // the object cursor.
                        if (deletedSurroundingTextLength <= 0 || deletedSurroundingTextLength > str.length()) { // insert
                            printLog(TAG, "onTextChanged insertText at (" + start + "), str : " + str);
                            mObjectText.insertText(str, start);
                         }
                         else { // insert at cursor, restoring the backed up spans
                             printLog(TAG, "onTextChanged insertTextAtCursor(), cursor : "
                                        + mObjectText.getCursorPosition() + ",str : "
                                        + str.substring(0, deletedSurroundingTextLength));

                             mObjectText.insertTextAtCursor(str);

                             if (mBackupSpanList != null
                                     && !mBackupSpanList.isEmpty()) {
                                 // Each saved span keeps its start, and its end moves by the extra
                                 // inserted length: deleted 3 and inserted 5 gives an offset of 2,
                                 // so a span [4,7] becomes [4,9] and is appended again.
                                 int newSpanOffset = str.length() - deletedSurroundingTextLength;
                                 for (SpenTextSpanBase oldSpan : mBackupSpanList) {
                                     oldSpan.setPosition(oldSpan.getStart(),
                                             oldSpan.getEnd() + newSpanOffset);
                                     mObjectText.appendTextSpan(oldSpan);
                                     printLog(TAG, "onTextChanged backup span. type : " + oldSpan.getType()
                                            + ", start : " + oldSpan.getStart() + ", end : " + oldSpan.getEnd());
                                 }
                                 mBackupSpanList.clear();
                                 mBackupSpanList = null;
                             }
                             // Reset, so the next append goes back to plain insertion unless
                             // another surrounding delete happens.
                             mInputConnection.setDeletedSurroundingTextLength(0);
                         }
                    } else {
                        printLog(TAG, "onTextChanged replaceText(" + start + ", " + surroundingTextLength
                                + "), str = " + str);
                        mObjectText.replaceText(str, start, surroundingTextLength);
                        mInputConnection.setSurroundingTextLength(0);
                    }
                }

                // Only changes that add text push the selection to the input method here; the
                // native peer is refreshed after every handled change.
                if (after != 0) {
                    updateSelection();
                }

                if (mNativeTextView != 0) {
                    Native_update(mNativeTextView);
                }

                printLog(TAG, "onTextChanged editable : " + mEditable.toString() + ", object : " + mObjectText.getText());

            } catch (SpenAlreadyClosedException e) {
                e.printStackTrace();
            }

            // The default input method is read from secure settings on every change. Only when it
            // equals VOICE_INPUT_METHOD_ID and a peer exists is the inserted range [start, start +
            // after) recorded and the popup shown at a non-empty cursor rect; otherwise the popup
            // is hidden.
            String imeType = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            if (mNativeTextView != 0 && VOICE_INPUT_METHOD_ID.equals(imeType) ) {

                if (mDeleteTextPopup != null) {
                    mDeleteTextPopup.setStartIndexInput(start);
                    mDeleteTextPopup.setEndIndexInput(start + after);
                    if (mNativeTextView != 0 ) {
                        RectF rect = new RectF();
                        if(Native_getRelativeCursorRect(mNativeTextView, rect) && !rect.isEmpty()) {
                            Log.d(TAG, "start = " + start +  "  after = " + after + "   rect = " + rect);
                            mDeleteTextPopup.show(rect);
                        }
                    }
                }

            } else {
                if (mDeleteTextPopup != null) {
                    mDeleteTextPopup.hide();
                }
            }

        }

        @Override
        public void onSpanAdded(Spannable text, Object span, int start, int end) {
            Log.i(TAG, "onSpanAdded() start : " + start + ", end : " + end);
            if (span == null) {
                return;
            }

            Log.i(TAG, "onSpanAdded() " + span.getClass().getSimpleName());
            if (span instanceof UnderlineSpan || span instanceof SuggestionSpan) {
                int spanStart = getComposingSpanStart();
                int spanEnd = getComposingSpanEnd();

                if (spanStart == -1 && spanEnd == -1) {
                    return;
                }
                SpenComposingSpan newSpan = new SpenComposingSpan();
                newSpan.setPosition( spanStart, spanEnd );
                newSpan.setExpansion( 3 );
                newSpan.setComposingStyleEnabled( true );
                mObjectText.appendTextSpan(newSpan);

                if (mNativeTextView != 0) {
                    Native_update(mNativeTextView);
                }

            }
            else if (span instanceof BackgroundColorSpan) {
                SpenBackgroundColorSpan newSpan = new SpenBackgroundColorSpan();
                newSpan.setColor(((BackgroundColorSpan) span).getBackgroundColor());
                newSpan.setPosition(start, end);
                mObjectText.appendTextSpan(newSpan);

                if (mNativeTextView != 0) {
                    Native_update(mNativeTextView);
                }
            }
        }

        @Override
        public void onSpanChanged(Spannable text, Object span, int oldStart, int oldEnd, int newStart, int newEnd) {
            Log.i(TAG, "onSpanChanged() oldStart : " +  oldStart + ", oldEnd : " + oldEnd
                    + ", newStart : " + newStart + ", newEnd : " + newEnd);

            int selEnd = -1;
            int selStart = -1;
            boolean doUpdate = false;

            if (span == Selection.SELECTION_END) {
                Log.d(TAG, "onSpanChanged() Selection.SELECTION_END");
                selEnd = newStart;
                doUpdate = true;
            }

            if (span == Selection.SELECTION_START) {
                Log.d(TAG, "onSpanChanged() Selection.SELECTION_START");
                selStart = newStart;
                doUpdate = true;
            }

            if (doUpdate && (text.getSpanFlags(span) & 0x200) == 0) {
                if (selStart < 0) {
                    selStart = Selection.getSelectionStart(text);
                }

                if (selEnd < 0) {
                    selEnd = Selection.getSelectionEnd(text);
                }

                if (mObjectText != null) {
                    int cursorPos = mObjectText.getCursorPosition();
                    Log.d(TAG, "onSpanChanged() newSelStart : " + selStart + ", newSelEnd : " + selEnd + ", cursorPos : " + cursorPos);
                    // Only a collapsed caret that differs from the object cursor is written to the
                    // object, so a range selection leaves the object cursor unchanged here.
                    if( selStart == selEnd && selStart != cursorPos ){
                        mObjectText.setCursorPosition(selStart);
                        if (mNativeTextView != 0) {
                            Native_update(mNativeTextView);
                        }
                    }
                }
            }
        }

        @Override
        public void onSpanRemoved(Spannable text, Object span, int start, int end) {
            Log.i(TAG, "onSpanRemoved() start : " + start + ", end : " + end);

            if(span == null){
                return;
            }

            Log.d(TAG, "onSpanRemoved() " + span.getClass().getSimpleName());
            if (span instanceof UnderlineSpan || span instanceof SuggestionSpan) {
                removeComposingSpans();

            } else if (span instanceof BackgroundColorSpan) {
                removeBackgroundSpans();
            }

            if (mNativeTextView != 0) {
                Native_update(mNativeTextView);
            }
        }
    }

    /**
     * Removes every object span whose type is 15; close calls it, and so does onSpanRemoved when a
     * background span leaves the Editable.
     */
    private void removeBackgroundSpans(){
        Log.i(TAG, "removeBackgroundSpans()");
        if(mObjectText != null){
            ArrayList<SpenTextSpanBase> resultTextSpan = mObjectText.getTextSpan();
            if (resultTextSpan != null && resultTextSpan.size() > 0) {
                for(SpenTextSpanBase spenSpan : resultTextSpan) {
                    // type 15: background color span
                    if(spenSpan.getType() == 15) {
                        mObjectText.removeTextSpan(spenSpan);
                    }
                }
            }
        }
    }

    /**
     * Removes every object span whose type is 16; close calls it, and so does onSpanRemoved when
     * an underline or suggestion span leaves the Editable.
     */
    private void removeComposingSpans(){
        Log.i(TAG, "removeComposingSpans()");
        if(mObjectText != null){
            ArrayList<SpenTextSpanBase> resultTextSpan = mObjectText.getTextSpan();
            if (resultTextSpan != null && resultTextSpan.size() > 0) {
                for(SpenTextSpanBase spenSpan : resultTextSpan) {
                    // type 16: composing span
                    if(spenSpan.getType() == 16) {
                        mObjectText.removeTextSpan(spenSpan);
                    }
                }
            }
        }
    }

    private void setChangeWatcher() {
        // Removes any ChangeWatcher already on the Editable before attaching the current one over
        // the full text, so each edit is passed on once; the key listener is also attached as a
        // span when present.
        Log.i(TAG, "setChangeWatcher()");
        if (mEditable != null) {
            int textLength = mEditable.length();
            Spannable spanText = mEditable;
            ChangeWatcher[] watchers = spanText.getSpans(0, spanText.length(), ChangeWatcher.class);
            for (ChangeWatcher watcher : watchers) {
                spanText.removeSpan(watcher);
            }

            if (mChangeWatcher == null) {
                mChangeWatcher = new ChangeWatcher();
            }

            spanText.setSpan(mChangeWatcher, 0, textLength, 6553618);

            if (mKeyListener != null) {
                spanText.setSpan(mKeyListener, 0, textLength, 18);
            }
        }
    }

    public void appendText(String text) {
        // Replaces the selection with the given text, swapping the ends first if they are
        // reversed, then puts the caret at the new selection end and refreshes; ChangeWatcher
        // copies the replacement onto the object.
        Log.i(TAG, "appendText()");
        int start = Selection.getSelectionStart(mEditable);
        int end = Selection.getSelectionEnd(mEditable);

        if(start > end){
            int temp = start;
            start = end;
            end = temp;
        }
        mEditable.replace(start, end, text);

        int cursorPos = Selection.getSelectionEnd(mEditable);
        setSelection(cursorPos, cursorPos);

        update();
    }

    /**
     * Forward mode counts '\n' and '\r' in the first length characters, clamping length to the
     * text length, so in "a\nb\nc" offset 3 gives 1. Backward mode returns 1 if a break exists at
     * or after length, and 0 otherwise. It reads mObjectText directly, so callers need an object
     * bound.
     */
    private int getEnterCount(int length, boolean forward) {
        int count = 0;
        String objectText = mObjectText.getText();
        if (objectText != null) {
            int dataLength = objectText.length();
            if(forward){
                if(length >= dataLength){
                    Log.d(TAG, "getEnterCount() invalid pos : " + length);
                    length = dataLength;
                }
                for (int i = 0; i < length; i++) {
                    char c = objectText.charAt(i);
                    if (c == '\n' || c == '\r') {
                        count++;
                    }
                }
            }
            else{
                for(int i = length; i < dataLength; i++){
                    char c = objectText.charAt(i);
                    if (c == '\n' || c == '\r') {
                        count++;
                        break;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Returns null when there is no peer, or when the peer reports failure or an empty rect.
     */
    public RectF getSelectedRect() {
        if (mNativeTextView != 0) {
            RectF rect = new RectF();
            if (Native_getRelativeSelectedRect(mNativeTextView, rect) && !rect.isEmpty()) {
                return rect;
            }
        }
        return null;
    }

    /**
     * Asks the soft input listener to hide the keyboard; with no listener nothing happens.
     */
    public void hideSoftInput() {
        Log.i(TAG, "hideSoftInput()");
        if (mSoftInputListener != null) {
            mSoftInputListener.onShowSoftInput(false);
        }
    }

    /**
     * Asks the soft input listener to show the keyboard; with no listener nothing happens.
     */
    public void showSoftInput() {
        Log.i(TAG, "showSoftInput()");
        if (mSoftInputListener != null) {
            mSoftInputListener.onShowSoftInput(true);
        }
    }

    /**
     * Returns the listener's answer; with no listener it requests a layout pass and returns false.
     */
    public boolean isContextMenuShowing() {
        Log.i(TAG, "isContextMenuShowing()");
        boolean isShown = false;
        if(mContextMenuListener != null) {
            isShown = mContextMenuListener.isContextMenuShown();
        }
        else {
            requestLayout();
        }
        return isShown;
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        Log.i(TAG, "onCreateContextMenu()");
        super.onCreateContextMenu(menu);
        if (mContextMenuListener != null) {
            mContextMenuListener.onRequestShowContextMenu(menu);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        Log.i(TAG, "onCreateInputConnection()");

        int objectActionType = mObjectText.getIMEActionType();
        int objectInputType = mObjectText.getTextInputType();

        int actionType = EditorInfo.IME_ACTION_NONE;

        switch (objectActionType) {
            case 0:
                actionType = EditorInfo.IME_ACTION_UNSPECIFIED;
                break;
            case 1:
                actionType = EditorInfo.IME_ACTION_NONE;
                break;
            case 2:
                actionType = EditorInfo.IME_ACTION_GO;
                break;
            case 3:
                actionType = EditorInfo.IME_ACTION_SEARCH;
                break;
            case 4:
                actionType = EditorInfo.IME_ACTION_DONE;
                break;
            case 5:
                actionType = EditorInfo.IME_ACTION_SEND;
                break;
            case 6:
                actionType = EditorInfo.IME_ACTION_NEXT;
                break;
            default :
                actionType = EditorInfo.IME_ACTION_NONE;
        }

        int inputType = InputType.TYPE_NULL;
        switch (objectInputType) {
            case 0:
                inputType = InputType.TYPE_NULL;
                break;
            case 1:
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case 2:
                inputType = InputType.TYPE_CLASS_NUMBER;
                break;
            case 3:
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            case 4:
                inputType = InputType.TYPE_CLASS_DATETIME;
                break;
            default :
                inputType = InputType.TYPE_CLASS_TEXT;
        }

        outAttrs.actionLabel = null;
        outAttrs.label = "SPenSDK";
        // The action is OR-ed into any existing imeOptions with extract UI turned off, sentence
        // capitalization is always added to the input type, and the private option asks keyboards
        // to leave out image input.
        outAttrs.imeOptions |= (actionType | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        outAttrs.inputType = (inputType | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        outAttrs.privateImeOptions = "disableImage=true";

        if (mInputConnection == null) {
            Log.e(TAG, "mInputConnection can not be null.");
        }
        // The initial selection comes from the Editable, and the connection returned is the one
        // initEditable built.
        outAttrs.initialSelStart = Selection.getSelectionStart(mEditable);
        outAttrs.initialSelEnd = Selection.getSelectionEnd(mEditable);
        Log.d(TAG, "onCreateInputConnection() initialSelStart = " + outAttrs.initialSelStart + ", initialSelEnd = " + outAttrs.initialSelEnd);
        return mInputConnection;
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.i(TAG, "onDetachedFromWindow()");
        mTyping.stopInput();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        super.onHoverEvent(event);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        printLog(TAG, "onKeyDown() " + keyCode);

        int metaState = event.getMetaState();
        // Pressing either Shift key sets the held flag, and while it is set Shift is forced into
        // the meta state given to the peer.
        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT
                || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            mIsShiftKeyPressed = true;
        }

        if (mIsShiftKeyPressed) {
            metaState = metaState | KeyEvent.META_SHIFT_ON;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_FORWARD_DEL:
                if (mInputConnection != null) {
                    mInputConnection.beginDelete();
                }

                boolean isRemoveBullet = false;

                if(mEditable == null){
                    isRemoveBullet = true;
                } else {
                    int selStart = Selection.getSelectionStart(mEditable);
                    int selEnd = Selection.getSelectionEnd(mEditable);
                    if ( selStart == 0 && selEnd == 0) {
                        isRemoveBullet = isBullet(0);
                    }
                }

                if (isRemoveBullet) {
                    setParagraphBullet(0, 0, 1);
                    onUpdateSettingInfo();
                    if (mNativeTextView != 0) {
                        Native_update(mNativeTextView);
                    }
                }
                break;
            default:
                // The clipboard key only notifies the soft input listener; the key still goes on
                // to the key listener and the peer.
                if (keyCode == KeyEventWrapper.KEYCODE_CLIPBOARD && mSoftInputListener != null) {
                    mSoftInputListener.onShowClipboard(true);
                }
                break;
        }

        // The key listener edits the Editable inside a batch edit, so updateSelection holds its
        // update until the edit ends. endDelete is called here for every key that reaches this
        // block.
        if (mKeyListener != null && mEditable != null) {
            if (mInputConnection != null) {
                mInputConnection.beginBatchEdit();
            }

            boolean consumed = mKeyListener.onKeyDown(this, mEditable, keyCode, event);

            if (mInputConnection != null) {
                mInputConnection.endBatchEdit();
            }

            if (mInputConnection != null) {
                mInputConnection.endDelete();
            }

            if(consumed) {
                return true;
            }
        }

        // Keys the listener didn't consume go to the native peer with the Shift-adjusted meta
        // state, then to View.
        if (mNativeTextView != 0) {
            if (Native_onKeyEvent(mNativeTextView, event.getAction(), keyCode,
                    event.getDownTime(), event.getEventTime(),
                    event.getRepeatCount(), metaState, event.getFlags())) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean bResult = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int selectionStart = getSelectionStart();
                    int selectionEnd = getSelectionEnd();
                    if (selectionStart > selectionEnd){
                        int temp = selectionStart;
                        selectionStart = selectionEnd;
                        selectionEnd = temp;
                    }

                    if (selectionEnd != selectionStart) {
                        setSelection(selectionEnd, selectionEnd);
                        if (mContextMenuListener != null) {
                            mContextMenuListener.onRequestShowContextMenu(false, null);
                        }
                        return true;
                    }
                    if (ComposerUtil.getInputMethodWindowVisibleHeight(getContext()) <= 0
                            && mTextBoxActionListener != null) {
                        mTextBoxActionListener.onCloseControl();
                        return true;
                    }
                }
        }

        bResult = super.onKeyPreIme(keyCode, event);
        return bResult;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        if(mSoftInputListener != null)
            mSoftInputListener.onKeyShortcut(keyCode, event);
        return super.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (DBG) {
            Log.d(TAG, "onKeyUp() " + keyCode);
        }

        int metaState = event.getMetaState();
        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT
                || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            metaState = metaState | KeyEvent.META_SHIFT_ON;
            mIsShiftKeyPressed = false;
        }

        if (mIsShiftKeyPressed) {
            metaState = metaState | KeyEvent.META_SHIFT_ON;
        }

        if (mKeyListener != null) {
            boolean consumed = mKeyListener.onKeyUp(this, mEditable, keyCode, event);
            if (consumed) {
                return true;
            }
        }
        if (mNativeTextView != 0) {
            if (Native_onKeyEvent(mNativeTextView, event.getAction(), keyCode,
                    event.getDownTime(), event.getEventTime(),
                    event.getRepeatCount(), metaState, event.getFlags())) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        Log.i(TAG, "onPopulateAccessibilityEvent()");
        super.onPopulateAccessibilityEvent(event);

        event.getText().add(mEditable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        boolean isConsumed = false;
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            if (event.getButtonState() == MotionEvent.BUTTON_SECONDARY && SpenContext.isDesktopMode(getContext())) {
                mDexPopupPos.x = event.getX();
                mDexPopupPos.y = event.getY();
                isConsumed = true;
            }
        }

        return isConsumed;

    }

    /**
     * Holds the last secondary-button press position; getDexPopupPos returns this same instance,
     * not a copy.
     */
    private PointF mDexPopupPos = new PointF();

    public PointF getDexPopupPos() {
        return mDexPopupPos;
    }

    /**
     * Debounce handler: startInput queues a single INPUT_END_MESSAGE 500 ms ahead, replacing any
     * earlier one, stopInput cancels it, and delivery calls onUpdateSettingInfo. The weak
     * reference keeps a queued message from holding the box in memory.
     */
    private static class Typing extends Handler {
        private static final int INPUT_END_MESSAGE = 1;
        private static final int INPUT_DELAY = 500;
        private final WeakReference<WritingTextBox> mTextBox;

        Typing(WritingTextBox txtView) {
            mTextBox = new WeakReference<WritingTextBox>(txtView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mTextBox == null) {
                return;
            }
            WritingTextBox textBox = mTextBox.get();

            // Returns quietly once the box has been garbage collected.
            if(textBox == null){
                return;
            }

            switch (msg.what) {
                case INPUT_END_MESSAGE:
                    textBox.onUpdateSettingInfo();
                    break;
            }

            super.handleMessage(msg);
        }

        public void startInput() {
            removeMessages(INPUT_END_MESSAGE);
            sendEmptyMessageDelayed(INPUT_END_MESSAGE, INPUT_DELAY);
        }

        public void stopInput() {
            removeMessages(INPUT_END_MESSAGE);
        }
    }

    public boolean canSelectAllText() {
        // Returns false for no Editable, empty text, or a selection that already spans the whole
        // text in forward order; otherwise true.
        if(mEditable == null){
            return false;
        }
        int len = mEditable.length();

        if(len == 0){
            return false;
        }

        int selectionStart = Selection.getSelectionStart(mEditable);
        int selectionEnd = Selection.getSelectionEnd(mEditable);

        if (selectionStart == 0 && selectionEnd == len) {
            return false;
        }
        return true;
    }

    public int getSelectionStart() {
        // Returns -1 when there is no Editable or the native peer is gone, so callers after close
        // get -1.
        if (mEditable == null || mNativeTextView == 0) {
            Log.e(TAG, "invalid state");
            return -1;
        }
        return Selection.getSelectionStart(mEditable);
    }

    public int getSelectionEnd() {
        // Same guard as getSelectionStart.
        if (mEditable == null || mNativeTextView == 0) {
            Log.e(TAG, "invalid state");
            return -1;
        }
        return Selection.getSelectionEnd(mEditable);
    }

    public String getText(boolean isSelection) {
        String str = null;
        if (mEditable != null) {
            if (isSelection) {
                int selectionStart = Selection.getSelectionStart(mEditable);
                int selectionEnd = Selection.getSelectionEnd(mEditable);
                // Min and max make a reversed selection yield the same substring as a forward one.
                str = mEditable.toString().substring(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));
            } else {
                str = mEditable.toString();
            }
        }
        return str;
    }

    public int[] getWord(int taggingIndex) {
        // Returns [start, end) of the word around taggingIndex using the default word
        // BreakIterator, whose text is the object text. Without an Editable or object, or when the
        // index is at the text end, the range is empty at the index.
        int[] taggingWordIndex = new int[2];
        if (mEditable == null || mObjectText == null) {
            taggingWordIndex[0] = taggingIndex;
            taggingWordIndex[1] = taggingIndex;
            return taggingWordIndex;
        }

        String fullText = mObjectText.getText();

        if(fullText == null || fullText.length() == taggingIndex){
            taggingWordIndex[0] = taggingIndex;
            taggingWordIndex[1] = taggingIndex;
            return taggingWordIndex;
        }
        BreakIterator boundary = BreakIterator.getWordInstance();
        boundary.setText(mObjectText.getText());
        // following then previous and next lands on the boundary after the index, and the final
        // previous and next give the word's bounds. For "hello world", index 2 gives [0,5], and
        // index 5 on the space gives [5,6].
        boundary.following(taggingIndex);
        boundary.previous();
        boundary.next();
        taggingWordIndex[0] = boundary.previous();
        taggingWordIndex[1] = boundary.next();
        return taggingWordIndex;
    }

    public void removeText() {
        // Deletes the selection, swapping reversed ends first, and collapses the caret to its
        // start. With a caret, it deletes one character before it, or two when the unit two back
        // is a lead surrogate, so an emoji at 3 and 4 with the caret at 5 deletes [3,5). At caret
        // 0 nothing is removed.
        Log.i(TAG, "removeText()");

        int start = Selection.getSelectionStart(mEditable);
        int end = Selection.getSelectionEnd(mEditable);

        if(mInputConnection != null){
            mInputConnection.beginDelete();
        }
        if (start != end) {
            if(start < end){
                mEditable.delete(start, end);
                setSelection(start, start);
            }
            else{
                mEditable.delete(end, start);
                setSelection(end, end);
            }
        } else if (start > 0) {
            // backspace
            int range = 1;
            if( start > 1 ){
                String objectText = mObjectText.getText();
                char charFirst = objectText.charAt(start - 2);
                if( isHighSurrogateByte(charFirst) ){
                    ++range;
                }
            }
            mEditable.delete(start - range, start);
        }
        if(mInputConnection != null){
            mInputConnection.endDelete();
        }
    }

    /**
     * Logs the rect only for show requests and forwards the request to the context menu listener
     * when one is set.
     */
    public void requestShowContextMenu(boolean show, RectF rect) {
        Log.i(TAG, "requestShowContextMenu() visible : " + show);
        if (show) {
            Log.d(TAG, "requestShowContextMenu() rect : " + rect);
        }
        if (mContextMenuListener != null) {
            mContextMenuListener.onRequestShowContextMenu(show, rect);
        }
    }

    public void selectAll() {
        // Selects all non-empty text, then asks for the context menu at the selection rect when
        // the peer reports a non-empty one.
        Log.i(TAG, "selectAll()");
        if(mEditable == null){
            Log.e(TAG, "mEditable can not be null.");
            return;
        }

        int len = mEditable.length();
        if(len != 0){
            setSelection(0, len);
        }

        if (mNativeTextView != 0) {
            RectF rect = new RectF();
            if (Native_getRelativeSelectedRect(mNativeTextView, rect) && !rect.isEmpty()) {
                requestShowContextMenu(true, rect);
            }
        }
    }


    /**
     * sendAccessibilityEventUnchecked skips the accessibility-enabled check, which onTextChanged
     * already makes before calling this.
     */
    private void sendAccessibilityEventTypeViewTextChanged(CharSequence beforeText,
            int fromIndex, int removedCount, int addedCount) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
        event.setFromIndex(fromIndex);
        event.setRemovedCount(removedCount);
        event.setAddedCount(addedCount);
        event.setBeforeText(beforeText);
        sendAccessibilityEventUnchecked(event);
    }

    /**
     * Replaces any earlier listener; close sets it back to null.
     */
    public void setActionListener(TextBoxActionListener listener) {
        Log.i(TAG, "setActionListener()");
        mTextBoxActionListener = listener;
    }

    /**
     * Replaces any earlier listener; close sets it back to null.
     */
    public void setContextMenuListener(ContextMenuListener listener) {
        Log.i(TAG, "setContextMenuListener()");
        mContextMenuListener = listener;
    }

    /**
     * Binds a new object and rebuilds the Editable content, key listener, connection and watcher
     * from it; a null object is logged and ignored, leaving the old binding in place.
     */
    public void setObjectText(SpenObjectShape textObj) {
        Log.i(TAG, "setObjectText()");
        if(textObj == null){
            Log.e(TAG, "textObj can not be null.");
            return;
        }

        mObjectText = textObj;
        initEditable();
    }

    /**
     * Refreshes only when the right or bottom edge changes; a change of left or top alone doesn't
     * trigger it.
     */
    private View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {

            if (right != oldRight || bottom != oldBottom) {
                update();
            }
        }
    };


    /**
     * Ignores negative indices, a missing Editable or object, and indices past the Editable
     * length. The Editable selection is set and pushed to the input method first. The object
     * cursor is then set to end only if both indices fit the object text.
     */
    public void setSelection(int start, int end) {
        Log.i(TAG, "setSelection(" + start + ", " + end + ")");
        if ( start < 0 || end < 0 || mEditable == null || mObjectText == null) {
            return;
        }

        int length = mEditable.length();
        if( length < start || length < end ){
            Log.e(TAG, "setSelection() index out of bounds." + ".editable length = " + length
                    + ", start = " + start + ", end = " + end);
            return;
        }

        if (mEditable != null) {
            Selection.setSelection(mEditable, start, end);
        }
        updateSelection();

        String text = mObjectText.getText();
        if(text != null){
            length = text.length();
            if(length < start || length < end){
                Log.e(TAG, "setSelection() index out of bounds..object length = " + length + ", start = " + start + ", end = " + end);
                return;
            }
        }

        // Only the end index is written, so for a range the object cursor sits at the selection
        // end.
        mObjectText.setCursorPosition(end);
    }

    public void setSoftInputListener(SoftInputListener listener) {
        Log.i(TAG, "setSoftInputListener()");
        mSoftInputListener = listener;
    }

    /**
     * Sends the selection and composing region to the input method only when it is active for this
     * view and no batch edit is open; the composing bounds stay -1 for empty text.
     */
    private void updateSelection() {
        Log.i(TAG, "updateSelection()");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive(this) && mInputConnection != null && mInputConnection.getBatchEditNesting() <= 0) {
            int selStart = Selection.getSelectionStart(mEditable);
            int selEnd = Selection.getSelectionEnd(mEditable);
            int candStart = -1;
            int candEnd = -1;

            int mEditableLen = mEditable.length();

            if (mEditableLen > 0) {
                candStart =  getComposingSpanStart();
                candEnd =  getComposingSpanEnd();
            }

            Log.d(TAG, "updateSelection() selStart : " + selStart + ", selEnd : "
                    + selEnd + ", candStart : " + candStart + ", candEnd : " + candEnd);
            imm.updateSelection(this, selStart, selEnd, candStart, candEnd);
        }
    }

    /**
     * Turns one field of info, chosen by type, into a span or paragraph on the object and
     * refreshes the peer. Style types pass whether their bit is set: 1 for bold, 2 for italic, 4
     * for underline.
     */
    public void setTextSettingInfo(SpenSettingTextInfo info, SpenWritingControl.TextSpanType type) {
        Log.i(TAG, "setTextSettingInfo() type : " + type);

        if (type == SpenWritingControl.TextSpanType.TYPE_FONT_COLOR) {
            SpenForegroundColorSpan span = new SpenForegroundColorSpan();
            span.setColor(info.color);
            setTextFont(span);
        } else if (type == SpenWritingControl.TextSpanType.TYPE_FONT_SIZE) {
            SpenFontSizeSpan span = new SpenFontSizeSpan();
            span.setSize(info.size);
            setTextFont(span);
        } else if (type == SpenWritingControl.TextSpanType.TYPE_FONT_NAME) {
            SpenFontNameSpan span = new SpenFontNameSpan();
            span.setName(info.font);
            setTextFont(span);
        } else if (type == SpenWritingControl.TextSpanType.TYPE_FONT_STYLE_BOLD) {
            setTextStyle(1, (info.style & 1) == 1);
        } else if (type == SpenWritingControl.TextSpanType.TYPE_FONT_STYLE_ITALIC) {
            setTextStyle(2, (info.style & 2) == 2);
        } else if (type == SpenWritingControl.TextSpanType.TYPE_FONT_STYLE_UNDERLINE) {
            setTextStyle(4, (info.style & 4) == 4);
        } else if (type == SpenWritingControl.TextSpanType.TYPE_PARAGRAPH_ALIGN) {
            SpenAlignmentParagraph paragraph = new SpenAlignmentParagraph();
            // The value is cast to char before it is stored, so only its low 16 bits are kept; -1
            // becomes 65535.
            paragraph.setAlignment((char) info.align);
            setParagraph(paragraph);
        } else if (type == SpenWritingControl.TextSpanType.TYPE_PARAGRAPH_LINE_SPACING) {
            SpenLineSpacingParagraph paragraph = new SpenLineSpacingParagraph();
            paragraph.setLineSpacingType(info.lineSpacingType);
            paragraph.setLineSpacing(info.lineSpacing);
            setParagraph(paragraph);
        } else if (type == SpenWritingControl.TextSpanType.TYPE_PARAGRAPH_BULLET) {
            SpenBulletParagraph paragraph = new SpenBulletParagraph();
            paragraph.setBulletType(info.bulletType);
            setParagraph(paragraph);
        }

        if (mNativeTextView != 0) {
            Native_update(mNativeTextView);
        }
    }

    /**
     * Applies the span's value over the current selection, with reversed ends swapped, whether or
     * not the view is focused; only color, size and name spans are handled.
     */
    private void setTextFont(SpenTextSpanBase span) {
        Log.i(TAG, "setTextFont()");
        int start = Selection.getSelectionStart(mEditable);
        int end = Selection.getSelectionEnd(mEditable);

        if(start > end){
            int temp = start;
            start = end;
            end = temp;
        }

        if (span instanceof SpenForegroundColorSpan) {
            setTextFontColor(((SpenForegroundColorSpan) span).getColor(), start, end);
        } else if (span instanceof SpenFontSizeSpan) {
            setTextFontSize(((SpenFontSizeSpan) span).getSize(), start, end);
        } else if (span instanceof SpenFontNameSpan) {
            setTextFontName(((SpenFontNameSpan) span).getName(), start, end);
        }
    }

    /**
     * Appends a new color span over [start, end] and doesn't change existing ones. getSettingInfo
     * reads spans from the list end, so this newest span is checked first.
     */
    private void setTextFontColor(int color, int start, int end) {
        Log.i(TAG, "setTextFontColor( " + start + ", " + end + " ) color = " + color);
        if (mObjectText != null) {
            SpenForegroundColorSpan newSpan = new SpenForegroundColorSpan();
            newSpan.setPosition(start, end);
            newSpan.setExpansion( 3 );
            newSpan.setColor(color);
            mObjectText.appendTextSpan(newSpan);
        }
    }

    /**
     * Appends a new font name span over [start, end] with the same expansion value as the other
     * style spans.
     */
    private void setTextFontName(String name, int start, int end) {
        Log.i(TAG, "setTextFontName( " + start + ", " + end + " ) font = " + name);
        if (mObjectText != null) {
            SpenFontNameSpan newSpan = new SpenFontNameSpan();
            newSpan.setPosition(start, end);
            newSpan.setExpansion( 3 );
            newSpan.setName(name);
            mObjectText.appendTextSpan(newSpan);
        }
    }

    /**
     * Appends a new font size span over [start, end]; getSettingInfo checks it before older size
     * spans.
     */
    private void setTextFontSize(float size, int start, int end) {
        Log.i(TAG, "setTextFontSize( "+ start + ", " + end + " ) size = " + size);
        if (mObjectText != null) {
            SpenFontSizeSpan newSpan = new SpenFontSizeSpan();
            newSpan.setPosition(start, end);
            newSpan.setExpansion( 3 );
            newSpan.setSize(size);
            mObjectText.appendTextSpan(newSpan);
        }
    }

    /**
     * Uses the selection when focused, and the whole object text when not. Type 1, 2 or 4 picks
     * bold, italic or underline, and any other value does nothing.
     */
    private void setTextStyle(int type, boolean enable) {
        if (DBG) {
            Log.d(TAG,"setTextStyle()");
        }

        int start = Selection.getSelectionStart(mEditable);
        int end = Selection.getSelectionEnd(mEditable);
        if (!isFocused()) {
            int length = mObjectText.getText() != null ? mObjectText.getText()
                    .length() : 0;
            start = 0;
            end = length;
        }
        if (type == 1) {
            setTextBold(enable, start, end);
        } else if (type == 2) {
            setTextItalic(enable, start, end);
        } else if (type == 4) {
            setTextUnderline(enable, start, end);
        }
    }

    /**
     * A false flag still appends a span, one that getSettingInfo reads as the style being off.
     */
    private void setTextBold(boolean enable, int start, int end) {
        Log.i(TAG, "setTextBold( " + start + ", " + end + " ) "
                + (enable ? "on" : "off"));

        if (mObjectText != null) {
            SpenBoldSpan newSpan = new SpenBoldSpan();
            newSpan.setPosition(start, end);
            newSpan.setExpansion( 3 );
            newSpan.setBoldStyleEnabled(enable);
            mObjectText.appendTextSpan(newSpan);
        }
    }

    /**
     * Same as setTextBold, for italic.
     */
    private void setTextItalic(boolean enable, int start, int end) {
        Log.i(TAG, "setTextItalic( " + start + ", " + end + " ) "
                + (enable ? "on" : "off"));
        if (mObjectText != null) {
            SpenItalicSpan newSpan = new SpenItalicSpan();
            newSpan.setPosition(start, end);
            newSpan.setExpansion( 3 );
            newSpan.setItalicStyleEnabled(enable);
            mObjectText.appendTextSpan(newSpan);
        }
    }

    /**
     * Same as setTextBold, for underline.
     */
    private void setTextUnderline(boolean enable, int start, int end) {
        Log.i(TAG, "setTextUnderline( " + start + ", " + end + " ) "
                + (enable ? "on" : "off"));
        if (mObjectText != null) {
            SpenUnderlineSpan newSpan = new SpenUnderlineSpan();
            newSpan.setPosition(start, end);
            newSpan.setExpansion( 3 );
            newSpan.setUnderlineStyleEnabled(enable);
            mObjectText.appendTextSpan(newSpan);
        }
    }

    /**
     * Turns the selection, or the whole text when unfocused, into a line range. A caret covers its
     * own line, so in "ab\ncd" caret 4 gives lines [1,2). A range covers its first through last
     * line, so [0,4] gives [0,2).
     */
    private void setParagraph(SpenTextParagraphBase newParagraph) {
        Log.i(TAG, "setParagraph()");

        if (newParagraph != null) {
            int selectionStart = Selection.getSelectionStart(mEditable);
            int selectionEnd = Selection.getSelectionEnd(mEditable);
            int start = selectionStart;
            int end = selectionEnd;
            if (!isFocused()) {
                String objectText = mObjectText.getText();
                start = 0;
                end = objectText != null ? objectText.length() : 0;
            }

            int startEnter = 0;
            int endEnter = 0;
            if (start == end) {
                startEnter = getEnterCount(start, true);
                endEnter = startEnter + 1;
            } else {
                startEnter = getEnterCount(start, true);
                endEnter = getEnterCount(end, true) + 1;
            }
            if (newParagraph instanceof SpenAlignmentParagraph) {
                setParagraphAlign(((SpenAlignmentParagraph) newParagraph).getAlignment(),
                        startEnter, endEnter);
            } else if (newParagraph instanceof SpenLineSpacingParagraph) {
                setParagraphSpacing(((SpenLineSpacingParagraph) newParagraph).getLineSpacingType(),
                        startEnter, endEnter, ((SpenLineSpacingParagraph) newParagraph)
                                .getLineSpacing());
            } else if (newParagraph instanceof SpenBulletParagraph) {
                setParagraphBullet(((SpenBulletParagraph) newParagraph).getBulletType(),
                        startEnter, endEnter);
            }
        }
    }

    /**
     * Positions are line indices from setParagraph or onKeyDown, not character offsets.
     */
    private void setParagraphAlign(int align, int start, int end) {
        if (DBG) {
            Log.d(TAG, "setParagraphAlign()\nalign = " + align + ", start = "
                    + start + ", end = " + end);
        }
        if (mObjectText != null) {
            SpenAlignmentParagraph newSpan = new SpenAlignmentParagraph();
            newSpan.setPosition(start, end);
            newSpan.setAlignment(align);
            mObjectText.appendTextParagraph(newSpan);
        }
    }

    /**
     * Type 0 is the value onKeyDown uses to take a bullet off the first line.
     */
    private void setParagraphBullet(int bullet, int start, int end) {
        if (DBG) {
            Log.d(TAG, "setParagraphBullet()\ntype = " + bullet + ", start = "
                    + start + ", end = " + end);
        }
        if (mObjectText != null) {
            SpenBulletParagraph newSpan = new SpenBulletParagraph();
            newSpan.setPosition(start, end);
            newSpan.setBulletType(bullet);
            mObjectText.appendTextParagraph(newSpan);
        }
    }

    /**
     * Appends a spacing paragraph with the given type and amount over the line range.
     */
    private void setParagraphSpacing(int type, int start, int end, float spacing) {
        if (DBG) {
            Log.d(TAG, "setParagraphSpacing()\n type = " + type +", start = " + start
                        + ", end = " + end + ", spacing = " + spacing);
        }
        if (mObjectText != null) {
            SpenLineSpacingParagraph newSpan = new SpenLineSpacingParagraph();
            newSpan.setPosition(start, end);
            newSpan.setLineSpacingType(type);
            newSpan.setLineSpacing(spacing);
            mObjectText.appendTextParagraph(newSpan);
        }
    }

    /**
     * Host callbacks for keyboard visibility, clipboard, shortcuts and context menu actions; only
     * the result of onPerformContextMenuAction is used.
     */
    interface SoftInputListener {
        boolean onKeyShortcut(int keyCode, KeyEvent event);
        boolean onPerformContextMenuAction(int id);
        boolean onShowClipboard(boolean show);
        boolean onShowSoftInput(boolean show);
    }

    /**
     * isContextMenuShown backs isContextMenuShowing; one onRequestShowContextMenu form fills the
     * menu passed in, and the other shows or hides a menu at an anchor rect.
     */
    interface ContextMenuListener {
        boolean isContextMenuShown();
        void onRequestShowContextMenu(ContextMenu menu);
        void onRequestShowContextMenu(boolean visible, RectF rect);
    }

    /**
     * onCloseControl answers the back key when no input method window is visible;
     * onUpdateSettingInfo receives the style at the current selection.
     */
    interface TextBoxActionListener {
        void onCloseControl();
        void onUpdateSettingInfo(SpenSettingTextInfo textInfo);
    }
}
