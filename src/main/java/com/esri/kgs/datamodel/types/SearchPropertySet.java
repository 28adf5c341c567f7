/*
 * Groups the property names indexed for one named type label together with its object type. The
 * names live in a private HashSet, so duplicates collapse, and the add and remove methods report
 * through their boolean whether the set changed. Outside code sees the names only through an
 * unmodifiable view.
 */
package com.esri.kgs.datamodel.types;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Definition of the search property to be used in the data model
 *
 */
public final class SearchPropertySet {

  private final String namedTypeLabel;
  private final esriGraphNamedObjectType namedObjectType;
  private final Set<String> propertyNames;

  public SearchPropertySet(String namedTypeLabel, esriGraphNamedObjectType type) {
    this.propertyNames = new HashSet<>();
    this.namedTypeLabel = namedTypeLabel;
    this.namedObjectType = type;
  }

  /**
   * Copies the given names into a fresh set, so later changes to the caller's set do not reach
   * this one; passing a null set makes addAll throw a NullPointerException.
   */
  public SearchPropertySet(String namedTypeLabel, esriGraphNamedObjectType type, Set<String> propertyNames) {
    this.propertyNames = new HashSet<>();
    this.namedTypeLabel = namedTypeLabel;
    this.namedObjectType = type;
    this.propertyNames.addAll(propertyNames);
  }

  public boolean addPropertyName(String propertyName) {
    return propertyNames.add(propertyName);
  }

  public boolean removePropertyName(String propertyName) {
    return propertyNames.remove(propertyName);
  }

  public boolean removeAllPropertyNames(final Collection<String> deletes) {
    return propertyNames.removeAll(deletes);
  }

  public String getNamedTypeLabel() {
    return namedTypeLabel;
  }

  public esriGraphNamedObjectType getNamedObjectType() {
    return namedObjectType;
  }

  /**
   * The view reflects later additions and removals made through this class but rejects any change
   * made through the view itself.
   */
  public Set<String> getPropertyNames() {
    return Collections.unmodifiableSet(propertyNames);
  }

}
