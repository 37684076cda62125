package app.settings

import app.binding2.MenuContentBinding

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.u_2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.events.AppPrefs
import app.events.logAppCloseFromFragment

import app.flights.ui.FunctionObserver

import app.ui.login.ActionHandler

import viewmodel.ViewModelLookup

import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.main.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import checks.Guards

import json.JsonParser

import options.RequestOptionsBase

import targets.ImageTarget

class SettingsFragment : u_2() {
    lateinit var binding: MenuContentBinding
    lateinit var viewModel: SettingsViewModel
    var rootView: View? = null
    /**
     * Passed to the close event and reset to false on every I().
     */
    var analyticsPending = false

    lateinit var auth: FirebaseAuth
    val screenName = "SettingsFragment"

    override fun F() {
        super.F()

        // A missing or empty stored region leaves the country and currency texts as they are.
        val jsonCountryObj = AppPrefs.sharedPref.getString("region_obj", "") ?: ""
        val countryModel = if (jsonCountryObj == "") null
        else
            JsonParser.parse(CountryModel::class.java, jsonCountryObj) as CountryModel?
        countryModel?.let {
            binding.countryText.text = it.country
            binding.currencyText.text = it.currencyCode
        }
        // Refreshed on every F(), not only when the view is created.
        updateAccountSection()
        val mainActivity = M() as? MainActivity
        // Marks this screen active. I() logs a close only while it is still the active one.
        mainActivity?.setActiveFragment(screenName)
    }

    override fun I() {
        super.I()

        val mainActivity = M() as? MainActivity
        // A configuration change such as rotation is not logged as the app closing.
        val isScreenChanging = M().isChangingConfigurations
        if (!isScreenChanging && mainActivity != null && mainActivity.isActiveFragment(screenName)) {
            logAppCloseFromFragment(this, "settings_screen", analyticsPending)
        }
        analyticsPending = false
    }

    fun updateAccountSection() {
        // Check if the user is an anonymous user.
        val user = auth.currentUser
        // Signed-out and anonymous users both get the login prompt instead of account details.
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

            val context = N()
            // Loads the user's photo URL with Glide. A null URL still reaches the request.
            val request = com.bumptech.glide.b_2.b(context).k.b(context).p(user.photoUrl)
            val imageView = binding.profileImage
            // images may only be loaded into views on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalArgumentException("You must call this method on the main thread")
            }
            Guards.requireView(imageView)
            // pick the transformation matching the view's scale type
            val options: RequestOptionsBase =
                if (!RequestOptionsBase.isSet(request.e, 2048) && request.s && imageView.scaleType != null) {
                    when (imageView.scaleType) {
                        ImageView.ScaleType.CENTER_CROP -> request.c_3().forCenterCrop()
                        ImageView.ScaleType.CENTER_INSIDE -> request.c_3().forCenterInside()
                        ImageView.ScaleType.FIT_CENTER,
                        ImageView.ScaleType.FIT_START,
                        ImageView.ScaleType.FIT_END -> request.c_3().forFitCenter()
                        // FIT_XY maps to center-inside, not fit-center.
                        ImageView.ScaleType.FIT_XY -> request.c_3().forCenterInside()
                        else -> request
                    }
                } else {
                    request
                }
            val resourceClass = request.H
            // Bitmap requests get target variant 0 and any Drawable subtype gets variant 1. Other
            // resource classes throw.
            val target = if (Bitmap::class.java == resourceClass) {
                ImageTarget(imageView, 0)
            } else {
                if (!Drawable::class.java.isAssignableFrom(resourceClass)) {
                    throw IllegalArgumentException(
                        "Unhandled class: " + resourceClass + ", try .as*(Class).transcode(ResourceTranscoder)"
                    )
                }
                ImageTarget(imageView, 1)
            }
            request.z(target, options)
        }
    }

    override fun z(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching. The returned view is attached by the caller.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.menu_content, container, false)
        val application = M().application
        // Any exception is printed and swallowed. If it happens before rootView is set, null is
        // returned.
        try {
            val viewModelFactory =
                ViewModelFactory(application!!, 0)
            viewModel = ViewModelLookup(this, viewModelFactory).get(SettingsViewModel::class.java) as SettingsViewModel
            with(binding) {
                setViewModel(this@SettingsFragment.viewModel)
                // Lets bound observable data follow this fragment's lifecycle.
                lifecycleOwner = this@SettingsFragment
            }
            rootView = binding.root

            // Progress updates are observed against o().
            viewModel.progress.e(o(), FunctionObserver(5, ActionHandler(this, 1)))

            // auth must be set before updateAccountSection, which reads auth.currentUser.
            auth = Firebase.auth
            updateAccountSection()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return rootView
    }
}
