// Stand-in for the LG U+ BP relay (a server of the carrier: socket, port 5002 of the
// lguiab.server.host setting). It checks the IP registration packet of NetworkManager.
// iapProcessBPServer and answers "성공" (EUC-KR) or a failure text; for the DP packet that follows it
// answers with what the game's BP server (the IP and port registered) would have received:
// "ip:port appId productId MIN " and the data. Tests run it with new BpRelay().start() / stop().
package lguplus;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

public class BpRelay implements Runnable {
	public static final int PORT = 5002;
	private static final Charset EUC_KR = Charset.forName("EUC-KR");
	private static final byte END = 0x17;

	private ServerSocket server;

	public BpRelay start() throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(System.getProperty("lguiab.server.host", "127.0.0.1"), PORT));
		Thread thread = new Thread(this, "BpRelay");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void stop() throws IOException {
		server.close();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				socket.setSoTimeout(10 * 1000);
				serve(new DataInputStream(socket.getInputStream()), socket.getOutputStream());
			} catch (IOException e) {
				// a closed server ends the loop; a broken connection ends only that connection
			}
		}
	}

	private void serve(DataInputStream in, OutputStream out) throws IOException {
		byte[] ip = readFrame(in, "IP");
		String bpServer = ip == null ? null : register(ip);
		if (bpServer == null) {
			reply(out, "IP", "실패: IP 패킷 형식 오류".getBytes(EUC_KR));
			return;
		}
		reply(out, "IP", "성공".getBytes(EUC_KR));

		byte[] dp = readFrame(in, "DP");
		if (dp == null) {
			reply(out, "DP", "실패: DP 패킷 형식 오류".getBytes(EUC_KR));
			return;
		}
		// The BP server gets the registration and the data as sent, without the end byte.
		ByteArrayOutputStream pushed = new ByteArrayOutputStream();
		pushed.write((bpServer + " ").getBytes(EUC_KR));
		pushed.write(dp, 0, dp.length - 1);
		reply(out, "DP", pushed.toByteArray());
	}

	/** Reads one frame of the given type; null when the header, the type or the end byte is wrong. */
	private static byte[] readFrame(DataInputStream in, String type) throws IOException {
		byte[] header = new byte[12];
		in.readFully(header);
		int length;
		try {
			length = Integer.parseInt(new String(header, 2, 10, EUC_KR).replace('\0', ' ').trim());
		} catch (NumberFormatException e) {
			return null;
		}
		if (!type.equals(new String(header, 0, 2, EUC_KR)) || length < 1 || length > 64 * 1024) {
			return null;
		}
		byte[] body = new byte[length];
		in.readFully(body);
		return body[length - 1] == END ? body : null;
	}

	/**
	 * Checks an IP body field by field: 'G', "IAP01.00", 'A', appId (12), MIN (11 digits), length and
	 * IPv4 address of the BP server, port (7, NUL-padded), product id (12), telecom "11".."13", end byte.
	 * Returns "ip:port appId productId MIN", or null when the body is malformed.
	 */
	private static String register(byte[] b) {
		if (b.length < 35 || b[0] != 'G' || !"IAP01.00".equals(text(b, 1, 8)) || b[9] != 'A') {
			return null;
		}
		String appId = text(b, 10, 12);
		String min = text(b, 22, 11);
		int ipLength = b[33] & 0xff;
		int at = 34 + ipLength;
		if (appId == null || min == null || !min.matches("[0-9]{11}") || b.length != at + 7 + 12 + 2 + 1) {
			return null;
		}
		String ip = text(b, 34, ipLength);
		String port = text(b, at, 7);
		String productId = text(b, at + 7, 12);
		String telecom = text(b, at + 19, 2);
		if (ip == null || !ip.matches("(([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])")
				|| port == null || !port.matches("[0-9]{1,5}") || Integer.parseInt(port) < 1 || Integer.parseInt(port) > 65535
				|| productId == null || telecom == null || !telecom.matches("1[123]")) {
			return null;
		}
		return ip + ":" + Integer.parseInt(port) + " " + appId + " " + productId + " " + min;
	}

	/** The field as ASCII text without its NUL padding; null when empty or not printable ASCII. */
	private static String text(byte[] b, int offset, int length) {
		StringBuilder s = new StringBuilder();
		for (int i = offset; i < offset + length; i++) {
			if (b[i] == 0) {
				for (int j = i; j < offset + length; j++) {
					if (b[j] != 0) return null;
				}
				break;
			}
			if (b[i] < 0x21 || b[i] > 0x7e) return null;
			s.append((char) b[i]);
		}
		return s.length() == 0 ? null : s.toString();
	}

	/** Header (type + body length, NUL-padded) and the body, which ends with the end byte as the client's do. */
	private static void reply(OutputStream out, String type, byte[] message) throws IOException {
		byte[] header = new byte[12];
		System.arraycopy(type.getBytes(EUC_KR), 0, header, 0, 2);
		byte[] length = String.valueOf(message.length + 1).getBytes(EUC_KR);
		System.arraycopy(length, 0, header, 2, length.length);
		out.write(header);
		out.write(message);
		out.write(END);
		out.flush();
	}
}
