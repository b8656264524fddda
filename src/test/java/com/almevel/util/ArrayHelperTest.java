/*
 * Robolectric test for ArrayHelper's preference storage. One helper saves lists, strings and
 * booleans, and another helper over the same application context reads them back. Defaults are
 * returned for missing or unreadable entries.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArrayHelperTest {

	@Test
	public void savesAndReadsBackWithDefaults() {
		Context app = RuntimeEnvironment.getApplication();
		ArrayHelper helper = new ArrayHelper(app);

		// The second element carries embedded quotes, so reading it back intact shows the stored
		// form escapes them.
		helper.saveArray("servers", new ArrayList<>(List.of("10.0.0.1", "a \"quoted\" name")));
		assertTrue(helper.saveValue("user", "alice"));
		assertTrue(helper.saveBoolean("kiosk", true));

		// Read back through a new helper, from the stored preferences
		ArrayHelper reader = new ArrayHelper(app);
		assertEquals(List.of("10.0.0.1", "a \"quoted\" name"), reader.getArray("servers"));
		assertEquals("alice", reader.getValue("user", "nobody"));
		assertTrue(reader.getBoolean("kiosk", false));

		assertEquals(List.of(), reader.getArray("none"));
		assertEquals("nobody", reader.getValue("none", "nobody"));
		assertFalse(reader.getBoolean("none", false));
		// A value that is not a JSON array reads as an empty list
		assertEquals(List.of(), reader.getArray("user"));
		// The reader was made before this save yet sees it, so values come from the preferences on
		// each call; the stored value NOPREFSAVED reads back as the caller's default.
		helper.saveValue("user", "NOPREFSAVED");
		assertEquals("nobody", reader.getValue("user", "nobody"));

		// A saved secret stays out of the system log
		helper.saveValue("ADDON_PASSWORD", "s3cret");
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("s3cret")));
	}
}
