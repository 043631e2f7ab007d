package com.selvetra.ks;

public class TlvHeader
{
	// bytes the read took: the tag and length alone for readHeader, the whole element for
	// readValue and readOptional
	public int		headerLength;
	public int		valueLength;

	// the value (readValue) and the boolean it holds (readOptional)
	public byte[]	bytes;
	public boolean	flag;
}
