/*
 * Stores the search field, image view and list the subclass found, and declares setViewModel so
 * the view model is set through the subclass that records and rebinds it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.app.currency.CurrencyViewModel;

/**
 * Base binding for the currency list layout. It passes 0 to super, so it tracks no observable
 * fields, and subclasses keep the view model.
 */
public abstract class ActivityCurrencyBinding extends ViewDataBinding {

    public final RecyclerView list;

    public final AppCompatImageView imageView;

    public final EditText editText;

    public CurrencyViewModel viewModel;

    /**
     * The component comes last here, unlike the other base bindings, so callers must pass
     * arguments in this order.
     */
    public ActivityCurrencyBinding(View root, EditText editText, AppCompatImageView imageView, RecyclerView list, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.list = list;
        this.imageView = imageView;
        this.editText = editText;
    }

    public abstract void setViewModel(CurrencyViewModel currencyViewModel);
}
