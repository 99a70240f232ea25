package app.databinding;

import android.view.View;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.LoadingImageLayout;

public abstract class RecyclerLoadingBinding extends androidx.databinding.r_2 {
    public final ExRecyclerView recyclerView;
    public final LoadingImageLayout loadingLayout;
/**
 * Stores the recycler and the loading layout. Each reference is final and is set only here.
 */
public RecyclerLoadingBinding(Object view, View root_, ExRecyclerView recyclerView, 
            LoadingImageLayout loadingLayout) {
        super(0, root_, view);
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingLayout;
    }
}
