/*
 * Drives the job search screen, opened from the main grid's first item, through its pickers and
 * keyword field into the job list, then checks the rows the list shows. pick plays a picker
 * without starting one: it taps the button, then feeds the search screen a result intent that
 * carries an ID extra and a name extra. search types the keywords, confirms and returns the list
 * screen that opens. The first test narrows the search by region, job type and industry. The
 * second pages the list to its end with the load-more footer, then searches for keywords that
 * match nothing.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

/** J11: a job search from the main screen's grid, paged with 查看更多, and one that finds nothing. */
public class JobSearchTest extends JobTestBase {

	/** Plays a picker: taps its button and hands back its choice. */
	private void pick(JobSearchActivity search, int button, String idName, String id, String nameName, String name) {
		click(search, button);
		// The result is matched to the intent that the tap started, so the click has to come
		// first. The extra keys are the ones each picker hands back, such as RegionID with
		// RegionName.
		shadowOf(search).receiveResult(nextIntent(search), Activity.RESULT_OK, new Intent().putExtra(idName, id).putExtra(nameName, name));
	}

	private JobListActivity search(JobSearchActivity search, String keyWords) {
		((EditText) search.findViewById(R.id.ETJobSearchKeyWords)).setText(keyWords);
		click(search, R.id.BTNJobSearchConfirm);
		return next(search, JobListActivity.class);
	}

	@Test
	public void searchByRegionJobTypeIndustryAndKeywordListsOnlyMatchingJobs() {
		MainActivity main = startApp();
		JobSearchActivity search = grid(main, 0, JobSearchActivity.class);
		// Before any pick, the region button shows the default city.
		assertEquals("山东省济南市", text(search, R.id.BTNRegionSelect));
		pick(search, R.id.BTNRegionSelect, "RegionID", "32", "RegionName", "山东省");
		pick(search, R.id.BTNJobTypeSelect, "JobTypeID", "0101", "Description", "软件工程师");
		pick(search, R.id.BTNIndustrySelect, "IndustryID", "1", "Description", "计算机软件/互联网");
		// Only the province name comes back, and the button shows that name in place of the
		// default city.
		assertEquals("山东省", text(search, R.id.BTNRegionSelect));
		ListView lv = jobs(shown(search(search, "Java")));
		assertEquals(5, lv.getCount());
		assertEquals("Java软件工程... 2013-05-18 济南华信软件有限公司 济南市", row(lv, 0));
		for (int i = 1; i < 5; i++) {
			// The later rows differ only in the last digit of the date, so a pattern with \d
			// checks them all.
			assertTrue(row(lv, i), row(lv, i).matches("Java软件工程\\.\\.\\. 2013-05-1\\d 济南华信软件有限公司 济南市"));
		}
	}

	@Test
	public void loadMoreFetchesTheNextPageUntilTheTotalAndNoMatchShowsNoInfo() {
		MainActivity main = startApp();
		JobSearchActivity search = grid(main, 0, JobSearchActivity.class);
		pick(search, R.id.BTNRegionSelect, "RegionID", "32", "RegionName", "山东省");
		pick(search, R.id.BTNJobTypeSelect, "JobTypeID", "0101", "Description", "软件工程师");
		ListView lv = jobs(shown(search(search, "")));
		// A page holds 15 rows, and the load-more footer sits after them at position 15.
		assertEquals(15, lv.getCount() - lv.getFooterViewsCount());
		assertEquals("查看更多... ", texts(rowView(lv, 15)));
		rowView(lv, 15).findViewById(R.id.loadMoreButton).performClick();
		// The second page adds 5 rows, 20 in all, which is the total. So the footer is removed and
		// a toast reports that the last page is loaded.
		waitUntil(() -> lv.getCount() == 20);
		assertEquals(0, lv.getFooterViewsCount());
		assertEquals("已经加载到最后一页", toast());
		assertEquals("Java软件工程... 2013-05-15 济南华信软件有限公司 济南市", row(lv, 19));

		// This is a new search from the same search screen. When nothing matches, the list shows
		// one placeholder row rather than staying empty.
		ListView none = jobs(search(search, "没有这个职位"));
		waitUntil(() -> none.getCount() == 1);
		assertEquals("没有找到相关信息", texts(rowView(none, 0)).trim());
		assertEquals("该搜索条件下没有任何职位或网络链接失败，请选择其他搜索条件", toast());
	}
}
