/*
 * Process-wide static state: app context, session values, service URLs, init and login flags, and
 * a main-thread handler other classes post callbacks to. saveGlobals and restoreGlobals carry the
 * mutable fields through a Bundle by reflection, keyed by field name, so a new static field of a
 * supported type is included without further code.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.UCUIStyle;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class GlobalState {
	/**
	 * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
	 * posts them.
	 */
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	public static Context appContext = null;
	public static boolean debug = false;
	public static Dimensions config = null;
	public static String deviceId = null;
	public static String userId = "";
	public static String gameAccountTitle = "";
	public static int statusCode = 0;
	public static String sessionToken = "";
	public static String serverUrl = "";
	public static boolean paymentReady = false;
	public static String loginUrl = "";
	public static String payUrl = "";
	public static PayInfo payInfo = null;
	public static UCUIStyle uiStyle = UCUIStyle.STANDARD;
	public static boolean initialized = false;
	public static boolean loggedIn = false;
	public static boolean exitPending = false;
	public static HashMap extraParams = new HashMap();

	// Copies every non-final static field into the bundle, keyed by field name
	public static void saveGlobals(Bundle outBundle) {
		if (outBundle != null) {
			try {
				for (Field field : GlobalState.class.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					Class type = field.getType();
					String name = field.getName();
					// Final fields are skipped, and a field whose type matches no branch below,
					// such as the Handler or the Context, is not saved.
					if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
						if (type.isPrimitive()) {
							if (type.equals(Integer.TYPE)) {
								outBundle.putInt(name, field.getInt((Object) null));
							} else if (type.equals(Boolean.TYPE)) {
								outBundle.putBoolean(name, field.getBoolean((Object) null));
							} else if (type.equals(Byte.TYPE)) {
								outBundle.putByte(name, field.getByte((Object) null));
							} else if (type.equals(Character.TYPE)) {
								outBundle.putChar(name, field.getChar((Object) null));
							} else if (type.equals(Short.TYPE)) {
								outBundle.putShort(name, field.getShort((Object) null));
							} else if (type.equals(Float.TYPE)) {
								outBundle.putFloat(name, field.getFloat((Object) null));
							} else if (type.equals(Double.TYPE)) {
								outBundle.putDouble(name, field.getDouble((Object) null));
							} else if (type.equals(Long.TYPE)) {
								outBundle.putLong(name, field.getLong((Object) null));
							}
						} else if (type.equals(String.class)) {
							outBundle.putString(name, (String) field.get((Object) null));
						} else if (Serializable.class.isAssignableFrom(type)) {
							// Any Serializable type, such as the HashMap of extra params, goes
							// through putSerializable.
							outBundle.putSerializable(name, (Serializable) field.get((Object) null));
						}
					}
				}
			} catch (Exception e) {
				// One failing field aborts the loop, so later fields in reflection order are not
				// saved while earlier ones stay in the bundle.
				SdkLogger.logErrorWithException("GlobalVars", "save", "unknown error", "保存全局变量出错！", e);
			}
		}
	}

	// Restores the fields written by saveGlobals
	public static void restoreGlobals(Bundle savedBundle) {
		if (savedBundle != null) {
			try {
				for (Field field : GlobalState.class.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					Class type = field.getType();
					String name = field.getName();
					if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
						if (type.isPrimitive()) {
							if (type.equals(Integer.TYPE)) {
								// Absent keys restore defaults: primitives become 0 or false
								// instead of keeping their current value.
								field.setInt((Object) null, savedBundle.getInt(name, 0));
							} else if (type.equals(Boolean.TYPE)) {
								field.setBoolean((Object) null, savedBundle.getBoolean(name, false));
							} else if (type.equals(Byte.TYPE)) {
								field.setByte((Object) null, savedBundle.getByte(name, (byte) 0));
							} else if (type.equals(Character.TYPE)) {
								field.setChar((Object) null, savedBundle.getChar(name, '\0'));
							} else if (type.equals(Short.TYPE)) {
								field.setShort((Object) null, savedBundle.getShort(name, (short) 0));
							} else if (type.equals(Float.TYPE)) {
								field.setFloat((Object) null, savedBundle.getFloat(name, 0.0F));
							} else if (type.equals(Double.TYPE)) {
								field.setDouble((Object) null, savedBundle.getDouble(name, 0.0D));
							} else if (type.equals(Long.TYPE)) {
								field.setLong((Object) null, savedBundle.getLong(name, 0L));
							}
						} else if (type.equals(String.class)) {
							// A missing String or Serializable key yields null, so userId, which
							// starts as an empty string, becomes null when the bundle lacks it.
							field.set((Object) null, savedBundle.getString(name));
						} else if (Serializable.class.isAssignableFrom(type)) {
							field.set((Object) null, savedBundle.getSerializable(name));
						}
					}
				}
			} catch (Exception e) {
				SdkLogger.logErrorWithException("GlobalVars", "read", "unknown error", "恢复全局变量出错！", e);
			}
		}
	}
}
