/*
 * Shows a screen with three buttons. Back closes it, and the other two open FindCommune or
 * CreateCommune and then finish this screen, so back navigation from either of those skips it.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.ralviren.app.R;

public class CommnueNotFind extends ZDMBaseActivity implements View.OnClickListener {

	private ImageButton backBtn;
	private Context context;
	private Button findCommune;
	private Button createCommune;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commune_not_find);
		// The activity itself, kept for building intents in the click handlers.
		context = this;
		init();
	}

	private void init() {
		backBtn = (ImageButton) findViewById(R.id.back);
		findCommune = (Button) findViewById(R.id.find_commune);
		createCommune = (Button) findViewById(R.id.create_commune);

		backBtn.setOnClickListener(this);
		findCommune.setOnClickListener(this);
		createCommune.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.find_commune:
			findCommune();
			break;
		case R.id.create_commune:
			createCommune();
			break;
		default:
			break;
		}
	}

	/**
	 * Calling finish after startActivity removes this screen from the back stack, so returning
	 * from FindCommune lands on the screen shown before this one.
	 */
	private void findCommune() {
		Intent intent = new Intent();
		intent.setClass(context, FindCommune.class);
		this.startActivity(intent);
		finish();
	}

	private void createCommune() {
		Intent intent = new Intent();
		intent.setClass(context, CreateCommune.class);
		this.startActivity(intent);
		finish();
	}
}
