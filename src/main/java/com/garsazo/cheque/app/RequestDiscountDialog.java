/*
 * Runs the discount-link request flow: the constructor loads how many requests are already
 * recorded, setupUi shows either a limit message or a modal e-mail form, and submitEmail sends the
 * address to a remote service. The count is kept encrypted in the database under the patch name
 * "SIDR" through DbPatch and SequenceGenerator, and rises by one after each accepted request.
 * Requests carry an HMAC-SHA256 signature, and SubmitEmailListener, CancelDiscountListener and
 * EscapeDismissAction call back into the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Duration;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.report.DbPatch;

/**
 * Dialog to request a discount link by e-mail.
 */
public final class RequestDiscountDialog extends JDialog {
    private JFrame parentFrame;
    private Messages messages;
    private JTextField emailField;
    private ActionListener getLinkListener;
    private ActionListener cancelListener;
    /**
     * Requests already recorded; stays 0 when nothing is stored or reading throws an SQL or
     * application error, and five or more replaces the form with a limit message.
     */
    private int requestCount = 0;

    public RequestDiscountDialog(JFrame frame, Messages messages) {
	super(frame, "", true);

	// Add an escape key binding to the dialog
	JRootPane rootPane = getRootPane();
	InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	// Escape anywhere inside the dialog runs EscapeDismissAction, which disposes it just like
	// Cancel.
	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	ActionMap actionMap = rootPane.getActionMap();
	actionMap.put("escape", new EscapeDismissAction(this));

	emailField = new JTextField(20);
	getLinkListener = new SubmitEmailListener(this);
	cancelListener = new CancelDiscountListener(this);

	this.parentFrame = frame;
	this.messages = messages;

	Connection conn = null;
	try {
	    conn = DatabaseManager.getConnection();

	    DbPatch patch = new DbPatch();
	    patch.setPatchName("SIDR");
	    patch.insertPatch(conn);

	    // The number of requests already made is stored encrypted
	    String num = patch.getPatchVersion();
	    // An empty stored version means no request has been recorded, so the count stays 0;
	    // otherwise it is decrypted and parsed as a decimal number.
	    if (num.length() > 0) {
		num = SequenceGenerator.decryptValue(num);
		requestCount = Integer.parseInt(num);
	    }

	    conn.close();
	} catch (SQLException e) {
	    e.printStackTrace();
	} catch (AppException e) {
	    e.printStackTrace();
	}
    }

    public void setupUi() {
	// At five or more requests the form is never built: a message offers the regular purchase or
	// support contact instead, and the method returns.
	if (requestCount >= 5) {
	    ShowStatusBarListener statusBarListener = new ShowStatusBarListener(this);
	    ContactSupportListener contactSupportListener = new ContactSupportListener(this);
	    String[] message = { messages.getString2("requestDiscountFrame.limitReachedText") };
	    ChequeRecord.showDialog(this, messages.getString2("requestDiscountFrame.title"),
		    messages.getString2("requestDiscountFrame.limitReached"), message,
		    messages.getString2("requestDiscountFrame.buyRegular"),
		    IconLoader.loadIcon("images/ok16.png"), statusBarListener,
		    messages.getString2("requestDiscountFrame.contactSupport"), null, contactSupportListener, null,
		    null, null);
	    return;
	}

	setTitle(messages.getString2("requestDiscountFrame.title"));

	// Main panel
	JPanel mainPanel = new JPanel();
	mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

	// message panel
	mainPanel.add(SequenceGenerator.buildMessagePanel("requestDiscountFrame.text", (String[]) null));

	// Labels and text fields panel
	JPanel entryPanel = new JPanel(new WrapLayout());
	entryPanel.add(new JLabel(messages.getString2("requestDiscountFrame.email") + " : "));
	entryPanel.add(emailField);
	entryPanel.add(new JLabel(""));
	entryPanel.add(new JLabel(messages.getString2("requestDiscountFrame.privacy")));

	mainPanel.add(entryPanel);

	getContentPane().add(NoteHelper.wrapComponent(mainPanel), BorderLayout.CENTER);

	// Buttons panel
	JButton buttonOpen = new JButton(messages.getString2("requestDiscountFrame.getLink"));
	buttonOpen.setIcon(IconLoader.loadIcon("images/ok16.png"));
	buttonOpen.addActionListener(getLinkListener);
	JButton buttonCancel = new JButton(messages.getString2("button.cancel"));
	buttonCancel.setIcon(IconLoader.loadIcon("images/cancel16.png"));
	buttonCancel.addActionListener(cancelListener);

	JPanel buttonPanel = NoteHelper.createButtonPanel(buttonOpen, buttonCancel);
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);

	pack();

	setResizable(false);

	// Position relative to the parent frame
	this.setLocation((parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2),
		(parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2));
	// setLocationRelativeTo recentres the dialog over the parent frame, so its result replaces the
	// position set just before.
	setLocationRelativeTo(parentFrame);

	// The dialog is modal, so this call blocks until Cancel, Escape or a successful request
	// disposes it.
	this.setVisible(true);
    }

    /**
     * Validates the typed address and sends it; an HTTP 200 reply shows a confirmation, saves the
     * incremented count and closes the dialog, while other replies show an error and keep the
     * dialog open for another try.
     */
    final void submitEmail() {
	try {
	    String email = emailField.getText().trim();
	    // An invalid address shows a prompt and returns before any network call, leaving the count
	    // untouched.
	    if (ChequeUtils.isValidEmail(email) == false) {
		String[] message = { messages.getString2("requestDiscountFrame.inputValidEmail") };
		ChequeRecord.showDialog(this, messages.getString2("requestDiscountFrame.title"),
			messages.getString2("requestDiscountFrame.email"), message, null);
		return;
	    }

	    this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

	    // Email server call
	    String lang = "eng";
	    // Maps the UI language to the service's code: "en" to "eng", "zh" to "chi", "gb" to
	    // "s_chi"; any other language stays "eng".
	    if (MainFrame.language.equalsIgnoreCase("en")) lang = "eng";
	    else if (MainFrame.language.equalsIgnoreCase("zh")) lang = "chi";
	    else if (MainFrame.language.equalsIgnoreCase("gb")) lang = "s_chi";
	    HttpResponse<String> resp = requestDiscount(email, "ChequeSystem", lang);

	    this.setCursor(java.awt.Cursor.getDefaultCursor());

	    // Handle the server response
	    String msg;
	    // null means requestDiscount caught an exception, such as a timeout or connection failure,
	    // so a network error is shown.
	    if (resp == null) {
		String[] message = { messages.getString2("requestDiscountFrame.networkError") };
		ChequeRecord.showDialog(this, messages.getString2("requestDiscountFrame.title"),
			messages.getString2("requestDiscountFrame.emailSentFail"), message, null);
	    }
	    else if (resp.statusCode() == 200) {
		String[] message = { messages.getString2("requestDiscountFrame.emailSent", new String[] { email }) };
		ChequeRecord.showDialog(this, messages.getString2("requestDiscountFrame.title"),
			messages.getString2("requestDiscountFrame.emailSentTitle"), message, null);

		// Increase number of request discounts already made
		Connection conn = null;
		try {
		    conn = DatabaseManager.getConnection();

		    // Raised only after a 200 reply and before saving, e.g. 2 becomes 3 and is stored
		    // encrypted; if saving fails the in-memory count has still risen.
		    requestCount++;

		    DbPatch patch = new DbPatch();
		    patch.setPatchName("SIDR");
		    patch.setPatchVersion(SequenceGenerator.encryptValue(String.valueOf(requestCount)));
		    patch.save(conn);

		} catch (AppException e) {
		    e.printStackTrace();
		}
		finally {
		    if (conn != null) {
			conn.close();
		    }
		}

		this.dispose();
	    }
	    else {
		// For other status codes the JSON "message" field of the body is shown; a missing or empty
		// one falls back to the generic failure text.
		msg = ChequeUtils.extractJsonValue(resp.body(), "message");
		if (msg == null || msg.isEmpty()) {
		   msg = messages.getString2("requestDiscountFrame.emailSentFail");
		}
		String[] message = { msg };
		ChequeRecord.showDialog(this, messages.getString2("requestDiscountFrame.title"),
			messages.getString2("requestDiscountFrame.emailSentFail"), message, null);
	    }
	} catch (Exception e) {
	    // Any other exception only restores the cursor; no message is shown and the dialog stays
	    // open.
	    this.setCursor(java.awt.Cursor.getDefaultCursor());
	}
    }

    /**
     * Signs data with HMAC-SHA256 keyed by the UTF-8 bytes of secretKey, returning the 32-byte
     * result as 64 lowercase hex characters.
     */
    private static String hmacSha256Hex(String data, String secretKey)
	throws InvalidKeyException, NoSuchAlgorithmException {

	Mac sha256Mac = Mac.getInstance("HmacSHA256");

	SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
	sha256Mac.init(keySpec);

	byte[] rawHmac = sha256Mac.doFinal(data.getBytes(StandardCharsets.UTF_8));

	StringBuilder hexString = new StringBuilder();
	for (byte b : rawHmac) {
	    // Masking with 0xff turns the signed byte into 0..255, so -1 gives "ff" rather than
	    // "ffffffff".
	    String hex = Integer.toHexString(0xff & b);
	    // toHexString drops leading zeros, so 0x0a gives "a" and is padded to "0a", keeping two
	    // characters per byte.
	    if (hex.length() == 1) hexString.append('0');
	    hexString.append(hex);
	}
	return hexString.toString();
    }

    /**
     * Posts a signed JSON request and returns the raw response, or null when building, signing or
     * sending throws; submitEmail treats null as a network failure.
     */
    private HttpResponse<String> requestDiscount(String email, String productName, String lang) {
	try {
	    String API_KEY = "YOUR_API_SECRET";
	    long unixTimestamp = System.currentTimeMillis() / 1000L;
	    // Fields are joined without separators: e-mail "e", product "ChequeSystem", lang "eng" and
	    // timestamp 42 give "eChequeSystemeng42".
	    String rawMessage = email + productName + lang + unixTimestamp;

	    String apiUrl = "https://www.vendor.example/api/get-discount.php";

	    String calculatedSignature = hmacSha256Hex(rawMessage, API_KEY);
	    String jsonPayload = String.format(
		"{\"email\":\"%s\", \"product_name\":\"%s\", \"lang\":\"%s\", \"timestamp\":%d, \"signature\":\"%s\"}",
		    email, productName, lang, unixTimestamp, calculatedSignature);

	    HttpClient httpClient = HttpClient.newHttpClient();
	    // Waiting longer than 10 seconds for the response throws, which makes this method return
	    // null.
	    HttpRequest httpRequest = HttpRequest.newBuilder()
		.uri(URI.create(apiUrl))
		.timeout(Duration.ofSeconds(10))
		.header("Content-Type", "application/json")
		.POST(HttpRequest.BodyPublishers.ofString(jsonPayload))
		.build();

	    return httpClient.send(httpRequest, HttpResponse.BodyHandlers.ofString());
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}

    }
}
