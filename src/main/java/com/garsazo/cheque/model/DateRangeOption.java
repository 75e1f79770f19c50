/*
 * Represents one choice in a list of date ranges: a label that toString returns, a number, and a
 * start and end that stay null until a caller sets them. createRangeOptions builds the fixed list
 * of eight choices in display order, taking each label's text from the given Messages.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.ui.Messages;

import java.sql.Timestamp;
import java.util.Vector;

public final class DateRangeOption {
   private String label;
   private int days;
   private Timestamp start = null;
   private Timestamp end = null;

   public DateRangeOption(String label, int days) {
      this.label = label;
      this.days = days;
   }

   public final String toString() {
      return this.label;
   }

   public final int getDays() {
      return this.days;
   }

   /**
    * The number's unit varies by entry: 7 and 14 sit under the "d" keys, while 1, 3, 6 and 12 sit
    * under the "m" keys. Callers must therefore know which entry they hold, not just its number.
    */
   public static Vector createRangeOptions(Messages localizer) {
      Vector vector;
      vector = new Vector();
      vector.add(new DateRangeOption(localizer.getText("ccFrame.future"), -99999));
      vector.add(new DateRangeOption(localizer.getText("ccFrame.last7d"), 7));
      vector.add(new DateRangeOption(localizer.getText("ccFrame.last14d"), 14));
      vector.add(new DateRangeOption(localizer.getText("ccFrame.last1m"), 1));
      vector.add(new DateRangeOption(localizer.getText("ccFrame.last3m"), 3));
      vector.add(new DateRangeOption(localizer.getText("ccFrame.last6m"), 6));
      vector.add(new DateRangeOption(localizer.getText("ccFrame.last12m"), 12));
      vector.add(new DateRangeOption(localizer.getText("ccFrame.lastAll"), 0));
      return vector;
   }

   public final Timestamp getStart() {
      return this.start;
   }

   public final void setStart(Timestamp start) {
      this.start = start;
   }

   public final Timestamp getEnd() {
      return this.end;
   }

   public final void setEnd(Timestamp end) {
      this.end = end;
   }
}
