/*
 * Tests two broadcast paths. setDataEnabled sends an explicit request to turn on mobile data and
 * blocks its calling thread until a PendingIntent reply brings a result code. The packet-filter
 * receiver logs each result broadcast under its tag. The blocking call runs on its own thread,
 * because the reply is delivered on the main looper, which the test thread must idle to run it.
 */
package com.almevel.addon.sony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddonSonyReceiversTest {

	private static final String ENABLE_MOBILE_DATA = "com.velnenor.enterprise.ENABLE_MOBILE_DATA";
	private static final String PACKET_FILTER_RESULT = "com.velnenor.enterprise.intent.action.PACKETFILTER_RESULT";

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/** Runs the request on a worker, as a binder thread would, and answers it with the given result. */
	private boolean requestAnsweredWith(Integer result) throws Exception {
		// Counts the broadcasts already sent, so the loop below only picks up the one made by this
		// call.
		int sent = shadowOf(app).getBroadcastIntents().size();
		boolean[] enabled = new boolean[1];
		// A one-element array lets the lambda hand its boolean back to the test thread.
		Thread caller = new Thread(() -> enabled[0] = AddonSonyDataReceiver.setDataEnabled(app, true));
		caller.start();
		Intent request = null;
		// Polls up to 100 times at 20 ms, about two seconds; if the request never appears, request
		// stays null and the next line fails with a NullPointerException.
		for (int i = 0; i < 100 && request == null; i++) {
			Thread.sleep(20);
			List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
			if (broadcasts.size() > sent) {
				request = broadcasts.get(broadcasts.size() - 1);
			}
		}
		assertEquals(ENABLE_MOBILE_DATA, request.getAction());
		assertEquals("com.velnenor.enterprise.mobiledataon", request.getComponent().getPackageName());
		assertTrue(request.getBooleanExtra("enabled", false));
		// A null result sends no reply, which covers the case where nobody answers.
		if (result != null) {
			PendingIntent reply = request.getParcelableExtra("p_intent");
			// The reply carries the code in the "result" extra, and idling the main looper
			// delivers it to the waiting side.
			reply.send(app, 0, new Intent().putExtra("result", result));
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If the worker is still blocked after five seconds, enabled[0] is still false, so the
		// no-reply case reads as not enabled either way.
		caller.join(5000);
		return enabled[0];
	}

	@Test
	public void mobileDataRequestWaitsForTheReply() throws Exception {
		// Only result 0 counts as success; results 1 and 2 and no reply all give false.
		assertTrue(requestAnsweredWith(0));
		assertFalse(requestAnsweredWith(1));
		assertFalse(requestAnsweredWith(2));
		assertFalse(requestAnsweredWith(null));
	}

	@Test
	public void packetFilterResultIsLoggedByOutcome() {
		AddonSonyPacketFilterReceiver receiver = new AddonSonyPacketFilterReceiver();
		receiver.onReceive(app, new Intent(PACKET_FILTER_RESULT)
				.putExtra("com.velnenor.enterprise.extra.PACKET_FILTER_EXTRA_ID", 7L)
				.putExtra("com.velnenor.enterprise.extra.PACKET_FILTER_EXTRA_RESULT", 0));
		receiver.onReceive(app, new Intent(PACKET_FILTER_RESULT)
				.putExtra("com.velnenor.enterprise.extra.PACKET_FILTER_EXTRA_ID", 8L)
				.putExtra("com.velnenor.enterprise.extra.PACKET_FILTER_EXTRA_RESULT", 3));
		// An intent with any other action must log nothing, which the count of two below checks.
		receiver.onReceive(app, new Intent("com.example.OTHER"));

		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AddonSonyPacketFilter");
		assertEquals(2, logs.size());
		// Result 0 is logged at DEBUG as a success. Any other code, here 3, is logged as an
		// exception that names the id and the code.
		assertEquals(Log.DEBUG, logs.get(0).type);
		assertTrue(logs.get(0).msg.contains("oid: 7 operation has been completed successfully"));
		assertTrue(logs.get(1).msg.contains("oid: 8 EXCEPTION ! feed back received result = 3"));
	}
}
