/*
 * Shows the signed-in user's interview notices in a paged list, fetched in the background from
 * WebService using the UserID and Code kept in the "settings" preferences. LoadInterviewList
 * fetches one page at a time. Page one builds the footer button, adapter and click handlers
 * through LoadListView, and later pages append to the shared InterviewNoticeList and refresh the
 * adapter. The footer button works out the next page from the current row count, and it is removed
 * once the list reaches the total the server reports. Tapping a row opens InterviewReplyActivity,
 * and coming back from it reloads from page one.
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
import com.example.androidproject51rc.bean.InterviewNotice;

import java.util.ArrayList;

/**
 * The class implements OnScrollListener only so it can register itself on the list; both callbacks
 * are empty.
 */
public class InterviewNoticeActivity extends Activity implements
		AbsListView.OnScrollListener {
	private TextView Title;
	private Button Return, loadMoreButton;
	private View loadMoreView;
	private ListView LVInterviewNotice;
	/**
	 * This is the single store for every loaded page, read by MyAdapter and by the row click
	 * handler, so list positions index straight into it.
	 */
	private ArrayList<InterviewNotice> InterviewNoticeList = new ArrayList<InterviewNotice>();
	private MyAdapter adapter;
	private AlertDialog dialog;
	/**
	 * Holds the total notice count taken from the first item of page one; it is compared with the
	 * list size to decide when the load-more footer goes away.
	 */
	private int datasize;
	private Handler handler = new Handler();
	/**
	 * Lets onResume skip a reload on the first resume, because onCreate has already started page
	 * one.
	 */
	private Boolean isFirstIn = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_interview_notice);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_normal);

		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		LVInterviewNotice = (ListView) findViewById(R.id.LVInterviewNotice);
		// The footer is inflated once and reused; it is attached to the list only in LoadListView,
		// after page one arrives.
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore_button,
				null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);

		Title.setText("面试通知");

		LoadInterviewList(1);

		Return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Fetches one 1-based page. Page 1 must load first, because only page 1 creates the adapter
	 * that later pages notify.
	 */
	private void LoadInterviewList(final int pages) {
		new AsyncTask<Void, Void, ArrayList<InterviewNotice>>() {

			@Override
			protected ArrayList<InterviewNotice> doInBackground(Void... params) {
				SharedPreferences setting = getSharedPreferences("settings", MODE_PRIVATE);
				int paMainID = setting.getInt("UserID", 0);
				String Code = setting.getString("Code", "0");

				WebService WS = new WebService();

				return WS.GetInterviewNotice(pages, paMainID, Code);
			}

			@Override
			protected void onPreExecute() {
				// Only page one shows a blocking progress dialog; later pages show progress
				// through the footer button's text instead.
				if (pages == 1) {
					dialog = new ProgressDialog(InterviewNoticeActivity.this);
					dialog.setTitle("请稍候……");
					dialog.setMessage("正在获取面试通知信息……");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(ArrayList<InterviewNotice> Result) {
				// The field still refers to the dialog created by the most recent page-one load.
				dialog.dismiss();

				// Restores the footer label on success and on failure, undoing the loading text
				// set by the click handler, and lets the footer be tapped again.
				loadMoreButton.setText("查看更多...");
				loadMoreButton.setEnabled(true);

				// A null result leaves the list as it was and keeps the footer attached, so the
				// user can tap it again.
				if (Result == null) {
					Toast toast = Toast.makeText(InterviewNoticeActivity.this,
							"您没有面试通知或网络链接错误！", Toast.LENGTH_SHORT);
					toast.show();
					return;
				}

				for (int i = 0; i < Result.size(); i++)
					InterviewNoticeList.add(Result.get(i));

				// Page one carries the total in its first element; with a count of 40 and 15 rows
				// per page, three loads happen before the footer is removed.
				if (pages == 1) {
					datasize = Result.get(0).getCount();
					LoadListView();
				} else
					adapter.notifyDataSetChanged();

				// When everything is loaded the footer is dropped. The last-page toast is skipped
				// on page one, so a list that fits one page shows no message.
				if (InterviewNoticeList.size() == datasize) {
					if (pages != 1) {
						Toast toast = Toast.makeText(
								InterviewNoticeActivity.this, "已经加载到最后一页", Toast.LENGTH_SHORT);
						toast.show();
					}
					LVInterviewNotice.removeFooterView(loadMoreView);
				}

				super.onPostExecute(Result);
			}

		}.execute();
	}

	/**
	 * Runs on each page-one load to wire the footer, adapter, scroll listener and row clicks; the
	 * footer is added before setAdapter is called, unless a reload finds it still attached.
	 */
	private void LoadListView() {
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while the last one's page is still on its way asks for nothing, or the same
				// page would be appended twice.
				if (!loadMoreButton.isEnabled())
					return;
				loadMoreButton.setEnabled(false);
				loadMoreButton.setText("正在加载中...");
				// Posting with zero delay lets the click return and the new button text be drawn
				// before the next fetch starts.
				handler.postDelayed(new Runnable() {
					public void run() {
						loadMoreData();
					}
				}, 0);
			}
		});

		if (LVInterviewNotice.getFooterViewsCount() == 0)
			LVInterviewNotice.addFooterView(loadMoreView);

		adapter = new MyAdapter(this);
		LVInterviewNotice.setAdapter(adapter);
		LVInterviewNotice.setOnScrollListener(this);
		LVInterviewNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The extra keys must match those InterviewReplyActivity reads with
				// getStringExtra.
				Intent intent = new Intent(InterviewNoticeActivity.this,
						InterviewReplyActivity.class);
				intent.putExtra("InterviewID",
						InterviewNoticeList.get(position).getID());
				intent.putExtra("Reply",
						InterviewNoticeList.get(position).getIsReply());
				intent.putExtra("LinkMan",
						InterviewNoticeList.get(position).getLinkMan());
				intent.putExtra("JobID",
						InterviewNoticeList.get(position).getJobID());
				intent.putExtra("InterviewDate",
						InterviewNoticeList.get(position).getInterviewDate());
				intent.putExtra("Mobile",
						InterviewNoticeList.get(position).getMobile());
				intent.putExtra("InterviewAddress",
						InterviewNoticeList.get(position).getInterviewAddress());
				startActivity(intent);
			}
		});
	}

	/**
	 * Works out the next 1-based page from the rows held, assuming 15 rows per page. For example,
	 * 15 rows gives page 2 and 30 rows gives page 3.
	 */
	private void loadMoreData() {
		int count = adapter.getCount();
		int pages = (count / 15) + 1;

		LoadInterviewList(pages);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is handled; CLEAR_TOP brings back an existing MainActivity by
		// finishing the activities above it.
		switch (item.getItemId()) {

		case Menu.FIRST:
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Later resumes, such as returning from InterviewReplyActivity after a reply, clear the
		// list and refetch page one so the reply status shown is current.
		if (isFirstIn)
			isFirstIn = false;
		else {
			InterviewNoticeList.clear();
			// the adapter only exists once a first page has been loaded
			if (adapter != null)
				adapter.notifyDataSetChanged();
			LoadInterviewList(1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Adapter over InterviewNoticeList. getItem and getItemId return placeholders, so callers
	 * index the list directly, as the row click handler does.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return InterviewNoticeList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls to findViewById() on each row.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.intentview_notice_item, null);

				// Creates a ViewHolder and store references to the children
				// views
				holder = new ViewHolder();
				holder.CompanyName = (TextView) convertView
						.findViewById(R.id.TVIntentviewNoticeCompanyName);
				holder.JobName = (TextView) convertView
						.findViewById(R.id.TVIntentviewNoticeJobName);
				holder.SendDate = (TextView) convertView
						.findViewById(R.id.TVIntentviewNoticeSendDate);
				holder.CvName = (TextView) convertView
						.findViewById(R.id.TVIntentviewNoticeCvName);
				holder.Reply = (TextView) convertView
						.findViewById(R.id.TVIntentviewNoticeReply);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder
			holder.CompanyName.setText(InterviewNoticeList.get(position)
					.getCompanyName());
			holder.JobName.setText(InterviewNoticeList.get(position)
					.getJobName());
			// Drops the T separator and the +08:00 offset, then keeps the first 16 characters,
			// year through minutes. The value must still be at least 16 characters long after the
			// replacements, or substring throws.
			holder.SendDate.setText(InterviewNoticeList.get(position)
					.getSendDate().replace("T", " ").replace("+08:00", "")
					.substring(0, 16));
			holder.CvName.setText(InterviewNoticeList.get(position).getCvName());
			holder.Reply
					.setText(InterviewNoticeList.get(position).getIsReply());
			return convertView;
		}

		/**
		 * Holds the cached child views of one row and is stored as that row view's tag.
		 */
		public class ViewHolder {
			public TextView CompanyName;
			public TextView JobName;
			public TextView SendDate;
			public TextView CvName;
			public TextView Reply;
		}
	}

}
