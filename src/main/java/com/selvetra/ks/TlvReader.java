/*
 * Reads one element at a given offset and checks each length against the end of the buffer,
 * throwing KSException rather than reading past it. readValue builds on readHeader and
 * readOptional on readValue, so all three share the same checks; compareRegion compares raw byte
 * runs.
 */
package com.selvetra.ks;

// DER-style tag, length, value: one tag byte, then a length below 0x80, or 0x81..0x83 followed by
// that many length bytes
public class TlvReader
{
	public TlvHeader readHeader(
		byte[]				buffer,
		int					offset )
		throws KSException
	{
		TlvHeader	header = new TlvHeader();

		// At least the tag byte and one length byte must be present.
		if ( offset < 0 || offset+2 > buffer.length )
		{
			throw new KSException( "Invalid TLV header" );
		}

		int	first = buffer[offset+1] & 0xff;
		// In short form the byte is the length itself. In long form, 0x81 to 0x83 means that many
		// length bytes follow.
		int	count = first < 0x80 ? 0 : first - 0x80;

		if ( count > 3 || offset+2+count > buffer.length )
		{
			throw new KSException( "Invalid TLV length" );
		}

		// Example: the bytes 04 82 01 2C give count 2, length 0x012C = 300 and a header length of
		// 4.
		int	length = count == 0 ? first : 0;
		for ( int i=0; i<count; i++ )
		{
			length = (length << 8) | (buffer[offset+2+i] & 0xff);
		}

		header.headerLength = 2 + count;
		header.valueLength = length;

		// The value must fit in what remains after the header.
		if ( header.valueLength > buffer.length-offset-header.headerLength )
		{
			throw new KSException( "Invalid TLV length" );
		}

		return header;
	}

	public TlvHeader readValue(
		byte[]				buffer,
		int					offset )
		throws KSException
	{
		TlvHeader	header = readHeader( buffer, offset );

		header.bytes = new byte[header.valueLength];
		System.arraycopy( buffer, offset+header.headerLength, header.bytes, 0, header.valueLength );

		// From here on headerLength is the whole element's size, so offset plus headerLength is
		// where the next element starts.
		header.headerLength+= header.valueLength;

		return header;
	}

	// a boolean element (tag 1)
	public TlvHeader readOptional(
		byte[]				buffer,
		int					offset )
		throws KSException
	{
		TlvHeader	header = readValue( buffer, offset );

		// An empty value reads as false; a nonzero first byte reads as true.
		header.flag = header.valueLength > 0 && header.bytes[0] != 0;

		return header;
	}

	// 0 when the regions are equal; regions running past either array differ
	public int compareRegion(
		byte[]				a,
		int					aOffset,
		byte[]				b,
		int					bOffset,
		int					length )
	{
		if ( aOffset+length > a.length || bOffset+length > b.length )
		{
			return -1;
		}

		for ( int i=0; i<length; i++ )
		{
			// Bytes are compared unsigned, so 0x88 against 0x37 gives 136 - 55 = 81, not a
			// negative number.
			int	diff = (a[aOffset+i] & 0xff) - (b[bOffset+i] & 0xff);

			if ( diff != 0 )
			{
				return diff;
			}
		}

		return 0;
	}
}
