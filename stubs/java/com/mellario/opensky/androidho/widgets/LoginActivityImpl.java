package com.mellario.opensky.androidho.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mellario.opensky.androidho.OpenskyImpl;
import com.mellario.opensky.androidho.ShellDelegate;

/**
 * Stand-in: the opensky login screen: account and password; login tells "open_sky_login_ok" with
 * the sky id, or "open_sky_login_failed"; register opens the register screen.
 */
public class LoginActivityImpl extends ShellDelegate {
    public EditText account;
    public EditText password;
    public Button login;
    public Button register;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(shell);
        layout.setOrientation(LinearLayout.VERTICAL);
        account = new EditText(shell);
        account.setHint("账号");
        password = new EditText(shell);
        password.setHint("密码");
        login = new Button(shell);
        login.setText("登录");
        register = new Button(shell);
        register.setText("注册");
        layout.addView(account);
        layout.addView(password);
        layout.addView(login);
        layout.addView(register);
        shell.setContentView(layout);
        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                long skyId = OpenskyImpl.login(account.getText().toString(), password.getText().toString());
                if (skyId != 0) {
                    shell.sendBroadcast(new Intent("open_sky_login_ok").putExtra("skyid", skyId));
                } else {
                    shell.sendBroadcast(new Intent("open_sky_login_failed"));
                }
                shell.finish();
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shell.startActivity(new Intent(shell, OpenskyImpl.mRegisterActivityShellClass));
            }
        });
    }
}
