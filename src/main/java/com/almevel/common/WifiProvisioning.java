/*
 * Builds a platform WifiConfiguration from a WifiProfile and registers it with WifiManager. It
 * also removes a saved network by SSID, activates a saved network, and waits for Wi-Fi to come on.
 * In addWifiNetwork, the authentication type picks the key management, ciphers and key, and EAP
 * profiles also get an enterprise config with CA and client certificates. The proxy is then
 * applied through the public API on Android O and later and through reflection below it, and a
 * static IP is applied through reflection. Only after that is Wi-Fi switched on if needed and the
 * network added. All methods are static and share only constants. Results come back as a Result
 * (status plus message) or a boolean.
 */
package com.almevel.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ProxyInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import com.almevel.mediacontact_shared_files.R;
import com.almevel.util.Certificate;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Helper class that is adding support for provisioning/removing WiFi networks.
 */
public class WifiProvisioning {

    private static final String TAG = "WifiProvisioning";

    /**
     * Upper bound on the one-second polls in waitWifiEnabled, so a wait lasts about 30 seconds at
     * most. The same value is compared against the final count to decide the return value.
     */
    private static final int MAX_WAIT_CONNECTION=30;


    /**
     * Add Wi-Fi network to the list of available Wi-Fi networks.
     *
     * @param wifiProfile the Wi-Fi network configuration to add
     * @param context     the context
     * @param connect     whether the other networks are disabled when enabling the new one
     * @return the result of the Add Wi-Fi network command
     */
    public static Result addWifiNetwork(WifiProfile wifiProfile, Context context, boolean connect) {
        Log.v("WifiProvisioning.java", "addWifiNetwork starts");
        // A fresh configuration starts with empty bit sets, so each branch below only sets the
        // bits it needs.
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // A null or empty SSID gives a null SSID here, because convertToQuotedString returns null
        // for both.
        wifiConfig.SSID = convertToQuotedString(wifiProfile.ssid);
        wifiConfig.hiddenSSID = wifiProfile.hiddenSsid;
        // Zero or negative priorities are not copied, so the platform default priority is kept.
        if (wifiProfile.priority > 0) {
            wifiConfig.priority = wifiProfile.priority;
        }
        WifiProfile.WifiAuthentication authentication = wifiProfile.security.authentication;
        WifiProfile.WifiEncryption encryption = wifiProfile.security.encryption;
        // Open network: no authentication algorithm and key management NONE.
        if (authentication == WifiProfile.WifiAuthentication.NONE) {
            Log.v("WifiProvisioning.java", "addWifiNetwork  WifiAuthentication NONE");
            wifiConfig.allowedAuthAlgorithms.clear();
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (authentication == WifiProfile.WifiAuthentication.WEP) {
            Log.v("WifiProvisioning.java", "addWifiNetwork  WifiAuthentication WEP");
            // WEP uses shared-key authentication and allows both 40-bit and 104-bit group ciphers,
            // so either key size is accepted.
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // A hex key of 10, 26 or 58 characters is stored bare, for example "0123456789". Any
            // other text, for example "abc", is wrapped in quotes.
            wifiConfig.wepKeys[0] = quoteNonHex(wifiProfile.security.password, 10, 26, 58);
            // The transmit index must point at slot 0, the only key slot filled above.
            wifiConfig.wepTxKeyIndex = 0;
        } else if (authentication == WifiProfile.WifiAuthentication.WPA ||
                authentication == WifiProfile.WifiAuthentication.WPA2) {
            Log.v("WifiProvisioning.java", "addWifiNetwork  WifiAuthentication WPA2");
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

            // TKIP_AES enters both this block and the next, so it enables TKIP and CCMP together.
            if (encryption == WifiProfile.WifiEncryption.TKIP ||
                    encryption == WifiProfile.WifiEncryption.TKIP_AES) {
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            }

            if (encryption == WifiProfile.WifiEncryption.AES ||
                    encryption == WifiProfile.WifiEncryption.TKIP_AES) {
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            }

            // WPA and WPA2 both use pre-shared-key management; only the protocol bits below
            // differ.
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

            // WPA sets only the WPA protocol. WPA2 sets RSN, and with TKIP_AES it also sets WPA,
            // so both protocol generations are accepted.
            if (authentication == WifiProfile.WifiAuthentication.WPA) {
                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            } else if (authentication == WifiProfile.WifiAuthentication.WPA2) {
                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                if (encryption == WifiProfile.WifiEncryption.TKIP_AES) {
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                }
            }
            // A 64-character hex string is passed through as a raw key. A passphrase such as
            // "password123" becomes "\"password123\"".
            wifiConfig.preSharedKey = quoteNonHex(wifiProfile.security.password, 64);
        } else if (authentication == WifiProfile.WifiAuthentication.EAP) {
            Log.v("WifiProvisioning.java", "addWifiNetwork  WifiAuthentication EAP");
            // Clears any earlier key management and enables both WPA-EAP and IEEE 802.1X for
            // enterprise networks.
            wifiConfig.allowedKeyManagement.clear();
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);

            // The enterprise config is attached to wifiConfig only after the switch. A certificate
            // failure returns early, so the network is never added.
            WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();

            // Each case sets the EAP method first and then the credentials that method uses.
            switch (wifiProfile.security.eap.method) {
                case PWD:
                    enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PWD);
                    enterpriseConfig.setIdentity(wifiProfile.security.eap.identity);
                    enterpriseConfig.setPassword(wifiProfile.security.eap.password);
                    break;

                case PEAP:
                    Log.v("WifiProvisioning.java", "addWifiNetwork  WifiAuthentication PEAP");
                    enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);

                    // The phase-2 name is matched case-insensitively and must not be null. A value
                    // matching none of the five names leaves phase 2 unset.
                    if (wifiProfile.security.eap.phase2authentication.equalsIgnoreCase("GTC")) {
                        enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.GTC);
                    } else if (wifiProfile.security.eap.phase2authentication.equalsIgnoreCase("MSCHAP")) {
                        enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.MSCHAP);
                    } else if (wifiProfile.security.eap.phase2authentication.equalsIgnoreCase("MSCHAPV2")) {
                        enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.MSCHAPV2);
                    } else if (wifiProfile.security.eap.phase2authentication.equalsIgnoreCase("NONE")) {
                        enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.NONE);
                    } else if (wifiProfile.security.eap.phase2authentication.equalsIgnoreCase("PAP")) {
                        enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.PAP);
                    }
                    // The CA certificate is applied before the identity. On failure its Result,
                    // which carries the error message, is returned as is.
                    Result setX509cert = setX509Certificate(context, wifiProfile.security.eap, enterpriseConfig);
                    if (setX509cert.status == false) {
                        Log.v("WifiProvisioning.java", "addWifiNetwork  setX509Certificate Peap fail");
                        return setX509cert;
                    }
                    enterpriseConfig.setIdentity(wifiProfile.security.eap.identity);
                    enterpriseConfig.setAnonymousIdentity(wifiProfile.security.eap.anonymousIdentity);
                    enterpriseConfig.setPassword(wifiProfile.security.eap.password);

                    break;

                case TTLS:
                    Log.v("WifiProvisioning.java", "addWifiNetwork  WifiAuthentication TTLS");
                    enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.TTLS);

                    // Same phase-2 mapping as for PEAP.
                    if (wifiProfile.security.eap.phase2authentication.equalsIgnoreCase("GTC")) {
                        enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.GTC);
                    } else if (wifiProfile.security.eap.phase2authentication.equalsIgnoreCase("MSCHAP")) {
                        enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.MSCHAP);
                    } else if (wifiProfile.security.eap.phase2authentication.equalsIgnoreCase("MSCHAPV2")) {
                        enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.MSCHAPV2);
                    } else if (wifiProfile.security.eap.phase2authentication.equalsIgnoreCase("NONE")) {
                        enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.NONE);
                    } else if (wifiProfile.security.eap.phase2authentication.equalsIgnoreCase("PAP")) {
                        enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.PAP);
                    }

                    // With no CA given, setX509Certificate succeeds without setting a CA, so the
                    // TTLS setup continues.
                    Result setX509trust = setX509Certificate(context, wifiProfile.security.eap, enterpriseConfig);
                    if (setX509trust.status == false) {
                        Log.v("WifiProvisioning.java", "addWifiNetwork  setX509Certificate Ttls fail");
                        return setX509trust;
                    }

                    enterpriseConfig.setIdentity(wifiProfile.security.eap.identity);
                    enterpriseConfig.setAnonymousIdentity(wifiProfile.security.eap.anonymousIdentity);
                    enterpriseConfig.setPassword(wifiProfile.security.eap.password);

                    break;

                case TLS:
                    Log.v("WifiProvisioning.java", "addWifiNetwork  WifiAuthentication TLS");
                    enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.TLS);
                    // TLS needs both the CA step and a client key entry to succeed. It sets an
                    // identity but no password.
                    setX509trust = setX509Certificate(context, wifiProfile.security.eap, enterpriseConfig);
                    if (setX509trust.status == false) {
                        Log.v("WifiProvisioning.java", "addWifiNetwork  setX509Certificate Tls fail");
                        return setX509trust;
                    }
                    // Failure here means a client certificate source was given but could not be
                    // read into a key entry.
                    Result setUserCert = setUserCertificate(context, wifiProfile.security.eap, enterpriseConfig);
                    if (setUserCert.status == false) {
                        Log.v("WifiProvisioning.java", "addWifiNetwork  setUserCertificate Tls fail");
                        return setUserCert;
                    }
                    enterpriseConfig.setIdentity(wifiProfile.security.eap.identity);
                    break;

                // SIM and AKA set only the EAP method, with no identity, password or certificates.
                case SIM:
                    enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.SIM);
                    break;

                case AKA:
                    enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.AKA);
                    break;

                // An unlisted method is only logged. The enterprise config is still attached
                // without an EAP method.
                default:
                    Log.w("WifiProvisioning.java", "[ADD_WIFI_NETWORK] Unsupported EAP method " + wifiProfile.security.eap.method);
            }
            wifiConfig.enterpriseConfig = enterpriseConfig;
        }

        Log.v("WifiProvisioning.java", "addWifiNetwork  setProxy");
        // An authentication value outside the four branches reaches this point with no key
        // management set. A proxy error is logged inside setProxy and does not stop the add. An
        // IllegalArgumentException from setProxyBelowOreo is not caught there and ends this
        // method.
        setProxy(wifiConfig, wifiProfile);

        // A failed static IP setup returns a failure with an empty message before WifiManager is
        // touched.
        if (!setStaticIpConfiguration(wifiConfig, wifiProfile)) {
            return new Result(false, "");
        }

        // The application context is used to get the Wi-Fi service, so the manager is not tied to
        // a short-lived context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return new Result(false, "");
        }

        // Wi-Fi must be on to add a network. The wait result is ignored, so addNetwork is tried
        // even after a 30-second timeout.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            waitWifiEnabled(context);
        }

        // WifiManager returns -1 when the configuration is rejected.
        int netId = wifiManager.addNetwork(wifiConfig);
        Log.v("WifiProvisioning.java", " Add Wifi network: ssid=\"" + wifiConfig.SSID + "\", netId=" + "\"" + netId);
        if (netId != -1) {
            // When connect is true, enableNetwork also disables the other networks so the device
            // moves to this one.
            wifiManager.enableNetwork(netId, connect);
        }
        Log.v("WifiProvisioning.java", "addWifiNetwork  ends");
        // Success depends only on the network id. The enable call's result is not checked.
        return new Result(netId != -1, "");
    }

    /**
     * Set CA certificate for EAP authentication
     *
     * @param context              the context
     * @param eapElement           the EAP element profile
     * @param wifiEnterpriseConfig the wifi enterprise configuration
     * @return the result status of settings to support X509 certificate
     */
    private static Result setX509Certificate(
            Context context,
            WifiProfile.EapElement eapElement,
            WifiEnterpriseConfig wifiEnterpriseConfig) {
        // Starts as success, so a profile with neither certificate contents nor a certificate file
        // passes without a CA.
        Result rc = new Result(true, "");
        Log.v("WifiProvisioning.java", " setX509Certificate starts");

        // Embedded certificate contents take priority over a file name when both are present.
        if (eapElement.caCertificateContents != null && ! eapElement.caCertificateContents.isEmpty()) {
            X509Certificate caCertificate = Certificate.readCaCertificateContents(eapElement.caCertificateContents);
            if (caCertificate != null) {
                Log.v("WifiProvisioning.java", " setX509Certificate WifiProvisioning cert contents");
                wifiEnterpriseConfig.setCaCertificate(caCertificate);
            } else {
                // Contents were given but did not parse into a certificate, so a localized error
                // is returned and no CA is set.
                rc = new Result(false, context.getString(R.string.wifi_provisioning_error_eap_no_ca));
            }
        } else if (eapElement.caCertificate != null && !eapElement.caCertificate.isEmpty()) {
            // Falls back to reading the CA certificate by file name.
            X509Certificate caCertificate = Certificate.readCaCertificate(eapElement.caCertificate);
            if (caCertificate != null) {
                Log.v("WifiProvisioning.java", " setX509Certificate WifiProvisioning cert file");
                wifiEnterpriseConfig.setCaCertificate(caCertificate);
            } else {
                rc = new Result(false, context.getString(R.string.wifi_provisioning_error_eap_no_ca));
            }
        }
        Log.v("WifiProvisioning.java", " setX509Certificate ends");
        return rc;
    }

    /**
     * Set user certificate for EAP authentication
     * The user certificate can be provisioned as :
     * - the content of the user certificate file, with the
     * reference id of the embedded content
     * or
     * - the name of the user certificate file, available in the local
     * storage
     *
     * @param context             the context
     * @param eapElement          the EAP element profile
     * @param wifiEnterpriseConfig the wifi enterprise configuration
     * @return the result status of settings to support X509 certificate
     */
    private static Result setUserCertificate(
            Context context,
            WifiProfile.EapElement eapElement,
            WifiEnterpriseConfig wifiEnterpriseConfig) {
        // Stays true when no client certificate source is given. Then no key entry is set and TLS
        // continues without one.
        Result rc = new Result(true, "");
        Log.v("WifiProvisioning.java", " setUserCertificate starts");

        Certificate.PKCS12KeyEntry keyEntry = null;
        if (eapElement.userCertificateContents != null && ! eapElement.userCertificateContents.isEmpty()) {
            Log.v("WifiProvisioning.java", " setUserCertificate try contents");
            // The same eapElement.password that PWD, PEAP and TTLS send as the login password is
            // used here to open the PKCS#12 data.
            keyEntry = Certificate.readClientKeyEntryContents(
                    eapElement.userCertificateContents, eapElement.password);
            // Non-empty contents that fail to load return at once, without trying the file name.
            if (keyEntry == null) {
                Log.v("WifiProvisioning.java", " setUserCertificate contents entry is null");
                return new Result(false, context.getString(R.string.wifi_provisioning_error_eap_tls_no_client_entry));
            }
        } else {
            // The file is tried only when the contents are null or empty.
            if (eapElement.userCertificate != null && !eapElement.userCertificate.isEmpty()) {
                String keyFile = eapElement.userCertificate;
                Log.v("WifiProvisioning.java", " setUserCertificate try file");
                keyEntry = Certificate.readClientKeyEntryFile(keyFile, eapElement.password);
                if (keyEntry == null) {
                    Log.v("WifiProvisioning.java", " setUserCertificate file entry is null");
                    return new Result(false, context.getString(R.string.wifi_provisioning_error_eap_tls_no_client_entry));
                }
            }
        }

        if (keyEntry != null) {
            X509Certificate[] certChain = keyEntry.getCertificateChain();
            // The full chain is passed only on API 26 and later and only when it holds more than
            // one certificate. For example, a two-certificate chain on API 26 uses the chain call,
            // while a one-certificate chain uses setClientKeyEntry with the leaf certificate.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) &&
                    (certChain != null) && (certChain.length > 1)) {
                wifiEnterpriseConfig.setClientKeyEntryWithCertificateChain(keyEntry.getPrivateKey(),
                        certChain);
            } else {
                wifiEnterpriseConfig.setClientKeyEntry(keyEntry.getPrivateKey(),
                        keyEntry.getCertificate());
            }
        }
        Log.v("WifiProvisioning.java", " setUserCertificate ends with "+ rc.status);
        return rc;
    }

    /**
     * Set proxy for Wi-Fi network
     * Uses the public API from API 26, reflection below.
     *
     * @param wifiConfig the Wi-Fi network configuration
     * @param wifiProfile    the Wi-Fi profile
     */
    private static void setProxy(WifiConfiguration wifiConfig, WifiProfile wifiProfile) {
        Log.d(TAG, "[ADD_WIFI_NETWORK] setProxy STARTS");
        // getProxyInfo returns null when the profile has no proxy hostname, and then no proxy is
        // set at all.
        ProxyInfo proxy = getProxyInfo(wifiProfile);
        if (proxy != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wifiConfig.setHttpProxy(proxy);
            } else {
                try {
                    // Reflection errors are logged and swallowed, so the network is added without
                    // a proxy.
                    setProxyBelowOreo(wifiConfig, proxy);
                } catch (ReflectiveOperationException ex) {
                    Log.e(TAG, "[ADD_WIFI_NETWORK] setProxy ReflectiveOperationException " + ex.getMessage());
                    ex.printStackTrace();
                }
            }
            Log.d(TAG, "[ADD_WIFI_NETWORK] setProxy added ENDS");
        } else {
            Log.d(TAG, "[ADD_WIFI_NETWORK] setProxy null ENDS");
        }
    }

    /**
     * Creates ProxyInfo with the proxy server parameters.
     *
     * @param wifiProfile the Wi-Fi profile which contains the proxy parameters
     * @return ProxyInfo
     */
    private static ProxyInfo getProxyInfo(WifiProfile wifiProfile) {
        ProxyInfo proxy = null;
        // The hostname must not be null because isEmpty is called on it. An empty hostname means
        // no proxy.
        if (!wifiProfile.advanced.proxy.hostname.isEmpty()) {
            Log.d(TAG, "[ADD_WIFI_NETWORK] [" + wifiProfile.advanced.proxy.hostname +
                    "," + wifiProfile.advanced.proxy.port +
                    "," + wifiProfile.advanced.proxy.bypass + "]");
            if (!wifiProfile.advanced.proxy.bypass.isEmpty()) {
                // The bypass list is split on commas without trimming. For example, "a.com,b.com"
                // gives two entries, and "a.com, b.com" keeps a leading space on the second one.
                List<String> exclList = Arrays.asList(wifiProfile.advanced.proxy.bypass.split(","));
                for (String excl : exclList) {
                    Log.d(TAG, "[ADD_WIFI_NETWORK] exclList add=" + excl);
                }
                // A direct proxy with an exclusion list. The port is passed through without range
                // checks.
                proxy = ProxyInfo.buildDirectProxy(wifiProfile.advanced.proxy.hostname,
                        wifiProfile.advanced.proxy.port,
                        exclList);
            } else {
                Log.d(TAG, "[ADD_WIFI_NETWORK] getProxyInfo without exclList");
                proxy = ProxyInfo.buildDirectProxy(wifiProfile.advanced.proxy.hostname,
                        wifiProfile.advanced.proxy.port);
            }
        }
        return proxy;
    }

    /**
     * Set proxy for Wi-Fi network using API lower than 26.
     *
     * @param wifiConfig the Wi-Fi network configuration
     * @param proxy      the Wi-Fi proxy configuration to set
     */
    private static void setProxyBelowOreo(WifiConfiguration wifiConfig, ProxyInfo proxy)
            throws IllegalArgumentException, ReflectiveOperationException {

        /* ProxySettings and WifiConfiguration.setProxy are hidden, so they are reached through reflection */
        Class proxySettingsClass = Class.forName("android.net.IpConfiguration$ProxySettings");
        Class proxyClass = Class.forName("android.net.ProxyInfo");
        // Looks the method up on the runtime class of wifiConfig with both parameter types
        // resolved above. setAccessible is needed because the method is hidden.
        Method setProxyMethod = wifiConfig.getClass().getDeclaredMethod("setProxy", proxySettingsClass, proxyClass);
        setProxyMethod.setAccessible(true);
        Object[] methodParameters = new Object[2];

        // The caller never passes null, but null maps to proxy setting NONE.
        if (proxy == null) {
            methodParameters[0] = Enum.valueOf(proxySettingsClass, "NONE");
        } else {
            // isValid is called through reflection. An invalid proxy throws
            // IllegalArgumentException, which propagates out of the caller.
            Method proxyIsValidMethod = proxy.getClass().getDeclaredMethod("isValid");
            proxyIsValidMethod.setAccessible(true);
            if (!((Boolean) proxyIsValidMethod.invoke(proxy))) {
                throw new IllegalArgumentException("Proxy settings are not valid");
            }
            // A PAC URL other than Uri.EMPTY selects PAC. Otherwise a host with a non-zero port
            // selects STATIC, for example host "proxy" with port 8080. Anything else selects NONE.
            if (!Uri.EMPTY.equals(proxy.getPacFileUrl())) {
                methodParameters[0] = Enum.valueOf(proxySettingsClass, "PAC");
            } else if ((proxy.getHost() != null) &&
                    (proxy.getPort() != 0)) {
                methodParameters[0] = Enum.valueOf(proxySettingsClass, "STATIC");
            } else {
                methodParameters[0] = Enum.valueOf(proxySettingsClass, "NONE");
            }
        }

        // The ProxyInfo is passed alongside whichever setting was chosen, including NONE.
        methodParameters[1] = proxy;

        setProxyMethod.invoke(wifiConfig, methodParameters);
    }

    /**
     * Set static IP configuration for Wi-Fi network
     *
     * @param wifiConfig  the Wi-Fi network configuration
     * @param wifiProfile the Wi-Fi profile
     * @return false if the static IP configuration could not be applied
     */
    private static boolean setStaticIpConfiguration(WifiConfiguration wifiConfig, WifiProfile wifiProfile) {
        WifiProfile.IpSettingsElement ipElement = wifiProfile.advanced.ip;
        // An empty IP leaves IP assignment untouched and counts as success. The ip field must not
        // be null.
        if (ipElement.ip.isEmpty()) {
            return true;
        }
        try {
            // Any of these strings may be a host name, which getByName resolves. An empty gateway
            // or DNS string yields the loopback address.
            InetAddress inetAddressIp = InetAddress.getByName(ipElement.ip);
            InetAddress inetAddressGateway = InetAddress.getByName(ipElement.gateway);
            InetAddress[] dnsList = new InetAddress[]{
                    InetAddress.getByName(ipElement.dns1),
                    InetAddress.getByName(ipElement.dns2)
            };
            // The hidden IpAssignment enum and its setter are reached by name. STATIC must be set,
            // together with the StaticIpConfiguration below.
            Object ipAssignment = getEnumValue("android.net.IpConfiguration$IpAssignment", "STATIC");
            callMethod(wifiConfig, "setIpAssignment", new String[]{"android.net.IpConfiguration$IpAssignment"}, new Object[]{ipAssignment});
            Object linkProperties = newInstance("android.net.StaticIpConfiguration");
            setField(linkProperties, "ipAddress", newInstance("android.net.LinkAddress", new Class[]{InetAddress.class, int.class}, new Object[]{inetAddressIp, 24}));
            setField(linkProperties, "gateway", inetAddressGateway);
            // The DNS list is emptied first so that only the two profile servers remain.
            getField(linkProperties, "dnsServers",
                    ArrayList.class).clear();
            // Both DNS entries are always added, even when dns2 came from an empty string and
            // resolved to loopback.
            for (int i = 0; i < 2; i++) {
                getField(linkProperties, "dnsServers", ArrayList.class).add(dnsList[i]);
            }
            callMethod(wifiConfig, "setStaticIpConfiguration", new String[]{"android.net.StaticIpConfiguration"}, new Object[]{linkProperties});
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the public no-argument constructor.
     */
    private static Object newInstance(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
        return newInstance(className, new Class[0], new Object[0]);
    }

    private static Object newInstance(String className, Class<?>[] parameterClasses, Object[] parameterValues) throws NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, ClassNotFoundException {
        Class<?> clz = Class.forName(className);
        // getConstructor finds only public constructors whose parameter types match exactly.
        Constructor<?> constructor = clz.getConstructor(parameterClasses);
        return constructor.newInstance(parameterValues);
    }

    private static Object getEnumValue(String enumClassName, String enumValue) throws ClassNotFoundException {
        Class enumClz = Class.forName(enumClassName);
        // Throws IllegalArgumentException if the enum has no constant with that name.
        return Enum.valueOf(enumClz, enumValue);
    }

    private static void setField(Object object, String fieldName, Object value) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        Class<?> clz = object.getClass();
        // Only fields declared on the object's own class are found, not inherited ones. No
        // setAccessible call is made, so the field must already be accessible.
        Field field = clz.getDeclaredField(fieldName);
        field.set(object, value);
    }

    private static <T> T getField(Object object, String fieldName, Class<T> type) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        Class<?> clz = object.getClass();
        Field field = clz.getDeclaredField(fieldName);
        Object result = field.get(object);
        // Throws ClassCastException if the field's value is not of the requested type.
        return type.cast(result);
    }

    private static void callMethod(Object object, String methodName, String[] parameterTypes, Object[] parameterValues) throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException {
        Class<?>[] parameterClasses = new Class<?>[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            // Parameter types are resolved with Class.forName, so only class names work here, not
            // primitive names such as "int".
            parameterClasses[i] = Class.forName(parameterTypes[i]);
        }

        Class<?> clz = object.getClass();
        // Only methods declared on the runtime class are found. No setAccessible call is made, and
        // the return value is discarded.
        Method method = clz.getDeclaredMethod(methodName, parameterClasses);

        method.invoke(object, parameterValues);
    }

    /**
     * Remove Wi-Fi network to the list of available Wi-Fi networks.
     *
     * @param ssid    the Wi-Fi network SSID
     * @param context the context
     * @return the result of the Delete Wi-Fi network command
     */
    @SuppressLint("MissingPermission")
    public static boolean removeWifiNetwork(String ssid, Context context) {
        boolean result = false;

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // Remembers the starting Wi-Fi state so the finally block can restore it.
            boolean wifiEnabled = wifiManager.isWifiEnabled();
            if (!wifiEnabled) {
                wifiManager.setWifiEnabled(true);
                WifiProvisioning.waitWifiEnabled(context);
            }
            // Clears the caller's identity so the WifiManager calls run under this process's
            // identity. The finally block restores it.
            long token = Binder.clearCallingIdentity();
            try {
                List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
                if (configs != null) {
                    Iterator<WifiConfiguration> i = configs.iterator();
                    WifiConfiguration wifiConfig = null;
                    while (i.hasNext()) {
                        wifiConfig = i.next();
                        // Quotes are stripped on both sides. For example, a stored "\"Office\""
                        // matches both "Office" and "\"Office\"". Only the first match is removed
                        // because of the break.
                        if (wifiConfig.SSID.replace("\"", "").equals(ssid.replace("\"", ""))) {
                            Log.v("WifiProvisioning.java", "Wifi network with ssid \"" + ssid + "\" found");
                            result = wifiManager.removeNetwork(wifiConfig.networkId);
                            // After the removal, reconnect asks the manager to reconnect.
                            wifiManager.reconnect();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from a null stored SSID or null ssid, is logged and
                // leaves the result false.
                Log.e("WifiProvisioning.java", "Exception : " + e.getMessage());
            } finally {
                Binder.restoreCallingIdentity(token);
                // Restore the Wi-Fi state it had before the call
                if (!wifiEnabled) {
                    // Wi-Fi is turned back off only if it was off on entry. This runs whether or
                    // not a network was removed.
                    wifiManager.setWifiEnabled(false);
                }
            }
        }
        Log.v("WifiProvisioning.java", "Delete Wifi network: ssid" + "=\"" + ssid + " result=" + result );
        return result;
    }

    /**
     * Wait until Wi-Fi network is enabled.
     *
     * @param context the context
     * @return true if the Wi-Fi network is enabled, false otherwise
     */
    public static boolean waitWifiEnabled(Context context) {
        // A null manager skips the loop, leaving count at 0, so the method returns true.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int count = 0;
        while ((wifiManager != null) && !wifiManager.isWifiEnabled()) {
            Log.i("WifiProvisioning.java", "waitWifiEnabled  wifiManager.isWifiEnabled()="+wifiManager.isWifiEnabled());
            // The check comes before the sleep. After 30 sleeps without Wi-Fi on, the loop breaks
            // with count equal to 30.
            if (count >= MAX_WAIT_CONNECTION) {
                Log.e("WifiProvisioning.java", "waitWifiEnabled SSID Took too long to enable wi-fi, quitting");
                break;
            }
            Log.i("WifiProvisioning.java", "waitWifiEnabled SSID  Still waiting for wi-fi to enable...");
            try {
                // An interrupt is swallowed and polling goes on. The thread's interrupt flag is
                // not set again.
                Thread.sleep(1000);
            } catch (InterruptedException re) {
            }
            Log.i("WifiProvisioning.java", "waitWifiEnabled  after sleep wifiManager.isWifiEnabled()="+wifiManager.isWifiEnabled());
            count++;
        }
        Log.i("WifiProvisioning.java", "waitWifiEnabled  count != MAX_WAIT_CONNECTION="+ (count != MAX_WAIT_CONNECTION));
        // Returns true when Wi-Fi came on with fewer than 30 polls. For example, on after 3 sleeps
        // gives count 3 and true. If it comes on only after the 30th sleep, the loop ends with
        // count 30 and this still returns false.
        return (count != MAX_WAIT_CONNECTION);
    }

    // Add quotation marks around the string unless it is hex of one of the allowed lengths.
    private static String quoteNonHex(String s, int... allowedLengths) {
        // A hex string whose length is one of allowedLengths is passed through bare so the
        // platform treats it as a raw key; anything else is quoted as a passphrase. For example,
        // with lengths 10, 26 and 58, "a1b2c3d4e5" stays as it is and "secret" becomes
        // "\"secret\"". With no lengths given, a hex string of any length stays unquoted.
        return isHexOfLength(s, allowedLengths) ? s : convertToQuotedString(s);
    }

    /**
     * Returns the string surrounded by quotation marks, or null if it is null or empty.
     */
    @SuppressWarnings("ConstantConditions")
    private static String convertToQuotedString(String string) {
        // Null and empty input both give null rather than an empty quoted string.
        if ((string == null) || (string.length() == 0)) {
            return null;
        }

        // Check if we need to add quotations around the string.
        if ((string.charAt(0) != '"') || (string.charAt(string.length() - 1) != '"')) {
            return "\"" + string + "\"";
        }
        return string;
    }

    /**
     * Requires at least one hex digit, so an empty string never matches.
     */
    private static final Pattern HEX_DIGITS = Pattern.compile("[0-9A-Fa-f]+");

    /**
     * Checks whether the sequence is hexadecimal and, if lengths are given, has one of them.
     */
    private static boolean isHexOfLength(CharSequence s, int... lengths) {
        // matches checks the whole sequence, so "12g4" fails because of the g.
        if ((s == null) || !HEX_DIGITS.matcher(s).matches()) {
            return false;
        }
        // With no lengths given, any non-empty hex string passes.
        if (lengths.length == 0) {
            return true;
        }
        // Returns true on the first allowed length equal to the sequence length.
        for (final int len : lengths) {
            if (s.length() == len) {
                return true;
            }
        }
        return false;
    }
    /**
     *  Set default SSID for Wi-fi connexion
     * @param context
     * @param ssid
     */
    public static Result setDefaultSsid(Context context,
                                        String ssid) {
        Log.d(TAG, "WifiProvisioning::setDefaultSsid ACTION_ACTIVATE ssid="+ ssid);
        Result result = new Result();

        // Uses the given context directly, unlike the other methods, which go through the
        // application context.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is not switched on here. If it is off, only an error message is set.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            List<WifiConfiguration> configurationList = wifiManager.getConfiguredNetworks();
            if (configurationList != null && configurationList.size() != 0) {
                boolean found = false;
                WifiConfiguration wifiConfiguration;
                for (WifiConfiguration configuration : configurationList) {
                    wifiConfiguration = configuration;

                    // Unlike removeWifiNetwork, the given ssid is quoted and compared exactly.
                    // "Office" matches a stored "\"Office\"", but an already quoted "\"Office\""
                    // does not.
                    if (wifiConfiguration.SSID != null &&
                        wifiConfiguration.SSID.equals("\"" + ssid + "\"")) {
                        found = true;
                        Log.d(TAG, "WifiProvisioning::setDefaultSsid ACTION_ACTIVATE found SSID");
                        // Drops the current connection before enabling the chosen network with
                        // others disabled.
                        wifiManager.disconnect();

                        result.status = wifiManager.enableNetwork(wifiConfiguration.networkId, true);
                        if (result.status == false) {
                            // A failed enable keeps going: the configuration is still saved and
                            // reconnect is still called.
                            result.message = context.getString(R.string.wifi_provisioning_error_activate_fail);
                        }
                        wifiManager.saveConfiguration();

                        wifiManager.reconnect();
                        break;
                    }
                }
                // A non-empty list without a match sets status to false with a no-SSID message.
                if (!found) {
                    result.status = false;
                    result.message = context.getString(R.string.wifi_provisioning_error_no_ssid);
                }
            } else {
                Log.w(TAG, "WifiProvisioning::setDefaultSsid ERROR : ACTION_ACTIVATE configuration list empty");
                // Only the message is set here. The status keeps whatever value Result() gave it.
                result.message = context.getString(R.string.wifi_provisioning_error_no_configuration);
            }
        } else {
            Log.w(TAG, "WifiProvisioning::setDefaultSsid ACTION_ACTIVATE  Error : can't set default SSID, wifi disabled");
            // As with the empty list, only the message is set when the manager is null or Wi-Fi is
            // off.
            result.message = context.getString(R.string.wifi_provisioning_error_wifi_disable);
        }

        Log.d(TAG, "WifiProvisioning::setDefaultSsid ACTION_ACTIVATE result=" + result.status + " msg=" + result.message);
        return result;
    }
}
