package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Import status dialog.
 *
 */
public final class ImportDialog3 extends JDialog {

    /**
     * The ok button of the dialog
     */
    private JButton okButton;
    /**
     * The View Log button of the dialog
     */
    private JButton viewLogButton;
    /**
     * Local reference of the owner window of this dialog
     */
    private javax.swing.JFrame owner;
    /**
     * The first caption line of the dialog
     */
    private String line1;
    /**
     * The second caption line of the dialog
     */
    private String line2;
    /**
     * The instance of {@link  com.garsazo.cheque.io.MessageBundle}
     * containing the reference to the Bundle that has been initialized
     */
    private Messages resources;
    /**
     * The ActionListener for the OK button in the dialog
     */
    private ActionListener okListener;
    /**
     * The ActionListener for the View Log File button in the dialog
     */
    private ActionListener viewLogListener;
    
    /**
     * Package-private because SampleFileOpener reads it when the link is clicked.
     */
    String sampleFileName;

    /**
     * Constructor which accepts certain parameters and initializes
     * all instance fields using those parameters
     * @param owner the owner window of the dialog which is modal
     * @param resources the message bundle that has been loaded
     * @param line1 the caption in this dialog
     * @param line2 the detailed caption in this dialog
     * @param sampleFileName the sample file, relative to the application path, opened by the link
     * @param okListener the ActionListener of the OK button
     * @param viewLogListener the ActionListener of the View Log File button
     */
    public ImportDialog3(JFrame owner, Messages resources, String line1,
            String line2, String sampleFileName, ActionListener okListener,
            ActionListener viewLogListener
            ) {
        // The dialog is modal with an empty title. The title and all components are added only in
        // buildUi, so nothing appears before buildUi is called.
        super(owner, "", true);
        this.line1 = line1;
        this.line2 = line2;
        this.okListener = okListener;
        this.viewLogListener = viewLogListener;
        this.sampleFileName = sampleFileName;
        this.owner = owner;
        this.resources = resources;
    }

    /**
     * Constructs and set up the components of the dialog
     */
    public void buildUi() {
        // Builds the whole dialog and shows it. Because the dialog is modal, this call returns
        // only after it is closed, and the OK and View Log listeners run while it is open.
        this.setTitle(resources.getString("importFrame.import"));
        JPanel client = new JPanel(new BorderLayout());
        client.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel center = new JPanel();
        center.setLayout(new javax.swing.BoxLayout(center, javax.swing.BoxLayout.PAGE_AXIS));
        center.add(new JLabel(line1));
        center.add(new JLabel(line2));
        center.add(javax.swing.Box.createVerticalStrut(20));
        center.add(new JLabel(resources.getString("importFrame.followSample")));
        JLabel downloadLbl = new JLabel(resources.getString("importFrame.downloadSample"));
        // The link colour and SampleFileOpener make this label act as a link to the sample file.
        downloadLbl.setForeground(com.garsazo.cheque.ui.Theme.linkColor);
        downloadLbl.addMouseListener(new SampleFileOpener(this));
        center.add(downloadLbl);
        JPanel fmtPnl = new JPanel(new WrapLayout());
        fmtPnl.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 5));
        fmtPnl.add(new JLabel());
        fmtPnl.add(new JLabel());
        center.add(fmtPnl);
        client.add(center, BorderLayout.CENTER);
        
        client.add(new JLabel(ImageLoader.loadIcon("images/info32.png")), BorderLayout.WEST);
        
        JPanel sPanel = new JPanel();
        JPanel pane = new JPanel(new GridLayout(1, 2, 5, 5));
        okButton = new JButton(resources.getString("button.ok"));
        okButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(okListener);
        pane.add(okButton);
        
        viewLogButton = new JButton(resources.getString("importFrame.viewLog"));
        viewLogButton.setIcon(ImageLoader.loadIcon("images/viewLog16.png"));
        viewLogButton.addActionListener(viewLogListener);
        pane.add(viewLogButton);
        
        sPanel.add(pane);
        client.add(sPanel, BorderLayout.SOUTH);
        
        this.getContentPane().add(client, BorderLayout.CENTER);
        
        // pack runs before positioning so the dialog's final size is known when it is placed.
        this.pack();
        this.setResizable(false);
        this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
        this.setLocationRelativeTo(owner);
        this.setVisible(true);
    }
}
