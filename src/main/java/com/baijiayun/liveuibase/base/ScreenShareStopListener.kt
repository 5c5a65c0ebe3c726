/*
 * Reacts to screen share events for the live room. On START a presenter asks the room to switch
 * the PPT/video view on, and on STOP or ERROR a presenter asks it to switch it off. STOP and ERROR
 * also post to screenShareEndBackstage when the app is not in the foreground. A stop request opens
 * a confirm dialog that ends screen capture only on the positive choice.
 */
package com.baijiayun.liveuibase.base

import com.baijia.bjydialog.MaterialDialog
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.utils.CommonUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

class ScreenShareStopListener(
    private val model: RouterViewModel,
    private val activity: LiveRoomActivity
) : ScreenShareHelper.ScreenShareListener {

    override fun onScreenShareState(state: LPConstants.LPScreenShareState) {
        if (state == LPConstants.LPScreenShareState.START) {
            if (model.liveRoom.speakQueueVM.isPresenterUser(model.liveRoom.currentUser)) {
                model.liveRoom.requestPPTVideoSwitch(true)
            }
        } else if (state == LPConstants.LPScreenShareState.STOP || state == LPConstants.LPScreenShareState.ERROR) {
            if (model.liveRoom.speakQueueVM.isPresenterUser(model.liveRoom.currentUser)) {
                model.liveRoom.requestPPTVideoSwitch(false)
            }
            if (!CommonUtils.isAppForeground(activity)) {
                activity.routerViewModel.screenShareEndBackstage.value = Unit
            }
        }
    }

    override fun onScreenShareStop() {
        ThemeMaterialDialogBuilder(activity).apply {
            title(R.string.bjy_base_screen_share_stop_title)
            positiveText(R.string.base_confirm)
            negativeText(R.string.base_cancel)
        }.onPositive { materialDialog, _ ->
            activity.screenShareHelper?.stopScreenCapture()
            materialDialog.dismiss()
        }.onNegative { materialDialog, _ ->
            materialDialog.dismiss()
        }.build().apply {
            // A dim amount of 1 makes the area behind the dialog fully dark, hiding the content
            // beneath.
            window?.setDimAmount(1f)
        }.show()
    }
}
