/*
 * Coroutine body that logs a captured success response under the START_SESSION tag, prefixed with
 * "Success Response = " through StringUtils.withPrefix. create copies the response into a new
 * instance for the given continuation, and invoke runs that instance at once with Unit.
 */
package app.flights.ui;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.fenlatro.app.logging.Logger;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import text.StringUtils;

public final class SuccessResponseLogger extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Any object type; a null value is skipped rather than logged.
     */
    public final Object response;

    public SuccessResponseLogger(Object response, Continuation continuation) {
        super(2, continuation);
        this.response = response;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SuccessResponseLogger(this.response, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SuccessResponseLogger) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before anything is logged.
        ResultKt.throwOnFailure(result);
        Object response = this.response;
        // Unlike ErrorResponseLogger, a null response writes no log line at all.
        if (response != null) {
            Logger.tag("START_SESSION").log(StringUtils.withPrefix(response, "Success Response = "));
        }
        return Unit.INSTANCE;
    }
}
