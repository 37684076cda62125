/*
 * Abstract binding for the ad row layout. It keeps five row views as final fields, and its static
 * inflate builds the concrete binding through DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlatro.app.R;

/**
 * Holds the five views of a list row. It has no variables and 0 observed fields.
 */
public abstract class AdLayoutBinding extends ViewDataBinding {
	public final TextView labelText;
	public final AppCompatImageView thumbnailImage;
	public final AppCompatTextView buttonText;
	public final TextView subtitleText;
	public final TextView priceText;
	/**
	 * Always 0 here. inflate passes R.layout.ad_layout directly.
	 */
	public static final int bindingLayoutId = 0;
	
	public AdLayoutBinding(final Object parent, final View root, final TextView labelText, final AppCompatImageView thumbnailImage, final AppCompatTextView buttonText, final TextView subtitleText, final TextView priceText) {
		// 0 observed fields, so nothing in this row refreshes on its own.
		super(parent,root,0);
		this.labelText = labelText;
		this.thumbnailImage = thumbnailImage;
		this.buttonText = buttonText;
		this.subtitleText = subtitleText;
		this.priceText = priceText;
	}

	/**
	 * Inflates with no parent and attachToParent set to false, so the caller must add the returned
	 * root itself. The generic return of DataBindingUtil.inflate gives the result this type.
	 */
	public static AdLayoutBinding inflate(LayoutInflater inflater) {
		return DataBindingUtil.inflate(inflater, R.layout.ad_layout, null, false);
	}
}
