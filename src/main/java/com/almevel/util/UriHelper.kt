package com.almevel.util

import android.util.Log
import java.util.Locale
import java.util.regex.Pattern

class UriHelper {
    companion object {
        private const val TAG = "UriHelper"
        const val PREFIX_APPLICATION_SCHEME = "application://"
        const val PREFIX_COMMAND_SCHEME = "command://"
        const val PREFIX_INTENT_SCHEME = "intent://"

        const val LAUNCH_FLAGS_SCHEME = ";launchFlags="


        // Not GLOBAL solution but at least not case sensitive.
        private fun startsWithIgnoreCase(stringValue: String, startWithValue: String): Boolean {
            return stringValue.uppercase(Locale.getDefault())
                .startsWith(startWithValue.uppercase(Locale.getDefault()))
        }

        /**
         * Function checks if the start of uri contains custom scheme (application:// for example).
         * Watch out, it is case insensitive.
         *
         * @param uri The URI
         *
         * @return Return scheme PREFIX found in lower case.
         */
        fun getCustomSchemeIfUriContains(uri: String): String {
            // Returns the constant's own lower-case spelling, not the casing found in uri, and an
            // empty string when no custom prefix matches.
            return if (startsWithIgnoreCase(uri, PREFIX_APPLICATION_SCHEME)) {
                PREFIX_APPLICATION_SCHEME
            } else if (startsWithIgnoreCase(uri, PREFIX_COMMAND_SCHEME)) {
                PREFIX_COMMAND_SCHEME
            } else if (startsWithIgnoreCase(uri, PREFIX_INTENT_SCHEME)) {
                PREFIX_INTENT_SCHEME
            } else {
                ""
            }
        }

        /**
         * Function that return Uri without custom scheme part (application:// for example).
         *
         * @param uri The Uri to parse.
         *
         * @return Return the given Uri without custom scheme part.
         */
        fun getUriWithoutCustomScheme(uri: String): String {
            var finalUri = uri
            // Remove c-Tag Uri scheme if exists.
            if (startsWithIgnoreCase(uri, PREFIX_APPLICATION_SCHEME)) {
                finalUri = uri.substring(PREFIX_APPLICATION_SCHEME.length)
            }
            // Remove c-Tag Uri scheme if exists.
            if (startsWithIgnoreCase(uri, PREFIX_COMMAND_SCHEME)) {
                finalUri = uri.substring(PREFIX_COMMAND_SCHEME.length)
            }

            if (startsWithIgnoreCase(uri, PREFIX_INTENT_SCHEME)) {
                finalUri = uri.substring(PREFIX_INTENT_SCHEME.length)
            }
            // Surrounding whitespace is trimmed even when no prefix was removed.
            return finalUri.trim()
        }

        private fun decodeFlagFromString(launchFlag: String): Int {
            return try {
                // Accepts decimal, 0x/0X/# hex, leading-0 octal and a sign; surrounding spaces or
                // an empty token throw, so that token counts as 0.
                Integer.decode(launchFlag)
            } catch (e: Exception) {
                Log.d(TAG, "decodeFlag - error: ${e.message}")
                0
            }
        }

        fun getLaunchFlagsFromApplicationUri(applicationUri: String): Int {
            // Uppercasing both sides makes the match case-insensitive; lastIndexOf means only the
            // last ";launchFlags=" is used.
            val searchPosition =
                applicationUri.uppercase(Locale.getDefault())
                    .lastIndexOf(LAUNCH_FLAGS_SCHEME.uppercase(Locale.getDefault()))
            Log.d(TAG, "getLaunchFlagsFromApplicationUri: $applicationUri - Flags position: $searchPosition")
            // A marker at index 0 is treated as absent, the same rule used when stripping flags.
            return if (searchPosition > 0) {
                val valuePosition = searchPosition + LAUNCH_FLAGS_SCHEME.length
                // Retrieve launchFlags value.
                val launchFlagsValue = applicationUri.substring(valuePosition)
                Log.d(TAG, "getLaunchFlagsFromApplicationUri: $applicationUri - Flags value: $launchFlagsValue")
                // Check if multi launchFlags has been declared.
                if (launchFlagsValue.contains("|")) {
                    // Trailing empty tokens are dropped.
                    val multiFlagsToken = launchFlagsValue.split(Pattern.quote("|").toRegex())
                        .dropLastWhile { it.isEmpty() }
                    Log.d(
                        TAG, "getLaunchFlagsFromApplicationUri: $applicationUri " +
                                "- multiFlags length: ${multiFlagsToken.size} |"
                    )
                    var valToSend = 0
                    for (f in multiFlagsToken) {
                        val tmp = decodeFlagFromString(f)
                        Log.d(TAG, "getLaunchFlagsFromApplicationUri: $applicationUri - Flags value: $tmp")
                        valToSend = valToSend or tmp
                    }
                    valToSend
                } else {
                    decodeFlagFromString(launchFlagsValue)
                }.also {
                    Log.d(TAG, "getLaunchFlagsFromApplicationUri: $applicationUri - Flags real value: $it")
                }
            } else {
                0
            }
        }

        /**
         * Remove launchFlags from application URI.
         *
         * ex: application://com.example.app;launchFlags=0x04000000 should become
         *   application://com.example.app
         */
        fun getApplicationWithoutLaunchFlags(applicationUri: String): String {
            var applicationUriWithoutLaunchFlags = applicationUri
            val searchPosition =
                applicationUri.uppercase(Locale.getDefault())
                    .lastIndexOf(LAUNCH_FLAGS_SCHEME.uppercase(Locale.getDefault()))
            Log.d(TAG, "getApplicationWithoutLaunchFlags: $applicationUri - Flags position: $searchPosition")
            if (searchPosition > 0) {
                // Everything from the marker to the end is cut, including any text after the flag
                // value.
                applicationUriWithoutLaunchFlags = applicationUri.substring(0, searchPosition)
            }
            return applicationUriWithoutLaunchFlags
        }
    }
}
