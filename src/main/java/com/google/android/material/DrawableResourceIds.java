/*
 * Holds one public static int per named drawable, each set to a fixed integer identifier when the
 * class initializes, so callers read a drawable's ID by field name instead of computing it. No
 * logic runs here: the class is a single shared table of mutable values, and every reader sees the
 * same copy. Values rise strictly from each field to the next, with gaps in places, and no two
 * fields share a value.
 */
package com.google.android.material;

/**
 * The class is abstract and declares no constructor, so it cannot be created with new, and every
 * member is static, so access always goes through the class name, as in
 * DrawableResourceIds.abc_btn_check_material. No field is final, so none is a compile-time
 * constant: a switch case label cannot name these fields, callers that branch on an ID must
 * compare with if, and each read fetches the field's current value rather than a number copied in
 * when the caller was compiled.
 */
public abstract class DrawableResourceIds {
  /**
   * The run from here through abc_vector_test has no gaps: each value is the previous one plus
   * one, from 2131230876 to 2131230954. That gives 2131230954 - 2131230876 + 1 = 79 values, one
   * for each of the 79 fields in the run.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131230876;
  public static int abc_action_bar_item_background_material = 2131230877;
  public static int abc_btn_borderless_material = 2131230878;
  public static int abc_btn_check_material = 2131230879;
  public static int abc_btn_check_material_anim = 2131230880;
  /**
   * Names that differ only in a numeric suffix, such as _000 and _015 here, get adjacent values,
   * 2131230881 and 2131230882. The suffixes differ by 15 but the IDs differ by 1, so code that
   * wants one of the pair must pick the field by name and cannot add a suffix to an ID.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 2131230881;
  public static int abc_btn_check_to_on_mtrl_015 = 2131230882;
  public static int abc_btn_colored_material = 2131230883;
  public static int abc_btn_default_mtrl_shape = 2131230884;
  public static int abc_btn_radio_material = 2131230885;
  public static int abc_btn_radio_material_anim = 2131230886;
  public static int abc_btn_radio_to_on_mtrl_000 = 2131230887;
  public static int abc_btn_radio_to_on_mtrl_015 = 2131230888;
  public static int abc_btn_switch_to_on_mtrl_00001 = 2131230889;
  public static int abc_btn_switch_to_on_mtrl_00012 = 2131230890;
  public static int abc_cab_background_internal_bg = 2131230891;
  public static int abc_cab_background_top_material = 2131230892;
  public static int abc_cab_background_top_mtrl_alpha = 2131230893;
  public static int abc_control_background_material = 2131230894;
  public static int abc_dialog_material_background = 2131230895;
  public static int abc_edit_text_material = 2131230896;
  public static int abc_ic_ab_back_material = 2131230897;
  public static int abc_ic_arrow_drop_right_black_24dp = 2131230898;
  public static int abc_ic_clear_material = 2131230899;
  public static int abc_ic_commit_search_api_mtrl_alpha = 2131230900;
  public static int abc_ic_go_search_api_material = 2131230901;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230902;
  public static int abc_ic_menu_cut_mtrl_alpha = 2131230903;
  public static int abc_ic_menu_overflow_material = 2131230904;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230905;
  public static int abc_ic_menu_selectall_mtrl_alpha = 2131230906;
  public static int abc_ic_menu_share_mtrl_alpha = 2131230907;
  public static int abc_ic_search_api_material = 2131230908;
  public static int abc_ic_voice_search_api_material = 2131230909;
  public static int abc_item_background_holo_dark = 2131230910;
  public static int abc_item_background_holo_light = 2131230911;
  public static int abc_list_divider_material = 2131230912;
  public static int abc_list_divider_mtrl_alpha = 2131230913;
  public static int abc_list_focused_holo = 2131230914;
  public static int abc_list_longpressed_holo = 2131230915;
  public static int abc_list_pressed_holo_dark = 2131230916;
  public static int abc_list_pressed_holo_light = 2131230917;
  public static int abc_list_selector_background_transition_holo_dark = 2131230918;
  public static int abc_list_selector_background_transition_holo_light = 2131230919;
  public static int abc_list_selector_disabled_holo_dark = 2131230920;
  public static int abc_list_selector_disabled_holo_light = 2131230921;
  public static int abc_list_selector_holo_dark = 2131230922;
  public static int abc_list_selector_holo_light = 2131230923;
  public static int abc_menu_hardkey_panel_mtrl_mult = 2131230924;
  public static int abc_popup_background_mtrl_mult = 2131230925;
  public static int abc_ratingbar_indicator_material = 2131230926;
  public static int abc_ratingbar_material = 2131230927;
  public static int abc_ratingbar_small_material = 2131230928;
  public static int abc_scrubber_control_off_mtrl_alpha = 2131230929;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230930;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230931;
  public static int abc_scrubber_primary_mtrl_alpha = 2131230932;
  public static int abc_scrubber_track_mtrl_alpha = 2131230933;
  public static int abc_seekbar_thumb_material = 2131230934;
  public static int abc_seekbar_tick_mark_material = 2131230935;
  public static int abc_seekbar_track_material = 2131230936;
  public static int abc_spinner_mtrl_am_alpha = 2131230937;
  public static int abc_spinner_textfield_background_material = 2131230938;
  public static int abc_star_black_48dp = 2131230939;
  public static int abc_star_half_black_48dp = 2131230940;
  public static int abc_switch_thumb_material = 2131230941;
  public static int abc_switch_track_mtrl_alpha = 2131230942;
  public static int abc_tab_indicator_material = 2131230943;
  public static int abc_tab_indicator_mtrl_alpha = 2131230944;
  public static int abc_text_cursor_material = 2131230945;
  public static int abc_text_select_handle_left_mtrl = 2131230946;
  public static int abc_text_select_handle_middle_mtrl = 2131230947;
  public static int abc_text_select_handle_right_mtrl = 2131230948;
  public static int abc_textfield_activated_mtrl_alpha = 2131230949;
  public static int abc_textfield_default_mtrl_alpha = 2131230950;
  public static int abc_textfield_search_activated_mtrl_alpha = 2131230951;
  public static int abc_textfield_search_default_mtrl_alpha = 2131230952;
  public static int abc_textfield_search_material = 2131230953;
  public static int abc_vector_test = 2131230954;
  /**
   * The values jump here from 2131230954 to 2131231090, a gap of 136. Code must not assume that
   * one past the last abc_ value is a valid entry, and it cannot derive an ID by counting fields
   * from the top of the class.
   */
  public static int avd_hide_password = 2131231090;
  public static int avd_show_password = 2131231091;
  public static int btn_checkbox_checked_mtrl = 2131231096;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231097;
  public static int btn_checkbox_unchecked_mtrl = 2131231098;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231099;
  /**
   * No field holds 2131231100, the value between btn_checkbox_unchecked_to_checked_mtrl_animation
   * (2131231099) and this field (2131231101). A scan of these fields for that ID finds no match,
   * so the caller must handle the miss.
   */
  public static int btn_radio_off_mtrl = 2131231101;
  public static int btn_radio_off_to_on_mtrl_animation = 2131231102;
  public static int btn_radio_on_mtrl = 2131231103;
  public static int btn_radio_on_to_off_mtrl_animation = 2131231104;
  public static int design_fab_background = 2131231205;
  public static int design_ic_visibility = 2131231206;
  public static int design_ic_visibility_off = 2131231207;
  public static int design_password_eye = 2131231208;
  public static int design_snackbar_background = 2131231209;
  /**
   * Values in the ic_ group are not contiguous: 2131231254 here is followed by 2131231259, and
   * ic_clear_black_24 at 2131231266 comes after a skip over 2131231265. Nearness between two ic_
   * IDs therefore says nothing about how their names relate.
   */
  public static int ic_arrow_back_black_24 = 2131231254;
  public static int ic_call_answer = 2131231259;
  public static int ic_call_answer_low = 2131231260;
  public static int ic_call_answer_video = 2131231261;
  public static int ic_call_answer_video_low = 2131231262;
  public static int ic_call_decline = 2131231263;
  public static int ic_call_decline_low = 2131231264;
  public static int ic_clear_black_24 = 2131231266;
  public static int ic_clock_black_24dp = 2131231267;
  public static int ic_keyboard_black_24dp = 2131231306;
  public static int ic_m3_chip_check = 2131231308;
  public static int ic_m3_chip_checked_circle = 2131231309;
  public static int ic_m3_chip_close = 2131231310;
  /**
   * The ID rises from 2131231310 (ic_m3_chip_close) to 2131231449 here, a gap of 139 inside the
   * ic_ names. The ic_m3_chip_ and ic_mtrl_chip_ entries with similar suffixes, such as
   * ic_m3_chip_close and ic_mtrl_chip_close_circle, are separate fields with unrelated values, not
   * variants reachable from each other by arithmetic.
   */
  public static int ic_mtrl_checked_circle = 2131231449;
  public static int ic_mtrl_chip_checked_black = 2131231450;
  public static int ic_mtrl_chip_checked_circle = 2131231451;
  public static int ic_mtrl_chip_close_circle = 2131231452;
  public static int ic_search_black_24 = 2131231456;
  public static int indeterminate_static = 2131231512;
  /**
   * The m3_ fields run without gaps from 2131231517 to 2131231527, which is 11 fields. The next
   * field, material_cursor_drawable, is at 2131231529, so 2131231528 belongs to no field here.
   */
  public static int m3_avd_hide_password = 2131231517;
  public static int m3_avd_show_password = 2131231518;
  public static int m3_bottom_sheet_drag_handle = 2131231519;
  public static int m3_password_eye = 2131231520;
  public static int m3_popupmenu_background_overlay = 2131231521;
  public static int m3_radiobutton_ripple = 2131231522;
  public static int m3_selection_control_ripple = 2131231523;
  public static int m3_tabs_background = 2131231524;
  public static int m3_tabs_line_indicator = 2131231525;
  public static int m3_tabs_rounded_line_indicator = 2131231526;
  public static int m3_tabs_transparent_background = 2131231527;
  public static int material_cursor_drawable = 2131231529;
  public static int material_ic_calendar_black_24dp = 2131231530;
  public static int material_ic_clear_black_24dp = 2131231531;
  public static int material_ic_edit_black_24dp = 2131231532;
  public static int material_ic_keyboard_arrow_left_black_24dp = 2131231533;
  public static int material_ic_keyboard_arrow_next_black_24dp = 2131231534;
  public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231535;
  public static int material_ic_keyboard_arrow_right_black_24dp = 2131231536;
  public static int material_ic_menu_arrow_down_black_24dp = 2131231537;
  public static int material_ic_menu_arrow_up_black_24dp = 2131231538;
  /**
   * From here through mtrl_tabs_default_indicator, 37 fields run from 2131231756 to 2131231792
   * with no gaps. Transition names that read in opposite directions, such as checked_unchecked and
   * unchecked_checked, are separate fields with distinct values. A caller picks the direction by
   * choosing the field; swapping two ID values does not produce it.
   */
  public static int mtrl_bottomsheet_drag_handle = 2131231756;
  public static int mtrl_checkbox_button = 2131231757;
  public static int mtrl_checkbox_button_checked_unchecked = 2131231758;
  public static int mtrl_checkbox_button_icon = 2131231759;
  public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231760;
  public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231761;
  public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231762;
  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231763;
  public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231764;
  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231765;
  public static int mtrl_checkbox_button_unchecked_checked = 2131231766;
  public static int mtrl_dialog_background = 2131231767;
  public static int mtrl_dropdown_arrow = 2131231768;
  public static int mtrl_ic_arrow_drop_down = 2131231769;
  public static int mtrl_ic_arrow_drop_up = 2131231770;
  public static int mtrl_ic_cancel = 2131231771;
  public static int mtrl_ic_check_mark = 2131231772;
  public static int mtrl_ic_checkbox_checked = 2131231773;
  public static int mtrl_ic_checkbox_unchecked = 2131231774;
  public static int mtrl_ic_error = 2131231775;
  public static int mtrl_ic_indeterminate = 2131231776;
  public static int mtrl_navigation_bar_item_background = 2131231777;
  public static int mtrl_popupmenu_background = 2131231778;
  public static int mtrl_popupmenu_background_overlay = 2131231779;
  /**
   * The switch thumb has one field per state and per transition: 2131231780 through 2131231789
   * covers the plain thumb, four state names and five transition names. A caller that renders a
   * state change must read the transition field matching both states; for example,
   * pressed_unchecked (2131231786) is not unchecked_pressed (2131231789).
   */
  public static int mtrl_switch_thumb = 2131231780;
  public static int mtrl_switch_thumb_checked = 2131231781;
  public static int mtrl_switch_thumb_checked_pressed = 2131231782;
  public static int mtrl_switch_thumb_checked_unchecked = 2131231783;
  public static int mtrl_switch_thumb_pressed = 2131231784;
  public static int mtrl_switch_thumb_pressed_checked = 2131231785;
  public static int mtrl_switch_thumb_pressed_unchecked = 2131231786;
  public static int mtrl_switch_thumb_unchecked = 2131231787;
  public static int mtrl_switch_thumb_unchecked_checked = 2131231788;
  public static int mtrl_switch_thumb_unchecked_pressed = 2131231789;
  public static int mtrl_switch_track = 2131231790;
  public static int mtrl_switch_track_decoration = 2131231791;
  public static int mtrl_tabs_default_indicator = 2131231792;
  /**
   * The values jump from 2131231792 at the end of the mtrl_ run to 2131231812 here, a gap of 20.
   * The notification group that follows is contiguous only through 2131231821.
   */
  public static int navigation_empty_icon = 2131231812;
  public static int notification_action_background = 2131231813;
  public static int notification_bg = 2131231814;
  public static int notification_bg_low = 2131231815;
  public static int notification_bg_low_normal = 2131231816;
  public static int notification_bg_low_pressed = 2131231817;
  public static int notification_bg_normal = 2131231818;
  public static int notification_bg_normal_pressed = 2131231819;
  public static int notification_icon_background = 2131231820;
  public static int notification_oversize_large_icon_bg = 2131231821;
  /**
   * The values skip from 2131231821 on the line above to 2131231826 here, so 2131231822 through
   * 2131231825 match no field in this class.
   */
  public static int notification_template_icon_bg = 2131231826;
  public static int notification_template_icon_low_bg = 2131231827;
  public static int notification_tile_bg = 2131231828;
  public static int notify_panel_notification_icon_bg = 2131231829;
  /**
   * This field is public and mutable like every other one, and nothing in the class separates it
   * from the rest. Its value, 2131231915, is followed by 2131231917, skipping 2131231916.
   */
  public static int test_level_drawable = 2131231915;
  public static int tooltip_frame_dark = 2131231917;
  /**
   * This is the largest value in the class, 2131231918. The fields are not final, so an assignment
   * to any of them changes what every later read returns, and nothing here checks that the new
   * value stays unique or keeps the rising order described above.
   */
  public static int tooltip_frame_light = 2131231918;
}
