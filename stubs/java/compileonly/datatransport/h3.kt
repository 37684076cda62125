// Compile-only stand-in (Google data transport internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile. h3.k_2 = WorkInitializer, h3.i = Uploader.
package h3

class k_2 {
    interface Scheduler {
        fun a(context: a3.j_2, attempt: Int, force: Boolean)
    }

    @JvmField var b: Any? = null
    @JvmField var c: Scheduler = object : Scheduler {
        override fun a(context: a3.j_2, attempt: Int, force: Boolean) {}
    }
}

class i {
    @JvmField var c: Any? = null
    @JvmField var i: Any? = null
}
