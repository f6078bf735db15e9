package com.mellario.opensky.androidho.widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mellario.opensky.androidho.OpenskyImpl;
import com.mellario.opensky.androidho.ShellDelegate;

/** Stand-in: the opensky register screen: a new account and its password. */
public class RegisterActivityImpl extends ShellDelegate {
    public EditText account;
    public EditText password;
    public Button submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(shell);
        layout.setOrientation(LinearLayout.VERTICAL);
        account = new EditText(shell);
        account.setHint("账号");
        password = new EditText(shell);
        password.setHint("密码");
        submit = new Button(shell);
        submit.setText("注册");
        layout.addView(account);
        layout.addView(password);
        layout.addView(submit);
        shell.setContentView(layout);
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (OpenskyImpl.register(account.getText().toString(), password.getText().toString())) {
                    shell.finish();
                } else {
                    Toast.makeText(shell, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
