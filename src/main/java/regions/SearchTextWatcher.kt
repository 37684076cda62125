/*
 * Only onTextChanged acts: each change passes the field's whole current text to the view model's
 * filterCountries, so filtering always runs on the full query.
 */
package regions

import android.text.Editable
import android.text.TextWatcher
import com.fenlatro.app.region.RegionActivity4

/**
 * Filters the region list on every keystroke.
 */
class SearchTextWatcher(val activity: RegionActivity4, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.viewModel.filterCountries(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {}
}
