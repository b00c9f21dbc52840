/*
 * Shows a paged list of work news items, fetched in the background for the province ID saved in
 * the "settings" preferences, and opens the detail screen for a tapped row. Each page request goes
 * through LoadListViewThread, whose result is appended to listWorkInfoList. The first page also
 * records the total count from its first item and sets up the adapter, footer button and listeners
 * once, while later pages only refresh the adapter. The footer button works out the next page
 * number from how many rows are loaded, and the footer is removed once the loaded count reaches
 * the total.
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
import com.example.androidproject51rc.bean.NewsList;

import java.util.ArrayList;
import java.util.List;

public class WorkinfoListActivity extends Activity implements AbsListView.OnScrollListener{
	/**
	 * Backing list shared by MyAdapter and the item-click handler; it is only appended to, on the
	 * UI thread in onPostExecute, so existing row positions never shift.
	 */
	private List<NewsList> listWorkInfoList = new ArrayList<NewsList>();  
	private TextView Title;
	private Button Return;
	private Button loadMoreButton;
	private View loadMoreView;
	private ListView LVWorkInfoList;
	private AlertDialog dialog;
	private MyAdapter adapter;
	/**
	 * Total number of items on the server, read from the first item of page 1 and compared against
	 * the loaded count to decide when the footer goes away.
	 */
	private int datasize;
	private int visibleLastIndex = 0;
	private Handler handler = new android.os.Handler();
	private int visibleItemCount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView and its layout set
		// after it, or the Title and Return views are not found.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_workinfo_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal); 
		Title=(TextView)findViewById(R.id.Title);
		Return=(Button)findViewById(R.id.Return);
		// Inflated on its own so it can be added as a list footer and later removed by this same
		// reference.
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore_button, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		Title.setText("职场资讯");
		LVWorkInfoList=(ListView)findViewById(R.id.LVWorkInfoList);
		Return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		LoadListViewThread(1);
	}
	
	/**
	 * pages is one-based; page 1 also shows the progress dialog and builds the list, so it has to
	 * run once before any later page is asked for.
	 */
	private void LoadListViewThread(final int pages) {
		new AsyncTask<Void, Void, List<NewsList>>(){

			@Override
			protected List<NewsList> doInBackground(Void... params) {
				SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
				// A missing ProvinceID falls back to 0.
				int dcProvinceID = sp.getInt("ProvinceID", 0);
				return new WebService().GetWorkInfoList(pages,dcProvinceID);
			}

			@Override
			protected void onPreExecute() {
				if(pages == 1){
					dialog = new ProgressDialog(WorkinfoListActivity.this);
				    dialog.setTitle("请稍候……");
				    dialog.setMessage("正在获取职场资讯信息……");
				    dialog.setCanceledOnTouchOutside(false);
				    dialog.show();
				}
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<NewsList> Result) {
				// For later pages this is still the dialog that was created for page 1.
				dialog.dismiss();
				//设置更多按钮文字
				loadMoreButton.setText("查看更多...");
				loadMoreButton.setEnabled(true);
				if(Result != null){
					for(int i=0;i<Result.size();i++){
						listWorkInfoList.add(Result.get(i));
					}
					// Only page 1 sets datasize and creates the adapter; later pages reuse that
					// adapter because the rows already landed in the shared list.
					if(pages == 1){
						datasize = Result.get(0).getGovNewsCount();
						LoadWorkInfoList();
					}else{
						adapter.notifyDataSetChanged();
					}
					// Exact equality: with datasize 40 and pages of 15, the third page brings the
					// size to 40 and the footer is dropped; page 1 shows no toast because a single
					// page already held everything.
					if(listWorkInfoList.size() == datasize){
						if(pages != 1){
							Toast toast = Toast.makeText(WorkinfoListActivity.this, "已经加载到最后一页", Toast.LENGTH_SHORT);
					        toast.show();
						}
						LVWorkInfoList.removeFooterView(loadMoreView);
					}
					super.onPostExecute(Result);
				}else{
					Toast toast = Toast.makeText(WorkinfoListActivity.this, "网络链接错误！请检查！", Toast.LENGTH_SHORT);
			        toast.show();
				}
			}
			
		}.execute();
	}
	
	
	
	/**
	 * Runs once, after page 1 arrives; the footer is added before setAdapter so the ListView wraps
	 * the adapter in a way that can show it.
	 */
	private void LoadWorkInfoList() {
		/*ListView加载更多按钮的监听*/
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while the last one's page is still on its way asks for nothing, or the same
				// page would be appended twice.
				if (!loadMoreButton.isEnabled())
					return;
				loadMoreButton.setEnabled(false);
				loadMoreButton.setText("正在加载中...");
				
				// Posted to the main-thread handler with no delay, so the request starts only
				// after this click has been handled.
				handler.postDelayed(new Runnable() {
					 @Override
					 public void run() {
						 loadMoreData();
					 }
				}, 0);
			}
		});
		
		
		
		
		
		LVWorkInfoList.addFooterView(loadMoreView);
		adapter = new MyAdapter(this);
		
		LVWorkInfoList.setAdapter(adapter);
		
		LVWorkInfoList.setOnScrollListener(this);
		
		LVWorkInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent= new Intent(WorkinfoListActivity.this,WorkinfoMainActivity.class);  
	 		 	// arg2 is the row position, and it indexes listWorkInfoList directly because the
	 		 	// footer sits after all data rows.
	 		 	intent.putExtra("WorkInfoID",listWorkInfoList.get(arg2).getID());  
	 		 	startActivity(intent);
			}
		});
	}
	
	private void loadMoreData() {
		//获取当前ListView数据量
    	int count = adapter.getCount();
	    // Assumes 15 items per page: with 30 rows loaded, 30/15+1 asks for page 3.
	    int pages = count/15 + 1;
        //请求后台获取下一页数据
	    LoadListViewThread(pages);
    }
	            
	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		
		
		// totalItemCount includes the footer, so datasize+1 means every data row is present while
		// the footer is still attached; with datasize 40 that is 41.
		if(totalItemCount == datasize+1){ 
			LVWorkInfoList.removeFooterView(loadMoreView); 
			Toast.makeText(this, "数据全部加载完!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1;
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
			// CLEAR_TOP goes back to an existing MainActivity in the task by finishing the
			// activities above it, instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			startActivity(intent); 
			break;
		}
		return false;
	}
	
	/**
	 * Reads the enclosing activity's listWorkInfoList directly, so getCount reflects new rows as
	 * soon as notifyDataSetChanged is called.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}
		 
		@Override
		public int getCount() {
			return  listWorkInfoList.size();  
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			// Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a
			// row is first inflated.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.govnewslist_item,null);
				holder = new ViewHolder();
				
				holder.Title = (TextView)convertView.findViewById(R.id.GovNewsListTitle);
				holder.Author = (TextView)convertView.findViewById(R.id.GovNewsListAuthor);
				holder.Date = (TextView)convertView.findViewById(R.id.GovNewsListDate);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
	
			
			String strTitle = listWorkInfoList.get(position).getTitle();
			// A 20-character title is cut to its first 16 characters followed by two dots; titles
			// of 16 or fewer are shown whole.
			if(strTitle.length() > 16){
				strTitle = strTitle.substring(0, 16)+"..";
			}
			holder.Title.setText(strTitle);
			holder.Author.setText(listWorkInfoList.get(position).getAuthor());
			// The T separator becomes a space and the +08:00 offset is dropped, and the first 16
			// characters then keep the date plus hours and minutes.
			holder.Date.setText((listWorkInfoList.get(position).getDate()).replace("T", " ").replace("+08:00", "").substring(0,16));
			
			return convertView;
		}
		
		class ViewHolder{
			public TextView Title;
			public TextView Author;
			public TextView Date;
		}

	}
}
