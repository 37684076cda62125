// Compile-only stand-in (Google Play services auth internals folded into the app): nothing in the app builds or
// runs the code that names these; they exist only so the first-commit library code compiles. app.account.WorkAccountInterface = the WorkAccount service interface.
package app.account

import android.os.IInterface

interface WorkAccountInterface : IInterface
