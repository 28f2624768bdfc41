/*
 * An IOException with a default message, so it is handled along with other I/O failures.
 */
package ru.torrodex.motherapp.retrofit

import java.io.IOException

class NoConnectionException(override val message: String = "No Internet Connection"): IOException()
