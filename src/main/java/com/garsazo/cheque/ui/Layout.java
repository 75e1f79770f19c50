/*
 * Shared sizes held in mutable statics: a gap and a row height.
 */
package com.garsazo.cheque.ui;

public final class Layout
{
    public static int gap = 5;
    public static int rowHeight = 20;
}
