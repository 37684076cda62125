package app.version

import app.versioning.BaseVersion

/**
 * The numbers are passed to BaseVersion in the order given.
 */
class AppVersion(vararg numbers: Int) : BaseVersion(*numbers) {
    companion object {
        val CURRENT = AppVersion(1, 0, 7)

        init {
            // Version without numbers, built once and not kept
            AppVersion()
        }
    }
}
