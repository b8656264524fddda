/*
 * Runs one command at a time against a remote IHostManagement service, with each command arriving
 * as a start intent. Static helpers build intents that carry an action code and extras.
 * onStartCommand copies these into fields and binds by package and action. onServiceConnected
 * reads those fields, runs the matching private method, stops that start, unbinds and then replays
 * the next queued start. Starts that arrive while a bind is open wait in mPendingStarts, so only
 * one bind is ever open. The host-name command edits the config XML through McWisemoHostXmlParser
 * before asking the host to restart, and the log command reports its outcome by broadcast.
 */
package com.almevel.wisemo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.almevel.mediacontact_shared_files.R;
import com.almevel.util.Storage;
import com.wisemo.host.IHostManagement;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayDeque;

@SuppressLint("All")
public class McWisemoHostService extends Service
{
    private static final String TAG = "McWisemoHostService";
    /**
     * Appended to the external storage directory in onCreate to build mWisemoConfigFile, the XML
     * file that the host-name command rewrites.
     */
    private static final String WISEMO_CONFIG_XML = "/WSMHost/host.xml";

    public static final String WISEMO_PACKAGE_NAME = "com.wisemo.host.v10";

    private static final String EXTRA_KEY_HOSTNAME = "hostname";
    private static final String EXTRA_KEY_ACTION = "action";
    private static final String EXTRA_KEY_PATH = "path";

    /**
     * Action codes carried in the "action" extra; an intent without that extra gives 0, which
     * matches no branch in onServiceConnected, so that start only stops itself and unbinds.
     */
    private static final int ACTION_SET_HOST_NAME = 1;
    private static final int ACTION_START_HOST_UNATTENDED = 2;
    private static final int ACTION_START_HOST = 3;
    private static final int ACTION_ON_ADDON_DOWNLOAD_STARTED = 4;
    private static final int ACTION_ON_ADDON_DOWNLOAD_COMPLETED = 5;
    private static final int ACTION_GET_WISEMO_LOGS = 6;

    private static final String EXTRA_KEY_IS_ADDON_COMPLETED = "isAddonCompleted";

    /**
     * Action of the broadcast that saveSupportLog sends; its result-code extra is 0 on success,
     * the nonzero code returned by the remote service, or one of the 100 to 102 codes below.
     */
    public static final String ACTION_GET_WISEMO_LOGS_RESULT = "WisemoLogsResult";
    public static final String EXTRA_KEY_GET_WISEMO_LOGS_RESULT_CODE = "resultCode";

    /**
     * Used both for startForeground and for the explicit notify in initNotification, so both refer
     * to the same notification.
     */
    private static int ID_SERVICE = 1;

    private static final String CHANNEL_ID = "McWisemoHostService";

    private Notification mNotification;

    // Error codes for the broadcast receiver
    private static final int ERROR_REMOTE_EXCEPTION = 100;
    /**
     * Also reported when the requested path is empty, not only when the binder is missing.
     */
    private static final int ERROR_HOST_SERVICE_NULL = 101;
    private static final int ERROR_FILE_NOT_FOUND_EXCEPTION = 102;

    private ServiceConnection mConnection = null;

    /**
     * Set on each connect and cleared on disconnect; every private command method checks it for
     * null and skips the remote call when it is null.
     */
    private IHostManagement mWisemoHostManagementService = null;
    private String mWisemoConfigFile;

    /**
     * These fields are copied from the start intent being served and are read later by
     * onServiceConnected, which is why a second start must not overwrite them while a bind is
     * open.
     */
    private String mHostName = null;
    private int mAction = 0;
    private boolean mIsAddonCompleted = false;


    private String mPath;


    /**
     * startId of the start being served, given to stopSelf(int) so the service stops only if no
     * later start has arrived.
     */
    private int mCallerId = 0;

    /**
     * True from a successful bindService until the connection callback unbinds; while true, new
     * starts are queued rather than served.
     */
    private boolean mIsBound = false;

    /**
     * Starts that arrived while an earlier one still waited for its connection, with their
     * startIds. Each runs in turn once the one before it is done.
     */
    private final ArrayDeque<Pair<Intent, Integer>> mPendingStarts = new ArrayDeque<>();

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        // No binding to this service
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.i(TAG, "McWisemoHostService::onCreate");
        initNotification();

        // Going foreground at once in onCreate matters because startHost uses
        // startForegroundService on API 26 and later, and the platform expects startForeground
        // soon after such a start.
        startForeground(ID_SERVICE, mNotification);

        mWisemoConfigFile =
                Storage.getExternalStorageDirectory() + WISEMO_CONFIG_XML;

        // One connection object is reused for every bind, one bind at a time. The action fields
        // it reads are those written by the onStartCommand that bound it.
        mConnection = new ServiceConnection()
        {

            @Override
            @SuppressLint("All")
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                Log.i(TAG, "McWisemoHostService::onServiceConnected [WISEMO_START_HOST] action=" +
                        mAction);


                // Wraps the raw binder in the IHostManagement proxy that all the command methods
                // below use.
                mWisemoHostManagementService = IHostManagement.Stub.asInterface(service);

                if (mAction == ACTION_SET_HOST_NAME)
                {
                    // Get Wisemo host name
                    String remoteHostName = "";
                    // The remote name defaults to an empty string, and any exception or null
                    // result also becomes an empty string, so the comparison below never sees
                    // null.
                    if (mWisemoHostManagementService != null)
                    {
                        try
                        {
                            remoteHostName = mWisemoHostManagementService.getHostName();
                        }
                        catch (Exception e)
                        {
                            // Fall back to an empty host name
                            remoteHostName = "";
                        }
                    }

                    if (remoteHostName == null) remoteHostName = "";

                    if (mHostName != null)
                    {
                        Log.i(TAG, "McWisemoHostService::onServiceConnected update Hostname=" + mHostName + " remoteHostName=" + remoteHostName);
                        // Only a non-empty requested name that differs from the host's current one
                        // causes a write and a restart; for example, requested "A" with remote "B"
                        // rewrites and restarts, while requested "A" with remote "A" does nothing.
                        if (mHostName != null &&
                            !mHostName.isEmpty() &&
                            !mHostName.equals(remoteHostName))
                        {
                            // The XML file is rewritten before the restart is requested, and
                            // setHostName returns no result, so the restart is asked for even if
                            // the file edit failed.
                            setHostName(mHostName);
                            restartWisemoService();
                        }
                    }
                }
                else if (mAction == ACTION_START_HOST_UNATTENDED)
                    startHostUnattended();
                else if (mAction == ACTION_START_HOST)
                {
                    Log.i(TAG, "McWisemoHostService::onServiceConnected [WISEMO_START_HOST] action=3" );
                    startHost();
                }
                else if (mAction == ACTION_ON_ADDON_DOWNLOAD_STARTED)
                    onAddOnDownloadStarted();
                else if (mAction == ACTION_ON_ADDON_DOWNLOAD_COMPLETED)
                    onAddOnDownloadCompleted(mIsAddonCompleted);
                else if (mAction == ACTION_GET_WISEMO_LOGS)
                    saveSupportLog(mPath);

                // Stops only this start: a queued start has a newer startId, so with one waiting
                // the service keeps running to serve it.
                stopSelf(mCallerId);
                // Unbinding before mIsBound is cleared and the queue is polled means the replayed
                // start below opens a fresh bind.
                unbindService(this);
                mIsBound = false;

                // One queued start is replayed by calling onStartCommand directly with its
                // original startId, so queued starts run one after another in arrival order.
                Pair<Intent, Integer> next = mPendingStarts.poll();
                if (next != null)
                {
                    onStartCommand(next.first, 0, next.second);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                Log.i(TAG, "McWisemoHostService::onServiceDisconnected");
                // Only the binder reference is cleared here; mIsBound and the queue are left
                // unchanged.
                mWisemoHostManagementService = null;
            }
        };
    }

    private void initNotification()
    {
        // Prepare intent which is triggered if the
        // notification is selected
        Intent intent = new Intent();
        // Wraps an empty intent; FLAG_IMMUTABLE is required for PendingIntents on recent API
        // levels.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        createNotificationChannel(getApplicationContext());
        mNotification = new NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.app_name))
            .setContentIntent(pIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build();

        NotificationManagerCompat nm = NotificationManagerCompat.from(getApplicationContext());
        // The explicit post happens only when POST_NOTIFICATIONS is granted; otherwise this step
        // is skipped.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
        {
            nm.notify(ID_SERVICE, mNotification);
        }
    }

    private void createNotificationChannel(Context applicationContext)
    {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same app-name string serves as both the channel name and its description.
            CharSequence name = applicationContext.getString(R.string.app_name);
            String description = applicationContext.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            channel.setShowBadge(false);
            NotificationManager notificationManager = applicationContext.getSystemService(NotificationManager.class);
            // createNotificationChannel with an existing id updates it rather than duplicating it,
            // so calling this on every onCreate is harmless.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.i(TAG, "McWisemoHostService::onStartCommand");

        // An earlier start still waits for its connection: this one runs after it.
        if (mIsBound)
        {
            // The intent and its startId are stored as a pair so the replay can stop the right
            // start later.
            mPendingStarts.add(new Pair<>(intent, startId));
            return super.onStartCommand(intent, flags, startId);
        }

        // A null intent leaves the fields from the previous start in place, so that start's action
        // and extras are used again.
        if (intent != null)
        {
            // Every field is overwritten from the extras, so missing extras give null, 0 or false
            // rather than keeping older values.
            mHostName = intent.getStringExtra(EXTRA_KEY_HOSTNAME);
            mAction = intent.getIntExtra(EXTRA_KEY_ACTION, 0);
            mPath = intent.getStringExtra(EXTRA_KEY_PATH);
            mIsAddonCompleted = intent.getBooleanExtra(EXTRA_KEY_IS_ADDON_COMPLETED, false);
        }

        mCallerId = startId;
        // Binding is asynchronous: the command itself runs later in onServiceConnected.
        bindToService();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        Log.i(TAG, "McWisemoHostService::onDestroy");
        // Unbinds only if a bind is still open, so a bind that was never made or already released
        // is not released twice.
        if (mIsBound)
        {
            unbindService(mConnection);
            mIsBound = false;
        }
        super.onDestroy();
    }

    /**
     * Asks the host-name command to use the given name; an empty or null name makes the connection
     * callback do nothing.
     */
    public static void launchService(Context context, String hostname)
    {
        Intent mcWisemoServiceIntent = new Intent(context, McWisemoHostService.class);
        mcWisemoServiceIntent.putExtra(EXTRA_KEY_HOSTNAME, hostname);
        mcWisemoServiceIntent.putExtra(EXTRA_KEY_ACTION, ACTION_SET_HOST_NAME);

        Log.i(TAG, "McWisemoHostService::launchService hostname=" + hostname);
        context.startService(mcWisemoServiceIntent);
    }

    /**
     * Call startHostUnattended
     *
     * @param context Service Android context
     */
    public static void startHostUnattended(Context context)
    {
        Intent mcWisemoServiceIntent = new Intent(context, McWisemoHostService.class);
        mcWisemoServiceIntent.putExtra(EXTRA_KEY_ACTION, ACTION_START_HOST_UNATTENDED);

        Log.i(TAG, "McWisemoHostService::startHost [ACTION_START_HOST_UNATTENDED]");
        context.startService(mcWisemoServiceIntent);
    }

    /**
     * Send on_addon_download_start event to notify that the Add-on installation process has started
     *
     * @param context Service Android context
     */
    public static void onAddOnDownloadStarted(Context context)
    {
        Intent mcWisemoServiceIntent = new Intent(context, McWisemoHostService.class);
        mcWisemoServiceIntent.putExtra(EXTRA_KEY_ACTION, ACTION_ON_ADDON_DOWNLOAD_STARTED);

        Log.i(TAG, "McWisemoHostService::startHost [ACTION_ON_ADDON_DOWNLOAD_STARTED]");
        context.startService(mcWisemoServiceIntent);
    }

    /**
     * Notify the host that the Add-on installation process completed
     *
     * @param context Service Android context
     * @param isCompleted true if and only if the installation process was successful
     */
    public static void onAddOnDownloadCompleted(Context context, boolean isCompleted)
    {
        Intent mcWisemoServiceIntent = new Intent(context, McWisemoHostService.class);
        mcWisemoServiceIntent.putExtra(EXTRA_KEY_ACTION, ACTION_ON_ADDON_DOWNLOAD_COMPLETED);
        mcWisemoServiceIntent.putExtra(EXTRA_KEY_IS_ADDON_COMPLETED, isCompleted);

        Log.i(TAG, "McWisemoHostService::startHost [ACTION_ON_ADDON_DOWNLOAD_COMPLETED] isCompleted[" + isCompleted + "]");
        context.startService(mcWisemoServiceIntent);
    }

    /**
     * Call startHost
     *
     * @param context Service Android context
     */
    public static boolean startHost(Context context)
    {
        // The only helper that uses startForegroundService on API 26 and later; it returns false
        // when the platform refuses the start by throwing, and true otherwise.
        try {
            Intent mcWisemoServiceIntent = new Intent(context, McWisemoHostService.class);
            mcWisemoServiceIntent.putExtra(EXTRA_KEY_ACTION, ACTION_START_HOST);

            Log.i(TAG, "McWisemoHostService::startHost [ACTION_START_HOST]");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(mcWisemoServiceIntent);
            } else {
                context.startService(mcWisemoServiceIntent);
            }
            return true;
        }
        catch(Exception ex)
        {
            Log.e(TAG, "McWisemoHostService::startHost [ACTION_START_HOST] Exception" + ex.getMessage());
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * The outcome arrives asynchronously as an ACTION_GET_WISEMO_LOGS_RESULT broadcast, not as a
     * return value.
     */
    public static void getWisemoLogs(Context context, String path)
    {
        Intent mcWisemoServiceIntent = new Intent(context, McWisemoHostService.class);
        mcWisemoServiceIntent.putExtra(EXTRA_KEY_ACTION, ACTION_GET_WISEMO_LOGS);
        mcWisemoServiceIntent.putExtra(EXTRA_KEY_PATH, path);

        Log.i(TAG, "McWisemoHostService::getWisemoLogs [ACTION_GET_WISEMO_LOGS]");
        context.startService(mcWisemoServiceIntent);
    }

    /**
     * Produces exactly one result broadcast per call, whichever branch is taken.
     */
    private void saveSupportLog(String path)
    {
        String wisemoHostName = null;
        int errorCode = 0;
        ParcelFileDescriptor logsFD = null;

        // An empty path is treated the same as a missing binder and reported as code 101.
        if (mWisemoHostManagementService != null && !path.isEmpty())
        {
            try
            {
                wisemoHostName = mWisemoHostManagementService.getHostName();

                Log.d(TAG, "saveSupportLog WISEMO_HOST Logs extraction for Host Name = " + wisemoHostName);
                Log.d(TAG, "saveSupportLog WISEMO_HOST Logs extraction to path = " + path);

                // Creates or truncates the target file and hands its descriptor across the binder,
                // so the remote process writes the log straight into it.
                logsFD = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);

                errorCode = mWisemoHostManagementService.saveSupportLog(logsFD);

                if (errorCode == 0)
                    Log.d(TAG, "saveSupportLog WISEMO_HOST support log saved");
                else
                    Log.e(TAG, "saveSupportLog WISEMO_HOST failed to save support log, Wisemo returns errorCode = " + errorCode);
            }
            catch (RemoteException e)
            {
                Log.e(TAG, "saveSupportLog WISEMO_HOST RemoteException : " + e.getMessage());
                errorCode = ERROR_REMOTE_EXCEPTION;
            }
            catch (FileNotFoundException e)
            {
                Log.e(TAG, "saveSupportLog WISEMO_HOST FileNotFoundException : " + e.getMessage());
                errorCode = ERROR_FILE_NOT_FOUND_EXCEPTION;
            }
            finally
            {
                // The local descriptor is closed on every path, and close failures are ignored so
                // they cannot hide the error code.
                try { if (logsFD != null) logsFD.close(); } catch (IOException e) { }
            }
        }
        else
        {
            Log.w(TAG, "saveSupportLog WISEMO_HOST mHostManagementService is null");
            errorCode = ERROR_HOST_SERVICE_NULL;
        }

        // The broadcast names only an action, so it reaches any receiver registered for that
        // action.
        Intent resultBroadcastIntent = new Intent(ACTION_GET_WISEMO_LOGS_RESULT);
        resultBroadcastIntent.putExtra(EXTRA_KEY_GET_WISEMO_LOGS_RESULT_CODE, errorCode);
        sendBroadcast(resultBroadcastIntent);
    }

    /**
     * Send on_addon_download_start event to notify that the Add-on installation process has started
     */
    private void onAddOnDownloadStarted()
    {
        if (mWisemoHostManagementService != null)
        {
            try
            {
                // A return value of 0 means the host accepted the notice; anything else is logged
                // as a rejection.
                int errorCode = mWisemoHostManagementService.onAddonDownloadStart();

                if (errorCode == 0)
                {
                    Log.i(TAG, "McWisemoHostService::onAddOnDownloadStarted [ACTION_ON_ADDON] received by host ");
                }
                else
                {
                    Log.e(TAG, "McWisemoHostService::onAddOnDownloadStarted [ACTION_ON_ADDON] Host rejected command, error code : " + errorCode);
                }

            }
            catch (RemoteException ex)
            {
                Log.e(TAG, "McWisemoHostService::onAddOnDownloadStarted [ACTION_ON_ADDON] Exception: " + ex.getMessage());
            }
        }
    }

    /**
     * Notify the host that the Add-on installation process completed
     *
     */
    private void onAddOnDownloadCompleted(boolean isCompleted)
    {
        if (mWisemoHostManagementService != null)
        {
            try
            {
                // The second argument is passed as null.
                int errorCode = mWisemoHostManagementService.onAddonDownloadComplete(isCompleted, null);

                if (errorCode == 0)
                {
                    Log.i(TAG, "McWisemoHostService::onAddOnDownloadCompleted [ACTION_ON_ADDON] command received by host ");
                }
                else
                {
                    Log.e(TAG, "McWisemoHostService::onAddOnDownloadCompleted [ACTION_ON_ADDON] Host rejected command, error code : " + errorCode);
                }
            }
            catch (RemoteException ex)
            {
                Log.e(TAG, "McWisemoHostService::onAddOnDownloadCompleted [ACTION_ON_ADDON] Exception: " + ex.getMessage());
            }
        }
    }

    /**
     * A new parser is built for each call, and it logs and swallows its own failures.
     */
    private void setHostName(String hostName)
    {
        McWisemoHostXmlParser xmlParser = new McWisemoHostXmlParser(mWisemoConfigFile);
        xmlParser.setHostName(hostName);
    }

    private void restartWisemoService()
    {
        if (mWisemoHostManagementService != null)
        {
            try
            {
                // The host name is logged before and after the restart request so the log shows
                // whether it changed.
                Log.d(TAG, "McWisemoHostService::restartWisemoService - Previous host name: " + mWisemoHostManagementService.getHostName());

                if (mWisemoHostManagementService.restartHost())
                    Log.i(TAG, "McWisemoHostService::restartWisemoService - Restart command received by host");
                else
                    Log.e(TAG, "McWisemoHostService::restartWisemoService - Host rejected restart command");

                Log.d(TAG, "McWisemoHostService::restartWisemoService - New host name: " + mWisemoHostManagementService.getHostName());
            }
            catch (RemoteException ex)
            {
                Log.e(TAG, "McWisemoHostService::restartWisemoService - Remote Exception: " + ex.getMessage());
            }
            catch (Exception ex)
            {
                Log.e(TAG, "McWisemoHostService::restartWisemoService - Exception: " + ex.getMessage());
            }
        }
    }

    private void startHostUnattended()
    {
        if (mWisemoHostManagementService != null)
        {
            try
            {
                if (mWisemoHostManagementService.startHostUnattended())
                    Log.i(TAG, "McWisemoHostService::startHostUnattended [WISEMO_START_HOST] - Start service command received by host ");
                else
                    Log.e(TAG, "McWisemoHostService::startHostUnattended [WISEMO_START_HOST] Host rejected start unattended command");

            }
            catch (RemoteException ex)
            {
                Log.e(TAG, "McWisemoHostService::startHostUnattended [WISEMO_START_HOST] Exception: " + ex.getMessage());
            }
        }
    }

    private void startHost()
    {
        if (mWisemoHostManagementService != null)
        {
            try
            {
                Log.i(TAG, "McWisemoHostService::startHost [WISEMO_START_HOST] call startHost 0" );

                // startHost is called with 0; a false result is only logged.
                if (mWisemoHostManagementService.startHost(0))
                    Log.i(TAG, "McWisemoHostService::startHost [WISEMO_START_HOST] - Start service command received by host " );
                else
                    Log.e(TAG, "McWisemoHostService::startHost [WISEMO_START_HOST] Host rejected start startHost command");

            }
            catch (RemoteException ex)
            {
                Log.e(TAG, "McWisemoHostService::startHost [WISEMO_START_HOST] Exception: " + ex.getMessage());
            }
        }
    }

    private void bindToService()
    {
        Intent connectManagementService = new Intent();
        connectManagementService.setPackage(WISEMO_PACKAGE_NAME);
        connectManagementService.setAction("com.wisemo.intent.action.CONNECT_HOST_MANAGEMENT");
        // bindService returns false when no service matches or the bind is not allowed; the result
        // becomes mIsBound.
        mIsBound = bindService(connectManagementService, mConnection,
                Context.BIND_AUTO_CREATE);

        // On failure the current start is stopped, and mIsBound stays false, so later starts are
        // served immediately rather than queued.
        if (!mIsBound)
        {
            Log.e(TAG, "McWisemoHostService::bindToService Unable to bind to Wisemo host service ");
            stopSelf(mCallerId);
            unbindService(mConnection);
        }
    }
}
