/*
 * Encrypt and decrypt both go through run, which builds a new cipher on each call from the given
 * key and IV. Any JCE failure becomes a KSException carrying its message.
 */
package com.selvetra.ks;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES-128-CBC without padding: callers pad and unpad themselves
public class AesCipher
{
	public byte[] encrypt( byte[] data, byte[] key, byte[] iv )
		throws KSException
	{
		return run( Cipher.ENCRYPT_MODE, data, key, iv );
	}

	public byte[] decrypt( byte[] data, byte[] key, byte[] iv )
		throws KSException
	{
		return run( Cipher.DECRYPT_MODE, data, key, iv );
	}

	byte[] run( int mode, byte[] data, byte[] key, byte[] iv )
		throws KSException
	{
		try
		{
			// With no padding, data whose length is not a multiple of 16 fails in doFinal and
			// surfaces as a KSException.
			Cipher	cipher = Cipher.getInstance( "AES/CBC/NoPadding" );

			cipher.init( mode, new SecretKeySpec( key, "AES" ), new IvParameterSpec( iv ) );

			return cipher.doFinal( data );
		}
		catch ( GeneralSecurityException e )
		{
			throw new KSException( "AES failed: " + e.getMessage() );
		}
	}
}
