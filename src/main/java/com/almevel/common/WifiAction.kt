/*
 * Holds one Wi-Fi entry: a network SSID paired with a command string, with the activate and delete
 * command values kept in the companion.
 */
package com.almevel.common

class WifiAction(ssid: String, command: String) {
    var ssid: String
    var command: String

    init {
        this.ssid = ssid
        this.command = command
    }

    companion object {
        const val ACTION_ACTIVATE: String = "-a"
        const val ACTION_DELETE: String = "-d"
    }
}
