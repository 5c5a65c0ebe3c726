/*
 * Inflates a bar of two arrow images. The left arrow always gets its animated drawable. The right
 * arrow is shown, with its own drawable, only when the shared AppConfig has a right-side page
 * whose first section lists at least one product front. The check runs once, from whichever
 * constructor built the view, so later AppConfig changes do not update the arrow.
 */
package com.selrebex.abdoor.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ViewPageInfo;
import com.selrebex.abdoor.util.GlideUtil;

public class ArrowFrame extends FrameLayout {

    public ArrowFrame(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ArrowFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArrowFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so inflation and the right-arrow decision happen exactly once,
     * at construction.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.center_arrow_bar, this);
        ImageView leftArrow = findViewById(R.id.arrow_image1);
        GlideUtil.loadLocGif(context.getApplicationContext(), R.drawable.left_arrow, leftArrow, 0, null);
        ImageView rightArrow = findViewById(R.id.arrow_image2);
        ViewPageInfo rightViewInfo = AppConfig.getInstance().getRightViewInfo();
        // Each check short-circuits before the next get, so a missing config, a missing or empty
        // section list, or a first section with null or empty product fronts all hide the arrow;
        // e.g. one section with zero product fronts gives GONE.
        if (rightViewInfo == null || rightViewInfo.getAppViewSectionInfos() == null ||
                rightViewInfo.getAppViewSectionInfos().size() == 0 ||
                ((AppViewSectionInfo) rightViewInfo.getAppViewSectionInfos().get(0)).getProductFronts() == null ||
                ((AppViewSectionInfo) rightViewInfo.getAppViewSectionInfos().get(0)).getProductFronts().size() == 0){
            rightArrow.setVisibility(GONE);
        }else{
            rightArrow.setVisibility(VISIBLE);
            GlideUtil.loadLocGif(context.getApplicationContext(), R.drawable.right_arrow, rightArrow, 0, null);
        }
    }

}
