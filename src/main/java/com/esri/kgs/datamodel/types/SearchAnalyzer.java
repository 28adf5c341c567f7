package com.esri.kgs.datamodel.types;

import java.util.Locale;

/**
 * Definition of the search analyzer to be used in the data model
 *
 */
public final class SearchAnalyzer {

  private final String name;

  public SearchAnalyzer(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Names are compared ignoring case, so "Text" and "text" are the same analyzer in a set; a null
   * name throws here.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof SearchAnalyzer)) {
      return false;
    }
    SearchAnalyzer analyzer = (SearchAnalyzer) other;
    return getName().equalsIgnoreCase(analyzer.getName());

  }

  /**
   * A null name throws here as well.
   */
  @Override
  public int hashCode() {
    // case-insensitive to stay consistent with equals
    return name.toLowerCase(Locale.ROOT).hashCode();
  }

}
