/*
 * Builds the full endpoint URLs for the admin panel API by appending each endpoint path to
 * Config.ADMIN_PANEL_URL. Because these are static final fields, each string is fixed when this
 * class is first initialized. A later change to Config.ADMIN_PANEL_URL therefore does not reach
 * URLs that are already built.
 */
package com.evlezo.dwin.common;

public class Constant {

    /**
     * Most entries end in "/?", so callers can append the query parameters directly after the path
     * segment.
     */
    public static final String REGISTER_URL = Config.ADMIN_PANEL_URL + "user_register/?";
    public static final String LOGIN_URL = Config.ADMIN_PANEL_URL + "user_login/?";
    public static final String VERIFY_REFER_URL = Config.ADMIN_PANEL_URL + "verify_refer/?";
    public static final String VERIFY_MOBILE_URL = Config.ADMIN_PANEL_URL + "verify_mobile/?";
    public static final String VERIFY_REGISTER_URL = Config.ADMIN_PANEL_URL + "verify_register/?";
    public static final String PROFILE_URL = Config.ADMIN_PANEL_URL + "get_user_profile/?";
    public static final String PROFILE_UPDATE_URL = Config.ADMIN_PANEL_URL + "update_user_profile/?";
    public static final String PHOTO_UPDATE_URL = Config.ADMIN_PANEL_URL + "update_user_photo/?";
    /**
     * Each constant maps to exactly one path segment on the panel, and the segment names follow
     * the server's naming rather than the constant's name.
     */
    public static final String FORGET_PASSWORD_URL = Config.ADMIN_PANEL_URL + "forgot_password/?";
    public static final String LIST_CITY_URL = Config.ADMIN_PANEL_URL + "get_list_city/?";
    /**
     * LIST_STATE_URL points to get_list_area, and LIST_COUNTRY_URL on the next line points to
     * get_list_location.
     */
    public static final String LIST_STATE_URL = Config.ADMIN_PANEL_URL + "get_list_area/?";
    public static final String LIST_COUNTRY_URL = Config.ADMIN_PANEL_URL + "get_list_location/?";
    public static final String NOTIFICATION_URL = Config.ADMIN_PANEL_URL + "get_notification/?";
    public static final String ANNOUNCEMENT_URL = Config.ADMIN_PANEL_URL + "get_announcement/?";
    public static final String SLIDER_URL = Config.ADMIN_PANEL_URL + "get_slider/?";
    /**
     * This constant keeps its lowercase name as it stands; any caller must refer to it as
     * user_status.
     */
    public static final String user_status = Config.ADMIN_PANEL_URL + "user_status/?";
    public static final String GET_LIMIT_URL = Config.ADMIN_PANEL_URL + "get_limit/?";
    public static final String GET_SETTING_URL = Config.ADMIN_PANEL_URL + "get_setting/?";
    /**
     * ADD_CHECKIN_URL through ADD_REDEEM_URL are the reward endpoints: one each for check-in, spin
     * wheel, scratch card, slot machine, dice roll and redeem.
     */
    public static final String ADD_CHECKIN_URL = Config.ADMIN_PANEL_URL + "add_checkin/?";
    public static final String ADD_SPIN_URL = Config.ADMIN_PANEL_URL + "add_spin_wheel/?";
    public static final String ADD_SCRATCH_URL = Config.ADMIN_PANEL_URL + "add_scratch_card/?";
    public static final String ADD_SLOT_URL = Config.ADMIN_PANEL_URL + "add_slot_machine/?";
    public static final String ADD_DICE_URL = Config.ADMIN_PANEL_URL + "add_dice_roll/?";
    public static final String ADD_REDEEM_URL = Config.ADMIN_PANEL_URL + "add_redeem/?";
    public static final String LIST_PAYOUTS_URL = Config.ADMIN_PANEL_URL + "get_payouts/?";
    public static final String LIST_HISTORY_URL = Config.ADMIN_PANEL_URL + "get_history/?";
    public static final String REFERRAL_SUMMARY_URL = Config.ADMIN_PANEL_URL + "get_my_referrals_summary/?";
    public static final String REFERRAL_LIST_URL = Config.ADMIN_PANEL_URL + "get_my_referralsList/?";
    /**
     * Unlike the other entries, this one gets no trailing "/?", so the string ends at the endpoint
     * name itself.
     */
    public static final String TOP_USERS_URL = Config.ADMIN_PANEL_URL + "get_top_users";
    public static final String TOP_LEADERS_URL = Config.ADMIN_PANEL_URL + "get_top_leaders/?";
    /**
     * Both the product list and the product slider use the get_products prefix but map to separate
     * endpoints.
     */
    public static final String GET_PRODUCT_URL = Config.ADMIN_PANEL_URL + "get_products/?";
    public static final String GET_PRODUCT_SLIDER_URL = Config.ADMIN_PANEL_URL + "get_products_slider/?";
    /**
     * The offer entries cover listing offers, checking an offer, adding one and uploading for one,
     * each through its own get_offer path.
     */
    public static final String GET_OFFERS_URL = Config.ADMIN_PANEL_URL + "get_offers/?";
    public static final String GET_OFFER_CHECK_URL = Config.ADMIN_PANEL_URL + "get_offer_check/?";
    public static final String GET_OFFER_ADD_URL = Config.ADMIN_PANEL_URL + "get_offer_add/?";
    public static final String GET_OFFER_UPLOAD_URL = Config.ADMIN_PANEL_URL + "get_offer_upload/?";
    public static final String UPDATE_APP_URL = Config.ADMIN_PANEL_URL + "update_app/?";
    /**
     * The remaining entries fetch the panel's text pages: about us, contact, how it works,
     * instructions, privacy policy and terms.
     */
    public static final String ABOUT_US_URL = Config.ADMIN_PANEL_URL + "get_about_us/?";
    public static final String CONTACT_US_URL = Config.ADMIN_PANEL_URL + "get_contact_us/?";
    public static final String HOW_IT_WORKS_URL = Config.ADMIN_PANEL_URL + "get_how_it_works/?";
    public static final String INSTRUCTION_URL = Config.ADMIN_PANEL_URL + "get_instruction/?";
    public static final String PRIVACY_POLICY_URL = Config.ADMIN_PANEL_URL + "get_privacy_policy/?";
    public static final String TERMS_CONDITION_URL = Config.ADMIN_PANEL_URL + "get_terms_conditions/?";

}
