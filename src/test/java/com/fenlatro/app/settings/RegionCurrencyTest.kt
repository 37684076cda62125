/*
 * Checks the region and currency pickers that Settings opens. Each test waits until the adapter
 * holds every item and rows are laid out. The country list the app cached in prefs under
 * "countries" is the expected data. The tests type into the search box, click a row, then read
 * what was stored in "region_obj" and "language" and which activity comes next.
 */
package com.fenlatro.app.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityCurrencyBinding
import app.binding.RegionItemBinding
import app.binding.CashItemBinding
import app.binding.FragmentSettingBindingImpl
import app.binding.ActivityRegionBinding
import app.currency.CurrencyViewHolder
import app.region.ui.CountryViewHolder
import com.fenlatro.app.AppTest
import com.fenlatro.app.R
import com.fenlatro.app.currency.CurrencyActivity4
import com.fenlatro.app.main.MainActivity
import com.fenlatro.app.region.RegionActivity4
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 11, jobs 2 and 3: the region and currency pickers that Settings opens. */
class RegionCurrencyTest : AppTest() {
    /**
     * Only rows that are laid out become children, not every adapter item, so checks compare them
     * with the first shown.size entries of the cached list.
     */
    private fun regionRows(list: RecyclerView) = (0 until list.childCount)
        .map { (list.getChildViewHolder(list.getChildAt(it)) as CountryViewHolder).binding }

    private fun currencyRows(list: RecyclerView) = (0 until list.childCount)
        .map { (list.getChildViewHolder(list.getChildAt(it)) as CurrencyViewHolder).binding }

    /**
     * A row counts as checked when Robolectric records that its icon drawable was created from
     * R.drawable.ic_checked.
     */
    private fun RegionItemBinding.checked() = shadowOf(icon.drawable).createdFromResId == R.drawable.ic_checked
    private fun CashItemBinding.checked() = shadowOf(iconImage.drawable).createdFromResId == R.drawable.ic_checked

    /**
     * Returns one field of each cached country, in stored order. For "currencyCode" that gives one
     * code per country, duplicates included.
     */
    private fun cached(field: String): List<String> = JSONArray(prefs().getString("countries", "")).let { a ->
        (0 until a.length()).map { a.getJSONObject(it).getString(field) }
    }

    /**
     * The stored selection as a JSON object; the !! fails if no region has been stored yet.
     */
    private fun region() = JSONObject(prefs().getString("region_obj", "")!!)

    @Test
    fun regionPickerListsFiltersAndStoresRegionAndLanguage() {
        val (main, settings) = openSettings()
        (settings.binding as FragmentSettingBindingImpl).regionCard.performClick()
        val picker = launch<RegionActivity4>(shadowOf(main).nextStartedActivity)
        val b = DataBindingUtil.findBinding<ActivityRegionBinding>(picker.findViewById<View>(R.id.views_layout)!!)!!
        // Needs more than one laid-out row so the check below has both a checked row and unchecked
        // rows to compare.
        waitFor { b.recyclerView.adapter!!.itemCount == cached("country").size && b.recyclerView.childCount > 1 }
        val shown = regionRows(b.recyclerView)
        assertEquals(cached("country").take(shown.size), shown.map { it.title.text.toString() })
        // Exactly the first row is checked: with 5 rows shown, the expected list is [true, false,
        // false, false, false].
        assertEquals(listOf(true) + List(shown.size - 1) { false }, shown.map { it.checked() })

        // Upper-case "SWI" still finds Switzerland, so case is ignored when filtering.
        b.searchBox.setText("SWI")
        waitFor { b.recyclerView.adapter!!.itemCount == 1 && b.recyclerView.childCount == 1 }
        assertEquals("Switzerland", regionRows(b.recyclerView)[0].title.text.toString())
        // For a country with two languages, the click opens a dialog of them, and the picker stays
        // open until one is chosen.
        b.recyclerView.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Deutsch", "Français"), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
        assertFalse(picker.isFinishing)
        // Position 1 is "Français", which is stored as "fr".
        dialog.listView.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("CH", region().getString("countryCode"))
        assertEquals("fr", prefs().getString("language", ""))
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The main screen is restarted on a cleared task, and the asserts below show it comes up
        // in French.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        assertTrue(picker.isFinishing)
        assertEquals("fr", launch<MainActivity>(next).resources.configuration.locales[0].language)
    }

    @Test
    fun singleLanguageRegionStoresItsLanguageAndDropsTheAdsSession() {
        val (main, settings) = openSettings()
        // Seeds the ad session keys, which choosing a region must remove.
        prefs().edit().putString("sessionIdAds", "sid-1").putLong("session_time", 1L).putString("cluster_val", "2").commit()
        (settings.binding as FragmentSettingBindingImpl).regionCard.performClick()
        val picker = launch<RegionActivity4>(shadowOf(main).nextStartedActivity)
        val b = DataBindingUtil.findBinding<ActivityRegionBinding>(picker.findViewById<View>(R.id.views_layout)!!)!!
        b.searchBox.setText("germ")
        waitFor { b.recyclerView.adapter!!.itemCount == 1 && b.recyclerView.childCount == 1 }
        // A country with one language stores that language and switches the picker's locale
        // without showing a dialog.
        b.recyclerView.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("DE", region().getString("countryCode"))
        assertEquals("de", prefs().getString("language", ""))
        assertEquals("de", picker.resources.configuration.locales[0].language)
        assertFalse(prefs().contains("sessionIdAds") || prefs().contains("session_time") || prefs().contains("cluster_val"))
        assertTrue(picker.isFinishing)
    }

    @Test
    fun regionBackNeedsStoredRegion() {
        val app = RuntimeEnvironment.getApplication()
        // Launched directly rather than through the app start that detects a region, so no region
        // is stored. Back is refused with the select_region toast until "region_obj" exists.
        val picker = launch<RegionActivity4>(Intent(app, RegionActivity4::class.java))
        val b = DataBindingUtil.findBinding<ActivityRegionBinding>(picker.findViewById<View>(R.id.views_layout)!!)!!
        b.imageView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.select_region), ShadowToast.getTextOfLatestToast())
        assertFalse(picker.isFinishing)

        // Once a region is stored, back finishes the picker.
        prefs().edit().putString("region_obj", """{"country":"Japan","countryCode":"JP","currencyCode":"JPY"}""").commit()
        picker.onBackPressed()
        assertTrue(picker.isFinishing)
    }

    @Test
    fun currencyPickerListsEachCurrencyOnceFiltersByPrefixAndStores() {
        val (main, settings) = openSettings()
        (settings.binding as FragmentSettingBindingImpl).currencyCard.performClick()
        val picker = launch<CurrencyActivity4>(shadowOf(main).nextStartedActivity)
        val b = DataBindingUtil.findBinding<ActivityCurrencyBinding>(picker.findViewById<View>(R.id.currency_recycler)!!)!!
        // Several cached countries can share a currency code, and the picker lists each code only
        // once.
        val codes = cached("currencyCode").distinct()
        waitFor { b.list.adapter!!.itemCount == codes.size && b.list.childCount > 1 }
        val shown = currencyRows(b.list)
        assertEquals(codes.take(shown.size), shown.map { it.titleText.text.toString() })
        assertEquals(listOf(true) + List(shown.size - 1) { false }, shown.map { it.checked() })

        // "s" gives SEK and SGD, but "e" below gives only EUR although SEK contains an e. So a
        // lower-case letter is matched only at the start of a code.
        b.editText.setText("s")
        waitFor { b.list.adapter!!.itemCount == 2 && b.list.childCount == 2 }
        assertEquals(listOf("SEK", "SGD"), currencyRows(b.list).map { it.titleText.text.toString() })
        b.editText.setText("e")
        waitFor { b.list.adapter!!.itemCount == 1 && b.list.childCount == 1 }
        assertEquals("EUR", currencyRows(b.list)[0].titleText.text.toString())
        b.list.getChildAt(0).performClick()

        // Choosing a currency changes only currencyCode; the country stays the one already stored.
        assertEquals("US", region().getString("countryCode"))
        assertEquals("EUR", region().getString("currencyCode"))
        assertTrue(picker.isFinishing)
    }
}
