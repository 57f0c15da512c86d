/*
 * Writes each folded context element into elements at the shared counter index, then advances that
 * counter; the accumulator argument is ignored.
 */
package app.context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ElementCollector(
    @JvmField val elements: Array<CoroutineContext>, @JvmField val index: Ref.IntRef
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    override fun invoke(i: Any?, element: Any?): Any {
        val index = this.index.element++
        elements[index] = element as CoroutineContext.Element
        return Unit
    }
}
