/*
 * Parses XML made of action elements, each holding an ssid and a command, into WifiAction objects.
 * Each one is flattened to "ssid command" so a whole result can be compared as one list.
 */
package com.almevel.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiActionsXmlParserTest {

	private static List<String> parse(String xml) throws Exception {
		List<String> actions = new ArrayList<>();
		// The string is turned into UTF-8 bytes because the parser reads from an InputStream.
		for (WifiAction action : new WifiActionsXmlParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))) {
			actions.add(action.getSsid() + " " + action.getCommand());
		}
		return actions;
	}

	@Test
	public void parsesTheDocumentedSample() throws Exception {
		String xml = "<?xml version=\"1.0\"?>\n<actions>\n"
				+ "<action>\n<ssid>network-a</ssid>\n<command>-d</command>\n</action>\n"
				+ "<action>\n<ssid>network-b</ssid>\n<command>-d</command>\n</action>\n"
				+ "<action>\n<ssid>network-c</ssid>\n<command>-a</command>\n</action>\n"
				+ "<action>\n<ssid>network-c-guest</ssid>\n<command>-a</command>\n</action>\n"
				+ "</actions>";
		assertEquals(List.of("network-a -d", "network-b -d", "network-c -a", "network-c-guest -a"), parse(xml));
	}

	@Test
	public void skipsUnknownTags() throws Exception {
		String xml = "<actions><note>x</note>"
				+ "<action><ssid>a</ssid><comment><b>why</b></comment><command>-a</command></action>"
				+ "<action><command>-d</command><ssid>b</ssid><ssid>c</ssid></action>"
				+ "<action><ssid/></action>"
				+ "</actions>";
		// Unknown elements, nested ones included, are skipped. Tag order within an action does not
		// matter, and a repeated ssid keeps its last value, so the second action reads c -d. An
		// empty ssid with no command still yields an action whose fields are empty strings, which
		// prints as a single space.
		assertEquals(List.of("a -a", "c -d", " "), parse(xml));
	}
}
