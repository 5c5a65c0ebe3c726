/*
 * A base for fragments whose host activity implements IMainFragmentListener. onCreate checks the
 * host and keeps a reference to it, onStart reports this fragment as the selected one, and share
 * forwards to the host. Subclasses supply back-press handling, new-message counts and login or
 * logout hooks. There are also context and activity getters that fall back to other sources when
 * the fragment is detached.
 */
package com.torrabex.app.mlc.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.iglobalview.app.mlc.MyApplication;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.model.ShareInfo;

public abstract class BaseFragment extends Fragment {

    protected IMainFragmentListener mainActivityListener;
    /**
     * Changed only through setActived; no lifecycle callback in this class touches it.
     */
    private boolean isActive = false;
    protected BaseFragmentListener baseFragmentListener;


    public void setBaseFragmentListener(BaseFragmentListener baseFragmentListener) {
        this.baseFragmentListener = baseFragmentListener;
    }

    public boolean isActived() {
        return isActive;
    }

    abstract public int beforeActivity();

    /**
     * 是否要處理 back press
     */
    abstract public boolean onBackPressed();

    /**
     * 接收到新消息
     */
    abstract public void receiveNewMsg();

    /**
     * 获取该Fragment的新消息总数
     */
    abstract public int getNewMsgNum();

    /**
     * 登录成功
     */
    abstract public void onLogin();

    /**
     * 退出登录
     */
    abstract public void onExit();

    @Override
    public Context getContext() {
        // Tries the attached activity, then the static MainActivity instance, then the application
        // context, so a context comes back even while detached. The last fallback is not an
        // Activity.
        if (super.getActivity() != null) {
            return super.getActivity();
        } else {
            if (MainActivity.instance != null) {
                return MainActivity.instance;
            } else {
                return MyApplication.getContext();
            }
        }
    }

    private Activity mActivity;

    /**
     * Tries the current activity, then the one stored in onAttach, which is kept after detach,
     * then MainActivity.instance. It returns null when all of them are null.
     */
    public Activity getZttActivity() {
        if (super.getActivity() != null) {
            return super.getActivity();
        } else {
            if (mActivity != null) {
                return mActivity;
            } else {
                if (MainActivity.instance != null) {
                    return MainActivity.instance;
                } else {
                    return mActivity;
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Remembered for getZttActivity when getActivity() is later null.
        this.mActivity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must implement IMainFragmentListener. A host that does not fails here at
        // creation instead of at the first callback.
        if (!(getActivity() instanceof IMainFragmentListener)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mainActivityListener = (IMainFragmentListener) getActivity();
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onCreate having assigned mainActivityListener.
        mainActivityListener.setSelectedFragment(this);
    }

    public void setActived(boolean actived) {
        this.isActive = actived;
    }

    public void share(ShareInfo shareInfo, int shareType) {
        mainActivityListener.share(shareInfo, shareType);
    }

    public interface BaseFragmentListener {
        void onReadedNewMsg(int num);
    }

    /**
     * By default a touch event is not consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /*
     *
     * 回调Fragment到Activity
     */
    public interface IMainFragmentListener {
        void setSelectedFragment(BaseFragment selectedFragment);

        void share(ShareInfo shareInfo, int shareType);
    }
}
