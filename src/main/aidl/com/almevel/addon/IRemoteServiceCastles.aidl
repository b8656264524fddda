package com.almevel.addon;

// Service of the Castles add-on (com.almevel.addon.castles / com.almevel.addon.RemoteServiceCastles).
interface IRemoteServiceCastles {
    void setJavaLog(boolean logActivated);
    void deleteJavaLog();
    void extractJavaLog(String path);
    boolean isCastles();
    String getName();
    String getSignedManufacturer();
    boolean isAdministrator();
    boolean setAdministrator();
    boolean setAdministratorAndWaitForResult();
    boolean installApplication(String apkFileName);
    boolean uninstallApplication(String packageName);
}
