/*
 * Edits a CV's skills text and its job intention through their editor screens. The tests check
 * validation on the phone, refusal by the server once the session code is replaced, and the values
 * the preview shows after a save. openCv keeps the preview's controller in a field so back() can
 * pause and resume it once an editor finishes. loaded() treats rows in the job intention section
 * as the sign that the CV has arrived. pick() answers each picker button's request with a result
 * intent rather than running the picker screen.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J23 skills and J24 job intention, edited from a CV's preview and shown there again. */
public class CvDataTest extends AppTestBase {
	/**
	 * Set by openCv, which every test calls first; back() depends on it being set.
	 */
	private ActivityController<CvMainActivity> preview;

	/** Logged in, 我的简历 on the main grid, a CV of the list; the preview is kept to come back to. */
	private CvMainActivity openCv(int row) {
		// Grid position 5 is the CV list.
		CvListActivity list = grid(startLoggedIn(), 5, CvListActivity.class);
		ListView rows = list.findViewById(R.id.CvListShow);
		// The list fills from a background load, so tapping before it has a row would hit nothing.
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		clickItem(rows, row);
		// Built here rather than through launch() so this class holds the controller that back()
		// pauses and resumes.
		preview = Robolectric.buildActivity(CvMainActivity.class, nextIntent(list)).setup();
		return loaded(preview.get());
	}

	private CvMainActivity loaded(CvMainActivity cv) {
		// The intention section only gets rows once the CV's data has been drawn, so this waits
		// out the preview's load.
		waitUntil(() -> ((LinearLayout) cv.findViewById(R.id.CvMainJobIntention)).getChildCount() > 0);
		return cv;
	}

	/** The editor closed: the preview shows again and loads the CV anew. */
	private CvMainActivity back(Activity editor) {
		// Waiting for the editor to finish first makes the reload come after the save has been
		// answered.
		waitUntil(editor::isFinishing);
		preview.pause().resume();
		return loaded(preview.get());
	}

	/** The value shown beside a label in a section of the preview. */
	private String shown(CvMainActivity cv, int section, String label) {
		// Checks each child row's tag text against the label. It returns null when no row matches,
		// so a missing label shows up as a failed assertEquals.
		LinearLayout rows = cv.findViewById(section);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (label.equals(((TextView) rows.getChildAt(i).findViewById(R.id.CvMainTag)).getText().toString())) {
				return ((TextView) rows.getChildAt(i).findViewById(R.id.CvMainMessage)).getText().toString();
			}
		}
		return null;
	}

	/**
	 * The empty text gets the empty-field toast. The second text is 19 characters (2 + 4 + 1 + 7 +
	 * 2 + 3), one short of 20, so it gets the length toast and the editor stays open.
	 */
	@Test
	public void skillsUnderTwentyCharactersAreRefusedLongerOnesSavedAndShown() {
		CvMainActivity cv = openCv(0);
		assertEquals("熟悉Java、Android开发，了解MySQL与Linux，有良好的团队合作精神。", shown(cv, R.id.CvMainCvData, "工作能力"));
		click(cv, R.id.btnModifyCvData);
		CvDataModifyActivity edit = next(cv, CvDataModifyActivity.class);
		assertEquals("熟悉Java、Android开发，了解MySQL与Linux，有良好的团队合作精神。", text(edit, R.id.ETCvDataModifyMain));
		EditText skills = edit.findViewById(R.id.ETCvDataModifyMain);
		skills.setText("");
		click(edit, R.id.Save);
		assertEquals("工作能力不能为空！", toast());
		skills.setText("熟悉Java和Android开发能吃苦");
		click(edit, R.id.Save);
		assertEquals("工作能力长度不能小于20！", toast());
		assertFalse(edit.isFinishing());

		skills.setText("精通Java开发，熟悉Android与数据库设计，能独立完成项目。");
		click(edit, R.id.Save);
		cv = back(edit);
		assertEquals("保存成功！", toast());
		assertEquals("精通Java开发，熟悉Android与数据库设计，能独立完成项目。", shown(cv, R.id.CvMainCvData, "工作能力"));
	}

	/**
	 * code("x") swaps in a session code the server does not know, so the save is refused. The
	 * database query then shows that CV 2001's speciality is unchanged.
	 */
	@Test
	public void skillsRefusedByTheServerAreNotReportedSavedAndTheEditorStaysOpen() throws Exception {
		CvMainActivity cv = openCv(0);
		click(cv, R.id.btnModifyCvData);
		CvDataModifyActivity edit = next(cv, CvDataModifyActivity.class);
		// The session has expired: the server refuses the save.
		code("x");
		((EditText) edit.findViewById(R.id.ETCvDataModifyMain)).setText("精通Java开发，熟悉Android与数据库设计，能独立完成项目。");
		click(edit, R.id.Save);
		// The refusal arrives from a background call, so the toast is polled for.
		waitUntil(() -> "保存失败，请稍候重试！".equals(toast()));
		assertFalse(edit.isFinishing());
		assertEquals("熟悉Java、Android开发，了解MySQL与Linux，有良好的团队合作精神。",
				portal.query("SELECT Speciality FROM cvMain WHERE ID=2001"));
	}

	/**
	 * The spinner positions 5, 1 and 8 come back in the preview as 5年, 兼职 and 8000-10000元.
	 * Accepting the negotiation question adds (可面议) to the salary.
	 */
	@Test
	public void jobIntentionIsSavedAndShownInThePreview() {
		CvMainActivity cv = openCv(1);
		assertEquals("2000-3000元", shown(cv, R.id.CvMainJobIntention, "期望月薪"));
		click(cv, R.id.btnModifyJobIntention);
		JobIntentionModifyActivity edit = next(cv, JobIntentionModifyActivity.class);
		settle();
		// Opening the editor with a saved salary must not leave a dialog on screen; only changing
		// the salary asks about negotiation.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("山东省", text(edit, R.id.BTNJobIntentionJobRegionSelect));
		assertEquals("2000-3000元", ((Spinner) edit.findViewById(R.id.SPNJobIntentionSalary)).getSelectedItem());

		((Spinner) edit.findViewById(R.id.SPNJobIntentionRelateWorkYears)).setSelection(5);
		((Spinner) edit.findViewById(R.id.SPNJobIntentionEmployeType)).setSelection(1);
		((Spinner) edit.findViewById(R.id.SPNJobIntentionSalary)).setSelection(8);
		settle();
		AlertDialog negotiable = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("期望月薪是否可面议?", shadowOf(negotiable).getMessage().toString());
		negotiable.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();

		// The Select button replaces the first choice and the Add button appends one, so each
		// button's text joins the two names with a space.
		pick(edit, R.id.BTNJobIntentionJobRegionSelect, ListRegionSelectActivity.class, "RegionID", "3203", "RegionName", "山东省淄博市");
		pick(edit, R.id.BTNJobIntentionJobRegionAdd, ListRegionSelectActivity.class, "RegionID", "3206", "RegionName", "山东省烟台市");
		pick(edit, R.id.BTNJobIntentionJobTypeSelect, ListJobTypeSelectActivity.class, "JobTypeID", "0201", "Description", "销售代表");
		pick(edit, R.id.BTNJobIntentionJobTypeAdd, ListJobTypeSelectActivity.class, "JobTypeID", "0103", "Description", "数据库管理员");
		assertEquals("山东省淄博市 山东省烟台市", text(edit, R.id.BTNJobIntentionJobRegionSelect));
		assertEquals("销售代表 数据库管理员", text(edit, R.id.BTNJobIntentionJobTypeSelect));

		click(edit, R.id.Save);
		cv = back(edit);
		assertEquals("保存成功！", toast());
		assertEquals("5年", shown(cv, R.id.CvMainJobIntention, "工作经验"));
		assertEquals("兼职", shown(cv, R.id.CvMainJobIntention, "工作性质"));
		assertEquals("8000-10000元(可面议)", shown(cv, R.id.CvMainJobIntention, "期望月薪"));
		assertEquals("销售代表 数据库管理员", shown(cv, R.id.CvMainJobIntention, "职位类别"));
		assertEquals("山东省淄博市 山东省烟台市", shown(cv, R.id.CvMainJobIntention, "工作地点"));
	}

	/**
	 * A refused intention save gets its own failure toast, and the editor stays open.
	 */
	@Test
	public void aRefusedJobIntentionSaveIsNotReportedAsSaved() {
		CvMainActivity cv = openCv(1);
		click(cv, R.id.btnModifyJobIntention);
		JobIntentionModifyActivity edit = next(cv, JobIntentionModifyActivity.class);
		settle();
		pick(edit, R.id.BTNJobIntentionJobRegionSelect, ListRegionSelectActivity.class, "RegionID", "3203", "RegionName", "山东省淄博市");
		code("x");
		click(edit, R.id.Save);
		waitUntil(() -> "保存失败！".equals(toast()));
		assertFalse(edit.isFinishing());
	}

	/**
	 * Deleting CV 2002's intention row makes the editor start with no region and no job type.
	 * After recreate, the results come straight in with request codes 2 and 4. Each button must
	 * then show just the added name, with no leading separator.
	 */
	@Test
	public void aRegionAndJobTypeAddedAfterTheEditorIsRecreatedWithoutAnyAreShown() throws Exception {
		portal.execute("DELETE FROM cvIntention WHERE cvMainID=2002");
		CvMainActivity cv = openCv(1);
		click(cv, R.id.btnModifyJobIntention);
		ActivityController<JobIntentionModifyActivity> editor = Robolectric.buildActivity(JobIntentionModifyActivity.class, nextIntent(cv)).setup();
		click(editor.get(), R.id.BTNJobIntentionJobRegionAdd);
		// nextIntent consumes the started intent, so the second button's request is the next one
		// in the queue.
		assertEquals(ListRegionSelectActivity.class.getName(), nextIntent(editor.get()).getComponent().getClassName());
		click(editor.get(), R.id.BTNJobIntentionJobTypeAdd);
		assertEquals(ListJobTypeSelectActivity.class.getName(), nextIntent(editor.get()).getComponent().getClassName());
		// The editor is made anew from its intent (the device turned) while the pickers are open.
		editor.recreate();
		JobIntentionModifyActivity edit = editor.get();
		shadowOf(edit).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("RegionID", "3206").putExtra("RegionName", "山东省烟台市"));
		shadowOf(edit).callOnActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("JobTypeID", "0103").putExtra("Description", "数据库管理员"));
		assertEquals("山东省烟台市", text(edit, R.id.BTNJobIntentionJobRegionSelect));
		assertEquals("数据库管理员", text(edit, R.id.BTNJobIntentionJobTypeSelect));
	}

	/** Taps a picker button and answers as the picker screen does when a row is chosen. */
	private void pick(Activity edit, int button, Class<?> picker, String idKey, String id, String nameKey, String name) {
		// receiveResult matches the answer to the recorded request, so the editor's
		// onActivityResult gets the request code it used; settle() lets the button text update.
		click(edit, button);
		Intent request = nextIntent(edit);
		assertEquals(picker.getName(), request.getComponent().getClassName());
		shadowOf(edit).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(idKey, id).putExtra(nameKey, name));
		settle();
	}
}
