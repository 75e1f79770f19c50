/*
 * Modal dialog that edits the header printed on cheques. It offers three mutually exclusive modes:
 * default company text with two logos, a single header image, or a blank letterhead area of a
 * given height. The constructor wires Escape and the save and cancel listeners, and buildDialog
 * must then be called to load the data, build the controls and show the window. buildDialog fills
 * headerData and the letterheadEnabled and imageEnabled flags from the database. save reads those
 * same flags to decide what to validate, copies the chosen image files into the source directory,
 * and writes the header and four settings over one connection before closing.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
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

import com.garsazo.cheque.dao.HeaderDao;
import com.garsazo.cheque.ui.ImageUtils;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.Letterhead;

public final class HeaderSettingsDialog extends JDialog {

  JFrame owner;
  Messages messages;
  /**
   * These field instances are discarded, because buildDialog assigns a new JTextField to each
   * before laying it out. Code that reads the fields through the dialog sees the new instances
   * only once buildDialog has run.
   */
  JTextField companyNameField = new JTextField(12);
JTextField companyName2Field = new JTextField(12);
JTextField logoField  = new JTextField(12);
  JTextField letterheadField  = new JTextField(12);
  JTextField addressField = new JTextField(12);
  JTextField addressLine2Field = new JTextField(12);
JTextField addressLine3Field = new JTextField(12);
  JTextField phoneField = new JTextField(12);
JTextField faxField = new JTextField(12);
JTextField emailField = new JTextField(12);
JTextField websiteField = new JTextField(12);
  JTextField vatField = new JTextField(12);
JTextField regField = new JTextField(12);
  private ActionListener saveListener;
  private ActionListener cancelListener;
/**
 * Loaded from the PRINT_LETTERHEAD setting. If imageEnabled is false, this selects letterhead mode
 * in buildDialog. save uses it to require a height and to write the setting back.
 */
boolean letterheadEnabled = false;
  /**
   * Raw text of the LETTERHEAD_HEIGHT setting, copied into letterheadHeightField unparsed. It
   * stays empty if loading fails.
   */
  private String  letterheadHeight = "";
  JTextField letterheadHeightField = new JTextField(12);
/**
 * Created fresh in buildDialog and loaded from the database. save writes the edited values into
 * this same object, so fields the dialog does not show keep their loaded values.
 */
Letterhead headerData;
  /**
   * Loaded from PRINT_LETTERHEAD_IMAGE. If both flags are true, buildDialog selects image mode,
   * because it tests this flag first.
   */
  boolean imageEnabled = false;
  JTextField headerImageField = new JTextField(12);
  JRadioButton defaultRadio;
  JRadioButton letterheadRadio;
  JRadioButton imageRadio;
   /**
    * Replaced in the constructor by ImageUtils.getExtensionFilterString(), so the empty initial
    * value is never used after construction.
    */
   String headerStyle = "";
  /**
   * Replaced in the constructor by the list from ImageUtils.getSupportedExtensions().
   */
  ArrayList headerList = new ArrayList();
    /**
     * The dialog is modal, and its title is left empty until buildDialog sets it from messages.
     * Nothing is laid out or shown here.
     */
    public HeaderSettingsDialog(JFrame owner, Messages messages) {
    super(owner, "", true);
    /*
      Create key strokes for short cuts.
     */
    JRootPane rootPane = getRootPane();
    // The WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map makes Escape work while focus is in any text
    // field or button inside the dialog, not only on the root pane.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new CloseDialogAction8(this));
    // The listeners are created once here, and buildDialog attaches them to the Save and Cancel
    // buttons.
    saveListener = new SaveHeaderListener(this);
    cancelListener = new CancelHeaderListener(this);

    this.owner = owner;
    this.messages = messages;
    headerList = ImageUtils.getSupportedExtensions();
    headerStyle = ImageUtils.getExtensionFilterString();

  }


   /**
    * Loads the stored header, builds every panel, applies the saved mode to the radios and enabled
    * states, then sizes and shows the window. setVisible(true) on this modal dialog blocks, so the
    * method returns only after the dialog is disposed. It must run once per instance, because it
    * adds components to the content pane.
    */
   public final void buildDialog() {

        this.headerData = new Letterhead();
        // try-with-resources closes the read connection. ChequeException and SQLException are
        // caught and ignored, so on a failed load the flags stay false and the dialog opens in
        // default mode with whatever headerData managed to load.
        try (Connection conn = ConnectionFactory.getConnection()) {
            headerData.load(conn);
            // A single AppPaths object is reused for all three settings by changing its key and
            // loading again. Each getValue therefore reflects only the most recent load.
            AppPaths letterheadPath = new AppPaths();
            letterheadPath.setKey("PRINT_LETTERHEAD");
            letterheadPath.load(conn);
            // The comparison ignores case, so "TRUE" or "True" enables letterhead mode. Any other
            // text disables it.
            if (letterheadPath.getValue().equalsIgnoreCase("true")) {
                letterheadEnabled = true;
            }
            else {
                letterheadEnabled = false;
            }
            letterheadPath.setKey("LETTERHEAD_HEIGHT");
            letterheadPath.load(conn);
            letterheadHeight = letterheadPath.getValue();
            letterheadPath.setKey("PRINT_LETTERHEAD_IMAGE");
            letterheadPath.load(conn);
            if (letterheadPath.getValue().equalsIgnoreCase("true")) {
                imageEnabled = true;
            }
            else {
                imageEnabled = false;
            }
        }
        catch (ChequeException le) {

        }
        catch (SQLException sqle) {

        }

        setTitle(messages.getString("headerFrame.header"));

       final JButton headerImageButton = new JButton();
       final JButton clearHeaderImageButton = new JButton(messages.getString("button.remove"));

           final JButton companyLogoButton = new JButton();
         final JButton clearCompanyLogoButton = new JButton(messages.getString("button.remove"));
         final JButton letterheadLogoButton = new JButton();
         final JButton clearLetterheadLogoButton = new JButton(messages.getString("button.remove"));
            defaultRadio = new JRadioButton(messages.getString("headerFrame.default"));
           imageRadio = new JRadioButton(messages.getString("headerFrame.image"));
           letterheadRadio = new JRadioButton(messages.getString("headerFrame.letterHead"));

            // All three listeners get the dialog and the same six image buttons, but in different
            // orders. The order passed must match the parameter order of each listener's
            // constructor.
            defaultRadio.addActionListener(new DefaultRadioListener(this,companyLogoButton, clearCompanyLogoButton,
            letterheadLogoButton,  clearLetterheadLogoButton, headerImageButton,clearHeaderImageButton)) ;
           imageRadio.addActionListener(new ImageRadioListener(this,headerImageButton, clearHeaderImageButton,companyLogoButton,
               clearCompanyLogoButton, letterheadLogoButton, clearLetterheadLogoButton));
           letterheadRadio.addActionListener(new LetterheadRadioListener( this,companyLogoButton, clearCompanyLogoButton,letterheadLogoButton,
                                  clearLetterheadLogoButton, headerImageButton,clearHeaderImageButton));
            // The ButtonGroup keeps exactly one of the three mode radios selected once one has
            // been set.
            ButtonGroup headerAreaChoice = new ButtonGroup();
           headerAreaChoice.add(defaultRadio);
           headerAreaChoice.add(imageRadio);
           headerAreaChoice.add(letterheadRadio);

       // Panel with all components
       JPanel mainPanel = new JPanel();
       BoxLayout boxLayout = new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS);
       mainPanel.setLayout(boxLayout);

       // Panel holding header style
       JPanel headerAreaPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
       headerAreaPanel.add(defaultRadio);
       mainPanel.add(headerAreaPanel);

       // Header Info panel
       JPanel headerInfoPanel = new JPanel(new BorderLayout());
       // The 25-pixel left inset indents the company section under its radio. The titled border
       // and 5-pixel padding sit inside that inset.
       headerInfoPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,25,0,10),BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(messages.getString("headerFrame.headerInfo")),BorderFactory.createEmptyBorder(5,5,5,5))));


       // A WrapLayout panel that takes label and field pairs in turn. It starts with an empty
       // label beside an italic note, so the first real label begins a new pair.
       JPanel compHeaderPanel = new JPanel(new WrapLayout());
       compHeaderPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
       compHeaderPanel.add(new JLabel(""));
       compHeaderPanel.add(new JLabel("<html><i>"+messages.getString("headerFrame.na")+"</i></html>"));
       compHeaderPanel.add(new JLabel(messages.getString("headerFrame.companyName") + " : "));
        companyNameField = new JTextField(12);
       if (headerData != null) {
         companyNameField.setText(headerData.getCompanyName());
       }
       compHeaderPanel.add(companyNameField);
        compHeaderPanel.add(new JLabel(messages.getString("headerFrame.companyName2") + " : "));
        companyName2Field = new JTextField(12);
       if (headerData != null) {
         companyName2Field.setText(headerData.getCompanyName2());
       }
       compHeaderPanel.add(companyName2Field);
       compHeaderPanel.add(new JLabel(messages.getString("headerFrame.address") + " : "));
       addressField = new JTextField(12);
       if (headerData != null) {
         addressField.setText(headerData.getAddress());
       }
       compHeaderPanel.add(addressField);
        // An empty label fills the label slot, so the second and third address lines follow the
        // same label and field pattern without a caption.
        compHeaderPanel.add(new JLabel(""));
        addressLine2Field = new JTextField(12);
       if (headerData != null) {
         addressLine2Field.setText(headerData.getAddress2());
       }
       compHeaderPanel.add(addressLine2Field);
            compHeaderPanel.add(new JLabel(""));
        addressLine3Field = new JTextField(12);
       if (headerData != null) {
         addressLine3Field.setText(headerData.getAddress3());
       }
       compHeaderPanel.add(addressLine3Field);
       compHeaderPanel.add(new JLabel(messages.getString("headerFrame.phone") + " : "));
        phoneField = new JTextField(12);
       if (headerData != null) {
         phoneField.setText(headerData.getPhone());
       }
       faxField = new JTextField(12);
       if (headerData != null) {
         faxField.setText(headerData.getFax());
       }
       // Phone and fax share one field slot through a nested FlowLayout with no horizontal gap,
       // separated by a 25-pixel strut. regPanel below does the same for VAT and registration.
       JPanel phonePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));
       phonePanel.add(phoneField);
       phonePanel.add(Box.createHorizontalStrut(25));
       phonePanel.add(new JLabel(messages.getString("headerFrame.fax") + " : "));
       phonePanel.add(faxField);
       compHeaderPanel.add(phonePanel);
       compHeaderPanel.add(new JLabel(messages.getString("headerFrame.email") + " : "));
       emailField = new JTextField(12);
       if (headerData != null) {
         emailField.setText(headerData.getEmail());
       }
       compHeaderPanel.add(emailField);
        compHeaderPanel.add(new JLabel(messages.getString("headerFrame.website") + " : "));
        websiteField = new JTextField(12);
       if (headerData != null) {
         websiteField.setText(headerData.getWebsite());
       }
       compHeaderPanel.add(websiteField);
       compHeaderPanel.add(new JLabel(messages.getString("headerFrame.vat") + " : "));
       vatField = new JTextField(12);
       if (headerData != null) {
         vatField.setText(headerData.getVat());
       }
       regField = new JTextField(12);
       if (headerData != null) {
         regField.setText(headerData.getReg());
       }
       JPanel regPanel = new JPanel(new FlowLayout(FlowLayout.LEADING,0,5));
       regPanel.add(vatField);
       regPanel.add(Box.createHorizontalStrut(25));
       regPanel.add(new JLabel(messages.getString("headerFrame.reg") + " : "));
       regPanel.add(regField);
       compHeaderPanel.add(regPanel);
       headerInfoPanel.add(compHeaderPanel, BorderLayout.CENTER);


      JPanel logoPanel = new JPanel();
       BoxLayout logoBoxLayout = new BoxLayout(logoPanel, BoxLayout.PAGE_AXIS);
       logoPanel.setLayout(logoBoxLayout);

       logoField = new JTextField(12);
       // Stored logo names are relative to AppPaths.getPath("source"). The field gets the full
       // path only when that file exists; otherwise it stays blank and the button shows the
       // click-to-add prompt. A saved name whose file has gone missing is therefore stored as
       // empty at the next save.
       if (headerData.getLogo().length() > 0) {
         File logoFile = new File(AppPaths.getPath("source"), headerData.getLogo());
         if (logoFile.exists()) {
           logoField.setText(AppPaths.getPath("source") + File.separator + headerData.getLogo());
           ImageIcon logo = new ImageIcon(ImageUtils.readImage(AppPaths.getPath("source") + File.separator + headerData.getLogo()));
           // The scale factor makes the icon 120 pixels wide, matching the button's preferred
           // width. A 480-pixel-wide image gives 120.0 / 480 = 0.25.
           companyLogoButton.setIcon(ImageUtils.scaleIcon(logo.getImage(), 120.0 / logo.getIconWidth()));
         }
         else  {
           logoField.setText("");
           companyLogoButton.setText(messages.getString("headerFrame.clickAddLogo"));
         }
       }
         else  {
           logoField.setText("");
           companyLogoButton.setText(messages.getString("headerFrame.clickAddLogo"));
         }
       companyLogoButton.setBorderPainted(true);
        companyLogoButton.setMargin(new Insets(2, 2, 2, 2));
        companyLogoButton.addActionListener(new CompanyLogoListener(this, companyLogoButton));
        // The fixed 120×80 preferred size keeps the button the same size whether it shows an icon
        // or the prompt text.
        companyLogoButton.setPreferredSize(new Dimension(120, 80));

       JPanel logoButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)) ;
       logoButtonPanel.add(companyLogoButton);

       logoPanel.add(logoButtonPanel);
       clearCompanyLogoButton.addActionListener(new ClearCompanyLogoListener(this, companyLogoButton));
       JPanel clearButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)) ;
       clearButtonPanel.add(clearCompanyLogoButton);
       logoPanel.add(clearButtonPanel);
       JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.CENTER)) ;
       sizePanel.add(new JLabel(messages.getString("headerFrame.logoSize")));
       logoPanel.add(sizePanel);
       // The 150-pixel strut pads the logo column vertically next to the company fields.
       logoPanel.add(Box.createVerticalStrut(150));
       headerInfoPanel.add(logoPanel, BorderLayout.WEST);


      JPanel letterHeadPanel = new JPanel();
       BoxLayout letterBoxLayout = new BoxLayout(letterHeadPanel, BoxLayout.PAGE_AXIS);
       letterHeadPanel.setLayout(letterBoxLayout);
       letterheadField = new JTextField(12);
       if (headerData.getLetterheadLogo().length() > 0) {
         File letterheadFile = new File(AppPaths.getPath("source"), headerData.getLetterheadLogo());
         if (letterheadFile.exists()) {
           letterheadField.setText(AppPaths.getPath("source") + File.separator + headerData.getLetterheadLogo());
           ImageIcon logo = new ImageIcon(ImageUtils.readImage(AppPaths.getPath("source") + File.separator + headerData.getLetterheadLogo()));
           letterheadLogoButton.setIcon(ImageUtils.scaleIcon(logo.getImage(), 120.0 / logo.getIconWidth()));
         }
         else  {
           letterheadField.setText("");
           letterheadLogoButton.setText(messages.getString("headerFrame.clickAddLogo"));
         }
       }
        else  {
           letterheadField.setText("");
           letterheadLogoButton.setText(messages.getString("headerFrame.clickAddLogo"));
       }
       letterheadLogoButton.setBorderPainted(true);
        letterheadLogoButton.setMargin(new Insets(2, 2, 2, 2));
        letterheadLogoButton.addActionListener(new LetterheadLogoListener(this, letterheadLogoButton));
        letterheadLogoButton.setPreferredSize(new Dimension(120, 80));
       JPanel logoButtonPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER)) ;
       logoButtonPanel2.add(letterheadLogoButton);
       letterHeadPanel.add(logoButtonPanel2);
       // ClearLogoListener blanks a logo path field on the dialog and puts the prompt text back on
       // this button. save stores whatever path the matching field then holds.
       clearLetterheadLogoButton.addActionListener(new ClearLogoListener(this, letterheadLogoButton));
       JPanel clearButtonPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER)) ;
       clearButtonPanel2.add(clearLetterheadLogoButton);
       letterHeadPanel.add(clearButtonPanel2);
       JPanel sizePanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER)) ;
       sizePanel2.add(new JLabel(messages.getString("headerFrame.logoSize")));
       letterHeadPanel.add(sizePanel2);
       letterHeadPanel.add(Box.createVerticalStrut(150));
        headerInfoPanel.add(letterHeadPanel, BorderLayout.EAST);

        mainPanel.add(headerInfoPanel);


       // Panel holding header style - image
       JPanel headerAreaPanel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
       headerAreaPanel2.add(imageRadio);
       mainPanel.add(headerAreaPanel2);

       JPanel headerImageSuperPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
       headerImageSuperPanel.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createEmptyBorder(0,25,0,10),
         BorderFactory.createTitledBorder("")));

             headerImageField = new JTextField(12);
       // The header image follows the same rules as the logos: its name is relative to the source
       // directory, it appears only if the file exists, and otherwise the button shows the
       // headerFrame.headerImage prompt.
       if (headerData.getHeaderImage().length() > 0) {
         File logoFile = new File(AppPaths.getPath("source"), headerData.getHeaderImage());
         if (logoFile.exists()) {
           headerImageField.setText(AppPaths.getPath("source") + File.separator + headerData.getHeaderImage());
           ImageIcon logo = new ImageIcon(ImageUtils.readImage(AppPaths.getPath("source") + File.separator + headerData.getHeaderImage()));
           headerImageButton.setIcon(ImageUtils.scaleIcon(logo.getImage(), 120.0 / logo.getIconWidth()));
         }
         else  {
           headerImageField.setText("");
           headerImageButton.setText(messages.getString("headerFrame.headerImage"));
         }
       }
         else  {
           headerImageField.setText("");
           headerImageButton.setText(messages.getString("headerFrame.headerImage"));
         }

       headerImageButton.setBorderPainted(true);
        headerImageButton.setMargin(new Insets(2, 2, 2, 2));
        headerImageButton.addActionListener(new HeaderImageListener(this, headerImageButton));
        headerImageButton.setPreferredSize(new Dimension(120, 80));
        headerImageSuperPanel.add(headerImageButton);

       clearHeaderImageButton.addActionListener(new ClearHeaderImageListener(this, headerImageButton));
       headerImageSuperPanel.add(clearHeaderImageButton);
       JLabel imageLabel = new JLabel(messages.getString("headerFrame.letterheadSize"));
       headerImageSuperPanel.add(imageLabel);
       mainPanel.add(headerImageSuperPanel);

       // Panel holding header style - letterhead
       JPanel headerAreaPanel3 = new JPanel(new FlowLayout(FlowLayout.LEADING));
       headerAreaPanel3.add(letterheadRadio);
       mainPanel.add(headerAreaPanel3);

           // This is a four-column field, disabled here. Only the letterhead branch below enables
           // it.
           letterheadHeightField = new JTextField(4);
        letterheadHeightField.setEnabled(false);

        // Panel holding the letterhead height
       JPanel headerLetterPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
       headerLetterPanel.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createEmptyBorder(0,25,0,10),
         BorderFactory.createTitledBorder("")));
       JLabel letterHeightLabel = new JLabel(messages.getString("headerFrame.letterHeadHeight"));
       headerLetterPanel.add(letterHeightLabel);
       // The input verifier checks the typed height when focus tries to leave the field. save
       // separately checks for a blank value and for the 200 and 250 limits.
       letterheadHeightField.setInputVerifier(new LetterheadHeightVerifier(this));
       letterheadHeightField.setText(letterheadHeight);
       headerLetterPanel.add(letterheadHeightField);
       mainPanel.add(headerLetterPanel);
       // The saved mode is applied with imageEnabled tested first. Image mode enables only the
       // header image buttons. Letterhead mode enables only the height field. Default mode enables
       // the company fields and both logo buttons and disables the image buttons and the height
       // field.
       if (imageEnabled) {
         imageRadio.setSelected(true);
         headerImageButton.setEnabled(true);
         clearHeaderImageButton.setEnabled(true);
         companyNameField.setEnabled(false);
        companyName2Field.setEnabled(false);
        logoField.setEnabled(false);
        letterheadField.setEnabled(false);
        addressField.setEnabled(false);
        addressLine2Field.setEnabled(false);
        addressLine3Field.setEnabled(false);
        phoneField.setEnabled(false);
        faxField.setEnabled(false);
        emailField.setEnabled(false);
        websiteField.setEnabled(false);
        vatField.setEnabled(false);
        regField.setEnabled(false);
        companyLogoButton.setEnabled(false);
       clearCompanyLogoButton.setEnabled(false);
        letterheadLogoButton.setEnabled(false);
       clearLetterheadLogoButton.setEnabled(false);
       letterheadHeightField.setEnabled(false);
       }
       else if (letterheadEnabled) {

         letterheadRadio.setSelected(true);
         letterheadHeightField.setEnabled(true);
         companyNameField.setEnabled(false);
        companyName2Field.setEnabled(false);
        logoField.setEnabled(false);
        letterheadField.setEnabled(false);
        addressField.setEnabled(false);
        addressLine2Field.setEnabled(false);
        addressLine3Field.setEnabled(false);
        phoneField.setEnabled(false);
        faxField.setEnabled(false);
        emailField.setEnabled(false);
        websiteField.setEnabled(false);
        vatField.setEnabled(false);
        regField.setEnabled(false);
        companyLogoButton.setEnabled(false);
       clearCompanyLogoButton.setEnabled(false);
        letterheadLogoButton.setEnabled(false);
       clearLetterheadLogoButton.setEnabled(false);
       headerImageButton.setEnabled(false);
         clearHeaderImageButton.setEnabled(false);
       }

       else {

         defaultRadio.setSelected(true);
         companyNameField.setEnabled(true);
        companyName2Field.setEnabled(true);
        logoField.setEnabled(true);
        letterheadField.setEnabled(true);
        addressField.setEnabled(true);
        addressLine2Field.setEnabled(true);
        addressLine3Field.setEnabled(true);
        phoneField.setEnabled(true);
        faxField.setEnabled(true);
        emailField.setEnabled(true);
        websiteField.setEnabled(true);
        vatField.setEnabled(true);
        regField.setEnabled(true);
        companyLogoButton.setEnabled(true);
       clearCompanyLogoButton.setEnabled(true);
        letterheadLogoButton.setEnabled(true);
       clearLetterheadLogoButton.setEnabled(true);
       headerImageButton.setEnabled(false);
         clearHeaderImageButton.setEnabled(false);
       letterheadHeightField.setEnabled(false);
       }

          // mainPanel goes in the NORTH slot of a BorderLayout container, so it keeps its
          // preferred height at the top instead of stretching inside the scroll pane.
          JPanel container = new JPanel(new BorderLayout());
      container.add(mainPanel, BorderLayout.NORTH);
      getContentPane().add(new FastScrollPane(container), BorderLayout.CENTER);


       JPanel buttonBarPanel = new JPanel();

        // A one-row GridLayout gives Save and Cancel equal widths with a 5-pixel gap.
        JPanel buttonGridPanel = new JPanel(new GridLayout(1,2,5,5));

        JButton saveButton = new JButton(messages.getString("button.save"));
        saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        buttonGridPanel.add(saveButton);


        JButton cancelButton = new JButton(messages.getString("button.cancel"));
        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        buttonGridPanel.add(cancelButton);
        buttonBarPanel.add(buttonGridPanel);

        getContentPane().add(buttonBarPanel, BorderLayout.SOUTH);
        // pack sets the preferred size before the measurements below. The focus request then only
        // takes effect in default mode, where companyNameField is enabled.
        pack();
         if (this.defaultRadio.isSelected()) {
            companyNameField.requestFocusInWindow();
        }

        // The packed width grows by 20 pixels, then both sides are capped to the screen. On a
        // 1366×768 screen the limits are 1346 wide and 738 high, and the content beyond that
        // scrolls.
        int dialogWidth = (int)getWidth() + 20;
        int dialogHeight = (int) getHeight();
        if (dialogWidth > (Toolkit.getDefaultToolkit()).getScreenSize().width - 20) {
            dialogWidth = (Toolkit.getDefaultToolkit()).getScreenSize().width - 20;
        }
        if (dialogHeight > (Toolkit.getDefaultToolkit()).getScreenSize().height - 30) {
            dialogHeight = (Toolkit.getDefaultToolkit()).getScreenSize().height - 30;
        }
        setBounds(0, 0, dialogWidth, dialogHeight);
        setResizable(true);
        // This position, centred by the owner's size on the screen, is replaced by
        // setLocationRelativeTo on the next line, which centres the dialog over the owner.
        setLocation(owner.getToolkit().getScreenSize().width/2 - ((int) owner.getWidth()/2),
            owner.getToolkit().getScreenSize().height/2 - ((int) owner.getHeight()/2));
        setLocationRelativeTo(owner);
        setVisible(true);


    }


  /**
   * Save this record to the datastore.
   */
  final void save() {
      // The checks run in order and each one stops the save with a message: letterhead height
      // present, height limits, header image present in image mode, then company name present in
      // default mode. They test the mode flags, not the radio buttons directly.
      if (this.letterheadEnabled && this.letterheadHeightField.getText().trim().length() == 0) {

          String[] message = new String[1];
          message[0] = messages.getString("headerFrame.headerHeightRequired");

          MessageDialog dlg = new MessageDialog(owner, messages, messages.getString("headerFrame.companyInfo"),
                  messages.getString("headerFrame.companyInfo"), message, null, ImageLoader.loadIcon("images/info32.png"));
          dlg.setVisible(true);

          return;
      }
      if (this.letterheadEnabled) {
            // Heights above 250 are refused, heights from 201 to 250 need confirmation, and 200 or
            // less pass. For example, 220 asks for confirmation, 260 is refused and 200 passes
            // silently. Non-numeric text throws NumberFormatException here, outside the try block
            // below.
            int letterHeightInt = Integer.parseInt(this.letterheadHeightField.getText().trim());
            if (letterHeightInt > 250) {

            String message[] = new String[1];
            message[0] = messages.getString("headerFrame.letterHeadHeightAlert2");
            MessageDialog dlg = new MessageDialog(owner, this.messages, this.messages.getString("headerFrame.header"),this.messages.getString("headerFrame.header"), message, null, ImageLoader.loadIcon("images/info32.png"));
            dlg.setVisible(true);

            return;

            }
            else if (letterHeightInt > 200) {

                ConfirmDialog confirmDlg = new ConfirmDialog(owner, this.messages, this.messages.getString("headerFrame.letterHeadHeightAlert"), this.messages.getString("headerFrame.confirmation"));
                int confirmResult = confirmDlg.showDialog();
                // A result of 1 from the confirmation dialog cancels the save and leaves the
                // dialog open.
                if (confirmResult == 1) {
                    return;
                }
            }
      }
      if (this.imageEnabled && this.headerImageField.getText().trim().length() == 0) {

          String[] message = new String[1];
          message[0] = messages.getString("headerFrame.headerImageRequired");

          MessageDialog dlg = new MessageDialog(owner, messages, messages.getString("headerFrame.companyInfo"),
                  messages.getString("headerFrame.companyInfo"), message, null, ImageLoader.loadIcon("images/info32.png"));
          dlg.setVisible(true);

          return;
      }
     if (!this.imageEnabled && !this.letterheadEnabled && companyNameField.getText().trim().length() == 0) {

         String[] message = new String[1];
         message[0] = messages.getString("headerFrame.companyNameRequired");

         MessageDialog dlg = new MessageDialog(owner, messages, messages.getString("headerFrame.companyInfo"),
                 messages.getString("headerFrame.companyInfo"), message, null, ImageLoader.loadIcon("images/info32.png"));
         dlg.setVisible(true);

         return;
     }

      // From here on, any exception is printed and shown to the user. dispose() is then skipped
      // and the dialog stays open.
      Connection connSave = null;
      try {

          // Each chosen image is copied from the path in its field into the source directory,
          // under the name given by StringUtils.toSafeFileName, and that name is what gets stored.
          // A blank field stores an empty name. The copies happen before any database work, so
          // they remain even if a later step fails.
          if (logoField.getText().trim().length() > 0) {
              File tempFile =  new File(logoField.getText());
              File imageFile = new File(AppPaths.getPath("source"), StringUtils.toSafeFileName(tempFile.getName()));
              FileManager.copyFile(tempFile, imageFile);
              this.headerData.setLogo(StringUtils.toSafeFileName(imageFile.getName()));
          }
          else {

              this.headerData.setLogo("");
          }
          if (letterheadField.getText().trim().length() > 0) {
              File tempFile =  new File(letterheadField.getText());
              File imageFile = new File(AppPaths.getPath("source"), StringUtils.toSafeFileName(tempFile.getName()));
              FileManager.copyFile(tempFile, imageFile);
              this.headerData.setLetterheadLogo(StringUtils.toSafeFileName(imageFile.getName()));
          }
          else {

              this.headerData.setLetterheadLogo("");
          }

          // All text values are trimmed before they are stored.
          this.headerData.setCompanyName(companyNameField.getText().trim());
          this.headerData.setCompanyName2(companyName2Field.getText().trim());
          this.headerData.setAddress(addressField.getText().trim());
          this.headerData.setAddress2(addressLine2Field.getText().trim());
          this.headerData.setAddress3(addressLine3Field.getText().trim());
          this.headerData.setPhone(phoneField.getText().trim());
          this.headerData.setFax(faxField.getText().trim());
          this.headerData.setEmail(emailField.getText().trim());
          this.headerData.setWebsite(websiteField.getText().trim());
          this.headerData.setVat(vatField.getText().trim());
          this.headerData.setReg(regField.getText().trim());

          if (headerImageField.getText().trim().length() > 0) {
              File tempFile =  new File(headerImageField.getText());
              File imageFile = new File(AppPaths.getPath("source"), StringUtils.toSafeFileName(tempFile.getName()));
              FileManager.copyFile(tempFile, imageFile);
              this.headerData.setHeaderImage(StringUtils.toSafeFileName(imageFile.getName()));
          }
          else {

              this.headerData.setHeaderImage("");
          }
          // One connection carries the header update and the four settings, and it is committed
          // once after all five writes. Any exception reaches the catch block, which rolls back
          // whatever has not been committed.
          connSave = ConnectionFactory.getConnection();
          HeaderDao headerDao = new HeaderDao();
          headerDao.update(connSave, this.headerData);
          AppPaths letterheadPath = new AppPaths();
          letterheadPath.setKey("PRINT_LETTERHEAD");
          letterheadPath.setValue(this.letterheadEnabled + "");
          letterheadPath.update(connSave);
          letterheadPath.setKey("LETTERHEAD_HEIGHT");
          // The height is stored as the raw field text, untrimmed, while the in-memory
          // letterheadHeight below is parsed from the trimmed text.
          letterheadPath.setValue(letterheadHeightField.getText());
          letterheadPath.update(connSave);
          letterheadPath.setKey("PRINT_LETTERHEAD_IMAGE");
          letterheadPath.setValue(this.imageEnabled + "");
          letterheadPath.update(connSave);
          // LETTERHEAD_IMAGE receives the same safe file name that was just set on headerData, or
          // an empty string.
          letterheadPath.setKey("LETTERHEAD_IMAGE");
          letterheadPath.setValue(headerData.getHeaderImage());
          letterheadPath.update(connSave);
          connSave.commit();
          connSave.close();
          // The in-memory flags are set only after the commit. A failure after the commit, such as
          // in the parse below, still reaches the catch block, but the committed data stays saved.
          this.headerData.setPrintLetterhead(this.letterheadEnabled);
          if (letterheadHeightField.getText().trim().length() > 0) {
            // A blank height leaves the previously loaded letterheadHeight unchanged on
            // headerData.
            this.headerData.setLetterheadHeight(Integer.parseInt(letterheadHeightField.getText().trim()));
          }
          this.headerData.setPrintLetterheadImage(this.imageEnabled);
          // MainFrame.currentSettings is replaced with a new Header built from the saved data before
          // the dialog closes.
          MainFrame.currentSettings = new Letterhead(this.headerData);
          dispose();
      }
      catch(Exception e) {
          // Errors from rollback and close are ignored. The user sees the exception message, or
          // its toString when there is no message, and can correct the input and save again.
          e.printStackTrace();
          if (connSave != null) {
              try {
                  connSave.rollback();
              }
              catch (SQLException se) {
              }
              try {
                  connSave.close();
              }
              catch (SQLException se) {
              }
          }
          String[] message = new String[1];
          message[0] = e.getMessage() != null ? e.getMessage() : e.toString();
          MessageDialog dlg = new MessageDialog(owner, messages, messages.getString("headerFrame.header"),
                  messages.getString("headerFrame.header"), message, null, ImageLoader.loadIcon("images/info32.png"));
          dlg.setVisible(true);
      }

  }
}
