/*
 * Groups destination entity type names by origin entity type name, creating each set when its
 * origin first appears; getEndPointsMap exposes a read-only view of the outer map that reflects
 * later additions.
 */
package com.esri.kgs.datamodel.types;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

///////////////////////////////////////////////////////////////////////////////
/**
 * Mapping of end-points (origin to destination) entity type names.
 * 
 */
public final class EndPoints 
{
    private final Map<String, 
                      Set<String>> endPointsByOrigin = new HashMap<>();
    ///////////////////////////////////////////////////////////////////////////////
    public void addEndPoint(String originEntityTypeName, String destinationEntityTypeName)
    {
        // computeIfAbsent makes a new HashSet the first time an origin appears; adding ("A","B")
        // twice still leaves A mapped to the single entry B.
        endPointsByOrigin.computeIfAbsent(originEntityTypeName, (String key) -> new HashSet<>()).add(destinationEntityTypeName);
    }
    ///////////////////////////////////////////////////////////////////////////////    
    public void addEndPoints(String originEntityTypeName, Set<String> destinationEntityTypeNames)
    {
        // An empty set still registers the origin, mapped to no destinations.
        endPointsByOrigin.computeIfAbsent(originEntityTypeName, (String key) -> new HashSet<>()).addAll(destinationEntityTypeNames);
    }
    ///////////////////////////////////////////////////////////////////////////////    
    public Map<String, Set<String>> getEndPointsMap(){ return Collections.unmodifiableMap(endPointsByOrigin); }
}
