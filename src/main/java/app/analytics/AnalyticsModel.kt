package app.analytics

/**
 * A named event with its parameters.
 */
data class AnalyticsModel(val name: String, val params: Map<String, Any?>)
