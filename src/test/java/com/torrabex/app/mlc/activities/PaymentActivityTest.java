package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.MineLogin;
import com.torrabex.app.mlc.dialog.ServiceDialog;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Membership: the status page (4168), buying months (4132 order; Alipay / WeChat Pay stand-ins answer unpaid), ServiceDialog. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private PaymentActivity openPayment() throws Exception {
		PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
		TestServers.waitFor("the plans", () -> text(pay, R.id.pay_gold).length() > 0);
		return pay;
	}

	@Test
	public void memberSeesEndDateAndPlansButAPaymentStaysUnpaid() throws Exception {
		JSONObject ann = MineLogin.as("10001");
		ann.put("service", 2);
		ann.put("serviceEnd", "2027-12-31");
		LocalStore.getInstance().setUserService(2);
		CenterPersonalMyService status = Robolectric.buildActivity(CenterPersonalMyService.class).setup().get();
		TestServers.waitFor("the status", () -> status.findViewById(R.id.my_service_tip) != null
				&& text(status, R.id.my_service_tip).length() > 0);
		assertEquals("Hi, Ann, your service runs until 2027-12-31", text(status, R.id.my_service_tip));
		assertEquals(status.getString(R.string.setting_service_button_text_agin), text(status, R.id.service_button));
		status.findViewById(R.id.service_button).performClick();
		assertEquals(PaymentActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());

		PaymentActivity pay = openPayment();
		// plans from the order (1, 3, 12+2 months at 30 a month); the 12-month plan is chosen first
		assertEquals("1", text(pay, R.id.item_month_3));
		assertEquals("12", text(pay, R.id.item_month_1));
		assertEquals("2 free", text(pay, R.id.item_free_1));
		assertEquals("Total: 360.0", text(pay, R.id.pay_gold));
		pay.findViewById(R.id.pay_item_3).performClick();
		assertEquals("Total: 30.0", text(pay, R.id.pay_gold));

		pay.findViewById(R.id.radio_2).performClick();
		pay.findViewById(R.id.pay_button).performClick();
		assertEquals(pay.getString(R.string.login_no_wx), ShadowToast.getTextOfLatestToast());
		assertFalse(TestServers.backend().getLog().stream().anyMatch(l -> l.contains("/m/pay/order/submit")));
	}

	@Test
	public void nonMemberIsOfferedTheServiceAndMustAcceptTheAgreement() throws Exception {
		MineLogin.as("10002");
		LocalStore.getInstance().setUserService(0);
		CenterPersonalMyService status = Robolectric.buildActivity(CenterPersonalMyService.class).setup().get();
		TestServers.waitFor("the status", () -> status.findViewById(R.id.my_service_tip) != null
				&& text(status, R.id.my_service_tip).length() > 0);
		assertEquals("Hi, Bob, you have no service yet", text(status, R.id.my_service_tip));
		assertEquals(status.getString(R.string.setting_service_button_text), text(status, R.id.service_button));

		PaymentActivity pay = openPayment();
		((CheckBox) pay.findViewById(R.id.pay_check)).setChecked(false);
		pay.findViewById(R.id.pay_button).performClick();
		assertEquals(pay.getString(R.string.pay_agreement), ShadowToast.getTextOfLatestToast());
		((CheckBox) pay.findViewById(R.id.pay_check)).setChecked(true);
		pay.findViewById(R.id.pay_button).performClick();
		TestServers.waitFor("the Alipay answer", () -> pay.getString(R.string.pay_ment_faild).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertFalse(LocalStore.getInstance().isServiceEff());
		assertFalse(TestServers.backend().getStore().user("10002").getIntValue("service") == 2);

		new ServiceDialog(status).showServiceDialog(status, "Members only");
		ShadowDialog.getLatestDialog().findViewById(org.brtc.R.id.dialog_button).performClick();
		Intent next = shadowOf(status).getNextStartedActivity();
		assertEquals(CenterPersonalMyService.class.getName(), next.getComponent().getClassName());
	}
}
