/*
 * Holds drawable resource identifiers as int constants, one per name, for other code to pass
 * wherever a drawable id is expected. Every field except one is initialized with a literal, which
 * makes it a compile-time constant that javac copies into each class that reads it, so those
 * callers keep the old number until they are recompiled. ic_push_notif is the exception: it is a
 * blank final set in the static block at the end, so reading it initializes this class and returns
 * the value this class holds at run time. The values rise strictly from top to bottom and no two
 * fields share one, so a number maps back to at most one name here. The class holds no other
 * state, and no call order is needed.
 */
package app.res;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers read the fields
 * through the class name, as in Drawables.ic_close, and never need an instance.
 */
public final class Drawables {
  /**
   * Starts a run of consecutive values: from 2131230761 here to 2131230839 at abc_vector_test,
   * each field is one above the previous, 79 fields for 79 numbers. Within that span a value minus
   * 2131230761 gives the field's position in the run, for example 2131230764 minus 2131230761 is
   * 3, the fourth field, abc_btn_check_material.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230761;

  public static final int abc_action_bar_item_background_material = 2131230762;

  public static final int abc_btn_borderless_material = 2131230763;

  public static final int abc_btn_check_material = 2131230764;

  public static final int abc_btn_check_material_anim = 2131230765;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230766;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230767;

  public static final int abc_btn_colored_material = 2131230768;

  public static final int abc_btn_default_mtrl_shape = 2131230769;

  public static final int abc_btn_radio_material = 2131230770;

  public static final int abc_btn_radio_material_anim = 2131230771;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230772;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230773;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230774;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230775;

  public static final int abc_cab_background_internal_bg = 2131230776;

  public static final int abc_cab_background_top_material = 2131230777;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230778;

  public static final int abc_control_background_material = 2131230779;

  public static final int abc_dialog_material_background = 2131230780;

  public static final int abc_edit_text_material = 2131230781;

  public static final int abc_ic_ab_back_material = 2131230782;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230783;

  public static final int abc_ic_clear_material = 2131230784;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230785;

  public static final int abc_ic_go_search_api_material = 2131230786;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230788;

  public static final int abc_ic_menu_overflow_material = 2131230789;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230791;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230792;

  public static final int abc_ic_search_api_material = 2131230793;

  public static final int abc_ic_voice_search_api_material = 2131230794;

  public static final int abc_item_background_holo_dark = 2131230795;

  public static final int abc_item_background_holo_light = 2131230796;

  public static final int abc_list_divider_material = 2131230797;

  public static final int abc_list_divider_mtrl_alpha = 2131230798;

  public static final int abc_list_focused_holo = 2131230799;

  public static final int abc_list_longpressed_holo = 2131230800;

  public static final int abc_list_pressed_holo_dark = 2131230801;

  public static final int abc_list_pressed_holo_light = 2131230802;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230803;

  public static final int abc_list_selector_background_transition_holo_light = 2131230804;

  public static final int abc_list_selector_disabled_holo_dark = 2131230805;

  public static final int abc_list_selector_disabled_holo_light = 2131230806;

  public static final int abc_list_selector_holo_dark = 2131230807;

  public static final int abc_list_selector_holo_light = 2131230808;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230809;

  public static final int abc_popup_background_mtrl_mult = 2131230810;

  public static final int abc_ratingbar_indicator_material = 2131230811;

  public static final int abc_ratingbar_material = 2131230812;

  public static final int abc_ratingbar_small_material = 2131230813;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230814;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230817;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230818;

  public static final int abc_seekbar_thumb_material = 2131230819;

  public static final int abc_seekbar_tick_mark_material = 2131230820;

  public static final int abc_seekbar_track_material = 2131230821;

  public static final int abc_spinner_mtrl_am_alpha = 2131230822;

  public static final int abc_spinner_textfield_background_material = 2131230823;

  public static final int abc_star_black_48dp = 2131230824;

  public static final int abc_star_half_black_48dp = 2131230825;

  public static final int abc_switch_thumb_material = 2131230826;

  public static final int abc_switch_track_mtrl_alpha = 2131230827;

  public static final int abc_tab_indicator_material = 2131230828;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230829;

  public static final int abc_text_cursor_material = 2131230830;

  public static final int abc_text_select_handle_left_mtrl = 2131230831;

  public static final int abc_text_select_handle_middle_mtrl = 2131230832;

  public static final int abc_text_select_handle_right_mtrl = 2131230833;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230834;

  public static final int abc_textfield_default_mtrl_alpha = 2131230835;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230836;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230837;

  public static final int abc_textfield_search_material = 2131230838;

  /**
   * Ends the first run; the next field, avd_hide_password, jumps from 2131230839 to 2131230843, so
   * 2131230840 to 2131230842 belong to no name in this class, and a lookup by value must not
   * assume the numbers are contiguous.
   */
  public static final int abc_vector_test = 2131230839;

  public static final int avd_hide_password = 2131230843;

  public static final int avd_show_password = 2131230844;

  /**
   * The btn_ fields run without a break from 2131230870 to 2131230877, eight fields, after a jump
   * from 2131230844 that leaves the 25 values 2131230845 to 2131230869 unused here.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230870;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230871;

  public static final int btn_checkbox_unchecked_mtrl = 2131230872;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230873;

  public static final int btn_radio_off_mtrl = 2131230874;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230875;

  public static final int btn_radio_on_mtrl = 2131230876;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230877;

  /**
   * The common_ fields form another unbroken run, 2131230892 to 2131230910, nineteen fields; like
   * every literal-initialized field here they are compile-time constants, so a switch statement
   * may use them as case labels.
   */
  public static final int common_full_open_on_phone = 2131230892;

  public static final int common_google_signin_btn_icon_dark = 2131230893;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230894;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230895;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230896;

  public static final int common_google_signin_btn_icon_disabled = 2131230897;

  public static final int common_google_signin_btn_icon_light = 2131230898;

  public static final int common_google_signin_btn_icon_light_focused = 2131230899;

  public static final int common_google_signin_btn_icon_light_normal = 2131230900;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230901;

  public static final int common_google_signin_btn_text_dark = 2131230902;

  public static final int common_google_signin_btn_text_dark_focused = 2131230903;

  public static final int common_google_signin_btn_text_dark_normal = 2131230904;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230905;

  public static final int common_google_signin_btn_text_disabled = 2131230906;

  public static final int common_google_signin_btn_text_light = 2131230907;

  public static final int common_google_signin_btn_text_light_focused = 2131230908;

  public static final int common_google_signin_btn_text_light_normal = 2131230909;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230910;

  public static final int design_fab_background = 2131230915;

  public static final int design_ic_visibility = 2131230916;

  public static final int design_ic_visibility_off = 2131230917;

  public static final int design_password_eye = 2131230918;

  public static final int design_snackbar_background = 2131230919;

  /**
   * The gaps widen from here, for example from 2131230919 to 2131231025, so the difference between
   * two values says nothing about how many names lie between them.
   */
  public static final int googleg_disabled_color_18 = 2131231025;

  public static final int googleg_standard_color_18 = 2131231026;

  public static final int ic_action_share = 2131231043;

  public static final int ic_arrow_back = 2131231050;

  public static final int ic_arrow_down = 2131231051;

  public static final int ic_arrow_right = 2131231052;

  public static final int ic_clock_black_24dp = 2131231089;

  public static final int ic_close = 2131231090;

  public static final int ic_filter_list = 2131231101;

  public static final int ic_follow_publication_empty = 2131231102;

  public static final int ic_follow_publication_filled = 2131231103;

  public static final int ic_history_outlined = 2131231106;

  public static final int ic_how_to_nav_bookmarks = 2131231107;

  public static final int ic_how_to_nav_content_overview = 2131231108;

  public static final int ic_how_to_nav_pdf_mode = 2131231109;

  public static final int ic_how_to_nav_swipe_right_to_left = 2131231110;

  public static final int ic_how_to_nav_tap_on_screen = 2131231111;

  public static final int ic_how_to_nav_text_mode = 2131231112;

  public static final int ic_how_to_nav_text_tools = 2131231113;

  public static final int ic_icon_filled_sort = 2131231117;

  public static final int ic_keyboard_black_24dp = 2131231121;

  public static final int ic_m3_chip_check = 2131231127;

  public static final int ic_m3_chip_checked_circle = 2131231128;

  public static final int ic_m3_chip_close = 2131231129;

  public static final int ic_mtrl_checked_circle = 2131231131;

  public static final int ic_mtrl_chip_checked_black = 2131231132;

  public static final int ic_mtrl_chip_checked_circle = 2131231133;

  public static final int ic_mtrl_chip_close_circle = 2131231134;

  /**
   * Has no initializer, so the compiler requires it to be assigned exactly once during class
   * initialization, which the static block at the bottom does. Because it is not a constant
   * expression it cannot be a case label, and callers read it from this class at run time instead
   * of carrying a copied number.
   */
  public static final int ic_push_notif;

  /**
   * The value 2131231140 given to ic_push_notif falls between 2131231134 just above and 2131231146
   * here, so the ascending order holds even though that one value is set elsewhere.
   */
  public static final int ic_search_outlined = 2131231146;

  public static final int ic_toolbar_logo = 2131231163;

  public static final int ic_world = 2131231167;

  /**
   * The m3_ and material_ fields form one unbroken run from 2131231173 to 2131231190, eighteen
   * fields, even though the name prefix changes partway through.
   */
  public static final int m3_appbar_background = 2131231173;

  public static final int m3_popupmenu_background_overlay = 2131231174;

  public static final int m3_radiobutton_ripple = 2131231175;

  public static final int m3_selection_control_ripple = 2131231176;

  public static final int m3_tabs_background = 2131231177;

  public static final int m3_tabs_line_indicator = 2131231178;

  public static final int m3_tabs_rounded_line_indicator = 2131231179;

  public static final int m3_tabs_transparent_background = 2131231180;

  public static final int material_cursor_drawable = 2131231181;

  public static final int material_ic_calendar_black_24dp = 2131231182;

  public static final int material_ic_clear_black_24dp = 2131231183;

  public static final int material_ic_edit_black_24dp = 2131231184;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231185;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231186;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231187;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231188;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231189;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231190;

  /**
   * Values resume at 2131231203 after the run that ends at 2131231190, and mtrl_ic_error at
   * 2131231211 follows mtrl_ic_cancel at 2131231207, so neighbours in name order are not always
   * one apart.
   */
  public static final int mtrl_dialog_background = 2131231203;

  public static final int mtrl_dropdown_arrow = 2131231204;

  public static final int mtrl_ic_arrow_drop_down = 2131231205;

  public static final int mtrl_ic_arrow_drop_up = 2131231206;

  public static final int mtrl_ic_cancel = 2131231207;

  public static final int mtrl_ic_error = 2131231211;

  public static final int mtrl_navigation_bar_item_background = 2131231213;

  public static final int mtrl_popupmenu_background = 2131231214;

  public static final int mtrl_popupmenu_background_overlay = 2131231215;

  /**
   * mtrl_tabs_default_indicator at 2131231228 comes after a jump of thirteen from 2131231215, and
   * navigation_empty_icon below follows with another jump of three.
   */
  public static final int mtrl_tabs_default_indicator = 2131231228;

  public static final int navigation_empty_icon = 2131231231;

  /**
   * The notification_ and notify_ fields run from 2131231234 to 2131231245 with no gaps, twelve
   * fields in all.
   */
  public static final int notification_action_background = 2131231234;

  public static final int notification_bg = 2131231235;

  public static final int notification_bg_low = 2131231236;

  public static final int notification_bg_low_normal = 2131231237;

  public static final int notification_bg_low_pressed = 2131231238;

  public static final int notification_bg_normal = 2131231239;

  public static final int notification_bg_normal_pressed = 2131231240;

  public static final int notification_icon_background = 2131231241;

  public static final int notification_template_icon_bg = 2131231242;

  public static final int notification_template_icon_low_bg = 2131231243;

  public static final int notification_tile_bg = 2131231244;

  public static final int notify_panel_notification_icon_bg = 2131231245;

  /**
   * placeholder at 2131231260 sits alone between two gaps, fifteen above the previous value and
   * eighteen below tab_indicator_default.
   */
  public static final int placeholder = 2131231260;

  public static final int tab_indicator_default = 2131231278;

  public static final int tab_indicator_selected = 2131231279;

  /**
   * Skips 2131231280 after tab_indicator_selected; this field and the two tooltip_ fields hold the
   * highest values in the class, ending at 2131231283.
   */
  public static final int test_level_drawable = 2131231281;

  public static final int tooltip_frame_dark = 2131231282;

  public static final int tooltip_frame_light = 2131231283;

  // Assigned at class initialization, so it is not a compile-time constant.
  static {
    // Runs once, when the class is first initialized, for example on the first read of
    // ic_push_notif; from then on every read returns 2131231140. The literal-initialized fields do
    // not wait on this block, because their values are already copied into the code that uses
    // them.
    ic_push_notif = 2131231140;
  }
}
