/*
 * Shows a list of industries read from the local database and returns the one the user taps to the
 * calling activity. onCreate reads the "Type" extra, and LoadIndustryList fills IndustryList and
 * wires both MyAdapter and the click listener to it. A tap returns RESULT_OK with the chosen ID
 * and description. The Return button returns RESULT_CANCELED. A home menu item jumps back to
 * MainActivity.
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
import com.example.androidproject51rc.bean.Industry;

import java.util.ArrayList;

public class ListIndustrySelectActivity extends Activity {
	/**
	 * Shared by MyAdapter and the click listener. A ListView position indexes straight into this
	 * list, so a prepended entry shifts every database row down by one.
	 */
	private ArrayList<Industry> IndustryList;
	private TextView Title;
	private Button Return;
	private ListView LVListSelect;
	private String Type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or Android throws. setFeatureInt
		// afterwards puts title_normal into the custom title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_list_select);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal);

		Title=(TextView)findViewById(R.id.Title);
		Return=(Button)findViewById(R.id.Return);
		LVListSelect = (ListView)findViewById(R.id.LVListSelect);
		
		Title.setText("选择行业");
		// The caller must supply "Type". If it is absent, Type is null and the trim() in
		// LoadIndustryList throws.
		Type = getIntent().getStringExtra("Type");
		LoadIndustryList();
		Return.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
	private void LoadIndustryList() {
		DBManager dbmanager = new DBManager (this);
		IndustryList = dbmanager.GetIndustryList();
		// Only in "Search" mode, after trimming, is a synthetic entry with ID "0" inserted at
		// index 0. Tapping position 0 then returns "0", and tapping position 1 returns the first
		// database row.
		if (Type.trim().equals("Search"))
			IndustryList.add(0, new Industry("0", "所有行业"));
		
		MyAdapter mAdapter = new MyAdapter(this);
		LVListSelect.setAdapter(mAdapter);
		LVListSelect.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.putExtra("IndustryID", IndustryList.get(position).getID());
				intent.putExtra("Description", IndustryList.get(position).getDescription());
				setResult(RESULT_OK, intent);
				finish();
			}

		});
	}
	/**
	 * Reads the outer IndustryList directly, so setAdapter must run after the list is loaded. The
	 * click listener indexes the list itself rather than calling getItem.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return IndustryList.size();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means a fresh row, so its TextView is looked up once and cached
			// in the tag. Recycled rows reuse that holder and only get new text.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listselect_item,
						null);
				holder = new ViewHolder();
				holder.IndustryDescription = (TextView) convertView
						.findViewById(R.id.TVListSelectItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.IndustryDescription.setText(IndustryList.get(position)
					.getDescription());
			return convertView;
		}

	}
	public final class ViewHolder {
		public TextView IndustryDescription;
	}
	public boolean onCreateOptionsMenu(Menu menu) {

		// Adds a single "home" item with ID Menu.FIRST and order 5, matched in
		// onOptionsItemSelected.
		menu.add(Menu.NONE, Menu.FIRST, 5, "首页")
				.setIcon(R.drawable.home);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case Menu.FIRST:
			Intent i = new Intent(this, MainActivity.class);
			// CLEAR_TOP finishes the activities above an existing MainActivity in the task, so
			// this picker is closed as well.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;

		}

		return false;
	}
}
