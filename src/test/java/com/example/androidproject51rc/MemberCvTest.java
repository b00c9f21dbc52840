/*
 * Exercises three screens reached from the member centre's CV list: row 1 opens refresh, row 2 the
 * view log and row 3 certification. member opens the centre from grid item 4 and taps one CV row.
 * refresh also waits for the status spinner's adapter and then settles, so the selection and the
 * mobile field are filled before anything reads them. The tests cover a saved refresh that shows
 * on the next visit, a member with no CV, saves made under offline() and silence(), paging the
 * view log, and certification's mobile check together with the province it sends.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25 refresh, J26 the view log and J27 certification, from the member centre's CV rows. */
public class MemberCvTest extends AppTestBase {

	/** 会员中心 on the main grid, then a row of its CV list. */
	private <T extends Activity> T member(MainActivity main, int row, Class<T> cls) {
		// Grid item 4 is the member centre, the same item the member centre test opens once logged
		// in.
		MemberCenterActivity member = grid(main, 4, MemberCenterActivity.class);
		clickItem((AdapterView<?>) member.findViewById(R.id.CLVMemberCenterCv), row);
		return next(member, cls);
	}

	private CvRefreshActivity refresh(MainActivity main) {
		CvRefreshActivity refresh = member(main, 1, CvRefreshActivity.class);
		// The spinner gets its adapter only after the fetch returns or times out, as a later test
		// shows. settle then lets the selection land before the assertions read it.
		waitUntil(() -> ((Spinner) refresh.findViewById(R.id.SPNCvRefreshCurrentState)).getAdapter() != null);
		settle();
		return refresh;
	}

	@Test
	public void refreshSavesStatusAndMobileShownOnTheNextVisit() {
		MainActivity main = startLoggedIn();
		CvRefreshActivity refresh = refresh(main);
		Spinner status = refresh.findViewById(R.id.SPNCvRefreshCurrentState);
		assertEquals("在职，急寻新工作", status.getSelectedItem());
		assertEquals("13812345678", text(refresh, R.id.ETCvRefreshMobile));
		((EditText) refresh.findViewById(R.id.ETCvRefreshMobile)).setText("1591234567");
		click(refresh, R.id.BTNCvRefreshConfirm);
		// Ten digits are refused before any save is sent.
		assertEquals("请正确填写您的手机号码！", toast());

		// Status position 4 is the one that reads as a new graduate on the next visit, which
		// proves the choice was stored.
		status.setSelection(4);
		((EditText) refresh.findViewById(R.id.ETCvRefreshMobile)).setText("15912345678");
		settle();
		click(refresh, R.id.BTNCvRefreshConfirm);
		waitUntil(refresh::isFinishing);
		assertEquals("保存成功！", toast());

		CvRefreshActivity again = refresh(main);
		assertEquals("应届毕业生", ((Spinner) again.findViewById(R.id.SPNCvRefreshCurrentState)).getSelectedItem());
		assertEquals("15912345678", text(again, R.id.ETCvRefreshMobile));
	}

	@Test
	public void refreshWithoutACvSendsTheUserToTheCvList() {
		MainActivity main = startApp();
		login(main, "nocv@example.com", "123456");
		CvRefreshActivity refresh = refresh(main);
		// A member with no CV has no mobile number to prefill, so the field starts empty.
		assertEquals("", text(refresh, R.id.ETCvRefreshMobile));
		((EditText) refresh.findViewById(R.id.ETCvRefreshMobile)).setText("15912345678");
		click(refresh, R.id.BTNCvRefreshConfirm);
		// When the save fails for lack of a CV, the screen opens the CV list rather than
		// finishing.
		next(refresh, CvListActivity.class);
		assertEquals("保存失败，您当前账户下没有简历，请先创建一份简历！", toast());
	}

	@Test
	public void aRefreshThatFailsIsNotReportedSavedAndOneThatTimesOutClosesItsDialog() throws Exception {
		CvRefreshActivity refresh = refresh(startLoggedIn());
		offline();
		click(refresh, R.id.BTNCvRefreshConfirm);
		waitUntil(() -> "保存失败，请稍候重试！".equals(toast()));
		// A failed save leaves the screen open so the user can try again.
		assertFalse(refresh.isFinishing());

		silence();
		click(refresh, R.id.BTNCvRefreshConfirm);
		// Right after the tap, the latest dialog is the saving dialog. The test then checks that
		// it closes by itself when the wait times out.
		Dialog saving = ShadowDialog.getLatestDialog();
		assertTrue(saving.isShowing());
		waitUntil(() -> !saving.isShowing());
		assertEquals("连接超时！请检查网络", toast());
	}

	@Test
	public void aRefreshWhoseFetchTimesOutOffersTheStatusesAndAFailedViewLogReportsNoTimeout() throws Exception {
		MainActivity main = startLoggedIn();
		offline();
		member(main, 2, CvVisitedActivity.class);
		waitUntil(() -> "没有找到信息或网络链接错误！请检查！".equals(toast()));
		// The reset makes the toast count below count only what the refresh screen shows.
		ShadowToast.reset();

		silence();
		CvRefreshActivity refresh = member(main, 1, CvRefreshActivity.class);
		Spinner status = refresh.findViewById(R.id.SPNCvRefreshCurrentState);
		// The fetch times out after 20 s: the statuses are offered all the same, the first chosen.
		waitUntil(() -> status.getAdapter() != null);
		settle();
		assertEquals("离职，正在找工作", status.getSelectedItem());
		// Only the refresh timed out: the view log's failed load, long over, reports nothing.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("连接超时！请检查网络", toast());
	}

	/**
	 * Joins a view-log row's company name and visit time with a space, the form the assertions
	 * compare against.
	 */
	private String company(ListView list, int row) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(R.id.TVCvVisitedItemCompanyName)).getText() + " "
				+ ((TextView) view.findViewById(R.id.TVCvVisitedItemVisitDate)).getText();
	}

	@Test
	public void viewLogListsCompaniesLoadsMoreAndOpensACompany() {
		CvVisitedActivity visited = member(startLoggedIn(), 2, CvVisitedActivity.class);
		ListView list = visited.findViewById(R.id.LVCvVisited);
		waitUntil(() -> list.getAdapter() != null);
		// The first page's 15 rows plus the load-more footer make 16 adapter items.
		assertEquals(16, list.getAdapter().getCount());
		assertEquals("青岛海湾电子科技有限公司 访问时间：2013-05-20 06:00", company(list, 0));
		View footer = list.getAdapter().getView(15, null, list);
		footer.findViewById(R.id.loadMoreButton).performClick();
		// Tapping the footer fetches the rest, giving 18 items. With the footer gone, all 18 are
		// rows, so index 17 is the last company.
		waitUntil(() -> list.getAdapter().getCount() == 18);
		assertEquals("已经加载到最后一页", toast());
		assertEquals("山东齐鲁商贸集团 访问时间：2013-05-12 11:00", company(list, 17));

		// Tapping the last row opens that company, whose name must match the row.
		clickItem(list, 17);
		CompanyMainActivity company = next(visited, CompanyMainActivity.class);
		waitUntil(() -> text(company, R.id.TVCompanyMainName).equals("山东齐鲁商贸集团"));
	}

	@Test
	public void certificationPrefillsTheMobileRefusesAMalformedOneAndShowsTheAnswer() throws Exception {
		// With these cell arguments, the stored-city search test shows a city of province 31. The
		// final assertion depends on that province.
		cell("46000", 2001, 1);
		CvCertificationActivity cert = member(startLoggedIn(), 3, CvCertificationActivity.class);
		waitUntil(() -> text(cert, R.id.ETCvCertificationMobile).equals("13812345678"));
		EditText mobile = cert.findViewById(R.id.ETCvCertificationMobile);
		// Twelve digits fail the format check before any request is sent.
		mobile.setText("138123456789");
		click(cert, R.id.BTNCvCertificationConfirm);
		assertEquals("手机号码格式不正确，请重新输入！", toast());

		mobile.setText("13912345678");
		click(cert, R.id.BTNCvCertificationConfirm);
		String answer = "您的简历认证申请已提交，我们将尽快拨打您的手机13912345678进行认证，请保持畅通。";
		// The answer arrives in an alert only after the request returns, so the test polls the
		// latest alert's message.
		waitUntil(() -> answer.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(alert).getTitle().toString());
		// Sent for the province the main screen stored (南京: 31), not the default 32.
		assertEquals("31", portal.query("SELECT dcProvinceID FROM CvCommend"));
	}

	@Test
	public void certificationOpensWithAnEmptyMobileForAMemberWithNoPersonalData() {
		MainActivity main = startApp();
		login(main, "nocv@example.com", "123456");
		CvCertificationActivity cert = member(main, 3, CvCertificationActivity.class);
		// Waiting for the loading dialog to close makes the empty field reflect the finished
		// fetch, not the form as it first opened.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(cert, R.id.ETCvCertificationMobile));
	}
}
