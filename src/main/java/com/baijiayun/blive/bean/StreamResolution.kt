/*
 * Immutable grouping of a CDN name with its list of StreamCDNInfo entries.
 */
package com.baijiayun.blive.bean

data class StreamResolution(
  val cdnName: String,
  val cdnList: List<StreamCDNInfo>
)
