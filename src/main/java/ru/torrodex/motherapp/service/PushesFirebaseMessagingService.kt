/*
 * Turns each incoming Firebase data message into a high-priority notification, and passes
 * refreshed tokens to the application. The data map is parsed into a PushResponse. Its title and
 * message fill the notification, and its unique key sets the notification id. On Android 8.0 and
 * later the channel is registered before each post, because notifications on an unregistered
 * channel are not shown there.
 */
package ru.torrodex.motherapp.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.json.JSONObject
import ru.torrodex.motherapp.AppMain
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.mindbox.PushResponse
import kotlin.coroutines.CoroutineContext

/**
 * Служба для приёма Push-уведомлений.
 */
class PushesFirebaseMessagingService : FirebaseMessagingService(), CoroutineScope {

    override val coroutineContext: CoroutineContext = MainScope().coroutineContext


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The payload arrives as a string map. Turning it into a JSON string lets
        // PushResponse.fromJson parse it, and a null result leaves the title and text null.
        val remoteMessageData = JSONObject(remoteMessage.data as Map<*, *>).toString()
        val pushResponse = PushResponse.fromJson(remoteMessageData)
        // Equal unique keys give equal ids, so a repeated push replaces the shown notification
        // instead of adding another; pushes without a key all share one id.
        val notificationId = (pushResponse?.uniqueKey ?: "").hashCode()
        // This channel id must match the one registered below, or on API 26+ the notification is
        // not shown.
        val builder = NotificationCompat.Builder(this, "362562510")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(pushResponse?.title)
            .setContentText(pushResponse?.message)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(pushResponse?.message)
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        // create the NotificationChannel, but only on API 26+ because
        // NotificationChannel is a new API and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Stadivo"
            val description = "Оповещения от Stadivo"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                NotificationChannel("362562510", name, importance).apply { this.description = description }
            // register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Registering a channel that already exists keeps its first importance, so repeating
            // this on every message changes nothing there.
            notificationManager.createNotificationChannel(channel)
            notificationManager.notify(notificationId, builder.build())
        } else {
            with(NotificationManagerCompat.from(this)) {
                // notificationId is a unique int for each notification that you must define
                notify(notificationId, builder.build())
            }
        }
    }


    override fun onNewToken(firebaseToken: String) {
        super.onNewToken(firebaseToken)
        // Requires the Application to be AppMain, or this cast throws; the token is handed over
        // before re-registration is requested.
        val app = application as AppMain
        app.onFirebaseTokenReceived(firebaseToken)
        app.updateRegistration(true)
    }
}
