/*
 * Serves the cheque-import HTTP endpoint. A request passes in order through CORS headers, the
 * method check, the token check, JSON parsing, a required cheque book name, an account lookup and
 * an end-limit check; the first step that fails answers with a JSON error and returns. A request
 * that passes all of them hands its cheques to ChequeImporter2 while the database connection is
 * open. The import result then becomes a JSON reply, and the main window is refreshed on success.
 * Every reply goes through sendResponse.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.Map;

final class ApiHandler implements HttpHandler {

	/**
	 * Fixed at construction; each request must present exactly this string.
	 */
	private final String apiToken;
	private final ObjectMapper mapper = new ObjectMapper();

	public ApiHandler(String apiToken) {
		this.apiToken = apiToken;
	}

	@Override
	public void handle(HttpExchange t) {
		try {

			// These are added before any branch, so preflight, error and success replies all carry
			// them.
			t.getResponseHeaders().add("Access-Control-Allow-Origin", "*");
			t.getResponseHeaders().add("Access-Control-Allow-Headers", "Content-Type, Authorization, X-API-Token");
			t.getResponseHeaders().add("Access-Control-Allow-Methods", "POST, OPTIONS");

			if ("OPTIONS".equalsIgnoreCase(t.getRequestMethod())) {
				// A length of -1 tells HttpExchange that the reply has no body.
				t.sendResponseHeaders(204, -1);
				return;
			}

			if (!"POST".equalsIgnoreCase(t.getRequestMethod())) {
				sendResponse(t, 405, "{\"error\": \"Method Not Allowed. Use POST.\"}");
				return;
			}

			String authHeader = t.getRequestHeaders().getFirst("Authorization");
			String tokenHeader = t.getRequestHeaders().getFirst("X-API-Token");
			String providedToken = "";
			// The Bearer form wins when both headers are present; substring(7) drops the seven
			// characters of "Bearer ", so "Bearer abc " yields "abc".
			if (authHeader != null && authHeader.startsWith("Bearer ")) {
				providedToken = authHeader.substring(7).trim();
			} else if (tokenHeader != null) {
				providedToken = tokenHeader.trim();
			}

			// A request with neither header keeps providedToken empty and is compared like any
			// other value; any mismatch ends with 401.
			if (!this.apiToken.equals(providedToken)) {
				sendResponse(t, 401, "{\"error\": \"Unauthorized: Invalid or missing API Token.\"}");
				return;
			}

			InputStream is = t.getRequestBody();
			byte[] requestBytes = is.readAllBytes();
			String payload = new String(requestBytes, StandardCharsets.UTF_8);

			ChequeBook chequeRequest;
			try {
				chequeRequest = ChequeBook.parse(payload);
			} catch (Exception parseError) {
				sendResponse(t, 400, "{\"error\": \"Invalid JSON: " + ChequeUtils.escapeJson(parseError.getMessage()) + "\"}");
				return;
			}

			String chequeBookName = chequeRequest.getChequeBookName();
			// A name made only of spaces is rejected like a missing one; the lookup below uses the
			// trimmed name.
			if (chequeBookName == null || chequeBookName.trim().isEmpty()) {
				sendResponse(t, 400, "{\"error\": \"Mandatory field 'Cheque Book Name' is missing in JSON.\"}");
				return;
			}

			DatabaseManager importResult;
			// try-with-resources closes the connection on every exit, including the early 404 and
			// 422 returns and an exception from the import.
			try (Connection conn = DatabaseManager.getConnection()) {

				Account acc = Account.findByKey(conn, chequeBookName.trim());
				if (acc == null) {
					sendResponse(t, 404, "{\"error\": \"Cheque Book [" + ChequeUtils.escapeJson(chequeBookName) + "] not found in database.\"}");
					return;
				}

				if (acc.isEndReached()) {
					sendResponse(t, 422, "{\"error\": \"Cheque Book [" + ChequeUtils.escapeJson(chequeBookName) + "] has reached its end limit.\"}");
					return;
				}

				ChequeImporter2 chqImporter = new ChequeImporter2();
				// Passes the request's skip-duplicate and auto-print flags, a source label that
				// names the caller's remote host, and null as the last argument.
				importResult = chqImporter.importCheques(chequeRequest.getCheques(), acc, chequeRequest.isSkipDuplicate(), chequeRequest.isAutoPrint(),
						"API Request (" + t.getRemoteAddress().getHostString() + ")", null);
			}

			if (importResult.isSuccess()) {
				// LinkedHashMap keeps the keys in insertion order in the JSON output.
				Map<String, Object> resp = new LinkedHashMap<>();
				resp.put("success", importResult.isSuccess());
				resp.put("importedCount", importResult.getImportedCount());
				resp.put("printedCount", importResult.getPrintedCount());
				resp.put("reachEnd", importResult.isReachEnd());
				if (importResult.isReachEnd()) {
					resp.put("reachNum", importResult.getReachNum());
				}

				String jsonResponse = mapper.writeValueAsString(resp);

				sendResponse(t, 200, jsonResponse);

				// Runs only after the reply has been written and closed, on the server's worker
				// thread.
				MainFrame.getInstance().refresh();

			} else {

				Map<String, Object> errResp = new LinkedHashMap<>();
				errResp.put("success", false);
				errResp.put("importedCount", importResult.getImportedCount());
				errResp.put("printedCount", importResult.getPrintedCount());
				// Falls back to a generic message when the importer gave none or only whitespace.
				errResp.put("error", (importResult.getErrorMessage() != null && !importResult.getErrorMessage().trim().isEmpty()) ? importResult.getErrorMessage().trim() : "Cheque import failed due to processing error.");

				sendResponse(t, 422, mapper.writeValueAsString(errResp));
			}
		} catch (Exception e) {

			// If the headers were already sent, the second sendResponseHeaders call fails inside
			// sendResponse and is only printed.
			e.printStackTrace();
			sendResponse(t, 500, "{\"error\": \"Internal Server Error: " + ChequeUtils.escapeJson(e.getMessage()) + "\"}");
		}
	}

	private static void sendResponse(HttpExchange t, int statusCode, String responseMessage) {
		try {
			// The length must count bytes, not chars: "é" is one char but two UTF-8 bytes.
			byte[] bytes = responseMessage.getBytes(StandardCharsets.UTF_8);
			t.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			t.sendResponseHeaders(statusCode, bytes.length);
			OutputStream os = t.getResponseBody();
			os.write(bytes);
			os.flush();
			// Closing the body stream completes the exchange.
			os.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
