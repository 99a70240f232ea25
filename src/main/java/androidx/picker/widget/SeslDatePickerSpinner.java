/*
 * A date-picker spinner built as a LinearLayout that passes nearly every view callback (measure,
 * layout, draw, scroll, touch, keys, focus, accessibility) to a ViewDelegate created in the
 * four-argument constructor. Some overrides run super before the delegate, some run it after, and
 * the key and generic-motion ones fall back to super only when the delegate does not consume the
 * event. Package helpers such as setMeasuredSize and onMeasureSuper give the delegate access to
 * protected View behaviour. A shared LocaleDateFormatter formats calendars with a pattern chosen
 * for the current default locale. CustomEditText is a field drawn with a vertical offset whose
 * accessibility text can carry an extra description.
 */
package androidx.picker.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.icu.text.SimpleDateFormat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.EditText;
import android.widget.LinearLayout;

import compat.reflect.view.ViewReflector;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class SeslDatePickerSpinner extends LinearLayout {
    /**
     * Static, so every spinner and every caller of getDefaultFormatter shares one instance,
     * including the pattern and locale that format may replace.
     */
    private static final LocaleDateFormatter defaultFormatter = new LocaleDateFormatter();
    /**
     * Every constructor chains to the four-argument one, which assigns this after the LinearLayout
     * constructor returns.
     */
    private ViewDelegate delegate;

    /**
     * Holds the spinner and context for concrete delegates; it implements no ViewDelegate methods
     * itself.
     */
    static abstract class BaseViewDelegate implements ViewDelegate {
        protected Context context;
        protected SeslDatePickerSpinner spinner;

        public BaseViewDelegate(SeslDatePickerSpinner spinner, Context context) {
            this.spinner = spinner;
            this.context = context;
        }
    }

    public interface DateFormatter {
        String format(Calendar calendar);
    }

    /** Receives the view callbacks that the spinner forwards. */
    interface ViewDelegate {
        /**
         * Methods ending in 2 are called from the spinner override of the same name without the
         * suffix; where they return a boolean, the spinner uses it as the result or to decide
         * whether super runs.
         */
        void computeScroll2();

        int computeVerticalScrollExtent2();

        int computeVerticalScrollOffset2();

        int computeVerticalScrollRange2();

        boolean dispatchHoverEvent2(MotionEvent motionEvent);

        boolean dispatchKeyEvent(KeyEvent keyEvent);

        boolean dispatchKeyEventPreIme2(KeyEvent keyEvent);

        boolean dispatchTouchEvent(MotionEvent motionEvent);

        void dispatchTrackballEvent(MotionEvent motionEvent);

        void drawContent(Canvas canvas);

        AccessibilityNodeProvider getAccessibilityNodeProvider2();

        void onAttachedToWindow();

        void onClick();

        void onConfigurationChanged(Configuration configuration);

        void onDetachedFromWindow();

        void onFocusChanged2(boolean hasFocus, int direction, Rect rect);

        boolean onGenericMotionEvent(MotionEvent motionEvent);

        void onInitializeAccessibilityEvent2(AccessibilityEvent accessibilityEvent);

        boolean onInterceptTouchEvent2(MotionEvent motionEvent);

        void onLayout(boolean changed, int left, int top, int right, int bottom);

        void onLongClick();

        void onMeasure2(int widthMeasureSpec, int heightMeasureSpec);

        boolean onTouchEvent(MotionEvent motionEvent);

        void onWindowFocusChanged(boolean hasWindowFocus);

        void onWindowVisibilityChanged2(int visibility);

        void scrollBy2(int x, int y);

        void setEnabled(boolean enabled);
    }

    public interface OnDateChangeListener {
        void onDateChanged(Calendar calendar);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(SeslDatePickerSpinner seslDatePickerSpinner, Calendar calendar, Calendar calendar2, boolean z);
    }

    public interface OnValueChangeListener {
        void onValueChanged(SeslDatePickerSpinner seslDatePickerSpinner, int i);
    }

    public static class CustomEditText extends EditText {
        /**
         * Vertical offset in pixels that onDraw applies with canvas.translate before normal
         * drawing.
         */
        private int editTextPosition;
        /**
         * The empty string means no description is added to the accessibility text.
         */
        private String pickerContentDescription = "";

        public CustomEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setEditTextPosition(int position) {
            this.editTextPosition = position;
        }

        public void setPickerContentDescription(String contentDescription) {
            this.pickerContentDescription = contentDescription;
        }

        /**
         * Builds the spoken text: with text "12" and description "Month" the result is "12,
         * Month"; with empty text it is ", Month"; with an empty description the text is returned
         * unchanged.
         */
        private CharSequence getTextForAccessibility() {
            CharSequence str = getText();
            if (this.pickerContentDescription.equals("")) {
                return str;
            }
            if (!TextUtils.isEmpty(str)) {
                return str.toString() + ", " + this.pickerContentDescription;
            }
            return ", " + this.pickerContentDescription;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Shifts the whole drawing down by editTextPosition, or up when it is negative, so the
            // text sits where the spinner places it.
            canvas.translate(0.0f, (float) this.editTextPosition);
            super.onDraw(canvas);
        }

        @Override
        public void onEditorAction(int actionCode) {
            // Super handles the action first, and focus is dropped only afterwards.
            super.onEditorAction(actionCode);
            // 6 is the "done" IME action
            if (actionCode == 6) {
                clearFocus();
            }
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(info);
            // Replaces the text that super put on the node with the combined text and description.
            info.setText(getTextForAccessibility());
        }

        @Override
        public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
            // Records the list size so that an entry added by super can be found and removed; for
            // example, if the list grows from 0 to 1 entry, that entry is dropped and one entry is
            // added below.
            int lastSize = event.getText().size();
            super.onPopulateAccessibilityEvent(event);
            if (event.getText().size() > lastSize) {
                List<CharSequence> text = event.getText();
                text.remove(text.size() - 1);
            }
            // Text-changed (16) and selection-changed (8192) events report only the raw text; all
            // other event types get the text with the description.
            CharSequence contentDescription = event.getEventType() == 16 || event.getEventType() == 8192 ? getText() : getTextForAccessibility();
            if (!TextUtils.isEmpty(contentDescription)) {
                event.getText().add(contentDescription);
            }
        }
    }

    static class LocaleDateFormatter implements DateFormatter {
        Locale locale;
        SimpleDateFormat dateFormat;
        final Object[] calendarArgs = new Object[1];

        LocaleDateFormatter() {
            updateLocale(Locale.getDefault());
        }

        /**
         * Simplified Chinese and right-to-left locales get the narrow weekday field EEEEE; all
         * others get the abbreviated EEE.
         */
        private SimpleDateFormat createDateFormat(Locale locale) {
            if (isSimplifiedChinese(locale)) {
                return new SimpleDateFormat("EEEEE, MMM dd", locale);
            }
            if (isRtlLocale(locale)) {
                return new SimpleDateFormat("EEEEE, MMM dd", locale);
            }
            return new SimpleDateFormat("EEE, MMM dd", locale);
        }

        private void updateLocale(Locale locale) {
            this.dateFormat = createDateFormat(locale);
            this.locale = locale;
        }

        private boolean isRtlLocale(Locale locale) {
            // Judges direction by the first character of the locale's name shown in its own
            // language; Character directionality 1 and 2 are the right-to-left and Arabic
            // right-to-left classes.
            switch (Character.getDirectionality(locale.getDisplayName(locale).charAt(0))) {
                case 1:
                case 2:
                    return true;
                default:
                    return false;
            }
        }

        private boolean isSimplifiedChinese(Locale locale) {
            // Language and country must both match zh and CN, so plain zh or zh_TW gives false.
            return locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry());
        }

        @Override
        public String format(Calendar time) {
            // The default locale is checked on every call, so a changed system locale is picked up
            // on the next format, and the pattern is rebuilt only when the locale differs.
            Locale currentLocale = Locale.getDefault();
            if (!this.locale.equals(currentLocale)) {
                updateLocale(currentLocale);
            }
            this.calendarArgs[0] = time;
            return this.dateFormat.format(time.getTime());
        }

        public String formatDateTime(Calendar time, Context ctx) {
            this.calendarArgs[0] = time;
            // Uses DateUtils with a fixed flag set and the given context, independent of the
            // cached pattern and locale.
            return DateUtils.formatDateTime(ctx, time.getTimeInMillis(), 524314);
        }
    }

    public SeslDatePickerSpinner(Context context) {
        this(context, null);
    }

    public SeslDatePickerSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeslDatePickerSpinner(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public SeslDatePickerSpinner(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // The delegate receives this view and the same styling arguments, so it can read
        // attributes and call back into the spinner.
        this.delegate = new DatePickerSpinnerDelegate(this, context, attrs, defStyle, defStyleRes);
    }

    public static final DateFormatter getDefaultFormatter() {
        return defaultFormatter;
    }

    /**
     * View requires onMeasure to record a size, and this class's onMeasure does not call super, so
     * the delegate reports sizes through this or through onMeasureSuper.
     */
    public void setMeasuredSize(int w, int h) {
        setMeasuredDimension(w, h);
    }

    boolean getVisibleRect(Rect rect) {
        return ViewReflector.getVisibleRect(this, rect);
    }

    int[] getEnabledStateSet() {
        return LinearLayout.ENABLED_STATE_SET;
    }

    /**
     * Runs the plain LinearLayout measurement and skips the delegate.
     */
    void onMeasureSuper(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    boolean hasScrollableContent() {
        return ViewReflector.hasScrollableContent(this);
    }

    @Override
    public void computeScroll() {
        this.delegate.computeScroll2();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return this.delegate.computeVerticalScrollExtent2();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return this.delegate.computeVerticalScrollOffset2();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return this.delegate.computeVerticalScrollRange2();
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return this.delegate.dispatchHoverEvent2(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The delegate sees the key first; super runs only when the delegate returns false.
        if (this.delegate.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (this.delegate.dispatchKeyEventPreIme2(event)) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The delegate sees every touch, but its result is ignored, and super's dispatch decides
        // the return value.
        this.delegate.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        this.delegate.dispatchTrackballEvent(event);
        return super.dispatchTrackballEvent(event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return this.delegate.getAccessibilityNodeProvider2();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.delegate.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.delegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.delegate.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is left entirely to the delegate; LinearLayout.onDraw is not called.
        this.delegate.drawContent(canvas);
    }

    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        // The delegate updates its own focus state before super runs.
        this.delegate.onFocusChanged2(hasFocus, direction, previouslyFocusedRect);
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (this.delegate.onGenericMotionEvent(event)) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        this.delegate.onInitializeAccessibilityEvent2(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Interception is decided only by the delegate, without the LinearLayout logic.
        return this.delegate.onInterceptTouchEvent2(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are positioned only by the delegate, since super.onLayout is not called.
        this.delegate.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.delegate.onMeasure2(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.delegate.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.delegate.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The delegate is told before super handles the visibility change.
        this.delegate.onWindowVisibilityChanged2(visibility);
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public boolean performClick() {
        // Super returns false when no click listener ran, and only then does the delegate handle
        // the click; either way, true is returned.
        if (!super.performClick()) {
            this.delegate.onClick();
        }
        return true;
    }

    @Override
    public boolean performLongClick() {
        // As with performClick, the delegate acts only when super handled nothing, and true is
        // returned in both cases.
        if (!super.performLongClick()) {
            this.delegate.onLongClick();
        }
        return true;
    }

    @Override
    public void scrollBy(int x, int y) {
        // Scrolling by offsets goes to the delegate instead of changing the View scroll position.
        this.delegate.scrollBy2(x, y);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Super updates the enabled state before the delegate reacts, so the view's state is
        // already current when the delegate runs.
        super.setEnabled(enabled);
        this.delegate.setEnabled(enabled);
    }
}
