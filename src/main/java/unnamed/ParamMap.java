package unnamed;

import java.util.HashMap;

/** A request's parameters by name (null values are left out). */
public class ParamMap extends HashMap<String, String> {
    public void add(String name, String value) {
        if (value != null) {
            put(name, value);
        }
    }
}
