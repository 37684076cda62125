/*
 * Coroutine body that logs one ads response captured at construction and, when that response is an
 * AdsResponse, publishes its inline items into the view model's inlineAds LiveData after sorting
 * them with ItemComparator(1). create copies the captured response and view model into a fresh
 * instance bound to the new continuation, and invoke runs that copy's invokeSuspend straight away
 * with Unit.
 */
package app.flights.ui;

import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;

import com.fenlatro.app.dataprovider.AdsData;
import com.fenlatro.app.dataprovider.AdsResponse;
import com.fenlatro.app.homefragment.HomeViewModel;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import com.fenlatro.app.logging.Logger;

import kotlin.Unit;

import sorting.ItemComparator;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AdsResponseCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Object response;

    public final HomeViewModel viewModel;

    public AdsResponseCollector(Object response, HomeViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AdsResponseCollector(this.response, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AdsResponseCollector) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure, so nothing is logged or published in
        // that case.
        ResultKt.throwOnFailure(result);
        Object response = this.response;
        if (response != null) {
            Logger.log("adsresponse = " + response);
            // A non-null value of any other type is logged but leaves inlineAds untouched.
            if (response instanceof AdsResponse) {
                List<AdsData> inlineItems = ((AdsResponse) response).getInlineItems();
                HomeViewModel homeViewModel = this.viewModel;
                androidx.lifecycle.MutableLiveData inlineAds = homeViewModel.inlineAds;
                // A null item list stays null, so observers of inlineAds receive null, not an
                // empty list.
                List sortedAds = inlineItems != null ? CollectionsKt.sortedWith(inlineItems, new ItemComparator(1)) : null;
                // MutableLiveData.setValue must be called on the main thread, so this coroutine
                // has to run there.
                inlineAds.setValue(sortedAds);
                StringBuilder sb = new StringBuilder("adsresponse count= ");
                // With no items this logs "adsresponse count= null"; with three items it logs
                // "adsresponse count= 3".
                Integer num = inlineItems != null ? new Integer(inlineItems.size()) : null;
                Logger.log(sb.append(num).toString());
            }
        }
        return Unit.INSTANCE;
    }
}
