/*
 * Base for trace helpers that send each message to Android logcat and, when file logging is on,
 * also append it to a rotating pair of text files per tag. The level shortcuts all funnel into
 * trace, which reads the shared static fields isLogActivate and LogFolder. Until LogFolder is set
 * to a non-empty path, typically one from GetApplicationLogFolder, only logcat receives messages.
 * The files are named java_<tag>_1.txt and java_<tag>_2.txt, and deleteJavaLog and extractJavaLog
 * use the same names. Nothing here synchronizes, so concurrent calls for one tag may interleave
 * appends and rotation.
 */
package com.almevel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class AbstractTrace
{
	private static final String DEFAULT_FOLDER_LOG = "tmp";
	/**
	 * Line threshold for one log file; once file 1 reaches it, writing moves to file 2, and
	 * rotation follows when file 2 reaches it too.
	 */
	private static final int 	NB_MAX_LINES = 10000;
	
	protected static Boolean isLogActivate = false;
	protected static String LogFolder = null;
	
	protected static String GetApplicationLogFolder(
		final Context context	)
	{
		//DataFolder + /tmp
		String Folder = GetApplicationDataFolder(context);
		// If the data folder cannot be found, Folder stays null and new File(null) throws
		// NullPointerException, so a usable context is required.
		if (Folder != null) {Folder += "/" + DEFAULT_FOLDER_LOG;}
		File f = new File(Folder);
		//create folder if necessary
		if(!f.exists()){f.mkdirs();}
		return Folder;
	}

	//--------------------------------------------------------------------------------------
	//Extract data folder from package info
	//--------------------------------------------------------------------------------------
	private static String GetApplicationDataFolder(
		final Context context	)
	{
		// Stays null when context is null or the package lookup fails.
		String ret = null;
		if(context!=null)
		{
			PackageManager pm = context.getPackageManager();
			String pn = context.getPackageName();
			PackageInfo pi;
			try {
				pi = pm.getPackageInfo(pn, 0);
				ret = pi.applicationInfo.dataDir;
			} catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}
		}
		return ret;
	}

	//--------------------------------------------------------------------------------------
	//trace functions
	//--------------------------------------------------------------------------------------
	protected static void e(String tag, String from, String function, String msg){	
		trace(tag, from, function, "ERROR", msg);
	}
	protected static void w(String tag, String from, String function, String msg){	
		trace(tag, from, function, "WARNING", msg);
	}
	protected static void i(String tag, String from, String function, String msg){	
		trace(tag, from, function, "INFO", msg);
	}
	protected static void d(String tag, String from, String function, String msg){
		trace(tag, from, function, "DEBUG", msg);
	}
	protected static void v(String tag, String from, String function, String msg){	
		trace(tag, from, function, "VERBOSE", msg);
	}
	protected static void a(String tag, String from, String function, String msg){	
		// ALWAYS goes to the file even when isLogActivate is false, and it appears in logcat at
		// info priority.
		trace(tag, from, function, "ALWAYS", msg);
	}
	
	
	//--------------------------------------------------------------------------------------
	// Trace function
	//--------------------------------------------------------------------------------------
	protected static void trace(
		String tag,
		String from, 
		String function, 
		String level, 
		String msg	)
	{
		// Levels are compared case-insensitively, and any unknown level goes to logcat as debug.
		if(level.equalsIgnoreCase("ERROR"))
			Log.e(tag, "Util::trace " + level + " from[" + from + "] fct[" + function + "] msg=" + msg);
		else if(level.equalsIgnoreCase("WARNING"))
			Log.w(tag, "Util::trace " + level + " from[" + from + "] fct[" + function + "] msg=" + msg);
		else if(level.equalsIgnoreCase("INFO"))
			Log.i(tag, "Util::trace " + level + " from[" + from + "] fct[" + function + "] msg=" + msg);
		else if(level.equalsIgnoreCase("DEBUG"))
			Log.d(tag, "Util::trace " + level + " from[" + from + "] fct[" + function + "] msg=" + msg);	
		else if(level.equalsIgnoreCase("VERBOSE"))
			Log.v(tag, "Util::trace " + level + " from[" + from + "] fct[" + function + "] msg=" + msg);	
		else if(level.equalsIgnoreCase("ALWAYS"))
			Log.i(tag, "Util::trace " + level + " from[" + from + "] fct[" + function + "] msg=" + msg);
		else
			Log.d(tag, "Util::trace " + level + " from[" + from + "] fct[" + function + "] msg=" + msg);
		
		if (isLogActivate || level.equalsIgnoreCase("ALWAYS"))
		{
			if (LogFolder != null && !LogFolder.isEmpty())
			{
				//Unique TAG CASE !!
				String mrequiredfile1 = LogFolder + "/java_" + tag + "_1.txt";
				String mrequiredfile2 = LogFolder + "/java_" + tag + "_2.txt";
				String mrequiredfile = null;
				
				// File 1 is filled first; once it holds NB_MAX_LINES newline characters, every
				// later line goes to file 2. Each call rereads the whole file to count.
				if (AbstractTrace.count(mrequiredfile1) >= NB_MAX_LINES)
				{
					mrequiredfile = mrequiredfile2;
				}
				else
				{
					mrequiredfile = mrequiredfile1;
				}
				
				File f = new File(mrequiredfile);
				FileOutputStream fos = null;
				
				//writing into file
				try
				{
					fos = new FileOutputStream(f, true);
					
					//date
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
					Date res = new Date();
					String dateString = sdf.format(res);
					
					//logline
					String logline = dateString + " " + level + " " + from + "::" + function + " " + msg + "\n";
					fos.write(logline.getBytes());
					fos.flush();
				}
				catch(IOException e){}
				finally
				{
					try { if (fos != null) fos.close(); } catch(IOException e){}
				}
				
				// When file 2 also reaches the limit, file 1 is deleted and file 2's content is
				// copied into it, then file 2 is removed. After that, file 1 holds 10000 lines and
				// new lines go to file 2, so the pair keeps at most about 20000 recent lines.
				if (AbstractTrace.count(mrequiredfile2) >= NB_MAX_LINES)
				{
					//suppression ficher 1
					File filedelete = new File(mrequiredfile1);
					filedelete.delete();
					//copie de 2 -> 1
					IOUtils.copyFile(mrequiredfile2, mrequiredfile1);
					//suppression ficher 2
					File filedelete2 = new File(mrequiredfile2);
					filedelete2.delete();
				}
			}
		}
	}
	
	//--------------------------------------------------------------------------------------
	// Delete java Log files
	//--------------------------------------------------------------------------------------
	protected static void deleteJavaLog(String tag)
	{
		// Removes both rotation files of the tag; the next file write starts again on file 1.
		File From = new File(LogFolder + "/java_" + tag + "_1.txt");
		if (From.exists())
		{
			From.delete();
		}
		
		From = new File(LogFolder + "/java_" + tag + "_2.txt");
		if (From.exists())
		{
			From.delete();
		}
	}
	
	//--------------------------------------------------------------------------------------
	// Extract java Log files
	//--------------------------------------------------------------------------------------
	protected static void extractJavaLog(String tag, String to_folder)
	{
		// Copies each rotation file that exists to the same name in to_folder and leaves the
		// originals in place; to_folder is not created here.
		File From = new File(LogFolder + "/java_" + tag + "_1.txt");
		File To = new File(to_folder + "/java_" + tag + "_1.txt");
		if (From.exists())
		{
			IOUtils.copyFile(From, To);
			Log.d("AbstractTrace", "extract JavaLog "+ From.getAbsolutePath() + " " + To.getAbsolutePath());
		}
		
		From = new File(LogFolder + "/java_" + tag + "_2.txt");
		To = new File(to_folder + "/java_" + tag + "_2.txt");
		if (From.exists())
		{
			IOUtils.copyFile(From, To);
			Log.d("AbstractTrace", "extract JavaLog "+ From.getAbsolutePath() + " " + To.getAbsolutePath());
		}
	}
	
	// Count the lines of a file (0 if it cannot be read)
	private static int count(String filename)
	{
		// Counts '\n' bytes in 1024-byte chunks. A missing file reads as 0, so the first trace for
		// a tag lands in file 1. A last line without a newline is not counted.
		int count = 0;
		try
		{
			InputStream is = new BufferedInputStream(new FileInputStream(filename));
			byte[] c = new byte[1024];
			int readChars = 0;
			while ((readChars = is.read(c)) != -1)
			{
			    for (int i = 0; i < readChars; ++i)
			    {
			        if (c[i] == '\n')
			            ++count;
			    }
			}
			is.close();
		}
		catch (IOException e) {}
		
		return count;
	}
}
