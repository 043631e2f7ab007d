/*
 * Constants for the gateway connection and its steps. The host can be overridden with the
 * lguiab.server.host system property; otherwise IAPLibSetting.serverType chooses it. The three
 * step codes are the values WifiGWsocket switches on.
 */
package com.cynetix.lguiab.manager.net.wifimgr.common;

import com.cynetix.lguiab.vo.IAPLibSetting;

public class SocketCommond {

    public static final String WIFIGW_SOCKET_IP =
            System.getProperty("lguiab.server.host", (IAPLibSetting.serverType)? "wifigw.gateway.example" : "wifigwdt.gateway.example"); ///< 공개서버 / 개발 테스트용
    public static final int WIFIGW_SOCKET_PORT = 7788;
    public static final int WIFIGW_SOCKET_TIMEOUT=5000;

    public static final int WIFIGW_SOCKET_SESSION_TYPE = 1;
    public static final int WIFIGW_SOCKET_TUNNELING_INIT_TYPE = 2;
    public static final int WIFIGW_SOCKET_TUNNELING_SENDDATA_TYPE = 3;
}
