/*
 * Click listener that forwards every click it receives to a target TextView by calling
 * performClick on it, so the target's own click handling runs.
 */
package app.flights.ui;

import android.view.View;
import android.widget.TextView;

public final class ClickForwardListener implements View.OnClickListener {

    public final int kind;

    public final TextView target;

    public ClickForwardListener(TextView target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // All four branches do the same thing; kind only picks which copy runs, and any value
        // outside 0 to 2 falls to default.
        switch (this.kind) {
            case 0:
                TextView textView = this.target;
                // A null target turns the click into a no-op.
                if (textView != null) {
                    textView.performClick();
                }
                break;
            case 1:
                TextView textView2 = this.target;
                if (textView2 != null) {
                    textView2.performClick();
                }
                break;
            case 2:
                TextView textView3 = this.target;
                if (textView3 != null) {
                    textView3.performClick();
                }
                break;
            default:
                TextView textView4 = this.target;
                if (textView4 != null) {
                    textView4.performClick();
                }
                break;
        }
    }
}
