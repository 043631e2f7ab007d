/*
 * Declares the connect, request, response and close steps of a gateway socket session.
 */
package com.cynetix.lguiab.manager.net.wifimgr;

public interface IWifiGWsocket {
    abstract void GWConnect() throws Exception;
    abstract void GWRequest() throws Exception;
    abstract void GWResponse() throws Exception;
    abstract void GWClose() throws Exception;
}
