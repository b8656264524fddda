/*
 * Checks that the result receiver passes a result code and bundle to the callback set with
 * setReceiver. Results sent while no callback is set are dropped, both before the first one is set
 * and after it is cleared with null.
 */
package com.almevel.common;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class McConfigResultReceiverTest {

	@Test
	public void handsResultsToTheCallbackAndDropsThemWithout() {
		McConfigResultReceiver receiver = new McConfigResultReceiver(new Handler(Looper.getMainLooper()));
		List<String> results = new ArrayList<>();
		Bundle data = new Bundle();
		data.putString(McConfigResultReceiver.PARAM.VALUE.name(), "5500");

		// Sent before any callback exists, so it must be lost, not queued for later.
		receiver.send(McConfigResultReceiver.RESULT_CODE_OK, data);
		receiver.setReceiver((code, bundle) -> results.add(code + " " + bundle.getString(McConfigResultReceiver.PARAM.VALUE.name())));
		receiver.send(McConfigResultReceiver.RESULT_CODE_ERROR, data);
		// send posts to the main-looper handler given to the constructor, so the callback runs
		// only once the looper is idled.
		ShadowLooper.idleMainLooper();
		receiver.setReceiver(null);
		receiver.send(McConfigResultReceiver.RESULT_CODE_OK, data);
		ShadowLooper.idleMainLooper();

		// Only the error send arrives, and the recorded string shows that RESULT_CODE_ERROR is 0.
		assertEquals(List.of("0 5500"), results);
	}
}
