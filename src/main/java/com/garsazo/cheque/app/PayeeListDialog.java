/*
 * Builds a table of payees from the database, filtered by a case-insensitive name search and a
 * category, and either returns it for embedding (createTable alone) or wraps it in a modal dialog
 * (buildDialog). createTable loads the rows and stores the table, model and selection model.
 * reloadPayees and the search panel's buttons reuse those fields, so createTable must run before
 * either. The filter state in searchText and categoryId is shared by the search panel, loadPayees
 * and reloadPayees. choose reads selectedPayees and casts owner or ownerDialog to the type the
 * context calls for, so each context needs a matching opener.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * The payee list. In list mode it only builds the table that the main window shows in its payee
 * view (createTable). In select mode (buildDialog) it is a modal dialog that hands the chosen payee
 * back to the window that opened it, as the context string says: "chq" and "remarks" to a cheque
 * editor, "group_chq" to a group cheque dialog, "pyr" to a payee report, "pav" to a payment
 * voucher and "iss" to a recurring cheque template.
 */
final class PayeeListDialog extends JDialog {

    /** owner frame. */
    JFrame owner;

    /** owner dialog, when opened from a dialog. */
    JDialog ownerDialog;

    Messages messages;

    /** whether the dialog is used to pick payees. */
    boolean selectMode;

    /** who asked for the list, see the class comment. */
    String context = "";

    /** payee name to match in the "remarks" context. */
    private String payee;

    /**
     * Set by createTable; reloadPayees depends on this, tableModel and selectionModel being set.
     */
    JTable payeeTable;

    PayeeTableModel tableModel;

    ListSelectionModel selectionModel;

    /** payees shown. */
    ArrayList payees = new ArrayList();

    /** categories, as read by the payee editor. */
    ArrayList items = new ArrayList();

    /**
     * choose treats null or an empty array as no selection and does nothing.
     */
    Customer[] selectedPayees;

    int selectedIndex = -1;

    /** filter text. */
    String searchText = "";

    /** filter category, -1 for all. */
    long categoryId = -1L;

    /**
     * Replaced by createTable when it is given a field, so the search panel and the table's key
     * listener share one field.
     */
    JTextField searchField = new JTextField(20);

    /**
     * Created only by buildDialog, so it stays null when only createTable is used.
     */
    JButton loadButton;

    /**
     * List mode: not selecting, empty context and no payee name.
     */
    PayeeListDialog(JFrame owner, Messages messages) {
        this(owner, messages, false, "", null);
    }

    PayeeListDialog(JFrame owner, Messages messages, boolean selectMode, String context) {
        this(owner, messages, selectMode, context, null);
    }

    PayeeListDialog(JFrame owner, Messages messages, boolean selectMode, String context, String payee) {
        super(owner, "", true);
        this.owner = owner;
        this.messages = messages;
        this.selectMode = selectMode;
        this.context = context;
        this.payee = payee;
        // Bound on the root pane for any focused child, so Esc closes the dialog without choosing
        // from anywhere inside it.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        getRootPane().getActionMap().put("escape", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    /**
     * ownerDialog is set after delegating; the "group_chq" and "iss" branches of choose cast
     * ownerDialog, so those contexts must be opened through this constructor.
     */
    PayeeListDialog(JDialog ownerDialog, JFrame owner, Messages messages, boolean selectMode, String context) {
        this(owner, messages, selectMode, context, null);
        this.ownerDialog = ownerDialog;
    }

    /**
     * Shows the modal pick dialog.
     */
    final void buildDialog() {
        setTitle(messages.getString2("customerFrame.payeeList"));
        // The "remarks" view has no search panel, so the table is limited to payees found by the
        // given name, and the filters keep their current values.
        if (context.equalsIgnoreCase("remarks")) {
            String message = messages.getString2("chequeFrame.samePayeeFound1") + payee
                    + messages.getString2("chequeFrame.samePayeeFound2");
            JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            // Wrapping in html and turning newlines into br tags lets the JLabel show the message
            // on several lines.
            JLabel textLabel = new JLabel("<html>" + message.replace("\n", "<br>") + "</html>");
            textLabel.setFont(new Font(null, Font.PLAIN, ChequeUtils.scaleToScreen(12)));
            textPanel.add(textLabel);
            getContentPane().add(textPanel, BorderLayout.NORTH);
            getContentPane().add(createTable(payee, null), BorderLayout.CENTER);
        } else {
            getContentPane().add(createSearchPanel(), BorderLayout.NORTH);
            getContentPane().add(createTable(null, searchField), BorderLayout.CENTER);
        }

        JPanel buttonPanel = new JPanel();
        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
        loadButton = new JButton(messages.getString2("button.loadToDoc"));
        loadButton.setIcon(IconLoader.loadIcon("images/arrowright24.png"));
        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                choose();
            }
        });
        buttons.add(loadButton);
        JButton closeButton = new JButton(messages.getString2("button.close"));
        closeButton.setIcon(IconLoader.loadIcon("images/close24.png"));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        buttons.add(closeButton);
        buttonPanel.add(buttons);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // pack sizes the dialog before it is centred on the owner; setVisible then blocks until
        // the dialog is disposed.
        pack();
        setResizable(true);
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    private JPanel createSearchPanel() {
        JPanel panel = new JPanel(new GridLayout(1, 2));
        JPanel iconPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        iconPanel.add(new JLabel(IconLoader.loadIcon("images/payee32.png")));
        panel.add(iconPanel);
        JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        // Final so the field's listener below can click it; Enter in the search field runs the
        // same search.
        final JButton searchButton = new JButton(messages.getString2("ccFrame.search"));
        searchField.setText(searchText);
        searchField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchButton.doClick();
            }
        });
        filterPanel.add(searchField);

        // The first entry has id -1, the value loadPayees reads as no category filter.
        ArrayList categories = new ArrayList();
        Category all = new Category();
        all.setId(-1L);
        all.setName(messages.getString2("categoryFrame.all"));
        categories.add(all);
        // The connection closes on every path; if loading fails, the box offers only the all entry
        // and the error is not reported.
        try (Connection connection = DatabaseManager.getConnection()) {
            categories.addAll(Category.loadAll(connection));
        } catch (SQLException ex) {
        } catch (AppException ex) {
        }
        final JComboBox categoryBox = new JComboBox(new Vector(categories));
        // Reselects the previously chosen category; if its id is not found, the box keeps its
        // first entry, the all entry.
        for (int i = 0; i < categories.size(); i++) {
            if (((Category) categories.get(i)).getId() == categoryId) {
                categoryBox.setSelectedIndex(i);
                break;
            }
        }
        filterPanel.add(categoryBox);
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Filters are copied from the controls only when the search runs, so editing the
                // field alone changes nothing.
                searchText = searchField.getText().trim();
                categoryId = ((Category) categoryBox.getSelectedItem()).getId();
                reloadPayees();
            }
        });
        filterPanel.add(searchButton);
        JButton clearButton = new JButton(messages.getString2("ccFrame.clear"));
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchField.setText("");
                // Index 0 is the all entry, matching the reset categoryId of -1.
                categoryBox.setSelectedIndex(0);
                searchText = "";
                categoryId = -1L;
                reloadPayees();
            }
        });
        filterPanel.add(clearButton);
        panel.add(filterPanel);
        return panel;
    }

    /**
     * Builds the payee table: all payees, or those named payeeName, filtered by searchText and
     * categoryId. The search field gets focus when '/' is typed in the table.
     */
    final FastScrollPane createTable(String payeeName, JTextField field) {
        // With a null field the current searchField is kept.
        if (field != null) {
            searchField = field;
        }
        // Uses the current searchText and categoryId, so a rebuilt table keeps the last filter.
        payees = loadPayees(payeeName);
        tableModel = new PayeeTableModel(messages, payees);
        payeeTable = new JTable(tableModel);
        payeeTable.setAutoCreateRowSorter(true);
        payeeTable.setRowHeight(ChequeUtils.scaleToScreen(20));
        payeeTable.setShowGrid(false);
        payeeTable.addKeyListener(new PayeeKeyListener(this, payeeTable, field));
        // Enter is mapped in every mode, but an action for it is added only in select mode.
        payeeTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");

        TableColumnModel columns = payeeTable.getColumnModel();
        if (selectMode) {
            // Only "group_chq" allows several payees at once, since choose adds each of them
            // there.
            if (context.equals("group_chq")) {
                payeeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            } else {
                payeeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            }
            payeeTable.getActionMap().put("Enter", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    choose();
                }
            });
            payeeTable.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        choose();
                    }
                }
            });
        } else {
            payeeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            // In list mode the owner must be a MainFrame, or this cast throws.
            payeeTable.addMouseListener(new ReportListMouseAdapter((MainFrame) owner));
            // visible columns and their widths, as the column chooser and the last session left them
            for (int i = columns.getColumnCount() - 1; i >= 0; i--) {
                if (MainFrame.payeeColumnsVisible.indexOf("," + i + ",") < 0) {
                    columns.removeColumn(columns.getColumn(i));
                }
            }
            if (MainFrame.payeeColumnWidthsText.length() > 0) {
                // The text starts with a comma, which substring drops; ",120,80" gives "120" and
                // "80" for the first two visible columns, and any column without an entry gets
                // width 10.
                String[] widths = MainFrame.payeeColumnWidthsText.substring(1).split(",");
                for (int i = 0; i < columns.getColumnCount(); i++) {
                    TableColumn column = columns.getColumn(i);
                    int width = 10;
                    if (i < widths.length && widths[i].length() > 0) {
                        width = Integer.parseInt(widths[i]);
                    }
                    column.setPreferredWidth(width);
                }
            }
            // Each width change writes the new list back to the shared static field, so a later
            // table starts with those widths.
            columns.addColumnModelListener(new ColumnWidthListener(payeeTable) {
                public void persistColumnWidths(String widths) {
                    MainFrame.payeeColumnWidthsText = widths;
                }
            });
        }

        // Kept so reloadPayees can restore the selection after the rows are replaced.
        selectionModel = payeeTable.getSelectionModel();
        selectionModel.addListSelectionListener(new PayeeSelectionHandler(this));

        FastScrollPane pane = new FastScrollPane();
        pane.getViewport().setBackground(payeeTable.getBackground());
        pane.getViewport().add(payeeTable);
        return pane;
    }

    /**
     * Rereads the payees, applies the filters and refreshes the table.
     */
    final void reloadPayees() {
        // Always reloads every payee by passing no name, then applies the current filters.
        payees = loadPayees(null);
        // The first selected row is remembered before the rows change; -1 means none was selected.
        int index = selectionModel.getMinSelectionIndex();
        tableModel.setRows(payees);
        tableModel.fireTableDataChanged();
        // Clamps to the new last row: row 7 selected with 5 rows left selects row 4; an empty list
        // leaves index -1 and nothing is selected.
        if (index >= payees.size()) {
            index = payees.size() - 1;
        }
        if (index >= 0) {
            selectionModel.setSelectionInterval(index, index);
        }
    }

    private ArrayList loadPayees(String payeeName) {
        ArrayList list = new ArrayList();
        // On a database error the list stays empty after the stack trace is printed, so the table
        // shows no rows.
        try (Connection connection = DatabaseManager.getConnection()) {
            if (payeeName == null) {
                list = Customer.loadAll(connection);
            } else {
                list = Customer.searchByName(connection, payeeName);
            }
        } catch (AppException ex) {
            ex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        ArrayList filtered = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Customer customer = (Customer) list.get(i);
            // Substring match ignoring case on the payee's toString: "smi" keeps "John Smith".
            if (searchText.length() > 0
                    && customer.toString().toLowerCase().indexOf(searchText.toLowerCase()) < 0) {
                continue;
            }
            // A categoryId of -1 skips the category test.
            if (categoryId != -1L && customer.getCatId() != categoryId) {
                continue;
            }
            filtered.add(customer);
        }
        return filtered;
    }

    /**
     * Hands the selected payee(s) to the window that opened the list.
     */
    final void choose() {
        // With nothing selected the dialog stays open and nothing is sent.
        if (selectedPayees == null || selectedPayees.length == 0) {
            return;
        }
        Customer first = selectedPayees[0];
        // Contexts are compared case-sensitively here.
        if (context.equals("chq")) {
            ((ChequeEditor) owner).setPayee(first.getPayee());
        } else if (context.equals("remarks")) {
            ((ChequeEditor) owner).backsideArea.setText(first.getRemarks());
        } else if (context.equals("group_chq")) {
            // every selected payee is added and the list stays open
            for (int i = 0; i < selectedPayees.length; i++) {
                ((ChequeDialog) ownerDialog).addPayee(selectedPayees[i].getPayee());
            }
            // Returning before dispose keeps the list open for further picks.
            return;
        } else if (context.equals("pyr")) {
            ((ReportFrame2) owner).setPayee(first.getPayee());
        } else if (context.equals("pav")) {
            ((PaymentVoucherFrame) owner).setAddressLines(first.getAddress1(), first.getAddress2(), first.getAddress3());
        } else if (context.equals("iss")) {
            ((IssueTemplateDialog) ownerDialog).inputField.setText(first.getPayee());
        }
        // A context matching none of the branches only closes the dialog.
        dispose();
    }
}
