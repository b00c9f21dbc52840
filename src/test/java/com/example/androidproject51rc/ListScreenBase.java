package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** Reads the app's paged lists as a user sees them: their rows and the load-more footer. */
public abstract class ListScreenBase extends AppTestBase {

	/** Waits until the list holds this many rows, footers aside. */
	protected void rows(ListView list, int n) {
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == n);
	}

	/** The text of a view in the row at this position. */
	protected String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the footer's 查看更多 and waits until the list holds this many rows. */
	protected void loadMore(ListView list, int n) {
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.findViewById(R.id.loadMoreButton).performClick();
		rows(list, n);
	}

	/** Taps 查看更多 twice before the next page arrives: that page comes once, n rows in all, and the footer goes. */
	protected void moreTappedTwice(ListView list, int n) {
		View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.loadMoreButton);
		more.performClick();
		more.performClick();
		waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() >= n);
		settle();
		assertEquals(n, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(0, list.getFooterViewsCount());
	}
}
