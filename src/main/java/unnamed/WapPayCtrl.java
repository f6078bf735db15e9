/*
 * Creates a fixed-amount WAP payment order and reports its outcome to the game's pay callback.
 * createWapPay builds the charge request from the session id and the stored role info. It then
 * always calls notifyWapPayResult with the response code, passing null page state when the request
 * failed.
 */
package unnamed;

import org.json.JSONObject;

public class WapPayCtrl {

    public static SdkResponse createWapPay(float amount) {
        ChargeNoCardData chargeData = new ChargeNoCardData();
        chargeData.setPayAmount(amount);
        chargeData.setPayWay(0);
        chargeData.setSessionId(GlobalState.userId);
        PayInfo payInfo = GlobalState.payInfo;
        // Without stored pay info, an empty PayInfo supplies the role fields.
        if(payInfo == null) {
            payInfo = new PayInfo();
        }

        chargeData.setGrade(payInfo.getGrade());
        chargeData.setRoleId(payInfo.getRoleId());
        chargeData.setRoleName(payInfo.getRoleName());
        chargeData.setCallbackInfo(payInfo.getCallbackInfo());
        SdkResponse sdkResp = SdkHttpWorker.syncPost("pay.page.wap.create", chargeData);
        int flag = sdkResp.getCode();
        PageState2 pageState = null;
        if(sdkResp.isSuccess()) {
            pageState = new PageState2();
            pageState.setZoom(amount);
            JSONObject pageInfo = (JSONObject)sdkResp.getData();
            pageState.setName(pageInfo.optString("orderId"));
            pageState.setPageIndex(0);
            pageState.setUrl("固定金额支付");
        }

        notifyWapPayResult(pageState, flag);
        return sdkResp;
    }

    /**
     * Maps the server code to the callback result: -4 to -10, 1 to 0, 11 to -11, and any other
     * code to -2.
     */
    public static void notifyWapPayResult(PageState2 value, int input) {
        int result = -2;
        switch(input) {
            case -4:
                result = -10;
                break;
            case 1:
                result = 0;
                value.setPageId(value.getPageId());
                value.setUrlValue(value.getUrl());
                break;
            case 11:
                result = -11;
        }

        CallbackRegistry.postPayResult(result, value);
    }
}
