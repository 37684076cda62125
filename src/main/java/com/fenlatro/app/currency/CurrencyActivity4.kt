/*
 * Shows a searchable currency list. The view model's full list and its filtered list both feed one
 * RegionAdapter, and typed text triggers the filtering. A pick from the adapter comes back through
 * onCurrencySelected, which writes the new currency code onto the previously saved region and
 * closes the screen. The isNavigating flag is raised on back or on a pick, and onStop reads and
 * then clears it for the close log.
 */
package com.fenlatro.app.currency

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.base.BaseActivity
import app.binding.ActivityCurrencyBinding
import app.events.logAppClose
import app.region.ui.RegionInterface
import app.region.ui.RegionAdapter
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.settings.AppSettings
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

/**
 * Implements RegionInterface so the adapter can report a picked currency back to this screen.
 */
@AndroidEntryPoint
class CurrencyActivity4 : BaseActivity(), RegionInterface {
    companion object{
        const val defaultCode = 0
    }

    private lateinit var binding: ActivityCurrencyBinding
    private lateinit var adapter: RegionAdapter
    private val viewModel: CurrencyViewModel by lazy { ViewModelProvider(this)[CurrencyViewModel::class.java] }
    private var isNavigating = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_currency)
        binding.setViewModel(viewModel)
        // Needed so LiveData expressions in the layout refresh; without a lifecycle owner the
        // bound views would not update.
        binding.lifecycleOwner = this

        adapter = RegionAdapter(this, 1)
        binding.list.adapter = adapter

        // Both lists go to the same adapter, so whichever LiveData emits last decides what is
        // shown; a filter result replaces the full list until countries emits again.
        viewModel.countries.observe(this, Observer { countries ->
            countries?.let { adapter.submitList(it) }
        })

        viewModel.filteredCountriesView.observe(this, Observer { countries ->
            countries?.let { adapter.submitList(it) }
        })
        viewModel.backClick.observe(this, Observer { onBackPressed() })

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, and each call filters the view model's full countryList
                // rather than the last result.
                viewModel.filterCountries(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

    }

    override fun onCountryClick(countryModel: CountryModel) {
    }

    override fun onCurrencySelected(countryModel: CountryModel, oldSelected:CountryModel?) {
        isNavigating = true
        // The event payload is built but not sent anywhere.
        try {
            JSONObject().apply {
                put("Previous Currency", oldSelected?.currencyCode)
                put("New Currency", countryModel?.currencyCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The picked currency is stored in the saved region.
        oldSelected?.let {
            // Changes the passed-in oldSelected object itself and then saves it. With a null
            // oldSelected this block is skipped and no setting changes, but the screen still
            // closes below.
            it.currencyCode = countryModel.currencyCode
            AppSettings.setSelectedCountry(it)
        }
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Set after super so that the onStop which follows logs the close as in-app navigation.
        isNavigating = true
    }
    override fun onStop() {
        super.onStop()
        // Reads the flag before resetting it, so a later stop without a back press or a pick, such
        // as going to the background, logs false.
        logAppClose("currency_screen", isNavigating)
        isNavigating = false
    }
}
