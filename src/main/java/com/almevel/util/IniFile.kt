/*
 * Parses an INI-style text file once, at construction, into a map from section name to key/value
 * pairs, which getString then looks up, falling back to a default. Lines matching [name] switch
 * the current section, and key=value lines are stored under it. A read error is logged, and
 * whatever was parsed before it stays available.
 */
package com.almevel.util

import android.util.Log
import java.io.File
import java.util.HashMap
import java.util.regex.Pattern

class IniFile(path: String) {

    // regex patterns
    private val mSection = Pattern.compile("\\s*\\[([^]]*)\\]\\s*")
    /**
     * The key is everything before the first '=' and the value everything after it, so a=b=c
     * stores key a with value b=c.
     */
    private val mKeyValue = Pattern.compile("\\s*([^=]*)=(.*)")

    // section name -> (key -> value)
    private val mEntries = HashMap<String, HashMap<String, String>>()

    init {
        try {
            // Lines before the first section header are ignored, as are lines matching neither
            // pattern; a header [] also causes the pairs after it to be ignored.
            var lastSection = ""

            // read each line from the file
            File(path).readLines().forEach {
                val section = mSection.matcher(it)
                if (section.matches()) {
                    lastSection = section.group(1).trim()
                    Log.i("IniFile", "section: $lastSection")
                } else if (lastSection.isNotEmpty()) {
                    val keyValue = mKeyValue.matcher(it)
                    if (keyValue.matches()) {
                        val key = keyValue.group(1).trim()
                        val value = keyValue.group(2).trim()

                        var properties = mEntries[lastSection]
                        if (properties == null) {
                            properties = HashMap()
                            mEntries[lastSection] = properties
                        }

                        // A repeated key in a section keeps its last value, and a repeated section
                        // header merges into the same map.
                        properties[key] = value
                        Log.i("IniFile", "key/value: $key = $value")
                    }
                }
            }
        }
        catch (e: Exception) {
            Log.e("IniFile", " Exception " + e.message)
        }
    }

    /**
     * get string value from section/key or return default value
     *
     * @param section
     * @param key
     * @param defaultValue
     */
    fun getString(section: String, key: String, defaultValue: String): String
    {
        val hash = mEntries[section]
        return if (hash != null && hash[key] != null) {
            hash[key]!!
        } else {
            defaultValue
        }
    }
}
