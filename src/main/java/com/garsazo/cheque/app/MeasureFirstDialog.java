/*
 * Builds a modal dialog that shows a measurement picture above a read-only block of localized
 * text, with one OK button at the bottom. All layout is done in the constructor. The OK button,
 * the Enter key and the Escape key share one MeasureFirstCloseListener, which disposes the dialog.
 * MeasureFirstFocusListener moves focus to that button when the window opens.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Graphic illustration of the first measurement mode
 */
public final class MeasureFirstDialog extends JDialog {

	/**
	 * Localizer
	 */
	private Messages bundle;

	/**
	 * Creates a new first measure window
	 * @param owner Parent window
	 * @param bundle Localizer
	 */
	public MeasureFirstDialog(final JFrame owner, final Messages bundle) {
		// The title is left empty because the super call must come first; it is set from the
		// bundle once the field is assigned.
		super(owner, "", true);
		this.bundle = bundle;

		setTitle(this.bundle.getText("measureFrame.title"));

		JPanel imagePnl = new JPanel();
		JLabel imgLbl = new JLabel(IconLoader.load("images/measure-1.jpg"));
		imgLbl.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(0, 0, 0, 0)));
		imagePnl.add(imgLbl);
		getContentPane().add(imagePnl, BorderLayout.NORTH);

		JPanel measurePnl = new JPanel();
		measurePnl.setLayout(new BoxLayout(measurePnl, BoxLayout.Y_AXIS));
		String message = "";
		// Joins the keys measureFrame.measure1 to measureFrame.measure7 in order with no
		// separator, so any line breaks come only from the localized texts themselves.
		for (int i = 1; i <= 7; i++) {
			message += this.bundle.getText("measureFrame.measure" + i);
		}

		JTextArea measureTxt = new JTextArea(message);
		measureTxt.setBorder(new EmptyBorder(5, 10, 5, 10));
		measureTxt.setFont(new Font(null, Font.PLAIN, TextUtils.fontSize(13)));
		measureTxt.setEditable(false);
		// Giving the text area the dialog's background, and making it non-editable, lets it read
		// as a block of labels rather than an input field.
		measureTxt.setBackground(getBackground());
		measurePnl.add(measureTxt);
		getContentPane().add(measurePnl, BorderLayout.CENTER);

		JButton okBtn = new JButton(this.bundle.getText("button.ok"));
		okBtn.setIcon(IconLoader.load("images/ok24.png"));
		MeasureFirstCloseListener mouseMonitor = new MeasureFirstCloseListener(this);
		okBtn.addActionListener(mouseMonitor);
		JPanel closePnl = new JPanel();
		closePnl.add(okBtn);

		getRootPane().setDefaultButton(okBtn);
		// Enter closes the dialog in two ways: through the default button and through this action.
		// Both reach the same listener, which only calls dispose.
		getRootPane().registerKeyboardAction(mouseMonitor, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getContentPane().add(closePnl, BorderLayout.SOUTH);
		// Escape is bound with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog whichever component
		// has focus, even though it is registered on the button panel.
		closePnl.registerKeyboardAction(mouseMonitor, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		addWindowListener(new MeasureFirstFocusListener(this, okBtn));

		// pack runs before setLocationRelativeTo so the final size is known when the dialog is
		// centred on the owner.
		pack();
		setResizable(true);
		setLocationRelativeTo(owner);
	}
}
