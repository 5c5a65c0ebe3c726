/*
 * Provides the tile view used by AppFrame and WeixinFrame. It inflates left_item, applies a
 * selection background through SystemUtil, and carries a detail model that the owning frame stores
 * when it creates the tile and reads back from the clicked view.
 */
package com.selrebex.abdoor.ui.left.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.ui.left.model.AppInfoDetail;
import com.selrebex.abdoor.ui.left.model.OwebInfoDetail;
import com.selrebex.abdoor.ui.left.model.WeixinInfoDetail;
import com.selrebex.abdoor.util.SystemUtil;

public class LeftItemFrame extends FrameLayout {

    /**
     * App信息类
     */
    private AppInfoDetail appInfoDetail;

    /**
     * 微信信息类
     */
    private WeixinInfoDetail weixinInfoDetail;

    /**
     * 官网信息类
     */
    private OwebInfoDetail owebInfoDetail;

    /**
     * 初始化组件信息
     */
    private void init(Context context) {
        //绑定XML
        LayoutInflater.from(context).inflate(R.layout.left_item, this);
        //设置点击效果
        SystemUtil.setSelectBg(getContext(), this, null, null);
    }

    /**
     * Returns the entry that AppFrame stored; stays null on tiles built by WeixinFrame.
     */
    public AppInfoDetail getAppInfoDetail() {
        return appInfoDetail;
    }

    public OwebInfoDetail getOwebInfoDetail() {
        return owebInfoDetail;
    }

    public WeixinInfoDetail getWeixinInfoDetail() {
        return weixinInfoDetail;
    }

    /**
     * AppFrame and WeixinFrame each call only their own setter per tile, so the other models stay
     * null.
     */
    public void setAppInfoDetail(AppInfoDetail appInfoDetail) {
        this.appInfoDetail = appInfoDetail;
    }

    public void setOwebInfoDetail(OwebInfoDetail owebInfoDetail) {
        this.owebInfoDetail = owebInfoDetail;
    }

    public void setWeixinInfoDetail(WeixinInfoDetail weixinInfoDetail) {
        this.weixinInfoDetail = weixinInfoDetail;
    }

    /**
     * Each constructor turns off child clipping so content may draw past the tile's bounds, then
     * inflates the layout.
     */
    public LeftItemFrame(Context context) {
        super(context);
        setClipChildren(false);
        init(context);
    }

    public LeftItemFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        init(context);
    }

    public LeftItemFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        init(context);
    }


}
