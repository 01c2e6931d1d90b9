/*
 * Declares creation of a Handles.Handle from a Spec.
 */
package services

import handles.Handles
import specs.Spec

interface ServiceFactory {
    fun create(spec: Spec): Handles.Handle
}
