/*
 * A modal dialog for editing the cheque header in one of three modes, chosen by radio buttons:
 * typed company details with left and right logos, a single header image, or a blank letterhead
 * space of a given height. showDialog reads the mode flags and the height from stored AppSettings
 * keys, then builds the form from the Letterhead getters. It enables only the controls of the
 * current mode and blocks in setVisible until the dialog closes. Helper listener classes read and
 * change the package-private fields of this dialog. saveSettings checks the input for the active
 * mode, copies chosen images into the resource folder and writes the header and mode settings
 * back; confirmed ends true only when all of that succeeds.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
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

public final class HeaderDialog extends JDialog
{
	/**
	 * The parent frame, used as the owner of the message and confirmation dialogs and for
	 * positioning this dialog.
	 */
	JFrame owner;
    /**
     * The localized text source; every title, label and button caption in the dialog is looked up
     * here by key.
     */
    com.garsazo.cheque.ui.Messages messages; 
    
    /**
     * confirmed becomes true only at the end of a successful saveSettings. printLetterhead and
     * useImageHeader are the two mode flags, and when both are false the typed company header is
     * in use. showDialog seeds both flags from stored settings, and saveSettings checks them to
     * decide which input is required.
     */
    boolean confirmed, printLetterhead, useImageHeader;
	/**
	 * A header record created fresh in each showDialog call; the form is filled from its getters,
	 * and saveSettings writes the edited values back into it before storing it.
	 */
	com.garsazo.cheque.model.Letterhead settings;
	
	/**
	 * Built once in the constructor and attached to the save and cancel buttons in showDialog.
	 */
	private ActionListener saveListener, cancelListener;
	
	/**
	 * These fields are shared with the listener classes. showDialog replaces each one with a new
	 * instance before laying it out, so listeners should read them through this dialog rather than
	 * keep their own references. The logo and header image fields hold full file paths, while the
	 * stored settings hold only file names.
	 */
	JTextField companyNameField, 
	           companyName2Field, 
	           addressField, 
	           cityField, 
	           postcodeField, 
	           phoneField, 
	           faxField, 
	           emailField, 
	           letterheadHeightField, 
	           websiteField, 
	           vatField, 
	           regField, 
	           logoLeftField, 
	           logoRightField,
	           headerImageField;
	
	/**
	 * selectModeA chooses header image mode, selectModeB chooses letterhead height mode and
	 * defaultRadio chooses the typed company header; one ButtonGroup lets only one of them be
	 * selected.
	 */
	JRadioButton selectModeA, selectModeB, defaultRadio;
	
	/**
	 * Only prepares state here: placeholder fields, the Escape key binding and the two button
	 * listeners. Nothing is laid out until showDialog builds and shows the form.
	 */
	public HeaderDialog(JFrame owner, com.garsazo.cheque.ui.Messages messages)
	{
	    super(owner, "", true);
		
		companyNameField = new JTextField(12);
		companyName2Field = new JTextField(12);
		logoLeftField = new JTextField(12);
		logoRightField = new JTextField(12);
		addressField = new JTextField(12);
		cityField = new JTextField(12);
		postcodeField = new JTextField(12);
		phoneField = new JTextField(12);
		faxField = new JTextField(12);
		emailField = new JTextField(12);
		websiteField = new JTextField(12);
		vatField = new JTextField(12);
		regField = new JTextField(12);
		printLetterhead = false;
		letterheadHeight = "";
		letterheadHeightField = new JTextField(12);
		useImageHeader = false;
		headerImageField = new JTextField(12);
		
		// Escape closes the dialog without saving
		JRootPane rootPane = getRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever field inside the dialog
		// has the focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		// The "escape" key string links the input map entry to this action, so both maps must use
		// the same string.
		actionMap.put("escape", new EscapeAction14(this));
		
		confirmed = false;
		
	    // Created once here, so every showDialog call attaches these same instances to its new
	    // save and cancel buttons.
	    saveListener = new HeaderConfirmListener(this);
        cancelListener = new HeaderCloseListener(this);
        
        this.owner = owner;
		this.messages = messages;
	}
	
	/**
	 * Runs once per display: reads stored settings, builds every component, applies the current
	 * mode and opens the dialog. The dialog is modal, so setVisible at the end does not return
	 * until the dialog is disposed or hidden, and code after this call sees the final value of
	 * confirmed.
	 */
	public final void showDialog()
	{
	    settings = new com.garsazo.cheque.model.Letterhead();
        
        // One connection serves the three setting reads, and try-with-resources closes it even
        // when a read throws.
        try (java.sql.Connection connection = com.garsazo.cheque.ui.ConnectionManager.getConnection())
        {
            settings.save(connection);

            com.garsazo.cheque.model.AppSettings appSettings = new com.garsazo.cheque.model.AppSettings();
            appSettings.setKey("PRINT_LETTERHEAD");
            appSettings.load(connection);

            // Only the text "true", compared without regard to case, turns the mode on: "TRUE"
            // counts, "yes" does not.
            if (appSettings.getValue().equalsIgnoreCase("true"))
                printLetterhead = true;
            else
                printLetterhead = false;

            // The same AppSettings object is reused for each key by changing the key and loading
            // again.
            appSettings.setKey("LETTERHEAD_HEIGHT");
            appSettings.load(connection);                          
            // Kept as text and copied into the height field later, once that field has been
            // created.
            letterheadHeight = appSettings.getValue();
            
            appSettings.setKey("PRINT_LETTERHEAD_IMAGE");
            appSettings.load(connection);

            if (appSettings.getValue().equalsIgnoreCase("true"))
                useImageHeader = true;
            else
                useImageHeader = false;
            
            connection.close();    
        } 
        catch (com.garsazo.cheque.ui.InputException | java.sql.SQLException e) {}
		
        // Errors from the reads above are ignored, so the form still opens, with the flags and
        // height as they stood when the failure happened.
        setTitle(messages.getText("headerFrame.header"));
		
				 
		// Each image button shows its picture when a file is set and a prompt text otherwise, and
		// each remove button gets a clear listener below. All six buttons are also given to the
		// mode listeners so that switching modes can reach them.
		final JButton headerImageButton = new JButton(),
        removeHeaderImageButton = new JButton(messages.getText("button.remove")),				      
		              
		              logoLeftButton = new JButton(),
                      removeLogoLeftButton = new JButton(messages.getText("button.remove")),
                      
                      logoRightButton = new JButton(),
                      removeLogoRightButton = new JButton(messages.getText("button.remove"));
		              
		defaultRadio = new JRadioButton(messages.getText("headerFrame.default"));
		selectModeA = new JRadioButton(messages.getText("headerFrame.image"));
		selectModeB = new JRadioButton(messages.getText("headerFrame.letterHead"));
		
		// All three mode listeners get the same six buttons, but ImageHeaderModeListener receives
		// the header image pair first instead of last.
		defaultRadio.addActionListener(new DefaultRadioListener(this, logoLeftButton, removeLogoLeftButton, logoRightButton, removeLogoRightButton, headerImageButton, removeHeaderImageButton));
		
		selectModeA.addActionListener(new ImageHeaderModeListener(this, headerImageButton, removeHeaderImageButton, logoLeftButton, removeLogoLeftButton, logoRightButton, removeLogoRightButton));
        
        selectModeB.addActionListener(new LetterheadModeListener(this, logoLeftButton, removeLogoLeftButton, logoRightButton, removeLogoRightButton, headerImageButton, removeHeaderImageButton));
        
        // The ButtonGroup keeps the three modes mutually exclusive but selects none of them; the
        // mode block further down does that.
        ButtonGroup group = new ButtonGroup();
        group.add(defaultRadio);
		group.add(selectModeA);
		group.add(selectModeB);
		
		JPanel mainPanel = new JPanel();
		// PAGE_AXIS stacks the mode sections from top to bottom in the order they are added.
		mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel, javax.swing.BoxLayout.PAGE_AXIS));
		
		JPanel defaultRadioPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        defaultRadioPanel.add(defaultRadio);
		
		mainPanel.add(defaultRadioPanel);
		
		JPanel headerInfoPanel = new JPanel(new BorderLayout());
		// The 25 pixel left indent lines the section up under its radio button, and the titled
		// border sits inside that indent.
		headerInfoPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 25, 0, 10), BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(messages.getText("headerFrame.headerInfo")), BorderFactory.createEmptyBorder(5, 5, 5, 5))));
		
		// Captions and fields are added as alternating pairs, so an empty JLabel fills the caption
		// slot wherever a field has no caption of its own.
		JPanel companyInfoPanel = new JPanel(new com.garsazo.cheque.ui.WrapLayout());
		companyInfoPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		
		// The empty label and the italic note form the first pair, above the company name.
		companyInfoPanel.add(new JLabel(""));
		companyInfoPanel.add(new JLabel("<html><i>" + messages.getText("headerFrame.na") + "</i></html>"));
				
		companyInfoPanel.add(new JLabel(messages.getText("headerFrame.companyName") + " : "));
		
		// Replaces the field made in the constructor; this new instance is the one laid out and
		// later read by saveSettings.
		companyNameField = new JTextField(12);
		if (settings != null)
		    companyNameField.setText(settings.getCompanyName());
		companyInfoPanel.add(companyNameField);

		companyInfoPanel.add(new JLabel(messages.getText("headerFrame.companyName2") + " : "));

		companyName2Field = new JTextField(12);
		if (settings != null)
		    companyName2Field.setText(settings.getCompanyName2());
		companyInfoPanel.add(companyName2Field);

		companyInfoPanel.add(new JLabel(messages.getText("headerFrame.address") + " : "));

		addressField = new JTextField(12);
		if (settings != null)
		    addressField.setText(settings.getAddress1());
		companyInfoPanel.add(addressField);

		companyInfoPanel.add(new JLabel(""));

		// cityField and postcodeField are filled from, and saved to, address2 and address3 of the
		// header; there is no separate city or postcode property.
		cityField = new JTextField(12);
		if (settings != null)
		    cityField.setText(settings.getAddress2());
		companyInfoPanel.add(cityField);

		companyInfoPanel.add(new JLabel(""));

		postcodeField = new JTextField(12);
		if (settings != null)
		    postcodeField.setText(settings.getAddress3());
		companyInfoPanel.add(postcodeField);

		companyInfoPanel.add(new JLabel(messages.getText("headerFrame.phone") + " : "));
		
		phoneField = new JTextField(12);
		if (settings != null)
		    phoneField.setText(settings.getPhone());
		
		faxField = new JTextField(12);
		if (settings != null)
		    faxField.setText(settings.getFax());
		
		// Phone and fax share one row so the pair takes a single cell in the company panel; the
		// zero horizontal gap keeps them tight together.
		JPanel phoneFaxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
		phoneFaxPanel.add(phoneField);
		phoneFaxPanel.add(new JLabel(messages.getText("headerFrame.fax") + " : "));
		phoneFaxPanel.add(faxField);
		
		companyInfoPanel.add(phoneFaxPanel);

		companyInfoPanel.add(new JLabel(messages.getText("headerFrame.email") + " : "));

		emailField = new JTextField(12);
		if (settings != null)
		    emailField.setText(settings.getEmail());
		companyInfoPanel.add(emailField);

		companyInfoPanel.add(new JLabel(messages.getText("headerFrame.website") + " : "));

		websiteField = new JTextField(12);
		if (settings != null)
		    websiteField.setText(settings.getWebsite());
		companyInfoPanel.add(websiteField);

		companyInfoPanel.add(new JLabel(messages.getText("headerFrame.vat") + " : "));
		
		vatField = new JTextField(12);
		if (settings != null)
		    vatField.setText(settings.getVat());
		
		regField = new JTextField(12);
		if (settings != null)
		    regField.setText(settings.getReg());
		
		// VAT and registration share one row in the same way as phone and fax.
		JPanel vatRegPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		vatRegPanel.add(vatField);
		vatRegPanel.add(new JLabel(messages.getText("headerFrame.reg") + " : "));
		vatRegPanel.add(regField);
		
		companyInfoPanel.add(vatRegPanel);
		
		
		headerInfoPanel.add(companyInfoPanel, BorderLayout.CENTER);
		
		JPanel leftLogoPanel = new JPanel();
		leftLogoPanel.setLayout(new javax.swing.BoxLayout(leftLogoPanel, javax.swing.BoxLayout.PAGE_AXIS));
		
		logoLeftField = new JTextField(12);
		
		// A stored logo name is shown as the resource path, the separator and the name; for
		// example, a resource path of /data/res and logo.png give /data/res/logo.png. getLogo must
		// return a non-null string here.
		if (settings.getLogo().length() > 0)
        {
        	logoLeftField.setText(com.garsazo.cheque.model.AppSettings.getPath("resource") + java.io.File.separator + settings.getLogo());
        	
        	try
            {
                // This connection is closed in the inner finally, and exceptions from getting it
                // or from insert are ignored, so the icon below is still set.
                java.sql.Connection connection = com.garsazo.cheque.ui.ConnectionManager.getConnection();
                
                com.garsazo.cheque.model.AttachedFile attachedFile = new com.garsazo.cheque.model.AttachedFile();
                attachedFile.setName("LOGO_LEFT");
                try { attachedFile.insert(connection); } finally { connection.close(); }
                
            } 
            catch (java.sql.SQLException | com.garsazo.cheque.ui.InputException ex) {}
        	
            // ImageIcon is given the full path; a file that cannot be read yields an empty icon
            // rather than an exception.
            logoLeftButton.setIcon(new ImageIcon(com.garsazo.cheque.model.AppSettings.getPath("resource") + File.separator + settings.getLogo()));
        }
        else
        {
        	// With no logo, the button shows the add prompt text instead of an image.
        	logoLeftField.setText("");
        	logoLeftButton.setText(messages.getText("headerFrame.clickAddLogo"));
        }
        
        logoLeftButton.setBorderPainted(true);
        logoLeftButton.setMargin(new Insets(2, 2, 2, 2));
        logoLeftButton.addActionListener(new LogoAddListener(this, logoLeftButton));
        // A fixed preferred size of 120 by 80 keeps the button the same size whether it shows an
        // image or a prompt.
        logoLeftButton.setPreferredSize(new Dimension(120, 80));

        JPanel leftLogoButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        leftLogoButtonPanel.add(logoLeftButton);
        
        leftLogoPanel.add(leftLogoButtonPanel);
        
        // Clearing the left logo is handled by LogoClearListener, the counterpart of
        // ClearRightLogoListener on the right side.
        removeLogoLeftButton.addActionListener(new LogoClearListener(this, logoLeftButton));
        
        JPanel removeLeftLogoPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        removeLeftLogoPanel.add(removeLogoLeftButton);
        
        leftLogoPanel.add(removeLeftLogoPanel);
        
        JPanel leftLogoSizePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        leftLogoSizePanel.add(new JLabel(messages.getText("headerFrame.logoSize")));
        
        leftLogoPanel.add(leftLogoSizePanel);
        
        // Adds 150 pixels of empty height below the logo controls in this column.
        leftLogoPanel.add(Box.createVerticalStrut(150));
		
		// The left logo column goes to WEST and the right one to EAST, with the company fields in
		// CENTER.
		headerInfoPanel.add(leftLogoPanel, BorderLayout.WEST);
		
		mainPanel.add(headerInfoPanel);
		
		JPanel rightLogoPanel = new JPanel();
		rightLogoPanel.setLayout(new javax.swing.BoxLayout(rightLogoPanel, javax.swing.BoxLayout.PAGE_AXIS));
		
		logoRightField = new JTextField(12);
		
		// Same steps as the left logo, using getLogo2, the LOGO_RIGHT record and the right-side
		// listeners.
		if (settings.getLogo2().length() > 0)
        {
        	logoRightField.setText(com.garsazo.cheque.model.AppSettings.getPath("resource") + java.io.File.separator + settings.getLogo2());
        	
        	try
            {
                java.sql.Connection connection = com.garsazo.cheque.ui.ConnectionManager.getConnection();
                
                com.garsazo.cheque.model.AttachedFile attachedFile = new com.garsazo.cheque.model.AttachedFile();
                attachedFile.setName("LOGO_RIGHT");
                try { attachedFile.insert(connection); } finally { connection.close(); }
                
            } 
            catch (java.sql.SQLException | com.garsazo.cheque.ui.InputException ex) {}
        	
            logoRightButton.setIcon(new ImageIcon(com.garsazo.cheque.model.AppSettings.getPath("resource") + File.separator + settings.getLogo2()));
        }
        else
        {
        	logoRightField.setText("");
        	logoRightButton.setText(messages.getText("headerFrame.clickAddLogo"));
        }

        logoRightButton.setBorderPainted(true);
        logoRightButton.setMargin(new Insets(2, 2, 2, 2));
        // The right logo has its own add and clear listener classes rather than reusing the left
        // ones.
        logoRightButton.addActionListener(new SecondLogoAddListener(this, logoRightButton));
        logoRightButton.setPreferredSize(new Dimension(120, 80));
		
		JPanel rightLogoButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        rightLogoButtonPanel.add(logoRightButton);
        
        rightLogoPanel.add(rightLogoButtonPanel);
        
        // ClearRightLogoListener empties logoRightField, so saveSettings then stores an empty
        // second logo name.
        removeLogoRightButton.addActionListener(new ClearRightLogoListener(this, logoRightButton));
        
        JPanel removeRightLogoPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        removeRightLogoPanel.add(removeLogoRightButton);
        
        rightLogoPanel.add(removeRightLogoPanel);
        
        JPanel rightLogoSizePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        rightLogoSizePanel.add(new JLabel(messages.getText("headerFrame.logoSize")));
        
        rightLogoPanel.add(rightLogoSizePanel);
		
        rightLogoPanel.add(Box.createVerticalStrut(150));
        
		headerInfoPanel.add(rightLogoPanel, BorderLayout.EAST);
		
		// headerInfoPanel is already the last child of mainPanel; adding it again moves it to the
		// end, so the order of sections stays the same.
		mainPanel.add(headerInfoPanel);
		
		JPanel selectModeAPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        selectModeAPanel.add(selectModeA);
		
		mainPanel.add(selectModeAPanel);
		
		JPanel headerImagePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// An empty title gives a plain border around the header image section.
		headerImagePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 25, 0, 10), BorderFactory.createTitledBorder("")));
		
		headerImageField = new JTextField(12);
		
		// Same pattern as the logos, using the letterhead image path and the HEADER record.
		if (settings.getLetterheadImagePath().length() > 0)
        {
			headerImageField.setText(com.garsazo.cheque.model.AppSettings.getPath("resource") + File.separator + settings.getLetterheadImagePath());
			
			try
            {
                java.sql.Connection connection = com.garsazo.cheque.ui.ConnectionManager.getConnection();
                
                com.garsazo.cheque.model.AttachedFile attachedFile = new com.garsazo.cheque.model.AttachedFile();
                attachedFile.setName("HEADER");
                try { attachedFile.insert(connection); } finally { connection.close(); }
                
            } 
            catch (java.sql.SQLException | com.garsazo.cheque.ui.InputException ex) {}
			
            headerImageButton.setIcon(new ImageIcon(com.garsazo.cheque.model.AppSettings.getPath("resource") + File.separator + settings.getLetterheadImagePath()));
        }
        else
        {
        	headerImageField.setText("");
        	// Uses its own prompt key rather than the logo prompt.
        	headerImageButton.setText(messages.getText("headerFrame.headerImage"));
        }
        
		headerImageButton.setBorderPainted(true);
		headerImageButton.setMargin(new Insets(2, 2, 2, 2));
		headerImageButton.addActionListener(new HeaderImageAddListener(this, headerImageButton));
		headerImageButton.setPreferredSize(new Dimension(120, 80));
		headerImagePanel.add(headerImageButton);
		
		removeHeaderImageButton.addActionListener(new HeaderImageClearListener(this, headerImageButton));
		headerImagePanel.add(removeHeaderImageButton);
		
		headerImagePanel.add(new JLabel(messages.getText("headerFrame.letterheadSize")));
		
		mainPanel.add(headerImagePanel);
		
		JPanel selectModeBPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        selectModeBPanel.add(selectModeB);
		
		mainPanel.add(selectModeBPanel);

		// Four columns are enough for the height number. The field starts disabled, and the mode
		// block below enables it only in letterhead mode.
		letterheadHeightField = new JTextField(4);
		letterheadHeightField.setEnabled(false);
		
		JPanel letterheadHeightPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        letterheadHeightPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 25, 0, 10), BorderFactory.createTitledBorder("")));
		
		letterheadHeightPanel.add(new JLabel(messages.getText("headerFrame.letterHeadHeight")));

		// The InputVerifier checks the typed text whenever the focus tries to leave this field.
		letterheadHeightField.setInputVerifier(new HeaderHeightVerifier(this));
        // The height text read in showDialog, or an empty string if none was read.
        letterheadHeightField.setText(letterheadHeight);
		
		letterheadHeightPanel.add(letterheadHeightField);

		mainPanel.add(letterheadHeightPanel);

		// Image mode is tested first, so when both stored flags are true the dialog opens in image
		// mode. setSelected does not fire ActionEvents, so each branch enables and disables the
		// controls itself instead of relying on the mode listeners.
		if (useImageHeader)
		{
			selectModeA.setSelected(true);
			headerImageButton.setEnabled(true);
			removeHeaderImageButton.setEnabled(true);
			
			companyNameField.setEnabled(false);
            companyName2Field.setEnabled(false);
            logoLeftField.setEnabled(false);
            logoRightField.setEnabled(false);
            addressField.setEnabled(false);
            cityField.setEnabled(false);
            postcodeField.setEnabled(false);
            phoneField.setEnabled(false);
            faxField.setEnabled(false);
            emailField.setEnabled(false);
            websiteField.setEnabled(false);
            vatField.setEnabled(false);
            regField.setEnabled(false);
            
            logoLeftButton.setEnabled(false);
    		removeLogoLeftButton.setEnabled(false);

    		logoRightButton.setEnabled(false);
    		removeLogoRightButton.setEnabled(false);
    		
    		letterheadHeightField.setEnabled(false);
		}
		else if (printLetterhead)
		{
			// In letterhead mode only the height field stays editable; the company fields, logos
			// and header image are all disabled.
			selectModeB.setSelected(true);
			letterheadHeightField.setEnabled(true);

			companyNameField.setEnabled(false);
            companyName2Field.setEnabled(false);
            logoLeftField.setEnabled(false);
            logoRightField.setEnabled(false);
            addressField.setEnabled(false);
            cityField.setEnabled(false);
            postcodeField.setEnabled(false);
            phoneField.setEnabled(false);
            faxField.setEnabled(false);
            emailField.setEnabled(false);
            websiteField.setEnabled(false);
            vatField.setEnabled(false);
            regField.setEnabled(false);
            
            logoLeftButton.setEnabled(false);
    		removeLogoLeftButton.setEnabled(false);

    		logoRightButton.setEnabled(false);
    		removeLogoRightButton.setEnabled(false);
    		
    		headerImageButton.setEnabled(false);
			removeHeaderImageButton.setEnabled(false);
		}
		else
		{
			// The default mode enables the company fields and both logos, and disables the header
			// image and the height.
			defaultRadio.setSelected(true);
			companyNameField.setEnabled(true);
            companyName2Field.setEnabled(true);
            logoLeftField.setEnabled(true);
            logoRightField.setEnabled(true);
            addressField.setEnabled(true);
            cityField.setEnabled(true);
            postcodeField.setEnabled(true);
            phoneField.setEnabled(true);
            faxField.setEnabled(true);
            emailField.setEnabled(true);
            websiteField.setEnabled(true);
            vatField.setEnabled(true);
            regField.setEnabled(true);
            
            logoLeftButton.setEnabled(true);
    		removeLogoLeftButton.setEnabled(true);

    		logoRightButton.setEnabled(true);
    		removeLogoRightButton.setEnabled(true);

			headerImageButton.setEnabled(false);
			removeHeaderImageButton.setEnabled(false);
			
			letterheadHeightField.setEnabled(false);
		}

		// NORTH keeps the form at its preferred height at the top, so any extra space in the
		// scroll view stays empty below it.
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(mainPanel, BorderLayout.NORTH);
		
		// The form is wrapped in a scroll pane so it stays reachable when the size clamp below
		// makes the dialog smaller than its packed size.
		getContentPane().add(new com.garsazo.cheque.ui.FastScrollPane(contentPanel), BorderLayout.CENTER);
		
		Container contentPane = getContentPane(); 
		JPanel buttonPanel = new JPanel();

		// One row of two cells with 5 pixel gaps makes the save and cancel buttons the same width.
		JPanel buttonsPanel = new JPanel(new GridLayout(1, 2, 5, 5));

		JButton saveButton =  new JButton(messages.getText("button.save"));
        saveButton.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/ok24.png"));
        saveButton.addActionListener(saveListener);

        buttonsPanel.add(saveButton);

        JButton cancelButton =  new JButton(messages.getText("button.cancel"));
        cancelButton.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/cancel24.png"));
        cancelButton.addActionListener(cancelListener);

        buttonsPanel.add(cancelButton);

        buttonPanel.add(buttonsPanel);
        
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        
		// pack sizes the dialog to its contents before the size is clamped to the screen.
		pack();
		
		// The focus goes to the company name only in default mode, the one mode where that field
		// is enabled.
		if (defaultRadio.isSelected())
	    	companyNameField.requestFocusInWindow();

		int width = getWidth();
        int height = getHeight();

        // Clamps the size to the screen with a margin of 20 pixels in width and 30 in height; for
        // example, a packed 1400 by 820 dialog on a 1366 by 768 screen becomes 1346 by 738.
        if (width > java.awt.Toolkit.getDefaultToolkit().getScreenSize().width - 20)
            width = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width - 20;

        if (height > java.awt.Toolkit.getDefaultToolkit().getScreenSize().height - 30)
            height = java.awt.Toolkit.getDefaultToolkit().getScreenSize().height - 30;

        // Only the size taken from this call matters; the calls below set the position.
        setBounds(0, 0, width, height);

        setResizable(true);
        // Centres the dialog on the screen using the owner's size, but setLocationRelativeTo on
        // the next line runs last and sets the final position relative to the owner.
        setLocation((owner.getToolkit().getScreenSize().width / 2) - (owner.getWidth() / 2), (owner.getToolkit().getScreenSize().height / 2) - (owner.getHeight() / 2));

        setLocationRelativeTo(owner);
		// The dialog is modal, so this blocks until it is disposed or hidden.
		setVisible(true);
	}

	// Validates the input, copies the chosen images into the resource folder and stores the header settings.
	void saveSettings()
	{
		// The checks run in a fixed order. Each failure shows a message, sets confirmed to false
		// and returns before anything is written, which leaves the dialog open. Letterhead mode
		// needs a non-blank height.
		if (printLetterhead && letterheadHeightField.getText().trim().length() == 0)
		{
			String[] lines = {messages.getText("headerFrame.headerHeightRequired")};
			MessageDialog messageDialog = new MessageDialog(owner, messages, messages.getText("headerFrame.companyInfo"), messages.getText("headerFrame.companyInfo"), lines, null, com.garsazo.cheque.ui.IconLoader.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
			confirmed = false;
			return;
		}
		
		if (printLetterhead)
		{
			// The height is compared as a whole number: 180 passes at once, 220 asks for
			// confirmation, and 260 is refused.
			int heightValue = Integer.parseInt(letterheadHeightField.getText().trim());
			
			if (heightValue > 250)
			{
				String[] lines = {messages.getText("headerFrame.letterHeadHeightAlert2")};
				MessageDialog messageDialog = new MessageDialog(owner, messages, messages.getText("headerFrame.header"), messages.getText("headerFrame.header"), lines, null, com.garsazo.cheque.ui.IconLoader.loadIcon("images/info32.png"));
				messageDialog.setVisible(true);
				confirmed = false;
				return;
			}
			
			// A large height needs confirmation; 1 means the user declined
			if (heightValue > 200 && new ConfirmDialog(owner, messages, messages.getText("headerFrame.letterHeadHeightAlert"), messages.getText("headerFrame.confirmation")).showDialog() == 1)
			{
				confirmed = false;
				return;
			}
		}
		
		// Image mode needs a non-blank header image path.
		if (useImageHeader && headerImageField.getText().trim().length() == 0)
		{
			String[] lines = {messages.getText("headerFrame.headerImageRequired")};
			MessageDialog messageDialog = new MessageDialog(owner, messages, messages.getText("headerFrame.companyInfo"), messages.getText("headerFrame.companyInfo"), lines, null, com.garsazo.cheque.ui.IconLoader.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
			confirmed = false;
			return;
		}
		
		// The company name is required only in default mode, when neither mode flag is set.
		if (!useImageHeader && !printLetterhead && companyNameField.getText().trim().length() == 0)
		{
			String[] lines = {messages.getText("headerFrame.companyNameRequired")};
			MessageDialog messageDialog = new MessageDialog(owner, messages, messages.getText("headerFrame.companyInfo"), messages.getText("headerFrame.companyInfo"), lines, null, com.garsazo.cheque.ui.IconLoader.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
			confirmed = false;
			return;
		}
		
		// Any exception from here on is printed and swallowed: confirmed is left unchanged, the
		// dialog stays open, and steps already done, such as copied files, are not undone.
		try
		{
			// A filled logo path is copied into the resource folder under its own file name, so
			// C:\img\logo.png becomes logo.png in that folder. Only that name is kept in the
			// header and in the LOGO_LEFT record, and two sources with the same base name map to
			// the same target file.
			if (logoLeftField.getText().trim().length() > 0)
			{
				File source = new File(logoLeftField.getText());
				File target = new File(com.garsazo.cheque.model.AppSettings.getPath("resource"), source.getName());
				ChequeAppUtils.copyFile(source, target);
				settings.setLogo(target.getName());
				
				// Each file gets its own connection, closed in the inner finally even if update
				// throws.
				java.sql.Connection connection = com.garsazo.cheque.ui.ConnectionManager.getConnection();
				
				com.garsazo.cheque.model.AttachedFile attachedFile = new com.garsazo.cheque.model.AttachedFile();
				attachedFile.setName("LOGO_LEFT");
				attachedFile.setFileName(target.getName());
				attachedFile.setFile(target);
				try { attachedFile.update(connection); } finally { connection.close(); }
				
			}
			else
			{
				// An empty path clears the stored logo name.
				settings.setLogo("");
			}
			
			// Same steps as the left logo, using the LOGO_RIGHT record and setLogo2.
			if (logoRightField.getText().trim().length() > 0)
			{
				File source = new File(logoRightField.getText());
				File target = new File(com.garsazo.cheque.model.AppSettings.getPath("resource"), source.getName());
				ChequeAppUtils.copyFile(source, target);
				settings.setLogo2(target.getName());
				
				java.sql.Connection connection = com.garsazo.cheque.ui.ConnectionManager.getConnection();
				
				com.garsazo.cheque.model.AttachedFile attachedFile = new com.garsazo.cheque.model.AttachedFile();
				attachedFile.setName("LOGO_RIGHT");
				attachedFile.setFileName(target.getName());
				attachedFile.setFile(target);
				try { attachedFile.update(connection); } finally { connection.close(); }
				
			}
			else
			{
				settings.setLogo2("");
			}
			
			// The company fields are trimmed and saved in every mode, even while they are
			// disabled.
			settings.setCompanyName(companyNameField.getText().trim());
			settings.setCompanyName2(companyName2Field.getText().trim());
			settings.setAddress1(addressField.getText().trim());
			settings.setAddress2(cityField.getText().trim());
			settings.setAddress3(postcodeField.getText().trim());
			settings.setPhone(phoneField.getText().trim());
			settings.setFax(faxField.getText().trim());
			settings.setEmail(emailField.getText().trim());
			settings.setWebsite(websiteField.getText().trim());
			settings.setVat(vatField.getText().trim());
			settings.setReg(regField.getText().trim());
			
			// Unlike the logos, the header image record is updated before its name is set on the
			// header.
			if (headerImageField.getText().trim().length() > 0)
			{
				File source = new File(headerImageField.getText());
				File target = new File(com.garsazo.cheque.model.AppSettings.getPath("resource"), source.getName());
				ChequeAppUtils.copyFile(source, target);
				
				java.sql.Connection connection = com.garsazo.cheque.ui.ConnectionManager.getConnection();
				
				com.garsazo.cheque.model.AttachedFile attachedFile = new com.garsazo.cheque.model.AttachedFile();
				attachedFile.setName("HEADER");
				attachedFile.setFileName(target.getName());
				attachedFile.setFile(target);
				try { attachedFile.update(connection); } finally { connection.close(); }
				
				settings.setLetterheadImagePath(target.getName());
			}
			else
			{
				settings.setLetterheadImagePath("");
			}
			
			// All the header and mode settings go through this one connection, which the finally
			// block closes.
			java.sql.Connection connection = com.garsazo.cheque.ui.ConnectionManager.getConnection();
			try
			{
			
			com.garsazo.cheque.model.HeaderDao letterheadData = new com.garsazo.cheque.model.HeaderDao();
			letterheadData.saveHeader(connection, settings);
			
			com.garsazo.cheque.model.AppSettings appSettings = new com.garsazo.cheque.model.AppSettings();
			appSettings.setKey("PRINT_LETTERHEAD");
			// The flags are stored as "true" or "false", the text that showDialog compares
			// against.
			appSettings.setValue(String.valueOf(printLetterhead));
			appSettings.saveOrUpdate(connection);
			
			appSettings.setKey("LETTERHEAD_HEIGHT");
			// The height text is stored untrimmed and is saved even when letterhead mode is off.
			appSettings.setValue(letterheadHeightField.getText());
			appSettings.saveOrUpdate(connection);
			
			appSettings.setKey("PRINT_LETTERHEAD_IMAGE");
			appSettings.setValue(String.valueOf(useImageHeader));
			appSettings.saveOrUpdate(connection);
			
			// LETTERHEAD_IMAGE stores the header image file name as a separate setting.
			appSettings.setKey("LETTERHEAD_IMAGE");
			appSettings.setValue(settings.getLetterheadImagePath());
			appSettings.saveOrUpdate(connection);
			
			// Commits only when auto-commit is off; with auto-commit on, each save above is
			// already committed.
			if (!connection.getAutoCommit())
				connection.commit();
			}
			finally
			{
				connection.close();
			}
			
			// Reached only when every save above has succeeded; dispose then lets the modal
			// showDialog call return.
			confirmed = true;
			dispose();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The height text read in showDialog and copied into letterheadHeightField; edits are read
	 * from that field directly, not from here.
	 */
	private String letterheadHeight = "";
}
