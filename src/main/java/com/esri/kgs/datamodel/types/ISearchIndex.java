/*
 * Describes a search index: its search properties keyed by String, its analyzers as a set, and
 * which named type categories it covers.
 */
package com.esri.kgs.datamodel.types;

import java.util.Map;
import java.util.Set;

///////////////////////////////////////////////////////////////////////////////
/**
 * A search index over properties of named types.
 */
public interface ISearchIndex
{
    String getName();

    Map<String, SearchPropertySet> getSearchProperties();

    Set<SearchAnalyzer> getAnalyzers();

    esriDatabaseRole getRole();

    esriNamedTypeCategory getSupportedTypeCategory();

    boolean isDefaultSearchIx();
}
