/*
 * Shows the detail of one system message. onCreate sets up the toolbar, takes the message id from
 * the launching Intent and requests the detail through ApiClient. mStandardCallback parses the
 * reply and picks a panel from the message "type". It then fills the title, date and content
 * views. For types 2, 3 and 9 the panel becomes clickable and opens another screen. Page analytics
 * start in onResume and end in onPause under the same page name.
 */
package app.zalletix.a16010.view.message;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.javabean.message.MySysmessageInfoBean;
import app.zalletix.a16010.view.coupon.NewCouponActivity;
import app.zalletix.a16010.view.integral.IntegralParadiseActivity;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示系统消息详情
 */
public class MyMsgDetailActivity extends LdyBaseActivity {

	/**
	 * These fields are filled by the companion ViewBinder and set to null again on unbind.
	 */
	@Bind(R.id.toolbar_title)
	TextView toolbarTitle;
	@Bind(R.id.toolbar)
	Toolbar mToolbar;

	/**
	 * The same string serves as the toolbar title and as the page name given to StatService, so
	 * the start and end events match.
	 */
	private final static String PAGE_TITLE = "消息详情";

	@Bind(R.id.textTitle)
	TextView textTitle;
	@Bind(R.id.textDate)
	TextView textDate;
	@Bind(R.id.textSource)
	TextView textSource;
	@Bind(R.id.textContent)
	TextView textContent;
	@Bind(R.id.activity_my_msg_detail_feed_back_content_tv)
	TextView feedBackContentTv;
	@Bind(R.id.feed_back_time_tv)
	TextView feedBackTimeTv;
	@Bind(R.id.activity_my_msg_detail_feed_back_content_ll)
	LinearLayout feedBackContentLl;
	@Bind(R.id.tv_mymsgdetailcontent)
	TextView textMsgContent;
	@Bind(R.id.llyt_my_msg_detail_content)
	LinearLayout llytMyMsgDetailContent;

	/* 消息类型   1-会员反馈   2-领币中心 3-优惠券有赠送或到期通知 */
	private int messageType;
	private MySysmessageInfoBean mySysmessageInfo;
	/**
	 * Sent unchanged to getMessageDetail. It is null if the Intent has no "messageId" extra.
	 */
	private String messageId;
	@Bind(R.id.layout_login_info)
	LinearLayout layoutLoginInfo;

	@Override
	public void setImmersion() {
		getImmersion().titleBar(mToolbar, true);
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_my_msg_detail;
	}


	/**
	 * The toolbar is set up before the request is sent, because the callback writes into the bound
	 * views once the reply arrives.
	 */
	@Override
	protected void onCreate() {
		setImmersion();
		setU1cityBaseToolBar(mToolbar, PAGE_TITLE);
		Intent intent = getIntent();
		mySysmessageInfo = (MySysmessageInfoBean) intent.getSerializableExtra("mySysmessageInfo");
		messageId = intent.getStringExtra("messageId");
		getMsgDetail();
	}

	public void getMsgDetail() {
		ApiClient.getInstance().getMessageDetail(messageId, mStandardCallback);
	}

	/**
	 * This callback is created with the activity, so it already exists when onCreate calls
	 * getMsgDetail.
	 */
	ResponseCallback mStandardCallback = new ResponseCallback(this, true) {

		@Override
		public void onResult(ResponseResult response) throws Exception {
			if (response.isSuccess()) {
				// This parse sits outside the try, so a JSONException here is thrown out of
				// onResult rather than caught below.
				JSONObject json = new JSONObject(response.getResult());
				try {
					messageType = json.optInt("type");
					JSONObject messageJson = json.optJSONObject("message");
					// optString gives an empty string when the key is absent, so the isEmpty
					// guards leave the layout's text in place.
					String adviseWord = messageJson.optString("adviseWord");
					// As an example, type 3 with couponType 2 shows the panel and hides
					// textContent, and a click opens NewCouponActivity with CouponType 2. A type
					// not listed here shows no panel and only fills the title, date and content
					// below.
					switch (messageType) {
						case 1:
							feedBackContentLl.setVisibility(View.VISIBLE);
							if (!StringUtils.isEmpty(adviseWord)) {
								feedBackContentTv.setText(adviseWord);
							}
							break;

						case 2:
							llytMyMsgDetailContent.setVisibility(View.VISIBLE);
							if (!StringUtils.isEmpty(adviseWord)) {
								textMsgContent.setText(adviseWord);
							}
							llytMyMsgDetailContent.setOnClickListener(new View.OnClickListener() {
								@Override public void onClick(View v) {
									Intent intent = new Intent(mContext, IntegralParadiseActivity.class);//打开我的领币中心
									startActivity(intent, false);
								}
							});
							break;

						case 3:
							llytMyMsgDetailContent.setVisibility(View.VISIBLE);
							if (!StringUtils.isEmpty(adviseWord)) {
								textMsgContent.setText(adviseWord);
							}
							textContent.setVisibility(View.GONE);
							// optInt gives 0 when "couponType" is missing. The value is read once
							// so the click listener keeps it.
							final int couponType = json.optInt("couponType");
							llytMyMsgDetailContent.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext, NewCouponActivity.class);
									intent.putExtra("CouponType", couponType);
									startActivity(intent, false);
								}
							});
							break;

						// Type 9 shows "content" in the panel and hides textContent.
						case 9:
							String content = messageJson.optString("content");
							textContent.setVisibility(View.GONE);
							llytMyMsgDetailContent.setVisibility(View.VISIBLE);
							if (!StringUtils.isEmpty(content)) {
								textMsgContent.setText(content);
							}
							llytMyMsgDetailContent.setOnClickListener(new View.OnClickListener() {
								@Override public void onClick(View v) {
									BadgeUtils.openMessagePage(mContext);
								}
							});
							break;
					}

					// Type 1 uses a fixed title. Every other type needs "title", and if it is
					// missing, getString throws and the date and content below are skipped.
					if (messageType == 1) {
						textTitle.setText("商家回复了您的反馈");
					} else {
						textTitle.setText(messageJson.getString("title"));
					}

					String date = "";
					// A value shaped like "YYYY-MM-DDTHH:MM:SS" becomes "YYYY-MM-DD HH:MM". The T
					// is swapped for a space and the text is cut to 16 characters.
					if (!messageJson.getString("created").equals("")) {
						date = messageJson.getString("created").replace("T", " ");
						if (date.length() > 16) {
							date = date.substring(0, 16);
						}
					}

					textDate.setText(date);
					textSource.setText("");
					// For types 3 and 9, textContent is already hidden, so this text is set but
					// not shown.
					textContent.setText(messageJson.getString("content"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Nothing happens on error, so the views stay as the layout defines them.
		@Override
		public void onError(int errorCode) {
		}
	};

	/**
	 * super is not called, so leaving the screen is left to finishAnimation().
	 */
	@Override
	public void onBackPressed() {
		finishAnimation();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this, PAGE_TITLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, PAGE_TITLE);
	}

}
