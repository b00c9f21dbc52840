/*
 * Applies for jobs from the search list and from a job's detail. With two CVs a chooser picks one,
 * with one CV it is used directly, a logged-out user is sent to login, and an account without a CV
 * is sent to the CV list. Each apply first waits for the screen's CVs to arrive. Applications are
 * read back from the grid's applied-jobs list, each row ending in today's date and no reply. A
 * refused session or a cut network must report failure, not success.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J15: applying for ticked jobs from the list and for one job from its detail, with the CVs the account may use. */
public class JobApplyTest extends JobTestBase {
	/**
	 * LocalDate.now() prints as yyyy-MM-dd, so the expected rows match applications made on the
	 * day the test runs.
	 */
	private static final String APPLIED = " 申请时间：" + LocalDate.now() + " 企业答复： 未答复";

	/** The applications as the grid's 我的申请 lists them, newest first. */
	private ListView applications(MainActivity main) {
		// This is the grid's seventh item. Waiting for a non-empty count lets its load finish.
		ListView lv = grid(main, 6, JobApplyListActivity.class).findViewById(R.id.LVJobApplyList);
		waitUntil(() -> lv.getCount() > 0);
		return lv;
	}

	private void apply(JobListActivity list, int... rows) {
		// Without this wait the CVs may not have arrived, and applying would then open the CV
		// list, as the last test shows.
		waitForCvs(list);
		tick(jobs(list), rows);
		click(list, R.id.BTNJobListApply);
	}

	private void apply(JobMainActivity job) {
		waitForCvs(job);
		click(job, R.id.BTNJobMainApply);
	}

	/** The CV chooser: its CVs, and the one tapped. */
	private void choose(int cv) {
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择投递简历", shadowOf(chooser).getTitle());
		// The chooser lists the account's two CVs in this order, so index 1 picks the second.
		assertArrayEquals(new CharSequence[] { "Java开发简历", "管理方向简历" }, shadowOf(chooser).getItems());
		shadowOf(chooser).clickOnItem(cv);
	}

	@Test
	public void withTwoCvsTheChooserPicksOneFromTheListAndFromTheDetail() {
		MainActivity main = startLoggedIn();
		JobListActivity list = searchJobs(main);
		apply(list, 0, 1);
		// Ticking marks the row's checkbox view as selected.
		assertTrue(rowView(jobs(list), 1).findViewById(R.id.CHKJobSelected).isSelected());
		choose(1);
		waitUntil(() -> "成功申请职位，请到申请的职位中去查看！".equals(toast()));

		JobMainActivity job = detail(list, 5);
		apply(job);
		choose(0);
		waitUntil(job::isFinishing);
		assertEquals("申请成功，您可以到申请的职位中查看！", toast());

		ListView applied = applications(main);
		// The detail's application comes before the two made from the list.
		assertEquals("销售代表 山东齐鲁商贸集团" + APPLIED, row(applied, 0));
		assertEquals("软件测试工程师 济南华信软件有限公司" + APPLIED, row(applied, 1));
		assertEquals("网站前端开发工程师 济南华信软件有限公司" + APPLIED, row(applied, 2));
	}

	@Test
	public void withOneCvItIsUsedWithoutAsking() {
		MainActivity main = startLoggedIn();
		CvListActivity cvs = grid(main, 5, CvListActivity.class);
		ListView cvList = cvs.findViewById(R.id.CvListShow);
		waitUntil(() -> cvList.getCount() == 2);
		// Deleting the second CV leaves one, so the applies below skip the chooser.
		rowView(cvList, 1).findViewById(R.id.CvListDelete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "删除简历成功！".equals(toast()));

		JobListActivity list = searchJobs(main);
		apply(list, 0);
		waitUntil(() -> "成功申请职位，请到申请的职位中去查看！".equals(toast()));
		JobMainActivity job = detail(list, 1);
		apply(job);
		waitUntil(job::isFinishing);
		assertEquals("申请成功，您可以到申请的职位中查看！", toast());

		ListView applied = applications(main);
		assertEquals("软件测试工程师 济南华信软件有限公司" + APPLIED, row(applied, 0));
		assertEquals("网站前端开发工程师 济南华信软件有限公司" + APPLIED, row(applied, 1));
	}

	@Test
	public void afterLoggingInFromThePromptApplyingOffersTheAccountsCvs() {
		MainActivity main = startApp();
		JobListActivity list = searchJobs(main);
		JobMainActivity job = detail(list, 5);
		click(job, R.id.BTNJobMainApply);
		login(next(job, LoginActivity.class), "test@example.com", "123456");
		// returnTo brings the detail back after login. The CVs it then loads belong to the account
		// that just logged in.
		returnTo(job);
		apply(job);
		choose(0);
		waitUntil(job::isFinishing);

		returnTo(list);
		apply(list, 0);
		choose(1);
		waitUntil(() -> "成功申请职位，请到申请的职位中去查看！".equals(toast()));
		ListView applied = applications(main);
		assertEquals("网站前端开发工程师 济南华信软件有限公司" + APPLIED, row(applied, 0));
		assertEquals("销售代表 山东齐鲁商贸集团" + APPLIED, row(applied, 1));
	}

	@Test
	public void loggedOutItOpensLoginAndWithoutACvTheCvList() {
		MainActivity main = startApp();
		JobListActivity list = searchJobs(main);
		tick(jobs(list), 0);
		click(list, R.id.BTNJobListApply);
		assertEquals("您没有登录，请先登录！", toast());
		next(list, LoginActivity.class);
		JobMainActivity job = detail(list, 0);
		click(job, R.id.BTNJobMainApply);
		next(job, LoginActivity.class);

		login(main, "nocv@example.com", "123456");
		list = searchJobs(main);
		// The account without a CV gets a toast and is sent to the CV list instead of a chooser.
		apply(list, 0);
		assertEquals("您没有可投递的简历，请到“我的简历”中完善或创建一份用来申请职位的简历！", toast());
		next(list, CvListActivity.class);
		job = detail(list, 0);
		apply(job);
		next(job, CvListActivity.class);
	}

	@Test
	public void aRefusedSessionOrAFailedNetworkIsNotReportedAsApplied() {
		MainActivity main = startLoggedIn();
		JobListActivity list = searchJobs(main);
		JobMainActivity job = detail(list, 5);
		waitForCvs(list);
		waitForCvs(job);
		// With code x the list's apply is refused, and the message uses the plural wording for
		// several jobs.
		code("x");
		apply(list, 0);
		choose(1);
		waitUntil(() -> "申请失败！可能已申请过这些职位、登录已过期或网络链接错误！".equals(toast()));

		// Offline, the detail's apply fails with the singular message, and the detail still
		// closes.
		offline();
		click(job, R.id.BTNJobMainApply);
		choose(0);
		waitUntil(job::isFinishing);
		assertEquals("申请失败！可能已申请过该职位、登录已过期或网络链接错误！", toast());
	}

	@Test
	public void applyingBeforeTheCvsHaveArrivedOffersTheCvListNotAnEmptyChooser() throws Exception {
		MainActivity main = startApp();
		JobMainActivity job = detail(searchJobs(main), 5);
		click(job, R.id.BTNJobMainApply);
		login(next(job, LoginActivity.class), "test@example.com", "123456");
		// After silence the CVs have not arrived when Apply is tapped. The screen must send the
		// user to the CV list rather than show an empty chooser.
		silence();
		returnTo(job);
		click(job, R.id.BTNJobMainApply);
		assertEquals("您没有可投递的简历，请到“我的简历”中完善或创建一份用来申请职位的简历！", toast());
		next(job, CvListActivity.class);
	}
}
