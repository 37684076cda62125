/*
 * Holds the settings screen's views for a subclass that wires their clicks to a SettingsViewModel.
 * Eighteen views arrive as constructor arguments in a fixed order, while three group views are
 * looked up from the root by id. The superclass is created with no observable slots, and
 * clickHandler is the only field that changes after construction.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;

/**
 * Base binding for the settings menu: a login title, six rows of label and icon, the user's
 * name, e-mail and photo, and the chosen country and currency. It observes no fields.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
    /**
     * The eleven TextViews and seven image views are told apart only by argument position, so a
     * subclass must pass them in exactly this constructor's order.
     */
    public final TextView loginText;
    public final AppCompatImageView feedbackIcon;
    public final AppCompatImageView contactIcon;
    public final AppCompatImageView privacyIcon;
    public final AppCompatImageView aboutIcon;
    public final AppCompatImageView rateIcon;
    public final AppCompatImageView logoutIcon;
    /**
     * userNameText, userEmailText, profileImage, countryText and currencyText get no click
     * listener in the subclass; only their references are kept.
     */
    public final TextView userNameText;
    public final TextView userEmailText;
    public final AppCompatImageView profileImage;
    public final TextView privacyLabel;
    public final TextView aboutLabel;
    public final TextView rateLabel;
    public final TextView logoutLabel;
    public final TextView countryText;
    public final TextView currencyText;
    public final TextView feedbackLabel;
    public final TextView contactLabel;

    /**
     * The account and login groups are only shown or hidden, so they are found by id rather than
     * handed in by the subclass.
     */
    public final View accountLayout;
    public final View accountActions;
    public final View loginLayout;

    /**
     * Public and not final. setClickHandler stores it and onClick reads it on every click, so a
     * direct write also takes effect but raises no property change.
     */
    public SettingsViewModel clickHandler;

    public FragmentSettingBinding(Object bindingComponent, View root, TextView loginText, AppCompatImageView feedbackIcon,
            AppCompatImageView contactIcon, AppCompatImageView privacyIcon, AppCompatImageView aboutIcon,
            AppCompatImageView rateIcon, AppCompatImageView logoutIcon, TextView userNameText,
            TextView userEmailText, AppCompatImageView profileImage, TextView privacyLabel, TextView aboutLabel,
            TextView rateLabel, TextView logoutLabel, TextView countryText, TextView currencyText,
            TextView feedbackLabel, TextView contactLabel) {
        // With 0 slots, the subclass's onFieldChange has nothing to receive.
        super(bindingComponent, root, 0);
        this.loginText = loginText;
        this.feedbackIcon = feedbackIcon;
        this.contactIcon = contactIcon;
        this.privacyIcon = privacyIcon;
        this.aboutIcon = aboutIcon;
        this.rateIcon = rateIcon;
        this.logoutIcon = logoutIcon;
        this.userNameText = userNameText;
        this.userEmailText = userEmailText;
        this.profileImage = profileImage;
        this.privacyLabel = privacyLabel;
        this.aboutLabel = aboutLabel;
        this.rateLabel = rateLabel;
        this.logoutLabel = logoutLabel;
        this.countryText = countryText;
        this.currencyText = currencyText;
        this.feedbackLabel = feedbackLabel;
        this.contactLabel = contactLabel;
        // findViewById returns null when no view under root has the id, so these three fields can
        // be null. The same ids appear in the subclass's viewIdMap at slots 21, 17 and 25.
        this.accountLayout = root.findViewById(2131296441);
        this.accountActions = root.findViewById(2131296753);
        this.loginLayout = root.findViewById(2131296440);
    }

    /**
     * Implementations store the handler and request a rebind.
     */
    public abstract void setClickHandler(SettingsViewModel clickHandler);
}
