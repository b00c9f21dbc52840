/*
 * Shows a fixed about page. onCreate reads the full and mobile site addresses from the "settings"
 * preferences, puts them on two buttons that open them in a browser, and wires a hotline button
 * that asks for confirmation before placing a call. onCreate must run before any click, because
 * the site listeners read strWebSite and strWapSite, which only it fills in. The options menu adds
 * one item that returns to MainActivity.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AboutUsActivity extends Activity {

	/**
	 * Null until onCreate sets it from the "WebSite" preference, falling back to the default
	 * address when the key is missing; strWapSite works the same way with "WapSite".
	 */
	private String strWebSite;// 网址
	private String strWapSite;// 手机版网址
	private Button WebSite;
	private Button WapSite;
	private Button Return;
	private Button Tel;
	private Button Version;
	private TextView Title;
	/**
	 * Builds a new non-cancelable confirmation dialog on every tap, so the call can only start
	 * from its positive button.
	 */
	private View.OnClickListener TelOnClick = new View.OnClickListener() {// 企业热线

		@Override
		public void onClick(View v) {// 响应点击事件
			AlertDialog.Builder builder = new AlertDialog.Builder(AboutUsActivity.this);// 将对话框强制在此界面显示
			builder.setMessage("您即将拨打400-555-0101的电话号码是否确认?");// 设置对话框的显示信息
			builder.setTitle("提示");// 设置对话框的标题
			builder.setCancelable(false);// 不允许点击取消进行操作
			// 设置对话框的按钮等监听事件
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {// 确认

						@Override
						public void onClick(DialogInterface dialog, int which) {// 响应点击事件
							dialog.dismiss();// 隐藏对话框
							// ACTION_CALL places the call directly instead of opening the dialer,
							// so the platform requires the CALL_PHONE permission; without it
							// startActivity throws a SecurityException.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:400-555-0101"));// 创建一个拨号执行的意图
							startActivity(intent);// 拨打当前操作的电话号码

						}
					});
			// 设置对话框的取消按钮
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {// 取消

						@Override
						public void onClick(DialogInterface dialog, int which) {// 响应点击事件
							dialog.dismiss();// 隐藏对话框
						}
					});

			// 生成一个对话框
			AlertDialog dialog = builder.create();
			// 显示一个对话框
			dialog.show();
		}

	};

	/**
	 * 访问
	 */
	private View.OnClickListener WebSiteOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The stored address is parsed as is; if no installed app can view the resulting Uri,
			// startActivity throws ActivityNotFoundException.
			Uri uri = Uri.parse(strWebSite);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
	};
	private View.OnClickListener WapSiteOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse(strWapSite);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
	};
	private View.OnClickListener VersionOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView and setFeatureInt after it, or
		// the custom title layout is not installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_about_us);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_normal);
		// Title and Return come from the title_normal layout, so these lookups only work after
		// setFeatureInt above.
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		Tel = (Button) findViewById(R.id.BTNAboutUsTel);
		Version = (Button) findViewById(R.id.BTNAboutUsSoftVersion);
		WebSite = (Button) findViewById(R.id.BTNAboutUsWeb);
		WapSite = (Button) findViewById(R.id.BTNAboutUsMobileWeb);
		// The same file and mode the other screens read.
		SharedPreferences setting = getSharedPreferences("settings", MODE_PRIVATE);
		strWebSite = setting.getString("WebSite", "http://www.jobsite.example");
		strWapSite = setting.getString("WapSite", "http://wap.jobsite.example");
		// The buttons show the raw address strings, so whatever is stored in preferences is what
		// the user sees and opens.
		WebSite.setText(strWebSite);
		WapSite.setText(strWapSite);
		Tel.setOnClickListener(TelOnClick);
		WebSite.setOnClickListener(WebSiteOnClick);
		WapSite.setOnClickListener(WapSiteOnClick);
		Version.setOnClickListener(VersionOnClick);
		Title.setText("关于我们");
		Return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {// 重写点击响应事件
				finish();// 销毁当前界面
			}
		});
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
			Intent intent = new Intent(AboutUsActivity.this, MainActivity.class);
			// CLEAR_TOP finishes every activity above an existing MainActivity in the task, this
			// one included.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		// Returns false even after handling the home item, so the item is not reported as consumed.
		return false;
	}
}
