// Compile-only stand-in (kotlin-reflect internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library code compiles. NodeVisitor = DFS.AbstractNodeHandler.
package traversal

abstract class NodeVisitor<N, R> {
    open fun accept(current: N): Boolean = true
    open fun visit(current: N) {}
    abstract fun getResult(): R
}
