/*
 * Reports user actions (banner opens, screen views, logins, item views, purchases, searches) to
 * Firebase Analytics and to a backend through AnalyticsApi, and forwards raw log text to the
 * backend. Each event method builds a Firebase Bundle, then builds a JSON string by hand and sends
 * it as a two-entry map of event name and params. The user id in that JSON is read from
 * AppPreferences at send time. setUserId only touches Firebase, and sendLog only touches the
 * backend.
 */
package ru.torrodex.motherapp.analytics

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.retrofit.analytics.AnalyticsApi
import ru.torrodex.motherapp.room.entites.ProductEntity

/**
 * Each event goes to Firebase first and then to the backend on the IO dispatcher. Apart from
 * cancellation, any exception is logged and never reaches the caller, so a Firebase
 * failure also skips the backend send.
 */
class XAnalyticsImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val appStatApi: AnalyticsApi,
    private val preferencesRepository: AppPreferences,
) : XAnalytics {

    /**
     * Read on every call, so a changed stored id shows up in the next event. When it is null, the
     * templates below interpolate it as the text null, giving "userId": "null".
     */
    private fun getUserId(): String? {
        return preferencesRepository.userId
    }

    override suspend fun bannerOpenEvent(promotionId: String, promotionName: String) {
        try {
            firebaseAnalytics.logEvent("select_promotion", bundleOf(
                    "promotion_id" to promotionId,
                    "promotion_name" to promotionName
            ))

            // quote escapes the name and removeSurrounding strips the quotes that quote adds, so a
            // name like Sale "50" lands inside the template's own quotes as Sale \"50\".
            // promotionId is inserted as it is.
            val params =
                """{"userId": "${getUserId()}","promotion_id": "$promotionId","promotion_name":"${JSONObject.quote(promotionName).removeSurrounding("\"")}"}"""

            // Only the backend call moves to the IO dispatcher; the Firebase call above runs on
            // the caller's context.
            withContext(Dispatchers.IO) {
                appStatApi.sendEvent(
                    mapOf(
                        "event" to "select_promotion",
                        "params" to params,
                    )
                )
            }
        } catch (ex: CancellationException) {
            // Rethrown before the general Exception catch, so cancellation reaches the caller
            // instead of being logged as an error.
            throw ex
        } catch (ex: Exception) {
            Log.e(this.javaClass.simpleName,  "bannerOpenEvent error: ${ex.message}", ex)
        }
    }

    override suspend fun openScreenEvent(screenName: String, screenClass: String) {
        try {
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME,screenName)
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)

            // trimMargin finds no | prefix here, so it only drops the blank first and last lines
            // and the indentation stays in the sent text.
            val paramsJson = """
           {
             "userId": "${getUserId()}",
             "screen_name": "$screenName",
             "screen_class": "$screenClass"
           }
           """.trimMargin()

            withContext(Dispatchers.IO) {
                appStatApi.sendEvent(
                    mapOf(
                        "event" to FirebaseAnalytics.Event.SCREEN_VIEW,
                        "params" to paramsJson,
                    )
                )
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Log.e(this.javaClass.simpleName,  "openScreenEvent error: ${ex.message}", ex)
        }
    }

    override suspend fun loginEvent(method: String) {
        try {
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.METHOD, method)

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params)

            val paramsJson = """
           {
             "userId": "${getUserId()}",
             "method": "$method"
           }
           """.trimMargin()

            withContext(Dispatchers.IO) {
                appStatApi.sendEvent(
                    mapOf(
                        "event" to FirebaseAnalytics.Event.LOGIN,
                        "params" to paramsJson,
                    )
                )
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Log.e(this.javaClass.simpleName,  "loginEvent error: ${ex.message}", ex)
        }
    }

    override suspend fun itemViewEvent(entity: ProductEntity) {
        try {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM) {
                param("currency", "RUB")
                // promoPrice wins over price. If both are null, the !! throws, the catch logs it,
                // and neither Firebase nor the backend gets the event.
                param("value", (entity.promoPrice ?: entity.price)!!.toDouble())
                // items is an array holding the single Bundle made by toFirebaseAnalyticsBundle.
                param("items", arrayOf(entity.toFirebaseAnalyticsBundle()))
            }

            val paramsJson = """
           {
             "userId": "${getUserId()}",
             "currency": "RUB",
             "value": ${(entity.promoPrice ?: entity.price)?.toInt() },
             "items": ${entity.itemId ?: 0L}
           }
           """.trimMargin()

            withContext(Dispatchers.IO) {
                appStatApi.sendEvent(
                    mapOf(
                        "event" to FirebaseAnalytics.Event.VIEW_ITEM,
                        "params" to paramsJson,
                    )
                )
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Log.e(this.javaClass.simpleName,   "itemViewEvent error: ${ex.message}", ex)
        }
    }

    override suspend fun setUserId(userId: String) {
        // Nothing here is caught, so a Firebase exception propagates to the caller. The backend is
        // not told about the id.
        firebaseAnalytics.setUserId(userId)
    }

    override suspend fun purchaseEvent(value: Double) {
        try {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundleOf(
                "value" to value,
                "currency" to "RUB"
            ))

            // value is written as a bare JSON number in Double's text form, so a purchase of 1500
            // is sent as 1500.0.
            val paramsJson = """
               {
                 "userId": "${getUserId()}",
                 "value": $value,
                 "currency": "RUB"
               }
               """.trimMargin()

            withContext(Dispatchers.IO) {
                appStatApi.sendEvent(
                    mapOf(
                        "event" to FirebaseAnalytics.Event.PURCHASE,
                        "params" to paramsJson,
                    )
                )
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Log.e(this.javaClass.simpleName,  "purchaseEvent error: ${ex.message}", ex)
        }
    }


    override suspend fun searchEvent(searchTerm: String?) {
        try {
            val params = Bundle().apply {
                // A null term is stored as a null string entry in the Bundle.
                putString("search_term", searchTerm)
            }
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, params)

            // The search term is typed by the user, so quotes and control characters are escaped
            val escapedSearchTerm = searchTerm?.let { JSONObject.quote(it).removeSurrounding("\"") }

            // When searchTerm is null the template yields "search_term": "null", a string rather
            // than JSON null.
            val paramsJson = """
           {
             "userId": "${getUserId()}",
             "search_term": "$escapedSearchTerm"
           }
           """.trimMargin()

            withContext(Dispatchers.IO) {
                appStatApi.sendEvent(
                    mapOf(
                        "event" to FirebaseAnalytics.Event.SEARCH,
                        "params" to paramsJson,
                    )
                )
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Log.e(this.javaClass.simpleName,  "searchEvent error: ${ex.message}", ex)
        }
    }

    override suspend fun sendLog(log: String) {
        try {
            // With no stored user id the log is dropped without any error. The call runs on the
            // caller's context, not on Dispatchers.IO.
            getUserId()?.let {
                appStatApi.sendLog(
                    it, log
                )
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Log.e(this.javaClass.simpleName,  "sendLog error: ${ex.message}", ex)
        }
    }
}
