/*
 * Drives a CV's education list under Robolectric. The first test creates a first CV for the
 * account that has none, then adds two entries, edits one and deletes one, and checks the CV
 * preview at the end. The second test swaps the session code so the server refuses both the edit
 * screen's load and its save. fill sets a form's date through the shared date picker and answers
 * the major picker with a result intent. save waits for the screen to finish. The list is kept as
 * a controller so back can replay its return and reload it.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** J21: a CV's education: add two, edit one (major from the picker, date from the date picker), delete one. */
public class EducationTest extends CvTestBase {

	private void fill(EducationModifyActivity edu, String school, int year, int month, String majorID, String major, String majorName) {
		((EditText) edu.findViewById(R.id.ETEduModifySchoolName)).setText(school);
		// The month passed here is 1-based; date subtracts one for the picker, so month 7 comes
		// back on the button as 7月.
		click(edu, R.id.BTNEduModifyEducateDate);
		date(year, month);
		click(edu, R.id.BTNEduModifyMajorSelect);
		answer(edu, "MajorID", majorID, "Description", major);
		((EditText) edu.findViewById(R.id.ETEduModifyMajorName)).setText(majorName);
	}

	private void save(EducationModifyActivity edu) {
		click(edu, R.id.Save);
		// The toast is read only after the screen finishes, because the screen finishes only once
		// the server has answered the save.
		waitUntil(edu::isFinishing);
		assertEquals("保存成功！", toast());
	}

	@Test
	public void addTwoEditOneDeleteOne() {
		MainActivity main = startApp();
		CvMainActivity cv = newCv(main);
		click(cv, R.id.btnModifyCvEducation);
		ActivityController<ModifyListActivity> screen = screen(cv, ModifyListActivity.class);
		ModifyListActivity list = screen.get();
		assertEquals("教育背景列表", text(list, R.id.Title));

		click(list, R.id.BTNModifyListAdd);
		EducationModifyActivity edu = next(list, EducationModifyActivity.class);
		// Saving an empty form stops at the school check. Its alert must be dismissed before the
		// form is filled.
		click(edu, R.id.Save);
		assertEquals("毕业院校不能为空！", message(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		fill(edu, "山东大学", 2014, 7, "2", "软件工程", "软件工程");
		assertEquals("2014年7月", text(edu, R.id.BTNEduModifyEducateDate));
		save(edu);
		// back replays the list's return, which reloads it. The new entry appears when rows
		// reaches 1.
		back(screen);
		waitUntil(() -> rows(list) == 1);

		// The second blank form is opened through the title bar's Save button, so both of the
		// list's buttons are shown to open a new edit screen.
		click(list, R.id.Save);
		edu = next(list, EducationModifyActivity.class);
		fill(edu, "济南第一中学", 2010, 7, "1", "计算机科学与技术", "理科");
		((Spinner) edu.findViewById(R.id.SPNEduModifyEducation)).setSelection(1);
		settle();
		save(edu);
		back(screen);
		waitUntil(() -> rows(list) == 2);
		// The list pads the month to two digits (07月), while the edit screen's date button does
		// not (7月). Here the first entry added stays at row 0.
		assertEquals("山东大学 2014年07月", row(list, 0));
		assertEquals("济南第一中学 2010年07月", row(list, 1));

		clickItem((ListView) list.findViewById(R.id.LVModifyList), 1);
		edu = next(list, EducationModifyActivity.class);
		// edu is reassigned, so the lambda below needs this final copy.
		EducationModifyActivity loaded = edu;
		// The form fills in after it opens. The fields are read only once the date button shows
		// the stored month.
		waitUntil(() -> "2010年7月".equals(text(loaded, R.id.BTNEduModifyEducateDate)));
		assertEquals("济南第一中学", text(edu, R.id.ETEduModifySchoolName));
		assertEquals("计算机科学与技术", text(edu, R.id.BTNEduModifyMajorSelect));
		assertEquals("高中", ((Spinner) edu.findViewById(R.id.SPNEduModifyEducation)).getSelectedItem());
		click(edu, R.id.BTNEduModifyMajorSelect);
		answer(edu, "MajorID", "3", "Description", "电子信息工程");
		click(edu, R.id.BTNEduModifyEducateDate);
		date(2011, 6);
		save(edu);
		back(screen);
		// The wait checks the month as well as the count, since the count is already 2 before the
		// reload reflects the edit.
		waitUntil(() -> rows(list) == 2 && row(list, 1).endsWith("2011年06月"));

		// Deleting row 0 leaves only the edited entry, which the preview then shows.
		rowView(list.findViewById(R.id.LVModifyList), 0).findViewById(R.id.BTNModifyDelete).performClick();
		AlertDialog confirm = dialog();
		assertEquals("确定要删除吗?", message(confirm));
		press(confirm, AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> rows(list) == 1);
		assertEquals("删除成功！", toast());

		cv = openCv(cvList(main), 0);
		// The preview joins label and value with a full-width colon. 学历类型 was never chosen in this
		// test, so it shows what the form had without input.
		assertEquals("[学校：济南第一中学, 毕业时间：2011年06月, 学历：高中, 学历类型：全日制统招, 专业：电子信息工程, 专业名称：理科]",
				section(cv, R.id.CvMainCvEducation).toString());
	}

	@Test
	public void aRefusedSessionNeitherLoadsNorSavesAndLeavesNoStaleRows() {
		MainActivity main = startLoggedIn();
		ActivityController<ModifyListActivity> screen = sampleList(main, R.id.btnModifyCvEducation);
		ModifyListActivity list = screen.get();
		ListView rows = list.findViewById(R.id.LVModifyList);

		// code returns the previous session code so it can be restored later. With x, the edit
		// screen's load is refused and the screen closes.
		String session = code("x");
		clickItem(rows, 1);
		EducationModifyActivity failed = next(list, EducationModifyActivity.class);
		waitUntil(failed::isFinishing);
		assertEquals("获取数据失败", toast());
		code(session);
		// Coming back clears the list for the reload, and the list is told at once.
		screen.pause().stop().restart().start().resume();
		// Straight after the return and before the reload answers, the list already has an empty
		// adapter, so rows reads 0, not -1.
		assertEquals(0, rows(list));
		waitUntil(() -> rows(list) == 2);

		clickItem(rows, 1);
		EducationModifyActivity edu = next(list, EducationModifyActivity.class);
		waitUntil(() -> "2006年7月".equals(text(edu, R.id.BTNEduModifyEducateDate)));
		((EditText) edu.findViewById(R.id.ETEduModifySchoolName)).setText("济南外国语学校");
		code("x");
		click(edu, R.id.Save);
		// A refused save must keep the screen open with 保存失败！, so the typed change is not lost.
		waitUntil(() -> "保存失败！".equals(toast()));
		assertFalse(edu.isFinishing());
		click(edu, R.id.Return);
		back(screen);
		// With the session still refused, the reload leaves no adapter, so rows reads -1.
		assertEquals(-1, rows(list));

		code(session);
		back(screen);
		waitUntil(() -> rows(list) == 2);
		// The refused edit was never stored, so row 1 keeps its original school.
		assertEquals("济南第一中学 2006年07月", row(list, 1));
	}
}
