/*
 * Concrete results-screen binding that drives the circular progress view and the content layout
 * from the view model. It observes two LiveData fields, adsState in slot 0 and progress in slot 1,
 * and each change sets its own bit through onFieldChange. executeBindings takes the flags under
 * the lock and recomputes only the values whose masks overlap the set bits. It registers the
 * current LiveData objects, then applies max, progress and visibility under the same masks.
 * setViewModel reaches every value through bit 4, and invalidateAll through bit 8.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.app.R;
import com.fenlatro.app.result.ResultViewmodel;
import com.github.guilhe.views.CircularProgressView;

import app.events.DataResult;

import java.util.List;

public final class ActivityResultsBindingImpl extends ActivityResultsBinding {
	public static final SparseIntArray viewIdIndexes;
	/**
	 * Bits: 1 = adsState changed, 2 = progress changed, 4 = view model set, 8 = invalidate all.
	 * The flags start at 0, so nothing binds until setViewModel or invalidateAll runs.
	 */
	public long dirtyFlags;
	
	static {
		viewIdIndexes = new SparseIntArray();
		viewIdIndexes.put(R.id.header_view,3);
		viewIdIndexes.put(R.id.header_content,4);
		viewIdIndexes.put(R.id.search_view,5);
		viewIdIndexes.put(R.id.search_text,6);
		viewIdIndexes.put(R.id.results_layout,7);
	}
	
	public ActivityResultsBindingImpl(final Object parent, final View root, final CircularProgressView progressView, final ConstraintLayout contentLayout, final RecyclerView resultsRecycler) {
		super(parent,root,progressView,contentLayout,resultsRecycler);
	}
	
	@Override
	public final void invalidateAll() {
		synchronized(this) {
			// 8 is in all three masks (12, 13 and 14), so a full invalidation recomputes max,
			// progress and visibility.
			dirtyFlags = 8L;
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
		if(4 == variableId) {
			setViewModel((ResultViewmodel)variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public final void setViewModel(final ResultViewmodel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			// 4 is also in all three masks, so a new model refreshes every value and re-registers
			// both LiveData slots.
			dirtyFlags |= 4L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}
	
	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		boolean change = true;
		// Local field 0 is adsState and 1 is progress. Only fieldId 0, a whole-value change, marks
		// them dirty.
		if(0 == localFieldId) {
			if(0 == fieldId) {
				synchronized(this) {
					// Bit 1 alone passes only mask 13, so the next pass recomputes visibility but
					// not max or progress.
					dirtyFlags |= 1L;
				}
			} else
			change = false;
		} else if(1 == localFieldId) {
			if(0 == fieldId) {
				synchronized(this) {
					// Bit 2 alone passes only mask 14, so just progress is read again and set.
					dirtyFlags |= 2L;
				}
			} else
			change = false;
		} else {
			change = false;
		}
		return change;
	}
	
	@Override
	public final void executeBindings() {
		int maxAttempts;
		int progress;
		int contentLayoutVisibility;
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		maxAttempts = 0;
		progress = 0;
		contentLayoutVisibility = 0;
		ResultViewmodel viewModel = this.viewModel;
		// 15 covers all four bits. With flags of 0, nothing is computed or applied.
		if((dirtyFlags & 15L) != 0) {
			// Mask 12 = view model set or invalidate all. The max is read directly and is 0 when
			// there is no view model.
			if((dirtyFlags & 12L) != 0 && viewModel != null) {
				maxAttempts = viewModel.maxAttempts;
			} else {
				maxAttempts = 0;
			}
			// Example: flags of 1 (adsState changed) gives 1 & 13 = 1, so this branch runs. 1 & 12
			// and 1 & 14 are both 0, so max and progress keep their views' current values.
			if((dirtyFlags & 13L) != 0) {
				LiveData adsState = null;
				if(viewModel != null) {
					adsState = viewModel.adsState;
				}
				// Registering on every pass, even with null, keeps the observer on slot 0 in step
				// with the current view model's adsState.
				updateLiveDataRegistration(0,adsState);
				DataResult dataResult = null;
				if(adsState != null) {
					dataResult = (DataResult)adsState.getValue();
				}
				List dataResultData = null;
				if(dataResult != null) {
					dataResultData = (List)dataResult.getData();
				}
				// Only a non-null, empty list hides the content. A null result or null data leaves
				// it at 0 (visible), and an empty list gives 8 (gone).
				boolean dataResultDataIsEmpty = false;
				if(dataResultData != null) {
					dataResultDataIsEmpty = dataResultData.isEmpty();
				}
				if((dirtyFlags & 13L) != 0) {
					if(dataResultDataIsEmpty) {
						dirtyFlags |= 32L;
					} else {
						dirtyFlags |= 16L;
					}
				}
				// hide the content when the result list is empty
				contentLayoutVisibility = dataResultDataIsEmpty ? View.GONE : View.VISIBLE;
			}
			if((dirtyFlags & 14L) != 0) {
				LiveData progressLive = null;
				if(viewModel != null) {
					progressLive = viewModel.progress;
				}
				// As with slot 0, this registration follows the current model's progress LiveData,
				// or drops the old one when it is null.
				updateLiveDataRegistration(1,progressLive);
				Integer progressValue = null;
				if(progressLive != null) {
					progressValue = (Integer)progressLive.getValue();
				}
				// A missing progress value unboxes to 0.
				progress = safeUnbox(progressValue);
			}
		}
		if((dirtyFlags & 12L) != 0) {
			// maxAttempts is a plain field with no observer. A change to it reaches the view only
			// after setViewModel or invalidateAll sets bit 4 or 8.
			progressView.setMax(maxAttempts);
		}
		if((dirtyFlags & 14L) != 0) {
			progressView.setProgress(progress);
		}
		if((dirtyFlags & 13L) != 0) {
			// Uses the visibility computed in the mask-13 branch, which always ran when this test
			// passes.
			contentLayout.setVisibility(contentLayoutVisibility);
		}
	}
}
