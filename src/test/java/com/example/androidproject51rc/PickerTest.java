/*
 * Runs the real picker screens, unlike the search test's pick helper. open taps a button, checks
 * the class the caller started for a result, and launches that picker with the same intent. tap
 * and row act on the picker's list. answer checks that the picker has finished and delivers its
 * result code and intent to the caller. Region and job-type pickers step down one level per tap
 * within the same screen, with the rows replaced, until a final tap finishes them. preview opens
 * the logged-in member's first CV for the CV editors.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** J11's pickers and those of the CV editors (J20, J21): they list the dictionary's rows and hand the tapped one back. */
public class PickerTest extends AppTestBase {

	/** Taps the caller's button and launches the picker it starts for a result. */
	private <T extends Activity> T open(Activity caller, int button, Class<T> cls) {
		click(caller, button);
		IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		// Fails early if the button started a different screen than the one expected.
		assertEquals(cls.getName(), started.intent.getComponent().getClassName());
		return launch(cls, started.intent);
	}

	private void tap(Activity picker, int position) {
		clickItem((ListView) picker.findViewById(R.id.LVListSelect), position);
	}

	/** The text the picker's row at this position shows. */
	private String row(Activity picker, int position) {
		ListView list = picker.findViewById(R.id.LVListSelect);
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(R.id.TVListSelectItem)).getText().toString();
	}

	/** The picker has closed with its answer, which the caller receives; returns the answer. */
	private Intent answer(Activity caller, Activity picker) {
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		// The result is delivered against the picker's own starting intent, the one the caller
		// started, so the caller can match it to its request.
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), result);
		return result;
	}

	@Test
	public void searchPickersReturnRegionIndustryAndJobTypeToTheSearch() {
		JobSearchActivity search = grid(startApp(), 0, JobSearchActivity.class);

		ListRegionSelectActivity region = open(search, R.id.BTNRegionSelect, ListRegionSelectActivity.class);
		// Row 10 is the province used throughout. Tapping it replaces the rows with its cities,
		// led by an all-of-province row.
		assertEquals("山东", row(region, 10));
		tap(region, 10);
		assertEquals("山东全部", row(region, 0));
		assertEquals("青岛市", row(region, 2));
		// For the search, tapping a city finishes the picker, so the search stops at city level.
		tap(region, 2);
		Intent result = answer(search, region);
		assertEquals("3202", result.getStringExtra("RegionID"));
		// The button joins the province and city names.
		assertEquals("山东省青岛市", text(search, R.id.BTNRegionSelect));

		ListIndustrySelectActivity industry = open(search, R.id.BTNIndustrySelect, ListIndustrySelectActivity.class);
		assertEquals("所有行业", row(industry, 0));
		tap(industry, 1);
		answer(search, industry);
		assertEquals("计算机软件/互联网", text(search, R.id.BTNIndustrySelect));

		ListJobTypeSelectActivity jobType = open(search, R.id.BTNJobTypeSelect, ListJobTypeSelectActivity.class);
		assertEquals("所有职位", row(jobType, 0));
		tap(jobType, 1);
		// Job types go down two levels: tapping a category lists its types, led by a
		// whole-category row.
		assertEquals("计算机/互联网全部", row(jobType, 0));
		tap(jobType, 1);
		answer(search, jobType);
		assertEquals("软件工程师", text(search, R.id.BTNJobTypeSelect));

		click(search, R.id.BTNJobSearchConfirm);
		Intent list = nextIntent(search);
		assertEquals("3202", list.getStringExtra("RegionID"));
		assertEquals("1", list.getStringExtra("IndustryID"));
		assertEquals("0101", list.getStringExtra("JobTypeID"));
		// The title joins the region, job type and industry names with plus signs.
		assertEquals("山东省青岛市+软件工程师+计算机软件/互联网", list.getStringExtra("Title"));
	}

	@Test
	public void searchStartsInTheStoredCity() {
		cell("46000", 2001, 1);
		JobSearchActivity search = grid(startApp(), 0, JobSearchActivity.class);
		assertEquals("江苏省南京市", text(search, R.id.BTNRegionSelect));
		click(search, R.id.BTNJobSearchConfirm);
		// The search sends the stored city's ID, not the default region's.
		assertEquals("3101", nextIntent(search).getStringExtra("RegionID"));
	}

	/** Logged in, my CVs (grid 5), the first CV's preview once it has loaded. */
	private CvMainActivity preview() {
		CvListActivity cvs = grid(startLoggedIn(), 5, CvListActivity.class);
		ListView list = cvs.findViewById(R.id.CvListShow);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		clickItem(list, 0);
		CvMainActivity cv = next(cvs, CvMainActivity.class);
		LinearLayout paData = cv.findViewById(R.id.CvMainPaData);
		// Waiting for the personal data ensures the CV has loaded before its edit buttons are
		// tapped.
		waitUntil(() -> paData.getChildCount() > 0);
		return cv;
	}

	/** Opens the live-place picker and taps a row on each level; returns the ID it hands back. */
	private String livePlace(PaDataModifyActivity edit, int... rows) {
		ListRegionSelectActivity region = open(edit, R.id.BTNLivePlaceSelect, ListRegionSelectActivity.class);
		for (int row : rows) {
			tap(region, row);
		}
		return answer(edit, region).getStringExtra("RegionID");
	}

	@Test
	public void livePlacePickGoesDownToADistrictAndAMunicipalitySkipsALevel() {
		CvMainActivity cv = preview();
		click(cv, R.id.btnModifyPaData);
		PaDataModifyActivity edit = next(cv, PaDataModifyActivity.class);

		// Province row 10, then a city, then a district, takes three taps. Row 0 at the top level
		// is a municipality that lists its districts directly, so two taps reach a district.
		assertEquals("320101", livePlace(edit, 10, 0, 0));
		assertEquals("山东省济南市历下区", text(edit, R.id.BTNLivePlaceSelect));
		assertEquals("320302", livePlace(edit, 10, 2, 1));
		assertEquals("山东省淄博市张店区", text(edit, R.id.BTNLivePlaceSelect));
		assertEquals("1006", livePlace(edit, 0, 5));
		assertEquals("北京市海淀区", text(edit, R.id.BTNLivePlaceSelect));
	}

	@Test
	public void returnFromAMunicipalitysDistrictsGoesBackToTheTop() {
		CvMainActivity cv = preview();
		click(cv, R.id.btnModifyPaData);
		PaDataModifyActivity edit = next(cv, PaDataModifyActivity.class);
		ListRegionSelectActivity region = open(edit, R.id.BTNLivePlaceSelect, ListRegionSelectActivity.class);
		tap(region, 0);
		assertEquals("东城区", row(region, 0));
		// From a municipality's districts, Return goes straight back to the top level, because
		// there is no city level between them.
		click(region, R.id.Return);
		assertEquals("北京", row(region, 0));
		tap(region, 10);
		tap(region, 0);
		tap(region, 0);
		// After going back, the same three taps as the first live-place pick reach the same
		// district.
		assertEquals("320101", answer(edit, region).getStringExtra("RegionID"));
	}

	@Test
	public void majorPickerReturnsTheMajorToTheEducationEditor() {
		CvMainActivity cv = preview();
		click(cv, R.id.btnModifyCvEducation);
		ModifyListActivity educations = next(cv, ModifyListActivity.class);
		waitUntil(() -> ((ListView) educations.findViewById(R.id.LVModifyList)).getAdapter() != null);
		click(educations, R.id.BTNModifyListAdd);
		EducationModifyActivity education = next(educations, EducationModifyActivity.class);

		ListMajorSelectActivity major = open(education, R.id.BTNEduModifyMajorSelect, ListMajorSelectActivity.class);
		assertEquals("软件工程", row(major, 1));
		tap(major, 1);
		// The major picker hands back an ID, 2 for row 1, and the button shows the major's name.
		assertEquals("2", answer(education, major).getStringExtra("MajorID"));
		assertEquals("软件工程", text(education, R.id.BTNEduModifyMajorSelect));
	}
}
