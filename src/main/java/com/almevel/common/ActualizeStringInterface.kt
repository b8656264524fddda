package com.almevel.common

/**
 * Produces an actualized version of an input string
 */
interface ActualizeStringInterface {
    /**
     * Returns the actualized form of the input as a new string.
     */
    fun actualize(input : String): String
}
