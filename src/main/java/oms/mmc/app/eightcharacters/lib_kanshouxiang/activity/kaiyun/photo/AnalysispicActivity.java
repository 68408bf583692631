/*
 * Lets the user mark four points on a photo, then passes the marked image on. onCreate loads the
 * photo path, picks a left- or right-hand set of four preview animations and wires up the
 * TouchView. removeLastSelection keeps selectedIndexes, the TouchView undo history and the shared
 * PhotoCounter.count in step. Tapping next with four points exports the drawn image and either
 * opens ZWCSResultActivity (act type 0) or returns the path as a result (act type 1); with fewer
 * points it plays the animation for the next point instead.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.photo;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWCSResultActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.ResultCodes;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.PhotoCounter;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.TouchView;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.ppw.PhotoPopupWindow;

public class AnalysispicActivity extends BaseMMCActivity implements View.OnClickListener
{
	PhotoPopupWindow popupWindow;
	private ImageView previewImage;
	/**
	 * Four frame animations, one for each number of points already placed (0 to 3); the left or
	 * right set is chosen from the "isleft" extra.
	 */
	private int[] frameResIds;
	TouchView touchView;
	private String title;
	/**
	 * Static, so the last opened photo path is visible across the whole process; each onCreate
	 * overwrites it.
	 */
	public static String imagePath;
	private boolean isLeft;
	/**
	 * 选择过的点
	 */
	ArrayList<Integer> selectedIndexes = new ArrayList<>();

	/**
	 * 移除最近的点
	 */
	private void removeLastSelection() {
		// On an empty list nothing happens, and the popup also stays open.
		if (selectedIndexes.size() > 0) {
			selectedIndexes.remove(selectedIndexes.size() - 1);
			touchView.undo();
			// The shared counter follows the list size so it reflects the undone point.
			PhotoCounter.count = selectedIndexes.size();
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		int size = selectedIndexes.size();
		if (id == R.id.bt_redo)
		{
			removeLastSelection();
		}
		else if (id == R.id.bt_next)
		{
			// Only exactly four points finish this screen.
			if (size == 4)
			{
				popupWindow.dismiss();
				String path = touchView.exportImage();
				new StringBuilder().append(path).append("=drawImagePth");
				new StringBuilder().append(actType).append("=actType");
				// With any act type other than 0 or 1, the activity finishes without opening a
				// screen or setting a result.
				if (actType == 0)
				{
					Intent intent = new Intent(this,ZWCSResultActivity.class);
					intent.putExtra("wuxing_title",title);
					intent.putExtra("image_path",path);
					intent.putExtra("wuxint_type",getIntent().getIntExtra("wuxint_type",0));
					startActivity(intent);
				} else if (actType == 1 ) {
					Intent intent = new Intent();
					intent.putExtra("image_path",path);
					setResult(ResultCodes.resultOk,intent);
				}
				finish();
			}
			else
			{
				popupWindow.dismiss();
				if (selectedIndexes.size() < 4)
				{
					PhotoCounter.count = selectedIndexes.size();
				}
				// The list size is the index of the next animation: with 2 points, frameResIds[2]
				// plays, cueing the third point.
				previewImage.setBackgroundResource(frameResIds[selectedIndexes.size()]);
				((AnimationDrawable) previewImage.getBackground()).start();
			}
		}
	}

	String[] textLines;
	private int actType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		prepareWindow();
		prepareTheme();
		imagePath = getIntent().getStringExtra("image_path");
		setContentView(R.layout.activity_analysis);
		popupWindow = new PhotoPopupWindow(this, this);
		touchView = (TouchView) this.findViewById(R.id.toucView);
		previewImage = (ImageView) this.findViewById(R.id.image_yulan);

		textLines = getResources().getStringArray(R.array.zhengwenxian);
		isLeft = getIntent().getBooleanExtra("isleft", true);
		title = getIntent().getStringExtra("wuxing_title");
		// 0 opens the result screen and 1 returns the path to the caller; the default is 0.
		actType = getIntent().getIntExtra("wuxing_act_type", 0);
		setTitle(title);
		if (isLeft)
		{
			frameResIds = new int[]{
					R.drawable.sx_annima1, R.drawable.sx_annima2, R.drawable.sx_annima3,
					R.drawable.sx_annima4};
		}
		else
		{
			frameResIds = new int[]{
					R.drawable.sx_annima_right1, R.drawable.sx_annima_right2,
					R.drawable.sx_annima_right3, R.drawable.sx_annima_right4};
		}
		previewImage.setBackgroundResource(frameResIds[0]);
		animation = (AnimationDrawable) previewImage.getBackground();
		// Resets the shared counter so a count left over from an earlier screen does not carry
		// into this one.
		PhotoCounter.count = 0;
		touchView.setListener(new TouchPointListener(this));
		touchView.getViewTreeObserver().addOnPreDrawListener(new TouchViewPreDrawListener(this));
	}

	private AnimationDrawable animation;

	@Override
	protected void onDestroy()
	{
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the popup is open, Back only undoes the last point and is consumed here.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (popupWindow.isShowing()))
		{
			removeLastSelection();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Stopping first makes start run again from the first frame. This field holds only the
		// drawable set in onCreate.
		if (animation != null)
		{
			animation.stop();
			animation.start();
		}
	}
}
