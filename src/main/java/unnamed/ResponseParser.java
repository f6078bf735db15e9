/*
 * Parses response JSON into an ApiResponse through JsonUtil, returning null for null or empty
 * text. It also tells whether a response's code means the user must log in again.
 */
package unnamed;

import java.io.IOException;

public class ResponseParser {

    public static ApiResponse parseResponse(String responseJson, RequestCallback requestCallback) throws IOException {
        return responseJson == null || responseJson.length() == 0 ? null : (ApiResponse) JsonUtil.parseJson(responseJson, requestCallback);
    }

    public static boolean isLoginRequired(ApiResponse response) {
        // The response must be non-null. A null code means no login is needed.
        ErrorCode errorCode = response.getCode();
        return errorCode != null && (ErrorCodes.NOT_LOGGED_IN.getCode().equals(errorCode.getCode())
                || ErrorCodes.REQUEST_EXPIRED.getCode().equals(errorCode.getCode())
        );
    }
}
