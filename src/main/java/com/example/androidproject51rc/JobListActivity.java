/*
 * Shows job postings fetched from a web service and lets the user tick jobs to apply for, add to
 * favourites or remove from favourites. onCreate reads the "Type" extra and starts one of three
 * background loaders: paged search, one company's jobs, or the user's favourites. Each loader
 * appends to listJobList and calls LoadJobList, which attaches MyAdapter and the list listeners.
 * Ticked job IDs collect in JobIDSelected, which the adapter reads to mark rows and the apply,
 * favourite and delete tasks join into a comma list. The dialog field always holds the most
 * recently created dialog.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.DBManager;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.CvList;
import com.example.androidproject51rc.bean.JobList;
import com.example.androidproject51rc.bean.SearchHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnScrollListener so that LoadJobList can register the activity itself as the list's
 * scroll listener.
 */
public class JobListActivity extends Activity implements OnScrollListener{
	
	private ListView LVJobList;
	private Button BtnSelectAll;
	private Button BtnApply;
	private Button BtnC;
	
	private AlertDialog dialog;
	
	/**
	 * The one backing list for MyAdapter. Every loader appends to it and ReLoadListView clears it,
	 * so list positions index it directly.
	 */
	private List<JobList> listJobList = new ArrayList<JobList>();//Json解析後列表集合
	/**
	 * A row shows as selected only while its JobID is in this list. The indexOf check in the
	 * checkbox listener keeps each ID at most once.
	 */
	private List<String> JobIDSelected = new ArrayList<String>();//统计已选职位JobID集合
	private MyAdapter adapter; //公用适配器
	/**
	 * loadCvListThread replaces this reference from a background thread. It stays empty when the
	 * user is not logged in, and then the apply button opens the CV screen instead.
	 */
	private List<CvList> listCvList = new ArrayList<CvList>();//申请简历列表结合
	
	private View NoInfoView;//加在搜索不到结果显示的View
	private View loadMoreView;//加载更多视图
	/**
	 * Both this field and visibleItemCount are written by onScroll on every scroll callback.
	 */
	private int visibleLastIndex = 0;//最后的可视化项索引
	private int visibleItemCount;//当前窗口可视项总数
	private Button loadMoreButton;//加载更多按钮
	/**
	 * Created while the activity is constructed on the main thread, so Runnables posted to it
	 * (load-more, ReLoadListView) run on the UI thread.
	 */
	private Handler handler = new Handler();//UI线程管理所用句柄
	/**
	 * Taken from the first item of search page 1. It is compared with listJobList.size() to decide
	 * when to drop the load-more footer.
	 */
	private int datasize; //搜索条件下的总项数
	
	private Button Return;//返回按键
	private TextView Title;
	
	/**
	 * 1 means the next press selects every loaded job; 0 means the next press clears the
	 * selection.
	 */
	private int intSelectAll = 1; //全选按键状态标志
	private String Type;//区分该activity的主要用作用处
	private String JobTypeID,IndustryID,RegionID,TitleName,KeyWords;//搜素条件
	private String CvMainID;//申请简历主键ID
	/**
	 * ReLoadListView sets this to true and nothing in this class resets it, so every favourites
	 * load after a deletion takes the reload branch.
	 */
	private Boolean ReLoadList = false;//是否要刷新列表标志，主要用于个人收藏夹情况
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout set with
		// setFeatureInt after it, so these three calls keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//设置自定义标题样式
		setContentView(R.layout.activity_job_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal);
		
		//按鈕或標題控件綁定
		Title = (TextView)findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		LVJobList= (ListView)findViewById(R.id.LVJobList);
		BtnSelectAll = (Button) findViewById(R.id.BTNJobListSelectAll);
		BtnApply = (Button) findViewById(R.id.BTNJobListApply);
		BtnC = (Button) findViewById(R.id.BTNJobListBtn3);
		
		//设置监听器
		BtnSelectAll.setOnClickListener(SelectAllOnClick);
		BtnApply.setOnClickListener(ApplyOnClick);
		BtnC.setOnClickListener(BtnCOnClick);
		
		//加载更多布局的inflater
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore_button, null);  
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		NoInfoView = getLayoutInflater().inflate(R.layout.no_info_layout, null);
		
		//接收传过来的参数
		Intent intent = this.getIntent();
		// The caller must supply a "Type" extra. If it is absent, the first Type.equals below
		// throws NullPointerException. Any value other than the four handled ones leaves the list
		// empty.
		Type = intent.getStringExtra("Type");
		Title.setText("职位列表");
				
		//根据不同的Type区别搜索条件
		if (Type.equals("Search"))
		{
			// The Search and ReSearch branches run the same steps: read the five filters, store
			// them as a search-history entry, then fetch page 1.
			JobTypeID = intent.getStringExtra("JobTypeID");
			IndustryID = intent.getStringExtra("IndustryID");
			RegionID = intent.getStringExtra("RegionID");
			TitleName = intent.getStringExtra("Title");
			KeyWords = intent.getStringExtra("KeyWords");
			
			//存储到本地历史记录库
			SearchHistory searchHistory = new SearchHistory(null,TitleName,KeyWords,IndustryID,JobTypeID,RegionID,"");
			new DBManager(this).InsertSearchHistory(searchHistory);
			
			// Only page 1 opens the progress dialog and sets datasize.
			LoadListViewThread(1); //加载职位列表的线程
		}
		else if(Type.equals("CompanyOtherJob")) //查看企业详细信息的其他职位
		{
			String CompanyID = intent.getStringExtra("CompanyID");
			String CompanyName = intent.getStringExtra("CompanyName");
			// Loads all of one company's jobs in a single request. This path never sets datasize,
			// so it stays 0 and LoadJobList adds no load-more footer.
			LoadListViewThread(CompanyID,CompanyName);
		}
		else if(Type.equals("Favourite")) //个人收藏夹
		{
			// Favourites mode reuses the third button for deletion. BtnCOnClick checks Type to
			// choose between deleting and adding to favourites.
			BtnC.setText("删除");
			Title.setText("职位收藏夹");
			LoadListViewThreadGetFavourite();
		}
		else if(Type.equals("ReSearch")) //针对历史记录重新搜索
		{
			JobTypeID = intent.getStringExtra("JobTypeID");
			IndustryID = intent.getStringExtra("IndustryID");
			RegionID = intent.getStringExtra("RegionID");
			TitleName = intent.getStringExtra("Title");
			KeyWords = intent.getStringExtra("KeyWords");
			
			//存储到本地历史记录库
			SearchHistory searchHistory = new SearchHistory(null,TitleName,KeyWords,IndustryID,JobTypeID,RegionID,"");
			new DBManager(this).InsertSearchHistory(searchHistory);
			
			LoadListViewThread(1); //加载职位列表的线程
		}
		
		Return.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		//登录状态下获取可投递的简历
		Boolean isLogin = false;
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);	
		isLogin = settings.getBoolean("BeLogined", false);
		if (isLogin)
		{
			// Runs on its own thread each time the screen shows and overwrites listCvList when it
			// finishes, so a login or a new CV made from the apply prompts counts on return.
			// Until then the apply button sees the previous CV list.
			new loadCvListThread().start();
		}
	}
	
    /**
     * Fetches one company's jobs on a background thread and shows them through LoadJobList. On a
     * null result it adds NoInfoView as a header and shows a toast.
     */
    private void LoadListViewThread(final String CompanyID,final String CompanyName)
    {
       	new AsyncTask<Void,Void,List<JobList>>(){

    		@Override
    		protected List<JobList> doInBackground(Void... params) 
    		{
    			return new WebService().GetCompanyJobList(CompanyID,CompanyName);
    		}
    		
            @Override
            protected void onPreExecute() 
            { 
                //开启对话框
            	dialog = new ProgressDialog(JobListActivity.this);
            	dialog.setTitle("请稍候……");
            	dialog.setMessage("正在获取职位列表信息……");
            	dialog.setCanceledOnTouchOutside(false);//设置点击提示框外不消失
            	dialog.show();  
                super.onPreExecute(); 
            }
            
			@Override
    		protected void onPostExecute(List<JobList> Result)
    		{
            	dialog.dismiss(); //关闭等待提示框
    			super.onPostExecute(Result);

    			if (Result !=null)
    			{
    				// Appends rather than replaces, so rows that are already loaded stay in the
    				// list.
    				for (int i=0;i<Result.size();i++)
    					listJobList.add(Result.get(i));
    				
    				LoadJobList();
    			}
    			else
    			{
    				LVJobList.addHeaderView(NoInfoView);
    				// A header shows only through an adapter, which this loader has not set.
    				LVJobList.setAdapter(adapter);
    				Toast toast = Toast.makeText(JobListActivity.this,"该搜索条件下没有任何职位或网络链接失败，请选择其他搜索条件",Toast.LENGTH_LONG);  
    				toast.show();		
    			}

    		}

    	}.execute();
    }
    
    /**
     * Fetches the user's favourite jobs using the UserID (default 0) and Code (default "0") stored
     * in settings. ReLoadListView also calls it to refetch after a deletion.
     */
    private void LoadListViewThreadGetFavourite()
    {
       	new AsyncTask<Void,Void,List<JobList>>(){

    		@Override
    		protected List<JobList> doInBackground(Void... params) 
    		{
    			// The preferences are read inside doInBackground, off the UI thread.
    			SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
    			int paMainID = setting.getInt("UserID",0);
    			String Code = setting.getString("Code","0");
    			return new WebService().GetFavouriteJobList(String.valueOf(paMainID),Code);
    		}
    		
            @Override
            protected void onPreExecute() 
            { 
                //开启对话框
            	dialog = new ProgressDialog(JobListActivity.this);
            	dialog.setTitle("请稍候……");
            	if (ReLoadList)
                	dialog.setMessage("正在重新加载列表信息……");
            	else
            		dialog.setMessage("正在获取职位列表信息……");
            	dialog.setCanceledOnTouchOutside(false);//设置点击提示框外不消失
            	dialog.show();  
                super.onPreExecute(); 
            }
            
			@Override
    		protected void onPostExecute(List<JobList> Result)
    		{
            	dialog.dismiss(); //关闭等待提示框
    			super.onPostExecute(Result);
    			// On a reload the old adapter is refreshed first; since listJobList was just
    			// cleared, it shows no rows. A null result then ends the reload with no toast. On
    			// a first load a null result stops here with a toast. A non-null result always
    			// builds a new adapter through LoadJobList.
    			if(ReLoadList)
    			{
    				adapter.notifyDataSetChanged();
    			}
    			else
    			{
        			if (Result ==null)
        			{
        				Toast toast = Toast.makeText(JobListActivity.this, "您没有收藏职位或网络链接错误！", Toast.LENGTH_SHORT);
                        toast.show();
        				return;
        			}
    			}

    			// datasize is only assigned on the search path, which never runs in favourites
    			// mode. So it is 0 here, and the last-page toast and footer removal happen only
    			// when the fetched list is empty.
    			if (Result !=null)
    			{
    				for (int i=0;i<Result.size();i++)
    					listJobList.add(Result.get(i));
    				//对加载更多部分进行判断
    				if (listJobList.size()==datasize)
    				{
    					Toast toast = Toast.makeText(JobListActivity.this,"已经加载到最后一页",Toast.LENGTH_SHORT);  
    					toast.show();
    					LVJobList.removeFooterView(loadMoreView); //加载完所有数据后干掉加载更多按键
    				}
    				//加载职位列表数据
    				LoadJobList();
    			}
    		}
    	}.execute();
    }
    
    /**
     * Fetches the given page of search results for the stored filters. Page 1 creates the adapter;
     * later pages come from the load-more button and extend the existing adapter.
     */
    private void LoadListViewThread(final int pages)
    {
       	new AsyncTask<Void,Void,List<JobList>>(){

    		@Override
    		protected List<JobList> doInBackground(Void... params) 
    		{
    			return new WebService().GetJobSearchList(pages, RegionID, IndustryID, JobTypeID, KeyWords);
    		}
    		
            @Override
            protected void onPreExecute() 
            { 
                //如果是点击“查看更多”的加载数据则不用开启对话框
                if(pages==1)
                {
                	//开启对话框
                	dialog = new ProgressDialog(JobListActivity.this);
                	dialog.setTitle("请稍候……");
                	dialog.setMessage("正在获取职位列表信息……");
                	dialog.setCanceledOnTouchOutside(false);//设置点击提示框外不消失
                	dialog.show();  
                }
                super.onPreExecute(); 
            }
            
			@Override
    		protected void onPostExecute(List<JobList> Result)
    		{
            	dialog.dismiss(); //关闭等待提示框
            	// Restores the load-more label that the button's click handler changed while the
            	// request was running.
            	loadMoreButton.setText("查看更多...");
    			super.onPostExecute(Result);

    			if (Result !=null)
    			{
    				for (int i=0;i<Result.size();i++)
    					listJobList.add(Result.get(i));
    				//如果是第一次加载数据要记录总数据条数，进行加载更多按键的监听事加
    				if(pages==1)
    				{
    					// The total is read from the first returned item, so page 1 must contain
    					// at least one row.
    					datasize = Result.get(0).getJobCount();
    					//加载职位列表数据
    					LoadJobList();
    				}
    				else
    					adapter.notifyDataSetChanged();
    				
    				//对加载更多部分进行判断
    				if (listJobList.size()==datasize)
    				{
    					// If page 1 already holds everything, the footer is dropped with no toast.
    					// Example: datasize 40 with 15 per page reaches 40 rows on the third
    					// request, which shows the last-page toast.
    					if(pages!=1)
    					{
        					Toast toast = Toast.makeText(JobListActivity.this,"已经加载到最后一页",Toast.LENGTH_SHORT);  
        					toast.show();
    					}
    					LVJobList.removeFooterView(loadMoreView); //加载完所有数据后干掉加载更多按键
    				}
    			}
    			else
    			{
    				// On this path NoInfoView goes in as a footer, not as a header as in the
    				// company loader.
    				LVJobList.addFooterView(NoInfoView);
    				// A footer shows only through an adapter, which page 1 has not set yet.
    				LVJobList.setAdapter(adapter);
    				Toast toast = Toast.makeText(JobListActivity.this,"该搜索条件下没有任何职位或网络链接失败，请选择其他搜索条件",Toast.LENGTH_LONG);  
    				toast.show();		
    			}

    		}

    	}.execute();
    }
    
    /**
     * Wires the list once listJobList has data: load-more click handler, footer, a fresh adapter,
     * and scroll and item-click listeners. The footer is added only when datasize is at least 15;
     * for example, datasize 12 shows no load-more button. This runs again on every page-1 or
     * favourites load.
     */
    private void LoadJobList()
	{
		// 为加载更多按钮添加按键事件
		loadMoreButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {  
				loadMoreButton.setText("正在加载中...");
				// Posting with a delay of 0 runs loadMoreData on a later pass of the UI loop,
				// after the new button label has been applied.
				handler.postDelayed(new Runnable() {  
					public void run() {
						loadMoreData();//获取更多数据
					}  
				}, 0);
			}  
		});

		//添加底部视图  必须在setAdapter前
		if(datasize>=15)
			LVJobList.addFooterView(loadMoreView);
		
		//列表适配器
		adapter = new MyAdapter(JobListActivity.this);
		LVJobList.setAdapter(adapter);
		
		//为列表添加滚动监听事件
		LVJobList.setOnScrollListener(this);
		
		//为列表添加点击事件
		LVJobList.setOnItemClickListener(new OnItemClickListener() {     
            public void onItemClick(AdapterView<?> arg0, View arg1,  
            		int arg2, long arg3) {    
            	// 根据点击事件打开应聘职位详细信息主页面
    			Intent intent = new Intent(JobListActivity.this, JobMainActivity.class);
    			// The click position is used directly as an index into listJobList. This works
    			// because no header view is added on any path that shows rows.
    			intent.putExtra("JobID",listJobList.get(arg2).getJobID());
    			startActivity(intent);
            }
		});
	}
    
	private void loadMoreData() 
	{ 
		//当加载更多按下时开始调用方法增加数据
		int count = adapter.getCount(); //获取当前列表条数
		// Integer division. With 30 rows loaded, 30/15 + 1 = 3, so page 3 is requested.
		int pages = count/15 + 1; //计算加载份数
		LoadListViewThread(pages);
	}
	
	//为ListView滚动事件监听函数滚动事件实现监听
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) 
	{
		// Example: with firstVisibleItem 5 and 8 visible rows, visibleLastIndex becomes 5 + 8 - 1
		// = 12.
		this.visibleItemCount = visibleItemCount; 
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		  int itemsLastIndex = adapter.getCount() - 1;  //数据集最后一项的索引 
		  int lastIndex = itemsLastIndex + 1;           //加上底部的loadMoreView项  
	}
	
    //列表公用适配器
    public class MyAdapter extends BaseAdapter 
    {  
        private LayoutInflater mInflater;
        
		/**
		 * The context is used only to get a LayoutInflater; row data comes from the outer
		 * listJobList.
		 */
		public MyAdapter(Context c)
		{  
			mInflater = LayoutInflater.from(c);
		}
	
		public int getCount()
		{  
			// The row count follows listJobList directly, so every change to that list must be
			// followed by notifyDataSetChanged on the UI thread.
			return listJobList.size();
		}
	
		public Object getItem(int arg0)
		{  
			// Returns null for every position, and getItemId returns 0. The item-click listener
			// reads listJobList itself instead.
			return null;
		}
	 
		public long getItemId(int position)
		{  
			return 0;
		}
	  
		public View getView(final int position, View convertView,ViewGroup parent)
		{  
			//判断是否存在视图复用并定义容器
			ViewHolder holder = null;

			// A recycled row carries its ViewHolder in its tag, so findViewById runs only when a
			// row is first inflated.
			if(convertView == null)
			{
		
				convertView = mInflater.inflate(R.layout.joblist_item, null);
		   
				//创建容器绑定控件
				holder = new ViewHolder();
				holder.CompanyName = (TextView)convertView.findViewById(R.id.TVJobListCompanyName);
				holder.JobName = (TextView)convertView.findViewById(R.id.TVJobListJobName);
				holder.JobRegion = (TextView)convertView.findViewById(R.id.TVJobListRegion);
				holder.RefreshDate = (TextView)convertView.findViewById(R.id.TVJobListDate);
				holder.chkSelected = (CheckBox)convertView.findViewById(R.id.CHKJobSelected);
			
				convertView.setTag(holder);
			}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		String CompanyName = listJobList.get(position).getCompanyName();
		// A 15-character company name becomes its first 12 characters plus "..."; names of 12 or
		// fewer pass through unchanged. Job names are cut the same way at 8 characters.
		if (CompanyName.length()>12)
		{
			CompanyName = CompanyName.substring(0, 12) +"...";
		}
		String JobName = listJobList.get(position).getJobName();
		if (JobName.length()>8)
		{
			JobName = JobName.substring(0, 8) +"...";
		}
		//根据位置绑定数据
		holder.CompanyName.setText(CompanyName);
		holder.JobName.setText(JobName);
		holder.JobRegion.setText(listJobList.get(position).getJobRegion());
		// A value shaped like yyyy-MM-ddTHH:mm:ss+08:00 becomes yyyy-MM-dd: T turns into a space,
		// the offset is removed, and only the first 10 characters are kept. The value must be at
		// least 10 characters long.
		holder.RefreshDate.setText(listJobList.get(position).getRefreshDate().replace("T"," ").replace("+08:00","").substring(0,10));
		
		// Selection is shown with setSelected, based on whether the JobID is in JobIDSelected. It
		// is recomputed on every bind so a recycled row does not keep another row's state.
		if (JobIDSelected.size() == 0)
			holder.chkSelected.setSelected(false);
		else
		{
			if (JobIDSelected.indexOf(listJobList.get(position).getJobID()) == -1)
			{
				holder.chkSelected.setSelected(false);
			}
			else
			{
				holder.chkSelected.setSelected(true);
			}
		}
		
		// A new click listener is attached on every bind and captures this row's position, so a
		// toggle always acts on the job currently shown.
		final ViewHolder holder1 = holder;
		//checkBox选择时触发
		holder.chkSelected.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// The checked state is cleared, and the selected look comes from setSelected on
				// the next bind. JobIDSelected stays the only record of which jobs are ticked.
				holder1.chkSelected.setChecked(false);
				// The first tap adds the JobID and a second tap removes it, so no ID is stored
				// twice.
				if (JobIDSelected.indexOf(listJobList.get(position).getJobID()) == -1)
					JobIDSelected.add(listJobList.get(position).getJobID());
				else 
					JobIDSelected.remove(listJobList.get(position).getJobID());
				// Rebinding every row refreshes the selected look of the row that was just tapped.
				adapter.notifyDataSetChanged();
			}
		
		});
		
		return convertView;
	}

	//包含控件声明的类
	class ViewHolder
	{
		public TextView CompanyName;
		public TextView JobName;
		public TextView JobRegion;
		public TextView RefreshDate;
		public CheckBox chkSelected;
	}

}
    
   	/**
   	 * Adds a single Home item whose ID is Menu.FIRST, the case onOptionsItemSelected handles.
   	 */
   	@Override
   	public boolean onCreateOptionsMenu(Menu menu)
   	{
   		//添加菜单项 public abstract MenuItem add (int groupId, int itemId, int order, CharSequence title)
   		menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
   		return true;
   	}
   	@Override
   	public boolean onOptionsItemSelected(MenuItem item)
   	{
   		//item.getItemId()获取用户选择的菜单选项的ID
   		//参数item表示用户选择的菜单选项
   		switch (item.getItemId())
   		{	
   		
   		case Menu.FIRST:
   		//当用户点击“首页”-->返回主页面
   			Intent intent = new Intent(this, MainActivity.class);                   //启动一个活动  
   			// CLEAR_TOP clears the activities above MainActivity in the task instead of stacking a
   			// new one on top.
   			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      
   			startActivity(intent);  
   		break;
   		}
   		// Returns false even after handling the Home item.
   		return false;
   	}
       
   	//点击“全选”按键的事件
   	private OnClickListener SelectAllOnClick = new OnClickListener() 
	{
		// Ticks or clears every loaded job. The button label and intSelectAll flip together so
		// that the next press does the opposite.
		public void onClick(View v)
		{
			if (listJobList.size()==0)
			{
				Toast toast = Toast.makeText(JobListActivity.this,"没有任何职位可供您选择，可能该条件下没有职位，你可以尝试其他条件！",Toast.LENGTH_SHORT);  
				toast.show();
			}
			else
			{
				if(intSelectAll==1)
				{
					// Cleared before refilling so that JobIDs already ticked by hand are not added
					// twice.
					JobIDSelected.clear();
					for(int i=0;i<listJobList.size();i++)
					{
						JobIDSelected.add(listJobList.get(i).getJobID());
					}
					intSelectAll = 0;
					BtnSelectAll.setText("取消全选");//修改按钮的文字
				}
				else
				{
					JobIDSelected.clear();
					intSelectAll = 1;
					BtnSelectAll.setText("全选");//修改按钮的文字
					adapter.notifyDataSetChanged();
				}
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	//点击“申请”按键的事件
	private OnClickListener ApplyOnClick = new OnClickListener() 
	{
		// Checks in this order: at least one job ticked, user logged in, at least one CV loaded.
		// Only then does it pick a CV and start JobApply.
		public void onClick(View v)
		{
			if(JobIDSelected.size()==0)
			{
				Toast toast = Toast.makeText(JobListActivity.this,"您没有选择任何职位，请先选择您中意的职位！",Toast.LENGTH_SHORT);  
				toast.show();
			}
			else
			{
				//登录判断
				Boolean isLogin = false;
				SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);	
				isLogin = settings.getBoolean("BeLogined", false);
				if (isLogin==false)
				{
					Toast toast = Toast.makeText(JobListActivity.this,"您没有登录，请先登录！",Toast.LENGTH_SHORT);  
					toast.show();
					Intent intent = new Intent(JobListActivity.this,LoginActivity.class);
					startActivity(intent);
				}
				else
				{
					if(listCvList==null || listCvList.size()==0)
					{
						Toast toast = Toast.makeText(JobListActivity.this,"您没有可投递的简历，请到“我的简历”中完善或创建一份用来申请职位的简历！",Toast.LENGTH_SHORT);  
						toast.show();
						Intent intent = new Intent(JobListActivity.this,CvListActivity.class);
						startActivity(intent);
					}
					else
					{
						if(listCvList.size()==1)
						{
							// With exactly one CV it is used without asking. dismiss closes the
							// ProgressDialog last stored in the shared field before JobApply opens
							// its own.
							CvMainID = String.valueOf(listCvList.get(0).getID());
							dialog.dismiss();
							new JobApply().execute();
						}
						else
						{
							String[] strCvList = new String[listCvList.size()];
							for (int i=0;i<listCvList.size();i++)
								strCvList[i] = listCvList.get(i).getName();

							Builder builder = new Builder(JobListActivity.this);  
							builder.setTitle("选择投递简历");
							builder.setCancelable(false);
							// Item 0 is pre-checked, but nothing is sent until the user taps an
							// item. The dialog parameter here shadows the field, so dismiss closes
							// the chooser.
							builder.setSingleChoiceItems(strCvList,0,new DialogInterface.OnClickListener() {  
								public void onClick(DialogInterface dialog, int which) {  
									CvMainID = String.valueOf(listCvList.get(which).getID());
									dialog.dismiss();
									new JobApply().execute();
								}
							});  
							builder.create().show();	
						}
					}
				}	
			}
		}
	};
	
	//点击第三个按键的事件，收藏或删除选中的职位
	private OnClickListener BtnCOnClick = new OnClickListener() 
	{
		// In favourites mode the button deletes the ticked jobs without a login check. Otherwise
		// it adds them to favourites, but only after checking login.
		public void onClick(View v)
		{
			if (Type.equals("Favourite"))
			{
				if(JobIDSelected.size()==0)
				{
					Toast toast = Toast.makeText(JobListActivity.this,"您没有选择任何职位，请先选择您中意的职位！",Toast.LENGTH_SHORT);  
					toast.show();
				}
				else
				{
					new JobFavouriteDel().start();
				}
			}
			else
			{
				if(JobIDSelected.size()==0)
				{
					Toast toast = Toast.makeText(JobListActivity.this,"您没有选择任何职位，请先选择您中意的职位！",Toast.LENGTH_SHORT);  
					toast.show();
				}
				else
				{
					//登录判断
					Boolean isLogin = false;
					SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);	
					isLogin = settings.getBoolean("BeLogined", false);
					if (isLogin==false)
					{
						Toast toast = Toast.makeText(JobListActivity.this,"您没有登录，请先登录！",Toast.LENGTH_SHORT);  
						toast.show();
						Intent intent = new Intent(JobListActivity.this,LoginActivity.class);
						startActivity(intent);
					}
					else
					{
						new JobFavourite().execute();
					}
				}
			}
			
		}
	};
	 
	//投递简历线程
	private class JobApply extends AsyncTask<Void,Void,String> //三个参数 声明启动线程执行的任务时提供的参数类型，在后台任务执行时，需要提供后台任务执行进度时的参数类型，声明后台任务执行完毕后返回结果的参数类型
	{ 
		/**
		 * Set on the UI thread in onPostExecute and read by the timer thread. Once it is true, the
		 * timeout task does nothing.
		 */
		private boolean done=false;
		@Override  
		protected String doInBackground(Void... params)
		{ 
			// The 20-second timeout is armed before the request, so it can still fire while the
			// WebService call is blocked.
			cancelSelfWhenTimeOut();
			SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);	
			String strTemp = "";
			// Each ID is prefixed with a comma, so IDs 11 and 12 give ",11,12". Unlike in
			// JobFavourite, the leading comma stays in the string passed to InsertJobApply.
			for(int n=0;n<JobIDSelected.size();n++)
				strTemp = strTemp + "," + JobIDSelected.get(n);
			// The reply counts the jobs applied for: 0 when the server refuses the session or every
			// ticked job was applied for before, -1 when the call fails.
			int Result = new WebService().InsertJobApply(strTemp,CvMainID,String.valueOf(settings.getInt("UserID",0)),settings.getString("Code", "0"));
			return Result > 0 ? "Success" : "Failure";
		}  
		@Override  
		protected void onPreExecute() 
		{ 
			//开启对话框
			dialog = new ProgressDialog(JobListActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在申请选中的职位……");
			dialog.setCanceledOnTouchOutside(false);//设置点击提示框外不消失
			dialog.show();  
			super.onPreExecute(); 
		} 
		@Override  
		protected void onPostExecute(String result)
		{ 
			super.onPostExecute(result);
			dialog.dismiss();
			done = true;
			Toast toast = Toast.makeText(JobListActivity.this,result.equals("Success") ? "成功申请职位，请到申请的职位中去查看！" : "申请失败！可能已申请过这些职位、登录已过期或网络链接错误！",Toast.LENGTH_SHORT);  
			toast.show();
		} 
		
		/**
		 * Schedules a one-shot check on a Timer thread 20000 ms later. If the task has not
		 * finished by then, it cancels the task with interruption, closes the dialog and shows a
		 * timeout toast.
		 */
		private void cancelSelfWhenTimeOut() {
			Timer timer = new Timer();
			TimerTask task = new TimerTask() {

				public void run() {
					if (done)
						return;
					JobApply.this.cancel(true);
					// The Timer thread has no Looper, and a Toast needs one on the thread that
					// shows it. So a Looper is prepared first and loop runs after show.
					Looper.prepare();
					dialog.dismiss();
					Toast toast = Toast.makeText(JobListActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT);
					toast.show();
					Looper.loop();

				}
			};
			long delay = 20 * 1000;
			timer.schedule(task, delay);
		}
	}
	
	//收藏职位线程
	private class JobFavourite extends AsyncTask<Void,Void,String> //三个参数 声明启动线程执行的任务时提供的参数类型，在后台任务执行时，需要提供后台任务执行进度时的参数类型，声明后台任务执行完毕后返回结果的参数类型
	{ 
		private boolean done=false;
		@Override  
		protected String doInBackground(Void... params)
		{ 
			cancelSelfWhenTimeOut();
			SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);	
			String strTemp = "";
			for(int n=0;n<JobIDSelected.size();n++)
				strTemp = strTemp + "," + JobIDSelected.get(n);
			// Drops the leading comma, so ",11,12" becomes "11,12". The caller starts this task
			// only when JobIDSelected is non-empty, so strTemp is never empty here.
			if (strTemp.substring(0, 1).equals(","))
				strTemp = strTemp.substring(1);
			// Counted as for JobApply: 0 when refused or all were favourites already, -1 on failure.
			int Result = new WebService().InsertJobFavourite(strTemp,String.valueOf(settings.getInt("UserID",0)),settings.getString("Code", "0"));
			return Result > 0 ? "Success" : "Failure";
		}  
		@Override  
		protected void onPreExecute() 
		{ 
			//开启对话框
			dialog = new ProgressDialog(JobListActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在收藏选中的职位……");
			dialog.setCanceledOnTouchOutside(false);//设置点击提示框外不消失
			dialog.show();  
			super.onPreExecute(); 
		} 
		@Override  
		protected void onPostExecute(String result)
		{ 
			super.onPostExecute(result);
			dialog.dismiss();
			Toast toast = Toast.makeText(JobListActivity.this,result.equals("Success") ? "成功收藏职位，请到职位收藏夹中去查看！" : "收藏失败！可能已收藏过这些职位、登录已过期或网络链接错误！",Toast.LENGTH_SHORT);  
			toast.show();
			
			// done is set after the toast here, whereas JobApply sets it before; in both tasks it
			// is set on the UI thread.
			done=true;
		} 
		
		private void cancelSelfWhenTimeOut() {
			Timer timer = new Timer();
			TimerTask task = new TimerTask() {

				public void run() {
					if (done)
						return;
					JobFavourite.this.cancel(true);
					Looper.prepare();
					dialog.dismiss();
					Toast toast = Toast.makeText(JobListActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT);
					toast.show();
					Looper.loop();

				}
			};
			long delay = 20 * 1000;
			timer.schedule(task, delay);
		}
	}
	
    //删除个人收藏夹职位JobID
    private class JobFavouriteDel extends Thread 
    {
    	/**
    	 * Runs on a plain thread and builds the same "11,12" list as JobFavourite. Any
    	 * DeleteFavourite result other than -1 hands the reload to the UI thread through handler.
    	 */
    	@Override
    	public void run() 
    	{
       		SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
       		int paMainID = setting.getInt("UserID",0);
       		String Code = setting.getString("Code","0");
       		
       		String strTemp = "";
       		for(int n=0;n<JobIDSelected.size();n++)
    				strTemp = strTemp + "," + JobIDSelected.get(n);
			if (strTemp.substring(0, 1).equals(","))
				strTemp = strTemp.substring(1);
       		
       		int Error = new WebService().DeleteFavourite(paMainID, strTemp, Code);
       		if(Error == -1)
       		{
       			// A Looper is prepared so the failure Toast can be shown from this background
       			// thread.
       			Looper.prepare();
       			Toast toast = Toast.makeText(JobListActivity.this, "删除失败，网络链接错误！", Toast.LENGTH_SHORT);
       			toast.show();
       			Looper.loop();
       		}
       		else
       		{
       			// ReLoadListView starts an AsyncTask and changes the adapter's data, so it must
       			// run on the UI thread.
       			handler.post(ReLoadListView);
       		}
    	}    	
    }
    

    
    /**
     * Clears the selection and the data, then refetches favourites with ReLoadList true so the
     * progress dialog shows the reload message.
     */
    Runnable ReLoadListView = new Runnable()
    {
    	public void run()
    	{
    		//重新加载列表信息
    		ReLoadList = true;
    		JobIDSelected.clear();
    		listJobList.clear();
    		LoadListViewThreadGetFavourite();
    	}
    };
    
    //默认加载获取“我的简历”中的简历
    private class loadCvListThread extends Thread
    {
    	/**
    	 * Uses the same UserID and Code defaults as the other settings reads.
    	 */
    	@Override
    	public void run() 
    	{
       		SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
       		int paMainID = setting.getInt("UserID",0);
       		String Code = setting.getString("Code","0");
       		
       		// A null or empty result makes the apply button send the user to the CV list.
       		listCvList = new WebService().GetApplyCvList(paMainID,Code);
    	}
    }

}
