package com.torrabex.app.mlc.bjl.base;

import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.torrabex.app.mlc.bjl.ppt.BjlPPTFragment;

/**
 * What the live-room presenters ask of the room screen (implemented by BjlLiveRoomActivity).
 */
public interface BjlBaseRouterListener {
    void changeScreenOrientation();

    void changeBackgroundContainerSize(boolean shrink);

    void showMessage(String message);

    void showMessageTeacherEnterRoom();

    void showMessageTeacherExitRoom();

    void showMessageClassStart();

    void showMessageClassEnd();

    void notifyPPTResumeInSpeakers();

    void notifyPageCurrent(int page);

    void updateQuickSwitchPPTMaxIndex(int index);

    void letScreenRotateItself();

    void forbidScreenRotateItself();

    void inToLiveRoomSuccess();

    BjlPPTFragment getPPTFragment();

    int getSpeakApplyStatus();

    void navigateToAnnouncement();

    void navigateToPPTWareHouse();

    void navigateToQuickSwitchPPT(int current, int max);

    void clearScreen();

    void unClearScreen();

    void setBjlAnPublicContent(String tvAnTitle, String tvAnIntroText);

    boolean isCurrentUserTeacher();

    void navigateToPPTDrawing();

    void navigateToMessageInput();

    void sendImageMessage(String imagePath);

    boolean canStudentDraw();

    int getSysRotationSetting();

    int getCurrentScreenOrientation();

    boolean isPPTMax();

    LiveRoom getLiveRoom();

    boolean isTeacherOrAssistant();

    void setFullScreenView(View view);

    View removeFullScreenView();

    FrameLayout getBackgroundContainer();

    boolean isVideoManipulated();

    void setVideoManipulated(boolean isVideoManipulated);

    void saveTeacherMediaStatus(IMediaModel teacherMedia);

    void attachLocalAudio();

    void attachLocalVideo();

    boolean checkCameraPermission();

    void detachLocalVideo();

    void setLiveRoom(LiveRoom liveRoom);

    LPConstants.LPPPTShowWay getPPTShowType();

    void setPPTShowType(LPConstants.LPPPTShowWay type);

    void showMessageTeacherOpenAV();

    void showMessageTeacherCloseAV();

    void showMessageTeacherOpenAudio();

    void showMessageTeacherCloseAudio();

    void showMessageTeacherOpenVideo();

    void showMessageTeacherCloseVideo();

    void clearPPTAllShapes();

    void setIsStopPublish(boolean stopPublish);

    void showForceSpeakDlg(IMediaControlModel mediaControlModel);

    void showSpeakInviteDlg(int operation);

    void showMessageForbidAllChat(boolean forbid);

    LPConstants.LPRoomType getRoomType();

    void enableStudentSpeakMode();

    void enableSpeakerMode();

    void disableSpeakerMode();

    void workFinishCountdownLive();

    void workOnBackFinishFun();
}
