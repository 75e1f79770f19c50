/*
 * Modal preferences dialog that reads the stored date format and date separator from the database,
 * shows them as three radio buttons and a separator combo box, and writes the user's choice back.
 * The format is kept as one of the codes D-M-Y, M-D-Y or Y-M-D under the name DATE_FORMAT and the
 * separator under DATE_SEPARATOR, both through DbPatch. The separator lives in a package-private
 * field that the combo's listener updates and save reads, while the radio buttons are read
 * directly. Save, cancel and Escape are wired to small listener classes that call back into this
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class DateFormatDialog extends JDialog {

    private JFrame parentFrame;
    private Messages bundle;
    private ActionListener saveListener;
    private ActionListener cancelListener;

    private JRadioButton ddmmyyRadio = new JRadioButton();
    private JRadioButton mmddyyRadio = new JRadioButton();
    private JRadioButton yyyymmddRadio = new JRadioButton();

    /**
     * Default used when nothing is stored; SeparatorChangeListener overwrites it on each combo
     * change and save persists whatever it holds.
     */
    String separator = "/";

    public DateFormatDialog(final JFrame frame, final Messages bundle) {

        super(frame,"",true);

        final JRootPane root = this.getRootPane();
        // Binding Escape on the root pane for focused descendants lets it close the dialog from
        // whichever control has focus.
        final InputMap inMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
        final ActionMap map = root.getActionMap();
        map.put("escape",new DismissAction2(this));

        saveListener = new SaveListener7(this);
        cancelListener = new CancelListener9(this);

        parentFrame = frame;
        this.bundle = bundle;
    }

    public final void showDialog()
    {
        setTitle(bundle.getString2("preferencesFrame.dateFormat"));

        getContentPane().add(NoteHelper.wrapComponent(createFormatPanel()),BorderLayout.CENTER);

        final JButton save = new JButton(bundle.getString2("button.save"));
        save.setIcon(IconLoader.loadIcon("images/ok16.png"));
        save.addActionListener(saveListener);

        final JButton cancel = new JButton(bundle.getString2("button.cancel"));
        cancel.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancel.addActionListener(cancelListener);

        getContentPane().add(NoteHelper.createButtonPanel(save,cancel),BorderLayout.SOUTH);

        pack();
        this.setResizable(false);
        // setLocationRelativeTo runs last, so it decides the final position, centring the dialog
        // over the parent frame.
        setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
        setLocationRelativeTo(parentFrame);
        setVisible(true);
    }

    private JPanel createFormatPanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new WrapLayout());
        JLabel label = new JLabel(bundle.getString2("preferencesFrame.dateFormat")+" : ");
        panel.add(label);

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));

        // These replace the buttons created with the fields, and save reads the fields, so save
        // sees the user's choice only after this method has run.
        ddmmyyRadio = new JRadioButton("DD/MM/YYYY");
        mmddyyRadio = new JRadioButton("MM/DD/YYYY");
        yyyymmddRadio = new JRadioButton("YYYY/MM/DD");

        // Defaults that survive when the database cannot be reached or holds an empty value.
        String dateFormat = "Y-M-D";

        try (final Connection conn = DatabaseManager.getConnection())
        {
            DbPatch dbPatch = new DbPatch();
            dbPatch.setPatchName("DATE_FORMAT");
            // The patch version is read after insertPatch; only a non-empty one replaces the
            // default.
            dbPatch.insertPatch(conn);

            if (dbPatch.getPatchVersion().length() != 0)
                dateFormat = dbPatch.getPatchVersion();

            // The same DbPatch object is reused for the second setting by changing its name before
            // the next insertPatch.
            dbPatch.setPatchName("DATE_SEPARATOR");
            dbPatch.insertPatch(conn);

            if (dbPatch.getPatchVersion().length() != 0)
                separator = dbPatch.getPatchVersion();
        }
        catch (final SQLException | AppException ex)
        {
            // keep the defaults
        }


        // A stored code matching none of the three leaves every radio button unselected.
        if (dateFormat.equals("D-M-Y"))
        {
            ddmmyyRadio.setSelected(true);
        }
        else
        if (dateFormat.equals("M-D-Y"))
        {
            mmddyyRadio.setSelected(true);
        }
        else
        if (dateFormat.equals("Y-M-D"))
        {
            yyyymmddRadio.setSelected(true);
        }

        // The group makes the three choices mutually exclusive; the display order below, year
        // first, does not depend on it.
        ButtonGroup bg = new ButtonGroup();
        bg.add(ddmmyyRadio);
        bg.add(mmddyyRadio);
        bg.add(yyyymmddRadio);

        panel2.add(yyyymmddRadio);
        panel2.add(ddmmyyRadio);
        panel2.add(mmddyyRadio);
        panel.add(panel2);

        label = new JLabel(bundle.getString2("templateFrame.dateSeparator")+" : ");
        panel.add(label);

        final Vector separators = new Vector();
        separators.add("-");
        separators.add("/");
        separators.add(".");

        final JComboBox combo = new JComboBox(separators);
        // A non-editable combo box ignores an item not in its list, so a stored separator other
        // than the three listed leaves the combo on its first entry while the field keeps the
        // stored value.
        combo.setSelectedItem(separator);
        combo.addItemListener(new SeparatorChangeListener(this,combo));

        JPanel combopanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        combopanel.add(combo);
        panel.add(combopanel);
        return panel;
    }

    final void save()
    {
        // Both settings go through one connection with a single commit after both saves; the
        // dialog closes only once the commit succeeds, and any failure prints the stack trace and
        // leaves it open for another try.
        try (final Connection connection = DatabaseManager.getConnection())
        {
            DbPatch dbPatch = new DbPatch();
            dbPatch.setPatchName("DATE_FORMAT");
            if (ddmmyyRadio.isSelected())
               dbPatch.setPatchVersion("D-M-Y");
            else
            if (mmddyyRadio.isSelected())
               dbPatch.setPatchVersion("M-D-Y");
            else
            if (yyyymmddRadio.isSelected())
               dbPatch.setPatchVersion("Y-M-D");
            dbPatch.save(connection);
            dbPatch.setPatchName("DATE_SEPARATOR");
            dbPatch.setPatchVersion(separator);
            dbPatch.save(connection);
            connection.commit();
            dispose();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
