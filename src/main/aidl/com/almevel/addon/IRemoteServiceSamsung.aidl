package com.almevel.addon;

// Service of the Samsung add-on (com.almevel.addon.samsung).
interface IRemoteServiceSamsung {
    void setJavaLog(boolean logActivated);
    void deleteJavaLog();
    void extractJavaLog(String path);
    String getName();
    String getSerial();
    String getSignedManufacturer();
    boolean isAdministrator();
    boolean setAdministrator();
    boolean setAdministratorAndWaitForResult();
    boolean isLicenseSamsungActivated();
    boolean allowApplicationAutoUpdate(String packageName);
    boolean forbidApplicationAutoUpdate(String packageName);
    boolean allowApplicationUninstall(String packageName);
    boolean forbidApplicationUninstall(String packageName);
    boolean allowPowerOff(boolean allow);
    boolean allowSamsungStatusBarExpansion(boolean allow);
    boolean isStatusBarExpansionAllowed();
    boolean setBlockOSUpdate(boolean block);
    boolean setBlockSafeMode(boolean block);
    boolean setBlockUSB(boolean block);
    boolean setTimeZone(String timeZone);
    boolean setUnknownSources(boolean allowed);
    boolean securityProfilesFirewallAllow(String packageName);
    boolean securityProfilesFirewallDeny(String packageName);
    boolean configureExchangeAccount(String account);
    boolean setLockKeyCodes(String keyCodes);
    boolean enableApplication(String packageName);
    boolean disableApplication(String packageName);
    String getDefaultAccesPoint(String apnName);
    boolean setDefaultAccessPoint(String apnName);
    boolean closeApplication(String packageName);
    boolean installApplication(String filePath);
    boolean uninstallApplication(String packageName);
    boolean enableKioskMode(String packageName);
    boolean disableKioskMode();
    boolean installCertificate(String certificate, String password, String name);
    boolean uninstallCertificate(String name);
    boolean isRebootAvailable();
    boolean reboot();
    boolean synchroDate(int timeServerType, String timeServer);
}
