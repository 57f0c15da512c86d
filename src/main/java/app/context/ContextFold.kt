package app.context

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda

// Mode 0 joins context elements into a string, any other mode folds an element into the accumulated context.
class ContextFold(@JvmField val mode: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    companion object {
        @JvmField
        val JOIN_TO_STRING = ContextFold(0)

        @JvmField
        val PLUS_CONTEXTS = ContextFold(1)
    }

    /**
     * Mode 0 gives a string and any other mode gives a CoroutineContext, so callers must cast the
     * result to match the mode.
     */
    override fun invoke(acc: Any?, element0: Any?): Any? = when (mode) {
        0 -> {
            val size = acc as String
            val element = element0 as CoroutineContext.Element
            // An empty accumulator means this is the first element, so no separator is added. For
            // example, "" then A gives "A", and adding B gives "A, B".
            if (size.isEmpty()) element.toString() else "$size, $element"
        }

        else -> {
            val acc = acc as CoroutineContext
            val element = element0 as CoroutineContext.Element
            // Removing the element's key first means an element with the same key is replaced, not
            // duplicated.
            val minusKey = acc.minusKey(element.key)
            if (minusKey === EmptyCoroutineContext) {
                element
            } else {
                // When an interceptor is present, it is taken out and placed at the outer level of
                // the result instead of staying nested with the other elements.
                val interceptor = minusKey[ContinuationInterceptor.Key] as ContinuationInterceptor?

                if (interceptor == null) {
                    CombinedContext(element, minusKey)
                } else {
                    val left = minusKey.minusKey(ContinuationInterceptor.Key)

                    if (left === EmptyCoroutineContext) {
                        CombinedContext(interceptor, element)
                    } else {
                        CombinedContext(interceptor, CombinedContext(element, left))
                    }
                }
            }
        }
    }
}

/**
 * Kotlin's combined context of [left] and then [element] (its own class is internal), taking the
 * element first as the fold above does; the fold only calls it with an [element] whose key [left]
 * lacks and a [left] without an interceptor, where `plus` builds just that.
 */
private fun CombinedContext(element: CoroutineContext.Element, left: CoroutineContext): CoroutineContext =
    left + element
