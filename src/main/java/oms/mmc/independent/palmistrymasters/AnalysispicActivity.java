/*
 * Guides the user through tracing four palm lines on a TouchView. selectedIndexes holds one entry
 * per line, ColorTheme.currentStep tracks how many are done, and an AnimationDrawable shows the
 * next line, with left- or right-hand frames chosen by PathConfig.isLeftHand. resultDialog, which
 * uses this activity as its click listener, offers undo (bt_redo) and continue (bt_next). With
 * four lines traced, continuing passes the list and TouchView.strokeRatio to AcivityResult and
 * finishes this screen.
 */
package oms.mmc.independent.palmistrymasters;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.util.PathConfig;
import oms.mmc.view.ColorTheme;
import oms.mmc.view.ConfirmDialog;
import oms.mmc.view.TouchView;

public class AnalysispicActivity extends BaseMMCActivity implements
		View.OnClickListener {

	TouchView touchView;
	ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
	private Handler handler = new Handler();
	ConfirmDialog resultDialog;
	private SharedPreferences firstRunPrefs;
	private AnimationDrawable animation;
	/**
	 * One animation per line, in order; animFrames[n] is shown when n lines are done.
	 */
	int[] animFramesNormal = new int[] { R.anim.sx_annima1, R.anim.sx_annima2,
			R.anim.sx_annima3, R.anim.sx_annima4 };
	int[] animFramesRight = new int[] { R.anim.sx_annima_right1,
			R.anim.sx_annima_right2, R.anim.sx_annima_right3,
			R.anim.sx_annima_right4 };
	private int[] animFrames;
	String[] textLines;
	private ImageView previewImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTopBarShown(false);
		this.setBottomBarShown(false);
		this.setContentView(R.layout.activity_analysispic);

		resultDialog = new ConfirmDialog(this, this);
		firstRunPrefs = this.getSharedPreferences("first", MODE_PRIVATE);

		touchView = (TouchView) this.findViewById(R.id.toucView);
		previewImage = (ImageView) this.findViewById(R.id.image_yulan);
		textLines = getResources().getStringArray(R.array.zhengwenxian);
		if (PathConfig.isLeftHand) {
			animFrames = animFramesNormal;
		} else {
			animFrames = animFramesRight;
		}

		previewImage.setBackgroundResource(animFrames[0]);
		// Only the first animation's drawable is kept in the field; onWindowFocusChanged restarts
		// it, and later ones are started directly in onClick.
		animation = (AnimationDrawable) previewImage.getBackground();
		ColorTheme.currentStep = 0;

		touchView.setAngleListener(new TouchStateListener(this));
		touchView.getViewTreeObserver().addOnPreDrawListener(
				new PreDrawListener(this));
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While the dialog shows, Back first undoes the last line and then still goes to the
		// default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && resultDialog.isShowing()) {

			undoLast();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Removes the last selection and its stroke together, sets currentStep to the remaining count
	 * and closes the dialog; with an empty list nothing happens and the dialog stays open.
	 */
	private void undoLast() {
		int size = selectedIndexes.size();
		if (size > 0) {
			selectedIndexes.remove(size - 1);
			touchView.undoStroke();
			ColorTheme.currentStep = selectedIndexes.size();
			resultDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		int size = selectedIndexes.size();
		if (id == R.id.bt_redo) {
			undoLast();

		} else if (id == R.id.bt_next) {
			// all four lines drawn: show the result
			if (size == 4) {
				// Text is drawn onto the bitmap before AcivityResult is started with the list and
				// ratio, and this screen finishes so Back does not return to it.
				resultDialog.dismiss();
				touchView.drawTextOnBitmap();
				Intent intent = new Intent(this, AcivityResult.class);
				intent.putIntegerArrayListExtra("index", selectedIndexes);
				intent.putExtra("bili", TouchView.strokeRatio);
				startActivity(intent);
				finish();
			} else {
				resultDialog.dismiss();
				// Otherwise the dialog closes and the next line's animation is chosen by the
				// current count; for example, two lines done shows animFrames[2].
				if (selectedIndexes.size() < 4) {
					ColorTheme.currentStep = selectedIndexes.size();
				}
				previewImage.setBackgroundResource(animFrames[selectedIndexes
						.size()]);
				((AnimationDrawable) previewImage.getBackground()).start();
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restarts the first animation on focus changes, because an AnimationDrawable started in
		// onCreate may not run before the window is shown.
		if (animation != null) {
			animation.stop();
			animation.start();
		}
	}
}
