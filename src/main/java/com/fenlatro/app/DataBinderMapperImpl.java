/*
 * Turns the root view of an inflated layout and its Android resource id into a new
 * ViewDataBinding, for thirty layouts. Each call first maps the resource id to a local number from
 * 1 to 30 through one static table, then switches on that number. Each case checks that the root's
 * tag is its one accepted "layout/<name>_0" string and then builds the binding. Most cases map the
 * tagged views into an array, pass some to the binding's constructor, clear tags, attach the
 * binding to the root and invalidate it; the rest leave all setup to the binding's constructor.
 */
package com.fenlatro.app;

import text.StringUtils;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.MapperAccess;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.github.guilhe.views.CircularProgressView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import app.binding.DataBindingKeys;
import app.binding.LayoutKeyMap;

import app.binding.BottomSheetForceUpdateBindingImpl;
import app.binding.BottomSheetNotificationBindingImpl;
import app.binding.CalendarDayLayoutBindingImpl;
import app.binding.CalendarHeaderLayoutBindingImpl;
import app.binding.CashItemBindingImpl;
import app.binding.ClasslayoutBindingImpl;
import app.binding.CompareAdsItemBindingImpl;
import app.binding.FlightLocItemBindingImpl;
import app.binding.FragmentHomeBindingImpl;
import app.binding.FragmentOffersBindingImpl;
import app.binding.FragmentSettingBindingImpl;
import app.binding.ItemAgeBindingImpl;
import app.binding.ItemLoaderAdBindingImpl;
import app.binding.ItemShimmerComparePriceBindingImpl;
import app.binding.ItemShimmerLayoutOfferBannerBindingImpl;
import app.binding.ActivityAboutBindingImpl;
import app.binding.RegionItemBindingImpl;
import app.binding.ActivityAdsBindingImpl;
import app.binding.UserLayoutBindingImpl;
import app.binding.ActivityCalendarBindingImpl;
import app.binding.ActivityCurrencyBindingImpl;
import app.binding.ActivityFlightPlaceBindingImpl;
import app.binding.ActivityLoginBindingImpl;
import app.binding.ActivityMain2BindingImpl;
import app.binding.ActivityMainBindingImpl;
import app.binding.ActivityRegionBindingImpl;
import app.binding.ActivityResultsBindingImpl;
import app.binding.ActivitySplashBindingImpl;
import app.binding.AdLayoutBindingImpl;
import app.binding.BannerLayoutBindingImpl;

/**
 * Subclass of the data binding runtime's mapper. It keeps no instance state, so every instance
 * reads the same static lookup table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
     * getDataBinder reads 0 as "not one of these layouts". Each constant must stay distinct and
     * match exactly one case label in the switch below.
     */
    private static final int LAYOUT_ACTIVITYABOUT = 1;

    private static final int LAYOUT_ACTIVITYADS = 2;

    private static final int LAYOUT_ACTIVITYCALENDAR = 3;

    private static final int LAYOUT_ACTIVITYCURRENCY = 4;

    private static final int LAYOUT_ACTIVITYFLIGHTPLACE = 5;

    private static final int LAYOUT_ACTIVITYLOGIN = 6;

    private static final int LAYOUT_ACTIVITYMAIN = 7;

    private static final int LAYOUT_ACTIVITYMAIN2 = 8;

    private static final int LAYOUT_ACTIVITYREGION = 9;

    private static final int LAYOUT_ACTIVITYRESULTS = 10;

    private static final int LAYOUT_ACTIVITYSPLASH = 11;

    private static final int LAYOUT_ADLAYOUT = 12;

    private static final int LAYOUT_BANNERLAYOUT = 13;

    private static final int LAYOUT_BOTTOMSHEETFORCEUPDATE = 14;

    private static final int LAYOUT_BOTTOMSHEETNOTIFICATION = 15;

    private static final int LAYOUT_CALENDARDAYLAYOUT = 16;

    private static final int LAYOUT_CALENDARHEADERLAYOUT = 17;

    private static final int LAYOUT_CASHITEM = 18;

    private static final int LAYOUT_CLASSLAYOUT = 19;

    private static final int LAYOUT_COMPAREADSITEM = 20;

    private static final int LAYOUT_FLIGHTLOCITEM = 21;

    private static final int LAYOUT_FRAGMENTHOME = 22;

    private static final int LAYOUT_FRAGMENTOFFERS = 23;

    private static final int LAYOUT_FRAGMENTSETTING = 24;

    private static final int LAYOUT_ITEMAGE = 25;

    private static final int LAYOUT_ITEMLOADERAD = 26;

    private static final int LAYOUT_ITEMSHIMMERCOMPAREPRICE = 27;

    private static final int LAYOUT_ITEMSHIMMERLAYOUTOFFERBANNER = 28;

    private static final int LAYOUT_REGIONITEM = 29;

    /**
     * Highest local number. It equals the table's initial capacity of 30 and the count of puts in
     * the static block, so a new layout needs a new number, a new put and a new case.
     */
    private static final int LAYOUT_USERLAYOUT = 30;

    /**
     * Keys are R.layout resource ids and values are the local numbers above. The static
     * initializer fills the table once when the class loads; afterwards it is only read.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

    static {
        // Each put pairs one layout resource with its local number. If a resource id were put
        // twice, only its last value would be kept. A layout with no put here makes both
        // getDataBinder overloads return null for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ads, LAYOUT_ACTIVITYADS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calendar, LAYOUT_ACTIVITYCALENDAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_currency, LAYOUT_ACTIVITYCURRENCY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flight_place, LAYOUT_ACTIVITYFLIGHTPLACE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main2, LAYOUT_ACTIVITYMAIN2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_region, LAYOUT_ACTIVITYREGION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_results, LAYOUT_ACTIVITYRESULTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_layout, LAYOUT_ADLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_layout, LAYOUT_BANNERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_force_update, LAYOUT_BOTTOMSHEETFORCEUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_notification, LAYOUT_BOTTOMSHEETNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_day_layout, LAYOUT_CALENDARDAYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_header_layout, LAYOUT_CALENDARHEADERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cash_item, LAYOUT_CASHITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classlayout, LAYOUT_CLASSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compare_ads_item, LAYOUT_COMPAREADSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_loc_item, LAYOUT_FLIGHTLOCITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offers, LAYOUT_FRAGMENTOFFERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_age, LAYOUT_ITEMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loader_ad, LAYOUT_ITEMLOADERAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shimmer_compare_price, LAYOUT_ITEMSHIMMERCOMPAREPRICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shimmer_layout_offer_banner, LAYOUT_ITEMSHIMMERLAYOUTOFFERBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.region_item, LAYOUT_REGIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_layout, LAYOUT_USERLAYOUT);
    }

    /**
     * Single-root path: returns a new binding, or null when the resource id is not in the table.
     * Example: R.layout.activity_main2 looks up to 8. The root's tag must then equal
     * "layout/activity_main2_0". A 4-slot array is mapped, and the bottom navigation at index 2
     * and the pager at index 1 go to the constructor.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id that is not in the table yields 0, skips the tag check and the switch, and falls
        // through to the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts. Each case compares it with the single string
            // that case accepts.
            final Object tag = view.getTag();
            // A known layout whose root has no tag throws instead of returning null, so this error
            // is never mistaken for an unsupported layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Bound views are cast to check their types, even where they are not kept.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYABOUT: {
                    // Calling equals on the literal also copes with a tag that is not a String:
                    // equals returns false, and the branch throws below.
                    if ("layout/activity_about_0".equals(tag)) {
                        // The count 9 bounds the array. The casts below read indices 1 to 8, and
                        // index 0 is the root, cast to ConstraintLayout when its tag is cleared.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 9, null, ActivityAboutBindingImpl.viewsWithIds);
                        AppCompatImageView imageAt2 = (AppCompatImageView) bindings[2];
                        AppCompatImageView imageAt3 = (AppCompatImageView) bindings[3];
                        AppCompatImageView imageAt6 = (AppCompatImageView) bindings[6];
                        AppCompatImageView imageAt4 = (AppCompatImageView) bindings[4];
                        TextView textAt7 = (TextView) bindings[7];
                        TextView textAt1 = (TextView) bindings[1];
                        TextView textAt8 = (TextView) bindings[8];
                        TextView textAt5 = (TextView) bindings[5];
                        // Only the image at index 4 and the text at index 1 reach the constructor.
                        // The other six child views are cast and then dropped.
                        ActivityAboutBindingImpl binding = new ActivityAboutBindingImpl(component, view, imageAt4, textAt1);
                        // -1L has all 64 bits set, so every flag this long holds starts dirty
                        // before the first rebind.
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // In this branch only the root's tag and the title's tag are cleared. The
                        // title is read back through the binding's field after construction.
                        binding.title.setTag(null);
                        // Links the binding to the root view. This branch and every other mapped
                        // branch does this after clearing tags and before invalidateAll, so the
                        // binding is fully wired before it is invalidated.
                        MapperAccess.setRootTag(binding, view);
                        // Last step before returning. With every flag already set, the whole
                        // binding is invalidated once.
                        binding.invalidateAll();
                        return binding;
                    }
                    // Reached when a known layout's root has some other tag.
                    // StringUtils.withPrefix builds the message from the received tag and a text
                    // naming activity_about.
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for activity_about is invalid. Received: "));
                }
                case  LAYOUT_ACTIVITYADS: {
                    if ("layout/activity_ads_0".equals(tag)) {
                        // The count is 8, so children occupy indices 1 to 7. Index 0 is the
                        // ConstraintLayout root.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 8, null, ActivityAdsBindingImpl.viewIds);
                        AppCompatImageView imageAt2 = (AppCompatImageView) bindings[2];
                        AppCompatImageView imageAt5 = (AppCompatImageView) bindings[5];
                        MaterialCardView cardAt1 = (MaterialCardView) bindings[1];
                        AppCompatTextView textAt6 = (AppCompatTextView) bindings[6];
                        AppCompatTextView textAt7 = (AppCompatTextView) bindings[7];
                        TextView textAt3 = (TextView) bindings[3];
                        TextView textAt4 = (TextView) bindings[4];
                        // The constructor receives 0 instead of any views. The seven children are
                        // only cast, and only the root's tag is cleared.
                        ActivityAdsBindingImpl binding = new ActivityAdsBindingImpl(component, view, 0);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for activity_ads is invalid. Received: "));
                }
                case  LAYOUT_ACTIVITYCALENDAR: {
                    if ("layout/activity_calendar_0".equals(tag)) {
                        // Delegated form: the binding's own constructor receives the view and
                        // component, in the reverse order from the mapped branches. Nothing here
                        // maps views, sets flags or clears tags.
                        return new ActivityCalendarBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for activity_calendar is invalid. Received: "));
                }
                case  LAYOUT_ACTIVITYCURRENCY: {
                    if ("layout/activity_currency_0".equals(tag)) {
                        // Same delegated form as activity_calendar. Only the accepted tag differs.
                        return new ActivityCurrencyBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for activity_currency is invalid. Received: "));
                }
                case  LAYOUT_ACTIVITYFLIGHTPLACE: {
                    if ("layout/activity_flight_place_0".equals(tag)) {
                        return new ActivityFlightPlaceBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for activity_flight_place is invalid. Received: "));
                }
                case  LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for activity_login is invalid. Received: "));
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for activity_main is invalid. Received: "));
                }
                case  LAYOUT_ACTIVITYMAIN2: {
                    if ("layout/activity_main2_0".equals(tag)) {
                        // The count is 4: root at 0, pager at 1, bottom navigation at 2 and a
                        // plain View at 3 that is only cast.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 4, null, ActivityMain2BindingImpl.viewIdIndex);
                        BottomNavigationView bottomNavigation = (BottomNavigationView) bindings[2];
                        ViewPager2 pager = (ViewPager2) bindings[1];
                        View viewAt3 = (View) bindings[3];
                        // The constructor takes the navigation before the pager, the reverse of
                        // their indices.
                        ActivityMain2BindingImpl binding = new ActivityMain2BindingImpl(component, view, bottomNavigation, pager);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for activity_main2 is invalid. Received: "));
                }
                case  LAYOUT_ACTIVITYREGION: {
                    if ("layout/activity_region_0".equals(tag)) {
                        // Delegated form. Any tag other than "layout/activity_region_0" throws.
                        return new ActivityRegionBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for activity_region is invalid. Received: "));
                }
                case  LAYOUT_ACTIVITYRESULTS: {
                    if ("layout/activity_results_0".equals(tag)) {
                        // The count is 8, with children at 1 to 7. Only the progress view at 1,
                        // the layout at 2 and the recycler at 7 are passed on.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 8, null, ActivityResultsBindingImpl.viewIdIndexes);
                        CircularProgressView progressAt1 = (CircularProgressView) bindings[1];
                        ConstraintLayout layoutAt2 = (ConstraintLayout) bindings[2];
                        ConstraintLayout layoutAt3 = (ConstraintLayout) bindings[3];
                        LottieAnimationView animationAt4 = (LottieAnimationView) bindings[4];
                        RecyclerView listAt7 = (RecyclerView) bindings[7];
                        TextView textAt5 = (TextView) bindings[5];
                        TextView textAt6 = (TextView) bindings[6];
                        ActivityResultsBindingImpl binding = new ActivityResultsBindingImpl(component, view, progressAt1, layoutAt2, listAt7);
                        binding.dirtyFlags = -1L;
                        // Tags are cleared on the progress view and the recycler, both read back
                        // through the binding, and then on the root. This branch does not clear
                        // the tags of the layouts at 2 and 3, the animation or the two texts.
                        binding.progressView.setTag(null);
                        binding.resultsRecycler.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for activity_results is invalid. Received: "));
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        // The count is 2, the smallest array here: the root plus one image at
                        // index 1, which is only cast. The constructor takes 0.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 2, null, ActivitySplashBindingImpl.viewIdIndexes);
                        AppCompatImageView imageAt1 = (AppCompatImageView) bindings[1];
                        ActivitySplashBindingImpl binding = new ActivitySplashBindingImpl(component, view, 0);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for activity_splash is invalid. Received: "));
                }
                case  LAYOUT_ADLAYOUT: {
                    if ("layout/ad_layout_0".equals(tag)) {
                        // The count is 10, so indices run 0 to 9. Five views reach the constructor
                        // in an order unrelated to their indices: 9, 5, 8, 6, 7.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 10, null, AdLayoutBindingImpl.viewIdIndexes);
                        AppCompatImageView imageAt2 = (AppCompatImageView) bindings[2];
                        TextView textAt9 = (TextView) bindings[9];
                        AppCompatImageView imageAt3 = (AppCompatImageView) bindings[3];
                        AppCompatImageView imageAt5 = (AppCompatImageView) bindings[5];
                        MaterialCardView cardAt1 = (MaterialCardView) bindings[1];
                        TextView textAt4 = (TextView) bindings[4];
                        AppCompatTextView textAt8 = (AppCompatTextView) bindings[8];
                        TextView textAt6 = (TextView) bindings[6];
                        TextView textAt7 = (TextView) bindings[7];
                        // The images at 2 and 3, the card at 1 and the text at 4 are cast but not
                        // passed. Only the root's tag is cleared below.
                        AdLayoutBindingImpl binding = new AdLayoutBindingImpl(component, view, textAt9, imageAt5, textAt8, textAt6, textAt7);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for ad_layout is invalid. Received: "));
                }
                case  LAYOUT_BANNERLAYOUT: {
                    if ("layout/banner_layout_0".equals(tag)) {
                        // The count is 5. Here the root at index 0 is a MaterialCardView, not a
                        // ConstraintLayout.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 5, null, BannerLayoutBindingImpl.viewIdIndexes);
                        AppCompatImageView imageAt4 = (AppCompatImageView) bindings[4];
                        MaterialCardView cardAt0 = (MaterialCardView) bindings[0];
                        AppCompatTextView textAt3 = (AppCompatTextView) bindings[3];
                        TextView textAt2 = (TextView) bindings[2];
                        TextView textAt1 = (TextView) bindings[1];
                        // All four children and the card root go to the constructor, so the root's
                        // tag is cleared below through the cardView field instead of by casting
                        // bindings[0].
                        BannerLayoutBindingImpl binding = new BannerLayoutBindingImpl(component, view, imageAt4, cardAt0, textAt3, textAt2, textAt1);
                        binding.dirtyFlags = -1L;
                        // Four tags are cleared, all through binding fields. This branch does not
                        // clear the tag of the image at index 4.
                        binding.cardView.setTag(null);
                        binding.bookingButton.setTag(null);
                        binding.descriptionText.setTag(null);
                        binding.headlineText.setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for banner_layout is invalid. Received: "));
                }
                case  LAYOUT_BOTTOMSHEETFORCEUPDATE: {
                    if ("layout/bottom_sheet_force_update_0".equals(tag)) {
                        // The count is 2: the root and one text at index 1, which is only cast.
                        // The constructor takes 0.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 2, null, BottomSheetForceUpdateBindingImpl.viewIdMap);
                        TextView textAt1 = (TextView) bindings[1];
                        BottomSheetForceUpdateBindingImpl binding = new BottomSheetForceUpdateBindingImpl(component, view, 0);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for bottom_sheet_force_update is invalid. Received: "));
                }
                case  LAYOUT_BOTTOMSHEETNOTIFICATION: {
                    if ("layout/bottom_sheet_notification_0".equals(tag)) {
                        // The count is 7. Six children are cast at indices 1 to 6 and none is
                        // passed on.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 7, null, BottomSheetNotificationBindingImpl.viewIdMap);
                        TextView textAt5 = (TextView) bindings[5];
                        AppCompatImageView imageAt1 = (AppCompatImageView) bindings[1];
                        AppCompatImageView imageAt2 = (AppCompatImageView) bindings[2];
                        TextView textAt3 = (TextView) bindings[3];
                        TextView textAt4 = (TextView) bindings[4];
                        TextView textAt6 = (TextView) bindings[6];
                        BottomSheetNotificationBindingImpl binding = new BottomSheetNotificationBindingImpl(component, view, 0);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for bottom_sheet_notification is invalid. Received: "));
                }
                case  LAYOUT_CALENDARDAYLAYOUT: {
                    if ("layout/calendar_day_layout_0".equals(tag)) {
                        // The count is 3: a plain View at 1 and a text at 2. The constructor takes
                        // the text first.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 3, null, CalendarDayLayoutBindingImpl.viewIdMap);
                        TextView textAt2 = (TextView) bindings[2];
                        View viewAt1 = (View) bindings[1];
                        // Only the root's tag is cleared. The text and the plain View keep
                        // whatever tags they had when mapped.
                        CalendarDayLayoutBindingImpl binding = new CalendarDayLayoutBindingImpl(component, view, textAt2, viewAt1);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for calendar_day_layout is invalid. Received: "));
                }
                case  LAYOUT_CALENDARHEADERLAYOUT: {
                    if ("layout/calendar_header_layout_0".equals(tag)) {
                        // The count is 3. Both texts are passed in index order, 1 then 2.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 3, null, CalendarHeaderLayoutBindingImpl.viewIdMap);
                        TextView textAt1 = (TextView) bindings[1];
                        TextView textAt2 = (TextView) bindings[2];
                        CalendarHeaderLayoutBindingImpl binding = new CalendarHeaderLayoutBindingImpl(component, view, textAt1, textAt2);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for calendar_header_layout is invalid. Received: "));
                }
                case  LAYOUT_CASHITEM: {
                    if ("layout/cash_item_0".equals(tag)) {
                        // The count is 4. The image and both texts are passed in index order: 1,
                        // 2, 3.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 4, null, CashItemBindingImpl.viewIdMap);
                        AppCompatImageView imageAt1 = (AppCompatImageView) bindings[1];
                        TextView textAt2 = (TextView) bindings[2];
                        TextView textAt3 = (TextView) bindings[3];
                        CashItemBindingImpl binding = new CashItemBindingImpl(component, view, imageAt1, textAt2, textAt3);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for cash_item is invalid. Received: "));
                }
                case  LAYOUT_CLASSLAYOUT: {
                    if ("layout/classlayout_0".equals(tag)) {
                        // The largest array here. The count is 11, so indices run 0 to 10, with
                        // images at 4, 6, 8 and 10 and texts at 1, 2, 3, 5, 7 and 9.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 11, null, ClasslayoutBindingImpl.viewIdMap);
                        AppCompatImageView imageAt4 = (AppCompatImageView) bindings[4];
                        AppCompatImageView imageAt6 = (AppCompatImageView) bindings[6];
                        AppCompatImageView imageAt8 = (AppCompatImageView) bindings[8];
                        AppCompatImageView imageAt10 = (AppCompatImageView) bindings[10];
                        TextView textAt2 = (TextView) bindings[2];
                        TextView textAt1 = (TextView) bindings[1];
                        TextView textAt3 = (TextView) bindings[3];
                        TextView textAt5 = (TextView) bindings[5];
                        TextView textAt7 = (TextView) bindings[7];
                        TextView textAt9 = (TextView) bindings[9];
                        // None of the ten children reaches the constructor, which takes 0. Only
                        // the root's tag is cleared.
                        ClasslayoutBindingImpl binding = new ClasslayoutBindingImpl(component, view, 0);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for classlayout is invalid. Received: "));
                }
                case  LAYOUT_COMPAREADSITEM: {
                    if ("layout/compare_ads_item_0".equals(tag)) {
                        // The count is 4. The card at index 1 is only cast. The image at 2 and the
                        // text at 3 are passed on.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 4, null, CompareAdsItemBindingImpl.viewIdMap);
                        MaterialCardView cardAt1 = (MaterialCardView) bindings[1];
                        AppCompatImageView imageAt2 = (AppCompatImageView) bindings[2];
                        TextView textAt3 = (TextView) bindings[3];
                        CompareAdsItemBindingImpl binding = new CompareAdsItemBindingImpl(component, view, imageAt2, textAt3);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for compare_ads_item is invalid. Received: "));
                }
                case  LAYOUT_FLIGHTLOCITEM: {
                    if ("layout/flight_loc_item_0".equals(tag)) {
                        // The count is 5. The ConstraintLayout root at index 0 is kept as a local
                        // because it goes to the constructor.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 5, null, FlightLocItemBindingImpl.viewIdMap);
                        ConstraintLayout layoutAt0 = (ConstraintLayout) bindings[0];
                        AppCompatImageView imageAt3 = (AppCompatImageView) bindings[3];
                        TextView textAt1 = (TextView) bindings[1];
                        TextView textAt2 = (TextView) bindings[2];
                        TextView textAt4 = (TextView) bindings[4];
                        // The image at index 3 is the only child not passed to the constructor.
                        FlightLocItemBindingImpl binding = new FlightLocItemBindingImpl(component, view, layoutAt0, textAt1, textAt2, textAt4);
                        binding.dirtyFlags = -1L;
                        // Three tags are cleared through binding fields, the root's first. The tag
                        // on the fourth passed view is not cleared in this branch.
                        binding.rootLayout.setTag(null);
                        binding.cityText.setTag(null);
                        binding.addressText.setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for flight_loc_item is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for fragment_home is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTOFFERS: {
                    if ("layout/fragment_offers_0".equals(tag)) {
                        return new FragmentOffersBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for fragment_offers is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTSETTING: {
                    if ("layout/fragment_setting_0".equals(tag)) {
                        return new FragmentSettingBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for fragment_setting is invalid. Received: "));
                }
                case  LAYOUT_ITEMAGE: {
                    if ("layout/item_age_0".equals(tag)) {
                        // The count is 5. There are two ConstraintLayouts, the root at 0 and
                        // another at 2, a Spinner at 3, a plain ImageView at 4 and a text at 1.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 5, null, ItemAgeBindingImpl.viewsWithIds);
                        ConstraintLayout layoutAt2 = (ConstraintLayout) bindings[2];
                        Spinner spinnerAt3 = (Spinner) bindings[3];
                        ConstraintLayout layoutAt0 = (ConstraintLayout) bindings[0];
                        ImageView imageAt4 = (ImageView) bindings[4];
                        TextView textAt1 = (TextView) bindings[1];
                        // The spinner, the root and the text at 1 are passed on. The layout at 2
                        // and the image at 4 are only cast.
                        ItemAgeBindingImpl binding = new ItemAgeBindingImpl(component, view, spinnerAt3, layoutAt0, textAt1);
                        binding.dirtyFlags = -1L;
                        // Only label's tag is cleared here. The root and spinner keep whatever
                        // tags mapBindings found.
                        binding.label.setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for item_age is invalid. Received: "));
                }
                case  LAYOUT_ITEMLOADERAD: {
                    if ("layout/item_loader_ad_0".equals(tag)) {
                        // Same shape as banner_layout: a card root at index 0 and four children,
                        // all passed to the constructor with the root.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 5, null, ItemLoaderAdBindingImpl.viewsWithIds);
                        AppCompatImageView imageAt4 = (AppCompatImageView) bindings[4];
                        MaterialCardView cardAt0 = (MaterialCardView) bindings[0];
                        AppCompatTextView textAt3 = (AppCompatTextView) bindings[3];
                        TextView textAt2 = (TextView) bindings[2];
                        TextView textAt1 = (TextView) bindings[1];
                        ItemLoaderAdBindingImpl binding = new ItemLoaderAdBindingImpl(component, view, imageAt4, cardAt0, textAt3, textAt2, textAt1);
                        binding.dirtyFlags = -1L;
                        // Four tags are cleared through binding fields, starting with the card
                        // root. This branch does not clear the tag of the image at index 4.
                        binding.card.setTag(null);
                        binding.bookingButton.setTag(null);
                        binding.description.setTag(null);
                        binding.headline.setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for item_loader_ad is invalid. Received: "));
                }
                case  LAYOUT_ITEMSHIMMERCOMPAREPRICE: {
                    if ("layout/item_shimmer_compare_price_0".equals(tag)) {
                        // Same view types at the same indices as compare_ads_item, but nothing is
                        // passed on: the constructor takes 0.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 4, null, ItemShimmerComparePriceBindingImpl.viewsWithIds);
                        MaterialCardView cardAt1 = (MaterialCardView) bindings[1];
                        AppCompatImageView imageAt2 = (AppCompatImageView) bindings[2];
                        TextView textAt3 = (TextView) bindings[3];
                        ItemShimmerComparePriceBindingImpl binding = new ItemShimmerComparePriceBindingImpl(component, view, 0);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for item_shimmer_compare_price is invalid. Received: "));
                }
                case  LAYOUT_ITEMSHIMMERLAYOUTOFFERBANNER: {
                    if ("layout/item_shimmer_layout_offer_banner_0".equals(tag)) {
                        // The count is 7, with children at 1 to 6. The text at index 1 is the only
                        // view passed to the constructor.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 7, null, ItemShimmerLayoutOfferBannerBindingImpl.viewsWithIds);
                        ImageView imageAt3 = (ImageView) bindings[3];
                        AppCompatImageView imageAt4 = (AppCompatImageView) bindings[4];
                        MaterialCardView cardAt2 = (MaterialCardView) bindings[2];
                        AppCompatTextView textAt1 = (AppCompatTextView) bindings[1];
                        TextView textAt6 = (TextView) bindings[6];
                        TextView textAt5 = (TextView) bindings[5];
                        ItemShimmerLayoutOfferBannerBindingImpl binding = new ItemShimmerLayoutOfferBannerBindingImpl(component, view, textAt1);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // After the root, only the tag of the passed text is cleared, read back
                        // through the binding's buttonLabel field.
                        binding.buttonLabel.setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for item_shimmer_layout_offer_banner is invalid. Received: "));
                }
                case  LAYOUT_REGIONITEM: {
                    if ("layout/region_item_0".equals(tag)) {
                        // The count is 3. The image at 1 and the text at 2 are passed in index
                        // order.
                        Object[] bindings = MapperAccess.mapBindings(component, view, 3, null, RegionItemBindingImpl.viewIds);
                        AppCompatImageView imageAt1 = (AppCompatImageView) bindings[1];
                        TextView textAt2 = (TextView) bindings[2];
                        RegionItemBindingImpl binding = new RegionItemBindingImpl(component, view, imageAt1, textAt2);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for region_item is invalid. Received: "));
                }
                case  LAYOUT_USERLAYOUT: {
                    if ("layout/user_layout_0".equals(tag)) {
                        // Last delegated branch. The constructor does all the setup, as for
                        // activity_calendar.
                        return new UserLayoutBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException(StringUtils.withPrefix(tag, "The tag for user_layout is invalid. Received: "));
                }
            }
        }
        // Reached only when the lookup gave 0. Each of the thirty local numbers has a case that
        // either returns or throws, so a known layout never gets here.
        return null;
    }

    /**
     * Overload for a layout inflated into several root views. It uses the same table and the same
     * tag rule for the first view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        // An unknown id gives 0, so the tag check is skipped.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read. The other views in the array are not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every call that does not throw ends here, whether the layout is known or not. None of
        // the thirty layouts gets a binding through this overload.
        return null;
    }

    /**
     * Reverse lookup from a layout tag string to a layout resource id. It returns 0 when none is
     * found.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the shared map is touched.
        if (tag == null) {
            return 0;
        }
        // Reads the shared LayoutKeyMap.layoutKeys table and casts the value to Integer. A stored
        // value of any other type would fail here with ClassCastException.
        Integer layoutId = (Integer) LayoutKeyMap.layoutKeys.get(tag);
        // An absent tag gives 0, the same "no layout" value that getDataBinder treats as unknown.
        // A found Integer is unboxed.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns whatever DataBindingKeys.keys holds under this id, cast to String. This method
        // does no range or null check of its own.
        return (String) DataBindingKeys.keys.get(localId);
    }

    /**
     * Lists the other mappers to consult for layouts outside this table.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single mapper added.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // A new instance is created on each call. The class name is fully qualified because it
        // shares its simple name with this class.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
