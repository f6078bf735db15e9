/*
 * Contract for types that render themselves as a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonSerializable {
	JSONObject toJson();
}
