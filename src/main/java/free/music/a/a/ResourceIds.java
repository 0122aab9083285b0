/*
 * Holds two groups of int resource identifiers, one for ad-id arrays and one for strings, in the
 * numeric form of Android's generated R constants. AdResourceIds names a base entry and a parallel
 * entry with the _nat suffix for each ad format, plus three test entries; StringIds names UI text,
 * library text and settings labels. Nothing here computes or holds state: other code passes these
 * ints to resource lookups, and each value only makes sense against the resource table it was
 * generated with. The two groups sit in separate numeric ranges, and within each group the values
 * increase down the list, with gaps.
 */
package free.music.a.a;

/**
 * Final and made only of static nested classes, so it works as a namespace; when editing, each
 * value must stay equal to its resource table entry, since a mismatched number resolves to a
 * different resource or fails the lookup.
 */
public final class ResourceIds {
    /**
     * Ad-id entries are grouped by format (banner, interstitial, native) and by the ap, ho and scr
     * keys as they stand; each base name has a twin ending in _nat with a separate identifier, so
     * code choosing between the two must name the pair member explicitly.
     */
    public static final class AdResourceIds {
        public static final int banner_ap_ad_ids = 2130903041;
        public static final int banner_ap_ad_ids_nat = 2130903042;
        public static final int banner_ho_ad_ids = 2130903043;
        public static final int banner_ho_ad_ids_nat = 2130903044;
        public static final int banner_scr_ad_ids = 2130903045;
        public static final int banner_scr_ad_ids_nat = 2130903046;
        public static final int interstitial_ap_ad_ids = 2130903054;
        public static final int interstitial_ap_ad_ids_nat = 2130903055;
        public static final int interstitial_ho_ad_ids = 2130903056;
        public static final int interstitial_ho_ad_ids_nat = 2130903057;
        public static final int interstitial_scr_ad_ids = 2130903058;
        public static final int interstitial_scr_ad_ids_nat = 2130903059;
        public static final int native_ap_ad_ids = 2130903062;
        public static final int native_ap_ad_ids_nat = 2130903063;
        public static final int native_ho_ad_ids = 2130903064;
        public static final int native_ho_ad_ids_nat = 2130903065;
        public static final int native_scr_ad_ids = 2130903066;
        public static final int native_scr_ad_ids_nat = 2130903067;
        /**
         * These two are declared blank final and filled in the static block below, so unlike the
         * other fields they are not compile-time constants: javac cannot inline them into callers
         * or use them as switch case labels, and they are read from this class at run time once it
         * is initialized.
         */
        public static final int import_dirname;
        public static final int import_packagename;
        /**
         * The test entries come after the import pair in numeric order and have no _nat twin.
         */
        public static final int test_banner_ad = 2130903090;
        public static final int test_interstitial_ad = 2130903091;
        public static final int test_native_ad = 2130903092;

        static {
            import_dirname = 2130903052;
            import_packagename = 2130903053;
        }
    }

    /**
     * String resource identifiers; the abc_ and common_google_play_services_ prefixes follow the
     * naming used by the AppCompat and Google Play services libraries, while the remaining entries
     * belong to the app.
     */
    public static final class StringIds {
        public static final int abc_action_bar_home_description = 2131623941;
        public static final int abc_action_bar_home_description_format = 2131623942;
        public static final int abc_action_bar_home_subtitle_description_format = 2131623943;
        public static final int abc_action_bar_up_description = 2131623944;
        public static final int abc_action_menu_overflow_description = 2131623945;
        public static final int abc_action_mode_done = 2131623946;
        public static final int abc_activity_chooser_view_see_all = 2131623947;
        public static final int abc_activitychooserview_choose_application = 2131623948;
        public static final int abc_capital_off = 2131623949;
        public static final int abc_capital_on = 2131623950;
        public static final int abc_font_family_body_1_material = 2131623951;
        public static final int abc_font_family_body_2_material = 2131623952;
        public static final int abc_font_family_button_material = 2131623953;
        public static final int abc_font_family_caption_material = 2131623954;
        public static final int abc_font_family_display_1_material = 2131623955;
        public static final int abc_font_family_display_2_material = 2131623956;
        public static final int abc_font_family_display_3_material = 2131623957;
        public static final int abc_font_family_display_4_material = 2131623958;
        public static final int abc_font_family_headline_material = 2131623959;
        public static final int abc_font_family_menu_material = 2131623960;
        public static final int abc_font_family_subhead_material = 2131623961;
        public static final int abc_font_family_title_material = 2131623962;
        public static final int abc_search_hint = 2131623963;
        public static final int abc_searchview_description_clear = 2131623964;
        public static final int abc_searchview_description_query = 2131623965;
        public static final int abc_searchview_description_search = 2131623966;
        public static final int abc_searchview_description_submit = 2131623967;
        public static final int abc_searchview_description_voice = 2131623968;
        public static final int abc_shareactionprovider_share_with = 2131623969;
        public static final int abc_shareactionprovider_share_with_application = 2131623970;
        public static final int abc_toolbar_collapse_description = 2131623971;
        public static final int app_name = 2131623994;
        public static final int appbar_scrolling_view_behavior = 2131623996;
        public static final int applicationId = 2131623997;
        public static final int bottom_sheet_behavior = 2131624001;
        public static final int character_counter_pattern = 2131624007;
        public static final int common_google_play_services_enable_button = 2131624015;
        public static final int common_google_play_services_enable_text = 2131624016;
        public static final int common_google_play_services_enable_title = 2131624017;
        public static final int common_google_play_services_install_button = 2131624018;
        public static final int common_google_play_services_install_text = 2131624019;
        public static final int common_google_play_services_install_title = 2131624020;
        public static final int common_google_play_services_notification_channel_name = 2131624021;
        public static final int common_google_play_services_notification_ticker = 2131624022;
        public static final int common_google_play_services_unknown_issue = 2131624023;
        public static final int common_google_play_services_unsupported_text = 2131624024;
        public static final int common_google_play_services_update_button = 2131624025;
        public static final int common_google_play_services_update_text = 2131624026;
        public static final int common_google_play_services_update_title = 2131624027;
        public static final int common_google_play_services_updating_text = 2131624028;
        public static final int common_google_play_services_wear_update_text = 2131624029;
        public static final int common_open_on_phone = 2131624033;
        public static final int common_signin_button_text = 2131624039;
        public static final int common_signin_button_text_long = 2131624040;
        /**
         * The gaps between these values mean other string entries in the table fall between them,
         * so an id can never be worked out from its neighbour by adding one.
         */
        public static final int load_end = 2131624157;
        public static final int load_failed = 2131624159;
        public static final int loading = 2131624161;
        public static final int password_toggle_content_description = 2131624234;
        public static final int path_password_eye = 2131624235;
        public static final int path_password_eye_mask_strike_through = 2131624236;
        public static final int path_password_eye_mask_visible = 2131624237;
        public static final int path_password_strike_through = 2131624238;
        /**
         * The picker_ entries are cancel, sure and title plus one entry per unit from year down to
         * minute, listed alphabetically rather than by unit size.
         */
        public static final int picker_cancel = 2131624246;
        public static final int picker_day = 2131624247;
        public static final int picker_hour = 2131624248;
        public static final int picker_minute = 2131624249;
        public static final int picker_month = 2131624250;
        public static final int picker_sure = 2131624251;
        public static final int picker_title = 2131624252;
        public static final int picker_year = 2131624253;
        public static final int position_url = 2131624304;
        public static final int s1 = 2131624332;
        public static final int s2 = 2131624333;
        public static final int s3 = 2131624334;
        public static final int s4 = 2131624335;
        public static final int s5 = 2131624336;
        public static final int s6 = 2131624337;
        public static final int s7 = 2131624338;
        public static final int sdk_url = 2131624350;
        public static final int search_menu_title = 2131624355;
        public static final int status_bar_notification_info_overflow = 2131624401;
        /**
         * Each stream quality level has a name entry and a matching _des entry; the levels are
         * high, smooth and standard, and the gap after high_quality_des shows that another entry
         * sits between them in the table.
         */
        public static final int stream_high_quality = 2131624402;
        public static final int stream_high_quality_des = 2131624403;
        public static final int stream_smooth_quality = 2131624405;
        public static final int stream_smooth_quality_des = 2131624406;
        public static final int stream_standard_quality = 2131624407;
        public static final int stream_standard_quality_des = 2131624408;
    }
}
