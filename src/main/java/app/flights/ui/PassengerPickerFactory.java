/*
 * Zero-argument factory that builds a new adapter on each invoke, chosen by kind: an age spinner
 * adapter for "child" or "infant" from a HomeFragment owner, or an ads adapter from a
 * ResultsActivity owner.
 */
package app.flights.ui;

import com.fenlatro.app.result.ResultsActivity;

import app.result.async.AdsAdapter;
import app.result.async.ResultsActivityCallback;

import kotlin.jvm.functions.Function0;

public final class PassengerPickerFactory implements Function0 {

    public final int kind;

    public final Object owner;

    public PassengerPickerFactory(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // owner must match kind: 0 and 1 cast it to HomeFragment, and any other value casts it to
        // ResultsActivity, so a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                // requireContext throws if the fragment is not attached to a context.
                return new AgeSpinnerAdapter(((HomeFragment) owner).requireContext(), "child", new AgeSelectionHandler(0));
            case 1:
                return new AgeSpinnerAdapter(((HomeFragment) owner).requireContext(), "infant", new AgeSelectionHandler(1));
            default:
                ResultsActivity resultsActivity = (ResultsActivity) owner;
                return new AdsAdapter(resultsActivity, resultsActivity.getViewModel(), new ResultsActivityCallback(resultsActivity, 3));
        }
    }
}
