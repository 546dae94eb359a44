/*
 * Shows one special card passed in the "specilCard" intent extra, refreshes its details from the
 * server on every resume, and lets the user claim it. init reads the extra and wires the back,
 * history and claim buttons. onResume calls getCardDetails, which fills in the title, description
 * and logo and sets the claim button's state. getACard sends a claim request; on success it shows
 * the card number in a dialog that can copy it, then fetches the details again so the button shows
 * the new state. Both requests read the extra's id, so the extra must be present.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.SpecilCard;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.AsyncBitmapLoader;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.UrlPool;
import com.ralviren.app.net.request.API_GetACard;
import com.ralviren.app.net.request.API_GetSpecilCardDetails;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetACard_Result;
import com.ralviren.app.net.respons.GetSpecilCardDetails_Result;
import com.ralviren.app.ui.dialog.AlertCustomDialog;
import com.ralviren.app.utils.ImageUtil;
import com.ralviren.app.utils.R_CommonUtils;

public class SpecilCardDetails extends ZDMBaseActivity implements
		View.OnClickListener {

	private ImageButton back;// 返回按钮
	private Button cardHistory;// 领卡记录按钮

	private TextView cardTitle;// 卡名称
	private TextView cardTv;// 领卡按钮

	private TextView cardDesc; // 卡简介
	private ImageView gameIcon;// 游戏图标

	private Context context;// 本类的上下文
	private SpecilCard specilCard = null;// 特征卡

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.specil_card_details);
		context = this;
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate asks the server again each time the screen returns
		// to the foreground, for example after the history list is closed.
		getCardDetails();
	}

	/** 初始化 */
	private void init() {
		// The list screen puts this object under "specilCard". Later code uses only its id and
		// isDelCard.
		specilCard = (SpecilCard) getIntent().getSerializableExtra("specilCard");
		back = (ImageButton) findViewById(R.id.back);
		cardHistory = (Button) findViewById(R.id.card_history);
		gameIcon = (ImageView) findViewById(R.id.game_icon);
		cardTitle = (TextView) findViewById(R.id.card_title);
		cardTv = (TextView) findViewById(R.id.get_card);
		cardDesc = (TextView) findViewById(R.id.card_content);
		back.setOnClickListener(this);
		cardHistory.setOnClickListener(this);
		cardTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.card_history:
			gotoCardHistory();
			break;
		case R.id.get_card:
			getACard();
			break;
		default:
			break;
		}
	}

	/** 进入特征卡历史记录 */
	private void gotoCardHistory() {
		Intent intent = new Intent();
		intent.setClass(context, SpecilCardHistoryList.class);
		startActivity(intent);
	}

	/** 领取一张卡 */
	private void getACard() {
		API_GetACard getCard = new API_GetACard();
		getCard.id = specilCard.id;
		// onResultNull is empty, so an empty response leaves the screen as it was. Failures show
		// the server's statusDesc as a toast.
		new NetworkAsyncTask(context, 129, getCard,
				new NetworkAsyncTask.OnNetworkResult() {
					@Override
					public void onResultNull() {}
					@Override
					public void onResult(Object object) {
						// On success the result is cast to GetACard_Result, and the dialog shows
						// the success text with the returned card number.
						showDialog(getString(R.string.card_get_success), ((GetACard_Result) object).cardNo);
						// Fetches again so the claim button switches from its claimable state to
						// its claimed state.
						getCardDetails();
					}
					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loading_doing), true).execute();

	}

	/**
	 * 自定义弹出Dialog
	 * 
	 * @param cardNo
	 *            卡号
	 */
	private void showDialog(String content, final String cardNo) {
		// The message puts the content and the card number on separate lines. The positive
		// listener copies the card number through R_CommonUtils.copy. The negative listener is
		// empty, so that button does nothing beyond what the dialog itself does.
		new AlertCustomDialog(context,content+"\n"+cardNo, getString(R.string.ok_btn),
				getString(R.string.copy_btn), new AlertCustomDialog.PositiveListener() {

					@Override
					public void onSureClick() {
						R_CommonUtils.copy(cardNo,context);
					}
				}, new AlertCustomDialog.NegativeListener() {

					@Override
					public void onCancleClick() {

					}
				}).show();
	}
	
	/***
	 * 获取卡详情信息
	 */
	private void getCardDetails(){
		API_GetSpecilCardDetails cardDetails = new API_GetSpecilCardDetails();
		cardDetails.id = specilCard.id;
		new NetworkAsyncTask(context, 126, cardDetails,
				new NetworkAsyncTask.OnNetworkResult() {
					@Override
					public void onResultNull() {}
					@Override
					public void onResult(Object object) {
							GetSpecilCardDetails_Result tmp = (GetSpecilCardDetails_Result) object;
							cardTitle.setText(tmp.card_title);
							cardDesc.setText(tmp.card_introduce);
							// The cache file name is the logo fid with an "s" prefix. This keeps
							// it apart from the list screen's "C"-prefixed game icon names.
							downloadSharePic(gameIcon,tmp.card_logo,("s"+tmp.card_logo));
							// isDelCard comes from the intent extra, not from this response, and
							// an ended card always shows the gray, disabled "结束". Otherwise
							// all_fetch_flag true gives the red, enabled "领取", and false gives the
							// orange, disabled "已领".
							if(specilCard.isDelCard){
								cardTv.setBackgroundResource(R.drawable.common_gray_btn_nor);
								cardTv.setText("结束");
								cardTv.setEnabled(false);
							}else{
								if(tmp.all_fetch_flag){
									cardTv.setBackgroundResource(R.drawable.red_small_button_selector);
									cardTv.setText("领取");
									cardTv.setEnabled(true);
								}else{
									cardTv.setBackgroundResource(R.drawable.orange_small_button_selector);
									cardTv.setText("已领");
									cardTv.setEnabled(false);
								}
							}
					}
					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loading_doing), true).execute();
	}
	
	public void downloadSharePic(ImageView image, String fid,String fileName) {
		// The image URL is built from the base URL, the file id and the logged-in user's authCode,
		// so UserCache.USER_DATA must already be set.
		String path = UrlPool.BASE_URL + "&method=uploader.getImage&fid="+fid+"&authCode="+UserCache.USER_DATA.authCode;
		// A non-null return is shown right away after passing through ImageUtil.compImg. A bitmap
		// delivered later through the callback is set as it is, without compression.
		Bitmap tmpBitmap = AsyncBitmapLoader.getInstance().loadBitmap(image,
				path, fileName,
				new AsyncBitmapLoader.ImageCallBack() {

					@Override
					public void imageLoad(ImageView imageView,
							Bitmap imageDrawable) {
						// Recycled bitmaps are skipped because drawing one throws at render time.
						if (imageDrawable != null && !imageDrawable.isRecycled())
							imageView
									.setImageBitmap(imageDrawable);
					}
				});
		if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
			image.setImageBitmap(ImageUtil.compImg(tmpBitmap));
		}
	}

}
