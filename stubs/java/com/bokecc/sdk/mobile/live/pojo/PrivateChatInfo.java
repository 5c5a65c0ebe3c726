/* Stand-in for the CC video SDK (not served by a registry): PrivateChatInfo (only passed through this app's empty callbacks). */
package com.bokecc.sdk.mobile.live.pojo;

public class PrivateChatInfo {
}
