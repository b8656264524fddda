/*
 * Robolectric test for IniFile, parsing a temporary file. It checks that keys and values are
 * trimmed and split at the first equals sign, and that later duplicates win. It also checks that
 * reopened sections merge, and that keys outside any section or a missing file give the default.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IniFileTest {

	@Test
	public void readsSectionsKeysAndValues() throws Exception {
		File ini = File.createTempFile("agent", ".ini");
		Files.write(ini.toPath(), String.join("\n",
				"orphan=ignored",
				"[Server]",
				" host = mdm.example.com ",
				"url=https://x/?a=b=c",
				"port=80",
				"port=443",
				"no value line",
				"  [ Client ]  ",
				"name=",
				"[Server]",
				"path=/api").getBytes());

		IniFile file = new IniFile(ini.getPath());

		assertEquals("mdm.example.com", file.getString("Server", "host", "-"));
		assertEquals("https://x/?a=b=c", file.getString("Server", "url", "-"));
		assertEquals("443", file.getString("Server", "port", "-"));
		assertEquals("/api", file.getString("Server", "path", "-"));
		assertEquals("", file.getString("Client", "name", "-"));
		// A key before the first section header belongs to no section, so even the empty section
		// name does not find it.
		assertEquals("-", file.getString("", "orphan", "-"));
		assertEquals("-", file.getString("Server", "missing", "-"));
		assertEquals("-", new IniFile("/no/such.ini").getString("Server", "host", "-"));
	}
}
