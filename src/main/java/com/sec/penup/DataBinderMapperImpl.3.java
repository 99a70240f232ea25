package com.sec.penup;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.comment.drawing.DrawingCommentCanvasView;
import com.sec.penup.ui.comment.drawing.DrawingCommentColorView;
import com.sec.penup.ui.comment.drawing.DrawingCommentView;
import com.sec.penup.ui.common.followablelist.FollowableListStubHolder;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BrushViewLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomColorPickerView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;
import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;
import com.sec.penup.ui.widget.CustomSeslSeekbar;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetCommentEditTextLayout;
import com.sec.penup.winset.WinsetTabLayout;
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

/**
 * Maps layout ids 51 to 100 to their generated bindings. Each id is checked against the layout tag
 * on the view before anything is built, so a view inflated from a different layout file never gets
 * a binding of the wrong class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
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
			Object[] bindings = ViewDataBinding.g(view, 2, null, ChallengesListSubHeaderItemBindingImpl.viewsWithIds);
			ChallengesListSubHeaderItemBindingImpl binding = new ChallengesListSubHeaderItemBindingImpl(null, view, ((FrameLayout) bindings[0]));
			// -1L has all 64 bits set, so every flag in dirtyFlags is on before the first
			// binding.e() call below. The same pattern is used in every branch that builds its
			// binding inline.
			binding.dirtyFlags = -1L;
			// The root's tag is cleared only after the tag argument has matched and the binding
			// object exists. A mismatched view is never modified, because the throw above comes
			// first.
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_CHOOSERDIALOGCREATEITEM) {
			if (!"layout/chooser_dialog_create_item_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for chooser_dialog_create_item is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 2, null, ChooserDialogCreateItemBindingImpl.viewsWithIds);
			// Unlike the other inline branches, this constructor takes 0 and null instead of a
			// cast child view. The root is reached through bindings[0] when its tag is cleared.
			ChooserDialogCreateItemBindingImpl binding = new ChooserDialogCreateItemBindingImpl(0, view, null);
			binding.dirtyFlags = -1L;
			((LinearLayout) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_CHOOSERDIALOGRADIOITEM) {
			if (!"layout/chooser_dialog_radio_item_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for chooser_dialog_radio_item is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 3, null, ChooserDialogRadioItemBindingImpl.viewsWithIds);
			ChooserDialogRadioItemBindingImpl binding = new ChooserDialogRadioItemBindingImpl(null, view, ((LinearLayout) bindings[0]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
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
			Object[] bindings = ViewDataBinding.g(view, 1, null, null);
			ColorChipRoundLayoutBindingImpl binding = new ColorChipRoundLayoutBindingImpl(null, view, ((ColorChipView) bindings[0]), 0);
			binding.dirtyFlags = -1L;
			((ColorChipView) binding.rootView).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COLORFAVORITEPALETTEFRAGMENTLAYOUT) {
			if (!"layout/color_favorite_palette_fragment_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for color_favorite_palette_fragment_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 3, null, ColorFavoritePaletteFragmentLayoutBindingImpl.viewsWithIds);
			ColorFavoritePaletteFragmentLayoutBindingImpl binding = new ColorFavoritePaletteFragmentLayoutBindingImpl(null, view, ((ViewPager2) bindings[1]), ((PageIndicator) bindings[2]));
			binding.dirtyFlags = -1L;
			((LinearLayout) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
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
			Object[] bindings = ViewDataBinding.g(view, 11, null, ColorPaletteCreationFragmentLayoutBindingImpl.viewsWithIds);
			ColorPaletteCreationFragmentLayoutBindingImpl binding = new ColorPaletteCreationFragmentLayoutBindingImpl(null, view, ((ScrollView) bindings[0]), ((ColorChipView) bindings[2]), ((HexValueEditText) bindings[7]), ((ColorChipView) bindings[3]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COLORPALETTEFRAGMENTLAYOUT) {
			if (!"layout/color_palette_fragment_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for color_palette_fragment_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 6, null, ColorPaletteFragmentLayoutBindingImpl.viewsWithIds);
			ColorPaletteFragmentLayoutBindingImpl binding = new ColorPaletteFragmentLayoutBindingImpl(null, view, ((BottomNavigationView) bindings[5]), ((Button) bindings[3]), ((LinearLayout) bindings[2]), ((FloatingBottomLayout) bindings[4]), ((ExRecyclerView) bindings[1]), ((CoordinatorLayout) bindings[0]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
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
			Object[] bindings = ViewDataBinding.g(view, 8, null, ColorPanelLayoutBindingImpl.viewsWithIds);
			ColorPanelLayoutBindingImpl binding = new ColorPanelLayoutBindingImpl(null, view, ((ImageView) bindings[5]), ((FrameLayout) bindings[4]), ((ImageView) bindings[7]), ((FrameLayout) bindings[6]), ((LinearLayout) bindings[0]), ((ColorChipView) bindings[3]), ((ImageView) bindings[2]), ((FrameLayout) bindings[1]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COLORPOPUPLAYOUT) {
			if (!"layout/color_popup_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for color_popup_layout is invalid. Received: " + tag);
			}
			// The arguments are not in index order: 8, 11, 4, 12, 5, 6, 9, 10, 2, 1, 7. The
			// position of each argument must follow the constructor's parameter order, not the
			// order of the index numbers.
			Object[] bindings = ViewDataBinding.g(view, 13, null, ColorPopupLayoutBindingImpl.viewsWithIds);
			ColorPopupLayoutBindingImpl binding = new ColorPopupLayoutBindingImpl(null, view, ((LinearLayout) bindings[8]), ((ImageView) bindings[11]), ((ConstraintLayout) bindings[4]), ((CustomColorPickerView) bindings[12]), ((LinearLayout) bindings[5]), ((ColorChipView) bindings[6]), ((ImageView) bindings[9]), ((ImageView) bindings[10]), ((FrameLayout) bindings[2]), ((LinearLayout) bindings[1]), ((ColorChipView) bindings[7]));
			binding.dirtyFlags = -1L;
			((FrameLayout) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COLORSETTINGSACTIVITYLAYOUT) {
			if (!"layout/color_settings_activity_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for color_settings_activity_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 3, null, ColorSettingsActivityLayoutBindingImpl.viewsWithIds);
			ColorSettingsActivityLayoutBindingImpl binding = new ColorSettingsActivityLayoutBindingImpl(null, view, ((LinearLayout) bindings[0]), ((Toolbar) bindings[1]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COLORSETTINGSFRAGMENTLAYOUT) {
			// The landscape variant is tested first. Both tests are exact string matches, so the
			// order only decides which test runs first, not which binding is chosen.
			if ("layout-land/color_settings_fragment_layout_0".equals(tag)) {
				// The landscape tree uses a count of 14 and different indexes for the same kinds
				// of view; for example, the HexValueEditText is at 11 here but at 9 in the
				// portrait variant. Indexes must never be copied between the two variants.
				Object[] bindings = ViewDataBinding.g(view, 14, null, ColorSettingsFragmentLayoutBindingLandImpl.viewsWithIds);
				ColorSettingsFragmentLayoutBindingLandImpl binding = new ColorSettingsFragmentLayoutBindingLandImpl(null, view, ((FrameLayout) bindings[13]), ((ColorChipView) bindings[6]), ((FrameLayout) bindings[3]), ((HexValueEditText) bindings[11]), ((LinearLayout) bindings[9]), ((TextView) bindings[10]), ((ColorChipView) bindings[7]), ((WinsetTabLayout) bindings[1]));
				binding.dirtyFlags = -1L;
				((LinearLayout) bindings[0]).setTag(null);
				binding.i(view);
				binding.e();
				return binding;
			}
			// A tag that matches neither variant ends here. The message names only the base
			// layout, not which variant was expected.
			if (!"layout/color_settings_fragment_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for color_settings_fragment_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 13, null, ColorSettingsFragmentLayoutBindingImpl.viewsWithIds);
			ColorSettingsFragmentLayoutBindingImpl binding = new ColorSettingsFragmentLayoutBindingImpl(null, view, ((FrameLayout) bindings[12]), ((ColorChipView) bindings[4]), ((FrameLayout) bindings[10]), ((HexValueEditText) bindings[9]), ((LinearLayout) bindings[7]), ((TextView) bindings[8]), ((ColorChipView) bindings[5]), ((WinsetTabLayout) bindings[1]));
			binding.dirtyFlags = -1L;
			((LinearLayout) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COLORSLIDERFRAGMENTLAYOUT) {
			// Here the portrait variant is tested before the landscape one, the reverse of
			// color_settings_fragment_layout. With exact matching this has no effect on the
			// result.
			if ("layout/color_slider_fragment_layout_0".equals(tag)) {
				Object[] bindings = ViewDataBinding.g(view, 3, null, ColorSliderFragmentLayoutBindingImpl.viewsWithIds);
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
				binding.i(view);
				binding.e();
				return binding;
			}
			if (!"layout-land/color_slider_fragment_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for color_slider_fragment_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 3, null, ColorSliderFragmentLayoutBindingLandImpl.viewsWithIds);
			// The two panel-binding arguments are null here, and the ViewPager2 and PageIndicator
			// from slots 1 and 2 take their place.
			ColorSliderFragmentLayoutBindingLandImpl binding = new ColorSliderFragmentLayoutBindingLandImpl(null, view, null, ((LinearLayout) bindings[0]), null, ((ViewPager2) bindings[1]), ((PageIndicator) bindings[2]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COLORSWATCHITEMLAYOUT) {
			if (!"layout/color_swatch_item_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for color_swatch_item_layout is invalid. Received: " + tag);
			}
			// As in color_chip_round_layout, a count of 1 with no viewsWithIds table means the
			// root view is the only slot read.
			Object[] bindings = ViewDataBinding.g(view, 1, null, null);
			ColorSwatchItemLayoutBindingImpl binding = new ColorSwatchItemLayoutBindingImpl(null, view, ((View) bindings[0]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COLORSWATCHESFRAGMENTLAYOUT) {
			if (!"layout/color_swatches_fragment_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for color_swatches_fragment_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 3, null, ColorSwatchesFragmentLayoutBindingImpl.viewsWithIds);
			ColorSwatchesFragmentLayoutBindingImpl binding = new ColorSwatchesFragmentLayoutBindingImpl(null, view, ((CardView) bindings[1]), ((FrameLayout) bindings[0]), ((GridLayout) bindings[2]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COLORWHEELFRAGMENTLAYOUT) {
			if (!"layout/color_wheel_fragment_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for color_wheel_fragment_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 1, null, null);
			ColorWheelFragmentLayoutBindingImpl binding = new ColorWheelFragmentLayoutBindingImpl(null, view, ((CustomColorPickerView) bindings[0]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COLORINGPAGEDETAILSCROLLVIEW) {
			if ("layout/coloring_page_detail_scrollview_0".equals(tag)) {
				Object[] bindings = ViewDataBinding.g(view, 10, null, ColoringPageDetailScrollviewBindingImpl.viewsWithIds);
				// The portrait tree passes null in two argument positions; the landscape branch
				// passes null in a different position. Any field that is null in either variant
				// must be null-checked by callers.
				ColoringPageDetailScrollviewBindingImpl binding = new ColoringPageDetailScrollviewBindingImpl(null, view, ((AppBarLayout) bindings[1]), ((RoundedCornerImageLayout) bindings[4]), null, ((LinearLayout) bindings[2]), ((WinsetTabLayout) bindings[7]), ((CoordinatorLayout) bindings[0]), ((ConstraintLayout) bindings[5]), ((Button) bindings[6]), null, ((ViewPager2) bindings[9]), ((CardView) bindings[8]));
				binding.dirtyFlags = -1L;
				binding.rootView.setTag(null);
				binding.i(view);
				binding.e();
				return binding;
			}
			if (!"layout-land/coloring_page_detail_scrollview_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for coloring_page_detail_scrollview is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 12, null, ColoringPageDetailScrollviewBindingLandImpl.viewsWithIds);
			// In landscape the CoordinatorLayout is a child at index 4 and the root at index 0 is
			// a LinearLayout. In portrait the CoordinatorLayout is the root at index 0.
			ColoringPageDetailScrollviewBindingLandImpl binding = new ColoringPageDetailScrollviewBindingLandImpl(null, view, ((AppBarLayout) bindings[5]), ((RoundedCornerImageLayout) bindings[3]), ((LinearLayout) bindings[1]), ((LinearLayout) bindings[6]), ((WinsetTabLayout) bindings[9]), null, ((ConstraintLayout) bindings[7]), ((Button) bindings[8]), ((CoordinatorLayout) bindings[4]), ((ViewPager2) bindings[11]), ((CardView) bindings[10]));
			binding.dirtyFlags = -1L;
			((LinearLayout) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COLORINGSUBMENULAYOUT) {
			if (!"layout/coloring_sub_menu_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for coloring_sub_menu_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 25, null, ColoringSubMenuLayoutBindingImpl.viewsWithIds);
			// Only indexes 6, 7, 12, 13 and 17 to 21 are passed to the constructor, out of a count
			// of 25. The RelativeLayout root at 0 has its tag cleared separately below.
			ColoringSubMenuLayoutBindingImpl binding = new ColoringSubMenuLayoutBindingImpl(null, view, ((ImageButton) bindings[7]), ((FrameLayout) bindings[6]), ((ImageButton) bindings[13]), ((FrameLayout) bindings[12]), ((ImageButton) bindings[18]), ((FrameLayout) bindings[17]), ((LinearLayout) bindings[19]), ((SwitchCompat) bindings[20]), ((TextView) bindings[21]));
			binding.dirtyFlags = -1L;
			((RelativeLayout) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COMMENTVIEW) {
			if (!"layout/comment_view_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for comment_view is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 7, null, CommentViewBindingImpl.viewsWithIds);
			CommentViewBindingImpl binding = new CommentViewBindingImpl(null, view, ((ImageButton) bindings[4]), ((WinsetCommentEditTextLayout) bindings[3]), ((Button) bindings[5]), ((ImageView) bindings[6]), ((FrameLayout) bindings[1]));
			binding.dirtyFlags = -1L;
			((LinearLayout) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_COVERIMAGELAYOUT) {
			// The sw580dp variant is checked before the default folder. Both variants use the same
			// count and indexes, but they build different binding classes.
			if ("layout-sw580dp/cover_image_layout_0".equals(tag)) {
				Object[] bindings = ViewDataBinding.g(view, 2, null, CoverImageLayoutBindingSw580dpImpl.viewsWithIds);
				CoverImageLayoutBindingSw580dpImpl binding = new CoverImageLayoutBindingSw580dpImpl(null, view, ((RoundedCornerImageLayout) bindings[1]));
				binding.dirtyFlags = -1L;
				((LinearLayout) bindings[0]).setTag(null);
				binding.i(view);
				binding.e();
				return binding;
			}
			if (!"layout/cover_image_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for cover_image_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 2, null, CoverImageLayoutBindingImpl.viewsWithIds);
			CoverImageLayoutBindingImpl binding = new CoverImageLayoutBindingImpl(null, view, ((RoundedCornerImageLayout) bindings[1]));
			binding.dirtyFlags = -1L;
			((LinearLayout) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_CUSTOMACTIONBARSPINNER) {
			if (!"layout/custom_action_bar_spinner_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for custom_action_bar_spinner is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 2, null, CustomActionBarSpinnerBindingImpl.viewsWithIds);
			CustomActionBarSpinnerBindingImpl binding = new CustomActionBarSpinnerBindingImpl(null, view, ((CardView) bindings[0]));
			binding.dirtyFlags = -1L;
			((CardView) binding.rootView).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DETAILCOMMENT) {
			if (!"layout/detail_comment_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for detail_comment is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 2, null, DetailCommentBindingImpl.viewsWithIds);
			DetailCommentBindingImpl binding = new DetailCommentBindingImpl(null, view, ((CoordinatorLayout) bindings[0]), ((FrameLayout) bindings[1]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DETAILFAVORITE) {
			if (!"layout/detail_favorite_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for detail_favorite is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 2, null, DetailFavoriteBindingImpl.viewsWithIds);
			DetailFavoriteBindingImpl binding = new DetailFavoriteBindingImpl(null, view, ((FrameLayout) bindings[1]));
			binding.dirtyFlags = -1L;
			((LinearLayout) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DETAILTABBOTTOMFLOATINGLAYOUT) {
			if (!"layout/detail_tab_bottom_floating_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for detail_tab_bottom_floating_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 12, null, DetailTabBottomFloatingLayoutBindingImpl.viewsWithIds);
			DetailTabBottomFloatingLayoutBindingImpl binding = new DetailTabBottomFloatingLayoutBindingImpl(null, view, ((LinearLayout) bindings[3]), ((TextView) bindings[5]), ((ImageView) bindings[4]), ((LinearLayout) bindings[6]), ((TextView) bindings[8]), ((FloatingBottomLayout) bindings[0]), ((BottomNavigationView) bindings[1]), ((LinearLayout) bindings[9]), ((TextView) bindings[11]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DETAILTABCOMMENTFLOATINGLAYOUT) {
			if (!"layout/detail_tab_comment_floating_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for detail_tab_comment_floating_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 7, null, DetailTabCommentFloatingLayoutBindingImpl.viewsWithIds);
			DetailTabCommentFloatingLayoutBindingImpl binding = new DetailTabCommentFloatingLayoutBindingImpl(null, view, ((LinearLayout) bindings[1]), ((DrawingCommentView) bindings[6]), ((FrameLayout) bindings[2]), ((LinearLayout) bindings[0]), ((FrameLayout) bindings[3]), ((CommentView) bindings[5]), ((FloatingBottomLayout) bindings[4]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DETAILTABCONTENT) {
			if (!"layout/detail_tab_content_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for detail_tab_content is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 4, null, DetailTabContentBindingImpl.viewsWithIds);
			DetailTabContentBindingImpl binding = new DetailTabContentBindingImpl(null, view, ((View) bindings[3]));
			binding.dirtyFlags = -1L;
			((FrameLayout) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DETAILTABHANDLE) {
			if (!"layout/detail_tab_handle_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for detail_tab_handle is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 3, null, DetailTabHandleBindingImpl.viewsWithIds);
			DetailTabHandleBindingImpl binding = new DetailTabHandleBindingImpl(null, view, ((LinearLayout) bindings[0]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DISCOVERYHALLOFFAMEITEMVIEW) {
			if (!"layout/discovery_hall_of_fame_item_view_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for discovery_hall_of_fame_item_view is invalid. Received: " + tag);
			}
			// This is one of two branches that pass an includes table to ViewDataBinding.g. Slot 2
			// then holds an already created DiscoveryHallOfFameIncludeBinding, which is cast
			// directly rather than bound from a View.
			Object[] bindings = ViewDataBinding.g(view, 10, DiscoveryHallOfFameItemViewBindingImpl.includes, DiscoveryHallOfFameItemViewBindingImpl.viewsWithIds);
			DiscoveryHallOfFameItemViewBindingImpl binding = new DiscoveryHallOfFameItemViewBindingImpl(null, view, ((TextView) bindings[9]), ((RoundedAvatarImageView) bindings[8]), ((LoadingImageLayout) bindings[3]), ((DiscoveryHallOfFameIncludeBinding) bindings[2]), ((TextView) bindings[5]), ((CardView) bindings[0]));
			binding.dirtyFlags = -1L;
			// The included binding is linked back to this binding only when it exists. This
			// happens before binding.i(view) and binding.e() run, so the link is already in place
			// when they are called.
			ViewDataBinding currentBinding = binding.includedBinding;
			if (currentBinding != null) {
				currentBinding.i = binding;
			}
			// Both the root and the inner LinearLayout at index 1 have their tags cleared.
			binding.rootView.setTag(null);
			((LinearLayout) bindings[1]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DRAFTEXPORTIMPORTPROGRESSDIALOG) {
			if (!"layout/draft_export_import_progress_dialog_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for draft_export_import_progress_dialog is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 4, null, DraftExportImportProgressDialogBindingImpl.viewsWithIds);
			DraftExportImportProgressDialogBindingImpl binding = new DraftExportImportProgressDialogBindingImpl(null, view, ((TextView) bindings[2]), ((TextView) bindings[3]), ((SeslProgressBar) bindings[1]));
			binding.dirtyFlags = -1L;
			((LinearLayout) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DRAFTMANAGEFOLDERSLISTITEM) {
			if (!"layout/draft_manage_folders_list_item_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for draft_manage_folders_list_item is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 6, null, DraftManageFoldersListItemBindingImpl.viewsWithIds);
			DraftManageFoldersListItemBindingImpl binding = new DraftManageFoldersListItemBindingImpl(null, view, ((LinearLayout) bindings[0]), ((View) bindings[5]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DRAFTMANAGEFOLDERSLISTRECYCLERVIEW) {
			if (!"layout/draft_manage_folders_list_recycler_view_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for draft_manage_folders_list_recycler_view is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 3, null, DraftManageFoldersListRecyclerViewBindingImpl.viewsWithIds);
			DraftManageFoldersListRecyclerViewBindingImpl binding = new DraftManageFoldersListRecyclerViewBindingImpl(null, view, ((RelativeLayout) bindings[0]), ((View) bindings[2]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DRAWINGBOTTOMTOOL) {
			if (!"layout/drawing_bottom_tool_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for drawing_bottom_tool is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 17, null, DrawingBottomToolBindingImpl.viewsWithIds);
			// The arguments pair each ImageButton with the FrameLayout just before it in index
			// order (3 with 2, 7 with 6, and so on). The exceptions are the root at 0 and the two
			// plain Views at 16 and 1.
			DrawingBottomToolBindingImpl binding = new DrawingBottomToolBindingImpl(null, view, ((ImageButton) bindings[3]), ((FrameLayout) bindings[2]), ((LinearLayout) bindings[0]), ((View) bindings[16]), ((View) bindings[1]), ((ImageButton) bindings[7]), ((FrameLayout) bindings[6]), ((ImageButton) bindings[9]), ((FrameLayout) bindings[8]), ((ImageButton) bindings[15]), ((FrameLayout) bindings[14]), ((ImageButton) bindings[11]), ((FrameLayout) bindings[10]), ((ImageButton) bindings[5]), ((FrameLayout) bindings[4]), ((ImageButton) bindings[13]), ((FrameLayout) bindings[12]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DRAWINGBRUSHSELECTLAYOUT) {
			if (!"layout/drawing_brush_select_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for drawing_brush_select_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 5, null, DrawingBrushSelectLayoutBindingImpl.viewsWithIds);
			DrawingBrushSelectLayoutBindingImpl binding = new DrawingBrushSelectLayoutBindingImpl(null, view, ((BrushViewLayout) bindings[1]), ((TextView) bindings[2]), ((FrameLayout) bindings[0]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DRAWINGCANVASLAYOUT) {
			if (!"layout/drawing_canvas_layout_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for drawing_canvas_layout is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 13, null, DrawingCanvasLayoutBindingImpl.viewsWithIds);
			// The ViewStub at index 1 is wrapped in a new FollowableListStubHolder rather than
			// passed as it is.
			DrawingCanvasLayoutBindingImpl binding = new DrawingCanvasLayoutBindingImpl(null, view, ((RelativeLayout) bindings[0]), ((RelativeLayout) bindings[2]), ((LinearLayout) bindings[8]), ((ImageView) bindings[6]), new FollowableListStubHolder((ViewStub) bindings[1]), ((LinearLayout) bindings[5]), ((TextView) bindings[7]), ((TextView) bindings[3]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			// The stub holder gets its containing binding before binding.i(view) and binding.e()
			// run. Moving this line after those calls would leave the holder unlinked while they
			// execute.
			binding.stubHolder.containingBinding = binding;
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DRAWINGCOMMENTCOLORVIEW) {
			if (!"layout/drawing_comment_color_view_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for drawing_comment_color_view is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 8, null, DrawingCommentColorViewBindingImpl.viewsWithIds);
			DrawingCommentColorViewBindingImpl binding = new DrawingCommentColorViewBindingImpl(null, view, ((ImageView) bindings[7]), ((ImageView) bindings[6]), ((ImageView) bindings[5]), ((ImageView) bindings[3]), ((ConstraintLayout) bindings[1]), ((ImageView) bindings[2]), ((ImageView) bindings[4]));
			binding.dirtyFlags = -1L;
			((HorizontalScrollView) bindings[0]).setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DRAWINGCOMMENTVIEW) {
			if (!"layout/drawing_comment_view_0".equals(tag)) {
				throw new IllegalArgumentException("The tag for drawing_comment_view is invalid. Received: " + tag);
			}
			Object[] bindings = ViewDataBinding.g(view, 26, null, DrawingCommentViewBindingImpl.viewsWithIds);
			// This branch uses the largest count in the method, 26. The highest index read is 25,
			// the RelativeLayout passed as the last argument.
			DrawingCommentViewBindingImpl binding = new DrawingCommentViewBindingImpl(null, view, ((CustomSeslSeekbar) bindings[9]), ((DrawingCommentCanvasView) bindings[8]), ((ImageButton) bindings[21]), ((TextView) bindings[4]), ((DrawingCommentColorView) bindings[20]), ((LinearLayout) bindings[6]), ((FrameLayout) bindings[5]), ((ImageButton) bindings[18]), ((FrameLayout) bindings[17]), ((LinearLayout) bindings[1]), ((ImageButton) bindings[15]), ((FrameLayout) bindings[14]), ((ImageButton) bindings[12]), ((FrameLayout) bindings[11]), ((ScrollView) bindings[0]), ((Button) bindings[22]), ((ImageView) bindings[23]), ((TextView) bindings[25]), ((RelativeLayout) bindings[24]));
			binding.dirtyFlags = -1L;
			binding.rootView.setTag(null);
			binding.i(view);
			binding.e();
			return binding;
		}
		if (layoutId == LAYOUT_DRAWINGCUSTOMTOOLBARVIEW) {
			if ("layout/drawing_custom_toolbar_view_0".equals(tag)) {
				// The includes table is passed with no viewsWithIds table. Slot 1 then holds the
				// included binding itself, and slot 0 is the PenupHorizontalScrollView root.
				Object[] bindings = ViewDataBinding.g(view, 2, DrawingCustomToolbarViewBindingImpl.includes, null);
				DrawingCustomToolbarViewBindingImpl binding = new DrawingCustomToolbarViewBindingImpl(null, view, ((DrawingCustomToolbarIncludeBinding) bindings[1]), ((PenupHorizontalScrollView) bindings[0]));
				binding.dirtyFlags = -1L;
				// As in discovery_hall_of_fame_item_view, the include is linked to this binding
				// only when it is non-null, and before binding.i(view) and binding.e() are called.
				ViewDataBinding currentBinding = binding.includedBinding;
				if (currentBinding != null) {
					currentBinding.i = binding;
				}
				binding.rootView.setTag(null);
				binding.i(view);
				binding.e();
				return binding;
			}
			throw new IllegalArgumentException("The tag for drawing_custom_toolbar_view is invalid. Received: " + tag);
		}
		// Reached for any layoutId that has no branch above, including every id outside 51 to 100.
		// Callers must treat null as meaning this method has no binding for that id.
		return null;
	}
}
