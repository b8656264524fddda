/*
 * Relays results sent through an Android ResultReceiver to a callback registered with setReceiver.
 * The handler passed to the constructor decides which thread runs onReceiveResult, and the result
 * code and Bundle are passed on unchanged. The class also declares result codes, registry entry
 * names, a key prefix and two enums for other code to share; nothing in this class reads them.
 */
package com.almevel.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class McConfigResultReceiver extends ResultReceiver {

	/**
	 * Success is 1 and error is 0, so senders and callbacks must use these constants rather than
	 * assume that 0 means success.
	 */
	public static final int RESULT_CODE_OK = 1;
	public static final int RESULT_CODE_ERROR = 0;
	
	public static final String REGISTRY_ENTRY_COMPANYIDENTIFIER = "CompanyIdentifier";
	public static final String REGISTRY_ENTRY_USERIDENTIFIER = "UserIdentifier";
	public static final String REGISTRY_ENTRY_CONNECTION_TYPE = "ConnectionType";
	public static final String REGISTRY_ENTRY_PORT = "PortNumber";
	public static final String REGISTRY_ENTRY_HTTPPORT = "HttpPort";
	public static final String REGISTRY_ENTRY_HOSTNAME = "IPAddress";
	public static final String REGISTRY_ENTRY_PROXYUSERNAME = "ProxyUserName";
	public static final String REGISTRY_ENTRY_PROXYPASSWORD = "ProxyPassword";
	public static final String REGISTRY_ENTRY_SCANCOMMAND = "ScanCommand";
	public static final String REGISTRY_ENTRY_PLAYERLOG = "PlayerLog";
	public static final String REGISTRY_ENTRY_STARTONBOOT = "StartOnBoot";
	public static final String REGISTRY_ENTRY_MEDIAHISTORIES = "MediaHistories";
	public static final String REGISTRY_ENTRY_FORCEMEDIALOGGING = "ForceMediaLogging";
	public static final String REGISTRY_ENTRY_VIDEOPRELOADENABLED = "VideoPreloadEnabled";
	public static final String REGISTRY_ENTRY_VIDEOMODEOPENGL = "VideoModeOpenGL";
	public static final String REGISTRY_ENTRY_PREVIEWER = "Previewer";
	public static final String REGISTRY_ENTRY_TRANSPARENT = "Transparent";
	public static final String REGISTRY_ENTRY_VERSION = "Version";
	public static final String REGISTRY_ENTRY_TEXTRENDERINGHINT = "TextRenderingHint";
	public static final String REGISTRY_ENTRY_SYNCGROUP = "SynchronisationGroupMasterAddress";
	public static final String REGISTRY_ENTRY_SCREENSYNCMASTER = "ScreenSyncMaster";
	
	public static final String REGISTRY_ENTRY_M4D_PREFIX = "REGISTRY_M4D_";
	
	public enum PARAM { KEY, VALUE, RESULT_RECEIVER};
	public enum Actions { READ, WRITE};
	
	/**
	 * Null until setReceiver is called, and it can be replaced at any time; a result uses
	 * whichever callback is set when it arrives.
	 */
	private ResultReceiverCallBack  mReceiver;
	
	/**
	 * Create a new ResultReceive to receive results.  Your
	 * {@link #onReceiveResult} method will be called from the thread running
	 * <var>handler</var> if given, or from an arbitrary thread if null.
	 *
	 * @param handler
	 */
	public McConfigResultReceiver(Handler handler) {
		super(handler); 
	}
	
	/**
	 * Sets the callback that receives the results
	 * @param receiver
	 */
    public void setReceiver(ResultReceiverCallBack  receiver) {
        mReceiver = receiver;
    }
	
    public interface ResultReceiverCallBack {
        void onResult(int resultCode, Bundle resultData);
    }
	
	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		
			 // Without a callback the result is discarded; nothing holds it back for a callback
			 // set later.
			 if (mReceiver != null) {
	            mReceiver.onResult(resultCode, resultData);
			 }
	}

}
