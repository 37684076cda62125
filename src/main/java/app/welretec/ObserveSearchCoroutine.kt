/*
 * Finishes the activity on each BACK direction; collectLatest suspends for as long as the
 * navigation flow runs.
 */
package app.welretec

import com.fenlatro.app.welretec.WelreTecActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun WelreTecActivity.observeSearch() = viewModel.navigationEvents.collectLatest { direction ->
    if (direction == NavigationDirection.BACK) finish()
}
