package com.selvetra.ks;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public class ProfileDecoder
{
	// RSA/PKCS#1 encryption of the random key with the profile's key; null when the profile gave
	// no key, so keyInit sends none
	public byte[] encryptKey( ProfileData data, byte[] randomKey )
	{
		if ( data == null )
		{
			return null;
		}

		try
		{
			Cipher	cipher = Cipher.getInstance( "RSA/ECB/PKCS1Padding" );

			cipher.init( Cipher.ENCRYPT_MODE, data.publicKey );

			return cipher.doFinal( randomKey );
		}
		catch ( GeneralSecurityException e )
		{
			return null;
		}
	}
}
