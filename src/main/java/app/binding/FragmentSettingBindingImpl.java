/*
 * Wires the settings menu's clickable views to a SettingsViewModel. The constructors map the view
 * tree into a 29-slot array, pass eighteen views to the base class, keep the two cards here, and
 * create fifteen listeners that point back at this object. The first binding pass attaches those
 * listeners to their views. Each later click turns its index into a progress value on whichever
 * handler is set at that moment. dirtyFlags, guarded by this object's lock, only decides whether
 * the listeners are attached again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.settings.SettingsViewModel;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the settings menu. It is its own ClickHandler: each ClickListener carries an index,
 * and that index arrives here in onClick.
 */
public final class FragmentSettingBindingImpl extends FragmentSettingBinding implements ClickHandler {
    /**
     * Called when a view with a click callback has been clicked.
     *
     * @param index The index of the referenced view being clicked.
     */
    @Override
    public final void onClick(int index) {
        // The handler is read at click time. With none set, clicks do nothing.
        SettingsViewModel clickHandler = this.clickHandler;
        if (clickHandler != null) {
            // Index to progress: title 1→9, cards 2→1 and 3→2. Each row's label and icon share a
            // value: first 4/5→7, second 6/7→6, third 8/9→5, fourth 10/11→3, fifth 12/13→4, sixth
            // 14/15→8. Other indices do nothing.
            switch (index) {
                // Indices 1, 2 and 3 come from the login text, the region card and the currency
                // card listeners.
                case 1:
                    clickHandler.setProgress(9);
                    return;
                case 2:
                    clickHandler.setProgress(1);
                    return;
                case 3:
                    clickHandler.setProgress(2);
                    return;
                // 4 and 5 come from the feedback label and icon listeners.
                case 4:
                    clickHandler.setProgress(7);
                    return;
                case 5:
                    clickHandler.setProgress(7);
                    return;
                // 6 and 7 come from the contact label and icon.
                case 6:
                    clickHandler.setProgress(6);
                    return;
                case 7:
                    clickHandler.setProgress(6);
                    return;
                // 8 and 9 come from the privacy label and icon.
                case 8:
                    clickHandler.setProgress(5);
                    return;
                case 9:
                    clickHandler.setProgress(5);
                    return;
                // 10 and 11 come from the about label and icon.
                case 10:
                    clickHandler.setProgress(3);
                    return;
                case 11:
                    clickHandler.setProgress(3);
                    return;
                // 12 and 13 come from the rate label and icon.
                case 12:
                    clickHandler.setProgress(4);
                    return;
                case 13:
                    clickHandler.setProgress(4);
                    return;
                // Example: a tap on the logout icon arrives with index 15, set in the constructor,
                // and ends as setProgress(8), the same as the logout label's 14.
                case 14:
                    clickHandler.setProgress(8);
                    return;
                case 15:
                    clickHandler.setProgress(8);
                    return;
            }
        }
    }

    /**
     * Holds only views reached by id. The clickable views in slots 1 to 15 and the root in slot 0
     * are not listed here.
     */
    public static final SparseIntArray viewIdMap;
    static {

        // Slots 16 to 28 are views that only need lookup by id. Every slot must stay below the 29
        // passed to mapBindings.
        viewIdMap = new SparseIntArray();
        // The base constructor receives slots 18, 19, 20, 24 and 28 from this map.
        viewIdMap.put(2131296350,16);
        viewIdMap.put(2131296753,17);
        viewIdMap.put(2131296752,18);
        viewIdMap.put(2131296690,19);
        viewIdMap.put(2131296627,20);
        viewIdMap.put(2131296441,21);
        viewIdMap.put(2131296568,22);
        viewIdMap.put(2131296901,23);
        viewIdMap.put(2131296909,24);
        viewIdMap.put(2131296440,25);
        viewIdMap.put(2131296579,26);
        viewIdMap.put(2131296912,27);
        viewIdMap.put(2131296913,28);
    }


    /**
     * Kept in this class because the base constructor has no parameter for it; its clicks send
     * index 2.
     */
    @NonNull
    public final MaterialCardView regionCard;

    /**
     * Kept in this class like regionCard; its clicks send index 3.
     */
    @NonNull
    public final MaterialCardView currencyCard;
    /**
     * -1 keeps the binding pending until invalidateAll. Bits: 1 = click handler set, 2 = full
     * rebind.
     */
    public long dirtyFlags = -1;

    /**
     * Each listener is created once and reused by every full pass, and its index selects the case
     * in onClick.
     */
    public final ClickListener contactLabelClickListener;
    public final ClickListener logoutLabelClickListener;
    public final ClickListener feedbackLabelClickListener;
    public final ClickListener rateLabelClickListener;
    public final ClickListener regionCardClickListener;
    public final ClickListener aboutLabelClickListener;
    public final ClickListener privacyIconClickListener;
    public final ClickListener contactIconClickListener;
    public final ClickListener feedbackIconClickListener;
    public final ClickListener currencyCardClickListener;
    public final ClickListener logoutIconClickListener;
    public final ClickListener loginTextClickListener;
    public final ClickListener rateIconClickListener;
    public final ClickListener aboutIconClickListener;
    public final ClickListener privacyLabelClickListener;

    /**
     * null is passed because this layout has no includes. 29 must exceed every slot used, and the
     * highest is 28.
     */
    public FragmentSettingBindingImpl(@NonNull View root, @NonNull DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29,
                null, viewIdMap));
    }

    private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the FragmentSettingBinding constructor, and each cast must
        // match the view type at that slot.
        super(bindingComponent, root
                , (android.widget.TextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[19]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                );
        // Tags are cleared on the fifteen clickable views and on the root, which are the views
        // missing from viewIdMap.
        this.loginText.setTag(null);
        this.feedbackIcon.setTag(null);
        this.contactIcon.setTag(null);
        this.privacyIcon.setTag(null);
        this.aboutIcon.setTag(null);
        this.rateIcon.setTag(null);
        this.logoutIcon.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The cast must match the view type in slot 2, or it throws ClassCastException.
        this.regionCard = (com.google.android.material.card.MaterialCardView) bindings[2];
        this.regionCard.setTag(null);
        this.currencyCard = (com.google.android.material.card.MaterialCardView) bindings[3];
        this.currencyCard.setTag(null);
        this.privacyLabel.setTag(null);
        this.aboutLabel.setTag(null);
        this.rateLabel.setTag(null);
        this.logoutLabel.setTag(null);
        this.feedbackLabel.setTag(null);
        this.contactLabel.setTag(null);
        setRootTag(root);
        // listeners
        this.contactLabelClickListener = new ClickListener(this, 6);
        this.logoutLabelClickListener = new ClickListener(this, 14);
        this.feedbackLabelClickListener = new ClickListener(this, 4);
        this.rateLabelClickListener = new ClickListener(this, 12);
        this.regionCardClickListener = new ClickListener(this, 2);
        this.aboutLabelClickListener = new ClickListener(this, 10);
        this.privacyIconClickListener = new ClickListener(this, 9);
        this.contactIconClickListener = new ClickListener(this, 7);
        this.feedbackIconClickListener = new ClickListener(this, 5);
        this.currencyCardClickListener = new ClickListener(this, 3);
        this.logoutIconClickListener = new ClickListener(this, 15);
        this.loginTextClickListener = new ClickListener(this, 1);
        this.rateIconClickListener = new ClickListener(this, 13);
        this.aboutIconClickListener = new ClickListener(this, 11);
        this.privacyLabelClickListener = new ClickListener(this, 8);
        // Runs after the listener fields are assigned, because the first bind attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public final void setClickHandler(@Nullable SettingsViewModel clickHandler) {
        // Written before the lock is taken, and onClick reads it without any lock.
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Listeners are not reattached for this bit, since onClick reads the current handler
            // on each click.
            dirtyFlags |= 0x1L;
        }
        // 4 is the same id that setVariable accepts.
        notifyPropertyChanged(4);
        // The pass this requests finds only bit 1 and changes no view, since listeners are
        // attached only for bit 2.
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Copied and cleared under the lock, so a setClickHandler that lands during the pass
            // keeps its bit for the next one.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Only the full-rebind bit attaches listeners. Setting the handler (bit 1) alone leaves
        // them as they are.
        if ((flags & 0x2L) != 0) {
            // setOnClickListener replaces any earlier listener, so a repeated full rebind attaches
            // the same objects again without stacking them.
            this.loginText.setOnClickListener(this.loginTextClickListener);
            this.feedbackIcon.setOnClickListener(this.feedbackIconClickListener);
            this.contactIcon.setOnClickListener(this.contactIconClickListener);
            this.privacyIcon.setOnClickListener(this.privacyIconClickListener);
            this.aboutIcon.setOnClickListener(this.aboutIconClickListener);
            this.rateIcon.setOnClickListener(this.rateIconClickListener);
            this.logoutIcon.setOnClickListener(this.logoutIconClickListener);
            this.regionCard.setOnClickListener(this.regionCardClickListener);
            this.currencyCard.setOnClickListener(this.currencyCardClickListener);
            this.privacyLabel.setOnClickListener(this.privacyLabelClickListener);
            this.aboutLabel.setOnClickListener(this.aboutLabelClickListener);
            this.rateLabel.setOnClickListener(this.rateLabelClickListener);
            this.logoutLabel.setOnClickListener(this.logoutLabelClickListener);
            this.feedbackLabel.setOnClickListener(this.feedbackLabelClickListener);
            this.contactLabel.setOnClickListener(this.contactLabelClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this object's flags count; the -1 set at
            // construction also reads as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment also drops a pending bit 1, which needs no action of its own.
            dirtyFlags = 0x2L;
        }
        // Calls the base requestRebind, which schedules the pass instead of running it here.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This layout observes no fields, so every notification is ignored.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 sets the handler. Other ids return false.
        if (4 == variableId) {
            // The cast throws ClassCastException for a value of another type. null is accepted and
            // clears the handler, so later clicks do nothing.
            setClickHandler((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
