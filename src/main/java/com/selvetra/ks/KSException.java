/*
 * The checked error that TlvReader and AesCipher throw, carrying only a message.
 */
package com.selvetra.ks;

public class KSException extends Exception
{
	public KSException( String message )
	{
		super( message );
	}
}
