/*
 * Runs contact provisioning against a fake contacts provider registered under the real
 * ContactsContract authority, so every write it makes is recorded in order as a string. Each test
 * writes a semicolon-separated file to the cache directory. Each row holds last name, first name,
 * mobile and email, and may add a second phone, a department and a flag. The tests compare the
 * recorded writes: unknown names are inserted, known names are updated, rows flagged d are
 * deleted, and non-CSV or missing files are refused.
 */
package com.almevel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ContactProvisioningTest {

	/** Contacts provider double: raw contacts found by display name, every write noted in order. */
	public static class Contacts extends ContentProvider {
		/**
		 * Maps a display name to a raw contact id. It is static so the test and the provider
		 * instance Robolectric creates see the same map, and setUp clears it.
		 */
		static final Map<String, Long> RAW_IDS = new HashMap<>();
		/**
		 * Each write is rendered with its value keys sorted, so expected strings do not depend on
		 * HashMap order.
		 */
		static final List<String> WRITES = new ArrayList<>();
		/**
		 * Ids handed out by insert start at 100, so the first inserted raw contact is 100 and its
		 * data rows point at it.
		 */
		private long mNextId = 100;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// A phone query whose first argument is an existing raw contact id gets one row back,
			// so the code sees a phone already present for that contact and updates it instead of
			// inserting.
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && RAW_IDS.containsValue(Long.valueOf(args[0]))) {
				// Existing contacts already have their phone numbers
				cursor.addRow(new Object[] {"0000"});
			} else if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
				// Sorting by name keeps the row order fixed. With null args every raw contact is
				// returned; otherwise only those whose name is among the arguments.
				for (Map.Entry<String, Long> entry : new TreeMap<>(RAW_IDS).entrySet()) {
					if (args == null || Arrays.asList(args).contains(entry.getKey())) {
						cursor.addRow(new Object[] {entry.getValue()});
					}
				}
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			WRITES.add("insert " + uri.getLastPathSegment() + " " + new TreeMap<>(asMap(values)));
			// The returned Uri ends in the new id, which the caller reads back as the inserted
			// row's id.
			return ContentUris.withAppendedId(uri, mNextId++);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// The selection arguments are appended so tests can see which raw contact and
			// mimetype, or which name forms, an update targeted.
			WRITES.add("update " + uri.getLastPathSegment() + " " + new TreeMap<>(asMap(values)) + " " + Arrays.toString(args));
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Only the selection is kept, because the ids are written inline into it, as in
			// raw_contact_id IN ( 15).
			WRITES.add("delete " + uri.getLastPathSegment() + " " + selection);
			return 1;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Copies every key and value into a plain map, which callers wrap in a TreeMap for stable,
		 * sorted printing.
		 */
		private static Map<String, Object> asMap(ContentValues values) {
			Map<String, Object> map = new HashMap<>();
			for (String key : values.keySet()) {
				map.put(key, values.get(key));
			}
			return map;
		}
	}

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Contacts.RAW_IDS.clear();
		Contacts.WRITES.clear();
		// Registering the provider in each test gives a fresh instance, so mNextId starts again at
		// 100.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	/**
	 * Writes each line followed by a newline and returns the file; an earlier file with the same
	 * name is overwritten.
	 */
	private File csv(String name, String... lines) throws IOException {
		File file = new File(app.getCacheDir(), name);
		try (FileWriter writer = new FileWriter(file)) {
			for (String line : lines) {
				writer.write(line + "\n");
			}
		}
		return file;
	}

	/**
	 * Keeps the recorded writes in their original order but drops other kinds, so a test can match
	 * only the inserts or only the deletes.
	 */
	private List<String> writesStartingWith(String prefix) {
		List<String> writes = new ArrayList<>();
		for (String write : Contacts.WRITES) {
			if (write.startsWith(prefix)) {
				writes.add(write);
			}
		}
		return writes;
	}

	@Test
	public void csvRowsAddUpdateDeleteAndStarContacts() throws IOException {
		Contacts.RAW_IDS.put("Anna Smith", 12L);
		Contacts.RAW_IDS.put("Bob Brown", 15L);
		// The upper-case extension must still count as CSV. The third row ends in a lower-case d,
		// which marks its contact for deletion.
		File file = csv("contacts.CSV",
				"Doe;John;0601;john@example.com",
				"Smith;Anna;0602;anna@example.com;0102;Sales;F",
				"Brown;Bob;0603;bob@example.com;;;d",
				"too;short",
				"a;b;c;d;e");

		assertTrue(new ContactProvisioning(file.getPath()).manageAllContacts(app));

		// John is new: one batch, raw contact then name, mobile and work email, and unstarred
		assertEquals(List.of(
				"insert raw_contacts {account_name=null, account_type=null, aggregation_mode=0}",
				"insert data {data2=John, data3=Doe, mimetype=vnd.android.cursor.item/name, raw_contact_id=100}",
				"insert data {data1=0601, data2=2, mimetype=vnd.android.cursor.item/phone_v2, raw_contact_id=100}",
				"insert data {data1=john@example.com, data2=2, mimetype=vnd.android.cursor.item/email_v2, raw_contact_id=100}"),
				writesStartingWith("insert").subList(0, 4));
		// The star update names the contact in two forms, last name joined to first name and first
		// name then last name: Doe;John gives DoeJohn and John Doe. With no flag, starred is 0.
		assertTrue(Contacts.WRITES.contains("update contacts {starred=0} [DoeJohn, John Doe]"));
		// Anna exists (raw contact 12): her phone rows are updated, missing rows added, and she is starred
		assertTrue(Contacts.WRITES.contains("update data {data1=0602} [12, vnd.android.cursor.item/phone_v2]"));
		assertTrue(Contacts.WRITES.contains("update data {data1=0102} [12, vnd.android.cursor.item/phone_v2]"));
		assertTrue(Contacts.WRITES.contains("insert data {data1=anna@example.com, data2=2, mimetype=vnd.android.cursor.item/email_v2, raw_contact_id=12}"));
		assertTrue(Contacts.WRITES.contains("insert data {data2=1, data5=Sales, mimetype=vnd.android.cursor.item/organization, raw_contact_id=12}"));
		assertTrue(Contacts.WRITES.contains("update contacts {starred=1} [SmithAnna, Anna Smith]"));
		// Bob is deleted ("d" in any case)
		assertEquals(List.of("delete data raw_contact_id IN ( 15)", "delete raw_contacts _id IN ( 15)", "delete contacts name_raw_contact_id IN ( 15)"),
				writesStartingWith("delete"));
	}

	@Test
	public void onlyExistingCsvFilesAreRead() throws IOException {
		// A .txt file, a missing file and a CSV holding only a short row all return false, and
		// none of them may touch the provider.
		assertFalse(new ContactProvisioning(csv("contacts.txt", "Doe;John;0601;john@example.com").getPath()).manageAllContacts(app));
		assertFalse(new ContactProvisioning(new File(app.getCacheDir(), "none.csv").getPath()).manageAllContacts(app));
		assertFalse(new ContactProvisioning(csv("empty.csv", "too;short").getPath()).manageAllContacts(app));
		assertTrue(Contacts.WRITES.isEmpty());
	}

	@Test
	public void deleteAllContactDeletesEachRawContactsRows() {
		Contacts.RAW_IDS.put("Anna Smith", 12L);
		Contacts.RAW_IDS.put("Bob Brown", 15L);

		// With null args the fake returns every raw contact in name order, ids 12 then 15. Each is
		// removed data first, then the raw contact, then the contact row.
		assertTrue(ContactProvisioning.deleteAllContact(app));

		// Here the id list has no space after the parenthesis, unlike the delete from the CSV
		// path, so the exact strings differ between the two delete paths.
		assertEquals(List.of(
				"delete data raw_contact_id IN (12)", "delete raw_contacts _id IN (12)", "delete contacts name_raw_contact_id IN (12)",
				"delete data raw_contact_id IN (15)", "delete raw_contacts _id IN (15)", "delete contacts name_raw_contact_id IN (15)"),
				Contacts.WRITES);
	}
}
