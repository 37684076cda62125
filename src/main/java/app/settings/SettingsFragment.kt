/*
 * Shows the settings screen. onCreateView inflates the data-bound layout, builds a
 * SettingsViewModel through ViewModelFactory mode 0, observes its progress and fills in the
 * account section from Firebase Auth. onResume fills region and currency from the stored region
 * JSON, refreshes the account section and registers this screen as active on MainActivity. onPause
 * logs a close event only while the screen is still active and the activity is not being
 * recreated. auth is set only in onCreateView, which runs before onResume.
 */
package app.settings

import app.binding.FragmentSettingBinding

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenlatro.app.settings.AppSettings
import app.events.logAppCloseFromFragment

import app.flights.ui.FunctionObserver

import app.ui.login.ActionHandler

import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.main.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.bumptech.glide.Glide

import com.fenlatro.app.util.JsonParser

class SettingsFragment : Fragment() {
    lateinit var binding: FragmentSettingBinding
    lateinit var viewModel: SettingsViewModel
    var rootView: View? = null
    /**
     * Passed to the close event and reset to false on every onPause().
     */
    var isNavigating = false

    lateinit var auth: FirebaseAuth
    val screenName = "SettingsFragment"

    override fun onResume() {
        super.onResume()

        // A missing key yields the empty default, and the elvis operator maps a null stored value
        // to empty too, so both cases leave countryModel null and the texts unchanged.
        val jsonCountryObj = AppSettings.sharedPref.getString("region_obj", "") ?: ""
        val countryModel = if (jsonCountryObj == "") null
        else
            JsonParser.fromJson(CountryModel::class.java, jsonCountryObj)
        countryModel?.let {
            binding.countryText.text = it.country
            binding.currencyText.text = it.currencyCode
        }
        // Refreshed on every onResume(), not only when the view is created.
        updateAccountSection()
        val mainActivity = requireActivity() as? MainActivity
        // Marks this screen active. onPause() logs a close only while it is still the active one.
        mainActivity?.setActiveFragment(screenName)
    }

    override fun onPause() {
        super.onPause()

        val mainActivity = requireActivity() as? MainActivity
        // isChangingConfigurations is true during rotation and similar recreations, so those
        // pauses are not logged as closes.
        val isScreenChanging = requireActivity().isChangingConfigurations
        if (!isScreenChanging && mainActivity != null && mainActivity.isActiveFragment(screenName)) {
            logAppCloseFromFragment("settings_screen", isNavigating)
        }
        isNavigating = false
    }

    fun updateAccountSection() {
        // Check if the user is an anonymous user.
        val user = auth.currentUser
        // Null and anonymous users both get the login prompt. Only a signed-in, non-anonymous user
        // sees name, email and photo.
        if (user == null || user.isAnonymous) {
            binding.accountLayout.visibility = View.GONE
            binding.accountActions.visibility = View.GONE
            binding.loginLayout.visibility = View.VISIBLE
            binding.userNameText.visibility = View.GONE
        } else {
            binding.accountLayout.visibility = View.VISIBLE
            binding.accountActions.visibility = View.VISIBLE

            binding.userNameText.text = user.displayName
            binding.userEmailText.text = user.email

            binding.loginLayout.visibility = View.GONE
            binding.userNameText.visibility = View.VISIBLE

            Glide.with(requireContext()).load(user.photoUrl).into(binding.profileImage)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false)
        val application = requireActivity().application
        try {
            val viewModelFactory =
                ViewModelFactory(application!!, 0)
            viewModel = ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
            with(binding) {
                setClickHandler(this@SettingsFragment.viewModel)
                // Setting the lifecycle owner lets LiveData expressions in the layout update while
                // the fragment is active.
                lifecycleOwner = this@SettingsFragment
            }
            rootView = binding.root

            // Progress updates are observed against the view's lifecycle.
            viewModel.progress.observe(viewLifecycleOwner, FunctionObserver(5, ActionHandler(this, 1)))

            auth = Firebase.auth
            updateAccountSection()
        } catch (ex: Exception) {
            // When anything above throws, rootView can stay null, and the fragment then gets no
            // view.
            ex.printStackTrace()
        }

        return rootView
    }
}
