/*
 * Builds a modal dialog whose title, message and footer depend on kount. The Order and Close
 * buttons both dispose it, and Order first opens the order page through TrialOrderListener. When
 * kount is zero or negative, an italic extend-trial label handled by ExtendTrialMouseListener is
 * placed under the buttons.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;

public final class TrialEndDialog extends JDialog {
	private Messages messages;

	public TrialEndDialog(final JFrame jframe, Messages msgs, int kount) {
		super(jframe, "", true);
		this.messages = msgs;
		setTitle(messages.getString2("unregisteredBox.trialsEndTitle1"));
		// The title uses trialsEndTitle2 for any kount other than -1; otherwise it keeps
		// trialsEndTitle1.
		if (kount != -1) {
			setTitle(messages.getString2("unregisteredBox.trialsEndTitle2"));
		}
		JPanel leftJPanel = new JPanel();
		ImageIcon icon = IconLoader.loadIcon("images/info32.png");
		leftJPanel.add(new JLabel(icon));

		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
		// The default message fills trialsEndMesg1 with the fixed value "30". It is replaced below
		// for any kount other than 0, so kount 5 gives trialsEndMesg2 filled with "5".
		String mesg = "<html><body>" +
				"<font style='"  + "font-weight:bold'>"+ messages.getString2("unregisteredBox.trialsEndTitle1") + "</font> " +
				"<br>" +
				"<br> "+ messages.formatString("unregisteredBox.trialsEndMesg1", new String[]{"30"})+ "<br><br>" ;
		if (kount != 0) {
			mesg = "<html><body>" +
			"<font style='"  + "font-weight:bold'>"+ messages.getString2("unregisteredBox.trialsEndTitle2") + "</font> " +
			"<br>" +
			"<br> "+ messages.formatString("unregisteredBox.trialsEndMesg2", new String[]{String.valueOf(kount)})+ "<br><br>" ;
		}
		rightPanel.add(new JLabel(mesg));
		rightPanel.setBorder(Theme.indentBorder);		

		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(leftJPanel, BorderLayout.WEST);
		topPanel.add(rightPanel, BorderLayout.CENTER);
		Container contentPane = getContentPane();
		var wrapped = NoteHelper.wrapComponent(topPanel);
		contentPane.add(wrapped, BorderLayout.CENTER);

		JButton closeBtn = new JButton(messages.getString2("button.close"));
		closeBtn.addActionListener(new TrialCloseListener(this));
		// Neither button takes keyboard focus or paints a focus outline.
		closeBtn.setFocusable(false);
		closeBtn.setFocusPainted(false);
		JButton orderBtn = new JButton(messages.getString2("button.order"));
		orderBtn.setFocusable(false);
		orderBtn.setFocusPainted(false);
		orderBtn.setFont(Theme.titleFont);
		orderBtn.setForeground(Theme.accentRed);
		TrialOrderListener orderListener = new TrialOrderListener(this);
		orderBtn.addActionListener(orderListener);
		// A kount of 0 or below gets the stacked footer with the link, and any positive count gets
		// only the button row.
		if (kount <= 0) {
			// with a non-positive count an extend-trial link is added below the buttons
			JPanel buttonsPanel0 = new JPanel();
			buttonsPanel0.setLayout(new BoxLayout(buttonsPanel0, BoxLayout.Y_AXIS));
			JPanel buttonsPanel = NoteHelper.createButtonPanel(orderBtn, closeBtn);
			buttonsPanel0.add(buttonsPanel);
			
			JLabel label = new JLabel(messages.getString2("unregisteredBox.extendTrial"));
			Font font = label.getFont();
			Font derivedFont = font.deriveFont(Font.ITALIC);
			label.setFont(derivedFont);
			label.setBorder(new EmptyBorder(0, 10, 0, 10));
			MouseListener mouseListener = new ExtendTrialMouseListener(this);
			label.addMouseListener(mouseListener);
			// TRAILING flow puts the link at the end of the row, which is the right side in
			// left-to-right locales.
			JPanel tempJPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
			tempJPanel.add(label);
			// place the link below the buttons (orderBtn, closeBtn)
			buttonsPanel0.add(tempJPanel);
			contentPane.add(buttonsPanel0, BorderLayout.SOUTH);
		} else {
			JPanel buttonsPanel = NoteHelper.createButtonPanel(orderBtn, closeBtn);
			contentPane.add(buttonsPanel, BorderLayout.SOUTH);
		}
		// The dialog is packed before centering, so setLocationRelativeTo uses its final size.
		pack();
		
		setResizable(false);
		setLocationRelativeTo(jframe);
	}
}
