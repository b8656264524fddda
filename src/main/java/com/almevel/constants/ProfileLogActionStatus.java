/*
 * Severity codes for a profile log entry, each carrying a fixed long value from getValue.
 */
package com.almevel.constants;

public enum ProfileLogActionStatus
{
	OK      (0L),
	ERROR	(1L),
	WARNING (2L),
	INFO    (3L);

	private long _value;

	private ProfileLogActionStatus(long value)
	{
		_value = value;
	}

	public long getValue() {return _value;}
}
