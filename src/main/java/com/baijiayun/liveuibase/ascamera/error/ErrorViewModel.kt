/*
 * Holds the error type, message and button labels for the error page; init replaces a label only
 * when the new one is non-empty, so init(type) keeps both defaults and sets content to empty.
 */
package com.baijiayun.liveuibase.ascamera.error

import androidx.lifecycle.ViewModel

class ErrorViewModel : ViewModel() {
    var handlerWay = ErrorFragment.ErrorType.ERROR_HANDLE_CONFILICT
    lateinit var content: String
    var positiveText = "继续连接"
    var negativeText = "退出"
    fun init(
        handlerWay: ErrorFragment.ErrorType,
        content: String = "",
        positiveText: String = "",
        negativeText: String = ""
    ) {
        this.handlerWay = handlerWay
        this.content = content
        if (positiveText.length > 0) {
            this.positiveText = positiveText
        }
        if (negativeText.length > 0) {
            this.negativeText = negativeText
        }
    }
}
