/*
 * Finds writable storage locations on Android and returns them as path strings, with "" when
 * nothing fits. The default and Download lookups try the platform's external storage first and, if
 * it is missing or read-only, fall back to getFirstStorage, which picks a writable path from a set
 * parsed out of /system/etc/vold.fstab and /proc/mounts. The SD-card lookup merges the roots of
 * secondary external cache dirs with removable mounted volumes found by reflection on
 * StorageManager. The URI-permission lookup joins that SD root with the folders of persisted
 * tree-URI grants. Every member is static and each call recomputes its result.
 */
package com.almevel.util;

import android.content.Context;
import android.content.UriPermission;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;
import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Storage {
    private static final String TAG = "Storage";

    /**
     * Declared native, so calling either method before the native library holding them is loaded
     * throws UnsatisfiedLinkError.
     */
    public static native int    MyWritePrivateProfileString(String lpSection, String lpKeyName, String lpString, String lpFileName);

    public static native String MyGetPrivateProfileString(String lpSection, String lpKeyName, String lpDefault, String lpFileName);

    /**
     * Never returns null: a missing or unwritable default falls back to the first writable parsed
     * storage, and to "" when none is writable.
     */
    public static String getExternalStorageDirectory(){
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File root = new File(rootPath);
        if (!root.exists() || !root.canWrite()) {
            rootPath = getFirstStorage();
            if (rootPath == null || rootPath.isEmpty())
                rootPath = "";
            else
                Log.d(TAG, "Util.Storage.getExternalStorageDirectory found other in : " + rootPath);
        } else
            Log.d(TAG, "Util.Storage.getExternalStorageDirectory found default in : " + rootPath);

        return rootPath;
    }

    /**
     * Only the first collected path is returned; the rest are just logged. Cache-dir roots come
     * before removable volumes, so the cache-dir order decides the result. An empty list gives "".
     */
    public static String getExternalSdCardStorageDirectory(Context ctx){
        String rootPath = "";
        Log.d(TAG, "Util.Storage.getExternalSdCardStorageDirectory ");

        List<String> pathStorage = getExternalStoragePaths(ctx, false);

        // Duplicates between the two sources are kept, which is harmless since only the first
        // entry is used.
        pathStorage.addAll(listAvaliableStorageForLollipop(ctx)) ;

        for (String path : pathStorage) {
            if (rootPath.isEmpty()) {
                rootPath = path;
            }
            Log.d(TAG, "Util.Storage.getExternalSdCardStorageDirectory [SDCARD] path : " + path);
        }

        return rootPath;
    }

    /**
     * Works through reflection on StorageManager and its volume objects. Any failure outside the
     * per-volume block ends the scan and returns the paths gathered so far.
     */
    private static ArrayList<String> listAvaliableStorageForLollipop(Context context) {

        ArrayList<String> paths = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object[] volumes = (Object[]) getVolumeList.invoke(storageManager);
            if (volumes != null) {
                for (Object v : volumes) {
                    Method getPath = v.getClass().getMethod("getPath");
                    String path = (String) getPath.invoke(v);
                    File pathFile = new File(path);
                    if (pathFile.exists() && pathFile.isDirectory()) {
                        Method isRemovable = v.getClass().getMethod("isRemovable");
                        try {
                            // A failure looking up or reading the state of one volume only skips
                            // that volume.
                            Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
                            if (((String) getVolumeState.invoke(storageManager, path)).equals(Environment.MEDIA_MOUNTED)) {
                                // Only volumes that are mounted and removable are kept, so
                                // built-in storage is left out.
                                if ((Boolean) isRemovable.invoke(v))
                                    paths.add(path);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        paths.trimToSize();
        return paths;
    }

    /**
     * For each persisted tree-URI grant whose DocumentFile is writable, appends the tree's folder
     * to the SD root and joins the results with ", ". SecurityException and
     * IndexOutOfBoundsException skip one grant. Any other exception stops the remaining grants but
     * keeps what was built.
     */
    public static String getExternalStorageUriPermissons(Context ctx) {
        String rootPath = "";
        try {
            List<UriPermission> permissions = ctx.getContentResolver().getPersistedUriPermissions();
            for (UriPermission uriPermission : permissions) {
                Log.d(TAG, "Util.Storage.getExternalStorageUriPermissons [SDCARD] uriPermission: " + uriPermission.getUri().getPath());
                try {
                    DocumentFile doc = DocumentFile.fromTreeUri(ctx, uriPermission.getUri());
                    Log.d(TAG, "Util.Storage.getExternalStorageUriPermissons [SDCARD] doc can write: " + doc.canWrite());
                    // The SD root is recomputed for every grant. An empty root drops the grant.
                    String sdcardPath = getExternalSdCardStorageDirectory(ctx);
                    Log.d(TAG, "Util.Storage.getExternalStorageUriPermissons [SDCARD] rootPath: " + sdcardPath);
                    if (!sdcardPath.isEmpty() && doc.canWrite()) {

                        // Keep the part of the tree uri path after the volume id ("primary:dir" -> "dir")
                        String shortPath = uriPermission.getUri().getPath();
                        // When the path has no ':' indexOf gives -1, so the substring starts at 0
                        // and keeps the whole path.
                        shortPath = shortPath.substring(shortPath.indexOf(":") + 1);
                        String path = sdcardPath + File.separator + shortPath;
                        // Drops one trailing slash: "/storage/ABCD-1234" plus "Music/" becomes
                        // "/storage/ABCD-1234/Music".
                        path = path.replaceAll("/$", "");
                        Log.d(TAG, "Util.Storage.getExternalStorageUriPermissons path: " + path);
                        if (rootPath.isEmpty()) rootPath = path;
                        else rootPath = rootPath + ", " + path;
                    }
                } catch (SecurityException securityException) {
                    Log.e(TAG, "Util.Storage.getExternalStorageUriPermissons [SDCARD] SecurityException");
                    securityException.printStackTrace();
                } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                    Log.e(TAG, "Util.Storage.getExternalStorageUriPermissons [SDCARD]  IndexOutOfBoundsException");
                    indexOutOfBoundsException.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Util.Storage.getExternalStorageUriPermissons [SDCARD]  Exception");
            e.printStackTrace();
        }
        return rootPath;
    }

    /**
     * getExternalCacheDirs returns one app cache dir per storage volume, with the primary volume
     * first. Each entry is turned into the root of its volume.
     */
    private static List<String> getExternalStoragePaths(Context context, boolean includePrimaryExternalStorage) {

        // System provided external storage path
        final File primaryExternalStorage = Environment.getExternalStorageDirectory();

        final List<String> results = new ArrayList<String>();
        File[] externalDirs = ContextCompat.getExternalCacheDirs(context);
        // With a single cache dir, nothing is returned when it is missing, not mounted,
        // or emulated while the primary storage was not requested
        if (externalDirs != null &&
                externalDirs.length != 0 &&
                !(
                     externalDirs.length == 1
                     &&
                     (
                          externalDirs[0] == null
                          || !"mounted".equals(EnvironmentCompat.getStorageState(externalDirs[0]))
                          || (!includePrimaryExternalStorage && Environment.isExternalStorageEmulated())
                     )
                )
            ) {
            // Check if primary external storage present and add it if requested
            if (includePrimaryExternalStorage || externalDirs.length == 1) {
                // With exactly one cache dir and primary not requested, this runs only when that
                // dir is mounted and storage is not emulated.
                if (primaryExternalStorage != null) {
                    results.add(primaryExternalStorage.getAbsolutePath());
                } else {
                    results.add(getRootOfInnerSdCardFolder(externalDirs[0]));
                }
            }

            // Add all secondary storages
       for(int i = 1; i < externalDirs.length; ++i) {
                File externalDir = externalDirs[i];
                if (externalDir!=null && "mounted".equals(EnvironmentCompat.getStorageState(externalDir))) { // Check if storage is mounted
                    results.add(getRootOfInnerSdCardFolder(externalDirs[i])); // Add to list of secondary storages
                }
            }
        }
        return results;
    }

    /**
     * Walks up while each parent reports the same total space as the start, so it stops at the top
     * folder of the same volume. For example, /storage/ABCD-1234/Android/data/pkg/cache climbs to
     * /storage/ABCD-1234 when /storage reports a different size. A null input gives null.
     */
    private static String getRootOfInnerSdCardFolder(File file) {
        if (file == null) return null;
        final long totalSpace = file.getTotalSpace();
        while (true) {
            final File parentFile = file.getParentFile();
            if (parentFile == null || parentFile.getTotalSpace() != totalSpace) {
                return file.getAbsolutePath();
            }
            file = parentFile;
        }
    }

    /**
     * Uses the public Download folder when it exists and is writable. Otherwise it uses the first
     * writable storage plus "/Download", and creates the folder when the path is non-empty. The
     * result of mkdirs is not checked.
     */
    public static String getExternalStoragePublicDirectoryDownload(){

        String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File root = new File(rootPath);
        if (!root.exists() || !root.canWrite()) {
            rootPath = getFirstStorage();
            if (rootPath == null || rootPath.isEmpty())
                rootPath = "";
            else {
                rootPath = rootPath+"/Download";
                Log.d(TAG, "Util.Storage.getExternalStoragePublicDirectoryDownload found download other  in : " + rootPath);

            }
        } else
            Log.d(TAG, "Util.Storage.getExternalStoragePublicDirectoryDownload found download default in : " + rootPath);
        if (rootPath != null && !rootPath.isEmpty()){
            new File(rootPath).mkdirs();
        }

        return rootPath;
    }

    /**
     * HashSet iteration order is unspecified, so "first" means the first writable path in hash
     * order, not in file order. Returns "" if none is writable.
     */
    private static String getFirstStorage() {
        String rootPath = "";
        HashSet<String> storages = getStorageSet();
        if (storages != null) {
            Iterator<String> setIterator = storages.iterator();
            while (setIterator.hasNext()) {
                String path = setIterator.next();
                if (new File(path).canWrite() ){
                    rootPath = path;
                    Log.i(TAG, "Util.Storage.getFirstStorage = "+ rootPath+ " write ="+new File(path).canWrite() );
                    break;
                }
            }
        }
        return rootPath;
    }

    private static HashSet<String> getStorageSet() {
        // Both parsed files are merged into one set, so a path found in both appears once.
        HashSet<String> storages = getStorageSet(new File("/system/etc/vold.fstab"), true);
        storages.addAll(getStorageSet(new File("/proc/mounts"),false));

        if (storages == null || storages.isEmpty()){
            storages = new HashSet<String>();
            storages.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return storages;
    }

    /**
     * Lines that give null (empty or comment lines) are skipped. If the file cannot be opened, br
     * stays null and the NullPointerException from close is caught in the finally block.
     */
    private static HashSet<String> getStorageSet(File mountsFile,boolean vold) {
        HashSet<String> mountFileSet = new HashSet<String>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(mountsFile)));
            String line;
            while ((line = br.readLine()) != null) {
                HashSet<String> set = null;
                if (vold)
                    set = parseVoldFile(line);
                else
                    set = parseMountsFile(line);

                if (set==null)
                    continue;

                mountFileSet.addAll(set);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try{
                br.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The default external storage path is always added, so the returned set is never empty,
        // even when the file is unreadable.
        mountFileSet.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return mountFileSet;
    }

    /**
     * Null, empty or '#' lines give null, which the caller skips. A line with no match gives an
     * empty set.
     */
    private static HashSet<String> parseMountsFile(String line) {

        if(line == null)
            return null;
        if(line.length() == 0)
            return null;

        if(line.startsWith("#"))
            return null;

        HashSet<String> set = new HashSet<String>();
        // Only vfat mounts of vold block devices under /mnt are kept: "/dev/block/vold/179:1
        // /mnt/sdcard vfat rw 0 0" yields "/mnt/sdcard". The pattern is compiled anew for each
        // line.
        Matcher matcherStorage=Pattern.compile("/dev/block/vold.*?(/mnt/.+?) vfat .*").matcher(line);
        boolean mountPoint = matcherStorage.find();
        if(mountPoint)	set.add(matcherStorage.group(1));

        return set;
    }

    /**
     * Tries three patterns in fallback order, so each data line contributes at most one path.
     * Null, empty or '#' lines give null.
     */
    private static HashSet<String> parseVoldFile(String line) {
        HashSet<String> set = new HashSet<String>();

        if(line == null)
            return null;
        if(line.length() == 0)
            return null;

        if(line.startsWith("#"))
            return null;

        try {
            // Matches a /mnt/ path followed by spaces and "auto" or a number field: "dev_mount
            // sdcard /mnt/sdcard auto /devices/x" yields "/mnt/sdcard".
            Pattern pattern1 = Pattern.compile("(/mnt/[^ ]+?)((?=[ ]+auto[ ]+)|(?=[ ]+(\\d*[ ]+)))");
            Pattern pattern2 = Pattern.compile("(/mnt/.+?)[ ]+");

            Matcher matcher1 = pattern1.matcher(line);
            boolean mount1 = matcher1.find();
            if (mount1)   set.add(matcher1.group(1));

            Matcher matcher2 = pattern2.matcher(line);
            boolean mount2 = matcher2.find();
            // Used only when the first pattern found nothing; it takes a /mnt/ path up to the next
            // space.
            if (!mount1 && mount2)   set.add(matcher2.group(1));

            if (!mount1 && !mount2) {
                // Last resort for paths outside /mnt: the shortest text from the first '/' up to a
                // space, so "dev_mount ext /storage/ext1 auto" yields "/storage/ext1".
                Pattern pattern3 = Pattern.compile("/.+?(?= )");
                Matcher matcher3 = pattern3.matcher(line);
                boolean mount3 = matcher3.find();
                if (mount3)    set.add(matcher3.group());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return set;
    }
    /**
     * When getExternalStorageDirectory returns "", the result is "/Media4Display" at the
     * filesystem root.
     */
    public static String getM4DRootFolder() {
        String m4dRootFolder = getExternalStorageDirectory()+"/Media4Display";
        return m4dRootFolder;
    }
}
