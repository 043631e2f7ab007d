/*
 * Holds one KSClient and its keyInit bytes as a process-wide singleton, so that every thread works
 * with the same key state. init must run before getKeyInit, getKeyInitLength, keyFinalValidity or
 * encrypt, since all of them read fields that init fills. Validation and encryption failures
 * record an error code in SocketError before rethrowing, so WifiGWsocket can report them.
 */
package com.cynetix.lguiab.manager.net.wifimgr.common;

import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.net.wifimgr.info.SocketError;
import com.selvetra.ks.KSClient;

public class KSClientMeta {

	/**
	 * !!!### KSClientMeta class가 KSClient Util(instance변수)를 갖고 있는 이유 ###!!!
	 * Thread들 사이에서 해당 객체를 동일 객체로 사용하기 위해서
	 */
	private volatile static KSClientMeta instance;
	private KSClient ksc = null;
	private byte[] keyInit = null;

	private KSClientMeta() {
	}

	/**
	 * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
	 * built instance, and the lock keeps two threads from both creating one.
	 */
	public static KSClientMeta getInstance() {
		if (instance == null) {
			synchronized (KSClientMeta.class) {
				if (instance == null) {
					instance = new KSClientMeta();
				}
			}
		}
		return instance;
	}

	public void init(String packageName) {
		// The certificate path is built from the package name. Each call replaces both the client
		// and keyInit, discarding any earlier key state.
		ksc = new KSClient("data/data/" + packageName + "/signCert.der");
		keyInit = ksc.keyInit();
	}

	public byte[] getKeyInit() {
		return keyInit;
	}

	public int getKeyInitLength() {
		// Throws NullPointerException if init has not run yet.
		return keyInit.length;
	}

	public int keyFinalValidity(byte[] v) throws Exception {
		try {
			return ksc.keyFinalValidity(v, 0);
		} catch (Exception e) {
			SocketError.getInstance().setResultCode(
					Defines.IF_WIFIGW_SOCKET_ERROR.ERR_KEYINAL);
			throw e;
		}
	}

	public byte[] encrypt(String msg) throws Exception {
		try {
			return ksc.encrypt(msg.getBytes());
		} catch (Exception e) {
			SocketError.getInstance().setResultCode(
					Defines.IF_WIFIGW_SOCKET_ERROR.ERR_ENCRYPT);
			throw e;
		}
	}
}
