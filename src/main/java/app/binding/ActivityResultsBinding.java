/*
 * Abstract base for the results screen binding. It holds the progress indicator, the content
 * layout and the result list passed in by the subclass, plus a view model field that the
 * subclass's setViewModel fills.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.app.result.ResultViewmodel;
import com.github.guilhe.views.CircularProgressView;

/**
 * Holds the result screen's views. The two observed fields are the view model's adsState and
 * progress.
 */
public abstract class ActivityResultsBinding extends ViewDataBinding {
	public final CircularProgressView progressView;
	public final ConstraintLayout contentLayout;
	public final RecyclerView resultsRecycler;
	/**
	 * Left null by this constructor. The subclass treats a null model as max 0, progress 0 and
	 * visible content.
	 */
	public ResultViewmodel viewModel;
	
	public ActivityResultsBinding(final Object parent, final View root, final CircularProgressView progressView, final ConstraintLayout contentLayout, final RecyclerView resultsRecycler) {
		// 2 is the count of observed fields, matching registration ids 0 and 1 in the subclass.
		super(parent,root,2);
		this.progressView = progressView;
		this.contentLayout = contentLayout;
		this.resultsRecycler = resultsRecycler;
	}
	
	public abstract void setViewModel(ResultViewmodel viewModel);
}
