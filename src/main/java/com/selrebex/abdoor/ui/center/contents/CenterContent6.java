/*
 * Presents a four-slot product section from R.layout.center_content_6 and opens the matching
 * product when a slot is tapped. Every constructor inflates the layout into this frame, finds the
 * child views and makes this object their click listener. setAppViewSectionInfo keeps the section
 * and calls bandData, which walks the product list and writes entries 0 to 3 into the recommend
 * image, two item cards and a "more" image. onClick maps the tapped view back to the same list
 * index and passes that entry to ServerInterfaces.goToUrl.
 */
package com.selrebex.abdoor.ui.center.contents;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.zhy.autolayout.AutoLinearLayout;

public class CenterContent6 extends FrameLayout implements View.OnClickListener {

    /**
     * Filled by initView after inflation; stays null for any id that center_content_6 lacks.
     */
    private AutoLinearLayout itemLayout1, itemLayout2, moreImgLayout;

    private ImageView itemLayoutImg1, itemLayoutImg2, moreImg, imgRecommend;

    private TextView itemLayoutTitle1, itemLayoutTitle2, itemLayoutTitle11, itemLayoutTitle22;

    /**
     * The one piece of state that bandData draws from and onClick navigates from.
     */
    private AppViewSectionInfo appViewSectionInfo;


    /**
     * Each constructor calls init, so XML inflation and direct creation yield the same children.
     */
    public CenterContent6(Context context) {
        super(context);
        init(context);
    }

    public CenterContent6(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterContent6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating into this as root must come first so that initView finds the children. initEvent
     * must then follow initView, because it calls setOnClickListener on the fields that initView
     * fills.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.center_content_6, this);

        initView();
        initEvent();
    }

    /**
     * A list index chooses the slot, so reordering the list moves entries between slots. With an
     * empty list the loop never runs and the views stay unchanged. Items beyond index 3 have no
     * slot.
     */
    protected void bandData() {
        if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null) {
            for (int i = 0; i < appViewSectionInfo.getProductFronts().size(); i++) {
                ProductFront productFront = appViewSectionInfo.getProductFronts().get(i);
                String imgUrl = productFront.getImgUrl();
                String title = productFront.getTitle();
                String subText = productFront.getSubtitle();
                String bgImgeUrl = productFront.getBgImageUrl();
                String bgRgb = productFront.getBgRgb();
                if (i == 0) {
                    // A null or empty URL skips both the load and the background setup for the
                    // recommend image.
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), imgUrl, imgRecommend);
                        SystemUtil.setSelectBg(getContext(), imgRecommend, imgUrl, bgRgb);
                    }
                } else if (i == 1) {
                    // The icon is left as it was when the entry has no image URL.
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        GlideUtil.loadDefault(getContext().getApplicationContext(), imgUrl, itemLayoutImg1);
                    }

                    if (itemLayoutTitle1 != null&&!"".equals(itemLayoutTitle1)) {
                        itemLayoutTitle1.setText(title);
                    }
                    if (itemLayoutTitle11 != null&&!"".equals(itemLayoutTitle11)) {
                        itemLayoutTitle11.setText(subText);
                    }

                    // The background image is preferred; a colour is applied only without one.
                    // Color.parseColor handles values like "#AA112233" and throws
                    // IllegalArgumentException on an unreadable string.
                    if (bgImgeUrl != null && !"".equals(bgImgeUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), bgImgeUrl, itemLayout1);
                    } else if (bgRgb != null && !"".equals(bgRgb)) {
                        itemLayout1.setBackgroundColor(Color.parseColor(bgRgb));
                    }
                    // Runs after the background choice regardless of which branch ran, receiving
                    // both inputs.
                    SystemUtil.setSelectBg(getContext(), itemLayout1, bgImgeUrl, bgRgb);
                } else if (i == 2) {
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        GlideUtil.loadDefault(getContext().getApplicationContext(), imgUrl, itemLayoutImg2);
                    }
                    if (itemLayoutTitle2 != null&&!"".equals(itemLayoutTitle2)) {
                        itemLayoutTitle2.setText(title);
                    }
                    if (itemLayoutTitle22 != null&&!"".equals(itemLayoutTitle22)) {
                        itemLayoutTitle22.setText(subText);
                    }
                    if (bgImgeUrl != null && !"".equals(bgImgeUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), bgImgeUrl, itemLayout2);
                    } else if (bgRgb != null && !"".equals(bgRgb)) {
                        itemLayout2.setBackgroundColor(Color.parseColor(bgRgb));
                    }
                    SystemUtil.setSelectBg(getContext(), itemLayout2, bgImgeUrl, bgRgb);
                } else if (i == 3) {
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), imgUrl, moreImg);
                        SystemUtil.setSelectBg(getContext(), moreImg, imgUrl, bgRgb);
                    }
                }
            }
        }
    }

    public AppViewSectionInfo getAppViewSectionInfo() {
        return appViewSectionInfo;
    }

    /**
     * The four registered views share this handler, which tells them apart by view id.
     */
    protected void initEvent() {
        imgRecommend.setOnClickListener(this);
        moreImg.setOnClickListener(this);
        itemLayout1.setOnClickListener(this);
        itemLayout2.setOnClickListener(this);
    }

    /**
     * The casts rely on center_content_6 declaring these exact view types; otherwise
     * ClassCastException is thrown while the view is being built.
     */
    protected void initView() {
        imgRecommend = (ImageView) findViewById(R.id.imgRecommend);
        itemLayoutImg1 = (ImageView) findViewById(R.id.itemLayoutImg1);
        itemLayoutTitle1 = (TextView) findViewById(R.id.itemLayoutTitle1);
        itemLayoutTitle11 = (TextView) findViewById(R.id.itemLayoutTitle11);
        itemLayout1 = (AutoLinearLayout) findViewById(R.id.itemLayout1);
        itemLayoutImg2 = (ImageView) findViewById(R.id.itemLayoutImg2);
        itemLayoutTitle2 = (TextView) findViewById(R.id.itemLayoutTitle2);
        itemLayoutTitle22 = (TextView) findViewById(R.id.itemLayoutTitle22);
        itemLayout2 = (AutoLinearLayout) findViewById(R.id.itemLayout2);
        moreImg = (ImageView) findViewById(R.id.moreImg);
        moreImgLayout = (AutoLinearLayout) findViewById(R.id.moreImgLayout);
    }

    @Override
    public void onClick(View v) {
        // Indexes match the slots in bandData: imgRecommend 0, itemLayout1 1, itemLayout2 2,
        // moreImg 3. The guard only rules out a null or empty list, so each branch also checks
        // that the index for the clicked view exists in it.
        if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null) {
            if (appViewSectionInfo.getProductFronts().size() != 0) {
                int id = v.getId();
                if (id == R.id.imgRecommend) {
                    // The size check above ensures at least one element, so index 0 exists here.
                    ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(0));
                } else if (id == R.id.moreImg && appViewSectionInfo.getProductFronts().size() > 3) {
                    ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(3));
                } else if (id == R.id.itemLayout1 && appViewSectionInfo.getProductFronts().size() > 1) {
                    ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(1));
                } else if (id == R.id.itemLayout2 && appViewSectionInfo.getProductFronts().size() > 2) {
                    ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(2));
                }
            }
        }
    }

    /**
     * Replacing the section redraws at once; slots the new list does not reach keep older content.
     * A null section draws nothing and disables navigation on taps.
     */
    public void setAppViewSectionInfo(AppViewSectionInfo appViewSectionInfo) {
        this.appViewSectionInfo = appViewSectionInfo;
        bandData();
    }

}
