/*
 * Holds one entity type's name, alias, role, schema, strict flag, estimated count, last edit time
 * and UUID, exposed read-only through IEntityTypeDefinition. The two-argument constructor fills in
 * defaults, while the eight-argument one copies each value in unchanged. No method here changes a
 * field after construction.
 */
package com.esri.kgs.datamodel.types;

import com.esri.kgs.util.DateTimeUtils;
import com.esri.kgs.util.Utils;

///////////////////////////////////////////////////////////////////////////////
public class EntityTypeDefinition implements IEntityTypeDefinition 
{
    ///////////////////////////////////////////////////////////////////////////////
    private String name;
    /**
     * Defaults to the name in the short constructor; the full constructor keeps whatever alias is
     * passed, null included.
     */
    private String alias;
    /**
     * The initializers on this and the following fields matter only for the two-argument
     * constructor; the full constructor overwrites each of them.
     */
    private esriGraphNamedObjectTypeRole namedObjectRole = esriGraphNamedObjectTypeRole.REGULAR;
    private GraphNamedObjectSchema schema;
    private boolean strict = false;
    /**
     * Read as the type's count by DatabaseInfo.queryNamedObjectCount; the short constructor leaves
     * it at 0.
     */
    private long estimatedCount = 0L;
    /**
     * Both constructors assign this, so the 0 initializer is never what a caller sees unless 0 is
     * passed in.
     */
    private long lastEditDate = 0L;
    private String uuid;
    ///////////////////////////////////////////////////////////////////////////////
    public EntityTypeDefinition(String name,
                                GraphNamedObjectSchema schema)
    {
        this.name = name;
        this.alias = name;
        this.schema = schema;
        // Stamps the construction time in UTC milliseconds from DateTimeUtils.
        this.lastEditDate = DateTimeUtils.currentUTCTimeMillis();
        // A fresh random ID per construction, so building the same name twice gives two different
        // UUIDs.
        this.uuid = Utils.getRandomGlobalID();
        
    }
    ///////////////////////////////////////////////////////////////////////////////
    public EntityTypeDefinition(String name, 
                                String alias,
                                esriGraphNamedObjectTypeRole namedObjectRole,
                                GraphNamedObjectSchema schema,
                                boolean isStrict,
                                long estimatedCount,
                                long lastEditDate,
                                String uuid)
    { 
        // No defaulting or validation: every argument, including a null role or schema, is stored
        // as given.
        this.name                   = name;
        this.alias                  = alias;
        this.namedObjectRole        = namedObjectRole;
        this.schema                 = schema;
        this.strict                 = isStrict;
        this.estimatedCount         = estimatedCount;
        this.lastEditDate           = lastEditDate;
        this.uuid                   = uuid; 
    }
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * The internal name of the entity type.
     */
    @Override
    public String getName() { return name; }
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * The alias name of the entity type.
     */
    @Override
    public String getAlias() { return alias; }
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * The named object role (regular, document).
     * 
     */
    @Override
    public esriGraphNamedObjectTypeRole getNamedObjectRole() { return namedObjectRole; }
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * The schema for the entity type.
     * 
     */
    @Override
    public GraphNamedObjectSchema getSchema() { return schema; }
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * If entities instances of this type are limited to declared schema properties.
     * 
     */
    @Override
    public boolean isStrict() { return strict; }
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * The cached count of number of instances of the entity type.
     * 
     */
    @Override
    public long getEstimatedCount() { return estimatedCount; }
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * Last edit date for data or schema for the entity type.
     * 
     */
    @Override
    public long getLastEditDate() { return lastEditDate; }
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * UUID of the entity type.
     * 
     */
    @Override
    public String getUUID() { return uuid; }
    ///////////////////////////////////////////////////////////////////////////////
}
