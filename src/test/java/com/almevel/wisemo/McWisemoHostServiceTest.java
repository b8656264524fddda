/*
 * Robolectric tests for McWisemoHostService and McWisemoHostXmlParser. Each static helper starts
 * the service with a request. The service binds the host management connection, hands the request
 * to the bound host once connected, then unbinds and stops itself. The tests resolve that bind to
 * a RecordingHost and run each start by hand through a ServiceController. They idle the main
 * looper so the connection callback and queued requests run. Then they check the host calls, the
 * host XML file and the result broadcasts.
 */
package com.almevel.wisemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.almevel.util.Storage;
import com.wisemo.host.HostManagement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class McWisemoHostServiceTest {

	/**
	 * The action the service binds with; setUp maps it, limited to the host package, to the
	 * recording host.
	 */
	private static final String CONNECT = "com.wisemo.intent.action.CONNECT_HOST_MANAGEMENT";

	/** The host stand-in, noting each call that reaches it. */
	static class RecordingHost extends HostManagement {
		/**
		 * Host calls in arrival order, one text per call.
		 */
		final List<String> calls = new ArrayList<>();

		RecordingHost(String hostName) {
			super(hostName);
		}

		@Override
		public boolean startHost(int mode) {
			calls.add("startHost " + mode);
			// Each override records first and then defers to the base class, so return values stay
			// those of HostManagement.
			return super.startHost(mode);
		}

		@Override
		public boolean startHostUnattended() {
			calls.add("startHostUnattended");
			return super.startHostUnattended();
		}

		@Override
		public boolean restartHost() {
			calls.add("restartHost");
			return super.restartHost();
		}

		@Override
		public int onAddonDownloadStart() {
			calls.add("onAddonDownloadStart");
			return super.onAddonDownloadStart();
		}

		@Override
		public int onAddonDownloadComplete(boolean isCompleted, String details) {
			calls.add("onAddonDownloadComplete " + isCompleted);
			return super.onAddonDownloadComplete(isCompleted, details);
		}
	}

	private Application app;
	private RecordingHost host;
	private File hostXml;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The support-log test expects this name, PC-OLD, inside the saved log.
		host = new RecordingHost("PC-OLD");
		Intent connect = new Intent(CONNECT).setPackage(McWisemoHostService.WISEMO_PACKAGE_NAME);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(connect,
				new ComponentName(McWisemoHostService.WISEMO_PACKAGE_NAME, "HostManagementService"), host);
		// The file the parser reads, under the external storage directory.
		hostXml = new File(Storage.getExternalStorageDirectory() + "/WSMHost/host.xml");
	}

	private void writeHostXml(String naming) throws IOException {
		hostXml.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(hostXml)) {
			// A minimal host document; only the naming element varies between tests.
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><host><general port=\"5500\"/>" + naming + "</host>");
		}
	}

	/** The next start a static helper asked for. */
	private Intent nextStart() {
		Intent start;
		do {
			// Binds are noted among started services too: skip them
			start = shadowOf(app).getNextStartedService();
		} while (start.getComponent() == null);
		return start;
	}

	/** Runs the start the static helper just asked for, as Android would, and ends it. */
	private ServiceController<McWisemoHostService> runStartedService() {
		ServiceController<McWisemoHostService> controller =
				Robolectric.buildService(McWisemoHostService.class, nextStart()).create().startCommand(0, 1);
		// Idling the main looper delivers the bind callback and whatever the service posted, so
		// all host calls have happened when this returns.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private void assertStoppedAndUnbound(ServiceController<McWisemoHostService> controller, int starts) {
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		// Each run binds once and unbinds once, so the unbound-connection count equals the number
		// of runs so far.
		assertEquals(starts, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void newNameRewritesHostXmlAndRestartsHost() throws IOException {
		writeHostXml("<naming naming_mode=\"naming_mode_computer_name\" hostname=\"PC-OLD\"/>");
		McWisemoHostXmlParser parser = new McWisemoHostXmlParser(hostXml.getPath());
		// A file that names by computer name reads as an empty name, even with a hostname
		// attribute present.
		assertEquals("", parser.getHostName());

		McWisemoHostService.launchService(app, "PC-NEW");
		assertStoppedAndUnbound(runStartedService(), 1);

		// The parser made before the rewrite sees the new name, so it reads the file on every
		// call; restartHost is the only host call.
		assertEquals("PC-NEW", parser.getHostName());
		assertEquals(Arrays.asList("restartHost"), host.calls);
	}

	@Test
	public void sameNameLeavesHostAlone() throws IOException {
		writeHostXml("<naming naming_mode=\"naming_mode_computer_name\" hostname=\"PC-OLD\"/>");
		String before = new String(Files.readAllBytes(hostXml.toPath()));

		McWisemoHostService.launchService(app, "PC-OLD");
		assertStoppedAndUnbound(runStartedService(), 1);

		assertEquals(before, new String(Files.readAllBytes(hostXml.toPath())));
		// A request for the current name leaves the file byte for byte unchanged and makes no host
		// call.
		assertTrue(host.calls.isEmpty());
	}

	@Test
	public void startsAndAddonEventsReachTheHost() {
		// startHost answers true for the start request itself; the host later sees mode 0.
		assertTrue(McWisemoHostService.startHost(app));
		runStartedService();
		McWisemoHostService.startHostUnattended(app);
		runStartedService();
		McWisemoHostService.onAddOnDownloadStarted(app);
		runStartedService();
		McWisemoHostService.onAddOnDownloadCompleted(app, true);
		assertStoppedAndUnbound(runStartedService(), 4);

		assertEquals(Arrays.asList("startHost 0", "startHostUnattended", "onAddonDownloadStart",
				"onAddonDownloadComplete true"), host.calls);
	}

	@Test
	public void requestsStartedBeforeTheHostAnswersAllRun() throws IOException {
		writeHostXml("<naming naming_mode=\"naming_mode_computer_name\" hostname=\"PC-OLD\"/>");
		McWisemoHostService.launchService(app, "PC-NEW");
		McWisemoHostService.startHostUnattended(app);
		ServiceController<McWisemoHostService> controller = Robolectric.buildService(McWisemoHostService.class).create();
		// Both requests reach one service instance, with start ids 1 and 2, before the looper is
		// idled, so neither has a connection yet.
		controller.get().onStartCommand(nextStart(), 0, 1);
		controller.get().onStartCommand(nextStart(), 0, 2);
		shadowOf(Looper.getMainLooper()).idle();

		// Both ran in start order over a single connection, which was then released.
		assertEquals(Arrays.asList("restartHost", "startHostUnattended"), host.calls);
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void supportLogIsSavedAndResultBroadcast() throws IOException {
		File log = new File(app.getCacheDir(), "wisemo.log");
		McWisemoHostService.getWisemoLogs(app, log.getPath());
		assertStoppedAndUnbound(runStartedService(), 1);

		// The host's support log is written to the given path, and the last broadcast reports code
		// 0.
		assertEquals("WiseMo host PC-OLD support log\n", new String(Files.readAllBytes(log.toPath())));
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		Intent result = broadcasts.get(broadcasts.size() - 1);
		assertEquals(McWisemoHostService.ACTION_GET_WISEMO_LOGS_RESULT, result.getAction());
		assertEquals(0, result.getIntExtra(McWisemoHostService.EXTRA_KEY_GET_WISEMO_LOGS_RESULT_CODE, -1));

		// An empty path makes the result broadcast carry code 101 instead.
		McWisemoHostService.getWisemoLogs(app, "");
		runStartedService();
		broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals(101, broadcasts.get(broadcasts.size() - 1).getIntExtra(McWisemoHostService.EXTRA_KEY_GET_WISEMO_LOGS_RESULT_CODE, -1));
	}

	@Test
	public void unreachableHostStopsTheServiceAtOnce() {
		// Binding with this action now fails: the start request still succeeds, but the service
		// stops without reaching the host.
		shadowOf(app).declareActionUnbindable(CONNECT);
		assertTrue(McWisemoHostService.startHost(app));
		ServiceController<McWisemoHostService> controller = runStartedService();

		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		assertTrue(host.calls.isEmpty());
	}

	@Test
	public void parserAnswersMissingFileAndOtherModes() throws IOException {
		McWisemoHostXmlParser parser = new McWisemoHostXmlParser(hostXml.getPath());
		hostXml.delete();
		// A missing file reads as null, and setHostName then does not create it.
		assertNull(parser.getHostName());
		parser.setHostName("PC-NEW");
		assertTrue(!hostXml.exists());

		writeHostXml("");
		// A file without a naming element also reads as null.
		assertNull(parser.getHostName());

		// Without a hostname attribute nothing is written
		writeHostXml("<naming naming_mode=\"naming_mode_enter_or_leave_blank\"/>");
		assertEquals("", parser.getHostName());
		parser.setHostName("PC-NEW");
		assertEquals("", parser.getHostName());

		// Without a naming mode the name still reads as empty, but setHostName writes one that
		// then reads back.
		writeHostXml("<naming hostname=\"PC-OLD\"/>");
		assertEquals("", parser.getHostName());
		parser.setHostName("PC-NEW");
		assertEquals("PC-NEW", parser.getHostName());
	}
}
