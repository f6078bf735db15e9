/*
 * Holds a reply's content and optional signature and checks them against each other in one of
 * three ways, chosen by mode.
 */
package unnamed;

import android.net.ParseException;
import android.text.TextUtils;

import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

import org.json.JSONException;

/**
 * 消息类,包含Content和sign
 */
public final class SignedMessage {
	private int mode = 0;
	private String content;
	private String signature;

	public SignedMessage(String content) {
		this.content = content;
	}

	/**
	 * A trailing space is added when missing, so "abc" and "abc " store the same value; the
	 * default verify branch trims it off again.
	 */
	public SignedMessage(String signature, String content) {
		if (signature.endsWith(" ")) {
			this.signature = signature;
		} else {
			this.signature = new StringBuilder(String.valueOf(signature))
					.append(" ").toString();
		}
		this.content = content;
	}

	public final String getContent() {
		return this.content;
	}

	/**
	 * 设置消息的校验方式
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * 验证消息的内容与消息签名是否一致
	 */
	public final boolean verify(String keyString) {
		boolean isTrue = false;
		// Mode 32769 compares DesProxy.a of the content with DesProxy.d applied to the signature
		// and to the two CardInfoStore keys.
		if (32769 == this.mode) {
			String digest = DesProxy.a(this.content);
			String token = CardInfoStore.getInstance().getPublicKey();
			String key = CardInfoStore.getInstance().getModKey();
			String decrypted = DesProxy.d(this.signature, token, key);
			isTrue = digest.equals(decrypted);
		} else if (33537 == this.mode) {
			KeyResponse keyResponse = new KeyResponse();

			// Mode 33537 reads signKeySeq from the content itself, and a parse failure leaves the
			// result false.
			try {
				keyResponse.parse(this.content);
				int signKeySeq = keyResponse.signKeySeq;
				String signKey = DesProxy.d(this.signature, signKeySeq);
				String digest = DesProxy.a(this.content);
				if (!TextUtils.isEmpty(digest) && digest.equals(signKey)) {
					isTrue = true;
				}
			} catch (ParseException e) {
				e.toString();
			} catch (JSONException e) {
				e.toString();
			}
		} else {
			// The default mode, which also covers 32768, wraps the content in keyString on both
			// sides. For example, K and C give "KCK", and DesProxy.a of that is compared with the
			// trimmed signature.
			StringBuffer buffer = new StringBuffer();
			buffer.append(keyString);
			buffer.append(this.content);
			buffer.append(keyString);
			String digest = DesProxy.a(buffer.toString());
			isTrue = digest.equals(signature.trim());
		}
		return isTrue;
	}
}
