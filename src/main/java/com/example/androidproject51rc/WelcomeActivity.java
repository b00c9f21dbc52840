/*
 * Runs the splash screen. While an alpha animation plays on the image, a background task looks up
 * the device location and stores country, region and city in the "settings" preferences. It then
 * either starts an automatic login or marks the user as logged out. When the animation ends, the
 * "firstStart" preference decides between copying the bundled dictionary database and opening
 * HelpActivity, or opening MainActivity, and the splash then finishes. The lookup, the login and
 * the copy all run off the UI thread and share state only through "settings".
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.androidproject51rc.base.AddressTask;
import com.example.androidproject51rc.base.IAddressTask;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.SearchHistory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends Activity implements Animation.AnimationListener {
	
	ArrayList<SearchHistory> listSearchHistory;
	
	private ImageView imageView = null;
	private Animation alphaAnimation = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		imageView = (ImageView) findViewById(R.id.welcome_image_view);
		alphaAnimation = AnimationUtils.loadAnimation(this,R.anim.welcome_alpha);
		// Together these keep the final animation frame on screen after it ends instead of
		// snapping back.
		alphaAnimation.setFillEnabled(true); 
		alphaAnimation.setFillAfter(true);
		
		imageView.setAnimation(alphaAnimation);
		// With this listener, onAnimationEnd is where the next screen is chosen.
		alphaAnimation.setAnimationListener(this);		
		GetLocation();	//获取地理位置信息		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		/*判断是否首次启动*/
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// A missing firstStart key counts as a first start.
		if (settings.getBoolean("firstStart", true))
		{
			/*复制数据库至databases文件夹*/
			new CopyDataBases(this).start();
    	
			Intent it = new Intent(this, HelpActivity.class);
			startActivity(it);
		}else
		{
			Intent it = new Intent(this, MainActivity.class);
			startActivity(it);
		}
        finish();		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
    /*获取地理位置信息线程*/
	private void GetLocation() {
		new AsyncTask<Void, Void, IAddressTask.MLocation>() {
			@Override  
	        protected IAddressTask.MLocation doInBackground(Void... params) {
				IAddressTask.MLocation location = null;
				try {
					// Any exception from the lookup leaves location null, which onPostExecute
					// reports with a failure toast.
					location = new AddressTask(WelcomeActivity.this, 1).doApnPost();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return location;	
	        }
			
			@Override  
	        protected void onPreExecute() {
				Toast toast = Toast.makeText(WelcomeActivity.this, "正在获取您的地理位置信息", Toast.LENGTH_SHORT);
				toast.show();
	            super.onPreExecute();
	        }
			
			@Override  
	        protected void onPostExecute(IAddressTask.MLocation result) {
				SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

				if (result != null) {

					SharedPreferences.Editor editor = settings.edit();
					editor.putString("Country", result.Country);
					editor.putString("Region", result.Region);
					editor.putString("City", result.City);
					editor.commit();
					
				} else {
					Toast toast = Toast.makeText(WelcomeActivity.this, "获取地理位置信息失败", Toast.LENGTH_SHORT);
					toast.show();
				}

				// AutoLogin starts only after the location step has finished, whatever its result;
				// with AutoLogin off, BeLogined is forced to false.
				if (settings.getBoolean("AutoLogin", false)) {
					new AutoLogin().execute();
				} else {
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("BeLogined", false);
					editor.commit();
				}
				super.onPostExecute(result);
	        }			
		}.execute();
	}
	
	/**
	 * 应用程序启动后自动登录类
	 */
	private class AutoLogin extends AsyncTask<Void, Void, Integer> {
		/**
		 * Set by onPostExecute and read by the timer to tell whether the login has already
		 * finished.
		 */
		private boolean done = false;
		private boolean isTimeOut = false;

		@Override
		protected Integer doInBackground(Void... params) {
			// Arms a 5-second timer before the request starts, so a slow CheckLogin gets
			// cancelled.
			cancelSelfWhenTimeOut();

			SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// BeLogined is cleared before the request, so a cancelled or timed-out attempt leaves
			// the user marked as logged out.
			editor.putBoolean("BeLogined", false);
			editor.commit();

			String UserName = settings.getString("UserName", "");
			String Password = settings.getString("Password", "");
			// ProvinceID defaults to 32 here, while the list screen defaults it to 0.
			String ProvinceID = Integer.toString(settings.getInt("ProvinceID", 32));

			return new WebService().CheckLogin(UserName, Password, ProvinceID);
		}

		@Override  
        protected void onPreExecute() {
			Toast toast = Toast.makeText(WelcomeActivity.this, "正在登录……", Toast.LENGTH_SHORT);
			toast.show();
            super.onPreExecute();
        }

		private void cancelSelfWhenTimeOut() {
			(new Timer()).schedule(new TimerTask() {

				@Override
				public void run() {
					if (!done) {
						// cancel(true) interrupts doInBackground, and a cancelled AsyncTask calls
						// onCancelled instead of onPostExecute, so done stays false.
						AutoLogin.this.cancel(true);
						isTimeOut = true;
						// The timer thread has no Looper, and one must be prepared before a Toast
						// can be shown from that thread.
						Looper.prepare();
						Toast toast = Toast.makeText(WelcomeActivity.this, "登录超时！", Toast.LENGTH_SHORT);
						toast.show();
						Looper.loop();
					}
				}
			}, 5000);
		}

		@Override
		protected void onPostExecute(Integer result) {
			done = true;

			SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
			// A value above zero counts as a successful login; anything else sets BeLogined to
			// false.
			if (result > 0) {				
				Toast toast = Toast.makeText(WelcomeActivity.this, "登录成功！", Toast.LENGTH_SHORT);
				toast.show();

				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("BeLogined", true);
				editor.commit();
			} else {
				Toast toast = Toast.makeText(WelcomeActivity.this, "登录失败！", Toast.LENGTH_SHORT);
				toast.show();

				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("BeLogined", false);
				editor.commit();
			}
			super.onPostExecute(result);
		}
	}

	/*复制数据库至databases文件夹*/
	private class CopyDataBases extends Thread{
		private Context context;
		
		public CopyDataBases(Context context){
			this.context = context;
		}
		
	    @Override
	    public void run(){
			try{
				String DATABASE_PATH = "/data/data/com.example.androidproject51rc/databases/";
		        String FILE_NAME = "dictionary.db";
		        
				// 连接应用程序中assets目录下的数据文件
				InputStream assetsDB = context.getAssets().open(FILE_NAME);
				// 本地数据文件
				File dir = new File(DATABASE_PATH);
		        // mkdir creates only the final databases folder, not any missing parent.
		        if(!dir.exists())dir.mkdir();        //判断文件目录是否存在
		        // 输出流对象
				OutputStream dbOut = new FileOutputStream(DATABASE_PATH + FILE_NAME);
				// 组织一个数据缓冲区
		        byte[] buffer = new byte[1024];
		        int length;		
				// 开始复制
				while ((length = assetsDB.read(buffer)) > 0) {
					dbOut.write(buffer, 0, length);
				}
				// 刷新流
				dbOut.flush();
				// 关闭两个流对象
				dbOut.close();
		        assetsDB.close();
			}catch(FileNotFoundException e){
				// Failures are only logged, so the app continues without the copied database.
				Log.e("FileNotFoundException", e.toString());
			}catch(IOException e){
				Log.e("IOException", e.toString());
			}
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
		// Same home action as the other screens, clearing the activities above MainActivity.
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
