/* Stand-in for the RTC SDK of the live-class SDK (not served by a registry): BRTCBeautyManager, the
 * beauty filter controls (type only). */
package org.brtc.sdk;

public class BRTCBeautyManager {
}
