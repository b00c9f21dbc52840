/*
 * Shows the majors stored in the local database and returns the tapped one's ID and description to
 * the caller with RESULT_OK. onCreate sets up the custom title and views, then LoadDictionary
 * fetches MajorList and LoadMajorList binds the adapter and click listener to it. Return cancels,
 * and a home menu item jumps back to MainActivity.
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
import com.example.androidproject51rc.bean.Dictionary;

import java.util.List;

public class ListMajorSelectActivity extends Activity {
	private TextView Title;
	private Button Return;
	private ListView LVListSelect;
	/**
	 * Filled once in LoadDictionary and read by both MyAdapter and the click listener. No
	 * synthetic entries are added, so a list position equals the database row order.
	 */
	private List<Dictionary> MajorList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// setContentView follows requestWindowFeature because window features must be requested
		// before content is set.
		this.setContentView(R.layout.activity_list_select);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal);

		Title=(TextView)findViewById(R.id.Title);
		Return=(Button)findViewById(R.id.Return);
		LVListSelect = (ListView)findViewById(R.id.LVListSelect);
		
		Title.setText("选择专业");
		// Must run after LVListSelect is found, since LoadMajorList calls setAdapter on it.
		LoadDictionary();
		Return.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
	private void LoadDictionary() {
		DBManager dbmanager = new DBManager(this);
		MajorList = dbmanager.GetMajorList();
		LoadMajorList();
	}
	private void LoadMajorList() {
		MyAdapter mAdapter = new MyAdapter(this);
		LVListSelect.setAdapter(mAdapter);
		LVListSelect.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// position indexes MajorList directly. The result carries the extras "MajorID" and
				// "Description".
				intent.putExtra("MajorID", MajorList.get(position).getID());
				intent.putExtra("Description", MajorList.get(position).getDescription());
				setResult(RESULT_OK, intent);
				finish();
			}

		});
	}
	/**
	 * getCount and getView read the outer MajorList. getItem and getItemId are not consulted by
	 * this screen's listener.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return MajorList.size();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when none can be recycled. The holder stored in the tag
			// avoids repeating findViewById on reused rows.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listselect_item,
						null);
				holder = new ViewHolder();
				holder.MajorDescription = (TextView) convertView
						.findViewById(R.id.TVListSelectItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.MajorDescription.setText(MajorList.get(position)
					.getDescription());
			return convertView;
		}

	}
	public final class ViewHolder {
		public TextView MajorDescription;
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
			// CLEAR_TOP finishes everything above an existing MainActivity, including this picker.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;

		}

		return false;
	}
}
