/*
 * Describes a search index: its name, a map from named type label to the SearchPropertySet of
 * names indexed for that type, a set of analyzers, a database role, the type category it supports
 * and whether it is the default index. Unless the builder changes them, role is GRAPH, category is
 * BOTH and the index is not the default. A Builder fills one private instance in place, and
 * build() returns it once; a second build() on the same builder throws a DataModelException. The
 * getters return the live map and set rather than copies.
 */
package com.esri.kgs.datamodel.types;

import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Definition of the search index to be used in the data model
 *
 */
public final class SearchIndex implements ISearchIndex {

  private String name;
  private final Map<String, SearchPropertySet> searchProperties = new HashMap<>();
  /**
   * A HashSet that relies on SearchAnalyzer equality, so analyzers whose names differ only in
   * letter case count as one entry.
   */
  private final Set<SearchAnalyzer> analyzers = new HashSet<>();
  private esriDatabaseRole role = esriDatabaseRole.GRAPH;
  private esriNamedTypeCategory supportedTypeCategory = esriNamedTypeCategory.BOTH;
  private boolean defaultSearchIx = false;

  private SearchIndex() {}

  public static Builder newBuilder() {
    return new Builder();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Map<String, SearchPropertySet> getSearchProperties() {
    return searchProperties;
  }

  @Override
  public Set<SearchAnalyzer> getAnalyzers() {
    return analyzers;
  }

  @Override
  public esriDatabaseRole getRole() {
    return role;
  }

  @Override
  public esriNamedTypeCategory getSupportedTypeCategory() {
    return supportedTypeCategory;
  }

  @Override
  public boolean isDefaultSearchIx() {
    return defaultSearchIx;
  }

  public static final class Builder {

    private final SearchIndex index;
    private boolean built = false;

    private Builder() {
      index = new SearchIndex();
    }

    public Builder withName(final String name) {
      index.name = name;
      return this;
    }

    public Builder addSearchProperty(final String namedTypeLabel, final esriGraphNamedObjectType type,
       final String propertyName) {
      // Creates the SearchPropertySet for a label on first use and adds to it afterwards. For
      // example, two calls with label Person and names a and then b give one set {a, b}; the type
      // passed on the later call is ignored because the set already exists.
      index.searchProperties.computeIfAbsent(namedTypeLabel, (String label) -> {
        return new SearchPropertySet(namedTypeLabel, type);
      }).addPropertyName(propertyName);
      return this;
    }

    public Builder addAllSearchProperties(final Map<String, SearchPropertySet> allSearchProps) {
      // putAll replaces any set already stored under the same label instead of merging names, so
      // names added earlier through addSearchProperty for that label are dropped.
      index.searchProperties.putAll(allSearchProps);
      return this;
    }

    public Builder addAnalyzer(SearchAnalyzer analyzer) {
      index.analyzers.add(analyzer);
      return this;
    }

    public Builder addAllAnalyzers(Set<SearchAnalyzer> allAnalyzers) {
      index.analyzers.addAll(allAnalyzers);
      return this;
    }

    public Builder withRole(esriDatabaseRole role) {
      index.role = role;
      return this;
    }

    public Builder withSupportedTypeCategory(esriNamedTypeCategory supportedTypeCategory) {
      index.supportedTypeCategory = supportedTypeCategory;
      return this;
    }

    public Builder isDefaultSearchIndex(boolean isDefault) {
      index.defaultSearchIx = isDefault;
      return this;
    }

    /**
     * Returns the single instance this builder has filled; the built flag makes a repeat call
     * throw rather than hand out the same object twice.
     */
    public SearchIndex build() throws DataModelException {
      ensureNotBuilt();
      built = true;
      return index;
    }

    private void ensureNotBuilt() throws DataModelException {
      if (built) {
        throw new DataModelException(esriCommonLogCode.GRAPH_OBJECT_MODIFY_AFTER_BUILT);
      }
    }
  }

}
