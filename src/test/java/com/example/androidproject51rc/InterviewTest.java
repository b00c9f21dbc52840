/*
 * Tests interview notices, opened from the grid's eighth item. The list shows a first page of 15
 * rows and loads more on request, each notice opens a reply screen, and replies are checked with
 * SQL through portal. The first test inserts a pending notice and answers it both ways, then opens
 * a job from an answered one. The second swaps the session code so a reply is refused, then checks
 * that returning to the list keeps a single footer and that more loads only once.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J29: interview notices, paged; a notice's reply screen answers 赴约 or 不赴约 with a reason, or opens the job. */
public class InterviewTest extends ListScreenBase {

	@Test
	public void noticesLoadMoreAndRepliesReachThePortal() throws Exception {
		// An employer sends a second notice that waits for an answer.
		portal.execute("INSERT INTO exInterview(paMainID, cvMainID, JobID, InterViewPlace, InterviewDate, LinkMan, Telephone, AddDate, Reply)"
				+ " VALUES (1001, 2002, 103, '济南市市中区经四路66号', '2013-05-24 14:00', '周经理', '0531-87776666', TIMESTAMP '2013-05-21 08:00:00', 0)");
		MainActivity main = startLoggedIn();
		clickItem((AdapterView<?>) main.findViewById(R.id.gridView), 7);
		// The screen is built from the intent the grid sent and kept as a controller, so pause and
		// resume can make it reload.
		ActivityController<InterviewNoticeActivity> controller = Robolectric.buildActivity(InterviewNoticeActivity.class, nextIntent(main)).setup();
		InterviewNoticeActivity notices = controller.get();
		ListView list = notices.findViewById(R.id.LVInterviewNotice);
		rows(list, 15);
		// The inserted notice is the newest, so it is row 0.
		assertEquals(".NET软件工程师", row(list, 0, R.id.TVIntentviewNoticeJobName));
		assertEquals("青岛海湾电子科技有限公司", row(list, 0, R.id.TVIntentviewNoticeCompanyName));
		assertEquals("管理方向简历", row(list, 0, R.id.TVIntentviewNoticeCvName));
		assertEquals("2013-05-21 08:00", row(list, 0, R.id.TVIntentviewNoticeSendDate));
		String[] replies = { "未回复", "未回复", "赴约", "不赴约" };
		for (int i = 0; i < replies.length; i++) {
			assertEquals(replies[i], row(list, i, R.id.TVIntentviewNoticeReply));
		}
		// Loading more brings the total to 18. The last page toasts that no more remain and
		// removes the footer.
		loadMore(list, 18);
		assertEquals("已经加载到最后一页", toast());
		assertEquals(0, list.getFooterViewsCount());

		clickItem(list, 0);
		InterviewReplyActivity reply = next(notices, InterviewReplyActivity.class);
		assertEquals("周经理", text(reply, R.id.TVInterviewLinkMan));
		assertEquals("0531-87776666", text(reply, R.id.TVInterviewTel));
		assertEquals("2013-05-24 14:00", text(reply, R.id.TVInterviewDate));
		assertEquals("济南市市中区经四路66号", text(reply, R.id.TVInterviewAddress));
		click(reply, R.id.BTNInterviewDisappointment);
		AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) reason.findViewById(R.id.EDTInterviewReplyMessage)).setText(" 时间冲突，已另有安排 ");
		reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(reply::isFinishing);
		assertEquals("回复成功！", toast());
		assertEquals("2|时间冲突，已另有安排", portal.query("SELECT CONCAT(Reply, '|', ReplyMessage) FROM exInterview WHERE LinkMan='周经理'"));
		// Pausing and resuming reloads the list, so row 0 shows the new reply.
		controller.pause().resume();
		rows(list, 15);
		assertEquals("不赴约", row(list, 0, R.id.TVIntentviewNoticeReply));

		clickItem(list, 1);
		reply = next(notices, InterviewReplyActivity.class);
		click(reply, R.id.BTNInterviewAppointment);
		waitUntil(reply::isFinishing);
		controller.pause().resume();
		rows(list, 15);
		assertEquals("赴约", row(list, 1, R.id.TVIntentviewNoticeReply));

		clickItem(list, 1);
		reply = next(notices, InterviewReplyActivity.class);
		// Once a notice is answered, both reply buttons are hidden and only the job button acts.
		// It passes JobID 101.
		assertEquals(View.GONE, reply.findViewById(R.id.BTNInterviewAppointment).getVisibility());
		assertEquals(View.GONE, reply.findViewById(R.id.BTNInterviewDisappointment).getVisibility());
		click(reply, R.id.BTNInterviewJobInfo);
		assertEquals("101", next(reply, JobMainActivity.class).getIntent().getStringExtra("JobID"));
	}

	@Test
	public void aRefusedReplyStaysAndTheNoticesKeepOneFooterThatLoadsOnce() throws Exception {
		InterviewNoticeActivity notices = grid(startLoggedIn(), 7, InterviewNoticeActivity.class);
		ListView list = notices.findViewById(R.id.LVInterviewNotice);
		rows(list, 15);
		clickItem(list, 0);
		InterviewReplyActivity reply = next(notices, InterviewReplyActivity.class);
		// The session expires while the notice is open.
		String session = code("x");
		// A refused reply leaves the screen open, and the portal's Reply stays 0.
		click(reply, R.id.BTNInterviewAppointment);
		waitUntil(() -> "回复失败，请稍后重试！".equals(toast()));
		assertFalse(reply.isFinishing());
		assertEquals("0", portal.query("SELECT Reply FROM exInterview WHERE ID=" + reply.getIntent().getStringExtra("InterviewID")));

		code(session);
		// Each of the two returns must leave exactly one footer. After that, one tap on more loads
		// once, bringing 17 rows.
		for (int i = 0; i < 2; i++) {
			returnTo(notices);
			rows(list, 15);
			assertEquals(1, list.getFooterViewsCount());
		}
		moreTappedTwice(list, 17);
	}
}
