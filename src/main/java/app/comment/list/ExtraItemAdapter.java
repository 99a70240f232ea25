/*
 * Extends the list adapter with empty-state, loading and paging-progress rows, in two behaviours
 * chosen by variant. onCreateViewHolder builds view type 99 itself and leaves other types to the
 * base class. onBindViewHolder stretches empty and loading rows to fill the space below the bars
 * and moves progress from the host activity's dialog into the loading row. It also puts the
 * fragment's title on the empty row and keeps that holder in headerHolder. In variant 1, setError
 * replaces the base handling and takes the list out of accessibility while in error.
 */
package app.comment.list;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.recyclerview.viewholder.EmptyViewHolder2;
import com.sec.penup.ui.common.recyclerview.viewholder.LoadingViewHolder;
import com.sec.penup.ui.common.recyclerview.viewholder.PagingProgressViewHolder;
import com.sec.penup.ui.main.MainActivity;

public abstract class ExtraItemAdapter extends BaseListAdapter {
    // Selects which of the two adapter behaviours this instance uses.
    public final int variant;
    /** The empty row last bound; its title follows the fragment's. */
    public EmptyViewHolder2 headerHolder;

    /**
     * i becomes variant: onBindViewHolder separates 0 from every other value, while setError
     * separates 1 from every other value, so variant 1, for example, uses adjustItemHeight and the
     * accessibility error handling.
     */
    public ExtraItemAdapter(Context context, ControllerListFragment baseListFragment, int i) {
        super(context, baseListFragment);
        this.variant = i;
    }

    /** The empty row (99) is the empty layout that the binding below titles, as the left-out BaseListAdapter.kt makes it. */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 99) {
            // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
            return new EmptyViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_recycler_view, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // z is only read inside the loading-row branches, after it is set from whether the
        // activity's progress dialog is showing.
        boolean z = true;
        // Stays null when no fragment is set, which skips sizing and titling in variant 0.
        FragmentActivity activity = null;
        switch (this.variant) {
            case 0:
                // In variant 0, every other holder type returns here unbound.
                if ((holder instanceof EmptyViewHolder2) || (holder instanceof LoadingViewHolder)) {
                    View view = holder.itemView;
                    if (holder instanceof LoadingViewHolder) {
                        Context context = this.context;
                        // Only a BaseActivity host has a progressDialog to check; with any other
                        // context the row is still sized but shows no progress.
                        if (context instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            Dialog dialog = baseActivity.progressDialog;
                            if (dialog != null) {
                                z = dialog.isShowing();
                            } else {
                                z = false;
                            }
                            // A dialog that is already showing is closed with
                            // showProgressDialog(false) before the row shows its progress, so the
                            // two indicators are not shown together.
                            if (z) {
                                baseActivity.showProgressDialog(false);
                            }
                            ((LoadingViewHolder) holder).showProgress(baseActivity);
                        }
                    }
                    ControllerListFragment baseListFragment = this.fragment;
                    if (baseListFragment != null) {
                        activity = baseListFragment.getActivity();
                    }
                    if (activity != null) {
                        // Height taken above the list: status bar plus action bar, plus the tab
                        // bar when the host is MainActivity.
                        int statusBarHeight = UiUtils.getStatusBarHeight(activity, false) + (this.context.getResources().getDimensionPixelOffset(R.dimen.actionbar_height));
                        if (activity instanceof MainActivity) {
                            statusBarHeight += this.context.getResources().getDimensionPixelOffset(R.dimen.tab_height);
                        }
                        int dimensionPixelOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.activity_min_height);
                        int i3 = this.context.getResources().getDisplayMetrics().heightPixels - statusBarHeight;
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // The row fills the rest of the screen but is never shorter than
                        // activity_min_height; e.g. heightPixels 2000, status bar 80, action bar
                        // 150 and tabs 120 leave i3 = 1650, and with a minimum of 400 the height
                        // is 1650.
                        layoutParams.height = Math.max(dimensionPixelOffset, i3);
                        view.requestLayout();
                        // An empty row is kept and titled; a loading row is finished once it is
                        // sized.
                        if (holder instanceof EmptyViewHolder2) {
                            this.headerHolder = (EmptyViewHolder2) holder;
                            EmptyViewHolder2 emptyViewHolder2 = (EmptyViewHolder2) holder;
                            String str = this.fragment.title;
                            emptyViewHolder2.getEmptyTitle().setText(str);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Paging progress rows only get an indeterminate bar and skip sizing.
                if (holder instanceof PagingProgressViewHolder) {
                    ((PagingProgressViewHolder) holder).getProgressBar().setIndeterminate(true);
                    return;
                }
                if ((holder instanceof EmptyViewHolder2) || (holder instanceof LoadingViewHolder)) {
                    View view2 = holder.itemView;
                    if (holder instanceof LoadingViewHolder) {
                        Context context2 = this.context;
                        if (context2 instanceof BaseActivity) {
                            BaseActivity baseActivity2 = (BaseActivity) context2;
                            Dialog dialog2 = baseActivity2.progressDialog;
                            if (dialog2 != null) {
                                z = dialog2.isShowing();
                            } else {
                                z = false;
                            }
                            if (z) {
                                baseActivity2.showProgressDialog(false);
                            }
                            ((LoadingViewHolder) holder).showProgress(baseActivity2);
                        }
                    }
                    // Variants other than 0 size the row through adjustItemHeight with its
                    // position, instead of the inline screen-height formula.
                    adjustItemHeight(i, view2);
                    if (holder instanceof EmptyViewHolder2) {
                        this.headerHolder = (EmptyViewHolder2) holder;
                        // notifyLayoutChanged runs before the title is set, and the title is then
                        // written through headerHolder rather than the local holder.
                        notifyLayoutChanged();
                        String str2 = this.fragment.title;
                        EmptyViewHolder2 emptyViewHolder22 = this.headerHolder;
                        if (emptyViewHolder22 != null) {
                            emptyViewHolder22.getEmptyTitle().setText(str2);
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void setError(boolean z) {
        // Only variant 1 overrides error handling; it records isError without calling the base
        // setError.
        switch (this.variant) {
            case 1:
                this.isError = z;
                ControllerListFragment baseListFragment = this.fragment;
                if (baseListFragment != null) {
                    // Without a fragment or a recycler view, only isError changes.
                    View view = baseListFragment.recyclerView;
                    if (view != null) {
                        int i = 0;
                        if (z) {
                            // 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO and 0 is
                            // IMPORTANT_FOR_ACCESSIBILITY_AUTO, so in error the list is hidden
                            // from accessibility services; otherwise the system decides.
                            i = 2;
                        }
                        view.setImportantForAccessibility(i);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Every other variant keeps the base behaviour.
                super.setError(z);
                return;
        }
    }
}
