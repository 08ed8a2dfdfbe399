/*
 * Shows the SMS registration page: a line of instruction text built from coloured HTML, and a
 * button that opens the device's messaging app addressed to a number from resources. The user
 * composes and sends the message there; this fragment sends nothing itself.
 */
package com.letv.component.userlogin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.letv.component.userlogin.R;

public class RegisterMessageFragment extends Fragment implements
        View.OnClickListener {
    private View mainView;
    private TextView textPart1;
    private Button sendMsgNow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.register_message, null,
                false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
    }

    private void findView() {
        textPart1 = (TextView) mainView.findViewById(R.id.text_1);
        sendMsgNow = (Button) mainView.findViewById(R.id.register_send_msg_now);
        // The font tags give the middle part of the sentence a different colour, and Html.fromHtml
        // turns the markup into styled text for the TextView.
        String s = "<html><head><title></title></head><body><font color=\"#393939\">编辑短信<font color=\"#00a0e9\">6-16"
                + "<font color=\"#393939\">位新密码发送至</body></html>";
        textPart1.setText(Html.fromHtml(s));
        sendMsgNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.register_send_msg_now) {
            Uri smsToUri = Uri.parse("smsto:"
                    + getActivity().getResources().getString(
                            R.string.register_phonenum));
            // ACTION_SENDTO with an smsto: URI asks for an SMS composer with the recipient filled
            // in. No message body is set here.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            getActivity().startActivity(sendIntent);
        }
    }
}
