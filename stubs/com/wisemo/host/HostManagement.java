// Stand-in for the WiseMo host app's management service (another program, not rebuilt here).
package com.wisemo.host;

import android.os.ParcelFileDescriptor;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the host's name and accepts every start, restart and add-on event.
 */
public class HostManagement extends IHostManagement.Stub {

    private final String mHostName;

    public HostManagement(String hostName) {
        mHostName = hostName;
    }

    @Override
    public String getHostName() {
        return mHostName;
    }

    @Override
    public boolean startHost(int mode) {
        return true;
    }

    @Override
    public boolean startHostUnattended() {
        return true;
    }

    @Override
    public boolean restartHost() {
        return true;
    }

    @Override
    public int onAddonDownloadStart() {
        return 0;
    }

    @Override
    public int onAddonDownloadComplete(boolean isCompleted, String details) {
        return 0;
    }

    /**
     * Writes the support log into the given file; 0 when written, 1 when writing failed.
     */
    @Override
    public int saveSupportLog(ParcelFileDescriptor logFile) {
        try (FileOutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(logFile)) {
            out.write(("WiseMo host " + mHostName + " support log\n").getBytes());
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }
}
