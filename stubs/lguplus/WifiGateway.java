// Stand-in for the LG U+ Wi-Fi gateway (port 7788), which tunnels the billing library's requests
// on Wi-Fi (WifiGWsocket). It holds a 1024-bit RSA key, issues profiles carrying it, runs the KS
// key exchange (profile key in, handshake out), acknowledges tunnel init and relays the raw HTTP
// request to the billing server the tunnel names, writing the response back with Content-Length.
package lguplus;

import com.selvetra.ks.KSClient;
import com.selvetra.ks.Tags;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.Cipher;

public class WifiGateway {
	public static final int PORT = 7788;

	private final KSClient ks = new KSClient(); // its digest, hmac and expandKeys
	private final SecureRandom random = new SecureRandom();
	private final KeyPair keys;
	private final Set<String> issued = new HashSet<String>(); // SHA-1 of each profile issued
	private boolean forgetful = false;
	private ServerSocket server;

	public WifiGateway() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
	}

	public WifiGateway start() throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(System.getProperty("lguiab.server.host", "127.0.0.1"), PORT));
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					Thread connection = new Thread(() -> serve(socket));
					connection.setDaemon(true);
					connection.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return this;
	}

	public void stop() throws IOException {
		server.close();
	}

	public synchronized int profilesIssued() {
		return issued.size();
	}

	/** From now on it knows none of the profiles it issued: every session gets a new one. */
	public synchronized void forgetProfiles() {
		forgetful = true;
	}

	// One connection: session packets until the handshake, tunnel init, then one raw HTTP request.
	private void serve(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(10000);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			boolean handshaken = false;
			while (true) {
				byte[] header = new byte[60];
				try {
					in.readFully(header);
				} catch (EOFException e) {
					return;
				}
				byte[] body = new byte[ByteBuffer.wrap(header, 56, 4).getInt()];
				in.readFully(body);
				if (header[0] == 1) {
					byte[] record = session(body);
					handshaken = record[0] == 2;
					reply(out, header, 0, record);
				} else if (header[0] == 5 && handshaken) {
					reply(out, header, 0, new byte[0]);
					String host = new String(header, 7, 29, StandardCharsets.US_ASCII).trim();
					relay(in, out, host, ByteBuffer.wrap(header, 36, 4).getInt());
					return;
				} else {
					reply(out, header, 2, "4001".getBytes(StandardCharsets.US_ASCII));
					return;
				}
			}
		} catch (Exception e) {
			System.out.println("WifiGateway: " + e);
		}
	}

	// 24-byte header: [0] transaction type, [1] result (2 = error), [20..23] body length.
	private void reply(OutputStream out, byte[] request, int result, byte[] body) throws IOException {
		byte[] header = new byte[24];
		header[0] = request[0];
		header[1] = (byte) result;
		System.arraycopy(ByteBuffer.allocate(4).putInt(body.length).array(), 0, header, 20, 4);
		out.write(header);
		out.write(body);
		out.flush();
	}

	// Body: CTN (11 bytes) + keyInit "01 02 00 L | 02 00 14 random 01 01 21 00 keyHash P pr_key".
	// A known profile hash with a key it can open gets the handshake, anything else a new profile.
	private byte[] session(byte[] body) throws Exception {
		String ctn = new String(body, 0, 11, StandardCharsets.US_ASCII).trim();
		int length = (body[14] & 0xff) << 8 | (body[15] & 0xff);
		byte[] transcript = Arrays.copyOfRange(body, 16, 16 + length);
		byte[] keyHash = Arrays.copyOfRange(transcript, 27, 47);
		int p = transcript[47] & 0xff;
		if (p > 0 && isIssued(keyHash)) {
			try {
				Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
				byte[] randomKey = rsa.doFinal(transcript, 48, p);
				return handshake(transcript, randomKey, keyHash);
			} catch (GeneralSecurityException e) {
				// a key it cannot open: issue a new profile
			}
		}
		byte[] profile = issue(ctn);
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		int l = 4 + profile.length;
		record.write(new byte[] { 10, 2, 0, (byte) (l >> 8), (byte) l, 0, 1,
				(byte) (profile.length >> 8), (byte) profile.length });
		record.write(profile);
		return record.toByteArray();
	}

	// "02 02 00 L | 02 00 | 14 random | 10 sessionId | 01 21 00 keyHash | MAC": the keys come from
	// HMAC-SHA1(randomKey, signed content) expanded as KSClient does, the MAC is HMAC-SHA1 under
	// the client's incoming MAC key of SHA-1(client transcript + this record before the MAC).
	private byte[] handshake(byte[] transcript, byte[] randomKey, byte[] keyHash) throws IOException {
		byte[] serverRandom = new byte[20];
		byte[] sessionId = new byte[16];
		random.nextBytes(serverRandom);
		random.nextBytes(sessionId);
		ByteArrayOutputStream signed = new ByteArrayOutputStream();
		signed.write(serverRandom.length);
		signed.write(serverRandom);
		signed.write(sessionId.length);
		signed.write(sessionId);
		byte[] lengths = signed.toByteArray();
		signed.write(keyHash);
		byte[] signedContent = signed.toByteArray();

		int l = 2 + lengths.length + 3 + 20 + 20;
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		record.write(new byte[] { 2, 2, 0, (byte) (l >> 8), (byte) l, 2, 0 });
		record.write(lengths);
		record.write(new byte[] { 1, 33, 0 });
		record.write(keyHash);
		byte[] head = record.toByteArray();

		byte[] secrets = ks.expandKeys(104, ks.hmac(randomKey, signedContent), signedContent);
		byte[] macKeyIn = Arrays.copyOfRange(secrets, 20, 40);
		ByteArrayOutputStream everything = new ByteArrayOutputStream();
		everything.write(transcript);
		everything.write(head, 5, head.length - 5);
		record.write(ks.hmac(macKeyIn, ks.digest(everything.toByteArray())));
		return record.toByteArray();
	}

	// The certificate CertificateParser reads: a sequence of (tag, [flag], value) elements.
	private synchronized byte[] issue(String ctn) throws Exception {
		byte[] key = keys.getPublic().getEncoded();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(key);
		SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
		time.setTimeZone(TimeZone.getTimeZone("UTC"));
		long now = System.currentTimeMillis();
		ByteArrayOutputStream elements = new ByteArrayOutputStream();
		elements.write(element(Tags.SERIAL_NUMBER, tlv(0x02, BigInteger.valueOf(issued.size() + 1).toByteArray())));
		elements.write(element(Tags.ISSUER, tlv(0x0c, "LG U+ Wi-Fi gateway".getBytes(StandardCharsets.UTF_8))));
		elements.write(element(Tags.SUBJECT, tlv(0x0c, ctn.getBytes(StandardCharsets.US_ASCII))));
		elements.write(element(Tags.KEY_DATA, tlv(0x04, ks.digest(key))));
		elements.write(element(Tags.NOT_BEFORE, tlv(0x18, time.format(new Date(now)).getBytes(StandardCharsets.US_ASCII))));
		elements.write(element(Tags.NOT_AFTER, tlv(0x18, time.format(new Date(now + 365L * 86400000)).getBytes(StandardCharsets.US_ASCII))));
		elements.write(element(Tags.PUBLIC_KEY, tlv(0x04, key)));
		elements.write(element(Tags.SIGNATURE, tlv(0x04, signer.sign())));
		byte[] profile = tlv(0x30, elements.toByteArray());
		issued.add(new BigInteger(1, ks.digest(profile)).toString(16));
		return profile;
	}

	private synchronized boolean isIssued(byte[] keyHash) {
		return !forgetful && issued.contains(new BigInteger(1, keyHash).toString(16));
	}

	private static byte[] element(byte[] tag, byte[] value) {
		byte[] content = new byte[tag.length + value.length];
		System.arraycopy(tag, 0, content, 0, tag.length);
		System.arraycopy(value, 0, content, tag.length, value.length);
		return tlv(0x30, content);
	}

	private static byte[] tlv(int type, byte[] value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(type);
		if (value.length < 0x80) {
			out.write(value.length);
		} else if (value.length < 0x100) {
			out.write(0x81);
			out.write(value.length);
		} else {
			out.write(0x82);
			out.write(value.length >> 8);
			out.write(value.length);
		}
		out.write(value, 0, value.length);
		return out.toByteArray();
	}

	// The request as sent (its header names Content-Length:<n>), the response rewritten to
	// "Content-Length: N" with the body read whole (by length, chunks or to the end).
	private void relay(InputStream in, OutputStream out, String host, int port) throws IOException {
		String head = readHead(in);
		byte[] requestBody = in.readNBytes(contentLength(head));
		try (Socket billing = new Socket(host, port)) {
			billing.setSoTimeout(10000);
			OutputStream bout = billing.getOutputStream();
			bout.write(head.getBytes(StandardCharsets.ISO_8859_1));
			bout.write(requestBody);
			bout.flush();
			InputStream bin = billing.getInputStream();
			String responseHead = readHead(bin);
			byte[] body;
			if (responseHead.toLowerCase().contains("transfer-encoding: chunked")) {
				ByteArrayOutputStream chunks = new ByteArrayOutputStream();
				int size;
				while ((size = Integer.parseInt(readLine(bin).split(";")[0].trim(), 16)) > 0) {
					chunks.write(bin.readNBytes(size));
					readLine(bin);
				}
				readLine(bin);
				body = chunks.toByteArray();
			} else if (contentLength(responseHead) >= 0) {
				body = bin.readNBytes(contentLength(responseHead));
			} else {
				body = bin.readAllBytes();
			}
			StringBuilder response = new StringBuilder();
			for (String line : responseHead.split("\r\n")) {
				String name = line.toLowerCase();
				if (!line.isEmpty() && !name.startsWith("content-length:") && !name.startsWith("transfer-encoding:")) {
					response.append(line).append("\r\n");
				}
			}
			response.append("Content-Length: ").append(body.length).append("\r\n\r\n");
			out.write(response.toString().getBytes(StandardCharsets.ISO_8859_1));
			out.write(body);
			out.flush();
		}
	}

	// Header lines up to and including the blank line.
	private static String readHead(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		String line;
		do {
			line = readLine(in);
			head.append(line).append("\r\n");
		} while (!line.isEmpty());
		return head.toString();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != '\n') {
			if (b == -1) {
				throw new EOFException("connection closed in a header");
			}
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	private static int contentLength(String head) {
		for (String line : head.split("\r\n")) {
			if (line.toLowerCase().startsWith("content-length:")) {
				return Integer.parseInt(line.substring(15).trim());
			}
		}
		return -1;
	}
}
