/* Stand-in for the RTMP push SDK (not served by a registry): PLDroidStreamingCore, the
 * native RTMP writer. The native library is not here, so no stream opens: open reports an IOException and the
 * other calls keep the extra data only. */
package com.pili.pldroid.streaming.core;

import java.io.IOException;

public class PLDroidStreamingCore {
	private byte[] videoExtraData;
	private byte[] audioExtraData;

	public void open(String url) throws IOException {
		throw new IOException("no RTMP streaming core to open " + url);
	}

	public void prepareVideoExtraData(byte[] data, int length) {
		videoExtraData = java.util.Arrays.copyOf(data, length);
	}

	public void prepareAudioExtraData(byte[] data, int length) {
		audioExtraData = java.util.Arrays.copyOf(data, length);
	}

	/** A negative result: no stream is open to take a header. */
	public int writeHeader() {
		return -1;
	}
}
