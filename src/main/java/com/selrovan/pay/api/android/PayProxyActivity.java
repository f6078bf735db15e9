/*
 * Relays a payment. onCreate parses the "pay_url" extra into a map and starts PayActivity with
 * each pair as a string extra under request code 200. When that returns, "signvalue" and
 * "resultinfo" are copied into this activity's result before it finishes. A static flag, shared by
 * all instances, lets one relay run at a time; a second instance created while it is set finishes
 * at once.
 */
package com.selrovan.pay.api.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PayProxyActivity extends Activity {
	private static boolean transStarted = false;
	private Map payParams;

	/**
	 * Parses the "pay_url" extra of the form key=value&key=value into a map.
	 * @return
	 */
	private Map parseParams() {
		Intent intent = getIntent();
		Map params = new HashMap();
		if (intent.hasExtra("pay_url")) {
			String paramStr = intent.getStringExtra("pay_url");
			if (paramStr == null || "".equals(paramStr.trim())) {
				return params;
			}
			// Example: "a=1&b=2&c" gives {a=1, b=2}. Pieces that do not split into exactly two
			// parts, such as "c", "x=" or "x=1=2", are dropped, and a repeated key keeps its last
			// value.
			String[] keyValues = paramStr.split("&");
			String keyValueStr;
			String[] kv;
			int len = keyValues.length;
			for (int i = 0; i < len; i++) {
				keyValueStr = keyValues[i];
				if (keyValueStr == "" || keyValueStr == null) {
					continue;
				}
				kv = keyValueStr.split("=");
				if (kv.length == 2) {
					params.put(kv[0], kv[1]);
				}
			}
		}
		return params;
	}

	public void startPayActivity() {
		Intent payIntent = new Intent(this, PayActivity.class);
		Set keys = payParams.keySet();
		String key;
		String value;
		for (Iterator it = keys.iterator(); it.hasNext();) {
			key = (String) it.next();
			value = (String) payParams.get(key);
			String entry = "key: " + key + " value: " + value;
			payIntent.putExtra(key, value);
		}
		// The 200 here is the request code onActivityResult checks before it acts.
		startActivityForResult(payIntent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The static flag is cleared on any returned result, so a new relay can start later.
		this.transStarted = false;
		if (requestCode == 200) {
			// -1 is RESULT_OK; a null data intent is reported as result 0, RESULT_CANCELED.
			if (resultCode == -1) {// 支付状态返回
				if (intent == null) {
					this.setResult(0);
					this.finish();
				} else {
					String resp = intent.getStringExtra("signvalue");
					String result = intent.getStringExtra("resultinfo");
					Intent data = new Intent();
					data.putExtra("signvalue", resp);
					data.putExtra("resultinfo", result);
					this.setResult(-1, data);
					this.finish();
				}
			} else {// 其他返回值，直接设为返回结果，直接关闭当前activity
				// Any other result code is passed through unchanged.
				this.setResult(resultCode);
				this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is static, so it survives across instances of this activity.
		if (!transStarted) {
			this.transStarted = true;
			String message = "is trans " + this.transStarted;
			payParams = parseParams();
			startPayActivity();
		} else {
			this.finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the relay cannot be left while PayActivity is pending.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
