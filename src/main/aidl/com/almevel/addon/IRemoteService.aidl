package com.almevel.addon;

// Service of the generic add-on (package com.almevel.addon*, service com.almevel.addon.RemoteService).
interface IRemoteService {
    void setJavaLog(boolean logActivated);
    void deleteJavaLog();
    void extractJavaLog(String path);
    String getName();
    String getSignedManufacturer();
    boolean isAdministrator();
    boolean setAdministrator();
    boolean setAdministratorAndWaitForResult();
    boolean setDataEnabled(boolean enabled);
    boolean reboot();
    boolean isRebootAvailable();
    boolean setTimeZone(String timeZone);
    boolean synchroDate(int hour, String timeZoneId);
    boolean setUnknownSources(boolean allowed);
    String getDefaultAccesPoint(String operatorName);
    boolean installApplication(String pathToApk);
    boolean uninstallApplication(String packageName);
    boolean enableKioskMode(String packageName);
    boolean disableKioskMode();
    boolean allowStatusBarExpansion(boolean allow);
    List<String> launchCommand(String commandLine, String password, long timeOut);
}
