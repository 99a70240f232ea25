package com.sec.penup;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.animation.a_2;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sec.penup.ui.artwork.social.RepostView;
import com.sec.penup.ui.common.followablelist.ViewStubWrapper;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing;
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingReference;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout;
import com.sec.penup.ui.widget.ArtworkDescriptionTextView;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.NonSwipeableViewPager;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetAnimatedCheckBox;
import com.sec.penup.winset.WinsetAppBarLayout;
import com.sec.penup.winset.WinsetIconTextButton;
import com.sec.penup.winset.WinsetTabLayout;
import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu;
import com.theartofdev.edmodo.cropper.CropImageView;
import bindings.AdminBrushDownloadBinding;
import bindings.AgeWarningDialogBinding;
import bindings.AgreementDialogBinding;
import bindings.ArtFilterBinding;
import bindings.ArtFilterFragmentBinding;
import bindings.ArtFilterFragmentSw580Binding;
import bindings.ArtFilterListItemBinding;
import bindings.ArtistAvatarBinding;
import bindings.ArtistItemViewBinding;
import bindings.ArtworkDetailArtistBinding;
import bindings.ArtworkDetailBinding;
import bindings.ArtworkDetailInfoBinding;
import bindings.ArtworkFullBinding;
import bindings.ArtworkGridEditableItemBinding;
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
import bindings.LiveDrawingPageDetailBinding;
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
import bindings.ProfileBinding;
import bindings.ProfileHeaderBinding;
import bindings.ProfileSectionBinding;
import bindings.RemixedArtworkListBinding;
import bindings.RemoveAccountBinding;
import bindings.SaveAsImageBinding;
import bindings.SearchBinding;
import bindings.SplashBinding;
import bindings.TabbarBinding;
import bindings.TermsAndConditionsBinding;
import bindings.ViewFullScreenBinding;
import bindings.WithAppBarAndBottomBarBinding;
import kotlin.io.path.g_2;

/**
 * Maps numeric layout ids to their binding classes. The inflated view's tag is checked first, and
 * the binding is built only when the tag names the expected layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Creates the binding for the layouts numbered 1 to 50 after checking that the view's tag
     * matches the expected layout; returns null for other layout ids.
     */
    public static ViewDataBinding createBinding(int layoutId, View view, Object tag) {
        // Ids 1 to 50 are handled here, and the check in each case runs before any view is
        // touched. A null tag never equals a string literal, so a null tag throws instead of
        // falling through to null.
        switch (layoutId) {
            case 1:
                // The tag must match exactly, including the "layout/" folder prefix and the "_0"
                // suffix. A view inflated from a qualified folder such as "layout-sw580dp" fails
                // this check unless its case tests that variant too.
                if (!"layout/activity_admin_brush_download_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_admin_brush_download is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                // In this and the other one-line cases, the constructor receives the view only
                // after the tag has matched, and any view lookup happens inside that constructor.
                return new AdminBrushDownloadBinding(view);
            case 2:
                if (!"layout/activity_art_filter_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_art_filter is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new ArtFilterBinding(view);
            case 3:
                if (!"layout/activity_artwork_detail_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_artwork_detail is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new ArtworkDetailBinding(view);
            case 4:
                {
                    if (!"layout/activity_artwork_full_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_artwork_full is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 2 is one past the highest index read below (views[1]). Keep it
                    // in step with the indexes whenever the layout gains or loses views. In every
                    // expanded case here, index 0 is the root view.
                    Object[] views = ViewDataBinding.g(view, 2, null, ArtworkFullBinding.viewsWithIds);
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
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 5:
                {
                    if (!"layout/activity_book_detail_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_book_detail is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 6 is one past the highest index read (views[5]).
                    Object[] views = ViewDataBinding.g(view, 6, null, BookDetailBinding.viewsWithIds);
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
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 6:
                if (!"layout/activity_brush_settings_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_brush_settings is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new BrushSettingsBinding(view);
            case 7:
                if (!"layout/activity_brush_settings_texture_image_crop_0".equals(tag)) {
                    String message = a_2.k(tag,
                            "The tag for activity_brush_settings_texture_image_crop is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new BrushTextureImageCropBinding(view);
            case 8:
                if (!"layout/activity_challenge_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_challenge is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new ChallengeBinding(view);
            case 9:
                {
                    if (!"layout/activity_challenge_list_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_challenge_list is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 6 is one past the highest index read (views[5]).
                    Object[] views = ViewDataBinding.g(view, 6, null, ChallengeListBinding.viewsWithIds);
                    AppBarLayout appBarLayout = (AppBarLayout) views[1];
                    FrameLayout frameLayout = (FrameLayout) views[3];
                    CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                    FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) views[4];
                    Toolbar toolbar = (Toolbar) views[5];
                    View dividerView = (View) views[2];
                    ChallengeListBinding binding = new ChallengeListBinding(null, view, rootLayout, dividerView);
                    binding.dirtyFlags = -1L;
                    ((CoordinatorLayout) binding.rootLayout).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 10:
                if (!"layout/activity_collection_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_collection is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new CollectionBinding(view);
            case 11:
                if (!"layout/activity_coloring_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_coloring is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new ColoringBinding(view);
            case 12:
                if (!"layout/activity_coloring_page_detail_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_coloring_page_detail is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new ColoringPageDetailBinding(view);
            case 13:
                {
                    if (!"layout/activity_draft_list_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_draft_list is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 14 is one past the highest index read (views[13]). Adding a
                    // view means raising this number and extending the reads below together.
                    Object[] views = ViewDataBinding.g(view, 14, null, DraftListBinding.viewsWithIds);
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
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 14:
                if (!"layout/activity_draft_manage_folders_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_draft_manage_folders is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new DraftManageFoldersBinding(view);
            case 15:
                if (!"layout/activity_hall_of_fame_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_hall_of_fame is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new HallOfFameBinding(view);
            case 16:
                if (!"layout/activity_list_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_list is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new ListBinding(view);
            case 17:
                if (!"layout/activity_live_drawing_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_live_drawing is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new LiveDrawingBinding(view);
            case 18:
                if (!"layout/activity_live_drawing_page_detail_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_live_drawing_page_detail is invalid. Received: ");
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
                        Object[] views = ViewDataBinding.g(view, 9, null, MainSw480Binding.viewsWithIds);
                        CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                        ViewStub stub = (ViewStub) views[2];
                        // The stub at index 2 is wrapped before the binding is built, so the
                        // binding holds the wrapper rather than the raw ViewStub.
                        ViewStubWrapper stubWrapper = new ViewStubWrapper(stub);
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
                        binding.stubWrapper.containingBinding = binding;
                        binding.i(view);
                        binding.e();
                        return binding;
                    }
                    if ("layout/activity_main_0".equals(tag)) {
                        Object[] views = ViewDataBinding.g(view, 9, null, MainBinding.viewsWithIds);
                        CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                        ViewStub stub = (ViewStub) views[2];
                        ViewStubWrapper stubWrapper = new ViewStubWrapper(stub);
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
                        binding.stubWrapper.containingBinding = binding;
                        binding.i(view);
                        binding.e();
                        return binding;
                    }
                    // Reached only when the tag matched neither the sw480dp nor the default
                    // variant. Any other tag ends here with the exception.
                    if (!"layout-sw580dp/activity_main_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_main is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // Same nine slots and the same index-to-type mapping as the two branches
                    // above. Only the binding class and its viewsWithIds differ.
                    Object[] views = ViewDataBinding.g(view, 9, null, MainSw580Binding.viewsWithIds);
                    CoordinatorLayout rootLayout = (CoordinatorLayout) views[0];
                    ViewStub stub = (ViewStub) views[2];
                    ViewStubWrapper stubWrapper = new ViewStubWrapper(stub);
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
                    binding.stubWrapper.containingBinding = binding;
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 20:
                if (!"layout/activity_muse_web_view_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_muse_web_view is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new MuseWebViewBinding(view);
            case 21:
                {
                    if (!"layout/activity_notice_detail_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_notice_detail is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 10 is one past the highest index read (views[9]).
                    Object[] views = ViewDataBinding.g(view, 10, null, NoticeDetailBinding.viewsWithIds);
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
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 22:
                if (!"layout/activity_offline_mode_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_offline_mode is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new OfflineModeBinding(view);
            case 23:
                {
                    if (!"layout/activity_onboarding_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_onboarding is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 2 is one past the highest index read (views[1]).
                    Object[] views = ViewDataBinding.g(view, 2, null, OnboardingBinding.viewsWithIds);
                    FrameLayout frameLayout = (FrameLayout) views[1];
                    // This binding is built from 0 and null rather than from the looked-up views,
                    // so the root is not held in a field.
                    OnboardingBinding binding = new OnboardingBinding(0, view, null);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) views[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 24:
                if (!"layout/activity_photo_drawing_image_crop_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_photo_drawing_image_crop is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new PhotoDrawingImageCropBinding(view);
            case 25:
                {
                    if (!"layout/activity_post_image_full_screen_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_post_image_full_screen is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 7 is one past the highest index read (views[6]).
                    Object[] views = ViewDataBinding.g(view, 7, null, PostImageFullScreenBinding.viewsWithIds);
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
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 26:
                {
                    if (!"layout/activity_post_select_collection_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_post_select_collection is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 7 is one past the highest index read (views[6]).
                    Object[] views = ViewDataBinding.g(view, 7, null, PostSelectCollectionBinding.viewsWithIds);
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
                        if ((WinsetIconTextButton) g_2.h(2131427954, bottomBar) == null) {
                            // The message carries the resource name looked up through the bar's
                            // own resources. getResourceName throws Resources.NotFoundException if
                            // that id is unknown there.
                            String message = "Missing required view with ID: "
                                    .concat(bottomBar.getResources().getResourceName(2131427954));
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
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 27:
                {
                    if (!"layout/activity_pro_drawing_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_pro_drawing is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 37 is one past the highest index read (views[36]). Because
                    // includedLayouts is passed, slots 1 to 8 hold included bindings rather than
                    // plain views: popup, main tool panel, tool, panel, layer, ring, part and
                    // color.
                    Object[] views = ViewDataBinding.g(view, 37, ProDrawingBinding.includedLayouts,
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
                    // Each of the eight included bindings that is present gets this binding
                    // assigned. A null one is skipped, so an include missing from the layout does
                    // not fail here.
                    ViewDataBinding includedPanel = binding.panelBinding;
                    if (includedPanel != null) {
                        includedPanel.i = binding;
                    }
                    ViewDataBinding includedMainToolPanel = binding.mainToolPanelBinding;
                    if (includedMainToolPanel != null) {
                        includedMainToolPanel.i = binding;
                    }
                    ViewDataBinding includedPopup = binding.popupBinding;
                    if (includedPopup != null) {
                        includedPopup.i = binding;
                    }
                    ViewDataBinding includedColor = binding.colorBinding;
                    if (includedColor != null) {
                        includedColor.i = binding;
                    }
                    ViewDataBinding includedRing = binding.ringBinding;
                    if (includedRing != null) {
                        includedRing.i = binding;
                    }
                    ViewDataBinding includedPart = binding.partBinding;
                    if (includedPart != null) {
                        includedPart.i = binding;
                    }
                    ViewDataBinding includedLayer = binding.layerBinding;
                    if (includedLayer != null) {
                        includedLayer.i = binding;
                    }
                    binding.rootLayout.setTag(null);
                    ViewDataBinding includedTool = binding.toolBinding;
                    if (includedTool != null) {
                        includedTool.i = binding;
                    }
                    // All eight included bindings have been linked before these two calls run.
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 28:
                {
                    if (!"layout/activity_profile_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_profile is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 15 is one past the highest index read (views[14]). With
                    // includedLayouts passed, slots 3 and 4 hold the header and section bindings
                    // rather than views.
                    Object[] views = ViewDataBinding.g(view, 15, ProfileBinding.includedLayouts,
                            ProfileBinding.viewsWithIds);
                    RelativeLayout relativeLayout = (RelativeLayout) views[5];
                    WinsetAppBarLayout appBarLayout = (WinsetAppBarLayout) views[7];
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) views[1];
                    CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) views[2];
                    FrameLayout frameLayout = (FrameLayout) views[6];
                    LoadingImageLayout loadingImageLayout = (LoadingImageLayout) views[8];
                    ProfileHeaderBinding header = (ProfileHeaderBinding) views[3];
                    WinsetFloatingPopupMenu popupMenu = (WinsetFloatingPopupMenu) views[14];
                    View dividerView = (View) views[11];
                    ProfileSectionBinding section = (ProfileSectionBinding) views[4];
                    WinsetTabLayout tabLayout = (WinsetTabLayout) views[9];
                    FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) views[12];
                    Toolbar toolbar = (Toolbar) views[13];
                    ViewPager2 viewPager = (ViewPager2) views[10];
                    ProfileBinding binding = new ProfileBinding(null, view, relativeLayout, appBarLayout,
                            coordinatorLayout, collapsingToolbar, loadingImageLayout, header, popupMenu, dividerView,
                            section, tabLayout, floatingToolbar, toolbar, viewPager);
                    binding.dirtyFlags = -1L;
                    // Three tags are cleared in this case: the content layout, the collapsing
                    // toolbar, and the FrameLayout root at views[0].
                    binding.contentLayout.setTag(null);
                    binding.collapsingToolbar.setTag(null);
                    // The header and section includes are linked only when present. A null include
                    // is skipped without error.
                    ViewDataBinding includedHeader = binding.headerBinding;
                    if (includedHeader != null) {
                        includedHeader.i = binding;
                    }
                    ((FrameLayout) views[0]).setTag(null);
                    ViewDataBinding includedSection = binding.sectionBinding;
                    if (includedSection != null) {
                        includedSection.i = binding;
                    }
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 29:
                {
                    if (!"layout/activity_remixed_artwork_list_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_remixed_artwork_list is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 8 is one past the highest index read (views[7]).
                    Object[] views = ViewDataBinding.g(view, 8, null, RemixedArtworkListBinding.viewsWithIds);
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
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 30:
                {
                    if (!"layout/activity_remove_account_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_remove_account is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 5 is one past the highest index read (views[4]).
                    Object[] views = ViewDataBinding.g(view, 5, null, RemoveAccountBinding.viewsWithIds);
                    CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) views[2];
                    ExpandableAppBarLayout appBarLayout = (ExpandableAppBarLayout) views[1];
                    FrameLayout frameLayout = (FrameLayout) views[4];
                    Toolbar toolbar = (Toolbar) views[3];
                    // As with onboarding, this binding is built from 0 and null, and the root is
                    // not held in a field.
                    RemoveAccountBinding binding = new RemoveAccountBinding(0, view, null);
                    binding.dirtyFlags = -1L;
                    ((CoordinatorLayout) views[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 31:
                {
                    if (!"layout/activity_save_as_image_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_save_as_image is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 25 is one past the highest index read (views[24]). The root at
                    // index 0 is cleared below, not passed to the constructor.
                    Object[] views = ViewDataBinding.g(view, 25, null, SaveAsImageBinding.viewsWithIds);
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
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 32:
                if (!"layout/activity_search_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_search is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new SearchBinding(view);
            case 33:
                {
                    if (!"layout/activity_splash_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_splash is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 3 is one past the highest index read (views[2]).
                    Object[] views = ViewDataBinding.g(view, 3, null, SplashBinding.viewsWithIds);
                    ImageView imageView = (ImageView) views[1];
                    ImageView imageView2 = (ImageView) views[2];
                    FrameLayout rootLayout = (FrameLayout) views[0];
                    SplashBinding binding = new SplashBinding(null, view, rootLayout);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 34:
                if (!"layout/activity_tabbar_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for activity_tabbar is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new TabbarBinding(view);
            case 35:
                {
                    if (!"layout/activity_terms_and_conditions_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_terms_and_conditions is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 3 is one past the highest index read (views[2]).
                    Object[] views = ViewDataBinding.g(view, 3, null, TermsAndConditionsBinding.viewsWithIds);
                    View dividerView = (View) views[1];
                    WebView webView = (WebView) views[2];
                    TermsAndConditionsBinding binding = new TermsAndConditionsBinding(null, view, dividerView,
                            webView);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) views[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 36:
                {
                    if (!"layout/activity_view_full_screen_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_view_full_screen is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 6 is one past the highest index read (views[5]).
                    Object[] views = ViewDataBinding.g(view, 6, null, ViewFullScreenBinding.viewsWithIds);
                    AppBarLayout appBarLayout = (AppBarLayout) views[1];
                    ImageView imageView = (ImageView) views[5];
                    Toolbar toolbar = (Toolbar) views[3];
                    RelativeLayout relativeLayout = (RelativeLayout) views[2];
                    FrameLayout frameLayout = (FrameLayout) views[4];
                    ViewFullScreenBinding binding = new ViewFullScreenBinding(null, view, imageView, toolbar,
                            frameLayout);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) views[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 37:
                {
                    if (!"layout/activity_with_app_bar_and_bottom_bar_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for activity_with_app_bar_and_bottom_bar is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 9 is one past the highest index read (views[8]).
                    Object[] views = ViewDataBinding.g(view, 9, null, WithAppBarAndBottomBarBinding.viewsWithIds);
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
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 38:
                {
                    if (!"layout/age_warning_dialog_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for age_warning_dialog is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 3 is one past the highest index read (views[2]).
                    Object[] views = ViewDataBinding.g(view, 3, null, AgeWarningDialogBinding.viewsWithIds);
                    TextView textView = (TextView) views[2];
                    TextView textView2 = (TextView) views[1];
                    AgeWarningDialogBinding binding = new AgeWarningDialogBinding(null, view, textView, textView2);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) views[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 39:
                {
                    if (!"layout/agreement_dialog_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for agreement_dialog is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 6 is one past the highest index read (views[5]).
                    Object[] views = ViewDataBinding.g(view, 6, null, AgreementDialogBinding.viewsWithIds);
                    TextView textView = (TextView) views[3];
                    WinsetAnimatedCheckBox checkBox = (WinsetAnimatedCheckBox) views[5];
                    View dividerView = (View) views[2];
                    View dividerView2 = (View) views[4];
                    TextView textView2 = (TextView) views[1];
                    AgreementDialogBinding binding = new AgreementDialogBinding(null, view, textView, checkBox,
                            dividerView, dividerView2, textView2);
                    binding.dirtyFlags = -1L;
                    ((ScrollView) views[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 40:
                {
                    // Art_filter_fragment has two variants. The default folder is tested first,
                    // then sw580dp, and only a tag matching neither throws. Both read the same
                    // three slots with the same types.
                    if ("layout/art_filter_fragment_0".equals(tag)) {
                        Object[] views = ViewDataBinding.g(view, 3, null, ArtFilterFragmentBinding.viewsWithIds);
                        ExRecyclerView recyclerView = (ExRecyclerView) views[2];
                        LoadingImageLayout loadingImageLayout = (LoadingImageLayout) views[1];
                        ArtFilterFragmentBinding binding = new ArtFilterFragmentBinding(null, view, recyclerView,
                                loadingImageLayout);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) views[0]).setTag(null);
                        binding.i(view);
                        binding.e();
                        return binding;
                    }
                    // Reached only when the tag was not the default variant.
                    if (!"layout-sw580dp/art_filter_fragment_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for art_filter_fragment is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object[] views = ViewDataBinding.g(view, 3, null, ArtFilterFragmentSw580Binding.viewsWithIds);
                    ExRecyclerView recyclerView = (ExRecyclerView) views[2];
                    LoadingImageLayout loadingImageLayout = (LoadingImageLayout) views[1];
                    ArtFilterFragmentSw580Binding binding = new ArtFilterFragmentSw580Binding(null, view,
                            recyclerView, loadingImageLayout);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) views[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 41:
                {
                    if (!"layout/art_filter_list_item_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for art_filter_list_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 4 is one past the highest index read (views[3]).
                    Object[] views = ViewDataBinding.g(view, 4, null, ArtFilterListItemBinding.viewsWithIds);
                    RoundedCornerImageLayout imageLayout = (RoundedCornerImageLayout) views[2];
                    FrameLayout frameLayout = (FrameLayout) views[1];
                    TextView textView = (TextView) views[3];
                    ArtFilterListItemBinding binding = new ArtFilterListItemBinding(null, view, imageLayout,
                            frameLayout, textView);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) views[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 42:
                {
                    if (!"layout/artist_item_view_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for artist_item_view is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 8 is one past the highest index read (views[7]). With
                    // includedLayouts passed, slot 2 holds the avatar binding rather than a view.
                    Object[] views = ViewDataBinding.g(view, 8, ArtistItemViewBinding.includedLayouts,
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
                    // The avatar include is linked only when present. A null include is skipped
                    // without error.
                    ViewDataBinding includedAvatar = binding.avatarBinding;
                    if (includedAvatar != null) {
                        includedAvatar.i = binding;
                    }
                    // The CardView root at index 0 is held as rootCard, and its tag is cleared
                    // along with the LinearLayout tag at index 1.
                    binding.rootCard.setTag(null);
                    ((LinearLayout) views[1]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 43:
                {
                    if (!"layout/artwork_detail_artist_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for artwork_detail_artist is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 5 is one past the highest index read (views[4]).
                    Object[] views = ViewDataBinding.g(view, 5, null, ArtworkDetailArtistBinding.viewsWithIds);
                    RoundedAvatarImageView avatarView = (RoundedAvatarImageView) views[2];
                    ImageView imageView = (ImageView) views[1];
                    ConstraintLayout rootLayout = (ConstraintLayout) views[0];
                    LoadingImageLayout loadingImageLayout = (LoadingImageLayout) views[4];
                    TextView textView = (TextView) views[3];
                    ArtworkDetailArtistBinding binding = new ArtworkDetailArtistBinding(null, view, rootLayout);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) binding.rootLayout).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 44:
                {
                    if (!"layout/artwork_detail_info_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for artwork_detail_info is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 32 is one past the highest index read (views[31]). The
                    // constructor takes 32 views, so reordering either list shifts every argument
                    // after the change.
                    Object[] views = ViewDataBinding.g(view, 32, null, ArtworkDetailInfoBinding.viewsWithIds);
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
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 45:
                {
                    if (!"layout/artwork_grid_editable_item_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for artwork_grid_editable_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 3 is one past the highest index read (views[2]).
                    Object[] views = ViewDataBinding.g(view, 3, null, ArtworkGridEditableItemBinding.viewsWithIds);
                    FrameLayout rootLayout = (FrameLayout) views[0];
                    WinsetAnimatedCheckBox checkBox = (WinsetAnimatedCheckBox) views[2];
                    FrameLayout frameLayout = (FrameLayout) views[1];
                    ArtworkGridEditableItemBinding binding = new ArtworkGridEditableItemBinding(null, view,
                            rootLayout, checkBox, frameLayout);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 46:
                if (!"layout/artwork_grid_item_normal_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for artwork_grid_item_normal is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new ArtworkGridItemNormalBinding(view);
            case 47:
                {
                    if (!"layout/artwork_multipost_s_icon_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for artwork_multipost_s_icon is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // With a count of 1 and no viewsWithIds, only index 0 exists. That slot is the
                    // root, and it is the icon itself.
                    ImageView iconView = (ImageView) ViewDataBinding.g(view, 1, null, null)[0];
                    ArtworkMultipostIconBinding binding = new ArtworkMultipostIconBinding(null, view, iconView);
                    binding.dirtyFlags = -1L;
                    // The icon is the root view, so this is the root tag being cleared.
                    binding.iconView.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 48:
                {
                    if (!"layout/artwork_repost_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for artwork_repost is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 4 is one past the highest index read (views[3]).
                    Object[] views = ViewDataBinding.g(view, 4, null, ArtworkRepostBinding.viewsWithIds);
                    FrameLayout frameLayout = (FrameLayout) views[1];
                    RepostView repostView = (RepostView) views[3];
                    FloatingBottomLayout floatingBottom = (FloatingBottomLayout) views[2];
                    ArtworkRepostBinding binding = new ArtworkRepostBinding(null, view, frameLayout, repostView,
                            floatingBottom);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) views[0]).setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 49:
                {
                    if (!"layout/auto_select_layout_0".equals(tag)) {
                        String message = a_2.k(tag, "The tag for auto_select_layout is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The count of 4 is one past the highest index read (views[3]).
                    Object[] views = ViewDataBinding.g(view, 4, null, AutoSelectLayoutBinding.viewsWithIds);
                    LinearLayout rootLayout = (LinearLayout) views[0];
                    SeekBar seekBar = (SeekBar) views[3];
                    TextView textView = (TextView) views[1];
                    TextView textView2 = (TextView) views[2];
                    AutoSelectLayoutBinding binding = new AutoSelectLayoutBinding(null, view, rootLayout, seekBar,
                            textView, textView2);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    binding.i(view);
                    binding.e();
                    return binding;
                }
            case 50:
                if (!"layout/banner_item_0".equals(tag)) {
                    String message = a_2.k(tag, "The tag for banner_item is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new BannerItemBinding(view);
            // Any id outside 1 to 50, including 0 and negatives, returns null rather than
            // throwing, so callers must handle a null result.
            default:
                return null;
        }
    }
}
