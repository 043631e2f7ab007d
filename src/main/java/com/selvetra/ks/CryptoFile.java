/*
 * Stores byte arrays in AES-encrypted files and reads them back. Both directions derive the same
 * 16-byte key and IV from a SHA-1 digest of a fixed string, so decryptFile undoes encryptToFile
 * without any stored key. Padding appends 1 to 16 bytes, each equal to the pad count, and
 * decryption strips as many bytes as the last byte gives.
 */
package com.selvetra.ks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CryptoFile
{
	/**
	 * Fills key[0..15] with digest bytes 0-15 and iv[0..15] with bytes 4-19; both arrays need at
	 * least 16 bytes.
	 */
	public static void deriveKeyIv( byte[]	key, byte[] iv )
	{
		byte[]	base = "KEY_SEED_PLACEHOLDER".getBytes();

		Sha1Digest	digest = new Sha1Digest();
		byte[]		buffer = new byte[20];

		digest.update( base, 0, base.length );
		digest.digest( buffer, 0 );

		// key and IV are overlapping 16-byte slices of the 20-byte digest
		System.arraycopy( buffer,  0, key, 0, 16 );
		System.arraycopy( buffer,  4, iv,  0, 16 );
	}

	public static void writeFile( String filename, byte[] buffer )
	throws IOException
	{
		FileOutputStream	out = new FileOutputStream( filename );

		try
		{
			out.write( buffer );
		}
		finally
		{
			out.close();
		}
	}

	public static void encryptToFile( String filename, byte[] buffer )
	throws KSException, IOException
	{
		// Always 1 to 16: a 32-byte input gets a whole block of 16 pad bytes, and a 30-byte input
		// gets 2.
		int	padLen = 16-(buffer.length%16);

		//
		// padding
		//

		byte[]	padded = new byte[buffer.length+padLen];
		System.arraycopy( buffer, 0, padded, 0, buffer.length );
		for ( int i=0; i<padLen; i++ )
		{
			padded[buffer.length+i] = (byte)(padLen&0xff);
		}

		byte[]	key = new byte[16];
		byte[]	iv = new byte[16];

		deriveKeyIv( key, iv );

		writeFile( filename, new AesCipher().encrypt( padded, key, iv ) );
	}

	public static byte[] readFile( String filename )
	throws IOException
	{
		// Buffer size comes from File.length cast to int, and one read call fills it.
		byte[]	buffer = new byte[(int)new File(filename).length()];
		FileInputStream	in = new FileInputStream( filename );

		try
		{
			in.read( buffer );
		}
		finally
		{
			in.close();
		}

		return buffer;
	}

	public static byte[] decryptFile( String filename )
	throws KSException, IOException
	{
		byte[]	buffer = readFile( filename );

		byte[]	key = new byte[16];
		byte[]	iv = new byte[16];

		deriveKeyIv( key, iv );

		byte[]	plain = new AesCipher().decrypt( buffer, key, iv );

		//
		// eliminate padding
		//

		int	padLen = plain[plain.length-1] & 0xff;
		// Values above 16 throw; a last byte of 0 passes and removes nothing.
		if ( padLen > 16 )
		{
			throw new KSException( "Invalid padding. padLen = " + plain[plain.length-1] );
		}

		buffer = new byte[plain.length-padLen];
		System.arraycopy( plain, 0, buffer, 0, plain.length-padLen );

		return buffer;
	}
}
