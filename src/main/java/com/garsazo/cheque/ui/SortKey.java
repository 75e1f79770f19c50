package com.garsazo.cheque.ui;

/*
 * A representation of an entry in a collection of sort keys. A sort key is
 * represented by the model column index and the direction in which to sort the
 * column. Used as an element of the <code>sortKeys</code> collection.
 */

final class SortKey
{
    // the index of the model's column to use as a sort key
    int column;

    // the direction in which to sort
    int direction;

    // _______________________________________________________________________
    /**
     * The constructor
     * 
     * @param column
     *            The sort key's column
     * @param dir
     *            The sort key's direction
     */
    public SortKey(int column, int dir)
    {
        // column is a model index, or -1 in the shared unsorted key. direction is 1 for ascending,
        // -1 for descending, and 0 only in the unsorted key.
        this.column = column;
        this.direction = dir;
    }
}
