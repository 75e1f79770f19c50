package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifies the input is a valid number.
 */
final class IntegerFieldVerifier extends InputVerifier {
    
    /** The main frame. */
    private HeaderFrame mainFrame;
    
    /**
     * Instantiates a new integer field verifier.
     *
     * @param mainFrame the field.
     */
    IntegerFieldVerifier(HeaderFrame mainFrame) {
        super();
        this.mainFrame = mainFrame;
        
    } // constructor
    
    /**
     * Verify a component.
     *
     * @param comp
     *            the component field.
     * @return <code>true</code> if verified the component successfully,
     *         <code>false</code> otherwise.
     */
    @Override
    public boolean verify(JComponent comp) {
        // Empty text passes, so the height can be left blank.
        boolean answer = true; // initially verified
        
        JTextField tf = (JTextField) comp;
        String text = tf.getText();
        if (text.length() == 0) {
            return answer;
        }
        try {
            // The text is read from the verified component but written to letterheadHeightField,
            // so this verifier assumes it is attached to that field. A value like "007" is
            // rewritten as "7".
            int value = Integer.parseInt(tf.getText());
            mainFrame.letterheadHeightField.setText(String.valueOf(value));
        } catch (NumberFormatException ex) {
            // Text that does not parse is cleared and focus is refused.
            mainFrame.letterheadHeightField.setText("");
            answer = false;
        }
        
        return answer;
    } // verify method
    
    /**
     * Triggered when the focus leaves this component.
     *
     * @param source
     *            the source field.
     * @param target
     *            the target field.
     * @return <code>true</code> if lost focus successfully,
     *         <code>false</code> otherwise.
     */
    @Override
    public boolean shouldYieldFocus(JComponent source, JComponent target) {
        // The superclass calls verify. When it fails, focus stays, the field text is selected and
        // a beep sounds.
        boolean value = super.shouldYieldFocus(source, target);
        
        if (!value) {
            mainFrame.letterheadHeightField.setSelectionStart(0);
            mainFrame.letterheadHeightField.setSelectionEnd(mainFrame.letterheadHeightField.getText().length());
            mainFrame.getToolkit().beep();
        } // if

        return value;
    } // shouldYieldFocus method
    
} // IntegerFieldVerifier class
