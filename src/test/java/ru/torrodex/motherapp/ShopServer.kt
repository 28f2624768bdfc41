package ru.torrodex.motherapp

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.firebase.FirebaseApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.torrodex.motherapp.di.NetworkModule
import java.io.File

/** Starts the local shop server of stubs/server once per test JVM and points the app at it. */
object ShopServer {
    val url: String by lazy { System.getProperty(NetworkModule.SHOP_SERVER) ?: start() }

    private fun start(): String {
        val process = ProcessBuilder("python3", File("stubs/server/shop_server.py").absolutePath, "--port", "0")
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val line = process.inputStream.bufferedReader().readLine() ?: error("shop server did not start")
        return line.substringAfter("on ").trim().also { System.setProperty(NetworkModule.SHOP_SERVER, it) }
    }

    /** The server, an online Wi-Fi network and an initialised Firebase, as the app has them. */
    fun prepare(context: Context) {
        url
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    }
}
