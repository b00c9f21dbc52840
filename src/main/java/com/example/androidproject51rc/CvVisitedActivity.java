/*
 * Shows the companies that viewed the user's résumé as a paged list from WebService, 15 records
 * per page. onCreate starts LoadListViewThread for page 1. That result carries the total count,
 * after which CvVisitedList sets up the adapter, item clicks and an optional load-more footer.
 * Each tap on the footer works out the next page from the number of rows already shown and appends
 * the new rows to the shared list, which MyAdapter reads directly. The footer is removed once the
 * list holds the total count, and a task still running after 20 seconds is cancelled with a toast.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.CvVisited;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
* 网络操作放在异步线程中执行，超过20s未完成则取消并提示连接超时
* 首次加载第一页数据，点击加载更多按钮时继续加载下一页
* */
public class CvVisitedActivity extends Activity implements AbsListView.OnScrollListener{
	
	//LISTVIEW专用等
	private AlertDialog dialog ;
	/**
	 * Created only after the first page arrives; loadMoreData and onScrollStateChanged read it, so
	 * they rely on that first load.
	 */
	private MyAdapter adapter;
	private int visibleLastIndex = 0; //最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private View loadMoreView; //加载更多视图
	private Button loadMoreButton; 
	/**
	 * Total record count reported with the first page; compared with the list size to tell when
	 * every page is loaded.
	 */
	private int datasize;
	/**
	 * Gathers the rows of every loaded page in order; the adapter and the item click handler both
	 * index into it.
	 */
	private List<CvVisited> CvVisitedList = new ArrayList<CvVisited>();
	/**
	 * Created on the main thread, so runnables posted through it run on that thread.
	 */
	private Handler handler = new Handler();
	
	//全局变量define
	private TextView Title;
	private Button Return;
	private ListView LVCvVisited;
  
	
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cv_visited); 
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal); 
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		// 获得布局文件VIEW
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore_button, null); 
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		
		//TITLE
		Title.setText("谁在关注我");
		LVCvVisited = (ListView) findViewById(R.id.LVCvVisited);
		Return.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			finish();
    		}
    	});
		//加载初始数据
        new LoadListViewThread(1).execute();	//执行异步任务
	}
	
	/**
	 * Sets up the ListView once the first page and datasize are known. The footer is added only
	 * when there are more than 15 records, so with 15 or fewer it never appears.
	 */
	private void CvVisitedList () {
		
		//list下载数据加载点击事件，一页15条数据
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override            
			public void onClick(View v) {              
				loadMoreButton.setText("正在加载中...");             
				// With a delay of zero, loadMoreData runs on the main thread after this click
				// handler has returned.
				handler.postDelayed(new Runnable() {				//使用Handler加载数据,是非线程阻塞型的用法
					@Override
					public void run() {
						loadMoreData();
					}
				}, 0);
			}		
        });
        //如果数量小于等于15就不需要加载更多按钮
        if(datasize > 15) {
        	//加载更多按钮        	
        	LVCvVisited.addFooterView(loadMoreView); 
        }
        // The adapter reads CvVisitedList directly, so later pages need only notifyDataSetChanged.
        adapter = new MyAdapter(this);
        LVCvVisited.setAdapter(adapter);
        LVCvVisited.setOnScrollListener(this);		//增加滚动条事件
        //List项点击事件
        LVCvVisited.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				//跳转页面
				Intent intent = new Intent(CvVisitedActivity.this,CompanyMainActivity.class);	//跳转到企业主页
				//带ID跳转，传到下一页里面
				intent.putExtra("CompanyID", CvVisitedList.get(arg2).getCompanyID());	//公司ID		
		        startActivity(intent);
            }
        });
	}

	//根据已加载的数据条数计算下一页页码并加载
	private void loadMoreData() {
		// Pages start at 1 and hold 15 rows each: with 15 rows loaded, 15/15+1 asks for page 2,
		// and with 30 rows, page 3.
		int count = adapter.getCount();	//获取ADAPTER中数据的长度
		int pages = count/15+1;
		new LoadListViewThread(pages).execute();
	}
	
	private class LoadListViewThread extends AsyncTask<Void, Void, List<CvVisited>> {
    	/**
    	 * Set once any result, rows or none, is handled; if it is still false after 20 seconds the
    	 * timeout task cancels the request.
    	 */
    	private boolean done = false;
    	private int pages;
    	
    	//构造函数，用于读取页数
    	private LoadListViewThread(int pages){
    		this.pages = pages;
    	}
    	@Override
		protected List<CvVisited> doInBackground(Void... params) {
			cancelSelfWhenTimeOut();
			SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
	    	String PaMainID = String.valueOf(settings.getInt("UserID", 0));
	    	// 读取简历被访问记录
	    	return new WebService().GetCvVisited(PaMainID,pages,settings.getString("Code", "0"));
		}
    	
        protected void onPreExecute() {
			dialog=new ProgressDialog(CvVisitedActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在获取信息……");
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
		                // After cancel(true), onPostExecute is skipped, so no rows are appended;
		                // the Looper calls let the Timer thread show the toast.
		                LoadListViewThread.this.cancel(true);
		                Looper.prepare();
		                dialog.dismiss();
		                Toast toast =Toast.makeText(CvVisitedActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT);
		                toast.show();
		                Looper.loop();
		            }
		        }
		    }
		    , 20000);	//20秒
		}
    	
        protected void onPostExecute(List<CvVisited> result) {
            super.onPostExecute(result);
            dialog.dismiss();
            done = true;
            // Puts back the footer label that the click changed to the loading text.
            loadMoreButton.setText("查看更多...");
            if(result != null) {
            	
            	for(int i=0; i< result.size();i++){
            		CvVisitedList.add(result.get(i));
            	}
            	//第一次加载数据
            	if(pages ==1) {
            		// The count field of the first record is taken as the total number of records
            		// across all pages.
            		datasize = result.get(0).getCount();
            		CvVisitedList();
            	}
            	//加载更多数据
            	else {
	        		//通知listView刷新数据  
	        		adapter.notifyDataSetChanged();  
            	}
	        	// 数据全加载完
	        	if(CvVisitedList.size() == datasize) {
	        		// No last-page toast when everything fit on the first page, since the user
	        		// never asked for more.
	        		if(pages !=1) {
	        			Toast toast =Toast.makeText(CvVisitedActivity.this, "已经加载到最后一页", Toast.LENGTH_SHORT);
		        		toast.show();
	        		}
		        	// Once the footer is gone, no further page requests can be made.
		        	LVCvVisited.removeFooterView(loadMoreView); 
	        	}
           } 
            else {
    			Toast toast =Toast.makeText(CvVisitedActivity.this, "没有找到信息或网络链接错误！请检查！", Toast.LENGTH_SHORT);
        		toast.show();
        	}
        }
	}
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public MyAdapter(Context c){
			mInflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			// The row count comes straight from the shared list, so appended pages appear after
			// notifyDataSetChanged.
			return CvVisitedList.size();
		}
		@Override
		public Object getItem(int arg0) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row inflates the layout and caches its TextViews in a ViewHolder tag; a
			// recycled row reuses the cached views.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.cv_visited_item,null);
				holder = new ViewHolder();
				holder.CompanyName = (TextView)	// 公司名称
						convertView.findViewById(R.id.TVCvVisitedItemCompanyName);
				holder.VisitDate = (TextView)	// 访问时间
						convertView.findViewById(R.id.TVCvVisitedItemVisitDate);
			
				convertView.setTag(holder);
			} else {
				// ViewHolder避免多次读取对象
				holder = (ViewHolder) convertView.getTag();
			}
			// 防止过长的溢出
			String CompanyName = CvVisitedList.get(position).getCompanyName();
				// A name longer than 30 characters keeps its first 30 and gets "..", so a
				// 35-character name shows as 32 characters.
				if (CompanyName.length()>30)
				{	CompanyName = CompanyName.substring(0,30)+"..";
				}	holder.CompanyName.setText(CompanyName);

			// 修改时间显示格式
			holder.VisitDate.setText("访问时间："+CvVisitedList.get(position).getVisitDate().replace("+08:00", "").replace("T", " ").substring(0,16));
			// The visit date set above drops the "+08:00" offset and the "T" separator and keeps
			// 16 characters, so yyyy-MM-ddTHH:mm:ss+08:00 is shown as yyyy-MM-dd HH:mm.
			return convertView;
		}
		class ViewHolder  {
			public TextView CompanyName;
			public TextView VisitDate;
		}
	}
	
	//滚动事件
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) { 
		//计算最后可见条目的索引
		this.visibleItemCount = visibleItemCount;
		// Index of the last visible row: a first visible row of 10 with 6 rows visible gives 15.
		// When the footer is shown, this may point at it.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { 			
		int itemsLastIndex = adapter.getCount() -1;	//数据集最后一项的索引
		int lastIndex = itemsLastIndex +1; 			//加上底部的loadMoreView项
	}	

	// 顶部菜单选择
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
			// CLEAR_TOP returns to an existing MainActivity instead of stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
			}
			return false;
		}
}
