/*
 * Fixes the int codes used in Messenger messages: message types for a WebView request and its
 * response, argument codes for finish, login, share and plugin refresh, and result codes.
 */
package com.selrebex.abdoor.dto;

/**
 * 定义Messenger传递的请求与结果
 */
public class MessengerDefinitions {
    public static final int MSG_WebView_Request = 0x6666;
    public static final int MSG_WebView_Response = 0x6667;

    public static final int ARG_WebView_Finish = 0x8888;
    public static final int ARG_WebView_Login = 0x8889;
    public static final int ARG_WebView_Share = 0x888A;
    public static final int ARG_WebView_RefreshPlugin = 0x888B;

    public static final int Successful = 0x0;
    /**
     * As an int this literal is -1, so Failed and Successful (0) differ.
     */
    public static final int Failed = 0XFFFFFFFF;
}
