/*
 * One row in a list of other audio items: it inflates its layout, binds three text views with
 * ButterKnife and fills them from a bean. setLayoutData also keeps the whole list, as converted by
 * AudioOtherItemBean.getOtherAudioListData, and this row's position. A click on the row passes
 * both to AudioPlayActivity so playback opens on that list at that index.
 */
package com.torrabex.app.mlc.view.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.remote.response.audio.AudioOtherItemBean;
import com.torrabex.app.mlc.util.Util;

import java.util.ArrayList;

public class AudioOtherItemLayout extends FrameLayout {

    @BindView(R.id.tv_ia_other_title)
    TextView tvIaTitle;
    @BindView(R.id.tv_ia_other_play_duration)
    TextView tvIaPlayDuration;
    @BindView(R.id.tv_ia_other_size)
    TextView tvIaSize;

    private ArrayList<AudioItemBean> beanArrayList;
    private int currentPosition;

    public AudioOtherItemLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public AudioOtherItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = FrameLayout.inflate(getContext(), R.layout.layout_item_audio_other_list, this);
        // Binding must follow inflation, since the bound ids exist only in the inflated layout.
        ButterKnife.bind(this, view);

    }


    @OnClick(R.id.ll_ia_other_item_layout)
    public void onAudioOtherClick() {
        // Uses the list and position saved by setLayoutData; before that call they are null and 0.
        AudioPlayActivity.goToOwnActivity(getContext(), beanArrayList, currentPosition);
    }


    public void setLayoutData(AudioOtherItemBean bean, ArrayList<AudioOtherItemBean> beanArrayList, int currentPosition) {
        if (bean != null) {
            tvIaTitle.setText(bean.getAudioTitle());
            // The total time is multiplied by 1000 before Util.formatTime applies the mm:ss
            // pattern.
            tvIaPlayDuration.setText(getContext().getString(R.string.test_item_time) + ":" + Util.formatTime("mm:ss", bean.getAudioTotalTime() * 1000));
            tvIaSize.setText(bean.getAudioSize() + "MB");
        }
        // The list and position are stored even when bean is null, so a click still works while
        // the row text stays as it was.
        this.beanArrayList = AudioOtherItemBean.getOtherAudioListData(beanArrayList);
        this.currentPosition = currentPosition;
    }
}
