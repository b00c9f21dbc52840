/*
 * Drives the CV list for an account with no CVs. It accepts the offer to create one, then uses the
 * create button twice, each creation opening the preview and closing the list. At three CVs the
 * create button is hidden, and a confirmed delete drops one row and shows the button again. The
 * second test replaces the session code so the first load fails, restores it, and checks that the
 * list loads when brought back.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;

/** J18: my CVs, from the main screen's grid: a new account creates up to three, then deletes one after confirming. */
public class CvListTest extends CvTestBase {

	/**
	 * Each creation starts the preview and finishes the list, so every round opens a fresh list.
	 */
	private void created(CvListActivity list) {
		next(list, CvMainActivity.class);
		assertEquals("创建成功！", toast());
		assertTrue(list.isFinishing());
	}

	@Test
	public void newAccountCreatesThreeCvsThenDeletesOne() {
		MainActivity main = startApp();
		login(main, "nocv@example.com", "123456");
		CvListActivity list = cvList(main);
		AlertDialog offer = dialog();
		assertEquals("您当前账户下没有简历，请创建一份简历！是否创建一份简历？", message(offer));
		press(offer, AlertDialog.BUTTON_POSITIVE);
		created(list);

		// For n = 1 and 2 the list shows n rows before the next CV is created.
		for (int n = 1; n < 3; n++) {
			list = cvList(main);
			assertEquals(n, ((ListView) list.findViewById(R.id.CvListShow)).getCount());
			click(list, R.id.BTNCvListCreate);
			created(list);
		}

		list = cvList(main);
		ListView rows = list.findViewById(R.id.CvListShow);
		assertEquals(3, rows.getCount());
		assertEquals(View.GONE, list.findViewById(R.id.BTNCvListCreate).getVisibility());
		View row = rowView(rows, 0);
		// A completeness of 10% is shown as one star out of ten.
		assertEquals("简历完整度：10%", ((TextView) row.findViewById(R.id.CvLevel)).getText().toString());
		RatingBar stars = row.findViewById(R.id.CvLevelRatingBar);
		assertEquals(10, stars.getNumStars());
		assertEquals(1f, stars.getRating(), 0);

		row.findViewById(R.id.CvListDelete).performClick();
		AlertDialog confirm = dialog();
		assertEquals("确定要删除我的简历1吗?", message(confirm));
		press(confirm, AlertDialog.BUTTON_POSITIVE);
		// The delete is answered in the background, so the row count is polled.
		waitUntil(() -> rows.getCount() == 2);
		assertEquals("删除简历成功！", toast());
		assertEquals("创建", text(list, R.id.BTNCvListCreate));
		assertEquals(View.VISIBLE, list.findViewById(R.id.BTNCvListCreate).getVisibility());

		ListView again = cvList(main).findViewById(R.id.CvListShow);
		assertEquals(2, again.getCount());
		assertEquals("我的简历2", ((TextView) rowView(again, 0).findViewById(R.id.CvName)).getText().toString());
	}

	@Test
	public void aListThatGotNoCvsLoadsAgainWhenTheUserComesBack() {
		MainActivity main = startLoggedIn();
		// The session has expired: the first load gets no list.
		String session = code("x");
		CvListActivity list = cvList(main);
		dialog();
		code(session);
		// Takes the list through pause, stop, restart, start and resume, as the system does when a
		// screen returns to the front.
		returnTo(list);
		ListView rows = list.findViewById(R.id.CvListShow);
		waitUntil(() -> rows.getAdapter() != null && rows.getCount() == 2);
	}
}
