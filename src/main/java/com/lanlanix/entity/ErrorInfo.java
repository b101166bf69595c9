package com.lanlanix.entity;

/**
 * The "ErrorInfo" part of every server reply: ReturnCode "0000" means success, any other code an
 * error described by ErrorMessage.
 */
public class ErrorInfo {
	private String ReturnCode;
	private String ErrorMessage;

	public String getReturnCode() {
		return ReturnCode;
	}

	public void setReturnCode(String returnCode) {
		ReturnCode = returnCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
}
