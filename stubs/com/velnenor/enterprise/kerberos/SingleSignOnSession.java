// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise.kerberos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * This is where you create your service session and from where you can call all methods when using
 * the library. This is also where you can perform login and logout.
 * 
 */
public class SingleSignOnSession {

    /**
     * The listener interface for active sessions. If you are using a active session, this is the
     * listener you need to implement. The methods in this interface specifies the life cycle for an
     * active session.
     * 
     */
    public interface SingleSignOnSessionListener {

      
        /**
         * This method is called when the login is finished and associated callback is present.
         * Typically this is used when anonymous credentials has been successfully used.
         */
        public void onLoginFinished();

        /**
         * This method is called when a login is needed; the intent can be used to start the login
         * Activity.
         */
        public void onLoginRequired(Intent intent);

        /**
         * This method is called when the session has been bound to the service.
         */
        public void onServiceBound();
    }

    /**
     * Use this constructor to send a callback when a Activity is used for login. This callback will
     * be sent as long as the Activity used for login is active. You must pass a valid Activity
     * reference and a class implementing the
     * {@link SingleSignOnSession.SingleSignOnSessionListener}
     * interface.
     * 
     * 
     */
    public SingleSignOnSession(Activity activity, SingleSignOnSessionListener listener)
            throws SSOException {

    }

    /**
     * Use this constructor to send a callback to a Service. The service must be running in order
     * to provide a valid callback. This is done through bounded service where the activity/context
     * holds a reference to the bound service for the duration of the entire session. You must pass
     * a valid context reference and a class implementing the
     * {@link SingleSignOnSession.SingleSignOnSessionListener} interface. <br>
     * <br>
     * The calling UI will get all callback issued by the underlying service as long as it has a
     * valid connection to the service. <br>
     * All GSS context will be stored in the service as long as it is running and will be disposed
     * of if the service or client are terminated for some reason.
     * 
     * @param context the Context which is linked to the service
     * @param listener the callback that the client will send from the service
     */
    public SingleSignOnSession(Context context, SingleSignOnSessionListener listener) throws SSOException {

    }

   

    /**
     * This is how you start a new session.
     * <p>
     * A session is required for the client to be able to be kerberized.<br>
     * This will also create a new Kerberos context to be used in this session. You may recreate
     * this Kerberos context at any time using the {@link #disposeGSSContext()} method. <br>
     * <br>
     * If the login has expired or if the user is not logged in at all, this method will throw a
     * SSOException.<br>
     * If the authentication process fails, this method will throw a SSOException.
     * 
     * @param serviceName the name of the service to start the session for
     * @see #disposeGSSContext() disposeGSSContext for recreating an context.
     */
    public void startSession(String serviceName) throws SSOException {

    }

    /**
     * This is how you end you current session.
     * <p>
     * If the session has not yet been started you can not end it.<br>
     * <br>
     * This will clear all data associated with the session and release any resources that it has
     * used.<br>
     * <br>
     * This is also a method that should be called in onStop.
     * 
     * @see #startSession(String) startSession to start a session
     */
    public void endSession() throws SSOException {

    }

 
    /**
     * This is how you properly clean up the service.
     * <p>
     * This should be called on the client to properly clean up the internal service used to bind.<br>
     * <br>
     * This is a mandatory step and <b>must</b> be included in onDestroy (or onStop).
     */
    public void destroy() {

    }

    /**
     * This is how you dispose of the current Kerberos context.
     * <p>
     * This will dispose of the current Kerberos context.<br>
     * <br>
     * This will cause the session to have to negotiate credentials and redo the authentication
     * procedure.
     */
    public void disposeGSSContext() throws SSOException {

    }

    /**
     * This is how you get if the client is logged in or not. It does not check if the current
     * kerberos context has expired or not. Use {@link #isContextEstablished()} if you want to check
     * the status of the Kerberos context.
     * 
     * @return True if the client has a valid login, False if it does not.
     */
    public boolean isLoggedIn() throws SSOException {
        // Always false here, regardless of any earlier login() call. Callers that gate
        // startSession(String) on this check will take their not-logged-in path every time.
        return false;

    }

    /**
     * @return true if the Kerberos context of this session is established, false otherwise
     */
    public boolean isContextEstablished() throws SSOException {
        // Always false here, even after startSession(String) or initSecContext(). Code that loops
        // until the context is established must bound its retries.
        return false;

    }

    /**
     * @return the Activity this session was created with
     */
    public Activity getActivity() {
        // Returns null even when the session was built with an Activity. Callers must null-check
        // before using the result as a Context or starting an Activity from it.
        return null;

    }

    /**
     * @return the Context this session was created with
     */
    public Context getContext() {
        // Returns null even when the session was built with a Context. Binding or resource lookups
        // through the result need a null check first.
        return null;

    }

   
    /**
     * This will get a list of the web services to white list.
     * <p>
     * This will get a list of the web services to white list and send them with the
     * Authorization header.
     * 
     * @return A list containing the web services that you white listed
     */
    public List<String> getHTTPWhitelist() throws SSOException {
        // Returns null rather than an empty list. Iterating the result without a null check throws
        // NullPointerException.
        return null;

    }

    /**
     * Sets the properties requested for the Kerberos context.
     */
    public void setGSSContextProperties(boolean mutualAuth, boolean replayDet, boolean sequenceDet,
            boolean conf, int lifetime, boolean credDeleg, boolean anonymity, boolean integ)
            throws SSOException {

    }

    /**
     * Sets the quality of protection and privacy used when wrapping messages.
     */
    public void setMessageProperties(int qop, boolean privacy) throws SSOException {

    }

   
    /**
     * Place the given plaintext into a GSS-API Wrap token. Use this method if you want to automate
     * your data wrapping. It will cause this library to wrap your data according to your preset
     * settings.
     * 
     * @param message the plaintext
     * @param offset offset in the message
     * @param length length of the message
     * @return byte data
     */
    public byte[] wrap(byte[] message, int offset, int length) throws SSOException {
        // The result is a zero-length array, never null, and it does not depend on message, offset
        // or length. A null check will not detect that nothing was wrapped, so callers should test
        // the length instead.
        return new byte[0];

    }

   
    /**
     * This will try to log the user in through the client.
     * <p>
     * This will cause the client to perform a login on the kerberos context. This will result in a
     * Activity being send to the client if it is registered and an intent to be used for login
     * being sent to the UI.<br>
     * <br>
     * Use this method to login if a Credential Manager app is present.<br>
     * <br>
     * Implement {@link SingleSignOnSessionListener#onLoginRequired(Intent)} if you need to handle
     * the intent send to the UI. The intent can be used to start a Activity on the user interface.
     */
    public void login() {

    }

  
     /**
     * Removes the provided plaintext from the wrap token and returns the result. After the
     * token has been unwrapped the contents of the token will be automatically decrypted if the
     * token originated as an encrypted token.
     * 
     * @param message the wrap token
     * @param offset offset in the message
     * @param length length of the message
     * @return byte data
     */
    public byte[] unwrap(byte[] message, int offset, int length) throws SSOException {
        // Like wrap(), this yields a zero-length array for any input, including a null message or
        // an offset and length outside the array. No exception is raised for those cases.
        return new byte[0];

    }

  
    
 

   
     /**
     * Wrap the given plaintext into a GSS-API InitSecContext token.
     * 
     * @param token - InitSecContext token stored as a byte array
     * @param offSet - offset in token stream
     * @param length- length of token
     * @return {@code byte[]}
     */
    public byte[] initSecContext(byte[] token, int offSet, int length) throws SSOException {
        // Returns a zero-length array for any token, offset or length. Callers that treat an empty
        // output token as "no further token to send" stop the exchange after one step.
        return new byte[0];

    }

    /**
     * This method initializes the {@code GSSContext} and checks the status of it too.
     * 
     * @param inToken
     * @return the encoded message currently as a byte array
     */
    public byte[] initSecContext(byte[] inToken) throws SSOException {
        // Returns a zero-length array for any inToken, including null. An empty result here cannot
        // be told apart from a completed negotiation by its length alone.
        return new byte[0];

    }

 
    
}
