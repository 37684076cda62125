/*
 * Holds the banner ad card's image, card, button and two text views together with the ads value
 * that a subclass binds into them. Callers get an instance from inflate and pass data with setAds.
 * The subclass then copies the texts into the views on the next binding pass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlatro.app.R;
import com.fenlatro.app.dataprovider.AdsData;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the ad card's views and the ads variable. Fields inside AdsData are not observed, so a
 * change to them shows only after setAds is called again.
 */
public abstract class BannerLayoutBinding extends ViewDataBinding {
	/**
	 * Public and non-final. Only setAds in the subclass also sets a dirty bit and asks for a
	 * rebind, so assigning this field directly schedules nothing.
	 */
	public AdsData ads;
	public final AppCompatImageView imageView;
	public final MaterialCardView cardView;
	public final AppCompatTextView bookingButton;
	public final TextView descriptionText;
	public final TextView headlineText;
	public static final int bindingLayoutId = 0;
	
	public BannerLayoutBinding(final Object parent, final View root, final AppCompatImageView imageView, final MaterialCardView cardView, final AppCompatTextView bookingButton, final TextView descriptionText, final TextView headlineText) {
		// 0 observed fields, which is why onFieldChange in the subclass always returns false.
		super(parent,root,0);
		this.imageView = imageView;
		this.cardView = cardView;
		this.bookingButton = bookingButton;
		this.descriptionText = descriptionText;
		this.headlineText = headlineText;
	}
	
	/**
	 * BannerLayoutBindingImpl implements this by storing the value, setting dirty bit 2 and
	 * requesting a rebind.
	 */
	public abstract void setAds(AdsData ads);

	public static BannerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// attachToRoot is passed on unchanged. With true the inflated layout is added to root, and
		// with false root only supplies layout parameters.
		return DataBindingUtil.inflate(inflater, R.layout.banner_layout, root, attachToRoot);
	}
}
