// Stand-in for the LG U+ billing server (HTTP/XML on port 5000, NetworkManager.iapProcess) and for
// the host DeviceUtil.getIPAddress probes on port 80 (it only accepts and closes). It keeps a
// catalogue the test registers and the purchases made through it per user (the ctn); it answers
// unpaid until the test calls setPaid(true).
package lguplus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BillingServer {
	public static final int PORT = 5000;
	public static final int PROBE_PORT = 80;
	// Defines.IF_HTTP_RESPONSE
	static final int NOT_EXIST_GOODS = 9, NO_MORE_GOODS = 10, ALREADY_PURCHASE = 15, EXCESS_MONTH_CHARGE = 6;

	/** A catalogue entry: pid, name, type, kind, price, and how many times a purchase may be used. */
	private static class Item {
		String pid, name, type, kind, price;
		int uses;
	}

	/** One purchase of an item by a user. */
	private static class Purchase {
		Item item;
		String appid, regDate, endDate;
		int uses;
	}

	private final String host = System.getProperty("lguiab.server.host", "127.0.0.1");
	private final Map<String, Item> catalogue = new LinkedHashMap<String, Item>();
	private final Map<String, Map<String, Purchase>> purchases = new LinkedHashMap<String, Map<String, Purchase>>();
	/** Service names of the requests received, in order. */
	public final List<String> requests = new ArrayList<String>();
	private boolean paid = false;
	private HttpServer http;
	private ServerSocket probe;

	public BillingServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(host, PORT), 0);
		http.createContext("/if/", this::serve);
		http.start();
		probe = new ServerSocket();
		probe.setReuseAddress(true);
		probe.bind(new InetSocketAddress(host, PROBE_PORT));
		Thread accept = new Thread(() -> {
			while (!probe.isClosed()) {
				try {
					probe.accept().close();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return this;
	}

	/** Closes port 5000 (connections are refused from now on); the probe port keeps answering. */
	public void refuse() {
		http.stop(0);
		http = null;
	}

	public void stop() throws IOException {
		if (http != null) http.stop(0);
		probe.close();
	}

	public synchronized void addItem(String pid, String name, String type, String kind, String price, int uses) {
		Item item = new Item();
		item.pid = pid;
		item.name = name;
		item.type = type;
		item.kind = kind;
		item.price = price;
		item.uses = uses;
		catalogue.put(pid, item);
	}

	/** BuyConfirm and FeeCharging charge (and record the purchase) only when paid. */
	public synchronized void setPaid(boolean paid) {
		this.paid = paid;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String response = answer(request);
		byte[] body = response.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized String answer(String request) {
		String service = value(request, "service_name");
		String ctn = value(request, "ctn"), pid = value(request, "pid"), appid = value(request, "appid");
		requests.add(service);
		Map<String, Purchase> bought = purchases.computeIfAbsent(ctn, k -> new LinkedHashMap<String, Purchase>());
		Item item = catalogue.get(pid);
		Purchase purchase = bought.get(pid);
		StringBuilder xml = new StringBuilder();
		if ("BuyCheck".equals(service) || "BuyConfirm".equals(service) || "FeeCharging".equals(service)) {
			if (item == null) return response(service, request, NOT_EXIST_GOODS, "존재하지 않는 상품입니다.", "");
			if (purchase != null) return response(service, request, ALREADY_PURCHASE, "이미 구매한 상품입니다.", "");
			if ("BuyCheck".equals(service)) return response(service, request, 0, "구매 가능한 상품입니다.", product(item, null, null));
			if (!paid) return response(service, request, EXCESS_MONTH_CHARGE, "월 결제 한도를 초과하여 결제할 수 없습니다.", "");
			purchase = new Purchase();
			purchase.item = item;
			purchase.appid = appid;
			purchase.uses = item.uses;
			Calendar now = Calendar.getInstance();
			purchase.regDate = date(now);
			if ("IAK003".equals(item.kind)) now.add(Calendar.DATE, 1);
			else if ("IAK004".equals(item.kind)) now.add(Calendar.DATE, 7);
			else if ("IAK005".equals(item.kind)) now.add(Calendar.MONTH, 1);
			else now.set(9999, Calendar.DECEMBER, 31, 23, 59, 59);
			purchase.endDate = date(now);
			bought.put(pid, purchase);
			return response(service, request, 0, "결제가 완료되었습니다.", product(item, "<aid>" + appid + "</aid>", purchase));
		} else if ("AuthAll".equals(service)) {
			int tot = 0;
			for (Purchase p : bought.values()) {
				if (!p.appid.equals(appid)) continue;
				tot++;
				xml.append("<pt><n>").append(p.item.name).append("</n><d>").append(p.item.pid).append(';').append(p.item.type)
						.append(';').append(p.item.kind).append(";1;").append(p.item.price).append(';').append(p.regDate)
						.append(';').append(p.endDate).append("</d></pt>");
			}
			return response(service, request, 0, "", "<tot>" + tot + "</tot>" + xml);
		} else if ("ProductInfo".equals(service) || "UseItem".equals(service)) {
			if (purchase == null || !purchase.appid.equals(appid)) return response(service, request, NOT_EXIST_GOODS, "구매 내역이 없습니다.", "");
			if ("ProductInfo".equals(service)) return response(service, request, 0, "", product(purchase.item, null, purchase));
			if (purchase.uses == 0) return response(service, request, NO_MORE_GOODS, "사용 가능 횟수를 모두 사용하였습니다.", "");
			purchase.uses--;
			return response(service, request, 0, "", "<pid>" + pid + "</pid><productName>" + purchase.item.name + "</productName><cnt>" + purchase.uses + "</cnt>");
		}
		return response(service, request, NOT_EXIST_GOODS, "지원하지 않는 요청입니다.", "");
	}

	private static String product(Item item, String aid, Purchase purchase) {
		return "<product><pid>" + item.pid + "</pid><productName>" + item.name + "</productName><productType>" + item.type
				+ "</productType><productKind>" + item.kind + "</productKind><usePeriod>1</usePeriod><price>" + item.price + "</price>"
				+ (aid == null ? "" : aid)
				+ (purchase == null ? "" : "<regDate>" + purchase.regDate + "</regDate><endDate>" + purchase.endDate + "</endDate>")
				+ "</product>";
	}

	private static String response(String service, String request, int status, String msg, String data) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><service_name>" + service + "</service_name><request_time>"
				+ value(request, "request_time") + "</request_time><response_time>" + date(Calendar.getInstance())
				+ "</response_time><result_code>" + (status == 0 ? 0 : 1) + "</result_code><status>" + status + "</status><msg>"
				+ msg + "</msg>" + data + "</response>";
	}

	private static String date(Calendar calendar) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
	}

	private static String value(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}
}
