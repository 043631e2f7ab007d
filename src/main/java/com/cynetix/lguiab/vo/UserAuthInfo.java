package com.cynetix.lguiab.vo;

/**
 * 사용자 인증정보 조회(유심조회 API)
 * 서버에 요청하여 받은 결과를 저장하는 Class
 */
public class UserAuthInfo extends MessageInfo {

}
