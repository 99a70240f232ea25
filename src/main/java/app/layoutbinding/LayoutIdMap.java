/*
 * Fills one static HashMap, once during class initialization, that pairs layout key strings shaped
 * like directory/name_0 with integer ids. Most pairs are handed to c0_2.x calls, each receiving
 * the map along with two id-and-key pairs. Direct put calls cover keys that share a single id
 * across several directory qualifiers, plus a few lone keys. Nothing in this class reads the map,
 * and a lookup succeeds only with the exact key string, directory and _0 suffix included.
 */
package app.layoutbinding;

import androidx.datastore.preferences.protobuf.c0_2;

import java.util.HashMap;

/**
 * Declared abstract and holding only static members, so the class is never instantiated here and
 * exists to own layoutIds.
 */
public abstract class LayoutIdMap {

    /**
     * The 83 c0_2.x calls carry 166 id-key pairs and the 18 direct puts add 18 more, 184 in all,
     * matching the initial capacity. HashMap rounds 184 up to a 256-bucket table whose default
     * 0.75 load factor allows 192 entries, so 184 keys stay below the resize threshold.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(184);

    static {
        // Arguments come as id, map, key, id, key: 2131623946 goes with
        // layout/activity_admin_brush_download_0 and 2131623947 with layout/activity_app_detail_0.
        c0_2.x(2131623946, layoutIds, "layout/activity_admin_brush_download_0", 2131623947, "layout/activity_app_detail_0");
        c0_2.x(2131623948, layoutIds, "layout/activity_art_filter_0", 2131623949, "layout/activity_artwork_detail_0");
        c0_2.x(2131623950, layoutIds, "layout/activity_artwork_full_0", 2131623951, "layout/activity_book_detail_0");
        c0_2.x(2131623952, layoutIds, "layout/activity_brush_library_0", 2131623953, "layout/activity_brush_settings_0");
        // A call wrapped over two lines still passes the same five arguments in the same order, so
        // each id still precedes its own key.
        c0_2.x(2131623954, layoutIds, "layout/activity_brush_settings_texture_image_crop_0", 2131623955,
                "layout/activity_challenge_0");
        // Ids rise through the block in the same order as the layout names sort alphabetically,
        // yet they skip values, as from 2131623955 to 2131623957 here, so an id cannot be derived
        // from its neighbour's.
        c0_2.x(2131623957, layoutIds, "layout/activity_coloring_0", 2131623958, "layout/activity_coloring_page_detail_0");
        c0_2.x(2131623960, layoutIds, "layout/activity_draft_list_0", 2131623961, "layout/activity_draft_manage_folders_0");
        c0_2.x(2131623963, layoutIds, "layout/activity_hall_of_fame_0", 2131623967, "layout/activity_live_drawing_0");
        c0_2.x(2131623968, layoutIds, "layout/activity_live_drawing_page_detail_0", 2131623969, "layout/activity_main_0");
        c0_2.x(2131623970, layoutIds, "layout/activity_notice_detail_0", 2131623971, "layout/activity_offline_mode_0");
        c0_2.x(2131623972, layoutIds, "layout/activity_onboarding_0", 2131623973, "layout/activity_photo_drawing_image_crop_0");
        c0_2.x(2131623974, layoutIds, "layout/activity_post_image_full_screen_0", 2131623976, "layout/activity_pro_drawing_0");
        c0_2.x(2131623977, layoutIds, "layout/activity_profile_0", 2131623979, "layout/activity_remixed_artwork_list_0");
        c0_2.x(2131623980, layoutIds, "layout/activity_remove_account_0", 2131623981, "layout/activity_save_as_image_0");
        c0_2.x(2131623982, layoutIds, "layout/activity_search_0", 2131623984, "layout/activity_tabbar_0");
        c0_2.x(2131623985, layoutIds, "layout/activity_view_full_screen_0", 2131623988, "layout/age_warning_dialog_0");
        c0_2.x(2131623989, layoutIds, "layout/agreement_dialog_0", 2131623991, "layout/apps_content_0");
        // Boxing the id once into a local matters for identity: 2131623992 is outside the default
        // Integer cache of -128 to 127, so both puts below store the same Integer object rather
        // than two equal but distinct ones.
        Integer dalmeViaFragmentId = 2131623992;
        layoutIds.put("layout/art_filter_fragment_0", dalmeViaFragmentId);
        // The sw580dp directory key gets the same id as the plain one, so a lookup under either
        // string returns 2131623992.
        layoutIds.put("layout-sw580dp/art_filter_fragment_0", dalmeViaFragmentId);
        // Each literal put boxes its own Integer; compare these values with equals or after
        // unboxing, since == on two separately boxed ids above 127 is false even when the numbers
        // match.
        layoutIds.put("layout/art_filter_list_item_0", 2131623993);
        layoutIds.put("layout/artist_item_view_0", 2131623994);
        c0_2.x(2131623996, layoutIds, "layout/artwork_detail_artist_0", 2131623997, "layout/artwork_detail_info_0");
        c0_2.x(2131623999, layoutIds, "layout/artwork_grid_editable_item_0", 2131624002, "layout/artwork_multipost_s_icon_0");
        c0_2.x(2131624003, layoutIds, "layout/artwork_repost_0", 2131624008, "layout/banner_item_0");
        c0_2.x(2131624010, layoutIds, "layout/book_layout_0", 2131624016, "layout/brush_panel_item_0");
        c0_2.x(2131624017, layoutIds, "layout/brush_panel_layout_0", 2131624018,
                "layout/brush_quick_settings_container_layout_0");
        c0_2.x(2131624021, layoutIds, "layout/brush_settings_edit_source_layout_0", 2131624023,
                "layout/brush_settings_seek_bar_layout_0");
        c0_2.x(2131624025, layoutIds, "layout/canvas_select_dialog_0", 2131624029, "layout/challenge_0");
        c0_2.x(2131624030, layoutIds, "layout/challenges_list_item_0", 2131624031, "layout/challenges_list_sub_header_item_0");
        c0_2.x(2131624037, layoutIds, "layout/collection_list_item_0", 2131624039, "layout/color_chip_round_layout_0");
        c0_2.x(2131624040, layoutIds, "layout/color_favorite_palette_fragment_layout_0", 2131624041,
                "layout/color_favorite_palette_layout_0");
        c0_2.x(2131624042, layoutIds, "layout/color_history_fragment_layout_0", 2131624043, "layout/color_history_layout_0");
        c0_2.x(2131624044, layoutIds, "layout/color_palette_creation_fragment_layout_0", 2131624047,
                "layout/color_palette_fragment_layout_0");
        c0_2.x(2131624048, layoutIds, "layout/color_palette_layout_0", 2131624049, "layout/color_palette_list_item_0");
        c0_2.x(2131624050, layoutIds, "layout/color_panel_favorite_palette_layout_0", 2131624051, "layout/color_panel_layout_0");
        c0_2.x(2131624052, layoutIds, "layout/color_popup_layout_0", 2131624053, "layout/color_settings_activity_layout_0");
        c0_2.x(2131624054, layoutIds, "layout/color_settings_fragment_layout_0", 2131624055,
                "layout/color_slider_fragment_layout_0");
        c0_2.x(2131624056, layoutIds, "layout/color_swatch_item_layout_0", 2131624057,
                "layout/color_swatches_fragment_layout_0");
        c0_2.x(2131624058, layoutIds, "layout/color_wheel_fragment_layout_0", 2131624059,
                "layout/coloring_page_detail_scrollview_0");
        // HashMap.put replaces any value a key already holds, so repeating this or any other key
        // later in the block would silently change its id rather than add an entry.
        layoutIds.put("layout/coloring_sub_menu_layout_0", 2131624062);
        Integer coverImageLayoutId = 2131624076;
        // The sw580dp key is put before the plain one, but HashMap iteration order ignores
        // insertion order, so no code should rely on which of the two variants is visited first.
        layoutIds.put("layout-sw580dp/cover_image_layout_0", coverImageLayoutId);
        layoutIds.put("layout/cover_image_layout_0", coverImageLayoutId);
        // The id jumps from 2131624076 to 2131624091 here; gaps like this are values the map
        // simply doesn't contain.
        layoutIds.put("layout/detail_comment_0", 2131624091);
        c0_2.x(2131624092, layoutIds, "layout/detail_favorite_0", 2131624093, "layout/detail_tab_content_0");
        c0_2.x(2131624094, layoutIds, "layout/detail_tab_handle_0", 2131624096, "layout/discovery_hall_of_fame_item_view_0");
        c0_2.x(2131624102, layoutIds, "layout/draft_manage_folders_list_item_0", 2131624103,
                "layout/draft_manage_folders_list_recycler_view_0");
        c0_2.x(2131624106, layoutIds, "layout/drawing_canvas_layout_0", 2131624107, "layout/drawing_comment_color_view_0");
        c0_2.x(2131624108, layoutIds, "layout/drawing_comment_view_0", 2131624109, "layout/drawing_custom_toolbar_view_0");
        c0_2.x(2131624112, layoutIds, "layout/drawing_main_tool_0", 2131624113, "layout/drawing_more_action_dialog_0");
        c0_2.x(2131624115, layoutIds, "layout/drawing_reference_0", 2131624116, "layout/drawing_settings_activity_0");
        c0_2.x(2131624117, layoutIds, "layout/drawing_timelapse_layout_0", 2131624118, "layout/edit_app_bar_activity_0");
        c0_2.x(2131624135, layoutIds, "layout/favorite_icon_view_0", 2131624138, "layout/feed_recycler_fragment_layout_0");
        c0_2.x(2131624140, layoutIds, "layout/fill_quick_settings_container_layout_0", 2131624144, "layout/flag_dialog_0");
        c0_2.x(2131624149, layoutIds, "layout/fragment_artwork_detail_0", 2131624150, "layout/fragment_brush_category_0");
        c0_2.x(2131624151, layoutIds, "layout/fragment_brush_list_0", 2131624152, "layout/fragment_brush_settings_0");
        c0_2.x(2131624153, layoutIds, "layout/fragment_detail_apps_content_0", 2131624155,
                "layout/fragment_email_verification_0");
        c0_2.x(2131624156, layoutIds, "layout/fragment_onboarding_agreement_0", 2131624157,
                "layout/fragment_onboarding_permission_0");
        c0_2.x(2131624158, layoutIds, "layout/fragment_post_0", 2131624159, "layout/fragment_remove_account_initial_0");
        c0_2.x(2131624160, layoutIds, "layout/fragment_settings_permissions_0", 2131624161, "layout/gesture_fragment_0");
        c0_2.x(2131624162, layoutIds, "layout/gesture_item_0", 2131624163, "layout/hall_of_fame_blocked_0");
        c0_2.x(2131624165, layoutIds, "layout/hof_banner_0", 2131624166, "layout/home_all_list_fragment_0");
        c0_2.x(2131624167, layoutIds, "layout/home_artist_item_layout_0", 2131624168, "layout/home_artist_list_layout_view_0");
        c0_2.x(2131624170, layoutIds, "layout/home_artwork_list_layout_view_0", 2131624171, "layout/home_banner_0");
        c0_2.x(2131624172, layoutIds, "layout/home_banner_layout_view_0", 2131624173,
                "layout/home_coloring_page_and_artworks_view_0");
        c0_2.x(2131624174, layoutIds, "layout/home_coloring_page_item_layout_0", 2131624175,
                "layout/home_coloring_page_list_layout_view_0");
        c0_2.x(2131624176, layoutIds, "layout/home_discovery_0", 2131624177, "layout/home_hof_item_layout_view_0");
        c0_2.x(2131624178, layoutIds, "layout/home_hof_list_layout_view_0", 2131624179, "layout/home_layout_0");
        c0_2.x(2131624180, layoutIds, "layout/home_live_drawing_item_layout_0", 2131624181,
                "layout/home_live_drawing_list_layout_view_0");
        c0_2.x(2131624182, layoutIds, "layout/home_notice_layout_view_0", 2131624183, "layout/home_recycler_fragment_layout_0");
        c0_2.x(2131624186, layoutIds, "layout/intro_setting_drawing_tips_0", 2131624188, "layout/layer_action_dialog_0");
        c0_2.x(2131624189, layoutIds, "layout/layer_action_dialog_button_layout_0", 2131624190, "layout/layer_list_layout_0");
        c0_2.x(2131624191, layoutIds, "layout/layout_grid_recycler_view_0", 2131624194, "layout/layout_recycler_fanbook_0");
        layoutIds.put("layout/live_drawing_layer_setting_dialog_0", 2131624198);
        // Three directory variants, plain, sw580dp and sw580dp-land, all receive this one Integer,
        // so each of the three keys yields 2131624199.
        Integer belteVanPageDetailId = 2131624199;
        // A variant absent from this list, such as layout-land/live_drawing_page_detail_0, has no
        // entry: get returns null, and unboxing that into an int throws NullPointerException.
        layoutIds.put("layout-sw580dp-land/live_drawing_page_detail_0", belteVanPageDetailId);
        layoutIds.put("layout/live_drawing_page_detail_0", belteVanPageDetailId);
        layoutIds.put("layout-sw580dp/live_drawing_page_detail_0", belteVanPageDetailId);
        // A lone entry right after the three-way group; its id 2131624201 skips 2131624200, which
        // no key in this block uses.
        layoutIds.put("layout/live_drawing_sub_menu_layout_0", 2131624201);
        c0_2.x(2131624202, layoutIds, "layout/live_drawing_tracker_layout_0", 2131624209, "layout/main_coloring_0");
        c0_2.x(2131624211, layoutIds, "layout/main_live_drawing_0", 2131624261, "layout/new_color_palette_fragment_layout_0");
        c0_2.x(2131624263, layoutIds, "layout/notice_popup_0", 2131624283, "layout/play_content_layout_0");
        c0_2.x(2131624284, layoutIds, "layout/play_controller_layout_0", 2131624298,
                "layout/pro_painting_brush_settings_layout_0");
        c0_2.x(2131624299, layoutIds, "layout/pro_setting_item_0", 2131624300, "layout/profile_blocked_area_0");
        c0_2.x(2131624301, layoutIds, "layout/profile_edit_app_bar_activity_0", 2131624303, "layout/profile_editor_0");
        c0_2.x(2131624307, layoutIds, "layout/profile_info_0", 2131624309, "layout/quick_settings_activity_0");
        c0_2.x(2131624310, layoutIds, "layout/quick_settings_bar_layout_0", 2131624311,
                "layout/quick_settings_detail_container_layout_0");
        c0_2.x(2131624312, layoutIds, "layout/quick_settings_layout_0", 2131624313, "layout/quick_settings_slider_layout_0");
        c0_2.x(2131624314, layoutIds, "layout/recent_activities_activity_0", 2131624315, "layout/recent_activity_list_item_0");
        c0_2.x(2131624320, layoutIds, "layout/rounded_button_0", 2131624321, "layout/search_artist_item_0");
        c0_2.x(2131624323, layoutIds, "layout/search_category_item_0", 2131624325, "layout/search_history_fragment_0");
        c0_2.x(2131624328, layoutIds, "layout/search_related_keyword_fragment_0", 2131624329,
                "layout/search_related_keyword_viewholder_0");
        c0_2.x(2131624333, layoutIds, "layout/search_tab_0", 2131624335, "layout/search_trend_fragment_0");
        // The step from 2131624337 to 2131624483 within this call is the widest gap between
        // consecutive ids in the block.
        c0_2.x(2131624337, layoutIds, "layout/selection_type_select_dialog_0", 2131624483, "layout/settings_activity_0");
        layoutIds.put("layout/settings_opensource_notice_0", 2131624484);
        // settings_service_0 is stored under the plain layout directory and under layout-land,
        // both pointing at this one boxed id.
        Integer settingsServiceId = 2131624485;
        layoutIds.put("layout/settings_service_0", settingsServiceId);
        layoutIds.put("layout-land/settings_service_0", settingsServiceId);
        // Every key in the block ends in _0, so a lookup built from a bare name such as
        // layout/setup_activity finds nothing.
        layoutIds.put("layout/setup_activity_0", 2131624486);
        c0_2.x(2131624487, layoutIds, "layout/setup_dialog_0", 2131624488, "layout/setup_fragment_0");
        c0_2.x(2131624489, layoutIds, "layout/show_button_quick_setting_0", 2131624490, "layout/sign_in_and_up_dialog_layout_0");
        c0_2.x(2131624491, layoutIds, "layout/signature_edit_activity_0", 2131624493, "layout/timelapse_expanded_layout_0");
        c0_2.x(2131624494, layoutIds, "layout/timelapse_preview_dialog_0", 2131624496, "layout/verify_age_dialog_0");
        // 2131624497 is the largest id stored and this is the block's final write; nothing else in
        // the class modifies layoutIds.
        layoutIds.put("layout/view_repost_0", 2131624497);
    }
}
