/*
 * Coroutine body that logs one captured error body under the START_SESSION tag. create builds a
 * fresh copy holding the same error body for the new continuation, and invoke runs that copy's
 * invokeSuspend at once with Unit.
 */
package app.flights.ui;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.fenlatro.app.logging.Logger;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ErrorResponseLogger extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * May be null; string concatenation then logs "Error Response = null".
     */
    public final String errorBody;

    public ErrorResponseLogger(Continuation continuation, String errorBody) {
        super(2, continuation);
        this.errorBody = errorBody;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ErrorResponseLogger(continuation, this.errorBody);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ErrorResponseLogger) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result instead of logging anything.
        ResultKt.throwOnFailure(result);
        Logger.tag("START_SESSION").log("Error Response = " + this.errorBody);
        return Unit.INSTANCE;
    }
}
