/*
 * Shows the signed-in user's CVs in a list fetched from a web service, and lets the user open,
 * delete or create one. onCreate starts a background load, and its result is stored in listCvList.
 * That list then drives both the create button and the adapter, whose rows are rebuilt from it
 * through getCvList. Creating runs as an AsyncTask that opens the new CV on success; deleting runs
 * on a plain thread that posts the local removal and a refresh back through handler. The
 * user ID and code read from the "settings" preferences go with every web call, and the dialog
 * field is shared by the load and create tasks.
 */
package com.example.androidproject51rc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.CvList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CvListActivity extends Activity {
	private TextView Title;
	private Button Return;
	private Button CvAdd;

	/**
	 * Filled only by a successful load; read by the adapter, the create-button logic, item clicks
	 * and delete.
	 */
	private List<CvList> listCvList;

	/**
	 * Created during field initialisation on the main thread, so runnables posted to it from
	 * DeleteCv run on the main thread.
	 */
	private Handler handler=new Handler();
	/**
	 * Lets onResume skip a reload on first show, since onCreate has already started one.
	 */
	private Boolean isFirstIn = true;
	/**
	 * Becomes true 10 seconds after onCreate, or after a reload from onResume, through IsConnect;
	 * onPostExecute of the load uses it to tell an empty account from a connection failure when
	 * the result is null.
	 */
	private Boolean IsConnectNormor = false;
	private ListView LVCvList;
	/**
	 * Holds whichever progress dialog is current; the load and create tasks both assign it and
	 * dismiss it when they finish.
	 */
	private AlertDialog dialog;
	private MyAdapter adapter;
	
	@SuppressLint("ShowToast") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cv_list);
		getWindow().setFeatureInt(getWindow().FEATURE_CUSTOM_TITLE, R.layout.title_normal);
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		CvAdd =  (Button) findViewById(R.id.BTNCvListCreate);
		Title.setText("我的简历");
		CvAdd.setText("");
		// The load starts before the 10-second timer, so a null result that arrives within 10
		// seconds is treated as "no CVs" rather than a connection failure.
		LoadListViewThread();
		IsConnect();
		Return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void IsConnect() {
		Timer timer=new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				IsConnectNormor = true;
			}
		}, 10000);
	}
	
	/**
	 * Confirming runs CreatCv and cancelling closes the activity; because the dialog is not
	 * cancelable, one of the two buttons must be chosen.
	 */
	private void dialogNoCv() {
		AlertDialog.Builder builder =new AlertDialog.Builder(this);
		builder.setMessage("您当前账户下没有简历，请创建一份简历！是否创建一份简历？");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						new CreatCv().execute();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.create().show();	
	}

	@SuppressLint("ShowToast") private void LoadListViewThread() {
		new AsyncTask<Void, Void, List<CvList>>() {
			protected List<CvList> doInBackground(Void... params) {
				// Missing preferences fall back to user ID 0 and code "0", and those values are
				// still sent to the service.
				SharedPreferences setting = getSharedPreferences("settings",MODE_PRIVATE);
				int paMainID = setting.getInt("UserID", 0);
				String Code = setting.getString("Code", "0");
				return new WebService().GetCvList(paMainID, Code);
			}
			protected void onPreExecute() {
				dialog =new ProgressDialog(CvListActivity.this);
				dialog.setTitle("请稍候……");
				dialog.setMessage("正在获取简历……");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				super.onPreExecute();
			}

			protected void onPostExecute(List<CvList> Result) {
				dialog.dismiss();
				// A null result within the first 10 seconds is taken to mean the account has no
				// CVs. After that, the same null is reported as a network failure and the list is
				// left as it was.
				if ((Result== null)&&(!IsConnectNormor)) {
				dialogNoCv();
				}
				else if ((Result== null)&&(IsConnectNormor)){
					Toast toast = Toast.makeText(CvListActivity.this, "网络链接失败！请检查网络",
							Toast.LENGTH_SHORT);
					toast.show();
				}else{
				// The list must be stored before LoadCvAddInfo and LoadCvList run, since both read
				// it.
				listCvList=Result;
				LoadCvAddInfo();
				LoadCvList();
				super.onPostExecute(Result);
				}
			}
		}.execute();
	}
	
	private void LoadCvAddInfo() {
		// Three is the cap: with three or more CVs the create button is hidden, otherwise it is
		// shown and wired to CreatCv.
		if(listCvList.size()>=3){
			CvAdd.setText("");
			CvAdd.setVisibility(View.GONE);
		}else{
			CvAdd.setVisibility(View.VISIBLE);
			CvAdd.setText("创建");
			CvAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new CreatCv().execute();
				}
			});
		}
	}
	

	
	private void LoadCvList() {
		// A fresh adapter is made on each load; an item click passes the ID of the CV at the
		// clicked position to CvMainActivity under "CvMainID".
		LVCvList = (ListView)findViewById(R.id.CvListShow);
		adapter = new MyAdapter(this);
		LVCvList.setAdapter(adapter);
		LVCvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CvListActivity.this, CvMainActivity.class);
				intent.putExtra("CvMainID", listCvList.get(position).getID());
				startActivity(intent);
			}
		});
	}
	
	private class MyAdapter extends BaseAdapter {

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Rebuilds the whole map list on every call, so the count always reflects the current
			// contents of listCvList.
			return getCvList(listCvList).size();
		}

		/**
		 * Rows are read by position from getCvList instead, so getItem returns null and getItemId
		 * returns 0.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.cvlist_item,null);
				holder = new ViewHolder();
				holder.CvName = (TextView) convertView.findViewById(R.id.CvName);
				holder.CvLevel = (TextView) convertView.findViewById(R.id.CvLevel);
				holder.CvDateInfo = (TextView) convertView.findViewById(R.id.CvDateInfo);
				holder.ViewNum = (TextView) convertView.findViewById(R.id.ViewNum);
				holder.CvLevelRatingBar = (RatingBar) convertView.findViewById(R.id.CvLevelRatingBar);
				holder.CvDelete=(ImageButton) convertView.findViewById(R.id.CvListDelete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String CvName=getCvList(listCvList).get(position).get("Name").toString();
			// Names longer than seven characters are cut to seven plus "..."; a nine-character
			// name shows its first seven characters and the ellipsis.
			if(CvName.length()>7){
				CvName=CvName.substring(0, 7)+"...";
			}
			holder.CvName.setText(CvName);
			holder.CvLevel.setText(getCvList(listCvList).get(position).get("cvLevel").toString());
			holder.CvDateInfo.setText(getCvList(listCvList).get(position).get("RefreshDate").toString());
			holder.ViewNum.setText(getCvList(listCvList).get(position).get("ViewNum").toString());
			final String intLevle;
			// intCvLevel is stored in the map as an Integer; its string form is parsed back here
			// to set the star rating, from 0 to 10.
			intLevle = getCvList(listCvList).get(position).get("intCvLevel").toString();
			holder.CvLevelRatingBar.setRating(Integer.valueOf(intLevle));
			holder.CvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder =new AlertDialog.Builder(CvListActivity.this);
					builder.setMessage("确定要删除"+getCvList(listCvList).get(position).get("Name").toString()+"吗?");
					builder.setTitle("提示");
					builder.setCancelable(false);
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// Deletes the CvList object at this row's position, the same
									// position whose name appeared in the confirmation message.
									new DeleteCv(listCvList.get(position)).start();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public TextView CvName;
			public TextView CvLevel;
			public TextView CvDateInfo;
			public TextView ViewNum;
			public RatingBar CvLevelRatingBar;
			public ImageButton CvDelete;
		}

		private LayoutInflater mInflater;
	}
	
	/**
	 * Converts each CvList into a map of display strings keyed by Name, RefreshDate, ViewNum,
	 * cvLevel and intCvLevel, adding the label prefixes as it goes.
	 */
	private ArrayList<HashMap<String, Object>> getCvList(List<CvList> cvList) {
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < cvList.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("Name", cvList.get(i).getName());
			map.put("RefreshDate", "更新时间："+cvList.get(i).getRefreshDate());
			map.put("ViewNum", "浏览次数："+cvList.get(i).getViewNum());
			String cvLevel=cvList.get(i).getCvLevel();
			int intCvLevel=0;
			// Counts the '1' characters among the first ten of the level string, dropping the
			// leading character on each pass; the string needs at least ten characters. For
			// "1101000000" the count is 3, shown as 30% and as a rating of 3.
			for (int j = 1; j <= 10; j++) {
				if(cvLevel.substring(0, 1).equals("1")){
					intCvLevel++;
				}
				cvLevel=cvLevel.substring(1,cvLevel.length());
			}
			map.put("cvLevel", "简历完整度：" + intCvLevel*10 + "%");
			map.put("intCvLevel", intCvLevel);
			listItem.add(map);
		}
		return listItem;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 如果第一次进入该页面
		if (isFirstIn) {
			isFirstIn = false;
		} else {
			// 刷新列表 (before any load has succeeded there is no list to clear yet)
			if (listCvList != null) {
				listCvList.clear();
				adapter.notifyDataSetChanged();
			}
			// The reload gets its own 10 seconds to tell an account without CVs from a failure.
			IsConnectNormor = false;
			IsConnect();
			LoadListViewThread();
		}
	}
	//创建简历
	private class CreatCv extends AsyncTask<Void , Void, Integer>{
		/**
		 * Set at the end of onPostExecute; the timeout task checks it to decide whether to cancel.
		 */
		private boolean done = false;
		@Override
		protected Integer doInBackground(Void... params) {
			// Armed before the web call so that the 20-second countdown covers the request itself.
			cancelSelfWhenTimeOut();
			SharedPreferences settings = getSharedPreferences("settings",MODE_PRIVATE);
			int PaMainID = settings.getInt("UserID", 0);
			String Code = settings.getString("Code", "0");
			int CvID=new WebService().InsertCv(PaMainID, Code);
			return CvID;
		}
		@Override
		protected void onPreExecute() {
			dialog =new ProgressDialog(CvListActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在创建简历……");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			super.onPreExecute();
		}
		
		private void cancelSelfWhenTimeOut() {//超时就取消创建,避免界面卡死在加载界面
            // After 20 seconds, if onPostExecute has not run, this cancels the task, dismisses the
            // shared dialog and shows a timeout toast. Looper.prepare gives the timer thread the
            // message loop that Toast needs.
            new Timer().schedule(new TimerTask() {
				public void run() {
                    if (!done) {
                        CreatCv.this.cancel(true);
						Looper.prepare();
						dialog.dismiss();
						Toast toast = Toast.makeText(CvListActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT);
						toast.show();
						Looper.loop();
                    }
                }
            }, 20 * 1000);
		}
		
		@Override
		protected void onPostExecute(Integer ID) {
			super.onPostExecute(ID);
			dialog.dismiss();
			//创建成功跳转到该简历
			if (ID > 0){
				Toast toast = Toast.makeText(CvListActivity.this, "创建成功！", Toast.LENGTH_SHORT);
				toast.show();
				//跳转页
				Intent intent = new Intent(CvListActivity.this,CvMainActivity.class);
				intent.putExtra("CvMainID", ID);
				startActivity(intent);
				finish();
			} else if (ID == 0){
				Toast toast = Toast.makeText(CvListActivity.this, "创建失败！只能创建三份简历或其他异常，建议到我们官方网站添加", Toast.LENGTH_LONG);
				toast.show();
			} else {
				Toast toast = Toast.makeText(CvListActivity.this, "创建失败！网络链接出现异常请检查并重试！", Toast.LENGTH_SHORT);
				toast.show();
			}
			done = true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case Menu.FIRST:
			intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP returns to an existing MainActivity and removes the activities above it
			// from the stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Run by what DeleteCv posts through handler, so the adapter refresh and the create-button
	 * update run on the main thread after an item is removed.
	 */
	Runnable UpDateListView = new Runnable() {
		@Override
		public void run() {
			adapter.notifyDataSetChanged();
			LoadCvAddInfo();
		}
	};
	//删除简历
	private class DeleteCv extends Thread {
		private String CvID;
		private CvList cvList;
		public DeleteCv(CvList cv) {
			// Keeps the ID as a string for the delete call and the object itself for removal from
			// listCvList.
			CvID = String.valueOf(cv.getID());
			this.cvList=cv;
		}
		
		@Override
		public void run() {
			String Code;
			// Stays 0 if the service call throws, so an exception is reported as a failed delete.
			int Result = 0;
			int paMainID;
			SharedPreferences setting = getSharedPreferences("settings",
					MODE_PRIVATE);
			paMainID = setting.getInt("UserID", 0);
			Code = setting.getString("Code", "0");

			try {
				Result = new WebService().CvDelete(paMainID, Code, CvID);
			} catch (Exception ex) {
				Log.e("Exception", ex.toString());
			}

			// Toast needs a Looper on the calling thread, so one is prepared on this worker thread
			// before either message is shown.
			Looper.prepare();
			if (Result == 1) {
				Toast toast = Toast.makeText(CvListActivity.this, "删除简历成功！",Toast.LENGTH_LONG);
				toast.show();
				// Removed only after the service returns 1, on the main thread where the adapter
				// reads the list, right before UpDateListView shows the change.
				handler.post(new Runnable() {
					public void run() {
						listCvList.remove(cvList);
						UpDateListView.run();
					}
				});
			} else {
				Toast toast = Toast.makeText(CvListActivity.this, "删除简历失败，请稍后重试！",Toast.LENGTH_LONG);
				toast.show();
			}
			Looper.loop();
		}
	}
}
