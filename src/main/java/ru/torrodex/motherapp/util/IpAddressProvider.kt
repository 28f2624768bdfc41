/*
 * Reports a non-loopback address of the device as text, scanning every network interface each time
 * localIpAddress is read.
 */
package ru.torrodex.motherapp.util

import java.net.NetworkInterface
import java.util.Collections

class IpAddressProvider {

    val localIpAddress: String
        get() {
            try {
                val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
                interfaces.forEach { networkInterface ->

                    val addrs = Collections.list(networkInterface.inetAddresses)
                    addrs.forEach { addr ->
                        if (!addr.isLoopbackAddress) {
                            val sAddr = addr.hostAddress
                            val isIPv4 = sAddr.indexOf(':') < 0
                            if (isIPv4) {
                                return sAddr
                            }

                            val delim = sAddr.indexOf('%') // Use this variable to trim off the IPv6 scope ID.
                            return if (delim < 0) sAddr.uppercase() else sAddr.substring(0, delim)
                                .uppercase()
                        }
                    }
                }
            } catch (ignored: Exception) {
                // Eat exceptions
            }

            // Reached when no such address exists or the lookup throws.
            return ""
        }
}
