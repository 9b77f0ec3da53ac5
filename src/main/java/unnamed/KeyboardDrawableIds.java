/*
 * Holds 1,509 int constants in one final class. Each constant binds a name to a fixed number, and
 * the class has no methods, no mutable state and no required call order. The names fall into
 * prefix groups such as abc_, emoji_, ic_, notification_, orca_ and selector_. They are declared
 * in the lexicographic order of their full names, and the values climb with that order from
 * 2131233517 to 2131236247. Inside a group the numbers mostly rise by one per declaration. The
 * gaps between groups, and a few inside the abc_ group, leave numbers that no name in this class
 * holds.
 */
package unnamed;

/**
 * The class is final and declares no constructor, so it gets the implicit public no-argument
 * constructor. An instance would carry nothing, because every member is static. Each field is a
 * compile-time constant, so javac copies its number into any class that names it, and reading one
 * does not trigger initialization of this class. A changed value therefore reaches callers only
 * after they are recompiled against this file. Any of these constants may serve as a case label in
 * a switch on an int, and javac rejects two labels that resolve to the same number.
 */
public final class KeyboardDrawableIds {
    /**
     * The abc_ group runs from 2131233517 here to 2131233595 at abc_vector_test, a span of 79
     * numbers holding 71 names. That leaves eight numbers inside the span with no constant in this
     * class, so code that steps from one value to the next by adding one cannot assume every step
     * lands on a declared name.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131233517;
    public static final int abc_action_bar_item_background_material = 2131233518;
    public static final int abc_btn_borderless_material = 2131233519;
    public static final int abc_btn_check_material = 2131233520;
    /**
     * abc_btn_check_material is 2131233520 and this entry is 2131233522, so 2131233521 is held by
     * no name here. It is the first of the eight unused numbers in the abc_ span.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131233522;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131233523;
    public static final int abc_btn_colored_material = 2131233524;
    public static final int abc_btn_default_mtrl_shape = 2131233525;
    public static final int abc_btn_radio_material = 2131233526;
    /**
     * The same pattern repeats: abc_btn_radio_material is 2131233526 and this entry is 2131233528,
     * leaving 2131233527 without a name.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131233528;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131233529;
    /**
     * Names are ordered by their characters, not by the numbers in their suffixes. So the
     * ..._00001 and ..._00012 names sit side by side with values 2131233530 and 2131233531, even
     * though no _00002 through _00011 names are declared between them.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131233530;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131233531;
    public static final int abc_cab_background_internal_bg = 2131233532;
    public static final int abc_cab_background_top_material = 2131233533;
    public static final int abc_cab_background_top_mtrl_alpha = 2131233534;
    public static final int abc_control_background_material = 2131233535;
    public static final int abc_dialog_material_background = 2131233536;
    public static final int abc_edit_text_material = 2131233537;
    public static final int abc_ic_ab_back_material = 2131233538;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131233539;
    public static final int abc_ic_clear_material = 2131233540;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131233541;
    public static final int abc_ic_go_search_api_material = 2131233542;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131233543;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131233544;
    public static final int abc_ic_menu_overflow_material = 2131233545;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131233546;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131233547;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131233548;
    public static final int abc_ic_search_api_material = 2131233549;
    public static final int abc_ic_voice_search_api_material = 2131233550;
    public static final int abc_item_background_holo_dark = 2131233551;
    public static final int abc_item_background_holo_light = 2131233552;
    /**
     * abc_item_background_holo_light ends at 2131233552 and this entry starts at 2131233554, so
     * 2131233553 has no name in this class.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131233554;
    public static final int abc_list_focused_holo = 2131233555;
    public static final int abc_list_longpressed_holo = 2131233556;
    public static final int abc_list_pressed_holo_dark = 2131233557;
    public static final int abc_list_pressed_holo_light = 2131233558;
    public static final int abc_list_selector_background_transition_holo_dark = 2131233559;
    public static final int abc_list_selector_background_transition_holo_light = 2131233560;
    public static final int abc_list_selector_disabled_holo_dark = 2131233561;
    public static final int abc_list_selector_disabled_holo_light = 2131233562;
    public static final int abc_list_selector_holo_dark = 2131233563;
    public static final int abc_list_selector_holo_light = 2131233564;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131233565;
    public static final int abc_popup_background_mtrl_mult = 2131233566;
    public static final int abc_ratingbar_indicator_material = 2131233567;
    public static final int abc_ratingbar_material = 2131233568;
    public static final int abc_ratingbar_small_material = 2131233569;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131233570;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131233571;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131233572;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131233573;
    public static final int abc_scrubber_track_mtrl_alpha = 2131233574;
    public static final int abc_seekbar_thumb_material = 2131233575;
    public static final int abc_seekbar_tick_mark_material = 2131233576;
    public static final int abc_seekbar_track_material = 2131233577;
    public static final int abc_spinner_mtrl_am_alpha = 2131233578;
    public static final int abc_spinner_textfield_background_material = 2131233579;
    /**
     * abc_spinner_textfield_background_material is 2131233579 and this entry is 2131233582, which
     * leaves two numbers, 2131233580 and 2131233581, unnamed.
     */
    public static final int abc_switch_thumb_material = 2131233582;
    public static final int abc_switch_track_mtrl_alpha = 2131233583;
    public static final int abc_tab_indicator_material = 2131233584;
    public static final int abc_tab_indicator_mtrl_alpha = 2131233585;
    public static final int abc_text_cursor_material = 2131233586;
    /**
     * This is the widest gap inside the abc_ group: abc_text_cursor_material is 2131233586 and
     * this entry is 2131233590, so 2131233587 through 2131233589 carry no name. Add the single
     * gaps before the check, radio and list-divider entries and the double gap before
     * abc_switch_thumb_material, and the total is 1 + 1 + 1 + 2 + 3 = 8 unnamed numbers.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131233590;
    public static final int abc_textfield_default_mtrl_alpha = 2131233591;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131233592;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131233593;
    public static final int abc_textfield_search_material = 2131233594;
    /**
     * This is the last abc_ name and the top of that group's span at 2131233595. The next group
     * starts 263 higher, so nothing in this class fills the numbers between.
     */
    public static final int abc_vector_test = 2131233595;
    /**
     * The emoji_ run opens here at 2131233595 + 263 = 2131233858. From here to emoji_x the values
     * rise by exactly one per declaration with no gap: emoji_x is 2131235240, which is 1,382 above
     * this entry, and the run holds 1,383 names. Any entry's value therefore equals this number
     * plus its zero-based position in the run. That holds only while no entry is removed or
     * inserted without renumbering all later ones.
     */
    public static final int emoji_0023 = 2131233858;
    /**
     * A name may carry several underscore-separated hex segments. The whole name is still a single
     * constant with a single value, and its segments are not numbered separately.
     */
    public static final int emoji_002a_20e3 = 2131233859;
    public static final int emoji_0030 = 2131233860;
    public static final int emoji_0031 = 2131233861;
    public static final int emoji_0032 = 2131233862;
    public static final int emoji_0033 = 2131233863;
    public static final int emoji_0034 = 2131233864;
    public static final int emoji_0035 = 2131233865;
    public static final int emoji_0036 = 2131233866;
    public static final int emoji_0037 = 2131233867;
    public static final int emoji_0038 = 2131233868;
    public static final int emoji_0039 = 2131233869;
    public static final int emoji_00a9 = 2131233870;
    public static final int emoji_00ae = 2131233871;
    /**
     * emoji_1655 sorts after emoji_00ae because '1' follows '0', and before emoji_1f004 because
     * '6' precedes 'f' in the second position. Its value, 2131233872, therefore falls between
     * theirs, 2131233871 and 2131233873.
     */
    public static final int emoji_1655 = 2131233872;
    public static final int emoji_1f004 = 2131233873;
    public static final int emoji_1f0cf = 2131233874;
    public static final int emoji_1f170 = 2131233875;
    public static final int emoji_1f171 = 2131233876;
    public static final int emoji_1f17e = 2131233877;
    public static final int emoji_1f17f = 2131233878;
    public static final int emoji_1f18e = 2131233879;
    public static final int emoji_1f191 = 2131233880;
    public static final int emoji_1f192 = 2131233881;
    public static final int emoji_1f193 = 2131233882;
    public static final int emoji_1f194 = 2131233883;
    public static final int emoji_1f195 = 2131233884;
    public static final int emoji_1f196 = 2131233885;
    public static final int emoji_1f197 = 2131233886;
    public static final int emoji_1f198 = 2131233887;
    public static final int emoji_1f199 = 2131233888;
    public static final int emoji_1f19a = 2131233889;
    public static final int emoji_1f201 = 2131233890;
    public static final int emoji_1f202 = 2131233891;
    public static final int emoji_1f21a = 2131233892;
    public static final int emoji_1f22f = 2131233893;
    public static final int emoji_1f232 = 2131233894;
    public static final int emoji_1f233 = 2131233895;
    public static final int emoji_1f234 = 2131233896;
    public static final int emoji_1f235 = 2131233897;
    public static final int emoji_1f236 = 2131233898;
    public static final int emoji_1f237 = 2131233899;
    public static final int emoji_1f238 = 2131233900;
    public static final int emoji_1f239 = 2131233901;
    public static final int emoji_1f23a = 2131233902;
    public static final int emoji_1f250 = 2131233903;
    public static final int emoji_1f251 = 2131233904;
    public static final int emoji_1f300 = 2131233905;
    public static final int emoji_1f301 = 2131233906;
    public static final int emoji_1f302 = 2131233907;
    public static final int emoji_1f303 = 2131233908;
    public static final int emoji_1f304 = 2131233909;
    public static final int emoji_1f305 = 2131233910;
    public static final int emoji_1f306 = 2131233911;
    public static final int emoji_1f307 = 2131233912;
    public static final int emoji_1f308 = 2131233913;
    public static final int emoji_1f309 = 2131233914;
    public static final int emoji_1f30a = 2131233915;
    public static final int emoji_1f30b = 2131233916;
    public static final int emoji_1f30c = 2131233917;
    public static final int emoji_1f30d = 2131233918;
    public static final int emoji_1f30e = 2131233919;
    public static final int emoji_1f30f = 2131233920;
    public static final int emoji_1f310 = 2131233921;
    public static final int emoji_1f311 = 2131233922;
    public static final int emoji_1f312 = 2131233923;
    public static final int emoji_1f313 = 2131233924;
    public static final int emoji_1f314 = 2131233925;
    public static final int emoji_1f315 = 2131233926;
    public static final int emoji_1f316 = 2131233927;
    public static final int emoji_1f317 = 2131233928;
    public static final int emoji_1f318 = 2131233929;
    public static final int emoji_1f319 = 2131233930;
    public static final int emoji_1f31a = 2131233931;
    public static final int emoji_1f31b = 2131233932;
    public static final int emoji_1f31c = 2131233933;
    public static final int emoji_1f31d = 2131233934;
    public static final int emoji_1f31e = 2131233935;
    public static final int emoji_1f31f = 2131233936;
    public static final int emoji_1f320 = 2131233937;
    public static final int emoji_1f321 = 2131233938;
    public static final int emoji_1f324 = 2131233939;
    public static final int emoji_1f325 = 2131233940;
    public static final int emoji_1f326 = 2131233941;
    public static final int emoji_1f327 = 2131233942;
    public static final int emoji_1f328 = 2131233943;
    public static final int emoji_1f329 = 2131233944;
    public static final int emoji_1f32a = 2131233945;
    public static final int emoji_1f32b = 2131233946;
    public static final int emoji_1f32c = 2131233947;
    public static final int emoji_1f32d = 2131233948;
    public static final int emoji_1f32e = 2131233949;
    public static final int emoji_1f32f = 2131233950;
    public static final int emoji_1f330 = 2131233951;
    public static final int emoji_1f331 = 2131233952;
    public static final int emoji_1f332 = 2131233953;
    public static final int emoji_1f333 = 2131233954;
    public static final int emoji_1f334 = 2131233955;
    public static final int emoji_1f335 = 2131233956;
    public static final int emoji_1f336 = 2131233957;
    public static final int emoji_1f337 = 2131233958;
    public static final int emoji_1f338 = 2131233959;
    public static final int emoji_1f339 = 2131233960;
    public static final int emoji_1f33a = 2131233961;
    public static final int emoji_1f33b = 2131233962;
    public static final int emoji_1f33c = 2131233963;
    public static final int emoji_1f33d = 2131233964;
    public static final int emoji_1f33e = 2131233965;
    public static final int emoji_1f33f = 2131233966;
    public static final int emoji_1f340 = 2131233967;
    public static final int emoji_1f341 = 2131233968;
    public static final int emoji_1f342 = 2131233969;
    public static final int emoji_1f343 = 2131233970;
    public static final int emoji_1f344 = 2131233971;
    public static final int emoji_1f345 = 2131233972;
    public static final int emoji_1f346 = 2131233973;
    public static final int emoji_1f347 = 2131233974;
    public static final int emoji_1f348 = 2131233975;
    public static final int emoji_1f349 = 2131233976;
    public static final int emoji_1f34a = 2131233977;
    public static final int emoji_1f34b = 2131233978;
    public static final int emoji_1f34c = 2131233979;
    public static final int emoji_1f34d = 2131233980;
    public static final int emoji_1f34e = 2131233981;
    public static final int emoji_1f34f = 2131233982;
    public static final int emoji_1f350 = 2131233983;
    public static final int emoji_1f351 = 2131233984;
    public static final int emoji_1f352 = 2131233985;
    public static final int emoji_1f353 = 2131233986;
    public static final int emoji_1f354 = 2131233987;
    public static final int emoji_1f355 = 2131233988;
    public static final int emoji_1f356 = 2131233989;
    public static final int emoji_1f357 = 2131233990;
    public static final int emoji_1f358 = 2131233991;
    public static final int emoji_1f359 = 2131233992;
    public static final int emoji_1f35a = 2131233993;
    public static final int emoji_1f35b = 2131233994;
    public static final int emoji_1f35c = 2131233995;
    public static final int emoji_1f35d = 2131233996;
    public static final int emoji_1f35e = 2131233997;
    public static final int emoji_1f35f = 2131233998;
    public static final int emoji_1f360 = 2131233999;
    /**
     * As a spot check of the run formula, this entry is 142 declarations after emoji_0023, and
     * 2131233858 + 142 = 2131234000.
     */
    public static final int emoji_1f361 = 2131234000;
    public static final int emoji_1f362 = 2131234001;
    public static final int emoji_1f363 = 2131234002;
    public static final int emoji_1f364 = 2131234003;
    public static final int emoji_1f365 = 2131234004;
    public static final int emoji_1f366 = 2131234005;
    public static final int emoji_1f367 = 2131234006;
    public static final int emoji_1f368 = 2131234007;
    public static final int emoji_1f369 = 2131234008;
    public static final int emoji_1f36a = 2131234009;
    public static final int emoji_1f36b = 2131234010;
    public static final int emoji_1f36c = 2131234011;
    public static final int emoji_1f36d = 2131234012;
    public static final int emoji_1f36e = 2131234013;
    public static final int emoji_1f36f = 2131234014;
    public static final int emoji_1f370 = 2131234015;
    public static final int emoji_1f371 = 2131234016;
    public static final int emoji_1f372 = 2131234017;
    public static final int emoji_1f373 = 2131234018;
    public static final int emoji_1f374 = 2131234019;
    public static final int emoji_1f375 = 2131234020;
    public static final int emoji_1f376 = 2131234021;
    public static final int emoji_1f377 = 2131234022;
    public static final int emoji_1f378 = 2131234023;
    public static final int emoji_1f379 = 2131234024;
    public static final int emoji_1f37a = 2131234025;
    public static final int emoji_1f37b = 2131234026;
    public static final int emoji_1f37c = 2131234027;
    public static final int emoji_1f37d = 2131234028;
    public static final int emoji_1f37e = 2131234029;
    public static final int emoji_1f37f = 2131234030;
    public static final int emoji_1f380 = 2131234031;
    public static final int emoji_1f381 = 2131234032;
    public static final int emoji_1f382 = 2131234033;
    public static final int emoji_1f383 = 2131234034;
    public static final int emoji_1f384 = 2131234035;
    public static final int emoji_1f385 = 2131234036;
    /**
     * A name with a second segment comes straight after its bare base name. emoji_1f385 is
     * 2131234036, its five suffixed forms take 2131234037 to 2131234041, and emoji_1f386 resumes
     * at 2131234042. A base with five suffixed forms thus uses six consecutive values.
     */
    public static final int emoji_1f385_1f3fb = 2131234037;
    public static final int emoji_1f385_1f3fc = 2131234038;
    public static final int emoji_1f385_1f3fd = 2131234039;
    public static final int emoji_1f385_1f3fe = 2131234040;
    public static final int emoji_1f385_1f3ff = 2131234041;
    public static final int emoji_1f386 = 2131234042;
    public static final int emoji_1f387 = 2131234043;
    public static final int emoji_1f388 = 2131234044;
    public static final int emoji_1f389 = 2131234045;
    public static final int emoji_1f38a = 2131234046;
    public static final int emoji_1f38b = 2131234047;
    public static final int emoji_1f38c = 2131234048;
    public static final int emoji_1f38d = 2131234049;
    public static final int emoji_1f38e = 2131234050;
    public static final int emoji_1f38f = 2131234051;
    public static final int emoji_1f390 = 2131234052;
    public static final int emoji_1f391 = 2131234053;
    public static final int emoji_1f392 = 2131234054;
    public static final int emoji_1f393 = 2131234055;
    /**
     * The hex names jump from 1f393 to 1f396 here, but the values do not: emoji_1f393 is
     * 2131234055 and emoji_1f396 is 2131234056. A value depends on the name's position in the
     * sorted list, not on its hex text.
     */
    public static final int emoji_1f396 = 2131234056;
    public static final int emoji_1f397 = 2131234057;
    public static final int emoji_1f399 = 2131234058;
    public static final int emoji_1f39a = 2131234059;
    public static final int emoji_1f39b = 2131234060;
    public static final int emoji_1f39e = 2131234061;
    public static final int emoji_1f39f = 2131234062;
    public static final int emoji_1f3a0 = 2131234063;
    public static final int emoji_1f3a1 = 2131234064;
    public static final int emoji_1f3a2 = 2131234065;
    public static final int emoji_1f3a3 = 2131234066;
    public static final int emoji_1f3a4 = 2131234067;
    public static final int emoji_1f3a5 = 2131234068;
    public static final int emoji_1f3a6 = 2131234069;
    public static final int emoji_1f3a7 = 2131234070;
    public static final int emoji_1f3a8 = 2131234071;
    public static final int emoji_1f3a9 = 2131234072;
    public static final int emoji_1f3aa = 2131234073;
    public static final int emoji_1f3ab = 2131234074;
    public static final int emoji_1f3ac = 2131234075;
    public static final int emoji_1f3ad = 2131234076;
    public static final int emoji_1f3ae = 2131234077;
    public static final int emoji_1f3af = 2131234078;
    public static final int emoji_1f3b0 = 2131234079;
    public static final int emoji_1f3b1 = 2131234080;
    public static final int emoji_1f3b2 = 2131234081;
    public static final int emoji_1f3b3 = 2131234082;
    public static final int emoji_1f3b4 = 2131234083;
    public static final int emoji_1f3b5 = 2131234084;
    public static final int emoji_1f3b6 = 2131234085;
    public static final int emoji_1f3b7 = 2131234086;
    public static final int emoji_1f3b8 = 2131234087;
    public static final int emoji_1f3b9 = 2131234088;
    public static final int emoji_1f3ba = 2131234089;
    public static final int emoji_1f3bb = 2131234090;
    public static final int emoji_1f3bc = 2131234091;
    public static final int emoji_1f3bd = 2131234092;
    public static final int emoji_1f3be = 2131234093;
    public static final int emoji_1f3bf = 2131234094;
    public static final int emoji_1f3c0 = 2131234095;
    public static final int emoji_1f3c1 = 2131234096;
    public static final int emoji_1f3c2 = 2131234097;
    public static final int emoji_1f3c3 = 2131234098;
    /**
     * The suffix block after emoji_1f3c3 has the same shape as the one after emoji_1f385: the base
     * is 2131234098 and its five forms run to 2131234103, so emoji_1f3c4 starts at 2131234104.
     */
    public static final int emoji_1f3c3_1f3fb = 2131234099;
    public static final int emoji_1f3c3_1f3fc = 2131234100;
    public static final int emoji_1f3c3_1f3fd = 2131234101;
    public static final int emoji_1f3c3_1f3fe = 2131234102;
    public static final int emoji_1f3c3_1f3ff = 2131234103;
    public static final int emoji_1f3c4 = 2131234104;
    public static final int emoji_1f3c4_1f3fb = 2131234105;
    public static final int emoji_1f3c4_1f3fc = 2131234106;
    public static final int emoji_1f3c4_1f3fd = 2131234107;
    public static final int emoji_1f3c4_1f3fe = 2131234108;
    public static final int emoji_1f3c4_1f3ff = 2131234109;
    public static final int emoji_1f3c5 = 2131234110;
    public static final int emoji_1f3c6 = 2131234111;
    public static final int emoji_1f3c7 = 2131234112;
    public static final int emoji_1f3c7_1f3fb = 2131234113;
    public static final int emoji_1f3c7_1f3fc = 2131234114;
    public static final int emoji_1f3c7_1f3fd = 2131234115;
    public static final int emoji_1f3c7_1f3fe = 2131234116;
    public static final int emoji_1f3c7_1f3ff = 2131234117;
    public static final int emoji_1f3c8 = 2131234118;
    public static final int emoji_1f3c9 = 2131234119;
    public static final int emoji_1f3ca = 2131234120;
    public static final int emoji_1f3ca_1f3fb = 2131234121;
    public static final int emoji_1f3ca_1f3fc = 2131234122;
    public static final int emoji_1f3ca_1f3fd = 2131234123;
    public static final int emoji_1f3ca_1f3fe = 2131234124;
    public static final int emoji_1f3ca_1f3ff = 2131234125;
    public static final int emoji_1f3cb = 2131234126;
    public static final int emoji_1f3cb_1f3fb = 2131234127;
    public static final int emoji_1f3cb_1f3fc = 2131234128;
    public static final int emoji_1f3cb_1f3fd = 2131234129;
    public static final int emoji_1f3cb_1f3fe = 2131234130;
    public static final int emoji_1f3cb_1f3ff = 2131234131;
    public static final int emoji_1f3cc = 2131234132;
    public static final int emoji_1f3cd = 2131234133;
    public static final int emoji_1f3ce = 2131234134;
    public static final int emoji_1f3cf = 2131234135;
    public static final int emoji_1f3d0 = 2131234136;
    public static final int emoji_1f3d1 = 2131234137;
    public static final int emoji_1f3d2 = 2131234138;
    public static final int emoji_1f3d3 = 2131234139;
    public static final int emoji_1f3d4 = 2131234140;
    public static final int emoji_1f3d5 = 2131234141;
    public static final int emoji_1f3d6 = 2131234142;
    public static final int emoji_1f3d7 = 2131234143;
    public static final int emoji_1f3d8 = 2131234144;
    public static final int emoji_1f3d9 = 2131234145;
    public static final int emoji_1f3da = 2131234146;
    public static final int emoji_1f3db = 2131234147;
    public static final int emoji_1f3dc = 2131234148;
    public static final int emoji_1f3dd = 2131234149;
    public static final int emoji_1f3de = 2131234150;
    public static final int emoji_1f3df = 2131234151;
    public static final int emoji_1f3e0 = 2131234152;
    public static final int emoji_1f3e1 = 2131234153;
    public static final int emoji_1f3e2 = 2131234154;
    public static final int emoji_1f3e3 = 2131234155;
    public static final int emoji_1f3e4 = 2131234156;
    public static final int emoji_1f3e5 = 2131234157;
    public static final int emoji_1f3e6 = 2131234158;
    public static final int emoji_1f3e7 = 2131234159;
    public static final int emoji_1f3e8 = 2131234160;
    public static final int emoji_1f3e9 = 2131234161;
    public static final int emoji_1f3ea = 2131234162;
    public static final int emoji_1f3eb = 2131234163;
    public static final int emoji_1f3ec = 2131234164;
    public static final int emoji_1f3ed = 2131234165;
    public static final int emoji_1f3ee = 2131234166;
    public static final int emoji_1f3ef = 2131234167;
    public static final int emoji_1f3f0 = 2131234168;
    public static final int emoji_1f3f3 = 2131234169;
    public static final int emoji_1f3f4 = 2131234170;
    public static final int emoji_1f3f5 = 2131234171;
    public static final int emoji_1f3f7 = 2131234172;
    public static final int emoji_1f3f8 = 2131234173;
    public static final int emoji_1f3f9 = 2131234174;
    public static final int emoji_1f3fa = 2131234175;
    /**
     * The suffix strings 1f3fb to 1f3ff also appear as whole names with their own values,
     * 2131234176 to 2131234180. These differ from the suffixed entries that end in the same text,
     * such as emoji_1f385_1f3fb at 2131234037.
     */
    public static final int emoji_1f3fb = 2131234176;
    public static final int emoji_1f3fc = 2131234177;
    public static final int emoji_1f3fd = 2131234178;
    public static final int emoji_1f3fe = 2131234179;
    public static final int emoji_1f3ff = 2131234180;
    /**
     * emoji_1f400 follows emoji_1f3ff because '4' sorts after '3' in the fourth position. The five
     * standalone entries above therefore close the 1f3 names at 2131234180, and this entry takes
     * 2131234181.
     */
    public static final int emoji_1f400 = 2131234181;
    public static final int emoji_1f401 = 2131234182;
    public static final int emoji_1f402 = 2131234183;
    public static final int emoji_1f403 = 2131234184;
    public static final int emoji_1f404 = 2131234185;
    public static final int emoji_1f405 = 2131234186;
    public static final int emoji_1f406 = 2131234187;
    public static final int emoji_1f407 = 2131234188;
    public static final int emoji_1f408 = 2131234189;
    public static final int emoji_1f409 = 2131234190;
    public static final int emoji_1f40a = 2131234191;
    public static final int emoji_1f40b = 2131234192;
    public static final int emoji_1f40c = 2131234193;
    public static final int emoji_1f40d = 2131234194;
    public static final int emoji_1f40e = 2131234195;
    public static final int emoji_1f40f = 2131234196;
    public static final int emoji_1f410 = 2131234197;
    public static final int emoji_1f411 = 2131234198;
    public static final int emoji_1f412 = 2131234199;
    public static final int emoji_1f413 = 2131234200;
    public static final int emoji_1f414 = 2131234201;
    public static final int emoji_1f415 = 2131234202;
    public static final int emoji_1f416 = 2131234203;
    public static final int emoji_1f417 = 2131234204;
    public static final int emoji_1f418 = 2131234205;
    public static final int emoji_1f419 = 2131234206;
    public static final int emoji_1f41a = 2131234207;
    public static final int emoji_1f41b = 2131234208;
    public static final int emoji_1f41c = 2131234209;
    public static final int emoji_1f41d = 2131234210;
    public static final int emoji_1f41e = 2131234211;
    public static final int emoji_1f41f = 2131234212;
    public static final int emoji_1f420 = 2131234213;
    public static final int emoji_1f421 = 2131234214;
    public static final int emoji_1f422 = 2131234215;
    public static final int emoji_1f423 = 2131234216;
    public static final int emoji_1f424 = 2131234217;
    public static final int emoji_1f425 = 2131234218;
    public static final int emoji_1f426 = 2131234219;
    public static final int emoji_1f427 = 2131234220;
    public static final int emoji_1f428 = 2131234221;
    public static final int emoji_1f429 = 2131234222;
    public static final int emoji_1f42a = 2131234223;
    public static final int emoji_1f42b = 2131234224;
    public static final int emoji_1f42c = 2131234225;
    public static final int emoji_1f42d = 2131234226;
    public static final int emoji_1f42e = 2131234227;
    public static final int emoji_1f42f = 2131234228;
    public static final int emoji_1f430 = 2131234229;
    public static final int emoji_1f431 = 2131234230;
    public static final int emoji_1f432 = 2131234231;
    public static final int emoji_1f433 = 2131234232;
    public static final int emoji_1f434 = 2131234233;
    public static final int emoji_1f435 = 2131234234;
    public static final int emoji_1f436 = 2131234235;
    public static final int emoji_1f437 = 2131234236;
    public static final int emoji_1f438 = 2131234237;
    public static final int emoji_1f439 = 2131234238;
    public static final int emoji_1f43a = 2131234239;
    public static final int emoji_1f43b = 2131234240;
    public static final int emoji_1f43c = 2131234241;
    public static final int emoji_1f43d = 2131234242;
    public static final int emoji_1f43e = 2131234243;
    public static final int emoji_1f43f = 2131234244;
    public static final int emoji_1f440 = 2131234245;
    public static final int emoji_1f441 = 2131234246;
    public static final int emoji_1f442 = 2131234247;
    public static final int emoji_1f442_1f3fb = 2131234248;
    public static final int emoji_1f442_1f3fc = 2131234249;
    public static final int emoji_1f442_1f3fd = 2131234250;
    public static final int emoji_1f442_1f3fe = 2131234251;
    public static final int emoji_1f442_1f3ff = 2131234252;
    public static final int emoji_1f443 = 2131234253;
    public static final int emoji_1f443_1f3fb = 2131234254;
    public static final int emoji_1f443_1f3fc = 2131234255;
    public static final int emoji_1f443_1f3fd = 2131234256;
    public static final int emoji_1f443_1f3fe = 2131234257;
    public static final int emoji_1f443_1f3ff = 2131234258;
    public static final int emoji_1f444 = 2131234259;
    public static final int emoji_1f445 = 2131234260;
    public static final int emoji_1f446 = 2131234261;
    public static final int emoji_1f446_1f3fb = 2131234262;
    public static final int emoji_1f446_1f3fc = 2131234263;
    public static final int emoji_1f446_1f3fd = 2131234264;
    public static final int emoji_1f446_1f3fe = 2131234265;
    public static final int emoji_1f446_1f3ff = 2131234266;
    public static final int emoji_1f447 = 2131234267;
    public static final int emoji_1f447_1f3fb = 2131234268;
    public static final int emoji_1f447_1f3fc = 2131234269;
    public static final int emoji_1f447_1f3fd = 2131234270;
    public static final int emoji_1f447_1f3fe = 2131234271;
    public static final int emoji_1f447_1f3ff = 2131234272;
    public static final int emoji_1f448 = 2131234273;
    public static final int emoji_1f448_1f3fb = 2131234274;
    public static final int emoji_1f448_1f3fc = 2131234275;
    public static final int emoji_1f448_1f3fd = 2131234276;
    public static final int emoji_1f448_1f3fe = 2131234277;
    public static final int emoji_1f448_1f3ff = 2131234278;
    public static final int emoji_1f449 = 2131234279;
    public static final int emoji_1f449_1f3fb = 2131234280;
    public static final int emoji_1f449_1f3fc = 2131234281;
    public static final int emoji_1f449_1f3fd = 2131234282;
    public static final int emoji_1f449_1f3fe = 2131234283;
    public static final int emoji_1f449_1f3ff = 2131234284;
    public static final int emoji_1f44a = 2131234285;
    public static final int emoji_1f44a_1f3fb = 2131234286;
    public static final int emoji_1f44a_1f3fc = 2131234287;
    public static final int emoji_1f44a_1f3fd = 2131234288;
    public static final int emoji_1f44a_1f3fe = 2131234289;
    public static final int emoji_1f44a_1f3ff = 2131234290;
    public static final int emoji_1f44b = 2131234291;
    public static final int emoji_1f44b_1f3fb = 2131234292;
    public static final int emoji_1f44b_1f3fc = 2131234293;
    public static final int emoji_1f44b_1f3fd = 2131234294;
    public static final int emoji_1f44b_1f3fe = 2131234295;
    public static final int emoji_1f44b_1f3ff = 2131234296;
    public static final int emoji_1f44c = 2131234297;
    public static final int emoji_1f44c_1f3fb = 2131234298;
    public static final int emoji_1f44c_1f3fc = 2131234299;
    public static final int emoji_1f44c_1f3fd = 2131234300;
    public static final int emoji_1f44c_1f3fe = 2131234301;
    public static final int emoji_1f44c_1f3ff = 2131234302;
    public static final int emoji_1f44d = 2131234303;
    public static final int emoji_1f44d_1f3fb = 2131234304;
    public static final int emoji_1f44d_1f3fc = 2131234305;
    public static final int emoji_1f44d_1f3fd = 2131234306;
    public static final int emoji_1f44d_1f3fe = 2131234307;
    public static final int emoji_1f44d_1f3ff = 2131234308;
    public static final int emoji_1f44e = 2131234309;
    public static final int emoji_1f44e_1f3fb = 2131234310;
    public static final int emoji_1f44e_1f3fc = 2131234311;
    public static final int emoji_1f44e_1f3fd = 2131234312;
    public static final int emoji_1f44e_1f3fe = 2131234313;
    public static final int emoji_1f44e_1f3ff = 2131234314;
    public static final int emoji_1f44f = 2131234315;
    public static final int emoji_1f44f_1f3fb = 2131234316;
    public static final int emoji_1f44f_1f3fc = 2131234317;
    public static final int emoji_1f44f_1f3fd = 2131234318;
    public static final int emoji_1f44f_1f3fe = 2131234319;
    public static final int emoji_1f44f_1f3ff = 2131234320;
    public static final int emoji_1f450 = 2131234321;
    public static final int emoji_1f450_1f3fb = 2131234322;
    public static final int emoji_1f450_1f3fc = 2131234323;
    public static final int emoji_1f450_1f3fd = 2131234324;
    public static final int emoji_1f450_1f3fe = 2131234325;
    public static final int emoji_1f450_1f3ff = 2131234326;
    public static final int emoji_1f451 = 2131234327;
    public static final int emoji_1f452 = 2131234328;
    public static final int emoji_1f453 = 2131234329;
    public static final int emoji_1f454 = 2131234330;
    public static final int emoji_1f455 = 2131234331;
    public static final int emoji_1f456 = 2131234332;
    public static final int emoji_1f457 = 2131234333;
    public static final int emoji_1f458 = 2131234334;
    public static final int emoji_1f459 = 2131234335;
    public static final int emoji_1f45a = 2131234336;
    public static final int emoji_1f45b = 2131234337;
    public static final int emoji_1f45c = 2131234338;
    public static final int emoji_1f45d = 2131234339;
    public static final int emoji_1f45e = 2131234340;
    public static final int emoji_1f45f = 2131234341;
    public static final int emoji_1f460 = 2131234342;
    public static final int emoji_1f461 = 2131234343;
    public static final int emoji_1f462 = 2131234344;
    public static final int emoji_1f463 = 2131234345;
    public static final int emoji_1f464 = 2131234346;
    public static final int emoji_1f465 = 2131234347;
    public static final int emoji_1f466 = 2131234348;
    public static final int emoji_1f466_1f3fb = 2131234349;
    public static final int emoji_1f466_1f3fc = 2131234350;
    public static final int emoji_1f466_1f3fd = 2131234351;
    public static final int emoji_1f466_1f3fe = 2131234352;
    public static final int emoji_1f466_1f3ff = 2131234353;
    public static final int emoji_1f467 = 2131234354;
    public static final int emoji_1f467_1f3fb = 2131234355;
    public static final int emoji_1f467_1f3fc = 2131234356;
    public static final int emoji_1f467_1f3fd = 2131234357;
    public static final int emoji_1f467_1f3fe = 2131234358;
    public static final int emoji_1f467_1f3ff = 2131234359;
    public static final int emoji_1f468 = 2131234360;
    public static final int emoji_1f468_1f3fb = 2131234361;
    public static final int emoji_1f468_1f3fc = 2131234362;
    public static final int emoji_1f468_1f3fd = 2131234363;
    public static final int emoji_1f468_1f3fe = 2131234364;
    public static final int emoji_1f468_1f3ff = 2131234365;
    /**
     * The longer names come after the suffixed emoji_1f468_1f3ff (2131234365) because their
     * segment after emoji_1f468_ begins with '2', and '1' in "1f3ff" precedes '2' in "200d". They
     * therefore start at 2131234366.
     */
    public static final int emoji_1f468_200d_1f468_200d_1f466 = 2131234366;
    /**
     * This name extends the one above by _200d_1f466, so it sorts directly after it: a string
     * always sorts before its own longer extensions.
     */
    public static final int emoji_1f468_200d_1f468_200d_1f466_200d_1f466 = 2131234367;
    public static final int emoji_1f468_200d_1f468_200d_1f467 = 2131234368;
    public static final int emoji_1f468_200d_1f468_200d_1f467_200d_1f466 = 2131234369;
    public static final int emoji_1f468_200d_1f468_200d_1f467_200d_1f467 = 2131234370;
    public static final int emoji_1f468_200d_1f469_200d_1f466 = 2131234371;
    public static final int emoji_1f468_200d_1f469_200d_1f466_200d_1f466 = 2131234372;
    public static final int emoji_1f468_200d_1f469_200d_1f467 = 2131234373;
    public static final int emoji_1f468_200d_1f469_200d_1f467_200d_1f466 = 2131234374;
    public static final int emoji_1f468_200d_1f469_200d_1f467_200d_1f467 = 2131234375;
    /**
     * Within the emoji_1f468_200d_ names the third segment decides the order. Segments 1f468 and
     * 1f469 start with '1' and sort before 2764, so this entry and the next close the group at
     * 2131234376 and 2131234377, just below emoji_1f469 at 2131234378.
     */
    public static final int emoji_1f468_200d_2764_fe0f_200d_1f468 = 2131234376;
    public static final int emoji_1f468_200d_2764_fe0f_200d_1f48b_200d_1f468 = 2131234377;
    /**
     * This mirrors the emoji_1f468 group. The base and its five suffixed forms take 2131234378 to
     * 2131234383, then five ..._200d_1f469_200d_ names and two ..._2764_ names follow, for 13
     * values ending at 2131234390.
     */
    public static final int emoji_1f469 = 2131234378;
    public static final int emoji_1f469_1f3fb = 2131234379;
    public static final int emoji_1f469_1f3fc = 2131234380;
    public static final int emoji_1f469_1f3fd = 2131234381;
    public static final int emoji_1f469_1f3fe = 2131234382;
    public static final int emoji_1f469_1f3ff = 2131234383;
    public static final int emoji_1f469_200d_1f469_200d_1f466 = 2131234384;
    public static final int emoji_1f469_200d_1f469_200d_1f466_200d_1f466 = 2131234385;
    public static final int emoji_1f469_200d_1f469_200d_1f467 = 2131234386;
    public static final int emoji_1f469_200d_1f469_200d_1f467_200d_1f466 = 2131234387;
    public static final int emoji_1f469_200d_1f469_200d_1f467_200d_1f467 = 2131234388;
    public static final int emoji_1f469_200d_2764_fe0f_200d_1f469 = 2131234389;
    public static final int emoji_1f469_200d_2764_fe0f_200d_1f48b_200d_1f469 = 2131234390;
    /**
     * After emoji_1f469's last long name at 2131234390, emoji_1f46a takes 2131234391. Because 'a'
     * sorts after '9', the names built on 1f469 all come first.
     */
    public static final int emoji_1f46a = 2131234391;
    public static final int emoji_1f46b = 2131234392;
    public static final int emoji_1f46c = 2131234393;
    public static final int emoji_1f46d = 2131234394;
    public static final int emoji_1f46e = 2131234395;
    public static final int emoji_1f46e_1f3fb = 2131234396;
    public static final int emoji_1f46e_1f3fc = 2131234397;
    public static final int emoji_1f46e_1f3fd = 2131234398;
    public static final int emoji_1f46e_1f3fe = 2131234399;
    public static final int emoji_1f46e_1f3ff = 2131234400;
    public static final int emoji_1f46f = 2131234401;
    public static final int emoji_1f470 = 2131234402;
    public static final int emoji_1f470_1f3fb = 2131234403;
    public static final int emoji_1f470_1f3fc = 2131234404;
    public static final int emoji_1f470_1f3fd = 2131234405;
    public static final int emoji_1f470_1f3fe = 2131234406;
    public static final int emoji_1f470_1f3ff = 2131234407;
    public static final int emoji_1f471 = 2131234408;
    public static final int emoji_1f471_1f3fb = 2131234409;
    public static final int emoji_1f471_1f3fc = 2131234410;
    public static final int emoji_1f471_1f3fd = 2131234411;
    public static final int emoji_1f471_1f3fe = 2131234412;
    public static final int emoji_1f471_1f3ff = 2131234413;
    public static final int emoji_1f472 = 2131234414;
    public static final int emoji_1f472_1f3fb = 2131234415;
    public static final int emoji_1f472_1f3fc = 2131234416;
    public static final int emoji_1f472_1f3fd = 2131234417;
    public static final int emoji_1f472_1f3fe = 2131234418;
    public static final int emoji_1f472_1f3ff = 2131234419;
    public static final int emoji_1f473 = 2131234420;
    public static final int emoji_1f473_1f3fb = 2131234421;
    public static final int emoji_1f473_1f3fc = 2131234422;
    public static final int emoji_1f473_1f3fd = 2131234423;
    public static final int emoji_1f473_1f3fe = 2131234424;
    public static final int emoji_1f473_1f3ff = 2131234425;
    public static final int emoji_1f474 = 2131234426;
    public static final int emoji_1f474_1f3fb = 2131234427;
    public static final int emoji_1f474_1f3fc = 2131234428;
    public static final int emoji_1f474_1f3fd = 2131234429;
    public static final int emoji_1f474_1f3fe = 2131234430;
    public static final int emoji_1f474_1f3ff = 2131234431;
    public static final int emoji_1f475 = 2131234432;
    public static final int emoji_1f475_1f3fb = 2131234433;
    public static final int emoji_1f475_1f3fc = 2131234434;
    public static final int emoji_1f475_1f3fd = 2131234435;
    public static final int emoji_1f475_1f3fe = 2131234436;
    public static final int emoji_1f475_1f3ff = 2131234437;
    public static final int emoji_1f476 = 2131234438;
    public static final int emoji_1f476_1f3fb = 2131234439;
    public static final int emoji_1f476_1f3fc = 2131234440;
    public static final int emoji_1f476_1f3fd = 2131234441;
    public static final int emoji_1f476_1f3fe = 2131234442;
    public static final int emoji_1f476_1f3ff = 2131234443;
    public static final int emoji_1f477 = 2131234444;
    public static final int emoji_1f477_1f3fb = 2131234445;
    public static final int emoji_1f477_1f3fc = 2131234446;
    public static final int emoji_1f477_1f3fd = 2131234447;
    public static final int emoji_1f477_1f3fe = 2131234448;
    public static final int emoji_1f477_1f3ff = 2131234449;
    public static final int emoji_1f478 = 2131234450;
    public static final int emoji_1f478_1f3fb = 2131234451;
    public static final int emoji_1f478_1f3fc = 2131234452;
    public static final int emoji_1f478_1f3fd = 2131234453;
    public static final int emoji_1f478_1f3fe = 2131234454;
    public static final int emoji_1f478_1f3ff = 2131234455;
    public static final int emoji_1f479 = 2131234456;
    public static final int emoji_1f47a = 2131234457;
    public static final int emoji_1f47b = 2131234458;
    public static final int emoji_1f47c = 2131234459;
    public static final int emoji_1f47c_1f3fb = 2131234460;
    public static final int emoji_1f47c_1f3fc = 2131234461;
    public static final int emoji_1f47c_1f3fd = 2131234462;
    public static final int emoji_1f47c_1f3fe = 2131234463;
    public static final int emoji_1f47c_1f3ff = 2131234464;
    public static final int emoji_1f47d = 2131234465;
    public static final int emoji_1f47e = 2131234466;
    public static final int emoji_1f47f = 2131234467;
    public static final int emoji_1f480 = 2131234468;
    public static final int emoji_1f481 = 2131234469;
    public static final int emoji_1f481_1f3fb = 2131234470;
    public static final int emoji_1f481_1f3fc = 2131234471;
    public static final int emoji_1f481_1f3fd = 2131234472;
    public static final int emoji_1f481_1f3fe = 2131234473;
    public static final int emoji_1f481_1f3ff = 2131234474;
    public static final int emoji_1f482 = 2131234475;
    public static final int emoji_1f482_1f3fb = 2131234476;
    public static final int emoji_1f482_1f3fc = 2131234477;
    public static final int emoji_1f482_1f3fd = 2131234478;
    public static final int emoji_1f482_1f3fe = 2131234479;
    public static final int emoji_1f482_1f3ff = 2131234480;
    public static final int emoji_1f483 = 2131234481;
    public static final int emoji_1f483_1f3fb = 2131234482;
    public static final int emoji_1f483_1f3fc = 2131234483;
    public static final int emoji_1f483_1f3fd = 2131234484;
    public static final int emoji_1f483_1f3fe = 2131234485;
    public static final int emoji_1f483_1f3ff = 2131234486;
    public static final int emoji_1f484 = 2131234487;
    public static final int emoji_1f485 = 2131234488;
    public static final int emoji_1f485_1f3fb = 2131234489;
    public static final int emoji_1f485_1f3fc = 2131234490;
    public static final int emoji_1f485_1f3fd = 2131234491;
    public static final int emoji_1f485_1f3fe = 2131234492;
    public static final int emoji_1f485_1f3ff = 2131234493;
    public static final int emoji_1f486 = 2131234494;
    public static final int emoji_1f486_1f3fb = 2131234495;
    public static final int emoji_1f486_1f3fc = 2131234496;
    public static final int emoji_1f486_1f3fd = 2131234497;
    public static final int emoji_1f486_1f3fe = 2131234498;
    public static final int emoji_1f486_1f3ff = 2131234499;
    public static final int emoji_1f487 = 2131234500;
    public static final int emoji_1f487_1f3fb = 2131234501;
    public static final int emoji_1f487_1f3fc = 2131234502;
    public static final int emoji_1f487_1f3fd = 2131234503;
    public static final int emoji_1f487_1f3fe = 2131234504;
    public static final int emoji_1f487_1f3ff = 2131234505;
    public static final int emoji_1f488 = 2131234506;
    public static final int emoji_1f489 = 2131234507;
    public static final int emoji_1f48a = 2131234508;
    public static final int emoji_1f48b = 2131234509;
    public static final int emoji_1f48c = 2131234510;
    public static final int emoji_1f48d = 2131234511;
    public static final int emoji_1f48e = 2131234512;
    public static final int emoji_1f48f = 2131234513;
    public static final int emoji_1f490 = 2131234514;
    public static final int emoji_1f491 = 2131234515;
    public static final int emoji_1f492 = 2131234516;
    public static final int emoji_1f493 = 2131234517;
    public static final int emoji_1f494 = 2131234518;
    public static final int emoji_1f495 = 2131234519;
    public static final int emoji_1f496 = 2131234520;
    public static final int emoji_1f497 = 2131234521;
    public static final int emoji_1f498 = 2131234522;
    public static final int emoji_1f499 = 2131234523;
    public static final int emoji_1f49a = 2131234524;
    public static final int emoji_1f49b = 2131234525;
    public static final int emoji_1f49c = 2131234526;
    public static final int emoji_1f49d = 2131234527;
    public static final int emoji_1f49e = 2131234528;
    public static final int emoji_1f49f = 2131234529;
    public static final int emoji_1f4a0 = 2131234530;
    public static final int emoji_1f4a1 = 2131234531;
    public static final int emoji_1f4a2 = 2131234532;
    public static final int emoji_1f4a3 = 2131234533;
    public static final int emoji_1f4a4 = 2131234534;
    public static final int emoji_1f4a5 = 2131234535;
    public static final int emoji_1f4a6 = 2131234536;
    public static final int emoji_1f4a7 = 2131234537;
    public static final int emoji_1f4a8 = 2131234538;
    public static final int emoji_1f4a9 = 2131234539;
    public static final int emoji_1f4aa = 2131234540;
    public static final int emoji_1f4aa_1f3fb = 2131234541;
    public static final int emoji_1f4aa_1f3fc = 2131234542;
    public static final int emoji_1f4aa_1f3fd = 2131234543;
    public static final int emoji_1f4aa_1f3fe = 2131234544;
    public static final int emoji_1f4aa_1f3ff = 2131234545;
    public static final int emoji_1f4ab = 2131234546;
    public static final int emoji_1f4ac = 2131234547;
    public static final int emoji_1f4ad = 2131234548;
    public static final int emoji_1f4ae = 2131234549;
    public static final int emoji_1f4af = 2131234550;
    public static final int emoji_1f4b0 = 2131234551;
    public static final int emoji_1f4b1 = 2131234552;
    public static final int emoji_1f4b2 = 2131234553;
    public static final int emoji_1f4b3 = 2131234554;
    public static final int emoji_1f4b4 = 2131234555;
    public static final int emoji_1f4b5 = 2131234556;
    public static final int emoji_1f4b6 = 2131234557;
    public static final int emoji_1f4b7 = 2131234558;
    public static final int emoji_1f4b8 = 2131234559;
    public static final int emoji_1f4b9 = 2131234560;
    public static final int emoji_1f4ba = 2131234561;
    public static final int emoji_1f4bb = 2131234562;
    public static final int emoji_1f4bc = 2131234563;
    public static final int emoji_1f4bd = 2131234564;
    public static final int emoji_1f4be = 2131234565;
    public static final int emoji_1f4bf = 2131234566;
    public static final int emoji_1f4c0 = 2131234567;
    public static final int emoji_1f4c1 = 2131234568;
    public static final int emoji_1f4c2 = 2131234569;
    public static final int emoji_1f4c3 = 2131234570;
    public static final int emoji_1f4c4 = 2131234571;
    public static final int emoji_1f4c5 = 2131234572;
    public static final int emoji_1f4c6 = 2131234573;
    public static final int emoji_1f4c7 = 2131234574;
    public static final int emoji_1f4c8 = 2131234575;
    public static final int emoji_1f4c9 = 2131234576;
    public static final int emoji_1f4ca = 2131234577;
    public static final int emoji_1f4cb = 2131234578;
    public static final int emoji_1f4cc = 2131234579;
    public static final int emoji_1f4cd = 2131234580;
    public static final int emoji_1f4ce = 2131234581;
    public static final int emoji_1f4cf = 2131234582;
    public static final int emoji_1f4d0 = 2131234583;
    public static final int emoji_1f4d1 = 2131234584;
    public static final int emoji_1f4d2 = 2131234585;
    public static final int emoji_1f4d3 = 2131234586;
    public static final int emoji_1f4d4 = 2131234587;
    public static final int emoji_1f4d5 = 2131234588;
    public static final int emoji_1f4d6 = 2131234589;
    public static final int emoji_1f4d7 = 2131234590;
    public static final int emoji_1f4d8 = 2131234591;
    public static final int emoji_1f4d9 = 2131234592;
    public static final int emoji_1f4da = 2131234593;
    public static final int emoji_1f4db = 2131234594;
    public static final int emoji_1f4dc = 2131234595;
    public static final int emoji_1f4dd = 2131234596;
    public static final int emoji_1f4de = 2131234597;
    public static final int emoji_1f4df = 2131234598;
    public static final int emoji_1f4e0 = 2131234599;
    public static final int emoji_1f4e1 = 2131234600;
    public static final int emoji_1f4e2 = 2131234601;
    public static final int emoji_1f4e3 = 2131234602;
    public static final int emoji_1f4e4 = 2131234603;
    public static final int emoji_1f4e5 = 2131234604;
    public static final int emoji_1f4e6 = 2131234605;
    public static final int emoji_1f4e7 = 2131234606;
    public static final int emoji_1f4e8 = 2131234607;
    public static final int emoji_1f4e9 = 2131234608;
    public static final int emoji_1f4ea = 2131234609;
    public static final int emoji_1f4eb = 2131234610;
    public static final int emoji_1f4ec = 2131234611;
    public static final int emoji_1f4ed = 2131234612;
    public static final int emoji_1f4ee = 2131234613;
    public static final int emoji_1f4ef = 2131234614;
    public static final int emoji_1f4f0 = 2131234615;
    public static final int emoji_1f4f1 = 2131234616;
    public static final int emoji_1f4f2 = 2131234617;
    public static final int emoji_1f4f3 = 2131234618;
    public static final int emoji_1f4f4 = 2131234619;
    public static final int emoji_1f4f5 = 2131234620;
    public static final int emoji_1f4f6 = 2131234621;
    public static final int emoji_1f4f7 = 2131234622;
    public static final int emoji_1f4f8 = 2131234623;
    public static final int emoji_1f4f9 = 2131234624;
    public static final int emoji_1f4fa = 2131234625;
    public static final int emoji_1f4fb = 2131234626;
    public static final int emoji_1f4fc = 2131234627;
    public static final int emoji_1f4fd = 2131234628;
    /**
     * No emoji_1f4fe is declared, yet the values stay consecutive: emoji_1f4fd is 2131234628 and
     * this entry is 2131234629.
     */
    public static final int emoji_1f4ff = 2131234629;
    public static final int emoji_1f500 = 2131234630;
    public static final int emoji_1f501 = 2131234631;
    public static final int emoji_1f502 = 2131234632;
    public static final int emoji_1f503 = 2131234633;
    public static final int emoji_1f504 = 2131234634;
    public static final int emoji_1f505 = 2131234635;
    public static final int emoji_1f506 = 2131234636;
    public static final int emoji_1f507 = 2131234637;
    public static final int emoji_1f508 = 2131234638;
    public static final int emoji_1f509 = 2131234639;
    public static final int emoji_1f50a = 2131234640;
    public static final int emoji_1f50b = 2131234641;
    public static final int emoji_1f50c = 2131234642;
    public static final int emoji_1f50d = 2131234643;
    public static final int emoji_1f50e = 2131234644;
    public static final int emoji_1f50f = 2131234645;
    public static final int emoji_1f510 = 2131234646;
    public static final int emoji_1f511 = 2131234647;
    public static final int emoji_1f512 = 2131234648;
    public static final int emoji_1f513 = 2131234649;
    public static final int emoji_1f514 = 2131234650;
    public static final int emoji_1f515 = 2131234651;
    public static final int emoji_1f516 = 2131234652;
    public static final int emoji_1f517 = 2131234653;
    public static final int emoji_1f518 = 2131234654;
    public static final int emoji_1f519 = 2131234655;
    public static final int emoji_1f51a = 2131234656;
    public static final int emoji_1f51b = 2131234657;
    public static final int emoji_1f51c = 2131234658;
    public static final int emoji_1f51d = 2131234659;
    public static final int emoji_1f51e = 2131234660;
    public static final int emoji_1f51f = 2131234661;
    public static final int emoji_1f520 = 2131234662;
    public static final int emoji_1f521 = 2131234663;
    public static final int emoji_1f522 = 2131234664;
    public static final int emoji_1f523 = 2131234665;
    public static final int emoji_1f524 = 2131234666;
    public static final int emoji_1f525 = 2131234667;
    public static final int emoji_1f526 = 2131234668;
    public static final int emoji_1f527 = 2131234669;
    public static final int emoji_1f528 = 2131234670;
    public static final int emoji_1f529 = 2131234671;
    public static final int emoji_1f52a = 2131234672;
    public static final int emoji_1f52b = 2131234673;
    public static final int emoji_1f52c = 2131234674;
    public static final int emoji_1f52d = 2131234675;
    public static final int emoji_1f52e = 2131234676;
    public static final int emoji_1f52f = 2131234677;
    public static final int emoji_1f530 = 2131234678;
    public static final int emoji_1f531 = 2131234679;
    public static final int emoji_1f532 = 2131234680;
    public static final int emoji_1f533 = 2131234681;
    public static final int emoji_1f534 = 2131234682;
    public static final int emoji_1f535 = 2131234683;
    public static final int emoji_1f536 = 2131234684;
    public static final int emoji_1f537 = 2131234685;
    public static final int emoji_1f538 = 2131234686;
    public static final int emoji_1f539 = 2131234687;
    public static final int emoji_1f53a = 2131234688;
    public static final int emoji_1f53b = 2131234689;
    public static final int emoji_1f53c = 2131234690;
    public static final int emoji_1f53d = 2131234691;
    /**
     * The hex text jumps from 1f53d to 1f549 while the values move only from 2131234691 to
     * 2131234692, another place where gaps in the names leave no gaps in the numbers.
     */
    public static final int emoji_1f549 = 2131234692;
    public static final int emoji_1f54a = 2131234693;
    public static final int emoji_1f54b = 2131234694;
    public static final int emoji_1f54c = 2131234695;
    public static final int emoji_1f54d = 2131234696;
    public static final int emoji_1f54e = 2131234697;
    public static final int emoji_1f550 = 2131234698;
    public static final int emoji_1f551 = 2131234699;
    public static final int emoji_1f552 = 2131234700;
    public static final int emoji_1f553 = 2131234701;
    public static final int emoji_1f554 = 2131234702;
    public static final int emoji_1f555 = 2131234703;
    public static final int emoji_1f556 = 2131234704;
    public static final int emoji_1f557 = 2131234705;
    public static final int emoji_1f558 = 2131234706;
    public static final int emoji_1f559 = 2131234707;
    public static final int emoji_1f55a = 2131234708;
    public static final int emoji_1f55b = 2131234709;
    public static final int emoji_1f55c = 2131234710;
    public static final int emoji_1f55d = 2131234711;
    public static final int emoji_1f55e = 2131234712;
    public static final int emoji_1f55f = 2131234713;
    public static final int emoji_1f560 = 2131234714;
    public static final int emoji_1f561 = 2131234715;
    public static final int emoji_1f562 = 2131234716;
    public static final int emoji_1f563 = 2131234717;
    public static final int emoji_1f564 = 2131234718;
    public static final int emoji_1f565 = 2131234719;
    public static final int emoji_1f566 = 2131234720;
    public static final int emoji_1f567 = 2131234721;
    public static final int emoji_1f56f = 2131234722;
    public static final int emoji_1f570 = 2131234723;
    public static final int emoji_1f573 = 2131234724;
    public static final int emoji_1f574 = 2131234725;
    public static final int emoji_1f575 = 2131234726;
    public static final int emoji_1f576 = 2131234727;
    public static final int emoji_1f577 = 2131234728;
    public static final int emoji_1f578 = 2131234729;
    public static final int emoji_1f579 = 2131234730;
    public static final int emoji_1f587 = 2131234731;
    public static final int emoji_1f58a = 2131234732;
    public static final int emoji_1f58b = 2131234733;
    public static final int emoji_1f58c = 2131234734;
    public static final int emoji_1f58d = 2131234735;
    /**
     * emoji_1f590 and its five suffixed forms hold 2131234736 to 2131234741, followed by
     * emoji_1f595 at 2131234742, in the same six-value shape as the earlier suffixed groups.
     */
    public static final int emoji_1f590 = 2131234736;
    public static final int emoji_1f590_1f3fb = 2131234737;
    public static final int emoji_1f590_1f3fc = 2131234738;
    public static final int emoji_1f590_1f3fd = 2131234739;
    public static final int emoji_1f590_1f3fe = 2131234740;
    public static final int emoji_1f590_1f3ff = 2131234741;
    public static final int emoji_1f595 = 2131234742;
    public static final int emoji_1f595_1f3fb = 2131234743;
    public static final int emoji_1f595_1f3fc = 2131234744;
    public static final int emoji_1f595_1f3fd = 2131234745;
    public static final int emoji_1f595_1f3fe = 2131234746;
    public static final int emoji_1f595_1f3ff = 2131234747;
    public static final int emoji_1f596 = 2131234748;
    public static final int emoji_1f596_1f3fb = 2131234749;
    public static final int emoji_1f596_1f3fc = 2131234750;
    public static final int emoji_1f596_1f3fd = 2131234751;
    public static final int emoji_1f596_1f3fe = 2131234752;
    public static final int emoji_1f596_1f3ff = 2131234753;
    public static final int emoji_1f5a5 = 2131234754;
    public static final int emoji_1f5a8 = 2131234755;
    public static final int emoji_1f5b1 = 2131234756;
    public static final int emoji_1f5b2 = 2131234757;
    public static final int emoji_1f5bc = 2131234758;
    public static final int emoji_1f5c2 = 2131234759;
    public static final int emoji_1f5c3 = 2131234760;
    public static final int emoji_1f5c4 = 2131234761;
    public static final int emoji_1f5d1 = 2131234762;
    public static final int emoji_1f5d2 = 2131234763;
    public static final int emoji_1f5d3 = 2131234764;
    public static final int emoji_1f5dc = 2131234765;
    public static final int emoji_1f5dd = 2131234766;
    public static final int emoji_1f5de = 2131234767;
    public static final int emoji_1f5e1 = 2131234768;
    public static final int emoji_1f5e3 = 2131234769;
    public static final int emoji_1f5e8 = 2131234770;
    public static final int emoji_1f5ef = 2131234771;
    public static final int emoji_1f5f3 = 2131234772;
    public static final int emoji_1f5fa = 2131234773;
    public static final int emoji_1f5fb = 2131234774;
    public static final int emoji_1f5fc = 2131234775;
    public static final int emoji_1f5fd = 2131234776;
    public static final int emoji_1f5fe = 2131234777;
    public static final int emoji_1f5ff = 2131234778;
    /**
     * Checked against the run formula, this entry is 921 declarations after emoji_0023, and
     * 2131233858 + 921 = 2131234779.
     */
    public static final int emoji_1f600 = 2131234779;
    public static final int emoji_1f601 = 2131234780;
    public static final int emoji_1f602 = 2131234781;
    public static final int emoji_1f603 = 2131234782;
    public static final int emoji_1f604 = 2131234783;
    public static final int emoji_1f605 = 2131234784;
    public static final int emoji_1f606 = 2131234785;
    public static final int emoji_1f607 = 2131234786;
    public static final int emoji_1f608 = 2131234787;
    public static final int emoji_1f609 = 2131234788;
    public static final int emoji_1f60a = 2131234789;
    public static final int emoji_1f60b = 2131234790;
    public static final int emoji_1f60c = 2131234791;
    public static final int emoji_1f60d = 2131234792;
    public static final int emoji_1f60e = 2131234793;
    public static final int emoji_1f60f = 2131234794;
    public static final int emoji_1f610 = 2131234795;
    public static final int emoji_1f611 = 2131234796;
    public static final int emoji_1f612 = 2131234797;
    public static final int emoji_1f613 = 2131234798;
    public static final int emoji_1f614 = 2131234799;
    public static final int emoji_1f615 = 2131234800;
    public static final int emoji_1f616 = 2131234801;
    public static final int emoji_1f617 = 2131234802;
    public static final int emoji_1f618 = 2131234803;
    public static final int emoji_1f619 = 2131234804;
    public static final int emoji_1f61a = 2131234805;
    public static final int emoji_1f61b = 2131234806;
    public static final int emoji_1f61c = 2131234807;
    public static final int emoji_1f61d = 2131234808;
    public static final int emoji_1f61e = 2131234809;
    public static final int emoji_1f61f = 2131234810;
    public static final int emoji_1f620 = 2131234811;
    public static final int emoji_1f621 = 2131234812;
    public static final int emoji_1f622 = 2131234813;
    public static final int emoji_1f623 = 2131234814;
    public static final int emoji_1f624 = 2131234815;
    public static final int emoji_1f625 = 2131234816;
    public static final int emoji_1f626 = 2131234817;
    public static final int emoji_1f627 = 2131234818;
    public static final int emoji_1f628 = 2131234819;
    public static final int emoji_1f629 = 2131234820;
    public static final int emoji_1f62a = 2131234821;
    public static final int emoji_1f62b = 2131234822;
    public static final int emoji_1f62c = 2131234823;
    public static final int emoji_1f62d = 2131234824;
    public static final int emoji_1f62e = 2131234825;
    public static final int emoji_1f62f = 2131234826;
    public static final int emoji_1f630 = 2131234827;
    public static final int emoji_1f631 = 2131234828;
    public static final int emoji_1f632 = 2131234829;
    public static final int emoji_1f633 = 2131234830;
    public static final int emoji_1f634 = 2131234831;
    public static final int emoji_1f635 = 2131234832;
    public static final int emoji_1f636 = 2131234833;
    public static final int emoji_1f637 = 2131234834;
    public static final int emoji_1f638 = 2131234835;
    public static final int emoji_1f639 = 2131234836;
    public static final int emoji_1f63a = 2131234837;
    public static final int emoji_1f63b = 2131234838;
    public static final int emoji_1f63c = 2131234839;
    public static final int emoji_1f63d = 2131234840;
    public static final int emoji_1f63e = 2131234841;
    public static final int emoji_1f63f = 2131234842;
    public static final int emoji_1f640 = 2131234843;
    public static final int emoji_1f641 = 2131234844;
    public static final int emoji_1f642 = 2131234845;
    public static final int emoji_1f643 = 2131234846;
    public static final int emoji_1f644 = 2131234847;
    public static final int emoji_1f645 = 2131234848;
    public static final int emoji_1f645_1f3fb = 2131234849;
    public static final int emoji_1f645_1f3fc = 2131234850;
    public static final int emoji_1f645_1f3fd = 2131234851;
    public static final int emoji_1f645_1f3fe = 2131234852;
    public static final int emoji_1f645_1f3ff = 2131234853;
    public static final int emoji_1f646 = 2131234854;
    public static final int emoji_1f646_1f3fb = 2131234855;
    public static final int emoji_1f646_1f3fc = 2131234856;
    public static final int emoji_1f646_1f3fd = 2131234857;
    public static final int emoji_1f646_1f3fe = 2131234858;
    public static final int emoji_1f646_1f3ff = 2131234859;
    public static final int emoji_1f647 = 2131234860;
    public static final int emoji_1f647_1f3fb = 2131234861;
    public static final int emoji_1f647_1f3fc = 2131234862;
    public static final int emoji_1f647_1f3fd = 2131234863;
    public static final int emoji_1f647_1f3fe = 2131234864;
    public static final int emoji_1f647_1f3ff = 2131234865;
    public static final int emoji_1f648 = 2131234866;
    public static final int emoji_1f649 = 2131234867;
    public static final int emoji_1f64a = 2131234868;
    public static final int emoji_1f64b = 2131234869;
    public static final int emoji_1f64b_1f3fb = 2131234870;
    public static final int emoji_1f64b_1f3fc = 2131234871;
    public static final int emoji_1f64b_1f3fd = 2131234872;
    public static final int emoji_1f64b_1f3fe = 2131234873;
    public static final int emoji_1f64b_1f3ff = 2131234874;
    public static final int emoji_1f64c = 2131234875;
    public static final int emoji_1f64c_1f3fb = 2131234876;
    public static final int emoji_1f64c_1f3fc = 2131234877;
    public static final int emoji_1f64c_1f3fd = 2131234878;
    public static final int emoji_1f64c_1f3fe = 2131234879;
    public static final int emoji_1f64c_1f3ff = 2131234880;
    public static final int emoji_1f64d = 2131234881;
    public static final int emoji_1f64d_1f3fb = 2131234882;
    public static final int emoji_1f64d_1f3fc = 2131234883;
    public static final int emoji_1f64d_1f3fd = 2131234884;
    public static final int emoji_1f64d_1f3fe = 2131234885;
    public static final int emoji_1f64d_1f3ff = 2131234886;
    public static final int emoji_1f64e = 2131234887;
    public static final int emoji_1f64e_1f3fb = 2131234888;
    public static final int emoji_1f64e_1f3fc = 2131234889;
    public static final int emoji_1f64e_1f3fd = 2131234890;
    public static final int emoji_1f64e_1f3fe = 2131234891;
    public static final int emoji_1f64e_1f3ff = 2131234892;
    public static final int emoji_1f64f = 2131234893;
    public static final int emoji_1f64f_1f3fb = 2131234894;
    public static final int emoji_1f64f_1f3fc = 2131234895;
    public static final int emoji_1f64f_1f3fd = 2131234896;
    public static final int emoji_1f64f_1f3fe = 2131234897;
    public static final int emoji_1f64f_1f3ff = 2131234898;
    /**
     * emoji_1f64f_1f3ff is 2131234898 and emoji_1f680 follows at 2131234899. "1f64f" and "1f680"
     * first differ in the fourth character, where '4' precedes '8', so every name built on 1f64f
     * comes first.
     */
    public static final int emoji_1f680 = 2131234899;
    public static final int emoji_1f681 = 2131234900;
    public static final int emoji_1f682 = 2131234901;
    public static final int emoji_1f683 = 2131234902;
    public static final int emoji_1f684 = 2131234903;
    public static final int emoji_1f685 = 2131234904;
    public static final int emoji_1f686 = 2131234905;
    public static final int emoji_1f687 = 2131234906;
    public static final int emoji_1f688 = 2131234907;
    public static final int emoji_1f689 = 2131234908;
    public static final int emoji_1f68a = 2131234909;
    public static final int emoji_1f68b = 2131234910;
    public static final int emoji_1f68c = 2131234911;
    public static final int emoji_1f68d = 2131234912;
    public static final int emoji_1f68e = 2131234913;
    public static final int emoji_1f68f = 2131234914;
    public static final int emoji_1f690 = 2131234915;
    public static final int emoji_1f691 = 2131234916;
    public static final int emoji_1f692 = 2131234917;
    public static final int emoji_1f693 = 2131234918;
    public static final int emoji_1f694 = 2131234919;
    public static final int emoji_1f695 = 2131234920;
    public static final int emoji_1f696 = 2131234921;
    public static final int emoji_1f697 = 2131234922;
    public static final int emoji_1f698 = 2131234923;
    public static final int emoji_1f699 = 2131234924;
    public static final int emoji_1f69a = 2131234925;
    public static final int emoji_1f69b = 2131234926;
    public static final int emoji_1f69c = 2131234927;
    public static final int emoji_1f69d = 2131234928;
    public static final int emoji_1f69e = 2131234929;
    public static final int emoji_1f69f = 2131234930;
    public static final int emoji_1f6a0 = 2131234931;
    public static final int emoji_1f6a1 = 2131234932;
    public static final int emoji_1f6a2 = 2131234933;
    public static final int emoji_1f6a3 = 2131234934;
    public static final int emoji_1f6a3_1f3fb = 2131234935;
    public static final int emoji_1f6a3_1f3fc = 2131234936;
    public static final int emoji_1f6a3_1f3fd = 2131234937;
    public static final int emoji_1f6a3_1f3fe = 2131234938;
    public static final int emoji_1f6a3_1f3ff = 2131234939;
    public static final int emoji_1f6a4 = 2131234940;
    public static final int emoji_1f6a5 = 2131234941;
    public static final int emoji_1f6a6 = 2131234942;
    public static final int emoji_1f6a7 = 2131234943;
    public static final int emoji_1f6a8 = 2131234944;
    public static final int emoji_1f6a9 = 2131234945;
    public static final int emoji_1f6aa = 2131234946;
    public static final int emoji_1f6ab = 2131234947;
    public static final int emoji_1f6ac = 2131234948;
    public static final int emoji_1f6ad = 2131234949;
    public static final int emoji_1f6ae = 2131234950;
    public static final int emoji_1f6af = 2131234951;
    public static final int emoji_1f6b0 = 2131234952;
    public static final int emoji_1f6b1 = 2131234953;
    public static final int emoji_1f6b2 = 2131234954;
    public static final int emoji_1f6b3 = 2131234955;
    public static final int emoji_1f6b4 = 2131234956;
    public static final int emoji_1f6b4_1f3fb = 2131234957;
    public static final int emoji_1f6b4_1f3fc = 2131234958;
    public static final int emoji_1f6b4_1f3fd = 2131234959;
    public static final int emoji_1f6b4_1f3fe = 2131234960;
    public static final int emoji_1f6b4_1f3ff = 2131234961;
    public static final int emoji_1f6b5 = 2131234962;
    public static final int emoji_1f6b5_1f3fb = 2131234963;
    public static final int emoji_1f6b5_1f3fc = 2131234964;
    public static final int emoji_1f6b5_1f3fd = 2131234965;
    public static final int emoji_1f6b5_1f3fe = 2131234966;
    public static final int emoji_1f6b5_1f3ff = 2131234967;
    public static final int emoji_1f6b6 = 2131234968;
    public static final int emoji_1f6b6_1f3fb = 2131234969;
    public static final int emoji_1f6b6_1f3fc = 2131234970;
    public static final int emoji_1f6b6_1f3fd = 2131234971;
    public static final int emoji_1f6b6_1f3fe = 2131234972;
    public static final int emoji_1f6b6_1f3ff = 2131234973;
    public static final int emoji_1f6b7 = 2131234974;
    public static final int emoji_1f6b8 = 2131234975;
    public static final int emoji_1f6b9 = 2131234976;
    public static final int emoji_1f6ba = 2131234977;
    public static final int emoji_1f6bb = 2131234978;
    public static final int emoji_1f6bc = 2131234979;
    public static final int emoji_1f6bd = 2131234980;
    public static final int emoji_1f6be = 2131234981;
    public static final int emoji_1f6bf = 2131234982;
    public static final int emoji_1f6c0 = 2131234983;
    public static final int emoji_1f6c0_1f3fb = 2131234984;
    public static final int emoji_1f6c0_1f3fc = 2131234985;
    public static final int emoji_1f6c0_1f3fd = 2131234986;
    public static final int emoji_1f6c0_1f3fe = 2131234987;
    public static final int emoji_1f6c0_1f3ff = 2131234988;
    public static final int emoji_1f6c1 = 2131234989;
    public static final int emoji_1f6c2 = 2131234990;
    public static final int emoji_1f6c3 = 2131234991;
    public static final int emoji_1f6c4 = 2131234992;
    public static final int emoji_1f6c5 = 2131234993;
    public static final int emoji_1f6cb = 2131234994;
    public static final int emoji_1f6cc = 2131234995;
    public static final int emoji_1f6cd = 2131234996;
    public static final int emoji_1f6ce = 2131234997;
    public static final int emoji_1f6cf = 2131234998;
    public static final int emoji_1f6d0 = 2131234999;
    public static final int emoji_1f6e0 = 2131235000;
    public static final int emoji_1f6e1 = 2131235001;
    public static final int emoji_1f6e2 = 2131235002;
    public static final int emoji_1f6e3 = 2131235003;
    public static final int emoji_1f6e4 = 2131235004;
    public static final int emoji_1f6e5 = 2131235005;
    public static final int emoji_1f6e9 = 2131235006;
    public static final int emoji_1f6eb = 2131235007;
    public static final int emoji_1f6ec = 2131235008;
    public static final int emoji_1f6f0 = 2131235009;
    public static final int emoji_1f6f3 = 2131235010;
    /**
     * emoji_1f6f3 is 2131235010 and emoji_1f910 comes straight after at 2131235011, although the
     * hex text jumps well ahead.
     */
    public static final int emoji_1f910 = 2131235011;
    public static final int emoji_1f911 = 2131235012;
    public static final int emoji_1f912 = 2131235013;
    public static final int emoji_1f913 = 2131235014;
    public static final int emoji_1f914 = 2131235015;
    public static final int emoji_1f915 = 2131235016;
    public static final int emoji_1f916 = 2131235017;
    public static final int emoji_1f917 = 2131235018;
    public static final int emoji_1f918 = 2131235019;
    public static final int emoji_1f918_1f3fb = 2131235020;
    public static final int emoji_1f918_1f3fc = 2131235021;
    public static final int emoji_1f918_1f3fd = 2131235022;
    public static final int emoji_1f918_1f3fe = 2131235023;
    public static final int emoji_1f918_1f3ff = 2131235024;
    public static final int emoji_1f980 = 2131235025;
    public static final int emoji_1f981 = 2131235026;
    public static final int emoji_1f982 = 2131235027;
    public static final int emoji_1f983 = 2131235028;
    public static final int emoji_1f984 = 2131235029;
    public static final int emoji_1f9c0 = 2131235030;
    /**
     * emoji_1f9c0 (2131235030) is the last name whose first segment starts with '1', so emoji_203c
     * takes the next value, 2131235031.
     */
    public static final int emoji_203c = 2131235031;
    public static final int emoji_2049 = 2131235032;
    public static final int emoji_2122 = 2131235033;
    public static final int emoji_2139 = 2131235034;
    public static final int emoji_2194 = 2131235035;
    public static final int emoji_2195 = 2131235036;
    public static final int emoji_2196 = 2131235037;
    public static final int emoji_2197 = 2131235038;
    public static final int emoji_2198 = 2131235039;
    public static final int emoji_2199 = 2131235040;
    public static final int emoji_21a9 = 2131235041;
    public static final int emoji_21aa = 2131235042;
    public static final int emoji_231a = 2131235043;
    public static final int emoji_231b = 2131235044;
    public static final int emoji_2328 = 2131235045;
    public static final int emoji_23e9 = 2131235046;
    public static final int emoji_23ea = 2131235047;
    public static final int emoji_23eb = 2131235048;
    public static final int emoji_23ec = 2131235049;
    public static final int emoji_23ed = 2131235050;
    public static final int emoji_23ee = 2131235051;
    public static final int emoji_23ef = 2131235052;
    public static final int emoji_23f0 = 2131235053;
    public static final int emoji_23f1 = 2131235054;
    public static final int emoji_23f2 = 2131235055;
    public static final int emoji_23f3 = 2131235056;
    public static final int emoji_23f8 = 2131235057;
    public static final int emoji_23f9 = 2131235058;
    public static final int emoji_23fa = 2131235059;
    public static final int emoji_24c2 = 2131235060;
    public static final int emoji_25aa = 2131235061;
    public static final int emoji_25ab = 2131235062;
    public static final int emoji_25b6 = 2131235063;
    public static final int emoji_25c0 = 2131235064;
    public static final int emoji_25fb = 2131235065;
    public static final int emoji_25fc = 2131235066;
    public static final int emoji_25fd = 2131235067;
    public static final int emoji_25fe = 2131235068;
    public static final int emoji_2600 = 2131235069;
    public static final int emoji_2601 = 2131235070;
    public static final int emoji_2602 = 2131235071;
    public static final int emoji_2603 = 2131235072;
    public static final int emoji_2604 = 2131235073;
    public static final int emoji_260e = 2131235074;
    public static final int emoji_2611 = 2131235075;
    public static final int emoji_2614 = 2131235076;
    public static final int emoji_2615 = 2131235077;
    public static final int emoji_2618 = 2131235078;
    public static final int emoji_261d = 2131235079;
    /**
     * emoji_261d and its five suffixed forms take 2131235079 to 2131235084. A base name does not
     * need to start with 1f to have suffixed forms in this class.
     */
    public static final int emoji_261d_1f3fb = 2131235080;
    public static final int emoji_261d_1f3fc = 2131235081;
    public static final int emoji_261d_1f3fd = 2131235082;
    public static final int emoji_261d_1f3fe = 2131235083;
    public static final int emoji_261d_1f3ff = 2131235084;
    public static final int emoji_2620 = 2131235085;
    public static final int emoji_2622 = 2131235086;
    public static final int emoji_2623 = 2131235087;
    public static final int emoji_2626 = 2131235088;
    public static final int emoji_262a = 2131235089;
    public static final int emoji_262e = 2131235090;
    public static final int emoji_262f = 2131235091;
    public static final int emoji_2638 = 2131235092;
    public static final int emoji_2639 = 2131235093;
    public static final int emoji_263a = 2131235094;
    public static final int emoji_2648 = 2131235095;
    public static final int emoji_2649 = 2131235096;
    public static final int emoji_264a = 2131235097;
    public static final int emoji_264b = 2131235098;
    public static final int emoji_264c = 2131235099;
    public static final int emoji_264d = 2131235100;
    public static final int emoji_264e = 2131235101;
    public static final int emoji_264f = 2131235102;
    public static final int emoji_2650 = 2131235103;
    public static final int emoji_2651 = 2131235104;
    public static final int emoji_2652 = 2131235105;
    public static final int emoji_2653 = 2131235106;
    public static final int emoji_2660 = 2131235107;
    public static final int emoji_2663 = 2131235108;
    public static final int emoji_2665 = 2131235109;
    public static final int emoji_2666 = 2131235110;
    public static final int emoji_2668 = 2131235111;
    public static final int emoji_267b = 2131235112;
    public static final int emoji_267f = 2131235113;
    public static final int emoji_2692 = 2131235114;
    public static final int emoji_2693 = 2131235115;
    public static final int emoji_2694 = 2131235116;
    public static final int emoji_2696 = 2131235117;
    public static final int emoji_2697 = 2131235118;
    public static final int emoji_2699 = 2131235119;
    public static final int emoji_269b = 2131235120;
    public static final int emoji_269c = 2131235121;
    public static final int emoji_26a0 = 2131235122;
    public static final int emoji_26a1 = 2131235123;
    public static final int emoji_26aa = 2131235124;
    public static final int emoji_26ab = 2131235125;
    public static final int emoji_26b0 = 2131235126;
    public static final int emoji_26b1 = 2131235127;
    public static final int emoji_26bd = 2131235128;
    public static final int emoji_26be = 2131235129;
    public static final int emoji_26c4 = 2131235130;
    public static final int emoji_26c5 = 2131235131;
    public static final int emoji_26c8 = 2131235132;
    public static final int emoji_26ce = 2131235133;
    public static final int emoji_26cf = 2131235134;
    public static final int emoji_26d1 = 2131235135;
    public static final int emoji_26d3 = 2131235136;
    public static final int emoji_26d4 = 2131235137;
    public static final int emoji_26e9 = 2131235138;
    public static final int emoji_26ea = 2131235139;
    public static final int emoji_26f0 = 2131235140;
    public static final int emoji_26f1 = 2131235141;
    public static final int emoji_26f2 = 2131235142;
    public static final int emoji_26f3 = 2131235143;
    public static final int emoji_26f4 = 2131235144;
    public static final int emoji_26f5 = 2131235145;
    public static final int emoji_26f7 = 2131235146;
    public static final int emoji_26f8 = 2131235147;
    public static final int emoji_26f9 = 2131235148;
    /**
     * emoji_26f9 is 2131235148 and its five suffixed forms follow up to 2131235153, before
     * emoji_26fa at 2131235154, because "26f9_" sorts before "26fa".
     */
    public static final int emoji_26f9_1f3fb = 2131235149;
    public static final int emoji_26f9_1f3fc = 2131235150;
    public static final int emoji_26f9_1f3fd = 2131235151;
    public static final int emoji_26f9_1f3fe = 2131235152;
    public static final int emoji_26f9_1f3ff = 2131235153;
    public static final int emoji_26fa = 2131235154;
    public static final int emoji_26fd = 2131235155;
    public static final int emoji_2702 = 2131235156;
    public static final int emoji_2705 = 2131235157;
    public static final int emoji_2708 = 2131235158;
    public static final int emoji_2709 = 2131235159;
    public static final int emoji_270a = 2131235160;
    /**
     * Four bases in a row, 270a through 270d, each carry five suffixed forms. From 2131235160 to
     * 2131235183 that makes 4 × 6 = 24 consecutive values.
     */
    public static final int emoji_270a_1f3fb = 2131235161;
    public static final int emoji_270a_1f3fc = 2131235162;
    public static final int emoji_270a_1f3fd = 2131235163;
    public static final int emoji_270a_1f3fe = 2131235164;
    public static final int emoji_270a_1f3ff = 2131235165;
    public static final int emoji_270b = 2131235166;
    public static final int emoji_270b_1f3fb = 2131235167;
    public static final int emoji_270b_1f3fc = 2131235168;
    public static final int emoji_270b_1f3fd = 2131235169;
    public static final int emoji_270b_1f3fe = 2131235170;
    public static final int emoji_270b_1f3ff = 2131235171;
    public static final int emoji_270c = 2131235172;
    public static final int emoji_270c_1f3fb = 2131235173;
    public static final int emoji_270c_1f3fc = 2131235174;
    public static final int emoji_270c_1f3fd = 2131235175;
    public static final int emoji_270c_1f3fe = 2131235176;
    public static final int emoji_270c_1f3ff = 2131235177;
    public static final int emoji_270d = 2131235178;
    public static final int emoji_270d_1f3fb = 2131235179;
    public static final int emoji_270d_1f3fc = 2131235180;
    public static final int emoji_270d_1f3fd = 2131235181;
    public static final int emoji_270d_1f3fe = 2131235182;
    public static final int emoji_270d_1f3ff = 2131235183;
    public static final int emoji_270f = 2131235184;
    public static final int emoji_2712 = 2131235185;
    public static final int emoji_2714 = 2131235186;
    public static final int emoji_2716 = 2131235187;
    public static final int emoji_271d = 2131235188;
    public static final int emoji_2721 = 2131235189;
    public static final int emoji_2728 = 2131235190;
    public static final int emoji_2733 = 2131235191;
    public static final int emoji_2734 = 2131235192;
    public static final int emoji_2744 = 2131235193;
    public static final int emoji_2747 = 2131235194;
    public static final int emoji_274c = 2131235195;
    public static final int emoji_274e = 2131235196;
    public static final int emoji_2753 = 2131235197;
    public static final int emoji_2754 = 2131235198;
    public static final int emoji_2755 = 2131235199;
    public static final int emoji_2757 = 2131235200;
    public static final int emoji_2763 = 2131235201;
    public static final int emoji_2764 = 2131235202;
    public static final int emoji_2795 = 2131235203;
    public static final int emoji_2796 = 2131235204;
    public static final int emoji_2797 = 2131235205;
    public static final int emoji_27a1 = 2131235206;
    public static final int emoji_27b0 = 2131235207;
    public static final int emoji_27bf = 2131235208;
    public static final int emoji_2934 = 2131235209;
    public static final int emoji_2935 = 2131235210;
    public static final int emoji_2b05 = 2131235211;
    public static final int emoji_2b06 = 2131235212;
    public static final int emoji_2b07 = 2131235213;
    public static final int emoji_2b1b = 2131235214;
    public static final int emoji_2b1c = 2131235215;
    public static final int emoji_2b50 = 2131235216;
    public static final int emoji_2b55 = 2131235217;
    public static final int emoji_3030 = 2131235218;
    public static final int emoji_303d = 2131235219;
    public static final int emoji_3297 = 2131235220;
    public static final int emoji_3299 = 2131235221;
    /**
     * emoji_871 has a three-character segment. Compared character by character, its '8' follows
     * the '3' of emoji_3299 and precedes the letter 'a' of emoji_activity, which places it at
     * 2131235222.
     */
    public static final int emoji_871 = 2131235222;
    /**
     * Words replace hex from here to emoji_x. Most come in pairs of a bare name and a _focus name
     * one value apart, for example emoji_activity at 2131235223 and emoji_activity_focus at
     * 2131235224. emoji_flags has no _focus partner, so emoji_food follows it directly at
     * 2131235226.
     */
    public static final int emoji_activity = 2131235223;
    public static final int emoji_activity_focus = 2131235224;
    public static final int emoji_flags = 2131235225;
    public static final int emoji_food = 2131235226;
    public static final int emoji_food_focus = 2131235227;
    public static final int emoji_nature = 2131235228;
    public static final int emoji_nature_focus = 2131235229;
    public static final int emoji_objects = 2131235230;
    public static final int emoji_objects_focus = 2131235231;
    public static final int emoji_people = 2131235232;
    public static final int emoji_people_focus = 2131235233;
    /**
     * emoji_recent and emoji_recent_focus are 2131235234 and 2131235235. They sit between the
     * people and symbols pairs because 'r' falls between 'p' and 's'.
     */
    public static final int emoji_recent = 2131235234;
    public static final int emoji_recent_focus = 2131235235;
    public static final int emoji_symbols = 2131235236;
    public static final int emoji_symbols_focus = 2131235237;
    public static final int emoji_travel = 2131235238;
    public static final int emoji_travel_focus = 2131235239;
    /**
     * This entry closes the emoji_ run at 2131235240. With emoji_0023 at 2131233858, the run
     * covers 1,383 consecutive numbers.
     */
    public static final int emoji_x = 2131235240;
    /**
     * The ic_ names start 105 above emoji_x (2131235240 + 105 = 2131235345), so 104 numbers
     * between the two groups have no name in this class. The two ic_ entries themselves are
     * consecutive.
     */
    public static final int ic_action_keyboard = 2131235345;
    public static final int ic_action_send_now = 2131235346;
    /**
     * This entry stands alone. It is 665 above ic_action_send_now (2131235346 + 665 = 2131236011)
     * and 111 below notification_action_background at 2131236122.
     */
    public static final int keyboard_background_holo = 2131236011;
    /**
     * From here through orca_emoji_more_front_pressed the values are consecutive again, 2131236122
     * to 2131236163. That is 42 names across the notification_, notify_ and orca_ prefixes, with
     * no gap where the prefix changes.
     */
    public static final int notification_action_background = 2131236122;
    public static final int notification_bg = 2131236123;
    public static final int notification_bg_low = 2131236124;
    public static final int notification_bg_low_normal = 2131236125;
    public static final int notification_bg_low_pressed = 2131236126;
    public static final int notification_bg_normal = 2131236127;
    public static final int notification_bg_normal_pressed = 2131236128;
    public static final int notification_icon_background = 2131236129;
    public static final int notification_template_icon_bg = 2131236130;
    public static final int notification_template_icon_low_bg = 2131236131;
    public static final int notification_tile_bg = 2131236132;
    /**
     * notify_panel_notification_icon_bg sorts after every notification_ name because the sixth
     * character 'y' follows 'i'. It continues the run at 2131236133.
     */
    public static final int notify_panel_notification_icon_bg = 2131236133;
    /**
     * Most orca_ entries pair a _normal name with a _pressed name one value apart, for example
     * orca_attach_camera_normal at 2131236134 and orca_attach_camera_pressed at 2131236135. Since
     * "normal" sorts before "pressed", the _normal form takes the lower number in each such pair.
     */
    public static final int orca_attach_camera_normal = 2131236134;
    public static final int orca_attach_camera_pressed = 2131236135;
    public static final int orca_attach_location_normal = 2131236136;
    public static final int orca_attach_location_pressed = 2131236137;
    public static final int orca_attach_photo_normal = 2131236138;
    public static final int orca_attach_photo_pressed = 2131236139;
    /**
     * orca_attachments_arrow sorts after all the orca_attach_ names because, after "attach", the
     * character 'm' follows '_'. It therefore takes 2131236140, above orca_attach_photo_pressed at
     * 2131236139.
     */
    public static final int orca_attachments_arrow = 2131236140;
    public static final int orca_attachments_arrow_reversed = 2131236141;
    public static final int orca_composer_divider_horizontal = 2131236142;
    public static final int orca_composer_divider_vertical = 2131236143;
    /**
     * The _active_ forms come before orca_composer_popup_normal because 'a' precedes 'n'. The four
     * popup names fill 2131236144 to 2131236147.
     */
    public static final int orca_composer_popup_active_normal = 2131236144;
    public static final int orca_composer_popup_active_pressed = 2131236145;
    public static final int orca_composer_popup_normal = 2131236146;
    public static final int orca_composer_popup_pressed = 2131236147;
    /**
     * The bare orca_composer_tab (2131236148) precedes its longer variants _active, _dark and
     * _pressed, which take 2131236149 to 2131236151.
     */
    public static final int orca_composer_tab = 2131236148;
    public static final int orca_composer_tab_active = 2131236149;
    public static final int orca_composer_tab_dark = 2131236150;
    public static final int orca_composer_tab_pressed = 2131236151;
    public static final int orca_composer_top_divider = 2131236152;
    /**
     * The backspace entries use back_ and front_ segments. back_normal (2131236153) comes before
     * the two front_ entries because 'b' precedes 'f'.
     */
    public static final int orca_emoji_backspace_back_normal = 2131236153;
    public static final int orca_emoji_backspace_front_normal = 2131236154;
    public static final int orca_emoji_backspace_front_pressed = 2131236155;
    /**
     * The five category names take 2131236156 to 2131236160 in alphabetical order of their last
     * word, cars through punctuation.
     */
    public static final int orca_emoji_category_cars = 2131236156;
    public static final int orca_emoji_category_nature = 2131236157;
    public static final int orca_emoji_category_objects = 2131236158;
    public static final int orca_emoji_category_people = 2131236159;
    public static final int orca_emoji_category_punctuation = 2131236160;
    /**
     * The three more_ entries, 2131236161 to 2131236163, end the consecutive run that began at
     * notification_action_background.
     */
    public static final int orca_emoji_more_back_normal = 2131236161;
    public static final int orca_emoji_more_front_normal = 2131236162;
    public static final int orca_emoji_more_front_pressed = 2131236163;
    /**
     * The selector_ group holds eight names from 2131236219 to 2131236226, which is 56 above
     * orca_emoji_more_front_pressed. Each of its word suffixes matches an emoji_ word name in this
     * class that also has a _focus partner, and in the same order: activity, food, nature,
     * objects, people, recent, symbols, travel.
     */
    public static final int selector_emoji_activity = 2131236219;
    public static final int selector_emoji_food = 2131236220;
    public static final int selector_emoji_nature = 2131236221;
    public static final int selector_emoji_objects = 2131236222;
    public static final int selector_emoji_people = 2131236223;
    public static final int selector_emoji_recent = 2131236224;
    public static final int selector_emoji_symbols = 2131236225;
    public static final int selector_emoji_travel = 2131236226;
    /**
     * smiley is 12 above selector_emoji_travel (2131236226 + 12 = 2131236238).
     */
    public static final int smiley = 2131236238;
    /**
     * This is the last and largest value, 9 above smiley. The class spans 2131236247 − 2131233517
     * = 2,730, so 2,731 numbers of which 1,509 carry names. Every value is positive and sits
     * 16,247,400 below Integer.MAX_VALUE (2,147,483,647), so the int type holds all of them
     * without wraparound.
     */
    public static final int sym_keyboard_delete_holo_dark = 2131236247;
}
