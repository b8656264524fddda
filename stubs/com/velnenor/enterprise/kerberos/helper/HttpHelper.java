// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise.kerberos.helper;

import com.velnenor.enterprise.kerberos.SSOException;
import com.velnenor.enterprise.kerberos.SingleSignOnSession;

import org.apache.http.NameValuePair;

/**
 * This is used for handling service-ticket authorization in http request headers.<br>
 * <br>
 * This is used attached kerberized headers to http message with right authorization tokens.
 * 
 */
public class HttpHelper {

    /**
     * Returns the authorization header.<br>
     * This authorization header can be appended to any out-going HTTP request to authenticate the
     * client with the web services running without any dependence on the underlying HTTP based
     * library.
     * 
     * @param session the session used to create the token
     * @param targetUri the URI of the request
     * @return the authorization header
     */
    public static NameValuePair getAuthorizationHeader (SingleSignOnSession session, String targetUri)
            throws SSOException {
        // Returns null instead of throwing. Adding the result straight to a request's headers
        // without a null check passes a null header on.
        return null;

    }

    /**
     * This should be used as service principle name on the server to uniquely identify a service.
     * It should be something like "HTTP/host.example@EXAMPLE.COM"<br>
     * <br>
     * After adding "http://" at the beginning it can be checked against the header value in out
     * going http request, if any other server is trying to impersonate your service
     * 
     * @param targetUri
     * @return the service principal
     */
    public static String getServicePrincipal (String targetUri) {
        return null;

    }

    /**
     * Will transform the URL such that the scheme, port, and query string are all removed. This
     * would leave the result being: example.com/some/path
     * 
     * @param uri
     * @return the stripped URL
     */
    public static String stripUrl (String uri) {
        return null;

    }

}
