// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise.kerberos;

import java.security.InvalidParameterException;

/**
 * Class used to specify any of the optional settings when using EAS/Email in Kerberos.<br>
 * <br>
 * The application is responsible of providing a XML file with given structure.
 * 
 * <b>Sample XML file</b>
 * <p>
 * &lt;settings&gt;<br>
 * &lt;!--Kerberos Settings--&gt;<br>
 * &lt;kerberos&gt;<br>
 * &lt;whitelist&gt;host.example&lt;/whitelist&gt;<br>
 * &lt;/kerberos&gt;<br>
 * &lt;!--EAS Settings--&gt;<br>
 * &lt;eas&gt;<br>
 * &lt;username&gt;&lt;/username&gt;<br>
 * &lt;displayname&gt;&lt;/displayname&gt;<br>
 * &lt;sync_status&gt;true&lt;/sync_status&gt;<br>
 * &lt;sync_calendar&gt;true&lt;/sync_calendar&gt;<br>
 * &lt;sync_email&gt;true&lt;/sync_email&gt;<br>
 * &lt;sync_contact&gt;true&lt;/sync_contact&gt;<br>
 * &lt;domain&gt;SECURITY&lt;/domain&gt;<br>
 * &lt;security&gt;STRONG&lt;/security&gt;<br>
 * &lt;email&gt;&lt;/email&gt;<br>
 * &lt;port&gt;&lt;/port&gt;<br>
 * &lt;smime&gt;&lt;/smime&gt;<br>
 * &lt;certificate&gt;true&lt;/certificate&gt;<br>
 * &lt;trustallcertificates&gt;&lt;/trustallcertificates&gt;<br>
 * &lt;/eas&gt;<br>
 * &lt;!--Gmail Settings--&gt;<br>
 * &lt;gmail&gt;<br>
 * <br>
 * &lt;/gmail&gt;<br>
 * &lt;!--Yahoo activesync--&gt;<br>
 * &lt;yahoo&gt;<br>
 * <br>
 * &lt;/yahoo&gt;<br>
 * &lt;!--Hotmail/Live activesync service--&gt;<br>
 * &lt;hotmail&gt;<br>
 * <br>
 * &lt;/hotmail&gt;<br>
 * &lt;!--IMAP.com/Glocalnet activesync service--&gt;<br>
 * &lt;imap&gt;<br>
 * <br>
 * &lt;/imap&gt;<br>
 * &lt;!--Vodafone activesync service--&gt;<br>
 * &lt;vodafone&gt;<br>
 * <br>
 * &lt;/vodafone&gt;<br>
 * &lt;!--Amazon activesync service--&gt;<br>
 * &lt;amazon&gt;<br>
 * <br>
 * &lt;/amazon&gt;<br>
 * &lt;!--Orange activesync service--&gt;<br>
 * &lt;orange&gt;<br>
 * <br>
 * &lt;/orange&gt;<br>
 * &lt;!--AOL activesync service--&gt;<br>
 * &lt;aol&gt;<br>
 * <br>
 * &lt;/aol&gt;<br>
 * &lt;/settings&gt;
 * </p>
 * 
 */
public final class SingleSignOnSettings {

    /**
     * This is how you create a handle for your XML settings.<br>
     * <br>
     * To create this object you must pass the settings specific for your app.
     * 
     * @param file the XML settings data
     */
    public SingleSignOnSettings(byte[] file) throws InvalidParameterException {

    }

    /**
     * This is how you set the account information for an activesync account.<br>
     * <br>
     * This method creates an account of type 'EAS' to sync data.
     * 
     * @param username the username associated with this activesync account
     * @param displayname a custom display name associated with this account
     */
    public void setEasAccount(String username, String displayname) throws InvalidParameterException {

    }

    /**
     * @param status true if you want to enable account contact sync, false otherwise
     */
    public void setEasContactSyncEnabled(boolean status) throws InvalidParameterException {

    }

    /**
     * @param status true if you want to enable account calendar sync, false otherwise
     */
    public void setEasCalendarSyncEnabled(boolean status) throws InvalidParameterException {

    }

    /**
     * @param status true if you want to enable account email sync, false otherwise
     */
    public void setEasEmailSyncEnabled(boolean status) throws InvalidParameterException {

    }

    /**
     * This specifies the Exchange domain. This information can be omitted in most cases.
     * 
     * @param domain the domain name of your organization
     */
    public void setEasDomainName(String domain) throws InvalidParameterException {

    }

    /**
     * Sets the certificate alias.The alias is the name of the user entry in the Android Keystore.
     * 
     * @param certAlias the certificate alias
     */
    public void setEasCertificateAlias(String certAlias) throws InvalidParameterException {

    }

    /**
     * This sets the security to be used for the communication.
     * 
     * @param secur the security setting to be used for communication
     */
    public void setEasSecurity(String secur) throws InvalidParameterException {

    }

    /**
     * This sets the port number of the EAS service. In most cases not needed.
     * 
     * @param port the port number of the EAS service
     */
    public void setEasPortNumber(int port) throws InvalidParameterException {

    }

    /**
     * This is how you set the display name for your activesync account.
     * 
     * @param displayname the display name of the account
     */
    public void setEasDisplayName(String displayname) throws InvalidParameterException {

    }

    /**
     * Sets whether all certificates of the EAS server are trusted.
     * 
     * @param status true to trust all certificates, false otherwise
     */
    public void setEasTrustAllCerts(boolean status) throws InvalidParameterException {

    }

    /**
     * This is how you set the smime Alias associated with your Exchange account. It is supported
     * for activesync account only.
     * 
     * @param smimeAlias the 'certalias' associated with the account
     */
    public void setEasSmimeAlias(String smimeAlias) throws InvalidParameterException {

    }

  
    /**
     * This sets the whitelist for Kerberos accounts.
     * <p>
     * Sets the whitelist for Kerberos accounts. Use it to specify the calling service's web services.
     * 
     * @param whitelist the web services to whitelist separated by a comma (,). e.g.
     *            "https://host.example,host2.example"
     */
    public void setKerberosWhiteList(String whitelist) throws InvalidParameterException {

    }

}
