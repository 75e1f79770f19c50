package com.garsazo.cheque.app;

import java.io.IOException;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

/**
 * An HttpRequestInitializer that modifies the default timeout values.
 */
final class TimeoutRequestInitializer implements HttpRequestInitializer {

	/**
	 * The delegate HttpRequestInitializer.
	 */
	private final HttpRequestInitializer delegate;
	
	/**
	 * Instantiates a new timeout request initializer.
	 *
	 * @param requestInitializer The HttpRequestInitializer.
	 */
	TimeoutRequestInitializer(HttpRequestInitializer requestInitializer) {
		this.delegate = requestInitializer;
	}

	/**
	 * Implements the initialize HttpRequest Interface method.
	 *
	 * @param requestInitializer The HTTP request.
	 */
	@Override
	public final void initialize(HttpRequest requestInitializer) throws IOException {
		// The delegate runs first so the credential is applied; the timeouts set afterwards
		// replace the defaults.
		this.delegate.initialize(requestInitializer);
		// 3 * 60000 ms is 180000 ms, three minutes, for both connecting and reading.
		requestInitializer.setConnectTimeout(3 * 60000);
		requestInitializer.setReadTimeout(3 * 60000);
	}

}
