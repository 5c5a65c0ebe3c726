/*
 * Shows a title and an introduction taken from the fragment arguments, plus a live-room
 * announcement whose text and link decide which of three views are visible. newInstance stores the
 * arguments. A room passed to setTvAnContentLiveRoom is used only if it is set before the view is
 * created: getBundleData then subscribes to announcement changes and requests the current
 * announcement. Announcements arrive through that subscription or through setTvAnContentText. Both
 * paths store the link that a tap on the URL view opens and pass through showIsAn. The
 * subscription is disposed in onDestroyView.
 */
package com.torrabex.app.mlc.bjl.announcement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.bjl.util.BjlRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BjlAnBriefFragment extends Fragment {

    private TextView tvTitle, tvBrief, tvAnTip, tvAnContent, tvAnUrl;
    private LiveRoom mLiveRoom;
    private Disposable subscriptionOfAnnouncementChange;
    /**
     * Link from the most recent announcement on either path. It is read only when the URL view is
     * tapped.
     */
    private String anUrlStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bjl_layout_fragment_an_brief, container, false);
        tvTitle = view.findViewById(R.id.tv_fragment_bjl_an_title);
        tvBrief = view.findViewById(R.id.tv_fragment_bjl_an_brief);
        tvAnTip = view.findViewById(R.id.tv_fragment_bjl_an_tip);
        tvAnContent = view.findViewById(R.id.tv_fragment_bjl_an_content);
        tvAnUrl = view.findViewById(R.id.tv_fragment_bjl_an_url);

        tvAnUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Parses whatever link was stored last. If no activity can handle the VIEW intent,
                // the exception below is swallowed and the tap does nothing.
                Uri content_url = Uri.parse(anUrlStr);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });

        // Called after every view has been found, because it may write to the title, brief and
        // announcement views.
        getBundleData();

        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            String brief = bundle.getString("introduction");
            // Empty or missing arguments leave the layout's default text in place.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(brief)) {
                tvBrief.setText(brief);
            }
        }
        // With no room set yet, nothing is fetched here, and only setTvAnContentText can show an
        // announcement.
        if (mLiveRoom != null) {
            subscriptionOfAnnouncementChange = mLiveRoom
                    .getObservableOfAnnouncementChange()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<IAnnouncementModel>() {
                        @Override
                        public void accept(IAnnouncementModel iAnnouncementModel) {
                            String anContent = iAnnouncementModel.getContent();
                            anUrlStr = iAnnouncementModel.getLink();
                            showIsAn(anContent, anUrlStr);
                        }
                    });
            // Issued after subscribing, so any reply that comes back on the change observable
            // reaches the consumer above.
            mLiveRoom.requestAnnouncement();
        }
    }

    public static BjlAnBriefFragment newInstance(String title, String brief) {
        BjlAnBriefFragment fragment = new BjlAnBriefFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("introduction", brief);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Four cases. Content only shows the tip and content and hides the link. Link only shows the
     * tip and link and hides the content; for example, content "" with a non-empty link takes the
     * second branch. Both show all three views. Neither hides all three. INVISIBLE keeps each
     * view's layout space.
     */
    private void showIsAn(String anContent, String anUrl) {
        if (!TextUtils.isEmpty(anContent) || !TextUtils.isEmpty(anUrl)) {
            if (!TextUtils.isEmpty(anContent) && TextUtils.isEmpty(anUrl)) {
                tvAnTip.setVisibility(View.VISIBLE);
                tvAnContent.setVisibility(View.VISIBLE);
                tvAnUrl.setVisibility(View.INVISIBLE);
                tvAnContent.setText(anContent);
            } else if (TextUtils.isEmpty(anContent) && !TextUtils.isEmpty(anUrl)) {
                tvAnTip.setVisibility(View.VISIBLE);
                tvAnContent.setVisibility(View.INVISIBLE);
                tvAnUrl.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(anContent) && !TextUtils.isEmpty(anUrl)) {
                tvAnTip.setVisibility(View.VISIBLE);
                tvAnContent.setVisibility(View.VISIBLE);
                tvAnUrl.setVisibility(View.VISIBLE);
                tvAnContent.setText(anContent);
            }
        } else {
            tvAnTip.setVisibility(View.INVISIBLE);
            tvAnContent.setVisibility(View.INVISIBLE);
            tvAnUrl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Ties the subscription to the view's lifetime, so callbacks stop touching views that are
        // gone. The field is still null if no room was set.
        BjlRxUtils.unSubscribe(subscriptionOfAnnouncementChange);
    }

    public void setTvAnContentLiveRoom(LiveRoom liveRoom) {
        // Has effect only when called before onCreateView, since the room is read once, in
        // getBundleData.
        mLiveRoom = liveRoom;
    }

    public void setTvAnContentText(String anContent, String anUrl) {
        // Stores the link first, so a later tap opens this URL rather than one from an earlier
        // announcement.
        anUrlStr = anUrl;
        showIsAn(anContent, anUrl);
    }
}
