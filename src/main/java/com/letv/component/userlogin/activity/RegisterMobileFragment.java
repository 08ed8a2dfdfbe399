/*
 * Registers an account by mobile number, SMS verification code and password. Tapping the code
 * button validates the number and starts TimeTimer, which requests the code and then counts down
 * on a background thread while the button stays disabled and shows the remaining seconds. Tapping
 * register runs checkPhoneFormat and then sends HttpRegisterRequest with type 1, turning the reply
 * into a toast or a success dialog that hands the number to RegisterActivity. Failed checks mark
 * the field's underline red, and RegisterOnTextChangeListener resets it on the next edit.
 * mTimeTimer holds the current countdown and is cleared in onDestroy.
 */
package com.letv.component.userlogin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.component.core.async.TaskCallBack;
import com.letv.component.http.bean.LoginUserInfo;
import com.letv.component.http.bean.MobileCodeInfo;
import com.letv.component.http.bean.ServerError;
import com.letv.component.http.requeset.HttpGetMobileCodeRequest;
import com.letv.component.http.requeset.HttpRegisterRequest;
import com.letv.component.userlogin.R;
import com.letv.component.userlogin.utils.LoginUtil;
import com.letv.component.userlogin.utils.UIs;
import com.letv.component.userlogin.view.DeleteButtonEditText;

public class RegisterMobileFragment extends Fragment implements View.OnClickListener {
    private View mainView;
    private DeleteButtonEditText phoneNumView;
    private DeleteButtonEditText authCodeView;
    private Button getAuthCodeBtn;
    private DeleteButtonEditText psdView;
    private Button phoneRegisterBtn;
    private ImageView agreeView;
    private TextView agreeViewPhone;
    /**
     * Starts as agreed. While false, the register button shows a toast instead of registering.
     */
    private boolean isAgreeProtol = true;
    private View lineMobile;
    private View linePwd;
    private View lineVerify;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.register_mobile, null,
                false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void findView() {

        agreeView = (ImageView) mainView.findViewById(R.id.regist_agreeCheckBtn);
        phoneNumView = (DeleteButtonEditText) mainView.findViewById(R.id.regist_phone_edit);
        authCodeView = (DeleteButtonEditText) mainView.findViewById(R.id.regist_phoneCheckNum_edit);
        getAuthCodeBtn = (Button) mainView.findViewById(R.id.regist_getAuthCode);

        psdView = (DeleteButtonEditText) mainView.findViewById(R.id.regist_password_edit);
        agreeViewPhone = (TextView) mainView.findViewById(R.id.regist_protocol_txt_phone);
        phoneRegisterBtn = (Button) mainView.findViewById(R.id.regist_btnLogin_phone);

        lineMobile = mainView.findViewById(R.id.line_mobile);
        lineVerify = mainView.findViewById(R.id.line_verify);
        linePwd = mainView.findViewById(R.id.line_pwd);

        // Each field's watcher clears the red mark on its own underline before that field changes.
        phoneNumView.addTextChangedListener(new RegisterOnTextChangeListener(lineMobile));
        authCodeView.addTextChangedListener(new RegisterOnTextChangeListener(lineVerify));
        psdView.addTextChangedListener(new RegisterOnTextChangeListener(linePwd));

        getAuthCodeBtn.setOnClickListener(this);
        agreeViewPhone.setOnClickListener(this);
        phoneRegisterBtn.setOnClickListener(this);
        agreeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Dispatch is by view id, since all four clickable views share this fragment as their
        // listener.
        if (i == R.id.regist_getAuthCode) {
            // 获取手机验证码
            doGetAuthCode();
        } else if (i == R.id.regist_protocol_txt_phone) {// 跳转到用户使用协议
            gotoLetvProtocol();

        } else if (i == R.id.regist_btnLogin_phone) {
            if (!isAgreeProtol) {
                UIs.showToast(getActivity(), R.string.agree_letv_protol);
            } else {
                doRegister();
            }

        } else if (i == R.id.regist_agreeCheckBtn) {// 点击同意跟不同意进行切换

            // The flag and the checkbox image are switched together. Only the flag is read by the
            // register path.
            if (isAgreeProtol) {
                isAgreeProtol = false;
                agreeView.setImageResource(R.drawable.protol_unselect_btn);
            } else {
                agreeView.setImageResource(R.drawable.setting_select_sure);
                isAgreeProtol = true;
            }

        }
    }

    private void doGetAuthCode() {
        // The number is checked before any request. Empty and wrongly formatted numbers get
        // separate messages, and both get a red underline.
        if (TextUtils.isEmpty(phoneNumView.getText().toString())) {
            phoneNumView.requestFocus();
            redMobileLine();
            UIs.showToast(getActivity(), R.string.phone_number_is_not_null);
        } else if (!LoginUtil.isMobileNO(phoneNumView.getText().toString())) {
            phoneNumView.requestFocus();
            redMobileLine();
            UIs.showToast(getActivity(), R.string.input_right_phone_num);
        } else {
            // While the countdown runs the button is disabled, so a repeated tap here does
            // nothing. startTimeTimer checks isEnabled again before starting.
            if (getAuthCodeBtn.isEnabled()) {
                startTimeTimer();
                UIs.showToast(getActivity(), R.string.registeractivity_send);
            }
        }
    }

    /**
     * Static and nested so RegisterEmailFragment can reuse it. It holds only the underline view it
     * recolours.
     */
    static class RegisterOnTextChangeListener implements TextWatcher {

        View line;

        public RegisterOnTextChangeListener(View line) {
            this.line = line;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            // Resetting in beforeTextChanged means any edit restores the normal colour, before the
            // new text appears.
            line.setBackgroundResource(R.color.lepai_color_line);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops the countdown and its button updates once the fragment
        // is gone.
        closeTimeTimer();
    }

    private void startTimeTimer() {
        if (getAuthCodeBtn.isEnabled()) {
            // The button is disabled before the task starts, so a second tap cannot start another
            // countdown.
            getAuthCodeBtn.setEnabled(false);
            // Any older timer is cancelled first, so only one countdown updates the button at a
            // time.
            closeTimeTimer();
            // The number is read now, so editing the field during the countdown does not change
            // the request.
            mTimeTimer = new TimeTimer(phoneNumView.getText().toString());
            mTimeTimer.execute();
        }
    }

    private void closeTimeTimer() {
        if (mTimeTimer != null) {
            // cancel(true) interrupts the background thread, which makes its sleep throw and ends
            // the loop.
            if (!mTimeTimer.isCancelled()) {
                mTimeTimer.cancel(true);
            }
            mTimeTimer = null;
        }
    }

    private TimeTimer mTimeTimer;

    class TimeTimer extends AsyncTask<Void, Integer, Integer> implements
            TaskCallBack {

        /**
         * Countdown length in one-second steps. With 15, the button shows 15, 14 and so on down to
         * 1, about fifteen seconds in all.
         */
        private int times = 15;

        private int resultCode = -1;

        private String mobile;

        public TimeTimer(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            getAuthCodeBtn.setEnabled(false);

            // onPreExecute runs on the main thread, so the code request is sent here before the
            // countdown starts, with this task as its callback.
            HttpGetMobileCodeRequest httpGetMobileCodeRequest = new HttpGetMobileCodeRequest(
                    getActivity(), this);
            httpGetMobileCodeRequest.execute(mobile);

        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Runs off the main thread. publishProgress hands each remaining count to
            // onProgressUpdate, which runs on the main thread and may touch the button.
            while (times != 0) {

                publishProgress(times);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // cancel(true) from onDestroy ends the countdown
                    break;
                }

                // Decrementing after the sleep means each value stays on screen for a full second
                // before the next one.
                times--;
            }

            // resultCode is passed to onPostExecute, which ignores it and only restores the
            // button.
            return resultCode;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Button text is the remaining count followed by the localized seconds suffix, for
            // example 15 followed by that suffix.
            getAuthCodeBtn.setText(progress[0] + getString(R.string.registeractivity_second));
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // After a normal finish, the label and the enabled state come back so the user can
            // request a new code. AsyncTask skips this method when the task was cancelled.
            getAuthCodeBtn.setText(getString(R.string.get_veriycode));
            getAuthCodeBtn.setEnabled(true);
        }

        @Override
        public void callback(int code, String msg, Object object) {
            // A null reply is treated as failure, whatever code is.
            if (object == null) {
                UIs.showToast(getActivity(), R.string.get_mobile_code_fail);
            } else {
                // info is null whenever the reply is not a MobileCodeInfo, for example when it is
                // a ServerError.
                MobileCodeInfo info = object instanceof MobileCodeInfo ? (MobileCodeInfo) object : null;
                if (code == 0) {

                    // A ServerError means the server refused the request. Focus returns to the
                    // number so it can be corrected.
                    if (object instanceof ServerError) {
                        UIs.showToast(getActivity(), R.string.get_mobile_code_fail);
                        phoneNumView.requestFocus();
                    } else if (info.status != 1) {
                        UIs.showToast(getActivity(), info.message);
                    }

                } else if (code == 1) {
                    // 如果获取失败
                    UIs.showToast(getActivity(), R.string.get_mobile_code_fail);

                } else if (code == 2) {
                    UIs.showToast(getActivity(), R.string.get_mobile_code_fail);
                } else if (code == 3) {
                    UIs.showToast(getActivity(), R.string.get_mobile_code_fail);
                } else {
                    UIs.showToast(getActivity(), info.message);
                }
            }
        }

    }

    /**
     * 格式检查
     */
    private boolean checkPhoneFormat() {
        // Checks stop at the first failure, in the order number, code, password, so each tap gives
        // one toast and one red line. For example, a valid number with an empty code reports only
        // the code.
        boolean isRight = false;
        if (TextUtils.isEmpty(phoneNumView.getText().toString())) {
            UIs.showToast(getActivity(), getActivity().getResources().getString(R.string.input_phone_num));
            phoneNumView.requestFocus();
            redMobileLine();
        } else if (!LoginUtil.isMobileNO(phoneNumView.getText().toString())) {
            UIs.showToast(getActivity(), "请输入正确的手机号码");
            phoneNumView.requestFocus();
            redMobileLine();
        } else if (TextUtils.isEmpty(authCodeView.getText().toString().trim())) {
            // The code was trimmed before the empty check, so a code of only spaces counts as
            // missing. doRegister sends the untrimmed text.
            String alert = getActivity().getResources().getString(R.string.input_verify_num);
            UIs.showToast(getActivity(), alert);
            authCodeView.requestFocus();
            redVerifyLine();
        } else if (TextUtils.isEmpty(psdView.getText().toString())) {

            UIs.showToast(getActivity(), getActivity().getResources()
                    .getString(R.string.input_pwd));
            psdView.requestFocus();
            redPwdLine();
        } else if (!LoginUtil.passwordFormat(psdView.getText().toString())) {
            // Unlike the email page, a password in the wrong format is kept in the field.
            UIs.showToast(getActivity(), getActivity().getResources()
                    .getString(R.string.pwd_alert));
            psdView.requestFocus();
            redPwdLine();
        } else {
            isRight = true;
        }
        return isRight;
    }

    private void gotoLetvProtocol() {
        // Opens the agreement page in the in-app web view with its localized title.
        LetvWebViewActivity.launch(getActivity(),
                "http://sso.vendor.example/user/protocol", getResources().getString(
                        R.string.letv_protol_name));
    }

    private void doRegister() {
        if (checkPhoneFormat()) {
            // mobile is final because the success dialog's listener captures it for regSuccess.
            final String mobile = phoneNumView.getText().toString();
            String authcode = authCodeView.getText().toString();
            String password = psdView.getText().toString();

            HttpRegisterRequest httpRegisterRequest = new HttpRegisterRequest(
                    getActivity(), new TaskCallBack() {

                @Override
                public void callback(int code, String msg, Object object) {
                    if (code == 0) {
                        // 返回成功的结果
                        if (object instanceof ServerError) {
                            // A ServerError reply shows the server's own message. Unlike the email
                            // page, no error code is singled out.
                            ServerError error = (ServerError) object;
                            UIs.showToast(getActivity(), error.errorMessage);
                        } else if (object == null) {
                            // 如果返回null
                            UIs.showToast(getActivity(), R.string.regist_fail);
                        } else {
                            // Non-null replies that are not a ServerError are cast to
                            // LoginUserInfo.
                            LoginUserInfo userinfo = (LoginUserInfo) object;
                            if (userinfo.getStatus() != 1) {
                                // 如果status=1,则认定为成功，否则认定为失败
                                UIs.showToast(getActivity(), userinfo.getMessage());
                            } else {
                                // 注册成功
                                AlertDialog dialog = new AlertDialog.Builder(
                                        getActivity())
                                        .setMessage(R.string.regist_success)
                                        .setPositiveButton(
                                                R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                        // The host must be a RegisterActivity for this cast.
                                                        // regSuccess receives the registered number.
                                                        RegisterActivity act = (RegisterActivity) getActivity();
                                                        act.regSuccess(mobile);
                                                    }
                                                }).create();
                                // The dialog cannot be cancelled, so leaving it always goes
                                // through the OK button and regSuccess.
                                dialog.setCancelable(false);
                                dialog.show();

                            }
                        }
                    } else if (code == 1) {
                        // Codes 1, 2 and 3 each map to their own toast, and any other code shows
                        // nothing.
                        UIs.showToast(getActivity(), R.string.regist_fail);
                    } else if (code == 3) {
                        UIs.showToast(getActivity(), R.string.load_data_no_net);
                    } else if (code == 2) {
                        UIs.showToast(getActivity(), R.string.toast_net_null);
                    }
                }

            });
            // type 1手机号 2邮箱注册
            httpRegisterRequest.execute(1, mobile, password, authcode);
        }
    }

    /**
     * Paints an underline view with a colour resource. The red helpers below call it when a check
     * fails.
     */
    private void changeLineColor(View v, int colorId) {
        v.setBackgroundResource(colorId);
    }

    // 变成红色
    private void redVerifyLine() {
        changeLineColor(lineVerify, R.color.lepai_color_ffff0000);
    }

    // 变成红色
    private void redMobileLine() {
        changeLineColor(lineMobile, R.color.lepai_color_ffff0000);
    }

    // 变成红色
    private void redPwdLine() {
        changeLineColor(linePwd, R.color.lepai_color_ffff0000);
    }

}
