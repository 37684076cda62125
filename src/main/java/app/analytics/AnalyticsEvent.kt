package app.analytics

/**
 * An opened push notification: its title, the local date, time and zone of the opening, the
 * selected country, and the notification's additional data.
 */
data class AnalyticsEvent(
    val title: String?,
    val date: String,
    val time: String,
    val zoneId: String,
    val country: String,
    val data: Map<String, Any?>
)
