/*
 * Function reference to RecyclerViewHolder.declaresDefaultValue. It exposes the function's name,
 * owner class and JVM signature for reflection, and invoking it calls the method on its single
 * argument.
 */
package metadata.filter

import model.RecyclerViewHolder

import kotlin.jvm.internal.FunctionReference

import kotlin.reflect.KDeclarationContainer

object DeclaresDefaultValueFunction : FunctionReference(1), (RecyclerViewHolder) -> Any? {
    override val name: String
        get() = "declaresDefaultValue"

    override fun getOwner(): KDeclarationContainer = RecyclerViewHolder::class

    override fun getSignature(): String = "declaresDefaultValue()Z"

    override fun invoke(p0: RecyclerViewHolder): Boolean = p0.declaresDefaultValue()
}
