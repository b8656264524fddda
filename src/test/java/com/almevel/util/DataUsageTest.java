/*
 * Robolectric test for DataUsage. A NetworkStatsManager built over a mocked platform stats service
 * answers a device summary and a per-uid history. The test checks the kilobyte totals and the
 * failure result. The session mock is what the manager opens for usage queries, so every figure
 * traced below comes from the entries inserted here.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkStatsHistory;

import com.almevel.common.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataUsageTest {

	@Test
	public void readsDeviceAndAppMobileTraffic() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis();
		long start = end - 3600_000L;
		// The platform's network stats service, answering from recorded traffic
		INetworkStatsService service = mock(INetworkStatsService.class);
		INetworkStatsSession session = mock(INetworkStatsSession.class);
		when(service.openSessionForUsageStats(anyInt(), anyString())).thenReturn(session);
		when(session.getDeviceSummaryForNetwork(any(), anyLong(), anyLong()))
				.thenReturn(new NetworkStats(end, 1).insertEntry("rmnet0", 2048 + 1000, 3, 1024, 2));
		int uid = app.getApplicationInfo().uid;
		NetworkStatsHistory history = new NetworkStatsHistory(3600_000L);
		// After the uid, the set, tag, metered, roaming and default-network fields are 0. Then
		// come 1024 received bytes over 2 packets and 512 sent bytes over 1 packet: 1536 bytes, or
		// 1.5 kilobytes.
		history.recordData(start, end, new NetworkStats.Entry("rmnet0", uid, 0, 0, 0, 0, 0, 1024, 2, 512, 1, 0));
		// Only the application's own uid, matched with eq, gets this history.
		when(session.getHistoryIntervalForUid(any(), eq(uid), anyInt(), anyInt(), anyInt(), anyLong(), anyLong())).thenReturn(history);
		// Any lookup of the network stats service through this context now returns the manager
		// built over the mock.
		shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(app, service));

		// Whole kilobytes, cut down for the device: 4072 bytes give 3
		Result global = DataUsage.INSTANCE.getGlobalDataUsage(app, start, end);
		assertTrue(global.status);
		assertEquals("3", global.message);

		// Rounded for an application: 1536 bytes give 2
		Result own = DataUsage.INSTANCE.getAppDataUsage(app, app.getPackageName(), start, end);
		assertTrue(own.status);
		assertEquals("2", own.message);

		// A package the package manager does not know ends in a failed result, not a thrown
		// exception.
		Result unknown = DataUsage.INSTANCE.getAppDataUsage(app, "com.example.none", start, end);
		assertFalse(unknown.status);
		assertTrue(unknown.message.startsWith("DataUsage Exception"));
	}
}
