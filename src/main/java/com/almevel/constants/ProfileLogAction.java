/*
 * Enumerates the actions that can be written to a profile log, each paired with a fixed long code
 * from getValue. The codes run from 0 to 25 in declaration order with no gaps. Unlike ProfileType
 * there is no reverse lookup, so turning a stored code back into a constant takes a search over
 * values().
 */
package com.almevel.constants;

public enum ProfileLogAction
{
	NONE                                        (0L),
	KIOSK_MANUAL_STOP       					(1L),
	KIOSK_MANUAL_START      					(2L),
	KIOSK_SCHEDULED_STOP    					(3L),
	KIOSK_SCHEDULED_START   					(4L),
	FCM_REQUEST             					(5L),
	KIOSK_APPLY         					    (6L),
	KIOSK_DELETE			        			(7L),
	APPLICATION_INSTALL		    				(8L),
	WORKSPACE_ACTIVATE			                (9L),
	WORKSPACE_DEACTIVATE				        (10L),
	EMM_PROFILE_ACTIVATE	        			(11L),
	EMM_PROFILE_DEACTIVATE				        (12L),
	KIOSK_CONSOLE_STOP						    (13L),
	KIOSK_CONSOLE_START						    (14L),
	KIOSK_APP_INSTALL							(15L),
	WORKSPACE_APP_INSTALL						(16L),
	WIFI_APPLY                               	(17L),
	WIFI_ACTIVATE  								(18L),
    SECURITY_CONSOLE_APPLY                  	(19L),
    CONTACT_APPLY                               (20L),
    SECURITY_DEACTIVATE                         (21L),
    SECURITY_CONSOLE_PAUSED                     (22L),
    SECURITY_CONSOLE_REACTIVATED                (23L),
	SECURITY_MANUAL_PAUSED                      (24L),
    SECURITY_MANUAL_REACTIVATED                 (25L);

	/**
	 * Set once by the constructor and never changed afterwards.
	 */
	private long _value;

	private ProfileLogAction(long value)
	{
		_value = value;
	}

	public long getValue() {return _value;}
}
