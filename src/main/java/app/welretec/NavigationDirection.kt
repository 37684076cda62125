/*
 * Navigation commands for the airport search screen; BACK is the only one.
 */
package app.welretec

/**
 * Where the airport search screen is asked to go; BACK closes it.
 */
enum class NavigationDirection {
    BACK
}
