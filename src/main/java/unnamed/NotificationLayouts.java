package unnamed;

/**
 * @defstruct 通知栏布局Id
 */
public final class NotificationLayouts {
        /**
         *  升级通知界面layoutId
         */
	public static int updateLayoutId;

}
