/*
 * Shows a modal dialog for viewing and editing a ChequeNumbering that is loaded by key from a
 * database connection. The constructor only binds Escape and creates the Save and Cancel
 * listeners. layoutAndShow must run next: it loads the record, builds the form from it and blocks
 * while the modal dialog is visible. saveNumbering relies on the numbering field that
 * layoutAndShow sets, so calling it first would find that field null. The pattern field, the
 * new-start field and the numbering object are package-private and shared with the listener and
 * verifier classes created here.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.ChequeNumbering;

/**
 * Edits the numbering pattern of the ReportHeader stored under the given key. It shows the current
 * start, takes a new start and shows the next number read-only.
 */
public final class NumberingPatternDialog extends JDialog {

    /**
     * Used at the end of layoutAndShow to position the dialog over this frame.
     */
    private JFrame owner;
    private Messages messages;
    /**
     * The three fields are package-private and stay null until layoutAndShow builds them.
     */
    JTextField newStartField;
    JTextField nextField;
    JTextField patternField;
    /**
     * PatternDocumentListener writes pattern edits straight into this object, so Save stores what
     * was typed.
     */
    ChequeNumbering numbering;
    private String numberingKey;
    /**
     * Both listeners are created once in the constructor and attached to the buttons in
     * layoutAndShow.
     */
    private ActionListener saveListener;
    private ActionListener cancelListener;

    public NumberingPatternDialog(JFrame owner,
            Messages messages,
            String key) {
        // The title is left empty here and set from messages in layoutAndShow.
        super(owner, "", true);

        JRootPane rootPane = getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever field inside the dialog
        // holds focus.
        InputMap inputMap
            = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put
            (KeyStroke.getKeyStroke
            (KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put(
            "escape", new NumberingEscapeAction(this));

        saveListener = new NumberingSaveListener(this);
        cancelListener = new NumberingCancelListener(this);

        this.owner = owner;
        this.messages = messages;
        // Selects which ReportHeader is loaded when the dialog is laid out.
        numberingKey = key;
    }

    public final void layoutAndShow() {
            //getting data
            numbering = new ChequeNumbering();
            // The connection is closed in the finally block even when load throws. On a
            // ChequeException or SQLException the trace is printed and the method returns before
            // any layout, so the dialog is never shown.
            try {
                    Connection conn = ConnectionFactory.getConnection();
                    try {
                            // The key must be set before load runs, since load reads the record
                            // chosen by it.
                            numbering.setExt(numberingKey);
                            numbering.load(conn);
                    } finally {
                            conn.close();
                    }
            } catch (ChequeException e) {
                    e.printStackTrace();
                    return;
            } catch (SQLException f) {
                    f.printStackTrace();
                    return;
            }

        setTitle(messages.getString("documentFrame.numbering"));
       
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.setBorder(new EmptyBorder(8, 10, 10, 10));
        // The cast makes the null count as the String[] argument itself rather than as a single
        // null element.
        mainPanel.add(SequenceGenerator.createMessagePanel("textMesg.numbering", (String[]) null));

        JPanel settingsPanel = new JPanel(new WrapLayout());
        settingsPanel.setBorder
        (BorderFactory.createEmptyBorder(10, 10, 10, 10));

        //name
        settingsPanel.add(new JLabel("<html><b><u><span style='font-family:arial"
                        + "'>"
                        + numbering.getName()
                        + "</span></u></b></html>"));
        // A blank label acts as a spacer between the bold name and the pattern row in the wrapping
        // flow.
        settingsPanel.add(new JLabel(" "));
        settingsPanel.add(new JLabel
            (messages.getString("documentFrame.numberPattern") + " : "));
        // Sized to 20 columns, with text aligned to the trailing edge like the number fields
        // below.
        patternField = new JTextField(20);
        patternField.setHorizontalAlignment(SwingConstants.TRAILING);
        patternField.setText(numbering.getNumberPattern());
        // Added after setText, so only later edits, not the initial text, are pushed into
        // numbering.
        patternField.getDocument().addDocumentListener(new NumberingPatternDocumentListener(this));
        JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fieldPanel.add(patternField);
        settingsPanel.add(fieldPanel);

        JPanel descPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        descPanel.add(new JLabel(messages.getString("documentFrame.leadingZero")));
        descPanel.add(new JLabel(messages.getString("documentFrame.patterning")));
        // Each empty label fills the label slot before a hint panel, so the hints line up in the
        // same label-then-content sequence as the pattern row.
        settingsPanel.add(new JLabel(""));
        settingsPanel.add(descPanel);

        JPanel numberPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        numberPanel.add(new JLabel(messages.getString("documentFrame.patternChequeNumber")));
        settingsPanel.add(new JLabel(""));
        settingsPanel.add(numberPanel);

        JPanel yearPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        yearPanel.add(new JLabel(messages.getString("documentFrame.patternYYYY")));
        yearPanel.add(new JLabel(messages.getString("documentFrame.patternYY")));
        settingsPanel.add(new JLabel(""));
        settingsPanel.add(yearPanel);

        JPanel monthPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        monthPanel.add(new JLabel(messages.getString("documentFrame.patternM")));
        settingsPanel.add(new JLabel(""));
        settingsPanel.add(monthPanel);

        //layout
        JPanel numberingPanel = new JPanel(new WrapLayout());
        numberingPanel.setBorder
            (BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(
            messages.getString("documentFrame.numbering")),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        
        numberingPanel.add(
                new JLabel(messages.getString("documentFrame.startFrom") + " : "));
        // Appending an empty string turns the stored start number into label text. This value is
        // fixed for the life of the dialog.
        numberingPanel.add(
                new JLabel(numbering.getInitNumber()
                        + ""));
        numberingPanel.add(
                new JLabel(messages.getString("documentFrame.newStartFrom") + " : "));
        // Starts empty, so the stored start stays in effect unless something is typed here.
        newStartField = new JTextField(10);
        newStartField.setHorizontalAlignment(SwingConstants.TRAILING);
        // AmountFieldVerifier2 checks the input when focus tries to leave this field.
        newStartField.setInputVerifier(new AmountFieldVerifier2(this));
        numberingPanel.add(newStartField);
        numberingPanel.add
                (new JLabel(messages.getString("documentFrame.next") + " : "));
        nextField = new JTextField(10);
        nextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Display only, showing the stored next number.
        nextField.setEditable(false);
        
        if (numbering != null) {
                //setting data
                nextField.setText(numbering.getCurrNumber() + "");
        }
        numberingPanel.add(nextField);

        //master arrangement
        mainPanel.add(settingsPanel);
        mainPanel.add(numberingPanel);
        
        JPanel masterPanel = new JPanel(new BorderLayout());
        // NORTH keeps the form at its preferred height at the top instead of stretching it to fill
        // the window.
        masterPanel.add(mainPanel, BorderLayout.NORTH);

        // Wrapped in FastScrollPane so content stays reachable when the size is capped below.
        getContentPane().add(new FastScrollPane(masterPanel), BorderLayout.CENTER);

        //button panel
        Container contentPane = getContentPane();
        JPanel buttonPanel = new JPanel();
        // GridLayout gives both buttons equal width, with 5-pixel gaps.
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton saveButton = new JButton(messages.getString("button.save"));
        saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        buttonGrid.add(saveButton);
        JButton cancelButton = new JButton(messages.getString("button.cancel"));
        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        buttonGrid.add(cancelButton);
        buttonPanel.add(buttonGrid);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        // pack computes the preferred size, which the following lines then cap against the screen.
        pack();

        //limiting the size to the screen
        int resizeWidth = getWidth() + 20;
        // The packed width gets 20 extra pixels, then each dimension is capped. For example, a
        // packed size of 700x900 on a 1366x768 screen gives a width of 720, which is under 1346
        // and kept, and a height of 900, which is over 738 and reduced to 738.
        int resizeHeight = getHeight();
        if (resizeWidth > Toolkit.getDefaultToolkit().
        getScreenSize().width - 20) {
                resizeWidth = Toolkit.getDefaultToolkit().
                getScreenSize().width - 20;
        }
        if (resizeHeight > Toolkit.getDefaultToolkit().
        getScreenSize().height - 30) {
                resizeHeight = Toolkit.getDefaultToolkit().
                getScreenSize().height - 30;
        }
        // Only the size matters here, because the relocation below replaces the position.
        setBounds(0, 0, resizeWidth, resizeHeight);
        // Resizable because capped content may need scrolling or enlarging.
        setResizable(true);

        //relocation
        setLocation(owner.getToolkit().getScreenSize().width
            / 2 - owner.getWidth() / 2,
            owner.getToolkit().getScreenSize().height
            / 2 - owner.getHeight() / 2);
        // Runs last, so the final position is centred over the owner, or on the screen if the
        // owner is not showing. This replaces the position set just above.
        setLocationRelativeTo(owner);

        //showing
        setVisible(true);
    }

    /**
     * Saves numbering with the pattern already synced from the field, commits and closes. On any
     * exception the trace is printed and the dialog stays open.
     */
    final void saveNumbering() {
        try {
            // The connection is closed in the finally block whether save or commit succeeds or
            // throws.
            Connection connection = ConnectionFactory.getConnection();
            try {
                numbering.save(connection);

                // The commit comes before the close, so the save is committed on this connection
                // before it is released.
                connection.commit();
            } finally {
                connection.close();
            }
           
            // Reached only after a successful commit. Disposing ends the modal setVisible call in
            // layoutAndShow.
            this.dispose();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
