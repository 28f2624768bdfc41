package ru.torrodex.motherapp.ui.fragments.basket

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.AppFlow.texts
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ShopServer
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.ui.single_activity.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Steps the shop tests share: a fresh logged-in user, opening a card, finding and clicking views. */
object ShopSteps {
    const val PASSWORD = "password123"

    /** HTTP to the local shop server: (code, body). */
    fun http(method: String, path: String, body: String? = null, token: String? = null, form: Boolean = false, cookie: String? = null): Pair<Int, String> {
        val c = URL(ShopServer.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        cookie?.let { c.setRequestProperty("Cookie", it) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", if (form) "application/x-www-form-urlencoded" else "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return c.responseCode to (stream?.bufferedReader()?.readText() ?: "")
    }

    /** Registers a new user on the server and stores the session as the app's login does. */
    fun loginFreshUser(prefs: AppPreferences): String {
        val email = "shop${System.nanoTime()}@example.com"
        val r = JSONObject(http("POST", "/mobilepreferences/api/shop/v2/user/register",
            """{"email":"$email","password":"$PASSWORD","name":"Тест"}""").second)
        prefs.setAuthToken(r.getString("token"))
        prefs.setEmail(email)
        prefs.setPassword(PASSWORD)
        prefs.setUserId(r.get("cardNumber").toString())
        return r.getString("token")
    }

    /** The product ids in the server's wishlist of the user with [token]. */
    fun serverWishlist(token: String): List<String> {
        val content = JSONObject(http("GET", "/mobilepreferences/api/v1/preferences/wishlist", token = token).second)
            .optJSONArray("content") ?: return emptyList()
        return (0 until content.length()).map { content.getJSONObject(it).getString("productId") }
    }

    /** Runs the main looper, letting frames and short timers pass, until [done]. */
    fun settle(timeoutMs: Long = 30000, done: () -> Boolean) = AppFlow.waitFor(timeoutMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        done()
    }

    fun MainActivity.open(destination: Int, args: Bundle? = null) {
        getNavController().navigate(destination, args)
        AppFlow.idle()
    }

    fun MainActivity.screen(): View = fragment()!!.requireView()

    fun <T : View> MainActivity.view(id: Int): T = screen().findViewById(id)

    /** The first shown view under [root] whose text is [text]. */
    fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text?.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    fun MainActivity.click(text: String) {
        settle { find(window.decorView, text) != null }
        find(window.decorView, text)!!.performClick()
        AppFlow.idle()
    }

    fun MainActivity.shows(text: String) = texts().any { it.contains(text) }

    /** Opens the product card of [modelId] as a tap on a product does and waits for its sizes. */
    fun MainActivity.openCard(modelId: Long) {
        open(R.id.productCardFragment, Bundle().apply { putString("categoryId", modelId.toString()) })
        settle { fragment()?.view?.findViewById<View>(R.id.ui_scroll_view)?.isShown == true }
    }

    /** Picks a size on the open card. */
    fun MainActivity.chooseSize(size: String) {
        settle { find(view(R.id.ui_articles_list_recycler_view), size) != null }
        find(view(R.id.ui_articles_list_recycler_view), size)!!.performClick()
        AppFlow.idle()
    }
}
