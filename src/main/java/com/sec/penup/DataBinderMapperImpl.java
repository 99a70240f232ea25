package com.sec.penup;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewbinding.ViewBindings;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.databinding.CheckBoxItemBinding;
import app.databinding.LayerActionDialogBinding;
import app.databinding.NestedScrollButtonBinding;
import app.databinding.RecyclerLoadingAltBinding;
import app.databinding.RecyclerLoadingBinding2;
import app.databinding.RoundedFrameBinding;
import app.databinding.TextPairBinding;
import bindings.AdminBrushDownloadBinding;
import bindings.AgreementDialogBinding;
import bindings.ArtFilterBinding;
import bindings.ArtistItemViewBinding;
import bindings.ArtworkDetailArtistBinding;
import bindings.ArtworkDetailBinding;
import bindings.ArtworkDetailInfoBinding;
import bindings.ArtworkFullBinding;
import bindings.ArtworkGridItemNormalBinding;
import bindings.ArtworkMultipostIconBinding;
import bindings.ArtworkRepostBinding;
import bindings.AutoSelectLayoutBinding;
import bindings.BannerItemBinding;
import bindings.BookDetailBinding;
import bindings.BrushSettingsBinding;
import bindings.BrushTextureImageCropBinding;
import bindings.ChallengeBinding;
import bindings.ChallengeListBinding;
import bindings.CollectionBinding;
import bindings.ColoringBinding;
import bindings.ColoringPageDetailBinding;
import bindings.DraftListBinding;
import bindings.DraftManageFoldersBinding;
import bindings.DrawingMainToolPanelBinding;
import bindings.HallOfFameBinding;
import bindings.ListBinding;
import bindings.LiveDrawingBinding;
import bindings.MainBinding;
import bindings.MainSw480Binding;
import bindings.MainSw580Binding;
import bindings.MuseWebViewBinding;
import bindings.NoticeDetailBinding;
import bindings.OfflineModeBinding;
import bindings.OnboardingBinding;
import bindings.PhotoDrawingImageCropBinding;
import bindings.PostImageFullScreenBinding;
import bindings.PostSelectCollectionBinding;
import bindings.ProDrawingBinding;
import bindings.ProDrawingColorBinding;
import bindings.ProDrawingLayerBinding;
import bindings.ProDrawingPanelBinding;
import bindings.ProDrawingPartBinding;
import bindings.ProDrawingPopupBinding;
import bindings.ProDrawingRingBinding;
import bindings.ProDrawingToolBinding;
import app.databinding.ProfileActivityBinding;
import bindings.RemixedArtworkListBinding;
import bindings.RemoveAccountBinding;
import bindings.SaveAsImageBinding;
import bindings.SearchBinding;
import bindings.SplashBinding;
import bindings.TabbarBinding;
import bindings.TermsAndConditionsBinding;
import bindings.ViewFullScreenBinding;
import bindings.WithAppBarAndBottomBarBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.penup.ui.artwork.LockableScrollView;
import com.sec.penup.ui.artwork.social.RepostView;
import com.sec.penup.ui.beltevan.PenupDefaultTimeBar;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.comment.drawing.DrawingView;
import com.sec.penup.ui.comment.drawing.DrawColorView;
import com.sec.penup.ui.comment.drawing.DrawingCommentView;
import com.sec.penup.ui.common.SignatureEditor;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BrushViewLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomColorPickerView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsDetailContainerView;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.SliderBackgroundDrawable;
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingReference;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout;
import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;
import com.sec.penup.ui.home.BelteVanPlayerRecyclerView;
import com.sec.penup.ui.post.DescriptionEditView;
import com.sec.penup.ui.widget.ArtworkDescriptionTextView;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.AutoScrollViewPager;
import com.sec.penup.ui.widget.CustomSeslSeekbar;
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.ui.widget.FadingEdgeEmptyNestedScrollView;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.NonSwipeableViewPager;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.ui.widget.RoundedCornersImageView;
import com.sec.penup.ui.widget.RoundedLinearLayout;
import com.sec.penup.winset.WinsetAnimatedCheckBox;
import com.sec.penup.winset.WinsetAppBarLayout;
import com.sec.penup.winset.WinsetCommentEditTextLayout;
import com.sec.penup.winset.WinsetDescription;
import com.sec.penup.winset.WinsetEditTextLayout;
import com.sec.penup.winset.WinsetIconTextButton;
import com.sec.penup.winset.WinsetListSecondaryText;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;
import com.sec.penup.winset.WinsetSubAppBarView;
import com.sec.penup.winset.WinsetTabLayout;
import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu;
import com.sec.penup.ui.common.cropper.CropImageView;
import databinding.ArtistAvatarBinding;
import databinding.ArtworkDetailIncludeBinding;
import databinding.ArtworkItemIncludeBinding;
import databinding.BookLayoutBindingImpl;
import databinding.BrushDownloadFilterDialogBindingImpl;
import databinding.BrushQuickSettingsContainerLayoutBindingImpl;
import databinding.BrushSettingsEditSourceLayoutBindingImpl;
import databinding.BrushSettingsSeekBarLayoutBindingImpl;
import databinding.CanvasSelectDialogBindingImpl;
import databinding.ChallengesListItemBindingImpl;
import databinding.ChallengesListSubHeaderItemBindingImpl;
import databinding.ChooserDialogCreateItemBindingImpl;
import databinding.ChooserDialogRadioItemBindingImpl;
import databinding.CollectionListItemBindingImpl;
import databinding.ColorChipRoundBinding;
import databinding.ColorChipRoundLayoutBindingImpl;
import databinding.ColorFavoritePaletteFragmentLayoutBindingImpl;
import databinding.ColorFavoritePaletteLayoutBindingImpl;
import databinding.ColorHistoryFragmentLayoutBindingImpl;
import databinding.ColorHistoryLayoutBindingImpl;
import databinding.ColorPaletteCreationFragmentLayoutBindingImpl;
import databinding.ColorPaletteFragmentLayoutBindingImpl;
import databinding.ColorPaletteLayoutBindingImpl;
import databinding.ColorPaletteListItemBindingImpl;
import databinding.ColorPanelFavoritePaletteLayoutBindingImpl;
import databinding.ColorPanelLayoutBindingImpl;
import databinding.ColorPopupLayoutBindingImpl;
import databinding.ColorSettingsActivityLayoutBindingImpl;
import databinding.ColorSettingsFragmentLayoutBindingImpl;
import databinding.ColorSettingsFragmentLayoutBindingLandImpl;
import databinding.ColorSliderFirstPanelBinding;
import databinding.ColorSliderFragmentLayoutBindingImpl;
import databinding.ColorSliderFragmentLayoutBindingLandImpl;
import databinding.ColorSliderSecondPanelBinding;
import databinding.ColorSwatchItemLayoutBindingImpl;
import databinding.ColorSwatchesFragmentLayoutBindingImpl;
import databinding.ColorWheelFragmentLayoutBindingImpl;
import databinding.ColoringPageDetailScrollviewBindingImpl;
import databinding.ColoringPageDetailScrollviewBindingLandImpl;
import databinding.ColoringSubMenuLayoutBindingImpl;
import databinding.CommentViewBindingImpl;
import databinding.CoverImageLayoutBindingImpl;
import databinding.CoverImageLayoutBindingSw580dpImpl;
import databinding.CustomActionBarSpinnerBindingImpl;
import databinding.DetailCommentBindingImpl;
import databinding.DetailFavoriteBindingImpl;
import databinding.DetailTabBottomFloatingLayoutBindingImpl;
import databinding.DetailTabCommentFloatingLayoutBindingImpl;
import databinding.DetailTabContentBindingImpl;
import databinding.DetailTabHandleBindingImpl;
import databinding.DiscoveryHallOfFameIncludeBinding;
import databinding.DiscoveryHallOfFameItemViewBindingImpl;
import databinding.DraftExportImportProgressDialogBindingImpl;
import databinding.DraftManageFoldersListItemBindingImpl;
import databinding.DraftManageFoldersListRecyclerViewBindingImpl;
import databinding.DrawingBottomToolBindingImpl;
import databinding.DrawingBrushSelectLayoutBindingImpl;
import databinding.DrawingCanvasLayoutBindingImpl;
import databinding.DrawingCommentColorViewBindingImpl;
import databinding.DrawingCommentViewBindingImpl;
import databinding.DrawingCustomToolbarIncludeBinding;
import databinding.DrawingCustomToolbarViewBindingImpl;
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
import databinding.IntroSettingDrawingTipsBinding;
import databinding.LayerActionDialogButtonLayoutBinding;
import databinding.LayerListLayoutBinding;
import databinding.LayoutGridRecyclerViewBinding;
import databinding.LayoutRecyclerFanbookBinding;
import databinding.LiveDrawingLayerSettingDialogBinding;
import databinding.LiveDrawingPageDetailBinding;
import databinding.LiveDrawingPageDetailLandBinding;
import databinding.LiveDrawingSubMenuLayoutBinding;
import databinding.LiveDrawingTrackerLayoutBinding;
import databinding.MainColoringLiveDrawingBinding;
import databinding.MyfeedGridItemDetailBinding;
import databinding.NewColorPaletteFragmentLayoutBinding;
import databinding.NoticePopupBinding;
import databinding.PageDetailTabIncludeBinding;
import databinding.PlayContentLayoutBinding;
import databinding.PlayControllerLayoutBinding;
import databinding.PostActivityBinding;
import databinding.ProPaintingBrushSettingsLayoutBinding;
import databinding.ProfileBlockedAreaBinding;
import databinding.ProfileEditAppBarActivityBinding;
import databinding.ProfileEditorBinding;
import databinding.ProfileInfoBinding;
import databinding.QuickSettingsActivityBinding;
import databinding.QuickSettingsBarLayoutBinding;
import databinding.QuickSettingsColorView;
import databinding.QuickSettingsContainerLayoutBinding;
import databinding.QuickSettingsDetailContainerLayoutBinding;
import databinding.QuickSettingsHeaderView;
import databinding.QuickSettingsLayoutBinding;
import databinding.QuickSettingsSliderLayoutBinding;
import databinding.QuickSettingsSwitchView;
import databinding.QuickSettingsTitleView;
import databinding.RecentActivitiesActivityBinding;
import databinding.RecentActivityListItemBinding;
import com.sec.penup.databinding.SearchArtistItemBinding;
import databinding.SearchCategoryItemBinding;
import databinding.SearchHistoryFragmentBinding;
import databinding.SearchInitialFragmentBinding;
import databinding.SearchRelatedKeywordFragmentBinding;
import databinding.SearchRelatedKeywordViewholderBinding;
import databinding.SearchTabBinding;
import databinding.SearchTrendFragmentBinding;
import databinding.SelectCanvasTitleViewBinding;
import databinding.SelectionTypeSelectDialogBinding;
import databinding.SettingsActivityBinding;
import databinding.SettingsOpensourceNoticeBinding;
import databinding.SettingsServiceBinding;
import databinding.SettingsServiceLandBinding;
import databinding.SetupActivityBinding;
import databinding.SetupDialogBinding;
import databinding.SetupFragmentBinding;
import databinding.SignInAndUpDialogLayoutBinding;
import databinding.SignatureEditActivityBinding;
import databinding.SingleFrameLayoutBinding;
import databinding.TimelapseExpandedLayoutBinding;
import databinding.TimelapsePreviewDialogBinding;
import databinding.VerifyAgeDialogBinding;
import databinding.ViewRepostBinding;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the static table that maps layout resource ids to their binding indexes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Sized to 204 because the static block below adds exactly 204 entries, so the backing arrays
     * never have to grow while the class initializes. If entries are added, raise this number with
     * them; the table still works if it is too small, but it reallocates as it fills.
     * SparseIntArray.get(key) returns 0 for a key that is absent, so 0 is never used as an index
     * here: a lookup result of 0 means the layout id has no entry.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(205);

    static {
        // Class initialization runs this block once, and the JVM finishes it before any other
        // thread can read layoutIds. Keys are the R.layout ids, put in layout-name order;
        // SparseIntArray keeps its keys sorted for binary search. Keys must be
        // unique, because a second put with the same key silently replaces the earlier index.
        // Indexes run 1, 2, 3 … with no gaps, in the order of the layout names.
        layoutIds.put(R.layout.activity_admin_brush_download, 1);
        layoutIds.put(R.layout.activity_art_filter, 2);
        layoutIds.put(R.layout.activity_artwork_detail, 3);
        layoutIds.put(R.layout.activity_artwork_full, 4);
        layoutIds.put(R.layout.activity_book_detail, 5);
        layoutIds.put(R.layout.activity_brush_settings, 6);
        layoutIds.put(R.layout.activity_brush_settings_texture_image_crop, 7);
        layoutIds.put(R.layout.activity_challenge, 8);
        layoutIds.put(R.layout.activity_challenge_list, 9);
        layoutIds.put(R.layout.activity_collection, 10);
        layoutIds.put(R.layout.activity_coloring, 11);
        layoutIds.put(R.layout.activity_coloring_page_detail, 12);
        // Layout ids may skip while indexes do not. Here 2131623957 maps to 12 and the next key,
        // 2131623959, maps to 13. A skipped id has no entry, so it reads back as 0.
        layoutIds.put(R.layout.activity_draft_list, 13);
        layoutIds.put(R.layout.activity_draft_manage_folders, 14);
        layoutIds.put(R.layout.activity_hall_of_fame, 15);
        layoutIds.put(R.layout.activity_list, 16);
        layoutIds.put(R.layout.activity_live_drawing, 17);
        layoutIds.put(R.layout.activity_live_drawing_page_detail, 18);
        layoutIds.put(R.layout.activity_main, 19);
        layoutIds.put(R.layout.activity_muse_web_view, 20);
        layoutIds.put(R.layout.activity_notice_detail, 21);
        layoutIds.put(R.layout.activity_offline_mode, 22);
        layoutIds.put(R.layout.activity_onboarding, 23);
        layoutIds.put(R.layout.activity_photo_drawing_image_crop, 24);
        layoutIds.put(R.layout.activity_post_image_full_screen, 25);
        layoutIds.put(R.layout.activity_post_select_collection, 26);
        // Not mapped: 27 (activity_pro_drawing) and 79 (color_wheel_fragment_layout) bind another
        // version's layouts (eight included bindings; a picker view at the root). This version's
        // screens inflate them and bind ActivityProDrawingBinding and ColorWheelFragmentLayoutBinding
        // by their ids.
        layoutIds.put(R.layout.activity_profile, 28);
        layoutIds.put(R.layout.activity_remixed_artwork_list, 29);
        layoutIds.put(R.layout.activity_remove_account, 30);
        layoutIds.put(R.layout.activity_save_as_image, 31);
        layoutIds.put(R.layout.activity_search, 32);
        layoutIds.put(R.layout.activity_splash, 33);
        layoutIds.put(R.layout.activity_tabbar, 34);
        layoutIds.put(R.layout.activity_terms_and_conditions, 35);
        layoutIds.put(R.layout.activity_view_full_screen, 36);
        layoutIds.put(R.layout.activity_with_app_bar_and_bottom_bar, 37);
        layoutIds.put(R.layout.age_warning_dialog, 38);
        layoutIds.put(R.layout.agreement_dialog, 39);
        layoutIds.put(R.layout.art_filter_fragment, 40);
        layoutIds.put(R.layout.art_filter_list_item, 41);
        layoutIds.put(R.layout.artist_item_view, 42);
        layoutIds.put(R.layout.artwork_detail_artist, 43);
        layoutIds.put(R.layout.artwork_detail_info, 44);
        layoutIds.put(R.layout.artwork_grid_editable_item, 45);
        layoutIds.put(R.layout.artwork_grid_item_normal, 46);
        layoutIds.put(R.layout.artwork_multipost_s_icon, 47);
        layoutIds.put(R.layout.artwork_repost, 48);
        layoutIds.put(R.layout.auto_select_layout, 49);
        layoutIds.put(R.layout.banner_item, 50);
        layoutIds.put(R.layout.book_layout, 51);
        layoutIds.put(R.layout.brush_download_filter_dialog, 52);
        layoutIds.put(R.layout.brush_quick_settings_container_layout, 53);
        layoutIds.put(R.layout.brush_settings_edit_source_layout, 54);
        layoutIds.put(R.layout.brush_settings_seek_bar_layout, 55);
        layoutIds.put(R.layout.canvas_select_dialog, 56);
        layoutIds.put(R.layout.challenges_list_item, 57);
        layoutIds.put(R.layout.challenges_list_sub_header_item, 58);
        layoutIds.put(R.layout.chooser_dialog_create_item, 59);
        layoutIds.put(R.layout.chooser_dialog_radio_item, 60);
        layoutIds.put(R.layout.collection_list_item, 61);
        layoutIds.put(R.layout.color_chip_round_layout, 62);
        layoutIds.put(R.layout.color_favorite_palette_fragment_layout, 63);
        layoutIds.put(R.layout.color_favorite_palette_layout, 64);
        layoutIds.put(R.layout.color_history_fragment_layout, 65);
        layoutIds.put(R.layout.color_history_layout, 66);
        layoutIds.put(R.layout.color_palette_creation_fragment_layout, 67);
        layoutIds.put(R.layout.color_palette_fragment_layout, 68);
        layoutIds.put(R.layout.color_palette_layout, 69);
        layoutIds.put(R.layout.color_palette_list_item, 70);
        layoutIds.put(R.layout.color_panel_favorite_palette_layout, 71);
        layoutIds.put(R.layout.color_panel_layout, 72);
        layoutIds.put(R.layout.color_popup_layout, 73);
        layoutIds.put(R.layout.color_settings_activity_layout, 74);
        layoutIds.put(R.layout.color_settings_fragment_layout, 75);
        layoutIds.put(R.layout.color_slider_fragment_layout, 76);
        layoutIds.put(R.layout.color_swatch_item_layout, 77);
        layoutIds.put(R.layout.color_swatches_fragment_layout, 78);
        layoutIds.put(R.layout.coloring_page_detail_scrollview, 80);
        layoutIds.put(R.layout.coloring_sub_menu_layout, 81);
        layoutIds.put(R.layout.comment_view, 82);
        layoutIds.put(R.layout.cover_image_layout, 83);
        layoutIds.put(R.layout.custom_action_bar_spinner, 84);
        layoutIds.put(R.layout.detail_comment, 85);
        layoutIds.put(R.layout.detail_favorite, 86);
        layoutIds.put(R.layout.detail_tab_bottom_floating_layout, 87);
        layoutIds.put(R.layout.detail_tab_comment_floating_layout, 88);
        layoutIds.put(R.layout.detail_tab_content, 89);
        layoutIds.put(R.layout.detail_tab_handle, 90);
        layoutIds.put(R.layout.discovery_hall_of_fame_item_view, 91);
        layoutIds.put(R.layout.draft_export_import_progress_dialog, 92);
        layoutIds.put(R.layout.draft_manage_folders_list_item, 93);
        layoutIds.put(R.layout.draft_manage_folders_list_recycler_view, 94);
        layoutIds.put(R.layout.drawing_bottom_tool, 95);
        layoutIds.put(R.layout.drawing_brush_select_layout, 96);
        layoutIds.put(R.layout.drawing_canvas_layout, 97);
        layoutIds.put(R.layout.drawing_comment_color_view, 98);
        layoutIds.put(R.layout.drawing_comment_view, 99);
        layoutIds.put(R.layout.drawing_custom_toolbar_view, 100);
        layoutIds.put(R.layout.drawing_flip_transform_layout, 101);
        layoutIds.put(R.layout.drawing_main_tool, 102);
        layoutIds.put(R.layout.drawing_menu_transform_layout, 103);
        layoutIds.put(R.layout.drawing_more_action_dialog, 104);
        layoutIds.put(R.layout.drawing_reference, 105);
        layoutIds.put(R.layout.drawing_settings_activity, 106);
        layoutIds.put(R.layout.drawing_timelapse_layout, 107);
        layoutIds.put(R.layout.fading_edge_empty_nested_scroll_view_layout, 108);
        layoutIds.put(R.layout.favorite_color_palette_layout, 109);
        layoutIds.put(R.layout.favorite_icon_view, 110);
        layoutIds.put(R.layout.feed_recycler_fragment_layout, 111);
        layoutIds.put(R.layout.fill_quick_settings_container_layout, 112);
        layoutIds.put(R.layout.flag_dialog, 113);
        layoutIds.put(R.layout.fragment_artwork_detail, 114);
        layoutIds.put(R.layout.fragment_brush_category, 115);
        layoutIds.put(R.layout.fragment_brush_list, 116);
        layoutIds.put(R.layout.fragment_brush_settings, 117);
        layoutIds.put(R.layout.fragment_email_verification, 118);
        layoutIds.put(R.layout.fragment_onboarding_agreement, 119);
        layoutIds.put(R.layout.fragment_onboarding_permission, 120);
        layoutIds.put(R.layout.fragment_page_detail_tab_layout, 121);
        layoutIds.put(R.layout.fragment_post, 122);
        layoutIds.put(R.layout.fragment_remove_account_initial, 123);
        layoutIds.put(R.layout.fragment_settings_permissions, 124);
        layoutIds.put(R.layout.gesture_fragment, 125);
        layoutIds.put(R.layout.gesture_item, 126);
        layoutIds.put(R.layout.hall_of_fame_blocked, 127);
        layoutIds.put(R.layout.hof_banner, 128);
        layoutIds.put(R.layout.home_all_list_fragment, 129);
        layoutIds.put(R.layout.home_artist_item_layout, 130);
        layoutIds.put(R.layout.home_artist_list_layout_view, 131);
        layoutIds.put(R.layout.home_artwork_item_view, 132);
        layoutIds.put(R.layout.home_artwork_list_layout_view, 133);
        layoutIds.put(R.layout.home_banner, 134);
        layoutIds.put(R.layout.home_banner_layout_view, 135);
        layoutIds.put(R.layout.home_coloring_page_and_artworks_view, 136);
        layoutIds.put(R.layout.home_coloring_page_item_layout, 137);
        layoutIds.put(R.layout.home_coloring_page_list_layout_view, 138);
        layoutIds.put(R.layout.home_discovery, 139);
        layoutIds.put(R.layout.home_header_layout, 140);
        layoutIds.put(R.layout.home_hof_item_layout_view, 141);
        layoutIds.put(R.layout.home_hof_list_layout_view, 142);
        layoutIds.put(R.layout.home_layout, 143);
        layoutIds.put(R.layout.home_live_drawing_item_layout, 144);
        layoutIds.put(R.layout.home_live_drawing_list_layout_view, 145);
        layoutIds.put(R.layout.home_notice_layout_view, 146);
        layoutIds.put(R.layout.home_recycler_fragment_layout, 147);
        layoutIds.put(R.layout.home_remix_artwork_list_layout_view, 148);
        layoutIds.put(R.layout.home_remix_item_layout_view, 149);
        layoutIds.put(R.layout.home_shortcut_layout, 150);
        layoutIds.put(R.layout.intro_setting_drawing_tips, 151);
        layoutIds.put(R.layout.layer_action_dialog, 152);
        layoutIds.put(R.layout.layer_action_dialog_button_layout, 153);
        layoutIds.put(R.layout.layer_list_layout, 154);
        layoutIds.put(R.layout.layout_chooser_dialog, 155);
        layoutIds.put(R.layout.layout_grid_recycler_view, 156);
        layoutIds.put(R.layout.layout_recycler_fanbook, 157);
        layoutIds.put(R.layout.live_drawing_layer_setting_dialog, 158);
        layoutIds.put(R.layout.live_drawing_page_detail, 159);
        layoutIds.put(R.layout.live_drawing_sub_menu_layout, 160);
        layoutIds.put(R.layout.live_drawing_tracker_layout, 161);
        layoutIds.put(R.layout.main_coloring_live_drawing, 162);
        layoutIds.put(R.layout.myfeed_grid_item_detail, 163);
        layoutIds.put(R.layout.new_color_palette_fragment_layout, 164);
        layoutIds.put(R.layout.notice_popup, 165);
        layoutIds.put(R.layout.play_content_layout, 166);
        layoutIds.put(R.layout.play_controller_layout, 167);
        layoutIds.put(R.layout.post_activity, 168);
        layoutIds.put(R.layout.pro_painting_brush_settings_layout, 169);
        layoutIds.put(R.layout.profile_blocked_area, 170);
        layoutIds.put(R.layout.profile_edit_app_bar_activity, 171);
        layoutIds.put(R.layout.profile_editor, 172);
        layoutIds.put(R.layout.profile_info, 173);
        layoutIds.put(R.layout.quick_settings_activity, 174);
        layoutIds.put(R.layout.quick_settings_bar_layout, 175);
        layoutIds.put(R.layout.quick_settings_container_layout, 176);
        layoutIds.put(R.layout.quick_settings_detail_container_layout, 177);
        layoutIds.put(R.layout.quick_settings_layout, 178);
        layoutIds.put(R.layout.quick_settings_slider_layout, 179);
        layoutIds.put(R.layout.recent_activities_activity, 180);
        layoutIds.put(R.layout.recent_activity_list_item, 181);
        layoutIds.put(R.layout.rounded_button, 182);
        layoutIds.put(R.layout.search_artist_item, 183);
        layoutIds.put(R.layout.search_category_item, 184);
        layoutIds.put(R.layout.search_history_fragment, 185);
        layoutIds.put(R.layout.search_initial_fragment, 186);
        layoutIds.put(R.layout.search_related_keyword_fragment, 187);
        layoutIds.put(R.layout.search_related_keyword_viewholder, 188);
        layoutIds.put(R.layout.search_tab, 189);
        layoutIds.put(R.layout.search_trend_fragment, 190);
        layoutIds.put(R.layout.select_canvas_title_view, 191);
        layoutIds.put(R.layout.selection_type_select_dialog, 192);
        // The index follows the layout name alone, whatever the R.layout id is; only the order
        // of the names affects the numbering.
        layoutIds.put(R.layout.settings_activity, 193);
        layoutIds.put(R.layout.settings_opensource_notice, 194);
        layoutIds.put(R.layout.settings_service, 195);
        layoutIds.put(R.layout.setup_activity, 196);
        layoutIds.put(R.layout.setup_dialog, 197);
        layoutIds.put(R.layout.setup_fragment, 198);
        layoutIds.put(R.layout.sign_in_and_up_dialog_layout, 199);
        layoutIds.put(R.layout.signature_edit_activity, 200);
        layoutIds.put(R.layout.timelapse_expanded_layout, 201);
        layoutIds.put(R.layout.timelapse_preview_dialog, 202);
        layoutIds.put(R.layout.verify_age_dialog, 203);
        layoutIds.put(R.layout.view_repost, 204);
        // The last entry: MainActivity's sliding pane (app.databinding.MainActivityBinding).
        layoutIds.put(R.layout.sliding_pane, 205);
        layoutIds.put(R.layout.main_coloring, 206);
        layoutIds.put(R.layout.winset_pager, 207);
        // The category/tag screen's tabs (app.databinding.CoordinatorViewPagerBinding) and the
        // settings screens' collapsing app bar (app.databinding.CollapsingAppBarBindingImpl).
        layoutIds.put(R.layout.coordinator_tab, 208);
        layoutIds.put(R.layout.collapsing_app_bar, 209);
        layoutIds.put(R.layout.text_button_base, 210);
        // The brush library's two panels (app.databinding.FramePairBinding) and the live drawing
        // page's player over its tabs (app.databinding.AppBarPlayerBinding).
        layoutIds.put(R.layout.brush_library_activity, 211);
        layoutIds.put(R.layout.app_bar_player, 212);
        // The account setup form (AccountSetupFragment's EditProfileBaseBinding).
        layoutIds.put(R.layout.edit_profile_base, 216);
        layoutIds.put(R.layout.main_pager, 213);
        // The coloring and live drawing book lists' rows (BookListAdapter's app.databinding.ImageTextBinding).
        layoutIds.put(R.layout.image_text, 230);
        // The colour settings' palette rows (ColorItemViewHolder binds them as app.databinding.CheckableItemBaseBinding).
        layoutIds.put(R.layout.color_palette_item_header, 231);
        // The challenge feed's banner row (app.databinding.ImageBinding, ChallengeFeedAdapter).
        layoutIds.put(R.layout.rounded_image, 232);
        // The consent, quantity and gesture settings views (rowsb).
        layoutIds.put(R.layout.check_box_row, 233);
        layoutIds.put(R.layout.alert_dialog_with_text, 234);
        layoutIds.put(R.layout.recycler_switch, 235);
        // The colour settings' palette list (app.databinding.BottomNavRecyclerImpl) and the brush
        // settings' preview over its tabs (app.databinding.TabbedPagerImpl).
        layoutIds.put(R.layout.bottom_nav, 236);
        layoutIds.put(R.layout.tabbed_pager, 237);
        // The apps-with-PENUP rows (app.databinding.LoadingListImpl), which ArtworkSocialAdapter inflates.
        layoutIds.put(R.layout.apps_content, 520);
        // The age dialog's two texts (TextPairBinding, as age_warning_dialog), which InfoDialogFragment inflates.
        layoutIds.put(R.layout.two_text_base, 550);
    }

    /**
     * Each id is one slot in the contiguous range 51 to 100 and must match the number callers pass
     * as layoutId. Renumbering one constant without its caller sends that layout to a different
     * branch, which then rejects it on the tag check.
     */
    private static final int LAYOUT_BOOKLAYOUT = 51;
    private static final int LAYOUT_BRUSHDOWNLOADFILTERDIALOG = 52;
    private static final int LAYOUT_BRUSHQUICKSETTINGSCONTAINERLAYOUT = 53;
    private static final int LAYOUT_BRUSHSETTINGSEDITSOURCELAYOUT = 54;
    private static final int LAYOUT_BRUSHSETTINGSSEEKBARLAYOUT = 55;
    private static final int LAYOUT_CANVASSELECTDIALOG = 56;
    private static final int LAYOUT_CHALLENGESLISTITEM = 57;
    private static final int LAYOUT_CHALLENGESLISTSUBHEADERITEM = 58;
    private static final int LAYOUT_CHOOSERDIALOGCREATEITEM = 59;
    private static final int LAYOUT_CHOOSERDIALOGRADIOITEM = 60;
    private static final int LAYOUT_COLLECTIONLISTITEM = 61;
    private static final int LAYOUT_COLORCHIPROUNDLAYOUT = 62;
    private static final int LAYOUT_COLORFAVORITEPALETTEFRAGMENTLAYOUT = 63;
    private static final int LAYOUT_COLORFAVORITEPALETTELAYOUT = 64;
    private static final int LAYOUT_COLORHISTORYFRAGMENTLAYOUT = 65;
    private static final int LAYOUT_COLORHISTORYLAYOUT = 66;
    private static final int LAYOUT_COLORPALETTECREATIONFRAGMENTLAYOUT = 67;
    private static final int LAYOUT_COLORPALETTEFRAGMENTLAYOUT = 68;
    private static final int LAYOUT_COLORPALETTELAYOUT = 69;
    private static final int LAYOUT_COLORPALETTELISTITEM = 70;
    private static final int LAYOUT_COLORPANELFAVORITEPALETTELAYOUT = 71;
    private static final int LAYOUT_COLORPANELLAYOUT = 72;
    private static final int LAYOUT_COLORPOPUPLAYOUT = 73;
    private static final int LAYOUT_COLORSETTINGSACTIVITYLAYOUT = 74;
    private static final int LAYOUT_COLORSETTINGSFRAGMENTLAYOUT = 75;
    private static final int LAYOUT_COLORSLIDERFRAGMENTLAYOUT = 76;
    private static final int LAYOUT_COLORSWATCHITEMLAYOUT = 77;
    private static final int LAYOUT_COLORSWATCHESFRAGMENTLAYOUT = 78;
    private static final int LAYOUT_COLORWHEELFRAGMENTLAYOUT = 79;
    private static final int LAYOUT_COLORINGPAGEDETAILSCROLLVIEW = 80;
    private static final int LAYOUT_COLORINGSUBMENULAYOUT = 81;
    private static final int LAYOUT_COMMENTVIEW = 82;
    private static final int LAYOUT_COVERIMAGELAYOUT = 83;
    private static final int LAYOUT_CUSTOMACTIONBARSPINNER = 84;
    private static final int LAYOUT_DETAILCOMMENT = 85;
    private static final int LAYOUT_DETAILFAVORITE = 86;
    private static final int LAYOUT_DETAILTABBOTTOMFLOATINGLAYOUT = 87;
    private static final int LAYOUT_DETAILTABCOMMENTFLOATINGLAYOUT = 88;
    private static final int LAYOUT_DETAILTABCONTENT = 89;
    private static final int LAYOUT_DETAILTABHANDLE = 90;
    private static final int LAYOUT_DISCOVERYHALLOFFAMEITEMVIEW = 91;
    private static final int LAYOUT_DRAFTEXPORTIMPORTPROGRESSDIALOG = 92;
    private static final int LAYOUT_DRAFTMANAGEFOLDERSLISTITEM = 93;
    private static final int LAYOUT_DRAFTMANAGEFOLDERSLISTRECYCLERVIEW = 94;
    private static final int LAYOUT_DRAWINGBOTTOMTOOL = 95;
    private static final int LAYOUT_DRAWINGBRUSHSELECTLAYOUT = 96;
    private static final int LAYOUT_DRAWINGCANVASLAYOUT = 97;
    private static final int LAYOUT_DRAWINGCOMMENTCOLORVIEW = 98;
    private static final int LAYOUT_DRAWINGCOMMENTVIEW = 99;
    private static final int LAYOUT_DRAWINGCUSTOMTOOLBARVIEW = 100;
    /**
     * Local ids 151 to 204 run without gaps, one per layout. The block arithmetic in b depends on
     * this. A new id from 205 to 250 falls into case 4. Id 251 or higher needs a new case, or b
     * returns null for it.
     */
    private static final int LAYOUT_INTROSETTINGDRAWINGTIPS = 151;
    private static final int LAYOUT_LAYERACTIONDIALOG = 152;
    private static final int LAYOUT_LAYERACTIONDIALOGBUTTONLAYOUT = 153;
    private static final int LAYOUT_LAYERLISTLAYOUT = 154;
    private static final int LAYOUT_LAYOUTCHOOSERDIALOG = 155;
    private static final int LAYOUT_LAYOUTGRIDRECYCLERVIEW = 156;
    private static final int LAYOUT_LAYOUTRECYCLERFANBOOK = 157;
    private static final int LAYOUT_LIVEDRAWINGLAYERSETTINGDIALOG = 158;
    private static final int LAYOUT_LIVEDRAWINGPAGEDETAIL = 159;
    private static final int LAYOUT_LIVEDRAWINGSUBMENULAYOUT = 160;
    private static final int LAYOUT_LIVEDRAWINGTRACKERLAYOUT = 161;
    private static final int LAYOUT_MAINCOLORINGLIVEDRAWING = 162;
    private static final int LAYOUT_MYFEEDGRIDITEMDETAIL = 163;
    private static final int LAYOUT_NEWCOLORPALETTEFRAGMENTLAYOUT = 164;
    private static final int LAYOUT_NOTICEPOPUP = 165;
    private static final int LAYOUT_PLAYCONTENTLAYOUT = 166;
    private static final int LAYOUT_PLAYCONTROLLERLAYOUT = 167;
    private static final int LAYOUT_POSTACTIVITY = 168;
    private static final int LAYOUT_PROPAINTINGBRUSHSETTINGSLAYOUT = 169;
    private static final int LAYOUT_PROFILEBLOCKEDAREA = 170;
    private static final int LAYOUT_PROFILEEDITAPPBARACTIVITY = 171;
    private static final int LAYOUT_PROFILEEDITOR = 172;
    private static final int LAYOUT_PROFILEINFO = 173;
    private static final int LAYOUT_QUICKSETTINGSACTIVITY = 174;
    private static final int LAYOUT_QUICKSETTINGSBARLAYOUT = 175;
    private static final int LAYOUT_QUICKSETTINGSCONTAINERLAYOUT = 176;
    private static final int LAYOUT_QUICKSETTINGSDETAILCONTAINERLAYOUT = 177;
    private static final int LAYOUT_QUICKSETTINGSLAYOUT = 178;
    private static final int LAYOUT_QUICKSETTINGSSLIDERLAYOUT = 179;
    private static final int LAYOUT_RECENTACTIVITIESACTIVITY = 180;
    private static final int LAYOUT_RECENTACTIVITYLISTITEM = 181;
    private static final int LAYOUT_ROUNDEDBUTTON = 182;
    private static final int LAYOUT_SEARCHARTISTITEM = 183;
    private static final int LAYOUT_SEARCHCATEGORYITEM = 184;
    private static final int LAYOUT_SEARCHHISTORYFRAGMENT = 185;
    private static final int LAYOUT_SEARCHINITIALFRAGMENT = 186;
    private static final int LAYOUT_SEARCHRELATEDKEYWORDFRAGMENT = 187;
    private static final int LAYOUT_SEARCHRELATEDKEYWORDVIEWHOLDER = 188;
    private static final int LAYOUT_SEARCHTAB = 189;
    private static final int LAYOUT_SEARCHTRENDFRAGMENT = 190;
    private static final int LAYOUT_SELECTCANVASTITLEVIEW = 191;
    private static final int LAYOUT_SELECTIONTYPESELECTDIALOG = 192;
    private static final int LAYOUT_SETTINGSACTIVITY = 193;
    private static final int LAYOUT_SETTINGSOPENSOURCENOTICE = 194;
    private static final int LAYOUT_SETTINGSSERVICE = 195;
    private static final int LAYOUT_SETUPACTIVITY = 196;
    private static final int LAYOUT_SETUPDIALOG = 197;
    private static final int LAYOUT_SETUPFRAGMENT = 198;
    private static final int LAYOUT_SIGNINANDUPDIALOGLAYOUT = 199;
    private static final int LAYOUT_SIGNATUREEDITACTIVITY = 200;
    private static final int LAYOUT_TIMELAPSEEXPANDEDLAYOUT = 201;
    private static final int LAYOUT_TIMELAPSEPREVIEWDIALOG = 202;
    private static final int LAYOUT_VERIFYAGEDIALOG = 203;
    private static final int LAYOUT_VIEWREPOST = 204;
    private static final int LAYOUT_SLIDINGPANE = 205;
    private static final int LAYOUT_MAINCOLORING = 206;
    private static final int LAYOUT_WINSETPAGER = 207;
    private static final int LAYOUT_COORDINATORTAB = 208;
    private static final int LAYOUT_COLLAPSINGAPPBAR = 209;
    private static final int LAYOUT_TEXTBUTTONBASE = 210;
    private static final int LAYOUT_BRUSHLIBRARYACTIVITY = 211;
    private static final int LAYOUT_APPBARPLAYER = 212;
    private static final int LAYOUT_EDITPROFILEBASE = 216;
    private static final int LAYOUT_MAINPAGER = 213;
    private static final int LAYOUT_IMAGETEXT = 230;
    private static final int LAYOUT_COLORPALETTEITEMHEADER = 231;
    private static final int LAYOUT_ROUNDEDIMAGE = 232;
    private static final int LAYOUT_CHECKBOXROW = 233;
    private static final int LAYOUT_ALERTDIALOGWITHTEXT = 234;
    private static final int LAYOUT_RECYCLERSWITCH = 235;
    private static final int LAYOUT_BOTTOMNAV = 236;
    private static final int LAYOUT_TABBEDPAGER = 237;
    private static final int LAYOUT_APPSCONTENT = 520;
    private static final int LAYOUT_TWOTEXTBASE = 550;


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


    /**
     * Creates the binding for the layouts numbered 1 to 50 after checking that the view's tag
     * matches the expected layout; returns null for other layout ids.
     */
    public static ViewDataBinding createBindingForLayout(int layoutId, View view, Object tag) {
        // Ids 1 to 50 are handled here, and the check in each case runs before any view is
        // touched. A null tag never equals a string literal, so a null tag throws instead of
        // falling through to null.
        switch (layoutId) {
            case 1:
                // The tag must match exactly, including the "layout/" folder prefix and the "_0"
                // suffix. A view inflated from a qualified folder such as "layout-sw580dp" fails
                // this check unless its case tests that variant too.
                if (!"layout/activity_admin_brush_download_0".equals(tag)) {
                    String message = "The tag for activity_admin_brush_download is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                // In this and the other one-line cases, the constructor receives the view only
                // after the tag has matched, and any view lookup happens inside that constructor.
                return new AdminBrushDownloadBinding(view);
            case 2:
                if (!"layout/activity_art_filter_0".equals(tag)) {
                    String message = "The tag for activity_art_filter is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new ArtFilterBinding(view);
            case 3:
                if (!"layout/activity_artwork_detail_0".equals(tag)) {
                    String message = "The tag for activity_artwork_detail is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new ArtworkDetailBinding(view);
            case 4:
                {
                    if (!"layout/activity_artwork_full_0".equals(tag)) {
                        String message = "The tag for activity_artwork_full is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 2 is one past the highest index read below (views[1]). Keep it
                    // in step with the indexes whenever the layout gains or loses views. In every
                    // expanded case here, index 0 is the root view.
                    Object[] views = Views.map(view, 2, null, ArtworkFullBinding.viewsWithIds);
                    ImageView imageView = (ImageView) views[1];
                    FrameLayout rootLayout = (FrameLayout) views[0];
                    ArtworkFullBinding binding = new ArtworkFullBinding(null, view, imageView, rootLayout);
                    // -1L has all 64 bits set, so every flag the binding tracks starts out raised.
                    binding.dirtyFlags = -1L;
                    // The root's tag is cleared only after the views array above has been built,
                    // so that call still sees the tree as it was inflated.
                    binding.rootLayout.setTag(null);
                    // These two calls come last, after dirtyFlags and the root tag have been set.
                    // Every expanded case keeps this order.
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 5:
                {
                    if (!"layout/activity_book_detail_0".equals(tag)) {
                        String message = "The tag for activity_book_detail is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 6 is one past the highest index read (views[5]).
                    Object[] views = Views.map(view, 6, null, BookDetailBinding.viewsWithIds);
                    CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) views[2];
                    ExpandableAppBarLayout appBarLayout = (ExpandableAppBarLayout) views[1];
                    FrameLayout frameLayout = (FrameLayout) views[3];
                    CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                    FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) views[4];
                    Toolbar toolbar = (Toolbar) views[5];
                    BookDetailBinding binding = new BookDetailBinding(null, view, collapsingToolbar, appBarLayout,
                            rootLayout, floatingToolbar);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 6:
                if (!"layout/activity_brush_settings_0".equals(tag)) {
                    String message = "The tag for activity_brush_settings is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new BrushSettingsBinding(view);
            case 7:
                if (!"layout/activity_brush_settings_texture_image_crop_0".equals(tag)) {
                    String message = "The tag for activity_brush_settings_texture_image_crop is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new BrushTextureImageCropBinding(view);
            case 8:
                if (!"layout/activity_challenge_0".equals(tag)) {
                    String message = "The tag for activity_challenge is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new ChallengeBinding(view);
            case 9:
                {
                    if (!"layout/activity_challenge_list_0".equals(tag)) {
                        String message = "The tag for activity_challenge_list is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 6 is one past the highest index read (views[5]).
                    Object[] views = Views.map(view, 6, null, ChallengeListBinding.viewsWithIds);
                    AppBarLayout appBarLayout = (AppBarLayout) views[1];
                    FrameLayout frameLayout = (FrameLayout) views[3];
                    CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                    FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) views[4];
                    Toolbar toolbar = (Toolbar) views[5];
                    View dividerView = (View) views[2];
                    ChallengeListBinding binding = new ChallengeListBinding(null, view, rootLayout, dividerView);
                    binding.dirtyFlags = -1L;
                    ((CoordinatorLayout) binding.rootLayout).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 10:
                if (!"layout/activity_collection_0".equals(tag)) {
                    String message = "The tag for activity_collection is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new CollectionBinding(view);
            case 11:
                if (!"layout/activity_coloring_0".equals(tag)) {
                    String message = "The tag for activity_coloring is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new ColoringBinding(view);
            case 12:
                if (!"layout/activity_coloring_page_detail_0".equals(tag)) {
                    String message = "The tag for activity_coloring_page_detail is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new ColoringPageDetailBinding(view);
            case 13:
                {
                    if (!"layout/activity_draft_list_0".equals(tag)) {
                        String message = "The tag for activity_draft_list is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 14 is one past the highest index read (views[13]). Adding a
                    // view means raising this number and extending the reads below together.
                    Object[] views = Views.map(view, 14, null, DraftListBinding.viewsWithIds);
                    BottomNavigationView bottomNavigation = (BottomNavigationView) views[10];
                    CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) views[2];
                    CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                    ExpandableAppBarLayout appBarLayout = (ExpandableAppBarLayout) views[1];
                    WinsetFloatingPopupMenu popupMenu = (WinsetFloatingPopupMenu) views[11];
                    FloatingBottomLayout floatingBottom = (FloatingBottomLayout) views[9];
                    FrameLayout frameLayout = (FrameLayout) views[7];
                    LinearLayout linearLayout = (LinearLayout) views[3];
                    View dividerView = (View) views[8];
                    FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) views[12];
                    ImageButton imageButton = (ImageButton) views[6];
                    LinearLayout linearLayout2 = (LinearLayout) views[4];
                    TextView textView = (TextView) views[5];
                    Toolbar toolbar = (Toolbar) views[13];
                    DraftListBinding binding = new DraftListBinding(null, view, bottomNavigation, collapsingToolbar,
                            rootLayout, appBarLayout, popupMenu, floatingBottom, frameLayout, dividerView,
                            floatingToolbar, imageButton, linearLayout2, toolbar);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 14:
                if (!"layout/activity_draft_manage_folders_0".equals(tag)) {
                    String message = "The tag for activity_draft_manage_folders is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new DraftManageFoldersBinding(view);
            case 15:
                if (!"layout/activity_hall_of_fame_0".equals(tag)) {
                    String message = "The tag for activity_hall_of_fame is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new HallOfFameBinding(view);
            case 16:
                if (!"layout/activity_list_0".equals(tag)) {
                    String message = "The tag for activity_list is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new ListBinding(view);
            case 17:
                if (!"layout/activity_live_drawing_0".equals(tag)) {
                    String message = "The tag for activity_live_drawing is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new LiveDrawingBinding(view);
            case 18:
                if (!"layout/activity_live_drawing_page_detail_0".equals(tag)) {
                    String message = "The tag for activity_live_drawing_page_detail is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new LiveDrawingPageDetailBinding(view);
            case 19:
                {
                    // Activity_main has three variants, each with its own binding class and
                    // viewsWithIds. They are tested in this order: sw480dp, then the default
                    // folder, then sw580dp. Only a tag that matches none of the three throws.
                    if ("layout-sw480dp/activity_main_0".equals(tag)) {
                        // All three variants read the same nine slots, indexes 0 to 8, with the
                        // same types at each index. A layout change in one folder has to keep
                        // these casts valid, or a ClassCastException is thrown here.
                        Object[] views = Views.map(view, 9, null, MainSw480Binding.viewsWithIds);
                        CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                        ViewStub stub = (ViewStub) views[2];
                        // The stub at index 2 is wrapped before the binding is built, so the
                        // binding holds the wrapper rather than the raw ViewStub.
                        ViewStubProxy stubWrapper = new ViewStubProxy(stub);
                        FloatingBottomLayout floatingBottom = (FloatingBottomLayout) views[7];
                        RelativeLayout relativeLayout = (RelativeLayout) views[3];
                        NonSwipeableViewPager viewPager = (NonSwipeableViewPager) views[4];
                        TabLayout tabLayout = (TabLayout) views[8];
                        FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) views[5];
                        SlidingPaneLayout slidingPane = (SlidingPaneLayout) views[1];
                        Toolbar toolbar = (Toolbar) views[6];
                        MainSw480Binding binding = new MainSw480Binding(null, view, rootLayout, stubWrapper,
                                floatingBottom, relativeLayout, viewPager, floatingToolbar, slidingPane, toolbar);
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        // The wrapper gets its back-reference only now, because the binding did
                        // not exist when the wrapper was created. This happens before the two
                        // final calls.
                        binding.stubWrapper.setContainingBinding(binding);
                        view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    if ("layout/activity_main_0".equals(tag)) {
                        Object[] views = Views.map(view, 9, null, MainBinding.viewsWithIds);
                        CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                        ViewStub stub = (ViewStub) views[2];
                        ViewStubProxy stubWrapper = new ViewStubProxy(stub);
                        FloatingBottomLayout floatingBottom = (FloatingBottomLayout) views[7];
                        RelativeLayout relativeLayout = (RelativeLayout) views[3];
                        NonSwipeableViewPager viewPager = (NonSwipeableViewPager) views[4];
                        TabLayout tabLayout = (TabLayout) views[8];
                        FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) views[5];
                        SlidingPaneLayout slidingPane = (SlidingPaneLayout) views[1];
                        Toolbar toolbar = (Toolbar) views[6];
                        MainBinding binding = new MainBinding(null, view, rootLayout, stubWrapper, floatingBottom,
                                relativeLayout, viewPager, floatingToolbar, slidingPane, toolbar);
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.stubWrapper.setContainingBinding(binding);
                        view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    // Reached only when the tag matched neither the sw480dp nor the default
                    // variant. Any other tag ends here with the exception.
                    if (!"layout-sw580dp/activity_main_0".equals(tag)) {
                        String message = "The tag for activity_main is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // Same nine slots and the same index-to-type mapping as the two branches
                    // above. Only the binding class and its viewsWithIds differ.
                    Object[] views = Views.map(view, 9, null, MainSw580Binding.viewsWithIds);
                    CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                    ViewStub stub = (ViewStub) views[2];
                    ViewStubProxy stubWrapper = new ViewStubProxy(stub);
                    FloatingBottomLayout floatingBottom = (FloatingBottomLayout) views[7];
                    RelativeLayout relativeLayout = (RelativeLayout) views[3];
                    NonSwipeableViewPager viewPager = (NonSwipeableViewPager) views[4];
                    TabLayout tabLayout = (TabLayout) views[8];
                    FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) views[5];
                    SlidingPaneLayout slidingPane = (SlidingPaneLayout) views[1];
                    Toolbar toolbar = (Toolbar) views[6];
                    MainSw580Binding binding = new MainSw580Binding(null, view, rootLayout, stubWrapper,
                            floatingBottom, relativeLayout, viewPager, floatingToolbar, slidingPane, toolbar);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    binding.stubWrapper.setContainingBinding(binding);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 20:
                if (!"layout/activity_muse_web_view_0".equals(tag)) {
                    String message = "The tag for activity_muse_web_view is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new MuseWebViewBinding(view);
            case 21:
                {
                    if (!"layout/activity_notice_detail_0".equals(tag)) {
                        String message = "The tag for activity_notice_detail is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 10 is one past the highest index read (views[9]).
                    Object[] views = Views.map(view, 10, null, NoticeDetailBinding.viewsWithIds);
                    CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                    Button button = (Button) views[7];
                    CardView cardView = (CardView) views[6];
                    NestedScrollView scrollView = (NestedScrollView) views[1];
                    WebView webView = (WebView) views[4];
                    View dividerView = (View) views[5];
                    FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) views[8];
                    View headerView = (View) views[2];
                    TextView titleView = (TextView) views[3];
                    Toolbar toolbar = (Toolbar) views[9];
                    NoticeDetailBinding binding = new NoticeDetailBinding(null, view, rootLayout, button, cardView,
                            scrollView, webView, dividerView, floatingToolbar, headerView, titleView);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 22:
                if (!"layout/activity_offline_mode_0".equals(tag)) {
                    String message = "The tag for activity_offline_mode is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new OfflineModeBinding(view);
            case 23:
                {
                    if (!"layout/activity_onboarding_0".equals(tag)) {
                        String message = "The tag for activity_onboarding is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 2 is one past the highest index read (views[1]).
                    Object[] views = Views.map(view, 2, null, OnboardingBinding.viewsWithIds);
                    FrameLayout frameLayout = (FrameLayout) views[1];
                    // This binding is built from 0 and null rather than from the looked-up views,
                    // so the root is not held in a field.
                    OnboardingBinding binding = new OnboardingBinding(0, view, null);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 24:
                if (!"layout/activity_photo_drawing_image_crop_0".equals(tag)) {
                    String message = "The tag for activity_photo_drawing_image_crop is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new PhotoDrawingImageCropBinding(view);
            case 25:
                {
                    if (!"layout/activity_post_image_full_screen_0".equals(tag)) {
                        String message = "The tag for activity_post_image_full_screen is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 7 is one past the highest index read (views[6]).
                    Object[] views = Views.map(view, 7, null, PostImageFullScreenBinding.viewsWithIds);
                    LinearLayout linearLayout = (LinearLayout) views[4];
                    ImageButton imageButton = (ImageButton) views[5];
                    ImageButton imageButton2 = (ImageButton) views[6];
                    View backgroundView = (View) views[1];
                    FrameLayout frameLayout = (FrameLayout) views[2];
                    LoadingImageView imageView = (LoadingImageView) views[3];
                    PostImageFullScreenBinding binding = new PostImageFullScreenBinding(null, view, linearLayout,
                            imageButton, imageButton2, backgroundView, frameLayout, imageView);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 26:
                {
                    if (!"layout/activity_post_select_collection_0".equals(tag)) {
                        String message = "The tag for activity_post_select_collection is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 7 is one past the highest index read (views[6]).
                    Object[] views = Views.map(view, 7, null, PostSelectCollectionBinding.viewsWithIds);
                    AppBarLayout appBarLayout = (AppBarLayout) views[1];
                    // The included bottom bar at index 2 may be absent. When it is null, the check
                    // below is skipped entirely and construction goes on.
                    Object includedView = views[2];
                    if (includedView != null) {
                        View bottomBar = (View) includedView;
                        // This cast throws ClassCastException if the include's root is not a
                        // ConstraintLayout, before the child check runs.
                        ConstraintLayout bottomBarLayout = (ConstraintLayout) bottomBar;
                        // the included bar must contain its icon text button
                        if ((WinsetIconTextButton) ViewBindings.findChildViewById(bottomBar, R.id.transform_btn_bg_layout) == null) {
                            // The message carries the resource name looked up through the bar's
                            // own resources. getResourceName throws Resources.NotFoundException if
                            // that id is unknown there.
                            String message = "Missing required view with ID: "
                                    .concat(bottomBar.getResources().getResourceName(R.id.transform_btn_bg_layout));
                            throw new NullPointerException(message);
                        }
                    }
                    FrameLayout frameLayout = (FrameLayout) views[4];
                    CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                    FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) views[5];
                    Toolbar toolbar = (Toolbar) views[6];
                    View dividerView = (View) views[3];
                    PostSelectCollectionBinding binding = new PostSelectCollectionBinding(null, view, appBarLayout,
                            rootLayout, dividerView);
                    binding.dirtyFlags = -1L;
                    // Both the app bar's tag and the root's tag are cleared here, not just the
                    // root's.
                    binding.appBarLayout.setTag(null);
                    binding.rootLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 27:
                {
                    if (!"layout/activity_pro_drawing_0".equals(tag)) {
                        String message = "The tag for activity_pro_drawing is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 37 is one past the highest index read (views[36]). Because
                    // includedLayouts is passed, slots 1 to 8 hold included bindings rather than
                    // plain views: popup, main tool panel, tool, panel, layer, ring, part and
                    // color.
                    Object[] views = Views.map(view, 37, ProDrawingBinding.includedLayouts,
                            ProDrawingBinding.viewsWithIds);
                    ProDrawingPanelBinding panel = (ProDrawingPanelBinding) views[4];
                    DrawingMainToolPanelBinding mainToolPanel = (DrawingMainToolPanelBinding) views[2];
                    RelativeLayout relativeLayout = (RelativeLayout) views[9];
                    ColorPopup colorPopup = (ColorPopup) views[13];
                    ProDrawingPopupBinding popup = (ProDrawingPopupBinding) views[1];
                    FrameLayout frameLayout1 = (FrameLayout) views[33];
                    ImageView imageView1 = (ImageView) views[34];
                    FrameLayout frameLayout2 = (FrameLayout) views[35];
                    ImageView imageView2 = (ImageView) views[36];
                    RelativeLayout relativeLayout2 = (RelativeLayout) views[28];
                    FrameLayout frameLayout3 = (FrameLayout) views[29];
                    ImageView imageView3 = (ImageView) views[30];
                    FrameLayout frameLayout4 = (FrameLayout) views[31];
                    ImageView imageView4 = (ImageView) views[32];
                    ProDrawingColorBinding color = (ProDrawingColorBinding) views[8];
                    RelativeLayout relativeLayout3 = (RelativeLayout) views[17];
                    ImageView imageView5 = (ImageView) views[19];
                    CustomMultiColorRing multiColorRing = (CustomMultiColorRing) views[18];
                    ProDrawingRingBinding ring = (ProDrawingRingBinding) views[6];
                    ProDrawingPartBinding part = (ProDrawingPartBinding) views[7];
                    FrameLayout frameLayout5 = (FrameLayout) views[20];
                    ImageView imageView6 = (ImageView) views[21];
                    ComposeView composeView = (ComposeView) views[14];
                    ImageView imageView7 = (ImageView) views[26];
                    LayerListLayout layerListLayout = (LayerListLayout) views[12];
                    ProDrawingLayerBinding layer = (ProDrawingLayerBinding) views[5];
                    DrawingReference drawingReference = (DrawingReference) views[11];
                    LinearLayout linearLayout = (LinearLayout) views[25];
                    TextView textView = (TextView) views[27];
                    FrameLayout rootLayout = (FrameLayout) views[0];
                    TextView textView2 = (TextView) views[10];
                    ComposeView composeView2 = (ComposeView) views[15];
                    ProDrawingToolBinding tool = (ProDrawingToolBinding) views[3];
                    Toolbar toolbar = (Toolbar) views[23];
                    CardView cardView = (CardView) views[22];
                    ComposeView composeView3 = (ComposeView) views[16];
                    TextView textView3 = (TextView) views[24];
                    ProDrawingBinding binding = new ProDrawingBinding(null, view, panel, mainToolPanel,
                            relativeLayout, colorPopup, popup, frameLayout1, imageView1, frameLayout2, imageView2,
                            relativeLayout2, frameLayout3, imageView3, frameLayout4, imageView4, color,
                            relativeLayout3, imageView5, multiColorRing, ring, part, frameLayout5, composeView,
                            imageView7, layerListLayout, layer, drawingReference, linearLayout, textView, rootLayout,
                            textView2, composeView2, tool, toolbar, cardView, composeView3, textView3);
                    binding.dirtyFlags = -1L;
                    // The binding's constructor links each included binding that is present back to it
                    // (setContainedBinding); an include missing from the layout stays null.
                    binding.rootLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 28:
                {
                    if (!"layout/activity_profile_0".equals(tag)) {
                        String message = "The tag for activity_profile is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The profile screen (ProfileBaseActivity) binds activity_profile as ProfileBaseBinding: its
                    // ProfileActivityBinding maps the views and the profile_info and profile_blocked_area includes.
                    return new ProfileActivityBinding(view);
                }
            case 29:
                {
                    if (!"layout/activity_remixed_artwork_list_0".equals(tag)) {
                        String message = "The tag for activity_remixed_artwork_list is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 8 is one past the highest index read (views[7]).
                    Object[] views = Views.map(view, 8, null, RemixedArtworkListBinding.viewsWithIds);
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) views[3];
                    ViewPager2 viewPager = (ViewPager2) views[5];
                    AppBarLayout appBarLayout = (AppBarLayout) views[1];
                    FrameLayout frameLayout = (FrameLayout) views[6];
                    Button button = (Button) views[7];
                    WinsetTabLayout tabLayout = (WinsetTabLayout) views[4];
                    View dividerView = (View) views[2];
                    RemixedArtworkListBinding binding = new RemixedArtworkListBinding(null, view, viewPager,
                            appBarLayout, button, tabLayout, dividerView);
                    binding.dirtyFlags = -1L;
                    binding.appBarLayout.setTag(null);
                    ((RelativeLayout) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 30:
                {
                    if (!"layout/activity_remove_account_0".equals(tag)) {
                        String message = "The tag for activity_remove_account is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 5 is one past the highest index read (views[4]).
                    Object[] views = Views.map(view, 5, null, RemoveAccountBinding.viewsWithIds);
                    CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) views[2];
                    ExpandableAppBarLayout appBarLayout = (ExpandableAppBarLayout) views[1];
                    FrameLayout frameLayout = (FrameLayout) views[4];
                    Toolbar toolbar = (Toolbar) views[3];
                    // As with onboarding, this binding is built from 0 and null, and the root is
                    // not held in a field.
                    RemoveAccountBinding binding = new RemoveAccountBinding(0, view, null);
                    binding.dirtyFlags = -1L;
                    ((CoordinatorLayout) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 31:
                {
                    if (!"layout/activity_save_as_image_0".equals(tag)) {
                        String message = "The tag for activity_save_as_image is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 25 is one past the highest index read (views[24]). The root at
                    // index 0 is cleared below, not passed to the constructor.
                    Object[] views = Views.map(view, 25, null, SaveAsImageBinding.viewsWithIds);
                    CropImageView cropImageView = (CropImageView) views[24];
                    LinearLayout linearLayout = (LinearLayout) views[18];
                    ImageView imageView = (ImageView) views[19];
                    ImageView imageView2 = (ImageView) views[20];
                    RelativeLayout relativeLayout = (RelativeLayout) views[2];
                    View dividerView = (View) views[1];
                    LinearLayout linearLayout2 = (LinearLayout) views[17];
                    LinearLayout linearLayout3 = (LinearLayout) views[5];
                    TextView textView = (TextView) views[6];
                    FrameLayout frameLayout = (FrameLayout) views[23];
                    TextView textView2 = (TextView) views[16];
                    LinearLayout linearLayout4 = (LinearLayout) views[3];
                    TextView textView3 = (TextView) views[15];
                    LinearLayout linearLayout5 = (LinearLayout) views[7];
                    TextView textView4 = (TextView) views[8];
                    LinearLayout linearLayout6 = (LinearLayout) views[9];
                    TextView textView5 = (TextView) views[10];
                    LinearLayout linearLayout7 = (LinearLayout) views[11];
                    TextView textView6 = (TextView) views[12];
                    LinearLayout linearLayout8 = (LinearLayout) views[13];
                    TextView textView7 = (TextView) views[14];
                    LinearLayout linearLayout9 = (LinearLayout) views[4];
                    ImageView imageView3 = (ImageView) views[21];
                    ImageView imageView4 = (ImageView) views[22];
                    SaveAsImageBinding binding = new SaveAsImageBinding(null, view, imageView, imageView2,
                            relativeLayout, dividerView, linearLayout3, textView, textView2, textView3, linearLayout5,
                            textView4, linearLayout6, textView5, linearLayout7, textView6, linearLayout8, textView7,
                            linearLayout9, imageView3, imageView4);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 32:
                if (!"layout/activity_search_0".equals(tag)) {
                    String message = "The tag for activity_search is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new SearchBinding(view);
            case 33:
                {
                    if (!"layout/activity_splash_0".equals(tag)) {
                        String message = "The tag for activity_splash is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 3 is one past the highest index read (views[2]).
                    Object[] views = Views.map(view, 3, null, SplashBinding.viewsWithIds);
                    ImageView imageView = (ImageView) views[1];
                    ImageView imageView2 = (ImageView) views[2];
                    FrameLayout rootLayout = (FrameLayout) views[0];
                    SplashBinding binding = new SplashBinding(null, view, rootLayout);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 34:
                if (!"layout/activity_tabbar_0".equals(tag)) {
                    String message = "The tag for activity_tabbar is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new TabbarBinding(view);
            case 35:
                {
                    if (!"layout/activity_terms_and_conditions_0".equals(tag)) {
                        String message = "The tag for activity_terms_and_conditions is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 3 is one past the highest index read (views[2]).
                    Object[] views = Views.map(view, 3, null, TermsAndConditionsBinding.viewsWithIds);
                    View dividerView = (View) views[1];
                    WebView webView = (WebView) views[2];
                    TermsAndConditionsBinding binding = new TermsAndConditionsBinding(null, view, dividerView,
                            webView);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 36:
                {
                    if (!"layout/activity_view_full_screen_0".equals(tag)) {
                        String message = "The tag for activity_view_full_screen is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 6 is one past the highest index read (views[5]).
                    Object[] views = Views.map(view, 6, null, ViewFullScreenBinding.viewsWithIds);
                    AppBarLayout appBarLayout = (AppBarLayout) views[1];
                    ImageView imageView = (ImageView) views[5];
                    Toolbar toolbar = (Toolbar) views[3];
                    RelativeLayout relativeLayout = (RelativeLayout) views[2];
                    FrameLayout frameLayout = (FrameLayout) views[4];
                    ViewFullScreenBinding binding = new ViewFullScreenBinding(null, view, imageView, toolbar,
                            frameLayout);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 37:
                {
                    if (!"layout/activity_with_app_bar_and_bottom_bar_0".equals(tag)) {
                        String message = "The tag for activity_with_app_bar_and_bottom_bar is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 9 is one past the highest index read (views[8]).
                    Object[] views = Views.map(view, 9, null, WithAppBarAndBottomBarBinding.viewsWithIds);
                    AppBarLayout appBarLayout = (AppBarLayout) views[1];
                    BottomNavigationView bottomNavigation = (BottomNavigationView) views[6];
                    CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                    WinsetFloatingPopupMenu popupMenu = (WinsetFloatingPopupMenu) views[4];
                    FloatingBottomLayout floatingBottom = (FloatingBottomLayout) views[5];
                    FrameLayout frameLayout = (FrameLayout) views[3];
                    LinearLayout linearLayout = (LinearLayout) views[2];
                    FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) views[7];
                    Toolbar toolbar = (Toolbar) views[8];
                    WithAppBarAndBottomBarBinding binding = new WithAppBarAndBottomBarBinding(null, view,
                            appBarLayout, bottomNavigation, rootLayout, floatingBottom, floatingToolbar);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 38:
                {
                    if (!"layout/age_warning_dialog_0".equals(tag)) {
                        String message = "The tag for age_warning_dialog is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 3 is one past the highest index read (views[2]).
                    Object[] views = Views.map(view, 3, null, TextPairBinding.sViewsWithIds);
                    TextView textView = (TextView) views[2];
                    TextView textView2 = (TextView) views[1];
                    TextPairBinding binding = new TextPairBinding(null, view, textView, textView2);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 39:
                {
                    if (!"layout/agreement_dialog_0".equals(tag)) {
                        String message = "The tag for agreement_dialog is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 6 is one past the highest index read (views[5]).
                    Object[] views = Views.map(view, 6, null, AgreementDialogBinding.viewsWithIds);
                    TextView textView = (TextView) views[3];
                    WinsetAnimatedCheckBox checkBox = (WinsetAnimatedCheckBox) views[5];
                    View dividerView = (View) views[2];
                    View dividerView2 = (View) views[4];
                    TextView textView2 = (TextView) views[1];
                    AgreementDialogBinding binding = new AgreementDialogBinding(null, view, textView, checkBox,
                            dividerView, dividerView2, textView2);
                    binding.dirtyFlags = -1L;
                    ((ScrollView) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 40:
                {
                    // Art_filter_fragment has two variants. The default folder is tested first,
                    // then sw580dp, and only a tag matching neither throws. Both read the same
                    // three slots with the same types.
                    if ("layout/art_filter_fragment_0".equals(tag)) {
                        Object[] views = Views.map(view, 3, null, RecyclerLoadingAltBinding.sViewIds);
                        ExRecyclerView recyclerView = (ExRecyclerView) views[2];
                        LoadingImageLayout loadingImageLayout = (LoadingImageLayout) views[1];
                        RecyclerLoadingAltBinding binding = new RecyclerLoadingAltBinding(null, view, recyclerView,
                                loadingImageLayout);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) views[0]).setTag(null);
                        view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    // Reached only when the tag was not the default variant.
                    if (!"layout-sw580dp/art_filter_fragment_0".equals(tag)) {
                        String message = "The tag for art_filter_fragment is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    Object[] views = Views.map(view, 3, null, RecyclerLoadingBinding2.sViewIds);
                    ExRecyclerView recyclerView = (ExRecyclerView) views[2];
                    LoadingImageLayout loadingImageLayout = (LoadingImageLayout) views[1];
                    RecyclerLoadingBinding2 binding = new RecyclerLoadingBinding2(null, view,
                            recyclerView, loadingImageLayout);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 41:
                {
                    if (!"layout/art_filter_list_item_0".equals(tag)) {
                        String message = "The tag for art_filter_list_item is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 4 is one past the highest index read (views[3]).
                    Object[] views = Views.map(view, 4, null, RoundedFrameBinding.sViewIds);
                    RoundedCornerImageLayout imageLayout = (RoundedCornerImageLayout) views[2];
                    FrameLayout frameLayout = (FrameLayout) views[1];
                    TextView textView = (TextView) views[3];
                    RoundedFrameBinding binding = new RoundedFrameBinding(null, view, imageLayout,
                            frameLayout, textView);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 42:
                {
                    if (!"layout/artist_item_view_0".equals(tag)) {
                        String message = "The tag for artist_item_view is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 8 is one past the highest index read (views[7]). With
                    // includedLayouts passed, slot 2 holds the avatar binding rather than a view.
                    Object[] views = Views.map(view, 8, ArtistItemViewBinding.includedLayouts,
                            ArtistItemViewBinding.viewsWithIds);
                    TextView textView = (TextView) views[7];
                    Space space = (Space) views[4];
                    RoundedAvatarImageView avatarView = (RoundedAvatarImageView) views[6];
                    LinearLayout linearLayout = (LinearLayout) views[5];
                    RoundedCornerImageLayout imageLayout = (RoundedCornerImageLayout) views[3];
                    ArtistAvatarBinding avatar = (ArtistAvatarBinding) views[2];
                    CardView cardView = (CardView) views[0];
                    ArtistItemViewBinding binding = new ArtistItemViewBinding(null, view, textView, avatarView,
                            imageLayout, avatar, cardView);
                    binding.dirtyFlags = -1L;
                    // The binding's constructor links each included binding that is present back to it
                    // (setContainedBinding); a null include is skipped.
                    // The CardView root at index 0 is held as rootCard, and its tag is cleared
                    // along with the LinearLayout tag at index 1.
                    binding.rootCard.setTag(null);
                    ((LinearLayout) views[1]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 43:
                {
                    if (!"layout/artwork_detail_artist_0".equals(tag)) {
                        String message = "The tag for artwork_detail_artist is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 5 is one past the highest index read (views[4]).
                    Object[] views = Views.map(view, 5, null, ArtworkDetailArtistBinding.viewsWithIds);
                    RoundedAvatarImageView avatarView = (RoundedAvatarImageView) views[2];
                    ImageView imageView = (ImageView) views[1];
                    ConstraintLayout rootLayout = (ConstraintLayout) views[0];
                    LoadingImageLayout loadingImageLayout = (LoadingImageLayout) views[4];
                    TextView textView = (TextView) views[3];
                    ArtworkDetailArtistBinding binding = new ArtworkDetailArtistBinding(null, view, rootLayout);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) binding.rootLayout).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 44:
                {
                    if (!"layout/artwork_detail_info_0".equals(tag)) {
                        String message = "The tag for artwork_detail_info is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 32 is one past the highest index read (views[31]). The
                    // constructor takes 32 views, so reordering either list shifts every argument
                    // after the change.
                    Object[] views = Views.map(view, 32, null, ArtworkDetailInfoBinding.viewsWithIds);
                    LoadingImageLayout loadingImageLayout = (LoadingImageLayout) views[3];
                    RoundedAvatarImageView avatarView = (RoundedAvatarImageView) views[2];
                    ImageView imageView = (ImageView) views[11];
                    ImageView imageView2 = (ImageView) views[10];
                    Button button = (Button) views[13];
                    Button button2 = (Button) views[14];
                    TextView textView = (TextView) views[8];
                    LinearLayout rootLayout = (LinearLayout) views[0];
                    ArtworkDescriptionTextView descriptionView = (ArtworkDescriptionTextView) views[12];
                    TextView textView2 = (TextView) views[17];
                    View dividerView = (View) views[16];
                    TextView textView3 = (TextView) views[4];
                    RelativeLayout relativeLayout = (RelativeLayout) views[1];
                    ImageView imageView3 = (ImageView) views[7];
                    Button button3 = (Button) views[15];
                    ConstraintLayout constraintLayout = (ConstraintLayout) views[25];
                    LinearLayout linearLayout = (LinearLayout) views[24];
                    ImageView imageView4 = (ImageView) views[28];
                    ImageView imageView5 = (ImageView) views[26];
                    TextView textView4 = (TextView) views[29];
                    TextView textView5 = (TextView) views[31];
                    Button button4 = (Button) views[30];
                    ArtworkThumbnailListView thumbnailListView = (ArtworkThumbnailListView) views[27];
                    TextView textView6 = (TextView) views[9];
                    LinearLayout linearLayout2 = (LinearLayout) views[21];
                    LinearLayout linearLayout3 = (LinearLayout) views[18];
                    ImageView imageView6 = (ImageView) views[19];
                    TextView textView7 = (TextView) views[20];
                    TextView textView8 = (TextView) views[22];
                    RoundedCornerImageLayout imageLayout = (RoundedCornerImageLayout) views[23];
                    TextView textView9 = (TextView) views[5];
                    TextView textView10 = (TextView) views[6];
                    ArtworkDetailInfoBinding binding = new ArtworkDetailInfoBinding(null, view, loadingImageLayout,
                            avatarView, imageView, imageView2, button, button2, textView, rootLayout, descriptionView,
                            textView2, dividerView, textView3, relativeLayout, imageView3, button3, constraintLayout,
                            linearLayout, imageView4, imageView5, textView4, textView5, button4, thumbnailListView,
                            textView6, linearLayout2, linearLayout3, imageView6, textView7, textView8, imageLayout,
                            textView9, textView10);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 45:
                {
                    if (!"layout/artwork_grid_editable_item_0".equals(tag)) {
                        String message = "The tag for artwork_grid_editable_item is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 3 is one past the highest index read (views[2]).
                    Object[] views = Views.map(view, 3, null, CheckBoxItemBinding.VIEW_IDS);
                    FrameLayout rootLayout = (FrameLayout) views[0];
                    WinsetAnimatedCheckBox checkBox = (WinsetAnimatedCheckBox) views[2];
                    FrameLayout frameLayout = (FrameLayout) views[1];
                    CheckBoxItemBinding binding = new CheckBoxItemBinding(null, view,
                            rootLayout, checkBox, frameLayout);
                    binding.dirtyFlags = -1L;
                    binding.checkContainer.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 46:
                if (!"layout/artwork_grid_item_normal_0".equals(tag)) {
                    String message = "The tag for artwork_grid_item_normal is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new ArtworkGridItemNormalBinding(view);
            case 47:
                {
                    if (!"layout/artwork_multipost_s_icon_0".equals(tag)) {
                        String message = "The tag for artwork_multipost_s_icon is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // With a count of 1 and no viewsWithIds, only index 0 exists. That slot is the
                    // root, and it is the icon itself.
                    ImageView iconView = (ImageView) Views.map(view, 1, null, null)[0];
                    ArtworkMultipostIconBinding binding = new ArtworkMultipostIconBinding(null, view, iconView);
                    binding.dirtyFlags = -1L;
                    // The icon is the root view, so this is the root tag being cleared.
                    binding.iconView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 48:
                {
                    if (!"layout/artwork_repost_0".equals(tag)) {
                        String message = "The tag for artwork_repost is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 4 is one past the highest index read (views[3]).
                    Object[] views = Views.map(view, 4, null, ArtworkRepostBinding.viewsWithIds);
                    FrameLayout frameLayout = (FrameLayout) views[1];
                    RepostView repostView = (RepostView) views[3];
                    FloatingBottomLayout floatingBottom = (FloatingBottomLayout) views[2];
                    ArtworkRepostBinding binding = new ArtworkRepostBinding(null, view, frameLayout, repostView,
                            floatingBottom);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) views[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 49:
                {
                    if (!"layout/auto_select_layout_0".equals(tag)) {
                        String message = "The tag for auto_select_layout is invalid. Received: " + tag;
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 4 is one past the highest index read (views[3]).
                    Object[] views = Views.map(view, 4, null, AutoSelectLayoutBinding.viewsWithIds);
                    LinearLayout rootLayout = (LinearLayout) views[0];
                    SeekBar seekBar = (SeekBar) views[3];
                    TextView textView = (TextView) views[1];
                    TextView textView2 = (TextView) views[2];
                    AutoSelectLayoutBinding binding = new AutoSelectLayoutBinding(null, view, rootLayout, seekBar,
                            textView, textView2);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
            case 50:
                if (!"layout/banner_item_0".equals(tag)) {
                    String message = "The tag for banner_item is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
                return new BannerItemBinding(view);
            // Any id outside 1 to 50, including 0 and negatives, returns null rather than
            // throwing, so callers must handle a null result.
            default:
                return null;
        }
    }


    // Creates the generated binding for layouts 51 to 100 after checking the view's layout tag.
    public static ViewDataBinding createLayoutBinding(int layoutId, View view, Object tag) {
        // The literal is always the receiver of equals, so a null tag never throws
        // NullPointerException. It fails the match and reaches the IllegalArgumentException below,
        // which prints "Received: null".
        if (layoutId == LAYOUT_BOOKLAYOUT) {
            if ("layout/book_layout_0".equals(tag)) {
                // Branches that call the single-argument constructor leave all view lookup and
                // setup to that class. The only work done here is the tag check.
                return new BookLayoutBindingImpl(view);
            }
            // The message names the layout file without the folder prefix or the "_0" suffix, so
            // it stays the same no matter which resource folder the view came from.
            throw new IllegalArgumentException("The tag for book_layout is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_BRUSHDOWNLOADFILTERDIALOG) {
            if ("layout/brush_download_filter_dialog_0".equals(tag)) {
                return new BrushDownloadFilterDialogBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for brush_download_filter_dialog is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_BRUSHQUICKSETTINGSCONTAINERLAYOUT) {
            if ("layout/brush_quick_settings_container_layout_0".equals(tag)) {
                return new BrushQuickSettingsContainerLayoutBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for brush_quick_settings_container_layout is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_BRUSHSETTINGSEDITSOURCELAYOUT) {
            if ("layout/brush_settings_edit_source_layout_0".equals(tag)) {
                return new BrushSettingsEditSourceLayoutBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for brush_settings_edit_source_layout is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_BRUSHSETTINGSSEEKBARLAYOUT) {
            if ("layout/brush_settings_seek_bar_layout_0".equals(tag)) {
                return new BrushSettingsSeekBarLayoutBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for brush_settings_seek_bar_layout is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_CANVASSELECTDIALOG) {
            if ("layout/canvas_select_dialog_0".equals(tag)) {
                return new CanvasSelectDialogBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for canvas_select_dialog is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_CHALLENGESLISTITEM) {
            if ("layout/challenges_list_item_0".equals(tag)) {
                return new ChallengesListItemBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for challenges_list_item is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_CHALLENGESLISTSUBHEADERITEM) {
            if (!"layout/challenges_list_sub_header_item_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for challenges_list_sub_header_item is invalid. Received: " + tag);
            }
            // Every index read from bindings below is smaller than the count passed in; here only
            // index 0 is read against a count of 2. Adding a read at a higher index means raising
            // this count as well.
            Object[] bindings = Views.map(view, 2, null, ChallengesListSubHeaderItemBindingImpl.viewsWithIds);
            ChallengesListSubHeaderItemBindingImpl binding = new ChallengesListSubHeaderItemBindingImpl(null, view, ((FrameLayout) bindings[0]));
            // -1L has all 64 bits set, so every flag in dirtyFlags is on before the first
            // binding.invalidateAll() call below. The same pattern is used in every branch that builds its
            // binding inline.
            binding.dirtyFlags = -1L;
            // The root's tag is cleared only after the tag argument has matched and the binding
            // object exists. A mismatched view is never modified, because the throw above comes
            // first.
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_CHOOSERDIALOGCREATEITEM) {
            if (!"layout/chooser_dialog_create_item_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for chooser_dialog_create_item is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 2, null, ChooserDialogCreateItemBindingImpl.viewsWithIds);
            // Unlike the other inline branches, this constructor takes 0 and null instead of a
            // cast child view. The root is reached through bindings[0] when its tag is cleared.
            ChooserDialogCreateItemBindingImpl binding = new ChooserDialogCreateItemBindingImpl(0, view, null);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_CHOOSERDIALOGRADIOITEM) {
            if (!"layout/chooser_dialog_radio_item_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for chooser_dialog_radio_item is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 3, null, ChooserDialogRadioItemBindingImpl.viewsWithIds);
            ChooserDialogRadioItemBindingImpl binding = new ChooserDialogRadioItemBindingImpl(null, view, ((LinearLayout) bindings[0]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLLECTIONLISTITEM) {
            if ("layout/collection_list_item_0".equals(tag)) {
                return new CollectionListItemBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for collection_list_item is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_COLORCHIPROUNDLAYOUT) {
            if (!"layout/color_chip_round_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_chip_round_layout is invalid. Received: " + tag);
            }
            // Passing null instead of a viewsWithIds table, with a count of 1, leaves only the
            // root slot. bindings[0] is the root itself, cast here to ColorChipView.
            Object[] bindings = Views.map(view, 1, null, null);
            ColorChipRoundLayoutBindingImpl binding = new ColorChipRoundLayoutBindingImpl(null, view, ((ColorChipView) bindings[0]), 0);
            binding.dirtyFlags = -1L;
            ((ColorChipView) binding.rootView).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORFAVORITEPALETTEFRAGMENTLAYOUT) {
            if (!"layout/color_favorite_palette_fragment_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_favorite_palette_fragment_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 3, null, ColorFavoritePaletteFragmentLayoutBindingImpl.viewsWithIds);
            ColorFavoritePaletteFragmentLayoutBindingImpl binding = new ColorFavoritePaletteFragmentLayoutBindingImpl(null, view, ((ViewPager2) bindings[1]), ((PageIndicator) bindings[2]));
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORFAVORITEPALETTELAYOUT) {
            if ("layout/color_favorite_palette_layout_0".equals(tag)) {
                return new ColorFavoritePaletteLayoutBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for color_favorite_palette_layout is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_COLORHISTORYFRAGMENTLAYOUT) {
            if ("layout/color_history_fragment_layout_0".equals(tag)) {
                return new ColorHistoryFragmentLayoutBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for color_history_fragment_layout is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_COLORHISTORYLAYOUT) {
            if ("layout/color_history_layout_0".equals(tag)) {
                return new ColorHistoryLayoutBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for color_history_layout is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_COLORPALETTECREATIONFRAGMENTLAYOUT) {
            if (!"layout/color_palette_creation_fragment_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_palette_creation_fragment_layout is invalid. Received: " + tag);
            }
            // The count is 11, yet only indexes 0, 2, 3 and 7 are passed to the constructor. The
            // other slots are not handed to it here.
            Object[] bindings = Views.map(view, 11, null, ColorPaletteCreationFragmentLayoutBindingImpl.viewsWithIds);
            ColorPaletteCreationFragmentLayoutBindingImpl binding = new ColorPaletteCreationFragmentLayoutBindingImpl(null, view, ((ScrollView) bindings[0]), ((ColorChipView) bindings[2]), ((HexValueEditText) bindings[7]), ((ColorChipView) bindings[3]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORPALETTEFRAGMENTLAYOUT) {
            if (!"layout/color_palette_fragment_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_palette_fragment_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 6, null, ColorPaletteFragmentLayoutBindingImpl.viewsWithIds);
            ColorPaletteFragmentLayoutBindingImpl binding = new ColorPaletteFragmentLayoutBindingImpl(null, view, ((BottomNavigationView) bindings[5]), ((Button) bindings[3]), ((LinearLayout) bindings[2]), ((FloatingBottomLayout) bindings[4]), ((ExRecyclerView) bindings[1]), ((CoordinatorLayout) bindings[0]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORPALETTELAYOUT) {
            if ("layout/color_palette_layout_0".equals(tag)) {
                return new ColorPaletteLayoutBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for color_palette_layout is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_COLORPALETTELISTITEM) {
            if ("layout/color_palette_list_item_0".equals(tag)) {
                return new ColorPaletteListItemBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for color_palette_list_item is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_COLORPANELFAVORITEPALETTELAYOUT) {
            if ("layout/color_panel_favorite_palette_layout_0".equals(tag)) {
                return new ColorPanelFavoritePaletteLayoutBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for color_panel_favorite_palette_layout is invalid. Received: " + tag);
        }
        if (layoutId == LAYOUT_COLORPANELLAYOUT) {
            if (!"layout/color_panel_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_panel_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 8, null, ColorPanelLayoutBindingImpl.viewsWithIds);
            ColorPanelLayoutBindingImpl binding = new ColorPanelLayoutBindingImpl(null, view, ((ImageView) bindings[5]), ((FrameLayout) bindings[4]), ((ImageView) bindings[7]), ((FrameLayout) bindings[6]), ((LinearLayout) bindings[0]), ((ColorChipView) bindings[3]), ((ImageView) bindings[2]), ((FrameLayout) bindings[1]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORPOPUPLAYOUT) {
            if (!"layout/color_popup_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_popup_layout is invalid. Received: " + tag);
            }
            // The arguments are not in index order: 8, 11, 4, 12, 5, 6, 9, 10, 2, 1, 7. The
            // position of each argument must follow the constructor's parameter order, not the
            // order of the index numbers.
            Object[] bindings = Views.map(view, 13, null, ColorPopupLayoutBindingImpl.viewsWithIds);
            ColorPopupLayoutBindingImpl binding = new ColorPopupLayoutBindingImpl(null, view, ((LinearLayout) bindings[8]), ((ImageView) bindings[11]), ((ConstraintLayout) bindings[4]), ((CustomColorPickerView) bindings[12]), ((LinearLayout) bindings[5]), ((ColorChipView) bindings[6]), ((ImageView) bindings[9]), ((ImageView) bindings[10]), ((FrameLayout) bindings[2]), ((LinearLayout) bindings[1]), ((ColorChipView) bindings[7]));
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORSETTINGSACTIVITYLAYOUT) {
            if (!"layout/color_settings_activity_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_settings_activity_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 3, null, ColorSettingsActivityLayoutBindingImpl.viewsWithIds);
            ColorSettingsActivityLayoutBindingImpl binding = new ColorSettingsActivityLayoutBindingImpl(null, view, ((LinearLayout) bindings[0]), ((Toolbar) bindings[1]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORSETTINGSFRAGMENTLAYOUT) {
            // The landscape variant is tested first. Both tests are exact string matches, so the
            // order only decides which test runs first, not which binding is chosen.
            if ("layout-land/color_settings_fragment_layout_0".equals(tag)) {
                // The landscape tree uses a count of 14 and different indexes for the same kinds
                // of view; for example, the HexValueEditText is at 11 here but at 9 in the
                // portrait variant. Indexes must never be copied between the two variants.
                Object[] bindings = Views.map(view, 14, null, ColorSettingsFragmentLayoutBindingLandImpl.viewsWithIds);
                ColorSettingsFragmentLayoutBindingLandImpl binding = new ColorSettingsFragmentLayoutBindingLandImpl(null, view, ((FrameLayout) bindings[13]), ((ColorChipView) bindings[6]), ((FrameLayout) bindings[3]), ((HexValueEditText) bindings[11]), ((LinearLayout) bindings[9]), ((TextView) bindings[10]), ((ColorChipView) bindings[7]), ((WinsetTabLayout) bindings[1]));
                binding.dirtyFlags = -1L;
                ((LinearLayout) bindings[0]).setTag(null);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
            }
            // A tag that matches neither variant ends here. The message names only the base
            // layout, not which variant was expected.
            if (!"layout/color_settings_fragment_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_settings_fragment_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 13, null, ColorSettingsFragmentLayoutBindingImpl.viewsWithIds);
            ColorSettingsFragmentLayoutBindingImpl binding = new ColorSettingsFragmentLayoutBindingImpl(null, view, ((FrameLayout) bindings[12]), ((ColorChipView) bindings[4]), ((FrameLayout) bindings[10]), ((HexValueEditText) bindings[9]), ((LinearLayout) bindings[7]), ((TextView) bindings[8]), ((ColorChipView) bindings[5]), ((WinsetTabLayout) bindings[1]));
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORSLIDERFRAGMENTLAYOUT) {
            // Here the portrait variant is tested before the landscape one, the reverse of
            // color_settings_fragment_layout. With exact matching this has no effect on the
            // result.
            if ("layout/color_slider_fragment_layout_0".equals(tag)) {
                Object[] bindings = Views.map(view, 3, null, ColorSliderFragmentLayoutBindingImpl.viewsWithIds);
                // An included panel is bound only when its slot is non-null. Otherwise null is
                // passed on, so code using inc1Binding or inc2Binding must handle null.
                ColorSliderFirstPanelBinding inc1Binding = bindings[1] != null ? ColorSliderFirstPanelBinding.bind((View) bindings[1]) : null;
                ColorSliderSecondPanelBinding inc2Binding = bindings[2] != null ? ColorSliderSecondPanelBinding.bind((View) bindings[2]) : null;
                // The last two arguments are null in portrait, while the landscape branch below
                // passes null for both panel bindings instead. Fields that exist in only one
                // orientation are null in the other, and callers must check for null before using
                // them.
                ColorSliderFragmentLayoutBindingImpl binding = new ColorSliderFragmentLayoutBindingImpl(null, view, inc1Binding, ((LinearLayout) bindings[0]), inc2Binding, null, null);
                binding.dirtyFlags = -1L;
                binding.rootView.setTag(null);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
            }
            if (!"layout-land/color_slider_fragment_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_slider_fragment_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 3, null, ColorSliderFragmentLayoutBindingLandImpl.viewsWithIds);
            // The two panel-binding arguments are null here, and the ViewPager2 and PageIndicator
            // from slots 1 and 2 take their place.
            ColorSliderFragmentLayoutBindingLandImpl binding = new ColorSliderFragmentLayoutBindingLandImpl(null, view, null, ((LinearLayout) bindings[0]), null, ((ViewPager2) bindings[1]), ((PageIndicator) bindings[2]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORSWATCHITEMLAYOUT) {
            if (!"layout/color_swatch_item_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_swatch_item_layout is invalid. Received: " + tag);
            }
            // As in color_chip_round_layout, a count of 1 with no viewsWithIds table means the
            // root view is the only slot read.
            Object[] bindings = Views.map(view, 1, null, null);
            ColorSwatchItemLayoutBindingImpl binding = new ColorSwatchItemLayoutBindingImpl(null, view, ((View) bindings[0]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORSWATCHESFRAGMENTLAYOUT) {
            if (!"layout/color_swatches_fragment_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_swatches_fragment_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 3, null, ColorSwatchesFragmentLayoutBindingImpl.viewsWithIds);
            ColorSwatchesFragmentLayoutBindingImpl binding = new ColorSwatchesFragmentLayoutBindingImpl(null, view, ((CardView) bindings[1]), ((FrameLayout) bindings[0]), ((GridLayout) bindings[2]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORWHEELFRAGMENTLAYOUT) {
            if (!"layout/color_wheel_fragment_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for color_wheel_fragment_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 1, null, null);
            ColorWheelFragmentLayoutBindingImpl binding = new ColorWheelFragmentLayoutBindingImpl(null, view, ((CustomColorPickerView) bindings[0]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORINGPAGEDETAILSCROLLVIEW) {
            if ("layout/coloring_page_detail_scrollview_0".equals(tag)) {
                Object[] bindings = Views.map(view, 10, null, ColoringPageDetailScrollviewBindingImpl.viewsWithIds);
                // The portrait tree passes null in two argument positions; the landscape branch
                // passes null in a different position. Any field that is null in either variant
                // must be null-checked by callers.
                ColoringPageDetailScrollviewBindingImpl binding = new ColoringPageDetailScrollviewBindingImpl(null, view, ((AppBarLayout) bindings[1]), ((RoundedCornerImageLayout) bindings[4]), null, ((LinearLayout) bindings[2]), ((WinsetTabLayout) bindings[7]), ((CoordinatorLayout) bindings[0]), ((ConstraintLayout) bindings[5]), ((Button) bindings[6]), null, ((ViewPager2) bindings[9]), ((CardView) bindings[8]));
                binding.dirtyFlags = -1L;
                binding.rootView.setTag(null);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
            }
            if (!"layout-land/coloring_page_detail_scrollview_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for coloring_page_detail_scrollview is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 12, null, ColoringPageDetailScrollviewBindingLandImpl.viewsWithIds);
            // In landscape the CoordinatorLayout is a child at index 4 and the root at index 0 is
            // a LinearLayout. In portrait the CoordinatorLayout is the root at index 0.
            ColoringPageDetailScrollviewBindingLandImpl binding = new ColoringPageDetailScrollviewBindingLandImpl(null, view, ((AppBarLayout) bindings[5]), ((RoundedCornerImageLayout) bindings[3]), ((LinearLayout) bindings[1]), ((LinearLayout) bindings[6]), ((WinsetTabLayout) bindings[9]), null, ((ConstraintLayout) bindings[7]), ((Button) bindings[8]), ((CoordinatorLayout) bindings[4]), ((ViewPager2) bindings[11]), ((CardView) bindings[10]));
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COLORINGSUBMENULAYOUT) {
            if (!"layout/coloring_sub_menu_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for coloring_sub_menu_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 25, null, ColoringSubMenuLayoutBindingImpl.viewsWithIds);
            // Only indexes 6, 7, 12, 13 and 17 to 21 are passed to the constructor, out of a count
            // of 25. The RelativeLayout root at 0 has its tag cleared separately below.
            ColoringSubMenuLayoutBindingImpl binding = new ColoringSubMenuLayoutBindingImpl(null, view, ((ImageButton) bindings[7]), ((FrameLayout) bindings[6]), ((ImageButton) bindings[13]), ((FrameLayout) bindings[12]), ((ImageButton) bindings[18]), ((FrameLayout) bindings[17]), ((LinearLayout) bindings[19]), ((SwitchCompat) bindings[20]), ((TextView) bindings[21]));
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COMMENTVIEW) {
            if (!"layout/comment_view_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for comment_view is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 7, null, CommentViewBindingImpl.viewsWithIds);
            CommentViewBindingImpl binding = new CommentViewBindingImpl(null, view, ((ImageButton) bindings[4]), ((WinsetCommentEditTextLayout) bindings[3]), ((Button) bindings[5]), ((ImageView) bindings[6]), ((FrameLayout) bindings[1]));
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_COVERIMAGELAYOUT) {
            // The sw580dp variant is checked before the default folder. Both variants use the same
            // count and indexes, but they build different binding classes.
            if ("layout-sw580dp/cover_image_layout_0".equals(tag)) {
                Object[] bindings = Views.map(view, 2, null, CoverImageLayoutBindingSw580dpImpl.viewsWithIds);
                CoverImageLayoutBindingSw580dpImpl binding = new CoverImageLayoutBindingSw580dpImpl(null, view, ((RoundedCornerImageLayout) bindings[1]));
                binding.dirtyFlags = -1L;
                ((LinearLayout) bindings[0]).setTag(null);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
            }
            if (!"layout/cover_image_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for cover_image_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 2, null, CoverImageLayoutBindingImpl.viewsWithIds);
            CoverImageLayoutBindingImpl binding = new CoverImageLayoutBindingImpl(null, view, ((RoundedCornerImageLayout) bindings[1]));
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_CUSTOMACTIONBARSPINNER) {
            if (!"layout/custom_action_bar_spinner_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for custom_action_bar_spinner is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 2, null, CustomActionBarSpinnerBindingImpl.viewsWithIds);
            CustomActionBarSpinnerBindingImpl binding = new CustomActionBarSpinnerBindingImpl(null, view, ((CardView) bindings[0]));
            binding.dirtyFlags = -1L;
            ((CardView) binding.rootView).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DETAILCOMMENT) {
            if (!"layout/detail_comment_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for detail_comment is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 2, null, DetailCommentBindingImpl.viewsWithIds);
            DetailCommentBindingImpl binding = new DetailCommentBindingImpl(null, view, ((CoordinatorLayout) bindings[0]), ((FrameLayout) bindings[1]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DETAILFAVORITE) {
            if (!"layout/detail_favorite_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for detail_favorite is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 2, null, DetailFavoriteBindingImpl.viewsWithIds);
            DetailFavoriteBindingImpl binding = new DetailFavoriteBindingImpl(null, view, ((FrameLayout) bindings[1]));
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DETAILTABBOTTOMFLOATINGLAYOUT) {
            if (!"layout/detail_tab_bottom_floating_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for detail_tab_bottom_floating_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 12, null, DetailTabBottomFloatingLayoutBindingImpl.viewsWithIds);
            DetailTabBottomFloatingLayoutBindingImpl binding = new DetailTabBottomFloatingLayoutBindingImpl(null, view, ((LinearLayout) bindings[3]), ((TextView) bindings[5]), ((ImageView) bindings[4]), ((LinearLayout) bindings[6]), ((TextView) bindings[8]), ((FloatingBottomLayout) bindings[0]), ((BottomNavigationView) bindings[1]), ((LinearLayout) bindings[9]), ((TextView) bindings[11]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DETAILTABCOMMENTFLOATINGLAYOUT) {
            if (!"layout/detail_tab_comment_floating_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for detail_tab_comment_floating_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 7, null, DetailTabCommentFloatingLayoutBindingImpl.viewsWithIds);
            DetailTabCommentFloatingLayoutBindingImpl binding = new DetailTabCommentFloatingLayoutBindingImpl(null, view, ((LinearLayout) bindings[1]), ((DrawingCommentView) bindings[6]), ((FrameLayout) bindings[2]), ((LinearLayout) bindings[0]), ((FrameLayout) bindings[3]), ((CommentView) bindings[5]), ((FloatingBottomLayout) bindings[4]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DETAILTABCONTENT) {
            if (!"layout/detail_tab_content_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for detail_tab_content is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 4, null, DetailTabContentBindingImpl.viewsWithIds);
            DetailTabContentBindingImpl binding = new DetailTabContentBindingImpl(null, view, ((View) bindings[3]));
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DETAILTABHANDLE) {
            if (!"layout/detail_tab_handle_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for detail_tab_handle is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 3, null, DetailTabHandleBindingImpl.viewsWithIds);
            DetailTabHandleBindingImpl binding = new DetailTabHandleBindingImpl(null, view, ((LinearLayout) bindings[0]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DISCOVERYHALLOFFAMEITEMVIEW) {
            if (!"layout/discovery_hall_of_fame_item_view_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for discovery_hall_of_fame_item_view is invalid. Received: " + tag);
            }
            // This is one of two branches that pass an includes table to ViewDataBinding.mapBindings. Slot 2
            // then holds an already created DiscoveryHallOfFameIncludeBinding, which is cast
            // directly rather than bound from a View.
            Object[] bindings = Views.map(view, 11, DiscoveryHallOfFameItemViewBindingImpl.includes, DiscoveryHallOfFameItemViewBindingImpl.viewsWithIds);
            DiscoveryHallOfFameItemViewBindingImpl binding = new DiscoveryHallOfFameItemViewBindingImpl(null, view, ((TextView) bindings[9]), ((RoundedAvatarImageView) bindings[8]), ((LoadingImageLayout) bindings[3]), ((DiscoveryHallOfFameIncludeBinding) bindings[2]), ((TextView) bindings[5]), ((CardView) bindings[0]));
            binding.dirtyFlags = -1L;
            // The binding's constructor links each included binding that is present back to it
            // (setContainedBinding), so the link is in place before the root tag and invalidateAll().
            // Both the root and the inner LinearLayout at index 1 have their tags cleared.
            binding.rootView.setTag(null);
            ((LinearLayout) bindings[1]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DRAFTEXPORTIMPORTPROGRESSDIALOG) {
            if (!"layout/draft_export_import_progress_dialog_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for draft_export_import_progress_dialog is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 4, null, DraftExportImportProgressDialogBindingImpl.viewsWithIds);
            DraftExportImportProgressDialogBindingImpl binding = new DraftExportImportProgressDialogBindingImpl(null, view, ((TextView) bindings[2]), ((TextView) bindings[3]), ((SeslProgressBar) bindings[1]));
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DRAFTMANAGEFOLDERSLISTITEM) {
            if (!"layout/draft_manage_folders_list_item_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for draft_manage_folders_list_item is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 6, null, DraftManageFoldersListItemBindingImpl.viewsWithIds);
            DraftManageFoldersListItemBindingImpl binding = new DraftManageFoldersListItemBindingImpl(null, view, ((LinearLayout) bindings[0]), ((View) bindings[5]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DRAFTMANAGEFOLDERSLISTRECYCLERVIEW) {
            if (!"layout/draft_manage_folders_list_recycler_view_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for draft_manage_folders_list_recycler_view is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 3, null, DraftManageFoldersListRecyclerViewBindingImpl.viewsWithIds);
            DraftManageFoldersListRecyclerViewBindingImpl binding = new DraftManageFoldersListRecyclerViewBindingImpl(null, view, ((RelativeLayout) bindings[0]), ((View) bindings[2]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DRAWINGBOTTOMTOOL) {
            if (!"layout/drawing_bottom_tool_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for drawing_bottom_tool is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 17, null, DrawingBottomToolBindingImpl.viewsWithIds);
            // The arguments pair each ImageButton with the FrameLayout just before it in index
            // order (3 with 2, 7 with 6, and so on). The exceptions are the root at 0 and the two
            // plain Views at 16 and 1.
            DrawingBottomToolBindingImpl binding = new DrawingBottomToolBindingImpl(null, view, ((ImageButton) bindings[3]), ((FrameLayout) bindings[2]), ((LinearLayout) bindings[0]), ((View) bindings[16]), ((View) bindings[1]), ((ImageButton) bindings[7]), ((FrameLayout) bindings[6]), ((ImageButton) bindings[9]), ((FrameLayout) bindings[8]), ((ImageButton) bindings[15]), ((FrameLayout) bindings[14]), ((ImageButton) bindings[11]), ((FrameLayout) bindings[10]), ((ImageButton) bindings[5]), ((FrameLayout) bindings[4]), ((ImageButton) bindings[13]), ((FrameLayout) bindings[12]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DRAWINGBRUSHSELECTLAYOUT) {
            if (!"layout/drawing_brush_select_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for drawing_brush_select_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 5, null, DrawingBrushSelectLayoutBindingImpl.viewsWithIds);
            DrawingBrushSelectLayoutBindingImpl binding = new DrawingBrushSelectLayoutBindingImpl(null, view, ((BrushViewLayout) bindings[1]), ((TextView) bindings[2]), ((FrameLayout) bindings[0]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DRAWINGCANVASLAYOUT) {
            if (!"layout/drawing_canvas_layout_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for drawing_canvas_layout is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 13, null, DrawingCanvasLayoutBindingImpl.viewsWithIds);
            // The ViewStub at index 1 is wrapped in a new ViewStubProxy rather than
            // passed as it is.
            DrawingCanvasLayoutBindingImpl binding = new DrawingCanvasLayoutBindingImpl(null, view, ((RelativeLayout) bindings[0]), ((RelativeLayout) bindings[2]), ((LinearLayout) bindings[8]), ((ImageView) bindings[6]), new ViewStubProxy((ViewStub) bindings[1]), ((LinearLayout) bindings[5]), ((TextView) bindings[7]), ((TextView) bindings[3]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            // The stub holder gets its containing binding before the root tag and binding.invalidateAll()
            // run. Moving this line after those calls would leave the holder unlinked while they
            // execute.
            binding.stubHolder.setContainingBinding(binding);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DRAWINGCOMMENTCOLORVIEW) {
            if (!"layout/drawing_comment_color_view_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for drawing_comment_color_view is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 8, null, DrawingCommentColorViewBindingImpl.viewsWithIds);
            DrawingCommentColorViewBindingImpl binding = new DrawingCommentColorViewBindingImpl(null, view, ((ImageView) bindings[7]), ((ImageView) bindings[6]), ((ImageView) bindings[5]), ((ImageView) bindings[3]), ((ConstraintLayout) bindings[1]), ((ImageView) bindings[2]), ((ImageView) bindings[4]));
            binding.dirtyFlags = -1L;
            ((HorizontalScrollView) bindings[0]).setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DRAWINGCOMMENTVIEW) {
            if (!"layout/drawing_comment_view_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for drawing_comment_view is invalid. Received: " + tag);
            }
            Object[] bindings = Views.map(view, 26, null, DrawingCommentViewBindingImpl.viewsWithIds);
            // This branch uses the largest count in the method, 26. The highest index read is 25,
            // the RelativeLayout passed as the last argument.
            DrawingCommentViewBindingImpl binding = new DrawingCommentViewBindingImpl(null, view, ((CustomSeslSeekbar) bindings[9]), ((DrawingView) bindings[8]), ((ImageButton) bindings[21]), ((TextView) bindings[4]), ((DrawColorView) bindings[20]), ((LinearLayout) bindings[6]), ((FrameLayout) bindings[5]), ((ImageButton) bindings[18]), ((FrameLayout) bindings[17]), ((LinearLayout) bindings[1]), ((ImageButton) bindings[15]), ((FrameLayout) bindings[14]), ((ImageButton) bindings[12]), ((FrameLayout) bindings[11]), ((ScrollView) bindings[0]), ((Button) bindings[22]), ((ImageView) bindings[23]), ((TextView) bindings[25]), ((RelativeLayout) bindings[24]));
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        if (layoutId == LAYOUT_DRAWINGCUSTOMTOOLBARVIEW) {
            if ("layout/drawing_custom_toolbar_view_0".equals(tag)) {
                // The includes table is passed with no viewsWithIds table. Slot 1 then holds the
                // included binding itself, and slot 0 is the PenupHorizontalScrollView root.
                Object[] bindings = Views.map(view, 2, DrawingCustomToolbarViewBindingImpl.includes, null);
                DrawingCustomToolbarViewBindingImpl binding = new DrawingCustomToolbarViewBindingImpl(null, view, ((DrawingCustomToolbarIncludeBinding) bindings[1]), ((PenupHorizontalScrollView) bindings[0]));
                binding.dirtyFlags = -1L;
                // As in discovery_hall_of_fame_item_view, the constructor has linked the include.
                binding.rootView.setTag(null);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
            }
            throw new IllegalArgumentException("The tag for drawing_custom_toolbar_view is invalid. Received: " + tag);
        }
        // Reached for any layoutId that has no branch above, including every id outside 51 to 100.
        // Callers must treat null as meaning this method has no binding for that id.
        return null;
    }

    // Creates the binding for layouts 101 to 150 once the root tag has been checked.
    public static ViewDataBinding createBinding(int i, View view, Object tag) {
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
                    Object[] objArr = Views.map(view, 7, null, DrawingFlipTransformLayoutBinding.sViewsWithIds);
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
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                // This throw is reached for any tag other than the exact string above, including
                // null.
                throw new IllegalArgumentException("The tag for drawing_flip_transform_layout is invalid. Received: " + tag);
            case 102:
                if ("layout/drawing_main_tool_0".equals(tag)) {
                    Object includes = DrawingMainToolBinding.sIncludes;
                    // This layout holds an included binding, so sIncludes is passed instead of
                    // null. The count 14 covers indices 0 to 13.
                    Object[] objArr2 = Views.map(view, 14, DrawingMainToolBinding.sIncludes, DrawingMainToolBinding.sViewsWithIds);
                    // Index 1 is cast to DrawingToolIncludeBinding rather than to a View. Moving
                    // the include in the layout changes which slot must carry this cast.
                    DrawingMainToolBinding binding = new DrawingMainToolBinding(null, view, (DrawingToolIncludeBinding) objArr2[1], (ImageButton) objArr2[5], (FrameLayout) objArr2[4], (LinearLayout) objArr2[0], (ImageButton) objArr2[13], (FrameLayout) objArr2[12], (ImageButton) objArr2[11], (FrameLayout) objArr2[10], (ImageButton) objArr2[9], (FrameLayout) objArr2[8], (ImageButton) objArr2[3], (FrameLayout) objArr2[2], (ImageButton) objArr2[7], (FrameLayout) objArr2[6]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for drawing_main_tool is invalid. Received: " + tag);
            case 103:
                if ("layout/drawing_menu_transform_layout_0".equals(tag)) {
                    Object viewsWithIds = DrawingMenuTransformLayoutBinding.sViewsWithIds;
                    Object[] objArr3 = Views.map(view, 3, null, DrawingMenuTransformLayoutBinding.sViewsWithIds);
                    DrawingMenuTransformLayoutBinding binding = new DrawingMenuTransformLayoutBinding(null, view, (TextView) objArr3[1], (TextView) objArr3[2], (LinearLayout) objArr3[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for drawing_menu_transform_layout is invalid. Received: " + tag);
            case 104:
                if ("layout/drawing_more_action_dialog_0".equals(tag)) {
                    // The one-argument constructor's result is returned as is. Unlike most cases,
                    // no dirty-flag or tag step follows it here.
                    return new DrawingMoreActionDialogBinding(view);
                }
                throw new IllegalArgumentException("The tag for drawing_more_action_dialog is invalid. Received: " + tag);
            case 105:
                if ("layout/drawing_reference_0".equals(tag)) {
                    return new DrawingReferenceBinding(view);
                }
                throw new IllegalArgumentException("The tag for drawing_reference is invalid. Received: " + tag);
            case 106:
                if ("layout/drawing_settings_activity_0".equals(tag)) {
                    Object viewsWithIds = DrawingSettingsActivityBinding.sViewsWithIds;
                    Object[] objArr4 = Views.map(view, 6, null, DrawingSettingsActivityBinding.sViewsWithIds);
                    Toolbar toolbar = (Toolbar) objArr4[5];
                    DrawingSettingsActivityBinding binding = new DrawingSettingsActivityBinding(null, view, (CollapsingToolbarLayout) objArr4[2], (CoordinatorLayout) objArr4[0], (ExpandableAppBarLayout) objArr4[1], (FloatingToolbarLayout) objArr4[4], (FrameLayout) objArr4[3]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for drawing_settings_activity is invalid. Received: " + tag);
            case 107:
                if ("layout/drawing_timelapse_layout_0".equals(tag)) {
                    Object viewsWithIds = DrawingTimelapseLayoutBinding.sViewsWithIds;
                    Object[] objArr5 = Views.map(view, 5, null, DrawingTimelapseLayoutBinding.sViewsWithIds);
                    LinearLayout linearLayout = (LinearLayout) objArr5[0];
                    FrameLayout frameLayout = (FrameLayout) objArr5[1];
                    TextView textView = (TextView) objArr5[3];
                    ImageView imageView = (ImageView) objArr5[4];
                    ProgressBar progressBar = (ProgressBar) objArr5[2];
                    DrawingTimelapseLayoutBinding binding = new DrawingTimelapseLayoutBinding(null, view, linearLayout);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for drawing_timelapse_layout is invalid. Received: " + tag);
            case 108:
                if ("layout/fading_edge_empty_nested_scroll_view_layout_0".equals(tag)) {
                    // With a count of 1 and both tables null, only slot 0 is read, cast to
                    // FadingEdgeEmptyNestedScrollView.
                    FadingEdgeEmptyNestedScrollViewLayoutBinding binding = new FadingEdgeEmptyNestedScrollViewLayoutBinding(null, view, (FadingEdgeEmptyNestedScrollView) Views.map(view, 1, null, null)[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fading_edge_empty_nested_scroll_view_layout is invalid. Received: " + tag);
            case 109:
                if ("layout/favorite_color_palette_layout_0".equals(tag)) {
                    Object viewsWithIds = FavoriteColorPaletteLayoutBinding.sViewsWithIds;
                    Object[] objArr6 = Views.map(view, 9, null, FavoriteColorPaletteLayoutBinding.sViewsWithIds);
                    // Nine slots, indices 0 to 8, each used exactly once in this argument list.
                    FavoriteColorPaletteLayoutBinding binding = new FavoriteColorPaletteLayoutBinding(null, view, (LinearLayout) objArr6[4], (FrameLayout) objArr6[6], (TextView) objArr6[7], (ViewPager2) objArr6[5], (FrameLayout) objArr6[2], (ImageView) objArr6[3], (CardView) objArr6[1], (FloatingFocusableFrameLayout) objArr6[0], (PageIndicator) objArr6[8]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for favorite_color_palette_layout is invalid. Received: " + tag);
            case 110:
                if ("layout/favorite_icon_view_0".equals(tag)) {
                    FavoriteIconViewBinding binding = new FavoriteIconViewBinding(null, view, (LottieAnimationView) Views.map(view, 1, null, null)[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for favorite_icon_view is invalid. Received: " + tag);
            case 111:
                if ("layout/feed_recycler_fragment_layout_0".equals(tag)) {
                    return new FeedRecyclerFragmentLayoutBinding(view);
                }
                throw new IllegalArgumentException("The tag for feed_recycler_fragment_layout is invalid. Received: " + tag);
            case 112:
                if ("layout/fill_quick_settings_container_layout_0".equals(tag)) {
                    Object viewsWithIds = FillQuickSettingsContainerLayoutBinding.sViewsWithIds;
                    Object[] objArr7 = Views.map(view, 4, null, FillQuickSettingsContainerLayoutBinding.sViewsWithIds);
                    ImageView imageView = (ImageView) objArr7[3];
                    RelativeLayout relativeLayout = (RelativeLayout) objArr7[0];
                    LinearLayout linearLayout = (LinearLayout) objArr7[1];
                    QuickSettingsSliderView sliderView = (QuickSettingsSliderView) objArr7[2];
                    FillQuickSettingsContainerLayoutBinding binding = new FillQuickSettingsContainerLayoutBinding(null, view, relativeLayout);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fill_quick_settings_container_layout is invalid. Received: " + tag);
            case 113:
                if ("layout/flag_dialog_0".equals(tag)) {
                    Object viewsWithIds = FlagDialogBinding.sViewsWithIds;
                    Object[] objArr8 = Views.map(view, 4, null, FlagDialogBinding.sViewsWithIds);
                    // The (View) casts at slots 3 and 1 accept any view type, so those slots do
                    // not tie the layout to a widget class.
                    FlagDialogBinding binding = new FlagDialogBinding(null, view, (LinearLayout) objArr8[0], (ListView) objArr8[2], (View) objArr8[3], (View) objArr8[1]);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) binding.rootView).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for flag_dialog is invalid. Received: " + tag);
            case 114:
                if ("layout/fragment_artwork_detail_0".equals(tag)) {
                    Object includes = FragmentArtworkDetailBinding.sIncludes;
                    // 17 slots, indices 0 to 16. The included ArtworkDetailIncludeBinding sits at
                    // index 2, which is why sIncludes is passed.
                    Object[] objArr9 = Views.map(view, 17, FragmentArtworkDetailBinding.sIncludes, FragmentArtworkDetailBinding.sViewsWithIds);
                    LinearLayout linearLayout8 = (LinearLayout) objArr9[8];
                    RoundedCornersImageView roundedCornersImageView = (RoundedCornersImageView) objArr9[7];
                    FrameLayout relativeLayout3 = (FrameLayout) objArr9[3];
                    FragmentArtworkDetailBinding binding = new FragmentArtworkDetailBinding(null, view, linearLayout8, roundedCornersImageView, (ScrollView) objArr9[6], (ArtworkDetailIncludeBinding) objArr9[2], (LinearLayout) objArr9[13], (LockableScrollView) objArr9[16], (ScrollView) objArr9[1], (TextView) objArr9[10], (TextView) objArr9[11], (LinearLayout) objArr9[9], (LinearLayout) objArr9[14], (FrameLayout) objArr9[0], (LinearLayout) objArr9[5], (LockableScrollView) objArr9[15], (LockableScrollView) objArr9[4], (TextView) objArr9[12]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    // Two views have their tags cleared in this case: the root and boundLayout.
                    binding.boundLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_artwork_detail is invalid. Received: " + tag);
            case 115:
                if ("layout/fragment_brush_category_0".equals(tag)) {
                    // The brush library's category panel (BelveVelFragment reads it as RecyclerPanelBinding).
                    app.databinding.RecyclerPanelBindingImpl binding = new app.databinding.RecyclerPanelBindingImpl(null, view, (RelativeLayout) view,
                            view.findViewById(R.id.brush_category_item_recycler_view), view.findViewById(R.id.brush_category_card), view.findViewById(R.id.brush_category_toolbar));
                    view.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_brush_category is invalid. Received: " + tag);
            case 116:
                if ("layout/fragment_brush_list_0".equals(tag)) {
                    Object viewsWithIds = FragmentBrushListBinding.sViewsWithIds;
                    Object[] objArr11 = Views.map(view, 5, null, FragmentBrushListBinding.sViewsWithIds);
                    FragmentBrushListBinding binding = new FragmentBrushListBinding(null, view, (CardView) objArr11[1], (TextView) objArr11[2], (RelativeLayout) objArr11[0], (RecyclerView) objArr11[3], (ImageView) objArr11[4]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_brush_list is invalid. Received: " + tag);
            case 117:
                if ("layout/fragment_brush_settings_0".equals(tag)) {
                    return new FragmentBrushSettingsBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_brush_settings is invalid. Received: " + tag);
            case 118:
                if ("layout/fragment_email_verification_0".equals(tag)) {
                    return new FragmentEmailVerificationBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_email_verification is invalid. Received: " + tag);
            case 119:
                if ("layout/fragment_onboarding_agreement_0".equals(tag)) {
                    Object viewsWithIds = FragmentOnboardingAgreementBinding.sViewsWithIds;
                    // 27 slots, indices 0 to 26. Every index in that range is read below.
                    Object[] objArr12 = Views.map(view, 27, null, FragmentOnboardingAgreementBinding.sViewsWithIds);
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
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_onboarding_agreement is invalid. Received: " + tag);
            case 120:
                if ("layout/fragment_onboarding_permission_0".equals(tag)) {
                    return new FragmentOnboardingPermissionBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_onboarding_permission is invalid. Received: " + tag);
            case 121:
                if ("layout/fragment_page_detail_tab_layout_0".equals(tag)) {
                    Object includes = FragmentPageDetailTabLayoutBinding.sIncludes;
                    // Five slots with includes. The PageDetailTabIncludeBinding is at index 2, and
                    // slots 0 and 1 have their tags cleared below instead of rootView.
                    Object[] objArr13 = Views.map(view, 5, FragmentPageDetailTabLayoutBinding.sIncludes, FragmentPageDetailTabLayoutBinding.sViewsWithIds);
                    FragmentPageDetailTabLayoutBinding binding = new FragmentPageDetailTabLayoutBinding(null, view, (AppBarLayout) objArr13[3], (PageDetailTabIncludeBinding) objArr13[2], (ViewPager2) objArr13[4]);
                    binding.mDirtyFlags = -1L;
                    ((CoordinatorLayout) objArr13[0]).setTag(null);
                    ((LinearLayout) objArr13[1]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_page_detail_tab_layout is invalid. Received: " + tag);
            case 122:
                if ("layout/fragment_post_0".equals(tag)) {
                    Object viewsWithIds = FragmentPostBinding.sViewsWithIds;
                    // 38 slots, indices 0 to 37.
                    Object[] objArr14 = Views.map(view, 38, null, FragmentPostBinding.sViewsWithIds);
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
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_post is invalid. Received: " + tag);
            case 123:
                if ("layout/fragment_remove_account_initial_0".equals(tag)) {
                    // NestedScrollButtonBinding maps the NestedScrollView root, the title and the button itself.
                    return new NestedScrollButtonBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_remove_account_initial is invalid. Received: " + tag);
            case 124:
                if ("layout/fragment_settings_permissions_0".equals(tag)) {
                    Object viewsWithIds = FragmentSettingsPermissionsBinding.sViewsWithIds;
                    Object[] objArr16 = Views.map(view, 5, null, FragmentSettingsPermissionsBinding.sViewsWithIds);
                    NestedScrollView nestedScrollView = (NestedScrollView) objArr16[1];
                    FragmentSettingsPermissionsBinding binding = new FragmentSettingsPermissionsBinding(null, view, (TextView) objArr16[4], (ImageView) objArr16[2], (TextView) objArr16[3]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr16[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_settings_permissions is invalid. Received: " + tag);
            case 125:
                if ("layout/gesture_fragment_0".equals(tag)) {
                    Object viewsWithIds = GestureFragmentBinding.sViewsWithIds;
                    Object[] objArr17 = Views.map(view, 6, null, GestureFragmentBinding.sViewsWithIds);
                    GestureFragmentBinding binding = new GestureFragmentBinding(null, view, (FrameLayout) objArr17[5], (FrameLayout) objArr17[1], (ExRecyclerView) objArr17[4], (TextView) objArr17[2], (SwitchCompat) objArr17[3]);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) objArr17[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for gesture_fragment is invalid. Received: " + tag);
            case 126:
                if ("layout/gesture_item_0".equals(tag)) {
                    Object viewsWithIds = GestureItemBinding.sViewsWithIds;
                    Object[] objArr18 = Views.map(view, 6, null, GestureItemBinding.sViewsWithIds);
                    TextView textView4 = (TextView) objArr18[4];
                    RelativeLayout relativeLayout = (RelativeLayout) objArr18[1];
                    TextView textView3 = (TextView) objArr18[3];
                    WinsetSingleSpinnerLayout spinnerLayout = (WinsetSingleSpinnerLayout) objArr18[2];
                    SwitchCompat switchCompat = (SwitchCompat) objArr18[5];
                    GestureItemBinding binding = new GestureItemBinding(0, view, null);
                    binding.mDirtyFlags = -1L;
                    ((FrameLayout) objArr18[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for gesture_item is invalid. Received: " + tag);
            case 127:
                if ("layout/hall_of_fame_blocked_0".equals(tag)) {
                    Object viewsWithIds = HallOfFameBlockedBinding.sViewsWithIds;
                    Object[] objArr19 = Views.map(view, 3, null, HallOfFameBlockedBinding.sViewsWithIds);
                    TextView textView = (TextView) objArr19[1];
                    HallOfFameBlockedBinding binding = new HallOfFameBlockedBinding(null, view, (Button) objArr19[2]);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) objArr19[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for hall_of_fame_blocked is invalid. Received: " + tag);
            case 128:
                if ("layout/hof_banner_0".equals(tag)) {
                    Object viewsWithIds = HofBannerBinding.sViewsWithIds;
                    Object[] objArr20 = Views.map(view, 5, null, HofBannerBinding.sViewsWithIds);
                    RoundedAvatarImageView avatarImageView = (RoundedAvatarImageView) objArr20[3];
                    ConstraintLayout constraintLayout = (ConstraintLayout) objArr20[1];
                    LoadingImageLayout loadingImageLayout = (LoadingImageLayout) objArr20[2];
                    ImageView imageView = (ImageView) objArr20[4];
                    HofBannerBinding binding = new HofBannerBinding(null, view, avatarImageView, loadingImageLayout);
                    binding.mDirtyFlags = -1L;
                    ((FrameLayout) objArr20[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for hof_banner is invalid. Received: " + tag);
            case 129:
                if ("layout/home_all_list_fragment_0".equals(tag)) {
                    HomeAllListFragmentBinding binding = new HomeAllListFragmentBinding(null, view, (FrameLayout) Views.map(view, 1, null, null)[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_all_list_fragment is invalid. Received: " + tag);
            case 130:
                if ("layout/home_artist_item_layout_0".equals(tag)) {
                    Object viewsWithIds = HomeArtistItemLayoutBinding.sViewsWithIds;
                    Object[] objArr21 = Views.map(view, 4, null, HomeArtistItemLayoutBinding.sViewsWithIds);
                    HomeArtistItemLayoutBinding binding = new HomeArtistItemLayoutBinding(null, view, (LinearLayout) objArr21[1], (TextView) objArr21[3], (RoundedAvatarImageView) objArr21[2]);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) objArr21[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_artist_item_layout is invalid. Received: " + tag);
            case 131:
                if ("layout/home_artist_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeArtistListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr22 = Views.map(view, 5, null, HomeArtistListLayoutViewBinding.sViewsWithIds);
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr22[4];
                    ImageView imageView = (ImageView) objArr22[3];
                    TextView textView = (TextView) objArr22[2];
                    FrameLayout frameLayout = (FrameLayout) objArr22[1];
                    // This constructor takes the view first with no leading null. The other
                    // list-layout-view bindings in cases 133, 138, 142 and 148 use the same order.
                    HomeArtistListLayoutViewBinding binding = new HomeArtistListLayoutViewBinding(view, frameLayout, textView, null, recyclerView);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr22[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_artist_list_layout_view is invalid. Received: " + tag);
            case 132:
                if ("layout/home_artwork_item_view_0".equals(tag)) {
                    return new HomeArtworkItemViewBinding(view);
                }
                throw new IllegalArgumentException("The tag for home_artwork_item_view is invalid. Received: " + tag);
            case 133:
                if ("layout/home_artwork_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeArtworkListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr23 = Views.map(view, 5, null, HomeArtworkListLayoutViewBinding.sViewsWithIds);
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr23[4];
                    ImageView imageView = (ImageView) objArr23[3];
                    TextView textView = (TextView) objArr23[2];
                    FrameLayout frameLayout = (FrameLayout) objArr23[1];
                    HomeArtworkListLayoutViewBinding binding = new HomeArtworkListLayoutViewBinding(view, frameLayout, textView, null, recyclerView);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr23[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_artwork_list_layout_view is invalid. Received: " + tag);
            case 134:
                if ("layout/home_banner_0".equals(tag)) {
                    Object viewsWithIds = HomeBannerBinding.sViewsWithIds;
                    Object[] objArr24 = Views.map(view, 7, null, HomeBannerBinding.sViewsWithIds);
                    ConstraintLayout constraintLayout = (ConstraintLayout) objArr24[1];
                    AutoScrollViewPager viewPager = (AutoScrollViewPager) objArr24[2];
                    RelativeLayout relativeLayout = (RelativeLayout) objArr24[4];
                    TextView textView = (TextView) objArr24[3];
                    Button button5 = (Button) objArr24[5];
                    Button button6 = (Button) objArr24[6];
                    HomeBannerBinding binding = new HomeBannerBinding(0, view, null);
                    binding.mDirtyFlags = -1L;
                    ((FrameLayout) objArr24[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_banner is invalid. Received: " + tag);
            case 135:
                if ("layout/home_banner_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeBannerLayoutViewBinding.sViewsWithIds;
                    Object[] objArr25 = Views.map(view, 7, null, HomeBannerLayoutViewBinding.sViewsWithIds);
                    HomeBannerLayoutViewBinding binding = new HomeBannerLayoutViewBinding(null, view, (ConstraintLayout) objArr25[2], (AutoScrollViewPager) objArr25[3], (TextView) objArr25[1], (TextView) objArr25[4], (Button) objArr25[5], (Button) objArr25[6]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr25[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_banner_layout_view is invalid. Received: " + tag);
            case 136:
                if ("layout/home_coloring_page_and_artworks_view_0".equals(tag)) {
                    Object viewsWithIds = HomeColoringPageAndArtworksViewBinding.sViewsWithIds;
                    Object[] objArr26 = Views.map(view, 3, null, HomeColoringPageAndArtworksViewBinding.sViewsWithIds);
                    HomeColoringPageAndArtworksViewBinding binding = new HomeColoringPageAndArtworksViewBinding(null, view, (TextView) objArr26[1], (ExRecyclerView) objArr26[2]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr26[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_coloring_page_and_artworks_view is invalid. Received: " + tag);
            case 137:
                if ("layout/home_coloring_page_item_layout_0".equals(tag)) {
                    Object viewsWithIds = HomeColoringPageItemLayoutBinding.sViewsWithIds;
                    Object[] objArr27 = Views.map(view, 2, null, HomeColoringPageItemLayoutBinding.sViewsWithIds);
                    HomeColoringPageItemLayoutBinding binding = new HomeColoringPageItemLayoutBinding(null, view, (RoundedCornerImageLayout) objArr27[1]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr27[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_coloring_page_item_layout is invalid. Received: " + tag);
            case 138:
                if ("layout/home_coloring_page_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeColoringPageListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr28 = Views.map(view, 5, null, HomeColoringPageListLayoutViewBinding.sViewsWithIds);
                    ImageView imageView = (ImageView) objArr28[3];
                    TextView textView = (TextView) objArr28[2];
                    FrameLayout frameLayout = (FrameLayout) objArr28[1];
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr28[4];
                    HomeColoringPageListLayoutViewBinding binding = new HomeColoringPageListLayoutViewBinding(view, frameLayout, textView, null, recyclerView);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr28[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_coloring_page_list_layout_view is invalid. Received: " + tag);
            case 139:
                if ("layout/home_discovery_0".equals(tag)) {
                    Object viewsWithIds = HomeDiscoveryBinding.sViewsWithIds;
                    Object[] objArr29 = Views.map(view, 2, null, HomeDiscoveryBinding.sViewsWithIds);
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr29[1];
                    HomeDiscoveryBinding binding = new HomeDiscoveryBinding(null, view, (CustomSwipeRefreshLayout) objArr29[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_discovery is invalid. Received: " + tag);
            case 140:
                if ("layout/home_header_layout_0".equals(tag)) {
                    HomeHeaderLayoutBinding binding = new HomeHeaderLayoutBinding(null, view, (GridLayout) Views.map(view, 1, null, null)[0]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_header_layout is invalid. Received: " + tag);
            case 141:
                if ("layout/home_hof_item_layout_view_0".equals(tag)) {
                    Object includes = HomeHofItemLayoutViewBinding.sIncludes;
                    // 10 slots, indices 0 to 9, with an ArtworkItemIncludeBinding at index 2.
                    Object[] objArr30 = Views.map(view, 10, HomeHofItemLayoutViewBinding.sIncludes, HomeHofItemLayoutViewBinding.sViewsWithIds);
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
                    // Both the root and slot 1 have their tags cleared in this case.
                    binding.rootView.setTag(null);
                    ((LinearLayout) objArr30[1]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_hof_item_layout_view is invalid. Received: " + tag);
            case 142:
                if ("layout/home_hof_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeHofListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr31 = Views.map(view, 5, null, HomeHofListLayoutViewBinding.sViewsWithIds);
                    ImageView imageView = (ImageView) objArr31[3];
                    TextView textView = (TextView) objArr31[2];
                    FrameLayout frameLayout = (FrameLayout) objArr31[1];
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr31[4];
                    HomeHofListLayoutViewBinding binding = new HomeHofListLayoutViewBinding(view, frameLayout, textView, null, recyclerView);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr31[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_hof_list_layout_view is invalid. Received: " + tag);
            case 143:
                if ("layout/home_layout_0".equals(tag)) {
                    // The tag names home_layout while the binding class is
                    // SingleFrameLayoutBinding. Only the tag string ties this case to its layout.
                    SingleFrameLayoutBinding binding = new SingleFrameLayoutBinding(null, view, (FrameLayout) Views.map(view, 1, null, null)[0], 1);
                    binding.mDirtyFlags = -1L;
                    ((FrameLayout) binding.rootView).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_layout is invalid. Received: " + tag);
            case 144:
                if ("layout/home_live_drawing_item_layout_0".equals(tag)) {
                    Object viewsWithIds = HomeLiveDrawingItemLayoutBinding.sViewsWithIds;
                    Object[] objArr32 = Views.map(view, 4, null, HomeLiveDrawingItemLayoutBinding.sViewsWithIds);
                    HomeLiveDrawingItemLayoutBinding binding = new HomeLiveDrawingItemLayoutBinding(null, view, (CardView) objArr32[1], (RoundedCornerImageLayout) objArr32[2], (TextView) objArr32[3]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr32[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_live_drawing_item_layout is invalid. Received: " + tag);
            case 145:
                if ("layout/home_live_drawing_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeLiveDrawingListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr33 = Views.map(view, 5, null, HomeLiveDrawingListLayoutViewBinding.sViewsWithIds);
                    ImageView imageView = (ImageView) objArr33[3];
                    HomeLiveDrawingListLayoutViewBinding binding = new HomeLiveDrawingListLayoutViewBinding(null, view, (TextView) objArr33[2], (FrameLayout) objArr33[1], (BelteVanPlayerRecyclerView) objArr33[4]);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr33[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_live_drawing_list_layout_view is invalid. Received: " + tag);
            case 146:
                if ("layout/home_notice_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeNoticeLayoutViewBinding.sViewsWithIds;
                    Object[] objArr34 = Views.map(view, 4, null, HomeNoticeLayoutViewBinding.sViewsWithIds);
                    ImageView imageView3 = (ImageView) objArr34[3];
                    ImageView imageView1 = (ImageView) objArr34[1];
                    TextView textView = (TextView) objArr34[2];
                    FrameLayout frameLayout = (FrameLayout) objArr34[0];
                    HomeNoticeLayoutViewBinding binding = new HomeNoticeLayoutViewBinding(null, view, imageView3, frameLayout);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_notice_layout_view is invalid. Received: " + tag);
            case 147:
                if ("layout/home_recycler_fragment_layout_0".equals(tag)) {
                    Object viewsWithIds = HomeRecyclerFragmentLayoutBinding.sViewsWithIds;
                    Object[] objArr35 = Views.map(view, 5, null, HomeRecyclerFragmentLayoutBinding.sViewsWithIds);
                    HomeRecyclerFragmentLayoutBinding binding = new HomeRecyclerFragmentLayoutBinding(null, view, (View) objArr35[4], (ConstraintLayout) objArr35[1], (ExRecyclerView) objArr35[3], (CustomSwipeRefreshLayout) objArr35[2]);
                    binding.mDirtyFlags = -1L;
                    ((CoordinatorLayout) objArr35[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_recycler_fragment_layout is invalid. Received: " + tag);
            case 148:
                if ("layout/home_remix_artwork_list_layout_view_0".equals(tag)) {
                    Object viewsWithIds = HomeRemixArtworkListLayoutViewBinding.sViewsWithIds;
                    Object[] objArr36 = Views.map(view, 5, null, HomeRemixArtworkListLayoutViewBinding.sViewsWithIds);
                    ImageView imageView = (ImageView) objArr36[3];
                    TextView textView = (TextView) objArr36[2];
                    FrameLayout frameLayout = (FrameLayout) objArr36[1];
                    ExRecyclerView recyclerView = (ExRecyclerView) objArr36[4];
                    HomeRemixArtworkListLayoutViewBinding binding = new HomeRemixArtworkListLayoutViewBinding(view, frameLayout, textView, null, recyclerView);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) objArr36[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_remix_artwork_list_layout_view is invalid. Received: " + tag);
            case 149:
                if ("layout/home_remix_item_layout_view_0".equals(tag)) {
                    Object includes = HomeRemixItemLayoutViewBinding.sIncludes;
                    // 8 slots, indices 0 to 7, with an ArtworkItemIncludeBinding at index 2.
                    Object[] objArr37 = Views.map(view, 8, HomeRemixItemLayoutViewBinding.sIncludes, HomeRemixItemLayoutViewBinding.sViewsWithIds);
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
                    // As in cases 102, 114, 121 and 141, the constructor has linked the include.
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_remix_item_layout_view is invalid. Received: " + tag);
            case 150:
                if ("layout/home_shortcut_layout_0".equals(tag)) {
                    Object viewsWithIds = HomeShortcutLayoutBinding.sViewsWithIds;
                    Object[] objArr38 = Views.map(view, 3, null, HomeShortcutLayoutBinding.sViewsWithIds);
                    HomeShortcutLayoutBinding binding = new HomeShortcutLayoutBinding(null, view, (LinearLayout) objArr38[0], (AppCompatImageView) objArr38[1], (AppCompatTextView) objArr38[2]);
                    binding.mDirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for home_shortcut_layout is invalid. Received: " + tag);
            default:
                // Indices outside 101 to 150 return null without any tag check or exception.
                return null;
        }
    }



    /**
     * Returns null for an unknown id, or for an id whose block or case has no branch. Throws
     * RuntimeException when a known layout's root has no tag. Throws IllegalArgumentException when
     * the tag matches none of that layout's variants.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Translates the incoming layout id into the local numbering that the switches below use.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Zero, the SparseIntArray default, and negative values both skip straight to the final
        // null. So an unmapped id never reaches the tag check.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout is always tagged at its root, so a null tag is a hard error rather
            // than a null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layout ids are dispatched in blocks of 50.
            switch((localizedLayoutId - 1) / 50) {
                // Local ids 1 to 50.
                case 0:
                {
                    return createBindingForLayout(localizedLayoutId, view, tag);
                }
                // Local ids 51 to 100.
                case 1:
                {
                    return createLayoutBinding(localizedLayoutId, view, tag);
                }
                // Local ids 101 to 150.
                case 2:
                {
                    return createBinding(localizedLayoutId, view, tag);
                }
                // Local ids 151 to 200. Each of these 50 ids has its own case below.
                case 3:
                {
                    // Every case follows the same rule. The root tag must equal a fixed resource
                    // string, or the case throws. The comparison calls equals on the string
                    // literal, so a tag of any other type also fails and reaches the throw.
                    switch(localizedLayoutId) {
                        case LAYOUT_INTROSETTINGDRAWINGTIPS: {
                            // The "_0" tag marks the only variant of this layout. No other tag is
                            // accepted.
                            if("layout/intro_setting_drawing_tips_0".equals(tag)) {
                                return new IntroSettingDrawingTipsBinding(view);
                            }
                            // Reached for any tag other than the one expected. The received tag
                            // goes into the message so a mismatch can be traced.
                            throw new IllegalArgumentException("The tag for intro_setting_drawing_tips is invalid. Received: " + tag);
                        }
                        case LAYOUT_LAYERACTIONDIALOG: {
                            if("layout/layer_action_dialog_0".equals(tag)) {
                                return new LayerActionDialogBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for layer_action_dialog is invalid. Received: " + tag);
                        }
                        case LAYOUT_LAYERACTIONDIALOGBUTTONLAYOUT: {
                            if("layout/layer_action_dialog_button_layout_0".equals(tag)) {
                                return new LayerActionDialogButtonLayoutBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for layer_action_dialog_button_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_LAYERLISTLAYOUT: {
                            if("layout/layer_list_layout_0".equals(tag)) {
                                return new LayerListLayoutBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for layer_list_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_LAYOUTCHOOSERDIALOG: {
                            if("layout/layout_chooser_dialog_0".equals(tag)) {
                                return new ColorChipRoundBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for layout_chooser_dialog is invalid. Received: " + tag);
                        }
                        case LAYOUT_LAYOUTGRIDRECYCLERVIEW: {
                            if("layout/layout_grid_recycler_view_0".equals(tag)) {
                                return new LayoutGridRecyclerViewBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for layout_grid_recycler_view is invalid. Received: " + tag);
                        }
                        case LAYOUT_LAYOUTRECYCLERFANBOOK: {
                            if("layout/layout_recycler_fanbook_0".equals(tag)) {
                                return new LayoutRecyclerFanbookBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for layout_recycler_fanbook is invalid. Received: " + tag);
                        }
                        case LAYOUT_LIVEDRAWINGLAYERSETTINGDIALOG: {
                            if("layout/live_drawing_layer_setting_dialog_0".equals(tag)) {
                                return new LiveDrawingLayerSettingDialogBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for live_drawing_layer_setting_dialog is invalid. Received: " + tag);
                        }
                        // This layout has two variants, portrait and landscape. The tag picks
                        // which binding class is built.
                        case LAYOUT_LIVEDRAWINGPAGEDETAIL: {
                            if("layout/live_drawing_page_detail_0".equals(tag)) {
                                return new LiveDrawingPageDetailBinding(view);
                            }
                            // The "layout-land/" prefix is the landscape resource folder. It gets
                            // its own binding class, so the two variants never share one.
                            if("layout-land/live_drawing_page_detail_0".equals(tag)) {
                                return new LiveDrawingPageDetailLandBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for live_drawing_page_detail is invalid. Received: " + tag);
                        }
                        case LAYOUT_LIVEDRAWINGSUBMENULAYOUT: {
                            if("layout/live_drawing_sub_menu_layout_0".equals(tag)) {
                                return new LiveDrawingSubMenuLayoutBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for live_drawing_sub_menu_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_LIVEDRAWINGTRACKERLAYOUT: {
                            if("layout/live_drawing_tracker_layout_0".equals(tag)) {
                                // The slot array is read by fixed index. Each index must match the
                                // layout's element order, or the cast throws ClassCastException.
                                // Index 0 is the root container.
                                Object viewsWithIds = LiveDrawingTrackerLayoutBinding.viewsWithIds;
                                Object[] bindings = Views.map(view, 3, null, LiveDrawingTrackerLayoutBinding.viewsWithIds);
                                RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
                                ImageView imageView1 = (ImageView) bindings[1];
                                ImageView imageView2 = (ImageView) bindings[2];
                                // Only the views in the constructor call are kept on the binding.
                                // Other slots are cast but not passed on.
                                LiveDrawingTrackerLayoutBinding binding = new LiveDrawingTrackerLayoutBinding(null, view, relativeLayout0, imageView1, imageView2);
                                // -1L sets all 64 bits, so every binding expression starts dirty
                                // and is evaluated on the first pass.
                                binding.dirtyFlags = -1L;
                                // Clears the root's plain string tag after it has been checked, so
                                // the variant marker stays off the bound view.
                                binding.boundView.setTag(null);
                                // Runs after the string tag is cleared, and links the root view
                                // back to this binding.
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                // Done last, once the binding is fully wired, so a rebind never
                                // sees a partly set up binding.
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for live_drawing_tracker_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_MAINCOLORINGLIVEDRAWING: {
                            if("layout/main_coloring_live_drawing_0".equals(tag)) {
                                return new MainColoringLiveDrawingBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for main_coloring_live_drawing is invalid. Received: " + tag);
                        }
                        case LAYOUT_MYFEEDGRIDITEMDETAIL: {
                            if("layout/myfeed_grid_item_detail_0".equals(tag)) {
                                return new MyfeedGridItemDetailBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for myfeed_grid_item_detail is invalid. Received: " + tag);
                        }
                        case LAYOUT_NEWCOLORPALETTEFRAGMENTLAYOUT: {
                            if("layout/new_color_palette_fragment_layout_0".equals(tag)) {
                                return new NewColorPaletteFragmentLayoutBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for new_color_palette_fragment_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_NOTICEPOPUP: {
                            if("layout/notice_popup_0".equals(tag)) {
                                // The root is read from slot 0 as a ConstraintLayout and its tag
                                // cleared directly. The binding itself is built from the web view
                                // slot alone.
                                Object viewsWithIds = NoticePopupBinding.viewsWithIds;
                                Object[] bindings = Views.map(view, 2, null, NoticePopupBinding.viewsWithIds);
                                WebView webView1 = (WebView) bindings[1];
                                NoticePopupBinding binding = new NoticePopupBinding(null, view, webView1);
                                // All flags are set here too, so the first rebind skips nothing.
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for notice_popup is invalid. Received: " + tag);
                        }
                        case LAYOUT_PLAYCONTENTLAYOUT: {
                            if("layout/play_content_layout_0".equals(tag)) {
                                return new PlayContentLayoutBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for play_content_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_PLAYCONTROLLERLAYOUT: {
                            if("layout/play_controller_layout_0".equals(tag)) {
                                Object viewsWithIds = PlayControllerLayoutBinding.viewsWithIds;
                                // Slot count 7 covers indexes 0 to 6. Only the root, slot 0,
                                // reaches the binding.
                                Object[] bindings = Views.map(view, 7, null, PlayControllerLayoutBinding.viewsWithIds);
                                ImageButton imageButton6 = (ImageButton) bindings[6];
                                LinearLayout linearLayout0 = (LinearLayout) bindings[0];
                                TextView textView5 = (TextView) bindings[5];
                                ImageButton imageButton2 = (ImageButton) bindings[2];
                                ImageButton imageButton1 = (ImageButton) bindings[1];
                                TextView textView3 = (TextView) bindings[3];
                                PenupDefaultTimeBar timeBar4 = (PenupDefaultTimeBar) bindings[4];
                                PlayControllerLayoutBinding binding = new PlayControllerLayoutBinding(null, view, linearLayout0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for play_controller_layout is invalid. Received: " + tag);
                        }
                        // Same order as the other branches: build, mark all dirty, clear the tag,
                        // set the root tag, invalidate.
                        case LAYOUT_POSTACTIVITY: {
                            if("layout/post_activity_0".equals(tag)) {
                                Object viewsWithIds = PostActivityBinding.viewsWithIds;
                                Object[] bindings = Views.map(view, 6, null, PostActivityBinding.viewsWithIds);
                                DividerButtonLayout dividerButtonLayout5 = (DividerButtonLayout) bindings[5];
                                FloatingBottomLayout floatingBottomLayout4 = (FloatingBottomLayout) bindings[4];
                                FloatingToolbarLayout floatingToolbarLayout2 = (FloatingToolbarLayout) bindings[2];
                                FrameLayout frameLayout1 = (FrameLayout) bindings[1];
                                FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                                Toolbar toolbar3 = (Toolbar) bindings[3];
                                PostActivityBinding binding = new PostActivityBinding(null, view, frameLayout0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for post_activity is invalid. Received: " + tag);
                        }
                        case LAYOUT_PROPAINTINGBRUSHSETTINGSLAYOUT: {
                            if("layout/pro_painting_brush_settings_layout_0".equals(tag)) {
                                return new ProPaintingBrushSettingsLayoutBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for pro_painting_brush_settings_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_PROFILEBLOCKEDAREA: {
                            if("layout/profile_blocked_area_0".equals(tag)) {
                                Object viewsWithIds = ProfileBlockedAreaBinding.viewsWithIds;
                                // Three slots, and all three reach the binding: the root, the text
                                // and the button.
                                Object[] bindings = Views.map(view, 3, null, ProfileBlockedAreaBinding.viewsWithIds);
                                LinearLayout linearLayout0 = (LinearLayout) bindings[0];
                                TextView textView1 = (TextView) bindings[1];
                                Button button2 = (Button) bindings[2];
                                ProfileBlockedAreaBinding binding = new ProfileBlockedAreaBinding(null, view, linearLayout0, textView1, button2);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for profile_blocked_area is invalid. Received: " + tag);
                        }
                        case LAYOUT_PROFILEEDITAPPBARACTIVITY: {
                            if("layout/profile_edit_app_bar_activity_0".equals(tag)) {
                                Object viewsWithIds = ProfileEditAppBarActivityBinding.viewsWithIds;
                                // Slots 0 to 3 all go to the constructor, in reverse index order.
                                Object[] bindings = Views.map(view, 4, null, ProfileEditAppBarActivityBinding.viewsWithIds);
                                DividerButtonLayout dividerButtonLayout3 = (DividerButtonLayout) bindings[3];
                                FloatingBottomLayout floatingBottomLayout2 = (FloatingBottomLayout) bindings[2];
                                FrameLayout frameLayout1 = (FrameLayout) bindings[1];
                                FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                                ProfileEditAppBarActivityBinding binding = new ProfileEditAppBarActivityBinding(null, view, dividerButtonLayout3, floatingBottomLayout2, frameLayout1, frameLayout0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for profile_edit_app_bar_activity is invalid. Received: " + tag);
                        }
                        case LAYOUT_PROFILEEDITOR: {
                            if("layout/profile_editor_0".equals(tag)) {
                                return new ProfileEditorBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for profile_editor is invalid. Received: " + tag);
                        }
                        case LAYOUT_PROFILEINFO: {
                            if("layout/profile_info_0".equals(tag)) {
                                // This layout has 26 slots, the most in this method. The
                                // constructor takes them in its own order, not index order. A
                                // change to the layout must keep both the indexes and this
                                // argument order in step.
                                Object viewsWithIds = ProfileInfoBinding.viewsWithIds;
                                Object[] bindings = Views.map(view, 26, null, ProfileInfoBinding.viewsWithIds);
                                RoundedAvatarImageView avatarImageView22 = (RoundedAvatarImageView) bindings[22];
                                FrameLayout frameLayout21 = (FrameLayout) bindings[21];
                                RelativeLayout relativeLayout20 = (RelativeLayout) bindings[20];
                                TextView textView17 = (TextView) bindings[17];
                                LinearLayout linearLayout0 = (LinearLayout) bindings[0];
                                LinearLayout linearLayout25 = (LinearLayout) bindings[25];
                                View childView19 = (View) bindings[19];
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
                                ImageView imageView12 = (ImageView) bindings[12];
                                TextView textView13 = (TextView) bindings[13];
                                TextView textView7 = (TextView) bindings[7];
                                TextView textView6 = (TextView) bindings[6];
                                TextView textView10 = (TextView) bindings[10];
                                TextView textView9 = (TextView) bindings[9];
                                ImageView imageView24 = (ImageView) bindings[24];
                                TextView textView1 = (TextView) bindings[1];
                                ImageView imageView15 = (ImageView) bindings[15];
                                TextView textView16 = (TextView) bindings[16];
                                ViewStub viewStub4 = (ViewStub) bindings[4];
                                // Each ViewStub is wrapped in a holder before it is handed to the
                                // binding. The binding keeps the holder, not the stub.
                                ViewStubProxy stubHolder4 = new ViewStubProxy(viewStub4);
                                ViewStub viewStub3 = (ViewStub) bindings[3];
                                ViewStubProxy stubHolder3 = new ViewStubProxy(viewStub3);
                                ViewStub viewStub23 = (ViewStub) bindings[23];
                                ViewStubProxy stubHolder23 = new ViewStubProxy(viewStub23);
                                LinearLayout linearLayout11 = (LinearLayout) bindings[11];
                                LinearLayout linearLayout5 = (LinearLayout) bindings[5];
                                LinearLayout linearLayout8 = (LinearLayout) bindings[8];
                                LinearLayout linearLayout14 = (LinearLayout) bindings[14];
                                TextView textView18 = (TextView) bindings[18];
                                // Three stub holders are passed: slot 4, then slot 3, then slot
                                // 23. The firstStubHolder, secondStubHolder and thirdStubHolder
                                // fields set below refer to these.
                                ProfileInfoBinding binding = new ProfileInfoBinding(null, view, avatarImageView22, relativeLayout20, textView17, linearLayout0, linearLayout25, childView19, textView13, textView7, textView6,
                                        textView10, textView9, imageView24, textView1, textView16, stubHolder4, stubHolder3, stubHolder23, linearLayout11, linearLayout5, linearLayout8,
                                        linearLayout14, textView18);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                // The holders are created before the binding exists. So their back
                                // reference can only be filled in here, after construction.
                                binding.firstStubHolder.setContainingBinding(binding);
                                binding.secondStubHolder.setContainingBinding(binding);
                                binding.thirdStubHolder.setContainingBinding(binding);
                                // The stub holders are linked before the root tag is set and
                                // before invalidation, so a rebind never finds a holder without
                                // its binding.
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for profile_info is invalid. Received: " + tag);
                        }
                        case LAYOUT_QUICKSETTINGSACTIVITY: {
                            if("layout/quick_settings_activity_0".equals(tag)) {
                                // This layout is built from include entries and has no
                                // viewsWithIds table, so null is passed in that position.
                                Object includes = QuickSettingsActivityBinding.includes;
                                // Slots 4, 5 and 6 hold included bindings, not plain views. The
                                // casts to the header, switch and title types depend on that.
                                Object[] bindings = Views.map(view, 7, QuickSettingsActivityBinding.includes, null);
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                QuickSettingsHeaderView headerBinding4 = (QuickSettingsHeaderView) bindings[4];
                                LinearLayout linearLayout3 = (LinearLayout) bindings[3];
                                QuickSettingsTitleView titleBinding6 = (QuickSettingsTitleView) bindings[6];
                                LinearLayout linearLayout2 = (LinearLayout) bindings[2];
                                QuickSettingsSwitchView switchBinding5 = (QuickSettingsSwitchView) bindings[5];
                                FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                                QuickSettingsActivityBinding binding = new QuickSettingsActivityBinding(null, view, linearLayout1, headerBinding4, linearLayout3, titleBinding6, linearLayout2, switchBinding5, frameLayout0);
                                binding.dirtyFlags = -1L;
                                // Four bound views have their tags cleared. The constructor has linked the three
                                // included bindings back to this one.
                                binding.firstBoundView.setTag(null);
                                binding.secondBoundView.setTag(null);
                                binding.thirdBoundView.setTag(null);
                                binding.fourthBoundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for quick_settings_activity is invalid. Received: " + tag);
                        }
                        case LAYOUT_QUICKSETTINGSBARLAYOUT: {
                            if("layout/quick_settings_bar_layout_0".equals(tag)) {
                                Object viewsWithIds = QuickSettingsBarLayoutBinding.viewsWithIds;
                                Object[] bindings = Views.map(view, 11, null, QuickSettingsBarLayoutBinding.viewsWithIds);
                                ImageView imageView6 = (ImageView) bindings[6];
                                SeekBar seekBar7 = (SeekBar) bindings[7];
                                RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
                                RelativeLayout relativeLayout5 = (RelativeLayout) bindings[5];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                SeekBar seekBar10 = (SeekBar) bindings[10];
                                RelativeLayout relativeLayout9 = (RelativeLayout) bindings[9];
                                FrameLayout frameLayout8 = (FrameLayout) bindings[8];
                                ImageView imageView2 = (ImageView) bindings[2];
                                RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
                                QuickSettingsBarLayoutBinding binding = new QuickSettingsBarLayoutBinding(null, view, relativeLayout0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for quick_settings_bar_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_QUICKSETTINGSCONTAINERLAYOUT: {
                            if("layout/quick_settings_container_layout_0".equals(tag)) {
                                Object includes = QuickSettingsContainerLayoutBinding.includes;
                                // This is the only branch here that passes both an includes table
                                // and a viewsWithIds table.
                                Object[] bindings = Views.map(view, 17, QuickSettingsContainerLayoutBinding.includes, QuickSettingsContainerLayoutBinding.viewsWithIds);
                                QuickSettingsDetailContainerView detailContainerView12 = (QuickSettingsDetailContainerView) bindings[12];
                                QuickSettingsDetailContainerView detailContainerView11 = (QuickSettingsDetailContainerView) bindings[11];
                                ImageView imageView10 = (ImageView) bindings[10];
                                ColorPanel colorPanel8 = (ColorPanel) bindings[8];
                                ImageView imageView7 = (ImageView) bindings[7];
                                ImageView imageView9 = (ImageView) bindings[9];
                                QuickSettingsDetailContainerView detailContainerView13 = (QuickSettingsDetailContainerView) bindings[13];
                                FrameLayout frameLayout5 = (FrameLayout) bindings[5];
                                ImageView imageView6 = (ImageView) bindings[6];
                                ImageView imageView15 = (ImageView) bindings[15];
                                FloatingFocusableFrameLayout focusableFrameLayout0 = (FloatingFocusableFrameLayout) bindings[0];
                                FrameLayout frameLayout4 = (FrameLayout) bindings[4];
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                // Slot 2 is an included binding, not a view. It goes to the
                                // constructor with the view slots.
                                QuickSettingsColorView colorBinding2 = (QuickSettingsColorView) bindings[2];
                                FrameLayout frameLayout14 = (FrameLayout) bindings[14];
                                QuickSettingsContainerLayoutBinding binding = new QuickSettingsContainerLayoutBinding(null, view, detailContainerView12, detailContainerView11, imageView10, colorPanel8, imageView7, imageView9, detailContainerView13, frameLayout5,
                                        imageView6, imageView15, focusableFrameLayout0, frameLayout4, linearLayout1, frameLayout3, colorBinding2, frameLayout14);
                                binding.dirtyFlags = -1L;
                                // Two bound views are cleared; the constructor has linked the included binding.
                                binding.firstBoundView.setTag(null);
                                binding.secondBoundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for quick_settings_container_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_QUICKSETTINGSDETAILCONTAINERLAYOUT: {
                            if("layout/quick_settings_detail_container_layout_0".equals(tag)) {
                                Object viewsWithIds = QuickSettingsDetailContainerLayoutBinding.viewsWithIds;
                                // All eight slots reach the constructor.
                                Object[] bindings = Views.map(view, 8, null, QuickSettingsDetailContainerLayoutBinding.viewsWithIds);
                                RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
                                LinearLayout linearLayout4 = (LinearLayout) bindings[4];
                                FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                                TextView textView7 = (TextView) bindings[7];
                                ImageView imageView3 = (ImageView) bindings[3];
                                ImageView imageView2 = (ImageView) bindings[2];
                                TextView textView5 = (TextView) bindings[5];
                                TextView textView6 = (TextView) bindings[6];
                                QuickSettingsDetailContainerLayoutBinding binding = new QuickSettingsDetailContainerLayoutBinding(null, view, relativeLayout1, linearLayout4, frameLayout0, textView7, imageView3, imageView2, textView5, textView6);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for quick_settings_detail_container_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_QUICKSETTINGSLAYOUT: {
                            if("layout/quick_settings_layout_0".equals(tag)) {
                                Object viewsWithIds = QuickSettingsLayoutBinding.viewsWithIds;
                                // Slot 1 is cast but not passed. The two slider slots are passed
                                // third and second.
                                Object[] bindings = Views.map(view, 4, null, QuickSettingsLayoutBinding.viewsWithIds);
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                QuickSettingsSliderView sliderView3 = (QuickSettingsSliderView) bindings[3];
                                FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                                QuickSettingsSliderView sliderView2 = (QuickSettingsSliderView) bindings[2];
                                QuickSettingsLayoutBinding binding = new QuickSettingsLayoutBinding(null, view, sliderView3, frameLayout0, sliderView2);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for quick_settings_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_QUICKSETTINGSSLIDERLAYOUT: {
                            if("layout/quick_settings_slider_layout_0".equals(tag)) {
                                Object viewsWithIds = QuickSettingsSliderLayoutBinding.viewsWithIds;
                                // Slot 1 is cast to a drawable type, while the other slots are
                                // views.
                                Object[] bindings = Views.map(view, 4, null, QuickSettingsSliderLayoutBinding.viewsWithIds);
                                SliderBackgroundDrawable sliderBackground1 = (SliderBackgroundDrawable) bindings[1];
                                FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                                SeekBar seekBar2 = (SeekBar) bindings[2];
                                ImageView imageView3 = (ImageView) bindings[3];
                                QuickSettingsSliderLayoutBinding binding = new QuickSettingsSliderLayoutBinding(null, view, sliderBackground1, frameLayout0, seekBar2, imageView3);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for quick_settings_slider_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_RECENTACTIVITIESACTIVITY: {
                            // Built through a constructor that takes only the root view. Any
                            // further setup happens inside that binding class.
                            if("layout/recent_activities_activity_0".equals(tag)) {
                                return new RecentActivitiesActivityBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for recent_activities_activity is invalid. Received: " + tag);
                        }
                        case LAYOUT_RECENTACTIVITYLISTITEM: {
                            if("layout/recent_activity_list_item_0".equals(tag)) {
                                Object viewsWithIds = RecentActivityListItemBinding.viewsWithIds;
                                // Slot 0 is the root LinearLayout. Its tag is cleared through the
                                // slot rather than through a binding field.
                                Object[] bindings = Views.map(view, 8, null, RecentActivityListItemBinding.viewsWithIds);
                                LinearLayout linearLayout2 = (LinearLayout) bindings[2];
                                RoundedCornerImageLayout cornerImageLayout6 = (RoundedCornerImageLayout) bindings[6];
                                RelativeLayout relativeLayout5 = (RelativeLayout) bindings[5];
                                RoundedAvatarImageView avatarImageView3 = (RoundedAvatarImageView) bindings[3];
                                ImageView imageView1 = (ImageView) bindings[1];
                                ToggleButton toggleButton7 = (ToggleButton) bindings[7];
                                WinsetListSecondaryText secondaryText4 = (WinsetListSecondaryText) bindings[4];
                                RecentActivityListItemBinding binding = new RecentActivityListItemBinding(null, view, cornerImageLayout6, relativeLayout5, avatarImageView3, toggleButton7, secondaryText4);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for recent_activity_list_item is invalid. Received: " + tag);
                        }
                        // A one-slot layout. Slot 0 is both the root and the only bound view.
                        case LAYOUT_ROUNDEDBUTTON: {
                            if("layout/rounded_button_0".equals(tag)) {
                                // With a slot count of 1, only index 0 is valid.
                                Button button0 = (Button) Views.map(view, 1, null, null)[0];
                                ArtistAvatarBinding binding = new ArtistAvatarBinding(null, view, button0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for rounded_button is invalid. Received: " + tag);
                        }
                        case LAYOUT_SEARCHARTISTITEM: {
                            if("layout/search_artist_item_0".equals(tag)) {
                                Object viewsWithIds = SearchArtistItemBinding.viewsWithIds;
                                // Slot 6 is a Barrier that is cast but not passed to the binding.
                                Object[] bindings = Views.map(view, 8, null, SearchArtistItemBinding.viewsWithIds);
                                ArtworkThumbnailListView thumbnailListView7 = (ArtworkThumbnailListView) bindings[7];
                                LinearLayout linearLayout3 = (LinearLayout) bindings[3];
                                ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
                                TextView textView4 = (TextView) bindings[4];
                                TextView textView5 = (TextView) bindings[5];
                                RoundedAvatarImageView avatarImageView2 = (RoundedAvatarImageView) bindings[2];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                Barrier barrier6 = (Barrier) bindings[6];
                                SearchArtistItemBinding binding = new SearchArtistItemBinding(null, view, thumbnailListView7, constraintLayout1, textView4, textView5, avatarImageView2, constraintLayout0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for search_artist_item is invalid. Received: " + tag);
                        }
                        case LAYOUT_SEARCHCATEGORYITEM: {
                            if("layout/search_category_item_0".equals(tag)) {
                                Object viewsWithIds = SearchCategoryItemBinding.viewsWithIds;
                                // Slot 0 is read as the root LinearLayout, and its tag is cleared
                                // through the slot.
                                Object[] bindings = Views.map(view, 3, null, SearchCategoryItemBinding.viewsWithIds);
                                LoadingImageView loadingImageView1 = (LoadingImageView) bindings[1];
                                TextView textView2 = (TextView) bindings[2];
                                // This constructor gets 0 and null in place of the component and
                                // slot views. Only the root view is passed on.
                                SearchCategoryItemBinding binding = new SearchCategoryItemBinding(0, view, null);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for search_category_item is invalid. Received: " + tag);
                        }
                        case LAYOUT_SEARCHHISTORYFRAGMENT: {
                            if("layout/search_history_fragment_0".equals(tag)) {
                                Object viewsWithIds = SearchHistoryFragmentBinding.viewsWithIds;
                                // Slot 2 is cast but not passed. The three views passed are slots
                                // 3, 1 and 4.
                                Object[] bindings = Views.map(view, 5, null, SearchHistoryFragmentBinding.viewsWithIds);
                                TextView textView3 = (TextView) bindings[3];
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                RecyclerView recyclerView4 = (RecyclerView) bindings[4];
                                TextView textView2 = (TextView) bindings[2];
                                SearchHistoryFragmentBinding binding = new SearchHistoryFragmentBinding(null, view, textView3, linearLayout1, recyclerView4);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for search_history_fragment is invalid. Received: " + tag);
                        }
                        case LAYOUT_SEARCHINITIALFRAGMENT: {
                            if("layout/search_initial_fragment_0".equals(tag)) {
                                Object viewsWithIds = SearchInitialFragmentBinding.viewsWithIds;
                                // Five slots are read, but only the root at slot 0 is kept.
                                Object[] bindings = Views.map(view, 5, null, SearchInitialFragmentBinding.viewsWithIds);
                                FrameLayout frameLayout4 = (FrameLayout) bindings[4];
                                FrameLayout frameLayout2 = (FrameLayout) bindings[2];
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                NestedScrollView nestedScrollView0 = (NestedScrollView) bindings[0];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                SearchInitialFragmentBinding binding = new SearchInitialFragmentBinding(null, view, nestedScrollView0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for search_initial_fragment is invalid. Received: " + tag);
                        }
                        case LAYOUT_SEARCHRELATEDKEYWORDFRAGMENT: {
                            if("layout/search_related_keyword_fragment_0".equals(tag)) {
                                // A single slot, where the root itself is the recycler view.
                                ExRecyclerView recyclerView0 = (ExRecyclerView) Views.map(view, 1, null, null)[0];
                                SearchRelatedKeywordFragmentBinding binding = new SearchRelatedKeywordFragmentBinding(null, view, recyclerView0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for search_related_keyword_fragment is invalid. Received: " + tag);
                        }
                        case LAYOUT_SEARCHRELATEDKEYWORDVIEWHOLDER: {
                            if("layout/search_related_keyword_viewholder_0".equals(tag)) {
                                // A single slot, where the root itself is the text view.
                                TextView textView0 = (TextView) Views.map(view, 1, null, null)[0];
                                SearchRelatedKeywordViewholderBinding binding = new SearchRelatedKeywordViewholderBinding(null, view, textView0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for search_related_keyword_viewholder is invalid. Received: " + tag);
                        }
                        case LAYOUT_SEARCHTAB: {
                            if("layout/search_tab_0".equals(tag)) {
                                Object viewsWithIds = SearchTabBinding.viewsWithIds;
                                // Both slots, root and pager, are passed to the binding.
                                Object[] bindings = Views.map(view, 2, null, SearchTabBinding.viewsWithIds);
                                CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
                                ViewPager2 viewPager1 = (ViewPager2) bindings[1];
                                SearchTabBinding binding = new SearchTabBinding(null, view, coordinatorLayout0, viewPager1);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for search_tab is invalid. Received: " + tag);
                        }
                        case LAYOUT_SEARCHTRENDFRAGMENT: {
                            if("layout/search_trend_fragment_0".equals(tag)) {
                                Object viewsWithIds = SearchTrendFragmentBinding.viewsWithIds;
                                // Slot 1 is cast but not kept. Slots 2, 3 and 4 are passed.
                                Object[] bindings = Views.map(view, 5, null, SearchTrendFragmentBinding.viewsWithIds);
                                TextView textView2 = (TextView) bindings[2];
                                ImageView imageView3 = (ImageView) bindings[3];
                                ArtworkThumbnailListView thumbnailListView4 = (ArtworkThumbnailListView) bindings[4];
                                TextView textView1 = (TextView) bindings[1];
                                SearchTrendFragmentBinding binding = new SearchTrendFragmentBinding(null, view, textView2, imageView3, thumbnailListView4);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for search_trend_fragment is invalid. Received: " + tag);
                        }
                        case LAYOUT_SELECTCANVASTITLEVIEW: {
                            if("layout/select_canvas_title_view_0".equals(tag)) {
                                Object viewsWithIds = SelectCanvasTitleViewBinding.viewsWithIds;
                                // Same shape as the category item: slots are cast, but the binding
                                // gets 0 and null.
                                Object[] bindings = Views.map(view, 3, null, SelectCanvasTitleViewBinding.viewsWithIds);
                                ImageButton imageButton2 = (ImageButton) bindings[2];
                                ImageButton imageButton1 = (ImageButton) bindings[1];
                                SelectCanvasTitleViewBinding binding = new SelectCanvasTitleViewBinding(0, view, null);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for select_canvas_title_view is invalid. Received: " + tag);
                        }
                        case LAYOUT_SELECTIONTYPESELECTDIALOG: {
                            if("layout/selection_type_select_dialog_0".equals(tag)) {
                                Object viewsWithIds = SelectionTypeSelectDialogBinding.viewsWithIds;
                                Object[] bindings = Views.map(view, 2, null, SelectionTypeSelectDialogBinding.viewsWithIds);
                                ListView listView1 = (ListView) bindings[1];
                                LinearLayout linearLayout0 = (LinearLayout) bindings[0];
                                // Slot 0 is passed as a constructor argument. Its tag is then
                                // cleared through the binding's boundView field, cast back to
                                // LinearLayout.
                                SelectionTypeSelectDialogBinding binding = new SelectionTypeSelectDialogBinding(null, view, listView1, linearLayout0);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) binding.boundView).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for selection_type_select_dialog is invalid. Received: " + tag);
                        }
                        case LAYOUT_SETTINGSACTIVITY: {
                            if("layout/settings_activity_0".equals(tag)) {
                                Object viewsWithIds = SettingsActivityBinding.viewsWithIds;
                                // Six slots. Slots 4 and 5 are cast, but only slot 4 reaches the
                                // binding.
                                Object[] bindings = Views.map(view, 6, null, SettingsActivityBinding.viewsWithIds);
                                CollapsingToolbarLayout collapsingToolbarLayout2 = (CollapsingToolbarLayout) bindings[2];
                                CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
                                ExpandableAppBarLayout appBarLayout1 = (ExpandableAppBarLayout) bindings[1];
                                FloatingToolbarLayout floatingToolbarLayout4 = (FloatingToolbarLayout) bindings[4];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                Toolbar toolbar5 = (Toolbar) bindings[5];
                                SettingsActivityBinding binding = new SettingsActivityBinding(null, view, collapsingToolbarLayout2, coordinatorLayout0, appBarLayout1, floatingToolbarLayout4, frameLayout3);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
                        }
                        case LAYOUT_SETTINGSOPENSOURCENOTICE: {
                            if("layout/settings_opensource_notice_0".equals(tag)) {
                                Object viewsWithIds = SettingsOpensourceNoticeBinding.viewsWithIds;
                                // The root at slot 0 is read as a RelativeLayout, and only its tag
                                // is cleared.
                                Object[] bindings = Views.map(view, 3, null, SettingsOpensourceNoticeBinding.viewsWithIds);
                                TextView textView2 = (TextView) bindings[2];
                                View childView1 = (View) bindings[1];
                                SettingsOpensourceNoticeBinding binding = new SettingsOpensourceNoticeBinding(null, view, textView2, childView1);
                                binding.dirtyFlags = -1L;
                                ((RelativeLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for settings_opensource_notice is invalid. Received: " + tag);
                        }
                        // This layout has portrait and landscape variants, with different slot
                        // counts: 13 and 18.
                        case LAYOUT_SETTINGSSERVICE: {
                            if("layout/settings_service_0".equals(tag)) {
                                Object viewsWithIds = SettingsServiceBinding.viewsWithIds;
                                Object[] bindings = Views.map(view, 13, null, SettingsServiceBinding.viewsWithIds);
                                View childView9 = (View) bindings[9];
                                ConstraintLayout constraintLayout4 = (ConstraintLayout) bindings[4];
                                View childView3 = (View) bindings[3];
                                CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
                                View childView12 = (View) bindings[12];
                                Button button11 = (Button) bindings[11];
                                Button button10 = (Button) bindings[10];
                                TextView textView5 = (TextView) bindings[5];
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                Button button8 = (Button) bindings[8];
                                TextView textView7 = (TextView) bindings[7];
                                TextView textView6 = (TextView) bindings[6];
                                Toolbar toolbar2 = (Toolbar) bindings[2];
                                // The constructor argument order differs from index order. The
                                // portrait call passes null in the seventh view position, where
                                // the landscape call passes a slot.
                                SettingsServiceBinding binding = new SettingsServiceBinding(null, view, childView9, constraintLayout4, childView3, coordinatorLayout0, childView12, null, linearLayout1,
                                        button8, textView7, textView6, toolbar2);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                // This branch uses a keyed tag instead of setRootTag. Keyed tags
                                // are stored apart from the plain tag cleared just above, so the
                                // two do not overwrite each other.
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            // The landscape variant has its own binding class and slot layout. It
                            // must be checked separately from the portrait tag.
                            if("layout-land/settings_service_0".equals(tag)) {
                                Object viewsWithIds = SettingsServiceLandBinding.viewsWithIds;
                                // The slot indexes here do not line up with the portrait
                                // variant's, so the two casts cannot be shared.
                                Object[] bindings = Views.map(view, 18, null, SettingsServiceLandBinding.viewsWithIds);
                                View childView12 = (View) bindings[12];
                                ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[7];
                                ScrollView scrollView6 = (ScrollView) bindings[6];
                                View childView5 = (View) bindings[5];
                                CollapsingToolbarLayout collapsingToolbarLayout2 = (CollapsingToolbarLayout) bindings[2];
                                CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
                                ExpandableAppBarLayout appBarLayout1 = (ExpandableAppBarLayout) bindings[1];
                                View childView17 = (View) bindings[17];
                                ScrollView scrollView14 = (ScrollView) bindings[14];
                                View childView13 = (View) bindings[13];
                                Button button16 = (Button) bindings[16];
                                Button button15 = (Button) bindings[15];
                                TextView textView8 = (TextView) bindings[8];
                                LinearLayout linearLayout4 = (LinearLayout) bindings[4];
                                Button button11 = (Button) bindings[11];
                                TextView textView10 = (TextView) bindings[10];
                                TextView textView9 = (TextView) bindings[9];
                                Toolbar toolbar3 = (Toolbar) bindings[3];
                                SettingsServiceLandBinding binding = new SettingsServiceLandBinding(null, view, childView12, constraintLayout7, childView5, coordinatorLayout0, childView17, childView13, linearLayout4, button11,
                                        textView10, textView9, toolbar3);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                // The same keyed tag is set as in the portrait branch, so both
                                // variants are stored under one key.
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for settings_service is invalid. Received: " + tag);
                        }
                        case LAYOUT_SETUPACTIVITY: {
                            if("layout/setup_activity_0".equals(tag)) {
                                Object viewsWithIds = SetupActivityBinding.viewsWithIds;
                                // Two slots. Only the root at slot 0 is passed to the binding.
                                Object[] bindings = Views.map(view, 2, null, SetupActivityBinding.viewsWithIds);
                                FrameLayout frameLayout1 = (FrameLayout) bindings[1];
                                RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
                                SetupActivityBinding binding = new SetupActivityBinding(null, view, relativeLayout0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                // Like settings_service, this stores the binding under a keyed tag
                                // rather than calling setRootTag.
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for setup_activity is invalid. Received: " + tag);
                        }
                        case LAYOUT_SETUPDIALOG: {
                            if("layout/setup_dialog_0".equals(tag)) {
                                Object viewsWithIds = SetupDialogBinding.viewsWithIds;
                                // Slot 0 is cast as the root only when its tag is cleared. The
                                // constructor gets 0 and null.
                                Object[] bindings = Views.map(view, 3, null, SetupDialogBinding.viewsWithIds);
                                TextView textView2 = (TextView) bindings[2];
                                TextView textView1 = (TextView) bindings[1];
                                SetupDialogBinding binding = new SetupDialogBinding(0, view, null);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for setup_dialog is invalid. Received: " + tag);
                        }
                        case LAYOUT_SETUPFRAGMENT: {
                            if("layout/setup_fragment_0".equals(tag)) {
                                Object viewsWithIds = SetupFragmentBinding.viewsWithIds;
                                // Ten slots. Slots 3, 4 and 9 are cast, but slot 9 is the only one
                                // of them that reaches the binding.
                                Object[] bindings = Views.map(view, 10, null, SetupFragmentBinding.viewsWithIds);
                                TextView textView8 = (TextView) bindings[8];
                                Button button9 = (Button) bindings[9];
                                WinsetEditTextLayout editTextLayout7 = (WinsetEditTextLayout) bindings[7];
                                LinearLayout linearLayout6 = (LinearLayout) bindings[6];
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                RoundedAvatarImageView avatarImageView2 = (RoundedAvatarImageView) bindings[2];
                                ImageView imageView4 = (ImageView) bindings[4];
                                WinsetEditTextLayout editTextLayout5 = (WinsetEditTextLayout) bindings[5];
                                LinearLayout linearLayout3 = (LinearLayout) bindings[3];
                                SetupFragmentBinding binding = new SetupFragmentBinding(null, view, textView8, button9, editTextLayout7, linearLayout6, linearLayout1, avatarImageView2, editTextLayout5);
                                binding.dirtyFlags = -1L;
                                ((ScrollView) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for setup_fragment is invalid. Received: " + tag);
                        }
                        case LAYOUT_SIGNINANDUPDIALOGLAYOUT: {
                            if("layout/sign_in_and_up_dialog_layout_0".equals(tag)) {
                                Object viewsWithIds = SignInAndUpDialogLayoutBinding.viewsWithIds;
                                // Seventeen slots. Slot 4 is cast but left out of the constructor,
                                // which takes the others in its own order.
                                Object[] bindings = Views.map(view, 17, null, SignInAndUpDialogLayoutBinding.viewsWithIds);
                                ImageButton imageButton3 = (ImageButton) bindings[3];
                                TextView textView2 = (TextView) bindings[2];
                                TextView textView1 = (TextView) bindings[1];
                                TextView textView16 = (TextView) bindings[16];
                                LinearLayout linearLayout4 = (LinearLayout) bindings[4];
                                LinearLayout linearLayout8 = (LinearLayout) bindings[8];
                                TextView textView9 = (TextView) bindings[9];
                                LinearLayout linearLayout10 = (LinearLayout) bindings[10];
                                TextView textView11 = (TextView) bindings[11];
                                LinearLayout linearLayout7 = (LinearLayout) bindings[7];
                                FrameLayout frameLayout14 = (FrameLayout) bindings[14];
                                TextView textView15 = (TextView) bindings[15];
                                LinearLayout linearLayout5 = (LinearLayout) bindings[5];
                                TextView textView6 = (TextView) bindings[6];
                                LinearLayout linearLayout12 = (LinearLayout) bindings[12];
                                TextView textView13 = (TextView) bindings[13];
                                SignInAndUpDialogLayoutBinding binding = new SignInAndUpDialogLayoutBinding(null, view, imageButton3, textView2, textView1, textView16, linearLayout8, textView9, linearLayout10, textView11,
                                        linearLayout7, frameLayout14, textView15, linearLayout5, textView6, linearLayout12, textView13);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for sign_in_and_up_dialog_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_SIGNATUREEDITACTIVITY: {
                            if("layout/signature_edit_activity_0".equals(tag)) {
                                Object viewsWithIds = SignatureEditActivityBinding.viewsWithIds;
                                // The root at slot 0 is a CoordinatorLayout. Slots 2 and 1 are
                                // cast, but only slot 1 is passed.
                                Object[] bindings = Views.map(view, 10, null, SignatureEditActivityBinding.viewsWithIds);
                                DividerButtonLayout dividerButtonLayout9 = (DividerButtonLayout) bindings[9];
                                Button button7 = (Button) bindings[7];
                                WinsetDescription description4 = (WinsetDescription) bindings[4];
                                FloatingBottomLayout floatingBottomLayout8 = (FloatingBottomLayout) bindings[8];
                                SignatureEditor signatureEditor6 = (SignatureEditor) bindings[6];
                                CardView cardView5 = (CardView) bindings[5];
                                LinearLayout linearLayout3 = (LinearLayout) bindings[3];
                                LinearLayout linearLayout2 = (LinearLayout) bindings[2];
                                ScrollView scrollView1 = (ScrollView) bindings[1];
                                SignatureEditActivityBinding binding = new SignatureEditActivityBinding(null, view, dividerButtonLayout9, button7, description4, floatingBottomLayout8, signatureEditor6, cardView5,
                                        linearLayout3, scrollView1);
                                binding.dirtyFlags = -1L;
                                ((CoordinatorLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for signature_edit_activity is invalid. Received: " + tag);
                        }
                    }
                    // Reached only when a local id in 151 to 200 has no case above. It then falls
                    // through to the final null.
                    break;
                }
                // Local ids 201 to 250. Only 201 to 205 have cases, so 206 to 250 give null.
                case 4:
                {
                    switch(localizedLayoutId) {
                        case LAYOUT_TIMELAPSEEXPANDEDLAYOUT: {
                            if("layout/timelapse_expanded_layout_0".equals(tag)) {
                                Object viewsWithIds = TimelapseExpandedLayoutBinding.viewsWithIds;
                                // Thirteen slots, all passed to the binding. The order ends with
                                // slot 0, the root.
                                Object[] bindings = Views.map(view, 13, null, TimelapseExpandedLayoutBinding.viewsWithIds);
                                FrameLayout frameLayout2 = (FrameLayout) bindings[2];
                                TextView textView4 = (TextView) bindings[4];
                                ImageView imageView5 = (ImageView) bindings[5];
                                ProgressBar progressBar3 = (ProgressBar) bindings[3];
                                FrameLayout frameLayout9 = (FrameLayout) bindings[9];
                                ImageView imageView10 = (ImageView) bindings[10];
                                FrameLayout frameLayout11 = (FrameLayout) bindings[11];
                                ImageView imageView12 = (ImageView) bindings[12];
                                TextView textView8 = (TextView) bindings[8];
                                FrameLayout frameLayout7 = (FrameLayout) bindings[7];
                                LinearLayout linearLayout6 = (LinearLayout) bindings[6];
                                FrameLayout frameLayout1 = (FrameLayout) bindings[1];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                TimelapseExpandedLayoutBinding binding = new TimelapseExpandedLayoutBinding(null, view, frameLayout2, textView4, imageView5, progressBar3, frameLayout9, imageView10, frameLayout11,
                                        imageView12, textView8, frameLayout7, linearLayout6, frameLayout1, constraintLayout0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                // A keyed tag is used here too instead of setRootTag.
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for timelapse_expanded_layout is invalid. Received: " + tag);
                        }
                        case LAYOUT_TIMELAPSEPREVIEWDIALOG: {
                            if("layout/timelapse_preview_dialog_0".equals(tag)) {
                                Object viewsWithIds = TimelapsePreviewDialogBinding.viewsWithIds;
                                // Nine slots. Slots 1, 2 and 4 are cast but not passed.
                                Object[] bindings = Views.map(view, 9, null, TimelapsePreviewDialogBinding.viewsWithIds);
                                ImageView imageView2 = (ImageView) bindings[2];
                                ProgressBar progressBar6 = (ProgressBar) bindings[6];
                                TextView textView1 = (TextView) bindings[1];
                                ImageView imageView5 = (ImageView) bindings[5];
                                FrameLayout frameLayout4 = (FrameLayout) bindings[4];
                                TextView textView8 = (TextView) bindings[8];
                                TextureView textureView3 = (TextureView) bindings[3];
                                TextView textView7 = (TextView) bindings[7];
                                TimelapsePreviewDialogBinding binding = new TimelapsePreviewDialogBinding(null, view, progressBar6, imageView5, textView8, textureView3, textView7);
                                // The root at slot 0 is a ScrollView, and its tag is cleared
                                // directly.
                                binding.dirtyFlags = -1L;
                                ((ScrollView) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for timelapse_preview_dialog is invalid. Received: " + tag);
                        }
                        case LAYOUT_VERIFYAGEDIALOG: {
                            if("layout/verify_age_dialog_0".equals(tag)) {
                                Object viewsWithIds = VerifyAgeDialogBinding.viewsWithIds;
                                // Two slots. Only the text view at slot 1 reaches the binding.
                                Object[] bindings = Views.map(view, 2, null, VerifyAgeDialogBinding.viewsWithIds);
                                TextView textView1 = (TextView) bindings[1];
                                VerifyAgeDialogBinding binding = new VerifyAgeDialogBinding(null, view, textView1);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for verify_age_dialog is invalid. Received: " + tag);
                        }
                        case LAYOUT_VIEWREPOST: {
                            if("layout/view_repost_0".equals(tag)) {
                                Object viewsWithIds = ViewRepostBinding.viewsWithIds;
                                // Slot 1 is cast but not kept. The binding gets only the button at
                                // slot 2.
                                Object[] bindings = Views.map(view, 3, null, ViewRepostBinding.viewsWithIds);
                                Button button2 = (Button) bindings[2];
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                ViewRepostBinding binding = new ViewRepostBinding(null, view, button2);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for view_repost is invalid. Received: " + tag);
                        }
                        case LAYOUT_SLIDINGPANE: {
                            if("layout/sliding_pane_0".equals(tag)) {
                                // The drawer's menu is inflated from its stub by MainActivity, so
                                // the drawer slot holds no included binding.
                                app.databinding.MainActivityBinding binding = new app.databinding.MainActivityBinding(null, view,
                                        new app.handler.EventDispatcher(null, 0, null, null),
                                        view.findViewById(R.id.layout), view.findViewById(R.id.main_panel_layout),
                                        view.findViewById(R.id.sliding_panel_list_view_pager),
                                        view.findViewById(R.id.sliding_panel_parent_view), view.findViewById(R.id.toolbar));
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for sliding_pane is invalid. Received: " + tag);
                        }
                        case LAYOUT_MAINCOLORING: {
                            if("layout/main_coloring_0".equals(tag)) {
                                // The coloring tab host: its tabs over its pager.
                                app.databinding.WinsetTabPagerBindingImpl binding = new app.databinding.WinsetTabPagerBindingImpl(null, view,
                                        view.findViewById(R.id.coordinator_view_pager_view_3), view.findViewById(R.id.pager_dialog_view_1));
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for main_coloring is invalid. Received: " + tag);
                        }
                        case LAYOUT_WINSETPAGER: {
                            if("layout/winset_pager_0".equals(tag)) {
                                // The live drawing tab host: its tabs over its pager.
                                app.databinding.WinsetPagerBindingImpl binding = new app.databinding.WinsetPagerBindingImpl(null, view,
                                        view.findViewById(R.id.tab_layout), view.findViewById(R.id.pager));
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for winset_pager is invalid. Received: " + tag);
                        }
                        case LAYOUT_COORDINATORTAB: {
                            if("layout/coordinator_tab_0".equals(tag)) {
                                app.databinding.CoordinatorViewPagerBinding binding = new app.databinding.CoordinatorViewPagerBinding(null, view,
                                        (CoordinatorLayout) view, view.findViewById(R.id.pager), view.findViewById(R.id.app_bar),
                                        view.findViewById(R.id.tab_layout));
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for coordinator_tab is invalid. Received: " + tag);
                        }
                        case LAYOUT_COLLAPSINGAPPBAR: {
                            if("layout/collapsing_app_bar_0".equals(tag)) {
                                app.databinding.CollapsingAppBarBindingImpl binding = new app.databinding.CollapsingAppBarBindingImpl(null, view,
                                        view.findViewById(R.id.collapsing_toolbar), (CoordinatorLayout) view,
                                        view.findViewById(R.id.expandable_app_bar), view.findViewById(R.id.content_frame));
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for collapsing_app_bar is invalid. Received: " + tag);
                        }
                        case LAYOUT_TEXTBUTTONBASE: {
                            if("layout/text_button_base_0".equals(tag)) {
                                return new app.databinding.TextButtonBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for text_button_base is invalid. Received: " + tag);
                        }
                        case LAYOUT_BRUSHLIBRARYACTIVITY: {
                            if("layout/brush_library_activity_0".equals(tag)) {
                                // Its frames are found by their pinned ids (frame_one/frame_two).
                                return new app.databinding.FramePairBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for brush_library_activity is invalid. Received: " + tag);
                        }
                        case LAYOUT_APPBARPLAYER: {
                            if("layout/app_bar_player_0".equals(tag)) {
                                app.databinding.AppBarPlayerBindingImpl binding = new app.databinding.AppBarPlayerBindingImpl(null, view,
                                        view.findViewById(R.id.app_bar), view.findViewById(R.id.collapsing_toolbar), (CoordinatorLayout) view,
                                        view.findViewById(R.id.player_view), view.findViewById(R.id.action_button), view.findViewById(R.id.card),
                                        view.findViewById(R.id.tabs), view.findViewById(R.id.pager), view.findViewById(R.id.frame));
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for app_bar_player is invalid. Received: " + tag);
                        }
                        case LAYOUT_EDITPROFILEBASE: {
                            if("layout/edit_profile_base_0".equals(tag)) {
                                app.databinding.EditProfileBindingImpl binding = new app.databinding.EditProfileBindingImpl(null, view,
                                        view.findViewById(R.id.title_text), view.findViewById(R.id.confirm_button),
                                        view.findViewById(R.id.name_layout), view.findViewById(R.id.info_layout),
                                        view.findViewById(R.id.body_layout), view.findViewById(R.id.avatar_image),
                                        view.findViewById(R.id.bio_layout));
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for edit_profile_base is invalid. Received: " + tag);
                        }
                        case LAYOUT_MAINPAGER: {
                            if("layout/main_pager_0".equals(tag)) {
                                return new app.databinding.LoadingTabBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for main_pager is invalid. Received: " + tag);
                        }
                        case LAYOUT_IMAGETEXT: {
                            if("layout/image_text_0".equals(tag)) {
                                app.databinding.ImageTextImplBinding binding = new app.databinding.ImageTextImplBinding(null, view,
                                        view.findViewById(R.id.text), view.findViewById(R.id.image),
                                        view.findViewById(R.id.image_checker), view.findViewById(R.id.title));
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for image_text is invalid. Received: " + tag);
                        }
                        case LAYOUT_COLORPALETTEITEMHEADER: {
                            if("layout/color_palette_item_header_0".equals(tag)) {
                                return new app.databinding.ColorPaletteItemBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for color_palette_item_header is invalid. Received: " + tag);
                        }
                        case LAYOUT_ROUNDEDIMAGE: {
                            if("layout/rounded_image_0".equals(tag)) {
                                return new app.databinding.ImageBinding(view);
                            }
                            throw new IllegalArgumentException("The tag for rounded_image is invalid. Received: " + tag);
                        }
                        case LAYOUT_CHECKBOXROW: {
                            if("layout/check_box_row_0".equals(tag)) {
                                // The arguments take the slots in ascending id order, as generated bindings do.
                                Object[] bindings = Views.map(view, 6, null, app.databinding.CheckBoxRowChildBinding.sViewsWithIds);
                                app.databinding.CheckBoxRowChildBinding binding = new app.databinding.CheckBoxRowChildBinding(null, view,
                                        (TextView) bindings[3], (com.sec.penup.winset.WinsetAnimatedCheckBox) bindings[5],
                                        (View) bindings[2], (View) bindings[4], (TextView) bindings[1]);
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for check_box_row is invalid. Received: " + tag);
                        }
                        case LAYOUT_ALERTDIALOGWITHTEXT: {
                            if("layout/alert_dialog_with_text_0".equals(tag)) {
                                Object[] bindings = Views.map(view, 2, null, app.databinding.TextBinding2.sViewsWithIds);
                                app.databinding.TextBinding2 binding = new app.databinding.TextBinding2(null, view, (TextView) bindings[1]);
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for alert_dialog_with_text is invalid. Received: " + tag);
                        }
                        case LAYOUT_RECYCLERSWITCH: {
                            if("layout/recycler_switch_0".equals(tag)) {
                                return new app.databinding.SettingsBinding2(view);
                            }
                            throw new IllegalArgumentException("The tag for recycler_switch is invalid. Received: " + tag);
                        }
                        case LAYOUT_BOTTOMNAV: {
                            if("layout/bottom_nav_0".equals(tag)) {
                                return new app.databinding.BottomNavRecyclerImpl(view);
                            }
                            throw new IllegalArgumentException("The tag for bottom_nav is invalid. Received: " + tag);
                        }
                        case LAYOUT_TABBEDPAGER: {
                            if("layout/tabbed_pager_0".equals(tag)) {
                                // Slot 6 is looked up but not kept: the binding has no field for it.
                                Object[] bindings = Views.map(view, 12, null, app.databinding.TabbedPagerImpl.viewIndexes);
                                app.databinding.TabbedPagerImpl binding = new app.databinding.TabbedPagerImpl(null, view,
                                        (com.sec.penup.ui.drawing.activity.pelsatia.brush.view.StrokeTextView) bindings[5],
                                        (RelativeLayout) bindings[4], (com.google.android.material.tabs.TabLayout) bindings[10],
                                        (RelativeLayout) bindings[2], (ImageView) bindings[9], (LinearLayout) bindings[8],
                                        (androidx.cardview.widget.CardView) bindings[1], (ImageView) bindings[3],
                                        (FrameLayout) bindings[7], (androidx.viewpager2.widget.ViewPager2) bindings[11]);
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for tabbed_pager is invalid. Received: " + tag);
                        }
                    }
                    // Local ids 206 to 250 leave the inner switch here.
                    break;
                }
                // Local ids 501 to 550.
                case 10:
                {
                    switch(localizedLayoutId) {
                        case LAYOUT_APPSCONTENT: {
                            if("layout/apps_content_0".equals(tag)) {
                                // The root (slot 0) is the footer layout around the row and its divider container.
                                Object[] bindings = Views.map(view, 5, null, app.databinding.LoadingListImpl.viewIndexes);
                                app.databinding.LoadingListImpl binding = new app.databinding.LoadingListImpl(null, view,
                                        (LoadingImageLayout) bindings[2], (LinearLayout) bindings[1], (LinearLayout) bindings[0],
                                        (TextView) bindings[3], (FrameLayout) bindings[4]);
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for apps_content is invalid. Received: " + tag);
                        }
                        case LAYOUT_TWOTEXTBASE: {
                            if("layout/two_text_base_0".equals(tag)) {
                                Object[] bindings = Views.map(view, 3, null, null);
                                TextPairBinding binding = new TextPairBinding(null, view, (TextView) bindings[1], (TextView) bindings[2]);
                                view.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for two_text_base is invalid. Received: " + tag);
                        }
                    }
                    break;
                }
            }
        }
        // Reached for an unmapped id, for a block with no case, or for a block case with no
        // matching inner case.
        return null;
    }

    /**
     * Handles layouts that have several root views. The only results are null or an exception; no
     * binding is ever built here.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array, an unknown or non-positive local id, or a first view that already has a
        // tag all return null. The length check comes first, so views[0] is never read from an
        // empty array.
        if(views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        else {
            // Thrown only for a known layout whose first root view has no tag.
            throw new RuntimeException("view must have a tag");
        }
    }

    /**
     * Maps a resource tag back to its layout id.
     */
    @Override
    public final int getLayoutId(String tag) {
        // The stored value is an Integer. A missing key gives null, not an exception.
        final Integer tmpVal = LayoutIdLookup.keys.get(tag);
        // 0 stands for an unknown tag. It matches the layoutIds default that getDataBinder reads as no layout.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /** The binding variable names by id: the layouts declare no variables. */
    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /** The root tag of each layout (every folder variant) to its layout id, for getLayoutId. */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> keys = new HashMap<String, Integer>(213);

        static {
            keys.put("layout-land/color_settings_fragment_layout_0", com.sec.penup.R.layout.color_settings_fragment_layout);
            keys.put("layout-land/color_slider_fragment_layout_0", com.sec.penup.R.layout.color_slider_fragment_layout);
            keys.put("layout-land/coloring_page_detail_scrollview_0", com.sec.penup.R.layout.coloring_page_detail_scrollview);
            keys.put("layout-land/live_drawing_page_detail_0", com.sec.penup.R.layout.live_drawing_page_detail);
            keys.put("layout-land/settings_service_0", com.sec.penup.R.layout.settings_service);
            keys.put("layout-sw480dp/activity_main_0", com.sec.penup.R.layout.activity_main);
            keys.put("layout-sw580dp/activity_main_0", com.sec.penup.R.layout.activity_main);
            keys.put("layout-sw580dp/art_filter_fragment_0", com.sec.penup.R.layout.art_filter_fragment);
            keys.put("layout-sw580dp/cover_image_layout_0", com.sec.penup.R.layout.cover_image_layout);
            keys.put("layout/activity_admin_brush_download_0", com.sec.penup.R.layout.activity_admin_brush_download);
            keys.put("layout/activity_art_filter_0", com.sec.penup.R.layout.activity_art_filter);
            keys.put("layout/activity_artwork_detail_0", com.sec.penup.R.layout.activity_artwork_detail);
            keys.put("layout/activity_artwork_full_0", com.sec.penup.R.layout.activity_artwork_full);
            keys.put("layout/activity_book_detail_0", com.sec.penup.R.layout.activity_book_detail);
            keys.put("layout/activity_brush_settings_0", com.sec.penup.R.layout.activity_brush_settings);
            keys.put("layout/activity_brush_settings_texture_image_crop_0", com.sec.penup.R.layout.activity_brush_settings_texture_image_crop);
            keys.put("layout/activity_challenge_0", com.sec.penup.R.layout.activity_challenge);
            keys.put("layout/activity_challenge_list_0", com.sec.penup.R.layout.activity_challenge_list);
            keys.put("layout/activity_collection_0", com.sec.penup.R.layout.activity_collection);
            keys.put("layout/activity_coloring_0", com.sec.penup.R.layout.activity_coloring);
            keys.put("layout/activity_coloring_page_detail_0", com.sec.penup.R.layout.activity_coloring_page_detail);
            keys.put("layout/activity_draft_list_0", com.sec.penup.R.layout.activity_draft_list);
            keys.put("layout/activity_draft_manage_folders_0", com.sec.penup.R.layout.activity_draft_manage_folders);
            keys.put("layout/activity_hall_of_fame_0", com.sec.penup.R.layout.activity_hall_of_fame);
            keys.put("layout/activity_list_0", com.sec.penup.R.layout.activity_list);
            keys.put("layout/activity_live_drawing_0", com.sec.penup.R.layout.activity_live_drawing);
            keys.put("layout/activity_live_drawing_page_detail_0", com.sec.penup.R.layout.activity_live_drawing_page_detail);
            keys.put("layout/activity_main_0", com.sec.penup.R.layout.activity_main);
            keys.put("layout/activity_muse_web_view_0", com.sec.penup.R.layout.activity_muse_web_view);
            keys.put("layout/activity_notice_detail_0", com.sec.penup.R.layout.activity_notice_detail);
            keys.put("layout/activity_offline_mode_0", com.sec.penup.R.layout.activity_offline_mode);
            keys.put("layout/activity_onboarding_0", com.sec.penup.R.layout.activity_onboarding);
            keys.put("layout/activity_photo_drawing_image_crop_0", com.sec.penup.R.layout.activity_photo_drawing_image_crop);
            keys.put("layout/activity_post_image_full_screen_0", com.sec.penup.R.layout.activity_post_image_full_screen);
            keys.put("layout/activity_post_select_collection_0", com.sec.penup.R.layout.activity_post_select_collection);
            keys.put("layout/activity_profile_0", com.sec.penup.R.layout.activity_profile);
            keys.put("layout/activity_remixed_artwork_list_0", com.sec.penup.R.layout.activity_remixed_artwork_list);
            keys.put("layout/activity_remove_account_0", com.sec.penup.R.layout.activity_remove_account);
            keys.put("layout/activity_save_as_image_0", com.sec.penup.R.layout.activity_save_as_image);
            keys.put("layout/activity_search_0", com.sec.penup.R.layout.activity_search);
            keys.put("layout/activity_splash_0", com.sec.penup.R.layout.activity_splash);
            keys.put("layout/activity_tabbar_0", com.sec.penup.R.layout.activity_tabbar);
            keys.put("layout/activity_terms_and_conditions_0", com.sec.penup.R.layout.activity_terms_and_conditions);
            keys.put("layout/activity_view_full_screen_0", com.sec.penup.R.layout.activity_view_full_screen);
            keys.put("layout/activity_with_app_bar_and_bottom_bar_0", com.sec.penup.R.layout.activity_with_app_bar_and_bottom_bar);
            keys.put("layout/age_warning_dialog_0", com.sec.penup.R.layout.age_warning_dialog);
            keys.put("layout/agreement_dialog_0", com.sec.penup.R.layout.agreement_dialog);
            keys.put("layout/art_filter_fragment_0", com.sec.penup.R.layout.art_filter_fragment);
            keys.put("layout/art_filter_list_item_0", com.sec.penup.R.layout.art_filter_list_item);
            keys.put("layout/artist_item_view_0", com.sec.penup.R.layout.artist_item_view);
            keys.put("layout/artwork_detail_artist_0", com.sec.penup.R.layout.artwork_detail_artist);
            keys.put("layout/artwork_detail_info_0", com.sec.penup.R.layout.artwork_detail_info);
            keys.put("layout/artwork_grid_editable_item_0", com.sec.penup.R.layout.artwork_grid_editable_item);
            keys.put("layout/artwork_grid_item_normal_0", com.sec.penup.R.layout.artwork_grid_item_normal);
            keys.put("layout/artwork_multipost_s_icon_0", com.sec.penup.R.layout.artwork_multipost_s_icon);
            keys.put("layout/artwork_repost_0", com.sec.penup.R.layout.artwork_repost);
            keys.put("layout/auto_select_layout_0", com.sec.penup.R.layout.auto_select_layout);
            keys.put("layout/banner_item_0", com.sec.penup.R.layout.banner_item);
            keys.put("layout/book_layout_0", com.sec.penup.R.layout.book_layout);
            keys.put("layout/brush_download_filter_dialog_0", com.sec.penup.R.layout.brush_download_filter_dialog);
            keys.put("layout/brush_quick_settings_container_layout_0", com.sec.penup.R.layout.brush_quick_settings_container_layout);
            keys.put("layout/brush_settings_edit_source_layout_0", com.sec.penup.R.layout.brush_settings_edit_source_layout);
            keys.put("layout/brush_settings_seek_bar_layout_0", com.sec.penup.R.layout.brush_settings_seek_bar_layout);
            keys.put("layout/canvas_select_dialog_0", com.sec.penup.R.layout.canvas_select_dialog);
            keys.put("layout/challenges_list_item_0", com.sec.penup.R.layout.challenges_list_item);
            keys.put("layout/challenges_list_sub_header_item_0", com.sec.penup.R.layout.challenges_list_sub_header_item);
            keys.put("layout/chooser_dialog_create_item_0", com.sec.penup.R.layout.chooser_dialog_create_item);
            keys.put("layout/chooser_dialog_radio_item_0", com.sec.penup.R.layout.chooser_dialog_radio_item);
            keys.put("layout/collection_list_item_0", com.sec.penup.R.layout.collection_list_item);
            keys.put("layout/color_chip_round_layout_0", com.sec.penup.R.layout.color_chip_round_layout);
            keys.put("layout/color_favorite_palette_fragment_layout_0", com.sec.penup.R.layout.color_favorite_palette_fragment_layout);
            keys.put("layout/color_favorite_palette_layout_0", com.sec.penup.R.layout.color_favorite_palette_layout);
            keys.put("layout/color_history_fragment_layout_0", com.sec.penup.R.layout.color_history_fragment_layout);
            keys.put("layout/color_history_layout_0", com.sec.penup.R.layout.color_history_layout);
            keys.put("layout/color_palette_creation_fragment_layout_0", com.sec.penup.R.layout.color_palette_creation_fragment_layout);
            keys.put("layout/color_palette_fragment_layout_0", com.sec.penup.R.layout.color_palette_fragment_layout);
            keys.put("layout/color_palette_layout_0", com.sec.penup.R.layout.color_palette_layout);
            keys.put("layout/color_palette_list_item_0", com.sec.penup.R.layout.color_palette_list_item);
            keys.put("layout/color_panel_favorite_palette_layout_0", com.sec.penup.R.layout.color_panel_favorite_palette_layout);
            keys.put("layout/color_panel_layout_0", com.sec.penup.R.layout.color_panel_layout);
            keys.put("layout/color_popup_layout_0", com.sec.penup.R.layout.color_popup_layout);
            keys.put("layout/color_settings_activity_layout_0", com.sec.penup.R.layout.color_settings_activity_layout);
            keys.put("layout/color_settings_fragment_layout_0", com.sec.penup.R.layout.color_settings_fragment_layout);
            keys.put("layout/color_slider_fragment_layout_0", com.sec.penup.R.layout.color_slider_fragment_layout);
            keys.put("layout/color_swatch_item_layout_0", com.sec.penup.R.layout.color_swatch_item_layout);
            keys.put("layout/color_swatches_fragment_layout_0", com.sec.penup.R.layout.color_swatches_fragment_layout);
            keys.put("layout/coloring_page_detail_scrollview_0", com.sec.penup.R.layout.coloring_page_detail_scrollview);
            keys.put("layout/coloring_sub_menu_layout_0", com.sec.penup.R.layout.coloring_sub_menu_layout);
            keys.put("layout/comment_view_0", com.sec.penup.R.layout.comment_view);
            keys.put("layout/cover_image_layout_0", com.sec.penup.R.layout.cover_image_layout);
            keys.put("layout/custom_action_bar_spinner_0", com.sec.penup.R.layout.custom_action_bar_spinner);
            keys.put("layout/detail_comment_0", com.sec.penup.R.layout.detail_comment);
            keys.put("layout/detail_favorite_0", com.sec.penup.R.layout.detail_favorite);
            keys.put("layout/detail_tab_bottom_floating_layout_0", com.sec.penup.R.layout.detail_tab_bottom_floating_layout);
            keys.put("layout/detail_tab_comment_floating_layout_0", com.sec.penup.R.layout.detail_tab_comment_floating_layout);
            keys.put("layout/detail_tab_content_0", com.sec.penup.R.layout.detail_tab_content);
            keys.put("layout/detail_tab_handle_0", com.sec.penup.R.layout.detail_tab_handle);
            keys.put("layout/discovery_hall_of_fame_item_view_0", com.sec.penup.R.layout.discovery_hall_of_fame_item_view);
            keys.put("layout/draft_export_import_progress_dialog_0", com.sec.penup.R.layout.draft_export_import_progress_dialog);
            keys.put("layout/draft_manage_folders_list_item_0", com.sec.penup.R.layout.draft_manage_folders_list_item);
            keys.put("layout/draft_manage_folders_list_recycler_view_0", com.sec.penup.R.layout.draft_manage_folders_list_recycler_view);
            keys.put("layout/drawing_bottom_tool_0", com.sec.penup.R.layout.drawing_bottom_tool);
            keys.put("layout/drawing_brush_select_layout_0", com.sec.penup.R.layout.drawing_brush_select_layout);
            keys.put("layout/drawing_canvas_layout_0", com.sec.penup.R.layout.drawing_canvas_layout);
            keys.put("layout/drawing_comment_color_view_0", com.sec.penup.R.layout.drawing_comment_color_view);
            keys.put("layout/drawing_comment_view_0", com.sec.penup.R.layout.drawing_comment_view);
            keys.put("layout/drawing_custom_toolbar_view_0", com.sec.penup.R.layout.drawing_custom_toolbar_view);
            keys.put("layout/drawing_flip_transform_layout_0", com.sec.penup.R.layout.drawing_flip_transform_layout);
            keys.put("layout/drawing_main_tool_0", com.sec.penup.R.layout.drawing_main_tool);
            keys.put("layout/drawing_menu_transform_layout_0", com.sec.penup.R.layout.drawing_menu_transform_layout);
            keys.put("layout/drawing_more_action_dialog_0", com.sec.penup.R.layout.drawing_more_action_dialog);
            keys.put("layout/drawing_reference_0", com.sec.penup.R.layout.drawing_reference);
            keys.put("layout/drawing_settings_activity_0", com.sec.penup.R.layout.drawing_settings_activity);
            keys.put("layout/drawing_timelapse_layout_0", com.sec.penup.R.layout.drawing_timelapse_layout);
            keys.put("layout/fading_edge_empty_nested_scroll_view_layout_0", com.sec.penup.R.layout.fading_edge_empty_nested_scroll_view_layout);
            keys.put("layout/favorite_color_palette_layout_0", com.sec.penup.R.layout.favorite_color_palette_layout);
            keys.put("layout/favorite_icon_view_0", com.sec.penup.R.layout.favorite_icon_view);
            keys.put("layout/feed_recycler_fragment_layout_0", com.sec.penup.R.layout.feed_recycler_fragment_layout);
            keys.put("layout/fill_quick_settings_container_layout_0", com.sec.penup.R.layout.fill_quick_settings_container_layout);
            keys.put("layout/flag_dialog_0", com.sec.penup.R.layout.flag_dialog);
            keys.put("layout/fragment_artwork_detail_0", com.sec.penup.R.layout.fragment_artwork_detail);
            keys.put("layout/fragment_brush_category_0", com.sec.penup.R.layout.fragment_brush_category);
            keys.put("layout/fragment_brush_list_0", com.sec.penup.R.layout.fragment_brush_list);
            keys.put("layout/fragment_brush_settings_0", com.sec.penup.R.layout.fragment_brush_settings);
            keys.put("layout/fragment_email_verification_0", com.sec.penup.R.layout.fragment_email_verification);
            keys.put("layout/fragment_onboarding_agreement_0", com.sec.penup.R.layout.fragment_onboarding_agreement);
            keys.put("layout/fragment_onboarding_permission_0", com.sec.penup.R.layout.fragment_onboarding_permission);
            keys.put("layout/fragment_page_detail_tab_layout_0", com.sec.penup.R.layout.fragment_page_detail_tab_layout);
            keys.put("layout/fragment_post_0", com.sec.penup.R.layout.fragment_post);
            keys.put("layout/fragment_remove_account_initial_0", com.sec.penup.R.layout.fragment_remove_account_initial);
            keys.put("layout/fragment_settings_permissions_0", com.sec.penup.R.layout.fragment_settings_permissions);
            keys.put("layout/gesture_fragment_0", com.sec.penup.R.layout.gesture_fragment);
            keys.put("layout/gesture_item_0", com.sec.penup.R.layout.gesture_item);
            keys.put("layout/hall_of_fame_blocked_0", com.sec.penup.R.layout.hall_of_fame_blocked);
            keys.put("layout/hof_banner_0", com.sec.penup.R.layout.hof_banner);
            keys.put("layout/home_all_list_fragment_0", com.sec.penup.R.layout.home_all_list_fragment);
            keys.put("layout/home_artist_item_layout_0", com.sec.penup.R.layout.home_artist_item_layout);
            keys.put("layout/home_artist_list_layout_view_0", com.sec.penup.R.layout.home_artist_list_layout_view);
            keys.put("layout/home_artwork_item_view_0", com.sec.penup.R.layout.home_artwork_item_view);
            keys.put("layout/home_artwork_list_layout_view_0", com.sec.penup.R.layout.home_artwork_list_layout_view);
            keys.put("layout/home_banner_0", com.sec.penup.R.layout.home_banner);
            keys.put("layout/home_banner_layout_view_0", com.sec.penup.R.layout.home_banner_layout_view);
            keys.put("layout/home_coloring_page_and_artworks_view_0", com.sec.penup.R.layout.home_coloring_page_and_artworks_view);
            keys.put("layout/home_coloring_page_item_layout_0", com.sec.penup.R.layout.home_coloring_page_item_layout);
            keys.put("layout/home_coloring_page_list_layout_view_0", com.sec.penup.R.layout.home_coloring_page_list_layout_view);
            keys.put("layout/home_discovery_0", com.sec.penup.R.layout.home_discovery);
            keys.put("layout/home_header_layout_0", com.sec.penup.R.layout.home_header_layout);
            keys.put("layout/home_hof_item_layout_view_0", com.sec.penup.R.layout.home_hof_item_layout_view);
            keys.put("layout/home_hof_list_layout_view_0", com.sec.penup.R.layout.home_hof_list_layout_view);
            keys.put("layout/home_layout_0", com.sec.penup.R.layout.home_layout);
            keys.put("layout/home_live_drawing_item_layout_0", com.sec.penup.R.layout.home_live_drawing_item_layout);
            keys.put("layout/home_live_drawing_list_layout_view_0", com.sec.penup.R.layout.home_live_drawing_list_layout_view);
            keys.put("layout/home_notice_layout_view_0", com.sec.penup.R.layout.home_notice_layout_view);
            keys.put("layout/home_recycler_fragment_layout_0", com.sec.penup.R.layout.home_recycler_fragment_layout);
            keys.put("layout/home_remix_artwork_list_layout_view_0", com.sec.penup.R.layout.home_remix_artwork_list_layout_view);
            keys.put("layout/home_remix_item_layout_view_0", com.sec.penup.R.layout.home_remix_item_layout_view);
            keys.put("layout/home_shortcut_layout_0", com.sec.penup.R.layout.home_shortcut_layout);
            keys.put("layout/intro_setting_drawing_tips_0", com.sec.penup.R.layout.intro_setting_drawing_tips);
            keys.put("layout/layer_action_dialog_0", com.sec.penup.R.layout.layer_action_dialog);
            keys.put("layout/layer_action_dialog_button_layout_0", com.sec.penup.R.layout.layer_action_dialog_button_layout);
            keys.put("layout/layer_list_layout_0", com.sec.penup.R.layout.layer_list_layout);
            keys.put("layout/layout_chooser_dialog_0", com.sec.penup.R.layout.layout_chooser_dialog);
            keys.put("layout/layout_grid_recycler_view_0", com.sec.penup.R.layout.layout_grid_recycler_view);
            keys.put("layout/layout_recycler_fanbook_0", com.sec.penup.R.layout.layout_recycler_fanbook);
            keys.put("layout/live_drawing_layer_setting_dialog_0", com.sec.penup.R.layout.live_drawing_layer_setting_dialog);
            keys.put("layout/live_drawing_page_detail_0", com.sec.penup.R.layout.live_drawing_page_detail);
            keys.put("layout/live_drawing_sub_menu_layout_0", com.sec.penup.R.layout.live_drawing_sub_menu_layout);
            keys.put("layout/live_drawing_tracker_layout_0", com.sec.penup.R.layout.live_drawing_tracker_layout);
            keys.put("layout/main_coloring_0", com.sec.penup.R.layout.main_coloring);
            keys.put("layout/winset_pager_0", com.sec.penup.R.layout.winset_pager);
            keys.put("layout/main_coloring_live_drawing_0", com.sec.penup.R.layout.main_coloring_live_drawing);
            keys.put("layout/myfeed_grid_item_detail_0", com.sec.penup.R.layout.myfeed_grid_item_detail);
            keys.put("layout/new_color_palette_fragment_layout_0", com.sec.penup.R.layout.new_color_palette_fragment_layout);
            keys.put("layout/notice_popup_0", com.sec.penup.R.layout.notice_popup);
            keys.put("layout/play_content_layout_0", com.sec.penup.R.layout.play_content_layout);
            keys.put("layout/play_controller_layout_0", com.sec.penup.R.layout.play_controller_layout);
            keys.put("layout/post_activity_0", com.sec.penup.R.layout.post_activity);
            keys.put("layout/pro_painting_brush_settings_layout_0", com.sec.penup.R.layout.pro_painting_brush_settings_layout);
            keys.put("layout/profile_blocked_area_0", com.sec.penup.R.layout.profile_blocked_area);
            keys.put("layout/profile_edit_app_bar_activity_0", com.sec.penup.R.layout.profile_edit_app_bar_activity);
            keys.put("layout/profile_editor_0", com.sec.penup.R.layout.profile_editor);
            keys.put("layout/profile_info_0", com.sec.penup.R.layout.profile_info);
            keys.put("layout/quick_settings_activity_0", com.sec.penup.R.layout.quick_settings_activity);
            keys.put("layout/quick_settings_bar_layout_0", com.sec.penup.R.layout.quick_settings_bar_layout);
            keys.put("layout/quick_settings_container_layout_0", com.sec.penup.R.layout.quick_settings_container_layout);
            keys.put("layout/quick_settings_detail_container_layout_0", com.sec.penup.R.layout.quick_settings_detail_container_layout);
            keys.put("layout/quick_settings_layout_0", com.sec.penup.R.layout.quick_settings_layout);
            keys.put("layout/quick_settings_slider_layout_0", com.sec.penup.R.layout.quick_settings_slider_layout);
            keys.put("layout/recent_activities_activity_0", com.sec.penup.R.layout.recent_activities_activity);
            keys.put("layout/recent_activity_list_item_0", com.sec.penup.R.layout.recent_activity_list_item);
            keys.put("layout/rounded_button_0", com.sec.penup.R.layout.rounded_button);
            keys.put("layout/search_artist_item_0", com.sec.penup.R.layout.search_artist_item);
            keys.put("layout/search_category_item_0", com.sec.penup.R.layout.search_category_item);
            keys.put("layout/search_history_fragment_0", com.sec.penup.R.layout.search_history_fragment);
            keys.put("layout/search_initial_fragment_0", com.sec.penup.R.layout.search_initial_fragment);
            keys.put("layout/search_related_keyword_fragment_0", com.sec.penup.R.layout.search_related_keyword_fragment);
            keys.put("layout/search_related_keyword_viewholder_0", com.sec.penup.R.layout.search_related_keyword_viewholder);
            keys.put("layout/search_tab_0", com.sec.penup.R.layout.search_tab);
            keys.put("layout/search_trend_fragment_0", com.sec.penup.R.layout.search_trend_fragment);
            keys.put("layout/select_canvas_title_view_0", com.sec.penup.R.layout.select_canvas_title_view);
            keys.put("layout/selection_type_select_dialog_0", com.sec.penup.R.layout.selection_type_select_dialog);
            keys.put("layout/settings_activity_0", com.sec.penup.R.layout.settings_activity);
            keys.put("layout/settings_opensource_notice_0", com.sec.penup.R.layout.settings_opensource_notice);
            keys.put("layout/settings_service_0", com.sec.penup.R.layout.settings_service);
            keys.put("layout/setup_activity_0", com.sec.penup.R.layout.setup_activity);
            keys.put("layout/setup_dialog_0", com.sec.penup.R.layout.setup_dialog);
            keys.put("layout/setup_fragment_0", com.sec.penup.R.layout.setup_fragment);
            keys.put("layout/sign_in_and_up_dialog_layout_0", com.sec.penup.R.layout.sign_in_and_up_dialog_layout);
            keys.put("layout/signature_edit_activity_0", com.sec.penup.R.layout.signature_edit_activity);
            keys.put("layout/timelapse_expanded_layout_0", com.sec.penup.R.layout.timelapse_expanded_layout);
            keys.put("layout/timelapse_preview_dialog_0", com.sec.penup.R.layout.timelapse_preview_dialog);
            keys.put("layout/verify_age_dialog_0", com.sec.penup.R.layout.verify_age_dialog);
            keys.put("layout/view_repost_0", com.sec.penup.R.layout.view_repost);
            keys.put("layout/brush_library_activity_0", com.sec.penup.R.layout.brush_library_activity);
            keys.put("layout/app_bar_player_0", com.sec.penup.R.layout.app_bar_player);
            keys.put("layout/image_text_0", com.sec.penup.R.layout.image_text);
            keys.put("layout/color_palette_item_header_0", com.sec.penup.R.layout.color_palette_item_header);
            keys.put("layout/rounded_image_0", com.sec.penup.R.layout.rounded_image);
            keys.put("layout/bottom_nav_0", com.sec.penup.R.layout.bottom_nav);
            keys.put("layout/tabbed_pager_0", com.sec.penup.R.layout.tabbed_pager);
            keys.put("layout/sliding_pane_0", com.sec.penup.R.layout.sliding_pane);
            keys.put("layout/coordinator_tab_0", com.sec.penup.R.layout.coordinator_tab);
            keys.put("layout/collapsing_app_bar_0", com.sec.penup.R.layout.collapsing_app_bar);
            keys.put("layout/text_button_base_0", com.sec.penup.R.layout.text_button_base);
            keys.put("layout/edit_profile_base_0", com.sec.penup.R.layout.edit_profile_base);
            keys.put("layout/main_pager_0", com.sec.penup.R.layout.main_pager);
            keys.put("layout/check_box_row_0", com.sec.penup.R.layout.check_box_row);
            keys.put("layout/alert_dialog_with_text_0", com.sec.penup.R.layout.alert_dialog_with_text);
            keys.put("layout/recycler_switch_0", com.sec.penup.R.layout.recycler_switch);
            keys.put("layout/apps_content_0", com.sec.penup.R.layout.apps_content);
            keys.put("layout/two_text_base_0", com.sec.penup.R.layout.two_text_base);
        }
    }

    /** Reaches the runtime's view lookup (ViewDataBinding.mapBindings) for the inline cases. */
    private abstract static class Views extends ViewDataBinding {
        private Views() {
            super((Object) null, null, 0);
        }

        static Object[] map(View root, int count, IncludedLayouts includes, SparseIntArray viewsWithIds) {
            return mapBindings(null, root, count, includes, viewsWithIds);
        }
    }
}
