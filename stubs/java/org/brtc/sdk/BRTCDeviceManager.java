/* Stand-in for the RTC SDK of the live-class SDK (not served by a registry): BRTCDeviceManager, the
 * camera and audio device controls (type only). */
package org.brtc.sdk;

public class BRTCDeviceManager {
}
