/*
 * Twelve constants with no data of their own; their ordinals follow declaration order.
 */
package app.flights.ui;

public enum SearchField {
    FROMDATE,
    TODATE,
    CLASS,
    USER,
    FROMPLACE,
    TOPLACE,
    SWAP,
    BROWSER,
    REFRESH,
    SETTING,
    NAVIGATE_HOTEL,
    NAVIGATE_CAR;

    SearchField() {
    }
}
