/*
 * Fills a static HashMap at class load with layout resource ids and their "layout/..._0" names,
 * two id/name pairs per MapHelper.putPair call over fifteen calls. The ids are not contiguous, for
 * example 2131492903 is followed by 2131492907, so the table cannot be replaced by an offset from
 * a base id.
 */
package app.binding;

import java.util.HashMap;

import util.MapHelper;

public abstract class LayoutKeyMap {

    /**
     * Initial capacity 30 rounds up to a 32-bucket table whose resize threshold is 24 at the
     * default 0.75 load factor, so if each call adds two entries the table grows once during the
     * static block.
     */
    public static final HashMap layoutKeys = new HashMap(30);

    static {
        // Arguments run first id, the map, first name, then second id and second name.
        MapHelper.putPair(2131492892, layoutKeys, "layout/activity_about_0", 2131492893, "layout/activity_ads_0");
        MapHelper.putPair(2131492894, layoutKeys, "layout/activity_calendar_0", 2131492895, "layout/activity_currency_0");
        MapHelper.putPair(2131492896, layoutKeys, "layout/activity_flight_place_0", 2131492897, "layout/activity_login_0");
        MapHelper.putPair(2131492898, layoutKeys, "layout/activity_main_0", 2131492899, "layout/activity_main2_0");
        MapHelper.putPair(2131492900, layoutKeys, "layout/activity_region_0", 2131492901, "layout/activity_results_0");
        MapHelper.putPair(2131492902, layoutKeys, "layout/activity_splash_0", 2131492903, "layout/ad_layout_0");
        MapHelper.putPair(2131492907, layoutKeys, "layout/banner_layout_0", 2131492908,
                "layout/bottom_sheet_force_update_0");
        MapHelper.putPair(2131492909, layoutKeys, "layout/bottom_sheet_notification_0", 2131492912,
                "layout/calendar_day_layout_0");
        MapHelper.putPair(2131492913, layoutKeys, "layout/calendar_header_layout_0", 2131492914, "layout/cash_item_0");
        MapHelper.putPair(2131492915, layoutKeys, "layout/classlayout_0", 2131492921, "layout/compare_ads_item_0");
        MapHelper.putPair(2131492939, layoutKeys, "layout/flight_loc_item_0", 2131492940, "layout/fragment_home_0");
        MapHelper.putPair(2131492941, layoutKeys, "layout/fragment_offers_0", 2131492942, "layout/fragment_setting_0");
        MapHelper.putPair(2131492943, layoutKeys, "layout/item_age_0", 2131492944, "layout/item_loader_ad_0");
        MapHelper.putPair(2131492945, layoutKeys, "layout/item_shimmer_compare_price_0", 2131492946,
                "layout/item_shimmer_layout_offer_banner_0");
        MapHelper.putPair(2131493021, layoutKeys, "layout/region_item_0", 2131493031, "layout/user_layout_0");
    }
}
