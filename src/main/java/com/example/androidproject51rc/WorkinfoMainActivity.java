/*
 * Shows the full text of one work news item, whose ID arrives as the WorkInfoID string extra from
 * the list screen. onCreate binds the views, then a background task fetches the item through
 * WebService while a progress dialog blocks the screen. onPostExecute fills in the title, author
 * and time, view count and cleaned-up body, or shows a network-error toast when the fetch returned
 * null.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.Common;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.NewsMain;

public class WorkinfoMainActivity extends Activity {
	private TextView Title;
	private Button Return;
	/**
	 * Set from the intent before the task starts; the background thread reads it when it builds
	 * the request.
	 */
	private String WorkInfoID;
	private TextView WorkInfoTitle;
	private TextView WorkInfoMainInfo;
	private TextView WorkInfoContent;
	private TextView WorkInfoViewNum;
	private AlertDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_workinfo_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal); 
		Title=(TextView)findViewById(R.id.Title);
		Return=(Button)findViewById(R.id.Return);
		WorkInfoTitle=(TextView)findViewById(R.id.TVWorkInfoMainTitle);
		WorkInfoMainInfo=(TextView)findViewById(R.id.TVWorkInfoMainInfo);
		WorkInfoViewNum=(TextView)findViewById(R.id.TVWorkInfoMainViewNum);
		WorkInfoContent=(TextView)findViewById(R.id.TVWorkInfoMainContent);
		Title.setText("职场资讯详情");
		Intent mintent = getIntent();
		WorkInfoID=mintent.getStringExtra("WorkInfoID");
		// Starting the task here is fine even before the Return listener exists, because the
		// result only touches views that are already bound above.
		LoadListViewThread();
		Return.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	
	private void LoadListViewThread() {
		new AsyncTask<Void, Void, NewsMain>(){

			@Override
			protected NewsMain doInBackground(Void... params) {
				return new WebService().GetNewsMain(WorkInfoID);
			}

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(WorkinfoMainActivity.this);
			    dialog.setTitle("请稍候……");
			    dialog.setMessage("正在获取职场资讯信息……");
			    dialog.setCanceledOnTouchOutside(false);
			    dialog.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(NewsMain Result) {
				dialog.dismiss();
				if(Result == null){
					Toast toast = Toast.makeText(WorkinfoMainActivity.this, "网络链接错误！请检查！", Toast.LENGTH_SHORT);
		            toast.show();
				}else{
					WorkInfoTitle.setText(Result.getTitle());
					// Same timestamp trimming as the list rows, with the offset removed first;
					// either order leaves the date plus hours and minutes.
					String strWorkInfoInfo = Result.getAuthor()+"\n"+"发布时间："+Result.getDate().replace("+08:00", "").replace("T", " ").substring(0,16);
					WorkInfoMainInfo.setText(strWorkInfoInfo);
					WorkInfoViewNum.setText("浏览次数："+Result.getViewNum());
					Common common = new Common();
					// Double line breaks become newlines, non-breaking-space entities become
					// spaces, and bold tags and the page-break marker are stripped before
					// Common.NOHtml handles what remains.
					WorkInfoContent.setText(common.NOHtml(Result.getContent().replace("<br> <br>", "\n").replace("&nbsp;", " ").replace("<b>", "").replace("</b>", "")
							.replace("@nextPagenextPagenextPagenextPagenextPage@", "")));
					super.onPostExecute(Result);
				}
			}
			
		}.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()){
		case Menu.FIRST:
			Intent intent = new Intent(this, MainActivity.class);
			// Goes back to the existing MainActivity rather than starting another one on top of
			// this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			startActivity(intent); 
			break;
		}
		return false;
	}
}
