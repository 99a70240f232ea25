package belvevel;

import android.content.res.Configuration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RecyclerPanelBinding;
import app.navigation.NotificationHelper;

import com.sec.penup.ui.draft.DraftTouchCallback;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.BelveNiaAdapter;
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushSelectionListener;
import com.sec.penup.ui.setup.DataObserverAdapter;

import java.util.ArrayList;

/**
 * The brush-list fragment of BelveVelActivity (BRUSH_LIST_FRAGMENT_TAG): the brushes of one
 * category, reorderable by drag (DraftTouchCallback, default kind), the brush twin of
 * BelveVelFragment's category list.
 */
public class DrabeNiaState extends Fragment {
    /** The views the drag callback scrolls. */
    public static final class ListBinding {
        public RecyclerView brushRecyclerView;
    }

    public BelveNiaAdapter adapter;
    public final ArrayList<BrushItem> items = new ArrayList<>();
    public ListBinding binding = new ListBinding();
    /** The panel's toolbar, whose title names the category shown (as BelveVelFragment's binding). */
    public RecyclerPanelBinding toolbarBinding;
    public final DraftTouchCallback touchCallback = new DraftTouchCallback(this, 4);
    public final ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
    public BrushSelectionListener selectionListener;
    public DataObserverAdapter callback;
    /** The brush list's notifier role (BelveNiaLoadedCallback); its second slot holds this panel, as MultiCallback kind 0 reads it. */
    public final NotificationHelper notifier = new NotificationHelper(null, this, null, null, 0);

    /** Paddings of the dragged row, saved when the drag starts and restored when it ends. */
    public int savedPaddingLeft;
    public int savedPaddingTop;
    public int savedPaddingRight;
    public int savedPaddingBottom;
    /** Rows other than the last show their divider (checkIcon) only when set. */
    public boolean showDivider = true;
    /** -1 means no drag is pending (the same rule as BelveVelFragment). */
    public int previousIndex = -1;
    public int pendingIndex = -1;

    /** Index into BelveVel.belveNia of the category whose brushes are shown. */
    public int categoryIndex;
    public int selectedCategory;
    /** 0 shows the list, 1 is the reorder mode (menu item 2131428939). */
    public int category;
    public int mode;
    public int zoomRatio;

    /**
     * Shows the brushes of category index: the loaded categories go through
     * BelveNiaLoadedCallback, which fills items and the adapter and applies the selection.
     */
    public final void update(int index, boolean keepSelection, boolean resetCategory) {
        categoryIndex = index;
        new BelveNiaLoadedCallback(this, index, keepSelection, resetCategory)
                .accept(new ArrayList<>(BelveVel.getInstance().belveNia));
    }

    public final void updateZoom(int ratio, boolean keepSelection, boolean resetCategory) {
        update(ratio, keepSelection, resetCategory);
    }

    public final void showCategory(int index, boolean keepSelection, boolean resetCategory) {
        update(index, keepSelection, resetCategory);
    }

    /** Copies items into the adapter. */
    public final void refreshItems() {
        if (adapter != null) {
            adapter.getItems().clear();
            adapter.getItems().addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    public final void setCategory(int category) {
        if (this.category != category) {
            this.category = category;
            updateCategory(category);
        }
    }

    public final void selectCategory(int category) {
        setCategory(category);
    }

    /** The reorder mode shows the dividers' drag state; the list mode refreshes the rows. */
    public final void updateCategory(int category) {
        mode = category;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void setMode(int mode) {
        setCategory(mode);
    }

    public final void handleConfigurationChange(Configuration oldConfiguration, Configuration newConfiguration) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
