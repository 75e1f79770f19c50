/*
 * Opens a pre-filled support e-mail about reaching the discount request limit, or a contact web
 * page when no mail client can be launched. RequestDiscountDialog attaches it to the message it
 * shows once five requests are recorded.
 */
package com.garsazo.cheque.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class ContactSupportListener implements ActionListener {
    ContactSupportListener(RequestDiscountDialog dialog) {
    }

    public void actionPerformed(ActionEvent ae) {
	try {
            // Build a mailto link with subject and pre-filled body content
	    String emailSubjectEncoded = URLEncoder.encode("Discount Link Assistance - ChequeSystem", StandardCharsets.UTF_8.name()).replace("+", "%20");
            // URLEncoder uses form encoding, turning spaces into "+", so each "+" is replaced with
            // "%20" to keep mail clients from showing plus signs in the subject and body.
            String emailBodyEncoded = URLEncoder.encode(
                "Hi Support Team,\n\nI have reached the discount request limit on my software and need assistance getting my 20% OFF link.\n\nProduct: ChequeSystem Software\n",
                StandardCharsets.UTF_8.name()
            ).replace("+", "%20");

	    String mailUri = "mailto:" + "support@vendor.example" + "?subject=" + emailSubjectEncoded + "&body=" + emailBodyEncoded;
	    // Prefers the system mail client, falls back to the contact page in a browser, and does
	    // nothing when the desktop supports neither.
	    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
		Desktop.getDesktop().mail(new URI(mailUri));
	    }
	    else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
		Desktop.getDesktop().browse(new URI("https://www.vendor.example/eng/contacts.php"));
	    }
	} catch (UnsupportedEncodingException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	} catch (URISyntaxException e) {
	    e.printStackTrace();
	}
    }
}
