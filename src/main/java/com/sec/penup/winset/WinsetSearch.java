/*
 * Styles the platform SearchView into the Winset look and gives callers its inner parts. Both
 * constructors run applyStyle, which finds the SearchView's inner views by their platform id
 * names, keeps them in fields and restyles them; the getters then return those same views. The
 * voice button hides the keyboard and then calls a VoiceButtonListener if one was set. setHintText
 * puts a search icon in front of the hint, because the built-in magnifier icon is collapsed.
 */
package com.sec.penup.winset;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.sec.penup.winset.util.AppUtils;

/**
 * <p>
 * This is one of the UI components in WINSET.<br/>
 * </p>
 * <p>
 * Winset search is inherited from SearchView.
 * </p>
 */
public class WinsetSearch extends SearchView {
    private static final String CLASS_NAME = WinsetSearch.class.getCanonicalName();
    private ImageView icon;
    private AutoCompleteTextView textView;
    private ImageView closeBtn;
    private ImageView voiceBtn;
    private View submitArea;
    private View searchPlate;
    private LinearLayout editFrame;
    /**
     * Null until setVoiceButtonListener is called; while it is null, a voice click only hides the
     * keyboard.
     */
    VoiceButtonListener voiceButtonListener;

    /**
     * A callback to pass the event from voice button.
     */
    public interface VoiceButtonListener {
        /**
         * Called when the voice button is clicked.
         */
        void onVoiceClick();
    }

    /**
     * Instantiates a new Winset search view
     *
     * @param context the context
     */
    public WinsetSearch(Context context) {
        super(context);

        applyStyle(context);
    }

    /**
     * Instantiates a new Winset search view
     *
     * @param context the context
     * @param attrs   the attributes
     */
    public WinsetSearch(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyStyle(context);
    }

    private void applyStyle(Context context) {
        // Keeps the view expanded, so the text field is shown at once instead of a collapsed
        // search icon.
        setIconifiedByDefault(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.winset_search_plate_height));
        setLayoutParams(params);

        // These inner views have platform ids that are not public constants, so they are looked up
        // by name at run time. The casts and calls below assume each of these views exists in the
        // inflated SearchView layout.
        int iconId = getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        int textId = getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        int closeBtnId = getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        int voiceBtnId = getContext().getResources().getIdentifier("android:id/search_voice_btn", null, null);
        int submitAreaId = getContext().getResources().getIdentifier("android:id/submit_area", null, null);
        int searchPlateId = getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        int editFrameId = getContext().getResources().getIdentifier("android:id/search_edit_frame", null, null);

        icon = (ImageView) findViewById(iconId);
        textView = (AutoCompleteTextView) findViewById(textId);
        closeBtn = (ImageView) findViewById(closeBtnId);
        voiceBtn = (ImageView) findViewById(voiceBtnId);
        submitArea = (View) findViewById(submitAreaId);
        searchPlate = (View) findViewById(searchPlateId);
        editFrame = (LinearLayout) findViewById(editFrameId);

        int iconMarginEnd = getResources().getDimensionPixelSize(R.dimen.winset_search_other_icon_margin_end);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.winset_search_icon_size);

        // One LayoutParams object is shared by the close and voice buttons, giving both a square
        // of the icon size with only an end margin.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(0, 0, iconMarginEnd, 0);

        closeBtn.setImageDrawable(getResources().getDrawable(R.drawable.tw_ic_clear_search_api_mtrl));
        closeBtn.setColorFilter(ContextCompat.getColor(context, R.color.winset_search_other_icon_color));
        closeBtn.setPadding(0, 0, 0, 0);
        closeBtn.setLayoutParams(iconParams);

        voiceBtn.setImageDrawable(getResources().getDrawable(R.drawable.tw_ic_voice_search_api_mtrl_alpha));
        voiceBtn.setColorFilter(ContextCompat.getColor(context, R.color.winset_search_other_icon_color));
        voiceBtn.setPadding(0, 0, 0, 0);
        voiceBtn.setLayoutParams(iconParams);
        // The keyboard is hidden before the listener runs, so the SearchView has already cleared
        // its focus when the listener is called.
        voiceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();

                if (voiceButtonListener != null) {
                    voiceButtonListener.onVoiceClick();
                }
            }
        });

        // Colour 0 is fully transparent, so the submit area, and the search plate further down,
        // draw no background of their own and only the edit frame's drawable shows.
        submitArea.setBackgroundColor(0);

        // Zero size plus GONE makes the magnifier icon take no space; setHintText supplies a
        // search icon inside the hint instead.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, 0);
        icon.setImageDrawable(null);
        icon.setLayoutParams(params2);
        icon.setVisibility(GONE);

        // disable emoticon
        textView.setPrivateImeOptions("disableEmoticonInput=true;disableImage=true");
        textView.setTextAppearance(context, R.style.TextAppearance_SearchView);
        textView.setHintTextColor(ContextCompat.getColor(context, R.color.winset_search_hint_color));

        // A single line with an end ellipsis keeps long queries inside the fixed-height frame, and
        // the no-extract flag stops the keyboard from opening its full-screen editor in landscape.
        textView.setIncludeFontPadding(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // getDimension returns a float, which the cast truncates to whole pixels.
        int textPaddingStart = (int) context.getResources().getDimension(R.dimen.winset_search_text_padding_start);
        int textPaddingEnd = (int) context.getResources().getDimension(R.dimen.winset_search_text_padding_end);
        textView.setPadding(textPaddingStart, 0, textPaddingEnd, 0);

        int height = (int) context.getResources().getDimension(R.dimen.winset_search_text_height);
        // This reuses only the local variable for a new object, so the params already set on the
        // whole view are not touched. The edit frame gets the full width at the text height, with
        // an end margin.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        int textMarginEnd = (int) context.getResources().getDimension(R.dimen.winset_search_text_margin_end);
        params.setMarginEnd(textMarginEnd);
        editFrame.setLayoutParams(params);
        editFrame.setBackground(getResources().getDrawable(R.drawable.winset_searchview));

        searchPlate.setBackgroundColor(0);
    }

    /**
     * Delegates to AppUtils with one fixed package name.
     */
    private boolean isGoogleSearchInstalled() {
        return AppUtils.isPackageInstalled(getContext(), "com.google.android.googlequicksearchbox");
    }

    /**
     * Focus is cleared and the soft keyboard hidden only when the input method service is
     * available. A flag of 0 places no restriction on hiding it.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            clearFocus();
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Sets the searchable activity.
     *
     * @param activity the activity to be searched
     */
    public void setSearchableActivity(Activity activity) {
        // Does nothing when the package checked by isGoogleSearchInstalled is absent or activity
        // is null, so any searchable info set earlier stays in place. Otherwise the SearchManager
        // supplies the activity's searchable configuration by its component name.
        if (!isGoogleSearchInstalled() || activity == null) {
            return;
        }

        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);

        if (searchManager != null) {
            setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        }
    }

    /**
     * Gets the close button.
     *
     * @return the close button
     */
    public ImageView getCloseBtn() {
        return closeBtn;
    }

    /**
     * Gets the edit frame.
     *
     * @return the edit frame
     */
    public LinearLayout getEditFrame() {
        return editFrame;
    }

    /**
     * Gets the icon.
     *
     * @return search icon
     */
    public ImageView getIcon() {
        return icon;
    }

    /**
     * Gets the text view.
     *
     * @return the text view
     */
    public AutoCompleteTextView getTextView() {
        return textView;
    }

    // the first character of the hint is replaced by the search icon
    public void setHintText(String message) {
        // The icon is sized to the same square as the close and voice buttons and tinted with a
        // multiply filter before it is wrapped in the span.
        Drawable drawable = getResources().getDrawable(R.drawable.tw_ic_search_api_mtrl_alpha);

        if (drawable != null) {
            int size = getResources().getDimensionPixelSize(R.dimen.winset_search_icon_size);

            drawable.setBounds(0, 0, size, size);
            drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.winset_search_icon_color), PorterDuff.Mode.MULTIPLY);
        }

        // Two spaces are used so that after the first is covered by the icon, the second stays as
        // a gap. For message "Pen" the hint is "  Pen": the span covers index 0, and index 1
        // separates the icon from the text.
        SpannableStringBuilder ssb = new SpannableStringBuilder("  ");
        ssb.append(message);
        ssb.setSpan(new DrawableSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHint(ssb);
    }

    /**
     * Sets the voice button listener.
     *
     * @param listener the listener
     */
    public void setVoiceButtonListener(final VoiceButtonListener listener) {
        voiceButtonListener = listener;
    }
}
