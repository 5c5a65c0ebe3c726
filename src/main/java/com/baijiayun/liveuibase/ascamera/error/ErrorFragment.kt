/*
 * Full-screen error page that reads its texts and chosen action from an ErrorViewModel shared at
 * activity scope. The view is bound to the model and to this fragment, swallows every touch so
 * controls behind it stay inert, and takes its background from the theme. onPositive reconnects,
 * finishes or dismisses according to handlerWay, while onNegative always finishes the activity.
 */
package com.baijiayun.liveuibase.ascamera.error

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.AsCameraListener
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBinding
import com.baijiayun.liveuibase.utils.ThemeDataUtil

/**
 * @Description 错误处理展示页
 */
class ErrorFragment : Fragment() {

    private lateinit var errorModel: ErrorViewModel

    // 错误处理方式
    enum class ErrorType {
        ERROR_HANDLE_RECONNECT,
        ERROR_HANDLE_REENTER,
        ERROR_HANDLE_NOTHING,
        ERROR_HANDLE_CONFILICT,
        ERROR_HANDLE_FINISH,
    }

    /**
     * Cast on first use, so a host activity that does not implement AsCameraListener throws
     * ClassCastException here.
     */
    private val listener: AsCameraListener by lazy { activity as AsCameraListener }

    fun checkVisibility(content: String): Int {
        // An empty string gives GONE and anything else VISIBLE.
        return if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.uibase_fragment_error, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoped to the activity, so this is the same instance the activity filled through
            // init; the factory only builds one if none exists yet.
            errorModel =
                ViewModelProvider(it, BaseViewModelFactory { ErrorViewModel() })[ErrorViewModel::class.java]
            val binding: UibaseFragmentErrorBinding? = DataBindingUtil.bind(view)
            binding?.setLifecycleOwner(this)
            binding?.errorModel = errorModel
            binding?.errorFragment = this
            // 屏蔽后面事件响应
            view.setOnTouchListener { _, _ -> true }
            this.view!!.findViewById<ConstraintLayout>(R.id.base_error_main_container)!!.background =
                ThemeDataUtil.getCommonWindowBg(context)
        }
    }

    fun onPositive() {
        // errorModel is lateinit, so this needs onViewCreated to have run with an attached
        // activity.
        when (errorModel.handlerWay) {
            // Reconnect, reenter and conflict all make the same reEnterRoom call; NOTHING only
            // dismisses the dialog.
            ErrorType.ERROR_HANDLE_RECONNECT, ErrorType.ERROR_HANDLE_REENTER -> {
                listener.reEnterRoom(false, !listener.isReconnect())
            }
            ErrorType.ERROR_HANDLE_CONFILICT -> {
                listener.reEnterRoom(false, !listener.isReconnect())
            }
            ErrorType.ERROR_HANDLE_FINISH -> activity?.finish()
            else -> listener.dismissErrorDlg()
        }
    }

    fun onNegative() {
        activity?.finish()
    }
}
