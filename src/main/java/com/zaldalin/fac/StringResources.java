/*
 * Gives string resources int constants, so other code can name a string by a compile-time value
 * rather than by its text; the class has no methods, no mutable state and no required order of
 * calls. The values climb by one from 2131623936 at the top to 2131624565 at the bottom, in
 * alphabetical order of the field names. Related strings therefore sit together only when their
 * names share a prefix. Each field is static final with a constant initializer, so javac copies
 * the number into every class that reads it, and a changed value reaches those classes only after
 * they are recompiled.
 */
package com.zaldalin.fac;

/**
 * String resource identifiers.
 */
public final class StringResources {

	/**
	 * Start of the run at 2131623936. Each later field is one greater, so wyoming at the end is
	 * 2131623936 + 629 = 2131624565, giving 630 distinct values. Because no two fields share a
	 * value, any of them can serve as a case label in a switch without a duplicate-label error.
	 * Any value taken from this class falls inside that inclusive range.
	 */
	public static final int abc_action_bar_home_description = 2131623936;
	public static final int abc_action_bar_up_description = 2131623937;
	public static final int abc_action_menu_overflow_description = 2131623938;
	public static final int abc_action_mode_done = 2131623939;
	public static final int abc_activity_chooser_view_see_all = 2131623940;
	public static final int abc_activitychooserview_choose_application = 2131623941;
	/**
	 * The five abc_searchview_description_ fields take 2131623942 through 2131623946 in the order
	 * clear, query, search, submit, voice. That order is purely alphabetical by suffix.
	 */
	public static final int abc_searchview_description_clear = 2131623942;
	public static final int abc_searchview_description_query = 2131623943;
	public static final int abc_searchview_description_search = 2131623944;
	public static final int abc_searchview_description_submit = 2131623945;
	public static final int abc_searchview_description_voice = 2131623946;
	public static final int abc_shareactionprovider_share_with = 2131623947;
	public static final int abc_shareactionprovider_share_with_application = 2131623948;
	/**
	 * All about_ children come before any header, because about_c sorts before about_h.
	 * about_child_app_version is 2131623950, while about_header_app_information is 2131623959,
	 * after every about_child_ value. Walking the values in numeric order therefore does not give
	 * a header-then-children layout; pairing must go by name.
	 */
	public static final int about_activity_title = 2131623949;
	public static final int about_child_app_version = 2131623950;
	public static final int about_child_copyrights = 2131623951;
	public static final int about_child_licence_agreement = 2131623952;
	public static final int about_child_mapping_terms = 2131623953;
	public static final int about_child_privacy_policy = 2131623954;
	public static final int about_child_rate_this_app = 2131623955;
	public static final int about_child_send_us_feedback = 2131623956;
	public static final int about_child_submit_connection_logs = 2131623957;
	public static final int about_child_support = 2131623958;
	public static final int about_header_app_information = 2131623959;
	public static final int about_header_legal = 2131623960;
	public static final int about_header_other = 2131623961;
	/**
	 * accept and decline are not neighbours: accept is 2131623962 and decline is 2131624084, 122
	 * apart, because every name starting with b or c falls between them. One choice cannot be
	 * reached from the other by adding one.
	 */
	public static final int accept = 2131623962;
	/**
	 * The seven action_item_ fields are contiguous, 2131623963 to 2131623969, because they share a
	 * prefix and no other name sorts between them.
	 */
	public static final int action_item_help = 2131623963;
	public static final int action_item_manual_map_search = 2131623964;
	public static final int action_item_near_me = 2131623965;
	public static final int action_item_refine = 2131623966;
	public static final int action_item_show_list_view = 2131623967;
	public static final int action_item_show_map_view = 2131623968;
	public static final int action_item_text_search = 2131623969;
	/**
	 * State names are scattered through the run rather than grouped. alabama is 2131623970 and
	 * alaska 2131623971, but arizona is 2131623984, because twelve other fields,
	 * all_datasets_removed_in_offline_mode through ar_viewer, sort between them. A lookup from a
	 * state to its identifier therefore needs an explicit table rather than an offset from
	 * alabama.
	 */
	public static final int alabama = 2131623970;
	public static final int alaska = 2131623971;
	public static final int all_datasets_removed_in_offline_mode = 2131623972;
	public static final int already_registered_text = 2131623973;
	public static final int alternate_locations_activoty_title = 2131623974;
	public static final int an_internet_connection_is_needed_before_launching_update = 2131623975;
	/**
	 * The four anonymous_usage_ fields sit at 2131623976 to 2131623979 in the order allow, deny,
	 * message, title. So anonymous_usage_title equals anonymous_usage_allow + 3.
	 */
	public static final int anonymous_usage_allow = 2131623976;
	public static final int anonymous_usage_deny = 2131623977;
	public static final int anonymous_usage_message = 2131623978;
	public static final int anonymous_usage_title = 2131623979;
	/**
	 * app_label and app_name are separate identifiers, 2131623980 and 2131623981. Swapping one for
	 * the other changes which string is looked up.
	 */
	public static final int app_label = 2131623980;
	public static final int app_name = 2131623981;
	public static final int ar_not_in_range = 2131623982;
	public static final int ar_viewer = 2131623983;
	public static final int arizona = 2131623984;
	public static final int arkansas = 2131623985;
	/**
	 * associated_to (2131623988) lands after associated_tap_to_connect (2131623987) because 'a'
	 * sorts before 'o'. associating follows both because 'i' sorts after 'e'. Names sharing a stem
	 * are ordered by their first differing character, not by length.
	 */
	public static final int associated = 2131623986;
	public static final int associated_tap_to_connect = 2131623987;
	public static final int associated_to = 2131623988;
	public static final int associating = 2131623989;
	public static final int authority = 2131623990;
	public static final int available_datasets_caps = 2131623991;
	public static final int calibrating_sensor = 2131623992;
	public static final int california = 2131623993;
	public static final int callout_hotspots = 2131623994;
	public static final int callout_text_at_this_location = 2131623995;
	public static final int callout_text_away = 2131623996;
	public static final int callout_text_within = 2131623997;
	public static final int cancel_button = 2131623998;
	public static final int cannot_disconnect = 2131623999;
	public static final int checking_for_updates = 2131624000;
	public static final int clear_text = 2131624001;
	public static final int clustered_hotspot_about_text = 2131624002;
	public static final int colorado = 2131624003;
	/**
	 * The common_ block runs from 2131624004 to 2131624031 and holds twenty-eight fields. Fields
	 * sharing a longer prefix stay together inside it. For example,
	 * common_google_play_services_install_button, _install_text_phone, _install_text_tablet and
	 * _install_title are 2131624011 to 2131624014, so the phone and tablet texts differ by exactly
	 * one.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131624004;
	public static final int common_android_wear_update_text = 2131624005;
	public static final int common_android_wear_update_title = 2131624006;
	public static final int common_google_play_services_enable_button = 2131624007;
	public static final int common_google_play_services_enable_text = 2131624008;
	public static final int common_google_play_services_enable_title = 2131624009;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131624010;
	public static final int common_google_play_services_install_button = 2131624011;
	public static final int common_google_play_services_install_text_phone = 2131624012;
	public static final int common_google_play_services_install_text_tablet = 2131624013;
	public static final int common_google_play_services_install_title = 2131624014;
	public static final int common_google_play_services_invalid_account_text = 2131624015;
	public static final int common_google_play_services_invalid_account_title = 2131624016;
	public static final int common_google_play_services_needs_enabling_title = 2131624017;
	public static final int common_google_play_services_network_error_text = 2131624018;
	public static final int common_google_play_services_network_error_title = 2131624019;
	public static final int common_google_play_services_notification_needs_installation_title = 2131624020;
	public static final int common_google_play_services_notification_needs_update_title = 2131624021;
	public static final int common_google_play_services_notification_ticker = 2131624022;
	public static final int common_google_play_services_unknown_issue = 2131624023;
	public static final int common_google_play_services_unsupported_text = 2131624024;
	public static final int common_google_play_services_unsupported_title = 2131624025;
	public static final int common_google_play_services_update_button = 2131624026;
	public static final int common_google_play_services_update_text = 2131624027;
	public static final int common_google_play_services_update_title = 2131624028;
	public static final int common_open_on_phone = 2131624029;
	public static final int common_signin_button_text = 2131624030;
	public static final int common_signin_button_text_long = 2131624031;
	/**
	 * configurable_settings_url is only the int used to look up a string. The string itself is not
	 * in this class, so the text and this value can each change without the other.
	 */
	public static final int configurable_settings_url = 2131624032;
	public static final int connect_button = 2131624033;
	/**
	 * connect_connect, connect_connecting, connect_disconnect and connect_disconnecting take
	 * 2131624034 to 2131624037. Alphabetical order puts each action word directly before its -ing
	 * form.
	 */
	public static final int connect_connect = 2131624034;
	public static final int connect_connecting = 2131624035;
	public static final int connect_disconnect = 2131624036;
	public static final int connect_disconnecting = 2131624037;
	/**
	 * connect_faq_answer_ fields sort by the text of the suffix, not its number: _1 is 2131624038,
	 * _10 is 2131624039 and _2 is 2131624040. So answer n is not connect_faq_answer_1 + (n − 1).
	 * Both groups hold the same ten suffixes in the same order, so each connect_faq_question_
	 * field is its answer plus 10: connect_faq_answer_3 is 2131624041 and connect_faq_question_3
	 * is 2131624051.
	 */
	public static final int connect_faq_answer_1 = 2131624038;
	public static final int connect_faq_answer_10 = 2131624039;
	public static final int connect_faq_answer_2 = 2131624040;
	public static final int connect_faq_answer_3 = 2131624041;
	public static final int connect_faq_answer_4 = 2131624042;
	public static final int connect_faq_answer_5 = 2131624043;
	public static final int connect_faq_answer_6 = 2131624044;
	public static final int connect_faq_answer_7 = 2131624045;
	public static final int connect_faq_answer_8 = 2131624046;
	public static final int connect_faq_answer_9 = 2131624047;
	public static final int connect_faq_question_1 = 2131624048;
	public static final int connect_faq_question_10 = 2131624049;
	public static final int connect_faq_question_2 = 2131624050;
	public static final int connect_faq_question_3 = 2131624051;
	public static final int connect_faq_question_4 = 2131624052;
	public static final int connect_faq_question_5 = 2131624053;
	public static final int connect_faq_question_6 = 2131624054;
	public static final int connect_faq_question_7 = 2131624055;
	public static final int connect_faq_question_8 = 2131624056;
	public static final int connect_faq_question_9 = 2131624057;
	public static final int connect_supported_network = 2131624058;
	public static final int connect_this_network_is_supported = 2131624059;
	public static final int connect_this_network_is_supported_warning = 2131624060;
	public static final int connect_to_network = 2131624061;
	public static final int connect_you_are_already_connected_warning = 2131624062;
	/**
	 * connected (2131624063) follows every connect_ field because '_' (code 95) sorts before 'e'
	 * (code 101). connecticut (2131624065) then lands between connected_to and connecting_to,
	 * placing a state name inside the connection strings.
	 */
	public static final int connected = 2131624063;
	public static final int connected_to = 2131624064;
	public static final int connecticut = 2131624065;
	public static final int connecting_to = 2131624066;
	public static final int connection_status = 2131624067;
	public static final int copied_to_clipboard = 2131624068;
	public static final int copyright_activity_title = 2131624069;
	public static final int coverage_overlay_about_text = 2131624070;
	public static final int create_calendar_message = 2131624071;
	public static final int create_calendar_title = 2131624072;
	public static final int current_range = 2131624073;
	public static final int data_management_install = 2131624074;
	public static final int data_state_is_corrupt_must_re_install_data_ = 2131624075;
	public static final int data_update_message = 2131624076;
	/**
	 * dataset_details_caps, _details, _download_size and _installed_size occupy 2131624077 to
	 * 2131624080. dataset_size_caps (2131624083) is cut off from them by
	 * dataset_management_activity_title and dataset_options, which sort between 'details' and
	 * 'size'.
	 */
	public static final int dataset_details_caps = 2131624077;
	public static final int dataset_details_details = 2131624078;
	public static final int dataset_details_download_size = 2131624079;
	public static final int dataset_details_installed_size = 2131624080;
	public static final int dataset_management_activity_title = 2131624081;
	public static final int dataset_options = 2131624082;
	public static final int dataset_size_caps = 2131624083;
	public static final int decline = 2131624084;
	public static final int default_category_misc = 2131624085;
	public static final int delaware = 2131624086;
	/**
	 * deregister_title (2131624087) and deregistering_ (2131624088) keep their names as written,
	 * trailing underscore included. The underscore is part of the Java identifier, so code must
	 * spell it exactly to compile.
	 */
	public static final int deregister_title = 2131624087;
	public static final int deregistering_ = 2131624088;
	public static final int detail_content_desc = 2131624089;
	public static final int details_activity_title = 2131624090;
	public static final int device_has_network_connection = 2131624091;
	public static final int device_has_no_network_connection = 2131624092;
	/**
	 * device_management and its three device_management_ variants take 2131624093 to 2131624096.
	 * The bare name comes first because it is a prefix of the others.
	 */
	public static final int device_management = 2131624093;
	public static final int device_management_current_device = 2131624094;
	public static final int device_management_other_devices = 2131624095;
	public static final int device_management_retrieving_devices = 2131624096;
	/**
	 * For both registration messages the text field is one below its title:
	 * device_not_registered_text is 2131624097 and its title 2131624098, device_registered_text is
	 * 2131624099 and its title 2131624100. The not_ pair comes first because 'n' precedes 'r'.
	 */
	public static final int device_not_registered_text = 2131624097;
	public static final int device_not_registered_title = 2131624098;
	public static final int device_registered_text = 2131624099;
	public static final int device_registered_title = 2131624100;
	public static final int device_registration_intro = 2131624101;
	public static final int device_registration_outro = 2131624102;
	public static final int device_was_deauthorised_from_server = 2131624103;
	public static final int dialog_option_enter_search = 2131624104;
	public static final int dialog_option_last_location = 2131624105;
	public static final int disconnected = 2131624106;
	public static final int disconnecting_from = 2131624107;
	public static final int district_of_columbia = 2131624108;
	public static final int download = 2131624109;
	public static final int download_all = 2131624110;
	public static final int downloading_data = 2131624111;
	public static final int downloading_updates = 2131624112;
	/**
	 * drawer_close (2131624113) precedes drawer_open (2131624114). They are two distinct
	 * identifiers one apart, so each selects its own string.
	 */
	public static final int drawer_close = 2131624113;
	public static final int drawer_open = 2131624114;
	public static final int email_subject = 2131624115;
	public static final int empty_text = 2131624116;
	public static final int enable_refine = 2131624117;
	public static final int enter_password = 2131624118;
	/**
	 * The twenty-one error_ fields span 2131624119 to 2131624139. error_mesage_library_fatal_error
	 * takes 2131624120, ahead of every error_message_ field, because 'mesa' sorts before 'mess'.
	 * error_toast_unable_to_launch_browser closes the group because 't' follows 'm'.
	 */
	public static final int error_datasets_were_invalidated = 2131624119;
	public static final int error_mesage_library_fatal_error = 2131624120;
	public static final int error_message_cached_maps = 2131624121;
	public static final int error_message_data_update_no_datasets = 2131624122;
	public static final int error_message_data_update_no_internet_connection = 2131624123;
	public static final int error_message_data_update_update_check_failed = 2131624124;
	public static final int error_message_dataset_management_discovery_failed = 2131624125;
	public static final int error_message_dataset_management_no_internet_connection = 2131624126;
	public static final int error_message_geo_location_search_failed = 2131624127;
	public static final int error_message_invalid_search_term = 2131624128;
	public static final int error_message_invalid_search_term_offline = 2131624129;
	public static final int error_message_no_ar_results_found = 2131624130;
	public static final int error_message_no_internet_connection_available = 2131624131;
	public static final int error_message_no_results_found = 2131624132;
	public static final int error_message_offline_and_no_datasets_installed = 2131624133;
	public static final int error_message_offline_datasets_not_installed = 2131624134;
	public static final int error_message_offline_searching_not_available = 2131624135;
	public static final int error_message_search_error = 2131624136;
	public static final int error_message_too_many_results = 2131624137;
	public static final int error_message_updates_already_in_progress = 2131624138;
	public static final int error_toast_unable_to_launch_browser = 2131624139;
	public static final int expand_or_close_the_map_content_desc = 2131624140;
	/**
	 * Like every field here, facebook_app_id is an int lookup identifier. Whatever text it selects
	 * is stored outside this class, so reading the field yields only 2131624141. The same holds
	 * for the later ga_, google_places_api_key, hsf_library_api_key and lcc_library_key fields.
	 */
	public static final int facebook_app_id = 2131624141;
	/**
	 * The seven failed_to_ fields run from 2131624142 to 2131624148.
	 * failure_to_share_telephone_number_ follows at 2131624149 because 'failu' sorts after
	 * 'faile'.
	 */
	public static final int failed_to_animate_map_can_t_continue_ = 2131624142;
	public static final int failed_to_associate = 2131624143;
	public static final int failed_to_associate_to_network = 2131624144;
	public static final int failed_to_connect_message = 2131624145;
	public static final int failed_to_disconnect_message = 2131624146;
	public static final int failed_to_retrieve_favourites_please_try_again_later_ = 2131624147;
	public static final int failed_to_send_connection_logs = 2131624148;
	public static final int failure_to_share_telephone_number_ = 2131624149;
	/**
	 * faq_ repeats the connect_faq_ layout: answers first, then questions, each ordered 1, 10, 2
	 * up to 9. faq_question_n equals faq_answer_n + 10; for example, faq_answer_10 is 2131624151
	 * and faq_question_10 is 2131624161. faq_qustion_activity_title follows faq_question_9 at
	 * 2131624170 because 'e' sorts before 's'.
	 */
	public static final int faq_answer_1 = 2131624150;
	public static final int faq_answer_10 = 2131624151;
	public static final int faq_answer_2 = 2131624152;
	public static final int faq_answer_3 = 2131624153;
	public static final int faq_answer_4 = 2131624154;
	public static final int faq_answer_5 = 2131624155;
	public static final int faq_answer_6 = 2131624156;
	public static final int faq_answer_7 = 2131624157;
	public static final int faq_answer_8 = 2131624158;
	public static final int faq_answer_9 = 2131624159;
	public static final int faq_question_1 = 2131624160;
	public static final int faq_question_10 = 2131624161;
	public static final int faq_question_2 = 2131624162;
	public static final int faq_question_3 = 2131624163;
	public static final int faq_question_4 = 2131624164;
	public static final int faq_question_5 = 2131624165;
	public static final int faq_question_6 = 2131624166;
	public static final int faq_question_7 = 2131624167;
	public static final int faq_question_8 = 2131624168;
	public static final int faq_question_9 = 2131624169;
	public static final int faq_qustion_activity_title = 2131624170;
	/**
	 * The three favourite_ fields (2131624171 to 2131624173) precede the five favourites_ fields
	 * (2131624174 to 2131624178). After the shared stem, the shorter name continues with '_' and
	 * the longer with 's', and '_' sorts first.
	 */
	public static final int favourite_dialog_load_details = 2131624171;
	public static final int favourite_dialog_remove_favourite = 2131624172;
	public static final int favourite_this_hotspot_content_desc = 2131624173;
	public static final int favourites_activity_title = 2131624174;
	public static final int favourites_additional_more_favourite_avaliable_online = 2131624175;
	public static final int favourites_alert_clear_all_message = 2131624176;
	public static final int favourites_indicator = 2131624177;
	public static final int favourites_remove_all = 2131624178;
	/**
	 * Each of the five feature_ topics (connect, locate_me, offline_data, refine, search) has its
	 * description one below its title. For example, feature_search_description is 2131624187 and
	 * feature_search_title 2131624188. Topics follow alphabetical order, so locate_me sits between
	 * connect and offline_data.
	 */
	public static final int feature_connect_description = 2131624179;
	public static final int feature_connect_title = 2131624180;
	public static final int feature_locate_me_description = 2131624181;
	public static final int feature_locate_me_title = 2131624182;
	public static final int feature_offline_data_description = 2131624183;
	public static final int feature_offline_data_title = 2131624184;
	public static final int feature_refine_description = 2131624185;
	public static final int feature_refine_title = 2131624186;
	public static final int feature_search_description = 2131624187;
	public static final int feature_search_title = 2131624188;
	/**
	 * feedback_email_address (2131624189) and feedback_email_title_android_app_feedback_version
	 * (2131624190) are neighbours. The address field is again only an identifier; the address text
	 * is kept outside this class.
	 */
	public static final int feedback_email_address = 2131624189;
	public static final int feedback_email_title_android_app_feedback_version = 2131624190;
	public static final int florida = 2131624191;
	public static final int forgotten_password_text = 2131624192;
	/**
	 * The three ga_ tracker id fields take 2131624193 to 2131624195 in the order bsg_app,
	 * bsg_product, client, which is the alphabetical order of their names.
	 */
	public static final int ga_bsg_app_analytics_tracker_id = 2131624193;
	public static final int ga_bsg_product_analytics_tracker_id = 2131624194;
	public static final int ga_client_analytics_tracker_id = 2131624195;
	public static final int georgia = 2131624196;
	public static final int get_directions_content_desc = 2131624197;
	/**
	 * google_place_language_code (2131624198) sorts before google_places_api_key (2131624199)
	 * because '_' precedes 's' at the first point where the names differ.
	 */
	public static final int google_place_language_code = 2131624198;
	public static final int google_places_api_key = 2131624199;
	public static final int hawaii = 2131624200;
	public static final int help_activity_title = 2131624201;
	public static final int help_keyword_hint = 2131624202;
	/**
	 * hockey_alpha, hockey_beta and hockey_live take 2131624203, 2131624204 and 2131624205. They
	 * are three distinct identifiers, so choosing among them means choosing among three separate
	 * strings.
	 */
	public static final int hockey_alpha = 2131624203;
	public static final int hockey_beta = 2131624204;
	public static final int hockey_live = 2131624205;
	public static final int home_hotspot_overlay_about_text = 2131624206;
	public static final int home_hub_coverage_key_name = 2131624207;
	/**
	 * The four hsf_library_ fields take 2131624208 to 2131624211. Both error fields sit between
	 * api_key and meta_database_not_present, following the same 'mesa' before 'mess' order as the
	 * error_ block.
	 */
	public static final int hsf_library_api_key = 2131624208;
	public static final int hsf_library_error_mesage_failed_to_prepare_datasets = 2131624209;
	public static final int hsf_library_error_message_invalid_api_key = 2131624210;
	public static final int hsf_library_error_message_meta_database_not_present = 2131624211;
	public static final int idaho = 2131624212;
	public static final int illinois = 2131624213;
	public static final int incorrect_password = 2131624214;
	public static final int indiana = 2131624215;
	public static final int individual_hotspot_about_text = 2131624216;
	public static final int install_now = 2131624217;
	public static final int installed_datasets_caps = 2131624218;
	public static final int installing_data = 2131624219;
	public static final int internet_conenction_unavailable = 2131624220;
	public static final int iowa = 2131624221;
	public static final int kansas = 2131624222;
	public static final int kentucky = 2131624223;
	public static final int last_updated_default_value = 2131624224;
	public static final int later = 2131624225;
	/**
	 * The fifteen lcc_ fields span 2131624226 to 2131624240. Within the product group, order
	 * follows suffix letters, not meaning: lcc_product_end_date is 2131624232 but
	 * lcc_product_start_date is 2131624238, with the expiry, information and retrieval fields
	 * between them.
	 */
	public static final int lcc_device_management_failed = 2131624226;
	public static final int lcc_library_key = 2131624227;
	public static final int lcc_no_active_product = 2131624228;
	public static final int lcc_no_visible_networks = 2131624229;
	public static final int lcc_product_check_date = 2131624230;
	public static final int lcc_product_data_unavailable = 2131624231;
	public static final int lcc_product_end_date = 2131624232;
	public static final int lcc_product_expiry_title = 2131624233;
	public static final int lcc_product_information_product_expiry = 2131624234;
	public static final int lcc_product_information_retrieval = 2131624235;
	public static final int lcc_product_information_retrieval_failure = 2131624236;
	public static final int lcc_product_information_title = 2131624237;
	public static final int lcc_product_start_date = 2131624238;
	public static final int lcc_unregistration_are_you_sure = 2131624239;
	public static final int lcc_wifi_required_for_connection_note = 2131624240;
	/**
	 * leave_network (2131624241) precedes the four legal_..._text fields (2131624242 to
	 * 2131624245) because 'lea' sorts before 'leg'.
	 */
	public static final int leave_network = 2131624241;
	public static final int legal_copyrights_text = 2131624242;
	public static final int legal_licence_agreement_text = 2131624243;
	public static final int legal_privacy_policy_text = 2131624244;
	public static final int legal_support_text = 2131624245;
	public static final int list_view_hint = 2131624246;
	public static final int load_favourites_hint = 2131624247;
	public static final int loading = 2131624248;
	public static final int location_settings_alert_body = 2131624249;
	public static final int location_title = 2131624250;
	/**
	 * The seven logs_ fields run 2131624251 to 2131624257, with three logs_enter_ fields, then
	 * logs_have_been_successfully_submitted_to_our_servers_, then three logs_hint_ fields. As a
	 * result, the enter_ and hint_ fields on the same topic are four apart: logs_enter_a_location
	 * is 2131624252 and logs_hint_location_of_problem is 2131624256.
	 */
	public static final int logs_enter_a_description = 2131624251;
	public static final int logs_enter_a_location = 2131624252;
	public static final int logs_enter_a_valid_email = 2131624253;
	public static final int logs_have_been_successfully_submitted_to_our_servers_ = 2131624254;
	public static final int logs_hint_description_of_problem = 2131624255;
	public static final int logs_hint_location_of_problem = 2131624256;
	public static final int logs_hint_your_email_address = 2131624257;
	public static final int louisiana = 2131624258;
	public static final int maine = 2131624259;
	public static final int manual_map_search_hint = 2131624260;
	/**
	 * map_key_activity_title, the two map_key_header_ fields and map_key_icon take 2131624261 to
	 * 2131624264. map_pins_map_key_header lands at 2131624266, after map_options_dialog_title,
	 * because it sorts by its map_p start rather than by the map_key_ inside it.
	 */
	public static final int map_key_activity_title = 2131624261;
	public static final int map_key_header_featured_hotspot = 2131624262;
	public static final int map_key_header_partner_hotspot = 2131624263;
	public static final int map_key_icon = 2131624264;
	public static final int map_options_dialog_title = 2131624265;
	public static final int map_pins_map_key_header = 2131624266;
	public static final int map_view_hint = 2131624267;
	public static final int maryland = 2131624268;
	public static final int massachusetts = 2131624269;
	/**
	 * max_devices_registered (2131624270) and max_zoom (2131624271) are adjacent only by spelling.
	 * max_zoom's value is a lookup identifier, so it cannot be used directly as a zoom level.
	 */
	public static final int max_devices_registered = 2131624270;
	public static final int max_zoom = 2131624271;
	public static final int metadata_update_required_message = 2131624272;
	public static final int michigan = 2131624273;
	public static final int minnesota = 2131624274;
	public static final int mississippi = 2131624275;
	public static final int missouri = 2131624276;
	public static final int montana = 2131624277;
	public static final int multiple_hotspot_location = 2131624278;
	/**
	 * n_a (2131624279) sorts between multiple_hotspot_location and nebraska because 'n_' comes
	 * before 'ne'.
	 */
	public static final int n_a = 2131624279;
	public static final int nebraska = 2131624280;
	public static final int net_select_wi_fi_state = 2131624281;
	/**
	 * network_is_saved, network_is_saved_and_secured_with and network_is_secured_with take
	 * 2131624282 to 2131624284. network_selection and its three variants follow at 2131624285 to
	 * 2131624288, with the bare name first as a prefix.
	 */
	public static final int network_is_saved = 2131624282;
	public static final int network_is_saved_and_secured_with = 2131624283;
	public static final int network_is_secured_with = 2131624284;
	public static final int network_selection = 2131624285;
	public static final int network_selection_current_network = 2131624286;
	public static final int network_selection_other_networks = 2131624287;
	public static final int network_selection_scanning_for_visible_networks = 2131624288;
	public static final int nevada = 2131624289;
	public static final int new_hampshire = 2131624290;
	public static final int new_jersey = 2131624291;
	public static final int new_mexico = 2131624292;
	public static final int new_york = 2131624293;
	public static final int no_favourites = 2131624294;
	public static final int no_location_dialog_nobackup_message = 2131624295;
	public static final int no_location_message_last_location_known = 2131624296;
	public static final int no_user_location_found_unable_to_continue_to_augmented_reality_ = 2131624297;
	public static final int north_carolina = 2131624298;
	public static final int north_dakota = 2131624299;
	public static final int not_now = 2131624300;
	/**
	 * notification_connected_to_ (2131624301) precedes notification_connected_to_dots (2131624302)
	 * because a name that is a prefix of another sorts first. The same holds for
	 * notification_connecting_to_ and its _dots variant at 2131624303 and 2131624304.
	 */
	public static final int notification_connected_to_ = 2131624301;
	public static final int notification_connected_to_dots = 2131624302;
	public static final int notification_connecting_to_ = 2131624303;
	public static final int notification_connecting_to_dots = 2131624304;
	public static final int notification_connection_attempt_failed = 2131624305;
	public static final int notification_supported_network = 2131624306;
	public static final int notification_supported_network_tap_to_connect = 2131624307;
	public static final int notification_supported_networks_available = 2131624308;
	public static final int notification_tap_to_attempt_manual_connection = 2131624309;
	public static final int notification_tap_to_connect_ = 2131624310;
	public static final int notification_tap_to_launch = 2131624311;
	public static final int ohio = 2131624312;
	public static final int oklahoma = 2131624313;
	public static final int oregon = 2131624314;
	public static final int password = 2131624315;
	public static final int pennsylvania = 2131624316;
	public static final int performing_updates = 2131624317;
	public static final int privacy_alert_support_feedback_body = 2131624318;
	public static final int privacy_alert_support_feedback_title = 2131624319;
	public static final int product_query_url = 2131624320;
	/**
	 * The four progress_dialog_ fields take 2131624321 to 2131624324, with loading first and
	 * unable_to_obtain_users_location last.
	 */
	public static final int progress_dialog_loading = 2131624321;
	public static final int progress_dialog_obtaining_users_location = 2131624322;
	public static final int progress_dialog_searching = 2131624323;
	public static final int progress_dialog_unable_to_obtain_users_location = 2131624324;
	public static final int querying_network = 2131624325;
	public static final int radar_view_hint = 2131624326;
	/**
	 * The six rate_prompt_ fields take 2131624327 to 2131624332. rate_prompt_title_rate ends the
	 * group because 't' follows the other suffixes' first letters, so the title is not the lowest
	 * value.
	 */
	public static final int rate_prompt_error_message = 2131624327;
	public static final int rate_prompt_message = 2131624328;
	public static final int rate_prompt_negative_text = 2131624329;
	public static final int rate_prompt_neutral_not_now = 2131624330;
	public static final int rate_prompt_possitive_rate_it_now = 2131624331;
	public static final int rate_prompt_title_rate = 2131624332;
	public static final int redirect_url = 2131624333;
	/**
	 * refine_action_clear_all (2131624334) and the four refine_header_ fields (2131624335 to
	 * 2131624338) come before refine_heyword_hint, refine_max_error_message and refine_title
	 * (2131624339 to 2131624341).
	 */
	public static final int refine_action_clear_all = 2131624334;
	public static final int refine_header_keyword_search = 2131624335;
	public static final int refine_header_site_categories = 2131624336;
	public static final int refine_header_site_types = 2131624337;
	public static final int refine_header_space_results = 2131624338;
	public static final int refine_heyword_hint = 2131624339;
	public static final int refine_max_error_message = 2131624340;
	public static final int refine_title = 2131624341;
	/**
	 * register starts a ten-field run that ends with registration_failed at 2131624351.
	 * register_device (2131624345) and registering_device (2131624350) are five apart, because
	 * register_later_text, register_now_text, registered_but_update_failed and registering sort
	 * between them.
	 */
	public static final int register = 2131624342;
	public static final int register_app_text = 2131624343;
	public static final int register_app_title = 2131624344;
	public static final int register_device = 2131624345;
	public static final int register_later_text = 2131624346;
	public static final int register_now_text = 2131624347;
	public static final int registered_but_update_failed = 2131624348;
	public static final int registering = 2131624349;
	public static final int registering_device = 2131624350;
	public static final int registration_failed = 2131624351;
	public static final int remove_all = 2131624352;
	public static final int removing_offline_dataset_in_offline_mode = 2131624353;
	public static final int requesting_updates = 2131624354;
	public static final int result_list_no_results_found = 2131624355;
	public static final int rhode_island = 2131624356;
	public static final int scanning = 2131624357;
	public static final int search_bar_hint_search_here = 2131624358;
	public static final int search_history_cleared = 2131624359;
	public static final int search_title = 2131624360;
	public static final int search_type_content_desc = 2131624361;
	public static final int sensor_accuracy_low = 2131624362;
	/**
	 * The forty-two settings_ fields span 2131624363 to 2131624404. settings_units (2131624403)
	 * comes after its two choices, settings_unit_imperial and settings_unit_metric (2131624401 and
	 * 2131624402), because '_' sorts before 's'. By contrast, settings_map_type (2131624384) comes
	 * before settings_map_type_hybrid, _map and _satellite (2131624385 to 2131624387) because it
	 * is their prefix.
	 */
	public static final int settings_activity_title = 2131624363;
	public static final int settings_auto_connect = 2131624364;
	public static final int settings_auto_connect_description = 2131624365;
	public static final int settings_check_data_updates = 2131624366;
	public static final int settings_clear_search_history = 2131624367;
	public static final int settings_clear_search_history_description = 2131624368;
	/**
	 * The three settings_connect_ind_ choices are 2131624369 to 2131624371.
	 * settings_set_connect_ind_mode is 2131624397, twenty-six further on, because settings_set_
	 * sorts after most other settings_ names.
	 */
	public static final int settings_connect_ind_active = 2131624369;
	public static final int settings_connect_ind_always = 2131624370;
	public static final int settings_connect_ind_off = 2131624371;
	public static final int settings_connect_notifications = 2131624372;
	public static final int settings_connect_notifications_description = 2131624373;
	public static final int settings_connect_status_icon = 2131624374;
	public static final int settings_connect_status_icon_description = 2131624375;
	public static final int settings_connection_management = 2131624376;
	public static final int settings_header_account = 2131624377;
	public static final int settings_header_connect = 2131624378;
	public static final int settings_header_data = 2131624379;
	public static final int settings_header_find = 2131624380;
	public static final int settings_manage_connections = 2131624381;
	public static final int settings_manage_devices = 2131624382;
	public static final int settings_manage_devices_description = 2131624383;
	public static final int settings_map_type = 2131624384;
	public static final int settings_map_type_hybrid = 2131624385;
	public static final int settings_map_type_map = 2131624386;
	public static final int settings_map_type_satellite = 2131624387;
	public static final int settings_no_datasets_installed = 2131624388;
	public static final int settings_no_update_required = 2131624389;
	public static final int settings_offline_data = 2131624390;
	public static final int settings_offline_data_description = 2131624391;
	public static final int settings_product_information = 2131624392;
	public static final int settings_product_information_description = 2131624393;
	public static final int settings_radio_management = 2131624394;
	public static final int settings_send_information = 2131624395;
	public static final int settings_send_information_description = 2131624396;
	public static final int settings_set_connect_ind_mode = 2131624397;
	public static final int settings_set_map_type = 2131624398;
	public static final int settings_set_units = 2131624399;
	public static final int settings_sign_in = 2131624400;
	public static final int settings_unit_imperial = 2131624401;
	public static final int settings_unit_metric = 2131624402;
	public static final int settings_units = 2131624403;
	public static final int settings_update_network_data = 2131624404;
	/**
	 * sevenfifty_meters is the string identifier 2131624405, not a distance, so its value cannot
	 * be read as a number of meters.
	 */
	public static final int sevenfifty_meters = 2131624405;
	/**
	 * The five share_ fields take 2131624406 to 2131624410. share_fb_app_image_url and share_url
	 * are lookup identifiers like the rest and hold no URL text.
	 */
	public static final int share_fb_app_image_url = 2131624406;
	public static final int share_text_i_just_found = 2131624407;
	public static final int share_this_hotspot_content_desc = 2131624408;
	public static final int share_url = 2131624409;
	public static final int share_via_dialog_title = 2131624410;
	public static final int show_map_radar = 2131624411;
	public static final int show_of_hide_list_content_desc = 2131624412;
	/**
	 * The seven side_menu_child_ fields (2131624413 to 2131624419) precede the three
	 * side_menu_header_ fields (2131624420 to 2131624422), so, as with about_, children come
	 * before headers in value order. side_menu_item_icon_content_desc ends the group at
	 * 2131624423.
	 */
	public static final int side_menu_child_about = 2131624413;
	public static final int side_menu_child_augmented_reality = 2131624414;
	public static final int side_menu_child_connect = 2131624415;
	public static final int side_menu_child_favourite = 2131624416;
	public static final int side_menu_child_finder = 2131624417;
	public static final int side_menu_child_help = 2131624418;
	public static final int side_menu_child_settings = 2131624419;
	public static final int side_menu_header_general = 2131624420;
	public static final int side_menu_header_hotspot_finder = 2131624421;
	public static final int side_menu_header_title_internet_access = 2131624422;
	public static final int side_menu_item_icon_content_desc = 2131624423;
	public static final int site_type_icon = 2131624424;
	public static final int site_types_map_key_header = 2131624425;
	/**
	 * For the nine single-digit sitecategory_ fields the suffix lines up with the value:
	 * sitecategory_n is 2131624426 + (n − 1), so sitecategory_5 is 2131624430. This holds only
	 * because every suffix here is one digit; as faq_answer_10 shows, names in this class sort by
	 * text, so a two-digit suffix sorts directly after _1.
	 */
	public static final int sitecategory_1 = 2131624426;
	public static final int sitecategory_2 = 2131624427;
	public static final int sitecategory_3 = 2131624428;
	public static final int sitecategory_4 = 2131624429;
	public static final int sitecategory_5 = 2131624430;
	public static final int sitecategory_6 = 2131624431;
	public static final int sitecategory_7 = 2131624432;
	public static final int sitecategory_8 = 2131624433;
	public static final int sitecategory_9 = 2131624434;
	/**
	 * The seventy-three sitetype_ fields run from 2131624435 to 2131624507 in the text order of
	 * their suffixes, so the numbers are not in value order: sitetype_1 is 2131624435, sitetype_13
	 * is 2131624436 and sitetype_2 is 2131624437. The suffixes also skip numbers, for example 8 is
	 * followed by 8059. A numeric suffix therefore cannot be turned into an identifier by
	 * arithmetic.
	 */
	public static final int sitetype_1 = 2131624435;
	public static final int sitetype_13 = 2131624436;
	public static final int sitetype_2 = 2131624437;
	public static final int sitetype_24 = 2131624438;
	public static final int sitetype_4 = 2131624439;
	public static final int sitetype_6 = 2131624440;
	public static final int sitetype_637 = 2131624441;
	public static final int sitetype_667 = 2131624442;
	public static final int sitetype_696 = 2131624443;
	public static final int sitetype_697 = 2131624444;
	public static final int sitetype_698 = 2131624445;
	public static final int sitetype_710 = 2131624446;
	public static final int sitetype_72 = 2131624447;
	public static final int sitetype_723 = 2131624448;
	public static final int sitetype_725 = 2131624449;
	public static final int sitetype_726 = 2131624450;
	public static final int sitetype_728 = 2131624451;
	public static final int sitetype_729 = 2131624452;
	public static final int sitetype_730 = 2131624453;
	public static final int sitetype_731 = 2131624454;
	public static final int sitetype_732 = 2131624455;
	public static final int sitetype_734 = 2131624456;
	public static final int sitetype_735 = 2131624457;
	public static final int sitetype_76 = 2131624458;
	public static final int sitetype_77 = 2131624459;
	public static final int sitetype_7844 = 2131624460;
	public static final int sitetype_7849 = 2131624461;
	public static final int sitetype_8 = 2131624462;
	public static final int sitetype_8059 = 2131624463;
	public static final int sitetype_8060 = 2131624464;
	public static final int sitetype_8061 = 2131624465;
	public static final int sitetype_8062 = 2131624466;
	public static final int sitetype_8063 = 2131624467;
	public static final int sitetype_8064 = 2131624468;
	public static final int sitetype_8065 = 2131624469;
	public static final int sitetype_8066 = 2131624470;
	public static final int sitetype_8067 = 2131624471;
	public static final int sitetype_8068 = 2131624472;
	public static final int sitetype_8069 = 2131624473;
	public static final int sitetype_8070 = 2131624474;
	public static final int sitetype_8071 = 2131624475;
	public static final int sitetype_8072 = 2131624476;
	public static final int sitetype_8073 = 2131624477;
	public static final int sitetype_8074 = 2131624478;
	public static final int sitetype_8075 = 2131624479;
	public static final int sitetype_8076 = 2131624480;
	public static final int sitetype_8094 = 2131624481;
	public static final int sitetype_8095 = 2131624482;
	public static final int sitetype_8096 = 2131624483;
	public static final int sitetype_8097 = 2131624484;
	public static final int sitetype_8098 = 2131624485;
	public static final int sitetype_8099 = 2131624486;
	public static final int sitetype_8100 = 2131624487;
	public static final int sitetype_8104 = 2131624488;
	public static final int sitetype_8141 = 2131624489;
	public static final int sitetype_8142 = 2131624490;
	public static final int sitetype_8143 = 2131624491;
	public static final int sitetype_8144 = 2131624492;
	public static final int sitetype_8146 = 2131624493;
	public static final int sitetype_8147 = 2131624494;
	public static final int sitetype_8148 = 2131624495;
	public static final int sitetype_8149 = 2131624496;
	public static final int sitetype_8150 = 2131624497;
	public static final int sitetype_8151 = 2131624498;
	public static final int sitetype_8152 = 2131624499;
	public static final int sitetype_8153 = 2131624500;
	public static final int sitetype_8154 = 2131624501;
	public static final int sitetype_8155 = 2131624502;
	public static final int sitetype_8156 = 2131624503;
	public static final int sitetype_8157 = 2131624504;
	public static final int sitetype_8158 = 2131624505;
	public static final int sitetype_8169 = 2131624506;
	/**
	 * sitetype_99 is the last of its group at 2131624507, even though 99 is smaller than 637 or
	 * 8169, because its first character '9' sorts after '8'.
	 */
	public static final int sitetype_99 = 2131624507;
	/**
	 * The three sorry_ fields take 2131624508 to 2131624510 in the order augmented_reality,
	 * directions, share.
	 */
	public static final int sorry_augmented_reality_failed = 2131624508;
	public static final int sorry_directions_failed = 2131624509;
	public static final int sorry_share_failed = 2131624510;
	public static final int south_carolina = 2131624511;
	public static final int south_dakota = 2131624512;
	/**
	 * store_picture_message (2131624513) sits one below store_picture_title (2131624514); the same
	 * message-before-title order appears in terms_of_use_content and terms_of_use_title at
	 * 2131624519 and 2131624520.
	 */
	public static final int store_picture_message = 2131624513;
	public static final int store_picture_title = 2131624514;
	public static final int submit_logs = 2131624515;
	public static final int submitting_logs = 2131624516;
	public static final int support_email_title_filler_android_app_support_version = 2131624517;
	public static final int tennessee = 2131624518;
	public static final int terms_of_use_content = 2131624519;
	public static final int terms_of_use_title = 2131624520;
	public static final int texas = 2131624521;
	public static final int this_network_is_not_supported = 2131624522;
	public static final int toast_message_no_results_shown_refine_is_active = 2131624523;
	public static final int toast_no_reuslts_offline = 2131624524;
	public static final int unable_to_perform_clear_favourites_request = 2131624525;
	public static final int unable_to_perform_map_search_please_provide_coordinates = 2131624526;
	public static final int unable_to_process_search_request = 2131624527;
	public static final int uninstall = 2131624528;
	/**
	 * Each of the four unit_ names has its abbreviation one above it, from unit_kilometers
	 * 2131624529 and unit_kilometers_abbr 2131624530 through unit_yards 2131624535 and
	 * unit_yards_abbr 2131624536. The full names run kilometers, meters, miles, yards, which is
	 * alphabetical rather than by size.
	 */
	public static final int unit_kilometers = 2131624529;
	public static final int unit_kilometers_abbr = 2131624530;
	public static final int unit_meters = 2131624531;
	public static final int unit_meters_abbr = 2131624532;
	public static final int unit_miles = 2131624533;
	public static final int unit_miles_abbr = 2131624534;
	public static final int unit_yards = 2131624535;
	public static final int unit_yards_abbr = 2131624536;
	public static final int unpacking_updates = 2131624537;
	public static final int unsupported_network = 2131624538;
	public static final int update_failed = 2131624539;
	public static final int updates_failed_to_download = 2131624540;
	public static final int updates_successfully_finished = 2131624541;
	/**
	 * upgrade (2131624542), upgrade_completed, upgrade_updates_failed and upgraded_must_update
	 * (2131624545) follow the update fields. upgraded_must_update sorts last because '_' precedes
	 * 'd'.
	 */
	public static final int upgrade = 2131624542;
	public static final int upgrade_completed = 2131624543;
	public static final int upgrade_updates_failed = 2131624544;
	public static final int upgraded_must_update = 2131624545;
	/**
	 * url_customer_registration_scheme, url_prefix, url_scheme and url_search_scheme take
	 * 2131624546 to 2131624549. Like the other url-named fields, these values are lookup
	 * identifiers and hold no URL text.
	 */
	public static final int url_customer_registration_scheme = 2131624546;
	public static final int url_prefix = 2131624547;
	public static final int url_scheme = 2131624548;
	public static final int url_search_scheme = 2131624549;
	/**
	 * username (2131624550) is 235 away from password (2131624315). Fields used side by side need
	 * not have nearby values.
	 */
	public static final int username = 2131624550;
	public static final int utah = 2131624551;
	public static final int vermont = 2131624552;
	public static final int view_otpions = 2131624553;
	public static final int view_range = 2131624554;
	public static final int virginia = 2131624555;
	public static final int wallet_buy_button_place_holder = 2131624556;
	public static final int washington = 2131624557;
	public static final int west_virginia = 2131624558;
	/**
	 * whats_new_get_started (2131624559) sits one below whats_new_title (2131624560), because 'g'
	 * sorts before 't'.
	 */
	public static final int whats_new_get_started = 2131624559;
	public static final int whats_new_title = 2131624560;
	/**
	 * wi_fi_disabled, wi_fi_enabled and wi_fi_unavailable take 2131624561 to 2131624563. wisconsin
	 * follows at 2131624564 because '_' sorts before 's'.
	 */
	public static final int wi_fi_disabled = 2131624561;
	public static final int wi_fi_enabled = 2131624562;
	public static final int wi_fi_unavailable = 2131624563;
	public static final int wisconsin = 2131624564;
	/**
	 * wyoming closes the run at 2131624565, below Integer.MAX_VALUE (2147483647), so every value
	 * here is a positive int. A check such as id > 0 or id != 0 therefore never rejects one of
	 * these identifiers.
	 */
	public static final int wyoming = 2131624565;

}
