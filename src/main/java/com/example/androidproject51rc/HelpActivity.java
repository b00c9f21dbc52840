/*
 * The help tour: four pages in a ViewFlipper, turned by a fling. btnStart on the last page records
 * that the first start is over (firstStart=false, so the splash opens MainActivity from now on),
 * brings back MainActivity (a new one on the first start) and closes the tour.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

public class HelpActivity extends Activity {
	private ViewFlipper flipper;
	private GestureDetector detector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		flipper = (ViewFlipper) findViewById(R.id.view_flipper);
		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1.getX() - e2.getX() > 120 && flipper.getDisplayedChild() < flipper.getChildCount() - 1) {
					// 向左滑动，显示下一页
					flipper.setInAnimation(AnimationUtils.loadAnimation(HelpActivity.this, R.anim.push_left_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(HelpActivity.this, R.anim.push_left_out));
					flipper.showNext();
					return true;
				} else if (e2.getX() - e1.getX() > 120 && flipper.getDisplayedChild() > 0) {
					// 向右滑动，显示上一页
					flipper.setInAnimation(AnimationUtils.loadAnimation(HelpActivity.this, R.anim.push_right_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(HelpActivity.this, R.anim.push_right_out));
					flipper.showPrevious();
					return true;
				}
				return false;
			}
		});
		Button Start = (Button) findViewById(R.id.btnStart);
		Start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
				editor.putBoolean("firstStart", false);
				editor.commit();
				// From 其他功能 this brings back the main screen already running; a first start
				// has none, and gets a new one.
				Intent intent = new Intent(HelpActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
