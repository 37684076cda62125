/*
 * Function object that maps a Classifier to its class id through getClassId.
 */
package metadata.filter

import descriptors.Classifier

import kotlin.jvm.internal.Lambda

object ClassIdExtractor : Lambda<Any?>(1), (Classifier) -> Any? {
    override fun invoke(classifier: Classifier): Any? =
        classifier.getClassId()
}
