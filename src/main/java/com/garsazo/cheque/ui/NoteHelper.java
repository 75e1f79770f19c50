package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.report.Profile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

/**
 * Help functions for Note records.
 */
public class NoteHelper {

    /**
     * Column not_default holds the text "TRUE" or "FALSE", not a boolean. Every read and write
     * below follows that convention. Rows come back sorted by name.
     */
    private String selectSql = " SELECT not_id, not_name, not_default FROM note ORDER BY not_name ASC";
    private String insertSql = " INSERT INTO note (not_id, not_name, not_default) VALUES (?, ?, ?) ";
    private String updateSql = " UPDATE note SET not_name = ?, not_default = ? WHERE not_id = ? ";
    private String deleteSql = " DELETE FROM note WHERE not_id = ? ";
    private String deleteAllSql = " DELETE FROM note";
    private String clearDefaultSql = " UPDATE note SET not_default = ? ";

    public NoteHelper() {
    }

    // PANEL AND UTILITY METHODS

    public static FastScrollPane wrapComponent(final JComponent comp) {
        // The component is padded and pinned to the top before scrolling, so short content keeps
        // its natural height instead of stretching.
        final FastScrollPane pane = new FastScrollPane(wrapComponentPadded(comp, false));
        // Classic style drops the scroll pane border.
        if (MainFrame.lookAndFeel.equals("CLASSIC")) pane.setBorder(null);
        return pane;
    }

    public static FastScrollPane wrap(final JComponent comp) {
        return wrapComponent(comp);
    }

    public static JPanel createMessagePanel(final String text) {
        final JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // -1 is GridBagConstraints.RELATIVE, so each added component goes just below the previous
        // one in column 0.
        constraints.gridy = -1;
        constraints.insets = new Insets(10, 40, 10, 40);
        constraints.anchor = GridBagConstraints.CENTER;
        final JTextPane html = new JTextPane();
        html.setContentType("text/html");
        // The text is inserted into HTML as given, so any markup in it is rendered rather than
        // shown literally.
        html.setText("<html><center>" + text + "</center></html>");
        html.setFont(Theme.plainFont);
        html.setForeground(new Color(120, 120, 120));
        html.setEditable(false);
        // Transparent so the panel background shows behind the text.
        html.setOpaque(false);
        html.setAlignmentX(0.5f);
        html.setMaximumSize(new Dimension(500, Integer.MAX_VALUE));
        panel.add(html, constraints);
        return panel;
    }

    // BUTTON CREATION METHODS

    /**
     * Creates a menubar containing a help button.
     * @param res Messages containing String for the button.
     * @param enLink Link used for languages other than zh and gb.
     * @param zhLink Link used for the zh language.
     * @param gbLink Link used for the gb language.
     * @return JMenuBar containing a help button.
     */
    public static JMenuBar createMenuBar(final Messages res, final String enLink, final String zhLink, final String gbLink) {
        final JMenuBar menuBar = new JMenuBar();
        // The glue pushes the help button to the right end of the menu bar.
        menuBar.add(Box.createHorizontalGlue());
        menuBar.add(createHelpButton(res, enLink, zhLink, gbLink, false));
        return menuBar;
    }

    public static JButton createHelpButton(final Messages res, final String enLink, final String zhLink, final String gbLink,
                                           final boolean iconType) {
        // This small button is discarded and rebuilt when iconType is true.
        JButton button = new JButton(IconLoader.loadIcon("images/help16.png"));
        // The large variant shows a bigger icon and a text label
        if (iconType) {
            button = new JButton(IconLoader.loadIcon("images/help24.png"));
            button.setText(res.getString2("menu.help"));
        }
        button.setToolTipText(res.getString2("tip.helpCenterArticles"));
        button.setCursor(new Cursor(Cursor.HAND_CURSOR));
        button.setFocusable(false);
        // Background, border, fill and focus painting are turned off so only the icon and any
        // label show.
        button.setBackground(null);
        button.setBorderPainted(false);
        button.setForeground(null);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        // The listener takes the links in zh, gb, en order, unlike this method's parameters.
        button.addActionListener(new HelpLinkListener(zhLink, gbLink, enLink));
        return button;
    }

    // BUTTON PANEL METHODS

    /**
     * Creates a button panel containing a single button.
     * @param button Button to style and add to the panel.
     * @return Button panel.
     */
    public static JPanel createButtonPanel(final JButton button) {
        // Absent buttons are passed as null, and buildButtonRow skips them.
        final JButton buttonRight = null;
        final JButton buttonCenter = null;
        return buildButtonRow(button, buttonRight, buttonCenter);
    }

    /**
     * Creates a button panel containing two buttons.
     * @param buttonLeft Primary button.
     * @param buttonRight Second button.
     * @return Button panel.
     */
    public static JPanel createButtonPanel(final JButton buttonLeft, final JButton buttonRight) {
        final JButton buttonCenter = null;
        return buildButtonRow(buttonLeft, buttonRight, buttonCenter);
    }

    /**
     * Creates a button panel containing three buttons.
     * @param buttonLeft Primary button.
     * @param buttonRight Second button.
     * @param buttonCenter Third button.
     * @return Button panel.
     */
    public static JPanel createButtonPanel(final JButton buttonLeft, final JButton buttonRight, final JButton buttonCenter) {
        return buildButtonRow(buttonLeft, buttonRight, buttonCenter);
    }

    private static JPanel buildButtonRow(final JButton left, final JButton right, final JButton center) {
        // The left argument is always styled as primary, whichever position it ends up in.
        styleButton(left, true);
        styleButton(right, false);
        styleButton(center, false);
        final List<JButton> buttons = new ArrayList<JButton>(3);
        if (ChequeUtils.isMac()) {
            // Mac: reverse order, primary button last
            if (center != null) buttons.add(center);
            if (right != null) buttons.add(right);
            if (left != null) buttons.add(left);
        } else {
            // Other platforms: primary button first
            if (left != null) buttons.add(left);
            if (right != null) buttons.add(right);
            if (center != null) buttons.add(center);
        }
        // Keeps at least one column even when every button is null.
        final int cells = Math.max(1, buttons.size());
        // GridLayout gives every button the same size, that of the largest one, with 5-pixel gaps.
        final JPanel buttonRow = new JPanel(new GridLayout(1, cells, 5, 5));
        for (final JButton button : buttons) buttonRow.add(button);
        final JPanel buttonPanel = new JPanel(new FlowLayout(Theme.themeVariant));
        buttonPanel.add(buttonRow);
        return wrapComponentPadded(buttonPanel, false);
    }

    private static void styleButton(final JButton button, final boolean primary) {
        if (button == null) return;
        // Null theme colours leave the look-and-feel default in place.
        final Color fill = primary ? Theme.balloonColor : Theme.tipColor;
        final Color textColor = primary ? Theme.balloonTextColor : Theme.tipTextColor;
        if (fill != null) button.setBackground(fill);
        if (textColor != null) button.setForeground(textColor);
        // Icons are only kept in the classic style
        if (! MainFrame.lookAndFeel.equals("CLASSIC")) button.setIcon(null);
        // Sizing runs last because dropping the icon shrinks the preferred size.
        sizeButton(button);
    }

    private static void sizeButton(final JButton button) {
        final Dimension size = button.getPreferredSize();
        final int min_width = 80;
        final int min_height = 26;
        // For example, a preferred size of 64x22 becomes 80x26, while 120x30 stays unchanged.
        final int width = Math.max(size.width, min_width);
        final int height = Math.max(size.height, min_height);
        button.setPreferredSize(new Dimension(width, height));
    }

    public static JPanel wrapComponentPadded(final JComponent comp, final boolean scrollable) {
        final JPanel inner = new JPanel(new BorderLayout());
        // 10 pixels above and below, 15 on each side.
        inner.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
        inner.add(comp, BorderLayout.CENTER);
        final JPanel outer = new JPanel(new BorderLayout());
        // CENTER stretches the content to fill the outer panel. NORTH keeps its preferred height
        // at the top and leaves spare space empty below.
        if (scrollable)
            outer.add(inner, BorderLayout.CENTER);
        else
            outer.add(inner, BorderLayout.NORTH);
        return outer;
    }

    /**
     * Queries the database to retrieve all Note records.
     * @param conn Open Connection to the database.
     * @param include_blank Whether or not to include a blank record at the top of the list.
     * @return ArrayList of Profile objects.
     * @throws AppException
     */
    public ArrayList loadNotes(final Connection conn, final boolean include_blank) throws AppException {
        // With include_blank, index 0 is a placeholder Profile named "" and the database rows
        // follow. Callers that map list positions to rows must allow for this offset.
        final ArrayList list = new ArrayList();
        if (include_blank) {
            final Profile profile = new Profile();
            profile.setName("");
            list.add(profile);
        }
        try {
            final PreparedStatement pstmt = conn.prepareStatement(this.selectSql);
            // All rows are read before the statement is closed, since closing it also closes the
            // result set.
            final ResultSet rset = pstmt.executeQuery();
            while (rset.next()) {
                final Profile profile = new Profile();
                profile.setId(rset.getLong("not_id"));
                profile.setName(rset.getString("not_name"));
                // Any value other than "TRUE" (case ignored) reads as not default.
                if (rset.getString("not_default").equalsIgnoreCase("TRUE")) {
                    profile.setDefault(true);
                }
                else {
                    profile.setDefault(false);
                }
                list.add(profile);
            }
            pstmt.close();
        }
        catch (final SQLException e) {
            throw new AppException(e);
        }
        return list;
    }

    /**
     * Queries the database to insert a single Note record.
     * @param conn Open Connection to the database.
     * @param profile Profile object to insert.
     * @throws AppException
     */
    public void insertNote(final Connection conn, final Profile profile) throws AppException {
        try {
            final PreparedStatement pstmt = conn.prepareStatement(this.insertSql);
            try {
                // The id comes from the caller; this statement does not generate one.
                pstmt.setLong(1, profile.getId());
                pstmt.setString(2, profile.getName());
                if (profile.isDefault()) {
                    pstmt.setString(3, "TRUE");
                }
                else {
                    pstmt.setString(3, "FALSE");
                }
                pstmt.executeUpdate();
            }
            finally {
                pstmt.close();
            }
        }
        catch (final SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Queries the database to update a single Note record.
     * @param conn Open Connection to the database.
     * @param profile Profile object to update.
     * @throws AppException
     */
    public void updateNote(final Connection conn, final Profile profile) throws AppException {
        try {
            final PreparedStatement pstmt = conn.prepareStatement(this.updateSql);
            // Parameters follow the placeholder order in the SQL: name, default flag, then the id
            // in the WHERE clause.
            pstmt.setString(1, profile.getName());
            if (profile.isDefault()) {
                pstmt.setString(2, "TRUE");
            }
            else {
                pstmt.setString(2, "FALSE");
            }
            pstmt.setLong(3, profile.getId());
            pstmt.executeUpdate();
            pstmt.close();
        }
        catch (final SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Queries the database to delete a single Note record.
     * @param conn Open Connection to the database.
     * @param profile Profile object to delete.
     * @throws AppException
     */
    public void deleteNote(final Connection conn, final Profile profile) throws AppException {
        try {
            final PreparedStatement pstmt = conn.prepareStatement(this.deleteSql);
            try {
                // Matches by id only; the name and default flag of the profile play no part.
                pstmt.setLong(1, profile.getId());
                pstmt.executeUpdate();
            }
            finally {
                pstmt.close();
            }
        }
        catch (final SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Queries the database to delete all Note records.
     * @param conn Open Connection to the database.
     * @throws AppException
     */
    public void deleteAllNotes(final Connection conn) throws AppException {
        try {
            // With no WHERE clause, every note row is removed.
            final PreparedStatement pstmt = conn.prepareStatement(this.deleteAllSql);
            pstmt.executeUpdate();
            pstmt.close();
        }
        catch (final SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Queries the database to clear any default flags.
     * @param conn Open Connection to the database.
     * @throws AppException
     */
    public void clearDefaultFlags(final Connection conn) throws AppException {
        try {
            final PreparedStatement pstmt = conn.prepareStatement(this.clearDefaultSql);
            // With no WHERE clause, every note row is set to FALSE, not just the current default.
            pstmt.setString(1, "FALSE");
            pstmt.executeUpdate();
            pstmt.close();
        }
        catch (final SQLException e) {
            throw new AppException(e);
        }
    }

    /** Same as clearDefaultFlags. */
    public void clearDefault(final Connection conn) throws AppException {
        clearDefaultFlags(conn);
    }
}
