/*
 * Handles a tap in a language dialog. The tapped language's code, or "en" when it is null, is
 * applied through LocaleHelper and saved under the "language" preference. The region data is then
 * reset and the given country is stored as the selected one. Finally the dialog is cancelled, the
 * region list is redrawn and the activity moves to its main screen.
 */
package app.region.ui

import android.content.DialogInterface
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.LanguageModel
import com.fenlatro.app.region.RegionActivity4
import java.util.Locale
import app.locale.LocaleHelper
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.logging.Logger

class LanguageClickListener(private val languages: List<LanguageModel>, private val activity: RegionActivity4, private val country: CountryModel, private val previousCountry: CountryModel?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which is the tapped item's index and must be within languages, or get throws.
        val selectedLanguage = languages.get(which)

        LocaleHelper.setLocale(activity, Locale(selectedLanguage.language_code ?: "en"))

        // Save the selected language
        AppSettings.prefs()
                .edit().putString("language", selectedLanguage.language_code ?: "en").apply()
        AppSettings.reload()
        activity.viewModel
        AppSettings.resetRegionData()
        // The flag is set on the country before it is handed to setSelectedCountry, so that call
        // already receives it as true.
        country.adsAvailability = true
        AppSettings.setSelectedCountry(country)
        Logger.log("selectlan lan = "+previousCountry)
        LocaleHelper.setLocale(activity, Locale(selectedLanguage.language_code ?: "en"))
        dialog!!.cancel()
        activity.regionAdapter.notifyDataSetChanged()
        activity.navigateToMain()
    }
}
