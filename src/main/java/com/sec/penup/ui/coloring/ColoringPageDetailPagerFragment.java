/*
 * Shows one coloring page in detail: a square thumbnail card that starts the coloring activity,
 * and, where the inherited loggedIn flag is false, a tabbed pager of related artworks under a
 * collapsing app bar. The item and tab position travel through the arguments from newInstance to
 * onCreate; onCreateView inflates the binding and wires the click and motion listeners;
 * onViewCreated then sizes the card, builds the pager, attaches the tabs and registers the insert
 * observer, in that order. The binding, coloringPageItem and pagerAdapter are shared by all these
 * steps, and onDestroy unregisters the observer and page callback added along the way.
 */
package com.sec.penup.ui.coloring;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.TabbedPagerBindingBase;
import app.draft.DraftHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.common.ActivityLauncher;
import com.sec.penup.ui.common.fragment.PageDetailPagerFragment;
import com.sec.penup.ui.drawing.SpenColoringActivity;

import login.LoginChecker;

import app.analytics.AnalyticsTracker;

public class ColoringPageDetailPagerFragment extends PageDetailPagerFragment {

    public static final String TAG = "com.sec.penup.ui.coloring.ColoringPageDetailPagerFragment";

    public TabbedPagerBindingBase binding;
    public ColoringPageItem coloringPageItem;
    public ArtworkDataObserver artworkObserver;
    public PageDetailPagerFragment.RelatedArtworkPagerAdapter pagerAdapter;

    /**
     * Static accessor used by the anonymous observer in observeArtworkInsert to read the current
     * item through the outer instance.
     */
    public static ColoringPageItem getColoringPageItem(ColoringPageDetailPagerFragment fragment) {
        return fragment.coloringPageItem;
    }

    /**
     * Read by the observer on each insert event; returns null until setupPager has created an
     * adapter.
     */
    public static PageDetailPagerFragment.RelatedArtworkPagerAdapter getPagerAdapter(ColoringPageDetailPagerFragment fragment) {
        return fragment.pagerAdapter;
    }

    /**
     * Tab titles come from the adapter, so this relies on setupPager having assigned pagerAdapter
     * before the mediator is attached.
     */
    private void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getPageTitle(position));
    }

    private void onStartClick(View view) {
        startColoring();
    }

    private void onStartButtonClick(View view) {
        startColoring();
    }

    /**
     * Stores into the inherited enabled flag whether the app bar sits fully expanded, that is, an
     * offset of exactly zero.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        enabled = verticalOffset == 0;
    }

    /**
     * Scrolling with a negative axis value collapses the bar and any other value expands it;
     * returning false leaves the event unconsumed for other handlers.
     */
    private boolean onAppBarGenericMotion(View view, MotionEvent event) {
        // Mouse wheel scroll expands or collapses the app bar
        if (((event.getSource() & 2) != 0) && (event.getAction() == 8)) {
            float axis = event.getAxisValue(9);
            binding.appBarLayout.setExpanded(!(axis < 0), true);
        }
        return false;
    }

    /**
     * Only expands when the scroll value is positive and the popular tab's list is already at its
     * top, so scrolling inside the list is not hijacked; the cast assumes that tab holds an
     * ArtworkRecyclerFragment.
     */
    private boolean onPagerTouch(View view, MotionEvent event) {
        // Mouse wheel scroll up at the top of the list expands the app bar
        if (((event.getSource() & 2) != 0) && (event.getAction() == 8)) {
            float axis = event.getAxisValue(9);
            ArtworkRecyclerFragment fragment = (ArtworkRecyclerFragment) pagerAdapter.getFragment(TAB.POPULAR.ordinal());
            if (axis > 0 && fragment.isScrolledToTop()) {
                binding.appBarLayout.setExpanded(true, true);
            }
        }
        return false;
    }

    /**
     * The two argument keys written here must match those read back in onCreate; a missing tab
     * position reads as 0 there.
     */
    public static ColoringPageDetailPagerFragment newInstance(ColoringPageItem item, int tabPosition) {
        ColoringPageDetailPagerFragment detailFragment = new ColoringPageDetailPagerFragment();
        Bundle args = new Bundle(1);
        args.putParcelable("coloringPage", item);
        args.putInt("extra_tab_layout_position", tabPosition);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    public void expandAppBar() {
        binding.appBarLayout.setExpanded(true, true);
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        // Null-safe because the binding exists only after onCreateView has run.
        return binding != null ? binding.appBarLayout : null;
    }

    @Override
    public void setOnMainViewpager(String source, String sourceDetail) {
        super.setOnMainViewpager(source, sourceDetail);
        // Each time the page becomes the main pager item, a click count is sent for this coloring
        // page; coloringPageItem must be non-null here.
        new ClickCountController(getActivity(), ClickCountController.ClickItemType.COLORING.toString(), coloringPageItem.getId(), source, sourceDetail).request();
    }

    /**
     * Sizes the card and corner image as a square of imageSize pixels, skipping the call when the
     * fragment has no activity or view.
     */
    public void updateCardSize() {
        if (getActivity() == null || getView() == null) {
            return;
        }
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Rect rect = new Rect();
        defaultDisplay.getRectSize(rect);
        int height = rect.height();
        int imageSize;
        int orientation = getActivity().getResources().getConfiguration().orientation;
        if (DisplayUtils.isTablet(getActivity())) {
            // Tablets use a fraction of the display height: orientation value 2 gives 0.6,
            // otherwise 0.35, so a 1600 px height yields 960 or 560.
            float rate = orientation == 2 ? 0.6f : 0.35f;
            imageSize = (int) (height * rate);
        } else {
            int statusbar_height = DisplayUtils.getStatusBarHeight(getActivity());
            int actionbar_height = PenUpApp.getInstance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
            int tab_height = PenUpApp.getInstance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.winset_bottom_tab_icon_text_height);
            int start_button_height = PenUpApp.getInstance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.coloring_start_button_height);
            int start_button_margin_top = PenUpApp.getInstance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.coloring_page_image_margin_top);
            int start_button_margin_bottom = PenUpApp.getInstance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.coloring_start_button_margin_bottom);
            int artwork_side_margin = PenUpApp.getInstance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.coloring_detail_artwork_side_margin);
            // On phones the square fills the height left after the status bar, action bar, tab
            // row, start button and its margins; for example 2000 minus 80, 150, 140, 120, 40 and
            // 60 gives 1410.
            imageSize = rect.height() - statusbar_height - actionbar_height - start_button_height - tab_height - start_button_margin_top - start_button_margin_bottom;
            // When that exceeds the width, the width minus both side margins is used instead, so a
            // 1080 px width with 24 px margins gives 1032.
            if (rect.width() < imageSize) {
                imageSize = rect.width() - artwork_side_margin * 2;
            }
        }
        // Only the layout params objects are changed; no explicit relayout is requested
        // afterwards.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getView().<CardView>findViewById(R.id.coloring_page_card_content).getLayoutParams();
        layoutParams.height = imageSize;
        layoutParams.width = imageSize;
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) binding.cornerImage.getLayoutParams();
        layoutParams1.height = imageSize;
        layoutParams1.width = imageSize;
    }

    public void setContentVisible(boolean visible) {
        // Copied into a local so the null check and both visibility changes use the same
        // reference.
        TabbedPagerBindingBase binding = this.binding;
        if (binding == null) {
            return;
        }
        binding.cornerImage.setVisibility((visible) ? View.VISIBLE : View.GONE);
        binding.viewPager.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    public void setupTabLayout() {
        this.tabLayout = binding.tabLayout.getTabLayout();
        // The tab row is hidden when loggedIn is true, matching setupPager, which builds no
        // adapter in that case.
        if (loggedIn) {
            binding.tabLayout.setVisibility(View.GONE);
        } else {
            // Attaching the mediator requires the pager to already have an adapter, which is why
            // onViewCreated runs setupPager first.
            new TabLayoutMediator(tabLayout, binding.viewPager, (tab, position) -> onConfigureTab(tab, position)).attach();
            tabLayout.seslSetSubTabStyle();
            binding.tabLayout.setTabLayoutSize(-1, getResources().getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            int padding = DisplayUtils.getContentMargin(getActivity());
            binding.tabLayout.setTabLayoutPadding(padding, 0, padding, 0);

            // The popular tab's text is styled as selected only if its view has already been
            // stored in tabViews.
            View popularView = tabViews.get(TAB.POPULAR.ordinal());
            if (popularView != null) {
                TextView textView = popularView.findViewById(R.id.custom_text);
                textView.setTextAppearance(R.style.TextAppearance_TabText_Selected);
            }
            // Restores the tab position passed through newInstance.
            binding.tabLayout.setTabLayoutPosition(tabPosition);
        }
    }

    public final void setupPager() {
        if (loggedIn) {
            // With loggedIn true the collapsing toolbar is pinned and the footer card hidden, so
            // no pager content is built.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.collapsingToolbar.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
            binding.footerCard.setVisibility(View.GONE);
        } else {
            binding.footerCard.setVisibility(View.VISIBLE);
            // Each new pager gets a new adapter. Without an activity, nothing is set.
            if (getActivity() != null) {
                // Each new pager gets a related-artwork adapter keyed by this coloring page's id
                // and the coloring feed type.
                pagerAdapter = new PageDetailPagerFragment.RelatedArtworkPagerAdapter(getActivity(), coloringPageItem.getId(), FEED_TYPE.COLORING);
                binding.viewPager.setAdapter(pagerAdapter);
                binding.viewPager.g(pageChangeListener);
            }
        }
    }

    public final void loadThumbnail() {
        // A locally saved draft for this page takes priority over the server thumbnail, and is
        // loaded without disk caching.
        String thumbnail = DraftHelper.getColoringDraftPath(getActivity(), coloringPageItem);
        if (thumbnail != null) {
            binding.cornerImage.getImageView().loadImage(getContext(), thumbnail, null, ImageView.ScaleType.CENTER_CROP, true, DiskCacheStrategy.NONE);
        } else {
            // Without a draft, both the regular and large thumbnail URLs are passed to the corner
            // image.
            binding.cornerImage.setImageUrl(getActivity(), coloringPageItem.getThumbnailUrl(), coloringPageItem.getLargeThumbnailUrl(), null, ImageView.ScaleType.CENTER_CROP);
        }
    }

    public final void observeArtworkInsert() {
        if (loggedIn) {
            return;
        }

        // Any previous observer is removed before a new one is added, so repeated view creation
        // does not register duplicates.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artworkObserver);
        artworkObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkInsert(ArtworkItem artworkItem) {
                // Inserts with no page id are ignored, and only artworks belonging to this
                // coloring page refresh the related list.
                if (artworkItem.getPageId() == null) {
                    return;
                }
                if (artworkItem.getPageId().equals(ColoringPageDetailPagerFragment.getColoringPageItem(ColoringPageDetailPagerFragment.this).getId())) {
                    // The adapter may still be null if setupPager had no activity, so the refresh
                    // is skipped then.
                    if (ColoringPageDetailPagerFragment.getPagerAdapter(ColoringPageDetailPagerFragment.this) != null) {
                        ColoringPageDetailPagerFragment.getPagerAdapter(ColoringPageDetailPagerFragment.this).refreshArtworks();
                    }
                }
            }
        };
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artworkObserver);
    }

    public final void startColoring() {
        // Without a login, only a login request is made; the coloring activity is started on a
        // later call once logged in.
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.requestLogin();
        } else {
            Intent intent = new Intent(getActivity(), SpenColoringActivity.class);
            Bundle extras = new Bundle();
            // The item is nested in a Bundle under one key, and that Bundle is put into the intent
            // under another.
            extras.putParcelable("coloringPageItemInfo", coloringPageItem);
            intent.putExtra("COLORING_PAGE_ITEM", extras);
            ActivityLauncher.startActivityChecked(getActivity(), intent, 2, 536870912);
            AnalyticsTracker.sendEvent("ColoringPageDetail", "START_COLORING");
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A missing item only logs a warning and returns, leaving the thumbnail unloaded.
        if (coloringPageItem == null) {
            PLog.logWarning(TAG, PLog.LogCategory.UI, "ColoringPageItem is Null. This case might be from other Application.");
            return;
        }
        loadThumbnail();
        // The thumbnail is loaded before the id check, so an item with an empty id still shows its
        // image before the exception is thrown.
        if (TextUtils.isEmpty(coloringPageItem.getId())) {
            throw new IllegalArgumentException("ColoringPageItem id must not be null");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, coloringPageItem stays null and onActivityCreated takes its warning
        // path.
        Bundle args = getArguments();
        if (args != null) {
            coloringPageItem = args.getParcelable("coloringPage");
            tabPosition = args.getInt("extra_tab_layout_position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.coloring_page_detail_scrollview, viewGroup, false);
        // The corner image and the action button both start coloring.
        binding.cornerImage.setOnClickListener((view) -> onStartClick(view));
        DisplayUtils.setButtonClassNameAndDescription(binding.cornerImage, getResources().getString(R.string.coloring_page));
        binding.actionButton.setOnClickListener((view) -> onStartButtonClick(view));
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        binding.appBarLayout.setOnGenericMotionListener((view, motionEvent) -> onAppBarGenericMotion(view, motionEvent));
        // The pager's scroll handler is wired only when a pager adapter will exist, since
        // onPagerTouch reads pagerAdapter.
        if (!loggedIn) {
            binding.viewPager.setOnGenericMotionListener((view, motionEvent) -> onPagerTouch(view, motionEvent));
        }
        return binding.q();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in observeArtworkInsert and setupPager; the binding must
        // exist here.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artworkObserver);
        binding.viewPager.n(pageChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Content is hidden while paused unless this fragment is the page currently on the main
        // pager.
        if (!onMainViewpager) {
            setContentVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Content is always shown again on resume, undoing any hide from onPause.
        setContentVisible(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // All four setup steps need an activity, and this order matters: the pager must be built
        // before tabs attach to it.
        if (getActivity() == null) {
            return;
        }
        updateCardSize();
        setupPager();
        setupTabLayout();
        observeArtworkInsert();
    }

    /**
     * Keyed by tab ordinal; setupTabLayout reads the popular tab's entry from it.
     */
    public final SparseArray<View> tabViews = new SparseArray<>();

    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Every page selection by a user who is not logged in asks them to log in; the page
            // change itself is not blocked.
            if (!LoginChecker.isLoggedIn()) {
                LoginChecker.requestLogin();
            }
        }
    };
}
