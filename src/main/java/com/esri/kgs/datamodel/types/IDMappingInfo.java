package com.esri.kgs.datamodel.types;

import com.esri.kgs.util.Utils;

///////////////////////////////////////////////////////////////////////////////
/**
 * How named object instances are identified: by the database's native ID, or by a property
 * every type holds; and how new UUIDs are made.
 */
public final class IDMappingInfo
{
    private final String identifier;
    private final String methodHint;
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * @param identifierInfoType the kind of mapping, as it is stored; the model tells the kinds
     *                           apart by whether an identifier property is named
     * @param identifier the name of the identifier property; empty for the native ID
     * @param methodHint how new UUIDs are made
     */
    public IDMappingInfo(String identifierInfoType, String identifier, String methodHint)
    {
        this.identifier = identifier;
        // The hint is kept as given; nothing here makes UUIDs or checks the hint.
        this.methodHint = methodHint;
    }
    ///////////////////////////////////////////////////////////////////////////////
    public boolean hasNativeID() { return Utils.isNullOrEmpty(identifier); }
    public String getIdentifier() { return identifier; }
    public String getMethodHint() { return methodHint; }
}
