/*
 * Shows an invite pop-up for a guider programme, with gradient-coloured titles and a button that
 * opens the invite page for the id carried in HomeInviteGuiderPopup. BaseDialog inflates the
 * layout, ButterKnife fills the view fields, and clicks on the close and go-invite views route
 * back to this dialog's onClick. Touching outside does not dismiss it.
 */
package app.zalletix.a16010.view.distribution;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.homepage.HomeInviteGuiderPopup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.widget.BaseDialog;

/**
 * 导购邀请弹窗
 */
public class HomeGuiderInviteDialog extends BaseDialog {

    @Bind(R.id.tv_title1)
    TextView mTvTitle1;
    @Bind(R.id.tv_title2)
    TextView mTvTitle2;
    @Bind(R.id.tv_title_hint)
    TextView mTvTitleHint;
    @Bind(R.id.iv_invite_bg)
    ImageView mIvInviteBg;
    @Bind(R.id.close_iv)
    ImageView mCloseIv;
    @Bind(R.id.tv_go_invite)
    TextView mTvGoInvite;
    private HomeInviteGuiderPopup mHomeInviteGuiderPopBean;

    public HomeGuiderInviteDialog(Activity activity, HomeInviteGuiderPopup data) {
        super(activity, R.layout.dialog_home_invite_guider, R.style.dialog_common);
        mHomeInviteGuiderPopBean = data;
        // Binding happens before init(), so the view fields are non-null by the time initView and
        // setListener dereference them.
        ButterKnife.bind(this);
        init();
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setListener() {
        super.setListener();
        mCloseIv.setOnClickListener(this);
        mTvGoInvite.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // A vertical gradient runs from y=0 to y=text size. For a 48px text size, the top is
        // #F7D182 and 48px down it reaches #FBE4B9. CLAMP keeps the end colours beyond that range.
        LinearGradient mShader = new LinearGradient(0, 0, 0, mTvTitle1.getPaint().getTextSize(), Color.parseColor("#F7D182"), Color.parseColor("#FBE4B9"), Shader.TileMode.CLAMP);
        mTvTitle1.getPaint().setShader(mShader);
        LinearGradient mShader2 = new LinearGradient(0, 0, 0, mTvTitle2.getPaint().getTextSize(), Color.parseColor("#F7D182"), Color.parseColor("#FBE4B9"), Shader.TileMode.CLAMP);
        mTvTitle2.getPaint().setShader(mShader2);

        // The hint is replaced only when the session has a non-empty guider alias. Otherwise the
        // layout's own text stays.
        if (StringUtils.isNotEmpty(AppSession.userInfo.getGuiderAlias())) {
            mTvTitleHint.setText("成为" + AppSession.userInfo.getGuiderAlias() + "分享赚钱、自购省钱");
        }

        LinearGradient mShader3 = new LinearGradient(0, 0, 0, mTvTitleHint.getPaint().getTextSize(), Color.parseColor("#F7D182"), Color.parseColor("#FBE4B9"), Shader.TileMode.CLAMP);
        mTvTitleHint.getPaint().setShader(mShader3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.tv_go_invite:
                // A missing popup bean falls back to an empty invite id rather than a null
                // dereference. The dialog closes after the page is started.
                BadgeUtils.startGuiderInvitePage(context, mHomeInviteGuiderPopBean != null ? mHomeInviteGuiderPopBean.getGuideRecruitInviteId() : "");
                dismiss();
                break;
            default:
                break;
        }
    }
}
