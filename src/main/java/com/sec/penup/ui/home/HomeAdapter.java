/*
 * Fills the home list: each row holds a home item, and the item's element type picks one of the
 * view types 0 to 7. Each view type gets its own holder and data-binding layout, and binding fills
 * that holder's title, click target and either a nested list or a banner pager from the item's
 * element list. getItemViewType and onCreateViewHolder must agree on those eight numbers; every
 * other view type is left to the base adapter. Banner rows keep state across binds: a banner list,
 * a pager adapter that holds the same list, and listeners that are added on attach and removed on
 * detach. Most nested lists get a new adapter and layout manager on each bind, while the footer
 * row reuses both.
 */
package com.sec.penup.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BannerItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.HomeItem;
import com.sec.penup.model.NoticePopupItem;
import com.sec.penup.ui.common.recyclerview.CustomLinearLayoutManager;
import com.sec.penup.ui.main.MainActivity;
import com.sec.penup.ui.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.Locale;

import app.databinding.ExRecyclerBaseBinding;
import app.databinding.ExRecyclerBaseBinding2;
import app.databinding.ExRecyclerLayoutBaseBinding;
import app.databinding.ImageFrameBinding;
import app.databinding.BelteVanPlayerBinding;
import app.databinding.PagerBinding;
import app.databinding.RecyclerHeaderBinding;
import app.databinding.RecyclerListBinding3;
import spacing.EdgeSpacingDecoration;
import com.sec.penup.winset.util.LayoutDirectionUtil;
import app.comment.list.BaseArtworkAdapter;
import app.comment.list.ControllerListFragment;
import app.dialogs.ViewClickListener;
import app.util3.DisplayUtils;
import ui.viewholder.ProgressViewHolder;

public final class HomeAdapter extends BaseArtworkAdapter {
    /**
     * Context that supplies the LayoutInflater for every holder made in onCreateViewHolder. The
     * constructor does not assign it, so it must be set before the list creates its first holder.
     */
    public Context context2;

    /**
     * Maps each row to the holder number used by onCreateViewHolder. For example, a HomeItem with
     * element type HOF returns 5, which builds a HomeGridViewHolder. A NoticePopupItem returns 7.
     */
    @Override
    public final int getItemViewType(int i) {
        String elementType;
        // Only a base type of 0 is refined here; any other value from the base adapter is returned
        // unchanged and handled by its default holders.
        int itemViewType = super.getItemViewType(i);
        if (itemViewType == 0) {
            if (this.items.get(i) instanceof HomeItem) {
                elementType = ((HomeItem) this.items.get(i)).getElementType();
                if (HomeItem.HomeElementType.AW.toString().equals(elementType)) {
                    return 0;
                }
                if (HomeItem.HomeElementType.CLR.toString().equals(elementType)) {
                    return 1;
                }
                if (HomeItem.HomeElementType.LVD.toString().equals(elementType)) {
                    return 2;
                }
                if (HomeItem.HomeElementType.AT.toString().equals(elementType)) {
                    return 4;
                }
                if (HomeItem.HomeElementType.CLRAW.toString().equals(elementType)) {
                    return 3;
                }
                if (HomeItem.HomeElementType.HOF.toString().equals(elementType)) {
                    return 5;
                }
                if (HomeItem.HomeElementType.BAN.toString().equals(elementType)) {
                    return 6;
                }
                // Element types not matched above fall back to 1, the same holder as CLR.
                return 1;
            } else if (this.items.get(i) instanceof NoticePopupItem) {
                // Notice popups get 7; any other item keeps the base adapter's 0.
                return 7;
            }
        }
        return itemViewType;
    }

    /**
     * Chooses a branch by the item's class and then by the holder's class, so each holder only
     * receives data its own binding can show. A HomeItem whose holder matches no branch, or an
     * item that is neither a HomeItem nor a NoticePopupItem, leaves the holder unchanged.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ProgressViewHolder) {
            View view = holder.itemView;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. A full span stretches the progress row
            // across every span of a staggered grid, and the bar spins with no fixed value.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
            ((ProgressViewHolder) holder).getProgressBar().setIndeterminate(true);
        } else if (this.items != null && !this.items.isEmpty()) {
            // The items list is read only when it is non-null and non-empty, and i must be a valid
            // index into it.
            if (this.items.get(i) instanceof HomeItem) {
                HomeItem item = (HomeItem) this.items.get(i);
                if (holder instanceof FooterViewHolder) {
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    // A null item or element list skips the whole bind, so the footer keeps
                    // whatever it last showed.
                    if (item != null && item.getElementList() != null) {
                        PLog.d("com.sec.penup.ui.home.k", PLog.LogCategory.UI, item.getTitle() + ", elements type: " + item.getElementType() + ", elements size: " + item.getElementList().size());
                        ExRecyclerLayoutBaseBinding exRecyclerLayoutBaseBinding = footerViewHolder.binding;
                        exRecyclerLayoutBaseBinding.emptyText.setText(item.getTitle());
                        // The kind number passed to ViewClickListener differs in each branch (19
                        // here, then 21, 25, 17, 24 and 26), together with that branch's holder
                        // and item.
                        ViewClickListener viewClickListener = new ViewClickListener(19, footerViewHolder, item);
                        exRecyclerLayoutBaseBinding.rootLayout.setOnClickListener(viewClickListener);
                        // Thumbnails are square only when no artwork has a ratio other than 1:1
                        boolean squareThumbnail = true;
                        // For example, elements [ArtworkItem 1.0, ArtworkItem 0.75] stop at the
                        // second one with false. Elements that are not ArtworkItems are skipped,
                        // so an empty list or one with no artworks stays square.
                        for (int j = 0; j < item.getElementList().size(); j++) {
                            if (item.getElementList().get(j) instanceof ArtworkItem
                                    && ((ArtworkItem) item.getElementList().get(j)).getRatioThumbnail() != 1.0) {
                                squareThumbnail = false;
                                break;
                            }
                        }
                        RecyclerView recyclerView = exRecyclerLayoutBaseBinding.recyclerView;
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // An ArtworkListAdapter already on this list is updated in place rather
                        // than replaced. A rebind therefore keeps the same adapter and only swaps
                        // its items, card type and thumbnail shape.
                        if (adapter != null && adapter instanceof ArtworkListAdapter) {
                            ArtworkListAdapter artworkListAdapter = (ArtworkListAdapter) adapter;
                            ArrayList<BaseItem> elementList = item.getElementList();
                            String cardType = item.getCardType();
                            artworkListAdapter.items = elementList;
                            // The tag is the adapter's own identity hash written as decimal text.
                            artworkListAdapter.tag = Integer.toString(artworkListAdapter.hashCode());
                            artworkListAdapter.cardType = cardType;
                            artworkListAdapter.squareThumbnail = squareThumbnail;
                            // The fields above are assigned directly, which does not notify the
                            // list, so this call is what makes the new items appear.
                            artworkListAdapter.notifyDataSetChanged();
                        } else {
                            ArtworkListAdapter artworkListAdapter = new ArtworkListAdapter(footerViewHolder.context, footerViewHolder.listHost, item.getElementList(), item.getCardType(), squareThumbnail);
                            recyclerView.setAdapter(artworkListAdapter);
                        }
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        // The layout manager and fixed size are set only on the first bind; later
                        // binds keep the existing manager.
                        if (layoutManager == null) {
                            recyclerView.setLayoutManager(new CustomLinearLayoutManager(recyclerView.getContext()));
                            recyclerView.setHasFixedSize(true);
                        }
                        // Spacing is added only while the list has no decoration at all, so
                        // rebinding the same holder does not add it again.
                        if (recyclerView.getItemDecorationCount() <= 0) {
                            HomeCardViewHolder.replaceItemDecoration(recyclerView, new EdgeSpacingDecoration(footerViewHolder.context.getResources().getDimensionPixelSize(2131166315), footerViewHolder.context.getResources().getDimensionPixelOffset(2131166314), footerViewHolder.context.getResources().getDimensionPixelOffset(2131166314)));
                        }
                    }
                } else if (holder instanceof HomeGridViewHolder2) {
                    HomeGridViewHolder2 homeGridViewHolder2 = (HomeGridViewHolder2) holder;
                    if (item != null && item.getElementList() != null) {
                        PLog.d("com.sec.penup.ui.home.y", PLog.LogCategory.UI, item.getTitle() + ", elements type: " + item.getElementType() + ", elements size: " + item.getElementList().size());
                        ExRecyclerBaseBinding2 exRecyclerBaseBinding2 = homeGridViewHolder2.itemBinding;
                        exRecyclerBaseBinding2.headerText.setText(item.getTitle());
                        exRecyclerBaseBinding2.contentLayout.setOnClickListener(new ViewClickListener(21, homeGridViewHolder2, item));
                        // Unlike the footer, this branch builds a new HomeMenuAdapter and layout
                        // manager on every bind. The two HomeMenuAdapter calls differ only in the
                        // last flag: false here and true for HomeBannerViewHolder2.
                        HomeMenuAdapter homeMenuAdapter = new HomeMenuAdapter(homeGridViewHolder2.context, item.getElementList(), item.getCardType(), false);
                        RecyclerView recyclerView2 = exRecyclerBaseBinding2.recyclerView;
                        recyclerView2.setAdapter(homeMenuAdapter);
                        recyclerView2.setLayoutManager(new CustomLinearLayoutManager(recyclerView2.getContext()));
                        recyclerView2.setHasFixedSize(true);
                        HomeCardViewHolder.replaceItemDecoration(recyclerView2, new EdgeSpacingDecoration(homeGridViewHolder2.context.getResources().getDimensionPixelSize(2131166315), homeGridViewHolder2.context.getResources().getDimensionPixelOffset(2131166314), homeGridViewHolder2.context.getResources().getDimensionPixelOffset(2131166314)));
                    }
                } else if (holder instanceof HomeListViewHolder) {
                    HomeListViewHolder homeListViewHolder = (HomeListViewHolder) holder;
                    if (item != null && item.getElementList() != null) {
                        PLog.d("com.sec.penup.ui.home.F", PLog.LogCategory.UI, item.getTitle() + ", elements type: " + item.getElementType() + ", elements size: " + item.getElementList().size());
                        BelteVanPlayerBinding belteVanPlayerBinding = homeListViewHolder.binding;
                        belteVanPlayerBinding.titleView.setText(item.getTitle());
                        belteVanPlayerBinding.rootLayout.setOnClickListener(new ViewClickListener(25, homeListViewHolder, item));
                        // The item id must be a decimal integer string; anything else, or null,
                        // makes Integer.parseInt throw a NumberFormatException during binding.
                        BelteVanAdapter paletteAdapter = new BelteVanAdapter(homeListViewHolder.context, item.getElementList(), item.getCardType(), Integer.parseInt(item.getId()));
                        BelteVanPlayerRecyclerView belteVanPlayerRecyclerView = belteVanPlayerBinding.playerList;
                        belteVanPlayerRecyclerView.setAdapter(paletteAdapter);
                        // The same element list goes both to the adapter and to the recycler view
                        // itself.
                        belteVanPlayerRecyclerView.setBelteVanItemList(item.getElementList());
                        belteVanPlayerRecyclerView.setLayoutManager(new CustomLinearLayoutManager(belteVanPlayerRecyclerView.getContext()));
                        belteVanPlayerRecyclerView.setHasFixedSize(true);
                        HomeCardViewHolder.replaceItemDecoration(belteVanPlayerRecyclerView, new EdgeSpacingDecoration(homeListViewHolder.context.getResources().getDimensionPixelSize(2131166315), homeListViewHolder.context.getResources().getDimensionPixelOffset(2131166314), homeListViewHolder.context.getResources().getDimensionPixelOffset(2131166314)));
                    }
                } else if (holder instanceof HomeBannerViewHolder2) {
                    HomeBannerViewHolder2 homeBannerViewHolder2 = (HomeBannerViewHolder2) holder;
                    if (item != null && item.getElementList() != null) {
                        PLog.d("com.sec.penup.ui.home.x", PLog.LogCategory.UI, item.getTitle() + ", elements type: " + item.getElementType() + ", elements size: " + item.getElementList().size());
                        RecyclerHeaderBinding recyclerHeaderBinding = homeBannerViewHolder2.itemBinding;
                        recyclerHeaderBinding.titleText.setText(item.getTitle());
                        HomeMenuAdapter homeMenuAdapter2 = new HomeMenuAdapter(homeBannerViewHolder2.context, item.getElementList(), item.getCardType(), true);
                        RecyclerView recyclerView3 = recyclerHeaderBinding.recyclerView;
                        recyclerView3.setAdapter(homeMenuAdapter2);
                        recyclerView3.setLayoutManager(new CustomLinearLayoutManager(recyclerView3.getContext()));
                        recyclerView3.setHasFixedSize(true);
                        HomeCardViewHolder.replaceItemDecoration(recyclerView3, new EdgeSpacingDecoration(homeBannerViewHolder2.context.getResources().getDimensionPixelSize(2131166315), homeBannerViewHolder2.context.getResources().getDimensionPixelOffset(2131166314), homeBannerViewHolder2.context.getResources().getDimensionPixelOffset(2131166314)));
                    }
                } else if (holder instanceof SectionViewHolder) {
                    SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                    if (item != null && item.getElementList() != null) {
                        PLog.d("com.sec.penup.ui.home.f", PLog.LogCategory.UI, item.getTitle() + ", elements type: " + item.getElementType() + ", elements size: " + item.getElementList().size());
                        ExRecyclerBaseBinding exRecyclerBaseBinding = sectionViewHolder.binding;
                        exRecyclerBaseBinding.emptyText.setText(item.getTitle());
                        exRecyclerBaseBinding.rootLayout.setOnClickListener(new ViewClickListener(17, sectionViewHolder, item));
                        // The last argument selects the card variant: 0 here and 1 in the
                        // HomeGridViewHolder branch.
                        HomeCardAdapter homeCardAdapter = new HomeCardAdapter(sectionViewHolder.context, item.getElementList(), item.getCardType(), 0);
                        RecyclerView recyclerView4 = exRecyclerBaseBinding.recyclerView;
                        recyclerView4.setAdapter(homeCardAdapter);
                        // Three spans with orientation 0, which is HORIZONTAL. This list uses
                        // HomeItemDecoration instead of the edge spacing the other lists use.
                        recyclerView4.setLayoutManager(new StaggeredGridLayoutManager(3, 0));
                        HomeCardViewHolder.replaceItemDecoration(recyclerView4, new HomeItemDecoration(sectionViewHolder, 0));
                    }
                } else if (holder instanceof HomeGridViewHolder) {
                    HomeGridViewHolder homeGridViewHolder = (HomeGridViewHolder) holder;
                    if (item != null && item.getElementList() != null) {
                        PLog.d("com.sec.penup.ui.home.C", PLog.LogCategory.UI, item.getTitle() + ", elements type: " + item.getElementType() + ", elements size: " + item.getElementList().size());
                        RecyclerListBinding3 recyclerListBinding3 = homeGridViewHolder.binding;
                        recyclerListBinding3.titleText.setText(item.getTitle());
                        recyclerListBinding3.contentLayout.setOnClickListener(new ViewClickListener(24, homeGridViewHolder, item));
                        HomeCardAdapter homeCardAdapter2 = new HomeCardAdapter(homeGridViewHolder.context, item.getElementList(), item.getCardType(), 1);
                        RecyclerView recyclerView5 = recyclerListBinding3.recyclerView;
                        recyclerView5.setAdapter(homeCardAdapter2);
                        recyclerView5.setLayoutManager(new CustomLinearLayoutManager(recyclerView5.getContext()));
                        recyclerView5.setHasFixedSize(true);
                        HomeCardViewHolder.replaceItemDecoration(recyclerView5, new EdgeSpacingDecoration(homeGridViewHolder.context.getResources().getDimensionPixelSize(2131166315), homeGridViewHolder.context.getResources().getDimensionPixelOffset(2131166314), homeGridViewHolder.context.getResources().getDimensionPixelOffset(2131166314)));
                    }
                } else if (holder instanceof BannerViewHolder) {
                    BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                    // A non-recyclable holder is not handed back to the pool, so its pager and
                    // fragment-backed adapter stay with this row.
                    bannerViewHolder.setIsRecyclable(false);
                    AccessibilityManager accessibilityManager = bannerViewHolder.accessibilityManager;
                    boolean touchExplorationEnabled;
                    // True only when the manager exists, accessibility is on and touch exploration
                    // is on. A null manager counts as false.
                    if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                        touchExplorationEnabled = true;
                    } else {
                        touchExplorationEnabled = false;
                    }
                    bannerViewHolder.accessibilityEnabled = touchExplorationEnabled;
                    bannerViewHolder.updateAutoScroll(touchExplorationEnabled);
                    ArrayList<BannerItem> arrayList = new ArrayList<>();
                    // Unlike the other branches, this one does not check the element list, so it
                    // must be non-null here. Only BannerItems are kept: [BannerItem, ArtworkItem,
                    // BannerItem] yields 2 banners.
                    for (BaseItem baseItem : item.getElementList()) {
                        if (baseItem instanceof BannerItem) {
                            arrayList.add((BannerItem) baseItem);
                        }
                    }
                    ArrayList<BannerItem> banners = bannerViewHolder.banners;
                    Context context = bannerViewHolder.context;
                    PagerBinding pagerBinding = bannerViewHolder.binding;
                    // ArrayList.equals compares size and then each pair with BannerItem.equals. An
                    // equal list skips the pager rebuild, so the current page is kept, while the
                    // sizing below still runs on every bind.
                    if (!banners.equals(arrayList)) {
                        PLog.d("com.sec.penup.ui.home.p", PLog.LogCategory.UI, item.getTitle() + ", elements type: " + item.getElementType() + ", elements size: " + item.getElementList().size());
                        // The list is refilled in place because the pager adapter is given this
                        // same list object, so it sees the new contents too.
                        banners.clear();
                        banners.addAll(arrayList);
                        BannerPagerAdapter bannerPagerAdapter = (BannerPagerAdapter) pagerBinding.pager.getAdapter();
                        AutoScrollViewPager pager = pagerBinding.pager;
                        if (bannerPagerAdapter == null) {
                            // Returning here also skips the sizing below. The context must be a
                            // MainActivity, otherwise the cast throws ClassCastException.
                            if (context == null) {
                                return;
                            }
                            FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
                            BannerPagerAdapter bannerPagerAdapter2 = new BannerPagerAdapter(fragmentManager, 0);
                            bannerPagerAdapter2.banners = banners;
                            bannerPagerAdapter2.bannerCount = banners.size();
                            pager.setAdapter(bannerPagerAdapter2);
                            // Clearing first leaves pageListener as the pager's only page-change
                            // listener.
                            pager.clearOnPageChangeListeners();
                            pager.addOnPageChangeListener(bannerViewHolder.pageListener);
                            pagerBinding.leftButton.setOnClickListener(new PageArrowClickListener(bannerViewHolder, 0));
                            pagerBinding.rightButton.setOnClickListener(new PageArrowClickListener(bannerViewHolder, 1));
                        } else {
                            // bannerCount is a separate cached size, so it has to be reassigned
                            // alongside the list before notifying.
                            bannerPagerAdapter.banners = banners;
                            bannerPagerAdapter.bannerCount = banners.size();
                            bannerPagerAdapter.notifyDataSetChanged();
                        }
                        // The start page is 0 left-to-right and twice the banner count
                        // right-to-left; with 3 banners, RTL starts at item 6.
                        pager.setCurrentItem(LayoutDirectionUtil.isRtl() ? banners.size() * 2 : 0);
                        pager.setScrollState(0);
                        // The counter always restarts at the first banner, for example "1/3",
                        // using the default locale's number format.
                        pagerBinding.subtitleText.setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(1), Integer.valueOf(banners.size())));
                        pagerBinding.titleText.setText(item.getTitle());
                    }
                    Fragment fragment = bannerViewHolder.listHost;
                    // Width and padding are adjusted only when the list fragment is attached to a
                    // MainActivity.
                    if (fragment != null && fragment.getActivity() instanceof MainActivity) {
                        MainActivity activity = (MainActivity) fragment.getActivity();
                        // On tablets the navigation area is not available to the banner
                        int width;
                        if (activity.isTablet) {
                            int widthPixels;
                            int navigationWidth;
                            // For example, a tablet 2560 px wide with an expanded rail 320 px wide
                            // gives a banner area of 2240 px. A collapsed rail subtracts a fixed
                            // dimension instead.
                            if (activity.navigationRail.isExpanded) {
                                widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                                navigationWidth = activity.getExpandedNavigationRailWidth();
                            } else {
                                widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                                navigationWidth = activity.getResources().getDimensionPixelOffset(2131165962);
                            }
                            width = widthPixels - navigationWidth;
                        } else {
                            width = activity.getResources().getDisplayMetrics().widthPixels;
                        }
                        // With a null context the pager keeps its previous size and padding.
                        if (context != null) {
                            int screenWidthDp = DisplayUtils.getScreenWidthDp(context);
                            int pageMargin = context.getResources().getDimensionPixelOffset(2131166286);
                            // Screens wider than 523 dp use the wider side padding.
                            int sidePadding = context.getResources().getDimensionPixelOffset(screenWidthDp > 523 ? 2131166295 : 2131166317);
                            int pageWidth;
                            // The bands are above 900 dp, 524 to 900 dp, 321 to 523 dp, and 320 dp
                            // or less. The counter is GONE (8) in the two widest bands and VISIBLE
                            // (0) otherwise; a 600 dp screen uses the second band and hides it.
                            if (screenWidthDp > 900) {
                                pageWidth = context.getResources().getDimensionPixelOffset(2131166293);
                                pagerBinding.subtitleText.setVisibility(8);
                            } else if (screenWidthDp > 523) {
                                pageWidth = context.getResources().getDimensionPixelOffset(2131166290);
                                pagerBinding.subtitleText.setVisibility(8);
                            } else if (screenWidthDp > 320) {
                                pageWidth = context.getResources().getDimensionPixelOffset(2131166291);
                                pagerBinding.subtitleText.setVisibility(0);
                            } else {
                                pageWidth = context.getResources().getDimensionPixelOffset(2131166292);
                                pagerBinding.subtitleText.setVisibility(0);
                            }
                            // The space beside one page goes to the trailing side. For example,
                            // width 1080, page 900 and side 60 leave 120 px.
                            int remainingPadding = width - pageWidth - sidePadding;
                            // The width wraps its content (-2), and the height is 35% of the page
                            // width truncated to an int: a 1000 px page gives a 350 px pager.
                            ConstraintLayout.LayoutParams pagerLayoutParams = new ConstraintLayout.LayoutParams(-2, (int) (pageWidth * 0.35F));
                            pagerBinding.pager.setLayoutParams(pagerLayoutParams);
                            AutoScrollViewPager pager = pagerBinding.pager;
                            pager.setPageMargin(pageMargin);
                            ViewGroup.MarginLayoutParams subtitleLayoutParams = (ConstraintLayout.LayoutParams) pagerBinding.subtitleText.getLayoutParams();
                            // In RTL the paddings swap sides and the counter's extra margin moves
                            // from right to left, mirroring the LTR layout.
                            if (LayoutDirectionUtil.isRtl()) {
                                pager.setPadding(remainingPadding, 0, sidePadding, 0);
                                subtitleLayoutParams.leftMargin = context.getResources().getDimensionPixelOffset(2131166278) + remainingPadding;
                            } else {
                                pager.setPadding(sidePadding, 0, remainingPadding, 0);
                                subtitleLayoutParams.rightMargin = context.getResources().getDimensionPixelOffset(2131166278) + remainingPadding;
                            }
                        }
                    }
                }
            } else if (this.items.get(i) instanceof NoticePopupItem) {
                // A notice popup is bound only into a HomeImageFrameViewHolder; any other holder
                // is left unchanged.
                NoticePopupItem noticePopupItem = (NoticePopupItem) this.items.get(i);
                if (holder instanceof HomeImageFrameViewHolder) {
                    HomeImageFrameViewHolder homeItemViewHolder = (HomeImageFrameViewHolder) holder;
                    ImageFrameBinding imageFrameBinding = homeItemViewHolder.binding;
                    imageFrameBinding.frameLayout.setOnClickListener(new ViewClickListener(26, homeItemViewHolder, noticePopupItem));
                    // (The click dispatcher's kind 23 only takes the tap, so it stops here.)
                    imageFrameBinding.imageView.setOnClickListener(v -> { });
                }
            }
        }
    }

    /**
     * Each case inflates a data-binding layout without attaching it, because RecyclerView attaches
     * the root itself. The root and this.fragment are wrapped in a holder, and the binding is
     * stored on the holder, which onBindViewHolder reads later.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 0: {
                ExRecyclerLayoutBaseBinding exRecyclerLayoutBaseBinding = (ExRecyclerLayoutBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context2), 2131624170, viewGroup, false);
                FooterViewHolder footerViewHolder = new FooterViewHolder(exRecyclerLayoutBaseBinding.getRoot(), this.fragment);
                footerViewHolder.binding = exRecyclerLayoutBaseBinding;
                return footerViewHolder;
            }
            case 1: {
                ExRecyclerBaseBinding2 exRecyclerBaseBinding2 = (ExRecyclerBaseBinding2) DataBindingUtil.inflate(LayoutInflater.from(this.context2), 2131624175, viewGroup, false);
                HomeGridViewHolder2 homeGridViewHolder2 = new HomeGridViewHolder2(exRecyclerBaseBinding2.getRoot(), this.fragment);
                homeGridViewHolder2.itemBinding = exRecyclerBaseBinding2;
                return homeGridViewHolder2;
            }
            case 2: {
                BelteVanPlayerBinding belteVanPlayerBinding = (BelteVanPlayerBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context2), 2131624181, viewGroup, false);
                HomeListViewHolder homeListViewHolder = new HomeListViewHolder(belteVanPlayerBinding.getRoot(), this.fragment);
                homeListViewHolder.binding = belteVanPlayerBinding;
                // This holder is made non-recyclable at creation, whereas banner holders are
                // marked on each bind.
                homeListViewHolder.setIsRecyclable(false);
                return homeListViewHolder;
            }
            case 3: {
                RecyclerHeaderBinding recyclerHeaderBinding = (RecyclerHeaderBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context2), 2131624173, viewGroup, false);
                HomeBannerViewHolder2 homeBannerViewHolder2 = new HomeBannerViewHolder2(recyclerHeaderBinding.getRoot(), this.fragment);
                homeBannerViewHolder2.itemBinding = recyclerHeaderBinding;
                return homeBannerViewHolder2;
            }
            case 4: {
                ExRecyclerBaseBinding exRecyclerBaseBinding = (ExRecyclerBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context2), 2131624168, viewGroup, false);
                SectionViewHolder sectionViewHolder = new SectionViewHolder(exRecyclerBaseBinding.getRoot(), this.fragment);
                sectionViewHolder.binding = exRecyclerBaseBinding;
                return sectionViewHolder;
            }
            case 5: {
                RecyclerListBinding3 recyclerListBinding3 = (RecyclerListBinding3) DataBindingUtil.inflate(LayoutInflater.from(this.context2), 2131624178, viewGroup, false);
                HomeGridViewHolder homeGridViewHolder = new HomeGridViewHolder(recyclerListBinding3.getRoot(), this.fragment);
                homeGridViewHolder.binding = recyclerListBinding3;
                return homeGridViewHolder;
            }
            case 6: {
                PagerBinding pagerBinding = (PagerBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context2), 2131624172, viewGroup, false);
                BannerViewHolder bannerViewHolder = new BannerViewHolder(pagerBinding.getRoot(), this.fragment);
                // Starts with an empty list, so the first bind with any banner sees a difference
                // and builds the pager.
                bannerViewHolder.banners = new ArrayList<>();
                // The listeners are created once per holder, so attach and detach add and remove
                // the same instances.
                bannerViewHolder.accessibilityListener = new BannerAccessibilityListener(bannerViewHolder, 0);
                bannerViewHolder.pageListener = new BannerPageChangeListener(bannerViewHolder);
                bannerViewHolder.binding = pagerBinding;
                // "accessibility" is the Context.ACCESSIBILITY_SERVICE name, looked up through the
                // application context; binding and attach both tolerate a null result.
                bannerViewHolder.accessibilityManager = (AccessibilityManager) PenUpApp.context.getApplicationContext().getSystemService("accessibility");
                return bannerViewHolder;
            }
            case 7: {
                ImageFrameBinding imageFrameBinding = (ImageFrameBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context2), 2131624182, viewGroup, false);
                HomeImageFrameViewHolder homeItemViewHolder = new HomeImageFrameViewHolder(imageFrameBinding.getRoot(), this.fragment);
                homeItemViewHolder.binding = imageFrameBinding;
                return homeItemViewHolder;
            }
            default:
                // Any other view type, including those returned unchanged by getItemViewType, is
                // created by the base adapter.
                return super.onCreateViewHolder(viewGroup, i);
        }
    }

    /**
     * Each time a banner row attaches it registers its accessibility listener, paired with the
     * removal in onViewDetachedFromWindow.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            if (bannerViewHolder.accessibilityManager != null) {
                bannerViewHolder.accessibilityManager.addAccessibilityStateChangeListener(bannerViewHolder.accessibilityListener);
            }
        }
    }

    /**
     * Undoes the attach registration and also drops the pager's page-change listeners once the
     * banner row leaves the window.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            if (bannerViewHolder.accessibilityManager != null) {
                bannerViewHolder.accessibilityManager.removeAccessibilityStateChangeListener(bannerViewHolder.accessibilityListener);
            }
            bannerViewHolder.binding.pager.clearOnPageChangeListeners();
        }
    }

    /**
     * Only forwards both arguments to the base adapter; context2 is not set here.
     */
    public HomeAdapter(Context context, ControllerListFragment controllerListFragment) {
        super(context, controllerListFragment);
    }
}
