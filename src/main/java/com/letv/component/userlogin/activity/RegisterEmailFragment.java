/*
 * Collects an email address and password for account registration, checks them locally, and sends
 * them through HttpRegisterRequest with type 2. onCreateView inflates the layout, onViewCreated
 * wires the views, and onClick routes the register button, the protocol link and the agreement
 * toggle. The register path runs doRegister, which sends only when checkEmailFormat passes, and
 * the request callback turns each reply into a toast or a success dialog. A failed check paints
 * that field's underline red, and the shared RegisterMobileFragment.RegisterOnTextChangeListener
 * resets it as soon as the user edits the field.
 */
package com.letv.component.userlogin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.component.core.async.TaskCallBack;
import com.letv.component.http.bean.LoginUserInfo;
import com.letv.component.http.bean.ServerError;
import com.letv.component.http.requeset.HttpRegisterRequest;
import com.letv.component.userlogin.R;
import com.letv.component.userlogin.utils.LoginUtil;
import com.letv.component.userlogin.utils.UIs;
import com.letv.component.userlogin.view.DeleteButtonEditText;
import com.letv.component.userlogin.view.EmailAutoCompleteTextView;

public class RegisterEmailFragment extends Fragment implements View.OnClickListener {
    private View mainView;
    private DeleteButtonEditText psdViewEmail;
    private EmailAutoCompleteTextView emailView;
    private Button emailRegisterBtn;
    private ImageView agreeView2;
    private TextView agreeViewEmail;
    /**
     * Agreement starts as accepted. While false, the register button only shows a toast and sends
     * nothing.
     */
    private boolean isAgreeProtol = true;
    private View lineEmail;
    private View linePwd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is kept in mainView because findView, run later from onViewCreated, looks up
        // every widget through it.
        mainView = inflater
                .inflate(R.layout.register_email, null, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
    }

    private void findView() {

        agreeView2 = (ImageView) mainView
                .findViewById(R.id.regist_agreeCheckBtn2);
        emailView = (EmailAutoCompleteTextView) mainView
                .findViewById(R.id.regist_mail_edit);
        psdViewEmail = (DeleteButtonEditText) mainView
                .findViewById(R.id.regist_mail_password_edit);
        emailRegisterBtn = (Button) mainView
                .findViewById(R.id.regist_btnLogin_email);
        lineEmail = mainView.findViewById(R.id.line_email);
        linePwd = mainView.findViewById(R.id.line_pwd);
        // Each watcher restores the normal line colour before any edit, so a red line set by
        // checkEmailFormat lasts only until the user types in that field.
        emailView.addTextChangedListener(new RegisterMobileFragment.RegisterOnTextChangeListener(
                lineEmail));
        psdViewEmail.addTextChangedListener(new RegisterMobileFragment.RegisterOnTextChangeListener(
                linePwd));
        agreeViewEmail = (TextView) mainView
                .findViewById(R.id.regist_protocol_txt_email);

        // All three clickable views share this fragment as their listener, and onClick tells them
        // apart by view id.
        emailRegisterBtn.setOnClickListener(this);
        agreeViewEmail.setOnClickListener(this);
        agreeView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.regist_btnLogin_email) {
            if (!isAgreeProtol) {
                UIs.showToast(getActivity(), R.string.agree_letv_protol);
            } else {
                doRegister();
            }
        } else if (i == R.id.regist_protocol_txt_email) {// 跳转到用户使用协议
            gotoLetvProtocol();

        } else if (i == R.id.regist_agreeCheckBtn2) {// 点击同意跟不同意进行切换

            // The flag and the checkbox image are switched together so they always agree. Only the
            // flag is read by the register button.
            if (isAgreeProtol) {
                isAgreeProtol = false;
                agreeView2.setImageResource(R.drawable.protol_unselect_btn);
            } else {
                isAgreeProtol = true;
                agreeView2.setImageResource(R.drawable.setting_select_sure);
            }

        }
    }

    private void gotoLetvProtocol() {
        // Opens the agreement page in the in-app web view, titled with the protocol name from
        // resources.
        LetvWebViewActivity.launch(getActivity(),
                "http://sso.vendor.example/user/protocol", getResources().getString(
                        R.string.letv_protol_name));
    }

    private void doRegister() {
        // Nothing is sent unless every check passes. When a check fails, checkEmailFormat has
        // already shown a toast and marked the field.
        if (checkEmailFormat()) {
            // email is final because the dialog's click listener inside the callback captures it
            // to report the registered address.
            final String email = emailView.getText().toString();
            String password = psdViewEmail.getText().toString();

            HttpRegisterRequest httpRegisterRequest = new HttpRegisterRequest(
                    getActivity(), new TaskCallBack() {

                        @Override
                        public void callback(int code, String msg, Object object) {
                            // code 0 means a reply arrived: a ServerError, null, or a
                            // LoginUserInfo. Values 1, 2 and 3 each show their own toast, and any
                            // other value shows nothing.
                            if (code == 0) {
                                // A ServerError reply means the server rejected the request. Error
                                // code 1010 gets its own localized message, and any other code
                                // shows the server's text.
                                if (object instanceof ServerError) {
                                    ServerError error = (ServerError) object;
                                    if (error.errorCode == 1010) {// 1010表示邮箱已被注册
                                        UIs.showToast(getActivity(),
                                                R.string.email_already_register);
                                    } else {
                                        UIs.showToast(getActivity(),
                                                error.errorMessage);
                                    }

                                } else if (object == null) {
                                    UIs.showToast(getActivity(),
                                            R.string.regist_fail);
                                } else {
                                    // Any other non-null reply is cast to LoginUserInfo. Status 1
                                    // means success, and any other status shows the server's
                                    // message.
                                    LoginUserInfo userinfo = (LoginUserInfo) object;
                                    if (userinfo.getStatus() != 1) {
                                        UIs.showToast(getActivity(),
                                                userinfo.getMessage());
                                    } else {
                                        // Success is shown in a dialog rather than a toast, so the
                                        // user must confirm before the host activity moves on.
                                        AlertDialog dialog = new AlertDialog.Builder(
                                                getActivity())
                                                .setMessage(
                                                        R.string.register_success)
                                                .setPositiveButton(
                                                        R.string.ok,
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                dialog.dismiss();
                                                                // The host activity is cast to RegisterActivity, so
                                                                // this fragment must be shown inside one. regSuccess
                                                                // receives the email captured above.
                                                                RegisterActivity act = (RegisterActivity) getActivity();
                                                                act.regSuccess(email);
                                                            }
                                                        }).create();
                                        // Not cancelable, so back presses and outside taps cannot
                                        // dismiss it; only the OK button, which calls regSuccess,
                                        // closes it.
                                        dialog.setCancelable(false);
                                        dialog.show();
                                    }
                                }
                            } else if (code == 1) {
                                UIs.showToast(getActivity(),
                                        R.string.register_fail);
                            } else if (code == 3) {
                                UIs.showToast(getActivity(),
                                        R.string.load_data_no_net);
                            } else if (code == 2) {
                                UIs.showToast(getActivity(),
                                        R.string.toast_net_null);
                            }
                        }

                    });
            // type 1手机号 2邮箱注册
            httpRegisterRequest.execute(2, email, password);
        }
    }

    /**
     * 校验输入格式
     */
    private boolean checkEmailFormat() {
        // Checks run in a fixed order and stop at the first failure, so each tap gives only one
        // toast and one red line. For example, an empty email with an empty password reports only
        // the email.
        boolean result = false;
        if (TextUtils.isEmpty(emailView.getText().toString())) {
            UIs.showToast(getActivity(), getActivity().getResources()
                    .getString(R.string.input_email));
            emailView.requestFocus();
            redEmailLine();
        } else if (!LoginUtil.emailFormats(emailView.getText().toString())) {
            // A non-empty email that LoginUtil.emailFormats rejects gets a different message from
            // the empty case.
            UIs.showToast(
                    getActivity(),
                    getActivity().getResources().getString(
                            R.string.input_right_email));
            emailView.requestFocus();
            redEmailLine();
        } else if (TextUtils.isEmpty(psdViewEmail.getText().toString())) {
            UIs.showToast(getActivity(), getActivity().getResources()
                    .getString(R.string.input_pwd));
            psdViewEmail.requestFocus();
            redPwdLine();
        } else if (!LoginUtil.passwordFormat(psdViewEmail.getText().toString())) {
            UIs.showToast(getActivity(), getActivity().getResources()
                    .getString(R.string.pwd_alert));
            psdViewEmail.requestFocus();
            // Clearing the field on a format failure makes the user retype the password from
            // scratch.
            psdViewEmail.setText("");
            redPwdLine();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Sets the given view's background to a colour resource. The underlines are plain views
     * coloured this way.
     */
    private void changeLineColor(View v, int colorId) {
        v.setBackgroundResource(colorId);
    }

    // 变成红色
    private void redEmailLine() {
        changeLineColor(lineEmail, R.color.lepai_color_ffff0000);
    }

    // 变成红色
    private void redPwdLine() {
        changeLineColor(linePwd, R.color.lepai_color_ffff0000);
    }

}
