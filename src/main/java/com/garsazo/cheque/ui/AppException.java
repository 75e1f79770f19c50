/*
 * Final subtype of InputException that adds nothing beyond its three forwarding constructors.
 */
package com.garsazo.cheque.ui;

public final class AppException extends InputException {
	public AppException() {
	}

	public AppException(final String message) {
		super(message);
	}

	public AppException(final Throwable cause) {
		super(cause);
	}
}
