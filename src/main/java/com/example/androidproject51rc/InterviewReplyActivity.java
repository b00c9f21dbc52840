/*
 * Shows one interview notice passed in through Intent extras and lets the user accept or decline
 * it. Accepting sends reply code "1" at once. Declining first asks for a reason in a dialog, then
 * sends code "2" with that text. Both go through the InterviewReply task, which posts to
 * WebService with the stored UserID and Code, shows a progress dialog, and finishes the activity
 * when the server takes the reply; otherwise the screen stays, so the reply can be sent again. A
 * 20-second timer, started from the background thread, cancels the task and reports a timeout if
 * no result has arrived.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.WebService;

import java.util.Timer;
import java.util.TimerTask;

public class InterviewReplyActivity extends Activity {
	private TextView Title, LinkMan, Mobile, InterviewDate, InterviewAddress;
	private Button Return, Appointment, Disappointment, JobInfo;
	private AlertDialog dialog;
	/**
	 * InterviewID identifies the notice in the reply call, and JobID is passed on to
	 * JobMainActivity.
	 */
	private String InterviewID, JobID;
	/**
	 * This is set each time the decline dialog is built, so the confirm handler reads the text box
	 * of the dialog that was actually shown.
	 */
	private EditText ETReplyMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_interview_reply);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_normal);

		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		Disappointment = (Button) findViewById(R.id.BTNInterviewDisappointment);
		Appointment = (Button) findViewById(R.id.BTNInterviewAppointment);
		JobInfo = (Button) findViewById(R.id.BTNInterviewJobInfo);
		LinkMan = (TextView) findViewById(R.id.TVInterviewLinkMan);
		Mobile = (TextView) findViewById(R.id.TVInterviewTel);
		InterviewDate = (TextView) findViewById(R.id.TVInterviewDate);
		InterviewAddress = (TextView) findViewById(R.id.TVInterviewAddress);

		Title.setText("面试通知答复");

		JobInfo.setOnClickListener(JobInfoOnClick);
		Appointment.setOnClickListener(AppointOnClick);
		Disappointment.setOnClickListener(DisAppointOnClick);

		// 从Inetent中获得数据
		Intent intent = getIntent();
		// These keys match the extras put by InterviewNoticeActivity's row click handler.
		InterviewID = intent.getStringExtra("InterviewID");
		JobID = intent.getStringExtra("JobID");

		LinkMan.setText(intent.getStringExtra("LinkMan"));
		Mobile.setText(intent.getStringExtra("Mobile"));
		InterviewDate.setText(intent.getStringExtra("InterviewDate"));
		InterviewAddress.setText(intent.getStringExtra("InterviewAddress"));

		// 未回复则显示答复按钮
		if (!intent.getStringExtra("Reply").equals("未回复")) {
			Appointment.setVisibility(View.GONE);
			Disappointment.setVisibility(View.GONE);
		}

		Return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private View.OnClickListener JobInfoOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(InterviewReplyActivity.this,
					JobMainActivity.class);
			intent.putExtra("JobID", JobID);
			startActivity(intent);
		}
	};

	private View.OnClickListener AppointOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Accepting needs no message, so an empty reason is sent with code 1.
			new InterviewReply("1", "").execute();
		}
	};

	private View.OnClickListener DisAppointOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowDisAppointDialog();
		}
	};

	protected void ShowDisAppointDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.dialog_eidttext, null);
		builder.setView(layout);
		ETReplyMessage = (EditText) layout
				.findViewById(R.id.EDTInterviewReplyMessage);
		builder.setTitle("请写明不赴约具体理由");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The reason is trimmed, and an empty entry is still sent with code 2.
				String ReplyMessage = ETReplyMessage.getText().toString()
						.trim();
				new InterviewReply("2", ReplyMessage).execute();
			}
		});
		builder.create().show();
	}

	/**
	 * onPostExecute shows the success message only when the web call returns 1; 0 (refused) and -1
	 * (network error) show a failure message instead.
	 */
	private class InterviewReply extends AsyncTask<Void, Void, Integer> {
		private String Reply, ReplyMessage;
		/**
		 * Written by onPostExecute on the UI thread and read by the timer thread, to tell whether
		 * the call has already finished.
		 */
		private boolean done = false;

		private InterviewReply(String Reply, String ReplyMessage) {
			this.Reply = Reply;
			this.ReplyMessage = ReplyMessage;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The timer starts when the background work begins, so the 20 seconds cover the web
			// call rather than the wait before execution.
			cancelSelfWhenTimeOut();
			
			SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
			int PaMainID = settings.getInt("UserID", 0);

			WebService WS = new WebService();
			return WS.InterviewReply(InterviewID, PaMainID, Reply,
					ReplyMessage, settings.getString("Code", "0"));
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(InterviewReplyActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在保存信息……");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			super.onPreExecute();
		}
		
		private void cancelSelfWhenTimeOut() {
			new Timer().schedule(new TimerTask() {

				public void run() {
					// TimerTask runs on the Timer's own thread, so Looper.prepare and Looper.loop
					// give that thread a message queue for the Toast; loop then keeps the thread
					// running.
					if (done == false) {
						InterviewReply.this.cancel(true);
						Looper.prepare();
						dialog.dismiss();
						Toast toast = Toast.makeText(
								InterviewReplyActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT);
						toast.show();
						Looper.loop();
					}
				}
			}, 20000L);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Set once the call has returned, so a timer that fires later does nothing.
			done = true;
			if (result != 1) {
				Toast.makeText(InterviewReplyActivity.this, "回复失败，请稍后重试！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			Toast toast = Toast.makeText(InterviewReplyActivity.this, "回复成功！",
					Toast.LENGTH_SHORT);
			toast.show();
			finish();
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
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}
}
