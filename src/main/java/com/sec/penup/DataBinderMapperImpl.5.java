package com.sec.penup;

import layoutlookup.LayoutIdLookup;
import databinding.IntroSettingDrawingTipsBinding;
import databinding.RecentActivitiesActivityBinding;
import databinding.LayerActionDialogBinding;
import databinding.RecentActivityListItemBinding;
import databinding.ArtistAvatarBinding;
import databinding.LayerActionDialogButtonLayoutBinding;
import databinding.SearchArtistItemBinding;
import databinding.LayerListLayoutBinding;
import databinding.SearchCategoryItemBinding;
import databinding.LayoutGridRecyclerViewBinding;
import databinding.SearchHistoryFragmentBinding;
import databinding.LayoutRecyclerFanbookBinding;
import databinding.SearchInitialFragmentBinding;
import databinding.LiveDrawingLayerSettingDialogBinding;
import databinding.SearchRelatedKeywordFragmentBinding;
import databinding.SearchRelatedKeywordViewholderBinding;
import databinding.LiveDrawingPageDetailBinding;
import databinding.LiveDrawingPageDetailLandBinding;
import databinding.SearchTabBinding;
import databinding.LiveDrawingSubMenuLayoutBinding;
import databinding.SearchTrendFragmentBinding;
import databinding.SelectCanvasTitleViewBinding;
import databinding.LiveDrawingTrackerLayoutBinding;
import databinding.SelectionTypeSelectDialogBinding;
import databinding.MainColoringLiveDrawingBinding;
import databinding.SettingsActivityBinding;
import databinding.MyfeedGridItemDetailBinding;
import databinding.SettingsOpensourceNoticeBinding;
import databinding.NewColorPaletteFragmentLayoutBinding;
import databinding.SettingsServiceBinding;
import databinding.SettingsServiceLandBinding;
import databinding.NoticePopupBinding;
import databinding.SetupActivityBinding;
import databinding.QuickSettingsHeaderView;
import databinding.PlayContentLayoutBinding;
import databinding.SetupDialogBinding;
import databinding.PlayControllerLayoutBinding;
import databinding.PostActivityBinding;
import databinding.SetupFragmentBinding;
import databinding.ProPaintingBrushSettingsLayoutBinding;
import databinding.SignInAndUpDialogLayoutBinding;
import databinding.ProfileBlockedAreaBinding;
import databinding.QuickSettingsSwitchView;
import databinding.SignatureEditActivityBinding;
import databinding.ProfileEditAppBarActivityBinding;
import databinding.TimelapseExpandedLayoutBinding;
import databinding.ProfileEditorBinding;
import databinding.TimelapsePreviewDialogBinding;
import databinding.ProfileInfoBinding;
import databinding.VerifyAgeDialogBinding;
import databinding.QuickSettingsActivityBinding;
import databinding.ColorChipRoundBinding;
import databinding.ViewRepostBinding;
import databinding.QuickSettingsBarLayoutBinding;
import databinding.QuickSettingsContainerLayoutBinding;
import databinding.QuickSettingsTitleView;
import databinding.QuickSettingsDetailContainerLayoutBinding;
import databinding.QuickSettingsColorView;
import databinding.QuickSettingsLayoutBinding;
import databinding.QuickSettingsSliderLayoutBinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.animation.a_2;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.ui.common.SignatureEditor;
import com.sec.penup.ui.common.followablelist.FollowableListStubHolder;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel;
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsDetailContainerView;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.SliderBackgroundDrawable;
import com.sec.penup.ui.beltevan.PenupDefaultTimeBar;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetDescription;
import com.sec.penup.winset.WinsetEditTextLayout;
import com.sec.penup.winset.WinsetListSecondaryText;

/**
 * Turns a layout id and its inflated root view into the matching binding. A layout id is first
 * translated through layoutIds into a local id, and only local ids 151 to 204 are built here;
 * lower blocks go to the three helper methods. A local id of 0 means the layout id is not known,
 * and the result is then null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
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

    /**
     * The argument is only the starting capacity, so more keys can be stored without a resize
     * being a concern. get returns 0 for a key that was never put, which b reads as an unknown
     * layout.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(204);

    /**
     * Returns null for an unknown id, or for an id whose block or case has no branch. Throws
     * RuntimeException when a known layout's root has no tag. Throws IllegalArgumentException when
     * the tag matches none of that layout's variants.
     */
    @Override
    public final ViewDataBinding b(int layoutId, View view) {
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
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for intro_setting_drawing_tips is invalid. Received: "));
                        }
                        case LAYOUT_LAYERACTIONDIALOG: {
                            if("layout/layer_action_dialog_0".equals(tag)) {
                                return new LayerActionDialogBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for layer_action_dialog is invalid. Received: "));
                        }
                        case LAYOUT_LAYERACTIONDIALOGBUTTONLAYOUT: {
                            if("layout/layer_action_dialog_button_layout_0".equals(tag)) {
                                return new LayerActionDialogButtonLayoutBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for layer_action_dialog_button_layout is invalid. Received: "));
                        }
                        case LAYOUT_LAYERLISTLAYOUT: {
                            if("layout/layer_list_layout_0".equals(tag)) {
                                return new LayerListLayoutBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for layer_list_layout is invalid. Received: "));
                        }
                        case LAYOUT_LAYOUTCHOOSERDIALOG: {
                            if("layout/layout_chooser_dialog_0".equals(tag)) {
                                return new ColorChipRoundBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for layout_chooser_dialog is invalid. Received: "));
                        }
                        case LAYOUT_LAYOUTGRIDRECYCLERVIEW: {
                            if("layout/layout_grid_recycler_view_0".equals(tag)) {
                                return new LayoutGridRecyclerViewBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for layout_grid_recycler_view is invalid. Received: "));
                        }
                        case LAYOUT_LAYOUTRECYCLERFANBOOK: {
                            if("layout/layout_recycler_fanbook_0".equals(tag)) {
                                return new LayoutRecyclerFanbookBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for layout_recycler_fanbook is invalid. Received: "));
                        }
                        case LAYOUT_LIVEDRAWINGLAYERSETTINGDIALOG: {
                            if("layout/live_drawing_layer_setting_dialog_0".equals(tag)) {
                                return new LiveDrawingLayerSettingDialogBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for live_drawing_layer_setting_dialog is invalid. Received: "));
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
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for live_drawing_page_detail is invalid. Received: "));
                        }
                        case LAYOUT_LIVEDRAWINGSUBMENULAYOUT: {
                            if("layout/live_drawing_sub_menu_layout_0".equals(tag)) {
                                return new LiveDrawingSubMenuLayoutBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for live_drawing_sub_menu_layout is invalid. Received: "));
                        }
                        case LAYOUT_LIVEDRAWINGTRACKERLAYOUT: {
                            if("layout/live_drawing_tracker_layout_0".equals(tag)) {
                                // The slot array is read by fixed index. Each index must match the
                                // layout's element order, or the cast throws ClassCastException.
                                // Index 0 is the root container.
                                Object viewsWithIds = LiveDrawingTrackerLayoutBinding.viewsWithIds;
                                Object[] bindings = ViewDataBinding.g(view, 3, null, LiveDrawingTrackerLayoutBinding.viewsWithIds);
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
                                binding.setRootTag(view);
                                // Done last, once the binding is fully wired, so a rebind never
                                // sees a partly set up binding.
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for live_drawing_tracker_layout is invalid. Received: "));
                        }
                        case LAYOUT_MAINCOLORINGLIVEDRAWING: {
                            if("layout/main_coloring_live_drawing_0".equals(tag)) {
                                return new MainColoringLiveDrawingBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for main_coloring_live_drawing is invalid. Received: "));
                        }
                        case LAYOUT_MYFEEDGRIDITEMDETAIL: {
                            if("layout/myfeed_grid_item_detail_0".equals(tag)) {
                                return new MyfeedGridItemDetailBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for myfeed_grid_item_detail is invalid. Received: "));
                        }
                        case LAYOUT_NEWCOLORPALETTEFRAGMENTLAYOUT: {
                            if("layout/new_color_palette_fragment_layout_0".equals(tag)) {
                                return new NewColorPaletteFragmentLayoutBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for new_color_palette_fragment_layout is invalid. Received: "));
                        }
                        case LAYOUT_NOTICEPOPUP: {
                            if("layout/notice_popup_0".equals(tag)) {
                                // The root is read from slot 0 as a ConstraintLayout and its tag
                                // cleared directly. The binding itself is built from the web view
                                // slot alone.
                                Object viewsWithIds = NoticePopupBinding.viewsWithIds;
                                Object[] bindings = ViewDataBinding.g(view, 2, null, NoticePopupBinding.viewsWithIds);
                                WebView webView1 = (WebView) bindings[1];
                                NoticePopupBinding binding = new NoticePopupBinding(null, view, webView1);
                                // All flags are set here too, so the first rebind skips nothing.
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for notice_popup is invalid. Received: "));
                        }
                        case LAYOUT_PLAYCONTENTLAYOUT: {
                            if("layout/play_content_layout_0".equals(tag)) {
                                return new PlayContentLayoutBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for play_content_layout is invalid. Received: "));
                        }
                        case LAYOUT_PLAYCONTROLLERLAYOUT: {
                            if("layout/play_controller_layout_0".equals(tag)) {
                                Object viewsWithIds = PlayControllerLayoutBinding.viewsWithIds;
                                // Slot count 7 covers indexes 0 to 6. Only the root, slot 0,
                                // reaches the binding.
                                Object[] bindings = ViewDataBinding.g(view, 7, null, PlayControllerLayoutBinding.viewsWithIds);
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
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for play_controller_layout is invalid. Received: "));
                        }
                        // Same order as the other branches: build, mark all dirty, clear the tag,
                        // set the root tag, invalidate.
                        case LAYOUT_POSTACTIVITY: {
                            if("layout/post_activity_0".equals(tag)) {
                                Object viewsWithIds = PostActivityBinding.viewsWithIds;
                                Object[] bindings = ViewDataBinding.g(view, 6, null, PostActivityBinding.viewsWithIds);
                                DividerButtonLayout dividerButtonLayout5 = (DividerButtonLayout) bindings[5];
                                FloatingBottomLayout floatingBottomLayout4 = (FloatingBottomLayout) bindings[4];
                                FloatingToolbarLayout floatingToolbarLayout2 = (FloatingToolbarLayout) bindings[2];
                                FrameLayout frameLayout1 = (FrameLayout) bindings[1];
                                FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                                Toolbar toolbar3 = (Toolbar) bindings[3];
                                PostActivityBinding binding = new PostActivityBinding(null, view, frameLayout0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for post_activity is invalid. Received: "));
                        }
                        case LAYOUT_PROPAINTINGBRUSHSETTINGSLAYOUT: {
                            if("layout/pro_painting_brush_settings_layout_0".equals(tag)) {
                                return new ProPaintingBrushSettingsLayoutBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for pro_painting_brush_settings_layout is invalid. Received: "));
                        }
                        case LAYOUT_PROFILEBLOCKEDAREA: {
                            if("layout/profile_blocked_area_0".equals(tag)) {
                                Object viewsWithIds = ProfileBlockedAreaBinding.viewsWithIds;
                                // Three slots, and all three reach the binding: the root, the text
                                // and the button.
                                Object[] bindings = ViewDataBinding.g(view, 3, null, ProfileBlockedAreaBinding.viewsWithIds);
                                LinearLayout linearLayout0 = (LinearLayout) bindings[0];
                                TextView textView1 = (TextView) bindings[1];
                                Button button2 = (Button) bindings[2];
                                ProfileBlockedAreaBinding binding = new ProfileBlockedAreaBinding(null, view, linearLayout0, textView1, button2);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for profile_blocked_area is invalid. Received: "));
                        }
                        case LAYOUT_PROFILEEDITAPPBARACTIVITY: {
                            if("layout/profile_edit_app_bar_activity_0".equals(tag)) {
                                Object viewsWithIds = ProfileEditAppBarActivityBinding.viewsWithIds;
                                // Slots 0 to 3 all go to the constructor, in reverse index order.
                                Object[] bindings = ViewDataBinding.g(view, 4, null, ProfileEditAppBarActivityBinding.viewsWithIds);
                                DividerButtonLayout dividerButtonLayout3 = (DividerButtonLayout) bindings[3];
                                FloatingBottomLayout floatingBottomLayout2 = (FloatingBottomLayout) bindings[2];
                                FrameLayout frameLayout1 = (FrameLayout) bindings[1];
                                FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                                ProfileEditAppBarActivityBinding binding = new ProfileEditAppBarActivityBinding(null, view, dividerButtonLayout3, floatingBottomLayout2, frameLayout1, frameLayout0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for profile_edit_app_bar_activity is invalid. Received: "));
                        }
                        case LAYOUT_PROFILEEDITOR: {
                            if("layout/profile_editor_0".equals(tag)) {
                                return new ProfileEditorBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for profile_editor is invalid. Received: "));
                        }
                        case LAYOUT_PROFILEINFO: {
                            if("layout/profile_info_0".equals(tag)) {
                                // This layout has 25 slots, the most in this method. The
                                // constructor takes them in its own order, not index order. A
                                // change to the layout must keep both the indexes and this
                                // argument order in step.
                                Object viewsWithIds = ProfileInfoBinding.viewsWithIds;
                                Object[] bindings = ViewDataBinding.g(view, 25, null, ProfileInfoBinding.viewsWithIds);
                                RoundedAvatarImageView avatarImageView22 = (RoundedAvatarImageView) bindings[22];
                                FrameLayout frameLayout21 = (FrameLayout) bindings[21];
                                RelativeLayout relativeLayout20 = (RelativeLayout) bindings[20];
                                TextView textView17 = (TextView) bindings[17];
                                LinearLayout linearLayout0 = (LinearLayout) bindings[0];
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
                                FollowableListStubHolder stubHolder4 = new FollowableListStubHolder(viewStub4);
                                ViewStub viewStub3 = (ViewStub) bindings[3];
                                FollowableListStubHolder stubHolder3 = new FollowableListStubHolder(viewStub3);
                                ViewStub viewStub23 = (ViewStub) bindings[23];
                                FollowableListStubHolder stubHolder23 = new FollowableListStubHolder(viewStub23);
                                LinearLayout linearLayout11 = (LinearLayout) bindings[11];
                                LinearLayout linearLayout5 = (LinearLayout) bindings[5];
                                LinearLayout linearLayout8 = (LinearLayout) bindings[8];
                                LinearLayout linearLayout14 = (LinearLayout) bindings[14];
                                TextView textView18 = (TextView) bindings[18];
                                // Three stub holders are passed: slot 4, then slot 3, then slot
                                // 23. The firstStubHolder, secondStubHolder and thirdStubHolder
                                // fields set below refer to these.
                                ProfileInfoBinding binding = new ProfileInfoBinding(null, view, avatarImageView22, relativeLayout20, textView17, linearLayout0, childView19, textView13, textView7, textView6,
                                        textView10, textView9, imageView24, textView1, textView16, stubHolder4, stubHolder3, stubHolder23, linearLayout11, linearLayout5, linearLayout8,
                                        linearLayout14, textView18);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                // The holders are created before the binding exists. So their back
                                // reference can only be filled in here, after construction.
                                binding.firstStubHolder.containingBinding = binding;
                                binding.secondStubHolder.containingBinding = binding;
                                binding.thirdStubHolder.containingBinding = binding;
                                // The stub holders are linked before the root tag is set and
                                // before invalidation, so a rebind never finds a holder without
                                // its binding.
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for profile_info is invalid. Received: "));
                        }
                        case LAYOUT_QUICKSETTINGSACTIVITY: {
                            if("layout/quick_settings_activity_0".equals(tag)) {
                                // This layout is built from include entries and has no
                                // viewsWithIds table, so null is passed in that position.
                                Object includes = QuickSettingsActivityBinding.includes;
                                // Slots 4, 5 and 6 hold included bindings, not plain views. The
                                // casts to the header, switch and title types depend on that.
                                Object[] bindings = ViewDataBinding.g(view, 7, QuickSettingsActivityBinding.includes, null);
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                QuickSettingsHeaderView headerBinding4 = (QuickSettingsHeaderView) bindings[4];
                                LinearLayout linearLayout3 = (LinearLayout) bindings[3];
                                QuickSettingsTitleView titleBinding6 = (QuickSettingsTitleView) bindings[6];
                                LinearLayout linearLayout2 = (LinearLayout) bindings[2];
                                QuickSettingsSwitchView switchBinding5 = (QuickSettingsSwitchView) bindings[5];
                                FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                                QuickSettingsActivityBinding binding = new QuickSettingsActivityBinding(null, view, linearLayout1, headerBinding4, linearLayout3, titleBinding6, linearLayout2, switchBinding5, frameLayout0);
                                binding.dirtyFlags = -1L;
                                // Four bound views have their tags cleared. Each of the first
                                // three is followed by a link from its included binding back to
                                // this one.
                                binding.firstBoundView.setTag(null);
                                ViewDataBinding firstIncluded = binding.firstIncludedBinding;
                                // An included binding field can be null. It is skipped then rather
                                // than throwing.
                                if(firstIncluded != null) {
                                    firstIncluded.mContainingBinding = binding;
                                }
                                binding.secondBoundView.setTag(null);
                                ViewDataBinding secondIncluded = binding.secondIncludedBinding;
                                if(secondIncluded != null) {
                                    secondIncluded.mContainingBinding = binding;
                                }
                                binding.thirdBoundView.setTag(null);
                                ViewDataBinding thirdIncluded = binding.thirdIncludedBinding;
                                if(thirdIncluded != null) {
                                    thirdIncluded.mContainingBinding = binding;
                                }
                                // The fourth bound view has no included binding to link.
                                binding.fourthBoundView.setTag(null);
                                // Every included binding is linked before the root tag is set and
                                // invalidation runs.
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for quick_settings_activity is invalid. Received: "));
                        }
                        case LAYOUT_QUICKSETTINGSBARLAYOUT: {
                            if("layout/quick_settings_bar_layout_0".equals(tag)) {
                                Object viewsWithIds = QuickSettingsBarLayoutBinding.viewsWithIds;
                                Object[] bindings = ViewDataBinding.g(view, 11, null, QuickSettingsBarLayoutBinding.viewsWithIds);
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
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for quick_settings_bar_layout is invalid. Received: "));
                        }
                        case LAYOUT_QUICKSETTINGSCONTAINERLAYOUT: {
                            if("layout/quick_settings_container_layout_0".equals(tag)) {
                                Object includes = QuickSettingsContainerLayoutBinding.includes;
                                // This is the only branch here that passes both an includes table
                                // and a viewsWithIds table.
                                Object[] bindings = ViewDataBinding.g(view, 16, QuickSettingsContainerLayoutBinding.includes, QuickSettingsContainerLayoutBinding.viewsWithIds);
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
                                // Two bound views are cleared before the included binding is
                                // linked.
                                binding.firstBoundView.setTag(null);
                                binding.secondBoundView.setTag(null);
                                ViewDataBinding included = binding.includedBinding;
                                // Same rule as in the activity layout: a null included binding is
                                // skipped.
                                if(included != null) {
                                    included.mContainingBinding = binding;
                                }
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for quick_settings_container_layout is invalid. Received: "));
                        }
                        case LAYOUT_QUICKSETTINGSDETAILCONTAINERLAYOUT: {
                            if("layout/quick_settings_detail_container_layout_0".equals(tag)) {
                                Object viewsWithIds = QuickSettingsDetailContainerLayoutBinding.viewsWithIds;
                                // All eight slots reach the constructor.
                                Object[] bindings = ViewDataBinding.g(view, 8, null, QuickSettingsDetailContainerLayoutBinding.viewsWithIds);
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
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for quick_settings_detail_container_layout is invalid. Received: "));
                        }
                        case LAYOUT_QUICKSETTINGSLAYOUT: {
                            if("layout/quick_settings_layout_0".equals(tag)) {
                                Object viewsWithIds = QuickSettingsLayoutBinding.viewsWithIds;
                                // Slot 1 is cast but not passed. The two slider slots are passed
                                // third and second.
                                Object[] bindings = ViewDataBinding.g(view, 4, null, QuickSettingsLayoutBinding.viewsWithIds);
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                QuickSettingsSliderView sliderView3 = (QuickSettingsSliderView) bindings[3];
                                FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                                QuickSettingsSliderView sliderView2 = (QuickSettingsSliderView) bindings[2];
                                QuickSettingsLayoutBinding binding = new QuickSettingsLayoutBinding(null, view, sliderView3, frameLayout0, sliderView2);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for quick_settings_layout is invalid. Received: "));
                        }
                        case LAYOUT_QUICKSETTINGSSLIDERLAYOUT: {
                            if("layout/quick_settings_slider_layout_0".equals(tag)) {
                                Object viewsWithIds = QuickSettingsSliderLayoutBinding.viewsWithIds;
                                // Slot 1 is cast to a drawable type, while the other slots are
                                // views.
                                Object[] bindings = ViewDataBinding.g(view, 4, null, QuickSettingsSliderLayoutBinding.viewsWithIds);
                                SliderBackgroundDrawable sliderBackground1 = (SliderBackgroundDrawable) bindings[1];
                                FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                                SeekBar seekBar2 = (SeekBar) bindings[2];
                                ImageView imageView3 = (ImageView) bindings[3];
                                QuickSettingsSliderLayoutBinding binding = new QuickSettingsSliderLayoutBinding(null, view, sliderBackground1, frameLayout0, seekBar2, imageView3);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for quick_settings_slider_layout is invalid. Received: "));
                        }
                        case LAYOUT_RECENTACTIVITIESACTIVITY: {
                            // Built through a constructor that takes only the root view. Any
                            // further setup happens inside that binding class.
                            if("layout/recent_activities_activity_0".equals(tag)) {
                                return new RecentActivitiesActivityBinding(view);
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for recent_activities_activity is invalid. Received: "));
                        }
                        case LAYOUT_RECENTACTIVITYLISTITEM: {
                            if("layout/recent_activity_list_item_0".equals(tag)) {
                                Object viewsWithIds = RecentActivityListItemBinding.viewsWithIds;
                                // Slot 0 is the root LinearLayout. Its tag is cleared through the
                                // slot rather than through a binding field.
                                Object[] bindings = ViewDataBinding.g(view, 8, null, RecentActivityListItemBinding.viewsWithIds);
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
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for recent_activity_list_item is invalid. Received: "));
                        }
                        // A one-slot layout. Slot 0 is both the root and the only bound view.
                        case LAYOUT_ROUNDEDBUTTON: {
                            if("layout/rounded_button_0".equals(tag)) {
                                // With a slot count of 1, only index 0 is valid.
                                Button button0 = (Button) ViewDataBinding.g(view, 1, null, null)[0];
                                ArtistAvatarBinding binding = new ArtistAvatarBinding(null, view, button0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for rounded_button is invalid. Received: "));
                        }
                        case LAYOUT_SEARCHARTISTITEM: {
                            if("layout/search_artist_item_0".equals(tag)) {
                                Object viewsWithIds = SearchArtistItemBinding.viewsWithIds;
                                // Slot 6 is a Barrier that is cast but not passed to the binding.
                                Object[] bindings = ViewDataBinding.g(view, 8, null, SearchArtistItemBinding.viewsWithIds);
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
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for search_artist_item is invalid. Received: "));
                        }
                        case LAYOUT_SEARCHCATEGORYITEM: {
                            if("layout/search_category_item_0".equals(tag)) {
                                Object viewsWithIds = SearchCategoryItemBinding.viewsWithIds;
                                // Slot 0 is read as the root LinearLayout, and its tag is cleared
                                // through the slot.
                                Object[] bindings = ViewDataBinding.g(view, 3, null, SearchCategoryItemBinding.viewsWithIds);
                                LoadingImageView loadingImageView1 = (LoadingImageView) bindings[1];
                                TextView textView2 = (TextView) bindings[2];
                                // This constructor gets 0 and null in place of the component and
                                // slot views. Only the root view is passed on.
                                SearchCategoryItemBinding binding = new SearchCategoryItemBinding(0, view, null);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for search_category_item is invalid. Received: "));
                        }
                        case LAYOUT_SEARCHHISTORYFRAGMENT: {
                            if("layout/search_history_fragment_0".equals(tag)) {
                                Object viewsWithIds = SearchHistoryFragmentBinding.viewsWithIds;
                                // Slot 2 is cast but not passed. The three views passed are slots
                                // 3, 1 and 4.
                                Object[] bindings = ViewDataBinding.g(view, 5, null, SearchHistoryFragmentBinding.viewsWithIds);
                                TextView textView3 = (TextView) bindings[3];
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                RecyclerView recyclerView4 = (RecyclerView) bindings[4];
                                TextView textView2 = (TextView) bindings[2];
                                SearchHistoryFragmentBinding binding = new SearchHistoryFragmentBinding(null, view, textView3, linearLayout1, recyclerView4);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for search_history_fragment is invalid. Received: "));
                        }
                        case LAYOUT_SEARCHINITIALFRAGMENT: {
                            if("layout/search_initial_fragment_0".equals(tag)) {
                                Object viewsWithIds = SearchInitialFragmentBinding.viewsWithIds;
                                // Five slots are read, but only the root at slot 0 is kept.
                                Object[] bindings = ViewDataBinding.g(view, 5, null, SearchInitialFragmentBinding.viewsWithIds);
                                FrameLayout frameLayout4 = (FrameLayout) bindings[4];
                                FrameLayout frameLayout2 = (FrameLayout) bindings[2];
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                NestedScrollView nestedScrollView0 = (NestedScrollView) bindings[0];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                SearchInitialFragmentBinding binding = new SearchInitialFragmentBinding(null, view, nestedScrollView0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for search_initial_fragment is invalid. Received: "));
                        }
                        case LAYOUT_SEARCHRELATEDKEYWORDFRAGMENT: {
                            if("layout/search_related_keyword_fragment_0".equals(tag)) {
                                // A single slot, where the root itself is the recycler view.
                                ExRecyclerView recyclerView0 = (ExRecyclerView) ViewDataBinding.g(view, 1, null, null)[0];
                                SearchRelatedKeywordFragmentBinding binding = new SearchRelatedKeywordFragmentBinding(null, view, recyclerView0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for search_related_keyword_fragment is invalid. Received: "));
                        }
                        case LAYOUT_SEARCHRELATEDKEYWORDVIEWHOLDER: {
                            if("layout/search_related_keyword_viewholder_0".equals(tag)) {
                                // A single slot, where the root itself is the text view.
                                TextView textView0 = (TextView) ViewDataBinding.g(view, 1, null, null)[0];
                                SearchRelatedKeywordViewholderBinding binding = new SearchRelatedKeywordViewholderBinding(null, view, textView0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for search_related_keyword_viewholder is invalid. Received: "));
                        }
                        case LAYOUT_SEARCHTAB: {
                            if("layout/search_tab_0".equals(tag)) {
                                Object viewsWithIds = SearchTabBinding.viewsWithIds;
                                // Both slots, root and pager, are passed to the binding.
                                Object[] bindings = ViewDataBinding.g(view, 2, null, SearchTabBinding.viewsWithIds);
                                CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
                                ViewPager2 viewPager1 = (ViewPager2) bindings[1];
                                SearchTabBinding binding = new SearchTabBinding(null, view, coordinatorLayout0, viewPager1);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for search_tab is invalid. Received: "));
                        }
                        case LAYOUT_SEARCHTRENDFRAGMENT: {
                            if("layout/search_trend_fragment_0".equals(tag)) {
                                Object viewsWithIds = SearchTrendFragmentBinding.viewsWithIds;
                                // Slot 1 is cast but not kept. Slots 2, 3 and 4 are passed.
                                Object[] bindings = ViewDataBinding.g(view, 5, null, SearchTrendFragmentBinding.viewsWithIds);
                                TextView textView2 = (TextView) bindings[2];
                                ImageView imageView3 = (ImageView) bindings[3];
                                ArtworkThumbnailListView thumbnailListView4 = (ArtworkThumbnailListView) bindings[4];
                                TextView textView1 = (TextView) bindings[1];
                                SearchTrendFragmentBinding binding = new SearchTrendFragmentBinding(null, view, textView2, imageView3, thumbnailListView4);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for search_trend_fragment is invalid. Received: "));
                        }
                        case LAYOUT_SELECTCANVASTITLEVIEW: {
                            if("layout/select_canvas_title_view_0".equals(tag)) {
                                Object viewsWithIds = SelectCanvasTitleViewBinding.viewsWithIds;
                                // Same shape as the category item: slots are cast, but the binding
                                // gets 0 and null.
                                Object[] bindings = ViewDataBinding.g(view, 3, null, SelectCanvasTitleViewBinding.viewsWithIds);
                                ImageButton imageButton2 = (ImageButton) bindings[2];
                                ImageButton imageButton1 = (ImageButton) bindings[1];
                                SelectCanvasTitleViewBinding binding = new SelectCanvasTitleViewBinding(0, view, null);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for select_canvas_title_view is invalid. Received: "));
                        }
                        case LAYOUT_SELECTIONTYPESELECTDIALOG: {
                            if("layout/selection_type_select_dialog_0".equals(tag)) {
                                Object viewsWithIds = SelectionTypeSelectDialogBinding.viewsWithIds;
                                Object[] bindings = ViewDataBinding.g(view, 2, null, SelectionTypeSelectDialogBinding.viewsWithIds);
                                ListView listView1 = (ListView) bindings[1];
                                LinearLayout linearLayout0 = (LinearLayout) bindings[0];
                                // Slot 0 is passed as a constructor argument. Its tag is then
                                // cleared through the binding's boundView field, cast back to
                                // LinearLayout.
                                SelectionTypeSelectDialogBinding binding = new SelectionTypeSelectDialogBinding(null, view, listView1, linearLayout0);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) binding.boundView).setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for selection_type_select_dialog is invalid. Received: "));
                        }
                        case LAYOUT_SETTINGSACTIVITY: {
                            if("layout/settings_activity_0".equals(tag)) {
                                Object viewsWithIds = SettingsActivityBinding.viewsWithIds;
                                // Six slots. Slots 4 and 5 are cast, but only slot 4 reaches the
                                // binding.
                                Object[] bindings = ViewDataBinding.g(view, 6, null, SettingsActivityBinding.viewsWithIds);
                                CollapsingToolbarLayout collapsingToolbarLayout2 = (CollapsingToolbarLayout) bindings[2];
                                CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
                                ExpandableAppBarLayout appBarLayout1 = (ExpandableAppBarLayout) bindings[1];
                                FloatingToolbarLayout floatingToolbarLayout4 = (FloatingToolbarLayout) bindings[4];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                Toolbar toolbar5 = (Toolbar) bindings[5];
                                SettingsActivityBinding binding = new SettingsActivityBinding(null, view, collapsingToolbarLayout2, coordinatorLayout0, appBarLayout1, floatingToolbarLayout4, frameLayout3);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for settings_activity is invalid. Received: "));
                        }
                        case LAYOUT_SETTINGSOPENSOURCENOTICE: {
                            if("layout/settings_opensource_notice_0".equals(tag)) {
                                Object viewsWithIds = SettingsOpensourceNoticeBinding.viewsWithIds;
                                // The root at slot 0 is read as a RelativeLayout, and only its tag
                                // is cleared.
                                Object[] bindings = ViewDataBinding.g(view, 3, null, SettingsOpensourceNoticeBinding.viewsWithIds);
                                TextView textView2 = (TextView) bindings[2];
                                View childView1 = (View) bindings[1];
                                SettingsOpensourceNoticeBinding binding = new SettingsOpensourceNoticeBinding(null, view, textView2, childView1);
                                binding.dirtyFlags = -1L;
                                ((RelativeLayout) bindings[0]).setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for settings_opensource_notice is invalid. Received: "));
                        }
                        // This layout has portrait and landscape variants, with different slot
                        // counts: 13 and 18.
                        case LAYOUT_SETTINGSSERVICE: {
                            if("layout/settings_service_0".equals(tag)) {
                                Object viewsWithIds = SettingsServiceBinding.viewsWithIds;
                                Object[] bindings = ViewDataBinding.g(view, 13, null, SettingsServiceBinding.viewsWithIds);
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
                                view.setTag(2131427976, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            // The landscape variant has its own binding class and slot layout. It
                            // must be checked separately from the portrait tag.
                            if("layout-land/settings_service_0".equals(tag)) {
                                Object viewsWithIds = SettingsServiceLandBinding.viewsWithIds;
                                // The slot indexes here do not line up with the portrait
                                // variant's, so the two casts cannot be shared.
                                Object[] bindings = ViewDataBinding.g(view, 18, null, SettingsServiceLandBinding.viewsWithIds);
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
                                view.setTag(2131427976, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for settings_service is invalid. Received: "));
                        }
                        case LAYOUT_SETUPACTIVITY: {
                            if("layout/setup_activity_0".equals(tag)) {
                                Object viewsWithIds = SetupActivityBinding.viewsWithIds;
                                // Two slots. Only the root at slot 0 is passed to the binding.
                                Object[] bindings = ViewDataBinding.g(view, 2, null, SetupActivityBinding.viewsWithIds);
                                FrameLayout frameLayout1 = (FrameLayout) bindings[1];
                                RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
                                SetupActivityBinding binding = new SetupActivityBinding(null, view, relativeLayout0);
                                binding.dirtyFlags = -1L;
                                binding.boundView.setTag(null);
                                // Like settings_service, this stores the binding under a keyed tag
                                // rather than calling setRootTag.
                                view.setTag(2131427976, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for setup_activity is invalid. Received: "));
                        }
                        case LAYOUT_SETUPDIALOG: {
                            if("layout/setup_dialog_0".equals(tag)) {
                                Object viewsWithIds = SetupDialogBinding.viewsWithIds;
                                // Slot 0 is cast as the root only when its tag is cleared. The
                                // constructor gets 0 and null.
                                Object[] bindings = ViewDataBinding.g(view, 3, null, SetupDialogBinding.viewsWithIds);
                                TextView textView2 = (TextView) bindings[2];
                                TextView textView1 = (TextView) bindings[1];
                                SetupDialogBinding binding = new SetupDialogBinding(0, view, null);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for setup_dialog is invalid. Received: "));
                        }
                        case LAYOUT_SETUPFRAGMENT: {
                            if("layout/setup_fragment_0".equals(tag)) {
                                Object viewsWithIds = SetupFragmentBinding.viewsWithIds;
                                // Ten slots. Slots 3, 4 and 9 are cast, but slot 9 is the only one
                                // of them that reaches the binding.
                                Object[] bindings = ViewDataBinding.g(view, 10, null, SetupFragmentBinding.viewsWithIds);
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
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for setup_fragment is invalid. Received: "));
                        }
                        case LAYOUT_SIGNINANDUPDIALOGLAYOUT: {
                            if("layout/sign_in_and_up_dialog_layout_0".equals(tag)) {
                                Object viewsWithIds = SignInAndUpDialogLayoutBinding.viewsWithIds;
                                // Seventeen slots. Slot 4 is cast but left out of the constructor,
                                // which takes the others in its own order.
                                Object[] bindings = ViewDataBinding.g(view, 17, null, SignInAndUpDialogLayoutBinding.viewsWithIds);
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
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for sign_in_and_up_dialog_layout is invalid. Received: "));
                        }
                        case LAYOUT_SIGNATUREEDITACTIVITY: {
                            if("layout/signature_edit_activity_0".equals(tag)) {
                                Object viewsWithIds = SignatureEditActivityBinding.viewsWithIds;
                                // The root at slot 0 is a CoordinatorLayout. Slots 2 and 1 are
                                // cast, but only slot 1 is passed.
                                Object[] bindings = ViewDataBinding.g(view, 10, null, SignatureEditActivityBinding.viewsWithIds);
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
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for signature_edit_activity is invalid. Received: "));
                        }
                    }
                    // Reached only when a local id in 151 to 200 has no case above. It then falls
                    // through to the final null.
                    break;
                }
                // Local ids 201 to 250. Only 201 to 204 have cases, so 205 to 250 give null.
                case 4:
                {
                    switch(localizedLayoutId) {
                        case LAYOUT_TIMELAPSEEXPANDEDLAYOUT: {
                            if("layout/timelapse_expanded_layout_0".equals(tag)) {
                                Object viewsWithIds = TimelapseExpandedLayoutBinding.viewsWithIds;
                                // Thirteen slots, all passed to the binding. The order ends with
                                // slot 0, the root.
                                Object[] bindings = ViewDataBinding.g(view, 13, null, TimelapseExpandedLayoutBinding.viewsWithIds);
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
                                view.setTag(2131427976, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for timelapse_expanded_layout is invalid. Received: "));
                        }
                        case LAYOUT_TIMELAPSEPREVIEWDIALOG: {
                            if("layout/timelapse_preview_dialog_0".equals(tag)) {
                                Object viewsWithIds = TimelapsePreviewDialogBinding.viewsWithIds;
                                // Nine slots. Slots 1, 2 and 4 are cast but not passed.
                                Object[] bindings = ViewDataBinding.g(view, 9, null, TimelapsePreviewDialogBinding.viewsWithIds);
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
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for timelapse_preview_dialog is invalid. Received: "));
                        }
                        case LAYOUT_VERIFYAGEDIALOG: {
                            if("layout/verify_age_dialog_0".equals(tag)) {
                                Object viewsWithIds = VerifyAgeDialogBinding.viewsWithIds;
                                // Two slots. Only the text view at slot 1 reaches the binding.
                                Object[] bindings = ViewDataBinding.g(view, 2, null, VerifyAgeDialogBinding.viewsWithIds);
                                TextView textView1 = (TextView) bindings[1];
                                VerifyAgeDialogBinding binding = new VerifyAgeDialogBinding(null, view, textView1);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for verify_age_dialog is invalid. Received: "));
                        }
                        case LAYOUT_VIEWREPOST: {
                            if("layout/view_repost_0".equals(tag)) {
                                Object viewsWithIds = ViewRepostBinding.viewsWithIds;
                                // Slot 1 is cast but not kept. The binding gets only the button at
                                // slot 2.
                                Object[] bindings = ViewDataBinding.g(view, 3, null, ViewRepostBinding.viewsWithIds);
                                Button button2 = (Button) bindings[2];
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                ViewRepostBinding binding = new ViewRepostBinding(null, view, button2);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                binding.setRootTag(view);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(a_2.k(tag, "The tag for view_repost is invalid. Received: "));
                        }
                    }
                    // Local ids 205 to 250 leave the inner switch here.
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
    public final ViewDataBinding c(View[] views, int layoutId) {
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
        final Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
        // 0 stands for an unknown tag. It matches the layoutIds default that b reads as no layout.
        return tmpVal == null ? 0 : tmpVal;
    }
}
