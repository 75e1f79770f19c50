/*
 * Builds and runs the modal dialog that creates or edits one cheque-book account. buildAndShow
 * first loads the account's currency labels, subunit and whole-number suffix from DbPatch
 * name/value rows keyed by account id. It then lays out a basic tab and an advanced tab whose
 * widgets report edits to listener objects that receive this dialog, and it blocks in setVisible
 * until the dialog closes. save() checks the edited Account, stores the account row and its five
 * settings rows, updates the main frame's maps, moves cheques to or from an archive file when the
 * archive status changed, and stores the six default cheque markings. Four widgets are borrowed
 * from the parent list dialog for the whole time the dialog is open.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URI;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;

import com.garsazo.cheque.dao.ChequeDao;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.ChequePrinter;
import com.garsazo.cheque.report.ChequeTemplate;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.SessionCache;
import com.garsazo.cheque.report.SettingsRecord;
import com.garsazo.cheque.report.ZipCheque;
import com.garsazo.cheque.ui.AccountDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Represents a dialog to manage account.
 */
final class AccountDialog extends JDialog
{
    /**
     * Parent frame; save() uses it as the parent of its message dialogs, and buildAndShow uses it
     * when placing this dialog.
     */
    JFrame owner;
    Messages messages;
    /**
     * False from the constructor onward and set true only on the last step of a save that
     * succeeded; callers read it through getSaved after the modal dialog returns.
     */
    boolean saved;
    /**
     * The account is edited in place. An id of -1 marks a new account, which changes the title,
     * hides the current-number, password, deposit and archive controls, and sends save() down the
     * insert path.
     */
    Account account;
    /**
     * Both listeners are created in the constructor and attached to the Save and Cancel buttons
     * only in buildAndShow, so the constructor must run first.
     */
    private ActionListener saveListener;
    private ActionListener cancelListener;
    /**
     * Holds "0", "0.00" or "0.000". It picks the subunit radio button, forms the decimal part of
     * the balance format pattern, and is stored as the SUBUNIT_ row on save.
     */
    String subUnit;
    /**
     * These two fields are not reassigned anywhere in this class, so the load block writes the -1
     * suffix rows back as "false" and an empty string.
     */
    private String wholeNumSuffixCheck="false";
    private String wholeNumSuffix = "";
    /**
     * Account status captured in the constructor; save() compares the final status with it to
     * decide whether cheques are archived, restored or left alone.
     */
    private String originalArchiveStatus;
    /**
     * The cheque layout whose id matches the account's template id. It supplies the texts of the
     * four custom marking boxes and decides in updateCheckBoxes which markings can be ticked.
     */
    ChequeTemplate template;
    
    private JPanel checkBoxPanel; // Panel that holds all checkboxes
    /**
     * These initial boxes are placeholders. buildAndShow replaces all six with labelled boxes
     * before they are added to the panel, and save() reads their selection.
     */
    private JCheckBox crossedBox = new JCheckBox();
    private JCheckBox bearerBox = new JCheckBox();
    /**
     * The labels of these four boxes come from template texts. For a new account updateCheckBoxes
     * rebuilds them so that the labels follow the current template.
     */
    private JCheckBox customBox1 = new JCheckBox();
    private JCheckBox customBox2 = new JCheckBox();
    private JCheckBox customBox3 = new JCheckBox();
    private JCheckBox customBox4 = new JCheckBox();
    /**
     * Shows the sample cheque rendered with the account's template, at a preferred size of 500 by
     * 300.
     */
    JLabel previewLabel = new JLabel();
    /**
     * The list dialog that opened this one. Its nameField, codeField, activeBox and amountField
     * are moved into this dialog and hold the currency settings that save() stores.
     */
    AccountListDialog parentForm;
    
    
    /**
     * Builds and shows the dialog.
     */
    public final void buildAndShow()
    {
         // The connection is closed by try-with-resources. The five -1 rows are first reset to the
         // defaults "Dollars", "Cents", "0.00", "false" and an empty string. The rows for this
         // account id are then read into the borrowed widgets, and at the end the -1 rows are
         // overwritten with what was loaded.
         try (final Connection con = DatabaseManager.getConnection())
         {
            DbPatch patch = new DbPatch();
            patch.setPatchName("DOLLAR_-1");
            patch.setPatchVersion("Dollars");
            patch.save(con);
            patch.setPatchName("CENT_-1");
            patch.setPatchVersion("Cents");
            patch.save(con);
            patch.setPatchName("SUBUNIT_-1");
            patch.setPatchVersion("0.00");
            patch.save(con);
            patch.setPatchName("WHOLE_NUM_SUFFIX_CHECK_-1");
            patch.setPatchVersion("false");
            patch.save(con);
            patch.setPatchName("WHOLE_NUM_SUFFIX_-1");
            patch.setPatchVersion("");
            patch.save(con);
                       
            // After insertPatch, the patch's version gives the text shown in the field. For a new
            // account the text is then forced to "Dollars" whatever the row held, and the cents
            // line below does the same with "Cents".
            patch.setPatchName("DOLLAR_"+account.getId());
            patch.insertPatch(con);
            parentForm.nameField.setText(patch.getPatchVersion());
            if (account.getId()==-1)parentForm.nameField.setText("Dollars"); 
                                   
            patch.setPatchName("CENT_"+account.getId());
            patch.insertPatch(con);
            parentForm.codeField.setText(patch.getPatchVersion());
            if (account.getId()==-1)parentForm.codeField.setText("Cents"); 
                        
            patch.setPatchName("SUBUNIT_"+account.getId());
            patch.insertPatch(con);
            // An empty stored subunit falls back to two decimal places, so subUnit is never empty
            // after this block succeeds.
            if (patch.getPatchVersion().length()==0){subUnit = "0.00";}
            else{subUnit=patch.getPatchVersion();} 
            
            patch.setPatchName("WHOLE_NUM_SUFFIX_CHECK_"+account.getId());
            patch.insertPatch(con);
            // Only the text "true", in any case, ticks the suffix box. An empty value or any other
            // text clears it.
            if (patch.getPatchVersion().length()!=0 && patch.getPatchVersion().equalsIgnoreCase("true")){parentForm.activeBox.setSelected(true);}
            else{parentForm.activeBox.setSelected(false);} 
            
            patch.setPatchName("WHOLE_NUM_SUFFIX_"+account.getId());
            patch.insertPatch(con);
            if (patch.getPatchVersion().length()==0){parentForm.amountField.setText("");}
            else{parentForm.amountField.setText(patch.getPatchVersion());} 
                        
            // The same DbPatch object is reused for each write, so every name must be set before
            // its version and before save(con).
            patch.setPatchName("DOLLAR_-1");
            patch.setPatchVersion(parentForm.nameField.getText());
            patch.save(con);                
            patch.setPatchName("CENT_-1");
            patch.setPatchVersion(parentForm.codeField.getText());
            patch.save(con);           
            patch.setPatchName("SUBUNIT_-1");
            patch.setPatchVersion(subUnit);
            patch.save(con);
            patch.setPatchName("WHOLE_NUM_SUFFIX_CHECK_-1");
            patch.setPatchVersion(wholeNumSuffixCheck);
            patch.save(con);           
            patch.setPatchName("WHOLE_NUM_SUFFIX_-1");
            patch.setPatchVersion(wholeNumSuffix);
            patch.save(con);            
          }
          catch(SQLException sqlException) {sqlException.printStackTrace();} 
          catch(AppException ex) {ex.printStackTrace();}
            // The subunit becomes the tail of the number pattern. "0.00" gives "#,###,##0.00", so
            // 1234567.891 formats as "1,234,567.89". "0" gives whole numbers, and "0.000" gives
            // three decimals.
            parentForm.title = subUnit;
            String pattern = "#,###,##"+parentForm.title;
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
                                    
        
        /**
         * Creates the balance fields.
         **/
        final JTextField openBalanceField = new JTextField(10);
        final JTextField currentBalanceField = new JTextField(10);
        final JButton depositButton = new JButton(messages.getString2("accountFrame.deposit"));
        final JButton viewDepositButton = new JButton(messages.getString2("accountFrame.viewDeposit"));
        final JTextField creditLimitField = new JTextField(10);
        final JCheckBox overdraftBox = new JCheckBox(messages.getString2("accountFrame.overdraftAllow"));
        
        // A new account gets the "new" title, and an existing one gets the "edit" title followed
        // by its name.
        if (account.getId()==-1){setTitle(messages.getString2("accountFrame.new"));}
        else{setTitle(messages.getString2("accountFrame.edit")+" - "+account.getName());} 
        
        /**
         * Creates the menu bar with a help menu.
         **/
        setJMenuBar(
        	NoteHelper.createMenuBar(
        		messages,
        		"https://www.vendor.example/chequesystem/support/kb/cheque-book-management/",
        		"https://www.vendor.example/chequesystem/support/chi/%e6%94%af%e7%a5%a8%e7%b0%bf%e7%ae%a1%e7%90%86/",
        		"https://www.vendor.example/chequesystem/support/s_chi/%e6%94%af%e7%a5%a8%e7%b0%bf%e7%ae%a1%e7%90%86/"
        	)
        ); 
                
        /**
         * Generates the basic panel.
         **/
        final JPanel basicPanel = new JPanel(new WrapLayout());               
        basicPanel.add(new JLabel(messages.getString2("accountFrame.chequeBookIcon")+" : "));
        
        // Build Color Panel
        final JPanel colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Eight icon toggle buttons pick the cheque-book colour. Each listener receives this
        // dialog, then the clicked button, then the other seven buttons.
        final JToggleButton yellowButton = new JToggleButton(IconLoader.loadIcon("images/folder32-yellow.png"));
        final JToggleButton blueButton = new JToggleButton(IconLoader.loadIcon("images/folder32-blue.png"));
        final JToggleButton grayButton = new JToggleButton(IconLoader.loadIcon("images/folder32-gray.png"));
        final JToggleButton redButton = new JToggleButton(IconLoader.loadIcon("images/folder32-red.png"));
        final JToggleButton greenButton = new JToggleButton(IconLoader.loadIcon("images/folder32-green.png"));
        final JToggleButton violetButton = new JToggleButton(IconLoader.loadIcon("images/folder32-violet.png"));
        final JToggleButton paleButton = new JToggleButton(IconLoader.loadIcon("images/folder32-pale.png"));
        final JToggleButton brownButton = new JToggleButton(IconLoader.loadIcon("images/folder32-brown.png"));        
        yellowButton.addActionListener(new ThemeToggleListener(this, yellowButton, blueButton, grayButton, redButton, greenButton, violetButton, paleButton, brownButton)); 
        blueButton.addActionListener(new ToggleStyleListener(this, blueButton, yellowButton, grayButton, redButton, greenButton, violetButton, paleButton, brownButton)); 
        grayButton.addActionListener(new ToggleButtonListener(this, grayButton, yellowButton, blueButton, redButton, greenButton, violetButton, paleButton, brownButton));
        redButton.addActionListener(new ColorThemeListener(this, redButton, yellowButton, blueButton, grayButton, greenButton, violetButton, paleButton, brownButton)); 
        greenButton.addActionListener(new GreenThemeListener(this, greenButton, yellowButton, blueButton, grayButton, redButton, violetButton, paleButton, brownButton));
        violetButton.addActionListener(new ThemeSelectListener(this, violetButton, yellowButton, blueButton, grayButton, redButton, greenButton, paleButton, brownButton));
        paleButton.addActionListener(new PaleColorListener(this, paleButton, yellowButton, blueButton, grayButton, redButton, greenButton, violetButton, brownButton)); 
        brownButton.addActionListener(new BrownColorListener(this, brownButton, yellowButton, blueButton, grayButton, redButton, greenButton, violetButton, paleButton));
        yellowButton.setSize(32, 32); 
        yellowButton.setFocusable(false);
        blueButton.setSize(32, 32); 
        blueButton.setFocusable(false);
        grayButton.setSize(32, 32); 
        grayButton.setFocusable(false);
        redButton.setSize(32, 32); 
        redButton.setFocusable(false);
        greenButton.setSize(32, 32); 
        greenButton.setFocusable(false);
        violetButton.setSize(32, 32); 
        violetButton.setFocusable(false);
        paleButton.setSize(32, 32); 
        paleButton.setFocusable(false);
        brownButton.setSize(32, 32); 
        brownButton.setFocusable(false);
        // An unselected button draws no content area but stays opaque. The selected button below
        // gets the reverse settings, which is how the current colour stands out.
        yellowButton.setContentAreaFilled(false);
        yellowButton.setOpaque(true);
        blueButton.setContentAreaFilled(false);
        blueButton.setOpaque(true);
        grayButton.setContentAreaFilled(false);
        grayButton.setOpaque(true);
        redButton.setContentAreaFilled(false);
        redButton.setOpaque(true); 
        greenButton.setContentAreaFilled(false);
        greenButton.setOpaque(true);
        violetButton.setContentAreaFilled(false);
        violetButton.setOpaque(true);
        paleButton.setContentAreaFilled(false);
        paleButton.setOpaque(true);
        brownButton.setContentAreaFilled(false);
        brownButton.setOpaque(true);
        // The stored icon suffix is matched without regard to case. If it matches none of the
        // eight colours, no button starts selected.
        if (account.getIcon().equalsIgnoreCase("-yellow")){yellowButton.setSelected(true);yellowButton.setContentAreaFilled(true);yellowButton.setOpaque(false);}
        else if (account.getIcon().equalsIgnoreCase("-blue")){blueButton.setSelected(true);blueButton.setContentAreaFilled(true);blueButton.setOpaque(false);}
        else if (account.getIcon().equalsIgnoreCase("-gray")){grayButton.setSelected(true);grayButton.setContentAreaFilled(true);grayButton.setOpaque(false);}
        else if (account.getIcon().equalsIgnoreCase("-red")){redButton.setSelected(true);redButton.setContentAreaFilled(true);redButton.setOpaque(false);}
        else if (account.getIcon().equalsIgnoreCase("-green")){greenButton.setSelected(true);greenButton.setContentAreaFilled(true);greenButton.setOpaque(false);}
        else if (account.getIcon().equalsIgnoreCase("-violet")){violetButton.setSelected(true);violetButton.setContentAreaFilled(true);violetButton.setOpaque(false);}
        else if (account.getIcon().equalsIgnoreCase("-pale")){paleButton.setSelected(true);paleButton.setContentAreaFilled(true);paleButton.setOpaque(false);}
        else if (account.getIcon().equalsIgnoreCase("-brown")){brownButton.setSelected(true);brownButton.setContentAreaFilled(true);brownButton.setOpaque(false);}
        // The button group keeps at most one colour selected at a time.
        final ButtonGroup group = new ButtonGroup();
        group.add(yellowButton);
        group.add(blueButton);
        group.add(grayButton); 
        group.add(redButton);
        group.add(greenButton); 
        group.add(violetButton);
        group.add(paleButton);
        group.add(brownButton);
        colorPanel.add(yellowButton);
        colorPanel.add(blueButton);
        colorPanel.add(grayButton);
        colorPanel.add(redButton);
        colorPanel.add(greenButton); 
        colorPanel.add(violetButton);
        colorPanel.add(paleButton);
        colorPanel.add(brownButton);
        // The password button and its strut are added only for an existing account, placed after
        // the eight colour buttons.
        if (account.getId()!=-1) 
        {           
            JButton changePasswordButton = new JButton(messages.getString2("ccFrame.setPassword"));
            changePasswordButton.setIcon(IconLoader.loadIcon("images/unlocked24.png"));
            // When a password is already set, the button is replaced before the focus setting and
            // listener are applied, so only the button that is shown gets them.
            if (account.hasPassword()){changePasswordButton = new JButton(messages.getString2("ccFrame.updatePassword"));changePasswordButton.setIcon(IconLoader.loadIcon("images/locked24.png"));}
            changePasswordButton.setFocusable(false);
            changePasswordButton.addActionListener(new ReportGenerateListener(this));
            final JPanel passwordPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
            passwordPanel.add(changePasswordButton);
            colorPanel.add(Box.createHorizontalStrut(50));
            colorPanel.add(passwordPanel);
        }        
        basicPanel.add(colorPanel);
       
        basicPanel.add(new JLabel(messages.getString2("accountFrame.chequeBookId")+" : "));
        final JTextField chequeBookName = new JTextField(25);
        chequeBookName.setText(account.getChequeBookName());
        // This client property sets the hint text that the look-and-feel draws while the field is
        // empty.
        chequeBookName.putClientProperty("JTextField.placeholderText", messages.getString2("tip.chequebookname"));
        // The listener gets this dialog and the field, and it fires on every insert or removal in
        // the field's document.
        chequeBookName.getDocument().addDocumentListener(new ThemeFieldDocumentListener(this, chequeBookName));
        final JPanel chequeBookPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        chequeBookPanel.add(chequeBookName);
        basicPanel.add(chequeBookPanel);
        /**
         * Builds the panel that holds the account name.
         */ 
        basicPanel.add(new JLabel(messages.getString2("accountFrame.name")+" : "));
        final JTextField name = new JTextField(25);
        name.setText(account.getName());
        name.putClientProperty("JTextField.placeholderText", messages.getString2("tip.optional"));
        name.getDocument().addDocumentListener(new DescriptionTextListener2(this, name));
        final JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        namePanel.add(name);
        basicPanel.add(namePanel);
        
        /**
         * Builds the panel that holds the account number.
         */
        basicPanel.add(new JLabel(messages.getString2("accountFrame.number")+" : "));
        final JTextField accountNumber = new JTextField(25);
        accountNumber.setText(account.getAccountNumber());
        accountNumber.putClientProperty("JTextField.placeholderText", messages.getString2("tip.optional"));
        accountNumber.getDocument().addDocumentListener(new DescriptionSyncListener(this, accountNumber));
        final JPanel numberPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        numberPanel.add(accountNumber);
        basicPanel.add(numberPanel);
        
        /**
         * Builds the panel that holds the cheque numbers.
         */
        basicPanel.add(new JLabel(messages.getString2("accountFrame.chequeNumber")+" : "));
        // All three number fields are always created. currNumber is also passed to the
        // initial-number verifier for a new account, even though it is then never added to the
        // panel.
        final JTextField initNumber = new JTextField(9);
        final JTextField currNumber = new JTextField(9);
        final JTextField endNumber = new JTextField(9);
        final JPanel chequeNoPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The current cheque number is shown for an existing account only, and it is read-only.
        if (account.getId()!=-1)
        {     	
            chequeNoPanel.add(new JLabel(messages.getString2("accountFrame.currNumber")+" : "));
            currNumber.setHorizontalAlignment(JTextField.TRAILING);
            currNumber.setText(""+account.getCurrNumber());
            currNumber.setEnabled(false);
            chequeNoPanel.add(currNumber);
            chequeNoPanel.add(Box.createHorizontalStrut(14));
        }
        chequeNoPanel.add(new JLabel(messages.getString2("accountFrame.initNumber")+" : "));
        initNumber.setText(""+account.getInitNumber());
        initNumber.setHorizontalAlignment(JTextField.TRAILING);
        initNumber.setInputVerifier(new NumberFieldVerifier(this, currNumber, initNumber));
        chequeNoPanel.add(initNumber);
        chequeNoPanel.add(Box.createHorizontalStrut(14));
        chequeNoPanel.add(new JLabel(messages.getString2("accountFrame.endNumber")+" : "));
        // An end number of -1 means no end number, so the field stays blank and shows the
        // "optional" hint.
        if (account.getEndNumber()!=-1){endNumber.setText(""+account.getEndNumber());}
        endNumber.setHorizontalAlignment(JTextField.TRAILING);
        endNumber.putClientProperty("JTextField.placeholderText", messages.getString2("tip.optional"));
        endNumber.setInputVerifier(new LongFieldVerifier(this, endNumber));
        chequeNoPanel.add(endNumber);
        basicPanel.add(chequeNoPanel);
        basicPanel.setBorder(BorderFactory.createEmptyBorder(2, 5, 0, 5));
        
        /**
         * Builds the panel that handles the template.
         */        
        basicPanel.add(new JLabel(messages.getString2("accountFrame.template")+" : "));
        // Loads every template, puts a blank ChequeTemplate at index 0 and looks for the entry
        // whose id equals the account's template id. When it is found, the match becomes the
        // template and a sample cheque is rendered into previewLabel.
        final Vector<ChequeTemplate> vector = new Vector<ChequeTemplate>();
        try (final Connection con = DatabaseManager.getConnection())
        {
            ArrayList<ChequeTemplate> list = ChequeTemplate.loadAllTemplates(con);
            // The blank entry at index 0 gives the combo box a first choice and gives the dialog a
            // fallback when no template id matches.
            list.add(0, new ChequeTemplate());
            for (final ChequeTemplate ct : list) 
            {
                if (ct.getId()!=account.getTemplateId()) {continue;}
                template = ct;
                // The sample cheque has every marking set except bearer, an amount of 12345.67 and
                // the current time as its date, so the preview shows each field the layout places.
                Cheque ck = new Cheque();
                ck.setActId(account.getId());
                ck.setPayee("Testing Sample Company");
                ck.setIssue("Issue Location");
                ck.setBearer(false);
                ck.setCrossed(true);
                ck.setNotTransferable(true);
                ck.setNonNegotiable(true);
                ck.setFirstPayeeOnly(true);
                ck.setPayableOnDateOnly(true);
                ck.setAmount(12345.67);
                ck.setChequeDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
                ChequePrinter cp = new ChequePrinter(ck, template, true);
                cp.render();
                previewLabel.setIcon(new ImageIcon(cp.getImage()));
                break;
            }
            // No template matched, so the blank first entry is used and no preview image is set.
            if (template==null){template = list.get(0);}
            
            vector.addAll(list);
        }
        catch (SQLException ex) {ex.printStackTrace();}
        catch (AppException ea) {ea.printStackTrace();}
        // Reached when the load above threw before assigning a template; a fresh blank template
        // keeps the later template calls working.
        if (template==null){template = new ChequeTemplate();}
        final JComboBox templates = new JComboBox(vector);
        // Index 0 is selected first, so the blank entry stays chosen if setSelectedItem finds no
        // matching item in the list.
        templates.setSelectedIndex(0);
        templates.setSelectedItem(template);
        templates.addItemListener(new CheckbookSelectionListener(this, templates));
        // A new account with no template yet is given the id of the first list entry, which is the
        // blank template placed at index 0.
        if (account.getId()==-1 && vector.size()>0 && account.getTemplateId()<=0)
        {
            account.setTemplateId(vector.get(0).getId());
        }
        final JPanel templatePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        templatePanel.add(templates);
        basicPanel.add(templatePanel);    
       
        basicPanel.add(new JLabel(""));
        final JPanel helpP = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // An HTML help line that is not editable, is transparent and cannot be selected.
        // Activating a link in it passes the link's address to the desktop mail client, and any
        // failure is only printed.
        JEditorPane helpPane = new JEditorPane("text/html", messages.getString2("accountFrame.cantFindLayout"));
        helpPane.setEditable(false);
        helpPane.setOpaque(false);
        helpPane.setHighlighter(null);
        helpPane.addHyperlinkListener(e -> 
        {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) 
            {
        	try 
        	{
                    Desktop.getDesktop().mail(new URI(e.getURL().toString()));
                } catch (Exception ex) {ex.printStackTrace();}
            }
        });
        helpP.add(helpPane);
        basicPanel.add(helpP);
        basicPanel.add(new JLabel(""));
        
        // The preview keeps a fixed preferred size and anchors the image at its top-left corner.
        previewLabel.setPreferredSize(new Dimension(500, 300));
        previewLabel.setBorder(BorderFactory.createLineBorder(ChequeUtils.hexToColor("#E9E9E9")));
        previewLabel.setVerticalAlignment(SwingConstants.TOP);
        previewLabel.setHorizontalAlignment(SwingConstants.LEFT);
        basicPanel.add(previewLabel);
        
        /**
         * Generates the advanced panel.
         **/
        final JPanel advancedPanel = new JPanel();
        // The page axis stacks the formatting section, the marking boxes and, for existing
        // accounts, the archive section top to bottom.
        advancedPanel.setLayout(new BoxLayout(advancedPanel, BoxLayout.PAGE_AXIS));
        
        final JPanel advanced1 = new JPanel(new WrapLayout());        
        advanced1.add(new JLabel(messages.getString2("accountFrame.bank")+" : "));
        final JTextField bankName = new JTextField(25);
        bankName.setText(account.getBankName());
        bankName.putClientProperty("JTextField.placeholderText", messages.getString2("tip.optional"));
        bankName.getDocument().addDocumentListener(new SearchFieldListener3(this, bankName));
        final JPanel bankNamePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        bankNamePanel.add(bankName);
        advanced1.add(bankNamePanel);
        advanced1.add(new JLabel(messages.getString2("accountFrame.chequeNumberyFormatting")));        
        final JPanel labelZeropanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // A stored value of -1 means no leading zeros. The spinner then starts at 1, its lower
        // bound, and is disabled until the check box is ticked.
        int zero = 1;
        if (account.getLeadingZero()!=-1){zero=account.getLeadingZero();} 
        // The spinner is limited to 1 through 10 in steps of 1.
        SpinnerNumberModel zeroModel = new SpinnerNumberModel(zero, 1, 10, 1);
        final JSpinner spinner = new JSpinner(zeroModel);
        final JCheckBox leadingCheckBox = new JCheckBox(messages.getString2("accountFrame.leadingzero1"));
        leadingCheckBox.addItemListener(new SpinnerToggleListener(this, leadingCheckBox, spinner));
        spinner.addChangeListener(new SpinnerChangeListener(this));
        if (account.getLeadingZero()==-1){leadingCheckBox.setSelected(false);spinner.setEnabled(false);}
        else {leadingCheckBox.setSelected(true);spinner.setEnabled(true);}
        labelZeropanel.add(leadingCheckBox);
        labelZeropanel.add(spinner);
        labelZeropanel.add(new JLabel(messages.getString2("accountFrame.leadingzero2")));
        advanced1.add(labelZeropanel);
        
        advanced1.add(Box.createVerticalStrut(15));  
        // ADDING FORMATTING ROW
        advanced1.add(Box.createVerticalStrut(15));  
        final JLabel formattingLabelPanel = new JLabel(messages.getString2("accountFrame.currencyFormatting"));
        formattingLabelPanel.setFont(Theme.titleFont);
        advanced1.add(formattingLabelPanel);
        advanced1.add(new JLabel(" "));
        final JPanel subPanelLabel = new JPanel(new FlowLayout(FlowLayout.LEADING, 20, 5));
        subPanelLabel.add(new JLabel(messages.getString2("accountFrame.currencyLabel")+" : "));
        final JLabel hintLabel = new JLabel("[?]");
        // The "[?]" label shows the currency-position hint through a mouse listener, not through a
        // regular tooltip.
        hintLabel.addMouseListener(new TooltipHandler(hintLabel, messages.getString2("questionBox.currencyLabelPosition")));
        subPanelLabel.add(hintLabel);
        advanced1.add(subPanelLabel);
          
        final JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        subPanel.add(new JLabel("Dollars : "));
        // The listener is attached to the borrowed field and kept in a local variable so that the
        // same instance can be removed when the dialog closes.
        final DollarRateDocumentListener dollarListener = new DollarRateDocumentListener(this);
        parentForm.nameField.getDocument().addDocumentListener(dollarListener);
        // Adding the list dialog's field here takes it out of its previous Swing parent, since a
        // component has only one parent.
        subPanel.add(parentForm.nameField);
        subPanel.add(Box.createHorizontalStrut(5));  
        subPanel.add(new JLabel("Cents : "));    
        final FilterDocumentListener centListener = new FilterDocumentListener(this);
        parentForm.codeField.getDocument().addDocumentListener(centListener);
        subPanel.add(parentForm.codeField);        
        final JRadioButton before = new JRadioButton(messages.getString2("accountFrame.currencyLabelBefore"));
        final JRadioButton after = new JRadioButton(messages.getString2("accountFrame.currencyLabelAfter"));
        before.addActionListener(new BeforeRadioListener(this, before));
        after.addActionListener(new AfterRadioListener(this, after));
        // Only "BEFORE", in any case, selects the before button. Any other stored position selects
        // after.
        if (account.getLabelPosition().equalsIgnoreCase("BEFORE")){before.setSelected(true);}
        else {after.setSelected(true);}
        final ButtonGroup currencyGroup = new ButtonGroup();
        currencyGroup.add(before);
        currencyGroup.add(after);
        subPanel.add(Box.createHorizontalStrut(8));
        subPanel.add(before);
        subPanel.add(after);
        advanced1.add(subPanel);
        final JPanel subPanelSubunit = new JPanel(new FlowLayout(FlowLayout.LEADING, 20, 5));
        subPanelSubunit.add(new JLabel(messages.getString2("accountFrame.currencySubunit")+" : "));
        advanced1.add(subPanelSubunit);                   
        final JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JRadioButton noButton = new JRadioButton(messages.getString2("accountFrame.noSubUnit"));
        // Each subunit button receives the open balance, current balance and credit limit fields,
        // so a change of subunit can reformat all three amounts.
        noButton.addActionListener(new FormatAmountListener(this, noButton, openBalanceField, currentBalanceField, creditLimitField));
        final JRadioButton dotTwo = new JRadioButton("0.00");
        dotTwo.addActionListener(new AmountFormatListener2(this, dotTwo, openBalanceField, currentBalanceField, creditLimitField));
        final JRadioButton dotThree = new JRadioButton("0.000");
        dotThree.addActionListener(new AmountFormatListener(this, dotThree, openBalanceField, currentBalanceField, creditLimitField));
        // A subunit other than the three known values leaves no radio button selected.
        if (subUnit.equals("0")){noButton.setSelected(true);}
        else if (subUnit.equals("0.00")){dotTwo.setSelected(true);}
        else if (subUnit.equals("0.000")){dotThree.setSelected(true);}
        final ButtonGroup center = new ButtonGroup();
        center.add(noButton);
        center.add(dotTwo);
        center.add(dotThree);
        panelButtons.add(noButton);
        panelButtons.add(dotTwo);
        panelButtons.add(dotThree);
        
        final JCheckBox balanceWord = new JCheckBox(messages.getString2("accountFrame.showNumeric"));
        if (account.isNumeric()) balanceWord.setSelected(true);
        balanceWord.addItemListener(new PayeeOnlyListener(this, balanceWord));
        panelButtons.add(balanceWord);
        advanced1.add(panelButtons);
        advanced1.add(new JLabel());
        
        final JPanel activePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The borrowed suffix box is relabelled, and its amount field is disabled unless the
        // suffix is switched on.
        parentForm.activeBox.setText(messages.getString2("accountFrame.wholeNumSuffix"));
        final WholeNumSuffixListener suffixBoxListener = new WholeNumSuffixListener(this);
        parentForm.activeBox.addItemListener(suffixBoxListener);
        if (!parentForm.activeBox.isSelected()) {parentForm.amountField.setEnabled(false);}
        final SuffixUpdateListener suffixListener = new SuffixUpdateListener(this);
        parentForm.amountField.getDocument().addDocumentListener(suffixListener);
        activePanel.add(parentForm.activeBox);
        activePanel.add(parentForm.amountField);
        advanced1.add(activePanel); 
        
        advanced1.add(Box.createVerticalStrut(15));  
        advanced1.add(Box.createVerticalStrut(15));  
        final JCheckBox balanceTrackBox = new JCheckBox(messages.getString2("accountFrame.accountBalanceTrack"));
        if (account.isBalanceTrack()){balanceTrackBox.setSelected(true);}
        // The tracking listener receives every control it toggles together with the decimal
        // format, so the balance text can be shown with the current subunit pattern.
        balanceTrackBox.addActionListener(new EnableToggleListener(this, balanceTrackBox, depositButton, viewDepositButton, openBalanceField, overdraftBox, creditLimitField, decimalFormat));
        balanceTrackBox.setFont(Theme.titleFont);
        advanced1.add(balanceTrackBox);
        advanced1.add(new JLabel(" "));
        final JPanel balanceLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 20, 5));
        balanceLabelPanel.add(new JLabel(messages.getString2("accountFrame.balance")+" : "));
        advanced1.add(balanceLabelPanel);
        final JPanel balancePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Current balance appears only for an existing account. It is read-only and turns red when
        // below zero, for example -50.00.
        if (account.getId()!=-1)
        {           
            balancePanel.add(new JLabel(messages.getString2("accountFrame.currentBalance")+" : "));
            currentBalanceField.setText(decimalFormat.format(account.getBalance()));
            if (account.getBalance() < 0) { currentBalanceField.setForeground(Theme.errorColor);}
            else {currentBalanceField.setForeground(Theme.textColor);}
            currentBalanceField.setEditable(false);
            currentBalanceField.setHorizontalAlignment(JTextField.TRAILING);
            currentBalanceField.setFont(Theme.titleFont);
            balancePanel.add(currentBalanceField);
            balancePanel.add(Box.createHorizontalStrut(30));
        }
        balancePanel.add(new JLabel(messages.getString2("accountFrame.openBalance")+" : "));
        openBalanceField.setText(decimalFormat.format(account.getOpenBalance()));
        // An existing account's opening balance is locked. For a new account the field starts
        // disabled but stays editable, so enabling it later makes it writable.
        if (account.getId()!=-1){openBalanceField.setEditable(false);}
        else 
        {
            openBalanceField.setEnabled(false);
            openBalanceField.setEditable(true);
        }
        openBalanceField.setInputVerifier(new AmountInputVerifier(this, openBalanceField, currentBalanceField));
        openBalanceField.setHorizontalAlignment(JTextField.TRAILING);
        balancePanel.add(openBalanceField);
        advanced1.add(balancePanel);
        final JPanel overdraftPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 20, 5));
        overdraftPanel.add(new JLabel(messages.getString2("accountFrame.overdraft")+" : "));
        advanced1.add(overdraftPanel);
        final JPanel overdraftBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The overdraft box and credit limit start disabled, and the balance-tracking block below
        // sets their final state.
        overdraftBox.setEnabled(false);
        overdraftBox.addItemListener(new FieldToggleListener(this, overdraftBox, creditLimitField, decimalFormat));
        overdraftBoxPanel.add(overdraftBox);
        creditLimitField.setEnabled(false);
        creditLimitField.setHorizontalAlignment(JTextField.TRAILING);
        creditLimitField.setText(decimalFormat.format(account.getCreditLimit()));
        creditLimitField.setInputVerifier(new AmountInputVerifier2(this, creditLimitField));
        overdraftBoxPanel.add(Box.createHorizontalStrut(20));
        overdraftBoxPanel.add(new JLabel(messages.getString2("accountFrame.creditLimit")));
        overdraftBoxPanel.add(creditLimitField);
        advanced1.add(overdraftBoxPanel);
        
        // The deposit buttons exist only for a stored account, since deposits need an account id.
        if (account.getId()!=-1)
        {            
            final JPanel depositPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            depositButton.addActionListener(new TransactionSaveListener(this, currentBalanceField, decimalFormat));
            viewDepositButton.addActionListener(new ShowVoucherListener(this));            
            depositPanel.add(depositButton);
            depositPanel.add(viewDepositButton);
            advanced1.add(new JLabel(" "));
            advanced1.add(depositPanel);
        }
        
        // With tracking on, the deposit buttons and overdraft box are enabled, and the credit
        // limit is enabled only when overdraft is also on. With tracking off, all of them are
        // disabled and overdraft is cleared.
        if (account.isBalanceTrack())
        {
            depositButton.setEnabled(true);
            viewDepositButton.setEnabled(true);
            overdraftBox.setEnabled(true);
            if (account.isOverdraft()){overdraftBox.setSelected(true);creditLimitField.setEnabled(true);}
            else {overdraftBox.setSelected(false);creditLimitField.setEnabled(false);}
        }
        else 
        {
            depositButton.setEnabled(false);
            viewDepositButton.setEnabled(false);
            overdraftBox.setEnabled(false);
            creditLimitField.setEnabled(false);
            overdraftBox.setSelected(false);
        }
        
        advanced1.add(Box.createVerticalStrut(15));  
        advanced1.add(Box.createVerticalStrut(15));  
        final JLabel chequeForm = new JLabel(messages.getString2("accountFrame.defaultChecked"));
        chequeForm.setFont(Theme.titleFont);
        advanced1.add(chequeForm);
        advanced1.add(new JLabel(" "));
        // This record carries only the account id. After load(con), its six flags are read below
        // as the account's default cheque markings.
        SettingsRecord sm = new SettingsRecord(); sm.setRecordId(account.getId());
        // This connection is not in try-with-resources. It is closed here only after load
        // succeeds.
        try 
        {
            Connection con = DatabaseManager.getConnection();
            sm.load(con);
            con.close();
        }
        catch(SQLException sqlException) {sqlException.printStackTrace();} 
        catch(AppException ex) {ex.printStackTrace();}
        
        // Build Checkbox panel.
        checkBoxPanel = new JPanel();
        checkBoxPanel.setBorder(new EmptyBorder(10, 20, 0, 0)); // top, left, bottom, right
        checkBoxPanel.setLayout(new GridLayout(2, 3, 5, 5)); // 2 rows, 3 columns, gap 5px
        // Fixing the maximum height at the preferred height stops the page-axis layout from
        // stretching the grid vertically.
        checkBoxPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, checkBoxPanel.getPreferredSize().height));
        checkBoxPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        // Stored flags are compared with "TRUE" without regard to case, which matches the "true"
        // and "false" text that save() writes.
        crossedBox = new JCheckBox(messages.getString2("chequeFrame.crossed"));
        if (sm.getFlagOne().equalsIgnoreCase("TRUE"))crossedBox.setSelected(true);
        checkBoxPanel.add(crossedBox);
        bearerBox = new JCheckBox(messages.getString2("chequeFrame.bearer"));
        if (sm.getFlagTwo().equalsIgnoreCase("TRUE"))bearerBox.setSelected(true);
        checkBoxPanel.add(bearerBox);       
        // The four template-labelled boxes take their captions from the loaded template, or from
        // the blank template when none matched.
        customBox1 = new JCheckBox(template.getNonNegotiableText());
        if (sm.getFlagThree().equalsIgnoreCase("TRUE"))customBox1.setSelected(true);
        checkBoxPanel.add(customBox1);
        customBox2 = new JCheckBox(template.getPayableOnDateOnlyText());
        if (sm.getFlagFour().equalsIgnoreCase("TRUE"))customBox2.setSelected(true);
        checkBoxPanel.add(customBox2);
        customBox3 = new JCheckBox(template.getFirstPayeeOnlyText());
        if (sm.getFlagFive().equalsIgnoreCase("TRUE"))customBox3.setSelected(true);
        checkBoxPanel.add(customBox3);
        customBox4 = new JCheckBox(template.getNotTransferableText());
        if (sm.getFlagSix().equalsIgnoreCase("TRUE"))customBox4.setSelected(true);
        checkBoxPanel.add(customBox4);
        // Disables and clears any marking the template does not support, and for a new account
        // rebuilds the four custom boxes.
        updateCheckBoxes();
        
        advancedPanel.add(advanced1);
        advancedPanel.add(checkBoxPanel);
        // The archive option is offered only for a stored account.
        if (account.getId()!=-1)
        {
            advancedPanel.add(Box.createVerticalStrut(20));
            final JPanel subPanel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));  
            final JLabel archive = new JLabel(messages.getString2("accountFrame.archive"));
            archive.setFont(Theme.titleFont);
            subPanel2.add(archive);
            advancedPanel.add(subPanel2);
            final JPanel subPanel3 = new JPanel(new FlowLayout(FlowLayout.LEADING, 20, 0)); 
            JCheckBox ok = new JCheckBox(messages.getString2("accountFrame.chkArchive"));
            // The box starts ticked only when the status is exactly "OK_ZIP".
            if (account.getStatus().equals("OK_ZIP"))ok.setSelected(true);
            ok.addActionListener(new ExportOkListener(this, ok));
            subPanel3.add(ok);
            advancedPanel.add(subPanel3);
        }
        
        /**
         * Builds and arranges the tab panel.
         **/
        final JTabbedPane tabbed = new JTabbedPane();
        // Each tab's panel is wrapped by NoteHelper before it is added.
        tabbed.add(messages.getString2("accountFrame.basic"), NoteHelper.wrapComponent(basicPanel));
        tabbed.add(messages.getString2("accountFrame.advance"), NoteHelper.wrapComponent(advancedPanel));
        getContentPane().add(tabbed, BorderLayout.CENTER);
        
        /**
         * Adds the button panel to the dialog.
         **/
        final JButton saveButton = new JButton(messages.getString2("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        // The save listener built in the constructor is attached here.
        saveButton.addActionListener(saveListener); 
        final JButton cancelButton = new JButton(messages.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), BorderLayout.SOUTH);
        
        /**
         * Finalizes the dialog.
         **/
        setMaximumSize(Toolkit.getDefaultToolkit().getScreenSize());
        setResizable(true);
        pack();
        int width = this.getWidth();
        int height = this.getHeight();
        if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        this.setBounds(0, 0, width, height);
        this.validate();
        this.repaint();
        setLocation(owner.getToolkit().getScreenSize().width/2 - owner.getWidth()/2,
                    owner.getToolkit().getScreenSize().height/2 - owner.getHeight()/2);
        // This call sets the final position, centred on the owner, replacing the location set just
        // above.
        setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until it is disposed or hidden, and the
        // listener removals below run only after that.
        setVisible(true);
        // The list dialog's shared fields outlive this dialog, so its listeners are taken off them.
        parentForm.nameField.getDocument().removeDocumentListener(dollarListener);
        parentForm.codeField.getDocument().removeDocumentListener(centListener);
        parentForm.activeBox.removeItemListener(suffixBoxListener);
        parentForm.amountField.getDocument().removeDocumentListener(suffixListener);

    }
    
    /**
     * Returns true if the account is saved.
     * 
     * @return true if the account is saved. 
     */
    public final boolean getSaved() 
    {
        // True only after save() has completed every step, including the default markings.
        return saved;
    }
    
    // Save Method.
    final void save()
    {	
        // Checks run in order and stop at the first failure: missing cheque-book name, initial
        // number above ten digits, end number not after the initial number, and a template id of
        // -1. Each failure shows a message and returns with nothing stored.
        if (this.account.getChequeBookName().length() == 0) 
        {
            final String[] messages = {this.messages.getString2("accountFrame.requireName")};
            ChequeRecord.showDialog(this.owner, this.messages.getString2("accountFrame.account"), this.messages.getString2("accountFrame.account"), messages);
            return;
        }
        // 9999999999 is the largest ten-digit number, so 10000000000 is rejected.
        if (this.account.getInitNumber()>9999999999L)
        {
            final String[] messages = {this.messages.getString2("chequeFrame.tenDigitsOnly")};
            ChequeRecord.showDialog(this.owner, this.messages.getString2("accountFrame.account"), this.messages.getString2("accountFrame.account"), messages);
            return;
        }
        // An end number of 0 or -1 skips this check. With an initial number of 1000, an end of
        // 1000 or 999 is rejected and an end of 1001 is accepted.
        if (this.account.getEndNumber()>0 && (this.account.getEndNumber() <= this.account.getInitNumber())) 
        {
            final String[] messages = {this.messages.getString2("accountFrame.invalidNumber")};
            ChequeRecord.showDialog(this.owner, this.messages.getString2("accountFrame.account"), this.messages.getString2("accountFrame.account"), messages);
            return;
        }
        if (this.account.getTemplateId()==-1) 
        {
            final String[] messages = {this.messages.getString2("accountFrame.selectLayout")};
            ChequeRecord.showDialog(this.owner, this.messages.getString2("accountFrame.account"), this.messages.getString2("accountFrame.account"), messages);
            return;
        }
        
          
        // Tracks whether the account row exists, so the catch block can undo a newly allocated id
        // only when no row was inserted.
        boolean stored = this.account.getId() != -1;
        try (final Connection con = DatabaseManager.getConnection())
        {
            if (this.account.getId() == -1) 
            {
                // A new account gets its id from the "ACCOUNT" sequence before its folder is
                // created or its row is inserted.
                this.account.setId(SequenceGenerator.loadRecordId(con, "ACCOUNT"));
                while (true) 
                {
                    // The folder name joins two random numbers with a hyphen, one drawn with
                    // bounds 1000 and 9999 and one with 5000 and 9999. A name that already exists
                    // makes the loop draw again.
                    final String folderName = ChequeUtils.randomInRange(1000, 9999)+"-"+ChequeUtils.randomInRange(5000, 9999);
                    File folder = new File(DbPatch.resolvePath("Folder"), folderName);
                    // A folder is used only if it did not exist and mkdirs created it. The readme
                    // file is written only when it is missing.
                    if (!folder.exists() && folder.mkdirs()) 
                    {
                        final String fileName = "readme.txt";
                        final String content = "Please keep this readme.txt file and do not remove it.";

                        File file = new File(folder, fileName);
                        if (!file.exists()) 
                        {
                            file.createNewFile();           
                            ChequeBook.writeFile(file, content);
                        }
                        this.account.setFolder(folderName);
                        break;
                    }
                    // mkdirs failed and the folder still does not exist, so the exception leaves
                    // the loop and ends the save in the catch block.
                    if (!folder.exists()) {throw new java.io.IOException("Cannot create folder " + folder);}
                }
                final Account account = this.account;
                final AccountDao accountDao = new AccountDao();
                // The insert uses the id and folder name set above, and the account then counts as
                // stored.
                accountDao.insert(con, account);
                stored = true;
            }
            else 
            {
                // An existing account is written through its own save method.
                this.account.save(con);
            }
            
            // The five settings rows use the same names as in buildAndShow, with this account's id
            // as the suffix, and every text value is trimmed.
            DbPatch patch = new DbPatch();
            patch.setPatchName("DOLLAR_"+account.getId());
            patch.setPatchVersion(parentForm.nameField.getText().trim());
            patch.save(con);
                
            patch.setPatchName("CENT_"+account.getId());
            patch.setPatchVersion(parentForm.codeField.getText().trim());
            patch.save(con); 

            patch.setPatchName("SUBUNIT_"+account.getId());
            patch.setPatchVersion(subUnit.trim());
            patch.save(con);
            
            patch.setPatchName("WHOLE_NUM_SUFFIX_CHECK_"+account.getId());
            // The boolean becomes "true" or "false", the only text that buildAndShow treats as
            // ticked or not ticked.
            patch.setPatchVersion(""+parentForm.activeBox.isSelected());
            patch.save(con);       

            patch.setPatchName("WHOLE_NUM_SUFFIX_"+account.getId());
            patch.setPatchVersion(parentForm.amountField.getText().trim());
            patch.save(con); 
                
            // The main frame's static maps are updated with the same values just stored, keyed by
            // account id or by the DOLLAR_ and CENT_ row names.
            MainFrame.accountCustomerNames.put(this.account.getId(),parentForm.activeBox.isSelected()); 
            MainFrame.accountCustomerIds.put(this.account.getId(),parentForm.amountField.getText().trim());
            
            MainFrame.balanceFormats.put(account.getId(),subUnit.trim());
            MainFrame.accountLabels.put("DOLLAR_"+account.getId(),parentForm.nameField.getText().trim());
            MainFrame.accountLabels.put("CENT_"+account.getId(),parentForm.codeField.getText().trim());
            MainFrame.cachedDatabaseFlags.put(account.getId(),account);
            
            // The status changed to "OK_ZIP". All of the account's cheques are written as XML to
            // ARCHIVE_<id> in the configured folder, then deleted from the database, and the
            // changes are committed on the second connection.
            if (!this.originalArchiveStatus.equals(this.account.getStatus()) && this.account.getStatus().equalsIgnoreCase("OK_ZIP"))
            {
                try (final Connection con1 = DatabaseManager.getConnection()) {
                ArrayList<ZipCheque> cheques = ZipCheque.findByAccountId(con1, this.account.getId());
                String xmlText = ZipCheque.toXml(cheques);
                File file = new File(DbPatch.resolvePath("Folder"),"ARCHIVE_"+this.account.getId());
                ChequeBook.writeFile(file, xmlText);
                ZipCheque.deleteByAccountId(con1, this.account.getId());
                con1.commit();
                }
                // Removes the account's folder from the session cache after the archive is
                // written.
                SessionCache.evictFolder(this.account.getFolder());
            }
            else if (!this.originalArchiveStatus.equals(this.account.getStatus()) && this.account.getStatus().equalsIgnoreCase("OK"))
            {
                final Connection con1 = DatabaseManager.getConnection();
                File file = new File(DbPatch.resolvePath("Folder"), "ARCHIVE_" + this.account.getId());
                String content = ChequeBook.readChequeText(file);
                ArrayList<ZipCheque> cheques = ZipCheque.parseXml(content);

                for (ZipCheque cheque : cheques) 
                {
                    ChequeDao chequeDao = new ChequeDao();
                    chequeDao.insert(con1, cheque);
                }

                con1.commit();
                file.delete();
                con1.close();
            }
            // The six marking flags are stored as "true" or "false" text, in the same order that
            // buildAndShow reads them.
            SettingsRecord defaultMarkings = new SettingsRecord();
            defaultMarkings.setRecordId(this.account.getId());
            defaultMarkings.setFlagOne(crossedBox.isSelected()+"");
            defaultMarkings.setFlagTwo(bearerBox.isSelected()+"");
            defaultMarkings.setFlagThree(customBox1.isSelected()+"");
            defaultMarkings.setFlagFour(customBox2.isSelected()+"");
            defaultMarkings.setFlagFive(customBox3.isSelected()+"");
            defaultMarkings.setFlagSix(customBox4.isSelected()+"");
            // The default markings are stored last. saved is set and the dialog is disposed only
            // if every step above succeeded. Any exception is shown and leaves the dialog open with
            // saved still false; a new account whose row was not stored gets a new id on the next
            // save.
            defaultMarkings.upsert(con);
            
            con.close();
            saved = true;
            dispose();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // If the insert already succeeded, the id is kept, so the next save takes the update
            // path for that row.
            if (!stored) this.account.setId(-1);
            ChequeRecord.showDialog(this.owner, this.messages.getString2("accountFrame.account"), this.messages.getString2("accountFrame.account"), new String[] { ex.toString() });
        }
       
    }
    
    /**
     * Returns the account.
     * 
     * @return the account. 
     */
    public final Account getAccount() 
    {
        // Returns the same Account object that the dialog edited in place.
        return account;
    }
    
    // Updates checkboxes based on template fields
    final void updateCheckBoxes() 
    {
        // Exceptions are printed and do not propagate, so a failure here leaves the boxes as they
        // were.
        try
        {  
            // For a new account, the four custom boxes are removed and rebuilt with the current
            // template's texts, which clears their selection and adds them at the end of the grid.
            // An existing account keeps its boxes and labels.
            if (account.getId()==-1)
            {
                checkBoxPanel.remove(customBox1);
                checkBoxPanel.remove(customBox2);
                checkBoxPanel.remove(customBox3);
                checkBoxPanel.remove(customBox4);
                customBox1 = new JCheckBox(template.getNonNegotiableText());
                customBox2 = new JCheckBox(template.getPayableOnDateOnlyText());
                customBox3 = new JCheckBox(template.getFirstPayeeOnlyText());
                customBox4 = new JCheckBox(template.getNotTransferableText());
                checkBoxPanel.add(customBox1);
                checkBoxPanel.add(customBox2);
                checkBoxPanel.add(customBox3);
                checkBoxPanel.add(customBox4);
            }
                    
            // Each marking follows the same rule. If the template supports it, the box is enabled
            // with no tooltip. Otherwise it is disabled, cleared and given a "not available"
            // tooltip, so save() stores false for it.
            if (template.hasCrossed()) 
            {
                crossedBox.setEnabled(true);
                crossedBox.setToolTipText(null); // clear tooltip
            } 
            else 
            {
                crossedBox.setToolTipText(messages.getString2("templateFrame.fieldNA"));
                crossedBox.setEnabled(false);
                crossedBox.setSelected(false);
            }

            if (template.hasBearer()) 
            {
                bearerBox.setEnabled(true);
                bearerBox.setToolTipText(null);
            } 
            else 
            {
                bearerBox.setToolTipText(messages.getString2("templateFrame.fieldNA"));
                bearerBox.setEnabled(false);
                bearerBox.setSelected(false);
            }

            if (template.hasNonNegotiable()) 
            {
                customBox1.setEnabled(true);
                customBox1.setToolTipText(null);
            } 
            else 
            {
                customBox1.setToolTipText(messages.getString2("templateFrame.fieldNA"));
                customBox1.setEnabled(false);
                customBox1.setSelected(false);
            }

            if (template.hasPayableOnDateOnly()) 
            {
                customBox2.setEnabled(true);
                customBox2.setToolTipText(null);
            } 
            else 
            {
                customBox2.setToolTipText(messages.getString2("templateFrame.fieldNA"));
                customBox2.setEnabled(false);
                customBox2.setSelected(false);
            }

            if (template.hasFirstPayeeOnly()) 
            {
                customBox3.setEnabled(true);
                customBox3.setToolTipText(null);
            } 
            else 
            {
                customBox3.setToolTipText(messages.getString2("templateFrame.fieldNA"));
                customBox3.setEnabled(false);
                customBox3.setSelected(false);
            }

            if (template.hasNotTransferable()) 
            {
                customBox4.setEnabled(true);
                customBox4.setToolTipText(null);
            } 
            else 
            {
                customBox4.setToolTipText(messages.getString2("templateFrame.fieldNA"));
                customBox4.setEnabled(false);
                customBox4.setSelected(false);
            }
            // The height is fixed again because rebuilt labels can change the grid's preferred
            // height, and validate then lays out the dialog again.
            checkBoxPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, checkBoxPanel.getPreferredSize().height));
            checkBoxPanel.setAlignmentY(Component.TOP_ALIGNMENT);
            this.validate();
            this.repaint();
        }catch(Exception ex){ex.printStackTrace();}
    }
    
    /**
     * Only stores state and installs the Escape binding; the layout is built later by
     * buildAndShow.
     */
    public AccountDialog(final AccountListDialog accountListDialog, final JFrame owner, final Messages messages, final Account account) 
    {
        // The third argument makes the dialog modal, which is why setVisible in buildAndShow
        // blocks.
        super(owner, "", true);
        
        // ESC = close dialog.
        JRootPane root = getRootPane();
        // The binding is registered on the root pane for focus anywhere inside the dialog, so
        // Escape runs the close action from any field.
        InputMap im = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        im.put(esc, "escape");
        ActionMap am = root.getActionMap();
        am.put("escape", new DialogCloseAction(this));
        
        saved = false;
        saveListener = new DismissActionListener(this);
        cancelListener = new DialogCloseListener3(this);
        this.owner = owner;
        this.messages = messages;
        this.account = account;
        // Captured before any edit, so save() can tell whether the archive box changed the status.
        this.originalArchiveStatus = this.account.getStatus();
        parentForm = accountListDialog;
    }
    
     
    
}
