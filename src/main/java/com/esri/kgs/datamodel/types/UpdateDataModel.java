/*
 * Implements the data model interface as a holder for a single strictness flag. Apart from
 * isStrict, every getter returns a fixed value: null for each object, list, map and string, zero
 * for the last update time, and true for the managed-data check. Callers that read anything beyond
 * strictness from it must handle those nulls.
 */
package com.esri.kgs.datamodel.types;

import java.util.List;
import java.util.Map;

public final class UpdateDataModel implements IGraphDataModel {

  private final boolean strict;

  public UpdateDataModel(boolean isStrict) {
    this.strict = isStrict;
  }

  @Override
  public long getLastUpdatedTime() {
    // No timestamp is tracked, so this stays zero.
    return 0;
  }

  @Override
  public GraphSpatialReference getGraphSpatialReference() {
    return null;
  }

  @Override
  public boolean isStrict() {
    return strict;
  }

  @Override
  public List<IGraphDomain> getDomains() {
    return null;
  }

  @Override
  public Map<String, IEntityTypeDefinition> getEntityTypeDefinitions() {
    return null;
  }

  @Override
  public Map<String, IRelationshipTypeDefinition> getRelationshipTypeDefinitions() {
    return null;
  }

  @Override
  public Map<String, IMetaEntityTypeDefinition> getMetaEntityTypeDefinitions() {
    return null;
  }

  @Override
  public String getVersion() {
    return null;
  }

  @Override
  public String getObjectIdFieldName() {
    return null;
  }

  @Override
  public String getGlobalIdFieldName() {
    return null;
  }

  @Override
  public Map<String, ISearchIndex> getSearchIndexDefinitions() {
    return null;
  }

  @Override
  public ProvenanceEntityTypeInfo getProvenanceEntityInfo() {
    return null;
  }

  @Override
  public IDMappingInfo getIDMappingInfo() {
    return null;
  }

  @Override
  public boolean isArcGISManagedData() {
    // True whatever flag was passed to the constructor.
    return true;
  }

}
