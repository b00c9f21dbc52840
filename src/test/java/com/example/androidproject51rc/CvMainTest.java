/*
 * Opens the CV preview from the list and checks each section's label-value rows for two seeded
 * CVs. It also checks that each edit button starts the right editor, carrying the CV's data in its
 * extras. The second test silences the server so the preview stays loading. It then leaves and
 * destroys that preview, and checks that edit taps made before the data arrives start nothing.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J19: the CV preview shows each section the CV holds, each with its edit button. */
public class CvMainTest extends CvTestBase {

	/**
	 * Taps an edit button, takes the intent it started, checks the target class, and returns the
	 * intent so its extras can be checked.
	 */
	private Intent edit(CvMainActivity cv, int button, Class<?> editor) {
		click(cv, button);
		Intent intent = nextIntent(cv);
		assertEquals(editor.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void previewShowsTheSectionsAndOpensTheirEditors() {
		MainActivity main = startLoggedIn();
		CvListActivity list = cvList(main);
		CvMainActivity cv = openCv(list, 0);
		assertEquals("简历预览", text(cv, R.id.Title));
		List<String> pa = section(cv, R.id.CvMainPaData);
		assertEquals(9, pa.size());
		assertEquals("姓名：张明", pa.get(0));
		assertEquals("现居住于：山东省济南市历下区", pa.get(3));
		assertEquals("求职状态：在职，急寻新工作", pa.get(8));
		List<String> education = section(cv, R.id.CvMainCvEducation);
		assertEquals(12, education.size());
		assertEquals("学校：山东大学", education.get(0));
		assertEquals("专业名称：理科", education.get(11));
		List<String> experience = section(cv, R.id.CvMainCvExperience);
		assertEquals(18, experience.size());
		assertEquals("公司名称：济南华信软件有限公司", experience.get(0));
		// Row 6 shows an open end (今) for the current job; row 15 shows an end date.
		assertEquals("结束时间：今", experience.get(6));
		assertEquals("结束时间：2010年06月", experience.get(15));
		assertEquals("工作能力：熟悉Java、Android开发，了解MySQL与Linux，有良好的团队合作精神。", section(cv, R.id.CvMainCvData).get(0));
		List<String> intention = section(cv, R.id.CvMainJobIntention);
		assertEquals("期望月薪：4500-6000元(可面议)", intention.get(2));
		assertEquals("工作地点：山东省济南市 山东省青岛市", intention.get(4));

		assertEquals("张明", edit(cv, R.id.btnModifyPaData, PaDataModifyActivity.class).getStringExtra("Name"));
		assertEquals("CvEducation", edit(cv, R.id.btnModifyCvEducation, ModifyListActivity.class).getStringExtra("Type"));
		Intent intent = edit(cv, R.id.btnModifyCvExperience, ModifyListActivity.class);
		assertEquals("CvExperience", intent.getStringExtra("Type"));
		assertEquals("2001", intent.getStringExtra("CvMainID"));
		// The label 工作能力 and its full-width colon take 5 characters, so substring(5) leaves the
		// text that the editor receives as Speciality.
		assertEquals(section(cv, R.id.CvMainCvData).get(0).substring(5),
				edit(cv, R.id.btnModifyCvData, CvDataModifyActivity.class).getStringExtra("Speciality"));
		// The region IDs are joined with a space before each one, so the extra starts with a
		// space.
		assertEquals(" 3201 3202", edit(cv, R.id.btnModifyJobIntention, JobIntentionModifyActivity.class).getStringExtra("JobRegionID"));

		cv = openCv(list, 1);
		assertEquals(6, section(cv, R.id.CvMainCvEducation).size());
		assertEquals(0, section(cv, R.id.CvMainCvExperience).size());
		// A CV without skills still shows the label, with nothing after the colon.
		assertEquals("[工作能力：]", section(cv, R.id.CvMainCvData).toString());
		assertEquals("工作地点：山东省", section(cv, R.id.CvMainJobIntention).get(4));
	}

	@Test
	public void aPreviewStillLoadingSurvivesGoingAwayAndBackAndIgnoresEditTaps() throws Exception {
		CvListActivity list = cvList(startLoggedIn());
		ListView rows = list.findViewById(R.id.CvListShow);
		// Silenced before the tap, so the preview's load is never answered and its loading dialog
		// stays up.
		silence();
		clickItem(rows, 0);
		ActivityController<CvMainActivity> screen = screen(list, CvMainActivity.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		back(screen);
		screen.pause().stop().destroy();
		// Destroying the preview must dismiss its loading dialog.
		assertFalse(loading.isShowing());

		// The user backs out of the loading dialog and taps the edit buttons before the CV arrives.
		clickItem(rows, 0);
		CvMainActivity cv = screen(list, CvMainActivity.class).get();
		// cancel() acts as the user backing out of the loading dialog.
		ShadowDialog.getLatestDialog().cancel();
		click(cv, R.id.btnModifyPaData);
		click(cv, R.id.btnModifyCvData);
		click(cv, R.id.btnModifyJobIntention);
		// None of the three taps started a screen while the CV had not arrived.
		assertNull(shadowOf(cv).getNextStartedActivity());
	}
}
