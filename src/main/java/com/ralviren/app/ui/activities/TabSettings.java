/*
 * Settings menu that works as a tab embedded in ModuleGroup and as a screen of its own. Every row
 * id in ROWS gets this activity as its click listener, and onClick maps each id to the screen it
 * opens. When embedded, the back button is hidden and the province dialog is built on the parent's
 * window. The region row opens a province list and then CityChooseActivity with the chosen
 * province.
 */
package com.ralviren.app.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ralviren.app.R;
import com.ralviren.app.utils.CitysUtils;

/**
 * 设置: tab 4 of ModuleGroup, or a screen of its own (coach home, side menu).
 */
public class TabSettings extends ZDMBaseActivity implements View.OnClickListener {
	private Context context;
	private ImageButton mBackButton;

	/**
	 * Every id here must exist in tab_settings, because init calls setOnClickListener on each
	 * findViewById result; an id with no case in onClick does nothing when tapped.
	 */
	private static final int[] ROWS = { R.id.tab_settings_blacklist_row,
			R.id.tab_settings_circles_row, R.id.tab_settings_region_row,
			R.id.tab_settings_clear_row, R.id.tab_settings_client_row,
			R.id.tab_settings_job_row, R.id.tab_settings_title_row,
			R.id.tab_settings_qq_row, R.id.tab_settings_password_row,
			R.id.tab_settings_exit_row };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.tab_settings);
		init();
	}

	private void init() {
		mBackButton = (ImageButton) findViewById(R.id.tab_settings_back_button);
		mBackButton.setOnClickListener(this);
		// Inside ModuleGroup the tab bar is the way out, so no back button.
		if (isChild()) {
			mBackButton.setVisibility(View.GONE);
		}
		// One loop wires all rows to the same listener, so a new row needs its id here and a case
		// in onClick.
		for (int id : ROWS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_settings_back_button:
			finish();
			break;
		case R.id.tab_settings_blacklist_row:
			open(BlackListManageActivity.class);
			break;
		case R.id.tab_settings_circles_row:
			open(CirclesSetLActivity.class);
			break;
		case R.id.tab_settings_region_row:
			chooseProvince();
			break;
		case R.id.tab_settings_clear_row:
			open(ClearRecordActivity.class);
			break;
		case R.id.tab_settings_client_row:
			open(ClientCenterActivity.class);
			break;
		case R.id.tab_settings_job_row:
			open(EditUserJobActivity.class);
			break;
		case R.id.tab_settings_title_row:
			open(EditUserTitleActivity.class);
			break;
		case R.id.tab_settings_qq_row:
			open(SetQQActivity.class);
			break;
		case R.id.tab_settings_password_row:
			open(ModifyPasswordActivity.class);
			break;
		case R.id.tab_settings_exit_row:
			open(ExitFromSettings.class);
			break;
		}
	}

	/**
	 * Starts the screen with no extras; each target gets nothing from this screen.
	 */
	private void open(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		startActivity(intent);
	}

	/**
	 * 选择省份, then CityChooseActivity lists its cities and saves the choice.
	 */
	private void chooseProvince() {
		// A dialog of an embedded tab needs the group's window.
		Context owner = getParent() != null ? getParent() : context;
		// which is an index into PROVINCE_STRINGS, so the province name and its index are both
		// passed on.
		new AlertDialog.Builder(owner)
				.setTitle(R.string.tab_settings_choose_province)
				.setItems(CitysUtils.PROVINCE_STRINGS,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// This static flag is set before startActivity so
								// CityChooseActivity can tell it was opened from settings.
								CityChooseActivity.isFromSet = true;
								Intent intent = new Intent();
								intent.putExtra("province", CitysUtils.PROVINCE_STRINGS[which]);
								intent.putExtra("position", which);
								// The activity is started from this screen's own context, though
								// the dialog was built on the owner's.
								intent.setClass(context, CityChooseActivity.class);
								startActivity(intent);
							}
						}).show();
	}
}
