/*
 * Supplies list-item views for audio entries through ZttBaseAdapter, reusing an
 * AudioOtherItemLayout when one is passed back and creating a new one otherwise.
 */
package com.torrabex.app.mlc.adapter.audio;

import android.content.Context;
import android.view.View;

import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.remote.response.audio.AudioOtherItemBean;
import com.torrabex.app.mlc.view.audio.AudioOtherItemLayout;

public class AudioOtherPageAdapter extends ZttBaseAdapter<AudioOtherItemBean> {
    private Context mContext;

    public AudioOtherPageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int i, View view, AudioOtherItemBean t) {
        AudioOtherItemLayout audioOtherItemLayout;
        if(view==null){
            audioOtherItemLayout=new AudioOtherItemLayout(mContext);
        }else{
            // A recycled view is cast directly, which holds because this adapter only ever returns
            // AudioOtherItemLayout.
            audioOtherItemLayout = (AudioOtherItemLayout)view;
        }
        // The layout gets the whole datas list and the position along with the item.
        audioOtherItemLayout.setLayoutData(t,datas,i);
        return audioOtherItemLayout;
    }
}
