/*
 * Rebuilds the URI so that parameter key holds only newValue, which is appended last.
 */
package ru.torrodex.motherapp.util

import android.net.Uri

fun Uri.addUriParameter(
	key: String,
	newValue: String
): Uri {

	return buildUpon().run {
		clearQuery()
		// Names and values are read from the original Uri, not the cleared builder, and repeated
		// names keep only their first value.
		queryParameterNames.forEach { parameterName ->
			if (parameterName != key) {
				appendQueryParameter(
					parameterName,
					getQueryParameter(parameterName)
				)
			}
		}
		appendQueryParameter(key, newValue)
		build()
	}
}
