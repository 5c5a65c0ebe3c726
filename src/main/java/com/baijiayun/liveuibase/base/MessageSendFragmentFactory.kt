/*
 * Singleton supplier that builds a MessageSendFragment through its newInstance factory on each
 * call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment

internal object MessageSendFragmentFactory: () -> MessageSendFragment {
    override fun invoke(): MessageSendFragment = MessageSendFragment.newInstance()
}
