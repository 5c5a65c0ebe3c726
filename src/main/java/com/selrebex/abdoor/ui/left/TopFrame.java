/*
 * Builds the tab area at the top of a left-hand panel from the left view's section list held in
 * AppConfig. Sections are sorted by their order value, and a header with one, two or three tabs is
 * revealed when the list holds two, three or four sections. Each section with a recognised style
 * gets a content frame. The frames are built once in init and kept in contentFrameList; showTab
 * swaps which one sits in the container, while reset and the click handlers move the selected
 * colour and underline between tab labels. Clicks on the two- and three-tab headers report a CLICK
 * statistic, and clicking a tab whose new-content badge is showing asks the server to clear it.
 */
package com.selrebex.abdoor.ui.left;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ResultBean;
import com.selrebex.abdoor.dto.ViewPageInfo;
import com.selrebex.abdoor.server.ServerCallback;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.ui.left.contents.AppFrame;
import com.selrebex.abdoor.ui.left.contents.OfficialWebFrame;
import com.selrebex.abdoor.ui.left.contents.WeixinFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 包含各种内容的Widget
 */
public class TopFrame extends FrameLayout {
	/**
	 * Content frames in creation order; showTab takes a position here, which counts only sections
	 * whose style was recognised, so it equals the section index only when no earlier section was
	 * skipped.
	 */
	private List<FrameLayout> contentFrameList = new ArrayList<FrameLayout>();
	
	/**
	 * Tab labels and underlines stay null unless the matching header style was bound: with two
	 * tabs the third pair is null, with one tab only the first pair is set, and for any other
	 * section count all are null.
	 */
	private TextView first_text;
	private TextView second_text;
	private TextView third_text;
	
	private View first_line;
	private View second_line;
	private View third_line;
	
	/**
	 * Container from the inflated layout that holds the one content frame showTab last placed in
	 * it.
	 */
	private FrameLayout mainContent;
	
	private ViewPageInfo viewPageInfo;
	/**
	 * Sorted in place by section order in init; tab k reads its title, code and update state from
	 * entry k.
	 */
	private List<AppViewSectionInfo> appViewSectionInfos;
	
	/**
	 * New-content badges: hasNewOne belongs to section 1 and hasNewTwo to section 2, each looked
	 * up only by a header style that has that tab.
	 */
	private ImageView hasNewOne;
	private ImageView hasNewTwo;
	
	public TopFrame(Context context) {
		super(context);
		init(context);
	}

	public TopFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TopFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Run by every constructor. Inflating into this attaches the layout as children, so the
	 * findViewById calls below search it. With no left view or an empty section list, nothing else
	 * is set up and no content is shown.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.left_top_frame, this);
		mainContent = (FrameLayout) findViewById(R.id.left_top_container);
		
		viewPageInfo = AppConfig.getInstance().getLeftViewInfo();
		if(viewPageInfo != null){
			appViewSectionInfos = viewPageInfo.getAppViewSectionInfos();
			
			if(appViewSectionInfos != null && appViewSectionInfos.size()>0){//确保有数据显示出来再进行其他处理
				// Collections.sort reorders the given list itself and is stable, so equal orders
				// keep their relative position; orders 3, 1, 2 become 1, 2, 3.
				Collections.sort(appViewSectionInfos, new Comparator<AppViewSectionInfo>() {

					@Override
					public int compare(AppViewSectionInfo lhs,AppViewSectionInfo rhs) {
						// Order values are compared as Integers, giving ascending order.
						Integer lo=Integer.valueOf(lhs.getSectionOrder());
						Integer ro=Integer.valueOf(rhs.getSectionOrder());
						return lo.compareTo(ro);
					}}
				);
				
				// Two sections give one tab, three give two, four give three. Any other count
				// reveals no header and binds no labels, though frames are still built and the
				// first is shown.
				if(appViewSectionInfos.size() == 2){//显示一个
					findViewById(R.id.include_one).setVisibility(View.VISIBLE);
					initTabButtonsStyleOne();
				}else if(appViewSectionInfos.size() == 3){//显示两个
					findViewById(R.id.include_two).setVisibility(View.VISIBLE);
					initTabButtonsStyleTwo();
				}else if(appViewSectionInfos.size() == 4){//显示三个
					findViewById(R.id.include_three).setVisibility(View.VISIBLE);
					initTabButtonsStyleThree();
				}
				
				// Frames must exist before showTab(0), which would otherwise find an empty list
				// and return false.
				initContentFrame(context);
				
				showTab(0);//只有第一个显示出来
				// The null check covers section counts outside two to four, where no labels were
				// bound; the highlight is applied even if showTab found no frame.
				if(first_text != null && first_line != null){
					first_text.setTextColor(getResources().getColor(R.color.common_fc122a));
					first_line.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}
	
	/**
	 * Creates one frame for each section with style L-01, L-02 or L-03, passing the section's
	 * index in the sorted list; any other style, null included, gets no frame. Since index always
	 * equals the list's size, add(index++, ...) appends. Example: styles L-01, X, L-02 give frames
	 * for sections 0 and 2 at positions 0 and 1.
	 */
	private void initContentFrame(Context context){
		int index = 0;
		for(int i=0;i<appViewSectionInfos.size();i++){
			if("L-01".equals(appViewSectionInfos.get(i).getSectionStyle())){
				contentFrameList.add(index++, new AppFrame(context, i));
			}else if("L-02".equals(appViewSectionInfos.get(i).getSectionStyle())){
				contentFrameList.add(index++, new WeixinFrame(context, i));
			}else if("L-03".equals(appViewSectionInfos.get(i).getSectionStyle())){
				contentFrameList.add(index++, new OfficialWebFrame(context, i));
			}
		}
	}
	
	
	/**
	 * Single-tab header: only the first title is set, and no click listener or badge is bound.
	 */
	private void initTabButtonsStyleOne() {
		first_text = (TextView) findViewById(R.id.single_text);
		first_line = findViewById(R.id.single_line);
		
		first_text.setText(appViewSectionInfos.get(0).getSectionTitle());//显示标题
	}
	
	/**
	 * Two-tab header: tab 0 maps to section 0 and tab 1 to section 1; only section 1 has a badge.
	 */
	private void initTabButtonsStyleTwo() {
		first_text = (TextView) findViewById(R.id.first_text);
		second_text = (TextView) findViewById(R.id.second_text);
		
		first_line = findViewById(R.id.first_line);
		second_line = findViewById(R.id.second_line);
		
		hasNewOne = (ImageView) findViewById(R.id.hasNew);
		
		first_text.setText(appViewSectionInfos.get(0).getSectionTitle());//显示标题
		second_text.setText(appViewSectionInfos.get(1).getSectionTitle());
		// Exactly "Y" shows the badge; null or any other value hides it while keeping its layout
		// space.
		if("Y".equals(appViewSectionInfos.get(1).getUpdateState())){//显示更新
			hasNewOne.setVisibility(View.VISIBLE);
		}else{//不显示更新
			hasNewOne.setVisibility(View.INVISIBLE);
		}
		
		findViewById(R.id.left_first_tab).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Reports the click before switching; section 0 has no badge here, so its new flag
				// is always "N". Both callbacks ignore the result.
				ServerInterfaces.getInstance().sendStatData(new ServerCallback(){

					@Override
					public void onSuccess(ResultBean result) {
					}

					@Override
					public boolean onFailure(String ecode, String errmsg) {
						return false;
					}

				}, "CLICK", "", appViewSectionInfos.get(0).getSectionCode(), "", "","N","APPLY","","");
				
				// Styling changes only when a frame exists at this position; reset greys every
				// label and hides every underline before the clicked one is highlighted.
				if (showTab(0)) {
					reset();
	                first_line.setVisibility(View.VISIBLE);
					first_text.setTextColor(getResources().getColor(R.color.common_fc122a));
				}
			}
		});
		
		findViewById(R.id.left_second_tab).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The reported new flag mirrors the update state at click time, which turns "N"
				// once the badge has been cleared.
				String isNew = "N";
				if("Y".equals(appViewSectionInfos.get(1).getUpdateState())){
					isNew = "Y";
				}
				ServerInterfaces.getInstance().sendStatData(new ServerCallback(){

					@Override
					public void onSuccess(ResultBean result) {
					}

					@Override
					public boolean onFailure(String ecode, String errmsg) {
						return false;
					}

				}, "CLICK", "", appViewSectionInfos.get(1).getSectionCode(), "", "",isNew,"APPLY","","");
				
				
				// The badge's visibility, not the stored state, decides whether to ask the server
				// to mark the section seen; it is hidden only in onSuccess, so after a failed
				// request it stays showing for the next click.
				if(hasNewOne.getVisibility() == View.VISIBLE){
					ServerInterfaces.getInstance().userNew(new ServerCallback() {
						
						@Override
						public void onSuccess(ResultBean result) {
							hasNewOne.setVisibility(View.INVISIBLE);
							// Keeping the stored state in step makes later clicks report "N".
							appViewSectionInfos.get(1).setUpdateState("N");
						}
						
						@Override
						public boolean onFailure(String ecode, String data) {
						
							return false;
						}
					}, appViewSectionInfos.get(1).getSectionCode());
				}
				
				if (showTab(1)) {
	                reset();
	                second_line.setVisibility(View.VISIBLE);
					second_text.setTextColor(getResources().getColor(R.color.common_fc122a));
				}
			}
		});
	}
	
	/**
	 * Three-tab header: tabs 0, 1 and 2 map to sections 0, 1 and 2, and sections 1 and 2 each have
	 * their own badge, handled as in the two-tab header.
	 */
	private void initTabButtonsStyleThree() {
		first_text = (TextView) findViewById(R.id.app_text);
		second_text = (TextView) findViewById(R.id.weixin_text);
		third_text = (TextView) findViewById(R.id.oweb_text);
		
		first_line = findViewById(R.id.app_line);
		second_line = findViewById(R.id.weixin_line);
		third_line = findViewById(R.id.oweb_line);
		
		hasNewOne = (ImageView) findViewById(R.id.hasNewWeixin);
		hasNewTwo = (ImageView) findViewById(R.id.hasNewWeb);
		
		first_text.setText(appViewSectionInfos.get(0).getSectionTitle());//显示标题
		second_text.setText(appViewSectionInfos.get(1).getSectionTitle());
		third_text.setText(appViewSectionInfos.get(2).getSectionTitle());
		
		if("Y".equals(appViewSectionInfos.get(1).getUpdateState())){//显示更新
			hasNewOne.setVisibility(View.VISIBLE);
		}else{//不显示更新
			hasNewOne.setVisibility(View.INVISIBLE);
		}
		
		if("Y".equals(appViewSectionInfos.get(2).getUpdateState())){//显示更新
			hasNewTwo.setVisibility(View.VISIBLE);
		}else{//不显示更新
			hasNewTwo.setVisibility(View.INVISIBLE);
		}
		
		// First tab: reports "N" and has no badge to clear.
		findViewById(R.id.left_app_tab).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ServerInterfaces.getInstance().sendStatData(new ServerCallback(){

					@Override
					public void onSuccess(ResultBean result) {
					}

					@Override
					public boolean onFailure(String ecode, String errmsg) {
						return false;
					}

				}, "CLICK", "", appViewSectionInfos.get(0).getSectionCode(), "", "","N","APPLY","","");
				
				if (showTab(0)) {
					reset();
	                first_line.setVisibility(View.VISIBLE);
					first_text.setTextColor(getResources().getColor(R.color.common_fc122a));
				}
			}
		});

		findViewById(R.id.left_weixin_tab).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String isNew = "N";
				if("Y".equals(appViewSectionInfos.get(1).getUpdateState())){
					isNew = "Y";
				}
				ServerInterfaces.getInstance().sendStatData(new ServerCallback(){

					@Override
					public void onSuccess(ResultBean result) {
					}

					@Override
					public boolean onFailure(String ecode, String errmsg) {
						return false;
					}

				}, "CLICK", "", appViewSectionInfos.get(1).getSectionCode(), "", "",isNew,"APPLY","","");

				if(hasNewOne.getVisibility() == View.VISIBLE){
					ServerInterfaces.getInstance().userNew(new ServerCallback() {
						@Override
						public void onSuccess(ResultBean result) {
							hasNewOne.setVisibility(View.INVISIBLE);
							appViewSectionInfos.get(1).setUpdateState("N");
						}
						
						@Override
						public boolean onFailure(String ecode, String data) {
						
							return false;
						}
					}, appViewSectionInfos.get(1).getSectionCode());
				}

				if (showTab(1)) {
	                reset();
	                second_line.setVisibility(View.VISIBLE);
					second_text.setTextColor(getResources().getColor(R.color.common_fc122a));
				}
			}
		});
		
		// Third tab: same steps as the second, using section 2 and hasNewTwo.
		findViewById(R.id.left_oweb_tab).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String isNew = "N";
				if("Y".equals(appViewSectionInfos.get(2).getUpdateState())){
					isNew = "Y";
				}

				ServerInterfaces.getInstance().sendStatData(new ServerCallback(){

					@Override
					public void onSuccess(ResultBean result) {
					}

					@Override
					public boolean onFailure(String ecode, String errmsg) {
						return false;
					}

				}, "CLICK", "", appViewSectionInfos.get(2).getSectionCode(), "", "",isNew,"APPLY","","");

				if(hasNewTwo.getVisibility() == View.VISIBLE){
					ServerInterfaces.getInstance().userNew(new ServerCallback() {
						@Override
						public void onSuccess(ResultBean result) {
							hasNewTwo.setVisibility(View.INVISIBLE);
							appViewSectionInfos.get(2).setUpdateState("N");
						}
						
						@Override
						public boolean onFailure(String ecode, String data) {
						
							return false;
						}
					}, appViewSectionInfos.get(2).getSectionCode());
				}

				if (showTab(2)) {
	                reset();
	                third_line.setVisibility(View.VISIBLE);
					third_text.setTextColor(getResources().getColor(R.color.common_fc122a));
				}
			}
		});
	}
	
	/**
	 * Branches on the same section counts as init, so it touches only the fields that header
	 * bound; for any other count it does nothing.
	 */
	private void reset(){
		if(appViewSectionInfos.size() == 2){//显示一个
			first_text.setTextColor(getResources().getColor(R.color.common_cccccc));
	        
			first_line.setVisibility(View.INVISIBLE);
		}else if(appViewSectionInfos.size() == 3){//显示两个
			first_text.setTextColor(getResources().getColor(R.color.common_cccccc));
			second_text.setTextColor(getResources().getColor(R.color.common_cccccc));
			
			first_line.setVisibility(View.INVISIBLE);
			second_line.setVisibility(View.INVISIBLE);
		}else if(appViewSectionInfos.size() == 4){//显示三个
			first_text.setTextColor(getResources().getColor(R.color.common_cccccc));
			second_text.setTextColor(getResources().getColor(R.color.common_cccccc));
			third_text.setTextColor(getResources().getColor(R.color.common_cccccc));
			
			first_line.setVisibility(View.INVISIBLE);
			second_line.setVisibility(View.INVISIBLE);
			third_line.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns false and leaves the current content when index is at or past the list's end; a
	 * negative index throws from get. Removing first is needed because each frame is kept and
	 * re-added later, and a view can have only one parent.
	 */
	public boolean showTab(int index) {
		if (index < contentFrameList.size()) {
			mainContent.removeAllViews();
			mainContent.addView(contentFrameList.get(index));
			return true;
		} else {
			return false;
		}
	}
}
