/*
 * Checks the job-fair screens reached from main-grid entry 1: the first page of fairs with their
 * name, time and place, loading more rows until the list reports its last page and loses its
 * footer, and a fair's detail screen with empty contact fields and with all of them filled. A
 * second test taps the load-more control twice and expects one further page only. The open helper
 * clicks a row and waits for the detail info to fill before any field is read.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

/** J30: the job fairs of the stored province, paged; a fair's times, place, route and contacts. */
public class RecruitmentTest extends ListScreenBase {

	@Test
	public void fairsOfTheProvinceLoadMoreAndShowTheirDetailWithOrWithoutContacts() {
		RecruitmentListActivity fairs = grid(startApp(), 1, RecruitmentListActivity.class);
		ListView list = fairs.findViewById(R.id.LVRecrumentList);
		rows(list, 15);
		assertEquals("济南市春季人才交流大会（第1场）", row(list, 0, R.id.TVRecruitmentListName));
		assertEquals("时间：05-21 09:00至05-21 16:00", row(list, 0, R.id.TVRecruitmentListDate));
		assertEquals("地址：山东国际会展中心", row(list, 0, R.id.TVRecruitmentListAddress));
		// Long fair names are cut short in the row and end in two dots.
		assertEquals("山东省大中专毕业生双选会（第3场..", row(list, 2, R.id.TVRecruitmentListName));
		loadMore(list, 18);
		// After the extra rows arrive, the list shows the last-page toast and removes its
		// load-more footer.
		assertEquals("已经加载到最后一页", toast());
		assertEquals(0, list.getFooterViewsCount());

		RecruitmentMainActivity fair = open(fairs, list, 0);
		assertEquals("济南市春季人才交流大会（第1场）", text(fair, R.id.TVRecruitmentMainName));
		assertEquals("举办时间：05-21 09:00至05-21 16:00\n场馆：山东国际会展中心\n乘车路线：乘坐K51、115路公交车可到达"
				+ "\n地址：济南市历城区工业南路1号\n联系人：\n手机号：\n固定电话：\n传真：\n联系邮箱：\n联系QQ：", text(fair, R.id.TVRecruitMainInfo));
		assertEquals("届时将有百余家企业到场招聘。", text(fair, R.id.TVRecruitmentMainContent));
		assertEquals("查看次数：31", text(fair, R.id.TVRecruitmentMainViewNum));
		fair = open(fairs, list, 2);
		assertTrue(text(fair, R.id.TVRecruitMainInfo).endsWith("\n联系人：赵老师\n手机号：13912345678\n固定电话：0531-86661234"
				+ "\n传真：0531-86661235\n联系邮箱：fair@example.com\n联系QQ：10001"));
	}

	@Test
	public void fairsTappedTwiceForMoreLoadTheNextPageOnce() {
		RecruitmentListActivity fairs = grid(startApp(), 1, RecruitmentListActivity.class);
		ListView list = fairs.findViewById(R.id.LVRecrumentList);
		rows(list, 15);
		moreTappedTwice(list, 18);
	}

	private RecruitmentMainActivity open(RecruitmentListActivity fairs, ListView list, int position) {
		clickItem(list, position);
		RecruitmentMainActivity fair = next(fairs, RecruitmentMainActivity.class);
		waitUntil(() -> !text(fair, R.id.TVRecruitMainInfo).isEmpty());
		return fair;
	}
}
