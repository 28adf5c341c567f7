package com.esri.kgs.datamodel.types;

import com.esri.kgs.util.DateTimeUtils;
import com.esri.kgs.util.Utils;

public final class RelationshipTypeDefinition implements IRelationshipTypeDefinition {

  private final String name;
  private final String alias;
  private esriGraphNamedObjectTypeRole namedObjectRole = esriGraphNamedObjectTypeRole.REGULAR;
  private final GraphNamedObjectSchema schema;
  private boolean strict = true;
  private long estimatedCount = 0L;
  private long lastEditDate = 0L;
  private final String uuid;
  private EndPoints endPoints;

  /**
   * Convenience form: alias equals name, role stays REGULAR, strict stays true, count starts at 0,
   * the edit date is the current UTC time and a fresh random global ID is assigned.
   */
  public RelationshipTypeDefinition(String name, GraphNamedObjectSchema schema, EndPoints endPoints) {
    this.name = name;
    this.alias = name;
    this.schema = schema;
    this.endPoints = endPoints;
    this.lastEditDate = DateTimeUtils.currentUTCTimeMillis();
    this.uuid = Utils.getRandomGlobalID();
  }

  /**
   * @param name RelationshipType name
   * @param alias RelationshipType alias
   * @param namedObjectRole The relationship role in case of named object. By default set to REGULAR.
   * @param schema RelationshipType schema
   * @param isStrict Relationship type strictness
   * @param endPoints the list of endpoints and cardinality definitions
   * @param estimatedCount estimated instance count for this relationship type
   * @param lastEditDate latest edit date for this type
   * @param uuid namedObject type guid
   */
  public RelationshipTypeDefinition(String name, String alias, esriGraphNamedObjectTypeRole namedObjectRole,
     GraphNamedObjectSchema schema, boolean isStrict, EndPoints endPoints, long estimatedCount,
     long lastEditDate, String uuid) {
    this.name = name;
    this.alias = alias;
    this.namedObjectRole = namedObjectRole;
    this.schema = schema;
    this.endPoints = endPoints;
    this.strict = isStrict;
    this.estimatedCount = estimatedCount;
    this.lastEditDate = lastEditDate;
    this.uuid = uuid;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getAlias() {
    return alias;
  }

  @Override
  public esriGraphNamedObjectTypeRole getNamedObjectRole() {
    return namedObjectRole;
  }

  @Override
  public GraphNamedObjectSchema getSchema() {
    return schema;
  }

  @Override
  public boolean isStrict() {
    return strict;
  }

  @Override
  public long getEstimatedCount() {
    return estimatedCount;
  }

  @Override
  public long getLastEditDate() {
    return lastEditDate;
  }

  @Override
  public String getUUID() {
    return uuid;
  }

  /**
   * Never returns null: a missing endpoint list yields a new empty EndPoints, and edits to that
   * object are not kept on this definition.
   */
  @Override
  public EndPoints getEndPoints() {
    return endPoints != null ? endPoints : new EndPoints();
  }

  @Override
  public void setEndPoints(EndPoints endPoints) {
    this.endPoints = endPoints;
  }

}
