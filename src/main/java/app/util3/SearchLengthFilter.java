/*
 * Caps the length of a search box's text and, when typing would go past the cap, shows a toast
 * placed near an anchor view of the search activity. filter first decides whether to show the
 * toast, then passes on to filterWithInputTypeReset. That method resets the input type when the
 * remaining text already fills the cap, then defers to the platform LengthFilter for the actual
 * truncation. The toast is built once, stored on the activity, and repositioned and shown on each
 * overflow.
 */
package app.util3;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.sec.penup.R;
import com.sec.penup.ui.search.SearchActivity;
import com.sec.penup.ui.search.SearchMenuItemListener;

public final class SearchLengthFilter extends InputFilter.LengthFilter {
    /**
     * Both limits hold the constructor's value, which also goes to the superclass, so the toast
     * threshold and the truncation limit are the same.
     */
    public final int availableMax;
    public final int maxLength;
    public final EditText editText;
    public final SearchMenuItemListener searchBox;

    public SearchLengthFilter(SearchView.SearchAutoComplete searchAutoComplete, int i, SearchMenuItemListener searchMenuItemListener) {
        super(i);
        this.editText = searchAutoComplete;
        this.maxLength = i;
        this.availableMax = i;
        this.searchBox = searchMenuItemListener;
    }

    public final CharSequence filterWithInputTypeReset(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        // length counts the text that remains once dest's range i3..i4 is replaced. Example: with
        // a cap of 20, a full box of 20 characters and 2 of them selected gives 18, so no reset;
        // with nothing selected it gives 20 and the reset runs.
        int length = spanned.length() - (i4 - i3);
        if (length >= this.maxLength) {
            EditText editText = this.editText;
            int inputType = editText.getInputType();
            // Toggling the no-suggestions flag resets the IME's pending composition
            if ((inputType & 524288) != 524288) {
                editText.setInputType(inputType | 524288);
                // Restoring the original type straight away leaves the field's configuration
                // unchanged.
                editText.setInputType(inputType);
            }
        }
        // The superclass does the truncation, keeping only as much of the source as fits.
        return super.filter(charSequence, i, i2, spanned, i3, i4);
    }

    @Override // android.text.InputFilter.LengthFilter, android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        // The new length is the current length plus the inserted characters (i2 - i) minus the
        // replaced ones (i4 - i3). Example: a cap of 20, 19 characters and 2 typed give 21, so the
        // toast shows. A pure deletion has an empty source and never shows it.
        if (spanned.length() + (i2 - i - (i4 - i3)) > this.availableMax && charSequence.length() > 0) {
            SearchMenuItemListener searchMenuItemListener = this.searchBox;
            // Built only once per activity; later overflows reuse it.
            if (searchMenuItemListener.activity.toast == null) {
                SearchActivity searchActivity = searchMenuItemListener.activity;
                View inflate = searchMenuItemListener.activity.getLayoutInflater().inflate(R.layout.toast_popup, DisplayUtils.getContentRoot(searchActivity), false);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_message);
                // The number in the message comes from a resource, not from this filter's limit.
                int integer = searchMenuItemListener.activity.getResources().getInteger(R.integer.max_length_search);
                SearchActivity searchActivity2 = searchMenuItemListener.activity;
                String string = searchActivity2.getString(R.string.enter_no_more_than_football, Integer.valueOf(integer));
                textView.setText(string);
                searchActivity2.toast = new Toast(inflate.getContext());
                searchActivity2.toast.setDuration(0);
                searchActivity2.toast.setView(inflate);
            }
            SearchActivity searchActivity3 = searchMenuItemListener.activity;
            int[] iArr = new int[2];
            // The toast is placed at the anchor view's screen position, offset by two resource
            // margins.
            int dimensionPixelSize = searchMenuItemListener.activity.getResources().getDimensionPixelSize(R.dimen.search_toast_start_margin);
            int dimensionPixelSize2 = searchMenuItemListener.activity.getResources().getDimensionPixelSize(R.dimen.search_toast_top_margin);
            searchMenuItemListener.activity.binding.anchorView.getLocationOnScreen(iArr);
            // Outside that mode, the top margin is reduced by the status bar height.
            if (!DisplayUtils.isSpecialUiMode(searchMenuItemListener.activity)) {
                dimensionPixelSize2 -= DisplayUtils.getStatusBarHeight(searchMenuItemListener.activity);
            }
            iArr[0] = iArr[0] + dimensionPixelSize;
            iArr[1] = iArr[1] + dimensionPixelSize2;
            searchActivity3.toast.setGravity(8388659, iArr[0], iArr[1]);
            searchMenuItemListener.activity.toast.show();
        }
        // Runs even after the toast, so over-long input is still truncated.
        return filterWithInputTypeReset(charSequence, i, i2, spanned, i3, i4);
    }
}
