package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * A property declared in a named object type's schema.
 */
public final class GraphProperty
{
    ///////////////////////////////////////////////////////////////////////////////
    private final String name;
    private final String alias;
    private final esriPrimitivePropertyType type;
    private final boolean editable;
    /**
     * The name of the domain assigned to the property; empty when none is.
     */
    private final String domain;
    private final boolean defaultVisibility;
    private final boolean required;
    /**
     * systemMaintained and editable are separate flags and are not checked against each other.
     */
    private final boolean systemMaintained;
    private final GraphDefaultValue<?> defaultValue;
    /**
     * Set only for geometry properties.
     */
    private final GeometryInfo geometryInfo;
    private final esriGraphPropertyRoleType roleType;
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * Nothing reads whether the property is searchable, so that flag is not kept.
     */
    public GraphProperty(String name,
                         String alias,
                         esriPrimitivePropertyType type,
                         boolean editable,
                         String domain,
                         boolean visible,
                         boolean required,
                         boolean systemMaintained,
                         GraphDefaultValue<?> defaultValue,
                         boolean searchable,
                         GeometryInfo geometryInfo,
                         esriGraphPropertyRoleType roleType)
    {
        // Every argument but searchable is kept as given; nothing here checks that geometryInfo is
        // null for properties that are not geometry.
        this.name               = name;
        this.alias              = alias;
        this.type               = type;
        this.editable           = editable;
        this.domain             = domain;
        // The visible argument becomes the default visibility that getDefaultVisibility returns.
        this.defaultVisibility  = visible;
        this.required           = required;
        this.systemMaintained   = systemMaintained;
        this.defaultValue       = defaultValue;
        this.geometryInfo       = geometryInfo;
        this.roleType           = roleType;
    }
    ///////////////////////////////////////////////////////////////////////////////
    public String getName() { return name; }
    public String getAlias() { return alias; }
    public esriPrimitivePropertyType getType() { return type; }
    public boolean isEditable() { return editable; }
    /**
     * Only the domain's name; an empty string means no domain, and the domain itself is found by
     * name among the model's domains.
     */
    public String getDomain() { return domain; }
    public boolean getDefaultVisibility() { return defaultVisibility; }
    public boolean isRequired() { return required; }
    /**
     * A required property always holds a value, so only a property that is not required may be
     * null.
     */
    public boolean isNullable() { return !required; }
    public boolean isSystemMaintained() { return systemMaintained; }
    public GraphDefaultValue<?> getDefaultValue() { return defaultValue; }
    public GeometryInfo getGeometryInfo() { return geometryInfo; }
    public esriGraphPropertyRoleType getRoleType() { return roleType; }
    ///////////////////////////////////////////////////////////////////////////////
}
