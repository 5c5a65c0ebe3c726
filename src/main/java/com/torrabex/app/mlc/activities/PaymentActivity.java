/*
 * Shows a membership purchase screen with three plan tiles filled from a server order request, a
 * total-price label, an agreement checkbox and two payment-method radios. Clicking a plan
 * highlights its tile, sets price and the label, and flags that tile's PayItemInfo as checked; the
 * pay button then goes either to the Alipay helper or to the WeChat helper. The Alipay path runs
 * in two steps through mHandler: PayUtil first reports its environment check (what 2), which
 * starts the payment, and then the payment result (what 1), and only a success status posts the
 * order submit. Both pay paths read datas and price, so they depend on the initial order fetch
 * having answered.
 */
package com.torrabex.app.mlc.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.alipay.PayResult;
import com.torrabex.app.mlc.alipay.PayUtil;
import com.torrabex.app.mlc.auth.wx.WXPayUtil;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendPayOrder;
import com.torrabex.app.mlc.remote.request.SendPayOrderSubmit;
import com.torrabex.app.mlc.remote.request.SendWXPay;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.PayItemInfo;
import com.torrabex.app.mlc.remote.response.PayOrderInfo;
import com.torrabex.app.mlc.remote.response.ResultPayOrder;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;

import java.util.ArrayList;

public class PaymentActivity extends BaseActivity {
	
	/**
	 * Tiles in reverse layout order: index 0 is pay_item_3 and index 2 is pay_item_1, so server
	 * list position i lands on items.get(i).
	 */
	private ArrayList<LinearLayout> items = new ArrayList<LinearLayout>();
	private LinearLayout radio1,radio2;
	private TextView goldText;
	/**
	 * Order data from the first server call; it is null until that call answers, and
	 * changeItemBackgroud skips pricing while it is null.
	 */
	private ResultPayOrder datas;
	private CheckBox checkBox;
	private ImageView radio1Img,radio2Img;
	/**
	 * Months of the selected plan times the monthly fee; it is sent in string form as totalfee and
	 * checked for zero before Alipay starts.
	 */
	private double price;
	
	/**
	 * Values for payType; only PAY_TYPE_ALPAY is tested, and any other value, including the
	 * initial -1, takes the WeChat path.
	 */
	public static final int PAY_TYPE_ALPAY = 4097;
	public static final int PAY_TYPE_WX = 4098;
	private int payType = -1;
	
	/**
	 * Created fresh on each Alipay click and kept so that the handler's environment-check branch
	 * can call pay on the same instance.
	 */
	private PayUtil payUtil;
	
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.pay_agreement:
			case R.id.pay_agreement1:
				Intent intent = new Intent(PaymentActivity.this, RegisterUserAgreementActivity.class);
				startActivity(intent);
				break;
			case R.id.pay_item_1:
			case R.id.pay_item_2:
			case R.id.pay_item_3:
				changeItemBackgroud(v.getId());
				break;
			case R.id.pay_button:
				//购买会员
				if (TextUtils.isEmpty(goldText.getText())) {
					Util.showToast(PaymentActivity.this, R.string.pay_month_notice);
					return;
				}
				if (!checkBox.isChecked()) {
					Util.showToast(PaymentActivity.this, R.string.pay_agreement);
					return;
				}
				
				// On the Alipay path this click only checks the environment; the actual pay call
				// happens later, in mHandler case 2.
				if (payType == PAY_TYPE_ALPAY) {
					payUtil = new PayUtil(mHandler);
					payUtil.check(PaymentActivity.this);
				}else{
					payByWx();
				}
				
				break;
			
			case R.id.radio_1:
				changeRadioStatus(R.id.radio_1);
				break;
			case R.id.radio_2:
				changeRadioStatus(R.id.radio_2);
				break;
			default:
				break;
			}

		}

		
	};
	
	
	/**
	 * Highlights the tile with the given id, clears the others and flags the matching PayItemInfo
	 * as checked so that the submit loops can find it. The plan is read from the tile's tag, so
	 * the tags must be set first. Example: a plan of 3 months at a monthfee of 30 gives a price of
	 * 90, and that value is formatted into the label.
	 */
	private void changeItemBackgroud(int id){
		
		for (int i = 0; i < items.size(); i++) {
			LinearLayout linearLayout = items.get(i);
			PayItemInfo info = (PayItemInfo)linearLayout.getTag();
			if (linearLayout.getId() == id) {
				linearLayout.setBackgroundResource(R.color.orange);
				if (datas != null) {
					price = info.months * datas.data.monthfee;
					goldText.setText(String.format(getString(R.string.pay_gold_detail), info.months * datas.data.monthfee));
					info.setCheck(true);
				}
			}else{
				linearLayout.setBackgroundResource(R.color.line);
				info.setCheck(false);
			}
		}
		
	}
	
	/**
	 * Records the chosen method in payType and swaps the two radio images; an id other than the
	 * two radios changes nothing.
	 */
	private void changeRadioStatus(int id){
		switch (id) {
		case R.id.radio_1:
			payType = PAY_TYPE_ALPAY;
			radio1Img.setBackgroundResource(R.drawable.center_personal_radio_check);
			radio2Img.setBackgroundResource(R.drawable.center_personal_radio_uncheck);
			break;
		case R.id.radio_2:
			payType = PAY_TYPE_WX;
			radio1Img.setBackgroundResource(R.drawable.center_personal_radio_uncheck);
			radio2Img.setBackgroundResource(R.drawable.center_personal_radio_check);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void initViews() {
		((TextView)findViewById(R.id.pay_agreement)).setOnClickListener(clickListener);
		((TextView)findViewById(R.id.pay_agreement1)).setOnClickListener(clickListener);
		
		LinearLayout linearLayout1 = (LinearLayout)findViewById(R.id.pay_item_1);
		LinearLayout linearLayout2 = (LinearLayout)findViewById(R.id.pay_item_2);
		LinearLayout linearLayout3 = (LinearLayout)findViewById(R.id.pay_item_3);
		// Added in reverse so that the fetch loop, which walks the server list backwards, pairs
		// the last entry with pay_item_1.
		items.add(linearLayout3);
		items.add(linearLayout2);
		items.add(linearLayout1);
		linearLayout1.setOnClickListener(clickListener);
		linearLayout2.setOnClickListener(clickListener);
		linearLayout3.setOnClickListener(clickListener);
		goldText = (TextView)findViewById(R.id.pay_gold);
		checkBox = (CheckBox)findViewById(R.id.pay_check);
		// The agreement starts checked; the pay button refuses to continue if the user unticks it.
		checkBox.setChecked(true);
		
		((Button)findViewById(R.id.pay_button)).setOnClickListener(clickListener);
		
		radio1 = (LinearLayout)findViewById(R.id.radio_1);
		radio2 = (LinearLayout)findViewById(R.id.radio_2);
		radio1Img = (ImageView)findViewById(R.id.radio_1_img);
		radio2Img = (ImageView)findViewById(R.id.radio_2_img);
		radio1.setOnClickListener(clickListener);
		radio2.setOnClickListener(clickListener);
		
		// Alipay is the default method, so payType is no longer -1 once the views are set up.
		changeRadioStatus(R.id.radio_1);
		
		// Must come after items is filled, because the response handler indexes into that list.
		getDataFromHttp();
	}
	
	@Override
	public int loadLayout() {
		return R.layout.pay_ment;
	}

	/**
	 * Fetches the order and plan list. On failure the screen closes. On success each tile gets its
	 * PayItemInfo as tag and its labels, and the first tile is preselected.
	 */
	private void getDataFromHttp(){
		SendPayOrder mRequest = new SendPayOrder();
		mRequest.setToken(LocalStore.getInstance().getUserInfo(this).token);
		
		XUtilsCallBackListener<PayOrderInfo> xUtilsCallBackListener = new XUtilsCallBackListener<PayOrderInfo>(PayOrderInfo.class) {
			@Override
			public void refreshUI(HttpResult<PayOrderInfo> info) {
				
				if (info != null) {
					datas = new ResultPayOrder();
					datas.data = info.data;
					ArrayList<PayItemInfo> tempList = info.data.month;
					
					// index counts down from 3 together with i and picks the label ids inside each
					// tile. With three entries, i=2 puts entry 2 on pay_item_1 with the _1 ids,
					// and i=0 puts entry 0 on pay_item_3 with the _3 ids.
					int index = 3;
					for (int i = tempList.size() - 1; i >= 0; i--) {
						LinearLayout linearLayout = items.get(i);
						linearLayout.setTag(tempList.get(i));
						initMonth(linearLayout,tempList.get(i),index--);
					}
					// Preselects pay_item_1, which holds the last server entry, and so sets the
					// initial price and label.
					changeItemBackgroud(R.id.pay_item_1);
				}
				
			}

			@Override
			public void doFaild(int result) {
				super.doFaild(result);
				PaymentActivity.this.finish();
			}
			
			
			
		};
		
		XUtilsHttpUtil.doPostHttpRequest(this, mRequest, xUtilsCallBackListener);
	}
	
	/**
	 * Fills the months label and the bonus label of one tile; index 3, 2 and 1 map to the _1, _2
	 * and _3 label ids. A free count of zero or less leaves the bonus label empty.
	 */
	private void initMonth(LinearLayout linearLayout,PayItemInfo info,int index){
		
		int monthId = 0;
		int freeId = 0;
		if (index == 3) {
			monthId = R.id.item_month_1;
			freeId = R.id.item_free_1;
		}else if(index == 2){
			monthId = R.id.item_month_2;
			freeId = R.id.item_free_2;
		}else if(index == 1){
			monthId = R.id.item_month_3;
			freeId = R.id.item_free_3;
		}
		
		TextView monthTextView = (TextView)linearLayout.findViewById(monthId);
		TextView freeTextView = (TextView)linearLayout.findViewById(freeId);
		
		monthTextView.setText(""+info.months);
		if (info.getFree() > 0) {
			freeTextView.setText(String.format(getString(R.string.pay_item_zs),info.getFree()));
		}else{
			freeTextView.setText("");
		}
		
	}
	
	/**
	 * Created as a field on the thread that builds the activity, so PayUtil's messages are handled
	 * there: case 2 arrives after check and case 1 arrives after pay.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
            switch (msg.what) {
            // 支付结果
            case 1: {
                // msg.obj carries the raw result string, which PayResult parses into a status and
                // an info part.
                PayResult payResult = new PayResult((String) msg.obj);

                String resultInfo = payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                ZttUtils.println("XUtilsHttpUtil", "resultInfo: "+resultInfo);
                ZttUtils.println("XUtilsHttpUtil", "resultStatus: "+resultStatus);
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                	
                	SendPayOrderSubmit mRequest = new SendPayOrderSubmit();
                	
                	// Copies months and truemonths from the plan that changeItemBackgroud flagged
                	// as checked.
                	for (int i = 0; i < datas.data.month.size(); i++) {
                		PayItemInfo info = datas.data.month.get(i);
						if (info.isCheck()) {
							mRequest.setMonth(info.months+"");
							mRequest.setTruemonth(info.truemonths+"");
						}
					}
                	
                	// This submit is sent only on the Alipay path and uses "1" for pay type and
                	// account; the WeChat request uses pay type "2".
                	mRequest.setPaytype("1");
                	mRequest.setOrderno(datas.data.orderno);
                	mRequest.setPayaccount("1");
                	mRequest.setTotalfee(price+"");
                	
                	 XUtilsCallBackListener<String> xUtilsCallBackListener = 
                			 new XUtilsCallBackListener<String>(String.class) {
                 			@Override
                					public void refreshUI(
                							HttpResult<String> info) {
                				Util.showToast(PaymentActivity.this, R.string.pay_ment_success);
                				
                				//设置用户服务状态为2
                				LocalStore.getInstance().setUserService(2);
                				PaymentActivity.this.finish();
                			}
                		
                		};
                		
                	// The request is posted as its fastjson string form.
                	String postString = JSON.toJSONString(mRequest);
                	XUtilsHttpUtil.doPostHttpRequestByString(PaymentActivity.this, mRequest, postString, xUtilsCallBackListener);
                		
                	
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                    	Util.showToast(PaymentActivity.this, R.string.pay_ment_true);
                    } else {
                    	Util.showToast(PaymentActivity.this, R.string.pay_ment_faild);
                    }
                }
                break;
            }
            // 支付环境检查结果
            case 2: {
				// arg1 1 lets payment proceed, arg1 2 shows a cannot-pay notice, and any other
				// value does nothing.
				if (msg.arg1 == 1) {
					 // A zero price means no plan has been priced, so no payment is started.
					 if (price == 0) {
						 Util.showToast(PaymentActivity.this, R.string.pay_gold_error);
						return;
					}
					
					// The order number goes onto payUtil before pay, which itself receives the
					// subject twice and the price as a string.
					payUtil.setOrderno(datas.data.orderno);
					payUtil.pay(PaymentActivity.this, datas.data.subject, datas.data.subject, price + "");
				} else if (msg.arg1 == 2) {
					Util.showToast(PaymentActivity.this, R.string.payt_not_pay);
				}
				break;
			}
            default:
                break;
            }
        };
	};
	
	/***
	 * 微信支付
	 */
	private void payByWx(){
		// Builds the WeChat request from the same order number, price and checked plan as the
		// Alipay submit, then hands it to WXPayUtil; no result handling for this path happens in
		// this class.
		SendWXPay mRequest = new SendWXPay();
		
		mRequest.setOrderno(datas.data.orderno);
		mRequest.setPaytype("2");
		mRequest.setTotalfee(price+"");
		for (int i = 0; i < datas.data.month.size(); i++) {
    		PayItemInfo info = datas.data.month.get(i);
			if (info.isCheck()) {
				mRequest.setMonth(info.months+"");
				mRequest.setTruemonth(info.truemonths+"");
			}
		}
		
		WXPayUtil wxPayUtil = new WXPayUtil(PaymentActivity.this);
		
		wxPayUtil.pay(mRequest);
		
	}
	
	
	
	/**
	 * Posts the same submit request as the Alipay success branch, but on success only shows a
	 * toast; it leaves the service state and the screen as they are.
	 */
	public void testpaysubmit(){
		
		SendPayOrderSubmit mRequest = new SendPayOrderSubmit();
    	
    	for (int i = 0; i < datas.data.month.size(); i++) {
    		PayItemInfo info = datas.data.month.get(i);
			if (info.isCheck()) {
				mRequest.setMonth(info.months+"");
				mRequest.setTruemonth(info.truemonths+"");
			}
		}
    	
    	mRequest.setOrderno(datas.data.orderno);
    	mRequest.setPayaccount("1");
    	mRequest.setTotalfee(price+"");
    	
    	mRequest.setPaytype("1");
    	
    	 XUtilsCallBackListener<String> xUtilsCallBackListener = 
    			 new XUtilsCallBackListener<String>(String.class) {
     			@Override
    					public void refreshUI(
    							HttpResult<String> info) {
    				Util.showToast(PaymentActivity.this, R.string.pay_ment_success);
    			}
    		
    		};
    		
    	String postString = JSON.toJSONString(mRequest);
    	XUtilsHttpUtil.doPostHttpRequestByString(PaymentActivity.this, mRequest, postString, xUtilsCallBackListener);
	}
	
}
