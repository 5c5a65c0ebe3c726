/*
 * Shows a bottom sheet of up to five social-share buttons over a page, and turns a tap on one into
 * a share request sent to a messenger service. setInit must be called first: it stores the
 * product, context and WebView, then init inflates the layout once, reads which platforms are
 * enabled, and initData fills the button slots. A tap disables its slot and runs shareToSNS. That
 * method asks the server for share content, builds a ShareInfo for the tapped platform and hands
 * it to shareToSocialNetwork. It re-enables the slot on failure or after sending, then slides the
 * sheet out.
 */
package com.selrebex.abdoor.ui.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.MessengerDefinitions;
import com.selrebex.abdoor.dto.ProductInfo;
import com.selrebex.abdoor.dto.ResultBean;
import com.selrebex.abdoor.dto.ShareInfo;
import com.selrebex.abdoor.server.ServerCallback;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.service.MessengerServiceClient;
import com.selrebex.abdoor.util.SPUtil;
import com.selrebex.abdoor.util.SizeUtil;
import com.selrebex.abdoor.util.StringUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.selrebex.abdoor.webview.WebViewUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ShareFrame extends FrameLayout implements View.OnClickListener{
	private TextView topShare;
	private ImageView imgRecommend1;
	private TextView textRecommend1;
	private TextView textRecommend2;
	private ImageView imgRecommend2;
	private ImageView imgRecommend3;
	private	TextView textRecommend3;
	private ImageView imgRecommend4;
	private ImageView imgRecommend5;
	private	TextView textRecommend4;
	private	TextView textRecommend5;

	private LinearLayout recommendLayout1; 
	private LinearLayout recommendLayout2; 
	private LinearLayout recommendLayout3; 
	private LinearLayout recommendLayout4; 
	private LinearLayout recommendLayout5; 
	private LinearLayout cancelShareBtn;
	private LinearLayout animationShare;

	private LinearLayout bottomShare;//底部分享，高度576

	private LayoutInflater inflater;
	private ProductInfo pInfo;
	private Context context;

	/**
	 * When true, shareToSNS sends the product id to the server; otherwise it sends an empty id.
	 */
	boolean isOneClassPage = true;
	private LinearLayout nuLinearLayout; 
	private String token = "";// 登录token
	private WebView webView;
	/**
	 * Platform switches, all true until init overwrites them with stored preferences; initData
	 * lists one button per true switch.
	 */
	private boolean isHasWeChat = true;
	private boolean isHasWeChatCircle = true;
	private boolean isHasSina = true;
	private boolean isHasQQ = true;
	private boolean isHasQQZone = true;
	private AutoLinearLayout shareLayout2;

	public ShareFrame(Context context, ProductInfo pInfo) {
		super(context);
	}

	public ShareFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShareFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Runs the inflate-and-wire steps only on the first call, keyed on inflater being null, so
	 * repeated setInit calls don't inflate share_content into this frame twice. initData still
	 * runs every time so the button slots follow the current switches.
	 */
	private void init(Context context) {
		if (inflater == null) {
			// Each switch is read from the "share" preference group with a default of true, so a
			// platform shows unless it was stored as false.
			isHasQQ = SPUtil.getValue("share", "isHasQQ", true);
			isHasWeChat = SPUtil.getValue("share", "isHasWeChat", true);
			isHasWeChatCircle = SPUtil.getValue("share", "isHasWeChatCircle", true);
			isHasSina = SPUtil.getValue("share", "isHasSina", true);
			isHasQQZone = SPUtil.getValue("share", "isHasQQZone", true);

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.share_content, this);
			initView();
			initEvent();
		}
		initData();
	}
	/**
	 * Wraps shareInfo as a parcelable under key "shareInfo" in a message whose what is
	 * MSG_WebView_Request and whose arg1 is ARG_WebView_Share. It sends the message through the
	 * shared MessengerServiceClient with a Handler for the reply; a null shareInfo sends nothing.
	 */
	private void shareToSocialNetwork(final ShareInfo shareInfo) {
		if (shareInfo == null)
			return;
		Message msg = Message.obtain(null, MessengerDefinitions.MSG_WebView_Request, MessengerDefinitions.ARG_WebView_Share, 0);
		Bundle bundle = new Bundle();
		bundle.putParcelable("shareInfo", shareInfo);
		msg.setData(bundle);
		MessengerServiceClient.getInstance().sendMessage(msg, new Handler() {
			public void handleMessage(Message message) {
				if (message.what == MessengerDefinitions.MSG_WebView_Response) {
					int code = message.arg1;
				}
				super.handleMessage(message);
			}
		});
	}

	/**
	 * 关闭分享页面
	 */
	public void closeShare() {
		// Uses the context stored by setInit, so setInit must run before this. The view is only
		// set GONE once the slide-out ends, which keeps the sheet visible while it animates.
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.slide_bottom_out);
		animationShare.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				setVisibility(GONE);
			}
		});
	}

	/**
	 * Built by initData in a fixed platform order; slot position i in the layout shows and shares
	 * entry i, so shareToSNS depends on this list and the slots matching.
	 */
	private List<ShareModel> shareModels=null;
	/**
	 * Channel numbers belong to the platform, not the slot: with QQ switched off, the list is
	 * WeChat(0), Moments(1), QQ zone(3), Weibo(4), so slot 2 shows QQ zone and shares on channel
	 * 3.
	 */
	protected void initData() {
		shareModels = new ArrayList<ShareModel>();
		if(isHasWeChat){
			ShareModel shareModel = new ShareModel();
			shareModel.setIconChannel(0);
			shareModel.setIconId(R.drawable.icon_wechat);
			shareModel.setIconText("微信");
			shareModels.add(shareModel);
		}
		if(isHasWeChatCircle){
			ShareModel shareModel1 = new ShareModel();
			shareModel1.setIconChannel(1);
			shareModel1.setIconId(R.drawable.icon_wechat_circle);
			shareModel1.setIconText("朋友圈");
			shareModels.add(shareModel1);
		}
		if(isHasQQ){
			ShareModel shareModel2 = new ShareModel();
			shareModel2.setIconChannel(2);
			shareModel2.setIconId(R.drawable.icon_qq);
			shareModel2.setIconText("QQ");
			shareModels.add(shareModel2);
		}
		if(isHasQQZone){
			ShareModel shareModel3 = new ShareModel();
			shareModel3.setIconChannel(3);
			shareModel3.setIconId(R.drawable.icon_qzone);
			shareModel3.setIconText("QQ空间");
			shareModels.add(shareModel3);
		}
		if(isHasSina){
			ShareModel shareModel4 = new ShareModel();
			shareModel4.setIconChannel(4);
			shareModel4.setIconId(R.drawable.icon_sina);
			shareModel4.setIconText("微博");
			shareModels.add(shareModel4);
		}

		// With all five enabled, the layout keeps its inflated height and every slot is filled in
		// order.
		if(shareModels.size() == 5){
			//5个分享按钮的正常显示
			imgRecommend1.setImageResource(shareModels.get(0).getIconId());
			textRecommend1.setText(shareModels.get(0).getIconText());
			imgRecommend2.setImageResource(shareModels.get(1).getIconId());
			textRecommend2.setText(shareModels.get(1).getIconText());
			imgRecommend3.setImageResource(shareModels.get(2).getIconId());
			textRecommend3.setText(shareModels.get(2).getIconText());
			imgRecommend4.setImageResource(shareModels.get(3).getIconId());
			textRecommend4.setText(shareModels.get(3).getIconText());
			imgRecommend5.setImageResource(shareModels.get(4).getIconId());
			textRecommend5.setText(shareModels.get(4).getIconText());
		}else {
			//动态替换布局高度，布局背景为图片，图片高度576px,
			AutoLinearLayout.LayoutParams paramsLayout = new AutoLinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, SizeUtil.inPX(getContext(), 576.0F));
			// Fewer than five buttons fit in one row, so the sheet height is set from 576 through
			// SizeUtil.inPX to match its background image, and spare slots are hidden from the end
			// backwards.
			bottomShare.setLayoutParams(paramsLayout);
			if(shareModels.size() == 4){
				// Four or fewer buttons hide the second row and the fifth slot, then fill slots 1
				// to 4 from list entries 0 to 3.
				shareLayout2.setVisibility(View.GONE);
				//第二行去除
				recommendLayout5.setVisibility(View.GONE);

				imgRecommend1.setImageResource(shareModels.get(0).getIconId());
				textRecommend1.setText(shareModels.get(0).getIconText());
				imgRecommend2.setImageResource(shareModels.get(1).getIconId());
				textRecommend2.setText(shareModels.get(1).getIconText());
				imgRecommend3.setImageResource(shareModels.get(2).getIconId());
				textRecommend3.setText(shareModels.get(2).getIconText());
				imgRecommend4.setImageResource(shareModels.get(3).getIconId());
				textRecommend4.setText(shareModels.get(3).getIconText());
			}else if(shareModels.size() == 3){
				shareLayout2.setVisibility(View.GONE);
				//第二行去除
				recommendLayout5.setVisibility(View.GONE);

				//第一行仅显示前三个内容
				recommendLayout4.setVisibility(View.GONE);

				imgRecommend1.setImageResource(shareModels.get(0).getIconId());
				textRecommend1.setText(shareModels.get(0).getIconText());
				imgRecommend2.setImageResource(shareModels.get(1).getIconId());
				textRecommend2.setText(shareModels.get(1).getIconText());
				imgRecommend3.setImageResource(shareModels.get(2).getIconId());
				textRecommend3.setText(shareModels.get(2).getIconText());
			}else if(shareModels.size() == 2){
				shareLayout2.setVisibility(View.GONE);
				//第二行去除
				recommendLayout5.setVisibility(View.GONE);

				//第一行仅显示前两个内容
				recommendLayout4.setVisibility(View.GONE);
				recommendLayout3.setVisibility(View.GONE);

				imgRecommend1.setImageResource(shareModels.get(0).getIconId());
				textRecommend1.setText(shareModels.get(0).getIconText());
				imgRecommend2.setImageResource(shareModels.get(1).getIconId());
				textRecommend2.setText(shareModels.get(1).getIconText());
			}else if(shareModels.size() == 1){
				shareLayout2.setVisibility(View.GONE);
				//第二行去除
				recommendLayout5.setVisibility(View.GONE);

				//第一行仅显示第一个内容
				recommendLayout4.setVisibility(View.GONE);
				recommendLayout3.setVisibility(View.GONE);
				recommendLayout2.setVisibility(View.GONE);

				imgRecommend1.setImageResource(shareModels.get(0).getIconId());
				textRecommend1.setText(shareModels.get(0).getIconText());
			}else{
				// No platform enabled: every slot is hidden. This branch and the ones above only
				// set views GONE; nothing in initData makes them visible again.
				recommendLayout5.setVisibility(View.GONE);
				recommendLayout4.setVisibility(View.GONE);
				recommendLayout3.setVisibility(View.GONE);
				recommendLayout2.setVisibility(View.GONE);
				recommendLayout1.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * One listener serves every slot and the two close controls; cancelShareBtn also gets a white
	 * selectable background from SystemUtil.
	 */
	protected void initEvent() {
		recommendLayout1.setOnClickListener(this);
		recommendLayout2.setOnClickListener(this);
		recommendLayout3.setOnClickListener(this);
		recommendLayout4.setOnClickListener(this);
		recommendLayout5.setOnClickListener(this);
		topShare.setOnClickListener(this);
		cancelShareBtn.setOnClickListener(this);
		// nuLinearLayout gets a listener whose case does nothing, which makes it clickable so taps
		// on it are handled here.
		nuLinearLayout.setOnClickListener(this);

		SystemUtil.setSelectBg(getContext(), cancelShareBtn, "#FFFFFF");
	}

	protected void initView() {
		shareLayout2 =  (AutoLinearLayout)findViewById(R.id.shareLayout2);
		topShare = (TextView) findViewById(R.id.topShare);
		bottomShare= (LinearLayout) findViewById(R.id.bottomShare);
		cancelShareBtn = (LinearLayout) findViewById(R.id.cancelShareBtn);

		imgRecommend1 = (ImageView) findViewById(R.id.imgRecommend1);
		textRecommend1 = (TextView) findViewById(R.id.textRecommend1);
		recommendLayout1 = (LinearLayout) findViewById(R.id.recommendLayout1);

		imgRecommend2 = (ImageView) findViewById(R.id.imgRecommend2);
		textRecommend2 = (TextView) findViewById(R.id.textRecommend2);
		recommendLayout2 = (LinearLayout) findViewById(R.id.recommendLayout2);

		imgRecommend3 = (ImageView) findViewById(R.id.imgRecommend3);
		textRecommend3 = (TextView) findViewById(R.id.textRecommend3);
		recommendLayout3 = (LinearLayout) findViewById(R.id.recommendLayout3);

		imgRecommend4 = (ImageView) findViewById(R.id.imgRecommend4);
		textRecommend4 = (TextView) findViewById(R.id.textRecommend4);
		recommendLayout4 = (LinearLayout) findViewById(R.id.recommendLayout4);

		imgRecommend5 = (ImageView) findViewById(R.id.imgRecommend5);
		textRecommend5 = (TextView) findViewById(R.id.textRecommend5);
		recommendLayout5 = (LinearLayout) findViewById(R.id.recommendLayout5);

		nuLinearLayout = (LinearLayout) findViewById(R.id.nuLinearLayout);

		animationShare = (LinearLayout) findViewById(R.id.animationShare);
	}


	/**
	 * Ignores a tap that SystemUtil reports as a double click. It also ignores every tap, the
	 * close controls included, until setInit has supplied a non-null product.
	 */
	@Override
	public void onClick(View v) {
		//防止快速点击
		if(SystemUtil.isDoubleClick()){
			return;
		}

		if(pInfo == null){
			return;
		}

		switch (v.getId()) {
		//只对分享渠道添加不可操作性
		case R.id.recommendLayout1:
			// The slot stays disabled until setViewEnable restores it from a callback in
			// shareToSNS, so repeat taps can't start a second request meanwhile.
			recommendLayout1.setEnabled(false);
			shareToSNS(0);
			break;
		case R.id.recommendLayout2:
			recommendLayout2.setEnabled(false);
			shareToSNS(1);
			break;
		case R.id.recommendLayout3:
			recommendLayout3.setEnabled(false);
			shareToSNS(2);
			break;
		case R.id.recommendLayout4:
			recommendLayout4.setEnabled(false);
			shareToSNS(3);
			break;
		case R.id.recommendLayout5:
			recommendLayout5.setEnabled(false);
			shareToSNS(4);
			break;
		case R.id.topShare:
		case R.id.cancelShareBtn:
			closeShare();
			break;
		case R.id.nuLinearLayout:
			break;
		}
	}

	/**
	 * Sets the view visible before starting the slide-in, so the animation is seen; like
	 * closeShare it needs the context from setInit.
	 */
	public void openShare() {
		setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.slide_bottom_in);
		animationShare.startAnimation(anim);
	}
	/**
	 * The single entry point that makes the frame usable: the constructors only build an empty
	 * FrameLayout, so this must run before openShare, closeShare or any click.
	 */
	public void setInit(Context context,ProductInfo pInfo, boolean isOneClassPage,String token,WebView webView) {
		this.pInfo = pInfo;
		this.context = context;
		this.isOneClassPage = isOneClassPage;
		this.token = token;
		this.webView = webView;
		init(context);
	}



	/**
	 * 恢复分享条目的可操作状态
	 * @param position
	 */
	public void setViewEnable(int position) {
		if(position == 0){
			recommendLayout1.setEnabled(true);
		}else if(position == 1){
			recommendLayout2.setEnabled(true);
		}else if(position == 2){
			recommendLayout3.setEnabled(true);
		}else if(position == 3){
			recommendLayout4.setEnabled(true);
		}else if(position == 4){
			recommendLayout5.setEnabled(true);
		}
	}

	/**
	 * Passes the product id (or an empty one), the WebView's current URL and title to the server's
	 * share call. The callback turns the reply into a ShareInfo for the platform at this slot
	 * position.
	 */
	public void shareToSNS(final int position){
		String productId = "";
		if(this.isOneClassPage){
			productId = pInfo.getProdId();
		}else{
			productId = "";
		}

		ServerInterfaces.getInstance().share(new ServerCallback() {
			@Override
			public boolean onFailure(String status,String message) {
				setViewEnable(position);
				return false;
			}
			@Override
			public void onSuccess(ResultBean data) {
				// The body is read as a JSON object with keys title, url, subTitle and img; a key
				// that is missing or empty leaves that ShareInfo field unset.
				String body = data.getBody();
				try {
					JSONObject jo = JSON.parseObject(body);
					if(jo !=null){
						String title = jo.getString("title");
						String targetUrl = jo.getString("url");
						String subTitle = jo.getString("subTitle");
						String imgUrl = jo.getString("img");
						//构造分享信息对象
						ShareInfo shareInfo = new ShareInfo();
						shareInfo.setChannel(shareModels.get(position).getIconChannel());
						if(!TextUtils.isEmpty(title)){
							shareInfo.setTitle(title);
						}
						if(!TextUtils.isEmpty(targetUrl)){
							// A URL containing "${" is a template filled from the WebView's
							// current jump parameters before it is used.
							if(targetUrl.contains("${")){
								targetUrl = StringUtil.fillURLTemplate(targetUrl,WebViewUtil.getInstance().getJumpParameters());
							}
							shareInfo.setUrl(targetUrl);
						}
						if(!TextUtils.isEmpty(subTitle)){
							shareInfo.setSubTitle(subTitle);
						}
						if(!TextUtils.isEmpty(imgUrl)){
							shareInfo.setImgUrl(imgUrl);
						}
						//启动分享，并刷新按钮
						setViewEnable(position);
						shareToSocialNetwork(shareInfo);
						closeShare();
					}
				}catch(Exception e){
				}
			}
		}, productId, webView.getUrl(),webView.getTitle());

	}


	/**
	 *  封装分享图标的bean类
	 */
	class ShareModel{
		/**
		 * Drawable resource shown in the slot; iconText is its label and iconChannel is the fixed
		 * platform number sent with a share.
		 */
		private int iconId;
		private String iconText;
		private int iconChannel;

		public int getIconChannel() {
			return iconChannel;
		}

		public void setIconChannel(int iconChannel) {
			this.iconChannel = iconChannel;
		}
		public int getIconId() {
			return iconId;
		}

		public void setIconId(int iconId) {
			this.iconId = iconId;
		}

		public String getIconText() {
			return iconText;
		}

		public void setIconText(String iconText) {
			this.iconText = iconText;
		}
	}
}
