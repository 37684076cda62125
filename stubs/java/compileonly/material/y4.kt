// Compile-only stand-in (Material text-field end-icon delegates folded into the app; the real ones are package-private
// in material 1.4.0): nothing in the app builds or runs the code that names these. d_2 = ClearTextEndIconDelegate,
// j_2 = DropdownMenuEndIconDelegate, t_2 = PasswordToggleEndIconDelegate.
package y4

import android.widget.EditText

class d_2(@JvmField val i: EditText?) {
    fun q() {}
}

class j_2 {
    fun u() {}
}

class t_2(@JvmField val f: EditText) {
    fun q() {}
}
