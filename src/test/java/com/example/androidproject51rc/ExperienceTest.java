/*
 * Exercises a CV's work-experience list and its edit screen. It covers the prompt shown when the
 * list is empty, the field checks on save, the industry and job-type pickers answered as results,
 * and the rule that the end date can't precede the begin date. It also covers an entry that runs
 * to 至今, and a session refused at save or at reload. Each test keeps the list as a controller and
 * calls back to replay its return, which reloads the rows. cvLevel reopens the CV list every time,
 * so it reads the first CV's completeness after the latest change.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** J22: a CV's work experience: with none, convert to a fresh-graduate CV or add; add, edit, delete. */
public class ExperienceTest extends CvTestBase {

	private void type(ExperienceModifyActivity ex, int id, String text) {
		((EditText) ex.findViewById(id)).setText(text);
	}

	private void save(ExperienceModifyActivity ex) {
		click(ex, R.id.Save);
		waitUntil(ex::isFinishing);
		assertEquals("保存成功！", toast());
	}

	/**
	 * A fresh CV list is opened on each call, so the line reflects the server after the most
	 * recent change.
	 */
	private String cvLevel(MainActivity main) {
		View row = rowView(cvList(main).findViewById(R.id.CvListShow), 0);
		return ((TextView) row.findViewById(R.id.CvLevel)).getText().toString();
	}

	@Test
	public void noneOffersToAddThenAddEditDeleteAndConvert() {
		MainActivity main = startApp();
		CvMainActivity cv = newCv(main);
		click(cv, R.id.btnModifyCvExperience);
		ActivityController<ModifyListActivity> screen = screen(cv, ModifyListActivity.class);
		ModifyListActivity list = screen.get();
		assertEquals("工作经历列表", text(list, R.id.Title));
		// The empty list raises this prompt on its own. Its negative button opens a blank edit
		// screen, while the positive one is used at the end to convert the CV.
		AlertDialog none = dialog();
		assertEquals("您当前没有工作经历，请选择转为应届生简历，或添加一份工作经历。", message(none));
		press(none, AlertDialog.BUTTON_NEGATIVE);

		ExperienceModifyActivity ex = next(list, ExperienceModifyActivity.class);
		type(ex, R.id.ETExModifyCompanyName, "济南软件园有限公司");
		click(ex, R.id.BTNExModifyIndustrySelect);
		// answer returns the request the screen sent, so its Type extra can be checked.
		assertEquals("Select", answer(ex, "IndustryID", "1", "Description", "计算机软件/互联网").getStringExtra("Type"));
		type(ex, R.id.ETExModifyJobName, "Android开发");
		click(ex, R.id.BTNExModifyJobTypeSelect);
		Intent picker = answer(ex, "JobTypeID", "0101", "Description", "软件工程师");
		assertEquals(ListJobTypeSelectActivity.class.getName(), picker.getComponent().getClassName());
		// The end date is set before the begin date. A later end date earlier than the begin date
		// is refused with a toast, and the button keeps the previous end month.
		click(ex, R.id.BTNExModifyEndDate);
		date(2016, 6);
		click(ex, R.id.BTNExModifyBeginDate);
		date(2015, 3);
		click(ex, R.id.BTNExModifyEndDate);
		date(2015, 1);
		assertEquals("离职时间不能早于入职时间！", toast());
		assertEquals("2016年6月", text(ex, R.id.BTNExModifyEndDate));
		type(ex, R.id.ETExModifyDescription, "负责手机客户端开发。");
		// A description under 20 characters stops the save with an alert. The second text is long
		// enough.
		click(ex, R.id.Save);
		assertEquals("工作描述不能少于20个字符！", message(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		type(ex, R.id.ETExModifyDescription, "负责手机客户端的开发与维护，参与需求分析和测试。");
		save(ex);
		back(screen);
		waitUntil(() -> rows(list) == 1);
		// A row joins the company with both dates, months padded to two digits, linked by 至.
		assertEquals("济南软件园有限公司 2015年03月至2016年06月", row(list, 0));

		clickItem((ListView) list.findViewById(R.id.LVModifyList), 0);
		ExperienceModifyActivity edit = next(list, ExperienceModifyActivity.class);
		// The edit screen fills in after it opens, so the begin date is waited on before the other
		// fields are read.
		waitUntil(() -> "2015年3月".equals(text(edit, R.id.BTNExModifyBeginDate)));
		assertEquals("计算机软件/互联网", text(edit, R.id.BTNExModifyIndustrySelect));
		assertEquals("软件工程师", text(edit, R.id.BTNExModifyJobTypeSelect));
		assertEquals("2016年6月", text(edit, R.id.BTNExModifyEndDate));
		type(edit, R.id.ETExModifyCompanyName, "济南信息港有限公司");
		save(edit);
		back(screen);
		// The wait checks the new company name, because the count stays 1 across the edit.
		waitUntil(() -> rows(list) == 1 && row(list, 0).startsWith("济南信息港有限公司"));

		rowView(list.findViewById(R.id.LVModifyList), 0).findViewById(R.id.BTNModifyDelete).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> rows(list) == 0);
		assertEquals("删除成功！", toast());

		// Completeness is 10% with no experience. Returning to the now-empty list brings the
		// prompt back, and accepting it converts the CV, closes the list and raises completeness
		// to 20%.
		assertEquals("简历完整度：10%", cvLevel(main));
		back(screen);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		waitUntil(list::isFinishing);
		assertEquals("简历完整度：20%", cvLevel(main));
	}

	@Test
	public void anExperienceHeldToNowStaysToNow() {
		MainActivity main = startLoggedIn();
		ActivityController<ModifyListActivity> screen = sampleList(main, R.id.btnModifyCvExperience);
		ModifyListActivity list = screen.get();
		// The sample account's first entry has no end date, so its row ends in 至今.
		assertEquals("济南华信软件有限公司 2010年08月至今", row(list, 0));

		clickItem((ListView) list.findViewById(R.id.LVModifyList), 0);
		ExperienceModifyActivity edit = next(list, ExperienceModifyActivity.class);
		// The end-date button shows 至今. Saving without touching it must keep the entry open-ended,
		// as the unchanged row below asserts.
		waitUntil(() -> "至今".equals(text(edit, R.id.BTNExModifyEndDate)));
		type(edit, R.id.ETExModifyJobName, "Java高级工程师");
		type(edit, R.id.ETExModifyDescription, "负责企业管理系统的后台开发与维护，带领三人小组。");
		save(edit);
		back(screen);
		waitUntil(() -> rows(list) == 2);
		assertEquals("济南华信软件有限公司 2010年08月至今", row(list, 0));
		// Index 3 of the experience preview section is the job-name row.
		assertEquals("职位名称：Java高级工程师", section(openCv(cvList(main), 0), R.id.CvMainCvExperience).get(3));
	}

	@Test
	public void aNewEntryAsksForItsDatesTakesTheBeginDateFirstAndIsNotSavedWhenRefused() {
		MainActivity main = startLoggedIn();
		ActivityController<ModifyListActivity> screen = sampleList(main, R.id.btnModifyCvExperience);
		ModifyListActivity list = screen.get();
		click(list, R.id.BTNModifyListAdd);
		ExperienceModifyActivity ex = next(list, ExperienceModifyActivity.class);
		type(ex, R.id.ETExModifyCompanyName, "济南软件园有限公司");
		click(ex, R.id.BTNExModifyIndustrySelect);
		answer(ex, "IndustryID", "1", "Description", "计算机软件/互联网");
		type(ex, R.id.ETExModifyJobName, "Android开发");
		click(ex, R.id.BTNExModifyJobTypeSelect);
		answer(ex, "JobTypeID", "0101", "Description", "软件工程师");
		type(ex, R.id.ETExModifyDescription, "负责手机客户端的开发与维护，参与需求分析和测试。");
		click(ex, R.id.Save);
		// Save checks the begin date before the end date, and each missing date stops it with its
		// own alert.
		assertEquals("请设置入职时间！", message(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		click(ex, R.id.BTNExModifyBeginDate);
		date(2015, 3);
		assertEquals("2015年3月", text(ex, R.id.BTNExModifyBeginDate));
		click(ex, R.id.Save);
		assertEquals("请设置离职时间！", message(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		click(ex, R.id.BTNExModifyEndDate);
		date(2016, 6);

		// With the session code swapped to x the save fails and the screen stays open. Restoring
		// the code lets the same form save.
		String session = code("x");
		click(ex, R.id.Save);
		waitUntil(() -> "保存失败！".equals(toast()));
		assertFalse(ex.isFinishing());
		code(session);
		save(ex);
		back(screen);
		// The list grows from the sample's two rows to three, with the new entry at row 0.
		waitUntil(() -> rows(list) == 3);
		assertEquals("济南软件园有限公司 2015年03月至2016年06月", row(list, 0));
	}

	@Test
	public void theListKeepsWorkingWhenItsReloadIsRefused() {
		MainActivity main = startLoggedIn();
		ActivityController<ModifyListActivity> screen = sampleList(main, R.id.btnModifyCvExperience);
		ModifyListActivity list = screen.get();
		clickItem((ListView) list.findViewById(R.id.LVModifyList), 1);
		ExperienceModifyActivity edit = next(list, ExperienceModifyActivity.class);
		waitUntil(() -> "2009年7月".equals(text(edit, R.id.BTNExModifyBeginDate)));
		click(edit, R.id.Return);
		// Coming back clears the list for the reload, and the list is told at once.
		screen.pause().stop().restart().start().resume();
		// Right after the return the list holds an empty adapter, so rows reads 0 before the
		// reload fills it.
		assertEquals(0, rows(list));
		waitUntil(() -> rows(list) == 2);
		assertEquals("青岛海湾电子科技有限公司 2009年07月至2010年06月", row(list, 1));

		// A refused reload leaves no rows whose entries are gone.
		code("x");
		// The reload is refused, so the empty-list prompt appears and no adapter is set, and rows
		// reads -1.
		back(screen);
		assertEquals("您当前没有工作经历，请选择转为应届生简历，或添加一份工作经历。", message(dialog()));
		assertEquals(-1, rows(list));
	}
}
