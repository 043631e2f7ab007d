package com.cynetix.lguiab.util;

import static org.junit.Assert.assertEquals;

import com.cynetix.lguiab.common.Defines;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** The BP relay's IP packet and the HTTP responses that come back through the Wi-Fi gateway tunnel. */
public class PacketUtilTest {
	private static String body(String response) throws Exception {
		byte[] body = PacketUtil.readDataBuffer(new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8)));
		return new String(body, StandardCharsets.UTF_8);
	}

	@Test
	public void responseBodyWithLengthWithoutLengthAndChunked() throws Exception {
		String xml = "<?xml version=\"1.0\"?>\r\n<response><status>0</status></response>";
		assertEquals(xml, body("HTTP/1.1 200 OK\r\nContent-Length: " + xml.length() + "\r\n\r\n" + xml));
		// No Content-Length: the body runs to the end of the stream.
		assertEquals(xml, body("HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\n\r\n" + xml));
		// Chunked, more headers after Transfer-Encoding: the chunk's lines and nothing else.
		assertEquals("<?xml version=\"1.0\"?><response><status>0</status></response>",
				body("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\nContent-Type: text/xml\r\nConnection: close\r\n\r\n"
						+ Integer.toHexString(xml.length()) + "\r\n" + xml + "\r\n0\r\n\r\n"));
	}

	@Test
	public void ipPacketFieldsKeepTheirPlaces() {
		// Without a BP IP its length byte still stands; a short product ID is padded.
		byte[] packet = PacketUtil.makeIPPacket('G', Defines.KOR_TELECOM_INFO.LG_TELECOM, "Q01010000001", "01012345678", null, 0, "Q0101");
		int productID = 12 + 1 + 8 + 1 + 12 + 11 + 1 + 7;
		assertEquals(productID + 12 + 2 + 1, packet.length);
		assertEquals("Q0101\0\0\0\0\0\0\0", new String(packet, productID, 12, StandardCharsets.US_ASCII));
		assertEquals("13", new String(packet, productID + 12, 2, StandardCharsets.US_ASCII));
	}
}
