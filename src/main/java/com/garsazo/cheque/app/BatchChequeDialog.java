/*
 * A modal dialog that turns one cheque form into a batch of cheques, one per payee in a list, for
 * a single account. The constructor loads the numbering sequence and the account's template.
 * initForm builds the form and preview around one shared Cheque object, and the payee and button
 * panels supply the rest of the dialog. addPayee and addGroupPayees fill the payee list model;
 * each then calls updateSummary, which projects the total, the balance and the number range.
 * createBatchCheques validates the batch and writes every cheque plus the account update in one
 * transaction. initForm must run before updateSummary or createBatchCheques, because it creates
 * balanceField and records the baseline amount.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.model.CustomerDao;
import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.model.Category;
import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.model.ChequeNumbering;
import com.garsazo.cheque.model.ChequePrinter;
import com.garsazo.cheque.report.StoredItem;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.ui.AutoCompleteDocument;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.Messages;

/**
 * This class provides a UI form that allow user to create a batch of cheques,
 * one cheque for each selected payee.
 */
public final class BatchChequeDialog extends JDialog {

	/**
	 * Cast to MainFrame in createBatchCheques, both to read the account's used cheque numbers and
	 * to call refresh, so batch creation needs a MainFrame owner.
	 */
	public JFrame owner;
	
	Messages messages;
	
    JButton calendarButton;
    
    JButton loadParticularsButton;
    JButton addParticularsButton;
    
    JButton loadAuditCodeButton;
    JButton addAuditCodeButton;
    
    JRadioButton engButton;
    JRadioButton chiButton;
    
    JTextField chequeNumberField = new JTextField(15);
    /**
     * Replaced by a new JList in createPayeePanel; both lists use payeeListModel, so the list on
     * screen always shows the shared model.
     */
    JList payeeList = new JList();
    /**
     * Holds payee names as Strings with no duplicates, because both add methods check contains
     * first. Its size sets the cheque count, the total, the projected balance and the number
     * range.
     */
    DefaultListModel payeeListModel = new DefaultListModel();
    
    JLabel payeeLabel = new JLabel();
    JLabel totalLabel = new JLabel();
    
    JTextField issueField = new JTextField(25);
    
    JCheckBox crossedCheckBox = new JCheckBox();
    JCheckBox bearerCheckBox = new JCheckBox();
    JCheckBox optionCheckBoxP = new JCheckBox();
    JCheckBox optionCheckBoxQ = new JCheckBox();
    JCheckBox optionCheckBoxR = new JCheckBox();
    JCheckBox optionCheckBoxS = new JCheckBox();

    JTextField amountField = new JTextField(9);
    JTextField notesField = new JTextField(35);
    JTextField customField = new JTextField(35);
    JTextField auditCodeField = new JTextField(5);
    JTextField remarkField = new JTextField(5);
    /**
     * Created only in initForm and null before it; updateSummary and createBatchCheques read it
     * when the account tracks its balance.
     */
    JTextField balanceField;

    JPanel formPanel = new JPanel();
    JPanel previewPanel = new JPanel();
    private String pendingText = "";
    private String pendingSecondText = "";
    
    /**
     * A single instance that the form listeners edit and createBatchCheques reuses for every
     * insert; only payee, number and id change from one payee to the next.
     */
    Cheque cheque = new Cheque();
    /**
     * Becomes true only after the batch transaction commits; an early return or a failure leaves
     * it false.
     */
    boolean confirmed = false;
    
    double chequeAmount; /* Note that this is amount before batch processing */
    
    /**
     * updateSummary reads the first cheque number from this sequence after setting its current
     * number from the account.
     */
    private ChequeNumbering numberSequence = new ChequeNumbering();
    Account account = new Account();
    Template chequeSettings = new Template();
    /**
     * These listeners are built as fields are initialized, before the constructor body assigns
     * owner, messages and account, so they receive this dialog before it is fully set up.
     */
    ActionListener addAction = new ResetAndEnableListener(this);
    ActionListener cancelAction = new CloseFrameAction2(this);
    /**
     * initForm may replace this from MainFrame.balanceFormats; the amount field, its verifier, the
     * totals and the balance all format with it.
     */
    String amountPattern = "0.00"; /* Format for displaying amount */
    /**
     * Built in the constructor from the account's leading zero pattern, e.g. a pattern of "000000"
     * shows 42 as "000042".
     */
    private NumberFormat numberFormat; /* Format for cheque number */
    ChequePrinter chequePreview;
    
    public BatchChequeDialog(JFrame aOwner, Messages aMessages, Account aAccount) {
    	// Modal, so setVisible blocks the caller until dispose is called, as createBatchCheques
    	// does after a commit.
    	super(aOwner, "", true);
    	
    	/* Setup ESCAPE key to close dialog */
    	JRootPane rootPane = this.getRootPane();
    	KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    	InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    	Object actionMapKey = "escape";
    	inputMap.put(stroke, actionMapKey);
    	ActionMap actionMap = rootPane.getActionMap();
    	Action action = new BatchChequeEscapeAction(this);
    	actionMap.put(actionMapKey, action);
    	
    	owner = aOwner;
    	messages = aMessages;
    	account = aAccount;    	
    	numberFormat = new DecimalFormat(aAccount.leadingZeroPattern());
    	
    	/* Populate cheque object */
    	Connection conn = null;
    	try {
    		// The account id is set on the cheque before the connection opens, so it is set even
    		// when loading below fails.
    		cheque.setActId(aAccount.getId());
    		
            conn = ConnectionManager.getConnection();
            
            /* Populate number sequence object */
            String attributeName = "chq";
            // The sequence gets its extension before save is called with the open connection;
            // updateSummary later reads the formatted number from this object.
            numberSequence.setExt(attributeName);
            numberSequence.save(conn);
            
            /* Populate settings for the account */
            chequeSettings.setRowId(aAccount.getTemplateId());
            // The template loaded here drives which form fields appear, the date layout, the
            // option labels and the preview rendering.
            chequeSettings.insert(conn);
            
			conn.close();

    	} catch (InputException ie) {
    		// On failure the connection is closed and the exception is dropped, so the dialog is
    		// still built with whatever state was set before the failure.
    		closeQuietly(conn);
    	} catch (SQLException sqle) {
    		closeQuietly(conn);
    	}
    }
    
	/**
	 * This function retrieves properties from the object and create a cheque for each payee. 
	 * After saving to database, it refresh the cheque list.
	 */
	public final void createBatchCheques() {
		Connection conn = null;
		try {
        	
			// An empty payee list shows a message and returns without opening a connection.
			if (payeeListModel.size() == 0) {

	            String[] msg = { messages.getText("chequeFrame.batchCreate0Cheque") };
	            
	            MessageDialog dlg = new MessageDialog(this, messages, 
	            										messages.getText("chequeFrame.cheque"), 
	                                                    messages.getText("chequeFrame.cheque"), 
	                                                    msg, 
	                                                    null, 
	                                                    IconLoader.loadIcon("images/info32.png"));
	            dlg.setVisible(true);
	            return;
				
			} else {
				// Kept as long so the sum with the current number is done in long. An end number
				// of zero or less means no limit; otherwise the batch is refused when end <
				// current + count, e.g. end 100 and current 95 lets five payees through (100 < 100
				// is false) but refuses six.
				long totalCheque = payeeListModel.size();
				
				/* Check end reached for the BatchCheque */
	        	if (account.getEndNumber() > 0 && account.getEndNumber() < account.getCurrNumber() + totalCheque) {
	        		String[] msg = { messages.getText("chequeFrame.endReach") };
	                
	                MessageDialog dlg = new MessageDialog(owner, messages, 
	                                                        messages.getText("chequeFrame.cheque"), 
	                                                        messages.getText("chequeFrame.endReachTitle"), 
	                                                        msg, 
	                                                        null, 
	                                                        IconLoader.loadIcon("images/info32.png"));
	                dlg.setVisible(true);
	                return;
	        	} 
			}
			
            /* Ask confirmation */
			String message = messages.getText("chequeFrame.batchCreateChequeConfirm1") + 
										      payeeListModel.size() + " " + 
										      messages.getText("chequeFrame.batchCreateChequeConfirm2");
            ConfirmDialog cdlg = new ConfirmDialog(owner, messages, message, 
                                                     messages.getText("chequeFrame.confirmation"));
            // Only choice 0 goes on; any other choice returns with nothing written and confirmed
            // unchanged.
            if (cdlg.showAndGetChoice() == 0) {
            	/* Check balance */
	            if (account.isBalanceTrack()) {
	            	// balanceField holds the projected balance that updateSummary wrote after
	            	// subtracting the whole batch, so the limits below are checked against the
	            	// balance after the batch. The text is parsed with Double.parseDouble, so it
	            	// has to be a plain number.
	            	double accountBal = Double.parseDouble(balanceField.getText());
	            	if (account.isOverdraft()) {
	            		// With overdraft allowed, the projection may go down to minus the credit
	            		// limit, e.g. with limit 500, -400 passes and -600 is refused, the message
	            		// quoting the limit formatted with amountPattern.
	            		if (accountBal < 0 - account.getCreditLimit()) {
		    				DecimalFormat df = new DecimalFormat(amountPattern); 
		    	            String[] msg = { messages.getText("chequeFrame.overdraftLimit") +
		    	            							" (" + df.format(account.getCreditLimit()) + ")"};
		    				
		    	            MessageDialog dlg = new MessageDialog(this, messages, 
		                                                        messages.getText("chequeFrame.cheque"), 
		                                                        messages.getText("chequeFrame.cheque"), 
		                                                        msg, 
		                                                        null, 
		                                                        IconLoader.loadIcon("images/info32.png"));
		    	            dlg.setVisible(true);
		    	            confirmed = false;
		    	            return;
		            	}
	            	} else {
	            		// Without overdraft, any negative projected balance blocks the batch.
	            		if (accountBal < 0) {
		    	            String[] msg = { messages.getText("chequeFrame.overdraft") };
		    				
		    	            MessageDialog dlg = new MessageDialog(this, messages, 
		                                                        messages.getText("chequeFrame.cheque"), 
		                                                        messages.getText("chequeFrame.cheque"), 
		                                                        msg, 
		                                                        null, 
		                                                        IconLoader.loadIcon("images/info32.png"));
		    	            dlg.setVisible(true);
		    	            return;
		            	}	
	            	}
	            	
	            }
	            
				conn = ConnectionManager.getConnection();
				// Auto-commit is off, so every cheque insert and the account update commit
				// together, and a failure in the catch blocks rolls all of them back.
				conn.setAutoCommit(false);
				
				/* Prepare list of used cheque numbers */
		        ArrayList chqList = (ArrayList) ((MainFrame)owner).accountCheques.get(account.getId());
				
				/* Prepare initial param before looping */
		        double currBal = account.getBalance();
		        // chqList holds the account's used numbers as Strings, taken from the owner's
		        // cache keyed by account id. currBal starts from the stored account balance, not
		        // from the text in balanceField.
		        long currChqNo = account.getCurrNumber();
		        int payeeLstSize = payeeListModel.size();
		        
		        /* For each payee, create a cheque */
		        for (int i = 0; i < payeeLstSize; i++) {
		        	
		        	/* Set payee */
		        	cheque.setPayee((String)payeeListModel.get(i));
		        	
		        	/* Determine cheque number */
		        	/* Cheque number must be unique */
		        	while (chqList.contains(String.valueOf(currChqNo))) {
		        		// Skips numbers already used, e.g. current 101 with "101" and "102" in use
		        		// gives 103 to this payee.
		        		currChqNo++;
		        	}
		        	
		        	// Post-increment, so the next payee's search starts one above this number.
		        	// Since currChqNo only goes up, two cheques in one batch never share a number
		        	// even though chqList is not updated.
		        	cheque.setNumber(currChqNo++);
		        	
		            /* Set unique id for the cheque */
		        	cheque.setId(ChequeAppUtils.lookupId(conn, "CHEQUE"));
	        	
		            /* Insert into db */
		            cheque.insert(conn);

		            /* Update balance if balance tracked */
		            if (account.isBalanceTrack()) {
		            	// The shared cheque carries the same amount for every payee, e.g. 1000
		            	// with three cheques of 50 ends at 850, matching the projection
		            	// updateSummary showed.
		            	currBal -= cheque.getAmount();
		            }
		        }
		        
		        // The balance is set only when tracked; otherwise the stored balance is left as it
		        // was.
		        if (account.isBalanceTrack()) {
		        	account.setBalance(currBal);
		        }
		        /* Reflect cheque numbering strategy */
		        account.setCurrNumber(currChqNo);
        	
		        // The account row is written on the same connection, so it commits or rolls back
		        // together with the cheques.
		        account.updateAccount(conn);
		        
				conn.commit();
				conn.close();
				
				// Set only after commit and close succeed; the owner's cache is then refreshed and
				// the dialog closes.
				confirmed = true;
					
				/* Refresh cache */
				((MainFrame)owner).refresh();
				
				dispose();
            }
			
		} catch (InputException ie) {
			ie.printStackTrace();
			// Rolls back any inserts made so far in the batch and closes the connection; the
			// dialog stays open with confirmed false.
			rollbackAndClose(conn);
			return;
		} catch (SQLException e) {
			e.printStackTrace();
			rollbackAndClose(conn);
			return;
		}
	}
	
	public final void addGroupPayees(Category category) {
		Connection conn = null;
		try {
			// Loads every payee in the category through CustomerDao using its id.
			conn = ConnectionManager.getConnection();
			
			long categoryId = category.getId();
			CustomerDao dao = new CustomerDao();
			ArrayList<Payee2> list = dao.findByCategory(conn, categoryId);

			// The connection is closed before the list model is touched, so the UI update needs no
			// open connection.
			conn.close();
			
			Iterator<Payee2> iter = list.iterator();
			while (iter.hasNext()) {
				Payee2 payee2 = iter.next();
				
				// Names already in the list are skipped, so adding a group twice or overlapping
				// groups adds each name only once.
				if (payeeListModel.contains(payee2.getPayee())) {
					continue;
				}
				
				payeeListModel.addElement(payee2.getPayee());
				
			}
			
	        // Reached only when loading succeeds; on failure the list and summary stay unchanged.
	        updateSummary(); /* Help to update the UI */
	        
		} catch (SQLException e) {
			e.printStackTrace();
			closeQuietly(conn);
			return;
		} catch (InputException ie) {
			ie.printStackTrace();
			closeQuietly(conn);
			return;
		}
	}
	
	public final void addPayee(String payeeName) {
		// Duplicate names are ignored, so the model never holds the same payee twice.
		if (!payeeListModel.contains(payeeName)) {
			payeeListModel.addElement(payeeName);
		}
		
        // Runs even when the name was already present, which leaves the summary unchanged.
        updateSummary(); /* Help to update the UI */
	}
	
	final void updateSummary() {
		String pattern = amountPattern;
		DecimalFormat df = new DecimalFormat(pattern);
		// The amount field must parse as a double; the per-cheque amount times the payee count
		// gives the batch total.
		double multipliedTotalAmt = Double.parseDouble(amountField.getText()) * payeeListModel.size();
		// chequeAmount is the cheque's amount when initForm ran, so the difference is what the
		// batch adds on top of that, e.g. baseline 0, amount 50 and 3 payees give 150.
		double totalAmtDiff = multipliedTotalAmt - chequeAmount;
		
		if (account.isBalanceTrack()) {
			// Shows the balance after the batch, e.g. 1000 - 150 = 850, turning red below zero;
			// createBatchCheques parses this text back to check the limits.
			balanceField.setText(df.format(account.getBalance() - totalAmtDiff));
			if (account.getBalance() - totalAmtDiff < 0) {
				balanceField.setForeground(Color.RED);
			} else {
				balanceField.setForeground(Color.BLACK);
			}
		}
		
        // With no payees the number field is cleared and the total still shows, at zero.
        if (payeeListModel.size() == 0) {
            chequeNumberField.setText("");
            payeeLabel.setText(messages.getText("chequeFrame.payee0Selected"));
            totalLabel.setText(messages.getText("chequeFrame.totalAmount1") + 
            						   df.format(multipliedTotalAmt) +
            				   messages.getText("chequeFrame.totalAmount2"));
        } else if (payeeListModel.size() == 1) {
        	// The sequence is reset from the account's current number on every call, so the shown
        	// numbers follow the account and not earlier calls.
        	numberSequence.setCurrNumber(this.account.getCurrNumber());
            // The formatted sequence number is parsed back to long so numberFormat can apply the
            // account's leading zeros.
            long number = Long.parseLong(numberSequence.getFormattedNumber());
            chequeNumberField.setText(numberFormat.format(number));
            payeeLabel.setText(messages.getText("chequeFrame.payee1Selected"));
            totalLabel.setText(messages.getText("chequeFrame.totalAmount1") + 
            						   df.format(multipliedTotalAmt) +
            				   messages.getText("chequeFrame.totalAmount2"));
        } else {
        	numberSequence.setCurrNumber(this.account.getCurrNumber());
        	long number = Long.parseLong(numberSequence.getFormattedNumber());
            // Shows first through first + count - 1, e.g. current 42, pattern "000000" and three
            // payees give "000042 - 000044".
            chequeNumberField.setText(numberFormat.format(number) + 
			        				  " - " + 
			        				  numberFormat.format(number + payeeListModel.size() - 1));
            payeeLabel.setText(messages.getText("chequeFrame.payeesSelected1") + " " +
															payeeListModel.size() + " " +
			                   messages.getText("chequeFrame.payeesSelected2"));
            totalLabel.setText(messages.getText("chequeFrame.totalAmount1") + 
            						   df.format(multipliedTotalAmt) +
            				   messages.getText("chequeFrame.totalAmount2"));
        }
	}
	
	/**
	 * What the form's option, date, amount and text listeners call after changing the cheque: the
	 * summary and the preview, so the change shows on the cheque.
	 */
	static void updateSummary(BatchChequeDialog dialog) {
		dialog.refreshPreview();
	}
	
	/**
	 * Updates the summary and re-renders the cheque preview image.
	 */
	void refreshPreview() {
		// Refreshes the summary first, then rebuilds the preview from the cheque as the listeners
		// have left it.
		updateSummary();
		// Clears the old image label so the panel holds only the new preview.
		previewPanel.removeAll();
		if (chequePreview == null) {
			// The printer is created once and reused; later calls only hand it the cheque again
			// before rendering.
			chequePreview = new ChequePrinter(cheque, chequeSettings, false);
		} else {
			chequePreview.setCheque(cheque);
		}
		chequePreview.render();
		ImageIcon icon = new ImageIcon(chequePreview.getImage());
		previewPanel.add(new JLabel(icon));
		// revalidate lets the layout pick up a preview of a different size before the repaint.
		previewPanel.revalidate();
		previewPanel.repaint();
		repaint();
	}
	
	/**
	 * Builds the cheque form and the preview inside the form panel.
	 */
	void initForm() {
		String[] auditCodes = new String[0];
		String[] particulars = new String[0];
		String[] payees = new String[0];
		Connection conn = null;
		try {
			if (MainFrame.balanceFormats.containsKey(account.getId())) {
				// The account-specific pattern must be chosen before the DecimalFormat below is
				// built from it.
				amountPattern = (String) MainFrame.balanceFormats.get(account.getId());
			}
			conn = ConnectionManager.getConnection();
			
			/* Load lists for the auto complete fields */
			ArrayList auditCodeList = AuditCode.loadAll(conn);
			// Names for the audit code auto-complete field; on a load failure the array stays
			// empty and the field offers no suggestions.
			auditCodes = new String[auditCodeList.size()];
			for (int i = 0; i < auditCodeList.size(); i++) {
				auditCodes[i] = ((AuditCode) auditCodeList.get(i)).getName();
			}
			ArrayList particularList = StoredItem.loadAll(conn);
			particulars = new String[particularList.size()];
			for (int i = 0; i < particularList.size(); i++) {
				particulars[i] = ((StoredItem) particularList.get(i)).getName();
			}
			ArrayList payeeNameList = Payee2.loadAll(conn);
			String[] payeeNames = new String[payeeNameList.size()];
			for (int i = 0; i < payeeNameList.size(); i++) {
				payeeNames[i] = ((Payee2) payeeNameList.get(i)).getPayee();
			}
			conn.close();
		} catch (InputException ie) {
			ie.printStackTrace();
			// After a failure the form is still built, with empty suggestion lists.
			closeQuietly(conn);
		} catch (SQLException e) {
			e.printStackTrace();
			closeQuietly(conn);
		}
		
		formPanel.setLayout(new BoxLayout(formPanel, BoxLayout.PAGE_AXIS));
		formPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 2, 10));
		formPanel.add(ChequeAppUtils.createMessagePanel("textMesg.chequeForGroup", null));
		// Captured as the baseline that updateSummary subtracts when projecting the balance.
		chequeAmount = cheque.getAmount();
		calendarButton = new JButton(IconLoader.loadIcon("images/calendar24.png"));
		loadParticularsButton = new JButton(IconLoader.loadIcon("images/doc16.png"));
		addParticularsButton = new JButton(IconLoader.loadIcon("images/docAdd16.png"));
		loadAuditCodeButton = new JButton(IconLoader.loadIcon("images/doc16.png"));
		addAuditCodeButton = new JButton(IconLoader.loadIcon("images/docAdd16.png"));
		engButton = new JRadioButton(messages.getText("chequeFrame.eng"));
		chiButton = new JRadioButton(messages.getText("chequeFrame.chi"));
		// balanceField is created here, which is why updateSummary and createBatchCheques need
		// initForm to have run.
		balanceField = new JTextField(10);
		
		JPanel panel = new JPanel(new WrapLayout());
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		String pattern = amountPattern;
		DecimalFormat df = new DecimalFormat(pattern);
		
		/* Account */
		panel.add(new JLabel(messages.getText("chequeFrame.account") + " : "));
		JPanel accountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		String accountText = account.getName();
		// The account number is appended only when non-empty.
		if (account.getNumber().length() > 0) {
			accountText = accountText + " (A/C No.: " + account.getNumber() + ")";
		}
		accountPanel.add(new JLabel(accountText));
		if (account.isBalanceTrack()) {
			balanceField.setEditable(false);
			balanceField.setHorizontalAlignment(JTextField.RIGHT);
			balanceField.setText(df.format(account.getBalance()));
			// A negative stored balance shows in red, the same rule updateSummary uses for the
			// projection.
			if (account.getBalance() < 0) {
				balanceField.setForeground(Color.RED);
			} else {
				balanceField.setForeground(Color.BLACK);
			}
			accountPanel.add(new JLabel("      " + messages.getText("chequeFrame.balance") + " : "));
			accountPanel.add(balanceField);
		}
		panel.add(accountPanel);
		
		/* Cheque number */
		panel.add(new JLabel(messages.getText("chequeFrame.number") + " : "));
		JPanel numberPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Read-only; updateSummary fills it with the number or number range.
		chequeNumberField.setEditable(false);
		chequeNumberField.setForeground(Color.RED);
		numberPanel.add(chequeNumberField);
		panel.add(numberPanel);
		
		/* Date */
		panel.add(new JLabel(messages.getText("chequeFrame.date") + " : "));
		JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JTextField yearField = new JTextField(4);
		JTextField monthField = new JTextField(3);
		JTextField dayField = new JTextField(3);
		yearField.setHorizontalAlignment(JTextField.CENTER);
		monthField.setHorizontalAlignment(JTextField.CENTER);
		dayField.setHorizontalAlignment(JTextField.CENTER);
		// A date of time 0 leaves the three fields blank instead of showing that instant.
		if (cheque.getDate().getTime() == 0L) {
			yearField.setText("");
			monthField.setText("");
			dayField.setText("");
		} else {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(cheque.getDate().getTime());
			yearField.setText("" + cal.get(Calendar.YEAR));
			// Calendar months count from 0, so 1 is added to show January as 1.
			monthField.setText("" + (cal.get(Calendar.MONTH) + 1));
			dayField.setText("" + cal.get(Calendar.DAY_OF_MONTH));
		}
		// The date fields are read-only; they change only through the calendar button's
		// DateChooserAction, which receives all three fields.
		yearField.setEditable(false);
		monthField.setEditable(false);
		dayField.setEditable(false);
		String dateFormat = chequeSettings.getDateFormat();
		// The checks run in the order YMD, MDY, DMY and the first match wins; a format containing
		// none of them adds no date fields, though the calendar button is still added.
		if (dateFormat.indexOf("YMD") >= 0) {
			datePanel.add(yearField);
			datePanel.add(new JLabel("/"));
			datePanel.add(monthField);
			datePanel.add(new JLabel("/"));
			datePanel.add(dayField);
			datePanel.add(new JLabel("(YYYY/MM/DD)"));
		} else if (dateFormat.indexOf("MDY") >= 0) {
			datePanel.add(monthField);
			datePanel.add(new JLabel("/"));
			datePanel.add(dayField);
			datePanel.add(new JLabel("/"));
			datePanel.add(yearField);
			datePanel.add(new JLabel("(MM/DD/YYYY)"));
		} else if (dateFormat.indexOf("DMY") >= 0) {
			datePanel.add(dayField);
			datePanel.add(new JLabel("/"));
			datePanel.add(monthField);
			datePanel.add(new JLabel("/"));
			datePanel.add(yearField);
			datePanel.add(new JLabel("(DD/MM/YYYY)"));
		}
		// A printed or voided cheque cannot have its date changed.
		if (cheque.isPrinted() || cheque.isVoided()) {
			calendarButton.setEnabled(false);
		}
		calendarButton.addActionListener(new DateChooserAction(this, yearField, monthField, dayField));
		calendarButton.setSize(20, 20);
		calendarButton.setMargin(new Insets(0, 0, 0, 0));
		calendarButton.setRequestFocusEnabled(false);
		calendarButton.setToolTipText(messages.getText("tip.pickDate"));
		datePanel.add(calendarButton);
		panel.add(datePanel);
		
		/* Cheque options */
		panel.add(new JLabel(""));
		JPanel optionPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		crossedCheckBox = new JCheckBox(messages.getText("chequeFrame.crossed"));
		// Each option box follows the same steps: disabled for a printed or voided cheque,
		// selected from the cheque's flag, given its listener, and hidden and disabled when the
		// template does not enable it.
		if (cheque.isPrinted() || cheque.isVoided()) {
			crossedCheckBox.setEnabled(false);
		}
		if (cheque.isCrossed()) {
			crossedCheckBox.setSelected(true);
		}
		crossedCheckBox.addActionListener(new PrimaryFlagListener(this));
		if (!chequeSettings.isCrossedEnabled()) {
			crossedCheckBox.setEnabled(false);
			crossedCheckBox.setVisible(false);
		}
		optionPanel.add(crossedCheckBox);
		bearerCheckBox = new JCheckBox(messages.getText("chequeFrame.bearer"));
		if (cheque.isPrinted() || cheque.isVoided()) {
			bearerCheckBox.setEnabled(false);
		}
		if (cheque.isBearer()) {
			bearerCheckBox.setSelected(true);
		}
		bearerCheckBox.addActionListener(new SecondaryFlagListener(this));
		if (!chequeSettings.isBearerEnabled()) {
			bearerCheckBox.setEnabled(false);
			bearerCheckBox.setVisible(false);
		}
		optionPanel.add(bearerCheckBox);
		optionCheckBoxP = new JCheckBox(chequeSettings.getOptionPLabel());
		if (cheque.isPrinted() || cheque.isVoided()) {
			optionCheckBoxP.setEnabled(false);
		}
		if (cheque.isOptionP()) {
			optionCheckBoxP.setSelected(true);
		}
		optionCheckBoxP.addActionListener(new ThirdFlagListener(this));
		if (!chequeSettings.isOptionPEnabled()) {
			optionCheckBoxP.setEnabled(false);
			optionCheckBoxP.setVisible(false);
		}
		optionPanel.add(optionCheckBoxP);
		optionCheckBoxS = new JCheckBox(chequeSettings.getOptionSLabel());
		if (cheque.isPrinted() || cheque.isVoided()) {
			optionCheckBoxS.setEnabled(false);
		}
		if (cheque.isOptionS()) {
			optionCheckBoxS.setSelected(true);
		}
		optionCheckBoxS.addActionListener(new FourthFlagListener(this));
		if (!chequeSettings.isOptionSEnabled()) {
			optionCheckBoxS.setEnabled(false);
			optionCheckBoxS.setVisible(false);
		}
		optionPanel.add(optionCheckBoxS);
		optionCheckBoxR = new JCheckBox(chequeSettings.getOptionRLabel());
		if (cheque.isPrinted() || cheque.isVoided()) {
			optionCheckBoxR.setEnabled(false);
		}
		if (cheque.isOptionR()) {
			optionCheckBoxR.setSelected(true);
		}
		optionCheckBoxR.addActionListener(new FifthFlagListener(this));
		if (!chequeSettings.isOptionREnabled()) {
			optionCheckBoxR.setEnabled(false);
			optionCheckBoxR.setVisible(false);
		}
		optionPanel.add(optionCheckBoxR);
		optionCheckBoxQ = new JCheckBox(chequeSettings.getOptionQLabel());
		if (cheque.isPrinted() || cheque.isVoided()) {
			optionCheckBoxQ.setEnabled(false);
		}
		if (cheque.isOptionQ()) {
			optionCheckBoxQ.setSelected(true);
		}
		optionCheckBoxQ.addActionListener(new BatchNotTransferableListener(this));
		if (!chequeSettings.isOptionQEnabled()) {
			optionCheckBoxQ.setEnabled(false);
			optionCheckBoxQ.setVisible(false);
		}
		optionPanel.add(optionCheckBoxQ);
		panel.add(optionPanel);
		
		/* Issue, only shown if the template places it */
		if (chequeSettings.getIssueX() != 0 || chequeSettings.getIssueY() != 0
				|| chequeSettings.getIssueWidth() != 0 || chequeSettings.getIssueHeight() != 0) {
			// The issue row appears only when the template gives the issue area a non-zero
			// position or size.
			panel.add(new JLabel(messages.getText("chequeFrame.issue") + " : "));
			JPanel issuePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			// The issue text is editable unless the cheque is printed or voided.
			if (!cheque.isPrinted() && !cheque.isVoided()) {
				issueField.setEditable(true);
			} else {
				issueField.setEditable(false);
			}
			issueField.setText(cheque.getIssue());
			issueField.getDocument().addDocumentListener(new BatchIssueDocumentListener(this));
			issueField.addFocusListener(new FocusRefreshListener8(this));
			issuePanel.add(issueField);
			panel.add(issuePanel);
		}
		
		/* Payee */
		panel.add(new JLabel(messages.getText("chequeFrame.payee") + " : "));
		JPanel payeePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		payeePanel.add(payeeLabel);
		panel.add(payeePanel);
		
		/* Amount */
		panel.add(new JLabel(messages.getText("chequeFrame.amount") + " : "));
		JPanel amountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// The amount is shown in the account's pattern, e.g. pattern "0.00" shows 50 as "50.00".
		String amountText = df.format(cheque.getAmount());
		amountField.setText(amountText);
		amountField.setHorizontalAlignment(JTextField.RIGHT);
		amountField.addFocusListener(new SelectAllOnFocusAdapter(this));
		// The verifier and the format listener both get the same pattern as the display.
		amountField.setInputVerifier(new BatchAmountVerifier(this, pattern));
		amountField.addFocusListener(new BatchAmountFormatListener(this, pattern));
		amountField.addActionListener(new FocusNextFieldAction(this));
		amountPanel.add(amountField);
		ButtonGroup group = new ButtonGroup();
		if (cheque.isPrinted() || cheque.isVoided()) {
			engButton.setEnabled(false);
			chiButton.setEnabled(false);
		}
		// Only the exact values "CHI" and "ENG" preselect a button; any other value leaves both
		// unselected.
		if (cheque.getWordsLanguage().equals("CHI")) {
			chiButton.setSelected(true);
		} else if (cheque.getWordsLanguage().equals("ENG")) {
			engButton.setSelected(true);
		}
		group.add(chiButton);
		group.add(engButton);
		chiButton.addActionListener(new ChiSelectionListener(this));
		engButton.addActionListener(new EngSelectionListener(this));
		// The language buttons are added to the panel only for "zh" or "gb" messages; otherwise
		// they stay in the group with their listeners but are not shown.
		if (messages.getLanguage().equalsIgnoreCase("zh") || messages.getLanguage().equalsIgnoreCase("gb")) {
			amountPanel.add(engButton);
			amountPanel.add(chiButton);
		}
		panel.add(amountPanel);
		panel.add(new JLabel(""));
		JPanel totalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		totalPanel.add(totalLabel);
		panel.add(totalPanel);
		
		/* Custom field defined by the template */
		if (!chequeSettings.getCustomField().isDisabled()) {
			// When the template enables the custom field, its key is copied onto the cheque so
			// every cheque in the batch carries it.
			cheque.setCustomFieldKey(chequeSettings.getCustomField().getKey());
			panel.add(new JLabel(chequeSettings.getCustomField().getLabel() + " : "));
			JPanel customPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			if (!cheque.isPrinted() && !cheque.isVoided()) {
				customField.setEditable(true);
			} else {
				customField.setEditable(false);
			}
			customField.setText(cheque.getCustomFieldText());
			customField.getDocument().addDocumentListener(new TitleFieldListener(this));
			customPanel.add(customField);
			panel.add(customPanel);
		}
		
		/* Notes and audit code */
		panel.add(new JLabel(messages.getText("chequeFrame.notes") + " : "));
		// The field is replaced by an auto-complete field built from the loaded particulars; the
		// field created at construction is not used.
		notesField = AutoCompleteDocument.createField(20, particulars);
		JPanel notesPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Notes, audit code, remark and their buttons lock only for a voided cheque, unlike the
		// options, which also lock once the cheque is printed.
		if (cheque.isVoided()) {
			notesField.setEditable(false);
		} else {
			notesField.setEditable(true);
		}
		notesField.setText(cheque.getNotes());
		notesField.getDocument().addDocumentListener(new PayeeTextListener3(this));
		notesField.addActionListener(new FocusSecondFieldAction(this));
		notesPanel.add(notesField);
		if (cheque.isVoided()) {
			loadParticularsButton.setEnabled(false);
		}
		loadParticularsButton.setSize(20, 20);
		loadParticularsButton.setMargin(new Insets(0, 0, 0, 0));
		loadParticularsButton.setRequestFocusEnabled(false);
		loadParticularsButton.setToolTipText(messages.getText("particularsFrame.loadParticulars"));
		loadParticularsButton.addActionListener(new PickAccountAction(this));
		notesPanel.add(loadParticularsButton);
		if (cheque.isVoided()) {
			addParticularsButton.setEnabled(false);
		}
		addParticularsButton.setSize(20, 20);
		addParticularsButton.setMargin(new Insets(0, 0, 0, 0));
		addParticularsButton.setRequestFocusEnabled(false);
		addParticularsButton.setToolTipText(messages.getText("particularsFrame.addParticulars"));
		addParticularsButton.addActionListener(new ChequeLookupAction(this));
		notesPanel.add(addParticularsButton);
		notesPanel.add(new JLabel(messages.getText("chequeFrame.auditCode") + " : "));
		// Also replaced by an auto-complete field, here built from the loaded audit code names.
		auditCodeField = AutoCompleteDocument.createField(12, auditCodes);
		auditCodeField.setText(cheque.getAuditCode());
		if (cheque.isVoided()) {
			auditCodeField.setEditable(false);
		} else {
			auditCodeField.setEditable(true);
		}
		auditCodeField.getDocument().addDocumentListener(new ReferenceTextListener2(this));
		notesPanel.add(auditCodeField);
		if (cheque.isVoided()) {
			loadAuditCodeButton.setEnabled(false);
		}
		loadAuditCodeButton.setSize(20, 20);
		loadAuditCodeButton.setMargin(new Insets(0, 0, 0, 0));
		loadAuditCodeButton.setRequestFocusEnabled(false);
		loadAuditCodeButton.setToolTipText(messages.getText("auditCodeFrame.loadAuditCode"));
		loadAuditCodeButton.addActionListener(new PickPayeeAction(this));
		notesPanel.add(loadAuditCodeButton);
		if (cheque.isVoided()) {
			addAuditCodeButton.setEnabled(false);
		}
		addAuditCodeButton.setSize(20, 20);
		addAuditCodeButton.setMargin(new Insets(0, 0, 0, 0));
		addAuditCodeButton.setRequestFocusEnabled(false);
		addAuditCodeButton.setToolTipText(messages.getText("auditCodeFrame.addAuditCode"));
		addAuditCodeButton.addActionListener(new CreateChequeAction(this));
		notesPanel.add(addAuditCodeButton);
		panel.add(notesPanel);
		
		/* Remark */
		panel.add(new JLabel(messages.getText("chequeFrame.remark") + " : "));
		JPanel remarkPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// remarkField is replaced with a new field, so only this instance carries the listener.
		remarkField = new JTextField(35);
		remarkField.setText(cheque.getRemark());
		if (cheque.isVoided()) {
			remarkField.setEditable(false);
		} else {
			remarkField.setEditable(true);
		}
		remarkField.getDocument().addDocumentListener(new NoteTextListener(this));
		remarkPanel.add(remarkField);
		panel.add(remarkPanel);
		formPanel.add(panel);
		
		/* Preview */
		JPanel previewBox = new JPanel();
		previewPanel.removeAll();
		JPanel previewHolder = new JPanel();
		// A fresh printer is created here, replacing any earlier one, and refreshPreview reuses it
		// afterwards.
		chequePreview = new ChequePrinter(cheque, chequeSettings, false);
		chequePreview.render();
		ImageIcon icon = new ImageIcon(chequePreview.getImage());
		previewPanel.add(new JLabel(icon));
		// The grey background frames the rendered cheque image inside the titled preview box.
		previewPanel.setBackground(Color.GRAY);
		previewHolder.add(previewPanel);
		previewBox.add(previewHolder);
		previewBox.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2),
				BorderFactory.createTitledBorder(messages.getText("tip.preview"))));
		formPanel.add(previewBox);
		// Runs last, once amountField and balanceField exist, to fill the number, payee and total
		// labels.
		updateSummary();
		validate();
		repaint();
	}
	
	/**
	 * Creates the panel with the payee list and the buttons to add or remove payees.
	 */
	JPanel createPayeePanel() {
		// The header stacks the title above the buttons, and the list fills the centre of a
		// BorderLayout.
		JPanel panel = new JPanel(new BorderLayout());
		JPanel headerPanel = new JPanel();
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.PAGE_AXIS));
		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		titlePanel.add(new JLabel("<html><b><font style='font-family:" + messages.getFontName() + "'>"
				+ messages.getText("chequeFrame.addPayees") + "</font></b></html>"));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton groupButton = new JButton(messages.getText("chequeFrame.byGroup"));
		groupButton.setIcon(IconLoader.loadIcon("images/new16.png"));
		groupButton.setToolTipText(messages.getText("chequeFrame.byGroupTip"));
		groupButton.setSize(20, 20);
		groupButton.setMargin(new Insets(0, 5, 0, 5));
		groupButton.addActionListener(new OpenSettingsDialogAction(this));
		buttonPanel.add(groupButton);
		JButton payeeButton = new JButton(messages.getText("chequeFrame.byPayee"));
		payeeButton.setIcon(IconLoader.loadIcon("images/new16.png"));
		payeeButton.setToolTipText(messages.getText("chequeFrame.byPayeeTip"));
		payeeButton.setSize(20, 20);
		payeeButton.setMargin(new Insets(0, 5, 0, 5));
		payeeButton.addActionListener(new GroupChequeAction(this));
		buttonPanel.add(payeeButton);
		JButton manualButton = new JButton(messages.getText("chequeFrame.manual"));
		manualButton.setIcon(IconLoader.loadIcon("images/new16.png"));
		manualButton.setToolTipText(messages.getText("chequeFrame.manualTip"));
		manualButton.setSize(20, 20);
		manualButton.setMargin(new Insets(0, 5, 0, 5));
		manualButton.addActionListener(new OpenReportAction(this));
		buttonPanel.add(manualButton);
		JButton removeButton = new JButton(messages.getText("button.remove"));
		removeButton.setIcon(IconLoader.loadIcon("images/delete16.png"));
		removeButton.setSize(20, 20);
		removeButton.setMargin(new Insets(0, 5, 0, 5));
		removeButton.addActionListener(new RemoveSelectedAction(this));
		buttonPanel.add(removeButton);
		headerPanel.add(titlePanel);
		headerPanel.add(buttonPanel);
		panel.add(headerPanel, BorderLayout.NORTH);
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		// The new list is bound to the shared model, so names added through addPayee or
		// addGroupPayees appear here.
		payeeList = new JList();
		payeeList.setModel(payeeListModel);
		FastScrollPane scrollPane = new FastScrollPane(payeeList);
		JPanel listPanel = new JPanel(new BorderLayout());
		// Multiple interval selection lets several payees, not only adjacent ones, be selected
		// together.
		payeeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		payeeList.addMouseListener(new PayeeListMouseListener(this));
		payeeList.addKeyListener(new KeyPressListener(this));
		// With an empty model, JList ignores an out-of-range index, so nothing is selected.
		payeeList.setSelectedIndex(0);
		payeeList.setVisibleRowCount(5);
		listPanel.add(scrollPane, BorderLayout.CENTER);
		panel.add(listPanel, BorderLayout.CENTER);
		return panel;
	}
	
	/**
	 * Creates the panel with the add and cancel buttons.
	 */
	JPanel createButtonPanel() {
		JPanel panel = new JPanel();
		// A one-row grid gives the add and cancel buttons equal width.
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton addButton = new JButton(messages.getText("button.add"));
		addButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
		addButton.addActionListener(addAction);
		buttonPanel.add(addButton);
		JButton cancelButton = new JButton(messages.getText("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
		cancelButton.addActionListener(cancelAction);
		buttonPanel.add(cancelButton);
		panel.add(buttonPanel);
		return panel;
	}
	
	/**
	 * Null-safe and drops any close failure, so callers can use it in catch blocks where the
	 * connection may never have opened.
	 */
	private static void closeQuietly(Connection conn) {
		if (conn == null) {
			return;
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
	private static void rollbackAndClose(Connection conn) {
		if (conn == null) {
			return;
		}
		try {
			// A rollback failure is dropped so that the connection is still closed afterwards.
			conn.rollback();
		} catch (SQLException e) {
		}
		closeQuietly(conn);
	}
	
}
