/*
 * Shows the main video area of a pad live-class screen: a container for the main or PPT item, and
 * a placeholder that shows presenter status text. Nothing is observed until actionNavigateToMain
 * emits true. Then initSuccess subscribes to presenter, class-start, class-end, switch, remove and
 * full-screen events from routerViewModel. Switch events take an item from its old parent and
 * route it through addSwitchable, which records main items in routerViewModel. hasInitLocal limits
 * local audio/video attachment to once per class and is cleared when the class ends.
 */
package com.baijiayun.liveuibase.panel

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.speaklist.PlaceholderItem
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent

open class BaseMainVideoFragment : BasePadFragment(){

    /**
     * Set when attachLocalAVideo runs, so the presenter-in and class-started observers cannot both
     * attach; showClassEnd resets it.
     */
    private var hasInitLocal = false

    private val TAG = BaseMainVideoFragment::class.java.simpleName

    /**
     * Resolved on first access through requireView, so it must only be touched while the
     * fragment's view exists.
     */
    val videoContainer by lazy {
        requireView().findViewById<FrameLayout>(R.id.videoContainer)!!
    }

    protected val placeholderContainer by lazy {
        requireView().findViewById<FrameLayout>(R.id.placeHolderContainer)!!
    }

    protected val menuTimeTv by lazy {
        requireView().findViewById<TextView>(R.id.time_tv)!!
    }

    private val liveRoom: LiveRoom by lazy {
        routerViewModel.liveRoom
    }

    /**
     * Does nothing here, yet removeMainVideoObserver and resetViews route removals through it, so
     * a subclass overrides it to take an item out.
     */
    open fun removeSwitchable(switchable: Switchable) {

    }

    /**
     * A placeholder goes to its own container and becomes the main item only when videoContainer
     * is empty. MainItem and PPT replace whatever videoContainer holds; other types are ignored.
     */
    open fun addSwitchable(switchable: Switchable) {
        if (switchable.isPlaceholderItem) {
            placeholderContainer.addView(switchable.view)
            if (videoContainer.childCount == 0) {
                routerViewModel.setMainVideoItem(switchable)
            }
        } else if (switchable.switchableType == SwitchableType.MainItem || switchable.switchableType == SwitchableType.PPT) {

            // If a PPTView was showing, the current view from pptViewData is added back beneath
            // the new item, so clearing the container keeps the presentation. For example,
            // [PPTView, old video] becomes [ppt, new item].
            var needNewPresent = false

            for (i in 0 until videoContainer.childCount) {
                if (videoContainer.getChildAt(i) is PPTView) {
                    needNewPresent = true
                    break
                }
            }
            videoContainer.removeAllViews()
            if (needNewPresent) {
                videoContainer.addView(routerViewModel.pptViewData.value as View)
            }
            videoContainer.addView(switchable.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // A PPT switchable is displayed but never becomes mainVideoItem.
            if (switchable.switchableType == SwitchableType.MainItem) {
                routerViewModel.setMainVideoItem(switchable)
            }
        }
    }

    private fun initSuccess() {
        // Either this observer or the isClassStarted one may fire first. Whichever sees a started
        // class, the presenter role and no prior init attaches local audio/video.
        routerViewModel.actionPresenterIn.observe(this@BaseMainVideoFragment, Observer {
            if (routerViewModel.isClassStarted.value == true && isPresenter() && !hasInitLocal) {
                hasInitLocal = true
                attachLocalAVideo()
            }
            if (isPresenter()) {
                showLocalStatus()
            } else {
                // An empty presenter value is shown as the teacher having left.
                showRemoteStatus(TextUtils.isEmpty(it))
            }
        })

        routerViewModel.showPresenterIn.observe(this@BaseMainVideoFragment, Observer {
            if (it != null) {
                showRemoteStatus(false)
            }
        })

        routerViewModel.isClassStarted.observe(this@BaseMainVideoFragment, Observer {
            if (it != null && it && isPresenter() && !hasInitLocal) {
                hasInitLocal = true
                attachLocalAVideo()
            }
        })
        // These use stored observer fields so that onDestroyView can unregister them.
        routerViewModel.classEnd.observe(this, classEndObserver)
        routerViewModel.switch2MainVideo.observe(this, switch2MainVideoObserver)
        routerViewModel.removeMainVideo.observe(this, removeMainVideoObserver)
        routerViewModel.actionAutoMainVideo2FullScreen.observe(this, autoSwitch2FullScreen)
    }


    /**
     * Gate for initSuccess: only true triggers the subscriptions, while false or null are ignored.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> {
            if (it == true) {
                initSuccess()
            }
        }
    }

    private val removeMainVideoObserver by lazy {
        Observer<Switchable> {
            it?.apply {
                removeSwitchable(it)
            }
        }
    }

    /**
     * The item is detached from its current parent before being added, because a view that still
     * has a parent cannot be added to another ViewGroup.
     */
    private val switch2MainVideoObserver by lazy {
        Observer<Switchable> {
            it?.apply {
                removeSwitchableFromParent(it)
                addSwitchable(it)
            }
        }
    }

    private val classEndObserver by lazy {
        Observer<Unit> {
            showClassEnd()
        }
    }

    /**
     * On true, the current main item goes full screen, or the placeholder does when there is no
     * main item.
     */
    private val autoSwitch2FullScreen by lazy {
        Observer<Boolean> {
            if(it) {
                (routerViewModel.mainVideoItem?:placeholderItem).switchToFullScreen(true)
            }
        }
    }


    /**
     * True when the speak queue treats the current user as the presenter.
     */
    private fun isPresenter() = routerViewModel.liveRoom.speakQueueVM
            .isPresenterUser(routerViewModel.liveRoom.currentUser)

    /**
     * A placeholder main item is left in place. Any other main item is removed and, if it is a
     * LifecycleObserver, unregistered from this fragment's lifecycle.
     */
    private fun resetViews() {
        if (routerViewModel.mainVideoItem != null && routerViewModel.mainVideoItem!!.isPlaceholderItem) {
            // the placeholder item stays in place
        } else {
            routerViewModel.mainVideoItem?.apply {
                removeSwitchable(this)
                if (this is LifecycleObserver) {
                    lifecycle.removeObserver(this)
                }
            }
        }
    }

    /**
     * Acts only when liveRoom reports that the class is not started, so an end signal during class
     * changes nothing. Clearing hasInitLocal lets the next start attach local audio/video again.
     */
    private fun showClassEnd() {
        if (!routerViewModel.liveRoom.isClassStarted) {
            showRemoteStatus(false)
            resetViews()
            hasInitLocal = false
        }
    }

    /**
     * Created on first use and passed straight to addSwitchable, which puts it in
     * placeholderContainer and makes it the main item if videoContainer is empty. observeActions
     * is its first use.
     */
    val placeholderItem by lazy {
        PlaceholderItem(placeholderContainer, routerViewModel).apply {
            addSwitchable(this)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showLocalStatus() {
        placeholderItem.view.findViewById<ImageView>(R.id.item_status_placeholder_iv)!!.setImageResource(R.drawable.base_ic_video_camera_mute)
        placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv)!!.text = getString(R.string.pad_camera_closed)

        // Suffix is the default teacher hint, or the custom label in parentheses; a user "Alice"
        // with label "Coach" shows "Alice(Coach)".
        var ta = if (TextUtils.isEmpty(liveRoom.customizeTeacherLabel))
            getString(R.string.live_teacher_hint)
        else
            "(${liveRoom.customizeTeacherLabel})"

        placeholderItem.view.findViewById<TextView>(R.id.item_local_speaker_name)!!.text = "${liveRoom.currentUser.name}$ta"
        placeholderItem.view.visibility = View.VISIBLE
    }

    /**
     * Either flag selects the leave icon and text; otherwise the camera-muted pair is shown.
     */
    private fun showRemoteStatus(teacherLeave: Boolean, cameraClosed: Boolean? = false) {
        if (teacherLeave || cameraClosed == true) {
            placeholderItem.view.findViewById<ImageView>(R.id.item_status_placeholder_iv)!!.setImageResource(R.drawable.base_ic_video_leave)
            placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv)!!.text = getString(R.string.pad_leave_room_teacher)
        } else {
            placeholderItem.view.findViewById<ImageView>(R.id.item_status_placeholder_iv)!!.setImageResource(R.drawable.base_ic_video_camera_mute)
            placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv)!!.text = getString(R.string.pad_camera_closed)
        }

        // Builds the presenter name plus a role suffix. A teacher uses the custom teacher label,
        // and an assistant uses the custom assistant label, with the teacher hint as fallback;
        // other user types get no suffix.
        val text = liveRoom.presenterUser?.run {
            var ta: String? = ""
            if (type == LPConstants.LPUserType.Teacher) {
                val customizeTeacherLabel = liveRoom.customizeTeacherLabel
                ta = if (TextUtils.isEmpty(customizeTeacherLabel))
                    context?.getString(R.string.live_teacher_hint)
                else
                    "($customizeTeacherLabel)"
            }
            if (type == LPConstants.LPUserType.Assistant) {
                val customizeAssistantLabel = liveRoom.customizeAssistantLabel
                ta = if (TextUtils.isEmpty(customizeAssistantLabel))
                    context?.getString(R.string.live_teacher_hint)
                else
                    "($customizeAssistantLabel)"
            }

            "${name}$ta"
        } ?: ""


        // With no presenter the name is blank.
        placeholderItem.view.findViewById<TextView>(R.id.item_local_speaker_name)!!.text = if (liveRoom.presenterUser == null) "" else text
        placeholderItem.view.visibility = View.VISIBLE
        placeholderItem.view.findViewById<TextView>(R.id.item_local_speaker_name)!!.visibility = View.VISIBLE
        // When the teacher has left, the name is cleared and the main item is taken down through
        // resetViews.
        if (teacherLeave) {
            val leaveText = ""
            placeholderItem.view.findViewById<TextView>(R.id.item_local_speaker_name)!!.text = leaveText
            resetViews()
        }
    }

    override fun getLayoutId(): Int = R.layout.bjy_base_fragment_pad_main_video

    /**
     * Reading placeholderItem here creates and adds it before any event arrives, with the leave
     * text as its first state until presenter events update it.
     */
    override fun observeActions() {
        placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv)!!
                .text = getString(R.string.pad_leave_room_teacher)
        routerViewModel.actionNavigateToMain.observe(this, navigateToMainObserver)
    }

    /**
     * Releases the placeholder and unregisters the observers held in fields.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        placeholderItem.onRemove()
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        routerViewModel.classEnd.removeObserver(classEndObserver)
        routerViewModel.removeMainVideo.removeObserver(removeMainVideoObserver)
        routerViewModel.switch2MainVideo.removeObserver(switch2MainVideoObserver)
        routerViewModel.actionAutoMainVideo2FullScreen.removeObserver(autoSwitch2FullScreen)
    }

    /**
     * With no presenter in the speak queue, the leave state is shown. Otherwise showClassEnd
     * decides, and it acts only if the class is not started.
     */
    fun showPresenterLeave(){
        if (TextUtils.isEmpty(routerViewModel.liveRoom.speakQueueVM.presenter)) {
            showRemoteStatus(true, true)
        } else {
            showClassEnd()
        }
    }
    companion object {
        fun newInstance(): BaseMainVideoFragment {
            return BaseMainVideoFragment()
        }
    }

}
