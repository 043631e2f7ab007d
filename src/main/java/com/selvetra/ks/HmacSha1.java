/*
 * Wraps one HmacSHA1 Mac keyed at construction. update feeds bytes, and doFinal returns the
 * 20-byte tag and resets the Mac for the next message under the same key.
 */
package com.selvetra.ks;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1
{
	Mac	mac;

	public HmacSha1( byte[] key )
	{
		try
		{
			mac = Mac.getInstance( "HmacSHA1" );
			mac.init( new SecretKeySpec( key, "HmacSHA1" ) );
		}
		catch ( GeneralSecurityException e )
		{
			// An unavailable algorithm or a rejected key becomes an unchecked error at
			// construction.
			throw new IllegalStateException( e );
		}
	}

	public void update( byte[] buffer )
	{
		mac.update( buffer );
	}

	public byte[] doFinal()
	{
		return mac.doFinal();
	}
}
