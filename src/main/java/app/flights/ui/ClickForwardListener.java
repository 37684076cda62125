package app.flights.ui;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Forwards a click to the target text view. Every kind behaves the same way, so the kind value
 * never changes the outcome.
 */
public final class ClickForwardListener implements View.OnClickListener {

    public final int kind;

    public final TextView target;

    public ClickForwardListener(TextView target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Reading this static field has no effect on the click.
                ArrayList arrayList = HomeFragment.childAges;
                TextView textView = this.target;
                // A null target makes the click a no-op and never throws.
                if (textView != null) {
                    textView.performClick();
                }
                break;
            case 1:
                ArrayList arrayList2 = HomeFragment.childAges;
                TextView textView2 = this.target;
                if (textView2 != null) {
                    textView2.performClick();
                }
                break;
            case 2:
                ArrayList arrayList3 = HomeFragment.childAges;
                TextView textView3 = this.target;
                if (textView3 != null) {
                    textView3.performClick();
                }
                break;
            default:
                ArrayList arrayList4 = HomeFragment.childAges;
                TextView textView4 = this.target;
                if (textView4 != null) {
                    textView4.performClick();
                }
                break;
        }
    }
}
