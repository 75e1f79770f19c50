/*
 * Builds a modal, fixed-size contact dialog centred on its parent frame, with the logo on the left
 * and localized HTML text plus three blue link labels on the right. Each link label has its own
 * mouse listener that opens the matching address. Escape, Enter and the OK button all end in
 * dispose(), while the window's close button is set to do nothing. Every label and the title read
 * their text from the Messages bundle, so the bundle must be stored before any of them is built.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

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
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;

/**
 * Modal contact dialog showing the company logo, general enquiry and
 * support email addresses (both clickable), and the website link.
 * All links are opened via {@link PdfUtils#openUrl}.
 */
public final class ContactDialog
	extends JDialog
{
	/** Extended message util. */
	private Messages bundle;

	/**
	 * Creates new dialog.
	 * @param parent parent frame.
	 * @param bundle messages
	 */
	public ContactDialog(JFrame parent, Messages bundle)
	{
		// The title is left empty here and set once the bundle is stored; the third argument makes
		// the dialog modal.
		super(parent, "", true);

		// close on escape.
		JRootPane rootPane = getRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape work whichever child of the root pane has
		// focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		// The key "escape" is what links this entry to the input map entry above; both must use
		// the same string.
		actionMap.put("escape", new CloseDialogAction4(this));

		// main
		this.bundle = bundle;

		// The title-bar close button is ignored, so the dialog is closed through the Escape, Enter
		// and OK bindings.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle(this.bundle.getString2("ccFrame.contactUs"));

		JPanel panel = new JPanel();
		panel.add(new JLabel(IconLoader.loadIcon("images/garsazo.png")));

		JPanel contactPanel = new JPanel();
		contactPanel.setLayout(new BoxLayout(contactPanel, BoxLayout.PAGE_AXIS));
		// The HTML font style uses the bundle's font name so localized text renders in a font that
		// can show it.
		contactPanel.add(new JLabel("<html><font style='font-family:" + this.bundle.getFontName() + ";'>" +
												  "   <font style='font-weight:bold'>" +
												  this.bundle.getString2("contactBox.company") +
							  					  "</font><br>" +
							  					  "<i>- " + this.bundle.getString2("contactBox.slogan") + "</i> <br><br> " +
							  					  this.bundle.getString2("contactBox.enquires") + ":  <br>" +
							  					  "</font></html>"));

		// The info colour only marks the label as a link; the click and the hand cursor come from
		// the listener.
		JLabel emailLabel = new JLabel("info@vendor.example");
		emailLabel.setForeground(Theme.infoColor);
		emailLabel.addMouseListener(new EmailLinkMouseListener(this));
		contactPanel.add(emailLabel);

		contactPanel.add(new JLabel("<html><font style='font-family:" + this.bundle.getFontName() + ";" +
												  				"font-size:10px;" +
												  				"font-weight:normal'>" +
												  				"<br> " + this.bundle.getString2("contactBox.support") +
								 				   				": <br> </font> " +
												  				"</html>"));
		JLabel supportLabel = new JLabel("support@vendor.example");
		supportLabel.setForeground(Theme.infoColor);
		supportLabel.addMouseListener(new SupportLinkMouseListener(this));
		contactPanel.add(supportLabel);

		contactPanel.add(new JLabel("<html><font style='font-family:" + this.bundle.getFontName() + ";" +
												  				"font-size:10px;" +
												  				"font-weight:normal'>" +
												  				"<br> " + this.bundle.getString2("contactBox.website") +
												  				":  <br> </font> " +
												  				"</html>"));
		JLabel websiteLabel = new JLabel("https://www.vendor.example");
		websiteLabel.setForeground(Theme.infoColor);
		websiteLabel.addMouseListener(new WebsiteLinkMouseListener(this));
		contactPanel.add(websiteLabel);

		JPanel contentPanel = new JPanel(new BorderLayout());
		// The logo panel sits on the west side and the text column takes the centre.
		contentPanel.add(NoteHelper.wrapComponentPadded(panel, false), BorderLayout.WEST);
		contentPanel.add(contactPanel, BorderLayout.CENTER);
		getContentPane().add(NoteHelper.wrapComponent(contentPanel), BorderLayout.CENTER);

		JButton button = new JButton(this.bundle.getString2("button.ok"));
		button.setIcon(IconLoader.loadIcon("images/ok16.png"));

		// One listener instance serves both the OK button and the Enter binding below.
		DialogDisposeListener2 dialogDispose = new DialogDisposeListener2(this);
		button.addActionListener(dialogDispose);

		getContentPane().add(NoteHelper.createButtonPanel(button, null), BorderLayout.SOUTH);

		getRootPane().setDefaultButton(button);
		// Enter is bound with WHEN_IN_FOCUSED_WINDOW, so it disposes the dialog even when the
		// button lacks focus.
		getRootPane().registerKeyboardAction(dialogDispose, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		addWindowListener(new FocusOnOpenListener(this, button));
		// pack() runs before setLocationRelativeTo, which needs the final size to centre the
		// dialog on the parent.
		pack();

		setResizable(false);
		setLocationRelativeTo(parent);
	}
}
