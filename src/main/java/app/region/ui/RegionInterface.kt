/*
 * Every method has an empty default body, so an implementer overrides only what its rows call;
 * previousCountry and oldSelected are nullable.
 */
package app.region.ui

import com.fenlatro.app.dataprovider.CountryModel

/**
 * What RegionAdapter reports back to the region and currency screens; each screen overrides the
 * calls its rows make.
 */
interface RegionInterface {
    fun onRegionSelected(selectedCountry: CountryModel) {}

    fun onRegionChanged(selectedCountry: CountryModel, previousCountry: CountryModel?) {}

    fun onCurrencySelected(countryModel: CountryModel, oldSelected: CountryModel?) {}

    fun onCountryClick(countryModel: CountryModel) {}
}
