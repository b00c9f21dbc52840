package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the CV tests share: the dialogs the screens show, the CV list and a CV's preview. */
abstract class CvTestBase extends AppTestBase {

	/** The alert dialog now showing. */
	protected AlertDialog dialog() {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	protected void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		settle();
	}

	/** Sets the date picker the app shows and confirms it. */
	protected void date(int year, int month) {
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, 1);
		press(picker, DatePickerDialog.BUTTON_POSITIVE);
	}

	/** Answers the picker this screen started for a result, as the picker screen returns it. */
	protected Intent answer(Activity from, String... extras) {
		Intent request = nextIntent(from);
		Intent data = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			data.putExtra(extras[i], extras[i + 1]);
		}
		shadowOf(from).receiveResult(request, Activity.RESULT_OK, data);
		settle();
		return request;
	}

	/** The next screen as the system launches it, kept in hand to go away from it and come back. */
	protected <T extends Activity> ActivityController<T> screen(Activity from, Class<T> cls) {
		Intent intent = nextIntent(from);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Comes back to a screen from the one it started, which closed. */
	protected <T extends Activity> T back(ActivityController<T> screen) {
		screen.pause().stop().restart().start().resume();
		settle();
		return screen.get();
	}

	/** The grid's "my CVs", once its load has ended. */
	protected CvListActivity cvList(MainActivity main) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		CvListActivity list = grid(main, 5, CvListActivity.class);
		waitUntil(() -> ((ListView) list.findViewById(R.id.CvListShow)).getAdapter() != null
				|| (ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		return list;
	}

	protected CvMainActivity openCv(CvListActivity list, int position) {
		clickItem((ListView) list.findViewById(R.id.CvListShow), position);
		return loaded(next(list, CvMainActivity.class));
	}

	protected CvMainActivity loaded(CvMainActivity cv) {
		waitUntil(() -> ((ViewGroup) cv.findViewById(R.id.CvMainPaData)).getChildCount() > 0);
		return cv;
	}

	/** Logs in to the account without a CV and creates its first CV, as the CV list offers. */
	protected CvMainActivity newCv(MainActivity main) {
		login(main, "nocv@example.com", "123456");
		CvListActivity list = cvList(main);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		return loaded(next(list, CvMainActivity.class));
	}

	/** The sample account's first CV's education or experience list, from this preview button, once its two rows are in. */
	protected ActivityController<ModifyListActivity> sampleList(MainActivity main, int button) {
		CvMainActivity cv = openCv(cvList(main), 0);
		click(cv, button);
		ActivityController<ModifyListActivity> screen = screen(cv, ModifyListActivity.class);
		waitUntil(() -> rows(screen.get()) == 2);
		return screen;
	}

	/** An education or experience list's row as "name date". */
	protected String row(ModifyListActivity list, int position) {
		View row = rowView(list.findViewById(R.id.LVModifyList), position);
		return ((TextView) row.findViewById(R.id.TVModifyListName)).getText() + " "
				+ ((TextView) row.findViewById(R.id.TVModifyListTime)).getText();
	}

	/** The rows of an education or experience list, -1 before any loaded. */
	protected int rows(ModifyListActivity list) {
		ListView rows = list.findViewById(R.id.LVModifyList);
		return rows.getAdapter() == null ? -1 : rows.getCount();
	}

	/** The rows of a preview section as "label：value". */
	protected static List<String> section(CvMainActivity cv, int id) {
		ViewGroup layout = cv.findViewById(id);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			rows.add(((TextView) layout.getChildAt(i).findViewById(R.id.CvMainTag)).getText() + "："
					+ ((TextView) layout.getChildAt(i).findViewById(R.id.CvMainMessage)).getText());
		}
		return rows;
	}
}
