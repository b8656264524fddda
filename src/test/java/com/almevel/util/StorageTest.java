/*
 * Robolectric tests for Storage's path helpers. They cover the primary external directory with its
 * root folder, the public download folder, a removable card directory and the folder named by a
 * persisted document-tree permission. The shadow environment's storage state and a registered
 * documents provider decide each answer.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	/** The system's storage documents provider: every document is a writable folder. */
	public static class StorageDocuments extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {DocumentsContract.Document.COLUMN_MIME_TYPE.equals(projection[0])
					? DocumentsContract.Document.MIME_TYPE_DIR : DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE});
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	private Application app;
	private String primary;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Robolectric's external directory, read before any test changes it.
		primary = Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	@Test
	public void externalStorageAndItsFallback() {
		assertEquals(primary, Storage.getExternalStorageDirectory());
		assertEquals(primary + "/Media4Display", Storage.getM4DRootFolder());

		// No writable storage at all: "" and the folder right under the root
		ShadowEnvironment.setExternalStorageDirectory(new File(app.getCacheDir(), "missing").toPath());
		assertEquals("", Storage.getExternalStorageDirectory());
		assertEquals("/Media4Display", Storage.getM4DRootFolder());
	}

	@Test
	public void downloadFolderIsMade() {
		File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// Removing the folder first shows the getter creates it again, not just names it.
		download.delete();
		assertEquals(download.getAbsolutePath(), Storage.getExternalStoragePublicDirectoryDownload());
		assertTrue(download.isDirectory());
	}

	@Test
	public void sdCardAndTreePermissionPaths() {
		// No mounted card
		assertEquals("", Storage.getExternalSdCardStorageDirectory(app));
		assertEquals("", Storage.getExternalStorageUriPermissons(app));

		// Marking the first external cache directory's volume mounted makes a card path available,
		// reported here as the primary directory.
		ShadowEnvironment.setExternalStorageState(app.getExternalCacheDirs()[0], Environment.MEDIA_MOUNTED);
		assertEquals(primary, Storage.getExternalSdCardStorageDirectory(app));
		// An emulated volume does not count as a card, so the path is empty again.
		ShadowEnvironment.setIsExternalStorageEmulated(true);
		assertEquals("", Storage.getExternalSdCardStorageDirectory(app));
		ShadowEnvironment.setIsExternalStorageEmulated(false);

		// The provider is registered under the external storage documents authority, so the tree
		// URI below resolves to it.
		Robolectric.setupContentProvider(StorageDocuments.class, "com.android.externalstorage.documents");
		Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-ABCD%3AMusic");
		app.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// The folder after the encoded colon in the tree's document id is appended to the storage
		// path: Music gives primary plus /Music.
		assertEquals(primary + "/Music", Storage.getExternalStorageUriPermissons(app));
	}
}
