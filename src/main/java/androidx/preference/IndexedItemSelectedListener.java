package androidx.preference;

import android.view.View;
import android.widget.AdapterView;

import com.sec.penup.winset.WinsetSingleSpinnerLayout;

/**
 * An item-selected listener picked by its kind. Kind 1 (WinsetSingleSpinnerLayout's spinner): the
 * picked position becomes the adapter's checked row and goes to the layout's listener.
 */
public final class IndexedItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final Object target;
    private final int kind;

    public IndexedItemSelectedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 1) {
            WinsetSingleSpinnerLayout layout = (WinsetSingleSpinnerLayout) target;
            if (layout.adapter != null) {
                layout.adapter.setSelectedPosition(position);
            }
            if (layout.spinnerItemSelectedListener != null) {
                layout.spinnerItemSelectedListener.onValueChanged(position);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
