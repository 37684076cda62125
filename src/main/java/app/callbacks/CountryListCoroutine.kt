/*
 * Requests the country list from the repository and hands the result to ViewModelResultCallback
 * kind 1.
 */
package app.callbacks

import com.fenlatro.app.main.MainViewModel

suspend fun countryListCoroutine(vm: MainViewModel) {
    val url = "https://link.travelhub.example/api/v1/country/list"
    vm.repository.getAllCountries(
        url,
        ViewModelResultCallback(vm, 1)
    )
}
