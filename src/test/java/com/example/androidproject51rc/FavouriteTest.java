/*
 * Checks favourites. Jobs ticked in the search list and one added from a job's detail appear on
 * the grid's favourites screen, and ticking two rows there and deleting them leaves the other
 * four. A second test cuts the network and expects failure toasts from both the list and the
 * detail.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J16: favourites added from the job list and the job's detail, listed from the grid's 我的收藏, two deleted at once. */
public class FavouriteTest extends JobTestBase {
	private static final String ADDED = "成功收藏职位，请到职位收藏夹中去查看！";

	/**
	 * Reads every row in the list through the shared row formatting: name, which long names
	 * shorten with an ellipsis, then date, company and district.
	 */
	private List<String> rows(ListView lv) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++) {
			rows.add(row(lv, i));
		}
		return rows;
	}

	@Test
	public void addedFromListAndDetailAreListedAndTwoDeletedAtOnce() {
		MainActivity main = startLoggedIn();
		JobListActivity list = searchJobs(main);
		tick(jobs(list), 1, 2);
		click(list, R.id.BTNJobListBtn3);
		waitUntil(() -> ADDED.equals(toast()));
		JobMainActivity job = detail(list, 3);
		// The reset keeps the wait below from matching the list's identical toast, so it waits for
		// the detail's own.
		ShadowToast.reset();
		click(job, R.id.BTNJobMainShoucang);
		waitUntil(() -> ADDED.equals(toast()));

		JobListActivity favourites = shown(grid(main, 8, JobListActivity.class));
		assertEquals("职位收藏夹", text(favourites, R.id.Title));
		ListView lv = jobs(favourites);
		List<String> kept = Arrays.asList("软件测试工程师 2013-06-30 济南华信软件有限公司 历下区",
				"高级软件工程师 2013-06-30 北京京华信息技术有限公司 海淀区", "Java软件工程... 2013-06-30 南京金陵网络科技有限公司 南京市",
				"网站前端开发工程... 2013-06-30 济南华信软件有限公司 济南市");
		List<String> all = new ArrayList<String>(Arrays.asList("Java软件工程... 2013-07-31 济南华信软件有限公司 济南市",
				"C++软件工程师 2013-07-31 济南华信软件有限公司 市中区"));
		all.addAll(kept);
		// Six rows are expected: two above the four that must survive the deletion.
		assertEquals(all, rows(lv));

		tick(lv, 0, 1);
		// With rows ticked, this screen's third button reads 删除 and deletes them.
		assertEquals("删除", text(favourites, R.id.BTNJobListBtn3));
		click(favourites, R.id.BTNJobListBtn3);
		waitUntil(() -> lv.getCount() == 4);
		assertEquals(kept, rows(lv));
	}

	@Test
	public void aFailedNetworkIsNotReportedAsAdded() {
		JobListActivity list = searchJobs(startLoggedIn());
		JobMainActivity job = detail(list, 3);
		offline();
		tick(jobs(list), 1);
		click(list, R.id.BTNJobListBtn3);
		waitUntil(() -> "收藏失败！可能已收藏过这些职位、登录已过期或网络链接错误！".equals(toast()));
		click(job, R.id.BTNJobMainShoucang);
		waitUntil(() -> "收藏失败！可能已收藏过该职位、登录已过期或网络链接错误！".equals(toast()));
	}
}
