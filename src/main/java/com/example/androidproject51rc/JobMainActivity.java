/*
 * Shows the details of one job, fetched by the ID passed in the launching intent, and lets the
 * user open the company page, list the company's other jobs, share the job by SMS, save it as a
 * favourite, or apply with one of their CVs. There are two background loads. onResume loads the
 * CV list each time the screen shows, only when the stored login flag is set. onCreate starts an
 * AsyncTask that fetches the job. That AsyncTask fills CompanyID, CompanyName and JobName, which
 * the company, other-jobs and share handlers read later. Login state, UserID and Code all come
 * from the "settings" preferences and go with every write request.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.Common;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.CvList;
import com.example.androidproject51rc.bean.JobMain;

import java.util.ArrayList;
import java.util.List;

public class JobMainActivity extends Activity {

	private Button Return, BtnCompanyInfo, BtnCompanyOtherJob, BtnJobShare, JobFavourite,
	JobApply;

	private TextView Title, JobMainInfo;

	/**
	 * Holds the ID of the CV chosen for the latest apply, set just before SaveJobApplyThread is
	 * started.
	 */
	private String JobID, CompanyID, CompanyName, JobName, CvMainID;

	/**
	 * Holds the progress dialog shown while the job loads. It is created in onPreExecute and
	 * dismissed in onPostExecute.
	 */
	private AlertDialog dialog;
	
	/**
	 * loadCvListThread replaces this list wholesale from a worker thread. Until its first run it is
	 * empty.
	 * It is null if GetApplyCvList returns null; the apply handler treats null or empty as "no usable
	 * CV".
	 */
	private List<CvList> listCvList = new ArrayList<CvList>();
	 
	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The custom title must be requested before setContentView, and its layout is installed
		 // after it. That order is what makes the Title and Return views findable below.
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_job_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal);
		
		JobMainInfo = (TextView) findViewById(R.id.TVJobMain);
		BtnCompanyInfo = (Button) findViewById(R.id.BTNJobMainCompanyInfo);
		BtnCompanyOtherJob = (Button) findViewById(R.id.BTNJobMainCompanyJobList);
		BtnJobShare = (Button) findViewById(R.id.BTNJobMainShare);
		JobFavourite = (Button) findViewById(R.id.BTNJobMainShoucang);
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		JobApply = (Button) findViewById(R.id.BTNJobMainApply);
		
		JobFavourite.setOnClickListener(JobFavouriteOnClick);
		BtnCompanyOtherJob.setOnClickListener(CompanyOtherJobOnClick);
		BtnJobShare.setOnClickListener(JobShareOnClick);
		
		Title.setText("职位详情");
		
		// The same JobID is used by the detail fetch, the favourite and apply requests, and the
		// shared link.
		JobID = getIntent().getStringExtra("JobID");
		LoadJobMainInfoThread();
		
		JobApply.setOnClickListener(JobApplyOnClick);

		BtnCompanyInfo.setOnClickListener(CompanyInfoOnClick);
		
		Return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				JobMainActivity.this.finish();
				
			}
			
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 获取简历列表
		Boolean isLogin = getSharedPreferences("settings", Context.MODE_PRIVATE)
				.getBoolean("BeLogined", false);
		// The CV list is fetched each time the screen shows for logged-in users, so a login or a
		// new CV made from the apply handler's prompts counts on return. For anyone else the
		// apply handler sends them to login before the list is ever read.
		if (isLogin) {
			new loadCvListThread().start();
		}
	}

	/**
	 * Calls GetJobMain off the UI thread while a modal progress dialog is shown. On the UI thread
	 * it then either reports a network error or renders the job and stores the company and job
	 * fields.
	 */
	private void LoadJobMainInfoThread(){

		new AsyncTask<Void, Void, JobMain>() {

			@Override
			protected JobMain doInBackground(Void... params) {
				WebService web = new WebService();
				return web.GetJobMain(JobID);
			}

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(JobMainActivity.this);
				dialog.setTitle("请稍候……");
				dialog.setMessage("正在获取职位详细信息……");
				// The dialog can't be dismissed by tapping outside it, so it stays up until
				// onPostExecute dismisses it, whatever the result.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(JobMain Result) {
				dialog.dismiss();
				// A null result is the only failure signal. CompanyID, CompanyName and JobName
				// then stay unset, so the company buttons and sharing carry nulls.
				if (Result == null) {
					Toast toast = Toast
							.makeText(JobMainActivity.this, "网络链接错误！请检查！", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					// Each field sits on its own line with a dashed separator between fields. Only
					// the responsibility and demand texts are passed through Common.NOHtml before
					// display.
					String line =  "--------------------------------------";
					String text = "职位名称：" + Result.getName() + "\n" + line
							+ "\n工作地点：" + Result.getJobRegion() + "\n" + line
							+ "\n职位月薪：" + Result.getSalary() + "\n" + line
							+ "\n招聘人数：" + Result.getNeedNumber() + "\n" + line
							+ "\n最低学历：" + Result.getEducation() + "\n" + line
							+ "\n年龄要求：" + Result.getAge() + "\n" + line
							+ "\n工作经验：" + Result.getExperience() + "\n" + line
							+ "\n招聘方式：" + Result.getEmployType() + "\n" + line
							+ "\n岗位职责：" + new Common().NOHtml(Result.getResponsibility()) + "\n" + line
							+ "\n岗位要求：" + new Common().NOHtml(Result.getDemand());

					JobMainInfo.setText(text);
					// These fields are what the click handlers later read, so they are set only on
					// a successful load.
					JobName = Result.getName();
					CompanyName = Result.getCompanyName();
					BtnCompanyInfo.setText(Result.getCompanyName());
					CompanyID = Result.getCompanyID();
					
					super.onPostExecute(Result);
				}
			}
		}.execute();
	
	}
	
	private OnClickListener CompanyInfoOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(JobMainActivity.this,
					CompanyMainActivity.class);
			intent.putExtra("CompanyID", CompanyID);
			startActivity(intent);
		}
	};

	/**
	 * Passes the company ID and name plus the Type marker "CompanyOtherJob", so JobListActivity
	 * can tell this request apart from a search.
	 */
	private OnClickListener CompanyOtherJobOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(JobMainActivity.this,
					JobListActivity.class);
			intent.putExtra("CompanyID", CompanyID);
			intent.putExtra("Type", "CompanyOtherJob");
			intent.putExtra("CompanyName", CompanyName);
			startActivity(intent);
		}
	};

	/**
	 * Re-reads the login flag on every click, because the user may log in after onCreate. There
	 * are three cases: a null or empty CV list (none, or not loaded yet) sends the user to
	 * CvListActivity, a single CV is applied with directly, and several CVs open a chooser. For
	 * example, with CVs named "A" and "B" the chooser lists both with index 0 preselected, and
	 * tapping "B" (which = 1) applies with listCvList.get(1).getID().
	 */
	private OnClickListener JobApplyOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Boolean isLogin = getSharedPreferences("settings",
					Context.MODE_PRIVATE).getBoolean("BeLogined", false);
			if (isLogin == false) {
				Toast toast = Toast.makeText(JobMainActivity.this,
						"您没有登录，请先登录！", Toast.LENGTH_SHORT);
				toast.show();
				Intent intent = new Intent(JobMainActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				if (listCvList == null || listCvList.size() == 0) {
					Toast toast = Toast.makeText(JobMainActivity.this,
							"您没有可投递的简历，请到“我的简历”中完善或创建一份用来申请职位的简历！",
							Toast.LENGTH_SHORT);
					toast.show();

					Intent intent = new Intent(JobMainActivity.this,
							CvListActivity.class);
					startActivity(intent);
				} else if (listCvList.size() == 1) {
					CvMainID = String.valueOf(listCvList.get(0)
							.getID());

					new SaveJobApplyThread(CvMainID).start();
					
				} else {
					
					// The names array is parallel to listCvList, so the dialog's item index maps
					// straight back to the matching CV.
					String[] strCvList = new String[listCvList.size()]; 
					for (int i = 0; i < listCvList.size(); i++) {
						strCvList[i] = listCvList.get(i).getName();
					}
					
					AlertDialog.Builder builder = new AlertDialog.Builder(
							JobMainActivity.this);

					builder.setTitle("选择投递简历");
					// The dialog can't be cancelled and sets no buttons here. A tap on an item closes
					// it and starts an apply request for the CV at that index.
					builder.setCancelable(false);
					builder.setSingleChoiceItems(strCvList, 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									CvMainID = String.valueOf(listCvList
											.get(which).getID());

									dialog.dismiss();
									new SaveJobApplyThread(CvMainID).start();
								}
							});
					AlertDialog ad = builder.create();
					ad.show();

				}
			}

		}
	};

	/**
	 * Users who are not logged in are redirected to LoginActivity. Otherwise the favourite request
	 * runs on its own thread.
	 */
	private OnClickListener JobFavouriteOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Boolean isLogin = getSharedPreferences("settings",
					Context.MODE_PRIVATE).getBoolean("BeLogined", false);
			if (isLogin == false) {
				Toast toast = Toast.makeText(JobMainActivity.this, "您没有登录，请先登录！",
						Toast.LENGTH_SHORT);
				toast.show();

				Intent intent = new Intent(JobMainActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				new SaveJobFavouritThread().start();
			}

		}
	};

	private OnClickListener JobShareOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// The site base URL comes from preferences, with a built-in default when none is
			// stored.
			String strWebSite = getSharedPreferences("settings",
					Context.MODE_PRIVATE).getString("WebSite",
					"http://www.jobsite.example");

			// ACTION_SENDTO with a bare "smsto:" opens an SMS composer with no recipient and the
			// sms_body text prefilled. The link is the site plus "/personal/jb" + JobID + ".html",
			// so JobID "123" gives <site>/personal/jb123.html.
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:"));
			intent.putExtra("sms_body", "分享给你一个好职位！" + CompanyName + "正在招聘『"
					+ JobName + "』快去看看吧~" + strWebSite + "/personal/jb" + JobID
					+ ".html\n职场在握，尽在职达网！");
			startActivity(intent);

		}
	};

	/**
	 * Sends JobID, the stored UserID (default 0) and Code (default "0"). The success toast is
	 * shown when the reply counts the job as added: 0 when the session is refused or the job was
	 * a favourite already, -1 when the call fails.
	 */
	private class SaveJobFavouritThread extends Thread {
		@Override
		public void run() {
			SharedPreferences settings = getSharedPreferences("settings",
					Context.MODE_PRIVATE);

			WebService web = new WebService();
			int Result = web.InsertJobFavourite(JobID,
					String.valueOf(settings.getInt("UserID", 0)), settings
					.getString("Code", "0"));

			// A Toast created on a non-UI thread needs a Looper. Looper.loop then blocks, keeping
			// this thread alive after the toast.
			Looper.prepare();
			Toast toast = Toast.makeText(JobMainActivity.this, Result > 0 ?
					"成功收藏职位，请到职位收藏夹中去查看！" : "收藏失败！可能已收藏过该职位、登录已过期或网络链接错误！", Toast.LENGTH_SHORT);
			toast.show();
			Looper.loop();
		}
	}

	/**
	 * The thread carries its own copy of the CV ID, so each request uses the ID chosen at click
	 * time. Once InsertJobApply returns it shows on the UI thread whether the job was applied for
	 * (a reply of 0 when refused or applied for before, -1 when the call fails) and finishes the
	 * activity.
	 */
	private class SaveJobApplyThread extends Thread {
		String CvMainID;
		
		private SaveJobApplyThread(String CvMainID){
			this.CvMainID = CvMainID;
		}
		
		@Override
		public void run() {
			SharedPreferences setting = getSharedPreferences(
					"settings",
					JobMainActivity.this.MODE_PRIVATE);
			int paMainID = setting.getInt(
					"UserID", 0);
			String Code = setting.getString("Code", "0");
			WebService web = new WebService();
			final int Result = web.InsertJobApply(JobID, this.CvMainID,
					String.valueOf(paMainID), Code);
			
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(JobMainActivity.this, Result > 0 ? "申请成功，您可以到申请的职位中查看！"
							: "申请失败！可能已申请过该职位、登录已过期或网络链接错误！", Toast.LENGTH_SHORT).show();
					JobMainActivity.this.finish();
				}
			});
		}
	}
	
	/**
	 * Runs GetApplyCvList with the stored UserID and Code and assigns the result to listCvList
	 * from this worker thread.
	 */
	private class loadCvListThread extends Thread {
		@Override
		public void run() {
			SharedPreferences setting = getSharedPreferences("settings",
					JobMainActivity.this.MODE_PRIVATE);
			int paMainID = setting.getInt("UserID", 0);
			String Code = setting.getString("Code", "0");
			WebService web = new WebService();
			listCvList = web.GetApplyCvList(paMainID, Code);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a single "home" item with id Menu.FIRST.
		menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			Intent intent = new Intent(JobMainActivity.this, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the
			// task, returning the user to it.
			intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}

}
