package com.garderix.core;

/** @noinspection ALL*/
public final class R {
  private R() {}

  public static final class attr {
    public static final int alpha = 0x7f04003a;

    public static final int font = 0x7f040273;

    public static final int fontProviderAuthority = 0x7f040275;

    public static final int fontProviderCerts = 0x7f040276;

    public static final int fontProviderFallbackQuery = 0x7f040277;

    public static final int fontProviderFetchStrategy = 0x7f040278;

    public static final int fontProviderFetchTimeout = 0x7f040279;

    public static final int fontProviderPackage = 0x7f04027a;

    public static final int fontProviderQuery = 0x7f04027b;

    public static final int fontProviderSystemFontFamily = 0x7f04027c;

    public static final int fontStyle = 0x7f04027d;

    public static final int fontVariationSettings = 0x7f04027e;

    public static final int fontWeight = 0x7f04027f;

    public static final int lStar = 0x7f04030c;

    public static final int nestedScrollViewStyle = 0x7f0404ac;

    public static final int queryPatterns = 0x7f04052f;

    public static final int shortcutMatchRequired = 0x7f040583;

    public static final int ttcIndex = 0x7f0406d8;

    private attr() {}
  }

  public static final class color {
    public static final int androidx_core_ripple_material_light = 0x7f06001d;

    public static final int androidx_core_secondary_text_default_material_light =
        0x7f06001e;

    public static final int call_notification_answer_color = 0x7f060051;

    public static final int call_notification_decline_color = 0x7f060052;

    public static final int notification_action_color_filter = 0x7f060567;

    public static final int notification_icon_bg_color = 0x7f060568;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f070069;

    public static final int compat_button_inset_vertical_material = 0x7f07006a;

    public static final int compat_button_padding_horizontal_material = 0x7f07006b;

    public static final int compat_button_padding_vertical_material = 0x7f07006c;

    public static final int compat_control_corner_material = 0x7f07006d;

    public static final int compat_notification_large_icon_max_height = 0x7f07006e;

    public static final int compat_notification_large_icon_max_width = 0x7f07006f;

    public static final int notification_action_icon_size = 0x7f0704ac;

    public static final int notification_action_text_size = 0x7f0704ad;

    public static final int notification_big_circle_margin = 0x7f0704ae;

    public static final int notification_content_margin_start = 0x7f0704af;

    public static final int notification_large_icon_height = 0x7f0704b1;

    public static final int notification_large_icon_width = 0x7f0704b2;

    public static final int notification_main_column_padding_top = 0x7f0704b3;

    public static final int notification_media_narrow_margin = 0x7f0704b4;

    public static final int notification_right_icon_size = 0x7f0704b5;

    public static final int notification_right_side_padding_top = 0x7f0704b6;

    public static final int notification_small_icon_background_padding = 0x7f0704b7;

    public static final int notification_small_icon_size_as_large = 0x7f0704b8;

    public static final int notification_subtext_size = 0x7f0704b9;

    public static final int notification_top_pad = 0x7f0704ba;

    public static final int notification_top_pad_large_text = 0x7f0704bb;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ic_call_answer = 0x7f0801be;

    public static final int ic_call_answer_low = 0x7f0801bf;

    public static final int ic_call_answer_video = 0x7f0801c0;

    public static final int ic_call_answer_video_low = 0x7f0801c1;

    public static final int ic_call_decline = 0x7f0801c2;

    public static final int ic_call_decline_low = 0x7f0801c3;

    public static final int notification_action_background = 0x7f0804a8;

    public static final int notification_bg = 0x7f0804a9;

    public static final int notification_bg_low = 0x7f0804aa;

    public static final int notification_bg_low_normal = 0x7f0804ab;

    public static final int notification_bg_low_pressed = 0x7f0804ac;

    public static final int notification_bg_normal = 0x7f0804ad;

    public static final int notification_bg_normal_pressed = 0x7f0804ae;

    public static final int notification_icon_background = 0x7f0804af;

    public static final int notification_oversize_large_icon_bg = 0x7f0804b0;

    public static final int notification_template_icon_bg = 0x7f0804b1;

    public static final int notification_template_icon_low_bg = 0x7f0804b2;

    public static final int notification_tile_bg = 0x7f0804b3;

    public static final int notify_panel_notification_icon_bg = 0x7f0804b4;

    private drawable() {}
  }

  public static final class id {
    public static final int accessibility_action_clickable_span = 0x7f0b0024;

    public static final int accessibility_custom_action_0 = 0x7f0b0025;

    public static final int accessibility_custom_action_1 = 0x7f0b0026;

    public static final int accessibility_custom_action_10 = 0x7f0b0027;

    public static final int accessibility_custom_action_11 = 0x7f0b0028;

    public static final int accessibility_custom_action_12 = 0x7f0b0029;

    public static final int accessibility_custom_action_13 = 0x7f0b002a;

    public static final int accessibility_custom_action_14 = 0x7f0b002b;

    public static final int accessibility_custom_action_15 = 0x7f0b002c;

    public static final int accessibility_custom_action_16 = 0x7f0b002d;

    public static final int accessibility_custom_action_17 = 0x7f0b002e;

    public static final int accessibility_custom_action_18 = 0x7f0b002f;

    public static final int accessibility_custom_action_19 = 0x7f0b0030;

    public static final int accessibility_custom_action_2 = 0x7f0b0031;

    public static final int accessibility_custom_action_20 = 0x7f0b0032;

    public static final int accessibility_custom_action_21 = 0x7f0b0033;

    public static final int accessibility_custom_action_22 = 0x7f0b0034;

    public static final int accessibility_custom_action_23 = 0x7f0b0035;

    public static final int accessibility_custom_action_24 = 0x7f0b0036;

    public static final int accessibility_custom_action_25 = 0x7f0b0037;

    public static final int accessibility_custom_action_26 = 0x7f0b0038;

    public static final int accessibility_custom_action_27 = 0x7f0b0039;

    public static final int accessibility_custom_action_28 = 0x7f0b003a;

    public static final int accessibility_custom_action_29 = 0x7f0b003b;

    public static final int accessibility_custom_action_3 = 0x7f0b003c;

    public static final int accessibility_custom_action_30 = 0x7f0b003d;

    public static final int accessibility_custom_action_31 = 0x7f0b003e;

    public static final int accessibility_custom_action_4 = 0x7f0b003f;

    public static final int accessibility_custom_action_5 = 0x7f0b0040;

    public static final int accessibility_custom_action_6 = 0x7f0b0041;

    public static final int accessibility_custom_action_7 = 0x7f0b0042;

    public static final int accessibility_custom_action_8 = 0x7f0b0043;

    public static final int accessibility_custom_action_9 = 0x7f0b0044;

    public static final int action_container = 0x7f0b0050;

    public static final int action_divider = 0x7f0b0052;

    public static final int action_image = 0x7f0b0053;

    public static final int action_text = 0x7f0b005b;

    public static final int actions = 0x7f0b005c;

    public static final int async = 0x7f0b00a5;

    public static final int blocking = 0x7f0b00e5;

    public static final int chronometer = 0x7f0b016b;

    public static final int dialog_button = 0x7f0b0211;

    public static final int edit_text_id = 0x7f0b0278;

    public static final int forever = 0x7f0b0321;

    public static final int hide_ime_id = 0x7f0b037f;

    public static final int icon = 0x7f0b0396;

    public static final int icon_group = 0x7f0b0399;

    public static final int info = 0x7f0b03f5;

    public static final int italic = 0x7f0b041e;

    public static final int line1 = 0x7f0b046e;

    public static final int line3 = 0x7f0b046f;

    public static final int normal = 0x7f0b0545;

    public static final int notification_background = 0x7f0b054a;

    public static final int notification_main_column = 0x7f0b054d;

    public static final int notification_main_column_container = 0x7f0b054e;

    public static final int right_icon = 0x7f0b0691;

    public static final int right_side = 0x7f0b0692;

    public static final int tag_accessibility_actions = 0x7f0b07cb;

    public static final int tag_accessibility_clickable_spans = 0x7f0b07cc;

    public static final int tag_accessibility_heading = 0x7f0b07cd;

    public static final int tag_accessibility_pane_title = 0x7f0b07ce;

    public static final int tag_compat_insets_dispatch = 0x7f0b07d1;

    public static final int tag_on_apply_window_listener = 0x7f0b07d2;

    public static final int tag_on_receive_content_listener = 0x7f0b07d3;

    public static final int tag_on_receive_content_mime_types = 0x7f0b07d4;

    public static final int tag_screen_reader_focusable = 0x7f0b07d5;

    public static final int tag_state_description = 0x7f0b07d6;

    public static final int tag_system_bar_state_monitor = 0x7f0b07d7;

    public static final int tag_transition_group = 0x7f0b07d9;

    public static final int tag_unhandled_key_event_manager = 0x7f0b07da;

    public static final int tag_unhandled_key_listeners = 0x7f0b07db;

    public static final int tag_window_insets_animation_callback = 0x7f0b07dc;

    public static final int text = 0x7f0b07eb;

    public static final int text2 = 0x7f0b07ec;

    public static final int time = 0x7f0b08ab;

    public static final int title = 0x7f0b08ae;

    public static final int view_tree_disjoint_parent = 0x7f0b095c;

    public static final int view_tree_lifecycle_owner = 0x7f0b095d;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f0c004f;

    private integer() {}
  }

  public static final class layout {
    public static final int custom_dialog = 0x7f0e0045;

    public static final int ime_base_split_test_activity = 0x7f0e00ee;

    public static final int ime_secondary_split_test_activity = 0x7f0e00ef;

    public static final int notification_action = 0x7f0e0170;

    public static final int notification_action_tombstone = 0x7f0e0171;

    public static final int notification_template_custom_big = 0x7f0e0178;

    public static final int notification_template_icon_group = 0x7f0e0179;

    public static final int notification_template_part_chronometer = 0x7f0e017d;

    public static final int notification_template_part_time = 0x7f0e017e;

    private layout() {}
  }

  public static final class string {
    public static final int call_notification_answer_action = 0x7f14023b;

    public static final int call_notification_answer_video_action = 0x7f14023c;

    public static final int call_notification_decline_action = 0x7f14023d;

    public static final int call_notification_hang_up_action = 0x7f14023e;

    public static final int call_notification_incoming_text = 0x7f14023f;

    public static final int call_notification_ongoing_text = 0x7f140240;

    public static final int call_notification_screening_text = 0x7f140241;

    public static final int status_bar_notification_info_overflow = 0x7f1450b0;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f15025d;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f15025e;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f150260;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f150263;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f150265;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f15042f;

    public static final int Widget_Compat_NotificationActionText = 0x7f150430;

    private style() {}
  }

  public static final class styleable {
    public static final int Capability_queryPatterns = 0;

    public static final int Capability_shortcutMatchRequired = 1;

    public static final int ColorStateListItem_alpha = 3;

    public static final int ColorStateListItem_android_color = 0;

    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_android_lStar = 2;

    public static final int ColorStateListItem_lStar = 4;

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int FontFamilyProviderFallback_fontProviderQuery = 0;

    public static final int FontFamilyProviderFallback_fontProviderSystemFontFamily = 1;

    public static final int FontFamilyProviderFallback_fontVariationSettings = 2;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFallbackQuery = 2;

    public static final int FontFamily_fontProviderFetchStrategy = 3;

    public static final int FontFamily_fontProviderFetchTimeout = 4;

    public static final int FontFamily_fontProviderPackage = 5;

    public static final int FontFamily_fontProviderQuery = 6;

    public static final int FontFamily_fontProviderSystemFontFamily = 7;

    public static final int GradientColorItem_android_color = 0;

    public static final int GradientColorItem_android_offset = 1;

    public static final int GradientColor_android_centerColor = 7;

    public static final int GradientColor_android_centerX = 3;

    public static final int GradientColor_android_centerY = 4;

    public static final int GradientColor_android_endColor = 1;

    public static final int GradientColor_android_endX = 10;

    public static final int GradientColor_android_endY = 11;

    public static final int GradientColor_android_gradientRadius = 5;

    public static final int GradientColor_android_startColor = 0;

    public static final int GradientColor_android_startX = 8;

    public static final int GradientColor_android_startY = 9;

    public static final int GradientColor_android_tileMode = 6;

    public static final int GradientColor_android_type = 2;

    public static final int[] Capability = {
      0x7f04052f, 0x7f040583
    };

    public static final int[] ColorStateListItem = {
      0x010101a5, 0x0101031f, 0x01010647, 0x7f04003a,
      0x7f04030c
    };

    public static final int[] FontFamily = {
      0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278,
      0x7f040279, 0x7f04027a, 0x7f04027b, 0x7f04027c
    };

    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f040273, 0x7f04027d, 0x7f04027e,
      0x7f04027f, 0x7f0406d8
    };

    public static final int[] FontFamilyProviderFallback = {
      0x7f04027b, 0x7f04027c, 0x7f04027e
    };

    public static final int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
      0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
      0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    public static final int[] GradientColorItem = {
      0x010101a5, 0x01010514
    };

    private styleable() {}
  }
}
