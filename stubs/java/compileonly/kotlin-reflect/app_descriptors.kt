// Compile-only stand-in (kotlin-reflect internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library code compiles. app.descriptors.MemberProvider = SyntheticJavaPartsProvider.
package app.descriptors

import descriptor.ClassDescriptor
import names.Name
import properties.Property
import scopes.Scope

interface MemberProvider {
    fun Scope.addNestedClasses(thisDescriptor: ClassDescriptor, existingNestedClassNames: ArrayList<Any?>)
    fun Scope.addFunctionsByName(thisDescriptor: ClassDescriptor, name: Name, existingNames: ArrayList<Any?>)
    fun Scope.addPropertiesByName(thisDescriptor: ClassDescriptor, name: Name, existingNames: Property)
    fun Scope.addSyntheticsByName(thisDescriptor: ClassDescriptor, name: Name, existingNames: ArrayList<Any?>)
    fun Scope.getFunctionNames(thisDescriptor: ClassDescriptor): ArrayList<Any?>
    fun Scope.getPropertyNames(thisDescriptor: ClassDescriptor): ArrayList<Any?>
    fun Scope.getNestedClassNames(thisDescriptor: ClassDescriptor): ArrayList<Any?>
}
