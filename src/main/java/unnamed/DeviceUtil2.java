package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

/** Small helpers of the platform's pages: device facts, sizes, dates, names and input checks. */
public final class DeviceUtil2 {
    private DeviceUtil2() {
    }

    /** The Android version the device runs. */
    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The size (px) that icons are loaded at on this screen: 48dp. */
    public static int getIconSize(Context context) {
        return (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A byte count as text: "512B", "1.5KB", "2.0MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024.0));
    }

    /** This month, 0 to 11. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Whether a password has 6 to 12 characters. */
    public static boolean isValid(String password) {
        return password != null && password.length() >= 6 && password.length() <= 12;
    }

    /** Whether a message can be sent: not empty and at most 140 characters (toasts why not). */
    public static boolean isValidMessage(Context context, String message) {
        if (message == null || message.trim().length() == 0) {
            Toast.makeText(context, "Please enter a message", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (message.length() > 140) {
            Toast.makeText(context, "The message is too long", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /** The name a user shows under: the nickname, or the uin when there is none. */
    public static String getDisplayName(String uin, String nickname) {
        return nickname == null || nickname.trim().length() == 0 ? uin : nickname;
    }

    /** A stranger's name as a list shows it: the nickname (or uin) and its description. */
    public static String format(Context context, com.nd.commplatform.entry.NdStrangerUserInfo user) {
        String name = formatDisplayName(context, user);
        String desc = user.getDescription();
        return desc == null || desc.length() == 0 ? name : name + " (" + desc + ")";
    }

    public static String formatDisplayName(Context context, com.nd.commplatform.entry.NdStrangerUserInfo user) {
        return user.getUserInfo() == null ? "" : getDisplayName(user.getUserInfo().getUin(), user.getUserInfo().getNickName());
    }

    /** A friend's name: the remark the user gave, else the nickname (or uin). */
    public static String formatDisplayName(Context context, com.nd.commplatform.entry.NdFriendUserInfo user) {
        if (user.getRemark() != null && user.getRemark().length() > 0) {
            return user.getRemark();
        }
        return user.getUserInfo() == null ? "" : getDisplayName(user.getUserInfo().getUin(), user.getUserInfo().getNickName());
    }

    /** Where a user lives: "province city" (either may be missing). */
    public static String getAreaText(com.nd.commplatform.entry.NdUserInfo info) {
        String p = info.getProvince() == null ? "" : info.getProvince();
        String c = info.getCity() == null ? "" : info.getCity();
        return (p + " " + c).trim();
    }

    /** A user's mood line, empty when none. */
    public static String getStateText(Context context, com.nd.commplatform.entry.NdUserInfo info) {
        return info.getEmotion() == null ? "" : info.getEmotion();
    }
}
