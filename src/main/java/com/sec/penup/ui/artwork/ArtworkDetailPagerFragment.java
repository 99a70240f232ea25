/*
 * Shows one artwork's detail page inside a pager. onCreateView inflates the binding, builds the
 * ArtworkDetailInfo helper and registers a data observer. onActivityCreated then reads the
 * "artwork" argument, sizes and loads the cover image, posts a detail reload and sets the
 * repost/remix credit labels. Configuration changes reapply margins and the thumbnail size, and
 * switch between a horizontal and a vertical arrangement by moving footerLayout between
 * mainScrollView and overlayLayout. onDestroyView unregisters the observer registered in
 * onCreateView along with the helper's own observers.
 */
package com.sec.penup.ui.artwork;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.sec.penup.R;
import com.sec.penup.common.tools.DateFormatter;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkUploadTypeResolver;
import com.sec.penup.ui.artist.ProfileActivity;

import java.util.Date;

import login.LoginChecker;

import app.databinding.ScrollContentBaseBinding;

import app.analytics.AnalyticsTracker;

import image.ImageSizeHelper;

import compat.ColorResolver;

public class ArtworkDetailPagerFragment extends Fragment implements ArtworkDetailInfo.RefreshListener {
    public static final String TAG = ArtworkDetailPagerFragment.class.getCanonicalName();
    public ScrollContentBaseBinding mBinding;

    public ArtworkItem mArtworkItem;
    public ArtworkDetailInfo mDetailInfo;
    public ArtworkDetailTabLayout mTabLayout;
    public ArtworkStateChangeListener mArtworkStateChangeListener;
    /**
     * Holds the last isLargeScreenLandscape result that was applied; onConfigurationChanged
     * compares against it so the layout moves only when the value flips, and footerLayout is never
     * added or removed twice in a row.
     */
    public boolean mIsTablet;

    /**
     * Runs for every inserted artwork, but reloads the remix list only when the inserted item's
     * remix source id equals the remix page id of the item ArtworkDetailInfo currently shows; the
     * reload is keyed by mArtworkItem's id.
     */
    public ArtworkDataObserver mArtworkDataObserver = new ArtworkDataObserver() {
        @Override
        public void onArtworkInsert(ArtworkItem artworkItem) {
            if (artworkItem.getRemixArtworkItem() != null && getDetailArtwork() != null &&
                    getDetailArtwork().getRemixPageId().equals(artworkItem.getRemixArtworkItem().getId())) {
                mDetailInfo.reloadRemixArtworks(mArtworkItem.getId());
            }
        }
    };

    /**
     * The "artwork" key is the one onActivityCreated reads back; a fragment created without it
     * ends up with a null mArtworkItem and skips most setup.
     */
    public static ArtworkDetailPagerFragment newInstance(ArtworkItem artworkItem) {
        ArtworkDetailPagerFragment fragment = new ArtworkDetailPagerFragment();
        Bundle args = new Bundle(1);
        args.putParcelable("artwork", artworkItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Width comes from the layout helper and height is width times the artwork ratio, capped by
     * the max image height unless that is 0 (no cap). Example: width 1080, ratio 1.5 gives 1620,
     * cut to 1200 if the cap is 1200. Needs mBinding and mArtworkItem already set.
     */
    public final void updateThumbnailSize() {
        if (getActivity() == null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.coverImage.getLayoutParams();
        int contentWidth = ArtworkLayoutHelper.getContentWidth(getContext());
        layoutParams.width = contentWidth;
        layoutParams.height = (int) (contentWidth * mArtworkItem.getRatio());
        int smallImageSize = ImageSizeHelper.getMaxImageHeight();
        if (smallImageSize != 0 && layoutParams.height > smallImageSize) {
            layoutParams.height = smallImageSize;
        }
        mBinding.coverImage.setLayoutParams(layoutParams);
    }

    /**
     * Signed-out users get a sign-in request instead of the profile; SINGLE_TOP avoids stacking a
     * second copy when a ProfileActivity is already on top.
     */
    public final void startProfileActivity(String id) {
        if (getActivity() == null) {
            return;
        }
        if (LoginChecker.isSignedIn()) {
            Intent intent = new Intent(getContext(), ProfileActivity.class);
            intent.putExtra("artist_id", id);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            LoginChecker.requestSignIn();
        }
    }

    /**
     * The span draws the name bold, underlined and in font_color, and a tap opens that artist's
     * profile through startProfileActivity.
     */
    public final ClickableSpan createArtistSpan(final ArtistSimpleItem artist) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startProfileActivity(artist.getId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ColorResolver.getColor(getContext(), R.color.font_color));
                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                ds.setUnderlineText(true);
            }
        };
    }

    /**
     * Start is the index of the first "%s" in the unsubstituted format, and the span covers the
     * name's length from there. Example: "Reposted by %s" with name "Ann" gives start 12, end 15.
     * The format must contain "%s"; replace substitutes every occurrence, but only the first gets
     * the span.
     */
    public final Spannable buildCreditSpannable(String format, ArtistSimpleItem artist) {
        int start = format.indexOf("%s");
        int end = start + artist.getName().length();
        Spannable spannable = new SpannableString(format.replace("%s", artist.getName()));
        spannable.setSpan(createArtistSpan(artist), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Null until onCreateView has built mDetailInfo.
     */
    public ArtworkItem getDetailArtwork() {
        return mDetailInfo == null ? null : mDetailInfo.getCurrentItem();
    }

    public final Spannable createOriginalCreditSpan(ArtistSimpleItem originArtist) {
        String format = getResources().getString(R.string.artwork_detail_original_created_by);
        return buildCreditSpannable(format, originArtist);

    }

    public final Spannable createRepostCreditSpan(ArtistSimpleItem repostArtist) {
        String format = getResources().getString(R.string.artwork_detail_reposted_by_s);
        return buildCreditSpannable(format, repostArtist);
    }

    /*
    Top Text Button Layout
     */
    public final void updateUploadTypeLabel() {
        // Original artworks return early, leaving topLayout as inflated; every other type shows
        // topLayout and actionLayout.
        Utility.ArtworkUploadType uploadType = ArtworkUploadTypeResolver.getUploadType(mArtworkItem);
        if (uploadType == Utility.ArtworkUploadType.ORIGINAL_ARTWORK) {
            return;
        }
        mBinding.topLayout.setVisibility(View.VISIBLE);
        // LinkMovementMethod is set on each text view so its ClickableSpan receives taps. Repost
        // shows reposter and repost date, remix shows the origin artist, and a reposted remix
        // shows both, with the origin credit in footerText.
        switch (uploadType) {
            case REPOST_ARTWORK:
                mBinding.actionLayout.setVisibility(View.VISIBLE);
                mBinding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                mBinding.titleText.setText(createRepostCreditSpan(mArtworkItem.getArtist()));
                mBinding.subtitleText.setText(DateFormatter.formatDate(getContext(), new Date(mArtworkItem.getRepostedDate())));
                break;
            case REMIX_ARTWORK:
                mBinding.actionLayout.setVisibility(View.VISIBLE);
                mBinding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                mBinding.titleText.setText(createOriginalCreditSpan(mArtworkItem.getOriginArtist()));
                break;
            case REPOST_REMIXED_ARTWORK:
                mBinding.actionLayout.setVisibility(View.VISIBLE);
                mBinding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                mBinding.titleText.setText(createRepostCreditSpan(mArtworkItem.getArtist()));
                mBinding.subtitleText.setText(DateFormatter.formatDate(getContext(), new Date(mArtworkItem.getRepostedDate())));
                mBinding.footerText.setVisibility(View.VISIBLE);
                mBinding.footerText.setMovementMethod(LinkMovementMethod.getInstance());
                mBinding.footerText.setText(createOriginalCreditSpan(mArtworkItem.getOriginArtist()));
                break;
        }
    }

    /**
     * Landscape indents the footer and leaves the scroll view flush; portrait does the reverse.
     */
    public final void updateLayoutForOrientation() {
        if (getContext() == null) {
            return;
        }

        int contentMargin = ArtworkLayoutHelper.getHorizontalPadding(getContext());

        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayUtils.setHorizontalMargins(mBinding.footerLayout, contentMargin);
            DisplayUtils.setHorizontalMargins(mBinding.scrollView, 0);
        } else {
            DisplayUtils.setHorizontalMargins(mBinding.footerLayout, 0);
            DisplayUtils.setHorizontalMargins(mBinding.scrollView, contentMargin);
            // Wide portrait screens also indent the details layout
            if (DisplayUtils.getSmallestScreenWidthDp(getContext()) >= 523) {
                DisplayUtils.setHorizontalMargins(mBinding.detailsLayout, contentMargin);
                return;
            }
        }
        // Reached in landscape and on narrower portrait screens, both of which reset the details
        // layout to no margin.
        DisplayUtils.setHorizontalMargins(mBinding.detailsLayout, 0);
    }

    public void closeSlidingLayout() {
        mBinding.mainScrollView.closeSlidingLayout();
    }

    public void scrollToTop() {
        mBinding.mainScrollView.scrollTo(0, 0);
    }

    /**
     * Called only through the posted runnable in onActivityCreated, after mDetailInfo exists.
     */
    private void requestDetail() {
        mDetailInfo.reload(mArtworkItem.getId());
    }

    /**
     * The cast requires the host activity to be ArtworkDetailActivity.
     */
    private void onFullViewClicked(View v) {
        if (getActivity() == null) {
            return;
        }

        AnalyticsTracker.sendEvent("ArtworkDetail", "FULL_VIEW_FROM_CLICK");
        ((ArtworkDetailActivity) getActivity()).openFullView();
    }

    /**
     * Builds a click-count request typed as an artwork for the current id, passing keyword and
     * referrer through; needs mArtworkItem set.
     */
    public void sendClickCount(String keyword, String referrer) {
        ClickCountController clickCountController =
                new ClickCountController(getActivity(), ClickCountController.ClickItemType.ARTWORK.toString(),
                        mArtworkItem.getId(), keyword, referrer);
        clickCountController.request();
    }

    /**
     * Moves the single footerLayout instance from mainScrollView into overlayLayout, so it must
     * only run while the footer is in mainScrollView. The panel padding is split in half between
     * scrollView's end and detailsLayout's start.
     */
    public final void applyHorizontalLayout() {
        mBinding.footerLayout.setOrientation(LinearLayout.HORIZONTAL);

        mBinding.mainScrollView.removeView(mBinding.footerLayout);
        mBinding.overlayLayout.addView(mBinding.footerLayout);
        mBinding.scrollView.getLayoutParams().width = 0;
        mBinding.detailsLayout.getLayoutParams().width = 0;

        int padding = getResources().getDimensionPixelSize(R.dimen.artwork_detail_layout_padding_start);
        mBinding.scrollView.setPaddingRelative(0, 0, padding / 2, 0);
        mBinding.detailsLayout.setPaddingRelative(padding / 2, 0, 0, 0);
        // The title's bottom padding becomes the bottom tab icon text height plus the item
        // vertical margin.
        mBinding.infoPanel.titleText.setPadding(mBinding.infoPanel.titleText.getPaddingLeft(),
                0, mBinding.infoPanel.titleText.getPaddingRight(),
                getResources().getDimensionPixelSize(R.dimen.winset_bottom_tab_icon_text_height) +
                        getResources().getDimensionPixelSize(R.dimen.artwork_detail_item_vertical_margin));
    }

    /**
     * Reverses applyHorizontalLayout and must only follow it, since it removes the footer from
     * overlayLayout before adding it back to mainScrollView; onConfigurationChanged keeps the two
     * alternating through mIsTablet.
     */
    public final void applyVerticalLayout() {
        mBinding.footerLayout.setOrientation(LinearLayout.VERTICAL);

        mBinding.overlayLayout.removeView(mBinding.footerLayout);
        mBinding.mainScrollView.addView(mBinding.footerLayout);
        mBinding.scrollView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        mBinding.detailsLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;

        mBinding.scrollView.setPaddingRelative(0, 0, 0, 0);
        mBinding.detailsLayout.setPaddingRelative(0, getResources().getDimensionPixelSize(R.dimen.artwork_detail_item_vertical_margin), 0, 0);
        mBinding.infoPanel.titleText.setPadding(mBinding.infoPanel.titleText.getPaddingLeft(),
                0, mBinding.infoPanel.titleText.getPaddingRight(),
                getResources().getDimensionPixelSize(R.dimen.artwork_detail_item_vertical_margin));
    }

    /**
     * Does nothing if the tab is already expanded; when collapsed it expands only for signed-in
     * users and, unlike startProfileActivity, does not ask others to sign in.
     */
    public void toggleCommentTab() {
        if (!mTabLayout.isCollapsed()) {
            return;
        }
        if (LoginChecker.isSignedIn()) {
            mTabLayout.expand();
        }
    }

    public void setTabLayout(ArtworkDetailTabLayout tabLayout) {
        mTabLayout = tabLayout;
    }

    /**
     * Only read in onCreateView, so it must be set before the view is created to reach
     * mainScrollView.
     */
    public void setStateChangeListener(ArtworkStateChangeListener artworkStateChangeListener) {
        mArtworkStateChangeListener = artworkStateChangeListener;
    }

    /**
     * Callback from ArtworkDetailInfo, registered in onCreateView, that refreshes the scroll view.
     */
    @Override
    public void refresh() {
        mBinding.mainScrollView.refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            mArtworkItem = getArguments().getParcelable("artwork");
        }

        // Without an artwork the cover, detail request, content description and labels are all
        // skipped.
        if (mArtworkItem == null) {
            PLog.logWarning(TAG, PLog.LogCategory.UI,
                    "Artwork is Null. This case might be from other Application.");
            return;
        }

        // A ratio of 0 or less skips sizing and loading the cover, but the rest of setup still
        // runs.
        if (mArtworkItem.getRatio() > 0) {
            updateThumbnailSize();
            mBinding.coverImage.loadImage(getActivity(), mArtworkItem.getThumbnailUrl(),
                    mArtworkItem.getLargeThumbnailUrl(), null, ImageView.ScaleType.FIT_CENTER);
        }



        // Checked after the cover has started loading; an empty or null id aborts setup with an
        // exception.
        if (TextUtils.isEmpty(mArtworkItem.getId())) {
            throw new IllegalArgumentException("artwork id must not be null");
        }

        if (mDetailInfo != null) {
            // A zero delay still defers the reload to a later message on this thread's looper,
            // after onActivityCreated has returned.
            new Handler().postDelayed(() -> requestDetail(), 0);
        }


        String artworkDescription = getResources().getString(R.string.artwork_by_artist_name, mArtworkItem.getArtist().getUserName());
        DisplayUtils.setContentDescriptionWithHint(mBinding.coverImage, artworkDescription, getResources().getString(R.string.double_tap_to_view_details));

        // Records the initial arrangement; the inflated layout is taken as vertical, so only the
        // horizontal case needs applying here.
        mIsTablet = DisplayUtils.isLargeScreenLandscape(getContext());
        if (mIsTablet) {
            applyHorizontalLayout();
        }

        updateUploadTypeLabel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs before the null check, so margins follow the orientation even when no artwork was
        // loaded.
        updateLayoutForOrientation();
        if (mArtworkItem == null) {
            return;
        }
        // Re-sizing and reloading the cover use the new content width for the new configuration.
        updateThumbnailSize();
        mBinding.coverImage.loadImage(getActivity(), mArtworkItem.getThumbnailUrl(),
                mArtworkItem.getLargeThumbnailUrl(), null, ImageView.ScaleType.FIT_CENTER);

        if (mIsTablet != DisplayUtils.isLargeScreenLandscape(getContext())) {
            mIsTablet = DisplayUtils.isLargeScreenLandscape(getContext());
            if (mIsTablet) {
                applyHorizontalLayout();
            } else {
                applyVerticalLayout();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment returns the root to its container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_artwork_detail, container, false);
        updateLayoutForOrientation();

        mBinding.mainScrollView.setArtworkDetailFragment(this);
        // Passes whatever listener was set before this point; a later setStateChangeListener call
        // is not forwarded.
        mBinding.mainScrollView.setOnArtworkStateChangeListener(mArtworkStateChangeListener);
        mBinding.coverImage.setOnClickListener(this::onFullViewClicked);

        // Must follow inflation since ArtworkDetailInfo takes the binding, and it has to exist
        // before onActivityCreated posts requestDetail.
        mDetailInfo = new ArtworkDetailInfo(this, mBinding);
        mDetailInfo.setRefreshListener(this);
        mDetailInfo.setProfileDescription();

        // Paired with the removeObserver call in onDestroyView, so each view lifetime registers
        // the observer once.
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(mArtworkDataObserver);

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The helper's observers are released with the view, because the helper was created with
        // that view's binding.
        if (mDetailInfo != null) {
            mDetailInfo.unregisterObservers();
        }
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(mArtworkDataObserver);
    }
}
