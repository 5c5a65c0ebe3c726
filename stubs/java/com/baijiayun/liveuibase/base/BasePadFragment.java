/* Stand-in for the vendor live-class UI library (not served by a registry): BasePadFragment, a fragment of the
 * tablet room screen: it inflates getLayoutId() and, once its view exists, registers its observers in
 * observeActions(). Its router is the activity's RouterViewModel; attachLocalAVideo() publishes the
 * local audio and video. */
package com.baijiayun.liveuibase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public abstract class BasePadFragment extends Fragment {
	private RouterViewModel routerViewModel;

	public abstract int getLayoutId();

	public void observeActions() {
	}

	public RouterViewModel getRouterViewModel() {
		if (routerViewModel == null) {
			routerViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(RouterViewModel.class);
		}
		return routerViewModel;
	}

	/** Publishes the local audio and video through the room's recorder. */
	protected void attachLocalAVideo() {
		LPRecorder recorder = getRouterViewModel().getLiveRoom().getRecorder();
		recorder.publish();
		recorder.attachAudio();
		recorder.attachVideo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		observeActions();
	}
}
