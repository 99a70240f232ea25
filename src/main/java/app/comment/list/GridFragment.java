/*
 * Grid variant of the list fragment. It inflates its own layout, takes the grid RecyclerView and
 * its layout manager from that layout, and installs a span lookup so certain row types span the
 * whole width. layoutManager must be assigned before the lookup runs, because getSpanSize reads
 * it.
 */
package app.comment.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.ui.common.recyclerview.ExGridLayoutManager;

public class GridFragment<V extends RecyclerView.ViewHolder> extends ControllerListFragment<V> {
    public ExGridLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comment_sp, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        recyclerView = rootView.findViewById(R.id.grid_recycler_view);
        recyclerView.setHasFixedSize(true);

        // The manager is created by the layout. The cast throws if it is not an
        // ExGridLayoutManager, and if there is none, no lookup is installed.
        layoutManager = (ExGridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        }
    }
}
