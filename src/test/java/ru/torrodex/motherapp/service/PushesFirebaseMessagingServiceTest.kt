/*
 * Feeds data-only RemoteMessages to a PushesFirebaseMessagingService created by Robolectric, then
 * reads back what the shadow NotificationManager holds. Each check compares the channel id, title
 * and text of all posted notifications. A repeated uniqueKey must therefore update the existing
 * notification in place, and a new key must add a second one.
 */
package ru.torrodex.motherapp.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppTestRunner

/** A push from the messaging service, delivered as the host delivers it. */
@RunWith(AppTestRunner::class)
class PushesFirebaseMessagingServiceTest {
    /**
     * Sets every data key the service reads. Image, payload and click URL are empty and buttons is
     * an empty JSON array, so only the key, title and message vary.
     */
    private fun push(key: String, title: String, message: String) = RemoteMessage.Builder("shop@fcm.googleapis.com")
        .setData(mapOf("uniqueKey" to key, "title" to title, "message" to message, "imageURL" to "", "payload" to "",
            "buttons" to "[]", "clickURL" to ""))
        .build()

    @Test
    fun aPushShowsItsTitleAndMessageAndTheSameKeyReplacesIt() {
        val service = Robolectric.setupService(PushesFirebaseMessagingService::class.java)
        val notifications = shadowOf(AppFlow.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Turns each notification into [channel id, title, text] so whole lists can be compared at
        // once.
        fun shown() = notifications.allNotifications.map {
            listOf(it.channelId, it.extras.getString(Notification.EXTRA_TITLE), it.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        }

        service.onMessageReceived(push("sale-1", "Распродажа", "Скидка 20% на кроссовки"))
        assertEquals(listOf(listOf("362562510", "Распродажа", "Скидка 20% на кроссовки")), shown())

        // Same key sale-1 with new text, so there is still one notification, now showing 30%.
        service.onMessageReceived(push("sale-1", "Распродажа", "Скидка 30% на кроссовки"))
        assertEquals(listOf(listOf("362562510", "Распродажа", "Скидка 30% на кроссовки")), shown())

        service.onMessageReceived(push("news-1", "Новости", "Открылся новый магазин"))
        assertEquals(2, shown().size)
    }
}
