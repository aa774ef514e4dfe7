/*
 * Shows a grid of signature templates that re-render whatever the user types. onCreate wires the
 * rate dialog, the link that finishes the screen, and a TextWatcher that pushes each edit to the
 * adapter. It then builds one list item per font path from four parallel arrays and hands the list
 * to SignTemplateListAdapter. onResume and onPause report to UmengUtils, and isPad classifies a
 * device by its screen diagonal.
 */
package com.altarix.qzonehelper.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.model.SignListItem;
import com.altarix.qzonehelper.ui.adapter.SignTemplateListAdapter;
import com.altarix.qzonehelper.ui.dialog.RateDialog;
import com.altarix.qzonehelper.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性签名
 */
public class PersonalSignActivity extends Activity {

	private GridView mFontSignGv;
	private SignTemplateListAdapter mAdapter;
	
  /**
   * The four arrays are parallel: index i of each describes item i. The loop takes its count from
   * FONTPATHS, so the other arrays must be at least that long.
   */
  private String[] FONTPATHS = new String[]{"fonts/yegenyou1.ttf","fonts/yegenyou2.ttf","fonts/katong.ttf"};
  private int[] BACKGROUNDIDS = new int[]{R.drawable.template03,R.drawable.template03,R.drawable.template03};
  private String[] SIGN_STYLE_NAME = new String[]{"","",""};
  private String[] SIGN_IMG_FILES = new String[]{"sign1.jpg","sign1.jpg","sign1.jpg"};
	private String mContent;
	private Activity mActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		setContentView(R.layout.activity_personal_sign);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
		findViewById(R.id.ll_parise).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Opens the rating dialog, passing this activity as both constructor arguments.
				Dialog dialog = new RateDialog(mActivity,mActivity);
				dialog.show();
			}
			
		});
		EditText editText = (EditText) findViewById(R.id.sign_et);
		
		editText.requestFocus();
		editText.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each edit passes the whole current text to the adapter, so every template shows
				// the same string.
				mAdapter.setText(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
			
		});
		
		TextView tv = (TextView) findViewById(R.id.tv_art_sign);
    tv.setEnabled(false);
		
		View viewScrollToNextPage = findViewById(R.id.ll_personality_sign);
		viewScrollToNextPage.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mFontSignGv = (GridView) findViewById(R.id.font_sign_gridview);
		mContent = "fasdfaf";
    // The list is built only while the field is null, so it is filled once per activity instance.
    // Each item loads its own typeface from the app's assets using the matching font path.
    if (list==null) {
			list = new ArrayList<SignListItem>();
			for (int i = 0; i < FONTPATHS.length; i++) {
				SignListItem item = new SignListItem();
				item.setBackGroundId(BACKGROUNDIDS[i]);
				item.setFontPath(FONTPATHS[i]);
				item.setSignContent(mContent);
				item.setSignStyleName(SIGN_STYLE_NAME[i]);
				item.setImgFileName(SIGN_IMG_FILES[i]);
				item.setTypeface(Typeface.createFromAsset(getAssets(),FONTPATHS[i]));
				list.add(item);
			}
		}
    mAdapter = new SignTemplateListAdapter(list,this);
    // The adapter starts with a fixed sample string before any typing; the watcher replaces it on
    // the first edit.
    mAdapter.setText("刘德华");
    mFontSignGv.setAdapter(mAdapter);

    initAd();
	}

  /**
   * Template items shared with the adapter; null until onCreate fills it.
   */
  List<SignListItem> list;
	
  private void initAd() {
    RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
  }
  
  /**
   * Computes the diagonal in inches from pixels divided by dots per inch on each axis, and returns
   * true at 6 or more. For example, 1080x1920 at 480 dpi gives 2.25 and 4 inches, a diagonal of
   * about 4.59, so the result is false.
   */
  public static final boolean isPad(Context context) { 
    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    double x = Math.pow((double)dm.widthPixels / dm.xdpi, 2.0);
    double y = Math.pow((double)dm.heightPixels / dm.ydpi, 2.0);
    return Math.sqrt(x + y) >= 6.0; 
  }
  
  
	@Override
	public void onResume() {
		super.onResume();
		// Reports the resume to UmengUtils after the framework call, paired with the pause report
		// in onPause.
		UmengUtils.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		UmengUtils.onPause(this);
	}
}
