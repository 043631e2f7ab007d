/*
 * Walks a TLV-encoded buffer and copies the recognized certificate fields into public byte-array
 * fields. The constructor calls parseRecords, which reads the outer header through the shared
 * TlvReader and then calls parseElement until the consumed bytes reach the outer header plus its
 * value length. parseElement reads each element header and checks the bytes after it against the
 * Tags constants in a fixed order. For the first match it copies the following value, and it skips
 * an unmatched element by its declared length. Results stay in instance fields, so one parser
 * holds the fields of one buffer.
 */
package com.selvetra.ks;

public class CertificateParser
{
	public TlvReader	reader = new TlvReader();

	/**
	 * Total bytes consumed by the constructor's parse, counted from the start offset and including
	 * the outer header.
	 */
	int	length;

	/**
	 * Built from the value of a KEY_DATA element; stays null when none is met.
	 */
	KeyData	keyData = null;

	public byte[]	serialNumber = null;
	public byte[]	issuer = null;
	public byte[]	subject = null;
	public byte[]	notBefore = null;
	public byte[]	notAfter = null;
	public byte[]	publicKey = null;
	public byte[]	signature = null;

	/**
	 * Flag read from an optional marker before a SUBJECT value; optional holds the same kind of
	 * flag for KEY_DATA.
	 */
	boolean	critical = false;
	boolean	optional = false;

	public CertificateParser(
		byte[]				buffer,
		int					offset )
		throws KSException
	{
		length = parseRecords( buffer, offset );
	}

	public int parseRecords(
    	byte[]				buffer,
    	int					offset )
		throws KSException
    {
    	int	index = offset;

        // Only this outer header is read at offset; elements start right after it.
        TlvHeader	header = reader.readHeader( buffer, offset );

        int	length = header.valueLength;
        index+= header.headerLength;

	    // Being a do-while, this parses at least one element even when the outer value length is
	    // zero. With a 2-byte header and length 10, it stops once index-offset reaches 12 or more.
	    do
        {
            index+= parseElement( buffer, index );

	    	// Checked after each step, so a negative index throws KSException instead of being
	    	// used again.
	    	if ( index < 0 )
            {
	        	throw new KSException( "Invalid parse" );
	        }
        }
	    while ( (index-offset) < (length+header.headerLength) );

        // Bytes consumed from offset, which the constructor stores in length.
        return index-offset;
    }

	public int parseElement(
		byte[]		buffer,
		int			offset )
    	throws KSException
    {
    	int	index = offset;

        // This header is used only for its headerLength and, for an unknown tag, its valueLength.
        TlvHeader	header = reader.readHeader( buffer, offset );
        index+= header.headerLength;

        // Tags are compared at the start of the element's value in this order, and only the first
        // match runs.
        if ( reader.compareRegion( Tags.SERIAL_NUMBER, 0, buffer, index, Tags.SERIAL_NUMBER.length ) == 0 )
        {
        	index+= Tags.SERIAL_NUMBER.length;

            // Only headerLength is added after the tag, so the step size returned comes from what
            // readValue reports.
            TlvHeader	_header = reader.readValue( buffer, index );
            index+= _header.headerLength;

            // Copied into a new array, so the field does not share the reader's bytes.
            serialNumber = new byte[_header.bytes.length];
			System.arraycopy( _header.bytes, 0, serialNumber, 0, _header.bytes.length );
        }
        else
        if ( reader.compareRegion( Tags.ISSUER, 0, buffer, index, Tags.ISSUER.length ) == 0 )
        {
        	index+= Tags.ISSUER.length;

            TlvHeader	_header = reader.readValue( buffer, index );
            index+= _header.headerLength;

            issuer = new byte[_header.bytes.length];
			System.arraycopy( _header.bytes, 0, issuer, 0, _header.bytes.length );
        }
        else
        if ( reader.compareRegion( Tags.SUBJECT, 0, buffer, index, Tags.SUBJECT.length ) == 0 )
        {
        	index+= Tags.SUBJECT.length;

        	TlvHeader	_header;
            // A first byte of 1 marks an optional prefix whose flag is read before the value.
            if ( buffer[index] == 1 )
            {
                _header = reader.readOptional( buffer, index );
                critical = _header.flag;
                index+= _header.headerLength;
            }

            _header = reader.readValue( buffer, index );
            index+= _header.headerLength;

            subject = new byte[_header.bytes.length];
			System.arraycopy( _header.bytes, 0, subject, 0, _header.bytes.length );
        }
        else
        if ( reader.compareRegion( Tags.KEY_DATA, 0, buffer, index, Tags.KEY_DATA.length ) == 0 )
        {
        	index+= Tags.KEY_DATA.length;

        	TlvHeader	_header;
            if ( buffer[index] == 1 )
            {
                _header = reader.readOptional( buffer, index );
                optional = _header.flag;
                index+= _header.headerLength;
            }

            _header = reader.readValue( buffer, index );
            index+= _header.headerLength;

            keyData = new KeyData(_header.bytes);
        }
        else
        if ( reader.compareRegion( Tags.NOT_BEFORE, 0, buffer, index, Tags.NOT_BEFORE.length ) == 0 )
        {
            // In this branch and the next three, the marker test runs before the tag is skipped,
            // so buffer[index] is the element's first value byte.
            if ( buffer[index] == 1 )
            {
	            TlvHeader	_header = reader.readOptional( buffer, index );
                index+= _header.headerLength;
            }

        	index+= Tags.NOT_BEFORE.length;

            TlvHeader	_header = reader.readValue( buffer, index );
            index+= _header.headerLength;

            notBefore = new byte[_header.bytes.length];
			System.arraycopy( _header.bytes, 0, notBefore, 0, _header.bytes.length );
        }
        else
        if ( reader.compareRegion( Tags.NOT_AFTER, 0, buffer, index, Tags.NOT_AFTER.length ) == 0 )
        {
            if ( buffer[index] == 1 )
            {
	            TlvHeader	_header = reader.readOptional( buffer, index );
                index+= _header.headerLength;
            }

        	index+= Tags.NOT_AFTER.length;

            TlvHeader	_header = reader.readValue( buffer, index );
            index+= _header.headerLength;

            notAfter = new byte[_header.bytes.length];
			System.arraycopy( _header.bytes, 0, notAfter, 0, _header.bytes.length );
        }
        else
        if ( reader.compareRegion( Tags.PUBLIC_KEY, 0, buffer, index, Tags.PUBLIC_KEY.length ) == 0 )
        {
            if ( buffer[index] == 1 )
            {
	            TlvHeader	_header = reader.readOptional( buffer, index );
                index+= _header.headerLength;
            }

        	index+= Tags.PUBLIC_KEY.length;

            TlvHeader	_header = reader.readValue( buffer, index );
            index+= _header.headerLength;

            publicKey = new byte[_header.bytes.length];
			System.arraycopy( _header.bytes, 0, publicKey, 0, _header.bytes.length );
        }
        else
        if ( reader.compareRegion( Tags.SIGNATURE, 0, buffer, index, Tags.SIGNATURE.length ) == 0 )
        {
            if ( buffer[index] == 1 )
            {
	            TlvHeader	_header = reader.readOptional( buffer, index );
                index+= _header.headerLength;
            }

        	index+= Tags.SIGNATURE.length;

            TlvHeader	_header = reader.readValue( buffer, index );
            index+= _header.headerLength;

            signature = new byte[_header.bytes.length];
			System.arraycopy( _header.bytes, 0, signature, 0, _header.bytes.length );
        }
        else
        {
        	// unknown element: skip its value
        	index+= header.valueLength;
        }

        // Element size: header plus tag and value sizes for a known tag, or header plus
        // valueLength otherwise.
        return index-offset;
    }
}
