/*
 * Abstract base holding one strict flag, false until setStrict changes it.
 */
package com.esri.kgs.datamodel.types;

public abstract class AdminProperties 
{
    private boolean strict = false;
    
    public boolean isStrict() { return strict; }
    public void setStrict(boolean strict) { this.strict = strict; }
}
