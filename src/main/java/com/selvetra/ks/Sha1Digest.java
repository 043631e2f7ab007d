/*
 * Wraps a SHA-1 MessageDigest that writes its result into a caller's buffer; digest is only
 * another name for doFinal.
 */
package com.selvetra.ks;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Digest
{
	MessageDigest	md;

	public Sha1Digest()
	{
		try
		{
			md = MessageDigest.getInstance( "SHA-1" );
		}
		catch ( NoSuchAlgorithmException e )
		{
			throw new IllegalStateException( e );
		}
	}

	public void update( byte[] buffer, int offset, int length )
	{
		// Feeds length bytes starting at offset, and can be called any number of times before
		// doFinal.
		md.update( buffer, offset, length );
	}

	// writes the 20-byte digest at out[offset] and resets for the next message
	public void doFinal( byte[] out, int offset )
	{
		byte[]	result = md.digest();

		// out needs 20 bytes free from offset. Otherwise arraycopy throws, and the digest has
		// already been reset by then.
		System.arraycopy( result, 0, out, offset, result.length );
	}

	public void digest( byte[] out, int offset )
	{
		doFinal( out, offset );
	}
}
