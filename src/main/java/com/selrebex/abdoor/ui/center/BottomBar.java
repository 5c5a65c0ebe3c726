/*
 * Footer view for the centre screen, set up once from AppConfig's centre view info when it is
 * constructed. A function status other than null, empty or "N" shows three tappable areas that
 * open configured function ids 1, 2 and 3 in ABDoorWebViewActivity. Any other status shows the
 * footer message as slogan text. Without centre view info, both layouts keep their layout-defined
 * visibility and no listeners are set.
 */
package com.selrebex.abdoor.ui.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrebex.abdoor.ABDoorManager;
import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.LocalConfig;
import com.selrebex.abdoor.dto.ViewPageFunction;
import com.selrebex.abdoor.webview.ABDoorWebViewActivity;

import java.util.List;

public class BottomBar extends FrameLayout {

	private View sloganLayout;
	private View sloganLayout2;

	public BottomBar(Context context) {
		super(context);
		init(context);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Scans the configured functions for funcId and opens the matching business URL with the
	 * plugin token and the share setting. If several functions match, the last one wins; no match
	 * or an empty URL opens nothing.
	 */
	private void goToUrl(String funcId) {
		if (AppConfig.getInstance().getCenterViewInfo() != null) {
			List<ViewPageFunction> viewPageFunctionInfos = AppConfig.getInstance().getCenterViewInfo()
					.getViewPageFunctionInfos();
			if (viewPageFunctionInfos != null && viewPageFunctionInfos.size() > 0) {
				String businessUrl = "";
				for (ViewPageFunction info : viewPageFunctionInfos) {
					if (info.getFuncId().equals(funcId)) {
						businessUrl = info.getBusinessUrl();
					}
				}
				if (businessUrl != null && !"".equals(businessUrl)) {
					// The activity is started from ABDoorManager's current activity, not from this
					// view's context.
					ABDoorWebViewActivity.startThisActivity(ABDoorManager.getInstance().getActivity(), businessUrl,
							LocalConfig.getInstance().getPlugin_Token(), ABDoorManager.getInstance().showShare());
				}
			}
		}
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.center_bottom_bar, this);
		sloganLayout = this.findViewById(R.id.sloganLayout);
		sloganLayout2 = this.findViewById(R.id.sloganLayout2);
		if (AppConfig.getInstance().getCenterViewInfo() != null) {
			String funcStatus = AppConfig.getInstance().getCenterViewInfo().getFuncStatus();
			// For example, status "Y" hides sloganLayout and wires the shortcuts, while "N" shows
			// the slogan instead. INVISIBLE keeps the space of the hidden layout.
			if (funcStatus != null && !"".equals(funcStatus) && !funcStatus.equals("N")) {
				sloganLayout.setVisibility(INVISIBLE);
				sloganLayout2.setVisibility(VISIBLE);
				this.findViewById(R.id.msgLayout).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						goToUrl("1");
					}
				});
				this.findViewById(R.id.searchLayout).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						goToUrl("2");
					}
				});
				this.findViewById(R.id.customerServiceLayout).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						goToUrl("3");
					}
				});
			} else {
				sloganLayout.setVisibility(VISIBLE);
				sloganLayout2.setVisibility(INVISIBLE);
				TextView sloganText = (TextView) this.findViewById(R.id.sloganText);
				sloganText.setText(AppConfig.getInstance().getCenterViewInfo().getFootMessage());
			}
		}
	}

}
