/*
 * Lets one handler serve many views, telling them apart by an integer id.
 */
package app.callback;

/**
 * Receives the clicks of a binding's views, each view known by the id its listener was made with.
 */
public interface ClickHandler {
    void onClick(int sourceId);
}
