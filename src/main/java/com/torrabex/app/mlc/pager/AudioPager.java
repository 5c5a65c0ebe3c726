/*
 * Pages through the user's favorite audio items: the base pager calls loadData with a page index
 * and size, loadFavorite posts a SendFavoriteBean, and the callback appends rows to the adapter
 * and shows the total in the title. Each request ends in onLoadDataFinish, on success or failure.
 */
package com.torrabex.app.mlc.pager;

import android.app.Activity;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.adapter.audio.AudioOtherPageAdapter;
import com.torrabex.app.mlc.model.PageBean;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.audio.SendFavoriteBean;
import com.torrabex.app.mlc.remote.response.audio.AudioOtherItemBean;

public class AudioPager extends PushListBasePager<AudioOtherItemBean> {

	public AudioPager(Activity activity) {
		super(activity, new AudioOtherPageAdapter(activity), R.string.string_audio_name);
	}
	@Override
	public void loadData(ZttBaseAdapter<AudioOtherItemBean> adapter, boolean isFirstPage, int index, int btnNum) {
		// btnNum is passed on as the page size.
		loadFavorite(adapter, isFirstPage, index, btnNum);
	}

	/**
	 * 加载收藏的音频
	 * @param adapter
	 * @param isFirstPage
	 * @param index
	 * @param count
	 */
	public void loadFavorite(final ZttBaseAdapter<AudioOtherItemBean> adapter, final boolean isFirstPage, final int index, final int count) {
		
		SendFavoriteBean sendFavoriteBean = new SendFavoriteBean(index, count);
		ZttCallBackListener<AudioOtherItemBean, PageBean> zttCallBackListener = new ZttCallBackListener<AudioOtherItemBean, PageBean>(AudioOtherItemBean.class, PageBean.class) {

			@Override
		    public void doFaild(int resCode) {
			    super.doFaild(resCode);
			    onLoadDataFinish();
		    }

			@Override
			public void refreshUI(ZttResult<AudioOtherItemBean, PageBean> result) {
				if (result != null) {
					// Null or empty rows leave the adapter untouched and skip onloadDataSucess, so
					// an empty page adds nothing.
					if (result.rows != null && !result.rows.isEmpty()) {
						adapter.addData(result.rows);
						onloadDataSucess(result.rows, isFirstPage);
					}

					if(result.data != null){
						// The title shows the server total, not the rows loaded; with all = 25 it
						// reads the string_audio_name text followed by (25).
						setTitle(getResources().getString(R.string.string_audio_name) + "(" + result.data.all + ")");
					}
				}
				// Runs for null results too, so the loading state ends whether or not data
				// arrived.
				onLoadDataFinish();
			}
		};

		XUtilsHttpUtil.doPostHttpRequest(getActivity(), sendFavoriteBean, zttCallBackListener);
	}
}
