/*
 * Shows a like, dislike and collect bar for a product web page and sends like or dislike votes to
 * the server. The product constructor records the page URL and a browser style, then init inflates
 * the layout only when the product's comment switch allows voting, binds the views and click
 * handlers, and runs initData. initData picks which sections are visible, applies the style
 * colours, draws the vote icons from the stored status and fills in the counts. The string
 * likeState ("0" none, "1" liked, "2" disliked) is shared by drawing, toggling and click handling.
 * A successful server reply flips likeState through changeCommentLiveView and pushes the new
 * counts to the labels and to the page's JavaScript.
 */
package com.selrebex.abdoor.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.dto.ProductInfo;
import com.selrebex.abdoor.dto.ResultBean;
import com.selrebex.abdoor.server.ServerCallback;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.SystemUtil;
import com.selrebex.abdoor.webview.WebViewUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentCollectFrame extends FrameLayout implements View.OnClickListener {
	private TextView likeText;// 点赞文字
	private TextView likeNumber;// 点赞人数
	private TextView disLikeNumber;// 点踩人数
	private TextView likeNoLikeLine;// 点赞与点踩的分割线
	private TextView collectText;// 收藏文字
	private TextView collectNumber;// 收藏人数
	private TextView noLikeText;// 点踩文字
	private TextView noLikeCollectLine;// 点踩与收藏的分割线
	private ImageView likeImg;// 点赞
	private ImageView noLikeImg;// 点踩
	private ImageView collectImg;// 收藏
	private AutoFrameLayout likeLayout;// 点赞的布局
	private AutoFrameLayout noLikeLayout;// 点踩的布局
	private AutoFrameLayout collectLayout;// 收藏的布局
	private AutoLinearLayout bottomCommentLayoutBg;// 底部背景
	private TextView topLineBg;// 顶部背景
	private LayoutInflater inflater;
	private Context context;
	private WebView webView;
	private ProductInfo pInfo;
	private ProductFront pf;
	/**
	 * Starts true so that frames built from XML, which have no product config, still inflate; init
	 * overwrites it from the comment config's typeSwitch when that value is non-empty.
	 */
	private boolean isCanComment = true;// 是否可以点赞点踩
	/**
	 * Starts false and nothing in this class sets it to true, so initShowView always takes one of
	 * the branches with collect turned off.
	 */
	private boolean isCanCollect = false;// 是否可以收藏
	/**
	 * Starts from the global SystemUtil style; the product constructor replaces it only with an
	 * exact B01 to B04 code, and every style method treats any other value like B03.
	 */
	private String headStyle = SystemUtil.headStyle;// 风格：B01、B02、B03、B04，其他值按B03处理
	/**
	 * Compared with string equals everywhere; a value other than "0", "1" or "2" leaves the icons
	 * as inflated and makes changeCommentLiveView a no-op.
	 */
	private String likeState = "0";// 点赞状态 0：未点赞，null，不是1，不是2；1:点赞；2:点踩
	/**
	 * Captured once from the web view at construction; each click copies it into clickAfterUrl,
	 * and the callbacks compare the two before applying a result.
	 */
	private String initUrl = "";// 初始化的时候的url
	private String clickAfterUrl = "";// 点击之后的Url

	/**
	 * With the XML constructors, pInfo, pf and webView stay null, so voting stays on, both counts
	 * show "0", and onClick returns at its pf check.
	 */
	public CommentCollectFrame(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CommentCollectFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Needs a non-null webView, because its URL is read here at once and again on every click.
	 */
	public CommentCollectFrame(Context context, ProductFront pf,
			ProductInfo pInfo, WebView webView) {
		super(context);
		this.context = context;
		this.pf = pf;
		this.webView = webView;
		this.initUrl = webView.getUrl();
		// Accepts only exact matches: for example "B02" is taken, while "b02", "B05" or an empty
		// string keep the SystemUtil default.
		if (this.pf != null && pf.getBrowserStyle() != null
				&& !"".equals(pf.getBrowserStyle())
				&& ("B01".equals(pf.getBrowserStyle()) || "B02"
						.equals(pf.getBrowserStyle()) || "B03"
						.equals(pf.getBrowserStyle()) || "B04"
						.equals(pf.getBrowserStyle()))) {
			this.headStyle = pf.getBrowserStyle();
		}
		this.pInfo = pInfo;
		// Runs after pf, webView and pInfo are assigned, because init and the methods it calls
		// read all three.
		init(context);

	}

	/**
	 * Decides from the product's comment config whether the bar appears, then inflates and binds
	 * the views once and refreshes the data on every call.
	 */
	private void init(Context context) {

		if (this.pInfo != null && this.pInfo.getAppViewBrowserConfiguration() != null
				&& this.pInfo.getAppViewBrowserConfiguration().getCommentConfig() != null) {
			String typeSwitch = this.pInfo.getAppViewBrowserConfiguration().getCommentConfig().getTypeSwitch();
			// Only "1" enables voting; "0" or any other non-empty value disables it, while null or
			// empty keeps the current value, which is true by default.
			if (typeSwitch != null && !"".equals(typeSwitch)) {
				isCanComment = typeSwitch.equals("1") ? true : false;// 1，可以点赞点踩，其他值，都不可以
			}
		}
		// When voting is off, nothing is inflated and initData never runs, so the frame stays an
		// empty FrameLayout with no bound views.
		if (isCanComment) {
			// The null check on inflater makes inflation, view binding and listener setup happen
			// at most once, even if init runs again; initData still reruns each time.
			if (inflater == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflating with this as the root attaches the layout's children to this frame,
				// which lets initView find them with findViewById.
				inflater.inflate(R.layout.comment_collect, this);
				initView();
				initEvent();
			}
			initData();
		}
	}

	/**
	 * 初始化显示或隐藏的view
	 */
	private void initShowView() {
		// Of the four combinations of the two flags, both on keeps the inflated layout as is, both
		// off hides the whole frame, and a single flag hides the other section together with the
		// separator beside it.
		if (isCanComment && isCanCollect) {// 可以点赞点踩，收藏都显示,默认显示
		} else if (!isCanComment && !isCanCollect) {// 都不显示，隐藏整个控件
			setVisibility(View.GONE);
		} else {
			if (isCanComment) {// 只显示点赞点踩
				noLikeCollectLine.setVisibility(View.GONE);
				collectLayout.setVisibility(View.GONE);
			} else if (isCanCollect) {// 只显示收藏
				likeLayout.setVisibility(View.GONE);
				likeNoLikeLine.setVisibility(View.GONE);
				noLikeLayout.setVisibility(View.GONE);
				likeNoLikeLine.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化view的风格样式，只有点赞点踩
	 */
	private void initViewStyle() {
		// Each style sets the bar background, the three label colours, both separator colours and
		// the top line colour, then calls initCommentLiveView so the icons match the style; B04
		// alone takes its top line colour from a top_line resource.
		if ("B01".equals(headStyle)) {
			bottomCommentLayoutBg.setBackgroundColor(getResources().getColor(R.color.common_comment1_bg));
			likeText.setTextColor(getResources().getColor(R.color.common_comment1_text));
			noLikeText.setTextColor(getResources().getColor(R.color.common_comment1_text));
			collectText.setTextColor(getResources().getColor(R.color.common_comment1_text));
			likeNoLikeLine.setBackgroundColor(getResources().getColor(R.color.common_comment1_line));
			noLikeCollectLine.setBackgroundColor(getResources().getColor(R.color.common_comment1_line));
			topLineBg.setBackgroundColor(getResources().getColor(R.color.common_style1_bottom_line));
			initCommentLiveView();
		} else if ("B02".equals(headStyle)) {
			bottomCommentLayoutBg.setBackgroundColor(getResources().getColor(R.color.common_comment2_bg));
			likeText.setTextColor(getResources().getColor(R.color.common_comment2_text));
			noLikeText.setTextColor(getResources().getColor(R.color.common_comment2_text));
			collectText.setTextColor(getResources().getColor(R.color.common_comment2_text));
			likeNoLikeLine.setBackgroundColor(getResources().getColor(R.color.common_comment2_line));
			noLikeCollectLine.setBackgroundColor(getResources().getColor(R.color.common_comment2_line));
			topLineBg.setBackgroundColor(getResources().getColor(R.color.common_style2_bottom_line));
			initCommentLiveView();
		} else if ("B03".equals(headStyle)) {
			bottomCommentLayoutBg.setBackgroundColor(getResources().getColor(R.color.common_comment3_bg));
			likeText.setTextColor(getResources().getColor(R.color.common_comment3_text));
			noLikeText.setTextColor(getResources().getColor(R.color.common_comment3_text));
			collectText.setTextColor(getResources().getColor(R.color.common_comment3_text));
			likeNoLikeLine.setBackgroundColor(getResources().getColor(R.color.common_comment3_line));
			noLikeCollectLine.setBackgroundColor(getResources().getColor(R.color.common_comment3_line));
			topLineBg.setBackgroundColor(getResources().getColor(R.color.common_style3_bottom_line));
			initCommentLiveView();
		} else if ("B04".equals(headStyle)) {
			bottomCommentLayoutBg.setBackgroundColor(getResources().getColor(R.color.common_comment4_bg));
			likeText.setTextColor(getResources().getColor(R.color.common_comment4_text));
			noLikeText.setTextColor(getResources().getColor(R.color.common_comment4_text));
			collectText.setTextColor(getResources().getColor(R.color.common_comment4_text));
			likeNoLikeLine.setBackgroundColor(getResources().getColor(R.color.common_comment4_line));
			noLikeCollectLine.setBackgroundColor(getResources().getColor(R.color.common_comment4_line));
			topLineBg.setBackgroundColor(getResources().getColor(R.color.common_style4_top_line));
			initCommentLiveView();
		} else {
			bottomCommentLayoutBg.setBackgroundColor(getResources().getColor(R.color.common_comment3_bg));
			likeText.setTextColor(getResources().getColor(R.color.common_comment3_text));
			noLikeText.setTextColor(getResources().getColor(R.color.common_comment3_text));
			collectText.setTextColor(getResources().getColor(R.color.common_comment3_text));
			likeNoLikeLine.setBackgroundColor(getResources().getColor(R.color.common_comment3_line));
			noLikeCollectLine.setBackgroundColor(getResources().getColor(R.color.common_comment3_line));
			topLineBg.setBackgroundColor(getResources().getColor(R.color.common_style3_bottom_line));
			initCommentLiveView();
		}
	}

	/**
	 * 切换产品介绍页面的布局
	 */
	public void changeCommentLiveView(String tag) {
		// Under B01 the neutral icons are the white set and the neutral text is the comment1
		// colour; the other styles use gray icons with their own neutral text colour.
		if ("B01".equals(headStyle)) {
			if ("like".equals(tag)) {
				if ("0".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_select);
					likeText.setTextColor(getResources().getColor(R.color.common_comment_text_like_select));
					likeState = "1";
				} else if ("1".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_white);
					likeText.setTextColor(getResources().getColor(R.color.common_comment1_text));
					likeState = "0";
				} else if ("2".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_select);
					likeText.setTextColor(getResources().getColor(R.color.common_comment_text_like_select));
					noLikeImg.setImageResource(R.drawable.icon_nolike_white);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment1_text));
					likeState = "1";
				}
			} else if ("nolike".equals(tag)) {
				if ("0".equals(likeState)) {
					noLikeImg.setImageResource(R.drawable.icon_nolike_select);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment_text_no_like_select));
					likeState = "2";
				} else if ("1".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_white);
					likeText.setTextColor(getResources().getColor(R.color.common_comment1_text));
					noLikeImg.setImageResource(R.drawable.icon_nolike_select);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment_text_no_like_select));
					likeState = "2";
				} else if ("2".equals(likeState)) {
					noLikeImg.setImageResource(R.drawable.icon_nolike_white);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment1_text));
					likeState = "0";
				}
			}
		} else if ("B02".equals(headStyle)) {
			if ("like".equals(tag)) {
				if ("0".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_select);
					likeText.setTextColor(getResources().getColor(R.color.common_comment_text_like_select));
					likeState = "1";
				} else if ("1".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_gray);
					likeText.setTextColor(getResources().getColor(R.color.common_comment2_text));
					likeState = "0";
				} else if ("2".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_select);
					likeText.setTextColor(getResources().getColor(R.color.common_comment_text_like_select));
					noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment2_text));
					likeState = "1";
				}
			} else if ("nolike".equals(tag)) {
				if ("0".equals(likeState)) {
					noLikeImg.setImageResource(R.drawable.icon_nolike_select);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment_text_no_like_select));
					likeState = "2";
				} else if ("1".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_gray);
					likeText.setTextColor(getResources().getColor(R.color.common_comment2_text));
					noLikeImg.setImageResource(R.drawable.icon_nolike_select);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment_text_no_like_select));
					likeState = "2";
				} else if ("2".equals(likeState)) {
					noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment2_text));
					likeState = "0";
				}
			}
		} else if ("B03".equals(headStyle)) {
			if ("like".equals(tag)) {
				if ("0".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_select);
					likeText.setTextColor(getResources().getColor(R.color.common_comment_text_like_select));
					likeState = "1";
				} else if ("1".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_gray);
					likeText.setTextColor(getResources().getColor(R.color.common_comment3_text));
					likeState = "0";
				} else if ("2".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_select);
					likeText.setTextColor(getResources().getColor(R.color.common_comment_text_like_select));
					noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment3_text));
					likeState = "1";
				}
			} else if ("nolike".equals(tag)) {
				if ("0".equals(likeState)) {
					noLikeImg.setImageResource(R.drawable.icon_nolike_select);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment_text_no_like_select));
					likeState = "2";
				} else if ("1".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_gray);
					likeText.setTextColor(getResources().getColor(R.color.common_comment3_text));
					noLikeImg.setImageResource(R.drawable.icon_nolike_select);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment_text_no_like_select));
					likeState = "2";
				} else if ("2".equals(likeState)) {
					noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment3_text));
					likeState = "0";
				}
			}
		} else if ("B04".equals(headStyle)) {
			if ("like".equals(tag)) {
				if ("0".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_select);
					likeText.setTextColor(getResources().getColor(R.color.common_comment_text_like_select));
					likeState = "1";
				} else if ("1".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_gray);
					likeText.setTextColor(getResources().getColor(R.color.common_comment4_text));
					likeState = "0";
				} else if ("2".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_select);
					likeText.setTextColor(getResources().getColor(R.color.common_comment_text_like_select));
					noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment4_text));
					likeState = "1";
				}
			} else if ("nolike".equals(tag)) {
				if ("0".equals(likeState)) {
					noLikeImg.setImageResource(R.drawable.icon_nolike_select);
					noLikeText.setTextColor(getResources().getColor(
									R.color.common_comment_text_no_like_select));
					likeState = "2";
				} else if ("1".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_gray);
					likeText.setTextColor(getResources().getColor(R.color.common_comment4_text));
					noLikeImg.setImageResource(R.drawable.icon_nolike_select);
					noLikeText.setTextColor(getResources().getColor(
									R.color.common_comment_text_no_like_select));
					likeState = "2";
				} else if ("2".equals(likeState)) {
					noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
					noLikeText.setTextColor(getResources().getColor(R.color.common_comment4_text));
					likeState = "0";
				}
			}
		} else {
			if ("like".equals(tag)) {
				if ("0".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_select);
					likeText.setTextColor(getResources().getColor(
							R.color.common_comment_text_like_select));
					likeState = "1";
				} else if ("1".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_gray);
					likeText.setTextColor(getResources().getColor(
							R.color.common_comment3_text));
					likeState = "0";
				} else if ("2".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_select);
					likeText.setTextColor(getResources().getColor(
							R.color.common_comment_text_like_select));
					noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
					noLikeText.setTextColor(getResources().getColor(
							R.color.common_comment3_text));
					likeState = "1";
				}
			} else if ("nolike".equals(tag)) {
				if ("0".equals(likeState)) {
					noLikeImg.setImageResource(R.drawable.icon_nolike_select);
					noLikeText.setTextColor(getResources().getColor(
							R.color.common_comment_text_no_like_select));
					likeState = "2";
				} else if ("1".equals(likeState)) {
					likeImg.setImageResource(R.drawable.icon_like_gray);
					likeText.setTextColor(getResources().getColor(
							R.color.common_comment3_text));
					noLikeImg.setImageResource(R.drawable.icon_nolike_select);
					noLikeText.setTextColor(getResources().getColor(
							R.color.common_comment_text_no_like_select));
					likeState = "2";
				} else if ("2".equals(likeState)) {
					noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
					noLikeText.setTextColor(getResources().getColor(
							R.color.common_comment3_text));
					likeState = "0";
				}
			}
		}

	}

	/**
	 * 调用H5页面的更改点赞点踩数字的方法
	 */
	public void changeH5CommentNumber(String likeNum, String disLikeNum) {
		List<String> data = new ArrayList<String>();
		data.add(webView.getUrl());
		webView.loadUrl(WebViewUtil.getNewsJavascriptUrl("changeH5CommentNumber",data));
	}

	/**
	 * 初始化产品介绍页面布局的显示
	 */
	public void initCommentLiveView() {
		/**
		 * 初始化点赞状态
		 */
		if (pInfo != null && pInfo.getAppViewBrowserConfiguration() != null
				&& pInfo.getAppViewBrowserConfiguration().getCommentStatus() != null 
				&& !"".equals(pInfo.getAppViewBrowserConfiguration().getCommentStatus())) {
			likeState = pInfo.getAppViewBrowserConfiguration().getCommentStatus();
		}
		System.out.println("--------likeStatus="+likeState);
		// Style picks the neutral icon set (white for B01, gray for all others); the state picks
		// which icon, if any, shows as selected.
		if ("B01".equals(headStyle)) {// B01，白色图标
			if ("0".equals(likeState)) {// 0：未点赞，null，不是1，不是2；1:点赞；2:点踩
				likeImg.setImageResource(R.drawable.icon_like_white);
				noLikeImg.setImageResource(R.drawable.icon_nolike_white);
			} else if ("1".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_select);
				noLikeImg.setImageResource(R.drawable.icon_nolike_white);
				likeText.setTextColor(getResources().getColor(
						R.color.common_comment_text_like_select));
			} else if ("2".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_white);
				noLikeImg.setImageResource(R.drawable.icon_nolike_select);
				noLikeText.setTextColor(getResources().getColor(
						R.color.common_comment_text_no_like_select));
			}
		} else if ("B02".equals(headStyle)) {// B02，灰图标
			if ("0".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_gray);
				noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
			} else if ("1".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_select);
				noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
				likeText.setTextColor(getResources().getColor(
						R.color.common_comment_text_like_select));
			} else if ("2".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_gray);
				noLikeImg.setImageResource(R.drawable.icon_nolike_select);
				noLikeText.setTextColor(getResources().getColor(
						R.color.common_comment_text_no_like_select));
			}
		} else if ("B03".equals(headStyle)) {// B03，灰图标
			if ("0".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_gray);
				noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
			} else if ("1".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_select);
				noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
				likeText.setTextColor(getResources().getColor(
						R.color.common_comment_text_like_select));
			} else if ("2".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_gray);
				noLikeImg.setImageResource(R.drawable.icon_nolike_select);
				noLikeText.setTextColor(getResources().getColor(
						R.color.common_comment_text_no_like_select));
			}
		} else if ("B04".equals(headStyle)) {// B04，灰图标
			if ("0".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_gray);
				noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
			} else if ("1".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_select);
				noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
				likeText.setTextColor(getResources().getColor(
						R.color.common_comment_text_like_select));
			} else if ("2".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_gray);
				noLikeImg.setImageResource(R.drawable.icon_nolike_select);
				noLikeText.setTextColor(getResources().getColor(
						R.color.common_comment_text_no_like_select));
			}
		} else {
			if ("0".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_gray);
				noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
			} else if ("1".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_select);
				noLikeImg.setImageResource(R.drawable.icon_nolike_gray);
				likeText.setTextColor(getResources().getColor(
						R.color.common_comment_text_like_select));
			} else if ("2".equals(likeState)) {
				likeImg.setImageResource(R.drawable.icon_like_gray);
				noLikeImg.setImageResource(R.drawable.icon_nolike_select);
				noLikeText.setTextColor(getResources().getColor(
						R.color.common_comment_text_no_like_select));
			}
		}
	}

	/**
	 * Runs visibility first, then styling (which also draws the vote icons), then counts. Counts
	 * are shown as the strings the config holds, without being parsed; null or empty becomes "0",
	 * and a missing pInfo or config leaves both at "0".
	 */
	public void initData() {
		initShowView();
		initViewStyle();
		String likeCount = "0";
		String disLikeCount = "0";
		if (pInfo != null && pInfo.getAppViewBrowserConfiguration() != null) {
			likeCount = pInfo.getAppViewBrowserConfiguration().getLikeCount();
			disLikeCount = pInfo.getAppViewBrowserConfiguration().getDisLikeCount();
		}
		if (likeCount != null && !"".equals(likeCount)) {
			likeNumber.setText(likeCount);
		} else {
			likeNumber.setText("0");
		}
		if (disLikeCount != null && !"".equals(disLikeCount)) {
			disLikeNumber.setText(disLikeCount);
		} else {
			disLikeNumber.setText("0");
		}
	}

	/** 设置点击事件 */
	protected void initEvent() {
		likeLayout.setOnClickListener(this);
		noLikeLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
	}

	/** 初始化控件 */
	protected void initView() {
		likeImg = (ImageView) findViewById(R.id.likeImg);
		likeText = (TextView) findViewById(R.id.likeText);
		likeNumber = (TextView) findViewById(R.id.likeNumber);
		likeLayout = (AutoFrameLayout) findViewById(R.id.likeLayout);
		likeNoLikeLine = (TextView) findViewById(R.id.likeNoLikeLine);
		noLikeImg = (ImageView) findViewById(R.id.noLikeImg);
		noLikeText = (TextView) findViewById(R.id.noLikeText);
		disLikeNumber = (TextView) findViewById(R.id.noLikeNumber);
		noLikeLayout = (AutoFrameLayout) findViewById(R.id.noLikeLayout);
		noLikeCollectLine = (TextView) findViewById(R.id.noLikeCollectLine);
		collectImg = (ImageView) findViewById(R.id.collectImg);
		collectText = (TextView) findViewById(R.id.collectText);
		collectNumber = (TextView) findViewById(R.id.collectNumber);
		collectLayout = (AutoFrameLayout) findViewById(R.id.collectLayout);

		bottomCommentLayoutBg = (AutoLinearLayout) findViewById(R.id.bottomCommentLayoutBg);
		topLineBg = (TextView) findViewById(R.id.topLineBg);

	}

	@Override
	public void onClick(View v) {
		// Drops a tap that SystemUtil reports as a rapid repeat, so one gesture cannot send two
		// votes.
		if (SystemUtil.isDoubleClick()) {
			return;
		}
		// A frame built without a product (the XML constructors) ignores every tap here.
		if(pf == null){
			return;
		}
		final int id = v.getId();
		// Resets the URL marker on every click; the success callbacks apply the response only
		// while it still equals initUrl.
		clickAfterUrl = initUrl;
		// A vote is sent only when likeState is neither "1" nor "2", that is, the user has not
		// voted yet; once a vote has been recorded, further taps do nothing.
		if (!"1".equals(likeState) && !"2".equals(likeState)) {

			if (id == R.id.likeLayout) {// 点赞
				// Both vote buttons are disabled while a request is pending, so a like and a
				// dislike cannot run at once; both onFailure and onSuccess turn them back on
				// first.
				likeLayout.setEnabled(false);
				noLikeLayout.setEnabled(false);
				if ("1".equals(likeState)) {// 如果自己点过赞了
					ServerInterfaces.getInstance().comment(new ServerCallback() {

						@Override
						public boolean onFailure(String statusCode,
								String message) {
							likeLayout.setEnabled(true);
							noLikeLayout.setEnabled(true);
							return false;
						}

						@Override
						public void onSuccess(ResultBean data) {
							likeLayout.setEnabled(true);
							noLikeLayout.setEnabled(true);
							JSONObject jsonObject = JSON.parseObject(data.getBody());
							if (jsonObject != null) {
								String status = jsonObject.getString("status");// 0：取消点赞成功；not 0：取消点赞失败
								if (initUrl.equals(clickAfterUrl) && status != null && "0".equals(status)) {// 0：取消点赞成功；not 0：取消点赞失败；url发生了改变
									changeCommentLiveView("like");
									String likeNum = jsonObject.getString("likeNum");// 点赞人数
									String disLikeNum = jsonObject.getString("disLikeNum");// 点踩人数

									likeNumber.setText(likeNum);
									disLikeNumber.setText(disLikeNum);
									changeH5CommentNumber(likeNum, disLikeNum);// 改变H5页面的点赞点踩数字
								}
							}
						}
					}, "0", pInfo.getProdId(), webView.getUrl(), webView.getTitle());

				} else {// 如果自己没有点过赞
					// Sends vote code "1" with the product id, the web view's current URL and the
					// page title.
					ServerInterfaces.getInstance().comment(new ServerCallback() {

						@Override
						public boolean onFailure(String statusCode,
								String message) {
							likeLayout.setEnabled(true);
							noLikeLayout.setEnabled(true);
							return false;
						}

						@Override
						public void onSuccess(ResultBean data) {
							likeLayout.setEnabled(true);
							noLikeLayout.setEnabled(true);
							// A null parse result skips every update, so the icons and counts stay
							// as they were.
							JSONObject jsonObject = JSON.parseObject(data.getBody());
							if (jsonObject != null) {
								String status = jsonObject.getString("status");// 1：点赞成功；not 1：点赞失败
								// Applies the result only when the server answers status "1".
								// changeCommentLiveView("like") then moves likeState from "0" to
								// "1", and the likeNum and disLikeNum values from the response
								// replace both labels and are pushed to the page. Any other status
								// leaves the view unchanged.
								if (initUrl.equals(clickAfterUrl) && status != null && "1".equals(status)) {// 1：点赞成功；not 1：点赞失败；url发生了改变
									changeCommentLiveView("like");
									String likeNum = jsonObject.getString("likeNum");// 点赞人数
									String disLikeNum = jsonObject.getString("disLikeNum");// 点踩人数

									likeNumber.setText(likeNum);
									disLikeNumber.setText(disLikeNum);
									changeH5CommentNumber(likeNum, disLikeNum);// 改变H5页面的点赞点踩数字

								}

							}
						}
					}, "1", pInfo.getProdId(), webView.getUrl(), webView.getTitle());
				}
			} else if (id == R.id.noLikeLayout) {// 点踩
				// Same guard as for like: both buttons stay disabled until the dislike request's
				// callback runs.
				noLikeLayout.setEnabled(false);
				likeLayout.setEnabled(false);
				if ("2".equals(likeState)) {// 如果自己已经点踩了
					ServerInterfaces.getInstance().comment(new ServerCallback() {

						@Override
						public boolean onFailure(String statusCode,
								String message) {
							noLikeLayout.setEnabled(true);
							likeLayout.setEnabled(true);
							return false;
						}

						@Override
						public void onSuccess(ResultBean data) {
							noLikeLayout.setEnabled(true);
							likeLayout.setEnabled(true);
							JSONObject jsonObject = JSON.parseObject(data.getBody());
							if (jsonObject != null) {
								String status = jsonObject.getString("status");// 0：取消点踩成功；not 0：取消点踩失败
								if (initUrl.equals(clickAfterUrl) && status != null && "0".equals(status)) {// 0：取消点踩成功；not 0：取消点踩失败；url发生了改变
									changeCommentLiveView("nolike");
									String likeNum = jsonObject.getString("likeNum");// 点赞人数
									String disLikeNum = jsonObject.getString("disLikeNum");// 点踩人数
									likeNumber.setText(likeNum);
									disLikeNumber.setText(disLikeNum);
									changeH5CommentNumber(likeNum, disLikeNum);// 改变H5页面的点赞点踩数字

								}

							}
						}
					}, "0", pInfo.getProdId(), webView.getUrl(), webView.getTitle());

				} else {// 如果自己没有点过点踩

					// Sends vote code "2" with the same product id, URL and title arguments as the
					// like request.
					ServerInterfaces.getInstance().comment(new ServerCallback() {

						@Override
						public boolean onFailure(String statusCode,
								String message) {
							noLikeLayout.setEnabled(true);
							likeLayout.setEnabled(true);
							return false;
						}

						@Override
						public void onSuccess(ResultBean data) {
							noLikeLayout.setEnabled(true);
							likeLayout.setEnabled(true);
							JSONObject jsonObject = JSON.parseObject(data.getBody());
							if (jsonObject != null) {
								String status = jsonObject.getString("status");// 2：点踩成功；not 2：点踩失败
								// Applies the result only when the server answers status "2". The
								// view then moves from "0" to "2", and the returned counts replace
								// both labels and the page's numbers.
								if (initUrl.equals(clickAfterUrl) && status != null && "2".equals(status)) {// 2：点踩成功；not 2：点踩失败；url发生了改变
									changeCommentLiveView("nolike");
									String likeNum = jsonObject.getString("likeNum");// 点赞人数
									String disLikeNum = jsonObject.getString("disLikeNum");// 点踩人数
									likeNumber.setText(likeNum);
									disLikeNumber.setText(disLikeNum);
									changeH5CommentNumber(likeNum, disLikeNum);// 改变H5页面的点赞点踩数字

								}

							}
						}
					}, "2", pInfo.getProdId(), webView.getUrl(), webView.getTitle());
				}

			}
		}
	}

}
