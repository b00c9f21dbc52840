/*
 * Loads one company's profile for the CompanyID passed in the intent and shows it as a text block.
 * onCreate starts GetCompanyInfo, which shows a progress dialog, fetches a CompanyMain through
 * WebService off the UI thread, and then fills in the name, the details and a button leading to
 * that company's job list. A 20-second timer started in doInBackground cancels the task and shows
 * a timeout toast unless the done flag has been set by then. The dialog field is shared by the
 * task, its timer and onPostExecute.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.Common;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.CompanyMain;

import java.util.Timer;
import java.util.TimerTask;

public class CompanyMainActivity extends Activity {
	/**
	 * Kept in a field so the Return button can cancel the running request before closing.
	 */
	private GetCompanyInfo companyInfo;

	private class GetCompanyInfo extends
			AsyncTask<Void, Void, CompanyMain> {
		private String CompanyID;
		/**
		 * Set true in onPostExecute on both branches; the timer thread reads it after 20 seconds
		 * to decide whether to cancel.
		 */
		private boolean done = false;

		private GetCompanyInfo(String CompanyID) {
			this.CompanyID = CompanyID;
		}

		@Override
		protected CompanyMain doInBackground(Void... params) {
			// Started at the top of the background work, so the 20 seconds count from when the
			// request begins.
			cancelSelfWhenTimeOut();
			return new WebService().GetCompanyMain(CompanyID);
		}

		@Override
		protected void onPreExecute() {
			// Stored in the outer dialog field so both the timeout timer and onPostExecute can
			// dismiss it.
			dialog = new ProgressDialog(CompanyMainActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在获取公司信息……");// 设置页面显示
			dialog.setCanceledOnTouchOutside(false);// 不允许点击外部取消
			dialog.show();
			super.onPreExecute();
		}

		/**
		 * Runs on the Timer's own thread; Looper.prepare gives that thread a looper so Toast can
		 * be created there, and Looper.loop keeps it processing messages so the toast is shown.
		 */
		private void cancelSelfWhenTimeOut() {
			new Timer().schedule(new TimerTask() {
				public void run() {
					if (done == true) {
					} else {
						// cancel(true) interrupts the background thread, and AsyncTask then skips
						// onPostExecute and calls onCancelled instead.
						GetCompanyInfo.this.cancel(true);
						Looper.prepare();
						dialog.dismiss();
						Toast toast = Toast.makeText(CompanyMainActivity.this,
								"连接超时！请检查网络", Toast.LENGTH_SHORT);
						toast.show();
						Looper.loop();
					}
				}
			}, 20000l);
		}

		@Override
		protected void onPostExecute(final CompanyMain Result) {
			dialog.dismiss();// 停止显示
			// On null only a toast is shown; the name, details and job-list button keep whatever
			// the layout gave them.
			if (Result == null) {
				done = true;
				Toast toast = Toast.makeText(CompanyMainActivity.this,
						"该信息为空，或者网络链接错误！", Toast.LENGTH_SHORT);
				toast.show();
			} else {
				// This separator line is placed between each pair of fields in the details text.
				String line = "--------------------------------------";
				String text = "所在地区：" + Result.getRegionName() + "\n" + line
						+ "\n街道门牌：" + Result.getAddress() + "\n" + line
						+ "\n所属行业：" + Result.getIndustry() + "\n" + line
						+ "\n单位性质：" + Result.getCompanyKind() + "\n" + line
						+ "\n企业规模：" + Result.getCompanySize() + "\n" + line
						+ "\n企业信息：" + new Common().NOHtml(Result.getBrief().replace("&nbsp;", " ").replace("<br />", "\n"));
				CompanyMainInfo.setText(text);
				CompanyName.setText(Result.getName());
				// The click handler is attached only once data has arrived; Result is final so the
				// anonymous class can read its id and name.
				CompanyJobList.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CompanyMainActivity.this,
								JobListActivity.class);
						intent.putExtra("CompanyID", Result.getID());
						intent.putExtra("CompanyName", Result.getName());
						intent.putExtra("Type", "CompanyOtherJob");
						startActivity(intent);
						// Finishing here means Back from the job list does not return to this
						// screen.
						finish();
					}
				});
				// Setting done before the timer fires makes the timeout a no-op.
				done = true;
				super.onPostExecute(Result);
			}
		}
	}

	private AlertDialog dialog;
	private Button Return;
	private TextView Title;
	private TextView CompanyName;
	private TextView CompanyMainInfo;
	private Button CompanyJobList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_company_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_normal);
		Title=(TextView)findViewById(R.id.Title);
		Return=(Button)findViewById(R.id.Return);
		CompanyName = (TextView) findViewById(R.id.TVCompanyMainName);
		CompanyMainInfo = (TextView) findViewById(R.id.TVCompanyMain);
		CompanyJobList = (Button) findViewById(R.id.BTNCompanyMainJobList);
		Title.setText("公司信息");
		// Passed through unchanged; a missing extra gives null, which goes straight to WebService.
		String CompanyID = getIntent().getStringExtra("CompanyID");
		companyInfo = new GetCompanyInfo(CompanyID);
		companyInfo.execute();
		Return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {// 重写点击响应事件				
				// Cancelling before finish interrupts an in-flight request, so onPostExecute is
				// not called after the screen is closed.
				companyInfo.cancel(true);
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
			Intent intent = new Intent(CompanyMainActivity.this,
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}
}
