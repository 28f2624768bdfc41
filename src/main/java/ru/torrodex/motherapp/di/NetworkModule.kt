/*
 * Builds the HTTP stack: one OkHttpClient with 45-second timeouts, an optional disk cache and
 * three interceptors, then Retrofit instances for different hosts and date formats, and API
 * proxies created from whichever Retrofit is passed in. Construction runs from LogRoomRepository
 * to CustomLoggingInterceptor to HttpLoggingInterceptor to the client. Each request passes through
 * logging, then a connectivity check that fails fast when offline, then optional host rewriting
 * driven by the shop.server system property. The same rewriting is offered to non-Retrofit URLs
 * through serverUrl.
 */
package ru.torrodex.motherapp.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import gson.converter.GsonConverterFactory
import ru.torrodex.motherapp.mindbox.MindBoxApi
import ru.torrodex.motherapp.profile.LogRoomRepository
import ru.torrodex.motherapp.retrofit.CustomLoggingInterceptor
import ru.torrodex.motherapp.retrofit.NoConnectionException
import ru.torrodex.motherapp.retrofit.analytics.AnalyticsApi
import ru.torrodex.motherapp.retrofit.basket.BasketApi
import ru.torrodex.motherapp.retrofit.catalogue.CatalogueApi
import ru.torrodex.motherapp.retrofit.profile.ProfileApi
import ru.torrodex.motherapp.retrofit.news.NewsApi
import ru.torrodex.motherapp.retrofit.purchases.PurchasesApi
import ru.torrodex.motherapp.retrofit.search.SearchApi
import ru.torrodex.motherapp.retrofit.stores.StoresApi

class NetworkModule {

    /**
     * Application interceptors run in the order added. Logging comes first, so it records the URL
     * before ShopServerInterceptor rewrites it, and it also logs a failure when the connectivity
     * check throws.
     */
    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor, cache: Cache?,
        context: Context
    ): OkHttpClient {
        try {
            val client = OkHttpClient.Builder()
            client.connectTimeout(45, TimeUnit.SECONDS)
            client.readTimeout(45, TimeUnit.SECONDS)
            client.writeTimeout(45, TimeUnit.SECONDS)
            // A null cache, as provideHttpCache returns on failure, leaves the client uncached.
            if (cache != null) client.cache(cache)
            client.addInterceptor(loggingInterceptor)
            client.addInterceptor(ConnectivityInterceptor(context))
            client.addInterceptor(ShopServerInterceptor())
            return client.build()
        } catch (e: Exception) {
            // Any builder failure is rethrown as a RuntimeException with the original as cause.
            throw RuntimeException(e)
        }
    }

    fun provideCustomLogInterceptor(logRepository: LogRoomRepository): CustomLoggingInterceptor {
        return CustomLoggingInterceptor(logRepository)
    }

    fun provideLoggingInterceptor(customLoggingInterceptor: CustomLoggingInterceptor): HttpLoggingInterceptor {
        // Log lines go to CustomLoggingInterceptor, which holds the log repository.
        val interceptor = HttpLoggingInterceptor(customLoggingInterceptor)
        // BASIC logs only the request line and the response code, size and time, with no headers
        // or bodies.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        return interceptor
    }


    /**
     * Shared factory for provideApiRetrofit and provideBlogRetrofit. Dates use a space between
     * date and time plus a numeric zone offset, and HTML escaping is off so characters like < and
     * = stay literal in JSON.
     */
    fun provideGsonConverterFactory(): Converter.Factory {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.disableHtmlEscaping()
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss ZZ")
        return GsonConverterFactory.create(gsonBuilder.create())
    }



    /**
     * Same host as provideApiRetrofit but with its own Gson: a literal T between date and time,
     * five fraction digits and no zone. Because of this the two Retrofits parse dates differently.
     */
    fun provideGsonApiRetrofit(client: OkHttpClient): Retrofit {
        val gson: Gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSS")
            .disableHtmlEscaping()
            .create()

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        retrofitBuilder.client(client)
        retrofitBuilder.baseUrl("https://api.shop.example/")
        return retrofitBuilder.build()
    }


    /**
     * Uses the injected converter factory, normally the one from provideGsonConverterFactory.
     */
    fun provideApiRetrofit(client: OkHttpClient, converterFactory: Converter.Factory): Retrofit {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.addConverterFactory(converterFactory)
        retrofitBuilder.client(client)
        retrofitBuilder.baseUrl("https://api.shop.example/")
        return retrofitBuilder.build()
    }



    /**
     * Analytics host, with the same Gson settings as provideGsonApiRetrofit.
     */
    fun provideAppStatRetrofit(client: OkHttpClient): Retrofit {
        val gson: Gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSS")
            .disableHtmlEscaping()
            .create()

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        retrofitBuilder.client(client)
        retrofitBuilder.baseUrl("https://appstat.shop.example/")
        return retrofitBuilder.build()
    }


    /**
     * Blog host, sharing the injected converter factory with provideApiRetrofit.
     */
    fun provideBlogRetrofit(client: OkHttpClient, converterFactory: Converter.Factory): Retrofit {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.addConverterFactory(converterFactory)
        retrofitBuilder.client(client)
        retrofitBuilder.baseUrl("https://blog.shop.example/")
        return retrofitBuilder.build()
    }


    /**
     * Each API provider builds a Retrofit proxy on whatever Retrofit it receives, so the host an
     * API talks to depends only on which Retrofit the caller wires in.
     */
    fun providePurchasesApi(retrofit: Retrofit): PurchasesApi {
        return retrofit.create(PurchasesApi::class.java)
    }

    fun provideAppStatApi(retrofit: Retrofit): AnalyticsApi {
        return retrofit.create(AnalyticsApi::class.java)
    }


    fun provideCatalogServiceApi(retrofit: Retrofit): CatalogueApi {
        return retrofit.create(CatalogueApi::class.java)

    }


    fun provideStoresServiceApi(retrofit: Retrofit): StoresApi {
        return retrofit.create(StoresApi::class.java)
    }


    fun provideProfileServiceApi(retrofit: Retrofit): ProfileApi {
        return retrofit.create(ProfileApi::class.java)
    }




    fun provideMindBoxApi(retrofit: Retrofit): MindBoxApi {
        return retrofit.create(MindBoxApi::class.java)
    }

    fun provideBasketApi(retrofit: Retrofit): BasketApi {
        return retrofit.create(BasketApi::class.java)
    }


    fun provideSearchServiceApi(retrofit: Retrofit): SearchApi {
        return retrofit.create(SearchApi::class.java)
    }


    fun provideNewsFeedServiceApi(retrofit: Retrofit): NewsApi {
        return retrofit.create(NewsApi::class.java)
    }

    /**
     * Returns null instead of throwing if the cache cannot be created; the error is only logged.
     */
    fun provideHttpCache(context: Context): Cache? {
        var cache: Cache? = null
        try {
            val cacheDirectory = File(context.cacheDir, "dkt-cache")
            // Decimal megabytes: 30,000,000 bytes rather than 31,457,280.
            val cacheSize = (30 * 1000 * 1000).toLong() // 30 MB
            cache = Cache(cacheDirectory, cacheSize)
        } catch (e: Exception) {
            Log.e("NetworkModule", e.message, e)
        }

        return cache
    }

    /**
     * With the setting `shop.server` (a system property such as http://127.0.0.1:8090) every outside
     * host is replaced by that server, path and query kept; unset, the code's own URLs stay.
     */
    class ShopServerInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // When onServer returns null, because the property is unset or unparsable, the request
            // passes through untouched.
            val url = onServer(chain.request().url) ?: return chain.proceed(chain.request())
            return chain.proceed(chain.request().newBuilder().url(url).build())
        }
    }

    companion object {
        /**
         * Key of the system property read by onServer on every call.
         */
        const val SHOP_SERVER = "shop.server"

        /** The same setting for the pages the app opens itself (web views, links). */
        fun serverUrl(url: String): String = url.toHttpUrlOrNull()?.let(::onServer)?.toString() ?: url

        /** The URL on the set server, or null when the setting is unset. */
        private fun onServer(url: HttpUrl): HttpUrl? {
            // Read on each call, so setting the property at runtime affects the next request. A
            // value that does not parse as an HTTP URL counts as unset.
            val server = System.getProperty(SHOP_SERVER)?.toHttpUrlOrNull() ?: return null
            return url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        }
    }

    /**
     * Fails a request before it reaches the network when the device reports no usable connection.
     */
    class ConnectivityInterceptor(private val context: Context) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            if (!isNetworkAvailable()) {
                // Thrown before proceeding, so no connection attempt is made and the cache is not
                // consulted.
                throw NoConnectionException()
            }

            // The request is forwarded unchanged.
            val builder = chain.request().newBuilder()
            return chain.proceed(builder.build())
        }

        fun isNetworkAvailable(): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // On API 23 and above, only an active network with Wi-Fi or cellular transport counts;
            // an active network with only Ethernet transport returns false.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork ?: return false
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            } else {
                // Older versions rely on NetworkInfo, and no active network gives false.
                connectivityManager.activeNetworkInfo?.isConnected ?: false
            }
        }
    }
}
