/*
 * Holds service settings assembled through a one-shot builder. Callers get a Builder from
 * newBuilder, chain its setters, then call build once, which copies the current values into a new
 * ServiceParameters. A setting never chained keeps the Java default, so references are null, the
 * WKID is 0 and the managed-data flag is false. A second build on the same builder throws a
 * DataModelException.
 */
package com.esri.kgs.datamodel.parameters;

import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.datamodel.types.DocumentEntityTypeInfo;
import com.esri.kgs.datamodel.types.IDMappingInfo;

public final class ServiceParameters {

    private final boolean arcGISManagedData;
    private final IDMappingInfo idMappingInfo;
    private final DocumentEntityTypeInfo documentEntityTypeInfo;
    private final DefaultSearchIndexInfo defaultSearchIndexInfo;
    private final int spatialReferenceWKID;
    private final String graphDBDriverType;

    /**
     * Reads the builder's fields directly, so the result holds the values present when build ran;
     * later setter calls on that builder cannot change it.
     */
    private ServiceParameters(Builder builder) {
        arcGISManagedData = builder.arcGISManaged;
        idMappingInfo = builder.idMappingInfo;
        documentEntityTypeInfo = builder.documentEntityTypeInfo;
        defaultSearchIndexInfo = builder.defaultSearchIndexInfo;
        spatialReferenceWKID = builder.spatialReferenceWKID;
        graphDBDriverType = builder.graphDriverType;
    }

    /**
     * Creates a new builder; each builder can build only once.
     * @return a new {@link Builder}
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isArcGISManagedData() {
        return arcGISManagedData;
    }

    public IDMappingInfo getIDMappingInfo() {
        return idMappingInfo;
    }

    public DocumentEntityTypeInfo getDocumentEntityTypeInfo() {
        return documentEntityTypeInfo;
    }

    public DefaultSearchIndexInfo getDefaultSearchIndexInfo() {
        return defaultSearchIndexInfo;
    }

    public int getSpatialReferenceWKID() {
        return spatialReferenceWKID;
    }

    public String getGraphDBDriverType() {
        return graphDBDriverType;
    }

    public static class Builder {
        private boolean arcGISManaged;
        private IDMappingInfo idMappingInfo;
        private DocumentEntityTypeInfo documentEntityTypeInfo;
        private DefaultSearchIndexInfo defaultSearchIndexInfo;
        private int spatialReferenceWKID;
        private String graphDriverType;

        /**
         * Set by the first build; the setters never check it, so they still run afterwards, but
         * their values can no longer be built.
         */
        private boolean built = false;

        /**
         * Private, so builders come only from newBuilder.
         */
        private Builder() {
        }

        /**
         * Sets the managed-data flag and returns this builder for chaining, like every setter
         * here.
         */
        public Builder isArcGISManaged(boolean isArcGISManagedData) {
            arcGISManaged = isArcGISManagedData;
            return this;
        }

        public Builder withIDMappingInfo(IDMappingInfo idMappingInfo) {
            this.idMappingInfo = idMappingInfo;
            return this;
        }

        public Builder withDocumentEntityTypeInfo(DocumentEntityTypeInfo docEntTypeInfo) {
            documentEntityTypeInfo = docEntTypeInfo;
            return this;
        }

        public Builder withDefaultSearchIndexInfo(DefaultSearchIndexInfo defaultSearchIndexInfo) {
            this.defaultSearchIndexInfo = defaultSearchIndexInfo;
            return this;
        }

        public Builder withSpatialReferenceWKID(int wkid) {
            spatialReferenceWKID = wkid;
            return this;
        }

        public Builder withGraphDriverType(String driverType) {
            graphDriverType = driverType;
            return this;
        }

        public ServiceParameters build() throws DataModelException {
            // Throws GRAPH_OBJECT_MODIFY_AFTER_BUILT on every call after the first.
            checkNotBuilt();
            built = true;
            return new ServiceParameters(this);
        }

        private void checkNotBuilt() throws DataModelException {
            if (built) {
                throw new DataModelException(esriCommonLogCode.GRAPH_OBJECT_MODIFY_AFTER_BUILT);
            }
        }
    }
}
