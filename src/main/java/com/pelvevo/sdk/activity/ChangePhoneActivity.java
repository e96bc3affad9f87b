/*
 * Binds a phone number to the account, or unbinds it, with an SMS-code flow chosen by the "type"
 * extra. onCreate sets up one of two layouts and attaches one TextWatcher to both fields. That
 * watcher drives checkPhoneCode for the send-code button and the submit button's enabled state.
 * sendCodeFun asks the server to send a code, then starts a countdown in the Handler that keeps
 * the send button disabled. phoneSubFun submits the entered code. The sendCodeTV tag is shared
 * state: it is non-null while a countdown runs, which stops checkPhoneCode from re-enabling the
 * button.
 */
package com.pelvevo.sdk.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvevo.sdk.JavaScript;
import com.pelvevo.sdk.utils.Http;
import com.pelvevo.sdk.utils.ItemView;
import com.pelvevo.sdk.utils.ThreadManager;

import org.json.JSONObject;

public class ChangePhoneActivity extends Activity implements View.OnClickListener {
    public static final int IS_SDK = 0;
    private int contentlayout;
    private int greenDrawable;
    private int grayDrawable;
    private TextView sendCodeTV;
    private TextView phone_sub;
    private int bindType;
    private EditText phoneCodeET;
    private EditText phoneET;
    private JavaScript javaScript;
    private static final int HANDLER_CODE=1;
    /**
     * Countdown length in seconds; it is handed to the Handler as arg1 of the first message.
     */
    private int sendTime=180;
    private static final int BIND_PHONE=1;
    private static final int UNBIND_PHONE=2;
    private ClipboardManager clipboardManager;
    private View titleBack;
    // Counts the resend button down once per second, arg1 holds the seconds left
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_CODE:
                    // Example: the first message carries 180 and shows "179S". The message
                    // carrying 1 drops to 0 and takes the reset branch, about 180 seconds after
                    // sending.
                    msg.arg1--;
                    if(msg.arg1>0){
                        sendCodeTV.setText(msg.arg1+"S");
                        if(sendCodeTV.isClickable()){
                            sendCodeTV.setTextColor(0xFF999999);
                            sendCodeTV.setBackgroundResource(grayDrawable);
                            sendCodeTV.setClickable(false);
                        }
                        // Message.obtain(msg) copies the message with its decremented arg1,
                        // because the delivered message is recycled after handleMessage returns
                        // and can't be re-sent.
                        handler.sendMessageDelayed(Message.obtain(msg),1000);
                    }else {
                        sendCodeTV.setText("发送验证码");
                        sendCodeTV.setTextColor(0xFF66AC33);
                        sendCodeTV.setBackgroundResource(greenDrawable);
                        sendCodeTV.setClickable(true);
                        // Clearing the tag hands control of the button back to checkPhoneCode, so
                        // later edits to the phone field can enable or disable it again.
                        sendCodeTV.setTag(null);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type=getIntent().getStringExtra("type");
        javaScript=new JavaScript(this);
        clipboardManager= (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        greenDrawable=getResources().getIdentifier("net1798_66ac33_1234_100_1","drawable",getPackageName());
        grayDrawable=getResources().getIdentifier("net1798_999999_1234_100_1","drawable",getPackageName());

        contentlayout=getResources().getIdentifier("net1798_float_change_phone","layout",getPackageName());
       setContentView(contentlayout);
        titleBack=findViewById(getResources().getIdentifier("net1798_float_setting_title_back", "id", getPackageName()));
        TextView titleCont=(TextView)findViewById(getResources().getIdentifier("net1798_float_setting_title_cont", "id", getPackageName()));
        TextView titleBtn=(TextView)findViewById(getResources().getIdentifier("net1798_float_setting_title_btn", "id", getPackageName()));
        titleBack.setOnClickListener(this);
        titleBtn.setVisibility(View.GONE);
        TextView promptTV=(TextView)findViewById(getResources().getIdentifier("net1798_float_phone_title_prompt", "id", getPackageName()));
        // clickText and click are passed together to ItemView.SetTextClickTextViewDraw, one entry
        // each; the listener copies that same number to the clipboard and confirms with a toast.
        final String [] clickText = new String []{"4000000000"};
        View.OnClickListener [] click = new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", "4000000000"));
                        toast("成功复制QQ号");
                    }
                }
        };
        View phone_cont=findViewById(getResources().getIdentifier("net1798_float_change_phone_cont","id",getPackageName()));
        View phone_code=findViewById(getResources().getIdentifier("net1798_float_change_phone_code","id",getPackageName()));
         phone_sub=(TextView)findViewById(getResources().getIdentifier("net1798_float_change_phone_sub","id",getPackageName()));
         phoneET=(EditText)phone_cont.findViewById(getResources().getIdentifier("net1798_input_item_cont","id",getPackageName()));
         phoneCodeET=(EditText)phone_code.findViewById(getResources().getIdentifier("net1798_input_item_cont","id",getPackageName()));
         sendCodeTV=(TextView)phone_code.findViewById(getResources().getIdentifier("net1798_input_item_send_code","id",getPackageName()));
        ItemView.SetInputItemTitle(phone_code, "验证码", InputType.TYPE_CLASS_PHONE, false, true,getPackageName());
        // Any type other than "change", including a missing extra, falls into bind mode.
        if("change".equals(type)){
                bindType=UNBIND_PHONE;
                titleCont.setText("解绑手机");
                // In unbind mode the phone field is hidden but holds an eleven-character text, so
                // the length-11 checks in the watcher and checkPhoneCode pass. That same text is
                // sent as "tel" in sendCodeFun.
                phoneET.setText("00000000000");
                phone_cont.setVisibility(View.GONE);
                sendCodeTV.setText("发送验证码");
                sendCodeTV.setTextColor(0xFF66AC33);
                sendCodeTV.setBackgroundResource(greenDrawable);
                sendCodeTV.setClickable(true);
                phone_sub.setText("解绑");
                promptTV.setText("[*]为了你的账户安全,需要验证手机\n[*]暂时只支持中国大陆手机号\n[*]更多问题请联系客服QQ:4000000000");
        }else{
                bindType=BIND_PHONE;
                titleCont.setText("绑定手机");
                ItemView.SetInputItemTitle(phone_cont, "手机号", InputType.TYPE_CLASS_PHONE, false, false,getPackageName());
                phone_sub.setText("绑定");
                promptTV.setText("[*]暂时只支持中国大陆手机号\n[*]更多问题请联系客服QQ:4000000000");
        }
        ItemView.SetTextClickTextViewDraw(promptTV, getPackageName(),clickText, click);
        TextWatcher watcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before the submit check so the send-code button follows the phone length on
                // every edit, unless a countdown is active.
                checkPhoneCode();
                // Submit needs exactly a 6-character code and an 11-character phone; for example,
                // 10 phone digits keep it gray whatever the code holds.
                if(phoneCodeET.length()==6&&phoneET.length()==11){
                    phone_sub.setBackgroundResource(greenDrawable);
                    phone_sub.setTextColor(0xFF66AC33);
                    phone_sub.setClickable(true);
                }else{
                    phone_sub.setBackgroundResource(grayDrawable);
                    phone_sub.setTextColor(0xFF999999);
                    phone_sub.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The same watcher instance listens to both fields, so an edit in either one re-evaluates
        // both buttons.
        phoneET.addTextChangedListener(watcher);
        phoneCodeET.addTextChangedListener(watcher);
        phone_sub.setOnClickListener(this);
        sendCodeTV.setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the Handler stops updating sendCodeTV after the
        // activity is destroyed.
        handler.removeMessages(HANDLER_CODE);
    }
    /**
     * Posts to the UI thread so it can be called from any thread; the clipboard listener uses it.
     */
    private void toast(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void fillView() {
    }

    private void initView() {
    }

    private void checkPhoneCode(){
        // A non-null tag means a countdown started by sendCodeFun is running; the button is left
        // disabled until the Handler clears the tag.
        if(sendCodeTV.getTag()==null){
            String originStr=phoneET.getText().toString().trim();
            if(originStr.length()==11){
                sendCodeTV.setBackgroundResource(greenDrawable);
                sendCodeTV.setTextColor(0xFF66AC33);
                sendCodeTV.setClickable(true);
            }else{
                sendCodeTV.setBackgroundResource(grayDrawable);
                sendCodeTV.setTextColor(0xFF999999);
                sendCodeTV.setClickable(false);
            }
        }
    }
    @Override
    public void onClick(View view) {
        if(view==titleBack){
            finish();
        }else if(view==sendCodeTV){
            // The mode string sent with the request follows bindType: "bin" when binding, "rel"
            // otherwise.
            if (bindType==BIND_PHONE){
                sendCodeFun("bin");
            }else {
                sendCodeFun("rel");
            }
        }else if(view==phone_sub){
          if(bindType==BIND_PHONE){
                phoneSubFun("bin");
            }else{
                phoneSubFun("rel");
            }
        }
    }

    private void phoneSubFun(final String mod) {
        // The code is read on the UI thread before the worker starts, so the worker never touches
        // the EditText.
        final String originStr=phoneCodeET.getText().toString().trim();
        ThreadManager.init().exe(new Runnable() {
            @Override
            public void run() {
                try {
                    String reqData= Http.http_post("http://sdk.example/sdkapi.php",javaScript.JsonPar("verify_phone_code")+"&mod="+mod+"&code="+originStr);
                    // Only a top-level "code" of 0 counts as success; any other value, or any
                    // exception from the request or the parsing, shows the failure toast for the
                    // current mode.
                    int code=new JSONObject(reqData).getInt("code");
                    if(code==0){
                        if(bindType==BIND_PHONE){
                            javaScript.Toast("绑定成功");
                        }else{
                            javaScript.Toast("解绑成功");
                        }
                        // The screen closes only on success, so after a failure the user can retry
                        // with the same input.
                        finish();
                    }else{
                        if(bindType==BIND_PHONE){
                            javaScript.Toast("绑定失败");
                        }else{
                            javaScript.Toast("解绑失败");
                        }
                    }
                } catch (Exception e) {
                    if(bindType==BIND_PHONE){
                        javaScript.Toast("绑定失败");
                    }else{
                        javaScript.Toast("解绑失败");
                    }
                }
            }
        });
    }

    private void sendCodeFun(final String mod) {
        // The phone text is captured before the worker runs. In unbind mode it is the hidden
        // field's preset text.
        final String originStr=phoneET.getText().toString().trim();
        ThreadManager.init().exe(new Runnable() {
            @Override
            public void run() {
                try {
                    String reqData= Http.http_post("http://sdk.example/sdkapi.php",javaScript.JsonPar("send_phone_code")+"&mod="+mod+"&tel="+originStr);
                    JSONObject json=new JSONObject(reqData);
                    int code=json.getInt("code");
                    // getString("info") throws if the reply lacks "info", even on success, and
                    // that sends control to the generic "发送错误" toast.
                    String info=json.getString("info");
                    if(code==0){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Setting the tag marks the countdown as active before the first
                                // tick, so a phone-field edit in the meantime can't re-enable the
                                // button through checkPhoneCode.
                                sendCodeTV.setTag(HANDLER_CODE);
                                sendCodeTV.setText(sendTime+"S");
                                sendCodeTV.setTextColor(0xFF999999);
                                sendCodeTV.setBackgroundResource(grayDrawable);
                                sendCodeTV.setClickable(false);
                            }
                        });
                        // Sent from the worker thread but handled on the UI thread; the first tick
                        // comes one second later, showing sendTime − 1.
                        handler.sendMessageDelayed(handler.obtainMessage(HANDLER_CODE, sendTime, 0), 1000);
                    }else{
                        // On a non-zero code the server's "info" text is shown as is, and no
                        // countdown starts, so the button stays usable.
                        javaScript.Toast(info);
                    }
                } catch (Exception e) {
                    javaScript.Toast("发送错误");
                }
            }
        });
    }
}
