package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

/**
 * Extends {@link JDialog}. 
 * Allows User to select <code>paper size</code> as well as <code>layout style</code>.
 * You have to create an object of this class in order to display it.
 * Using <code>display()</code> as follows:
 * <code>
 * 	PaperSizeDialog2 pd = new PaperSizeDialog2(parent, messages);
 *  pd.display();
 * </code>
 */
public final  class PaperSizeDialog2 extends JDialog{

	/* Fields */
	JFrame parentFrame;
	Messages messages;
	/**
	 * Set true by the save listener and cleared by escape and cancel. Callers read it after
	 * display returns.
	 */
	boolean confirmed;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	
	/* paperSize & layoutStyle are declared package private to be accessed by ButtonListeners */
	String paperSize = "a4";
	/**
	 * layoutStyle holds modern, basic or custom. Together with paperSize (a4, a5 or dyn) it forms
	 * the preview image name.
	 */
	String layoutStyle = "modern";
	/**
	 * buildLayoutPanel replaces these buttons. Listeners read the fields, so the new buttons must
	 * be assigned before any listener fires.
	 */
	JRadioButton modernButton = new JRadioButton(); 
	JRadioButton basicButton = new JRadioButton();
	JRadioButton customLayoutButton = new JRadioButton();
	JRadioButton a4PortButton = new JRadioButton();
	JRadioButton a5PortButton = new JRadioButton();
	JRadioButton a5LandButton = new JRadioButton();
	JRadioButton customSizeButton = new JRadioButton();
	/**
	 * The custom width and height fields keep these instances and are enabled only while custom
	 * size is selected.
	 */
	JTextField customWidthField = new JTextField(3);
	JTextField customHeightField = new JTextField(3);
	JPanel previewPanel = new JPanel();
	
	/**
	 * Two argument constructor.
	 * This Contructor creates a modal <code>JDialog</code> with empty title.
	 * @param parent    <code>JFrame</code> Parent frame of the dialog.
	 * @param messages  <code>Localizer</code> for necessary messages to be displayed.
	 */
	public PaperSizeDialog2(JFrame parent, Messages messages){
		/* Create JDialog as an modal dialog */
		super(parent, "", true);
		/* Define short cut key to close the dialog window */
		JRootPane rootPane = this.getRootPane();
		// The ancestor-of-focused map lets Escape close the dialog from whichever child has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new PaperSize2EscapeAction(this));
		confirmed = false;
		saveListener = new PaperSize2SaveListener(this);
		cancelListener = new PaperSize2CancelListener(this);
		this.parentFrame = parent;
		this.messages = messages;
	}
	
	/**
	 * Show the dialog on visible position.
	 */
	public final void display(){
		// Builds the content anew on each call, so call it once per dialog instance.
		setTitle(messages.getText("menu.layoutPaperSize"));
		getContentPane().add(buildLayoutPanel(), BorderLayout.CENTER);
		getContentPane().add(buildButtonPanel(), BorderLayout.SOUTH);
		pack();
		setResizable(true);
		setLocation(parentFrame.getToolkit().getScreenSize().width/2 - parentFrame.getWidth()/2, parentFrame.getToolkit().getScreenSize().height/2 - parentFrame.getHeight()/2);
		// The final position is centred on the parent frame.
		setLocationRelativeTo(parentFrame);
		// The dialog is modal, so this call returns only after it is disposed. Read confirmed
		// after it returns.
		setVisible(true);
	}
	
	/**
	 * Builds the panel holding the save and cancel buttons.
	 */
	private final JPanel buildButtonPanel(){
		JPanel buttonPanel = new JPanel();
		JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton saveButton = new JButton(messages.getText("button.save"));
		saveButton.setIcon(IconLoader.getIcon("images/ok24.png"));
		saveButton.addActionListener(saveListener);
		buttonGrid.add(saveButton);
		JButton cancelButton = new JButton(messages.getText("button.cancel"));
		cancelButton.setIcon(IconLoader.getIcon("images/cancel24.png"));
		cancelButton.addActionListener(cancelListener);
		buttonGrid.add(cancelButton);
		buttonPanel.add(buttonGrid);
		return buttonPanel;
	}
	
	/**
	 * Prepare all components of the Dialog.
	 * @return a <code>JPanel</code>. This return object must be used in display() method.
	 */
	private final JPanel buildLayoutPanel(){
		JPanel dialogPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		/* Inner panel */
		JPanel innerPanel1 = new JPanel();
		innerPanel1.setLayout(new BoxLayout(innerPanel1, BoxLayout.PAGE_AXIS));
		
		/* Add message panel */
		String messageKey = "textMesg.paymentVoucherPaperSize";
		innerPanel1.add(ChequeAppUtils.createMessagePanel(
				"textMesg.paymentVoucherPaperSize", null));
		
		/* Inner panel */
		JPanel optionsPanel = new JPanel();
		optionsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		optionsPanel.setLayout(new WrapLayout());
		
		optionsPanel.add(new JLabel(
				messages.getText("paymentVoucherFrame.layout")+" : "));
		
		/* add the first column elements */
		JPanel innerPanel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		
		/* add modern, basic and custom layout radio buttons */
		this.modernButton = new JRadioButton(
				messages.getText("paymentVoucherFrame.layoutModern"));
		// Listeners are attached before the stored preference selects a button. That selection
		// fires them and loads the matching preview.
		modernButton.addItemListener(new ModernLayoutListener(this));
		this.basicButton = new JRadioButton(
				messages.getText("paymentVoucherFrame.layoutBasic"));
		basicButton.addItemListener(new BasicLayoutListener(this));
		this.customLayoutButton = new JRadioButton(
				messages.getText("paymentVoucherFrame.layoutCustom"));
		this.customLayoutButton.addItemListener(new CustomLayoutListener(this));
		/* Add to a radio button group */
		ButtonGroup layoutGroup = new ButtonGroup();
		layoutGroup.add(modernButton);
		layoutGroup.add(basicButton);
		layoutGroup.add(customLayoutButton);
		innerPanel2.add(modernButton);
		innerPanel2.add(basicButton);
		
		/* The customLayoutButton will be added only if both custom xsl files exist:
		 *     xsl/pdf/pav-a4-port-custom.xsl
		 *     xsl/pdf/pav-a5-land-custom.xsl
		 */
		File a4PortCustomLayoutFile = new File(AppSettings.getPath("xsl")+File.separator+"pdf"+File.separator+"pav-a4-port-custom.xsl");
		File a5LandCustomLayoutFile = new File(AppSettings.getPath("xsl")+File.separator+"pdf"+File.separator+"pav-a5-land-custom.xsl");
		if(a4PortCustomLayoutFile.exists() && a5LandCustomLayoutFile.exists()){
			innerPanel2.add(customLayoutButton);
		}
		
		optionsPanel.add(innerPanel2);
		
		/* add paper size description */
		optionsPanel.add(new JLabel(
				messages.getText("paymentVoucherFrame.paperSize")+" : "));
		/* add the second column elements */
		JPanel innerPanel4 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		/* Add a4 port, a5land and a5 port radio buttons */
		this.a4PortButton = new JRadioButton(
				messages.getText("paymentVoucherFrame.a4Port"));
		a4PortButton.addItemListener(new A4PortListener(this));
		this.a5LandButton = new JRadioButton(
				messages.getText("paymentVoucherFrame.a5Land"));
		a5LandButton.addItemListener(new A5LandListener(this));
		this.a5PortButton = new JRadioButton(
				messages.getText("paymentVoucherFrame.a5Port"));
		a5PortButton.addItemListener(new A5PortListener(this));
		/* custom size radio button */
		this.customSizeButton = new JRadioButton(
				messages.getText("paymentVoucherFrame.customSize"));
		this.customSizeButton.addItemListener(new CustomSizeSelectListener(this));
		/* default values, used when no preference is stored */
		String prefPaperSize = "A4PORT";
		String prefPaperWidth = "210";
		String prefPaperHeight = "297";
		String prefLayoutStyle = "MODERN";
		// 1. Open connection to the database
		// 2. Load preference settings from the database
		AppSettings settings;
		Connection conn = null;
		// Each key is loaded in turn, and an empty stored value keeps its default. If a load
		// fails, values read before the failure are kept and the rest stay at their defaults.
		try{
			conn = ConnectionManager.getConnection();
			settings = new AppSettings();
			settings.setKey("PAYMENT_VOUCHER_LAYOUT");
			settings.load(conn);
			if(settings.getValue().length() != 0)
				prefLayoutStyle = settings.getValue();
			settings.setKey("PAYMENT_VOUCHER_PAPER_SIZE");
			settings.load(conn);
			if(settings.getValue().length() != 0)
				prefPaperSize = settings.getValue();
			settings.setKey("PAYMENT_VOUCHER_PAPER_WIDTH");
			settings.load(conn);
			if(settings.getValue().length() != 0)
				prefPaperWidth = settings.getValue();
			settings.setKey("PAYMENT_VOUCHER_PAPER_HEIGHT");
			settings.load(conn);
			if(settings.getValue().length() != 0)
				prefPaperHeight = settings.getValue();
			conn.close();
		}catch(InputException ie){
			/* We do nothing here, just use default values */
		}catch(SQLException se){
			/* We do nothing here, just use default values */
		}finally{
			if(conn != null){
				try{
					conn.close();
				}catch(SQLException se){
					/* Nothing more to do here */
				}
			}
		}
		// An unrecognised stored layout selects no button and leaves layoutStyle at modern.
		if(prefLayoutStyle.equals("MODERN")){
			modernButton.setSelected(true);
			layoutStyle = "modern";
		}else if(prefLayoutStyle.equals("BASIC")){
			basicButton.setSelected(true);
			layoutStyle = "basic";
		}else if(prefLayoutStyle.equals("CUSTOM")){
			// A stored CUSTOM layout selects this button even when the custom files are absent and
			// the button is not shown.
			customLayoutButton.setSelected(true);
			layoutStyle = "custom";
		}
		// An unrecognised stored size selects no button, leaves paperSize at a4 and leaves both
		// custom fields enabled.
		if(prefPaperSize.equals("A4PORT")){
			a4PortButton.setSelected(true);
			customWidthField.setEnabled(false);
			customHeightField.setEnabled(false);
			paperSize = "a4";
		}else if(prefPaperSize.equals("A5PORT")){
			a5PortButton.setSelected(true);
			customWidthField.setEnabled(false);
			customHeightField.setEnabled(false);
			paperSize = "a4";
		}else if(prefPaperSize.equals("A5LAND")){
			a5LandButton.setSelected(true);
			customWidthField.setEnabled(false);
			customHeightField.setEnabled(false);
			paperSize = "a5";
		}else if(prefPaperSize.equals("CUSTOM")){
			// Stored width and height are shown only for CUSTOM. Other sizes leave both fields
			// blank.
			customSizeButton.setSelected(true);
			customWidthField.setEnabled(true);
			customHeightField.setEnabled(true);
			customWidthField.setText(prefPaperWidth);
			customHeightField.setText(prefPaperHeight);
			paperSize = "dyn";
		}
		
		// The group is formed after the initial selection. Only one button was selected above, so
		// only one is selected in the group.
		ButtonGroup paperSizeGroup = new ButtonGroup();
		paperSizeGroup.add(a4PortButton);
		paperSizeGroup.add(a5PortButton);
		paperSizeGroup.add(a5LandButton);
		paperSizeGroup.add(customSizeButton);
		innerPanel4.add(a4PortButton);
		innerPanel4.add(a5PortButton);
		innerPanel4.add(a5LandButton);
		optionsPanel.add(innerPanel4);
		/* Add a blank label */
		optionsPanel.add(new JLabel(""));
		/* Add customized size component */
		JPanel innerPanel5 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// The custom size button sits in its own row beside the fields but belongs to the same
		// group as the other sizes.
		innerPanel5.add(customSizeButton);
		innerPanel5.add(customWidthField);
		innerPanel5.add(new JLabel(messages.getText("paymentVoucherFrame.customWidth")));
		innerPanel5.add(new JLabel(" x "));
		innerPanel5.add(customHeightField);
		innerPanel5.add(new JLabel(messages.getText("paymentVoucherFrame.customHeight")));
		optionsPanel.add(innerPanel5);
			
		innerPanel1.add(optionsPanel);
		dialogPanel.add(innerPanel1);
		
		/* Add the picture for vizual proof */
		ImageIcon icon;
		// Custom size has no image of its own and shows the a4 image. For example, a5 with basic
		// loads images/layout-a5-basic.jpg.
		if(paperSize.equalsIgnoreCase("dyn")){
			icon = IconLoader.getIcon("images/layout-a4-"+layoutStyle+".jpg");
		}else{
			icon = IconLoader.getIcon("images/layout-"+paperSize+"-"+layoutStyle+".jpg");
		}
		JPanel picPanel = new JPanel();
		// previewPanel is shared with the listeners, which replace its single label when a
		// selection changes.
		previewPanel.removeAll();
		previewPanel.add(new JLabel(icon));
		picPanel.add(previewPanel);
		picPanel.setBackground(Color.GRAY);
		dialogPanel.add(picPanel);
		
		/* Inner panel with two sub panels */
		return dialogPanel;
	}
	
}
