package unnamed;

/**
 * 通知栏显示数据Id
 */
public final class NotificationIds {

    /**
     * 进度条Id 
     */
    public static int progressBarId;
    /**
     * 进度条提示文字Id
     */
    public static int tipTextId;
    /**
     * 时间文字控件Id
     */
    public static int timeTextId;
    /**
     * 下载文件名称显示文字Id
     */
    public static int titleTextId;

}
