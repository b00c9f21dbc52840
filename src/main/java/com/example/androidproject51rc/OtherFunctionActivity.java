/*
 * Shows a fixed menu of five entries in a CornerListView. setListData builds one map per row, and
 * SimpleAdapter binds its "text" and "img" keys to the row's text and icon. A tap's position picks
 * the action: account screen, SMS share, help, feedback or about. The click switch depends on the
 * list order built in setListData.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

public class OtherFunctionActivity extends Activity {
	private Button Return;
	private TextView Title;

	/**
	 * Must be filled by setListData before the adapter is built, because SimpleAdapter reads this
	 * list.
	 */
	private List<Map<String, Object>> listData = null;
	private SimpleAdapter adapter = null;
	private CornerListView cornerListView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_other_function);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_normal);
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		cornerListView = (CornerListView) findViewById(R.id.CLVOtherFunction);

		setListData();

		adapter = new SimpleAdapter(getApplicationContext(), listData,
				R.layout.setting_list_item, new String[] { "text", "img" },
				new int[] { R.id.TVSettingItemTxt, R.id.IVSettingItemImg });

		cornerListView.setAdapter(adapter);

		cornerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the row position. Cases 0–4 follow the order in which setListData adds
				// the maps, so reordering one requires reordering the other.
				switch (arg2) {
				case 0:
					Intent intent0 = new Intent(OtherFunctionActivity.this,
							LoginActivity.class);
					startActivity(intent0);
					break;
				case 1:
					// "smsto:" with no recipient opens an SMS composer where only the body is
					// pre-filled.
					Intent it = new Intent(Intent.ACTION_SENDTO, Uri
							.parse("smsto:"));
					SharedPreferences SP1 = getSharedPreferences(
							"settings", MODE_PRIVATE);
					// The share text joins the stored WebSite preference, or its fallback when
					// none is stored, with "/app/a51rc.apk".
					String WebSite = SP1.getString("WebSite",
							"http://www.jobsite.example");
					it.putExtra("sms_body", "职位搜索，简历投递，职场在握，尽在星河招聘客户端！"
							+ WebSite + "/app/a51rc.apk");
					startActivity(it);
					break;
				case 2:
					Intent intent1 = new Intent(OtherFunctionActivity.this,
							HelpActivity.class);
					startActivity(intent1);
					break;
				case 3:
					Intent intent2 = new Intent(OtherFunctionActivity.this,
							FeedBackActivity.class);
					startActivity(intent2);
					break;
				case 4:
					Intent intent3 = new Intent(OtherFunctionActivity.this,
							AboutUsActivity.class);
					startActivity(intent3);
					break;
				}
			}
		});
		Title.setText("其他功能");
		Return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports RESULT_CANCELED to a caller that started this screen for a result.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/**
	 * Adds one map per row in display order. Each map holds the label under "text" and a drawable
	 * resource ID under "img".
	 */
	private void setListData() {
		listData = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("text", "帐号设置");
		map.put("img", R.drawable.ico_other_function_1);
		listData.add(map);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("text", "应用分享");
		map1.put("img", R.drawable.ico_other_function_2);
		listData.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("text", "新手帮助");
		map2.put("img", R.drawable.ico_other_function_3);
		listData.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("text", "意见反馈");
		map3.put("img", R.drawable.ico_other_function_4);
		listData.add(map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("text", "关于我们");
		map4.put("img", R.drawable.ico_other_function_5);
		listData.add(map4);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The same home item as elsewhere.
		menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			Intent intent = new Intent(OtherFunctionActivity.this,
					MainActivity.class);
			// CLEAR_TOP returns to an existing MainActivity instead of stacking a new one on top
			// of this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}
}
