package com.mellario.opensky.androidho;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in: the opensky pay screen: the order's description and price; pay tells "pay.result"
 * with paymethod "3rd" and pay_result 2 (paid) or 3 (unpaid, the answer unless a test set
 * OpenskyImpl.paid); back tells nothing.
 */
public class PayActivityImpl extends ShellDelegate {
    public TextView order;
    public Button pay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = shell.getIntent();
        LinearLayout layout = new LinearLayout(shell);
        layout.setOrientation(LinearLayout.VERTICAL);
        order = new TextView(shell);
        order.setText(intent.getStringExtra("extra") + " " + intent.getIntExtra("price", 0) + "元");
        pay = new Button(shell);
        pay.setText("支付");
        layout.addView(order);
        layout.addView(pay);
        shell.setContentView(layout);
        pay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shell.sendBroadcast(new Intent("pay.result").putExtra("paymethod", "3rd")
                        .putExtra("pay_result", OpenskyImpl.paid ? 2 : 3));
                shell.finish();
            }
        });
    }
}
