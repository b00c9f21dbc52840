/*
 * Lets the user drill through a multi-level region hierarchy from the local database and returns
 * the chosen region's ID and full name. The "Sub" extra sets how deep the user must go, and iIndex
 * is both the current depth and the level passed to GetRegionList. Each tap either returns a
 * result through LoadResume or loads the next level. LoadRegionList rebuilds RegionList and
 * rebinds the view each time. Some region IDs jump an extra level or return immediately.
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
import com.example.androidproject51rc.bean.Region;

import java.util.List;

public class ListRegionSelectActivity extends Activity {
	/**
	 * Incremented before loading a deeper level, because LoadRegionList passes it to GetRegionList
	 * as the level to fetch.
	 */
	private int iIndex=1;
	private List<Region> RegionList;
	private TextView Title;
	private Button Return;
	private ListView LVListSelect;
	/**
	 * Depth at which a tap returns a result. It defaults to 0 when the extra is missing, so the
	 * first tap returns immediately, since 1 >= 0.
	 */
	private int Sub;
	private String Type;
	/**
	 * Top-level region chosen when Sub is 3. Return reloads its children from this field when it
	 * steps back to a depth above 1.
	 */
	private Region region;
	/**
	 * Set when a pick skipped a level, so its children show at depth 3 and Return from them goes
	 * back to the root.
	 */
	private boolean skipped;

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
		
		Intent intent=this.getIntent();
		Sub=intent.getIntExtra("Sub", 0);
		Type = intent.getStringExtra("Type");
		
		Title.setText("选择地点");
		LoadRegionList(null);
		Return.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(iIndex==1){
					setResult(RESULT_CANCELED);
					finish();
				}
				else{
					iIndex--;
					// Going back to depth 1, or back from the children of a pick that skipped a
					// level, reloads the root. Any deeper depth reloads the children of the saved
					// top-level region.
					if(iIndex==1 || skipped){
						iIndex=1;
						skipped=false;
						LoadRegionList(null);
					}
					else
						LoadRegionList(region);
				}
			}
		});
	}
	private void LoadRegionListView(){
		MyAdapter mAdapter = new MyAdapter(this);
		LVListSelect.setAdapter(mAdapter);
		LVListSelect.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The top-level pick is remembered only for three-level selection and only on the
				// first tap.
				if(Sub==3){
					if(iIndex==1)
					region=RegionList.get(position);
				}
				if(iIndex>=Sub)
				{
					LoadResume(position);
				}else if(!RegionList.get(position).getRegionID().equals("10") 
						&& !RegionList.get(position).getRegionID().equals("11") 
						&& !RegionList.get(position).getRegionID().equals("30")
						&& !RegionList.get(position).getRegionID().equals("60")){
					// At depth 1 these four IDs are returned directly without drilling down.
					if((RegionList.get(position).getRegionID().equals("90")
							|| RegionList.get(position).getRegionID().equals("91") 
							|| RegionList.get(position).getRegionID().equals("93")
							|| RegionList.get(position).getRegionID().equals("92"))
							&& iIndex==1)
					{
						LoadResume(position);
					}else if(RegionList.get(position).getRegionID().equals("42") && Sub==3){
						// This region skips one level when drilling down
						if(iIndex+2>Sub)
						{
							LoadResume(position);
						}else{
							// Example with Sub=3 and iIndex=1 on ID "42": 1+2 is not greater than
							// 3, so iIndex becomes 2, GetRegionList(2, region) runs, and iIndex
							// becomes 3. The next tap then satisfies iIndex >= Sub and returns.
							iIndex++;
							LoadRegionList(RegionList.get(position));
							iIndex++;
							skipped=true;
						}
					}
					else{
						iIndex++;
						LoadRegionList(RegionList.get(position));
					}
				}
				// These regions skip one level when drilling down
				else if(iIndex+2>Sub)
				{
					LoadResume(position);
				}else{
					iIndex++;
					LoadRegionList(RegionList.get(position));
					iIndex++;
					skipped=true;
				}
			}

			private void LoadResume(int position) {
				Intent intent=new Intent();
				intent.putExtra("RegionID", RegionList.get(position).getRegionID());
				intent.putExtra("RegionName", RegionList.get(position).getFullName());
				setResult(RESULT_OK, intent);
				finish();
			}

		});
	}
	/**
	 * The parameter shadows the region field. Only the parameter is used here.
	 */
	private void LoadRegionList(Region region) {
		DBManager dbmanager = new DBManager(this);
		if(region==null)
			RegionList = dbmanager.GetRegionList(iIndex,null);
		else{
			RegionList = dbmanager.GetRegionList(iIndex,region);
			// In Search mode the parent gets the suffix 全部 and is put at index 0, so the parent
			// itself can be selected. The saved region comes back on each Return, so the suffix
			// is added only once.
			if(Type.trim().equals("Search")){
				if(!region.getRegionName().endsWith("全部"))
					region.setRegionName(region.getRegionName()+"全部");
				RegionList.add(0, region);
			}
		}
		LoadRegionListView();
	}
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return RegionList.size();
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
				convertView = mInflater.inflate(R.layout.listselect_item,
						null);
				holder = new ViewHolder();
				holder.RegionName = (TextView) convertView
						.findViewById(R.id.TVListSelectItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows show getRegionName, but LoadResume returns getFullName.
			holder.RegionName.setText(RegionList.get(position).getRegionName());
			return convertView;
		}

	}
	public final class ViewHolder {
		public TextView RegionName;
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
