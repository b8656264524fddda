/*
 * Turns an XML stream with an <actions> root into a list of WifiAction objects, each built from
 * the text of an <action> element's <ssid> and <command> children. parse sets up a pull parser
 * with namespace processing off and hands it to readActionsWifi. readActionsWifi walks the root's
 * children and sends each action element to readEntry, which uses readText for the known fields
 * and skip for anything else. Every helper expects the parser on a START_TAG and leaves it on the
 * matching END_TAG, so the calling loop's next() moves on to the following sibling.
 */
package com.almevel.common

import android.util.Log
import android.util.Xml
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * @property ns
 * @constructor Create empty Wifi actions xml parser
 *
 * sample xml
 *
 * <actions>
 * <action>
 * <ssid>network-a</ssid>
 * <command>-d</command>
 * </action>
 * <action>
 * <ssid>network-b</ssid>
 * <command>-d</command>
 * </action>
 * <action>
 * <ssid>network-c</ssid>
 * <command>-a</command>
 * </action>
 * <action>
 * <ssid>network-c-guest</ssid>
 * <command>-a</command>
 * </action>
 * </actions>
 */
class WifiActionsXmlParser {

    // We don't use namespaces
    private val ns: String? = null

    @Throws(XmlPullParserException::class, IOException::class)
    fun parse(inputStream : InputStream) : java.util.ArrayList<WifiAction> {
        // use closes the stream when parsing returns or throws, so the caller cannot read from it
        // afterwards.
        inputStream.use { `in` ->
            Log.d(TAG, "WifiActionsXmlParser::parse parseActions")
            val parser: XmlPullParser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            // A null encoding lets the parser detect the input encoding itself.
            parser.setInput(`in`, null)
            // Moves past leading whitespace to the first start tag, so readActionsWifi finds the
            // parser on the root element.
            parser.nextTag()

            return readActionsWifi(parser)
        }
    }


    @Throws(XmlPullParserException::class, IOException::class)
    private fun readActionsWifi(parser: XmlPullParser): ArrayList<WifiAction>
    {
        Log.d(TAG, "WifiActionsXmlParser::readActionsWifi parseActions starts")
        // The require below throws XmlPullParserException unless the parser sits on a start tag
        // named actions, so a document with any other root fails instead of yielding an empty
        // list.
        val actions = ArrayList<WifiAction>()

        // check on root tag
        parser.require(XmlPullParser.START_TAG, ns, TAG_ACTIONS)
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            val name: String? = parser.getName()
            // select action tag
            if (name == TAG_ACTION) {
                // readEntry consumes the whole action element, nested tags included, before this
                // loop calls next() again.
                actions.add(this.readEntry(parser))
            } else {
                skip(parser)
            }
        }
        Log.d(TAG, "WifiActionsXmlParser::readActionsWifi parseActions ends actions[" + actions.size + "]")

        return actions
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun readEntry(parser: XmlPullParser): WifiAction {
        Log.d(TAG, "WifiActionsXmlParser::readEntry parseActions starts")

        // check on action tag
        parser.require(XmlPullParser.START_TAG, ns, TAG_ACTION)

        // Fields default to empty strings, so an action missing ssid or command still yields a
        // WifiAction with that field empty; a repeated tag keeps its last value.
        var ssid = ""
        var command = ""
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            val name: String = parser.getName()
            // Example: <action><ssid>net</ssid><extra/><command>-a</command></action> yields
            // WifiAction("net", "-a"), with <extra/> skipped.
            if (name == TAG_SSID) ssid = readText(parser, name) else if (name == TAG_COMMAND
            ) command = readText(parser, name) else skip(parser)
        }

        Log.d(TAG, "WifiActionsXmlParser::readEntry parseActions ends")
        return WifiAction(ssid, command)
    }

    // read element tag text
    @Throws(IOException::class, XmlPullParserException::class)
    private fun readText(parser: XmlPullParser, name : String): String {
        var result = ""

        // check on tag
        parser.require(XmlPullParser.START_TAG, ns, name)
        // An empty element such as <ssid></ssid> goes straight to END_TAG and returns an empty
        // string; otherwise the text is kept and nextTag steps to the next tag.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        // Throws if the element holds a child tag instead of plain text, e.g. <ssid><b/></ssid>.
        parser.require(XmlPullParser.END_TAG, ns, name)
        return result
    }

    // skip un-documented tag and included ones
    @Throws(XmlPullParserException::class, IOException::class)
    private fun skip(parser: XmlPullParser) {
        check(parser.eventType == XmlPullParser.START_TAG)
        // depth counts open elements starting from the one being skipped: for <x><y/></x>, y
        // raises it to 2, y's end lowers it to 1, and </x> brings it to 0, leaving the parser on
        // that END_TAG.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

    companion object {
        private const val TAG = "WifiActionsXmlParser"

        // actions tags
        private const val TAG_COMMAND = "command"
        private const val TAG_SSID = "ssid"
        private const val TAG_ACTION = "action"
        private const val TAG_ACTIONS = "actions"
    }

}
