package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.Folder;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

/**
 * Provides the gui interface for editing stamps.
 */
public final class StampDialog extends JDialog {

	/** The parent frame. */
	private JFrame parentFrame;

	/** Translates text to the user's selected language. */
	Messages bundle;

	/** Listens to the close button action. */
	private ActionListener closeListener;

	/**
	 * Constructor
	 * 
	 * @param parentFrame
	 *            - The parent frame.
	 * @param bundle
	 *            - Translates text to the user's selected language.
	 */
	public StampDialog(JFrame parentFrame, Messages bundle) {
		// Modal, so setVisible in showStampDialog blocks until the dialog closes. The title is set
		// there.
		super(parentFrame, "", true); //$NON-NLS-1$

		// close dialog if Escape key is pressed
		JRootPane rootPane = getRootPane();
		InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape"); //$NON-NLS-1$
		ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape", new StampEscapeAction(this)); //$NON-NLS-1$

		closeListener = new StampCloseListener(this);
		this.parentFrame = parentFrame;
		this.bundle = bundle;
	}

	/**
	 * Loads and populates the gui components.
	 */
	public final void showStampDialog() {
		try {
			// The connection stays open while the dialog is shown and is closed only after the
			// modal setVisible returns.
			Connection con = ConnectionManager.getConnection();
			try {

			setTitle(bundle.getText("stampFrame.stamp")); //$NON-NLS-1$

			// The stamp panel is built from all folders loaded on this connection.
			StampPanel stampPanel = new StampPanel(this, parentFrame, Folder.loadAll(con, false));
			this.getContentPane().add(stampPanel.getTopPanel(), BorderLayout.NORTH);
			this.getContentPane().add(stampPanel.getMainPanel(), BorderLayout.CENTER);

			// add close button
			JButton btn;
			JPanel dialogPanel = new JPanel();
			JPanel p = new JPanel(new GridLayout(1, 2, 5, 5));
			btn = new JButton(bundle.getText("button.close")); //$NON-NLS-1$
			btn.setIcon(IconLoader.getIcon("images/ok16.png")); //$NON-NLS-1$
			btn.addActionListener(closeListener);
			// Keeps the button out of the focus cycle. Escape still closes the dialog through the
			// root pane binding.
			btn.setFocusable(false);
			p.add(btn);

			dialogPanel.add(p);

			this.getContentPane().add(dialogPanel, BorderLayout.SOUTH);

			pack();

			// correct size if the screen's size is smaller than the dialog
			int w = this.getWidth();
			int h = this.getHeight();

			// Keep a margin of 20 px in width and 30 px in height. For example, on a screen 768 px
			// high, a packed height of 800 becomes 738.
			if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
				w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;

			if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
				h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;

			setBounds(0, 0, w, h);

			setResizable(true);

			this.setLocation((parentFrame.getToolkit().getScreenSize().width / 2) - (parentFrame.getWidth() / 2),
					(parentFrame.getToolkit().getScreenSize().height / 2) - (parentFrame.getHeight() / 2));

			this.setLocationRelativeTo(parentFrame);
			// Blocks until the dialog is disposed.
			setVisible(true);

			} finally {
				con.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (InputException ex) {
			ex.printStackTrace();
		}
	}
}
