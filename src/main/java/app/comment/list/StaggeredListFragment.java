/*
 * Base for list screens laid out in a staggered grid. It refills the adapter from a list and runs
 * updateLayout on setup and on configuration changes. On view teardown it detaches the adapter,
 * unregisters its data observer and releases the pager.
 */
package app.comment.list;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.V0_2;

import com.sec.penup.R;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager;
import com.sec.penup.ui.setup.DataObserverAdapter;

import app.observer.EventRouter;

import java.util.ArrayList;

public abstract class StaggeredListFragment extends BaseDraftFragment<V0_2> {
    public DataObserver dataObserver;

    public final void setItems(ArrayList items)
    {
        adapter.clearItems();
        adapter.addItems(items);
        // An empty list still clears the adapter, then turns on the empty view before the notify
        // redraws it.
        if (items.isEmpty())
        {
            adapter.setShowingEmpty(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Re-runs updateLayout for the new configuration, as onViewCreated does on first setup.
        updateLayout();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (recyclerView != null)
        {
            // Detaching the adapter lets the RecyclerView drop its views along with the destroyed
            // hierarchy.
            recyclerView.setAdapter(null);
        }
        final DataObserverAdapter observerAdapter =
                (DataObserverAdapter) EventRouter.getInstance().observerAdapter;
        // The observer is handed to the shared observer adapter for removal on every teardown.
        observerAdapter.unregisterObserver(dataObserver);
        if (pager != null)
        {
            // The pager stops reporting to this fragment and drops its pending request before the
            // reference is cleared.
            pager.setRequestListener(null);
            pager.clearRequestTask();
            pager = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);

        recyclerView.setBackgroundColor(getResources().getColor(2131100520, null));

        layoutManager = (ExStaggeredGridLayoutManager) recyclerView.getLayoutManager();
        // With no layout manager on the recycler view, setup stops here, so no scroll listener is
        // attached and updateLayout is not run.
        if (layoutManager == null) {
            return;
        }

        // Assigning this fragment as the listener requires it to be of the listener's type.
        layoutManager.scrollListener = this;
        updateLayout();
    }
}
