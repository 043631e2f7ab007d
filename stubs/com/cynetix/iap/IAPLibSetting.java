// Stand-in for the SKT billing library's IAPLibSetting (the library is not to be had here): the
// settings IAPActivity.IAPLibInit takes.
package com.cynetix.iap;

public class IAPLibSetting {
	public String AppID;
	public String BP_IP;
	public int BP_Port;
	public IAPLib.OnClientListener ClientListener;
}
