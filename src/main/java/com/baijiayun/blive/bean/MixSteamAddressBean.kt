/*
 * Holds fixed room and task ids plus a mutable pull flag, index and two nullable lists, all
 * defaulted.
 */
package com.baijiayun.blive.bean

class MixSteamAddressBean(val roomId: String,val taskId: String,var pull: Boolean = false,var index: Int = 0,var streamList: List<String>? = null,var streamResolutionList: List<StreamResolution>? = null)
