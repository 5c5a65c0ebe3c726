/*
 * Advertisement tab for a course. When addView receives the course result, it requests the
 * course's ads using the stored user's token. It then fills a vertical layout with one image per
 * ad, and tapping an ad opens its link in ZttWebActivity. The context is captured in onAttach and
 * content is created in onCreateView, so addView has to come after the view exists.
 */
package com.torrabex.app.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendCourseAD;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.CourseADInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;

import java.util.ArrayList;

public class ClassRoomDetailADFragment extends BaseClassRoomDitailFragment{

    LinearLayout content;

    Context context;

    /**
     * Both the image and its row open the link, so a tap anywhere on the item works.
     */
    private View getAdItemView(final CourseADInfo adinfo) {
        View view = View.inflate(context, R.layout.item_ad, null);
        ImageView icon = (ImageView) view.findViewById(R.id.ad_img);

        ImageLoader.loadIcon(context, icon, adinfo.pic, R.drawable.common_no_image);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ZttWebActivity.show(context, adinfo.link);
            }
        };
        icon.setOnClickListener(listener);
        view.setOnClickListener(listener);
        return view;
    }

    private void loadDataView(ArrayList<CourseADInfo> list) {
        // Clearing first means a repeated refresh replaces the ads instead of adding them again.
        content.removeAllViewsInLayout();
        for (CourseADInfo item : list) {
            content.addView(getAdItemView(item));
        }


    }

    private void refresh(HttpResult<ClassInfo> result) {
        SendCourseAD send = new SendCourseAD();
        send.mainid = result.data.courseid;
        // Needs a stored logged-in user, since the token is read from it directly.
        send.token = LocalStore.getInstance().getUserInfo(getActivity()).token;


        ZttCallBackListener<CourseADInfo,CourseADInfo> listener = new XUtilsCallBackListener<CourseADInfo>(CourseADInfo.class) {

            @Override
            public void doFaild(int faildType) {
                super.doFaild(faildType);
            }

            @Override
            public void refreshUI(HttpResult<CourseADInfo> info) {

                // A null reply leaves the ads that are already shown unchanged.
                if (info == null)
                    return;

                if (info != null) {
                    loadDataView(info.rows);
                }
            }
        };

        // No loading dialog is shown for this request.
        listener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), send, listener);
    }

    @Override
    public void addView(HttpResult<ClassInfo> info) {
        refresh(info);

    }

    @Override
    public void onAttach(Context context) {
        // The context is kept for inflating items and starting the web activity after attach.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_room_ad, null);
        content = (LinearLayout) view.findViewById(R.id.content_layout);
        return view;
    }
}
