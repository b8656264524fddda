/*
 * Profile kinds with fixed long codes, plus fromLong, which maps a stored code back to its
 * constant.
 */
package com.almevel.constants;

public enum ProfileType
{
	UNKNOWN						(0L),
	KIOSK                       (1L),
	WORKSPACE                   (2L),
	FULLY_MANAGED               (3L),
	FULLY_MANAGED_WITH_WORK_PROFILE (4L),
	WIFI                        (5L),
	SECURITY                    (6L),
	CONTACT			            (7L);

	private long _value;

	private ProfileType(long value)
	{
		_value = value;
	}

	public long getValue() {return _value;}

	/**
	 * Scans values() in order, so any code without a match, such as 8 or -1, yields UNKNOWN rather
	 * than null or an exception.
	 */
	public static ProfileType fromLong(long value)
	{
		for (ProfileType Management : values())
		{
			if (Management.getValue() == value)
			{
				return Management;
			}
		}
		return UNKNOWN;
	}

}
