/*
 * Builds the home feed list: each entry is given a view type, a matching view holder is inflated
 * from a data-binding layout, and the entry is bound to it. The constructor registers five data
 * observers with the shared ObservableManager, and they stay registered until unregisterObservers
 * runs. Each observer walks the inherited `items` list, finds HomeItem rows of one element type,
 * and edits their element lists in place; some then call notifyItemChanged for that row. Banner
 * holders start listening when attached to the window and stop when detached. updateBannerLayout
 * sizes the banner pager from the screen width.
 */
package com.sec.penup.ui.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.ColoringPageDataObserver;
import com.sec.penup.internal.observer.BelteVanPageDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.HomeItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.model.NoticePopupItem;
import com.sec.penup.ui.home.HomeFragment;

import java.util.List;

import app.databinding.BannerPagerBindingBase;
import app.databinding.HomeCardBinding;
import app.databinding.HomeCardBinding2;
import app.databinding.HomeCardBinding3;
import app.databinding.NoticeBinding;
import app.databinding.RecyclerListBaseBinding;
import app.databinding.RecyclerListBinding2;
import app.databinding.TextListBaseBinding;

import progress.ProgressViewHolder;

import adapters.BaseArtworkAdapter;

import home.viewholder.ArtistListViewHolder;
import home.viewholder.ArtworkListViewHolder;
import home.viewholder.BannerViewHolder;
import home.viewholder.HorizontalListViewHolder;
import home.viewholder.BelteVanViewHolder;
import home.viewholder.ModuleListViewHolder;
import home.viewholder.ModuleViewHolder;
import home.viewholder.NoticePopupViewHolder;

public class HomeRecyclerAdapter extends BaseArtworkAdapter {
    /**
     * Prefix for the observer log lines written by the callbacks below.
     */
    public static final String TAG = HomeRecyclerAdapter.class.getCanonicalName();
    /**
     * The observers are kept in fields so that unregisterObservers can remove the same instances
     * that registerObservers added.
     */
    public ArtworkDataObserver artworkObserver;
    public ArtistDataObserver artistObserver;
    public ArtistBlockObserver artistBlockObserver;
    public ColoringPageDataObserver coloringPageObserver;
    public BelteVanPageDataObserver belteVanPageObserver;
    /**
     * Context kept for inflating layouts in onCreateViewHolder and for reading dimensions in
     * updateBannerLayout, which does nothing while this is null.
     */
    public Context context2;

    public HomeRecyclerAdapter(Context context, HomeFragment fragment) {
        super(context, fragment);
        this.context2 = context;
        // Registering here means the adapter gets data updates from construction onward, until
        // unregisterObservers is called.
        registerObservers();
    }

    @Override
    public int getItemViewType(int position) {
        // The base class decides first, and only a result of 0 is refined below. Any nonzero value
        // from the base is returned unchanged, and onCreateViewHolder hands such values to the
        // base when they fall outside its own cases.
        int viewType = super.getItemViewType(position);

        // Map the home element type of a regular item to its view type
        if (viewType == 0 && (this.items.get(position) instanceof HomeItem)) {
            // The element type string is compared with the enum names, with the constant on the
            // left so a null type reaches the final else. For example "CLRAW" gives 3, "BAN" gives
            // 6, and null or an unknown string gives 1. The numbers are not in enum order (AT is
            // 4, CLRAW is 3) and must stay the same as the cases in onCreateViewHolder.
            String elementType = ((HomeItem) this.items.get(position)).getElementType();
            if (HomeItem.HomeElementType.AW.toString().equals(elementType)) {
                viewType = 0;
            } else if (HomeItem.HomeElementType.CLR.toString().equals(elementType)) {
                viewType = 1;
            } else if (HomeItem.HomeElementType.LVD.toString().equals(elementType)) {
                viewType = 2;
            } else if (HomeItem.HomeElementType.AT.toString().equals(elementType)) {
                viewType = 4;
            } else if (HomeItem.HomeElementType.CLRAW.toString().equals(elementType)) {
                viewType = 3;
            } else if (HomeItem.HomeElementType.HOF.toString().equals(elementType)) {
                viewType = 5;
            } else if (HomeItem.HomeElementType.BAN.toString().equals(elementType)) {
                viewType = 6;
            } else {
                viewType = 1;
            }
        } else if (viewType == 0 && (this.items.get(position) instanceof NoticePopupItem)) {
            // A notice entry becomes type 7, which onCreateViewHolder inflates as a
            // NoticePopupViewHolder.
            viewType = 7;
        }

        return viewType;
    }

    /**
     * Compares only the name and the avatar thumbnail URL. Each pair counts as unchanged when both
     * values are null, or when both are non-null and equal; any other case counts as changed, and
     * the two results are ORed. For example, names "A" and "A" with avatars null and "x" give
     * false | true, so the result is true. Both arguments must be non-null. The artist observer
     * uses this to skip updates that change neither field.
     */
    public final boolean hasArtistChanged(ArtistSimpleItem oldArtist, ArtistSimpleItem newArtist) {
        boolean hasChanged;
        hasChanged = (oldArtist.getName() == null && newArtist.getName() == null)
                || (oldArtist.getName() != null && newArtist.getName() != null
                && oldArtist.getName().equals(newArtist.getName())) ? false : true;
        hasChanged |= (oldArtist.getAvatarThumbnailUrl() == null && newArtist.getAvatarThumbnailUrl() == null)
                || (oldArtist.getAvatarThumbnailUrl() != null && newArtist.getAvatarThumbnailUrl() != null
                && oldArtist.getAvatarThumbnailUrl().equals(newArtist.getAvatarThumbnailUrl())) ? false : true;

        return hasChanged;
    }

    /**
     * Chooses the left padding and the page width from the screen width in dp, then derives the
     * right padding and the pager height. The screenWidth argument is subtracted from pixel
     * offsets, so it is taken in the same pixel units.
     */
    public void updateBannerLayout(BannerPagerBindingBase binding, int screenWidth) {
        if (context2 == null) {
            return;
        }
        int screenWidthDp = DisplayUtils.getScreenWidthDp(context2);
        int pageMargin = context2.getResources().getDimensionPixelOffset(R.dimen.home_banner_page_margin);
        int viewPagerMarginLeft = 0;
        int pageWidth;
        // Three width bands: above 900 dp uses the tablet page width, 524 to 900 dp uses the
        // foldable width, and 523 dp or less uses a phone width. The phone band uses the small
        // variant at 320 dp or less. Both wider bands use the tablet left margin.
        if (screenWidthDp > 900) {
            viewPagerMarginLeft = context2.getResources().getDimensionPixelOffset(R.dimen.home_banner_viewpager_margin_left_tablet);
            pageWidth = context2.getResources().getDimensionPixelOffset(R.dimen.home_banner_page_width_tablet);
            // The subtitle is hidden in both wider bands and shown only in the phone band.
            binding.subtitleText.setVisibility(View.GONE);
        } else if (screenWidthDp > 523) {
            viewPagerMarginLeft = context2.getResources().getDimensionPixelOffset(R.dimen.home_banner_viewpager_margin_left_tablet);
            pageWidth = context2.getResources().getDimensionPixelOffset(R.dimen.home_banner_page_width_foldable);
            binding.subtitleText.setVisibility(View.GONE);
        } else {
            viewPagerMarginLeft = context2.getResources().getDimensionPixelOffset(R.dimen.home_item_margin_start);

            if (screenWidthDp > 320) {
                pageWidth = context2.getResources().getDimensionPixelOffset(R.dimen.home_banner_page_width_phone);
            } else {
                pageWidth = context2.getResources().getDimensionPixelOffset(R.dimen.home_banner_page_width_phone_small);
            }
            binding.subtitleText.setVisibility(View.VISIBLE);
        }

        // The right padding is whatever remains after one page and the left padding, so padding
        // plus page equals screenWidth. For example, screenWidth 1080, pageWidth 900 and left 48
        // give a right padding of 132.
        int viewPagerMarginRight = screenWidth - pageWidth - viewPagerMarginLeft;

        // The height is 35% of the page width, truncated by the int cast; a page width of 900
        // gives 315. The width wraps its content.
        ConstraintLayout.LayoutParams vpRootLp =
                new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        (int) (pageWidth * 0.35f));
        binding.bannerPager.setLayoutParams(vpRootLp);
        // The padding puts the current page at viewPagerMarginLeft from the left edge, and
        // setPageMargin sets the gap between adjacent pages.
        binding.bannerPager.setPadding(viewPagerMarginLeft, 0, viewPagerMarginRight, 0);
        binding.bannerPager.setPageMargin(pageMargin);

        //Set SUBTITLE margins according to VP (to keep in line)
        ConstraintLayout.LayoutParams subtitleLP = (ConstraintLayout.LayoutParams) binding.subtitleText.getLayoutParams();
        // The subtitle's right margin is the pager's right padding plus the indicator margin, so
        // the subtitle ends in line with the page instead of at the screen edge.
        subtitleLP.rightMargin = viewPagerMarginRight + context2.getResources()
                .getDimensionPixelOffset(R.dimen.home_banner_indicator_layout_margin);
    }

    /**
     * Each observer is created only when its field is null, so a later call reuses the existing
     * instances instead of building new ones. All five are then added to the one data observer
     * adapter held by the ObservableManager singleton.
     */
    public void registerObservers() {
        if (artworkObserver == null) {
            artworkObserver = new ArtworkDataObserver() {
                @Override
                public void onArtworkUpdate(ArtworkItem artworkItem) {
                    // The base implementation runs first, before this adapter's own handling.
                    super.onArtworkUpdate(artworkItem);

                    // Nothing happens for a null update or before the adapter has an items list.
                    if (artworkItem != null && items != null) {
                        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkUpdate - " + artworkItem.getId() + ", " + this);
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof HomeItem) {
                                HomeItem item = (HomeItem) items.get(i);
                                // Rows without an element list have nothing to match and are
                                // skipped.
                                if (item.getElementList() == null) {
                                    continue;
                                }
                                String elementType = item.getElementType();
                                // Only artwork rows (AW) are searched. A matching element takes
                                // over the favorite flag from the update, and its row is rebound
                                // so the card shows the new state. Elements of AW rows are cast to
                                // ArtworkItem.
                                if (HomeItem.HomeElementType.AW.toString().equals(elementType)) {
                                    if (item.getElementList() == null) {
                                        return;
                                    }
                                    for (BaseItem baseItem : item.getElementList()) {
                                        // Elements are matched by id, and each match rebinds the
                                        // row, so a row holding the same artwork twice is notified
                                        // twice.
                                        if (baseItem.getId().equals(artworkItem.getId())) {
                                            ((ArtworkItem) baseItem).setIsFavorite(artworkItem.isFavorite());
                                            notifyItemChanged(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onArtworkDelete(ArtworkItem artworkItem) {
                    super.onArtworkDelete(artworkItem);

                    if (artworkItem != null && items != null) {
                        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkDelete - " + artworkItem.getId() + ", " + this);
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof HomeItem) {
                                HomeItem item = (HomeItem) items.get(i);
                                if (item.getElementList() == null) {
                                    continue;
                                }
                                String elementType = item.getElementType();
                                if (HomeItem.HomeElementType.AW.toString().equals(elementType)) {
                                    // Removes the artwork whose id matches the deleted one from
                                    // each AW row, then rebinds that row so the card no longer
                                    // shows it. Null elements are skipped.
                                    for (int artworkIndex = 0; artworkIndex < item.getElementList().size(); artworkIndex++) {
                                        ArtworkItem artwork = (ArtworkItem) item.getElementList().get(artworkIndex);
                                        if (artwork != null && artwork.getId().equals(artworkItem.getId())) {
                                            item.getElementList().remove(artworkIndex);
                                            notifyItemChanged(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }

        if (artistObserver == null) {
            // Keeps artist details current in two places: the artist embedded in each artwork of
            // AW rows, and the artist elements of AT rows.
            artistObserver = new ArtistDataObserver() {
                @Override
                public void onArtistUpdated(ArtistItem artistItem) {
                    // An update changes nothing when hasArtistChanged finds the same name and
                    // avatar, so it causes no rebind.
                    if (artistItem != null && items != null) {
                        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtistUpdated - " + artistItem.getId());
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof HomeItem) {
                                HomeItem item = (HomeItem) items.get(i);
                                if (item.getElementList() == null) {
                                    continue;
                                }
                                String elementType = item.getElementType();
                                if (HomeItem.HomeElementType.AW.toString().equals(elementType)) {
                                    for (BaseItem baseItem : item.getElementList()) {
                                        ArtworkItem artworkItem = (ArtworkItem) baseItem;
                                        // Artworks without an artist are skipped before the id
                                        // comparison, which would otherwise be made on a null
                                        // artist.
                                        if (artworkItem.getArtist() == null) {
                                            continue;
                                        }
                                        if (artworkItem.getArtist().getId().equals(artistItem.getId())) {
                                            if (hasArtistChanged(artworkItem.getArtist(), artistItem)) {
                                                artworkItem.setArtist(artistItem);
                                                notifyItemChanged(i);
                                            }
                                        }
                                    }
                                } else if (HomeItem.HomeElementType.AT.toString().equals(elementType)) {
                                    for (int artistIndex = 0; artistIndex < item.getElementList().size(); artistIndex++) {
                                        ArtistItem artist = (ArtistItem) item.getElementList().get(artistIndex);
                                        if (artist != null && artist.getId().equals(artistItem.getId())) {
                                            if (hasArtistChanged(artist, artistItem)) {
                                                // Removing and then re-adding at the same index
                                                // swaps in the new ArtistItem while keeping the
                                                // artist's position in the row.
                                                item.getElementList().remove(artistIndex);
                                                item.getElementList().add(artistIndex, artistItem);
                                                notifyItemChanged(i);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }

        if (artistBlockObserver == null) {
            // Acts only when isBlocked is true; an unblock event leaves the list as it is. A
            // blocked artist's artworks are removed from AW rows, and the artist itself is removed
            // from AT rows.
            artistBlockObserver = new ArtistBlockObserver() {
                @Override
                public void onArtistUpdated(ArtistItem artistItem, boolean isBlocked) {
                    if (artistItem != null && items != null) {
                        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtistUpdated - " + artistItem.getId() + ", " + isBlocked);
                        if (isBlocked) {
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i) instanceof HomeItem) {
                                    HomeItem item = (HomeItem) items.get(i);
                                    if (item.getElementList() == null) {
                                        continue;
                                    }
                                    String elementType = item.getElementType();
                                    if (HomeItem.HomeElementType.AW.toString().equals(elementType)) {
                                        for (int artworkIndex = 0; artworkIndex < item.getElementList().size(); artworkIndex++) {
                                            ArtworkItem artwork = (ArtworkItem) item.getElementList().get(artworkIndex);
                                            if (artwork == null) {
                                                continue;
                                            }
                                            if (artwork.getArtist() == null) {
                                                continue;
                                            }
                                            if (artwork.getArtist().getId().equals(artistItem.getId())) {
                                                // Step back so the element shifted into this index is checked too
                                                item.getElementList().remove(artworkIndex--);
                                                // Each removal rebinds the row, so a row that loses
                                                // several artworks is notified once per artwork.
                                                notifyItemChanged(i);
                                            }
                                        }
                                    } else if (HomeItem.HomeElementType.AT.toString().equals(elementType)) {
                                        for (int artistIndex = 0; artistIndex < item.getElementList().size(); artistIndex++) {
                                            ArtistItem artist = (ArtistItem) item.getElementList().get(artistIndex);
                                            if (artist != null && artist.getId().equals(artistItem.getId())) {
                                                // Artist rows drop the blocked artist's entry by id,
                                                // and the row is rebound after each removal.
                                                item.getElementList().remove(artistIndex);
                                                notifyItemChanged(i);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }

        if (coloringPageObserver == null) {
            // Coloring page rows (CLR) hold ColoringPageItem elements that are matched by getId.
            coloringPageObserver = new ColoringPageDataObserver() {

                @Override
                public void onColoringPageUpdate(ColoringPageItem coloringPageItem) {
                    // Replaces each CLR element whose id matches the update with the updated
                    // object, in place at the same index.
                    if (coloringPageItem != null && items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof HomeItem) {
                                HomeItem item = (HomeItem) items.get(i);
                                if (item.getElementList() == null) {
                                    continue;
                                }
                                String elementType = item.getElementType();
                                if (HomeItem.HomeElementType.CLR.toString().equals(elementType)) {
                                    for (int boardIndex = 0; boardIndex < item.getElementList().size(); boardIndex++) {
                                        if (((ColoringPageItem) item.getElementList().get(boardIndex)).getId()
                                                .equals(coloringPageItem.getId())) {
                                            item.getElementList().set(boardIndex, coloringPageItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onColoringPageDraftUpdate(String pageId) {
                    if (items == null) {
                        return;
                    }
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof HomeItem) {
                            HomeItem item = (HomeItem) items.get(i);
                            if (item.getElementList() == null) {
                                continue;
                            }
                            String elementType = item.getElementType();
                            if (HomeItem.HomeElementType.CLR.toString().equals(elementType)) {
                                for (int boardIndex = 0; boardIndex < item.getElementList().size(); boardIndex++) {
                                    if (((ColoringPageItem) item.getElementList().get(boardIndex)).getId()
                                            .equals(pageId)) {
                                        notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }

        if (belteVanPageObserver == null) {
            // Drawing rows (LVD) are matched by getPageId rather than getId, and a matching
            // element is replaced at the same index by the incoming item.
            belteVanPageObserver = new BelteVanPageDataObserver() {
                @Override
                public void onBelteVanPageUpdate(BelteVanPageItem belteVanPageItem) {
                    if (belteVanPageItem != null && items != null) {
                        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onBelteVanPageUpdate - " + belteVanPageItem.getId());
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof HomeItem) {
                                HomeItem item = (HomeItem) items.get(i);
                                if (item.getElementList() == null) {
                                    continue;
                                }
                                String elementType = item.getElementType();
                                if (HomeItem.HomeElementType.LVD.toString().equals(elementType)) {
                                    for (int boardIndex = 0; boardIndex < item.getElementList().size(); boardIndex++) {
                                        if (((BelteVanPageItem) item.getElementList().get(boardIndex)).getPageId()
                                                .equals(belteVanPageItem.getPageId())) {
                                            item.getElementList().set(boardIndex, belteVanPageItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }

        // The observers are anonymous inner classes and hold a reference to this adapter, so the
        // singleton keeps the adapter reachable while they are registered.
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artworkObserver);
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistObserver);
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistBlockObserver);
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(coloringPageObserver);
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(belteVanPageObserver);
    }

    /**
     * Removes the same five instances that registerObservers added. It should be called when the
     * adapter is no longer used, so that updates stop reaching it.
     */
    public void unregisterObservers() {
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artworkObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistBlockObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(coloringPageObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(belteVanPageObserver);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row gets full-span staggered-grid params so the spinner covers every column
        // instead of one cell. Its progress bar is set to indeterminate.
        if (holder instanceof ProgressViewHolder) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            // A null or empty list binds nothing.
            if (this.items != null && !this.items.isEmpty()) {
                // The holder class follows from the view type that getItemViewType chose, so for
                // example a CLR row reaches ModuleViewHolder. If no branch matches the holder,
                // nothing is bound.
                if (this.items.get(position) instanceof HomeItem) {
                    HomeItem item = (HomeItem) this.items.get(position);

                    if (holder instanceof ArtworkListViewHolder) {
                        ((ArtworkListViewHolder) holder).bind(item);
                    } else if (holder instanceof ModuleViewHolder) {
                        ((ModuleViewHolder) holder).bind(item);
                    } else if (holder instanceof BelteVanViewHolder) {
                        ((BelteVanViewHolder) holder).bind(item);
                    } else if (holder instanceof HorizontalListViewHolder) {
                        ((HorizontalListViewHolder) holder).bind(item);
                    } else if (holder instanceof ArtistListViewHolder) {
                        ((ArtistListViewHolder) holder).bind(item);
                    } else if (holder instanceof ModuleListViewHolder) {
                        ((ModuleListViewHolder) holder).bind(item);
                    } else if (holder instanceof BannerViewHolder) {
                        ((BannerViewHolder) holder).bind(item);
                    }
                } else if (this.items.get(position) instanceof NoticePopupItem) {
                    // Notice entries are bound only when the holder is the notice type created for
                    // view type 7.
                    NoticePopupItem popupItem = (NoticePopupItem) items.get(position);
                    if (holder instanceof NoticePopupViewHolder) {
                        ((NoticePopupViewHolder) holder).bind(popupItem);
                    }
                }
            }
        }
    }

    /**
     * Each view type from getItemViewType inflates its layout through DataBindingUtil, using
     * context2. attachToRoot is false because the RecyclerView attaches the view itself. The
     * fragment is passed to every holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case 0:
                HomeCardBinding3 artworksBinding =
                        (HomeCardBinding3) DataBindingUtil.inflate(LayoutInflater.from(context2),
                                R.layout.home_artwork_list_layout_view, viewGroup, false);
                vh = new ArtworkListViewHolder(artworksBinding, fragment);
                break;
            // Case 1 also covers rows whose element type is null or unknown, because
            // getItemViewType falls back to 1 for them.
            case 1:
                RecyclerListBaseBinding coloringPageBinding =
                        (RecyclerListBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(context2),
                                R.layout.home_coloring_page_list_layout_view, viewGroup, false);
                vh = new ModuleViewHolder(coloringPageBinding, fragment);
                break;
            case 2:
                HomeCardBinding belteVanBinding =
                        (HomeCardBinding) DataBindingUtil.inflate(LayoutInflater.from(context2),
                                R.layout.home_live_drawing_list_layout_view, viewGroup, false);
                vh = new BelteVanViewHolder(belteVanBinding, fragment);
                break;
            case 3:
                TextListBaseBinding coloringPageAndArtworksBinding =
                        (TextListBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(context2),
                                R.layout.home_coloring_page_and_artworks_view, viewGroup, false);
                vh = new HorizontalListViewHolder(coloringPageAndArtworksBinding, fragment);
                break;
            case 4:
                HomeCardBinding2 artistBinding =
                        (HomeCardBinding2) DataBindingUtil.inflate(LayoutInflater.from(context2),
                                R.layout.home_artist_list_layout_view, viewGroup, false);
                vh = new ArtistListViewHolder(artistBinding, fragment);
                break;
            case 5:
                RecyclerListBinding2 hofBinding =
                        (RecyclerListBinding2) DataBindingUtil.inflate(LayoutInflater.from(context2),
                                R.layout.home_hof_list_layout_view, viewGroup, false);
                vh = new ModuleListViewHolder(hofBinding, fragment);
                break;
            // The banner holder's pager is the layout that updateBannerLayout sizes.
            case 6:
                BannerPagerBindingBase bindingBase =
                        (BannerPagerBindingBase) DataBindingUtil.inflate(LayoutInflater.from(context2),
                                R.layout.home_banner_layout_view, viewGroup, false);
                vh = new BannerViewHolder(bindingBase, fragment);
                break;
            case 7:
                NoticeBinding noticeBinding =
                        (NoticeBinding) DataBindingUtil.inflate(LayoutInflater.from(context2),
                                R.layout.home_notice_layout_view, viewGroup, false);
                vh = new NoticePopupViewHolder(noticeBinding, fragment);
                break;
            // View types this adapter does not define, such as nonzero values from the base class,
            // are created by the base adapter.
            default:
                vh = super.onCreateViewHolder(viewGroup, viewType);
        }

        return vh;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Banner holders listen only while attached to the window. This start is paired with the
        // stop in onViewDetachedFromWindow, so a recycled or scrolled-off banner stops listening.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).startListening();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The base detach handling runs first, and then the banner stops what was started on
        // attach.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).stopListening();
        }
    }
}
