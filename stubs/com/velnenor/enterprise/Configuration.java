// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import com.velnenor.enterprise.apninfo.ApnInfo;
import com.velnenor.enterprise.kerberos.SingleSignOnSettings;

import java.security.cert.CertPath;
import java.util.Calendar;
import java.util.List;

/**
 * This class contains configuration methods.
 */
public final class Configuration {

    /**
     * The certificate type for CA certificates.
     */
    public static final int CERTIFICATE_TYPE_CA = 0;

    /**
     * The certificate type for user certificates.
     */
    public static final int CERTIFICATE_TYPE_USER = 1;

    /**
     * The certificate type for applying keys or key pairs (user certificates).
     */
    public static final int CERTIFICATE_TYPE_KEY = 2;

    /**
     * The certificate usage for VPN and application usage.
     */
    public static final int CERTIFICATE_USAGE_VPN_AND_APPS = 0;

    /**
     * The certificate usage for WIFI network usage.
     */
    public static final int CERTIFICATE_USAGE_WIFI = 1;

    /**
     * The certificate usage for email account usage.
     */
    public static final int CERTIFICATE_USAGE_EMAIL = 2;

    /**
     * Operation has succeeded.
     */
    public static final int CERTIFICATE_INSTALLATION_SUCCESS = 0;

    /**
     * Operation failed due to an unspecified error.
     */
    public static final int CERTIFICATE_INSTALLATION_FAILED = -1;

    /**
     * Operation failed because the device is locked.
     */
    public static final int CERTIFICATE_INSTALLATION_LOCKED = -2;

    /**
     * Operation failed due to a cancellation by the user.
     */
    public static final int CERTIFICATE_INSTALLATION_USER_CANCELLED = -3;

    /**
     * Operation failed because the certificates could not be chained up to a data protection
     * certificate.
     */
    public static final int CERTIFICATE_INSTALLATION_CERTPATH_INVALID = -4;

    /**
     * Operation has succeeded.
     */
    public static final int INSTALL_PACKAGE_SUCCESS = 0;

    /**
     * Operation failed due to an unspecified error.
     */
    public static final int INSTALL_PACKAGE_INTERNAL_FAILURE = -1;

    /**
     * Operation failed due to a PackageManager error.
     */
    public static final int INSTALL_PACKAGE_PACKAGEMANGER_FAILURE = -2;

    /**
     * The request for uninstalling a package has been
     * accepted and will be handled.
     */
    public static final int INSTALL_PACKAGE_REQUEST_ACCEPT_OK = 0;

    /**
     * The request has been refused due to an unspecified error.
     */
    public static final int INSTALL_PACKAGE_REQUEST_REFUSE_UNKNOWN = -1;

    /**
     * The request has been refused due to that the path within the package URI
     * does not exist or some other reason.
     */
    public static final int INSTALL_PACKAGE_REQUEST_REFUSE_INVALID_PATH = -2;

    /**
     * The request has been refused since the calling application did not have permission.
     */
    public static final int INSTALL_PACKAGE_REQUEST_REFUSE_INVALID_PERMISSION = -3;

    /**
     * Operation has succeeded.
     */
    public static final int ADD_APN_SUCCESS = 0;

    /**
     * Operation failed due to an unspecified error.
     */
    public static final int ADD_APN_INSERT_FAILURE = -1;

    /**
     * Operation failed since the APN already exists and could not be updated.
     */
    public static final int ADD_APN_UPDATE_FAILURE = -2;

    /**
     * IMAP server type.
     */
    public static final String EMAIL_SERVICE_TYPE_IMAP = "imap";

    /**
     * POP3 server type.
     */
    public static final String EMAIL_SERVICE_TYPE_POP3 = "pop3";

    /**
     * SSL security mode type.
     */
    public static final String EMAIL_SECURITY_SSL = "SSL";

    /**
     * TLS security mode type.
     */
    public static final String EMAIL_SECURITY_TLS = "TLS";

    /**
     * The context argument is not stored, and no method in this class reads it.
     */
    public Configuration(Context context) {}

    public void configureSingleSignOn(ComponentName who, SingleSignOnSettings ssoSettings) {}

    /**
     * None of the addVpnConfiguration variants checks its string parameters, so null or empty
     * values are accepted without any error being raised.
     */
    public void addVpnConfigurationIpsecXauthPsk(ComponentName who, String profileName,
            String serverAddress, String ipsecIdentifier, String ipsecPreSharedKey, String userName,
            String password, String dnsSearchDomains, String dnsServers, String routes) {}

    public void addVpnConfigurationIpsecXauthRsa(ComponentName who, String profileName,
            String serverAddress, String ipsecIdentifier, String userName, String password,
            String dnsSearchDomains, String dnsServers, String routes, String ipsecUserCertAlias,
            String ipsecCaCertAlias) {}

    public void addVpnConfigurationIpsecHybridRsa(ComponentName who, String profileName,
            String serverAddress, String userName, String password,
            String dnsSearchDomains, String dnsServers, String routes, String ipsecCaCertAlias,
            String ipsecServerCertAlias) {}

    public void addVpnConfigurationPptp(ComponentName who, String profileName, String serverAddress,
            boolean encryptionEnabled, String userName, String password, String dnsSearchDomains,
            String dnsServers, String routes) {}

    public void addVpnConfigurationL2tpIpsecRsa(ComponentName who, String profileName,
            String serverAddress, String userName, String password, String ipsecIdentifier,
            String l2tpSecret, String dnsSearchDomains, String dnsServers, String routes,
            String ipsecUserCertAlias, String ipsecCaCertAlias) {}

    public void addVpnConfigurationL2tpIpsecPsk(ComponentName who, String profileName,
            String serverAddress, String userName, String password, String ipsecIdentifier,
            String ipsecPreSharedKey, String l2tpSecret, String dnsSearchDomains, String dnsServers,
            String routes) {}

    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    public List<String> getVpnConfigurationNames() {
        return null;
    }

    /**
     * Returns false for any profile name, including one that was never added.
     */
    public boolean removeVpnConfiguration(ComponentName who, String profileName) {
        return false;
    }

    /**
     * Returns -1, which equals CERTIFICATE_INSTALLATION_FAILED. The usage argument takes a
     * CERTIFICATE_USAGE_ constant, 0 to 2.
     */
    public int installCertFromPkcs12(ComponentName who, byte[] certData, String certificateName,
            String certificatePasswd, int usage) {
        return -1;
    }

    /**
     * Gives the same -1 result as the shorter overload, whatever persistent and deviceIdCertPath
     * hold.
     */
    public int installCertFromPkcs12(ComponentName who, byte[] certData, String certificateName,
            String certificatePasswd, int usage, boolean persistent, CertPath deviceIdCertPath) {
        return -1;
    }

    /**
     * Returns -1 (CERTIFICATE_INSTALLATION_FAILED) for any input, including a null or empty DER
     * array.
     */
    public int installCertFromDer(ComponentName who, byte[] derCert, int usage) {
        return -1;
    }

    public int installCertFromDer(ComponentName who, byte[] derCert, int usage, boolean persistent,
            CertPath deviceIdCertPath) {
        return -1;
    }

    /**
     * The usage argument takes a CERTIFICATE_USAGE_ value and type takes a CERTIFICATE_TYPE_
     * value. The result is null, not an empty list.
     */
    public List<String> listCertificates(int usage, int type) {
        return null;
    }

    /**
     * Returns true for any label, including one that is not installed, so true does not prove a
     * certificate existed.
     */
    public boolean removeCertificate(ComponentName who, int usage, int type, String label) {
        return true;
    }

    /**
     * This overload takes identity and trustAllCertificates. The overload below drops them and
     * adds syncMessages instead.
     */
    public void addEasAccount(ComponentName who, String accountName, String emailAddress,
            String userId, String password, String serverAddress, String domain, int port,
            String signature, boolean isSsl, String trustCert, String identity,
            boolean trustAllCertificates, boolean syncContacts, boolean syncCalendar) {}

    public void addEasAccount(ComponentName who, String accountName, String emailAddress,
            String userId, String password, String serverAddress, String domain, int port,
            String signature, boolean isSsl, String trustCert, boolean syncContacts,
            boolean syncCalendar, boolean syncMessages) {}

    public void removeEmailAccount(ComponentName who, String accountName) {}

    /**
     * The serviceType strings are lowercase ("imap", "pop3") while the sslOrTls strings are
     * uppercase ("SSL", "TLS"). Pass the EMAIL_ constants rather than literals so the case
     * matches.
     */
    public void addEmailAccount(ComponentName who, String emailAddress, String password,
            String accountName, String senderName, String serviceType,
            String imapOrPop3ServerAddress, int imapOrPop3ServerPort, String smtpServerAddress,
            String smtpServerUserId, String smtpServerPassword, int smtpServerPort,
            String sslOrTls, boolean requireSignIn, String signature) {}

    public void setDateTime(Calendar time) {}

    /**
     * Returns -1 as the active APN id.
     */
    public int getActiveApnId() {
        return -1;
    }

    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    public List<ApnInfo> getApnList() {
        return null;
    }

    public boolean activateApn(ComponentName who, int apnId, boolean activate) {
        return false;
    }

    public boolean isApnLocked() {
        return false;
    }

    /**
     * Returns -1, which equals ADD_APN_INSERT_FAILURE.
     */
    public int addApn(ComponentName who, ApnInfo ai) {
        return -1;
    }

    public boolean removeApn(ComponentName who, int apnId) {
        return false;
    }

    public void setMobileDataStatus(boolean enabled) {}

    /**
     * -1 matches both INSTALL_PACKAGE_INTERNAL_FAILURE and INSTALL_PACKAGE_REQUEST_REFUSE_UNKNOWN,
     * because the two code sets reuse 0 and -1. The numeric value alone does not tell which set it
     * belongs to.
     */
    @Deprecated
    public int installPackage(ComponentName who, boolean suppress, Uri packageURI,
            InstallObserver observer) {
        return -1;
    }

    /**
     * This overload adds deviceIdCertPath, and its result is still -1 for any arguments.
     */
    public int installPackage(ComponentName who, boolean suppress, Uri packageURI,
            InstallObserver observer, CertPath deviceIdCertPath) {
        return -1;
    }

    /**
     * Returns -1 whatever keepData and suppress are set to.
     */
    @Deprecated
    public int uninstallPackage(ComponentName who, boolean suppress, String packageName,
            boolean keepData, UninstallObserver observer) {
        return -1;
    }

    /**
     * Returns -1, exactly like the deprecated overload without deviceIdCertPath.
     */
    public int uninstallPackage(ComponentName who, boolean suppress, String packageName,
            boolean keepData, UninstallObserver observer, CertPath deviceIdCertPath) {
        return -1;
    }
}
