package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

/**
 * Base holding five views, each final and stored as passed. Subclasses may fill them out of
 * parameter order; SettingsBinding2 takes firstFrame from slot 5.
 */
public abstract class RecyclerSwitchBinding extends androidx.databinding.r_2 {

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
        super(0, view, obj);
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.switchView = switchView;
    }

}
