package com.garsazo.cheque.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A <code>TableCellRenderer</code> that decorates a specified renderer by
 * appending an arrow for the direction of sorting.
 */
final class SortHeaderRenderer implements TableCellRenderer
{
    //
    // thre <code>SortableTableModel</code> that owns this sort header
    // renderer.
    //
    private SortableTableModel owner;

    //
    // The base rendered that is being decorated by this
    // <code>SortHeaderRenderer</code>.
    //
    TableCellRenderer delegate;

    // _______________________________________________________________________
    /**
     * The constructor
     * @param owner The <code>SortableTableModel</code> that owns this sort
     * header renderer.
     * @param renderer The base rendered that is being decorated by this
     * <code>SortHeaderRenderer</code>.
     */
    public SortHeaderRenderer(SortableTableModel owner, TableCellRenderer renderer)
    {
        // The owner is consulted on every paint, so the arrows follow sort changes once the header
        // repaints.
        this.owner = owner;
        this.delegate = renderer;
    }

    // _______________________________________________________________________
    /*
     * Installed as the header's default renderer, this method decorates the
     * delegate's rendering of the header by appending an arrow that indicates
     * the direction of sorting, if the delegate's component is a label.
     * @param table The <code>JTable</code> that is using this renderer.
     * @param value The value being used for the table's header.
     * @param isSelected Whether the header is selected.
     * @param hasFocus Whether the header has the keyboard focus.
     * @return The component returned by the delegate.
     * @see JTableHeader#setDefaultRenderer
     */
    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The delegate does the real rendering. The arrow is appended to whatever text it set for
        // this call.
        final Component comp = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // A component that is not a label is returned unchanged, without an arrow.
        if (comp instanceof JLabel)
        {
            final JLabel label = (JLabel) comp;

            // The text is to the left of any icon.
            label.setHorizontalTextPosition(SwingConstants.LEFT);

            // NOTE we call convertColumnIndexToModel here to allow for easy
            // sorting of a table with column(s) moved using drag/drop
            // modify the header text with the sort order appended
            column = table.convertColumnIndexToModel(column);
            // U+25BC (▼) marks descending and U+25B2 (▲) ascending. Unsorted columns keep their
            // text. findSortKey is called twice and returns the same key both times.
            label.setText(label.getText() + (owner.findSortKey(column) == SortableTableModel.unsorted ? "" : owner.findSortKey(column).direction == -1 ? " \u25BC" : " \u25B2"));
        }

        return comp;
    }
}
