/*
 * One callback that carries both countries; either may be null, as its types allow.
 */
package country

import com.fenlatro.app.dataprovider.CountryModel

/**
 * Told of a country picked in a [CountryPicker]: the new selection and the one stored before it.
 */
interface CountryChangeListener {
    fun onCountryChanged(selected: CountryModel?, previous: CountryModel?)
}
