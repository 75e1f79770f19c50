package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;

/**
 * Reformats the amount field with the cheque's amount when the field loses
 * focus, and refreshes the preview.
 */
final class AmountFocusFormatter implements FocusListener
{
    /**
     * The dialog requesting this reformatting.
     */
    private ChequeDialog frame;

    /**
     * The format used to write out the cheque amount.
     */
    private final String pattern;

    /**
     * @param f The dialog requesting this reformatting.
     * @param p The format used to write out the cheque amount.
     */
    AmountFocusFormatter(ChequeDialog f, String p)
    {
        super();
        this.frame = f;
        this.pattern = p;
    }

    @Override
    public final void focusGained(FocusEvent e)
    {
    }

    @Override
    public final void focusLost(FocusEvent e)
    {
        // The field is always rewritten from the cheque amount, so a field emptied by the user
        // shows the unchanged amount again.
        DecimalFormat formatter = new DecimalFormat(this.pattern);
        this.frame.amountField.setText(formatter.format(this.frame.cheque.getAmount()));
        this.frame.refreshPreview();
    }
}
