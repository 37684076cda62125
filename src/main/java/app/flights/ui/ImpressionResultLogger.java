/*
 * Coroutine body that logs a captured impression result string with the prefix "impressionres=".
 * create builds a copy holding the same string for the new continuation, and invoke runs that copy
 * immediately with Unit.
 */
package app.flights.ui;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.fenlatro.app.logging.Logger;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ImpressionResultLogger extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String result;

    /**
     * Takes the continuation first and the string second, the reverse of ImpressionObjectLogger's
     * parameter order.
     */
    public ImpressionResultLogger(Continuation continuation, String result) {
        super(2, continuation);
        this.result = result;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ImpressionResultLogger(continuation, this.result);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ImpressionResultLogger) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        // A failed resume result is rethrown, so nothing is logged.
        ResultKt.throwOnFailure(outcome);
        Logger.log("impressionres=" + this.result);
        return Unit.INSTANCE;
    }
}
