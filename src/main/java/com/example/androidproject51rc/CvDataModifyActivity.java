/*
 * Edits the speciality text of one CV. The CV id and the current text arrive as intent extras and
 * the user edits the text. Save checks it and runs SaveSpeciality, which sends it with the
 * stored UserID and Code through WebService.SaveSpeciality. onPostExecute then shows a success
 * toast and closes the screen when the service answers "1", else a failure toast and leaves the
 * text to save again. A 20-second timer cancels the save and shows a timeout toast if done has not
 * been set by then.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import com.example.androidproject51rc.base.WebService;

import java.util.Timer;
import java.util.TimerTask;

public class CvDataModifyActivity extends Activity {

	private String CvMainID;
	/**
	 * Starts as the "Speciality" extra and is replaced with the edited text on each Save click;
	 * the task reads this field from its background thread.
	 */
	private String strSpeciality;
	private Button Return;
	private Button Save;
	private TextView Title;
	private EditText ETSpeciality;
	private SaveSpeciality saveSpeciality;
	private AlertDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cv_data_modify);
		// The title_modify custom title supplies the Title, Return and Save views looked up below.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_modify);
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		Save = (Button) findViewById(R.id.Save);
		ETSpeciality = (EditText) findViewById(R.id.ETCvDataModifyMain);
		Intent intent = getIntent();
		CvMainID = intent.getStringExtra("CvMainID");
		strSpeciality = intent.getStringExtra("Speciality");
		ETSpeciality.setText(strSpeciality);
		Title.setText("工作能力修改");
		Save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 得到修改的信息
				strSpeciality = ETSpeciality.getText().toString();
				// The text is not trimmed, so spaces count toward the length: 19 characters are
				// rejected, while 20 pass, whether letters or Chinese characters, since length()
				// counts UTF-16 units.
				if (strSpeciality.equals("")) {
					Toast toast = Toast.makeText(CvDataModifyActivity.this,
							"工作能力不能为空！", Toast.LENGTH_SHORT);
					toast.show();
				} else if (strSpeciality.length() < 20) {
					Toast toast = Toast.makeText(CvDataModifyActivity.this,
							"工作能力长度不能小于20！", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					// 执行保存信息
					saveSpeciality = new SaveSpeciality();
					saveSpeciality.execute();
				}
			}
		});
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
			Intent intent = new Intent(CvDataModifyActivity.this,
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}

	private class SaveSpeciality extends AsyncTask<Void, Void, String> {
		private boolean done = false;

		protected String doInBackground(Void... params) {
			cancelSelfWhenTimeOut();// 执行超时判断
			SharedPreferences settings = CvDataModifyActivity.this
					.getSharedPreferences("settings", MODE_PRIVATE);
			// UserID is stored as an int and sent as a string; a missing key gives "0".
			String PaMainID = String.valueOf(settings.getInt("UserID", 0));
			// SaveSpeciality answers "1" once the text is stored; a refused session or a network
			// error gives another string.
			return new WebService().SaveSpeciality(CvMainID, strSpeciality,
					PaMainID, settings.getString("Code", "0"));
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(CvDataModifyActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在保存信息……");// 设置页面显示
			dialog.setCanceledOnTouchOutside(false);// 不允许点击外部取消
			dialog.show();
			super.onPreExecute();
		}

		private void cancelSelfWhenTimeOut() {
			// After 20000 ms on the Timer thread, the save is cancelled and a toast is shown
			// unless done was set first; cancel(true) also prevents onPostExecute from running.
			new Timer().schedule(new TimerTask() {
				public void run() {
					if (done == true) {
					} else {
						SaveSpeciality.this.cancel(true);
						Looper.prepare();
						dialog.dismiss();
						Toast toast = Toast.makeText(CvDataModifyActivity.this,
								"连接超时！请检查网络", Toast.LENGTH_SHORT);
						toast.show();
						Looper.loop();
					}
				}
			}, 20000l);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();// 停止显示
			// Set first so a timer that fires later leaves the task alone.
			done = true;
			if (result.equals("1")) {
				Toast toast = Toast.makeText(CvDataModifyActivity.this,
						"保存成功！", Toast.LENGTH_SHORT);
				toast.show();
				finish();
			} else {
				// Nothing was saved: the screen stays open with the text to try again.
				Toast toast = Toast.makeText(CvDataModifyActivity.this,
						"保存失败，请稍候重试！", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
}
