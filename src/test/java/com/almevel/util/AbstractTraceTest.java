/*
 * Exercises the file logging in AddonManager.Trace. When enabled, each line goes to
 * java_addonmanager_1.txt in tmp under the app's data directory. Once that file holds 10000 lines,
 * lines spill into a second file, and when the second fills too its contents replace the first.
 * Logging is switched off after each test so the enabled state does not carry into other tests.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.almevel.addon.manager.AddonManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstractTraceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The folder Trace writes its log files to, which the assertions read directly.
	 */
	private final File folder = new File(app.getApplicationInfo().dataDir, "tmp");
	private final File first = new File(folder, "java_addonmanager_1.txt");
	private final File second = new File(folder, "java_addonmanager_2.txt");

	@After
	public void tearDown() {
		// Turns file logging back off whatever the test did, so its state does not leak into other
		// tests.
		AddonManager.Trace.setJavaLog(app, false);
	}

	private static void fill(File file, int lines, String text) throws IOException {
		try (FileWriter writer = new FileWriter(file)) {
			for (int i = 0; i < lines; i++) {
				writer.write(text + "\n");
			}
		}
	}

	private static List<String> read(File file) throws IOException {
		return Files.readAllLines(file.toPath());
	}

	@Test
	public void traceWritesRollsOverDeletesAndExtracts() throws IOException {
		AddonManager.Trace.setJavaLog(app, false);
		AddonManager.Trace.i("TraceTest", "off", "not written");
		// With logging off, nothing is written and the file is not even created.
		assertFalse(first.exists());

		AddonManager.Trace.setJavaLog(app, true);
		AddonManager.Trace.e("TraceTest", "fct", "hello");
		List<String> lines = read(first);
		assertEquals(1, lines.size());
		// Each line ends with the level, tag::function and the message, after a prefix the test
		// does not check.
		assertTrue(lines.get(0).endsWith(" ERROR TraceTest::fct hello"));

		// A full first file sends lines to the second one
		fill(first, 10000, "old");
		// fill overwrites the first file with exactly 10000 lines, which counts as full, so this
		// line must go to the second file.
		AddonManager.Trace.w("TraceTest", "fct", "overflow");
		assertEquals(10000, read(first).size());
		assertTrue(read(second).get(0).endsWith("WARNING TraceTest::fct overflow"));

		// When the second file fills up, it becomes the first and a new second starts
		fill(second, 9999, "newer");
		// 9999 lines plus this one make 10000. The second file's contents then replace the first,
		// so the first starts with "newer", ends with this line, and no second file is left.
		AddonManager.Trace.d("TraceTest", "fct", "last");
		lines = read(first);
		assertEquals(10000, lines.size());
		assertEquals("newer", lines.get(0));
		assertTrue(lines.get(9999).endsWith("DEBUG TraceTest::fct last"));
		assertFalse(second.exists());

		File out = new File(app.getCacheDir(), "export");
		out.mkdirs();
		// Extraction copies the existing log files into the given folder; only the first exists,
		// so only it appears there.
		AddonManager.Trace.extractJavaLog(out.getPath());
		assertEquals(lines, read(new File(out, "java_addonmanager_1.txt")));
		assertFalse(new File(out, "java_addonmanager_2.txt").exists());

		// Deleting must remove the first log file as well.
		AddonManager.Trace.deleteJavaLog();
		assertFalse(first.exists());
	}
}
