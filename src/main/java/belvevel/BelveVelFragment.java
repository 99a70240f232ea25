/*
 * Fragment that shows the brush categories in a RecyclerView and toggles between a plain brush
 * list and a category mode. The categories list feeds a BrushCategoryAdapter created in
 * onViewCreated(); selectBrush() and onViewCreated() mark at most one category expanded before the
 * adapter shows them. The toolbar menu comes from menuProvider, whose items call back into
 * updateMenuItems() and setCategoryMode(), and categoryMode is saved in the instance state and
 * restored after the view is rebuilt. When libraryHost is set, entering category mode can also
 * change the host activity's current fragment tag.
 */
package belvevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.SeslMenuItem;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sec.penup.ui.draft.DraftTouchCallback;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.BrushCategoryAdapter;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.ViewActionConsumer;
import com.sec.penup.ui.post.OnClickDispatcher;
import com.sec.penup.ui.setup.AgreementCallback;
import com.sec.penup.ui.setup.ApiResponseHandler;
import com.sec.penup.ui.setup.DataObserverAdapter;
import com.sec.penup.ui.setup.SignInCallback;

import java.util.ArrayList;
import java.util.Optional;

import account2.SsoAccountManager;
import app.databinding.RecyclerPanelBinding;
import app.util3.DisplayUtils;
import app.util3.NetworkUtils;
import app.util3.PreferenceStores;
import compat.ColorResolver;
import com.sec.penup.R;

public class BelveVelFragment extends Fragment {
    public BrushCategoryAdapter adapter;
    public boolean categoryMode;
    /**
     * Passed to the adapter's constructor, and copied into adapter.items again by selectBrush().
     */
    public final ArrayList<BrushCategory> categories = new ArrayList<>();
    public final AgreementCallback categoryClickListener = new AgreementCallback(this, 4);
    public final DraftTouchCallback touchCallback = new DraftTouchCallback(this, 3);
    public ItemTouchHelper touchHelper;
    public int lastCategory;
    public ApiResponseHandler libraryHost;
    public int pendingIndex = -1;
    public int pendingSelection;

    public RecyclerPanelBinding binding;
    public final MenuItemClickListener menuProvider = new MenuItemClickListener(this, 0);
    public int panelWidth;
    public int savedPosition;
    /**
     * Index of the category to expand; -1 or any index outside categories expands none.
     */
    public int selectedIndex = -1;
    public SignInCallback settingsCallback;
    public int previousIndex = -1;
    public DataObserverAdapter host;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsCallback = new SignInCallback(this, 3);
        Optional.of(this)
                .ifPresent(new ViewActionConsumer(26));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The binding must exist before onViewCreated() and applyTheme(), which read its toolbar,
        // root layout, recycler view and card view.
        binding = (RecyclerPanelBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_brush_category, parent, false);
        return binding.getRoot();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only categoryMode is saved; onViewCreated() restores it, defaulting to false.
        outState.putBoolean("KEY_CURRENT_CATEGORY_MODE", categoryMode);
    }

    /**
     * Read is hidden in category mode. Download is also hidden for child accounts and, when shown,
     * is enabled only while a network is available. The download badge follows a preference that
     * defaults to true and is cleared when the download item is picked.
     */
    public final void updateMenuItems(Menu menu) {
        MenuItem readItem = menu.findItem(R.id.menu_brush_read);
        if (readItem != null) {
            Drawable d = readItem.getIcon();
            DisplayUtils.tintDrawable(d);
            readItem.setVisible(!categoryMode);
        }
        MenuItem downloadItem = menu.findItem(R.id.menu_brush_download);
        if (downloadItem != null) {
            Drawable d = downloadItem.getIcon();
            DisplayUtils.tintDrawable(d);
            boolean isVisible = !categoryMode && !SsoAccountManager.getInstance(getContext()).isChildAccount();
            downloadItem.setVisible(isVisible);
            if (isVisible) {
                downloadItem.setEnabled(NetworkUtils.isNetworkAvailable());
            }
        }
        boolean showDownloadBadge = ((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean("KEY_IS_NEW_BADGE_DOWNLOAD_MORE_BRUSHES", true);
        if (downloadItem instanceof MenuItem) {
            // The badge text follows the preference: non-null while the flag is true, null once it
            // is false.
            SeslMenuItem.setBadgeText(downloadItem, showDownloadBadge ? "" : null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.setTitle(R.string.brushes);
        binding.toolbar.setNavigationOnClickListener(new OnClickDispatcher(this, 7));
        binding.toolbar.addMenuProvider(menuProvider, getViewLifecycleOwner(), Lifecycle.State.CREATED);
        binding.toolbar.setNavigationContentDescription(getResources().getString(R.string.navigate_up));
        int toolbarColor = getResources().getColor(R.color.basic_token_primary_10, null);
        binding.toolbar.setBackgroundColor(toolbarColor);
        if (binding != null) {
            // An empty categories list hides the whole root layout.
            int visibility = categories.isEmpty() ? View.GONE : View.VISIBLE;
            binding.rootLayout.setVisibility(visibility);

            // Only the first view creation builds the adapter, layout manager and touch helper;
            // later calls skip this block.
            if (adapter == null) {
                for (BrushCategory category : categories) {
                    category.expanded = false;
                }
                // Example: with five categories and selectedIndex 2, only category 2 starts
                // expanded; selectedIndex -1 leaves all of them collapsed.
                if (selectedIndex >= 0 && selectedIndex < categories.size()) {
                    BrushCategory selected = categories.get(selectedIndex);
                    if (selected != null) {
                        selected.expanded = true;
                    }
                }

                adapter = new BrushCategoryAdapter(getContext(), categories);
                adapter.listener = categoryClickListener;

                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                binding.recyclerView.setAdapter(adapter);
                // The touch helper routes drag and swipe gestures on the list to touchCallback.
                touchHelper = new ItemTouchHelper(touchCallback);
                touchHelper.attachToRecyclerView(binding.recyclerView);
            }
        }

        applyTheme();
        // Restoring the mode after applyTheme() lets setCategoryMode() update the adapter and
        // title on the finished view.
        if (savedInstanceState != null) {
            setCategoryMode(savedInstanceState.getBoolean("KEY_CURRENT_CATEGORY_MODE", false));
        }
    }

    /**
     * Repaints the toolbar, picks the category or brush title, and re-evaluates menu visibility
     * for the given mode.
     */
    public final void updateTitle(boolean categoryMode) {
        binding.toolbar.setBackgroundColor(getResources().getColor(R.color.basic_token_primary_10, null));
        binding.toolbar.setTitle(categoryMode ? R.string.brush_categories : R.string.brushes);
        Menu menu = binding.toolbar.getMenu();
        if (menu != null) {
            updateMenuItems(menu);
        }
    }

    public final void setCategoryMode(boolean isCategoryMode) {
        categoryMode = isCategoryMode;
        if (adapter != null) {
            // When entering category mode with bound holders, each holder is updated in place;
            // otherwise the whole list is redrawn.
            adapter.showBadge = isCategoryMode;
            if (!adapter.holders.isEmpty() && isCategoryMode) {
                adapter.holders.values().forEach(new ViewActionConsumer(0));
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        updateTitle(isCategoryMode);

        if (libraryHost != null) {
            // In category mode on a medium-width screen, the host's tag becomes the category tag
            // unless the settings fragment is current or the host's list fragment has a nonzero
            // category.
            if (isCategoryMode) {
                BelveVelActivity activity = (BelveVelActivity) libraryHost.target;
                if ((!DisplayUtils.isMediumWidth(activity.getApplicationContext())) || "BRUSH_SETTINGS_FRAGMENT_TAG".equals(activity.currentFragmentTag) || activity.listFragment.category != 0) {
                } else {
                    activity.currentFragmentTag = "BRUSH_CATEGORY_FRAGMENT_TAG";
                }
            } else {
                libraryHost.getClass();
            }
        }
    }

    public final void applyTheme() {
        Context context = getContext();
        // Theming is skipped when the fragment is detached or has no context, since colours and
        // dimensions are read from the context.
        if (isDetached() || context == null) {
            return;
        }
        // Tablets get the shadow colour behind the list and other devices the dark blur surface;
        // medium-width screens get square card corners.
        int bgColor = DisplayUtils.isTabletDevice(context) ? R.color.basic_token_effect_shadow_default : R.color.basic_token_effect_blur_surface_dark;
        binding.recyclerView.setBackgroundColor(ColorResolver.getColor(context, bgColor));
        binding.cardView.setRadius(DisplayUtils.isMediumWidth(getContext()) ? 0 : getResources().getDimensionPixelSize(R.dimen.brush_card_radius));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void selectBrush(int index) {
        selectedIndex = index;
        for (BrushCategory category : categories) {
            category.expanded = false;
        }
        if (selectedIndex >= 0 && selectedIndex < categories.size()) {
            BrushCategory category = categories.get(selectedIndex);
            if (category != null) {
                category.expanded = true;
            }
        }
        // The adapter is cleared and notified before the categories are re-added as one inserted
        // range, so for example four categories produce a single insert of positions 0 to 3.
        if (adapter != null) {
            BrushCategoryAdapter adapter1 = adapter;
            adapter1.items.clear();
            adapter1.notifyDataSetChanged();
            adapter1.items.addAll(categories);
            adapter1.notifyItemRangeInserted(0, categories.size());
        }
    }
}
