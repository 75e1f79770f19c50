package com.garsazo.cheque.ui;

import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A <code>TableModel</code> decorator that provides sorting of the underlying
 * model's rows.
 */
public final class SortableTableModel extends AbstractTableModel
{

    /**
     * The underlying model whose rows are sorted by this model. The cache of
     * sorted rows is cleared via {@link #clearCache()}.
     */
    TableModel model;

    // A simplified way to represent the absence of a sort key.
    static SortKey unsorted = new SortKey(-1, 0);

    // Contains the sort keys that define the order in which the rows should be
    // sorted.
    // List of <code>SortKey</code> objects.
    List sortKeys;

    // Used to provide <code>Comparator</code>s for rows whose columns are of
    // certain class.
    // Maps: <code>Class</code> == >> <code>Comparator</code>.
    Map columnComparators;

    // Compares the results of <code>toString()</code>; used for columns whose
    // class is not <code>Comparable</code>.
    static final Comparator stringComparator = new ToStringComparator();

    // Compares date strings in the application's date format.
    static final java.util.Comparator dateComparator = new DateComparator();

    // Compares date strings with a time part in the application's date format.
    static final java.util.Comparator dateTimeComparator = new DateTimeComparator();

    // Compares amount strings numerically.
    static final java.util.Comparator amountComparator = new AmountComparator();

    // Compares number strings numerically.
    static final java.util.Comparator numberComparator = new NumberComparator();

    // Compares <code>Comparable</code> values by their natural order.
    static final java.util.Comparator naturalComparator = new NaturalOrderComparator();

    // Defines the column to use to break ties, if any; -1 means none.
    int tieBreakColumn = -1;

    // A cache of the model's rows as <code>SortableRow</code> objects, in
    // sorted order.
    private SortableRow[] sortedRows;

    // _______________________________________________________________________
    /*
     * Contains the header that should be used to respond to header clicks. If
     * this is non-<code>null</code>, then this model's header listener is
     * added to and removed from this header as necessary.
     */
    private JTableHeader header;

    // _______________________________________________________________________
    List amountColumns;

    // _______________________________________________________________________
    List dateColumns;

    /**
     * Model column indexes sorted with DateTimeComparator. getComparator checks them after the
     * amount and date lists.
     */
    List dateTimeColumns;

    /**
     * Model column indexes sorted numerically. These are checked after the date-time list and
     * before the Comparable fallback.
     */
    List numberColumns;

    /*
     * A cache of the inverse mapping of <code>toModelRow</code> operations.
     */
    int[] inverseRows;

    // _______________________________________________________________________
    /*
     * A <code>TableModelListener</code> that listens for changes to the
     * underlying model and (re)sorts the model's rows when necessary.
     */
    private TableModelListener modelListener;

    // _______________________________________________________________________
    /*
     * A <code>MouseListener</code> that listens for mousing of column
     * headers.
     */
    private MouseListener headerListener;

    // _______________________________________________________________________
    /*
     * The constructor. This constructor leaves the underlying data model to be
     * <code>null</code>. The model can be set later (via
     * <code>setModel(TableModel)</code>), allowing, for example, a
     * <code>SortableTableModel</code> to be set up before the data model has
     * been completely constructed.
     */
    public SortableTableModel()
    {
        // The column lists hold boxed Integers. getComparator calls contains with an int, which is
        // autoboxed, so entries match by value.
        columnComparators = new HashMap();
        sortKeys = new ArrayList();
        amountColumns = new ArrayList();
        dateColumns = new ArrayList();
        dateTimeColumns = new ArrayList();
        numberColumns = new ArrayList();
        // headerListener is attached only by setHeader and modelListener only by setModel. Both
        // keep a reference back to this model.
        headerListener = new HeaderClickHandler(this);
        modelListener = new ModelChangeListener(this);
    }

    // _______________________________________________________________________
    /*
     * The main constructor. Creates a SortableTableModel that sorts the
     * rows of the specified model.
     */
    public SortableTableModel(TableModel model)
    {
        // this() must run first so the lists and modelListener exist before setModel attaches the
        // listener.
        this();
        setModel(model);
    }

    // _______________________________________________________________________
    /**
     * Adds an amount column
     */
    public final void addAmountColumn(int modelIndex)
    {
        // The index is autoboxed. Duplicates do no harm because getComparator only tests contains.
        // An amount entry wins over the date, date-time and number lists, but not over a class
        // comparator.
        amountColumns.add(modelIndex);
    }

    // _______________________________________________________________________

    /*
     * Clears the cached sorted rows and their inverse mapping, forcing them
     * to be regenerated.
     */
    final void clearCache()
    {
        // Both caches are dropped together. getSortedRows rebuilds the sorted rows on the next row
        // access.
        sortedRows = null;
        inverseRows = null;
    }

    // _______________________________________________________________________
    /**
     * Sets the model from which this <code>SortableTableModel</code> gets the
     * unsorted version of its rows. This method clears the row cache.
     * 
     * @param model
     *            The model.
     */
    public final void setModel(TableModel model)
    {
        // diassociate listener from current model
        if (this.model != null)
        {
            // Detaching first stops the old model's events from reaching this model after the
            // switch.
            this.model.removeTableModelListener(modelListener);
        }
        // assign new model
        this.model = model;
        // A null model is allowed. The row and column counts then report 0.
        if (this.model != null)
        {
            this.model.addTableModelListener(modelListener);
        }
        // The cached rows belong to the old model. Sort keys are kept, so their column indexes now
        // apply to the new model. The structure event makes views rebuild their columns.
        clearCache();
        this.fireTableStructureChanged();
    }

    // _______________________________________________________________________
    /**
     * Sets the {@link JTableHeader} whose headers should respond to sorting
     * mouse events.
     * <p>
     * This method installs a {@link MouseListener} on the header that sets the
     * sort order of a clicked column, and a renderer that shows the sort
     * direction in the column headers.
     */
    public final void setHeader(JTableHeader header)
    {
        // disassociate listener from the current header, if any
        if (this.header != null)
        {
            // The wrapped renderer is restored so a header that is dropped or reassigned does not
            // keep arrows or stack one SortHeaderRenderer inside another.
            this.header.removeMouseListener(headerListener);
            TableCellRenderer renderer = this.header.getDefaultRenderer();
            if (renderer instanceof SortHeaderRenderer)
            {
                SortHeaderRenderer sortRenderer = (SortHeaderRenderer) renderer;
                this.header.setDefaultRenderer(sortRenderer.delegate);
            }
        }

        this.header = header;

        // associate listener with the new header
        if (this.header != null)
        {
            // From now on, clicks on this header change the sort keys through HeaderClickHandler.
            this.header.addMouseListener(headerListener);
            TableCellRenderer origRenderer = this.header.getDefaultRenderer();
            // Wraps whatever renderer is current, so arrows are appended to that renderer's
            // labels.
            this.header.setDefaultRenderer(new SortHeaderRenderer(this, origRenderer));
        }
    }

    // _______________________________________________________________________
    /**
     * Determines whether this model is sorted.
     * 
     * @return <ul>
     *         <li><code>true</code> if this table model's rows are sorted;</li>
     *         <li><code>false</code> if the rows are not sorted</li>
     *         </ul>
     */
    public final boolean isSorted()
    {
        // The model counts as sorted as long as there is at least one sort key.
        return this.sortKeys.size() == 0 ? false : true;
    }

    // _______________________________________________________________________
    /*
     * Finds the SortKey with the specified column. If no such key exists, the
     * special "no sort key" key designated by <code>unsorted</code> is
     * returned.
     * 
     * @param column Index of the column @return The SortKey for the specified
     * column if it 's a key in this table model; the special "no sort key"
     * value, which is the <code>unsorted</code> object.
     */
    final SortKey findSortKey(int column)
    {
        // There is at most one key per column, because setSortOrder removes the old key before
        // adding a new one. The first match is therefore the only match.
        for (int i = 0; i < sortKeys.size(); i++)
        {
            SortKey sortKey = (SortKey) this.sortKeys.get(i);
            if (sortKey.column == column)
            {
                return sortKey;
            }
        }
        // Callers test for this by identity. Its direction of 0 also reads as "not sorted".
        return unsorted;
    }

    // _______________________________________________________________________
    final void refresh()
    {
        // The cache is cleared before firing so listeners that read rows see the new order. The
        // header repaint updates the arrows.
        this.clearCache();
        this.fireTableDataChanged();
        if (this.header != null)
            this.header.repaint();
    }

    // _______________________________________________________________________
    /**
     * Defines a sort (if the specified direction is not 0) or removes a sort
     * (if the specified direction is 0) for a column in the underlying table
     * model.
     * 
     * @param column
     *            The column of the model to be sorted.
     * @param dir
     *            The sort direction, 1 for ascending or -1 for descending to
     *            define the sort, or 0 to remove the sort from the specified
     *            column.
     */
    public final void setSortOrder(int column, int dir)
    {
        // Any existing key for the column is removed first. Re-adding it moves the column to the
        // end of the list, which makes it the least significant key.
        SortKey sortKey = findSortKey(column);
        if (sortKey != unsorted)
        {
            this.sortKeys.remove(sortKey);
        }
        // A direction of 0 only removes the key.
        if (dir != 0)
        {
            this.sortKeys.add(new SortKey(column, dir));
        }
        this.refresh();
    }

    // _______________________________________________________________________
    /*
     * Returns a <code>SortableRow[]</code> array that contians the
     * underlying model's rows (represented as <code>SortableRow[]</code>
     * objects sorted according to the sort keys specified in
     * <code>sortKeys</code>. The array is cached to improve the efficiency
     * of future operations.
     * 
     * @return The <code>SortableRow[]</code> array containing all of the
     * model's rows <code>SortableRow</code> objects. Those objects are
     * initialized and sorted.
     */
    @SuppressWarnings("unchecked")
    final SortableRow[] getSortedRows()
    {
        // Built lazily with one SortableRow per model row in model order, and sorted only when
        // keys exist. Arrays.sort on objects is stable, so rows that compare equal keep their
        // model order.
        if (sortedRows == null)
        {
            // initialize rows
            int rowCount = model.getRowCount();
            this.sortedRows = new SortableRow[rowCount];
            for (int i = 0; i < rowCount; i++)
            {
                this.sortedRows[i] = new SortableRow(this, i);
            }
            // sort rows
            if (this.isSorted())
                Arrays.sort(sortedRows);
        }
        return sortedRows;
    }

    // _______________________________________________________________________
    /*
     * Converts between view row index & model row index. This method returns
     * the model row index for the view row index input.
     * 
     * @param row The row index for the view model (which must be within the
     * range of currently valid model data). @return The model row index for the
     * view row specified by <code>row</code>.
     */
    final int toModelRow(int row)
    {
        // row must lie in the cached row range. A change in the model's row count shows up here
        // only after the cache has been cleared.
        return getSortedRows()[row].modelRow;
    }

    // _______________________________________________________________________
    /*
     * Chooses the comparator for a model column: one registered for the
     * column's class, else by the amount, date, date-time and number column
     * lists, else natural order for Comparable classes, else string order.
     */
    final Comparator getComparator(int column)
    {
        // The order of tests matters. A comparator registered for the column's class wins over the
        // column lists, and the lists are tried in the order amount, date, date-time, number.
        Class columnClass = model.getColumnClass(column);
        Comparator comparator = (Comparator) columnComparators.get(columnClass);
        if (comparator != null)
        {
            return comparator;
        }
        if (amountColumns.contains(column))
        {
            return amountComparator;
        }
        if (dateColumns.contains(column))
        {
            return dateComparator;
        }
        if (dateTimeColumns.contains(column))
        {
            return dateTimeComparator;
        }
        if (numberColumns.contains(column))
        {
            return numberComparator;
        }
        // A Comparable column class with no list entry uses natural order. Anything else falls
        // back to toString comparison.
        if (Comparable.class.isAssignableFrom(columnClass))
        {
            return naturalComparator;
        }
        return stringComparator;
    }

    // ______________________________________________________________________
    /*
     * Returns the number of rows in the underlying model, or 0 if there is no
     * model.
     * 
     * @return The number of row in the model being sorted.
     */
    @Override
    public final int getRowCount()
    {
        // Returns 0 without a model, so a table can show empty before setModel is called.
        return this.model != null ? this.model.getRowCount() : 0;
    }

    // ______________________________________________________________________
    /**
     * Returns the number of columns in the underlying model.
     * 
     * @return The column count of the underlying model.
     */
    @Override
    public final int getColumnCount()
    {
        return this.model != null ? this.model.getColumnCount() : 0;
    }

    // ______________________________________________________________________
    /**
     * Returns the name of the underlying model's column.
     * 
     * @param column
     *            The index of the column whose name is requested.
     * @return The name of the specified column.
     */
    @Override
    public final String getColumnName(int column)
    {
        return this.model.getColumnName(column);
    }

    // ______________________________________________________________________
    /*
     * Returns the class of the underlying model's column. This method is
     * specified so it can delegate to the underlying data model.
     * 
     * @param column The index of the column whose <code>Class</code> is being
     * queried. @return The <code>Class</code> for the specified column.
     */
    @Override
    public final Class getColumnClass(int column)
    {
        return model.getColumnClass(column);
    }

    // ______________________________________________________________________
    /**
     * Delegates to the underlying model. The specified row index is mapped to
     * the corresponding model row using <code>toModelRow</code>.
     * 
     * @param row
     *            The row index in the view (sorted) model, which is mapped to a
     *            model row index and then delegated to the underlying model.
     * @param column
     *            The index of the column to query.
     * @return The value returned from the underlying model.
     */
    @Override
    public final boolean isCellEditable(int row, int column)
    {
        // Only the row is mapped, from view to model. Columns pass through unchanged because this
        // model never reorders them.
        return model.isCellEditable(toModelRow(row), column);
    }

    // ______________________________________________________________________
    /**
     * Delegates to the underlying model. The specified row index is mapped to
     * the corresponding model row using <code>toModelRow</code>.
     * 
     * @param row
     *            The row index in the view (sorted) model, which is mapped to a
     *            model row index and then delegated to the underlying model.
     * @param column
     *            The index of the column to query.
     * @return The value returned from the underlying model.
     */
    @Override
    public final Object getValueAt(int row, int column)
    {
        return model.getValueAt(toModelRow(row), column);
    }

    // ______________________________________________________________________
    /**
     * Delegates to the underlying model. The specified row index is mapped to
     * the corresponding model row index using <code>toModelRow</code>.
     * 
     * @param value
     *            The value to set in the underlying model.
     * @param row
     *            The row of this model whose value is to be replaced via the
     *            <code>value</code> parameter.
     * @param column
     *            The column of this model whose value is to be replaced via the
     *            <code>value</code> parameter.
     */
    @Override
    public final void setValueAt(Object value, int row, int column)
    {
        // Writing does not re-sort here. The model's change event reaches modelListener, which
        // decides whether to re-sort.
        this.model.setValueAt(value, toModelRow(row), column);
    }

    // ______________________________________________________________________
    /**
     * Enables breaking ties during sorting by model column 0: when the sort
     * key columns hold equal elements, the values of column 0 decide the
     * order. The argument is not used.
     * 
     * @param column
     *            Not used.
     */
    public final void setTieBreakColumn(int column)
    {
        // Ties then fall to column 0's comparator. SortableRow skips the tie-break when column 0
        // is itself the key being compared.
        this.tieBreakColumn = 0;
    }
}
