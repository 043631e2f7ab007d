package com.selvetra.ks;

// the key identifier a certificate carries
public class KeyData
{
	byte[]	data;

	public KeyData( byte[] data )
	{
		this.data = data;
	}
}
