/*
 * Checks the career-news and government-news lists opened from grid items 2 and 3. listOf waits
 * for the first page of 15 rows. allLoaded taps the footer and expects 18 rows, the last-page
 * toast and no footer. open taps the first row and waits until the item's content text is filled.
 * The two double-tap tests rely on moreTappedTwice to show that a second tap before the page
 * arrives does not fetch it again.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

/** J31 career news and J32 government news: paged lists of the stored province, an item's text without HTML. */
public class NewsTest extends ListScreenBase {

	private ListView listOf(Activity screen, int id) {
		ListView list = screen.findViewById(id);
		// Both lists show 15 rows on their first page.
		rows(list, 15);
		return list;
	}

	private void allLoaded(ListView list) {
		// The second page holds the last 3 items, 18 in all.
		loadMore(list, 18);
		assertEquals("已经加载到最后一页", toast());
		assertEquals(0, list.getFooterViewsCount());
	}

	private <T extends Activity> T open(Activity from, ListView list, Class<T> cls, int contentId) {
		clickItem(list, 0);
		T item = next(from, cls);
		// The content is fetched after the item screen opens, hence the wait for non-empty text.
		waitUntil(() -> !text(item, contentId).isEmpty());
		return item;
	}

	@Test
	public void careerNewsLoadMoreAndShowTheirText() {
		WorkinfoListActivity news = grid(startApp(), 2, WorkinfoListActivity.class);
		ListView list = listOf(news, R.id.LVWorkInfoList);
		assertEquals("应届生求职的十个建议（1）", row(list, 0, R.id.GovNewsListTitle));
		assertEquals("求职指导编辑部", row(list, 0, R.id.GovNewsListAuthor));
		assertEquals("2013-05-16 15:00", row(list, 0, R.id.GovNewsListDate));
		allLoaded(list);
		WorkinfoMainActivity item = open(news, list, WorkinfoMainActivity.class, R.id.TVWorkInfoMainContent);
		assertEquals("应届生求职的十个建议（1）", text(item, R.id.TVWorkInfoMainTitle));
		// The info view puts the author and the publication date on separate lines.
		assertEquals("求职指导编辑部\n发布时间：2013-05-16 15:00", text(item, R.id.TVWorkInfoMainInfo));
		assertEquals("找工作时，准备充分才能把握机会。本文分享一些实用的经验。", text(item, R.id.TVWorkInfoMainContent));
		assertEquals("浏览次数：21", text(item, R.id.TVWorkInfoMainViewNum));
	}

	@Test
	public void governmentNewsLoadMoreAndShowTheirText() {
		GovnewsListActivity news = grid(startApp(), 3, GovnewsListActivity.class);
		ListView list = listOf(news, R.id.ListViewNews);
		// The government list cuts a long title short and ends it with two dots; the item screen
		// shows the full title.
		assertEquals("济南市公开招聘事业单位工作人员公..", row(list, 0, R.id.GovNewsListTitle));
		assertEquals("2013-05-18 09:00", row(list, 0, R.id.GovNewsListDate));
		allLoaded(list);
		GovnewsMainActivity item = open(news, list, GovnewsMainActivity.class, R.id.TVGovNewsMainContent);
		assertEquals("济南市公开招聘事业单位工作人员公告（第1号）", text(item, R.id.TVGovNewsMainTitle));
		assertEquals("山东省人力资源和社会保障厅\n发布时间：2013-05-18 09:00", text(item, R.id.TVGovNewsInfo));
		assertEquals("各有关单位：现将有关事项通知如下，请认真贯彻执行。特此通知。", text(item, R.id.TVGovNewsMainContent));
		assertEquals("浏览次数：11", text(item, R.id.TVGovNewsMainViewNum));
	}

	@Test
	public void careerNewsTappedTwiceForMoreLoadTheNextPageOnce() {
		WorkinfoListActivity news = grid(startApp(), 2, WorkinfoListActivity.class);
		moreTappedTwice(listOf(news, R.id.LVWorkInfoList), 18);
	}

	@Test
	public void governmentNewsTappedTwiceForMoreLoadTheNextPageOnce() {
		GovnewsListActivity news = grid(startApp(), 3, GovnewsListActivity.class);
		moreTappedTwice(listOf(news, R.id.ListViewNews), 18);
	}
}
