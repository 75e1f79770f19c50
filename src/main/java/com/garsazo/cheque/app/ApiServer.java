/*
 * Starts and stops the embedded HTTP server that exposes ApiHandler at /api/v1/cheque. start and
 * stop are synchronized and set or clear server, executor and running together, so a stopped
 * instance can be started again with the same settings.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.ApiSettings;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

	private final ApiSettings config;
	private HttpServer server;
	private ExecutorService executor;
	private volatile boolean running = false;

	public ApiServer(ApiSettings config) {
		this.config = config;
	}

	public synchronized void start() {
		// Calling start on a running instance does nothing.
		if (server != null || running) {
			return;
		}

		try {

			// Listens on all interfaces only when LAN access is allowed; otherwise it listens on
			// loopback only.
			String host = config.isAllowLan() ? "0.0.0.0" : "127.0.0.1";
			server = HttpServer.create(new InetSocketAddress(host, config.getPort()), 0);

			server.createContext("/api/v1/cheque", new ApiHandler(config.getToken()));

			// With ten worker threads, at most ten requests are handled at once.
			executor = Executors.newFixedThreadPool(10);
			server.setExecutor(executor);
			server.start();
			running = true;

			System.out.println("API Server running on " + host + ":" + config.getPort());

		} catch (Throwable t) {
			// sneakyThrow never returns; the throw only satisfies the compiler, and the original
			// exception, such as a BindException for a port in use, reaches the caller unwrapped.
			throw sneakyThrow(t);
		}
	}

	public synchronized void stop() {

		if (server != null) {
			// A delay of 0 stops the server at once, without waiting for open exchanges.
			server.stop(0);
			server = null;
			System.out.println("Cheque API Server stopped.");
		}
		if (executor != null) {
			// shutdown lets queued tasks finish but accepts no new ones.
			executor.shutdown();
			executor = null;
		}
		running = false;

	}

	// rethrows the original exception unchanged, checked or not
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
