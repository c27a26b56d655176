/*
 * Exception carrying an error type, error code, description and message. Each constructor fills
 * only some of these, and the rest stay empty strings.
 */
package com.talvono.rose.lang;

import com.talvono.rose.http.common.InitSysConfig;

public class SystemException extends Exception {
	protected String	errType	= "";
	protected String	errCode	= "";
	protected String	desc	= "";
	protected String	msg		= "";
	
	
	public SystemException() {
		super();
	}
	
	public SystemException(String message) {
		super(message);
		msg = message;
	}
	
	public SystemException(String errType, String errCode) {
		super();
		this.errType = errType;
		this.errCode = errCode;
		// For type "user" and code "42" the key is "/result/user/42", and the lookup falls back to
		// an empty string as its default.
		String resPath = "/result/" + errType + "/" + errCode;
		desc = InitSysConfig.getResource().get(resPath, "");
	}
	public String getDesc() {
		return desc;
	}
	public String getErrCode() {
		return errCode;
	}
	public String getErrType() {
		return errType;
	}
	public String getMsg() {
		return msg;
	}
}
