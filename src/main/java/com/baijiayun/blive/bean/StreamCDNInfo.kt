/*
 * Immutable set of RTMP, FLV and M3U8 URLs for one BLiveResolution.
 */
package com.baijiayun.blive.bean

import com.baijiayun.blive.context.BLiveDef

data class StreamCDNInfo(
  val resolution: BLiveDef.BLiveResolution,
  val rtmpUrl: String,
  val flvUrl: String,
  val m3u8Url: String
)
