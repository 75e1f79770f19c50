package com.garsazo.cheque.app;

/**
 * Selects all the text in the amount field if the amount is zero.
 */
final class SelectAllRunnable implements Runnable
{
    /**
     * The <code>FocusSelectAdapter</code> adapter class that instantiated this
     * runnable.
     */
    private FocusSelectAdapter adapter;

    /**
     * @param adapter The <code>FocusSelectAdapter</code> adapter class that
     *                instantiated this runnable.
     */
    SelectAllRunnable(FocusSelectAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void run()
    {
        // The field text must parse as a number. A zero such as "0.00" is fully selected, so
        // typing replaces it.
        if (Double.parseDouble(this.adapter.frame.amountField.getText()) == 0)
        {
            this.adapter.frame.amountField.selectAll();
        }
    }
}
