package unnamed;

import java.io.IOException;
import java.text.SimpleDateFormat;

import org.codehaus.jackson.map.ObjectMapper;

public class JsonUtil {

    public static Object parseJson(String json, RequestCallback requestCallback)
            throws IOException {
        if (json == null || json.length() == 0) {
            return null;
        }
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.a().a(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        Object response = objectMapper.a(json, requestCallback);
        return response;
    }

}
