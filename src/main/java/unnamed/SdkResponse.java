/*
 * Result of an SDK server call, built either from a JSON response string or directly through the
 * success, error and failure factories. Parsing reads state.code, state.msg, state.updateFreq, the
 * top-level id and data, and code 1 means success. A null or unparsable response gets a local
 * negative code from resolveFailCode, and any unsuccessful response built by that constructor is
 * logged. A registered FreqListener is told the update frequency on a new thread for each parsed
 * response.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkResponse {
	private JSONObject state;
	private int code;
	private String msg;
	private boolean success;
	private Object data;
	private String action;
	private long responseId;
	
	/**
	 * Static, so one listener serves every response; UpdateFreqNotifier reads it when its thread
	 * runs.
	 */
	static FreqListener freqListener = null;
	/**
	 * A state without updateFreq leaves this at 0, since optInt returns 0 for a missing key.
	 */
	int updateFreq;//频率
	
	public SdkResponse(String actionName,String response){
		this.action = actionName;
		if(response == null){
			this.msg = "网络没有响应，请稍后再试";
			this.code = resolveFailCode();
			this.success = false;
			this.data = null;
		}else{
			try {
				JSONObject jsonObject = new JSONObject(response);
				this.state = jsonObject.getJSONObject("state");
				
				this.code = this.state.getInt("code");
				
				this.updateFreq = this.state.optInt("updateFreq");
				// Code 11 resets the "login" session for every action except the bind-verify one.
				if(this.code == 11 && !"ucid.bind.verify".equals(action)){
					SessionManager2.reset("login");
				}
				if(freqListener != null){
					// The notifier starts before msg, id and data are read, so it reports
					// updateFreq even if a later field fails to parse.
					new Thread(new UpdateFreqNotifier(this)).start();
				}
				
				if(this.code == 1){
					this.success = true;
				}else{
					this.success = false;
				}
				this.msg = this.state.getString("msg");
				this.responseId = jsonObject.getLong("id");
				this.data = jsonObject.get("data");
			} catch (JSONException e) {
				this.data = null;
				this.msg = "Json数据解析失败";
				this.code = this.resolveFailCode();
				this.success = false;
			}
		}
		if(!this.success){
			this.logFailure(this.code);
		}
	}
	
	public static void setFreqListener(FreqListener listener){
		freqListener = listener;
	}
	
	public static SdkResponse forAction(String action){
		return new SdkResponse(action,null);
	}
	
	/**
	 * Factory-built responses skip parsing and logging, and keep action null and responseId 0.
	 */
	public SdkResponse(boolean success,int code,String msg,JSONObject data){
		this.success = success;
		this.code = code;
		this.msg = msg;
		this.data = data;
	}
	
	public int getUpdateFreq(){
		return updateFreq;
	}
	
	public static SdkResponse error(String msg){
		SdkResponse response = new SdkResponse(false,-1,msg,null);
		return response;
	}
	
	public static SdkResponse success(JSONObject data,String msg){
		SdkResponse response = new SdkResponse(true,1,msg,data);
		return response;
	}
	
	public static SdkResponse failure(int code,String msg){
		SdkResponse response = new SdkResponse(false,code,msg,null);
		return response;
	}
	
	/**
	 * True when action is a prefix of either name, so "si.apply" and "system.config" both qualify.
	 */
	private static boolean isPreLoginAction(String action){
		return "system.config".startsWith(action) || "si.apply".startsWith(action);
	}
	
	/**
	 * Returns -3 when offline, -4 when the SDK is not initialized and the action is not a
	 * pre-login one, otherwise -5; with no network the result is -3 whatever the action.
	 */
	private int resolveFailCode(){
		if (!ApnUtil.isNetworkConnected(GlobalState.appContext))
	      {
	        return -3;
	      }
	      if ((!isPreLoginAction(this.action)) && (!GlobalState.initialized))
	      {
	        return -4;
	      }
	      return -5;
	}
	
	public void logFailure(int code){
		switch(code){
		case -3:
			SdkLogger.logWarningMessage("SdkResponse", "logFailCode", "没有网络");
			break;
		case -4:
			SdkLogger.logWarningMessage("SdkResponse", "logFailCode", "客户端没有初始化, 可能是服务器没有响应导致");
			break;
		case -5:
			SdkLogger.logWarningMessage("SdkResponse", "logFailCode", "没有响应");
			break;
		case 11:
			SdkLogger.logWarningMessage("SdkResponse", "logFailCode", msg);
			break;
		default:
			SdkLogger.logWarningMessage("SdkResponse", "logFailCode", "失败的SdkServer响应, 错误码=" + code);  
		}
	}
	
	public int getCode(){
		return this.code;
	}
	
	public String getMsg(){
		return this.msg;
	}
	
	public boolean isSuccess(){
		return this.success;
	}
	
	public Object getData(){
		return this.data;
	}
	
	/**
	 * A null data or msg leaves that key out, since JSONObject.put with a null value removes the
	 * key; state is added only when one was parsed.
	 */
	public JSONObject toJSONObject(){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("success", success);
			jsonObj.put("data", data);
			jsonObj.put("msg", msg);
			jsonObj.put("code", code);
			if(state != null){
				jsonObj.put("state", state);
			}
		} catch (JSONException e) {
			SdkLogger.logErrorMessage("SdkResponse","toJSONObject", "json exception", e.toString());
		}
		return jsonObj;
	}
	
	public String toJsonString(){
		return this.toJSONObject().toString();
	}
}
