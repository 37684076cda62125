package app.localization

/**
 * Held by BaseApplication; the locale work itself is done by app.locale.LocaleHelper.
 */
class LocaleDelegate
