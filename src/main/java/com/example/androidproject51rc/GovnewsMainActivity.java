/*
 * Loads and shows one government recruitment article whose ID arrives in the "GovNewsID" intent
 * extra from the list screen. A single background task fetches it while a progress dialog blocks
 * the screen. It then fills in the title, the author and time, the view count and the cleaned body
 * text, or shows a network error toast when the result is null.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.Common;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.NewsMain;

public class GovnewsMainActivity extends Activity
{
	private TextView Title,GovNewsTitle,GovNewsInfo,GovNewsViewNum,GovNewsContent;
	private Button Return;
	private AlertDialog dialog;
	private String GovNewsID;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//使用自定义标题栏，需在setContentView之前请求
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_govnews_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_normal);
		Title=(TextView) findViewById(R.id.Title);
		Return=(Button) findViewById(R.id.Return);
		GovNewsTitle = (TextView)findViewById(R.id.TVGovNewsMainTitle);
		GovNewsInfo = (TextView)findViewById(R.id.TVGovNewsInfo);
		GovNewsViewNum = (TextView)findViewById(R.id.TVGovNewsMainViewNum);
		GovNewsContent =(TextView)findViewById(R.id.TVGovNewsMainContent);
		Title.setText("政府招考详情");
		Intent intent=getIntent();
		// Null if the starting intent lacks the extra; the value goes to GetNewsMain as received.
		GovNewsID=intent.getStringExtra("GovNewsID");
		LoadListViewThread();
		Return.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				GovnewsMainActivity.this.finish();
			}
		});
	}
	
	private void LoadListViewThread()
	{
		new AsyncTask<Void, Void, NewsMain>()
		{
			@Override
			protected NewsMain doInBackground(Void... params)
			{
				WebService oWebService = new WebService();
				return oWebService.GetNewsMain(GovNewsID);
			}
			
			@Override
			protected void onPreExecute()
			{
				dialog = new ProgressDialog(GovnewsMainActivity.this);
				dialog.setTitle("请稍候……");
				dialog.setMessage("正在获取政府招考信息……");
				//点别的东西时候不关闭对话框
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(NewsMain Result)
			{
				// The dialog is dismissed on both outcomes, so a failed load does not leave it
				// showing.
				dialog.dismiss();
				if (Result==null)
				{
	        		Toast toast=Toast.makeText(GovnewsMainActivity.this,"网络链接错误！请检查！",Toast.LENGTH_SHORT);
	        		toast.show();
				}
				else
				{
					GovNewsTitle.setText(Result.getTitle());
					// The offset is removed before "T" becomes a space; the order doesn't change
					// the result, and the first 16 characters keep the date with hours and
					// minutes.
					String strGovNewsInfo =Result.getAuthor()+"\n"+"发布时间："+(Result.getDate().replace("+08:00", "")).replace("T", " ").substring(0, 16);
					GovNewsInfo.setText(strGovNewsInfo);
					GovNewsViewNum.setText("浏览次数："+Result.getViewNum());
					Common oCommon=new Common();
					// Double breaks become newlines, non-breaking-space entities become spaces and
					// bold tags are dropped. Then the repeated page-break marker is removed and
					// the remainder goes to Common.NOHtml.
					String strContent =Result.getContent().replace("<br> <br>", "\n").replace("&nbsp;", " ").replace("<b>", "").replace("</b>", "");
					GovNewsContent.setText(oCommon.NOHtml(strContent.replace("@nextPagenextPagenextPagenextPagenextPage@", "")));
					super.onPostExecute(Result);	
				}
			}
		}.execute();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
        return true;
    }
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()){
            case Menu.FIRST:
                Intent intent 	=new Intent(GovnewsMainActivity.this,MainActivity.class);
                //防止Activity的重复创建
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        return false;
    }
    
}
