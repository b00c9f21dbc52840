/*
 * Logs in and opens the grid item at position 6. It checks the first page of applications and the
 * reply text of the first five rows, then loads the next page until the list reports its end.
 * Finally it checks that tapping a row starts the job screen with that job's ID.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

/** J28: my applications, with the employer's reply, paged, a row opening its job. */
public class ApplicationsTest extends ListScreenBase {

	@Test
	public void applicationsShowTheirRepliesLoadMoreAndOpenTheJob() {
		JobApplyListActivity applies = grid(startLoggedIn(), 6, JobApplyListActivity.class);
		ListView list = applies.findViewById(R.id.LVJobApplyList);
		// The first page is expected to hold 15 rows.
		rows(list, 15);
		assertEquals("Android开发工程师", row(list, 0, R.id.TVJobApplyListItemName));
		assertEquals("青岛海湾电子科技有限公司", row(list, 0, R.id.TVJobApplyListItemCompanyName));
		assertEquals("申请时间：2013-05-20", row(list, 0, R.id.TVJobApplyListItemApplyDate));
		String[] replies = { "符合要求", "不符合要求", "以后联系", "系统回复", "未答复" };
		for (int i = 0; i < replies.length; i++) {
			assertEquals(replies[i], row(list, i, R.id.TVJobApplyListItemApplyInfo));
		}
		// After the next page loads the list holds 18 rows; the toast and the removed footer mark
		// the last page.
		loadMore(list, 18);
		assertEquals("已经加载到最后一页", toast());
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("C++软件工程师", row(list, 17, R.id.TVJobApplyListItemName));

		// Row 17 is the last of the 18, counting from 0.
		clickItem(list, 17);
		assertEquals("118", next(applies, JobMainActivity.class).getIntent().getStringExtra("JobID"));
	}
}
