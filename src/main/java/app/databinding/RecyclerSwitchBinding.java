/*
 * Base binding that keeps five views of a layout in public final fields: two frames, a recycler
 * view, a title text and a switch. It declares no variables and watches no fields, so
 * setVariable(...) and onFieldChange(...) both return false.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public abstract class RecyclerSwitchBinding extends ViewDataBinding {

    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final ExRecyclerView recyclerView;
    public final TextView titleText;
    public final SwitchCompat switchView;

    public RecyclerSwitchBinding(Object obj, View view,
                                        FrameLayout firstFrame,
                                        FrameLayout secondFrame,
                                        ExRecyclerView recyclerView,
                                        TextView titleText,
                                        SwitchCompat switchView
) {
        // Zero local fields are passed, matching an onFieldChange(...) that never has anything to
        // handle.
        super(obj, view, 0);
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.switchView = switchView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
