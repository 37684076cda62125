/*
 * Builds the objects a ProviderModule hands out: get picks a recipe from the kind and id pair, and
 * each recipe pulls its dependencies from the module's other providers and casts them to the
 * expected type. Kind 0 covers shared infrastructure such as the event tracker, coroutine scope,
 * analytics, JSON parser, HTTP client and Retrofit API. Any other kind covers view models built
 * from the Application and the repository.
 */
package app.core

import com.fenlatro.app.currency.CurrencyViewModel
import com.fenlatro.app.welretec.WelreTecViewModel
import com.fenlatro.app.homefragment.HomeViewModel
import com.fenlatro.app.main.MainViewModel
import com.fenlatro.app.network.ApiService
import com.fenlatro.app.network.RetrofitRepository
import com.fenlatro.app.offers.OfferViewModel
import com.fenlatro.app.region.RegionViewModel
import com.fenlatro.app.result.ResultViewmodel
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import app.adapters.ApiCallAdapterFactory
import app.analytics.AnalyticsHelper
import app.analytics.EventTracker
import com.fenlatro.app.settings.AppSettings
import app.events.MessageEventBus
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import javax.inject.Provider
import app.json.JsonFactory
import app.network.ApiBase
import app.network.UserAgentInterceptor

class ProviderFactory(
    val module: ProviderModule,
    val id: Int,
    val kind: Int,
) : Provider<Any> {

    /**
     * Ids only have meaning within their kind, so id 0 gives EventTracker under kind 0 but
     * CurrencyViewModel otherwise; an id outside its table throws AssertionError carrying that id.
     */
    override fun get(): Any {
        if (kind == 0) {
            return when (id) {
                // Each cast throws ClassCastException if a module provider returns a different
                // type.
                0 -> EventTracker(
                    module.scope.get() as CoroutineScope,
                    module.analyticsHelper.get() as AnalyticsHelper
                )
                1 -> {
                    // SupervisorJob keeps one failed child coroutine from cancelling its siblings
                    // or the scope, and Main.immediate runs work inline when already on the main
                    // thread instead of reposting it.
                    CoroutineScope(
                        SupervisorJob() + Dispatchers.Main.immediate
                    )
                }
                2 -> AnalyticsHelper(module.firebaseAnalytics.get() as FirebaseAnalytics)
                3 -> {
                    // A null context throws NullPointerException rather than passing null into
                    // FirebaseAnalytics.getInstance.
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.appContextHolder)
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                    FirebaseAnalytics.getInstance(context)
                }
                4 -> MessageEventBus()
                5 -> RetrofitRepository(module.apiService.get() as ApiService)
                // Retrofit generates an ApiService implementation from the interface's
                // annotations, using the module's Retrofit instance.
                6 -> (module.retrofit.get() as Retrofit).create(ApiService::class.java)
                7 -> {
                    val moshi = module.moshi.get() as Moshi
                    // The second assignment replaces the first, so the level ends as BODY, which
                    // logs headers and bodies.
                    val loggingInterceptor = HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.HEADERS
                        level = HttpLoggingInterceptor.Level.BODY

                    }
                    // The same 60-second limit applies to connecting, reading and writing;
                    // interceptors run in the order added, so logging records the request before
                    // UserAgentInterceptor and ApiBase alter it.
                    val client = OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor(loggingInterceptor)
                        .addInterceptor(UserAgentInterceptor())
                        .addInterceptor(ApiBase)
                        .build()

                    // Retrofit tries converter factories in the order added, so Moshi is offered
                    // each type before the scalars converter; the base URL ends in a slash so
                    // relative endpoint paths append to it.
                    Retrofit.Builder()
                        .addConverterFactory(MoshiConverterFactory.create(moshi))
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addCallAdapterFactory(ApiCallAdapterFactory())
                        .client(client)
                        .baseUrl("https://service.example/api/")
                        .build()
                }
                8 -> Moshi.Builder().add(JsonFactory()).build()
                9 -> AppSettings()
                else -> throw AssertionError(id)
            }
        } else {
            // Each view model gets the Application from appContextHolder, the repository, or both;
            // RegionViewModel takes only the Application, and HomeViewModel also takes the event
            // tracker.
            return when (id) {
                0 -> CurrencyViewModel(
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(module.appContextHolder),
                    module.repository.get() as RetrofitRepository
                )
                1 -> WelreTecViewModel(module.repository.get() as RetrofitRepository)
                2 -> HomeViewModel(
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(module.appContextHolder),
                    module.eventTracker.get() as EventTracker,
                    module.repository.get() as RetrofitRepository
                )
                3 -> MainViewModel(
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(module.appContextHolder),
                    module.repository.get() as RetrofitRepository
                )
                4 -> OfferViewModel(
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(module.appContextHolder),
                    module.repository.get() as RetrofitRepository
                )
                5 -> RegionViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(module.appContextHolder))
                6 -> ResultViewmodel(
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(module.appContextHolder),
                    module.repository.get() as RetrofitRepository
                )
                else -> throw AssertionError(id)
            }
        }
    }
}
