package com.lanlanix.entity;

/**
 * A business rule was broken (for example a required list was null); the message says which.
 */
public class BusiException extends Exception {

	public BusiException(String message) {
		super(message);
	}
}
