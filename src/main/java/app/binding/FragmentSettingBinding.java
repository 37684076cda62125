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
    public final TextView titleText;
    public final AppCompatImageView firstRowIcon;
    public final AppCompatImageView secondRowIcon;
    public final AppCompatImageView thirdRowIcon;
    public final AppCompatImageView fourthRowIcon;
    public final AppCompatImageView fifthRowIcon;
    public final AppCompatImageView sixthRowIcon;
    public final TextView userNameText;
    public final TextView userEmailText;
    public final AppCompatImageView profileImage;
    public final TextView thirdRowLabel;
    public final TextView fourthRowLabel;
    public final TextView fifthRowLabel;
    public final TextView sixthRowLabel;
    public final TextView countryText;
    public final TextView currencyText;
    public final TextView firstRowLabel;
    public final TextView secondRowLabel;

    /**
     * The account and login groups are only shown or hidden, so they are found by id rather than
     * handed in by the subclass.
     */
    public final View accountLayout;
    public final View accountActions;
    public final View loginLayout;

    public SettingsViewModel clickHandler;

    public FragmentSettingBinding(Object bindingComponent, View root, TextView titleText, AppCompatImageView firstRowIcon,
            AppCompatImageView secondRowIcon, AppCompatImageView thirdRowIcon, AppCompatImageView fourthRowIcon,
            AppCompatImageView fifthRowIcon, AppCompatImageView sixthRowIcon, TextView userNameText,
            TextView userEmailText, AppCompatImageView profileImage, TextView thirdRowLabel, TextView fourthRowLabel,
            TextView fifthRowLabel, TextView sixthRowLabel, TextView countryText, TextView currencyText,
            TextView firstRowLabel, TextView secondRowLabel) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.firstRowIcon = firstRowIcon;
        this.secondRowIcon = secondRowIcon;
        this.thirdRowIcon = thirdRowIcon;
        this.fourthRowIcon = fourthRowIcon;
        this.fifthRowIcon = fifthRowIcon;
        this.sixthRowIcon = sixthRowIcon;
        this.userNameText = userNameText;
        this.userEmailText = userEmailText;
        this.profileImage = profileImage;
        this.thirdRowLabel = thirdRowLabel;
        this.fourthRowLabel = fourthRowLabel;
        this.fifthRowLabel = fifthRowLabel;
        this.sixthRowLabel = sixthRowLabel;
        this.countryText = countryText;
        this.currencyText = currencyText;
        this.firstRowLabel = firstRowLabel;
        this.secondRowLabel = secondRowLabel;
        this.accountLayout = root.findViewById(2131296441);
        this.accountActions = root.findViewById(2131296753);
        this.loginLayout = root.findViewById(2131296440);
    }

    public abstract void setClickHandler(SettingsViewModel clickHandler);
}
