/*
 * Static helpers for the billing test code. They classify the SIM operator, fill static fields of
 * nested classes from a raw XML resource, read activity meta-data into a Bundle, start activities
 * by component name, and encrypt and decrypt with AES/CBC over hex text to check a license string.
 * getBundleFromMetaData records the package it was last asked about in thispkg, and checkLicense
 * compares the decrypted text with that value, so a meta-data read must come first. The cipher,
 * key and IV are static and shared by the constructor, encrypt and decrypt.
 */
package com.android.iabkr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class util {
	static String TAG = "util";

	/**
	 *  @brief Get Sim Operator Name
	 *  @param Context
	 *  @return "skt"/"kt"/"lgu"/"google"
	 */

	public static String getSimOperatorName(Context mContext){

		// Names are matched ignoring case against three exact values. Any other name, including an
		// empty one, maps to google.
		TelephonyManager mTeleManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String SimOperatorName = mTeleManager.getSimOperatorName();

		if(SimOperatorName.equalsIgnoreCase("sktelecom"))
		{
			return "skt";
		}
		if(SimOperatorName.equalsIgnoreCase("kt"))
		{
			return "kt";
		}
		if(SimOperatorName.equalsIgnoreCase("lg u+"))
		{
			return "lgu";
		}
		return "google";
	}

	/**
	 *  @brief Set config parameters from raw/*.xml
	 *  @param Context
	 *  @param Class
	 *  @return 0, -1 on a wrong config, -2 if there is no config
	 */

	public static int setConfig(Context mContext, Class<?> cls, String filename)
	{
		int count = 0;

		// The file is looked up by name among raw resources. getIdentifier gives 0 when there is
		// none, which leads to -2.
		int resid = mContext.getResources().getIdentifier(filename, "raw", mContext.getPackageName());

		if(resid <= 0)
		{
			Log.d(TAG, "no config");
			return -2;
		}

		InputStream is  = mContext.getResources().openRawResource(resid);

		Document doc = util.parseXMLtoDOM(is);

		if(doc == null)
		{
			Log.d(TAG, "wrong config");
			return -1;
		}

		// Each public nested class of cls names an XML tag. Each of its public static fields is
		// set from the elements of that tag whose name attribute matches the field name, ignoring
		// case. For a nested class named string with a field url, the element string name="url"
		// with text x sets url to x.
		Class<?> childs[] = cls.getClasses();

		for (Class<?> child : childs) {

			String childname = child.getSimpleName();
			Field[] fields = child.getFields();

			NodeList nodes = doc.getElementsByTagName(childname);

			for(int i = 0;((nodes != null) && (i < nodes.getLength())); i++) {

				Node itemNode = nodes.item(i);

				// An element with no text keeps the empty string. That sets string fields to empty
				// and makes the int parse fail.
				String nodeValue = "";

				if (itemNode.getFirstChild() != null) {
					nodeValue = itemNode.getFirstChild().getNodeValue();
				}

				String nodeName = itemNode.getNodeName();

				NamedNodeMap attrs = itemNode.getAttributes();
				// Every element of a matched tag must carry a name attribute. Without one,
				// getNamedItem returns null and this line throws.
				Node nodeProperty = attrs.getNamedItem("name");
				String nameProperty = nodeProperty.getNodeValue();

				for(Field field : fields) {

					if(field.getName().equalsIgnoreCase(nameProperty))
					{
						if(childname.equalsIgnoreCase("string"))
						{
							try {
								field.set(null, nodeValue);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
						else if(childname.equalsIgnoreCase("stringarray"))
						{
							// Array fields accumulate: each matching element appends to the
							// existing list, so calling setConfig twice doubles the entries.
							ArrayList<String> arr = null;

							try {
								arr = (ArrayList<String>) field.get(null);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
							if(arr == null)
								arr = new ArrayList<String>();

							arr.add(nodeValue);

							try {
								field.set(null, arr);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
						else if(childname.equalsIgnoreCase("stringtable"))
						{
							Hashtable<String,String> hash = null;

							try {
								hash = (Hashtable<String, String>) field.get(null);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}

							if(hash == null)
								hash = new Hashtable<String,String>();

							// entries are written as "key,value"
							String[] values = nodeValue.split(",", 2);
							// Text without a comma is ignored. Only the first comma splits, so
							// a,b,c stores key a with value b,c.
							if(values.length > 1)
								hash.put(values[0], values[1]);

							try {
								field.set(null, hash);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
						else // any other type is read as int
						{
							try {
								// a NumberFormatException (no or wrong text) leaves the field as it was
								field.setInt(null, Integer.parseInt(nodeValue));
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}

					}
				}

			}

		}
		return count;
	}
	/**
	 *  @brief convert input stream to string
	 *  @param input stream
	 *  @return string
	 */

	public static String convertStreamToString(final InputStream is) {
		// Reads UTF-8 line by line and ends every line with a newline, so CRLF becomes LF and a
		// last line gains one. A read error returns what was read so far, and the stream is closed
		// in every case.
		final StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	/**
	 *  @brief convert xml inputstream to dom document
	 *  @param input stream
	 *  @return document
	 */

	public static Document parseXMLtoDOM(final InputStream inputstream){

		// Returns null for a null stream and for any parser setup or parse failure, so callers
		// test for null instead of catching.
		if(inputstream == null)
			return null;

		Document doc = null;
		// The whole stream is decoded as UTF-8 before parsing, so any encoding declared inside the
		// XML is not used to decode it.
		String xml = util.convertStreamToString(inputstream);

		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;

		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		}catch  (FactoryConfigurationError e) {
			e.printStackTrace();
			return null;
		}

		try
		{
			doc = builder.parse(new InputSource(new StringReader(xml)));
		}
		catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return doc;
	}

	/**
	 *  @brief get Bundle from MetaData
	 *  @param Context
	 *  @param tag
	 *  @return Bundle
	 */

	public static Bundle getBundleFromMetaData(Context mContext,  String tagname)
	{
		// Uses the caller's runtime class as the activity, so the meta-data comes from that
		// activity's manifest entry.
		return getBundleFromMetaData(mContext, mContext.getPackageName(),mContext.getClass().getName(), tagname);
	}
	public static Bundle getBundleFromMetaData(Context mContext)
	{
		// The tag name defaults to the class's simple name.
		return getBundleFromMetaData(mContext, mContext.getPackageName(),mContext.getClass().getName(), mContext.getClass().getSimpleName());
	}

	private static String thispkg = null;

	public static Bundle getBundleFromMetaData(Context mContext, String pkg, String cls, String tagname)
	{
		String tagstr = null;

		// Recorded even when the lookup fails, and checkLicense compares against it.
		thispkg = pkg;

		ComponentName	metadataActivity = new ComponentName(pkg, cls);

		/*
		 * load the activity's meta-data
		 */

		try {
			ActivityInfo aInfo = mContext.getPackageManager().getActivityInfo(metadataActivity, PackageManager.GET_META_DATA);  
			Bundle aBundle = aInfo.metaData;
			if (aBundle == null) {
				Log.e(TAG, "No meta-data found on " + metadataActivity.toString());
			}
			else
			{
				tagstr = aBundle.getString(tagname);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e(TAG, "No meta-data found in " + metadataActivity.toString());
		}    

		// The result is never null and always carries PKG, CLASS and TAG. state is ok only when
		// the tag was found.
		Bundle bundle = new Bundle();
		bundle.putString("PKG", pkg);
		bundle.putString("CLASS", cls);
		bundle.putString("TAG", tagname);

		if(tagstr != null)
		{
			// meta-data value is written as "key=value,key=value,..."
			String[] strarr = tagstr.split(",");
			// For a=x:1:ok,b=y, the bundle gains a and b. Pairs without = are skipped, and text
			// after a second = is dropped, so a=b=c stores a as b.
			for(int i = 0; i < strarr.length; i++)
			{
				String[] keyvalue = strarr[i].split("=");
				if(keyvalue == null || keyvalue.length < 2)
					continue;

				bundle.putString(keyvalue[0], keyvalue[1]);
			}
			bundle.putString("state", "ok");
			return bundle;
		}		

		Log.d(TAG, "No meta-data found in " + metadataActivity.toString());
		bundle.putString("state", "nk");

		return bundle;
	}

	public static boolean isActivityExists(Context mContext, String pkg, String cls)
	{
		ComponentName	cn = new ComponentName(pkg, cls);

		boolean bexist = false;

		PackageManager pm = mContext.getPackageManager();
		try {
			// Flags of 0 suffice because only whether the lookup throws matters.
			pm.getActivityInfo(cn, 0);  
			bexist = true;
		} catch (PackageManager.NameNotFoundException e) {
			// activity not found
		}

		return bexist;
	}

	public static boolean startActivity(Context mContext, String pkg, String cls, Bundle bundle)
	{
		ComponentName	cn = new ComponentName(pkg, cls);

		boolean bstarted = false;

		Intent intent;

		// When the component is not found, nothing is started and false is returned.
		if(isActivityExists(mContext, pkg, cls))
		{
			intent = new Intent();

			intent.setComponent(cn);

			if(bundle != null)
				intent.putExtras(bundle);

			mContext.startActivity(intent);

			bstarted = true;
		}

		return bstarted;
	}

	public static boolean startActivity(Context mContext, String pkg, String cls)
	{
		ComponentName	cn = new ComponentName(pkg, cls);

		boolean bstarted = false;

		if(isActivityExists(mContext, pkg, cls))
		{
			Intent intent = new Intent();
			intent.setComponent(cn);
			mContext.startActivity(intent);
			bstarted = true;
		}

		return bstarted;
	}

	private static String iv = "fedcba9876543210";//Dummy iv (CHANGE IT!)
	private static String SecretKey = "0123456789abcdef";//Dummy secretKey (CHANGE IT!)
	private static IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
	private static SecretKeySpec keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");
	private static Cipher cipher=null;
	/**
	 * Rebuilds the shared key and IV specs and creates the shared cipher. A failure is only
	 * printed and leaves cipher as it was, and encrypt and decrypt create it when it is null.
	 */
	public util(){
		ivspec = new IvParameterSpec(iv.getBytes());
		keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");

		try {
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}

	}
	/**
	 *  @brief aes encrypt
	 *  @param string
	 *  @return byte[]
	 */
	public byte[] encrypt(String text) throws Exception 
	{
		// Spaces pad the text so its length is a multiple of 16, since NoPadding needs whole
		// blocks. The raw bytes returned need bytesToHex to reach the hex form that decrypt takes.
		if(text == null || text.length() == 0)
			throw new java.lang.Exception("Empty string");

		byte[] encrypted=(byte[]) null;

		try {
			if (cipher == null) {
				cipher = Cipher.getInstance("AES/CBC/NoPadding");              
			}

			cipher.init(Cipher.ENCRYPT_MODE,keyspec,ivspec);                
			encrypted = cipher.doFinal(padString(text).getBytes());
		} catch (Exception e)
		{
			throw new java.lang.Exception("[encrypt] " + e.getMessage());
		}


		return encrypted;

	}
	/**
	 *  @brief aes decrypt
	 *  @param string
	 *  @return byte[]
	 */
	public static byte[] decrypt(String code) throws Exception 
	{
		// Decodes the hex text, decrypts it with the shared key and IV, and returns bytes that
		// still hold the space padding, which checkLicense trims. Any failure is rethrown with a
		// [decrypt] prefix.
		if(code == null || code.length() == 0)
			throw new java.lang.Exception("Empty string");

		byte[] decrypted= (byte[]) null;

		try {
			if (cipher == null) {
				cipher = Cipher.getInstance("AES/CBC/NoPadding");              
			}

			cipher.init(Cipher.DECRYPT_MODE,keyspec,ivspec);
			decrypted = cipher.doFinal(hexToBytes(code));

		} catch (Exception e) {
			throw new java.lang.Exception("[decrypt] " + e.getMessage());
		}

		return decrypted;

	}
	/**
	 *  @brief convert byte[] to hex string
	 *  @param byte[]
	 *  @return hex string
	 */
	public static String bytesToHex(byte[] data)
	{
		if (data==null)
		{
			return null;
		}

		// Each byte becomes two lowercase hex digits, with a leading zero below 16, so bytes 10
		// and 255 give 0aff.
		int len = data.length;
		String str = "";
		for (int i=0; i<len; i++) {
			if ((data[i]&0xFF)<16)
				str = str + "0" + java.lang.Integer.toHexString(data[i]&0xFF);
			else
				str = str + java.lang.Integer.toHexString(data[i]&0xFF);
		}
		return str;
	}
	/**
	 *  @brief convert hex string to byte[]
	 *  @param hex string
	 *  @return byte[]
	 */
	public static byte[] hexToBytes(String str) {
		if (str==null) {
			return null;
		} else if (str.length() < 2) {
			return null;
		} else {
			// Reads pairs of digits, and an odd final digit is dropped, so abc gives the single
			// byte 0xab. A non-hex pair throws NumberFormatException.
			int len = str.length() / 2;
			byte[] buffer = new byte[len];
			for (int i=0; i<len; i++) {
				buffer[i] = (byte) Integer.parseInt(str.substring(i*2,i*2+2),16);
			}
			return buffer;
		}
	}
	/**
	 *  @brief padding blank space  to string
	 *  @param string
	 *  @return padded string
	 */
	private static String padString(String source)
	{
		char paddingChar = ' ';
		int size = 16;
		// Always adds 1 to 16 spaces. Five characters get 11 to reach 16, and 16 characters get a
		// whole extra block to reach 32.
		int x = source.length() % size;
		int padLength = size - x;

		for (int i = 0; i < padLength; i++)
		{
			source += paddingChar;
		}

		return source;
	}

	/**
	 *  @brief check valid license
	 *  @param string
	 *  @return boolean
	 */

	public static boolean checkLicense(String value)
	{
		// A decrypt failure is printed and leaves dvalue null, which gives false, as does a
		// thispkg not yet set by a meta-data read. Otherwise the trimmed plaintext must equal that
		// package name, ignoring case.
		byte[] dvalue = (byte[])null;
		try {
			dvalue = decrypt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(thispkg==null || dvalue == null)
			return false;

		return thispkg.equalsIgnoreCase(new String(dvalue).trim());
	}
}
