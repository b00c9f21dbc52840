package com.example.androidproject51rc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.robolectric.util.ReflectionHelpers;

/** What the job screens' tests share: a search from the grid, a list's rows, ticks and the job's detail. */
public abstract class JobTestBase extends AppTestBase {

	/** Searches from the grid with the search screen's defaults: the device's city, every job type and industry. */
	protected JobListActivity searchJobs(MainActivity main) {
		JobSearchActivity search = grid(main, 0, JobSearchActivity.class);
		click(search, R.id.BTNJobSearchConfirm);
		return shown(next(search, JobListActivity.class));
	}

	protected JobListActivity shown(JobListActivity list) {
		waitUntil(() -> jobs(list).getCount() > 0);
		return list;
	}

	protected ListView jobs(Activity list) {
		return list.findViewById(R.id.LVJobList);
	}

	/** A row's texts as they show, in layout order. */
	protected String row(ListView lv, int position) {
		return texts(rowView(lv, position)).trim();
	}

	protected String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/** Ticks the check boxes of these rows. */
	protected void tick(ListView lv, int... positions) {
		for (int position : positions) {
			rowView(lv, position).findViewById(R.id.CHKJobSelected).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Opens a row's job and waits for its detail. */
	protected JobMainActivity detail(JobListActivity list, int position) {
		clickItem(jobs(list), position);
		JobMainActivity job = next(list, JobMainActivity.class);
		waitUntil(() -> text(job, R.id.TVJobMain).startsWith("职位名称"));
		return job;
	}

	/** Waits until the screen has fetched the CVs the user may apply with (none gives null). */
	protected void waitForCvs(Activity a) {
		waitUntil(() -> {
			List<?> cvs = ReflectionHelpers.getField(a, "listCvList");
			return cvs == null || !cvs.isEmpty();
		});
	}
}
