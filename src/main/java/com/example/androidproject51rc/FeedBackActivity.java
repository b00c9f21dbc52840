/*
 * Collects free-text feedback and submits it to the server in the background. The confirm button's
 * listener copies the text into strFeedBack, and SaveFeedBack then reads it on its worker thread
 * together with the stored UserID. A 20-second timer started inside the task cancels it and shows
 * a timeout toast unless onPostExecute has already set done. A submission the server took thanks
 * the user and closes the screen; one the network lost keeps the text on screen to send again.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.WebService;

import java.util.Timer;
import java.util.TimerTask;

public class FeedBackActivity extends Activity
{
	private EditText ETFeedBack;
	private Button FeedBackConfirm,Return;
	private TextView Title;
	/**
	 * Written by the click listener on the main thread before the task starts, then read by
	 * doInBackground on the worker thread.
	 */
	private String strFeedBack;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//使用自定义标题栏，需在setContentView之前请求
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_feed_back);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_normal);
		Title=(TextView) findViewById(R.id.Title);
		Return=(Button) findViewById(R.id.Return);
		FeedBackConfirm = (Button)findViewById(R.id.BTNFeedBackConfirm);
		ETFeedBack=(EditText) findViewById(R.id.EDTFeedBack);
		FeedBackConfirm.setOnClickListener(FeedBackOnClick);
		Title.setText("意见反馈");
		Return.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				FeedBackActivity.this.finish();
			}
		});
	}
	
	private OnClickListener FeedBackOnClick = new OnClickListener()
	{
		@Override
		public void onClick(final View v)
		{
			strFeedBack=ETFeedBack.getText().toString();
			// Only an exactly empty string is rejected, so input made only of spaces is still
			// sent.
			if(strFeedBack.equals(""))
			{
        		Toast toast=Toast.makeText(FeedBackActivity.this,"请正确填写信息！",Toast.LENGTH_SHORT);
        		toast.show();
			}
			else
			{
				new SaveFeedBack().execute();
			}
		}
	};

	private class SaveFeedBack extends AsyncTask<Void, Void, String>
	{
		/**
		 * Set only in onPostExecute; the timer reads it from its own thread to decide whether to
		 * cancel the task.
		 */
		private boolean done=false;
		@Override
		protected String doInBackground(Void... arg0)
		{
			cancelSelfWhenTimeOut();
			SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
			// Falls back to "0" when no UserID has been stored in the settings preferences.
			String PaMainID=String.valueOf(settings.getInt("UserID", 0));
			WebService oWebService = new WebService();
			return oWebService.FeedBack(PaMainID,strFeedBack);
		}
		@Override
	    protected void onPreExecute() {
			super.onPreExecute();
			}
		
		//20秒后仍未完成则取消任务并提示超时
		private void cancelSelfWhenTimeOut()
		  {
		    new Timer().schedule(new TimerTask()
		    {
		      public void run()
		      {
		        if (!done)
		        {
		          SaveFeedBack.this.cancel(true);
		          // The timer thread has no Looper of its own, and a Toast needs one to show, so
		          // one is prepared and run on this thread.
		          Looper.prepare();
		          Toast toast=Toast.makeText(FeedBackActivity.this,"连接超时！请检查网络",Toast.LENGTH_SHORT);
		          toast.show();
		          Looper.loop();
		        }
		      }
		    }, 20000L);
		  }

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
				// Setting done keeps a still-pending timer from cancelling the task and reporting
				// a timeout; the thanks toast appears only when the call reached the server.
				done=true;
				if(!result.equals("Success"))
				{
					Toast.makeText(FeedBackActivity.this,"反馈失败，网络链接错误，请检查！",Toast.LENGTH_SHORT).show();
					return;
				}
				Toast toast=Toast.makeText(FeedBackActivity.this,"谢谢您对我们的支持！",Toast.LENGTH_SHORT);
				toast.show();
				FeedBackActivity.this.finish();
		}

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
                Intent intent 	=new Intent(FeedBackActivity.this,MainActivity.class);
                //防止Activity的重复创建
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        return false;
    }
}
