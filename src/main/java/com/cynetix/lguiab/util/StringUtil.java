package com.cynetix.lguiab.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/*
 *
 * 문자열 관련 Util
 */
public class StringUtil {

	/*
	 * 특수문자 제거 정규식 처리
	 * */
	public static String StringReplace(String str){
		// Any character that is not a Hangul syllable, ASCII letter, digit or whitespace becomes
		// one space, so neighbouring words stay apart. A null str throws.
		String match = "[^\uAC00-\uD7A3xfe0-9a-zA-Z\\s]";
        str = str.replaceAll(match, " ");
        return str;
	}

	/*
	 *  도메인을 조회하여 IP 주소 문자열로 변환하는 메소드
	 *  (각 바이트 앞에 "." 를 붙인다)
	 * */
	public static String chageIpToDomain(String strDomain){
		try
		{
			InetAddress addr = InetAddress.getByName(strDomain);
			byte[] ipAddr = addr.getAddress();
			String ipAddrStr = "";
			for (int i=0; i<ipAddr.length; i++) {
				 ipAddrStr += ".";
				 // Masking turns a signed byte like -64 into 192.
				 ipAddrStr += ipAddr[i]&0xFF;
			}
			return ipAddrStr;
		}
		catch(UnknownHostException  e)
		{
			e.printStackTrace();
		}
		// Reached only when the name cannot be resolved.
		return null;
	}

}
