/*
 * Builds fixed-layout binary packets and reads an HTTP response body from a stream. makeIPPacket
 * and makeDPPacket each size a byte array, fill it with makePacketHeader's output (a two-character
 * type code plus the decimal ASCII payload length), then write the payload, and end with
 * Defines.PARITY_BIT. readDataBuffer parses header lines through read_line. It then takes the body
 * as chunked lines, as Content-Length bytes through read_data, or as a hex length line or the rest
 * of the stream. The other methods are hex and int conversions and a hex-dump logger.
 */
package com.cynetix.lguiab.util;

import com.cynetix.lguiab.common.Defines;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class PacketUtil {
	
	/**
	 * Counts zero-byte reads within one read_data call; successful reads do not reset it, so the
	 * limit applies to the whole call.
	 */
	public static final int INTPUTSTREAM_READ_RETRY_COUNT = 10;

	/**
	 * The total size is computed before anything is written, so every field sits at a fixed
	 * offset. With a 4-byte ip, the body after the header is 60 bytes, and the header's length
	 * field reads "60".
	 */
	public static byte[] makeIPPacket(char networkType, Defines.KOR_TELECOM_INFO telecom, String applicationID, String min, byte[] ip, int port, String productID){
				
		byte [] packetBytes = null;
		int packetLen = 0 ;
		//	헤더 ( 12 바이트)
		packetLen += Defines.PACKET_HEADER_SIZE ;
		//	ctrl type ( 1 바이트 char )
		packetLen += 1 ;
		//	protocol_ver ( 8 바이트 )
		packetLen += 8 ;
		//	reg_type ( 1 바이트 )
		packetLen += 1 ;
		//	appl_id ( 12 바이트 )
		packetLen += 12 ;
		//	MIN ( 11바이트 )
		packetLen += 11 ;
		//	IP 길이
		packetLen += 1;
		if (ip != null) {
			packetLen += ip.length;
		}
		
		//	PORT(7바이트)
		packetLen += 7 ;
		//	수신환경(12바이트)
		packetLen += 12 ;
		//	통신사( 2 바이트)
		packetLen += 2 ;
		//	종료값
		packetLen += 1 ;
		
		//---------------------------------------------------------------------------------		
		packetBytes = new byte[packetLen] ;
		for ( int i = 0 ; i < packetLen; i++ ) packetBytes[i] = 0 ;
		
		int offset = 0 ;
		
		//	헤더
		byte [] header = makePacketHeader( "IP", packetLen - Defines.PACKET_HEADER_SIZE);
		System.arraycopy(header, 0, packetBytes, offset, header.length);
		offset += Defines.PACKET_HEADER_SIZE ;
		
		// ctrl type ( 1 바이트 char )
		packetBytes[ offset++ ] = (byte)networkType ;
		
		//	protocol_ver ( 8 바이트 )
		byte[] byteVer = "IAP01.00".getBytes();
		System.arraycopy(byteVer, 0, packetBytes, offset, 8);
		offset += 8; 
		
		// reg_type ( 1 바이트 )
		packetBytes[ offset++ ] = 'A' ;
		
		//	appl_id ( 12 바이트 )
		System.arraycopy(applicationID.getBytes(), 0, packetBytes, offset, Math.min(applicationID.getBytes().length, 12));
		offset += 12; 
		
		//	MIN ( 11바이트 )
		System.arraycopy(min.getBytes(), 0, packetBytes, offset, Math.min(min.getBytes().length, 11));
		offset += 11;
		
		//	IP 길이
		if (ip != null) {
			// The length fits in one byte only up to 255 when read unsigned; with a null ip it
			// stays 0.
			packetBytes[offset] = (byte) ip.length;
		}
		offset++;
			
		// IP
		if (ip != null) {
			System.arraycopy(ip, 0, packetBytes, offset, ip.length);
			offset += ip.length;
		
			//	PORT(7바이트)
			byte[] byteGWPort = String.valueOf(port).getBytes();
			System.arraycopy(byteGWPort, 0, packetBytes, offset, byteGWPort.length);
		}
		// The offset advances past the port field even without an ip, so the later fields keep
		// their positions.
		offset += 7 ;
		
		//	수신환경(12바이트)
		System.arraycopy(productID.getBytes(), 0, packetBytes, offset, Math.min(productID.getBytes().length, 12));
		offset += 12; 
		
		//	통신사( 2 바이트)
		String currTelecom = null;
		// A null telecom makes this switch throw NullPointerException; any unlisted value leaves
		// the two bytes zero.
		switch(telecom) {
		case KT_TELECOM:
			currTelecom = "12";
			break;
		case LG_TELECOM:
			currTelecom = "13";
			break;
		case SK_TELECOM:
			currTelecom = "11";
			break;
		default:
			break;
		}
		if (currTelecom != null) {
			byte [] byteTelecomType = String.valueOf(currTelecom).getBytes();
			System.arraycopy(byteTelecomType, 0, packetBytes, offset, byteTelecomType.length);
		}
		offset += 2;
		
		//	종료값
		packetBytes[packetLen-1] = Defines.PARITY_BIT;
		
		return packetBytes;
	}

	/**
	 * The header length is data.length + 1 to count the end byte; 5 data bytes give "6".
	 */
	public static byte[] makeDPPacket(byte[] data) {
		byte [] packetBytes = null ;
		int packetLen = 0 ;
		//	헤더 ( 12 바이트)
		packetLen += Defines.PACKET_HEADER_SIZE ;
		//	data
		packetLen += data.length ;
		//	종료값
		packetLen += 1 ;
		
		//---------------------------------------------------------------------------------		
		packetBytes = new byte[packetLen] ;
		for ( int i = 0 ; i < packetLen; i++ ) packetBytes[i] = 0 ;
		
		
		//	헤더
		byte [] header = makePacketHeader( "DP", data.length + 1);
		System.arraycopy(header, 0, packetBytes, 0, header.length);
		
		//	data
		System.arraycopy(data, 0, packetBytes, Defines.PACKET_HEADER_SIZE, data.length);
		
		//	종료값
		packetBytes[packetLen-1] = Defines.PARITY_BIT;
		
		return packetBytes;
	}
	
	/**
	 * packetType must have at least two bytes or the arraycopy throws. The length digits start at
	 * offset 2, so 60 becomes '6','0' there, and the rest of the header stays zero.
	 */
	private static byte[] makePacketHeader(String packetType, int dataLen) {
		byte [] buf = new byte[Defines.PACKET_HEADER_SIZE];
		
		for (int i=0; i<buf.length; i++) buf[i] = 0;
		
		byte [] type = packetType.getBytes();
		System.arraycopy(type, 0, buf, 0, 2);
		
		byte [] data_len = String.valueOf(dataLen).getBytes();
		System.arraycopy(data_len, 0, buf, 2, data_len.length);
		
		return buf;
	}
	
	/**
	 * Dumps length bytes, 16 per row, in hex and then as text; length must not exceed
	 * packetBytes.length.
	 */
	public static void packetDebug(byte[] packetBytes, int length) {
		String dump = "############ Packet ############\n";
		for (int n=0; n<length; n+=16) {
			// The row label uses only four bits of the row number, so labels repeat after 256
			// bytes.
			String line = Integer.toHexString((n>>4)&0x0f) + "0:";
			for (int j=0; j<Math.min(length-n, 16); j++) {
				line += " " + (((packetBytes[n+j])&0xff)<16?"0":"") +Integer.toHexString(packetBytes[n+j]&0xff);
			}
			line += " ";
			for (int j=0; j<Math.min(length-n, 16); j++) {
				// Because me is a signed byte, values 0x80 and above are negative and print as
				// '.'.
				byte me = (byte)(packetBytes[n+j]&0xff);
				line += (me<=0x20||me>=0x7b)?".":((char)me);
			}
			dump += line + "\r\n";
		}
		dump += "\n#################################";
		Logger.d(dump);
	}
	
	public static String byteArrayToHex(byte [] ba) {
		if ( ba == null || ba.length == 0 ) {
			return null;
		}
		StringBuffer sb = new StringBuffer(ba.length * 2);
		String hexNumber;
		for(int x = 0; x < ba.length; x++){
			// A leading "0" is added and the last two characters are kept: 0x0a becomes "0a", and
			// 0xff gives "0ff", which becomes "ff".
			hexNumber = "0" + Integer.toHexString(0xff & ba[x]);

			sb.append(hexNumber.substring(hexNumber.length() - 2));
		}
		return sb.toString();
	}
	
	/**
	 * An odd-length string ignores its last character; a non-hex pair throws
	 * NumberFormatException.
	 */
	public static byte[] hexToByteArray(String hex){
		if ( hex == null || hex.length() == 0 ) {
			return null;
		}
		byte[] ba = new byte[hex.length() / 2];
		for(int i = 0; i < ba.length; i++){
			ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return ba;
	}
 
	public static int ByteToInt(byte[] bytes, int off) {
		// Reads four bytes big-endian, the reverse of intToByte; {0,0,1,2} gives 258.
		return ((bytes[off+0]&0xff)<<24)+((bytes[off+1]&0xff)<<16)+((bytes[off+2]&0xff)<<8)+((bytes[off+3]&0xff)<<0);
	}

	public static byte[] intToByte(int v) {
	    byte[] buf = new byte[4];
	    buf[0] = (byte)(0xff & (v >>24));
	    buf[1] = (byte)(0xff & (v >>16));
	    buf[2] = (byte)(0xff & (v >>8));
	    buf[3] = (byte)(0xff & v);
	    return buf;
	}
	
	/**
	 * HTTP 응답 헤더를 읽고 본문 데이터를 반환 
	 */
	public static byte[] readDataBuffer(InputStream in) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		
		byte[] buf = new byte[100000];
		int length = -1;
		int length_chunked = 0;
		String line = null;		
		String key = "Content-Length:";
		String key_long = "chunked";
		int bcount = 0;
		int n = 0;
		boolean content_length = false;
		boolean transfer_enconding = false;
		
		// Reads header lines until a blank line, or, once "chunked" is seen, until a "0" chunk
		// line; a null line means the stream ended first.
		while (true) {
			line = read_line(in);
			if (line == null) {
				break; // EOF before end of header
			}
			if (! content_length && line.indexOf(key) > -1) {
				// The value starts one character after the key, skipping the space:
				// "Content-Length: 512" gives 512. Only the first match is used.
				length = Integer.valueOf(line.substring(line.indexOf(key) + key.length() + 1));
				content_length = true;
			}

			if (! transfer_enconding && line.length() == 0) {
				break; // end of header data, move to read response body parts
			}
			if (! transfer_enconding && line.indexOf(key_long) > -1) {
				while ((line = read_line(in)) != null && line.length() > 0); // rest of the header
				line = read_line(in);
				transfer_enconding = true;
			}
			// Every later line that parses as hex is added as a chunk size. Other lines are stored
			// as body text without their line ends.
			if( transfer_enconding ) {
				try {
					if (line.toString().equalsIgnoreCase("0")) {
						
						bout.flush();
						break;
					} else {
						length_chunked += Integer.valueOf(line, 16);
					}
				}catch(Exception e ) {
					// not a chunk size line: collect it as body data
					byte[] lineBytes = line.getBytes("euc-kr");
					// The body collected here cannot exceed the 100000-byte buf.
					if (lineBytes.length > buf.length - bcount) {
						throw new IOException("chunked body data exceeds buffer size");
					}
					System.arraycopy(lineBytes, 0, buf, bcount, lineBytes.length);
					bcount += lineBytes.length;					
				}				
			}
		}
		if (line == null) {
			throw new Exception("unexcepted header data format");
		}
		if (transfer_enconding) {
			length = length_chunked;
			Logger.d("total chunked length :" + length);
			
			// Only the collected body bytes are returned; length_chunked is used only for the log.
			return Arrays.copyOf(buf, bcount);
		} 
		if (length != -1) {
			
			buf = read_data(in, length);
		} else { // there is no Content-Length: try a hex length line, otherwise read until EOF
			
			// For example, the line "1a" leads to reading 26 bytes. A line that is not hex is put
			// back with CRLF, and the rest of the stream up to EOF is appended.
			String length_hex = read_line(in);
			if( length_hex == null ) {
				throw new Exception("there is no HTTP body data");
			}
			
			try {
				length = Integer.valueOf(length_hex.trim(), 16);
			} catch (Exception e) {}
			if (length != -1) {
				
				buf = read_data(in, length);
			} else {
				// the line read as a length is the start of the body
				bout.write((length_hex + "\r\n").getBytes("euc-kr"));
				bout.write(read_data(in));
				buf = bout.toByteArray();
			}
		}
		return buf;
	}
	
	/**
	 * Reads one byte at a time up to LF, dropping every CR and LF. A blank line gives "", and null
	 * comes only at EOF with nothing read. Bytes are decoded as EUC-KR.
	 */
	private static String read_line(InputStream in) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int b;
		boolean eof = false;
		while (true) {
			b = in.read();
			if (b == -1) { // EOF reached
				eof = true;
				break;
			}
			if (b != 13 && b != 10) { // not \r and not \n
			bout.write((byte)b);
			}
			if (b == 10) { // LF
				break;
			}
		}
		bout.flush();
		if (eof && bout.size() == 0) { // if EOF reached and no data in buffer, return null
			return null;
		}
		return bout.toString("euc-kr");
	}
	
	private static byte[] read_data(InputStream in, int len) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int n, bcount = 0;
		byte[] buf = new byte[2048];
		int read_retry_count = 0;
		
		Logger.d("[WIFI G/W][RESPONSE]While Read SCKET Buffer[HEADER/BODY] START");
		while (bcount < len) {
			// Each read asks for at most 2048 bytes and never more than remain, so exactly len
			// bytes are consumed.
			n = in.read(buf, 0, (len - bcount < 2048)?(len - bcount):2048);
			// Throws if EOF arrives before len bytes have been read.
			if (n == -1) {
				throw new IOException("inputstream has returned an unexpected EOF");
			}
			if (n == 0 ) {
				read_retry_count++;
				if (read_retry_count == INTPUTSTREAM_READ_RETRY_COUNT) {
					throw new IOException("inputstream-read-retry-count( " + INTPUTSTREAM_READ_RETRY_COUNT + ") exceed !");
				}
			}
			if( n != 0 ) {
				bcount += n;
				bout.write(buf, 0, n);
			}
		}
		bout.flush();
		Logger.d(new StringBuilder("[WIFI G/W][RESPONSE]While Read SCKET Buffer[HEADER/BODY] END").append( " readed : " ).append(bcount).toString());
		return bout.toByteArray();
	}
	
	/**
	 * Collects everything up to EOF, with the same zero-read limit as the sized read.
	 */
	private static byte[] read_data(InputStream in) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int n, bcount = 0;
		byte[] buf = new byte[2048];
		int read_retry_count = 0;
		
		while ((n = in.read(buf)) != -1) {
			if( n == 0 ) {
				read_retry_count++;
				if (read_retry_count == INTPUTSTREAM_READ_RETRY_COUNT) {
					throw new IOException("inputstream-read-retry-count( " + INTPUTSTREAM_READ_RETRY_COUNT + ") exceed !");
				}
			}
			if (n != 0 ) {
				bcount += n;
				bout.write(buf, 0, n);
			}
		}
		bout.flush();
		return bout.toByteArray();
	}
}
