package com.selvetra.ks;

import java.security.PublicKey;

// what a profile certificate tells: the gateway's RSA key, its validity period (UTC,
// yyyyMMddHHmmss'Z') and whether its signature of the key checks out
public class ProfileData
{
	public PublicKey	publicKey;
	public String		notBefore;
	public String		notAfter;
	public boolean		signatureValid;
}
