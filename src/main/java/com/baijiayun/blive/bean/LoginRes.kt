/*
 * Immutable value wrapping one integer code, which alone decides data-class equality.
 */
package com.baijiayun.blive.bean

data class LoginRes(
  val code: Int
)
