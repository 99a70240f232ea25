package com.sec.penup;

import databinding.ArtworkDetailIncludeBinding;
import databinding.ArtworkItemIncludeBinding;
import databinding.DrawingFlipTransformLayoutBinding;
import databinding.DrawingMainToolBinding;
import databinding.DrawingMenuTransformLayoutBinding;
import databinding.DrawingMoreActionDialogBinding;
import databinding.DrawingReferenceBinding;
import databinding.DrawingSettingsActivityBinding;
import databinding.DrawingTimelapseLayoutBinding;
import databinding.DrawingToolIncludeBinding;
import databinding.FadingEdgeEmptyNestedScrollViewLayoutBinding;
import databinding.FavoriteColorPaletteLayoutBinding;
import databinding.FavoriteIconViewBinding;
import databinding.FeedRecyclerFragmentLayoutBinding;
import databinding.FillQuickSettingsContainerLayoutBinding;
import databinding.FlagDialogBinding;
import databinding.FragmentArtworkDetailBinding;
import databinding.FragmentBrushCategoryBinding;
import databinding.FragmentBrushListBinding;
import databinding.FragmentBrushSettingsBinding;
import databinding.FragmentEmailVerificationBinding;
import databinding.FragmentOnboardingAgreementBinding;
import databinding.FragmentOnboardingPermissionBinding;
import databinding.FragmentPageDetailTabLayoutBinding;
import databinding.FragmentPostBinding;
import databinding.FragmentRemoveAccountInitialBinding;
import databinding.FragmentSettingsPermissionsBinding;
import databinding.GestureFragmentBinding;
import databinding.GestureItemBinding;
import databinding.HallOfFameBlockedBinding;
import databinding.HofBannerBinding;
import databinding.HomeAllListFragmentBinding;
import databinding.HomeArtistItemLayoutBinding;
import databinding.HomeArtistListLayoutViewBinding;
import databinding.HomeArtworkItemViewBinding;
import databinding.HomeArtworkListLayoutViewBinding;
import databinding.HomeBannerBinding;
import databinding.HomeBannerLayoutViewBinding;
import databinding.HomeColoringPageAndArtworksViewBinding;
import databinding.HomeColoringPageItemLayoutBinding;
import databinding.HomeColoringPageListLayoutViewBinding;
import databinding.HomeDiscoveryBinding;
import databinding.HomeHeaderLayoutBinding;
import databinding.HomeHofItemLayoutViewBinding;
import databinding.HomeHofListLayoutViewBinding;
import databinding.HomeLiveDrawingItemLayoutBinding;
import databinding.HomeLiveDrawingListLayoutViewBinding;
import databinding.HomeNoticeLayoutViewBinding;
import databinding.HomeRecyclerFragmentLayoutBinding;
import databinding.HomeRemixArtworkListLayoutViewBinding;
import databinding.HomeRemixItemLayoutViewBinding;
import databinding.HomeShortcutLayoutBinding;
import databinding.PageDetailTabIncludeBinding;
import databinding.SingleFrameLayoutBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.animation.a_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.penup.ui.artwork.LockableScrollView;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView;
import com.sec.penup.ui.home.BelteVanPlayerRecyclerView;
import com.sec.penup.ui.post.DescriptionEditView;
import com.sec.penup.ui.widget.AutoScrollViewPager;
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.ui.widget.FadingEdgeEmptyNestedScrollView;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.ui.widget.RoundedCornersImageView;
import com.sec.penup.ui.widget.RoundedLinearLayout;
import com.sec.penup.winset.WinsetAnimatedCheckBox;
import com.sec.penup.winset.WinsetEditTextLayout;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;
import com.sec.penup.winset.WinsetSubAppBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout indices to their binding classes. getDataBinder handles indices 101 to 150, and any
 * other index falls through to null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Sized for 204 entries up front. SparseIntArray grows past that if more keys are put, so the
     * number only affects the first allocation.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(204);

    /**
     * Lists the mappers consulted alongside this one. Only the base adapters mapper from the data
     * binding library is returned.
     */
    @Override
    public final List collectDependencies() {
        // Capacity 1 matches the single dependency added below. Adding another mapper only makes
        // the list grow.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    // Creates the binding for layouts 101 to 150 once the root tag has been checked.
    public static ViewDataBinding getDataBinder(int i, View view, Object tag) {
        // Each case matches the tag as an exact string. A null tag, a tag from another layout, or
        // any suffix other than _0 reaches that case's IllegalArgumentException. An index outside
        // 101 to 150 returns null without the tag being looked at, so a null return means the
        // index is not handled here, not that the tag was wrong.
        switch (i) {
            case 101:
                // Only the _0 variant of this layout is accepted. A tag for any other variant of
                // drawing_flip_transform_layout falls to the throw below.
                if ("layout/drawing_flip_transform_layout_0".equals(tag)) {
                    Object viewsWithIds = DrawingFlipTransformLayoutBinding.sViewsWithIds;
                    // The count 7 must stay above every index read from objArr below, which here
                    // run 0 to 6. Null is passed for includes because no slot in this layout holds
                    // an included binding.
                    Object[] objArr = ViewDataBinding.g(view, 7, null, DrawingFlipTransformLayoutBinding.sViewsWithIds);
                    // Each cast throws ClassCastException if the view at that index changes type
                    // in the layout. The index-to-type pairs must therefore follow the layout's
                    // view order.
                    DrawingFlipTransformLayoutBinding binding = new DrawingFlipTransformLayoutBinding(null, view, (FrameLayout) objArr[5], (ImageView) objArr[6], (FrameLayout) objArr[1], (ImageView) objArr[2], (FrameLayout) objArr[3], (ImageView) objArr[4], (LinearLayout) objArr[0]);
                    // -1L sets all 64 bits of mDirtyFlags, so every bit tested on the field reads
                    // as set until something clears it.
                    binding.mDirtyFlags = -1L;
                    // The root's tag is cleared only after the constructor has taken its views
                    // from objArr.
                    binding.rootView.setTag(null);
                    // These two calls come last, after all tags are cleared, in every case that
                    // sets the dirty flags.
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                // This throw is reached for any tag other than the exact string above, including
                // null.
                throw new IllegalArgumentException(a_2.k(tag, "The tag for drawing_flip_transform_layout is invalid. Received: "));
            case 102:
                if ("layout/drawing_main_tool_0".equals(tag)) {
                    Object includes = DrawingMainToolBinding.sIncludes;
                    // This layout holds an included binding, so sIncludes is passed instead of
                    // null. The count 14 covers indices 0 to 13.
                    Object[] objArr2 = ViewDataBinding.g(view, 14, DrawingMainToolBinding.sIncludes, DrawingMainToolBinding.sViewsWithIds);
                    // Index 1 is cast to DrawingToolIncludeBinding rather than to a View. Moving
                    // the include in the layout changes which slot must carry this cast.
                    DrawingMainToolBinding binding = new DrawingMainToolBinding(null, view, (DrawingToolIncludeBinding) objArr2[1], (ImageButton) objArr2[5], (FrameLayout) objArr2[4], (LinearLayout) objArr2[0], (ImageButton) objArr2[13], (FrameLayout) objArr2[12], (ImageButton) objArr2[11], (FrameLayout) objArr2[10], (ImageButton) objArr2[9], (FrameLayout) objArr2[8], (ImageButton) objArr2[3], (FrameLayout) objArr2[2], (ImageButton) objArr2[7], (FrameLayout) objArr2[6]);
                    binding.mDirtyFlags = -1L;
                    ViewDataBinding includedBinding = binding.includedBinding;
                    // includedBinding may be null, so the outer binding is stored on it only when
                    // it is present.
                    if (includedBinding != null) {
                        includedBinding.i = binding;
                    }
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for drawing_main_tool is invalid. Received: "));
            case 103:
                if ("layout/drawing_menu_transform_layout_0".equals(tag)) {
                    Object viewsWithIds = DrawingMenuTransformLayoutBinding.sViewsWithIds;
                    Object[] objArr3 = ViewDataBinding.g(view, 3, null, DrawingMenuTransformLayoutBinding.sViewsWithIds);
                    DrawingMenuTransformLayoutBinding binding = new DrawingMenuTransformLayoutBinding(null, view, (TextView) objArr3[1], (TextView) objArr3[2], (LinearLayout) objArr3[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for drawing_menu_transform_layout is invalid. Received: "));
            case 104:
                if ("layout/drawing_more_action_dialog_0".equals(tag)) {
                    // The one-argument constructor's result is returned as is. Unlike most cases,
                    // no dirty-flag or tag step follows it here.
                    return new DrawingMoreActionDialogBinding(view);
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for drawing_more_action_dialog is invalid. Received: "));
            case 105:
                if ("layout/drawing_reference_0".equals(tag)) {
                    return new DrawingReferenceBinding(view);
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for drawing_reference is invalid. Received: "));
            case 106:
                if ("layout/drawing_settings_activity_0".equals(tag)) {
                    Object viewsWithIds = DrawingSettingsActivityBinding.sViewsWithIds;
                    Object[] objArr4 = ViewDataBinding.g(view, 6, null, DrawingSettingsActivityBinding.sViewsWithIds);
                    Toolbar toolbar = (Toolbar) objArr4[5];
                    DrawingSettingsActivityBinding binding = new DrawingSettingsActivityBinding(null, view, (CollapsingToolbarLayout) objArr4[2], (CoordinatorLayout) objArr4[0], (ExpandableAppBarLayout) objArr4[1], (FloatingToolbarLayout) objArr4[4], (FrameLayout) objArr4[3]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for drawing_settings_activity is invalid. Received: "));
            case 107:
                if ("layout/drawing_timelapse_layout_0".equals(tag)) {
                    Object viewsWithIds = DrawingTimelapseLayoutBinding.sViewsWithIds;
                    Object[] objArr5 = ViewDataBinding.g(view, 5, null, DrawingTimelapseLayoutBinding.sViewsWithIds);
                    LinearLayout linearLayout = (LinearLayout) objArr5[0];
                    FrameLayout frameLayout = (FrameLayout) objArr5[1];
                    TextView textView = (TextView) objArr5[3];
                    ImageView imageView = (ImageView) objArr5[4];
                    ProgressBar progressBar = (ProgressBar) objArr5[2];
                    DrawingTimelapseLayoutBinding binding = new DrawingTimelapseLayoutBinding(null, view, linearLayout);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for drawing_timelapse_layout is invalid. Received: "));
            case 108:
                if ("layout/fading_edge_empty_nested_scroll_view_layout_0".equals(tag)) {
                    // With a count of 1 and both tables null, only slot 0 is read, cast to
                    // FadingEdgeEmptyNestedScrollView.
                    FadingEdgeEmptyNestedScrollViewLayoutBinding binding = new FadingEdgeEmptyNestedScrollViewLayoutBinding(null, view, (FadingEdgeEmptyNestedScrollView) ViewDataBinding.g(view, 1, null, null)[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fading_edge_empty_nested_scroll_view_layout is invalid. Received: "));
            case 109:
                if ("layout/favorite_color_palette_layout_0".equals(tag)) {
                    Object viewsWithIds = FavoriteColorPaletteLayoutBinding.sViewsWithIds;
                    Object[] objArr6 = ViewDataBinding.g(view, 9, null, FavoriteColorPaletteLayoutBinding.sViewsWithIds);
                    // Nine slots, indices 0 to 8, each used exactly once in this argument list.
                    FavoriteColorPaletteLayoutBinding binding = new FavoriteColorPaletteLayoutBinding(null, view, (LinearLayout) objArr6[4], (FrameLayout) objArr6[6], (TextView) objArr6[7], (ViewPager2) objArr6[5], (FrameLayout) objArr6[2], (ImageView) objArr6[3], (CardView) objArr6[1], (FloatingFocusableFrameLayout) objArr6[0], (PageIndicator) objArr6[8]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for favorite_color_palette_layout is invalid. Received: "));
            case 110:
                if ("layout/favorite_icon_view_0".equals(tag)) {
                    FavoriteIconViewBinding binding = new FavoriteIconViewBinding(null, view, (LottieAnimationView) ViewDataBinding.g(view, 1, null, null)[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for favorite_icon_view is invalid. Received: "));
            case 111:
                if ("layout/feed_recycler_fragment_layout_0".equals(tag)) {
                    return new FeedRecyclerFragmentLayoutBinding(view);
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for feed_recycler_fragment_layout is invalid. Received: "));
            case 112:
                if ("layout/fill_quick_settings_container_layout_0".equals(tag)) {
                    Object viewsWithIds = FillQuickSettingsContainerLayoutBinding.sViewsWithIds;
                    Object[] objArr7 = ViewDataBinding.g(view, 4, null, FillQuickSettingsContainerLayoutBinding.sViewsWithIds);
                    ImageView imageView = (ImageView) objArr7[3];
                    RelativeLayout relativeLayout = (RelativeLayout) objArr7[0];
                    LinearLayout linearLayout = (LinearLayout) objArr7[1];
                    QuickSettingsSliderView sliderView = (QuickSettingsSliderView) objArr7[2];
                    FillQuickSettingsContainerLayoutBinding binding = new FillQuickSettingsContainerLayoutBinding(null, view, relativeLayout);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fill_quick_settings_container_layout is invalid. Received: "));
            case 113:
                if ("layout/flag_dialog_0".equals(tag)) {
                    Object viewsWithIds = FlagDialogBinding.sViewsWithIds;
                    Object[] objArr8 = ViewDataBinding.g(view, 4, null, FlagDialogBinding.sViewsWithIds);
                    // The (View) casts at slots 3 and 1 accept any view type, so those slots do
                    // not tie the layout to a widget class.
                    FlagDialogBinding binding = new FlagDialogBinding(null, view, (LinearLayout) objArr8[0], (ListView) objArr8[2], (View) objArr8[3], (View) objArr8[1]);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) binding.rootView).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for flag_dialog is invalid. Received: "));
            case 114:
                if ("layout/fragment_artwork_detail_0".equals(tag)) {
                    Object includes = FragmentArtworkDetailBinding.sIncludes;
                    // 17 slots, indices 0 to 16. The included ArtworkDetailIncludeBinding sits at
                    // index 2, which is why sIncludes is passed.
                    Object[] objArr9 = ViewDataBinding.g(view, 17, FragmentArtworkDetailBinding.sIncludes, FragmentArtworkDetailBinding.sViewsWithIds);
                    LinearLayout linearLayout8 = (LinearLayout) objArr9[8];
                    RoundedCornersImageView roundedCornersImageView = (RoundedCornersImageView) objArr9[7];
                    RelativeLayout relativeLayout3 = (RelativeLayout) objArr9[3];
                    FragmentArtworkDetailBinding binding = new FragmentArtworkDetailBinding(null, view, linearLayout8, roundedCornersImageView, (ScrollView) objArr9[6], (ArtworkDetailIncludeBinding) objArr9[2], (LinearLayout) objArr9[13], (LockableScrollView) objArr9[16], (ScrollView) objArr9[1], (TextView) objArr9[10], (TextView) objArr9[11], (LinearLayout) objArr9[9], (LinearLayout) objArr9[14], (FrameLayout) objArr9[0], (LinearLayout) objArr9[5], (LockableScrollView) objArr9[15], (LockableScrollView) objArr9[4], (TextView) objArr9[12]);
                    binding.mDirtyFlags = -1L;
                    ViewDataBinding includedBinding = binding.includedBinding;
                    if (includedBinding != null) {
                        includedBinding.i = binding;
                    }
                    binding.rootView.setTag(null);
                    // Two views have their tags cleared in this case: the root and boundLayout.
                    binding.boundLayout.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fragment_artwork_detail is invalid. Received: "));
            case 115:
                if ("layout/fragment_brush_category_0".equals(tag)) {
                    Object viewsWithIds = FragmentBrushCategoryBinding.sViewsWithIds;
                    Object[] objArr10 = ViewDataBinding.g(view, 2, null, FragmentBrushCategoryBinding.sViewsWithIds);
                    FragmentBrushCategoryBinding binding = new FragmentBrushCategoryBinding(null, view, (RelativeLayout) objArr10[0], (RecyclerView) objArr10[1]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fragment_brush_category is invalid. Received: "));
            case 116:
                if ("layout/fragment_brush_list_0".equals(tag)) {
                    Object viewsWithIds = FragmentBrushListBinding.sViewsWithIds;
                    Object[] objArr11 = ViewDataBinding.g(view, 5, null, FragmentBrushListBinding.sViewsWithIds);
                    FragmentBrushListBinding binding = new FragmentBrushListBinding(null, view, (CardView) objArr11[1], (TextView) objArr11[2], (RelativeLayout) objArr11[0], (RecyclerView) objArr11[3], (ImageView) objArr11[4]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fragment_brush_list is invalid. Received: "));
            case 117:
                if ("layout/fragment_brush_settings_0".equals(tag)) {
                    return new FragmentBrushSettingsBinding(view);
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fragment_brush_settings is invalid. Received: "));
            case 118:
                if ("layout/fragment_email_verification_0".equals(tag)) {
                    return new FragmentEmailVerificationBinding(view);
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fragment_email_verification is invalid. Received: "));
            case 119:
                if ("layout/fragment_onboarding_agreement_0".equals(tag)) {
                    Object viewsWithIds = FragmentOnboardingAgreementBinding.sViewsWithIds;
                    // 27 slots, indices 0 to 26. Every index in that range is read below.
                    Object[] objArr12 = ViewDataBinding.g(view, 27, null, FragmentOnboardingAgreementBinding.sViewsWithIds);
                    WinsetAnimatedCheckBox checkBox21 = (WinsetAnimatedCheckBox) objArr12[21];
                    TextView textView15 = (TextView) objArr12[15];
                    TextView textView16 = (TextView) objArr12[16];
                    LinearLayout linearLayout14 = (LinearLayout) objArr12[14];
                    Button button23 = (Button) objArr12[23];
                    Button button24 = (Button) objArr12[24];
                    LinearLayout linearLayout19 = (LinearLayout) objArr12[19];
                    LinearLayout linearLayout22 = (LinearLayout) objArr12[22];
                    Button button26 = (Button) objArr12[26];
                    LinearLayout linearLayout25 = (LinearLayout) objArr12[25];
                    TextView textView7 = (TextView) objArr12[7];
                    TextView textView9 = (TextView) objArr12[9];
                    TextView textView11 = (TextView) objArr12[11];
                    View view20 = (View) objArr12[20];
                    TextView textView6 = (TextView) objArr12[6];
                    TextView textView8 = (TextView) objArr12[8];
                    TextView textView10 = (TextView) objArr12[10];
                    ConstraintLayout constraintLayout0 = (ConstraintLayout) objArr12[0];
                    LinearLayout linearLayout13 = (LinearLayout) objArr12[13];
                    TextView textView18 = (TextView) objArr12[18];
                    ScrollView scrollView1 = (ScrollView) objArr12[1];
                    LinearLayout linearLayout2 = (LinearLayout) objArr12[2];
                    LinearLayout linearLayout17 = (LinearLayout) objArr12[17];
                    View view3 = (View) objArr12[3];
                    View view5 = (View) objArr12[5];
                    View view12 = (View) objArr12[12];
                    TextView textView4 = (TextView) objArr12[4];
                    // Argument order follows the constructor's parameter list, not the slot order.
                    // checkBox21 from slot 21 comes first.
                    FragmentOnboardingAgreementBinding binding = new FragmentOnboardingAgreementBinding(null, view, checkBox21, textView15, textView16, linearLayout14, button23, button24, linearLayout22, button26, linearLayout25, view20, constraintLayout0, linearLayout13, linearLayout2, linearLayout17, view3, view5, view12);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fragment_onboarding_agreement is invalid. Received: "));
            case 120:
                if ("layout/fragment_onboarding_permission_0".equals(tag)) {
                    return new FragmentOnboardingPermissionBinding(view);
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fragment_onboarding_permission is invalid. Received: "));
            case 121:
                if ("layout/fragment_page_detail_tab_layout_0".equals(tag)) {
                    Object includes = FragmentPageDetailTabLayoutBinding.sIncludes;
                    // Five slots with includes. The PageDetailTabIncludeBinding is at index 2, and
                    // slots 0 and 1 have their tags cleared below instead of rootView.
                    Object[] objArr13 = ViewDataBinding.g(view, 5, FragmentPageDetailTabLayoutBinding.sIncludes, FragmentPageDetailTabLayoutBinding.sViewsWithIds);
                    FragmentPageDetailTabLayoutBinding binding = new FragmentPageDetailTabLayoutBinding(null, view, (AppBarLayout) objArr13[3], (PageDetailTabIncludeBinding) objArr13[2], (ViewPager2) objArr13[4]);
                    binding.mDirtyFlags = -1L;
                    ViewDataBinding includedBinding = binding.includedBinding;
                    if (includedBinding != null) {
                        includedBinding.i = binding;
                    }
                    ((CoordinatorLayout) objArr13[0]).setTag(null);
                    ((LinearLayout) objArr13[1]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fragment_page_detail_tab_layout is invalid. Received: "));
            case 122:
                if ("layout/fragment_post_0".equals(tag)) {
                    Object viewsWithIds = FragmentPostBinding.sViewsWithIds;
                    // 38 slots, indices 0 to 37.
                    Object[] objArr14 = ViewDataBinding.g(view, 38, null, FragmentPostBinding.sViewsWithIds);
                    LinearLayout linearLayout30 = (LinearLayout) objArr14[30];
                    TextView textView32 = (TextView) objArr14[32];
                    TextView textView31 = (TextView) objArr14[31];
                    SwitchCompat switch33 = (SwitchCompat) objArr14[33];
                    LinearLayout linearLayout35 = (LinearLayout) objArr14[35];
                    TextView textView36 = (TextView) objArr14[36];
                    SwitchCompat switch37 = (SwitchCompat) objArr14[37];
                    RecyclerView recyclerView3 = (RecyclerView) objArr14[3];
                    LinearLayout linearLayout13 = (LinearLayout) objArr14[13];
                    TextView textView14 = (TextView) objArr14[14];
                    CardView cardView4 = (CardView) objArr14[4];
                    WinsetSubAppBarView subAppBarView5 = (WinsetSubAppBarView) objArr14[5];
                    LinearLayout linearLayout10 = (LinearLayout) objArr14[10];
                    LinearLayout linearLayout9 = (LinearLayout) objArr14[9];
                    TextView textView11 = (TextView) objArr14[11];
                    RelativeLayout relativeLayout21 = (RelativeLayout) objArr14[21];
                    SwitchCompat switch22 = (SwitchCompat) objArr14[22];
                    DescriptionEditView descriptionEditView8 = (DescriptionEditView) objArr14[8];
                    RelativeLayout relativeLayout24 = (RelativeLayout) objArr14[24];
                    SwitchCompat switch25 = (SwitchCompat) objArr14[25];
                    LinearLayout linearLayout2 = (LinearLayout) objArr14[2];
                    View view29 = (View) objArr14[29];
                    View view34 = (View) objArr14[34];
                    View view23 = (View) objArr14[23];
                    View view26 = (View) objArr14[26];
                    RelativeLayout relativeLayout18 = (RelativeLayout) objArr14[18];
                    SwitchCompat switch20 = (SwitchCompat) objArr14[20];
                    RelativeLayout relativeLayout27 = (RelativeLayout) objArr14[27];
                    SwitchCompat switch28 = (SwitchCompat) objArr14[28];
                    NestedScrollView nestedScrollView1 = (NestedScrollView) objArr14[1];
                    TextView textView15 = (TextView) objArr14[15];
                    TextView textView12 = (TextView) objArr14[12];
                    TextView textView19 = (TextView) objArr14[19];
                    LinearLayout linearLayout17 = (LinearLayout) objArr14[17];
                    TextInputLayout textInputLayout16 = (TextInputLayout) objArr14[16];
                    WinsetEditTextLayout editTextLayout7 = (WinsetEditTextLayout) objArr14[7];
                    LinearLayout linearLayout6 = (LinearLayout) objArr14[6];
                    FragmentPostBinding binding = new FragmentPostBinding(null, view, view29, view34, view23, view26);
                    binding.mDirtyFlags = -1L;
                    ((RoundedLinearLayout) objArr14[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fragment_post is invalid. Received: "));
            case 123:
                if ("layout/fragment_remove_account_initial_0".equals(tag)) {
                    Object viewsWithIds = FragmentRemoveAccountInitialBinding.sViewsWithIds;
                    Object[] objArr15 = ViewDataBinding.g(view, 3, null, FragmentRemoveAccountInitialBinding.sViewsWithIds);
                    FragmentRemoveAccountInitialBinding binding = new FragmentRemoveAccountInitialBinding(null, view, (Button) objArr15[2], (TextView) objArr15[1]);
                    binding.mDirtyFlags = -1L;
                    ((NestedScrollView) objArr15[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fragment_remove_account_initial is invalid. Received: "));
            case 124:
                if ("layout/fragment_settings_permissions_0".equals(tag)) {
                    Object viewsWithIds = FragmentSettingsPermissionsBinding.sViewsWithIds;
                    Object[] objArr16 = ViewDataBinding.g(view, 5, null, FragmentSettingsPermissionsBinding.sViewsWithIds);
                    NestedScrollView nestedScrollView = (NestedScrollView) objArr16[1];
                    FragmentSettingsPermissionsBinding binding = new FragmentSettingsPermissionsBinding(null, view, (TextView) objArr16[4], (ImageView) objArr16[2], (TextView) objArr16[3]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr16[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for fragment_settings_permissions is invalid. Received: "));
            case 125:
                if ("layout/gesture_fragment_0".equals(tag)) {
                    Object viewsWithIds = GestureFragmentBinding.sViewsWithIds;
                    Object[] objArr17 = ViewDataBinding.g(view, 6, null, GestureFragmentBinding.sViewsWithIds);
                    GestureFragmentBinding binding = new GestureFragmentBinding(null, view, (FrameLayout) objArr17[5], (FrameLayout) objArr17[1], (ExRecyclerView) objArr17[4], (TextView) objArr17[2], (SwitchCompat) objArr17[3]);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) objArr17[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for gesture_fragment is invalid. Received: "));
            case 126:
                if ("layout/gesture_item_0".equals(tag)) {
                    Object viewsWithIds = GestureItemBinding.sViewsWithIds;
                    Object[] objArr18 = ViewDataBinding.g(view, 6, null, GestureItemBinding.sViewsWithIds);
                    TextView textView4 = (TextView) objArr18[4];
                    RelativeLayout relativeLayout = (RelativeLayout) objArr18[1];
                    TextView textView3 = (TextView) objArr18[3];
                    WinsetSingleSpinnerLayout spinnerLayout = (WinsetSingleSpinnerLayout) objArr18[2];
                    SwitchCompat switchCompat = (SwitchCompat) objArr18[5];
                    GestureItemBinding binding = new GestureItemBinding(0, view, null);
                    binding.mDirtyFlags = -1L;
                    ((FrameLayout) objArr18[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for gesture_item is invalid. Received: "));
            case 127:
                if ("layout/hall_of_fame_blocked_0".equals(tag)) {
                    Object viewsWithIds = HallOfFameBlockedBinding.sViewsWithIds;
                    Object[] objArr19 = ViewDataBinding.g(view, 3, null, HallOfFameBlockedBinding.sViewsWithIds);
                    TextView textView = (TextView) objArr19[1];
                    HallOfFameBlockedBinding binding = new HallOfFameBlockedBinding(null, view, (Button) objArr19[2]);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) objArr19[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for hall_of_fame_blocked is invalid. Received: "));
            case 128:
                if ("layout/hof_banner_0".equals(tag)) {
                    Object viewsWithIds = HofBannerBinding.sViewsWithIds;
                    Object[] objArr20 = ViewDataBinding.g(view, 5, null, HofBannerBinding.sViewsWithIds);
                    RoundedAvatarImageView avatarImageView = (RoundedAvatarImageView) objArr20[3];
                    ConstraintLayout constraintLayout = (ConstraintLayout) objArr20[1];
                    LoadingImageLayout loadingImageLayout = (LoadingImageLayout) objArr20[2];
                    ImageView imageView = (ImageView) objArr20[4];
                    HofBannerBinding binding = new HofBannerBinding(null, view, avatarImageView, loadingImageLayout);
                    binding.mDirtyFlags = -1L;
                    ((FrameLayout) objArr20[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for hof_banner is invalid. Received: "));
            case 129:
                if ("layout/home_all_list_fragment_0".equals(tag)) {
                    HomeAllListFragmentBinding binding = new HomeAllListFragmentBinding(null, view, (FrameLayout) ViewDataBinding.g(view, 1, null, null)[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_all_list_fragment is invalid. Received: "));
            case 130:
                if ("layout/home_artist_item_layout_0".equals(tag)) {
                    Object viewsWithIds = HomeArtistItemLayoutBinding.sViewsWithIds;
                    Object[] objArr21 = ViewDataBinding.g(view, 4, null, HomeArtistItemLayoutBinding.sViewsWithIds);
                    HomeArtistItemLayoutBinding binding = new HomeArtistItemLayoutBinding(null, view, (LinearLayout) objArr21[1], (TextView) objArr21[3], (RoundedAvatarImageView) objArr21[2]);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) objArr21[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_artist_item_layout is invalid. Received: "));
            case 131:
                if ("layout/home_artist_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeArtistListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr22 = ViewDataBinding.g(view, 5, null, HomeArtistListLayoutViewBinding.sViewsWithIds);
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr22[4];
                    ImageView imageView = (ImageView) objArr22[3];
                    TextView textView = (TextView) objArr22[2];
                    FrameLayout frameLayout = (FrameLayout) objArr22[1];
                    // This constructor takes the view first with no leading null. The other
                    // list-layout-view bindings in cases 133, 138, 142 and 148 use the same order.
                    HomeArtistListLayoutViewBinding binding = new HomeArtistListLayoutViewBinding(view, frameLayout, textView, null, recyclerView);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr22[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_artist_list_layout_view is invalid. Received: "));
            case 132:
                if ("layout/home_artwork_item_view_0".equals(tag)) {
                    return new HomeArtworkItemViewBinding(view);
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_artwork_item_view is invalid. Received: "));
            case 133:
                if ("layout/home_artwork_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeArtworkListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr23 = ViewDataBinding.g(view, 5, null, HomeArtworkListLayoutViewBinding.sViewsWithIds);
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr23[4];
                    ImageView imageView = (ImageView) objArr23[3];
                    TextView textView = (TextView) objArr23[2];
                    FrameLayout frameLayout = (FrameLayout) objArr23[1];
                    HomeArtworkListLayoutViewBinding binding = new HomeArtworkListLayoutViewBinding(view, frameLayout, textView, null, recyclerView);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr23[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_artwork_list_layout_view is invalid. Received: "));
            case 134:
                if ("layout/home_banner_0".equals(tag)) {
                    Object viewsWithIds = HomeBannerBinding.sViewsWithIds;
                    Object[] objArr24 = ViewDataBinding.g(view, 7, null, HomeBannerBinding.sViewsWithIds);
                    ConstraintLayout constraintLayout = (ConstraintLayout) objArr24[1];
                    AutoScrollViewPager viewPager = (AutoScrollViewPager) objArr24[2];
                    RelativeLayout relativeLayout = (RelativeLayout) objArr24[4];
                    TextView textView = (TextView) objArr24[3];
                    Button button5 = (Button) objArr24[5];
                    Button button6 = (Button) objArr24[6];
                    HomeBannerBinding binding = new HomeBannerBinding(0, view, null);
                    binding.mDirtyFlags = -1L;
                    ((FrameLayout) objArr24[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_banner is invalid. Received: "));
            case 135:
                if ("layout/home_banner_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeBannerLayoutViewBinding.sViewsWithIds;
                    Object[] objArr25 = ViewDataBinding.g(view, 7, null, HomeBannerLayoutViewBinding.sViewsWithIds);
                    HomeBannerLayoutViewBinding binding = new HomeBannerLayoutViewBinding(null, view, (ConstraintLayout) objArr25[2], (AutoScrollViewPager) objArr25[3], (TextView) objArr25[1], (TextView) objArr25[4], (Button) objArr25[5], (Button) objArr25[6]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr25[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_banner_layout_view is invalid. Received: "));
            case 136:
                if ("layout/home_coloring_page_and_artworks_view_0".equals(tag)) {
                    Object viewsWithIds = HomeColoringPageAndArtworksViewBinding.sViewsWithIds;
                    Object[] objArr26 = ViewDataBinding.g(view, 3, null, HomeColoringPageAndArtworksViewBinding.sViewsWithIds);
                    HomeColoringPageAndArtworksViewBinding binding = new HomeColoringPageAndArtworksViewBinding(null, view, (TextView) objArr26[1], (ExRecyclerView) objArr26[2]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr26[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_coloring_page_and_artworks_view is invalid. Received: "));
            case 137:
                if ("layout/home_coloring_page_item_layout_0".equals(tag)) {
                    Object viewsWithIds = HomeColoringPageItemLayoutBinding.sViewsWithIds;
                    Object[] objArr27 = ViewDataBinding.g(view, 2, null, HomeColoringPageItemLayoutBinding.sViewsWithIds);
                    HomeColoringPageItemLayoutBinding binding = new HomeColoringPageItemLayoutBinding(null, view, (RoundedCornerImageLayout) objArr27[1]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr27[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_coloring_page_item_layout is invalid. Received: "));
            case 138:
                if ("layout/home_coloring_page_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeColoringPageListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr28 = ViewDataBinding.g(view, 5, null, HomeColoringPageListLayoutViewBinding.sViewsWithIds);
                    ImageView imageView = (ImageView) objArr28[3];
                    TextView textView = (TextView) objArr28[2];
                    FrameLayout frameLayout = (FrameLayout) objArr28[1];
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr28[4];
                    HomeColoringPageListLayoutViewBinding binding = new HomeColoringPageListLayoutViewBinding(view, frameLayout, textView, null, recyclerView);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr28[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_coloring_page_list_layout_view is invalid. Received: "));
            case 139:
                if ("layout/home_discovery_0".equals(tag)) {
                    Object viewsWithIds = HomeDiscoveryBinding.sViewsWithIds;
                    Object[] objArr29 = ViewDataBinding.g(view, 2, null, HomeDiscoveryBinding.sViewsWithIds);
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr29[1];
                    HomeDiscoveryBinding binding = new HomeDiscoveryBinding(null, view, (CustomSwipeRefreshLayout) objArr29[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_discovery is invalid. Received: "));
            case 140:
                if ("layout/home_header_layout_0".equals(tag)) {
                    HomeHeaderLayoutBinding binding = new HomeHeaderLayoutBinding(null, view, (GridLayout) ViewDataBinding.g(view, 1, null, null)[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_header_layout is invalid. Received: "));
            case 141:
                if ("layout/home_hof_item_layout_view_0".equals(tag)) {
                    Object includes = HomeHofItemLayoutViewBinding.sIncludes;
                    // 10 slots, indices 0 to 9, with an ArtworkItemIncludeBinding at index 2.
                    Object[] objArr30 = ViewDataBinding.g(view, 10, HomeHofItemLayoutViewBinding.sIncludes, HomeHofItemLayoutViewBinding.sViewsWithIds);
                    TextView textView9 = (TextView) objArr30[9];
                    Space space = (Space) objArr30[6];
                    RoundedAvatarImageView avatarImageView = (RoundedAvatarImageView) objArr30[8];
                    LinearLayout linearLayout = (LinearLayout) objArr30[7];
                    LoadingImageLayout loadingImageLayout = (LoadingImageLayout) objArr30[3];
                    ArtworkItemIncludeBinding itemInclude = (ArtworkItemIncludeBinding) objArr30[2];
                    ImageView imageView = (ImageView) objArr30[4];
                    TextView textView5 = (TextView) objArr30[5];
                    CardView cardView = (CardView) objArr30[0];
                    HomeHofItemLayoutViewBinding binding = new HomeHofItemLayoutViewBinding(null, view, textView9, avatarImageView, loadingImageLayout, itemInclude, textView5, cardView);
                    binding.mDirtyFlags = -1L;
                    ViewDataBinding includedBinding = binding.includedBinding;
                    if (includedBinding != null) {
                        includedBinding.i = binding;
                    }
                    // Both the root and slot 1 have their tags cleared in this case.
                    binding.rootView.setTag(null);
                    ((LinearLayout) objArr30[1]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_hof_item_layout_view is invalid. Received: "));
            case 142:
                if ("layout/home_hof_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeHofListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr31 = ViewDataBinding.g(view, 5, null, HomeHofListLayoutViewBinding.sViewsWithIds);
                    ImageView imageView = (ImageView) objArr31[3];
                    TextView textView = (TextView) objArr31[2];
                    FrameLayout frameLayout = (FrameLayout) objArr31[1];
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr31[4];
                    HomeHofListLayoutViewBinding binding = new HomeHofListLayoutViewBinding(view, frameLayout, textView, null, recyclerView);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr31[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_hof_list_layout_view is invalid. Received: "));
            case 143:
                if ("layout/home_layout_0".equals(tag)) {
                    // The tag names home_layout while the binding class is
                    // SingleFrameLayoutBinding. Only the tag string ties this case to its layout.
                    SingleFrameLayoutBinding binding = new SingleFrameLayoutBinding(null, view, (FrameLayout) ViewDataBinding.g(view, 1, null, null)[0], 1);
                    binding.mDirtyFlags = -1L;
                    ((FrameLayout) binding.rootView).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_layout is invalid. Received: "));
            case 144:
                if ("layout/home_live_drawing_item_layout_0".equals(tag)) {
                    Object viewsWithIds = HomeLiveDrawingItemLayoutBinding.sViewsWithIds;
                    Object[] objArr32 = ViewDataBinding.g(view, 4, null, HomeLiveDrawingItemLayoutBinding.sViewsWithIds);
                    HomeLiveDrawingItemLayoutBinding binding = new HomeLiveDrawingItemLayoutBinding(null, view, (CardView) objArr32[1], (RoundedCornerImageLayout) objArr32[2], (TextView) objArr32[3]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr32[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_live_drawing_item_layout is invalid. Received: "));
            case 145:
                if ("layout/home_live_drawing_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeLiveDrawingListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr33 = ViewDataBinding.g(view, 5, null, HomeLiveDrawingListLayoutViewBinding.sViewsWithIds);
                    ImageView imageView = (ImageView) objArr33[3];
                    HomeLiveDrawingListLayoutViewBinding binding = new HomeLiveDrawingListLayoutViewBinding(null, view, (TextView) objArr33[2], (FrameLayout) objArr33[1], (BelteVanPlayerRecyclerView) objArr33[4]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr33[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_live_drawing_list_layout_view is invalid. Received: "));
            case 146:
                if ("layout/home_notice_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeNoticeLayoutViewBinding.sViewsWithIds;
                    Object[] objArr34 = ViewDataBinding.g(view, 4, null, HomeNoticeLayoutViewBinding.sViewsWithIds);
                    ImageView imageView3 = (ImageView) objArr34[3];
                    ImageView imageView1 = (ImageView) objArr34[1];
                    TextView textView = (TextView) objArr34[2];
                    FrameLayout frameLayout = (FrameLayout) objArr34[0];
                    HomeNoticeLayoutViewBinding binding = new HomeNoticeLayoutViewBinding(null, view, imageView3, frameLayout);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_notice_layout_view is invalid. Received: "));
            case 147:
                if ("layout/home_recycler_fragment_layout_0".equals(tag)) {
                    Object viewsWithIds = HomeRecyclerFragmentLayoutBinding.sViewsWithIds;
                    Object[] objArr35 = ViewDataBinding.g(view, 5, null, HomeRecyclerFragmentLayoutBinding.sViewsWithIds);
                    HomeRecyclerFragmentLayoutBinding binding = new HomeRecyclerFragmentLayoutBinding(null, view, (View) objArr35[4], (ConstraintLayout) objArr35[1], (ExRecyclerView) objArr35[3], (CustomSwipeRefreshLayout) objArr35[2]);
                    binding.mDirtyFlags = -1L;
                    ((CoordinatorLayout) objArr35[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_recycler_fragment_layout is invalid. Received: "));
            case 148:
                if ("layout/home_remix_artwork_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeRemixArtworkListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr36 = ViewDataBinding.g(view, 5, null, HomeRemixArtworkListLayoutViewBinding.sViewsWithIds);
                    ImageView imageView = (ImageView) objArr36[3];
                    TextView textView = (TextView) objArr36[2];
                    FrameLayout frameLayout = (FrameLayout) objArr36[1];
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr36[4];
                    HomeRemixArtworkListLayoutViewBinding binding = new HomeRemixArtworkListLayoutViewBinding(view, frameLayout, textView, null, recyclerView);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr36[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_remix_artwork_list_layout_view is invalid. Received: "));
            case 149:
                if ("layout/home_remix_item_layout_view_0".equals(tag)) {
                    Object includes = HomeRemixItemLayoutViewBinding.sIncludes;
                    // 8 slots, indices 0 to 7, with an ArtworkItemIncludeBinding at index 2.
                    Object[] objArr37 = ViewDataBinding.g(view, 8, HomeRemixItemLayoutViewBinding.sIncludes, HomeRemixItemLayoutViewBinding.sViewsWithIds);
                    TextView textView = (TextView) objArr37[7];
                    Space space = (Space) objArr37[4];
                    RoundedAvatarImageView avatarImageView = (RoundedAvatarImageView) objArr37[6];
                    LinearLayout linearLayout = (LinearLayout) objArr37[5];
                    LoadingImageLayout loadingImageLayout = (LoadingImageLayout) objArr37[3];
                    CardView cardView = (CardView) objArr37[0];
                    ArtworkItemIncludeBinding itemInclude = (ArtworkItemIncludeBinding) objArr37[2];
                    HomeRemixItemLayoutViewBinding binding = new HomeRemixItemLayoutViewBinding(null, view, textView, avatarImageView, loadingImageLayout, cardView, itemInclude);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    ((LinearLayout) objArr37[1]).setTag(null);
                    // Here the included binding is linked after the tags are cleared, the reverse
                    // of cases 102, 114, 121 and 141. In both orders the link is made before the
                    // two closing calls.
                    ViewDataBinding includedBinding = binding.includedBinding;
                    if (includedBinding != null) {
                        includedBinding.i = binding;
                    }
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_remix_item_layout_view is invalid. Received: "));
            case 150:
                if ("layout/home_shortcut_layout_0".equals(tag)) {
                    Object viewsWithIds = HomeShortcutLayoutBinding.sViewsWithIds;
                    Object[] objArr38 = ViewDataBinding.g(view, 3, null, HomeShortcutLayoutBinding.sViewsWithIds);
                    HomeShortcutLayoutBinding binding = new HomeShortcutLayoutBinding(null, view, (LinearLayout) objArr38[0], (AppCompatImageView) objArr38[1], (AppCompatTextView) objArr38[2]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
                throw new IllegalArgumentException(a_2.k(tag, "The tag for home_shortcut_layout is invalid. Received: "));
            default:
                // Indices outside 101 to 150 return null without any tag check or exception.
                return null;
        }
    }
}
