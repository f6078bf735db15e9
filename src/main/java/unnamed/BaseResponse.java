/*
 * Base class for server replies. parse reads a JSON object, copies its header keys (CommandID,
 * MsgID, NodeType, NodeID, Version, TokenID, RetCode, ErrorMsg) into fields, and keeps Body for
 * subclasses. Subclasses call super.parse first, return early unless retCode is 0, and then read
 * their own keys from body. toString writes the header into the buffer field, which several
 * subclass toString methods append to after calling it. Of these fields, only retCode is not
 * transient, so Java serialization keeps only that one.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @desc 返回报文基类
 */
public class BaseResponse implements Serializable {
	/**Body*/
	protected transient JSONObject body;
	
	/**指令码*/
	public transient int commandId;
	
	/**消息流水ID*/
	private transient int msgId;
	
	/**节点类型*/
	private transient int nodeType;
	
	/**应用节点编码*/
	private transient String nodeId = "";
	
	/**版本号*/
	private transient String version = "";
	
	/**Token标识*/
	public transient String tokenId = "";
	
	/**返回码*/
	public int retCode = -1;
	
	/**错误描述*/
	public transient String errorMsg = "";
	
	/**toString 缓冲*/
	protected transient StringBuffer buffer;

	/** Json对象 */
	private transient JSONObject json;
	
	/**
	 * 报文解析
	 * @param output 响应包体
	 * @throws JSONException JSON转换异常
	 */
	public void parse(String output) throws JSONException {
		// A null or empty reply is rejected with ResponseFormatException before any JSON is
		// parsed.
		if (output == null || "".equals(output)) {
			throw new ResponseFormatException("response is null.");
		}

		// JSONTokener throws JSONException on malformed text, and the cast fails if the text is a
		// JSON array or a plain value rather than an object.
		json = (JSONObject) new JSONTokener(output).nextValue();

		// isNull is true both for a missing key and for an explicit JSON null. In either case the
		// field keeps its default, and body stays null for the subclasses to test.
		if (!json.isNull("Body")) {
			body = json.getJSONObject("Body");
		}

		if (!json.isNull("CommandID")) {
			commandId = json.getInt("CommandID");
		}

		if (!json.isNull("MsgID")) {
			msgId = json.getInt("MsgID");
		}

		if (!json.isNull("NodeType")) {
			nodeType = json.getInt("NodeType");
		}

		if (!json.isNull("NodeID")) {
			nodeId = json.getString("NodeID");
		}

		if (!json.isNull("Version")) {
			version = json.getString("Version");
		}

		if (!json.isNull("TokenID")) {
			tokenId = json.getString("TokenID");
		}

		// retCode starts at -1, so a reply without RetCode counts as a failure wherever subclasses
		// require 0.
		if (!json.isNull("RetCode")) {
			retCode = json.getInt("RetCode");
		}

		if (!json.isNull("ErrorMsg")) {
			errorMsg = json.getString("ErrorMsg");
		}
	}
	
	/**
	 * 转变成字符串形式
	 */
	@Override
	public String toString() {
		// A new buffer is built on every call and stored in the field, so an overriding toString
		// can append to it after this returns.
		buffer = new StringBuffer();

		return buffer.append("CommandID:" + commandId)
				.append(" MsgID:" + msgId)
				.append(" NodeType:" + nodeType)
				.append(" NodeID:" + nodeId)
				.append(" Version:" + version)
				.append(" TokenID:" + tokenId)
				.append(" RetCode:" + retCode).toString();
	}
}
