/*
 * Builds a modal license-details dialog over the given frame, with an application icon on the left
 * and a column of text on the right. The column holds HTML with the trial count and feature
 * bullets, a clickable red price line, an indented money-back note and a further text block.
 * Escape and the Close button both dispose the dialog. The proceed button disposes it and then
 * calls checkLicense on the owner through LicenseProceedListener, which reads the package-visible
 * owner field.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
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
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;

public final class LicenseDetailsDialog extends JDialog {
	private Messages messages;
	JFrame owner;

	public LicenseDetailsDialog(final JFrame jframe, Messages msgs) {
		super(jframe, "", true);
		JRootPane rootPane = getRootPane();
		// With this map, Escape works while any component inside the dialog has focus, not only
		// the root pane.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		inputMap.put(escapeKeyStroke, "escape");
		ActionMap actionMap = rootPane.getActionMap();
		// The shared key "escape" links the keystroke in the input map to this action in the
		// action map.
		actionMap.put("escape", new EscapeDismissAction2(this));
		// LicenseProceedListener casts this to MainFrame, so proceeding needs the owner to be a
		// MainFrame.
		this.owner = jframe;
		this.messages = msgs;
		// messages must be assigned first, because every string in the dialog, starting with this
		// title, comes from it.
		setTitle(messages.getString2("unregisteredBox.appName"));

		JPanel leftJPanel = new JPanel();
		leftJPanel.add(new JLabel(IconLoader.loadIcon("images/icon_96x96.png")));

		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
		// Uses the same count as the trial reminder: 30 minus prints used.
		int numDays = 30 - PdfUtils.getTrialRemaining();
		// The title size comes from Theme.titleFont in pixels, and the font family comes from
		// messages, so localized glyphs render.
		String mesg = "<html><body><br>" +
				"<font style='" + "font-family:" + messages.getFontName() + ";'>" + 
				"<font style='font-weight:bold;font-size:" + Theme.titleFont.getSize() + "px;'> " + messages.getString2("unregisteredBox.licenseDetailstitle") + "</font> " +
				"<br>" + 
				"<br> "+ messages.getString2("unregisteredBox.licenseDetails1") + "<br>" +
				messages.formatString("unregisteredBox.licenseDetails2", new String[]{String.valueOf(numDays)}) +
				"<br>" 
				+ "<p style='padding-top:20;'>"+ messages.getString2("unregisteredBox.licenseDetails4") +"</p>"
				+"<p style='padding-top:8;padding-left:8;'> \u2022 "+messages.getString2("unregisteredBox.trialVersionStmt4")+" : <i>"+messages.getString2("unregisteredBox.trialVersionStmt4a")+"</i></p>"
				+"<p style='padding-top:8;padding-left:8;'> \u2022 "+messages.getString2("unregisteredBox.trialVersionStmt5")+" : <i>"+messages.getString2("unregisteredBox.trialVersionStmt5a")+"</i></p>"
				+"<p style='padding-top:8;padding-left:8;'> \u2022 "+messages.getString2("unregisteredBox.trialVersionStmt6")+" : <i>"+messages.getString2("unregisteredBox.trialVersionStmt6a")+"</i></p>"
				+ "<br></body></html>";
		rightPanel.add(new JLabel(mesg));

		JPanel licenseLabelP = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		// The localized price from ccFrame.price is substituted into licenseDetails10.
		JLabel licenseLabel = new JLabel(messages.formatString("unregisteredBox.licenseDetails10", new String[]{messages.getString2("ccFrame.price")}));
		String normalFontName = MainFrame.fontName;
		// The point size 14 is passed through ChequeUtils.scaleToScreen before the bold font is
		// built.
		licenseLabel.setFont(new Font(normalFontName, Font.BOLD, ChequeUtils.scaleToScreen(14)));
		licenseLabel.setForeground(Theme.accentRed);
		LicenseBoxMouseListener licenseBoxML = new LicenseBoxMouseListener(this);
		licenseLabel.addMouseListener(licenseBoxML);
		licenseLabelP.add(licenseLabel);
		// In the Y_AXIS BoxLayout, left alignment keeps this row flush with the other rows instead
		// of centering it.
		licenseLabelP.setAlignmentX(Component.LEFT_ALIGNMENT);
		rightPanel.add(licenseLabelP);

		JPanel moneyBackLabelP = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		JLabel moneyBackLabel = new JLabel(messages.getString2("unregisteredBox.moneyback1"));
		moneyBackLabel.setFont(Theme.italicFont);
		moneyBackLabelP.add(moneyBackLabel);
		// A 20-pixel left inset indents the money-back note under the price line.
		moneyBackLabelP.setBorder(new EmptyBorder(0, 20, 0, 0));
		moneyBackLabelP.setAlignmentX(Component.LEFT_ALIGNMENT);
		rightPanel.add(moneyBackLabelP);

		String link = "<html><body><br>" +
				"<font style='" + "font-family:" + messages.getFontName() + ";'>" + 
				"<u>"+ messages.getString2("unregisteredBox.licenseDetails11") + "</u>" +
				"<br>" +
				"<p style='padding-top:8;'>"+ messages.getString2("unregisteredBox.licenseDetails12") + "</p><br>"
				+ "<br></body></html>";
		// No listener is attached, so this underlined text does not respond to clicks.
		JLabel linkLabel= new JLabel(link);
		rightPanel.add(linkLabel);


		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(leftJPanel, BorderLayout.WEST);
		topPanel.add(rightPanel, BorderLayout.CENTER);
		Container contentPane = getContentPane();
		var wrapped = NoteHelper.wrapComponent(topPanel);
		contentPane.add(wrapped, BorderLayout.CENTER);

		JButton proceedBtn = new JButton(messages.getString2("unregisteredBox.licenseDetails13"));
		LicenseProceedListener proceedListener = new LicenseProceedListener(this);
		proceedBtn.setIcon(IconLoader.loadIcon("images/ok16.png"));
		proceedBtn.addActionListener(proceedListener);
		JButton closeBtn = new JButton(messages.getString2("button.close"));
		closeBtn.addActionListener(new LicenseCloseListener(this));
		// Proceed comes first in the button row and Close comes second.
		JPanel buttonsPanel = NoteHelper.createButtonPanel(proceedBtn, closeBtn);
		contentPane.add(buttonsPanel, BorderLayout.SOUTH);
		// pack runs before setLocationRelativeTo, so the dialog is centered over the frame using
		// its final size.
		pack();

		setResizable(false);
		setLocationRelativeTo(jframe);
	}


}
