/*
 * Posts purchase receipt data to a coin registration endpoint and returns the notification ids
 * that the server reports as finished. DojaSystem.launched chooses the test or production
 * endpoint. The form body carries the platform, the galnenia.id system property,
 * AuthSession.galneniaToken, the URL-encoded signature and the raw receipt data. The reply is read
 * whole as one JSON object, and any exception along the way yields an empty array.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseObserver extends ReceiptVerifier {
    private final String testUrl = "http://test-shop.example/api/coinRegister";
    private final String productionUrl = "http://shop.example/api/coinRegister";

    @Override
    public String[] verifyReceipts(int type, String receiptData, String signature) {
        try {
            String s = signature;
            String data = receiptData;
            s = URLEncoder.encode(s, "UTF-8");
            URL url;
            // True selects the test endpoint, false the production one.
            if(DojaSystem.launched) {
                url = new URL(testUrl);
            } else {
                url = new URL(productionUrl);
            }
            URLConnection conn = url.openConnection();
            // Enabling output makes the HTTP connection send a POST carrying the body written
            // below.
            conn.setDoOutput(true);
            OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream());
            BufferedWriter writer = new BufferedWriter(os);
            writer.write("platform_code=" + "android");
            String galneniaId = System.getProperty("galnenia.id");
            writer.write("&galnenia_id=" + galneniaId);
            writer.write("&galnenia_token=" + AuthSession.galneniaToken);
            writer.write("&signature=" + s);
            writer.write("&receipt_data=" + data);
            writer.close();
            os.close();
            InputStreamReader is = new InputStreamReader(conn.getInputStream());
            LineReader reader = new LineReader(is);
            String resCont = "";
            while(true) {
                String line = reader.readLine();
                if(line == null) {
                    break;
                }
                // Lines are joined without newlines before the JSON is parsed.
                resCont = resCont + line;
            }
            reader.close();
            is.close();
            JSONObject resJson = new JSONObject(resCont);
            ArrayList idL = new ArrayList();
            JSONArray array = resJson.optJSONArray("receipt_result");
            int count = 0;
            // A missing receipt_result array leaves count at 0, so an empty array is returned.
            if(array != null) {
                count = array.length();
            }
            for(int i = 0; i < count; ++i) {
                JSONObject receipt = array.getJSONObject(i);
                // A receipt missing either key throws, and the whole call then returns an empty
                // array, discarding any ids already collected.
                String id = receipt.getString("notification_id");
                int code = receipt.getInt("result_code");

                //処理が終了したレシートだけ返却する
                if(code == 0) {
                    idL.add(id);
                } else {
                    // Codes strictly between 40000 and 50000 also count as finished: for codes 0,
                    // 40001 and 50000, only the first two ids are returned.
                    if(40000 < code && code < 50000) {
                        idL.add(id);
                    }
                }
            }

            System.out.println("WEBAIP:" + idL.toArray(new String[idL.size()]));
            System.out.println("テスト:" + data);
            return (String[]) idL.toArray(new String[idL.size()]);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return new String[0];
    }
}
