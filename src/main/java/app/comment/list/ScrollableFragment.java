package app.comment.list;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.collection.CollectionListFragment;
import com.sec.penup.ui.main.MainTaskRunnable;

import compat.ColorResolver;
import ui.appsforpenup.adapter.ListItemDecoration;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * List fragment with an optional draggable scroll handle. Its public fields hold the state that
 * ScrollbarTouchListener works on: the scrolling flag, the drag start and offset, and the handler
 * that runs hideRunnable after a drag ends. onViewCreated sets up the grid list, adds the item
 * decoration and fast scroller unless this is a CollectionListFragment, and wires the handle when
 * the layout has one. onDestroy drops any pending hide so it does not run after the fragment is
 * gone.
 */
public class ScrollableFragment<V extends RecyclerView.ViewHolder> extends ControllerListFragment<V> {
    public final AtomicBoolean scrolling = new AtomicBoolean(false);
    public final ListItemDecoration itemDecoration = new ListItemDecoration(this, 2);
    public final Handler handler = new Handler();
    public final MainTaskRunnable hideRunnable = new MainTaskRunnable(this, 2);
    public final ScrollbarTouchListener scrollbarTouchListener;
    public androidx.appcompat.util.SeslRoundedCorner fastScroller;
    public View scrollHandle;
    public float touchStartY;
    public float dragOffset;

    public ScrollableFragment() {
        this.scrollbarTouchListener = new ScrollbarTouchListener(this);
    }

    public boolean supportsItemDecoration() {
        // Collection lists get neither the item decoration nor the fast scroller.
        return !(((Object) this) instanceof CollectionListFragment);
    }

    public void initFastScroller() {
        // Without an attached activity no fast scroller is created, and the field stays null.
        if (getActivity() == null) {
            return;
        }
        this.fastScroller = new androidx.appcompat.util.SeslRoundedCorner(getActivity(), false);
        this.fastScroller.setRoundedCorners(15);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comment_sp_simple, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A hide posted by the last drag could still be pending; removing it keeps it from
        // touching the destroyed fragment's views.
        this.handler.removeCallbacks(this.hideRunnable);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.grid_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(true);
        recyclerView.setBackgroundColor(ColorResolver.getColor(PenUpApp.instance.getApplicationContext(), R.color.item_grid_bg_color));
        if (supportsItemDecoration()) {
            initFastScroller();
            recyclerView.addItemDecoration(itemDecoration);
        }
        scrollHandle = rootView.findViewById(R.id.scroll_handle);
        // Layouts without a scroll handle have no drag support.
        if (scrollHandle != null) {
            scrollHandle.setOnTouchListener(scrollbarTouchListener);
        }
    }
}
