/*
 * Carries the names of seven properties that describe provenance entities, each a plain string
 * that stays null unless the builder sets it. A Builder creates one private instance up front.
 * Each with* call writes one field straight into that instance and returns the builder for
 * chaining, and build() hands back the same instance. The builder keeps a built flag, so a second
 * build() fails with a DataModelException instead of returning the shared object again.
 */
package com.esri.kgs.datamodel.types;

import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;

/**
 * Definition of the provenance entity type info to be used in the data model
 *
 */
public final class ProvenanceEntityTypeInfo {

  /**
   * Each of these fields holds a property name, not a value; no setter checks its argument, so
   * null, empty or repeated names are stored as given.
   */
  private String instanceGlobalIDProperty;
  private String sourceTypeProperty;
  private String sourceNameProperty;
  private String sourceProperty;
  private String commentProperty;
  private String labelProperty;
  private String propertyNameProperty;

  /**
   * Private, so instances come only through newBuilder() and its Builder.
   */
  private ProvenanceEntityTypeInfo() {}

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getInstanceGlobalIDProperty() {
    return instanceGlobalIDProperty;
  }

  public String getSourceTypeProperty() {
    return sourceTypeProperty;
  }

  public String getSourceNameProperty() {
    return sourceNameProperty;
  }

  public String getSourceProperty() {
    return sourceProperty;
  }

  public String getCommentProperty() {
    return commentProperty;
  }

  public String getLabelProperty() {
    return labelProperty;
  }

  public String getPropertyNameProperty() {
    return propertyNameProperty;
  }

  public static class Builder {

    /**
     * Created once in the builder constructor; every setter and build() act on this one object, so
     * a builder yields at most one instance.
     */
    private final ProvenanceEntityTypeInfo entityTypeInfo;
    private boolean built = false;

    private Builder() {
      entityTypeInfo = new ProvenanceEntityTypeInfo();
    }

    public Builder withInstanceGlobalIDProperty(String instanceGlobalIDProperty) {
      entityTypeInfo.instanceGlobalIDProperty = instanceGlobalIDProperty;
      return this;
    }

    public Builder withSourceTypeProperty(String sourceTypeProperty) {
      entityTypeInfo.sourceTypeProperty = sourceTypeProperty;
      return this;
    }

    public Builder withSourceNameProperty(String sourceNameProperty) {
      entityTypeInfo.sourceNameProperty = sourceNameProperty;
      return this;
    }

    public Builder withSourceProperty(String sourceProperty) {
      entityTypeInfo.sourceProperty = sourceProperty;
      return this;
    }

    public Builder withCommentProperty(String commentProperty) {
      entityTypeInfo.commentProperty = commentProperty;
      return this;
    }

    public Builder withLabelProperty(String labelProperty) {
      entityTypeInfo.labelProperty = labelProperty;
      return this;
    }

    public Builder withPropertyNameProperty(String propertyNameProperty) {
      entityTypeInfo.propertyNameProperty = propertyNameProperty;
      return this;
    }

    /**
     * The flag is checked before it is set: the first call returns the instance, and a second call
     * on the same builder throws GRAPH_OBJECT_MODIFY_AFTER_BUILT.
     */
    public ProvenanceEntityTypeInfo build() throws DataModelException {
      ensureNotBuilt();
      built = true;
      return entityTypeInfo;
    }

    /**
     * Throws GRAPH_OBJECT_MODIFY_AFTER_BUILT once build() has succeeded.
     */
    private void ensureNotBuilt() throws DataModelException {
      if (built) {
        throw new DataModelException(esriCommonLogCode.GRAPH_OBJECT_MODIFY_AFTER_BUILT);
      }
    }
  }

}
