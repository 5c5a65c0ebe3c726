/*
 * A tile that paints images from the section's product list onto one clickable layout and opens
 * the first product when tapped. Each constructor inflates the layout and wires the click before
 * any data arrives. setAppViewSectionInfo then stores the section and calls bandData, and onClick
 * reads that same stored section later.
 */
package com.selrebex.abdoor.ui.center.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.zhy.autolayout.AutoLinearLayout;

public class CenterContent1 extends FrameLayout implements View.OnClickListener {

    /**
     * Null until setAppViewSectionInfo is called; while it or its product list is null, bandData
     * and onClick do nothing.
     */
    private AppViewSectionInfo appViewSectionInfo; // 数据
    private AutoLinearLayout center_content_1_image;

    public CenterContent1(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.center_content_1, this);
        initView();
        initEvent();
    }

    public void bandData() {
        if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null) {
            // Every entry targets the same view in list order, so with three entries three loads
            // are requested for center_content_1_image, one after another, while a tap still opens
            // entry 0.
            for (int i = 0; i < appViewSectionInfo.getProductFronts().size(); i++) {
                String url = appViewSectionInfo.getProductFronts().get(i).getImgUrl();
                if (url != null && !"".equals(url)) {
                    // 设置背景图
                    GlideUtil.loadAsBitmap(getContext().getApplicationContext(), url, center_content_1_image);
                }

                // Runs for every entry, even when its URL is null or empty, unlike the load above.
                SystemUtil.setSelectBg(getContext(), center_content_1_image, url, null);
            }
        }
    }

    public AppViewSectionInfo getAppViewSectionInfo() {
        return appViewSectionInfo;
    }

    protected void initEvent() {

        center_content_1_image.setOnClickListener(this);
    }

    protected void initView() {
        center_content_1_image = (AutoLinearLayout) findViewById(R.id.center_content_1_image);
    }

    public CenterContent1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterContent1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void onClick(View view) {

        if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null
                && appViewSectionInfo.getProductFronts().size() != 0) {

            int i = view.getId();
            if (i == R.id.center_content_1_image) {
                ServerInterfaces.getInstance().goToUrl(getContext(),
                        appViewSectionInfo.getProductFronts().get(0));

            }
        }
    }

    /**
     * Binding happens at once and relies on the views found during construction; passing null
     * stores null and leaves the current image as it is.
     */
    public void setAppViewSectionInfo(AppViewSectionInfo appViewSectionInfo) {
        this.appViewSectionInfo = appViewSectionInfo;
        bandData();
    }

}
