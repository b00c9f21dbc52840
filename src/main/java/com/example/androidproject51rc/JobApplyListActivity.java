/*
 * Shows the signed-in user's job application records in a paged list loaded from a web service.
 * onCreate wires the views and asks for page 1. Each page is fetched by an AsyncTask that reads
 * the user ID and code from the "settings" preferences and appends the rows to the shared
 * JobApplyLists. The first page builds the adapter, and later pages only refresh it. A "load more"
 * footer works out the next page from the number of loaded rows and is removed once that number
 * reaches the total reported by the first record; tapping a row opens JobMainActivity for that
 * job.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.JobApply;

import java.util.ArrayList;
import java.util.List;

public class JobApplyListActivity extends Activity {

	private Button Return;
	private TextView Title;
	private ListView LVJobApplyList;
	private AlertDialog dialog;
	/**
	 * A single list shared by the adapter, the load task and the row click listener; pages are
	 * appended to it and it is never cleared.
	 */
	private ArrayList<JobApply> JobApplyLists = new ArrayList<JobApply>();
	private MyAdapter adapter;
	/**
	 * Total record count taken from the first row of page 1 and compared with the loaded size to
	 * decide when the footer goes away.
	 */
	private int datasize;
	private View loadMoreView;
	private Button loadMoreButton;
	private Handler handler = new Handler();

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and setFeatureInt after it, for
		// the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_job_apply_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_normal);
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		LVJobApplyList = (ListView) findViewById(R.id.LVJobApplyList);
		// The footer is inflated once here but only attached in LoadApplyList when there are more
		// than 15 records.
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore_button,
				null);
		loadMoreButton = (Button) loadMoreView
				.findViewById(R.id.loadMoreButton);
		LoadListViewThread(1);
		Title.setText("职位申请记录");
		Return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void LoadListViewThread(final int pages) {
		new AsyncTask<Void, Void, List<JobApply>>() {

			@Override
			protected List<JobApply> doInBackground(Void... params) {
				SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
				// If the preferences are missing, the request falls back to user ID 0 and code
				// "0".
				int paMainID = setting.getInt("UserID", 0);
				String Code = setting.getString("Code", "0");
				return new WebService()
						.GetJobApplyList(String.valueOf(paMainID), pages, Code);
			}

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(JobApplyListActivity.this);
				dialog.setTitle("请稍候……");
				dialog.setMessage("正在获取申请职位列表信息……");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<JobApply> Result) {
				dialog.dismiss();
				// Resets the footer label that the load-more click changed to its loading text.
				loadMoreButton.setText("查看更多...");
				if (Result != null) {
					for (int i = 0; i < Result.size(); i++) {
						JobApplyLists.add(Result.get(i));
					}
					// Only page 1 sets the total and creates the adapter; later pages just notify
					// it, so the adapter must already exist before any later page loads.
					if (pages == 1) {
						datasize = Result.get(0).getCount();
						LoadApplyList();
					} else {
						adapter.notifyDataSetChanged();
					}
					// Example: with datasize 40, pages 1 and 2 give 30 rows, so the footer stays;
					// page 3 brings the count to 40, so the footer is removed and a toast is
					// shown. A first page that already holds every row removes the footer without
					// a toast.
					if (JobApplyLists.size() == datasize) {
						if (pages != 1) {
							Toast toast = Toast.makeText(
									JobApplyListActivity.this, "已经加载到最后一页",
									Toast.LENGTH_SHORT);
							toast.show();
						}
						LVJobApplyList.removeFooterView(loadMoreView);
					}
					super.onPostExecute(Result);
				} else {
					Toast toast = Toast.makeText(JobApplyListActivity.this,
							"您没有申请职位或网络链接错误！", Toast.LENGTH_SHORT);
					toast.show();
				}

			}

		}.execute();
	}

	private void LoadApplyList() {
		adapter = new MyAdapter(this);
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		if (datasize > 15) {
			LVJobApplyList.addFooterView(loadMoreView);
		}
		loadMoreButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMoreButton.setText("正在加载中...");
				// A zero-delay post runs loadMoreData on a later pass of the main loop, after the
				// label change.
				handler.postDelayed(new Runnable() {
					public void run() {
						loadMoreData();
					}
				}, 0);
			}
		});
		LVJobApplyList.setAdapter(adapter);
		LVJobApplyList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(JobApplyListActivity.this,
						JobMainActivity.class);
				// The row position indexes JobApplyLists directly, because the footer handles its
				// own clicks through its button.
				intent.putExtra("JobID", JobApplyLists.get(arg2).getJobID());
				startActivity(intent);
			}
		});
	}

	// Pages hold 15 entries each; request the page after those already loaded
	private void loadMoreData() {
		int count = adapter.getCount();
		// Example: 30 loaded rows give 30/15+1 = 3; a partial count such as 20 gives page 2 again.
		int pages = count / 15 + 1;
		LoadListViewThread(pages);
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The row count follows the shared list, so notifyDataSetChanged picks up newly
			// appended pages.
			return JobApplyLists.size();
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
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in their tag, which skips inflation and
			// view lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.job_apply_list_item,
						null);
				holder = new ViewHolder();
				holder.CompanyName = (TextView) convertView
						.findViewById(R.id.TVJobApplyListItemCompanyName);
				holder.JobName = (TextView) convertView
						.findViewById(R.id.TVJobApplyListItemName);
				holder.JobApplyDate = (TextView) convertView
						.findViewById(R.id.TVJobApplyListItemApplyDate);
				holder.JobApplyInfo = (TextView) convertView
						.findViewById(R.id.TVJobApplyListItemApplyInfo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.CompanyName.setText(JobApplyLists.get(position)
					.getCompanyName());
			holder.JobName.setText(JobApplyLists.get(position).getJobName());
			holder.JobApplyDate.setText("申请时间："
					+ JobApplyLists.get(position).getApplyDate());
			holder.JobApplyInfo.setText(JobApplyLists.get(position)
					.getApplyInfo());
			return convertView;
		}

		public class ViewHolder {
			public TextView CompanyName;
			public TextView JobName;
			public TextView JobApplyDate;
			public TextView JobApplyInfo;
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
		case Menu.FIRST:
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP brings an existing MainActivity to the front and finishes the activities
			// above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}

}
