/*
 * Shows the user's service status and a button that opens the payment screen. Each onResume
 * requests the service info. initViwe then picks a tip by whether the stored service is in effect
 * and whether data came back, highlights the nickname, and sets the button label and its click
 * handler. initViews does nothing, so views are looked up only after each response.
 */
package com.torrabex.app.mlc.activities;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendMyService;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.MyService;
import com.torrabex.app.mlc.util.LocalStore;

public class CenterPersonalMyService extends BaseActivity {
    private Button serviceButton;
    @Override
    public void initViews() {
    }
    private void getDataFromHttp() {
        XUtilsHttpUtil.doGetHttpRequest(this,
                new SendMyService(), new XUtilsCallBackListener<MyService>(MyService.class) {
            @Override
            public void refreshUI(HttpResult<MyService> result) {
                if (result != null) {
                    // result.data may be null; initViwe picks a different tip for that case.
                    initViwe(result.data);
                }
            }
        });
    }

    private void initViwe(MyService data) {
        TextView myServiceTip = (TextView) findViewById(R.id.my_service_tip);
        String nickname = LocalStore.getInstance().getUserInfo(this).nickname;
        serviceButton = (Button)findViewById(R.id.service_button);
        String tip;
        // There are three cases: in effect with no data uses tip_4; in effect with data uses tip_3
        // with the end date, or an empty string; not in effect uses tip_2.
        if(LocalStore.getInstance().isServiceEff()){
            if (data == null) {
                tip = String.format(getString(R.string.setting_service_tip_4),nickname);
            } else {
                tip = String.format(getString(R.string.setting_service_tip_3), nickname, TextUtils.isEmpty(data.enddate) ? "" : data.enddate);
            }
            serviceButton.setText(getString(R.string.setting_service_button_text_agin));
        } else {
            tip = String.format(getString(R.string.setting_service_tip_2),nickname);
            serviceButton.setText(getString(R.string.setting_service_button_text));
        }

        if (!TextUtils.isEmpty(tip)) {
            SpannableString spannableString = new SpannableString(tip);
            // Colors nickname.length() characters starting at index 4, which assumes every
            // template puts the nickname there; e.g. "Ann" colors characters 4 to 6.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 4, 4 + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myServiceTip.setText(spannableString);
        }
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CenterPersonalMyService.this, PaymentActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads serviceButton, which initViwe assigns, so it works only after the first response.
     */
    private void serviceStatus(){
        if (LocalStore.getInstance().isServiceEff()){
            serviceButton.setText(getString(R.string.setting_service_button_text_agin));
        }else {
            serviceButton.setText(getString(R.string.setting_service_button_text));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the status when the user returns, for example from
        // the payment screen.
        getDataFromHttp();
    }

    @Override
    public int loadLayout() {
        return R.layout.center_personal_service;
    }
}
