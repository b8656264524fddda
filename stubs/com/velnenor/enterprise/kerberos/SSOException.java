// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise.kerberos;

/**
 * This exception is thrown to indicate an error with the code of the exception.<br>
 * 
 */
public class SSOException extends Exception {

    /**
     * This exception is thrown to indicate that the KDC cannot be reached.
     */
    public static final int ERROR_KDC_UNREACHABLE = 0;

    /**
     * This exception is thrown to indicate that invalid credentials was used to for login. The
     * credentials that could not be used for authentication could be invalid for different reasons.
     * The most common reason for the exception to be thrown is incorrect username/password was
     * used.
     */
    public static final int ERROR_INVALID_CREDENTIALS = 1;

    /**
     * This exception is thrown to indicate that the kerberos ticket granting ticket has expired and
     * a new login has to be performed before the client can start using the service.
     * 
     */
    public static final int ERROR_CREDENTIALS_EXPIRED = 2;

    /**
     * This exception is thrown to indicate that a session to a requested exception was unable to
     * bind to the requested service. This can either mean that the service is not reachable for
     * some reason or that the requested service is not registered.
     * 
     */
    public static final int ERROR_HOST_SERVICE_NOT_FOUND = 3;

    /**
     * This exception is thrown to indicate that a session to a requested exception was unable to
     * bind to the requested service. This can be due to an unreachable service, a service timing
     * out or any other reason.
     */
    public static final int ERROR_UNABLE_TO_BIND_TO_SERVICE = 4;

    /**
     * This exception is thrown to indicate that the method called from the client has not yet been
     * started and cannot be used. This means that you have to call startSession(String) before it
     * can be used.
     */
    public static final int ERROR_SESSION_NOT_STARTED = 5;

    /**
     * This exception is thrown to indicate that the account is not logged in and is thus not
     * possible to kerberize without being logged in. This is thrown if you call startSession while
     * being logged out or try to call any of the security context methods without being logged in.
     */
    public static final int ERROR_NOT_LOGGED_IN = 6;

    /**
     * This exception is thrown to indicate that a generic error was encountered and no more
     * information was found. If you got this error, make sure that all library references and
     * credentials and so on is in order.
     */
    public static final int ERROR_GENERIC_ERROR = 7;

    /**
     * This exception is thrown to indicate that a the HttpHelper was unable to authenticate
     * properly and failed without an authorization token. If you got this error, make sure that all
     * library references and credentials and so on is in order.
     */
    public static final int ERROR_INVALID_AUTH_TOKEN = 8;

    /**
     * This exception is thrown to indicate that a the requested account (email address etc) does
     * not exist.
     */
    public static final int ERROR_NO_ACCOUNT_EXISTS = 9;

    /**
     * The message and errorCode arguments are not stored. No superclass constructor is given the
     * message, so getMessage() on these instances returns null, as for any Exception built through
     * its no-argument constructor.
     */
    public SSOException(String message, int errorCode) {

    }

    /**
     * Callers that switch on the returned code to choose between retrying, logging in again or
     * reporting an error need to know how this value is produced.
     */
    public int getErrorCode() {
        // Every instance reports ERROR_GENERIC_ERROR (7), whatever code was passed to the
        // constructor. A check such as getErrorCode() == ERROR_NOT_LOGGED_IN (6) is therefore
        // never true.
        return ERROR_GENERIC_ERROR;
    }

}
