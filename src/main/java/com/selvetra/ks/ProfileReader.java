package com.selvetra.ks;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

// A profile is the certificate CertificateParser reads: the public key element holds an X.509
// encoded RSA key, the signature element its SHA1withRSA signature of those key bytes.
public class ProfileReader
{
	byte[]	profile;

	public ProfileReader( byte[] profile )
	{
		this.profile = profile;
	}

	// null when the profile does not parse or carries no usable key
	public ProfileData read()
	{
		try
		{
			CertificateParser	parser = new CertificateParser( profile, 0 );
			ProfileData			data = new ProfileData();

			data.publicKey = KeyFactory.getInstance( "RSA" ).generatePublic( new X509EncodedKeySpec( parser.publicKey ) );
			data.notBefore = new String( parser.notBefore, "US-ASCII" );
			data.notAfter = new String( parser.notAfter, "US-ASCII" );

			Signature	verifier = Signature.getInstance( "SHA1withRSA" );
			verifier.initVerify( data.publicKey );
			verifier.update( parser.publicKey );
			data.signatureValid = verifier.verify( parser.signature );

			return data;
		}
		catch ( Exception e )
		{
			return null;
		}
	}

	public boolean isValid()
	{
		ProfileData	data = read();

		if ( data == null )
		{
			return false;
		}

		SimpleDateFormat	format = new SimpleDateFormat( "yyyyMMddHHmmss'Z'" );
		format.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
		String	now = format.format( new Date() );

		return data.signatureValid && now.compareTo( data.notBefore ) >= 0 && now.compareTo( data.notAfter ) <= 0;
	}
}
