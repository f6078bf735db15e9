/*
 * Static entry points that open the recharge page with an app key already in memory.
 */
package unnamed;

public class RechargeLauncher {
    
    // 通过appkey直接打开充值组件
    public static void openRechargeByKey(int appkey) {
        RechargeWebContent.dispatchRecharge(appkey);
    }
    
    public static void openRechargeByKeyText(String appkeyText) {
        // Null or non-numeric text, such as "12a", throws NumberFormatException, which is caught,
        // so nothing is dispatched.
        try {
            int appkey = Integer.parseInt(appkeyText);
            RechargeWebContent.dispatchRecharge(appkey);
        } catch (Exception e) {
            // 忽略无法解析的appkey
        }
    }
}
