package cn.uc.gamesdk.bridge.api;

import org.json.JSONObject;

/**
 * What a service of the JS bridge answers to the page: a status and the JSON message (success,
 * data, msg and, for server calls, the server's code and state).
 */
public class ServiceResult {
	public enum Status {
		OK, ERROR
	}

	private final Status status;
	private final JSONObject message;

	public ServiceResult(Status status, JSONObject message) {
		this.status = status;
		this.message = message;
	}

	/** The status as the page reads it: the ordinal of Status. */
	public int getCode() {
		return status.ordinal();
	}

	/** The message as JSON text. */
	public String getMessage() {
		return message.toString();
	}
}
