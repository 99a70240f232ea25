/*
 * Extends the controller list fragment with a recycler-view layout, a background colour, an item
 * decoration and an optional fast-scroll handle. onViewCreated wires the list and the handle. The
 * handle's FastScrollTouchListener then reads and writes this fragment's public fields directly:
 * it keeps the drag state and handle offset here and posts hideRunnable on the shared handler when
 * the finger lifts. onDestroy removes that post and releases the adapter, so these pieces live and
 * end with the fragment.
 */
package app.comment.list;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.MultiActionRunnable;
import compat.ColorResolver;

import com.sec.penup.R;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.collection.CollectionListFragment;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.home.HomeItemDecoration;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseListFragment2<V extends RecyclerView.ViewHolder> extends ControllerListFragment<V> {
    /**
     * Handler on which FastScrollTouchListener posts hideRunnable after a release, and from which
     * it removes it on the next press.
     */
    public final Handler handler = new Handler();
    public final MultiActionRunnable hideRunnable = new MultiActionRunnable(this, 7);
    public View scrollHandle;
    /**
     * True from the handle's ACTION_DOWN until its ACTION_UP or ACTION_CANCEL, as set by
     * FastScrollTouchListener.
     */
    public final AtomicBoolean scrolling = new AtomicBoolean(false);
    /**
     * Y of the press in the handle's own coordinates; move events are measured against it.
     */
    public float lastTouchY = 0;
    /**
     * Current translationY of the handle in pixels, clamped on each move to the track computed by
     * the touch listener.
     */
    public float scrollOffset = 0;
    public final FastScrollTouchListener touchListener = new FastScrollTouchListener(this);
    public final HomeItemDecoration itemDecoration = new HomeItemDecoration(this, 1);
    public androidx.appcompat.util.SeslRoundedCorner loadingPopup;

    public boolean isFastScrollEnabled() {
        // Fast scroll is on for every subclass except CollectionListFragment, which gets neither
        // the rounded-corner helper nor the decoration.
        return !(this instanceof CollectionListFragment);
    }

    public void showLoadingPopup() {
        // Without an attached activity there is nothing to build with, so loadingPopup keeps its
        // earlier value.
        if (getActivity() == null) {
            return;
        }

        // Builds a rounded-corner helper for the activity and stores it in loadingPopup; nothing
        // in this method displays or attaches it.
        loadingPopup = new androidx.appcompat.util.SeslRoundedCorner(getActivity(), false);
        loadingPopup.setRoundedCorners(15);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_list_recycler_view, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a hideRunnable still queued from the last handle release, so it cannot run after
        // the fragment is gone.
        handler.removeCallbacks(hideRunnable);
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A layout without R.id.list leaves recyclerView null, and all the list setup below is
        // skipped.
        recyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLongClickable(true);
            PenUpApp app = PenUpApp.instance;
            recyclerView.setBackgroundColor(ColorResolver.getColor(CommonUtils.getInstance().getApplicationContext(), R.color.list_contents_color));
            if (isFastScrollEnabled()) {
                showLoadingPopup();
                // The same decoration instance is added to whichever recycler view this view
                // creation produced.
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
        // The handle is optional; without it no touch listener is set and fast scrolling cannot
        // start.
        scrollHandle = view.findViewById(R.id.scroll_handle);
        if (scrollHandle != null) {
            scrollHandle.setOnTouchListener(touchListener);
        }
    }

}
