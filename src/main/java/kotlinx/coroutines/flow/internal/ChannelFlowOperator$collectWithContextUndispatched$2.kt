/*
 * Suspend lambda taking two arguments that runs as a state machine keyed on label, with create and
 * invoke building a fresh instance for each call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package kotlinx.coroutines.flow.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import o.a.z1.b
import o.a.z1.x2.c

// Used by ChannelFlowOperator
class `ChannelFlowOperator$collectWithContextUndispatched$2`(
    @JvmField val `this$0`: c?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?>
{
    @JvmField var `L$0`: Any? = null
    @JvmField var label: Int = 0
    @JvmField var `p$0`: b? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        // Label 0 is the first run: a failed result is rethrown, p$0 is saved in L$0, and label
        // moves to 1.
        if (label == 0) {
            result.getOrThrow()
            `L$0` = `p$0`
            this.label = 1
            throw NullPointerException()
        }
        // Any label other than 0 or 1 is an invalid resume.
        if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.getOrThrow()
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = `ChannelFlowOperator$collectWithContextUndispatched$2`(null, completion as Continuation<Any?>)
        // Each create returns a new instance that holds the first argument in p$0, so calls don't
        // share state.
        lambda.`p$0` = value as b
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as `ChannelFlowOperator$collectWithContextUndispatched$2`)
            .invokeSuspend(Result.success(Unit))
    }
}
