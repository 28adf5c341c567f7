package com.esri.kgs.datamodel.objectid;

import com.esri.kgs.datamodel.exception.DataModelException;

public interface IGraphObjectID
{
    /***
     * <p>Gets range for a generated object id value for a given type</p>
     *
     * @param objectIdColName - object id column name
     * @param objectTypName - object type name
     * @param range range represents the number of ids that will be assigned in the range request
     * @return returns a object id range
     * @throws DataModelException when the range cannot be obtained
     */
    OIDRange getObjectIDRange(String objectIdColName, String objectTypName, Integer range) throws DataModelException;
    /**
     * Drops cached ids for the column and type so the next range request fetches fresh values.
     */
    void invalidateObjectIDCache(String objectIdColName, String objectTypName);
}
