/*
 * Lets the signed-in user submit a mobile number for CV certification. On create, GetPaData loads
 * the user's profile with the UserID and Code stored in the "settings" preferences and fills the
 * mobile field from it. Confirm checks that the entered number is non-empty and passes
 * Common.isMobileNO, then GetCode sends it, together with the site address and province id,
 * through WebService.CvCommend and shows the returned text in an alert. Both tasks put their
 * progress dialog in the shared dialog field, and only GetPaData has the 20-second timeout.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.Common;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.PaData;

import java.util.Timer;
import java.util.TimerTask;

public class CvCertificationActivity extends Activity {

	private Button Return;
	private Button Confirm;
	private TextView Title;
	private EditText ETMobile;// 手机号码文本框
	/**
	 * Shared by both tasks; each onPostExecute dismisses whatever dialog the field holds at that
	 * moment, so a later task overwrites the reference of an earlier one.
	 */
	private AlertDialog dialog;
	private View.OnClickListener ConfirmOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Trimmed, so input made only of spaces counts as empty and gets the first toast.
			String Mobile = ETMobile.getText().toString().trim();
			if (Mobile.equals("")) {
				Toast toast = Toast.makeText(CvCertificationActivity.this,
						"手机号码不能为空", Toast.LENGTH_SHORT);
				toast.show();
			} else if (!new Common().isMobileNO(Mobile)) {
				Toast toast = Toast.makeText(CvCertificationActivity.this,
						"手机号码格式不正确，请重新输入！", Toast.LENGTH_SHORT);
				toast.show();
			} else {
				GetCode(Mobile);
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cv_certification);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_normal);
		Title=(TextView)findViewById(R.id.Title);
		Return=(Button)findViewById(R.id.Return);
		Confirm = (Button) findViewById(R.id.BTNCvCertificationConfirm);
		ETMobile = (EditText) findViewById(R.id.ETCvCertificationMobile);
		Confirm.setOnClickListener(ConfirmOnClick);
		Title.setText("简历认证");
		// Started right away so the field is prefilled; anything typed before it finishes is
		// replaced by the loaded number.
		new GetPaData().execute();
		Return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {// 重写点击响应事件
				finish();// 销毁当前界面
			}
		});
	}

	/**
	 * Mobile is final so the anonymous AsyncTask can read it on the background thread.
	 */
	private void GetCode(final String Mobile) {
		new AsyncTask<Void, Void, String>() {

			protected String doInBackground(Void... params) {
				// 得到shared表中的数据
				SharedPreferences setting = CvCertificationActivity.this.getSharedPreferences("settings", MODE_PRIVATE);
				// Missing keys fall back to UserID 0, Code "0" and ProvinceID 32, and these
				// defaults are sent to the server as they are.
				int paMainID = setting.getInt("UserID", 0);
				String Code = setting.getString("Code", "0");
				String strWebSite = setting.getString("WebSite","http://www.jobsite.example");
				int dcProvinceID = setting.getInt("ProvinceID", 32);
				// The server's string is returned unchanged and becomes the alert's message in
				// onPostExecute.
				return new WebService().CvCommend(Mobile, paMainID, strWebSite, Code, dcProvinceID);
			}

			@Override
			protected void onPreExecute() {
				// 初始化进度条对话框
				dialog = new ProgressDialog(CvCertificationActivity.this);
				dialog.setTitle("请稍候……");
				dialog.setMessage("正在提交……");// 设置页面显示
				dialog.setCanceledOnTouchOutside(false);// 不允许点击外部取消
				dialog.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				// This task has no timeout, so the progress dialog stays until WebService returns.
				dialog.dismiss();
				DialogAlert("提示", result);
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * The Title parameter shadows the Title field inside this method, so the field's TextView is
	 * untouched.
	 */
	private void DialogAlert(String Title, String Message) {
		// 创建一个提示框
		AlertDialog.Builder builder = new AlertDialog.Builder(CvCertificationActivity.this);// 将对话框强制在此界面显示
		builder.setMessage(Message);// 设置对话框的显示信息
		builder.setTitle(Title);// 设置对话框的标题
		builder.setCancelable(false);// 不允许点击取消进行操作
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {// 确认

					@Override
					public void onClick(DialogInterface dialog, int which) {// 响应点击事件
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private class GetPaData extends AsyncTask<Void, Void, PaData> {
		private boolean done = false;

		/**
		 * Reads the same UserID and Code keys as GetCode, with the same defaults of 0 and "0".
		 */
		protected PaData doInBackground(Void... params) {
			cancelSelfWhenTimeOut();
			SharedPreferences setting = CvCertificationActivity.this.getSharedPreferences("settings", MODE_PRIVATE);
			int paMainID = setting.getInt("UserID", 0);
			String Code = setting.getString("Code", "0");
			return new WebService().GetPaData(paMainID, Code);
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(CvCertificationActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("处理中请稍候……");// 设置页面显示
			dialog.setCanceledOnTouchOutside(false);// 不允许点击外部取消
			dialog.show();
			super.onPreExecute();
		}

		private void cancelSelfWhenTimeOut() {
			// Same timeout pattern as in the other screens: after 20000 ms on the Timer thread,
			// the task is cancelled unless done is already true.
			new Timer().schedule(new TimerTask() {
				public void run() {
					if (done == true) {
					} else {
						GetPaData.this.cancel(true);
						Looper.prepare();
						dialog.dismiss();
						Toast toast = Toast.makeText(CvCertificationActivity.this,
								"连接超时！请检查网络", Toast.LENGTH_SHORT);
						toast.show();
						Looper.loop();
					}
				}
			}, 20000l);
		}

		@Override
		protected void onPostExecute(PaData result) {
			// 停止显示
			dialog.dismiss();
			// Set right after the dismiss, so a timer firing later does nothing.
			done = true;
			// Overwrites whatever the user has typed with the mobile number from the loaded
			// profile. A member with no personal data yet gets null, and the field stays as it is.
			if (result != null)
				ETMobile.setText(result.getMobile());
			super.onPostExecute(result);
		}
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
			Intent intent = new Intent(CvCertificationActivity.this,
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}
}
