/*
 * Turns a view click into a ClickHandler call that carries an id fixed at construction.
 */
package app.callback;

import android.view.View;

/**
 * A view's click listener that hands the click on to its binding with a fixed source id.
 */
public final class ClickListener implements View.OnClickListener {
    private final ClickHandler handler;

    private final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The clicked View is dropped, so views that share a sourceId cannot be told apart.
        handler.onClick(sourceId);
    }
}
