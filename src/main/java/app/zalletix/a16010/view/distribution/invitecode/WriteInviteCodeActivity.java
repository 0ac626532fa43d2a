/*
 * Screen where a user enters an invite code before an HTML5 page opens, or skips that step when
 * the code is optional. onCreateMvp reads the html5Params extra; if it is present, it wires the
 * click handlers and asks the presenter for the recommended WeChat number and the invite-code
 * settings. The presenter answers through the View callbacks below. When a submitted code
 * succeeds, it is appended to mHtml5Params, the HTML5 page opens and this screen finishes.
 * mInviteCodeRule and isMustInviter are set only in getWechatNumSuccess.
 */
package app.zalletix.a16010.view.distribution.invitecode;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.PageNavigator;
import app.zalletix.a16010.model.javabean.distribution.RecommWechatNum;
import app.zalletix.a16010.view.customView.VerificationCodeView;
import app.zalletix.a16010.view.widgets.WriteInviteCodeTipDialog;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.common.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class WriteInviteCodeActivity extends LdyBaseMvpActivity<WriteInviteCodeContract.View, WriteInviteCodePresenter>
        implements WriteInviteCodeContract.View {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.icv)
    VerificationCodeView mCodeView;
    @Bind(R.id.bind_inviter)
    TextView mBindInviter;
    @Bind(R.id.invitation_code_explain_iv)
    ImageView mInvitationCodeExplainIv;
    @Bind(R.id.recommend_ll)
    LinearLayout mRecommendLl;
    @Bind(R.id.wechat_num_tv)
    TextView mWechatNumTv;
    @Bind(R.id.copy_wechat_num_tv)
    TextView mCopyWechatNumTv;
    @Bind(R.id.wechat_ll)
    LinearLayout mWechatLl;
    @Bind(R.id.no_inviter)
    TextView mNoInviter;
    @Bind(R.id.tv_wechat_num_hint)
    TextView mWechatNumHintTv;

    /**
     * Query string taken from the launching intent; both exits to the HTML5 page extend it with
     * the gift-bag parameters.
     */
    private String mHtml5Params;
    private boolean isMustInviter = false; //邀请码是否强制填写
    private String mInviteCodeRule;  //邀请码的规则说明
    /**
     * Compared with getIsInviteCodeRequired; any other value, including null, counts as optional.
     */
    private static final String INVITE_CODE_IS_REQUIRED = "1"; //邀请码填写为强制状态

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }

    @Override
    protected void onCreateMvp() {
        setImmersion();
        setU1cityBaseToolBar(mToolbar, "填写邀请码");
        // If the extra is missing or empty, the screen finishes at once without binding events or
        // loading data, since both exits to the HTML5 page build on mHtml5Params.
        if (getIntent() != null) {
            mHtml5Params = getIntent().getStringExtra("html5Params");
        }
        if (StringUtils.isEmpty(mHtml5Params)) {
            finish();
        } else {
            bindEvent();
            queryData();
        }
    }

    private void queryData() {
        getPresenter().requestWechatNum();
    }

    /**
     * Each of the four listeners uses a one-second throttleFirst, so only the first click in each
     * window acts; a fast double tap on the bind button sends one request.
     */
    private void bindEvent() {
        //绑定邀请人
        RxView.clicks(mBindInviter).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                LogUtil.d("xyz", "codeView:" + mCodeView.getInputContent());
                String inputContent = mCodeView.getInputContent();
                if (StringUtils.isNotEmpty(inputContent)) {
                    // Codes of one to five characters are rejected locally, and six or more go to
                    // the server: "12345" shows the error toast, while "123456" is submitted.
                    if (inputContent.length() < 6) {
                        showToast("邀请码错误！");
                    } else {
                        getPresenter().submitInviteCode(inputContent);
                    }
                } else {
                    showToast("请输入邀请码！");
                }
            }
        });
        //查看邀请码说明
        RxView.clicks(mInvitationCodeExplainIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // mInviteCodeRule stays null until getWechatNumSuccess sets it, so a tap before
                // the data arrives passes null to the dialog.
                WriteInviteCodeTipDialog dialog = new WriteInviteCodeTipDialog(mContext,mInviteCodeRule);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        //没有绑定关系
        RxView.clicks(mNoInviter).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Skipping appends an empty giftBagInviteCode, so the HTML5 page receives the
                // gift-bag flag with no code.
                mHtml5Params = mHtml5Params + "&isGiftBag=1&giftBagInviteCode=";
                PageNavigator.openHtml5Page(WriteInviteCodeActivity.this, mHtml5Params);
                finish();
            }
        });

        //复制微信号
        RxView.clicks(mCopyWechatNumTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    // The label text starts with the four characters "微信号:" set in
                    // getWechatNumSuccess, so substring(4) copies only the number: for
                    // "微信号:abc123" the clipboard gets "abc123".
                    cmb.setPrimaryClip(ClipData.newPlainText("wechatNum", mWechatNumTv.getText().toString().substring(4)));
                    showToast("复制成功!");
                }
            }
        });
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_write_invitation_code;
    }

    @NonNull
    @Override
    public WriteInviteCodePresenter createPresenter() {
        return new WriteInviteCodePresenter(this);
    }

    @Override
    public void getGuiderInfoSuccess() {
        String inputContent = mCodeView.getInputContent();
        // A code of 123456 turns the parameters into the original string followed by
        // "&isGiftBag=1&giftBagInviteCode=123456"; the screen then closes.
        mHtml5Params = mHtml5Params + "&isGiftBag=1&giftBagInviteCode=" + inputContent;
        PageNavigator.openHtml5Page(WriteInviteCodeActivity.this, mHtml5Params);
        finish();
    }

    @Override
    public void getGuiderInfoFail() {
        showToast("邀请码错误!");
    }

    @Override
    public void getWechatNumSuccess(RecommWechatNum wechatNum) {
        if (wechatNum != null) {
            // Required mode shows the recommendation block and hides the skip option, and optional
            // mode does the reverse, so a user can skip only when the code is optional.
            isMustInviter = INVITE_CODE_IS_REQUIRED.equals(wechatNum.getIsInviteCodeRequired());
            if (isMustInviter) { //邀请码为强制状态
                mRecommendLl.setVisibility(android.view.View.VISIBLE);
                mWechatLl.setVisibility(android.view.View.VISIBLE);
                mNoInviter.setVisibility(android.view.View.GONE);
            } else { //邀请码为可选状态
                mRecommendLl.setVisibility(android.view.View.GONE);
                mWechatLl.setVisibility(android.view.View.GONE);
                mNoInviter.setVisibility(android.view.View.VISIBLE);
            }
            if (StringUtils.isNotEmpty(wechatNum.getTitle())) {
                mWechatNumHintTv.setText(wechatNum.getTitle());
            }
            // This check runs after the mode branch and sets the WeChat row's visibility on its
            // own: with no number, the row stays hidden even in required mode.
            if (StringUtils.isNotEmpty(wechatNum.getWechatNum())) {
                mWechatNumTv.setText("微信号:"+wechatNum.getWechatNum());
                mWechatLl.setVisibility(android.view.View.VISIBLE);
            } else {
                mWechatLl.setVisibility(android.view.View.GONE);
            }
            mInviteCodeRule = wechatNum.getInviteCodeRule();
        }
    }

    @Override
    public void getWechatNumFail() {
        // On failure the layout falls back to optional mode, so the skip option stays available
        // when the settings cannot be loaded.
        mRecommendLl.setVisibility(android.view.View.GONE);
        mWechatLl.setVisibility(android.view.View.GONE);
        mNoInviter.setVisibility(android.view.View.VISIBLE);
    }
}
