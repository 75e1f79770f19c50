/*
 * Lets the user configure and launch two background services, an HTTP API and a folder watcher,
 * from a modal dialog. The constructor loads the stored ApiSettings, and showDialog builds widgets
 * seeded from them; the small listener classes call back into updateUri and updateEnabledState as
 * the user edits. Save runs validateAndSave, which copies widget values into the settings object.
 * It then runs startServices, which persists them, stops any ApiServer and FolderWatcher held on
 * MainFrame, and starts fresh ones. showDialog must run before the other instance methods, because
 * they read widgets that it creates.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.util.UUID;

import javax.swing.ActionMap;
import javax.swing.Box;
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
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import com.garsazo.cheque.report.ApiSettings;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

public final class ApiSettingsDialog extends JDialog
{
    // API config
    private ApiSettings apiConfig = new ApiSettings();

    // reference
    private JFrame parentFrame;
    private Messages messages;
    private ActionListener saveListener;
    private ActionListener cancelListener;
    
    // UI components
    private JCheckBox apiStartCheckBox;
    private JCheckBox allowLanCheckBox;
    private JSpinner portSpinner;
    /**
     * Package-visible so CopyUriListener can read the displayed address.
     */
    JTextField uriField;
    private JButton copyButton;
    /**
     * Package-visible so RegenerateTokenListener can replace the shown token; the value reaches
     * apiConfig only through validateAndSave.
     */
    JTextField tokenField;
    private JButton regenerateButton;
    private JCheckBox folderWatchCheckBox;
    private JTextField folderField;
    private JButton browseButton;
    
    /*----------------------------------------------------------------------------*/
    public ApiSettingsDialog(JFrame parentFrame, Messages messages)
    {
        // Modal: setVisible(true) in showDialog blocks the caller until the dialog is disposed.
        super(parentFrame, "", true);
        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Escape closes the dialog through CloseDialogAction3, which disposes it without saving,
        // just as Cancel does.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new CloseDialogAction3(this));
        
        this.saveListener = new SaveActionListener3(this);
        this.cancelListener = new CancelActionListener3(this);
        
        this.parentFrame = parentFrame;
        this.messages = messages;
        // Settings are read once here; the widgets built later in showDialog take their initial
        // state from this object.
        apiConfig.load();
    }
    
    /*----------------------------------------------------------------------------*/
    public final void showDialog()
    {
        setTitle(messages.getString2("apiFrame.apiSettings"));
        setJMenuBar(NoteHelper.createMenuBar(messages,
            "https://www.vendor.example/chequesystem/support/kb/api-settings/",
            "https://www.vendor.example/chequesystem/support/chi/api-%e8%a8%ad%e5%ae%9a/",
            "https://www.vendor.example/chequesystem/support/s_chi/api-%e8%ae%be%e5%ae%9a/"));
        
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        
        // ── API ──
        JLabel header1 = new JLabel(messages.getString2("apiFrame.apiServices"));
        header1.setFont(Theme.titleFont);
        JPanel headerPanel1 = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        headerPanel1.add(header1);
        mainPanel.add(headerPanel1);
        mainPanel.add(PdfUtils.buildMessagePanel("apiFrame.textApi", null));

        JPanel apiPanel = new JPanel(new WrapLayout());
        apiStartCheckBox = new JCheckBox(messages.getString2("apiFrame.apiStartApiServices"));
        // The initial state is set before the listener is attached, so no event fires while later
        // widgets such as portSpinner are still null; the other checkboxes follow the same order.
        apiStartCheckBox.setSelected(apiConfig.isApiEnabled());
        apiStartCheckBox.addItemListener(new ApiStartToggleListener(this));
        apiPanel.add(new JLabel(""));
        apiPanel.add(apiStartCheckBox);

        allowLanCheckBox = new JCheckBox(messages.getString2("apiFrame.apiAllowLan"));
        allowLanCheckBox.setSelected(apiConfig.isAllowLan());
        allowLanCheckBox.addItemListener(new AllowLanListener(this));
        apiPanel.add(new JLabel(""));
        apiPanel.add(allowLanCheckBox);
        
        apiPanel.add(new JLabel(messages.getString2("apiFrame.apiPort") + " : "));
        JPanel portPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        // A stored port of zero or less falls back to 18088.
        int portValue = apiConfig.getPort() > 0 ? apiConfig.getPort() : 18088;
        // The spinner allows 1024 to 65535 in steps of 1, and the initial value must lie in that
        // range or the SpinnerNumberModel constructor throws IllegalArgumentException.
        SpinnerNumberModel spinnerModel = new SpinnerNumberModel(portValue, 1024, 65535, 1);
        portSpinner = new JSpinner(spinnerModel);
        portSpinner.addChangeListener(new PortChangeListener(this));
        portPanel.add(portSpinner);
        apiPanel.add(portPanel);
        
        apiPanel.add(new JLabel(messages.getString2("apiFrame.apiURI") + " : "));
        JPanel uriPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
        uriField = new JTextField(32); uriField.setEditable(false);
        copyButton = new JButton(messages.getString2("button.copy") != null ? messages.getString2("button.copy") : "Copy");
        copyButton.addActionListener(new CopyUriListener(this));
        uriPanel.add(uriField); uriPanel.add(copyButton);
        apiPanel.add(uriPanel);
        
        apiPanel.add(new JLabel(messages.getString2("apiFrame.apiToken") + " : "));
        JPanel tokPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
        // Load existing token if available, otherwise generate new one
        String existingToken = apiConfig.getToken();
        // A null or blank stored token is replaced by a fresh one for display, and it is only
        // stored once Save runs.
        if (existingToken == null || existingToken.trim().isEmpty())
            existingToken = generateToken();
        tokenField = new JTextField(existingToken, 22); tokenField.setEditable(false);
        regenerateButton = new JButton(messages.getString2("apiFrame.apiTokenRegenerate"));
        regenerateButton.addActionListener(new RegenerateTokenListener(this));
        tokPanel.add(tokenField); tokPanel.add(regenerateButton);
        apiPanel.add(tokPanel);
        
        mainPanel.add(apiPanel);
        mainPanel.add(Box.createVerticalStrut(30));

        // ── Folder Watch ──
        JLabel header2 = new JLabel(messages.getString2("apiFrame.apiFolderWatchServices"));
        header2.setFont(Theme.titleFont);
        JPanel headerPanel2 = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        headerPanel2.add(header2);
        mainPanel.add(headerPanel2);
        mainPanel.add(PdfUtils.buildMessagePanel("apiFrame.textFolder", null));

        JPanel fwPanel = new JPanel(new WrapLayout());
        folderWatchCheckBox = new JCheckBox(messages.getString2("apiFrame.apiStartFolderWatch"));
        folderWatchCheckBox.setSelected(apiConfig.isFolderWatch());
        folderWatchCheckBox.addItemListener(new FolderWatchToggleListener(this));
        fwPanel.add(new JLabel("")); fwPanel.add(folderWatchCheckBox);

        fwPanel.add(new JLabel(messages.getString2("apiFrame.apiFolder") + " : "));
        JPanel folderPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
        // The field is read-only, so the path can only be set through the browse button, and
        // updateEnabledState empties it when folder watching is off.
        folderField = new JTextField(apiConfig.getFolderWatchPath(), 28); folderField.setEditable(false);
        browseButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
        browseButton.setToolTipText(messages.getString2("ccFrame.clickToOpen"));
        browseButton.setText(messages.getString2("button.browse"));
        browseButton.setSize(20, 20); browseButton.setBorderPainted(true);
        // The chooser's callback writes the chosen file's absolute path into folderField.
        browseButton.addActionListener(new FileChooserAction(this, messages,
            null, messages.getString2("apiFrame.apiFolder"), "",
            file -> folderField.setText(((java.io.File) file).getAbsolutePath()), 0, true));
        folderPanel.add(folderField); folderPanel.add(browseButton);
        fwPanel.add(folderPanel);
        
        mainPanel.add(fwPanel);
        mainPanel.add(Box.createVerticalStrut(30));

        // ── Guide Link ──
        JLabel guideLabel = new JLabel(messages.getString2("apiFrame.guide"));
        guideLabel.setForeground(Theme.accentBlue);
        Font gf = guideLabel.getFont();
        guideLabel.setFont(new Font(gf.getName(), Font.BOLD, gf.getSize() + 1));
        guideLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        guideLabel.addMouseListener(new GuideLinkListener(this));
        JPanel guidePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        guidePanel.add(guideLabel);
        mainPanel.add(guidePanel);
        getContentPane().add(NoteHelper.wrapComponent(mainPanel), BorderLayout.CENTER);
        
        JButton ok = new JButton(messages.getString2("button.save"));
        ok.setIcon(IconLoader.loadIcon("images/ok16.png")); ok.addActionListener(saveListener);
        JButton cancel = new JButton(messages.getString2("button.cancel"));
        cancel.setIcon(IconLoader.loadIcon("images/cancel16.png")); cancel.addActionListener(cancelListener);
        getContentPane().add(NoteHelper.createButtonPanel(ok, cancel), BorderLayout.SOUTH);
        
        // Both calls run only after all widgets exist, since they read the checkboxes, the spinner
        // and the fields; updateEnabledState also clears the folder path if the stored setting has
        // folder watching off.
        updateUri();
        updateEnabledState();
        pack();
        // The packed size is clamped to the screen size minus 20 pixels in width and 30 in height,
        // so a 1400-pixel-wide pack on a 1366-pixel screen becomes 1346. The placement at the
        // origin is then replaced by centring over the parent.
        int width = getWidth(); int height = getHeight();
        if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
            width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
            height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        setBounds(0, 0, width, height); setResizable(true);
        setLocationRelativeTo(parentFrame);
        setVisible(true);
    }
    
    /*----------------------------------------------------------------------------*/
    final void updateUri()
    {
        // Builds the displayed endpoint from the spinner port and the LAN choice; it runs at
        // startup and from AllowLanListener and PortChangeListener.
        int port = (Integer) portSpinner.getValue();
        String host = "localhost";
        if (allowLanCheckBox.isSelected())
        {
            try { host = InetAddress.getLocalHost().getHostAddress(); }
            catch (Exception ex) { host = "0.0.0.0"; }
        }
        // The text is the scheme, host, a colon, the port and the fixed path, so port 18088 with
        // LAN off shows localhost, then :18088, then /api/v1/cheque.
        uriField.setText("http://" + host + ":" + port + "/api/v1/cheque");
    }
    
    /*----------------------------------------------------------------------------*/
    final void updateEnabledState()
    {
        // The API widgets follow the API checkbox, while only the browse button follows the
        // folder-watch checkbox; the folder field stays read-only either way.
        boolean apiOn = apiStartCheckBox.isSelected();
        allowLanCheckBox.setEnabled(apiOn); portSpinner.setEnabled(apiOn);
        uriField.setEnabled(apiOn); copyButton.setEnabled(apiOn);
        tokenField.setEnabled(apiOn); regenerateButton.setEnabled(apiOn);
        boolean fwOn = folderWatchCheckBox.isSelected();
        // Turning folder watching off discards the chosen path, so turning it back on needs a new
        // browse, and saving while it is off stores an empty path.
        if (!fwOn) folderField.setText("");
        browseButton.setEnabled(fwOn);
    }
    
    /*----------------------------------------------------------------------------*/
    final boolean validateAndSave()
    {
        // Only an enabled folder watch needs a path. A blank one shows a message and returns
        // false, which keeps the dialog open, because SaveActionListener3 disposes only on true.
        if (folderWatchCheckBox.isSelected())
        {
            String folderPath = folderField.getText().trim();
            if (folderPath.isEmpty())
            {
                String[] message = new String[] { messages.getString2("apiFrame.selectFolder") };
                ChequeRecord.showDialog(this, messages.getString2("apiFrame.apiFolderWatchServices"),
                    messages.getString2("apiFrame.apiFolderWatchServices"), message);
                return false;
            }
        }
        // Values are copied into apiConfig only, and nothing is written to storage until
        // startServices calls save.
        apiConfig.setApiEnabled(apiStartCheckBox.isSelected());
        apiConfig.setAllowLan(allowLanCheckBox.isSelected());
        apiConfig.setPort((Integer) portSpinner.getValue());
        apiConfig.setToken(tokenField.getText().trim());
        apiConfig.setFolderWatch(folderWatchCheckBox.isSelected());
        apiConfig.setFolderWatchPath(folderField.getText().trim());
        return true;
    }
    
    /*----------------------------------------------------------------------------*/
    final void startServices()
    {
        // Persisting first means the new settings are stored even if starting a service fails
        // below.
        this.apiConfig.save();
        // stop existing services
        if (MainFrame.getInstance().payeeListModel != null)
            MainFrame.getInstance().payeeListModel.stop();
        // Together with the check above, both previous services are stopped before any restart,
        // whether or not they are enabled now; a disabled service's stopped instance stays
        // referenced on MainFrame.
        if (MainFrame.getInstance().accountListModel != null)
            MainFrame.getInstance().accountListModel.stop();
        
        // Success and failure texts are collected separately and joined with newlines, so both
        // services are reported in at most two dialogs, with errors shown first.
        String errMess = "", okMess = "";
        if (this.apiConfig.isApiEnabled())
        {
            try
            {
                // The port and token come from apiConfig; a failure in construction or start is
                // reported with the exception message rather than thrown.
                MainFrame.getInstance().payeeListModel = new ApiServer(this.apiConfig);
                MainFrame.getInstance().payeeListModel.start();
                okMess = this.messages.getString2("apiFrame.runStartApi", new String[] {""+this.apiConfig.getPort()});
            }
            catch (Exception ex)
            {
                String exmes = ex.getMessage();
                errMess = this.messages.getString2("apiFrame.failStartApi", new String[] {exmes});
            }
        }
        if (this.apiConfig.isFolderWatch())
        {
            // The watcher is constructed outside the try, so only an IOException from start is
            // caught and reported here.
            MainFrame.getInstance().accountListModel = new FolderWatcher(this.apiConfig.getFolderWatchPath());
            try
            {
                MainFrame.getInstance().accountListModel.start();
                if (okMess.length() > 0) okMess += "\n";
                okMess += this.messages.getString2("apiFrame.runStartFolder", new String[] {this.apiConfig.getFolderWatchPath()});
            }
            catch (IOException ex)
            {
                String exmes = ex.getMessage();
                if (errMess.length() > 0) errMess += "\n";
                errMess += this.messages.getString2("apiFrame.failStartFolder", new String[] {exmes});
            }
        }
        if (errMess.length() > 0)
        {
            String[] message3 = new String[] { errMess };
            ChequeRecord.showDialog(this, this.messages.getString2("apiFrame.apiServices"), this.messages.getString2("apiFrame.apiServices"), message3);
        }
        if (okMess.length() > 0)
        {
            String[] message3 = new String[] { okMess };
            ChequeRecord.showDialog(this, this.messages.getString2("apiFrame.apiServices"), this.messages.getString2("apiFrame.apiServices"), message3);
        }
    }
    
    /*----------------------------------------------------------------------------*/
    static String generateToken()
    {
        // The token is chs_ followed by the first 16 hex digits of a random UUID with its dashes
        // removed, 20 characters in all; one of those 16 digits is the fixed UUID version digit.
        return "chs_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
