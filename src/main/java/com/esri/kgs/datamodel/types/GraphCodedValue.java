/*
 * Pairs a name with a typed code for coded value domains: each constructor overload stores the
 * code as an Object and records its esriPrimitivePropertyType, so callers read code() and cast it
 * according to getCodeDataType(). All fields are final.
 */
package com.esri.kgs.datamodel.types;

import java.time.Instant;

///////////////////////////////////////////////////////////////////////////////
/**
 * 
 * A coded value representing instances of coded value domains assigned to property fields.
 */
public final class GraphCodedValue 
{
    private final String name;
    private final Object code;
    private final esriPrimitivePropertyType codeDataType;
    /////////////////////////////////////////////////////////////////////////////    
    public GraphCodedValue(String name, int code) { 
        
        // Java overload rules decide the type: an int argument, or a short, byte or char that
        // widens to int, lands here as SmallInteger.
        this.name = name; 
        this.code = code; 
        this.codeDataType = esriPrimitivePropertyType.esriFieldTypeSmallInteger; 
    }
    /////////////////////////////////////////////////////////////////////////////    
    public GraphCodedValue(String name, float code) { 
        
        this.name = name; 
        // A float literal such as 1.5f picks this overload and is recorded as Single; 1.5 without
        // the suffix goes to the double overload.
        this.code = code; 
        this.codeDataType = esriPrimitivePropertyType.esriFieldTypeSingle; 
    }
    /////////////////////////////////////////////////////////////////////////////    
    public GraphCodedValue(String name, double code) { 
        
        this.name = name; 
        this.code = code; 
        this.codeDataType = esriPrimitivePropertyType.esriFieldTypeDouble; 
    }
    /////////////////////////////////////////////////////////////////////////////    
    public GraphCodedValue(String name, String code) {
        
        this.name = name; 
        this.code = code; 
        this.codeDataType = esriPrimitivePropertyType.esriFieldTypeString; 
    }
    /////////////////////////////////////////////////////////////////////////////    
    public GraphCodedValue(String name, long code) { 
        
        this.name = name; 
        // A long such as 5L is recorded as Integer, whereas 5 without the suffix takes the int
        // overload and becomes SmallInteger.
        this.code = code; 
        this.codeDataType = esriPrimitivePropertyType.esriFieldTypeInteger; 
    }
    /////////////////////////////////////////////////////////////////////////////    
    public GraphCodedValue(String name, Instant utcTimestampMilli) {
        
        this.name = name; 
        // The Instant is kept as is rather than converted to a number, with Date as its recorded
        // type.
        this.code = utcTimestampMilli; 
        this.codeDataType = esriPrimitivePropertyType.esriFieldTypeDate; 
    }
    /////////////////////////////////////////////////////////////////////////////    
    public String getName() { return name; }
    /////////////////////////////////////////////////////////////////////////////    
    public Object code()    { return code; }
    /////////////////////////////////////////////////////////////////////////////    
    public esriPrimitivePropertyType getCodeDataType() { return codeDataType; }
    /////////////////////////////////////////////////////////////////////////////    
}
