/*
 * Checks the member centre. Logged out, each of grid items 4 to 8 opens the login screen with a
 * toast asking for a login. Logged in, item 4 opens the member centre, whose job list and CV list
 * each open a screen per row. opens walks one list: it compares each row's label with the expected
 * one, taps the row and checks the class of the screen that starts.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

/** J7: the member centre's rows open their screens; logged out, the grid's member items ask for a login. */
public class MemberCenterTest extends ListScreenBase {

	@Test
	public void rowsOpenTheirScreensAndLoggedOutMemberItemsAskForLogin() {
		MainActivity main = startApp();
		// Items 4 through 8 inclusive, five grid items, all need a login.
		for (int item = 4; item <= 8; item++) {
			grid(main, item, LoginActivity.class);
			assertEquals("您没有登录，请先登录！", toast());
		}
		login(main, "test@example.com", "123456");
		MemberCenterActivity center = grid(main, 4, MemberCenterActivity.class);
		opens(center, R.id.CLVMemberCenterJob, new String[] { "我的申请", "我的收藏", "面试通知" },
				JobApplyListActivity.class, JobListActivity.class, InterviewNoticeActivity.class);
		opens(center, R.id.CLVMemberCenterCv, new String[] { "我的简历", "刷新简历", "谁在关注我", "简历认证" },
				CvListActivity.class, CvRefreshActivity.class, CvVisitedActivity.class, CvCertificationActivity.class);
	}

	private void opens(MemberCenterActivity center, int id, String[] labels, Class<?>... screens) {
		ListView list = center.findViewById(id);
		assertEquals(labels.length, list.getAdapter().getCount());
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], row(list, i, R.id.TVSettingItemTxt));
			clickItem(list, i);
			Activity screen = next(center, screens[i].asSubclass(Activity.class));
			// The favourites row reuses the job list screen, told apart by its Type extra.
			if (screen instanceof JobListActivity) {
				assertEquals("Favourite", screen.getIntent().getStringExtra("Type"));
			}
		}
	}
}
