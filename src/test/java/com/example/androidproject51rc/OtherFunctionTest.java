/*
 * Opens the other-functions screen from grid item 9 and checks its five-row menu. openOther stores
 * the screen and its menu in fields, and each test calls it first. The tests check where each
 * entry leads, a feedback that the portal stores, a feedback that stays in its field when offline,
 * and the about screen's links and its hotline, which is dialled only after confirmation.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J8 other functions, J9 feedback, J10 about us: reached from the main grid's 其他功能. */
public class OtherFunctionTest extends ListScreenBase {

	/**
	 * These fields are set by openOther and are meaningful only after each test has called it.
	 */
	private OtherFunctionActivity other;
	private ListView menu;

	private void openOther(MainActivity main) {
		other = grid(main, 9, OtherFunctionActivity.class);
		menu = other.findViewById(R.id.CLVOtherFunction);
	}

	@Test
	public void eachEntryOpensItsScreenAndShareNamesTheAppsAddress() {
		openOther(startApp());
		String[] labels = { "帐号设置", "应用分享", "新手帮助", "意见反馈", "关于我们" };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], row(menu, i, R.id.TVSettingItemTxt));
		}
		// The account entry opens the login screen.
		clickItem(menu, 0);
		next(other, LoginActivity.class);
		clickItem(menu, 1);
		// Sharing uses a SENDTO intent with an empty SMS recipient, so the user chooses one. The
		// body carries the app's download address.
		Intent sms = nextIntent(other);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals("职位搜索，简历投递，职场在握，尽在星河招聘客户端！http://www.jobsite32.example/app/a51rc.apk", sms.getStringExtra("sms_body"));
		clickItem(menu, 2);
		HelpActivity help = next(other, HelpActivity.class);
		// The help screen's start button goes back to the main screen with CLEAR_TOP and finishes
		// itself.
		click(help, R.id.btnStart);
		Intent back = nextIntent(help);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// The mask checks only that CLEAR_TOP is set, so other flags may be present too.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(help.isFinishing());
		clickItem(menu, 3);
		next(other, FeedBackActivity.class);
		clickItem(menu, 4);
		next(other, AboutUsActivity.class);
	}

	@Test
	public void feedbackReachesThePortalAndAnEmptyOneIsRefused() throws Exception {
		openOther(startLoggedIn());
		clickItem(menu, 3);
		FeedBackActivity feedback = next(other, FeedBackActivity.class);
		// An empty feedback is refused with a toast before anything is sent.
		click(feedback, R.id.BTNFeedBackConfirm);
		assertEquals("请正确填写信息！", toast());
		assertFalse(feedback.isFinishing());
		((EditText) feedback.findViewById(R.id.EDTFeedBack)).setText("希望增加按薪资排序的功能");
		click(feedback, R.id.BTNFeedBackConfirm);
		waitUntil(feedback::isFinishing);
		assertEquals("谢谢您对我们的支持！", toast());
		// The stored row joins, with bars, the logged-in member's paMainID, the app version and
		// the text. The count shows that exactly one row arrived.
		assertEquals("1001|1.0 Beta|希望增加按薪资排序的功能",
				portal.query("SELECT CONCAT(paMainID, '|', Version, '|', Content) FROM FeedBack"));
		assertEquals("1", portal.query("SELECT COUNT(*) FROM FeedBack"));
	}

	@Test
	public void feedbackTheNetworkFailsToSendStaysToBeSentAgain() {
		openOther(startApp());
		clickItem(menu, 3);
		FeedBackActivity feedback = next(other, FeedBackActivity.class);
		((EditText) feedback.findViewById(R.id.EDTFeedBack)).setText("希望增加按薪资排序的功能");
		offline();
		click(feedback, R.id.BTNFeedBackConfirm);
		waitUntil(() -> "反馈失败，网络链接错误，请检查！".equals(toast()));
		assertFalse(feedback.isFinishing());
		// After the failure the text is still in the field, ready to send again.
		assertEquals("希望增加按薪资排序的功能", text(feedback, R.id.EDTFeedBack));
	}

	@Test
	public void aboutOpensTheSitesAndDialsTheHotlineItNamesOnceConfirmed() {
		openOther(startApp());
		clickItem(menu, 4);
		AboutUsActivity about = next(other, AboutUsActivity.class);
		assertEquals("http://www.jobsite32.example", text(about, R.id.BTNAboutUsWeb));
		assertEquals("http://wap.jobsite32.example", text(about, R.id.BTNAboutUsMobileWeb));
		click(about, R.id.BTNAboutUsWeb);
		Intent web = nextIntent(about);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.jobsite32.example", web.getDataString());
		click(about, R.id.BTNAboutUsMobileWeb);
		Intent wap = nextIntent(about);
		assertEquals(Intent.ACTION_VIEW, wap.getAction());
		assertEquals("http://wap.jobsite32.example", wap.getDataString());

		click(about, R.id.BTNAboutUsTel);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您即将拨打400-555-0101的电话号码是否确认?", shadowOf(ask).getMessage().toString());
		// Declining the prompt starts nothing. idle first runs the work the click posted, so the
		// null check is meaningful.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(about).getNextStartedActivity());
		click(about, R.id.BTNAboutUsTel);
		// Confirming starts a CALL intent to the same number the prompt names.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = nextIntent(about);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-555-0101", call.getDataString());
	}
}
