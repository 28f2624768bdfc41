/*
 * Sends user feedback (bug reports, support requests and ratings) to the news API, along with
 * device details, stored account values and the app's log text. The user agent string is built
 * once and then cached. sendMessage reads preferences and the log repository and reports the
 * outcome as a boolean instead of throwing.
 */
package ru.torrodex.motherapp.repository.social

import android.os.Build
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.profile.LogRoomRepository
import ru.torrodex.motherapp.retrofit.news.NewsApi

class FeedbackRepository(
    private val newsFeedServiceApi: NewsApi,
    private val preferencesRepository: AppPreferences,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val logRoomRepository: LogRoomRepository
) {

    private var userAgent: String? = null

    /**
     * On the first call, builds the string from the device maker, model and Android release; later
     * calls return the cached value.
     */
    private fun getUserAgent(): String {
        var agent = userAgent
        if (agent == null) {
            agent = "Decathlon/2021.12.17.1950 (" + Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")"
            userAgent = agent
        }
        return agent
    }

    suspend fun sendMessage(
        name: String?,
        email: String?,
        category: String?,
        message: String?,
        type: String?,
        fromMenu: Boolean?,
        ratingPage: Int
    ): Boolean {
        val userAgent = getUserAgent()
        // Any exception from reading preferences, reading the log or making the request is logged,
        // recorded in Crashlytics and turned into false.
        try {
            val deviceToken = preferencesRepository.email
            val subscribe = preferencesRepository.userId
            val logcat = logRoomRepository.getLogAsString()
            val response = newsFeedServiceApi.sendBugReport(
                email,
                name,
                deviceToken,
                category,
                message,
                type,
                userAgent,
                fromMenu,
                // 0 means no rating (bug and support reports); a null leaves the stars field out.
                ratingPage.takeIf { it > 0 },
                subscribe,
                logcat
            )
            // True only for a 2xx HTTP status; any other delivered response also yields false,
            // with nothing logged.
            return response.isSuccessful
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            firebaseCrashlytics.recordException(e)
            return false
        }
    }

    companion object {

        private val TAG = FeedbackRepository::class.simpleName
    }
}
