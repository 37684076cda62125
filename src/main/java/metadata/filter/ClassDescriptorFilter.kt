/*
 * A NodeVisitor whose listener and result change type with helpersCount. Mode 0 uses a predicate
 * and a Ref.ObjectRef, mode 1 a method name String and a Ref.ObjectRef, and other modes a
 * predicate and a BooleanArray. accept tells the traversal whether to continue, visit records a
 * node only in mode 0, and getResult reads the outcome back.
 */
package metadata.filter

import members.MemberSignatures

import members.MemberStatus

import traversal.NodeVisitor

import descriptors.ClassDescriptor

import signatures.MethodSignatureBuildingUtils

import java.io.Serializable

import kotlin.jvm.internal.Ref

/*
 * Depth-first node handler. helpersCount selects the search:
 * 0 keeps the first node accepted by the predicate,
 * 1 resolves the member status of a class for a signature,
 * any other value stops once the predicate has matched.
 */
class ClassDescriptorFilter(
    @JvmField val listener: Any?,
    @JvmField val result: Serializable?,
    @JvmField val helpersCount: Int
) : NodeVisitor<Any?, Any?>() {

    /**
     * This is the mode 0 constructor, and it reorders its arguments into listener and result.
     */
    constructor(result: Ref.ObjectRef<Any?>, listener: (Any?) -> Any?) : this(listener, result, 0)

    override fun visit(current: Any?) {
        when (helpersCount) {
            0 -> {
                val found = result as Ref.ObjectRef<Any?>
                // The null test comes first, so the predicate is no longer called once a node is
                // stored.
                if (found.element == null && (listener as (Any?) -> Any?).invoke(current) as Boolean) {
                    found.element = current
                }
            }
            else -> return
        }
    }

    override fun accept(current: Any?): Boolean {
        return when (helpersCount) {
            0 -> (result as Ref.ObjectRef<Any?>).element == null
            1 -> {
                val javaClassDescriptor = current as ClassDescriptor
                // The sets are checked in the order hidden, visible, dropped, so a signature in
                // several sets gets the first match. A signature in none leaves status null, and
                // accept returns true so the search goes on.
                val signature = MethodSignatureBuildingUtils.signature(javaClassDescriptor, listener as String)
                val status = result as Ref.ObjectRef<Any?>
                if (MemberSignatures.hiddenSignatures.contains(signature)) {
                    status.element = MemberStatus.HIDDEN
                } else if (MemberSignatures.visibleSignatures.contains(signature)) {
                    status.element = MemberStatus.VISIBLE
                } else if (MemberSignatures.droppedSignatures.contains(signature)) {
                    status.element = MemberStatus.DROP
                }
                status.element == null
            }
            else -> {
                val matched = (listener as (Any?) -> Any?).invoke(current) as Boolean
                val found = result as BooleanArray
                if (matched) {
                    found[0] = true
                }
                // accept returns false from the first match onward. found[0] is never reset, so a
                // reused filter stays stopped.
                !found[0]
            }
        }
    }

    override fun getResult(): Any? =
        when (helpersCount) {
            0 -> (result as Ref.ObjectRef<Any?>).element
            // When no class matched in mode 1, the result is NOT_CONSIDERED rather than null.
            1 -> (result as Ref.ObjectRef<Any?>).element ?: MemberStatus.NOT_CONSIDERED
            else -> (result as BooleanArray)[0]
        }
}
