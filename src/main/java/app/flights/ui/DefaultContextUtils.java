package app.flights.ui;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Declares no members, so all of its behaviour comes from FragmentGetContextFix.
 */
public final class DefaultContextUtils extends FragmentGetContextFix {}
