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
        SettingsViewModel cls = this.clickHandler;
        if ((cls != null) == true) {
            // Index to progress: title 1→9, cards 2→1 and 3→2. Each row's label and icon share a
            // value: first 4/5→7, second 6/7→6, third 8/9→5, fourth 10/11→3, fifth 12/13→4, sixth
            // 14/15→8. Other indices do nothing.
            switch (index) {
                case 1:
                    cls.setProgress(9);
                    return;
                case 2:
                    cls.setProgress(1);
                    return;
                case 3:
                    cls.setProgress(2);
                    return;
                case 4:
                    cls.setProgress(7);
                    return;
                case 5:
                    cls.setProgress(7);
                    return;
                case 6:
                    cls.setProgress(6);
                    return;
                case 7:
                    cls.setProgress(6);
                    return;
                case 8:
                    cls.setProgress(5);
                    return;
                case 9:
                    cls.setProgress(5);
                    return;
                case 10:
                    cls.setProgress(3);
                    return;
                case 11:
                    cls.setProgress(3);
                    return;
                case 12:
                    cls.setProgress(4);
                    return;
                case 13:
                    cls.setProgress(4);
                    return;
                case 14:
                    cls.setProgress(8);
                    return;
                case 15:
                    cls.setProgress(8);
                    return;
            }
        }
    }

    public static final SparseIntArray viewIdMap;
    static {

        // Slots 16 to 28 are views that only need lookup by id. Every slot must stay below the 29
        // passed to mapBindings.
        viewIdMap = new SparseIntArray();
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


    @NonNull
    public final MaterialCardView optionCardA;

    @NonNull
    public final MaterialCardView optionCardB;
    /**
     * -1 keeps the binding pending until invalidateAll. Bits: 1 = click handler set, 2 = full
     * rebind.
     */
    public long dirtyFlags = -1;

    public final ClickListener clickListener6;
    public final ClickListener clickListener14;
    public final ClickListener clickListener4;
    public final ClickListener clickListener12;
    public final ClickListener clickListener2;
    public final ClickListener clickListener10;
    public final ClickListener clickListener9;
    public final ClickListener clickListener7;
    public final ClickListener clickListener5;
    public final ClickListener clickListener3;
    public final ClickListener clickListener15;
    public final ClickListener clickListener1;
    public final ClickListener clickListener13;
    public final ClickListener clickListener11;
    public final ClickListener clickListener8;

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
        this.titleText.setTag(null);
        this.firstRowIcon.setTag(null);
        this.secondRowIcon.setTag(null);
        this.thirdRowIcon.setTag(null);
        this.fourthRowIcon.setTag(null);
        this.fifthRowIcon.setTag(null);
        this.sixthRowIcon.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.optionCardA = (com.google.android.material.card.MaterialCardView) bindings[2];
        this.optionCardA.setTag(null);
        this.optionCardB = (com.google.android.material.card.MaterialCardView) bindings[3];
        this.optionCardB.setTag(null);
        this.thirdRowLabel.setTag(null);
        this.fourthRowLabel.setTag(null);
        this.fifthRowLabel.setTag(null);
        this.sixthRowLabel.setTag(null);
        this.firstRowLabel.setTag(null);
        this.secondRowLabel.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener6 = new ClickListener(this, 6);
        this.clickListener14 = new ClickListener(this, 14);
        this.clickListener4 = new ClickListener(this, 4);
        this.clickListener12 = new ClickListener(this, 12);
        this.clickListener2 = new ClickListener(this, 2);
        this.clickListener10 = new ClickListener(this, 10);
        this.clickListener9 = new ClickListener(this, 9);
        this.clickListener7 = new ClickListener(this, 7);
        this.clickListener5 = new ClickListener(this, 5);
        this.clickListener3 = new ClickListener(this, 3);
        this.clickListener15 = new ClickListener(this, 15);
        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener13 = new ClickListener(this, 13);
        this.clickListener11 = new ClickListener(this, 11);
        this.clickListener8 = new ClickListener(this, 8);
        // Runs after the listener fields are assigned, because the first bind attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public final void setClickHandler(@Nullable SettingsViewModel clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Listeners are not reattached for this bit, since onClick reads the current handler
            // on each click.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        // Only the full-rebind bit attaches listeners. Setting the handler (bit 1) alone leaves
        // them as they are.
        if ((j & 0x2L) != 0) {
            this.titleText.setOnClickListener(this.clickListener1);
            this.firstRowIcon.setOnClickListener(this.clickListener5);
            this.secondRowIcon.setOnClickListener(this.clickListener7);
            this.thirdRowIcon.setOnClickListener(this.clickListener9);
            this.fourthRowIcon.setOnClickListener(this.clickListener11);
            this.fifthRowIcon.setOnClickListener(this.clickListener13);
            this.sixthRowIcon.setOnClickListener(this.clickListener15);
            this.optionCardA.setOnClickListener(this.clickListener2);
            this.optionCardB.setOnClickListener(this.clickListener3);
            this.thirdRowLabel.setOnClickListener(this.clickListener8);
            this.fourthRowLabel.setOnClickListener(this.clickListener10);
            this.fifthRowLabel.setOnClickListener(this.clickListener12);
            this.sixthRowLabel.setOnClickListener(this.clickListener14);
            this.firstRowLabel.setOnClickListener(this.clickListener4);
            this.secondRowLabel.setOnClickListener(this.clickListener6);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
            setClickHandler((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
