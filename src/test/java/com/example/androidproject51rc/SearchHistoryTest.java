/*
 * Drives the job search screen from main-grid entry 0 and checks the saved search history. Each
 * search adds an entry titled by region, job type, industry and keywords, and entries are listed
 * newest first. Tapping an entry sends an intent that re-runs that search and moves it to the top
 * without adding a second copy. The search helper types the keywords, confirms and waits until the
 * job list has rows, so each search has finished before the next step.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** J11 saves each search in the history, J12 re-runs one from it. */
public class SearchHistoryTest extends AppTestBase {

	/** Searches 济南 for the keywords and waits for the job list. */
	private void search(JobSearchActivity search, String keywords) {
		((EditText) search.findViewById(R.id.ETJobSearchKeyWords)).setText(keywords);
		click(search, R.id.BTNJobSearchConfirm);
		jobs(next(search, JobListActivity.class));
	}

	private ListView jobs(JobListActivity list) {
		ListView jobs = list.findViewById(R.id.LVJobList);
		waitUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() > 0);
		return jobs;
	}

	private String title(ListView history, int position) {
		// A fresh row view is built from the adapter, so the title can be read without the row
		// being laid out on screen.
		View row = history.getAdapter().getView(position, null, history);
		return ((TextView) row.findViewById(R.id.TVSearchHistoryListTitle)).getText().toString();
	}

	/** Saved dates count whole seconds: lets the next search be a newer one. */
	private void nextSecond() {
		try {
			Thread.sleep(1100);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void searchesAreListedNewestFirstAndReRunningOneMovesItUp() {
		MainActivity main = startApp();
		JobSearchActivity search = grid(main, 0, JobSearchActivity.class);
		assertEquals(0, ((ListView) search.findViewById(R.id.LVSearchHistory)).getCount());
		search(search, "Java");
		nextSecond();
		search(search, "C++");
		click(search, R.id.Return);

		search = grid(main, 0, JobSearchActivity.class);
		ListView history = search.findViewById(R.id.LVSearchHistory);
		assertEquals(2, history.getCount());
		assertEquals("山东省济南市+全部职位+全部行业+C++", title(history, 0));
		assertEquals("山东省济南市+全部职位+全部行业+Java", title(history, 1));

		// Without this pause the re-run could be saved in the same second as the C++ search and
		// not come out newest.
		nextSecond();
		clickItem(history, 1);
		Intent again = nextIntent(search);
		assertEquals("ReSearch", again.getStringExtra("Type"));
		assertEquals("3201", again.getStringExtra("RegionID"));
		assertEquals("Java", again.getStringExtra("KeyWords"));
		ListView jobs = jobs(launch(JobListActivity.class, again));
		assertEquals(5, jobs.getAdapter().getCount());
		assertEquals("Java软件工程...", ((TextView) jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.TVJobListJobName)).getText().toString());
		click(search, R.id.Return);

		history = grid(main, 0, JobSearchActivity.class).findViewById(R.id.LVSearchHistory);
		assertEquals(2, history.getCount());
		assertEquals("山东省济南市+全部职位+全部行业+Java", title(history, 0));
	}
}
