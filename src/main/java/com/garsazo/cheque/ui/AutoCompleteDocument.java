/*
 * Gives a text field inline completion. Each inserted string is stored, upper-cased in upper-case
 * mode. An AutoCompleteUpdater is then queued on the event thread; it matches the whole text
 * against the item list and appends the rest of the first match as a selected suffix. createField
 * binds a new document to its field.
 */
package com.garsazo.cheque.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public final class AutoCompleteDocument extends PlainDocument {
  private final List<String> items;
  final JTextComponent component;
  /**
   * When set, typed text and items are compared and stored upper-cased.
   */
  private boolean upperCase;

  private AutoCompleteDocument(final JTextComponent component, final String[] items, final boolean upperCase) {
    this.items = new ArrayList<String>();
    this.upperCase = false;
    this.component = component;
    this.items.addAll(Arrays.asList(items));
    this.upperCase = upperCase;
  }

  @Override
  public final void insertString(final int offs, final String str, final AttributeSet a) throws BadLocationException {
    // Null text is ignored and schedules no completion.
    if (str == null) {
      return;
    }
    final String newstr = upperCase ? str.toUpperCase() : str;
    super.insertString(offs, newstr, a);
    // The completion pass is deferred with invokeLater so that it reads the document after this
    // edit has finished.
    SwingUtilities.invokeLater(new AutoCompleteUpdater(this, a));
  }

  // Inserts text as is, without case conversion or another completion pass.
  final void insertCompletion(final int offs, final String str, final AttributeSet a) throws BadLocationException {
    super.insertString(offs, str, a);
  }

  /**
   * Scans the items in list order and returns what remains of the first one that starts with
   * pattern, or null when none does. With items "Bank", "Banker" and pattern "Ban" it returns "k";
   * an exact match gives "", which the updater treats as nothing to add.
   */
  final String completionFor(String pattern) {
    String item = null;
    for (final String s : this.items) {
      item = s;
      if (upperCase && item != null) {
        item = item.toUpperCase();
        pattern = pattern.toUpperCase();
      }
      if (item != null && item.startsWith(pattern)) {
        return item.substring(pattern.length());
      }
    }
    return null;
  }

  /**
   * The array's contents are copied into the document's own list, so replacing array elements
   * later does not change the completions.
   */
  public static JTextField createField(final int cols, final String[] provider, final boolean upperCase) {
    final JTextField field = new JTextField(cols);
    field.setDocument(new AutoCompleteDocument(field, provider, upperCase));
    return field;
  }

  public static JTextField createField(final int cols, final String[] provider) {
    return createField(cols, provider, false);
  }
}
