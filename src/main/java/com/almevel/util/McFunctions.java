/*
 * Declares one native call that signals an event by its name.
 */
package com.almevel.util;

public class McFunctions {

	public static native int signalEvent(String eventName);
}
