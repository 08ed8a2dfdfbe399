/*
 * Shows a login-choice dialog. Its clickable rows start Weibo SSO, a "wx" or "qq" login through
 * LoginUtil.loginByAct, or LetvLoginActivity, and its button_panel just closes it. The host
 * Activity and the callback listener come in through the constructor and are reused when onCreate
 * builds the SinaWbAuthListener and the SsoHandler. That handler is kept in the public mSsoHandler
 * field and also written to the static LoginUtil.mSsoHandler, so it is shared beyond the dialog.
 * The setters for title, message and button labels only store their values, and click listeners
 * are attached in onCreate.
 */
package com.letv.component.userlogin.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.component.userlogin.R;
import com.letv.component.userlogin.activity.LetvLoginActivity;
import com.letv.component.userlogin.listener.ILoginCallBackListener;
import com.letv.component.userlogin.listener.SinaWbAuthListener;
import com.letv.component.userlogin.utils.LetvConstant;
import com.letv.component.userlogin.utils.LoginUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class LoginCustomAlertDialog extends AlertDialog implements View.OnClickListener {

    public static final int WHICH_BUTTON_LEFT = 2;
    public static final int WHICH_BUTTON_RIGHT = 1;

    private LinearLayout login_wb;
    private LinearLayout login_wx;
    private LinearLayout login_qq;

    /**
     * Null until onCreate runs; also mirrored into LoginUtil.mSsoHandler.
     */
    public SsoHandler mSsoHandler;
    private RelativeLayout mLeftBtn;
    private TextView mMessageView;
    private CharSequence mRightBtnLabel;
    private DialogInterface.OnClickListener mLeftBtnOnClickListener;
    private DialogInterface.OnClickListener mRightBtnOnClickListener;
    private ILoginCallBackListener mLoginCallBackListener;
    private TextView login_letv_txt;
    private TextView mTitleView;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private Activity mActivity;
    private CharSequence mLeftBtnLabel;
    private SinaWbAuthListener sinaWbAuthListener;
    private int mVisibleButtonCount = 0;

    /**
     * The Activity is kept apart from the dialog context because the Weibo auth objects,
     * LoginUtil.loginByAct and startActivity all take it.
     */
    public LoginCustomAlertDialog(Activity context, ILoginCallBackListener loginCallBackListener) {
        super(context);
        this.mActivity = context;
        this.mLoginCallBackListener = loginCallBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before initView looks them up by id.
        setContentView(R.layout.login_custom_alert_dialog);
        initView();
        // Wraps the same Activity and login callback the constructor received; onClick hands it to
        // mSsoHandler.authorize.
        sinaWbAuthListener = new SinaWbAuthListener(mActivity, mLoginCallBackListener);

        // The app key and redirect URL come from LetvConstant; the last argument is the
        // comma-separated list of Weibo permission scopes to request.
        AuthInfo weiboAuth = new AuthInfo(mActivity, LetvConstant.getSinaAppKey(), LetvConstant.URL_REDIRECT,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(mActivity, weiboAuth);
        // Published to a static field so code beyond this dialog reaches the same handler; each
        // onCreate overwrites it.
        LoginUtil.mSsoHandler = mSsoHandler;
    }

    private void initView() {
        mTitleView = (TextView) findViewById(R.id.alert_title);
        login_letv_txt = (TextView) findViewById(R.id.login_letv_txt);
        // The "left button" is the button_panel layout, which onClick treats as a plain close.
        mLeftBtn = (RelativeLayout) findViewById(R.id.button_panel);
        login_wb = (LinearLayout) findViewById(R.id.login_wb);
        login_wx = (LinearLayout) findViewById(R.id.login_wx);
        login_qq = (LinearLayout) findViewById(R.id.login_qq);
        mLeftBtn.setOnClickListener(this);
        login_wb.setOnClickListener(this);
        login_wx.setOnClickListener(this);
        login_qq.setOnClickListener(this);
        // Wraps the account label in <u> so that it renders underlined.
        login_letv_txt.setText(Html.fromHtml("<u>"+mActivity.getResources().getString(R.string.letvaccount)+"</u>"));
        login_letv_txt.setOnClickListener(this);
        initContentView();
        initButtons();
    }

    private void initContentView() {
        if (mMessageView != null) {
            // The message is parsed as HTML once here, and the stored text is replaced with the
            // styled result.
            mMessage = Html.fromHtml(String.valueOf(mMessage));
            mMessageView.setText(mMessage);
        }
    }

    private void initButtons() {
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    /**
     * Resolves the string resource through the dialog context, then stores it like the
     * CharSequence overload.
     */
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }


    @Override
    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setMessage(int message) {
        setMessage(getContext().getText(message));
    }

    /**
     * An empty or null label hides the button, and its text is still set. Each visible button
     * increments mVisibleButtonCount.
     */
    private void initButtonVisibility(Button button, CharSequence label) {
        if (TextUtils.isEmpty(label)) {
            button.setVisibility(View.GONE);
        } else {
            mVisibleButtonCount++;
            button.setVisibility(View.VISIBLE);
        }
        button.setText(label);
    }

    public void setRightButton(CharSequence label, DialogInterface.OnClickListener listener) {
        mRightBtnLabel = label;
        mRightBtnOnClickListener = listener;
    }

    public void setRightButton(int btnId, DialogInterface.OnClickListener listener) {
        setRightButton(getContext().getText(btnId), listener);
    }

    public void setLeftButton(CharSequence label, DialogInterface.OnClickListener listener) {
        mLeftBtnLabel = label;
        mLeftBtnOnClickListener = listener;
    }

    public void setLeftButton(int idBtn, DialogInterface.OnClickListener listener) {
        setLeftButton(getContext().getText(idBtn), listener);
    }

    @Override
    public void onClick(View v) {
        // Every branch dismisses the dialog before starting its action; ids not listed here are
        // ignored.
        if (v.getId() == R.id.login_wb) {
            dismiss();
            mSsoHandler.authorize(sinaWbAuthListener);
        } else if (v.getId() == R.id.login_wx) {
            dismiss();
            // "wx" and "qq" are passed as they are to LoginUtil.loginByAct, with a null third
            // argument.
            LoginUtil.loginByAct(mActivity, "wx", null);
        } else if (v.getId() == R.id.button_panel) {
            dismiss();
        } else if (v.getId() == R.id.login_letv_txt){
            dismiss();
            // Starts the account login screen from the host Activity rather than from the dialog
            // context.
            Intent loginIntent = new Intent(mActivity, LetvLoginActivity.class);
            mActivity.startActivity(loginIntent);
        } else if (v.getId() == R.id.login_qq) {
            dismiss();
            LoginUtil.loginByAct(mActivity, "qq", null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
