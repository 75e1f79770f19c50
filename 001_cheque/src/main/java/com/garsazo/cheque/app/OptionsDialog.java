/*
 * Modal dialog with five check boxes for the options stored under OPTBOX_NOTES, OPTBOX_TL,
 * OPTBOX_BL, OPTBOX_TR and OPTBOX_BR. The constructor only binds Escape and creates the listeners.
 * showDialog builds the panels, loads each box's state from AppSettings, and then blocks in
 * setVisible because the dialog is modal. OptionsSaveListener writes the boxes back and sets saved
 * to true, while Cancel and Escape dispose with saved false, so the caller reads saved after
 * showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

/**
 * Toggle typing options for checkboxes 
 */
public final class OptionsDialog extends JDialog {
	
	/**
	 * Used only to position the dialog against this frame in showDialog.
	 */
	private JFrame owner;
	
	private Messages bundle;
	
	/**
	 * Indicates to the parent panel that we have/have not 
	 * saved the changes
	 */
	boolean saved;
	
	private ActionListener saveListener;
	private ActionListener cancelListener;
	
	/**
	 * createOptionsPanel replaces these initial boxes. The save listener reads whichever instances
	 * the fields hold when Save is pressed, which are the boxes on screen once showDialog has
	 * built the panel.
	 */
	JCheckBox notesBox = new JCheckBox();
	JCheckBox topLeftBox = new JCheckBox();
	JCheckBox bottomLeftBox = new JCheckBox();
	JCheckBox topRightBox = new JCheckBox();
	JCheckBox bottomRightBox = new JCheckBox();

	/**
	 * Toggle typing of checkboxes
	 */
	public OptionsDialog(JFrame owner, Messages bundle) {
		
		// Modal with an empty title; showDialog sets the real title from the bundle.
		super(owner, "", true);
        
        JRootPane rootPane = getRootPane();
        
        // Escape is bound on the root pane for focused descendants, so it works whichever check
        // box or button has focus.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = (ActionMap) rootPane.getActionMap();
        actionMap.put("escape", new EscapeCloseAction(this));
		
		// saved starts false, so closing by any path other than Save, including the window's close
		// control, reports no change.
		saved = false;
		
		saveListener = new OptionsSaveListener(this);
		cancelListener = new OptionsCancelListener(this);
		
		this.owner = owner;
		this.bundle = bundle;
	}
	
	/**
	 * Show the dialog
	 */
	public final void showDialog() {
		
		// Each call adds fresh panels to the content pane and rebuilds the boxes from the stored
		// settings.
		setTitle(bundle.getText("preferencesFrame.optionBox"));

		JPanel content = new JPanel(new BorderLayout());
		
		content.add(createOptionsPanel(), BorderLayout.NORTH);
		
		// The options panel goes in CENTER and the button row in SOUTH of the same content pane.
		getContentPane().add(content, BorderLayout.CENTER);
		
		Container cpane = getContentPane();
		
		JPanel buttonPanel = new JPanel();
		
		// One row of two columns with 5-pixel gaps gives Save and Cancel equal widths.
		JPanel buttons = new JPanel(new GridLayout(1,2,5,5));
		
		JButton saveButton = new JButton(bundle.getText("button.save"));
		saveButton.setIcon(IconLoader.getIcon("images/ok24.png"));
		
		saveButton.addActionListener(saveListener);
		
		buttons.add(saveButton);
		
		JButton cancelButton = new JButton(bundle.getText("button.cancel"));
		cancelButton.setIcon(IconLoader.getIcon("images/cancel24.png"));
		
		cancelButton.addActionListener(cancelListener);
		
		buttons.add(cancelButton);
		
		buttonPanel.add(buttons);
		
		cpane.add(buttonPanel, BorderLayout.SOUTH);
		
		this.pack();
		
		this.setResizable(true);
		
		// setLocationRelativeTo below replaces this screen-based position and centres the dialog
		// over the owner frame.
		setLocation(owner.getToolkit().getScreenSize().width/2 - owner.getWidth()/2, owner.getToolkit().getScreenSize().height/2 - owner.getHeight()/2);
		
		this.setLocationRelativeTo(this.owner);
		
		// Because the dialog is modal, this call blocks until the dialog is disposed, and saved is
		// set by then.
		this.setVisible(true);
	}
	
	/**
	 * Returns the panel with the option check boxes
	 */
	private JPanel createOptionsPanel() {
		
		JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
        
        String message = "preferencesFrame.newPaymentVoucher";
		
		// Adds a heading panel built by SequenceGenerator from the message key, with no second
		// argument.
		listPanel.add(SequenceGenerator.createMessagePanel(message, null));
		
		JPanel optionPanel = new JPanel();
		// Three rows by two columns: notes alone beside an empty label, then top-left and
		// top-right, then bottom-left and bottom-right.
		optionPanel.setLayout(new GridLayout(3,2));
		optionPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	        
    	notesBox = new JCheckBox(bundle.getText("preferencesFrame.optionBoxNotes"));
        topLeftBox = new JCheckBox(bundle.getText("preferencesFrame.optionBoxTL"));
        bottomLeftBox = new JCheckBox(bundle.getText("preferencesFrame.optionBoxBL"));
        topRightBox = new JCheckBox(bundle.getText("preferencesFrame.optionBoxTR"));
        bottomRightBox = new JCheckBox(bundle.getText("preferencesFrame.optionBoxBR"));
        
        // One AppSettings object is reused: each key is set and loaded in turn, and a box is
        // ticked only when the stored value is exactly the upper-case string TRUE; any other value
        // leaves it clear.
        AppSettings setting = null;
        Connection config = null;
        
        // If a load fails, that box and the ones after it stay unticked. An InputException is
        // ignored without output, while an SQLException is printed.
        try {
        	
        	config = ConnectionManager.getConnection();
        	
        	setting = new AppSettings();
        	
        	setting.setKey("OPTBOX_NOTES");
        	setting.load(config);
        	if (setting.getValue().equals("TRUE"))
        		notesBox.setSelected(true);
        	
        	setting.setKey("OPTBOX_TL");
        	setting.load(config);
        	if (setting.getValue().equals("TRUE"))
        		topLeftBox.setSelected(true);
        	
        	setting.setKey("OPTBOX_BL");
        	setting.load(config);
        	if (setting.getValue().equals("TRUE"))
        		bottomLeftBox.setSelected(true);
    	
        	setting.setKey("OPTBOX_TR");
        	setting.load(config);
        	if (setting.getValue().equals("TRUE"))
        		topRightBox.setSelected(true);
    	
        	setting.setKey("OPTBOX_BR");
        	setting.load(config);
        	if (setting.getValue().equals("TRUE"))
        		bottomRightBox.setSelected(true);
        	
        }
        catch (SQLException ex) {
        	ex.printStackTrace();
        }
        catch (InputException ex) { }
        finally {
        	// The finally block closes the connection whether loading succeeded or not.
        	if (config != null) {
        		try {
        			config.close();
        		}
        		catch (SQLException ex) {
        			ex.printStackTrace();
        		}
        	}
        }
        
        optionPanel.add(notesBox);
        optionPanel.add(new JLabel(""));
        optionPanel.add(topLeftBox);
        optionPanel.add(topRightBox);
        optionPanel.add(bottomLeftBox);
        optionPanel.add(bottomRightBox);
           
        listPanel.add(optionPanel);
        
        return listPanel;
    }
} // End OptionsDialog class
