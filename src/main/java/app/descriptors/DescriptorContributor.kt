/*
 * Implements MemberProvider without contributing anything. The add hooks leave the scope and the
 * given lists unchanged, and each name getter returns a new empty ArrayList. No nested classes,
 * functions, properties or synthetics are added to any class through this provider.
 */
package app.descriptors

import descriptor.ClassDescriptor
import names.Name
import properties.Property
import scopes.Scope

class DescriptorContributor: MemberProvider {
    override fun Scope.addNestedClasses(thisDescriptor: ClassDescriptor, existingNestedClassNames: ArrayList<Any?>) {
        // Nothing
    }

    override fun Scope.addFunctionsByName(thisDescriptor: ClassDescriptor, name: Name, existingNames: ArrayList<Any?>) {
        // Nothing
    }

    override fun Scope.addPropertiesByName(thisDescriptor: ClassDescriptor, name: Name, existingNames: Property) {
        // Nothing
    }

    override fun Scope.addSyntheticsByName(thisDescriptor: ClassDescriptor, name: Name, existingNames: ArrayList<Any?>) {
        // Nothing
    }

    /**
     * Because a new list is built on every call, a caller that adds to the returned list does not
     * affect later calls.
     */
    override fun Scope.getFunctionNames(thisDescriptor: ClassDescriptor): ArrayList<Any?> {
        return ArrayList()
    }

    override fun Scope.getPropertyNames(thisDescriptor: ClassDescriptor): ArrayList<Any?> {
        return ArrayList()
    }

    override fun Scope.getNestedClassNames(thisDescriptor: ClassDescriptor): ArrayList<Any?> {
        return ArrayList()
    }
}
