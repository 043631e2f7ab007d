package com.selvetra.ks;

// Each certificate element is a sequence of one of these object identifiers (arc 2.999.n, DER
// encoded), an optional boolean and the value.
public class Tags
{
	public static final byte[]	SERIAL_NUMBER	= { 0x06, 0x03, (byte)0x88, 0x37, 0x01 };
	public static final byte[]	ISSUER			= { 0x06, 0x03, (byte)0x88, 0x37, 0x02 };
	public static final byte[]	SUBJECT			= { 0x06, 0x03, (byte)0x88, 0x37, 0x03 };
	public static final byte[]	KEY_DATA		= { 0x06, 0x03, (byte)0x88, 0x37, 0x04 };
	public static final byte[]	NOT_BEFORE		= { 0x06, 0x03, (byte)0x88, 0x37, 0x05 };
	public static final byte[]	NOT_AFTER		= { 0x06, 0x03, (byte)0x88, 0x37, 0x06 };
	public static final byte[]	PUBLIC_KEY		= { 0x06, 0x03, (byte)0x88, 0x37, 0x07 };
	public static final byte[]	SIGNATURE		= { 0x06, 0x03, (byte)0x88, 0x37, 0x08 };
}
