/*
 * Fills and handles the sliding side menu. The layout is inflated in onCreateView, and once the
 * host activity is created the menu views are found through it and filled from
 * UserInfo.getInstance(). Clicks on the profile area or the booking entry first toggle the menu
 * with animation and then open settings or a web page.
 */
package com.ralviren.app.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.ralviren.app.R;
import com.ralviren.app.beans.UserInfo;
import com.ralviren.app.ui.views.RoundedTransformationBuilder;

public class MenuListFragment extends Fragment implements View.OnClickListener{

	LinearLayout
				uSetting,
				mBooking,
				mRemarks,
				mVouchar,
				mMesages;

	SlidingMenu slidingMenu = null;
	ImageView profilePhoto = null;
	UserInfo currentUser = null;

	TextView userName,userMobile;

	private Transformation mTransformation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root layout parameters from the XML are not
		// applied by this call.
		return inflater.inflate(R.layout.pmenu, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views are looked up through the activity, which works here because the fragment's view
		// is already in the activity's hierarchy by this callback.
		uSetting = (LinearLayout) getActivity().findViewById(R.id.profile_layout);
		uSetting.setOnClickListener(this);
		mBooking = (LinearLayout) getActivity().findViewById(R.id.menu_booking);
		mBooking.setOnClickListener(this);
		mRemarks = (LinearLayout) getActivity().findViewById(R.id.menu_remark);
		mRemarks.setOnClickListener(this);
		mVouchar = (LinearLayout) getActivity().findViewById(R.id.menu_vouchar);
		mVouchar.setOnClickListener(this);
		mMesages = (LinearLayout) getActivity().findViewById(R.id.menu_message);
		mMesages.setOnClickListener(this);

		currentUser = UserInfo.getInstance();
		profilePhoto = (ImageView)uSetting.findViewById(R.id.profile_photo);
		userMobile = (TextView)getActivity().findViewById(R.id.userMobile);
		userName = (TextView)getActivity().findViewById(R.id.userName);

		// Rounds the photo corners by 30 dp with a 2 dp white border, as a rounded rectangle
		// rather than an oval.
		mTransformation = new RoundedTransformationBuilder()
				.cornerRadiusDp(30)
				.borderColor(Color.WHITE)
				.borderWidthDp(2)
				.oval(false)
				.build();

		// The photo and nickname are set only when non-empty, so otherwise the layout's own
		// content stays; the mobile text is always set from the username.
		if(currentUser.getUserPhoto()!=null&&!"".equals(currentUser.getUserPhoto())){
			Picasso.with(getActivity()).load(currentUser.getUserPhoto())
			.fit().transform(mTransformation).into(profilePhoto);
		}
		if(currentUser.getNickname()!=null&&!"".equals(currentUser.getNickname())){
			userName.setText(currentUser.getNickname());
		}
		userMobile.setText(currentUser.getUsername());
	}

	/**
	 * Must be called before any profile or booking click, since onClick toggles this menu without
	 * a null check.
	 */
	public void setSlidingMenu(SlidingMenu sm){
		this.slidingMenu = sm;
	}

	@Override
	public void onClick(View view) {

		switch(view.getId()){
			case R.id.profile_layout:
				slidingMenu.toggle(true);
				Intent intent = new Intent();
				intent.setClass(getActivity(),TabSettings.class);
				getActivity().startActivity(intent);
				break;
			case R.id.menu_booking:
				slidingMenu.toggle(true);
				Intent intent3 = new Intent();
				intent3.putExtra("url", "https://www.service.example/?method=user.bookingOrder");
				intent3.putExtra("title", "我的预约");
				intent3.setClass(getActivity(), WebBrowser.class);
				startActivity(intent3);
				break;
		}
	}

}
