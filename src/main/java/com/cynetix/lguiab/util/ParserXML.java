/*
 * Turns XML response strings into value objects for seven kinds of response: buy check, buy
 * confirm, fee charging, auth-all, product info, user auth and use item. Each public method
 * creates an empty value object and passes it with the XML to the private parserXML overload for
 * that type, which fills and returns it. Each overload reads pull-parser events, remembers the
 * name of the last start tag, and routes every non-blank text node by that name (case-insensitive)
 * to a setter on the response or on a ProductItemInfo. Each call builds its own parser, so no
 * parsing state is shared between calls.
 */
package com.cynetix.lguiab.util;

import com.cynetix.lguiab.vo.AuthAllInfo;
import com.cynetix.lguiab.vo.BuyCheckInfo;
import com.cynetix.lguiab.vo.BuyConfirmInfo;
import com.cynetix.lguiab.vo.FeeChargingInfo;
import com.cynetix.lguiab.vo.ProductInfo;
import com.cynetix.lguiab.vo.ProductItemInfo;
import com.cynetix.lguiab.vo.UseItemInfo;
import com.cynetix.lguiab.vo.UserAuthInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * XML 파싱 class
 */
public class ParserXML {

	/**
	 * Returns null instead of throwing on any failure, because the catch takes every Exception and
	 * only prints its trace. That covers malformed XML, a non-numeric result_code or status, and a
	 * null xml, since the StringReader constructor throws on null. Callers must test the result
	 * for null, not catch an exception. A failure part way through also yields null, never a
	 * partly filled object.
	 */
	public static BuyCheckInfo buyCheckInfo(String xml) {
		try {
			return parserXML(xml, new BuyCheckInfo());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same null-on-failure contract as buyCheckInfo; the overload it calls also reads aid, regDate
	 * and endDate into the product item.
	 */
	public static BuyConfirmInfo buyConfirmInfo(String xml) {
		try {
			return parserXML(xml, new BuyConfirmInfo());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same contract; the FeeChargingInfo overload reads the same product tags as the buy-confirm
	 * one.
	 */
	public static FeeChargingInfo feeChargingInfo(String xml) {
		try {
			return parserXML(xml, new FeeChargingInfo());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Beyond the shared failure cases, this returns null when a "d" value holds fewer than seven
	 * ';'-separated fields, because the token indexing throws ArrayIndexOutOfBoundsException.
	 */
	public static AuthAllInfo authAllInfo(String xml) {
		try {
			return parserXML(xml, new AuthAllInfo());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same null-on-failure contract; product fields are read the same way as for buy confirm,
	 * except aid.
	 */
	public static ProductInfo productInfo(String xml) {
		try {
			return parserXML(xml, new ProductInfo());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same contract; only the common header fields are read for this response.
	 */
	public static UserAuthInfo userAuthInfo(String xml) {
		try {
			return parserXML(xml, new UserAuthInfo());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same contract; the overload writes pid, productName and cnt straight onto the UseItemInfo
	 * rather than onto a product item.
	 */
	public static UseItemInfo useItemInfo(String xml) {
		try {
			return parserXML(xml, new UseItemInfo());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills the common header fields (service_name, request_time, response_time, result_code,
	 * status, msg) and one product item, and returns the same object it was given. Exceptions
	 * propagate to buyCheckInfo, which turns them into null.
	 */
	private static BuyCheckInfo parserXML(String xml, BuyCheckInfo object)
			throws XmlPullParserException, IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// With namespace processing on, getName returns the local name without any prefix, so the
		// tag comparisons below match regardless of prefixes.
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		// Right after setInput the parser sits on START_DOCUMENT, which getEventType reports
		// before the loop starts.
		xpp.setInput(new StringReader(xml));

		// sTag is never cleared at end tags. Text is matched against the most recently opened
		// element, not necessarily the element that encloses it.
		String sTag = "", eTag = "", tTag = "";
		// One product item serves the whole document. If several product elements appear, later
		// values overwrite the same object and the same instance is attached again at each closing
		// product tag.
		ProductItemInfo productItem = new ProductItemInfo();
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				Logger.d("[BuyCheck] Start document");
				break;
			case XmlPullParser.START_TAG:
				sTag = xpp.getName();
				Logger.d("[BuyCheck] Start tag == > " + sTag);
				break;
			case XmlPullParser.END_TAG:
				eTag = xpp.getName();
				Logger.d("[BuyCheck] End tag ==> " + eTag);
				// The item is attached only when a closing product tag is seen. If the document
				// has no product element, setProdcutItem is never called even when pid or price
				// text was read.
				if (eTag.toString().equalsIgnoreCase("product")) {
					object.setProdcutItem(productItem);
				}
				break;
			case XmlPullParser.TEXT:
				// Indentation between tags arrives as text events such as a newline followed by
				// spaces. Trimming turns that into an empty string, and the length check drops it
				// before any setter runs.
				tTag = xpp.getText().trim();
				if (tTag.length() == 0)
					break;
				Logger.d("[BuyCheck] TEXT  ==> " + tTag);
				if (sTag.toString().equalsIgnoreCase("service_name")) {
					object.setServiceName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("request_time")) {
					object.setRequestTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("response_time")) {
					object.setResponseTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("result_code")) {
					// Integer.parseInt works on the trimmed text, so " 0 " becomes 0. A value such
					// as "OK" throws NumberFormatException, which ends the parse.
					object.setResultCode(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("status")) {
					object.setStatus(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("msg")) {
					object.setMsg(tTag);
				} else if (sTag.toString().equalsIgnoreCase("pid")) {
					productItem.setPid(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productName")) {
					productItem.setProductName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productType")) {
					productItem.setProductType(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productKind")) {
					productItem.setProductKind(tTag);
				} else if (sTag.toString().equalsIgnoreCase("usePeriod")) {
					productItem.setUsePeriod(tTag);
				} else if (sTag.toString().equalsIgnoreCase("price")) {
					productItem.setPrice(tTag);
				}
				break;
			}

			// next() advances one event; the loop stops once END_DOCUMENT is returned.
			eventType = xpp.next();
		}
		return object;
	}

	/**
	 * Same scheme as the buy-check overload, with three more product tags: aid, regDate and
	 * endDate.
	 */
	private static BuyConfirmInfo parserXML(String xml, BuyConfirmInfo object)
			throws XmlPullParserException, IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new StringReader(xml));

		String sTag = "", eTag = "", tTag = "";
		ProductItemInfo productItem = new ProductItemInfo();
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				Logger.d("[BuyConfirm] Start document");
				break;
			case XmlPullParser.START_TAG:
				sTag = xpp.getName();
				Logger.d("[BuyConfirm] Start tag == > " + sTag);
				break;
			case XmlPullParser.END_TAG:
				eTag = xpp.getName();
				Logger.d("[BuyConfirm] End tag ==> " + eTag);
				if (eTag.toString().equalsIgnoreCase("product")) {
					object.setProdcutItem(productItem);
				}

				break;
			case XmlPullParser.TEXT:
				tTag = xpp.getText().trim();
				if (tTag.length() == 0)
					break;
				Logger.d("[BuyConfirm] TEXT  ==> " + tTag);
				if (sTag.toString().equalsIgnoreCase("service_name")) {
					object.setServiceName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("request_time")) {
					object.setRequestTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("response_time")) {
					object.setResponseTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("result_code")) {
					object.setResultCode(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("status")) {
					object.setStatus(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("msg")) {
					object.setMsg(tTag);
				} else if (sTag.toString().equalsIgnoreCase("aid")) {
					productItem.setaID(tTag);
				} else if (sTag.toString().equalsIgnoreCase("pid")) {
					productItem.setPid(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productName")) {
					productItem.setProductName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productType")) {
					productItem.setProductType(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productKind")) {
					productItem.setProductKind(tTag);
				} else if (sTag.toString().equalsIgnoreCase("usePeriod")) {
					productItem.setUsePeriod(tTag);
				} else if (sTag.toString().equalsIgnoreCase("price")) {
					productItem.setPrice(tTag);
				} else if (sTag.toString().equalsIgnoreCase("regDate")) {
					productItem.setRegDate(tTag);
				} else if (sTag.toString().equalsIgnoreCase("endDate")) {
					productItem.setEndDate(tTag);
				}
				break;
			}

			eventType = xpp.next();
		}
		return object;
	}

	/**
	 * Reads exactly the tag set of the buy-confirm overload into a FeeChargingInfo and its single
	 * product item.
	 */
	private static FeeChargingInfo parserXML(String xml,
			FeeChargingInfo object) throws XmlPullParserException, IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new StringReader(xml));

		String sTag = "", eTag = "", tTag = "";
		ProductItemInfo productItem = new ProductItemInfo();
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				Logger.d("[FeeCharging] Start document");
				break;
			case XmlPullParser.START_TAG:
				sTag = xpp.getName();
				Logger.d("[FeeCharging] Start tag == > " + sTag);
				break;
			case XmlPullParser.END_TAG:
				eTag = xpp.getName();
				Logger.d("[FeeCharging] End tag ==> " + eTag);
				if (eTag.toString().equalsIgnoreCase("product")) {
					object.setProdcutItem(productItem);
				}
				break;
			case XmlPullParser.TEXT:
				tTag = xpp.getText().trim();
				if (tTag.length() == 0)
					break;
				Logger.d("[FeeCharging] TEXT  ==> " + tTag);
				if (sTag.toString().equalsIgnoreCase("service_name")) {
					object.setServiceName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("request_time")) {
					object.setRequestTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("response_time")) {
					object.setResponseTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("result_code")) {
					object.setResultCode(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("status")) {
					object.setStatus(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("msg")) {
					object.setMsg(tTag);
				} else if (sTag.toString().equalsIgnoreCase("aid")) {
					productItem.setaID(tTag);
				} else if (sTag.toString().equalsIgnoreCase("pid")) {
					productItem.setPid(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productName")) {
					productItem.setProductName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productType")) {
					productItem.setProductType(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productKind")) {
					productItem.setProductKind(tTag);
				} else if (sTag.toString().equalsIgnoreCase("usePeriod")) {
					productItem.setUsePeriod(tTag);
				} else if (sTag.toString().equalsIgnoreCase("price")) {
					productItem.setPrice(tTag);
				} else if (sTag.toString().equalsIgnoreCase("regDate")) {
					productItem.setRegDate(tTag);
				} else if (sTag.toString().equalsIgnoreCase("endDate")) {
					productItem.setEndDate(tTag);
				}
				break;
			}

			eventType = xpp.next();
		}

		return object;
	}

	/**
	 * Builds a list of products rather than a single item. Each "pt" element yields one
	 * ProductItemInfo. Its name comes from the child "n" and its other fields from the packed
	 * child "d". The list is stored on the response when a closing "response" tag is seen.
	 */
	private static AuthAllInfo parserXML(String xml, AuthAllInfo object)
			throws XmlPullParserException, IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new StringReader(xml));

		String sTag = "", eTag = "", tTag = "";
		// The list and the current item live only for this call; every finished "pt" element is
		// appended here.
		List<ProductItemInfo> list = new ArrayList<ProductItemInfo>();
		// The item created here is replaced at the first "pt" start tag. Text read before any "pt"
		// opens goes into an object that never reaches the list.
		ProductItemInfo productItemInfo = new ProductItemInfo();
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				Logger.d("[AuthAll] Start document");
				break;
			case XmlPullParser.START_TAG:
				sTag = xpp.getName();
				Logger.d("[AuthAll] Start tag == > " + sTag);
				if (sTag.toString().equalsIgnoreCase("pt")) {
					// A fresh item per "pt" keeps list entries distinct; reusing one instance
					// would make every entry the same object.
					productItemInfo = new ProductItemInfo();
				}
				break;
			case XmlPullParser.END_TAG:
				eTag = xpp.getName();
				Logger.d("[AuthAll] End tag ==> " + eTag);
				if (eTag.toString().equalsIgnoreCase("pt")) {
					// The item is appended when its closing tag is reached, after "n" and "d" have
					// filled it.
					list.add(productItemInfo);
				} else if (eTag.toString().equalsIgnoreCase("response")) {
					// setProductList is called only here. If no element named "response" closes,
					// the list is built but never stored.
					object.setProductList(list);
				}
				break;
			case XmlPullParser.TEXT:
				tTag = xpp.getText().trim();
				if (tTag.length() == 0)
					break;
				Logger.d("[AuthAll] TEXT  ==> " + tTag);
				if (sTag.toString().equalsIgnoreCase("service_name")) {
					object.setServiceName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("request_time")) {
					object.setRequestTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("response_time")) {
					object.setResponseTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("result_code")) {
					object.setResultCode(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("status")) {
					object.setStatus(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("msg")) {
					object.setMsg(tTag);
				} else if (sTag.toString().equalsIgnoreCase("tot")) {
					// tot is parsed as an int, so a non-numeric value ends the whole parse.
					object.setTot(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("n")) {
					productItemInfo.setProductName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("d")) {
					// product fields are sent as one ';'-separated value
					String[] token = tTag.split("\\;");
					// Fields are taken by position: "P01;T;K;30;1000;R;E" gives pid P01, type T,
					// kind K, usePeriod 30, price 1000, regDate R and endDate E. split drops
					// trailing empty strings, so "P01;T;K;30;1000;;" yields five tokens and
					// token[5] throws. Tokens past the seventh are ignored.
					productItemInfo.setPid(token[0]);
					productItemInfo.setProductType(token[1]);
					productItemInfo.setProductKind(token[2]);
					productItemInfo.setUsePeriod(token[3]);
					productItemInfo.setPrice(token[4]);
					productItemInfo.setRegDate(token[5]);
					productItemInfo.setEndDate(token[6]);

				}
				break;
			}

			eventType = xpp.next();
		}

		return object;
	}

	/**
	 * Reads the common header and one product item with pid, productName, productType,
	 * productKind, usePeriod, price, regDate and endDate, but not aid.
	 */
	private static ProductInfo parserXML(String xml, ProductInfo object)
			throws XmlPullParserException, IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new StringReader(xml));

		String sTag = "", eTag = "", tTag = "";
		ProductItemInfo productItem = new ProductItemInfo();
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				Logger.d("[ProductInfo] Start document");
				break;
			case XmlPullParser.START_TAG:
				sTag = xpp.getName();
				Logger.d("[ProductInfo] Start tag == > " + sTag);
				break;
			case XmlPullParser.END_TAG:
				eTag = xpp.getName();
				Logger.d("[ProductInfo] End tag ==> " + eTag);
				if (eTag.toString().equalsIgnoreCase("product")) {
					object.setProdcutItem(productItem);
				}
				break;
			case XmlPullParser.TEXT:
				tTag = xpp.getText().trim();
				if (tTag.length() == 0)
					break;
				Logger.d("[ProductInfo] TEXT  ==> " + tTag);
				if (sTag.toString().equalsIgnoreCase("service_name")) {
					object.setServiceName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("request_time")) {
					object.setRequestTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("response_time")) {
					object.setResponseTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("result_code")) {
					object.setResultCode(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("status")) {
					object.setStatus(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("msg")) {
					object.setMsg(tTag);
				} else if (sTag.toString().equalsIgnoreCase("pid")) {
					productItem.setPid(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productName")) {
					productItem.setProductName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productType")) {
					productItem.setProductType(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productKind")) {
					productItem.setProductKind(tTag);
				} else if (sTag.toString().equalsIgnoreCase("usePeriod")) {
					productItem.setUsePeriod(tTag);
				} else if (sTag.toString().equalsIgnoreCase("price")) {
					productItem.setPrice(tTag);
				} else if (sTag.toString().equalsIgnoreCase("regDate")) {
					productItem.setRegDate(tTag);
				} else if (sTag.toString().equalsIgnoreCase("endDate")) {
					productItem.setEndDate(tTag);
				}
				break;
			}

			eventType = xpp.next();
		}

		return object;
	}

	/**
	 * Reads only the six common header fields. No product item is built, so end tags are just
	 * logged.
	 */
	private static UserAuthInfo parserXML(String xml, UserAuthInfo object)
			throws XmlPullParserException, IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new StringReader(xml));

		String sTag = "", eTag = "", tTag = "";
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				Logger.d("[UserAuth] Start document");
				break;
			case XmlPullParser.START_TAG:
				sTag = xpp.getName();
				Logger.d("[UserAuth] Start tag == > " + sTag);
				break;
			case XmlPullParser.END_TAG:
				eTag = xpp.getName();
				Logger.d("[UserAuth] End tag ==> " + eTag);
				break;
			case XmlPullParser.TEXT:
				tTag = xpp.getText().trim();
				if (tTag.length() == 0)
					break;
				Logger.d("[UserAuth] TEXT  ==> " + tTag);
				if (sTag.toString().equalsIgnoreCase("service_name")) {
					object.setServiceName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("request_time")) {
					object.setRequestTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("response_time")) {
					object.setResponseTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("result_code")) {
					object.setResultCode(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("status")) {
					object.setStatus(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("msg")) {
					object.setMsg(tTag);
				}
				break;
			}

			eventType = xpp.next();
		}

		return object;
	}

	/**
	 * Reads the common header plus pid, productName and cnt, all set directly on the UseItemInfo.
	 * Unlike result_code, cnt is stored as the trimmed string without numeric parsing.
	 */
	private static UseItemInfo parserXML(String xml, UseItemInfo object)
			throws XmlPullParserException, IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new StringReader(xml));

		String sTag = "", eTag = "", tTag = "";
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				Logger.d("[UseItem] Start document");
				break;
			case XmlPullParser.START_TAG:
				sTag = xpp.getName();
				Logger.d("[UseItem] Start tag == > " + sTag);
				break;
			case XmlPullParser.END_TAG:
				eTag = xpp.getName();
				Logger.d("[UseItem] End tag ==> " + eTag);
				break;
			case XmlPullParser.TEXT:
				tTag = xpp.getText().trim();
				if (tTag.length() == 0)
					break;
				Logger.d("[UseItem] TEXT  ==> " + tTag);
				if (sTag.toString().equalsIgnoreCase("service_name")) {
					object.setServiceName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("request_time")) {
					object.setRequestTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("response_time")) {
					object.setResponseTime(tTag);
				} else if (sTag.toString().equalsIgnoreCase("result_code")) {
					object.setResultCode(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("status")) {
					object.setStatus(Integer.parseInt(tTag));
				} else if (sTag.toString().equalsIgnoreCase("msg")) {
					object.setMsg(tTag);
				} else if (sTag.toString().equalsIgnoreCase("pid")) {
					// No product item exists in this overload, so pid goes onto the response
					// object itself.
					object.setPid(tTag);
				} else if (sTag.toString().equalsIgnoreCase("productName")) {
					object.setProductName(tTag);
				} else if (sTag.toString().equalsIgnoreCase("cnt")) {
					// Stored as text, so a non-numeric count does not make the parse fail here.
					object.setCnt(tTag);
				}
				break;
			}

			eventType = xpp.next();
		}
		return object;
	}

}
