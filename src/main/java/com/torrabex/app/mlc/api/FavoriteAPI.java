package com.torrabex.app.mlc.api;

import android.content.Context;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendFavoriteAdd;
import com.torrabex.app.mlc.remote.response.FavoriteInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;

/**
 * Adds an item to the user's favourites (POST /m/favorite/add). Types: 40100 project,
 * 40200 salon, 40300 live, 40400 course.
 */
public class FavoriteAPI {

	private final Context context;

	public FavoriteAPI(Context context) {
		this.context = context;
	}

	public void addFavorite(String id, String title, String pic, int type) {
		SendFavoriteAdd send = new SendFavoriteAdd();
		send.setToken(LocalStore.getToken());
		send.setFavorite_id(id);
		send.setTitle(title);
		send.setImgurl(pic);
		send.setType(type);
		XUtilsHttpUtil.doPostHttpRequest(context, send, new XUtilsCallBackListener<FavoriteInfo>(FavoriteInfo.class) {
			@Override
			public void refreshUI(HttpResult<FavoriteInfo> result) {
				Util.showToast(context, R.string.favorite_sucess);
			}
		});
	}
}
