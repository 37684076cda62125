package app.flights.ui;

import support.ContextUtils;

/**
 * Declares no members, so all of its behaviour comes from ContextUtils.
 */
public final class DefaultContextUtils extends ContextUtils {}
