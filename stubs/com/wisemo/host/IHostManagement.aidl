// Stand-in for the management interface of the WiseMo host app (another program), written from
// McWisemoHostService's calls.
package com.wisemo.host;

interface IHostManagement {
    String getHostName();
    boolean startHost(int mode);
    boolean startHostUnattended();
    boolean restartHost();
    int onAddonDownloadStart();
    int onAddonDownloadComplete(boolean isCompleted, String details);
    int saveSupportLog(in ParcelFileDescriptor logFile);
}
