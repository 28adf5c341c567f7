/*
 * Holds an optional map of search indexes, keyed by string, and is created through a one-shot
 * builder. Callers get a builder from newBuilder, may set the map, and then call build. A second
 * build on the same builder throws IllegalMethodException. The constructor stores the builder's
 * map reference without copying it, and hasSearchIxMap treats a null map and an empty map the same
 * way.
 */
package com.esri.kgs.datamodel.helper;

import com.esri.kgs.common.exception.IllegalMethodException;
import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.types.ISearchIndex;

import java.util.Map;

public final class DataModelComponents
{
    private final Map<String, ISearchIndex> searchIxMap;

    private DataModelComponents(Builder builder)
    {
        searchIxMap = builder.searchIndexMap;
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * Uses a fresh builder and skips the built check, so the result has a null map and
     * hasSearchIxMap returns false.
     */
    public static DataModelComponents createEmptyDataModelComponents()
    {
        return new DataModelComponents(new Builder());
    }

    public Map<String, ISearchIndex> getSearchIxMap()
    {
        return searchIxMap;
    }

    public boolean hasSearchIxMap()
    {
        // Null and empty both count as "no map", so callers can test this before calling
        // getSearchIxMap.
        return searchIxMap != null && !searchIxMap.isEmpty();
    }

    static public class Builder
    {
        private Map<String, ISearchIndex> searchIndexMap;
        /**
         * Set by the first successful build; once true, every later build on this builder throws.
         */
        private boolean built;

        private Builder()
        {
        }

        public Builder withSearchIndexMap(Map<String, ISearchIndex> searchIndexMap)
        {
            this.searchIndexMap = searchIndexMap;
            return this;
        }

        public DataModelComponents build() throws IllegalMethodException
        {

            // Checked before construction, so the first call succeeds and the second fails without
            // creating an object; withSearchIndexMap is not guarded and can still reassign the
            // field, which leaves already built objects unchanged.
            ensureNotBuilt();

            DataModelComponents dmc = new DataModelComponents(this);
            built = true;
            return dmc;
        }


        private void ensureNotBuilt() throws IllegalMethodException
        {
            if(built)
            {
                throw new IllegalMethodException(esriCommonLogCode.GRAPH_OBJECT_MODIFY_AFTER_BUILT);
            }
        }

    }
}
