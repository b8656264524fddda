/*
 * Copies a file's bytes to another path in 8 KB chunks, with try-with-resources closing both
 * streams even when a read or a write throws.
 */
package com.almevel.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils
{
	public static void copyFile(String from, String to)
	{
		// Delegates to the File overload, so errors are handled the same way there.
		copyFile(new File(from), new File(to));
	}

	// Copy a file, replacing the destination; a failure is only logged
	public static void copyFile(File from, File to)
	{
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to))
		{
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, read);
			}
		}
		catch (IOException e)
		{
			Log.e("IOUtils", "copyFile " + from + " -> " + to + " failed: " + e.getMessage());
		}
	}
}
