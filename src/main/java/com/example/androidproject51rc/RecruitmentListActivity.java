/*
 * Shows a paged list of recruitment fairs for the province saved in the "settings" preferences.
 * Each page is fetched on a background thread and appended to a shared list. The first page also
 * supplies the total record count and sets up the adapter, the footer button and the click
 * handlers. Each footer click works out the next page number from the rows already loaded and
 * fetches that page. The footer is removed once the loaded count equals the total, and tapping a
 * row opens RecruitmentMainActivity with that row's ID.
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
import com.example.androidproject51rc.bean.RecruitmentList;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentListActivity extends Activity implements AbsListView.OnScrollListener{

	private TextView Title;
	private Button Return;
	
	/**
	 * Shared by the result handler, which appends to it, and MyAdapter, which reads it; rows are
	 * only ever added, so list positions stay stable.
	 */
	private List<RecruitmentList> listRecrumentList = new ArrayList<RecruitmentList>();
	private ListView LVRecrumentList;
	private LayoutInflater mInflater;
	
	private MyAdapter adapter;
	
	private View loadMoreView;                      //加载更多进度条
	private Button loadMoreButton;	                //加载更多按钮
	private Handler handler = new Handler();
	private int visibleLastIndex = 0;   		    //最后的可视项索引
	private int visibleItemCount;       		    //当前窗口可见项总数
	/**
	 * Total number of records reported by the server, taken from the first item of page 1 and
	 * compared with listRecrumentList.size() to decide when the footer goes away.
	 */
	private int datasize;							//总数
	
	private AlertDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//不显示默认标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_recruitment_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal);
		
		Title = (TextView)findViewById(R.id.Title);
		Return = (Button)findViewById(R.id.Return);
		
		// Inflated once and kept, so the same view reference can be added as a footer and later
		// removed.
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore_button, null);
        loadMoreButton = (Button)loadMoreView.findViewById(R.id.loadMoreButton);
		
		Title.setText("招聘会");
		LVRecrumentList = (ListView) findViewById(R.id.LVRecrumentList);
		
		Return.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View view) {
				finish();								
			}			
		});
		
		// Page numbering starts at 1, and page 1 also builds the adapter, so it has to be the
		// first request.
		LoadListViewThread(1);
	}
	
	/*加载列表线程*/
	private void LoadListViewThread(final int pages) {
		// Fetches one page off the UI thread and applies it on the UI thread; pages == 1 marks the
		// first load, which shows the progress dialog and creates the adapter, while later pages
		// only append and refresh.
		new AsyncTask<Void, Void, List<RecruitmentList>>() {
			@Override  
	        protected List<RecruitmentList> doInBackground(Void... params) {
				SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
				// A missing ProvinceID falls back to 0.
				int dcProvinceID = settings.getInt("ProvinceID", 0);
				return new WebService().GetRecruitmentList(pages, dcProvinceID);
	        }
			
			@Override  
	        protected void onPreExecute() {
				// The dialog is created only for page 1; later pages still call dismiss on that
				// same dialog in onPostExecute.
				if(pages == 1){
					dialog = new ProgressDialog(RecruitmentListActivity.this);
					dialog.setTitle("请稍候……"); 
					dialog.setMessage("正在获取招聘会信息……");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
	            super.onPreExecute();
	        }
			
			@Override  
	        protected void onPostExecute(List<RecruitmentList> Result) {
				dialog.dismiss();
				// Restores the footer label that the click handler switched to its loading text.
				loadMoreButton.setText("查看更多...");
				loadMoreButton.setEnabled(true);
				if(Result != null){
					for(int i = 0;i < Result.size();i++)
					{
						listRecrumentList.add(Result.get(i));
					}					

					// Later pages only notify the adapter, so they depend on an earlier successful
					// page 1 having created it in LoadRecrumentList.
					if(pages == 1){
						datasize = Result.get(0).getCount();
						LoadRecrumentList();
					}else{
						adapter.notifyDataSetChanged();
					}
					
					// Uses equality: with datasize 40 and pages of 15, the size goes 15, 30, 40,
					// and the third load removes the footer and shows the last-page toast; a
					// single page of 15 or fewer never had a footer and shows no toast.
					if(listRecrumentList.size() == datasize){
						if(pages != 1){
							Toast toast = Toast.makeText(RecruitmentListActivity.this, "已经加载到最后一页", Toast.LENGTH_SHORT);
							toast.show();
						}
						LVRecrumentList.removeFooterView(loadMoreView);  //移除加载更多按钮视图
						
					}
					
					
					super.onPostExecute(Result);
				}
				else{
					// A null result leaves the list unchanged; since the footer label was already
					// reset, the user can tap it again to retry.
					Toast toast = Toast.makeText(RecruitmentListActivity.this, "网络链接错误！请检查！", Toast.LENGTH_SHORT);
					toast.show();					
				}
	        }			
		}.execute();
	}
	
	/*加载列表*/
	private void LoadRecrumentList() {
		/*添加加载更多按钮至listview*/
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
				// A tap while the last one's page is still on its way asks for nothing, or the same
				// page would be appended twice.
				if (!loadMoreButton.isEnabled())
					return;
				loadMoreButton.setEnabled(false);
				// The label changes first, and loadMoreData is posted with zero delay so that it
				// runs after the current click handling returns.
				loadMoreButton.setText("正在加载中...");
		        handler.postDelayed(new Runnable() {
		                @Override
		                public void run() {
		                    loadMoreData();   //加载更多数据
		                }
		            }, 0);
		        }
		});
        
        // The footer is added only when the total exceeds one page of 15 records, and it is added
        // before setAdapter below.
        if (datasize > 15)
        {
        	LVRecrumentList.addFooterView(loadMoreView);
        }

		adapter = new MyAdapter(this);
		LVRecrumentList.setAdapter(adapter);
		LVRecrumentList.setOnScrollListener(this);
		// position indexes listRecrumentList directly; the footer sits after the last data row.
		LVRecrumentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(RecruitmentListActivity.this, RecruitmentMainActivity.class);
				intent.putExtra("RecruitmentID", listRecrumentList.get(position).getID());					
				startActivity(intent);
			}
		});
	}
	
	/*加载更多数据方法*/
	private void loadMoreData(){
		int count = adapter.getCount();		
		// Assumes 15 records per page: 30 loaded rows gives 30 / 15 + 1 = page 3.
		int pages = (count / 15) + 1;
		LoadListViewThread(pages);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.visibleItemCount = visibleItemCount;   
        // Index of the last row on screen, e.g. first visible 10 with 8 visible gives 17.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;   
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getCount() -1;    //数据集最后一项的索引   
        int lastIndex = itemsLastIndex +1;             //加上底部的loadMoreView项  
	}

	/*数据适配器*/
    public class MyAdapter extends BaseAdapter{
		/**
		 * Sets the activity's shared mInflater, which getView uses to inflate rows.
		 */
		public MyAdapter(Context c){
			mInflater = LayoutInflater.from(c);
		}
		public int getCount() {
			return listRecrumentList.size();			
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row carries its ViewHolder in its tag, so findViewById runs only when a
			// new row is inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.recrumentlist_item, null);
				holder = new ViewHolder();
				holder.RecruitmentName = (TextView) convertView.findViewById(R.id.TVRecruitmentListName);	
				holder.Date = (TextView) convertView.findViewById(R.id.TVRecruitmentListDate);
				holder.Address = (TextView) convertView.findViewById(R.id.TVRecruitmentListAddress);	
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			String strRecruitmentName = listRecrumentList.get(position).getRecruitmentNames();
			// Names longer than 16 characters are cut to 16 and followed by "..", so a
			// 20-character name shows its first 16 characters and two dots.
			if (strRecruitmentName.length() > 16)
			{
				strRecruitmentName = strRecruitmentName.substring(0, 16) + "..";
			}
			holder.RecruitmentName.setText(strRecruitmentName);
			// Removing "+08:00" and turning "T" into a space gives "yyyy-MM-dd HH:mm:ss";
			// characters 5 to 15 then keep "MM-dd HH:mm" for both the start and the end.
			holder.Date.setText("时间：" + listRecrumentList.get(position).getBeginTime().replace("+08:00", "").replace("T", " ").substring(5,16) + "至" +
					listRecrumentList.get(position).getEndTime().replace("+08:00", "").replace("T", " ").substring(5,16));
			holder.Address.setText("地址：" + listRecrumentList.get(position).getPlace());
			return convertView;
		}		
		class ViewHolder {
			public TextView RecruitmentName;
			public TextView Date;			
			public TextView Address;			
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
		// Menu.FIRST is the only item added in onCreateOptionsMenu; FLAG_ACTIVITY_CLEAR_TOP closes
		// the activities above MainActivity when it is already in the task.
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
