// Compile-only stand-in (kotlin-reflect internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library code compiles. MemberSignatures = JvmBuiltInsSignatures; MemberStatus = JDKMemberStatus.
package members

/**
 * All three sets are empty here, unlike the JDK signature lists kotlin-reflect fills.
 */
object MemberSignatures {
    @JvmField val hiddenSignatures: Set<String> = emptySet()
    @JvmField val visibleSignatures: Set<String> = emptySet()
    @JvmField val droppedSignatures: Set<String> = emptySet()
}

enum class MemberStatus { HIDDEN, VISIBLE, NOT_CONSIDERED, DROP }
