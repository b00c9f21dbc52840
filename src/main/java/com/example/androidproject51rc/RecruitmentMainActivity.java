/*
 * Shows the details of one recruitment fair, identified by the "RecruitmentID" string extra sent
 * by the list screen. onCreate binds the views and starts a single background fetch. The result
 * handler fills in the name, a multi-line block of time and contact fields, the brief and the view
 * count, or shows a network-error toast when the fetch returns null. The brief's layout is hidden
 * when the brief is blank; otherwise a few HTML fragments are replaced before the text is shown.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.Common;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.RecruitmentMain;

public class RecruitmentMainActivity extends Activity {

	private RelativeLayout RecruitmentMainLayOut;
	private TextView Title;
	private Button Return;
	
	private TextView RecruitmentName;
	private TextView ViewNum;
	private TextView Brief;
	private TextView RecruitmentInfo;
	
	private String RecruitmentID;

	private AlertDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//不显示默认标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_recruitment_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal);
		
		RecruitmentName = (TextView)findViewById(R.id.TVRecruitmentMainName);	
		Brief = (TextView)findViewById(R.id.TVRecruitmentMainContent);
		ViewNum = (TextView)findViewById(R.id.TVRecruitmentMainViewNum);			
		RecruitmentInfo = (TextView)findViewById(R.id.TVRecruitMainInfo);
		
		// Holds the brief; the whole layout is hidden when no brief text comes back.
		RecruitmentMainLayOut = (RelativeLayout) findViewById(R.id.relativeLayout2);
		
		Title = (TextView)findViewById(R.id.Title);
		Return = (Button)findViewById(R.id.Return);
		Title.setText("招聘会详情");
		
		//接收列表页面发来的ID信息
		Intent intent = getIntent();
		// The list screen puts this value in with the row's getID().
		RecruitmentID = intent.getStringExtra("RecruitmentID");
		LoadListViewThread();
		
		//点击返回按钮
		Return.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View view) {
				finish();								
			}			
		});
		
	}
	
	/*加载招聘会详情的线程*/
	private void LoadListViewThread() {
		// The progress dialog is shown on every call, and onPostExecute dismisses it before
		// checking the result.
		new AsyncTask<Void, Void, RecruitmentMain>() {
			@Override  
	        protected RecruitmentMain doInBackground(Void... params) {
				return new WebService().GetRecruitmentMain(RecruitmentID);
	        }
			
			@Override  
	        protected void onPreExecute() {
				dialog = new ProgressDialog(RecruitmentMainActivity.this);
				dialog.setTitle("请稍候……"); 
				dialog.setMessage("正在获取招聘会信息……");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
	            super.onPreExecute();
	        }
			
			@Override  
	        protected void onPostExecute(RecruitmentMain Result) {
				dialog.dismiss();
				if(Result == null){
					Toast toast = Toast.makeText(RecruitmentMainActivity.this, "网络链接错误！请检查！", Toast.LENGTH_SHORT);
					toast.show();
				}
				else{					
					RecruitmentName.setText(Result.getRecruitmentName());					
					// Dates are cut to "MM-dd HH:mm" in the same way as the list rows, and the
					// literal text "anyType{}" is removed from the bus line so it shows nothing in
					// its place.
					String text = "举办时间：" + 
							Result.getBeginDate().replace("+08:00", "").replace("T", " ").substring(5,16) + "至" +
							Result.getEndDate().replace("+08:00", "").replace("T", " ").substring(5,16) +
							"\n场馆：" + Result.getPlaceName() + 
							"\n乘车路线：" + Result.getBusLine().replace("anyType{}", "") +
							"\n地址：" + Result.getAddress() + 
							"\n联系人：" + Result.getLinkMan() + 
							"\n手机号：" + Result.getMobile() + 
							"\n固定电话：" + Result.getTelephone() + 
							"\n传真：" + Result.getFax() + 
							"\n联系邮箱：" + Result.getEmail() + 
							"\n联系QQ：" + Result.getQQ();	

					RecruitmentInfo.setText(text);		
					// A brief that is empty or only whitespace hides its layout; INVISIBLE keeps
					// the layout's space, unlike GONE.
					if(Result.getBrief().trim().equals("")){
						RecruitmentMainLayOut.setVisibility(View.INVISIBLE);
					}
					else{
					// "<br>" becomes a newline and "&nbsp;" a space, and the bold tags and the
					// repeated page marker are dropped before NOHtml processes the rest.
					Brief.setText(new Common().NOHtml(
						Result.getBrief().replace("<br>", "\n").replace("&nbsp;", " ")
						.replace("<b>", "").replace("</b>", "")
						.replace("@nextPagenextPagenextPagenextPagenextPage@", "")));
					}
					ViewNum.setText("查看次数：" + Result.getViewNum());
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
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Same home action as the list screen, clearing the activities above MainActivity.
		case Menu.FIRST:
            // 清空前面所有的窗口
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
			break;
		}
		
		return false;
	}
}
