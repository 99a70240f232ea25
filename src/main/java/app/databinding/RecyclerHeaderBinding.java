package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public abstract class RecyclerHeaderBinding extends androidx.databinding.r_2 {
    public final TextView titleText;
    public final ExRecyclerView recyclerView;
/**
 * Holds the title and the recycler of the header layout. Both references are final and are set
 * only here.
 */
public RecyclerHeaderBinding(Object view, View root_, TextView titleText, 
            ExRecyclerView recyclerView) {
        super(0, root_, view);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }
}
