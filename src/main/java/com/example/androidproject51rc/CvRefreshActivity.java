/*
 * Lets the user update the job-seeking status and mobile number on their résumé. On creation it
 * starts GetPaData to fetch the current résumé from WebService, and meanwhile reads the status
 * choices from the local DBManager dictionary. When the fetch returns, loadSpinner fills the
 * spinner and preselects the stored status and number. The Refresh button checks the number and
 * runs SaveCvRefresh, which submits the status ID kept in CareerStatus. Both tasks share the
 * dialog field, show it while they run, and start a 20-second timer that cancels the task if it
 * has not finished.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.Common;
import com.example.androidproject51rc.base.DBManager;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.Dictionary;
import com.example.androidproject51rc.bean.PaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
* 网络操作放在异步线程中执行，超过20s未完成则取消异步线程中的操作并提示连接超时
* 求职状态列表由内部数据库DBManager中的GetDictionaryList方法读取
* */
public class CvRefreshActivity  extends Activity {
	//进度对话框
	private AlertDialog dialog;
	//全局变量
	private String CareerStatus;
	/**
	 * Résumé returned by GetPaData; it stays null until that task finishes, and loadSpinner falls
	 * back to the first status while it is null.
	 */
	private PaData paData;
	/**
	 * Status entries from the dictionary table; each spinner position matches the same index in
	 * this list.
	 */
	private List<Dictionary> CareerStatusList = new ArrayList<Dictionary>();

	//全局变量define
	private TextView Title;
	private Button Return;
	private Spinner ChooseState;
	private EditText ETMobile;					
	private Button Refresh;					
	private ArrayAdapter<String> adapter;
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and its layout set after it, or
		// the window rejects the feature.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cv_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal); 
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		ChooseState = (Spinner) findViewById(R.id.SPNCvRefreshCurrentState);
		ETMobile = (EditText) findViewById(R.id.ETCvRefreshMobile);
		Refresh = (Button) findViewById(R.id.BTNCvRefreshConfirm);
		
		//读取CAREERSTATUS内容并显示到SPINNER上
        new GetPaData().execute();
        // Running this after the fetch has started still fills the list in time: onPostExecute
        // runs on the main thread, so it cannot call loadSpinner until onCreate has returned.
        LoadCareerStatus();		//使用内部数据库
		
        //刷新按钮
        Refresh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//进行手机号码验证
				//判断输入框是否为空
				if(ETMobile.getText().toString().equals("")) {
					Toast toast =Toast.makeText(CvRefreshActivity.this, "手机号码不能为空！", Toast.LENGTH_SHORT);
					toast.show();
				} else if(new Common().isMobileNO(ETMobile.getText().toString())) {
					// A save starts only for a number that Common.isMobileNO accepts; the empty
					// case is caught first.
					new SaveCvRefresh().execute();
					}
				else {
					Toast toast =Toast.makeText(CvRefreshActivity.this, "请正确填写您的手机号码！", Toast.LENGTH_SHORT);
					toast.show();
				}
				}
			});
                
    	Title.setText("刷新简历");
    	Return.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			finish();
    		}
    	});
	}
	
	
	//从内部数据库读取求职状态
    private void LoadCareerStatus() {
        //构造返回数据
		DBManager dbmanager = new DBManager(CvRefreshActivity.this);
        // Replaces the initial empty list with the entries of the dcCareerStatus dictionary.
        CareerStatusList = dbmanager.GetDictionaryList("dcCareerStatus");
    }
    
    /**
     * Needs both CareerStatusList from LoadCareerStatus and paData from GetPaData, so it runs only
     * once GetPaData ends: from its onPostExecute, or from its timeout with no paData.
     */
    private void loadSpinner() {
		//构造求职状态数据
		List<String> strCareerStatusList = new ArrayList <String>();
		for (int i=0; i<CareerStatusList.size(); i++){
			strCareerStatusList.add(CareerStatusList.get(i).getDescription());
		}	
			
		//将可选内容与ArrayAdapter连接起来
		adapter = new ArrayAdapter <String>(this, android.R.layout.simple_spinner_item, strCareerStatusList); 
		
		//设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		
		//将adapter 添加到spinner中
		ChooseState.setAdapter(adapter);
		ChooseState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int arg2, long arg3) {
				adapterView.setVisibility(View.VISIBLE);
				// Stores the ID of the chosen entry, not its description; SaveCvRefresh submits
				// this value.
				CareerStatus = CareerStatusList.get(arg2).getID();	//点击时取求职状态ID
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				arg0.setVisibility(View.VISIBLE);
				}
			  });   
		
		//初始化
        if (paData == null) {	//没取到原来简历的内容，此时就设置默认为第一个值
        	// With no fetched résumé the first status is preselected and the mobile field is left
        	// as it is.
        	ChooseState.setSelection(0,true);	//默认选中
		} else {
        	//读取状态内容到spinner、读取其他信息
        	ChooseState.setSelection(Integer.valueOf(paData.getDcCareerStatusID())-1,true);	//默认选中
        	ETMobile.setText(paData.getMobile());
        }
	}
    
    // 顶部菜单选择
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP removes the activities above an existing MainActivity so the user returns
			// to it rather than opening another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
			}
			return false;
		}
	
	
	//获取简历信息线程
    private class GetPaData extends AsyncTask<Void, Void, PaData> {
		
    	/**
    	 * Set only in onPostExecute; the timeout task reads it to see whether the fetch has
    	 * completed.
    	 */
    	private boolean done = false;
    	
		@Override
		protected PaData doInBackground(Void... params) {
			// The 20 seconds are counted from the start of the background work, not from
			// onPreExecute.
			cancelSelfWhenTimeOut();
			//取PAMAINID，CODE
			SharedPreferences setting = getSharedPreferences("settings", MODE_PRIVATE);
			// UserID falls back to 0 and Code to "0" when nothing is stored under these keys.
			int paMainID = setting.getInt("UserID",0);
			String Code = setting.getString("Code", "0");
			return new WebService().GetPaData(paMainID, Code);
		}
    	
		
        protected void onPreExecute() {
			dialog=new ProgressDialog(CvRefreshActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("处理中请稍候……");
			dialog.setCanceledOnTouchOutside(false);
	        dialog.show();
	        super.onPreExecute();
	    }
		
		private void cancelSelfWhenTimeOut() {
			// The task runs on a Timer thread. Looper.prepare gives that thread a message loop so
			// a Toast can be made there, and Looper.loop keeps the thread running to show it.
			new Timer().schedule(new TimerTask()
		    {
		        @Override
		        public void run()
		        {
		            if(!done)
		            {
		                // cancel(true) interrupts the background work, and onPostExecute is not
		                // called for a cancelled task, so the spinner is filled here on the main
		                // thread, with the first status as for a fetch that returned nothing.
		                GetPaData.this.cancel(true);
		                runOnUiThread(new Runnable() {
		                	public void run() {
		                		loadSpinner();
		                	}
		                });
		                Looper.prepare();
		                dialog.dismiss();
		                Toast toast =Toast.makeText(CvRefreshActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT);
		                toast.show();
		                Looper.loop();
		            }
		        }
		    }
		    , 20000);	//20秒
		}
        
        @Override
        protected void onPostExecute(PaData result) {
              //传回主线程处理数据
        	dialog.dismiss();
        	done = true;
        	// paData is set before loadSpinner, which reads it to pick the preselected status and
        	// number.
        	paData = result;
        	loadSpinner();
            super.onPostExecute(result);
        }
    }
    
    //保存简历刷新线程
    private class SaveCvRefresh extends AsyncTask<Void, Void, String> {
    	/**
    	 * Set only at the end of onPostExecute; the timeout task checks it before cancelling.
    	 */
    	private boolean done = false;
    	
    	protected String doInBackground(Void... arg0) {
    		cancelSelfWhenTimeOut();
	    	SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
	    	String PaMainID = String.valueOf(settings.getInt("UserID", 0));
	    	// The number is read on the background thread; onClick already checked it before
	    	// starting the task.
	    	String Mobile = ETMobile.getText().toString();
	    	//提交刷新请求
			return new WebService().CvRefresh(Mobile,PaMainID,CareerStatus,settings.getString("Code", "0"));
		}
    	
    	
    	protected void onPreExecute() { 
			dialog=new ProgressDialog(CvRefreshActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在保存信息……");
			dialog.setCanceledOnTouchOutside(false);
	        dialog.show(); 
	        super.onPreExecute();
	    }
    	private void cancelSelfWhenTimeOut() {
			new Timer().schedule(new TimerTask()
		    {
		        @Override
		        public void run()
		        {
		            if(!done)
		            {
		                SaveCvRefresh.this.cancel(true);
		                Looper.prepare();
		                dialog.dismiss();
		                Toast toast =Toast.makeText(CvRefreshActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT);
		                toast.show();
		                Looper.loop();
		            }
		        }
		    }
		    , 20000);	//20秒
		}
    	protected void onPostExecute(String result) { //传回主线程处理数据
    		super.onPostExecute(result);
            dialog.dismiss(); //关闭进度条
            //返回-1表示当前账户下没有简历
			if (result.equals("-1")) {
				// A result of "-1" means the account has no résumé, so the user is sent to
				// CvListActivity to create one. "1" means saved.
				Toast toast =Toast.makeText(CvRefreshActivity.this, "保存失败，您当前账户下没有简历，请先创建一份简历！", Toast.LENGTH_SHORT);
				toast.show();
				//跳转页面
				Intent intent = new Intent(CvRefreshActivity.this,CvListActivity.class);	//跳转到简历列表页面
				//启动跳转页面
				startActivity(intent);
				} 
            else if (result.equals("1")) {	//刷新成功
            	//Toast提示成功
				Toast toast =Toast.makeText(CvRefreshActivity.this, "保存成功！", Toast.LENGTH_SHORT);
				toast.show();   
			}
            else {
            	// A network error: nothing was saved, so the screen stays open to try again.
				Toast toast =Toast.makeText(CvRefreshActivity.this, "保存失败，请稍候重试！", Toast.LENGTH_SHORT);
				toast.show();
				done = true;
				return;
			}
            // The activity finishes in the first two branches once the result has been handled.
            done = true;
			//关闭activity
			CvRefreshActivity.this.finish();
    		}
    }
}
