package com.almevel.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceSonyTest {

	@Test
	public void boundServiceAnswersNameAndManufacturer() throws Exception {
		RemoteServiceSony service = Robolectric.setupService(RemoteServiceSony.class);
		IRemoteServiceSony binder = IRemoteServiceSony.Stub.asInterface(service.onBind(new Intent()));

		assertEquals("Almevel Sony Add-on", binder.getName());
		ShadowBuild.setManufacturer("Sony");
		assertTrue(binder.isSony());
		ShadowBuild.setManufacturer("Google");
		assertFalse(binder.isSony());
	}
}
