/*
 * Builds a job search from a region, an industry, a job type and optional keywords, and lists
 * saved searches that can be re-run. Each criterion is picked in a separate activity launched for
 * a result with request code 1, 2 or 3. onActivityResult stores the returned ID and shows its
 * label on the matching button. Searching passes the IDs, keywords and a "+"-joined title to
 * JobListActivity with Type "Search". Tapping a history row replays its stored values with Type
 * "ReSearch".
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidproject51rc.base.DBManager;
import com.example.androidproject51rc.bean.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class JobSearchActivity extends Activity {

	private Button Return, RegionSelect, IndustrySelect, JobTypeSelect, SearchConfirm;

	private TextView Title;
	
	/**
	 * RegionID is set from the stored city in LoadDefaultInfo. Industry and job type send "0"
	 * until a picker returns a value.
	 */
	private String RegionID, IndustryID = "0", JobTypeID = "0", KeyWords;
	
	private EditText ETKeyWords ;

	private ListView LVSearchHistory;

	private List<SearchHistory> listSearchHistory = new ArrayList<SearchHistory>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		 setContentView(R.layout.activity_job_search);

		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		 R.layout.title_normal);

		 Title = (TextView) findViewById(R.id.Title);
		 Return = (Button) findViewById(R.id.Return);

		 Title.setText("职位搜索");
		 
		RegionSelect = (Button) findViewById(R.id.BTNRegionSelect);
		IndustrySelect = (Button) findViewById(R.id.BTNIndustrySelect);
		JobTypeSelect = (Button) findViewById(R.id.BTNJobTypeSelect);
		SearchConfirm = (Button) findViewById(R.id.BTNJobSearchConfirm);
		LVSearchHistory = (ListView) findViewById(R.id.LVSearchHistory);
		ETKeyWords = (EditText) findViewById(R.id.ETJobSearchKeyWords);
	
		LoadDefaultInfo();
		
		
		RegionSelect.setOnClickListener(RegionOnClick);
		IndustrySelect.setOnClickListener(IndustryOnClick);
		JobTypeSelect.setOnClickListener(JobTypeOnClick);
		SearchConfirm.setOnClickListener(SearchConfirmOnClick);

		Return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				JobSearchActivity.this.finish();
			}
		});
	}
	
	private void LoadDefaultInfo(){
		
		// The default city is turned into an "id,label" string by DBManager. The text before the
		// first comma becomes RegionID and the rest becomes the button label. For example,
		// "12,Name" gives RegionID "12" and the label "Name". A string with no comma makes
		// substring(0, -1) throw.
		String RegionName = this.getSharedPreferences("settings", JobSearchActivity.this.MODE_PRIVATE)
				.getString("City", "济南");
		String CityInfo = new DBManager(JobSearchActivity.this).GetRegionInfo(RegionName);
		RegionID = CityInfo.substring(0, CityInfo.indexOf(","));
		RegionSelect.setText(CityInfo.substring(CityInfo.indexOf(",") + 1));
		
		// History is loaded once, in onCreate, and is not reloaded when the user returns to this
		// screen.
		listSearchHistory = new DBManager(JobSearchActivity.this).GetSearchHistory();
		LoadSearchHistoryList();
		
	}

	private OnClickListener RegionOnClick = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(JobSearchActivity.this,
					ListRegionSelectActivity.class);
			// The request codes 1, 2 and 3 used by these pickers select the cases in
			// onActivityResult.
			intent.putExtra("Sub", 2);
			intent.putExtra("Type", "Search");
			startActivityForResult(intent, 1);

		}
	};

	private OnClickListener IndustryOnClick = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(JobSearchActivity.this,
					ListIndustrySelectActivity.class);
			intent.putExtra("Type", "Search");
			startActivityForResult(intent, 2);

		}
	};

	private OnClickListener JobTypeOnClick = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(JobSearchActivity.this,
					ListJobTypeSelectActivity.class);
			intent.putExtra("Type", "Search");
			intent.putExtra("From", "Search");
			startActivityForResult(intent, 3);

		}
	};

	private OnClickListener SearchConfirmOnClick = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			
			// The title joins the three button labels with "+", and the keywords are appended only
			// when their trimmed text is non-empty. The title gets the untrimmed text while
			// KeyWords is trimmed, so labels "A", "B", "C" and input " x " give the title "A+B+C+
			// x " and KeyWords "x".
			String Title = RegionSelect.getText() + "+" + JobTypeSelect.getText() + 
					"+" + IndustrySelect.getText();
			
			if (!(ETKeyWords.getText().toString().trim().equals(""))){
				Title = Title + "+" + ETKeyWords.getText();
			}
			
			KeyWords = ETKeyWords.getText().toString().trim();
			
			Intent intent = new Intent(JobSearchActivity.this, JobListActivity.class);
			intent.putExtra("RegionID", RegionID);
			intent.putExtra("IndustryID", IndustryID);
			intent.putExtra("JobTypeID", JobTypeID);
			intent.putExtra("KeyWords", KeyWords);
			intent.putExtra("Title", Title);
			intent.putExtra("Type", "Search");
			startActivity(intent);
			
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is ignored. A null data intent, as when a picker closes without returning
		// one, keeps the previous selection and label.
		switch (requestCode) {
		case 1:
			if (data != null) {
				RegionID = data.getStringExtra("RegionID");
				RegionSelect.setText(data.getStringExtra("RegionName"));
			}
			break;
		case 2:
			if (data != null) {
				IndustryID = data.getStringExtra("IndustryID");
				IndustrySelect.setText(data.getStringExtra("Description"));
			}
			break;
		case 3:
			if (data != null) {
				JobTypeID = data.getStringExtra("JobTypeID");
				JobTypeSelect.setText(data.getStringExtra("Description"));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The adapter reads listSearchHistory directly, and the click listener uses the row position
	 * as an index into that same list.
	 */
	private void LoadSearchHistoryList() {

		MyAdapter adapter = new MyAdapter(JobSearchActivity.this);
		LVSearchHistory.setAdapter(adapter);
		LVSearchHistory.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				Intent intent = new Intent(JobSearchActivity.this, JobListActivity.class);
				intent.putExtra("RegionID", listSearchHistory.get(position).getRegionID());
				intent.putExtra("IndustryID", listSearchHistory.get(position).getIndustryID());
				intent.putExtra("JobTypeID", listSearchHistory.get(position).getJobTypeID());
				intent.putExtra("Title", listSearchHistory.get(position).getTitle());
				intent.putExtra("Type", "ReSearch");
				intent.putExtra("KeyWords", listSearchHistory.get(position).getKeyWords());
				startActivity(intent);
				
			}
		});

	}

	/**
	 * Caches a row's views in its tag so recycled rows skip findViewById. Only Title is filled in
	 * by getView.
	 */
	class ViewHolder {
		public TextView Title, CountNum;

	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context c) {
			mInflater = LayoutInflater.from(c);

		}

		@Override
		public int getCount() {

			return listSearchHistory.size();
		}

		/**
		 * Rows are never looked up through getItem or getItemId. The click handler indexes
		 * listSearchHistory by position instead.
		 */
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

			ViewHolder holder;
			// A row layout is inflated only when no recycled view is offered. Otherwise the holder
			// stored in the recycled view's tag is reused.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.searchhistory_list_item, null);
				holder = new ViewHolder();

				holder.Title = (TextView) convertView
						.findViewById(R.id.TVSearchHistoryListTitle);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.Title.setText(listSearchHistory.get(position).getTitle());

			return convertView;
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
			Intent intent = new Intent(JobSearchActivity.this, MainActivity.class);
			// Like the job details screen, this brings an existing MainActivity back to the top,
			// clearing the activities above it.
			intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		// Returns false for every item, including the home item after it has been handled.
		return false;
	}

}
