package com.garsazo.cheque.report;

/**
 *Class to hold a name-value pair forlisting on data in check or other forms
 *
 */
public final class DisplayPair {
    
    private String label; //title property
    private String value; //value property
    
    /**
     * Constructor
     * @param label as String
     * @param value as String
     */
    public DisplayPair(String label, String value){
        this.label = label;
        this.value = value;
    }//end of constructor
    
    public String getValue() {
        return( value );
    }//end of getValue()

    @Override
    public String toString() {
        // Anything that displays this object through toString shows only the label; the value is
        // read with getValue.
        return( label );
    }//end of toString()
    
}//end of DisplayPair
