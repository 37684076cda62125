/*
 * Lets the user pick a country, then sets the app language and the stored region before moving on
 * to MainActivity. The activity observes RegionViewModel: the full and the filtered country lists
 * both go to RegionAdapter, and region data is kept in regions. A selection is matched to its
 * region by lowercase country code, and that region's language codes are matched against
 * languages.json to choose between a language dialog, a single language or English. isNavigating
 * marks exits the screen makes itself, and onStop reports the flag and then clears it.
 */
package com.fenlatro.app.region

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.fenlatro.app.util.AssetReader
import app.base.BaseActivity
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.LanguageModel
import com.fenlatro.app.dataprovider.RegionModel
import com.fenlatro.app.main.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.events.logAppClose
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityRegionBinding
import java.util.Locale
import com.fenlatro.app.util.JsonParser
import app.locale.LocaleHelper
import app.region.ui.LanguageClickListener
import app.region.ui.RegionActivityCallback
import app.region.ui.RegionAdapter
import app.region.ui.RegionInterface
import regions.SearchTextWatcher
import com.fenlatro.app.settings.AppSettings

@AndroidEntryPoint
class RegionActivity4 : BaseActivity(), RegionInterface {
    private lateinit var binding: ActivityRegionBinding
    lateinit var regionAdapter: RegionAdapter
    /**
     * This is filled from viewModel.regionsData. While it is empty, every selection takes the
     * English branch at the end of onRegionSelected.
     */
    var regions: List<RegionModel> = emptyList()
    /**
     * This is null until onCreate builds it. While it is null, a region with several languages
     * shows no dialog and nothing else happens.
     */
    private var languageDialog: MaterialAlertDialogBuilder? = null

    val viewModel: RegionViewModel by lazy { ViewModelProvider(this)[RegionViewModel::class.java] }
    private var isNavigating: Boolean = false

    override fun onRegionChanged(selectedCountry: CountryModel, previousCountry: CountryModel?) {}

    override fun onRegionSelected(selectedCountry: CountryModel) {
        isNavigating = true
        // The saved region is parsed from the JSON under region_obj, and a missing or empty value
        // gives null. It is only passed on to the language dialog's click listener.
        val previousCountry = (AppSettings.sharedPref.getString("region_obj", "") ?: "")
            .takeIf { it.isNotEmpty() }
            ?.let { JsonParser.fromJson(CountryModel::class.java, it) }
        isNavigating = true
        // A country without a code is matched as "us".
        val selectedCountryCode = selectedCountry.countryCode?.lowercase() ?: "us"

        val filteredRegions = regions.filter { it.countryCode?.lowercase() == selectedCountryCode }

        if (filteredRegions.isNotEmpty()) {
            // Only the first matching region's codes are used, in their own order. For example,
            // ["de","fr"] with both codes in languages.json gives two matches and opens the
            // dialog, while ["de","xx"] gives one match and "de" is applied directly. A code
            // listed twice in languages.json counts twice.
            val supportedLanguageCodes = filteredRegions.firstOrNull()?.supportedLanguages ?: emptyList()
            val languagesJson = AssetReader.readAsset(this, "languages.json")
            val languagesType = object : TypeToken<ArrayList<LanguageModel>>() {}.type
            val languageListKayak: List<LanguageModel> = Gson().fromJson(languagesJson, languagesType)
            val matchingLanguages = supportedLanguageCodes.flatMap { languageCode ->
                languageListKayak.filter { it.language_code == languageCode }
            }


            // Several languages for this region: let the user pick one
            if (matchingLanguages.size > 1) {
                // Dialog items show each language field in matchingLanguages order. The choice
                // goes to LanguageClickListener, so this branch neither stores a region nor
                // navigates.
                val languageList = matchingLanguages.map { it.language as CharSequence? }.toTypedArray()
                languageDialog?.let { dialog ->
                    dialog.setTitle(getString(R.string.select_language))
                    dialog.setItems(languageList, LanguageClickListener(matchingLanguages, this, selectedCountry, previousCountry))
                    dialog.create().show()
                }
            } else {
                // No known language falls back to English
                if (supportedLanguageCodes.isEmpty() || matchingLanguages.isEmpty()) {
                    LocaleHelper.setLocale(this, Locale("en"))
                    AppSettings.sharedPref.edit().putString("language", "en").apply()
                } else {

                    // With exactly one known language, it is used and stored under "language".
                    LocaleHelper.setLocale(this, Locale(matchingLanguages.firstOrNull()?.language_code ?: "en"))
                    AppSettings.sharedPref.edit().putString("language", matchingLanguages.firstOrNull()?.language_code ?: "en").apply()
                }
                // The old region data is reset before the new country is stored. adsAvailability
                // is set to true only on this path.
                AppSettings.resetRegionData()
                selectedCountry.adsAvailability = true
                AppSettings.setSelectedCountry(selectedCountry)
                regionAdapter.notifyDataSetChanged()
                navigateToMain()
            }
        } else {
            // When no region entry exists for the country, the English locale is applied but no
            // "language" value is written.
            LocaleHelper.setLocale(this, Locale("en"))
            AppSettings.resetRegionData()
            AppSettings.setSelectedCountry(selectedCountry)
            regionAdapter.notifyDataSetChanged()
            navigateToMain()
        }
    }


    fun navigateToMain() {
        isNavigating = true
        val intent = Intent(this, MainActivity::class.java)
        // finish() removes this screen after MainActivity is started.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Back only leaves once region_obj holds a saved region. On a first run with nothing stored,
     * it shows a toast instead.
     */
    override fun onBackPressed() {
        isNavigating = true
        val savedRegion = (AppSettings.sharedPref.getString("region_obj", "") ?: "")
            .takeIf { it.isNotEmpty() }
            ?.let { JsonParser.fromJson(CountryModel::class.java, it) }

        // Leaving is only allowed once a region has been saved
        if (savedRegion != null) {
            finish()
        } else {
            val message = getString(R.string.select_region)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_region)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        // One builder is created here and reused for every language dialog.
        languageDialog =MaterialAlertDialogBuilder(this)
        regionAdapter =RegionAdapter(this, 0)
        binding.recyclerView.adapter = regionAdapter

        // The full list and the search results go to the same adapter, so whichever list was
        // submitted last is the one shown.
        viewModel.countries.observe(this, Observer { countries ->
            regionAdapter?.submitList(countries)
        })
        viewModel.regionsData.observe(this, Observer { regions ->
            this.regions = regions
        })

        viewModel.filteredCountries.observe(this, Observer { filteredCountries ->
            regionAdapter?.submitList(filteredCountries)
        })
        viewModel.backClick.observe(this, Observer { RegionActivityCallback(0, this)(it) })
        binding.searchBox.addTextChangedListener(SearchTextWatcher(this, 0))

    }
    override fun onStop() {
        super.onStop()
        // The flag is logged and then cleared, so the next stop starts out as false.
        logAppClose("region_screen",isNavigating)
        isNavigating = false
    }
}
