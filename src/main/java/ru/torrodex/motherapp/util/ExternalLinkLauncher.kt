/*
 * Opens external apps through implicit intents: feedback email, phone dialer, arbitrary URIs and
 * fixed social, messenger and terms pages. Each method builds one intent, starts it from the given
 * context and catches every exception, logging it under logTag. Only dial and openUri also show a
 * short toast, and only for ActivityNotFoundException; the rest fail silently apart from the log.
 * A non-Activity context without FLAG_ACTIVITY_NEW_TASK makes startActivity throw, which is
 * likewise only logged.
 */
package ru.torrodex.motherapp.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast

object ExternalLinkLauncher {

    /**
     * Resolves to the simple name of this object's class.
     */
    private val logTag = javaClass.simpleName

    @JvmStatic
    fun sendFeedback(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data =
                Uri.parse("mailto:feedback@shop.example") // only email apps should handle this

            // The chooser lets the user pick the mail app each time.
            context.startActivity(
                Intent.createChooser(intent, "Send feedback")
            )
        } catch (exception: Exception) {
            Log.e(logTag, exception.message, exception)
        }
    }

    fun dial(context: Context, uri: String) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(uri))
            context.startActivity(intent)
        } catch (exception: Exception) {
            Log.e(logTag, exception.message, exception)
            if (exception is ActivityNotFoundException)
                Toast.makeText(context, "Нет приложения для открытия ссылки", Toast.LENGTH_SHORT)
                    .show()
        }
    }

    fun openUri(context: Context, uri: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            context.startActivity(intent)
        } catch (exception: Exception) {
            Log.e(logTag, exception.message, exception)
            if (exception is ActivityNotFoundException)
                Toast.makeText(context, "Нет приложения для открытия ссылки", Toast.LENGTH_SHORT)
                    .show()
        }
    }

    /**
     * This and openFacebook go through a chooser, while openClientCardTerms and openWhatsApp start
     * their intent directly.
     */
    @JvmStatic
    fun openVk(context: Context) {
        val url = "https://vk.com/examplestore"
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            context.startActivity(Intent.createChooser(i, "Choose one"))

        } catch (exception: Exception) {
            Log.e(logTag, exception.message, exception)
        }
    }

    @JvmStatic
    fun openFacebook(context: Context) {
        val uri = "https://ru-ru.facebook.com/examplestore"
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            context.startActivity(Intent.createChooser(intent, "Choose app"))
        } catch (exception: Exception) {
            Log.e(logTag, exception.message, exception)
        }
    }

    fun openClientCardTerms(context: Context) {
        try {
            val uri = "https://www.shop.example/client_card_uslov.html"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            context.startActivity(intent)
        } catch (exception: Exception) {
            Log.e(logTag, exception.message, exception)
        }
    }

    @JvmStatic
    fun openWhatsApp(context: Context) {
        val url = "https://api.whatsapp.com/send/?phone=70000000000"
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            context.startActivity(i)

        } catch (exception: Exception) {
            Log.e(logTag, exception.message, exception)
        }

    }
}
