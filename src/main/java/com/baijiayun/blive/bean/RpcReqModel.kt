/*
 * Mutable JSON-RPC request envelope whose params type T varies per method, with jsonrpc fixed at
 * "2.0".
 */
package com.baijiayun.blive.bean

class RpcReqModel<T> {
  var id: Long = 0
  var params: T? = null
  val jsonrpc = "2.0"
  var method: String = ""
}
