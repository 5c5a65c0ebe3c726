/*
 * Immutable value carrying room and user ids, an integer role and a token.
 */
package com.baijiayun.blive.bean

data class LoginReq(
  val roomId: String,
  val userId: String,
  val role: Int,
  val token: String
)
