/*
 * Lets the user pick a job type from a two-level hierarchy in the local database and returns its
 * ID and description. iIndex tracks the level: 1 for top-level categories and 2 after drilling
 * into one. LoadListViewThread queries the database and then calls LoadJobTypeList, which rebinds
 * the adapter and click listener. The Return button steps back one level or cancels at the top.
 * The "Type" and "From" extras decide whether "select all" entries are added.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidproject51rc.base.DBManager;
import com.example.androidproject51rc.bean.JobType;

import java.util.List;

public class ListJobTypeSelectActivity extends Activity {
	/**
	 * Current depth. It is 1 at start, incremented after a drill-down and decremented by Return.
	 * At 2 or more, any tap returns a result.
	 */
	private int iIndex=1;
	private List<JobType> JobTypeList;
	private TextView Title;
	private Button Return;
	private ListView LVListSelect;
	/**
	 * Type is always trimmed, so it must be present. From is read only when Type equals "Search",
	 * because && short-circuits.
	 */
	private String Type, From;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_list_select);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal);

		Title=(TextView)findViewById(R.id.Title);
		Return=(Button)findViewById(R.id.Return);
		LVListSelect = (ListView)findViewById(R.id.LVListSelect);
		Title.setText("选择职位");
		
		Intent intent = getIntent();
		Type = intent.getStringExtra("Type");
		From = intent.getStringExtra("From");
		
		LoadListViewThread(null);
		Return.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At level 2, Return drops to level 1 and reloads the top-level list, because null
				// means the root query with an empty parent ID.
				if(iIndex==1){
					setResult(RESULT_CANCELED);
					finish();
				}
				else{
					iIndex--;
					LoadListViewThread(null);
				}
			}
		});
	}
	/**
	 * Runs the database query synchronously on the calling thread. A null jobtype loads the root
	 * list, and otherwise the children of jobtype's ID are loaded.
	 */
	private void LoadListViewThread(JobType jobtype) {
		DBManager dbmanager = new DBManager (this);
		if(jobtype==null){
			JobTypeList = dbmanager.GetJobTypeList("");
			// The root "all" entry with ID "0" appears only when both Type and From are "Search".
			if (Type.trim().equals("Search") && From.trim().equals("Search"))
				JobTypeList.add(0, new JobType("0", "所有职位"));
		}else{
			JobTypeList = dbmanager.GetJobTypeList(jobtype.getID());
			// In Search mode the tapped parent is renamed with the suffix 全部 and placed at index
			// 0, so picking it returns the parent category's own ID. The object is changed in
			// place.
			if (!jobtype.getID().trim().equals("0") && Type.trim().equals("Search")) {
				jobtype.setDescription(jobtype.getDescription()+"全部");
				JobTypeList.add(0, jobtype);
			}else if(jobtype.getID().equals("0")){
				Intent intent=new Intent();
				intent.putExtra("JobTypeID", "0");
				intent.putExtra("Description", "所有职位");
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		
		LoadJobTypeList();
	}
	private void LoadJobTypeList() {
		MyAdapter mAdapter = new MyAdapter(this);
		LVListSelect.setAdapter(mAdapter);
		LVListSelect
				.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if(iIndex >=2){
							Intent intent=new Intent();
							intent.putExtra("JobTypeID", JobTypeList.get(position).getID());
							intent.putExtra("Description", JobTypeList.get(position).getDescription());
							setResult(RESULT_OK, intent);
							finish();
						}else{
							// A top-level item whose description is exactly 其他 is returned
							// directly with no drill-down.
							if(JobTypeList.get(position).getDescription().equals("其他")){
								Intent intent=new Intent();
								intent.putExtra("JobTypeID", JobTypeList.get(position).getID());
								intent.putExtra("Description", JobTypeList.get(position).getDescription());
								setResult(RESULT_OK, intent);
								finish();
							}else{
								// The children are loaded before iIndex is raised. The query
								// depends only on the item's ID, not on iIndex.
								LoadListViewThread(JobTypeList.get(position));
								iIndex++;
							}
						}
					}

				});
	}
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return JobTypeList.size();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listselect_item, null);
				holder = new ViewHolder();
				holder.JobTypeDescription = (TextView) convertView
						.findViewById(R.id.TVListSelectItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.JobTypeDescription.setText(JobTypeList.get(position).getDescription());
			return convertView;
		}

	}
	public final class ViewHolder {
		public TextView JobTypeDescription;
	}
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, Menu.FIRST, 5, "首页")
				.setIcon(R.drawable.home);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case Menu.FIRST:
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;

		}

		return false;
	}
}
