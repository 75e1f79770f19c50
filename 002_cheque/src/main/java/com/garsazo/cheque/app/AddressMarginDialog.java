package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Modal dialog that edits the address margin in millimetres. The value is stored under the key
 * ADDRESS_MARGIN.
 */
@SuppressWarnings("serial")
public final class AddressMarginDialog extends JDialog {

	/** The parent Frame for this dialog */
	private JFrame ownerFrame;
	
	/** Locale-specific messages */
	private Messages messages;
	
	/** The action to perform when the Save button is clicked */
	private ActionListener saveListener;
	
	/** The action to perform when the Cancel button is clicked */
	private ActionListener cancelListener;
	
	/** The address margin value */
	private int margin;
	
	/** Spinner to display and edit the value */
	private JSpinner marginSpinner;
	
	/**
	 * Constructor
	 * 
	 * @param ownerFrame ParentFrame
	 * @param messages Locale-specific GUI elements
	 */
	public AddressMarginDialog(final JFrame ownerFrame, final Messages messages) {
		
		// Modal, so setVisible in showDialog blocks until the dialog is disposed. The title is set
		// later, in showDialog.
		super(ownerFrame, "", true);
		JRootPane rootPane = this.getRootPane();
        // The binding is on the root pane, so Escape closes the dialog whichever child has the
        // focus.
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ESCAPE"), "escape");
        rootPane.getActionMap().put("escape", new EscapeCloseAction2(this)); // Close when escape is pressed
        this.saveListener = new SaveMarginListener(this);
        this.cancelListener = new CloseDialogListener3(this);
		this.ownerFrame = ownerFrame;
		this.messages = messages;
		// 0 is used whenever no stored value can be read.
		this.margin = 0;
	}
	
	/**
	 * Displays this dialog.
	 */
	@SuppressWarnings("boxing")
	public void showDialog() {
		
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
		
		/* Note of instructions */
		final String messKey = "textMesg.addressMargin";
		contentPanel.add(ChequeColors.translateLabel(messKey, null));
		
		/* Title of this dialog */
		this.setTitle(this.messages.getString("paymentVoucherFrame.addressMargin"));
		
		/* Add the panel showing the current margin value */
		contentPanel.add(this.createMarginPanel());
		
		this.getContentPane().add(contentPanel, BorderLayout.CENTER);
		
		/* Build the button panel */
		AddressMarginDialog dialog = this;
		JPanel buttonPanel = new JPanel();
		JPanel southPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		
		/* OK Button */
        JButton okButton = new JButton(dialog.messages.getString("button.save"));
        okButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(dialog.saveListener);
        southPanel.add(okButton);

		/* Cancel Button */
        JButton cancelButton = new JButton(dialog.messages.getString("button.cancel"));
        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(dialog.cancelListener);
        southPanel.add(cancelButton);
        
        buttonPanel.add(southPanel);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        this.pack();
		this.setResizable(false);
		
		this.setLocation(
				(this.ownerFrame.getToolkit().getScreenSize().width / 2 - (this.ownerFrame.getWidth() / 2)),
				(this.ownerFrame.getToolkit().getScreenSize().height / 2 - (this.ownerFrame.getHeight() / 2))
				);
		
		this.setLocationRelativeTo(ownerFrame);
		// This call returns only after Save succeeds, Cancel is pressed or Escape is pressed.
		this.setVisible(true);
	}
	
	/**
	 * Create the panel for receiving the user input
	 * 
	 * @return The value editor panel
	 */
	@SuppressWarnings("boxing")
	private JPanel createMarginPanel() {
		
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.setLayout(new WrapLayout());
		
		/* Left margin label */
		panel.add(new JLabel(this.messages.getString("paymentVoucherFrame.leftMargin") + " : "));
		
		JPanel formatPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
		
		/* Retrieve the existing value */
		Connection con = null;
		try {
			con = ConnectionFactory.getConnection();
			AppPaths addressMargin = new AppPaths();
			addressMargin.setKey("ADDRESS_MARGIN");
			addressMargin.load(con);
			// An empty stored value keeps the default of 0. A stored value outside 0..50 makes the
			// spinner model below throw IllegalArgumentException.
			if (addressMargin.getValue().length() != 0) {
				this.margin = Integer.parseInt(addressMargin.getValue());
			}
		}
		catch(ChequeException ce) {}
		catch(SQLException ex) {}
		finally {
			closeQuietly(con);
		}
		

		/* The value editor */
		SpinnerNumberModel model = new SpinnerNumberModel(this.margin, 0, 50, 1);
		this.marginSpinner = new JSpinner(model);
		formatPane.add(this.marginSpinner);
		formatPane.add(new JLabel("mm"));
		panel.add(formatPane);
		
		return panel;
	}
	
	/**
	 * Save the margin value
	 */
	final void saveMargin() {
		
		// The dialog is disposed only after save and commit succeed. On any exception the work is
		// rolled back, the dialog stays open and the error is shown.
		Connection con = null;
		try {
			con = ConnectionFactory.getConnection();
			AppPaths addressMargin = new AppPaths();
			addressMargin.setKey("ADDRESS_MARGIN");
			// The Integer is stored as plain decimal text, the same form that createMarginPanel
			// parses back.
			addressMargin.setValue(this.marginSpinner.getValue().toString());
			addressMargin.save(con);
			con.commit();
			this.dispose();
		}
		catch(Exception ex) {
			ex.printStackTrace();
			if (con != null) {
				try { con.rollback(); } catch (SQLException e) { e.printStackTrace(); }
			}
			JOptionPane.showMessageDialog(this, ex.toString(), this.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		finally {
			closeQuietly(con);
		}
	}
	
	/**
	 * Close the connection, if any, ignoring a failure to close it.
	 * 
	 * @param con The connection, may be null
	 */
	private static void closeQuietly(final Connection con) {
		if (con != null) {
			try { con.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
	}
}
