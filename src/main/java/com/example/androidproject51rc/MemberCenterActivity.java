/*
 * The member centre: two CornerListViews built as OtherFunctionActivity builds its menu. The job
 * list opens applications, favourites and interview notices; the CV list opens my CVs, the CV
 * refresh, the view log and the CV certification. A tap's position picks the screen, so each click
 * switch follows the order of its setListData.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.androidproject51rc.base.CornerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberCenterActivity extends Activity {
	private Button Return;
	private TextView Title;
	/**
	 * Both lists are filled once in onCreate and never changed, so a row's position always leads
	 * to the same screen.
	 */
	private CornerListView JobListView = null;
	private CornerListView CvListView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_member_center);
		// Runs after setContentView, as the custom title requested just before needs; Title and
		// Return live in title_normal.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_normal);
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		JobListView = (CornerListView) findViewById(R.id.CLVMemberCenterJob);
		CvListView = (CornerListView) findViewById(R.id.CLVMemberCenterCv);

		// SimpleAdapter copies each row map's "text" into TVSettingItemTxt and its "img" drawable
		// id into IVSettingItemImg, pairing the two arrays by index, so labels and icons must stay
		// in the same order.
		JobListView.setAdapter(new SimpleAdapter(getApplicationContext(),
				setListData(new String[] { "我的申请", "我的收藏", "面试通知" },
						new int[] { R.drawable.ico_member_center_1, R.drawable.ico_member_center_2, R.drawable.ico_member_center_3 }),
				R.layout.setting_list_item, new String[] { "text", "img" },
				new int[] { R.id.TVSettingItemTxt, R.id.IVSettingItemImg }));
		CvListView.setAdapter(new SimpleAdapter(getApplicationContext(),
				setListData(new String[] { "我的简历", "刷新简历", "谁在关注我", "简历认证" },
						new int[] { R.drawable.ico_member_center_4, R.drawable.ico_member_center_5, R.drawable.ico_member_center_6, R.drawable.ico_member_center_7 }),
				R.layout.setting_list_item, new String[] { "text", "img" },
				new int[] { R.id.TVSettingItemTxt, R.id.IVSettingItemImg }));

		JobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = null;
				// arg2 is the tapped row's position: the third row, 面试通知 at index 2, opens
				// InterviewNoticeActivity. A row added in setListData needs a case here at the
				// same index.
				switch (arg2) {
				case 0:
					intent = new Intent(MemberCenterActivity.this, JobApplyListActivity.class);
					break;
				case 1:
					intent = new Intent(MemberCenterActivity.this, JobListActivity.class);
					// Favourites have no screen of their own here: they open JobListActivity with
					// this extra, and the index must stay 1 to match 我的收藏.
					intent.putExtra("Type", "Favourite");
					break;
				case 2:
					intent = new Intent(MemberCenterActivity.this, InterviewNoticeActivity.class);
					break;
				}
				startActivity(intent);
			}
		});
		CvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = null;
				// The same position rule as the job list: index 3 is the fourth label, 简历认证, so it
				// opens CvCertificationActivity.
				switch (arg2) {
				case 0:
					intent = new Intent(MemberCenterActivity.this, CvListActivity.class);
					break;
				case 1:
					intent = new Intent(MemberCenterActivity.this, CvRefreshActivity.class);
					break;
				case 2:
					intent = new Intent(MemberCenterActivity.this, CvVisitedActivity.class);
					break;
				case 3:
					intent = new Intent(MemberCenterActivity.this, CvCertificationActivity.class);
					break;
				}
				startActivity(intent);
			}
		});
		Title.setText("会员中心");
		Return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * One map per row in display order, the label under "text" and the icon under "img".
	 */
	private List<Map<String, Object>> setListData(String[] text, int[] img) {
		// Rows follow text.length, so img needs at least as many entries as text: a shorter img
		// throws ArrayIndexOutOfBoundsException, and extra icons are ignored. Three labels with
		// three icons give three maps, index 0 holding 我的申请 and ico_member_center_1.
		List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < text.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", text[i]);
			map.put("img", img[i]);
			listData.add(map);
		}
		return listData;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			Intent intent = new Intent(MemberCenterActivity.this,
					MainActivity.class);
			// CLEAR_TOP brings a running MainActivity to the front and closes every screen above
			// it, this one included.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}
}
