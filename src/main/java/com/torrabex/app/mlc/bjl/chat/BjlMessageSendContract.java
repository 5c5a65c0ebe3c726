/*
 * Pairs the chat input view with its presenter: the presenter sends text, pictures and emoji and
 * reports the user's role, while the view shows the emoji panel and reacts to completed sends.
 */
package com.torrabex.app.mlc.bjl.chat;

import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseView;

public interface BjlMessageSendContract {

    interface View extends BjlBaseView<Presenter> {

        void showEmoPanel();

        void showMessageSuccess();

        void onPictureSend();
    }

    interface Presenter extends BjlBasePresenter {

        void sendMessage(String message);

        void sendPicture(String path);

        void chooseEmo();

        void sendEmo(String message);

        boolean isTeacherOrAssistant();

    }
}
