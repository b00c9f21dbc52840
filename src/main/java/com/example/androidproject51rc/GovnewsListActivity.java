/*
 * Shows a paged list of government recruitment news for the stored province and opens a detail
 * screen for a tapped row. LoadListViewThread fetches one page off the main thread and appends it
 * to listGovNewsList, which the adapter reads directly. The first page shows a progress dialog,
 * records the total count, and calls LoadGovNewsList to attach the footer button, adapter and
 * listeners. Later pages are requested through the footer and only notify the adapter. The footer
 * is removed once the list holds as many items as the total reported with the first page.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.NewsList;

import java.util.ArrayList;
import java.util.List;

public class GovnewsListActivity extends Activity implements OnScrollListener
{
	private List<NewsList> listGovNewsList = new ArrayList<NewsList>();
	private MyAdapter adapter;
	private ListView LVGovNewsList;
	private Button loadMoreButton,Return;
	private View loadMoreView;
	private AlertDialog dialog;
	private TextView Title;
	/**
	 * datasize holds the total item count taken from the first entry of page 1.
	 */
	private int visibleItemCount,visibleLastIndex=0,datasize;
	private Handler handler=new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//使用自定义标题栏，需在setContentView之前请求
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_govnews_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_normal);
		Title=(TextView) findViewById(R.id.Title);
		Return=(Button) findViewById(R.id.Return);
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore_button, null);
		loadMoreButton = (Button)loadMoreView.findViewById(R.id.loadMoreButton);
		Title.setText("政府招考");
		LVGovNewsList = (ListView)findViewById(R.id.ListViewNews);
		Return.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				GovnewsListActivity.this.finish();
			}
		});
		LoadListViewThread(1);
	}
	
	private void LoadListViewThread(final int pages)
	{
		new AsyncTask<Void, Void, List<NewsList>>()
		{
			@Override
			protected List<NewsList> doInBackground(Void... params)
			{
				SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
				// Province 0 is used when none has been stored.
				int dcProvinceID=settings.getInt("ProvinceID",0);
				WebService oWebService = new WebService();
				return oWebService.GetGovNewsList(pages,dcProvinceID);
			}
			
			@Override
			protected void onPreExecute()
			{
				// Only the first load shows a blocking progress dialog; later loads signal
				// progress through the footer button text instead.
				if (pages==1)
	        	{	
					dialog = new ProgressDialog(GovnewsListActivity.this);
					dialog.setTitle("请稍候……");
					dialog.setMessage("正在获取政府招考信息……");
					//点别的东西时候不关闭对话框
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(List<NewsList> Result)
			{
				dialog.dismiss();
				loadMoreButton.setText("查看更多...");
				loadMoreButton.setEnabled(true);
				if (Result!=null)
				{
					for(int i = 0; i<Result.size();i++)
					{
						listGovNewsList.add(Result.get(i));
					}
					if (pages == 1)
					{
						// The total count is read from the first entry of page 1 and kept for all
						// later pages.
						datasize =Result.get(0).getGovNewsCount();
						LoadGovNewsList();
					}
					else
					{
						adapter.notifyDataSetChanged();
					}
					// With a total of 40, pages of 15, 15 and 10 bring the size to 40 after the
					// third load, so the footer goes away and, because that was not page 1, the
					// last-page toast appears.
					if (listGovNewsList.size() == datasize)
					{
						if (pages!=1)
						{
			        		Toast toast=Toast.makeText(GovnewsListActivity.this,"已经加载到最后一页",Toast.LENGTH_SHORT);
			        		toast.show();
						}
						LVGovNewsList.removeFooterView(loadMoreView);
					}
					super.onPostExecute(Result);
				}
				else
				{
	        		// On a null result nothing is appended and the footer text has been reset, so
	        		// tapping it again recomputes and asks for the same page.
	        		Toast toast=Toast.makeText(GovnewsListActivity.this,"网络链接错误！请检查！",Toast.LENGTH_SHORT);
	        		toast.show();
				}

			}
		}.execute();
	}
	
	private void LoadGovNewsList()
	{
		loadMoreButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// A tap while the last one's page is still on its way asks for nothing, or the same
				// page would be appended twice.
				if (!loadMoreButton.isEnabled())
					return;
				loadMoreButton.setEnabled(false);
				//点击后显示正在加载，再加载下一页
				loadMoreButton.setText("正在加载中...");
				// Posting with no delay runs loadMoreData on a later pass of the main thread's
				// queue, after the button's new text has been set.
				handler.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						loadMoreData();
					}
				}, 0);
			}
			
		});
		// The footer is added before setAdapter, which older ListView versions require for header
		// and footer views.
		LVGovNewsList.addFooterView(loadMoreView);
		adapter = new MyAdapter(GovnewsListActivity.this);
		LVGovNewsList.setAdapter(adapter);
		LVGovNewsList.setOnScrollListener(this);
		LVGovNewsList.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Intent intent = new Intent(GovnewsListActivity.this,GovnewsMainActivity.class);
				// Row positions index straight into listGovNewsList because there are no header
				// rows and the footer follows the items.
				intent.putExtra("GovNewsID",listGovNewsList.get(arg2).getID());
				startActivity(intent);
			}
		});
	}
	
	private void loadMoreData()
	{	
		int count = adapter.getCount();
		// Assumes pages of 15 rows: with 15 rows loaded, 15/15+1 asks for page 2, and with 30 rows
		// it asks for page 3.
		int pages=count/15+1;
		LoadListViewThread(pages);

	}

	
	public class MyAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;

		public MyAdapter(Context c)
		{
			mInflater =LayoutInflater.from(c);
		}
		
		@Override
		public int getCount()
		{
			// The row count comes straight from the shared list, so calling notifyDataSetChanged
			// after appending is enough to show new rows.
			return listGovNewsList.size();
		}
		
		
		@Override
		public Object getItem(int arg0)
		{
			return null;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		class ViewHolder
		{
			public TextView Title;
			public TextView Author;
			public TextView Date;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			//该ViewHolder只是用来保存项目中控件的引用从而避免重复查找
			ViewHolder holder;

			// A recycled row already carries its ViewHolder in its tag, so the inflate and
			// findViewById lookups run only for new rows.
			if(convertView==null)
			{
				convertView=mInflater.inflate(R.layout.govnewslist_item, null);
				holder=new ViewHolder();
				holder.Title=(TextView)convertView.findViewById(R.id.GovNewsListTitle);
				holder.Author=(TextView)convertView.findViewById(R.id.GovNewsListAuthor);
				holder.Date=(TextView)convertView.findViewById(R.id.GovNewsListDate);
				convertView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}
			String Title=listGovNewsList.get(position).getTitle();
			// Titles over 16 characters are cut to 16 and given "..", so a 20-character title
			// shows as 18 characters.
			if(Title.length()>16)
			{
				Title=Title.substring(0, 16)+"..";
			}
			holder.Title.setText(Title);
			holder.Author.setText(listGovNewsList.get(position).getAuthor());
			// "T" becomes a space and the "+08:00" suffix is dropped, then the first 16 characters
			// are kept: the date plus hours and minutes for a timestamp in that form.
			holder.Date.setText(listGovNewsList.get(position).getDate().replace("T", " ").replace("+08:00", "").substring(0, 16));
			return convertView;
	    }
	}
	@Override
	public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount,int totalItemCount)
	{
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		int itemsLastIndex = adapter.getCount() - 1;
		int lastIndex = itemsLastIndex+1;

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
                Intent intent 	=new Intent(GovnewsListActivity.this,MainActivity.class);
                //防止Activity的重复创建
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        return false;
    }
}
