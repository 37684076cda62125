/*
 * Binds an AdsData value to the banner card's three text views. setAds stores the value, sets
 * dirty bit 2 and requests a rebind, while invalidateAll sets bit 4 instead. executeBindings takes
 * and clears the bits under the lock. If either bit is set, it reads the button text, description
 * and headline from the ads object and writes them to the matching views. The image and card views
 * are never written here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenlatro.app.R;
import com.fenlatro.app.dataprovider.AdsData;
import com.google.android.material.card.MaterialCardView;

public final class BannerLayoutBindingImpl extends BannerLayoutBinding {
	public static final SparseIntArray viewIdIndexes;
	/**
	 * setAds ORs in 2 and so keeps a pending 4, while invalidateAll overwrites the whole value.
	 */
	public long dirtyFlags;
	
	static {
		viewIdIndexes = new SparseIntArray();
		// img_back is mapped by id at slot 4. The typed views are passed in through the
		// constructor.
		viewIdIndexes.put(R.id.img_back,4);
	}
	
	public BannerLayoutBindingImpl(final Object parent, final View root, final AppCompatImageView imageView, final MaterialCardView cardView, final AppCompatTextView bookingButton, final TextView descriptionText, final TextView headlineText) {
		super(parent,root,imageView,cardView,bookingButton,descriptionText,headlineText);
	}
	
	@Override
	public final void invalidateAll() {
		synchronized(this) {
			// Bit 4 = invalidate all and bit 2 = ads set. Together they make up the mask 6 in
			// executeBindings.
			dirtyFlags = 4L;
		}
		requestRebind();
	}
	
	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if(dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public final boolean setVariable(final int variableId, final Object variable) {
		boolean variableSet = true;
		if(3 == variableId) {
			AdsData adsData = (AdsData)variable;
		} else if(1 == variableId) {
			// Id 1 is the ads variable, matching notifyPropertyChanged(1) in setAds.
			setAds((AdsData)variable);
		} else {
			// Unknown ids return false, which tells the caller that this binding has no such
			// variable.
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public final void setAds(final AdsData ads) {
		// Assigned outside the lock and before bit 2 is set, and executeBindings reads the field
		// only after it has taken the flags.
		this.ads = ads;
		synchronized(this) {
			dirtyFlags |= 2L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}
	
	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}
	
	@Override
	public final void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			// Snapshot and reset happen together under the lock, so a setAds that lands during
			// this pass sets bit 2 again and gets a pass of its own.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		String adsBookingButtonText = null;
		String adsDescription = null;
		String adsHeadline = null;
		// Read once into a local, so all three getters use the same object even if setAds runs
		// meanwhile.
		AdsData ads = this.ads;
		// Non-zero when ads was set or everything was invalidated (6 = 2 | 4).
		long adsGetBookingButtonText = (dirtyFlags & 6L);
		// With no ads, the three strings stay null, so the texts below are set to null.
		if(adsGetBookingButtonText != 0 && ads != null) {
			adsBookingButtonText = ads.getBookingButtonText();
			adsDescription = ads.getDescription();
			adsHeadline = ads.getHeadline();
		}
		// All three views are written together under the same mask, so they never show text from
		// different ads objects.
		if(adsGetBookingButtonText != 0) {
			// Example: after setAds(null) the flags are 2 and 2 & 6 is nonzero, so all three views
			// are given null text.
			TextViewBindingAdapter.setText(bookingButton,adsBookingButtonText);
			TextViewBindingAdapter.setText(descriptionText,adsDescription);
			TextViewBindingAdapter.setText(headlineText,adsHeadline);
		}
	}
}
