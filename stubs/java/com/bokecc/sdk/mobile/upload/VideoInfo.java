/* Stand-in for the CC video SDK (not served by a registry): VideoInfo, an upload's video description. Only carried
 * as a value by this app. */
package com.bokecc.sdk.mobile.upload;

public class VideoInfo {
}
