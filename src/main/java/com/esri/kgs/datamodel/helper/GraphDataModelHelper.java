/*
 * Answers label-based questions about one graph data model, whose entity, relationship and
 * meta-entity type maps are keyed by label. getNamedObjectType and getLabelType check those maps
 * in the same order (entity, relationship, meta-entity), so a label present in more than one
 * resolves to the earlier kind. getPropertyMap builds on getNamedObjectType, and
 * getRelationshipTypes filters relationship types through matchesEndPoints. The role-based finders
 * scan map values for a definition with a given role. The database info is either supplied by the
 * caller or derived from the model when the helper is constructed.
 */
package com.esri.kgs.datamodel.helper;

import com.esri.kgs.datamodel.types.DatabaseInfo;
import com.esri.kgs.datamodel.types.GraphProperty;
import com.esri.kgs.datamodel.types.IDatabaseInfo;
import com.esri.kgs.datamodel.types.IEntityTypeDefinition;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.datamodel.types.IMetaEntityTypeDefinition;
import com.esri.kgs.datamodel.types.INamedObjectTypeDefinition;
import com.esri.kgs.datamodel.types.IRelationshipTypeDefinition;
import com.esri.kgs.datamodel.types.ISearchIndex;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectTypeRole;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class GraphDataModelHelper
{
    private final IGraphDataModel dataModel;
    private final IDatabaseInfo databaseInfo;

    public GraphDataModelHelper(IGraphDataModel dataModel, IDatabaseInfo databaseInfo)
    {
        // Only the model is required here; databaseInfo may be null, and getDatabaseInfo then
        // returns null.
        Objects.requireNonNull(dataModel);

        this.dataModel = dataModel;
        this.databaseInfo = databaseInfo;
    }

    public GraphDataModelHelper(IGraphDataModel dataModel)
    {
        Objects.requireNonNull(dataModel);

        this.dataModel = dataModel;
        this.databaseInfo = new DatabaseInfo(dataModel);
    }

    public IEntityTypeDefinition getEntityType(String label)
    {
        // An unknown label gives null rather than an exception; the two getters below follow the
        // same rule.
        return dataModel.getEntityTypeDefinitions().getOrDefault(label, null);
    }

    public IRelationshipTypeDefinition getRelationshipType(String label)
    {
        return dataModel.getRelationshipTypeDefinitions().getOrDefault(label, null);
    }

    public IMetaEntityTypeDefinition getMetaEntityType(String label)
    {
        return dataModel.getMetaEntityTypeDefinitions().getOrDefault(label, null);
    }

    /**
     * Direction matters: a type whose end points map "Person" to {"Company"} is returned for
     * ("Person", "Company") but not for ("Company", "Person").
     */
    public List<IRelationshipTypeDefinition> getRelationshipTypes(String originType, String destType)
    {
        return dataModel.getRelationshipTypeDefinitions().
                values().
                stream().
                filter(relType -> matchesEndPoints(relType, originType, destType)).
                collect(Collectors.toList());
    }


    public IDatabaseInfo getDatabaseInfo()
    {
        return databaseInfo;
    }

    public INamedObjectTypeDefinition getNamedObjectType(String label)
    {
        INamedObjectTypeDefinition retval;

        // The order decides precedence, so a label defined as both an entity and a relationship
        // type returns the entity type; null means no map holds the label.
        retval = getEntityType(label);
        if (retval != null) return retval;

        retval = getRelationshipType(label);
        if (retval != null) return retval;

        retval = getMetaEntityType(label);
        return retval;
    }

    public esriGraphNamedObjectType getLabelType(String label)
    {
        // Uses the same order as getNamedObjectType, so the two methods agree on which kind a
        // label is; unknown labels give null.
        if (dataModel.getEntityTypeDefinitions().containsKey(label))
        {
            return esriGraphNamedObjectType.ENTITY;
        }

        if (dataModel.getRelationshipTypeDefinitions().containsKey(label))
        {
            return esriGraphNamedObjectType.RELATIONSHIP;
        }

        if (dataModel.getMetaEntityTypeDefinitions().containsKey(label))
        {
            return esriGraphNamedObjectType.META_ENTITY;
        }

        return null;
    }

    public IMetaEntityTypeDefinition getProvenanceTypeDefinition()
    {
        // Returns the first provenance-role meta-entity type in the map's iteration order, or null
        // when none has that role.
        for (Map.Entry<String, IMetaEntityTypeDefinition> entry : dataModel.getMetaEntityTypeDefinitions().entrySet())
        {
            IMetaEntityTypeDefinition metaEntityTypeDefinition = entry.getValue();
            if (metaEntityTypeDefinition.getNamedObjectRole() == esriGraphNamedObjectTypeRole.PROVENANCE)
            {
                return metaEntityTypeDefinition;
            }
        }
        return null;
    }

    public Set<String> getAllGraphLabels()
    {
        // Meta-entity labels are left out, unlike in getNamedObjectType; a null or empty map
        // simply adds nothing.
        Set<String> labels = new HashSet<>();

        if (null != dataModel.getEntityTypeDefinitions() && !dataModel.getEntityTypeDefinitions().isEmpty())
        {
            labels.addAll(dataModel.getEntityTypeDefinitions().keySet());
        }

        if (null != dataModel.getRelationshipTypeDefinitions() && !dataModel.getRelationshipTypeDefinitions().isEmpty())
        {
            labels.addAll(dataModel.getRelationshipTypeDefinitions().keySet());
        }

        return labels;
    }

    public Map<String, GraphProperty> getPropertyMap(String label)
    {
        Map<String, GraphProperty> propertyMap = new HashMap<>();

        // The label must name an existing type; for an unknown label this is null, and the chain
        // below throws NullPointerException.
        INamedObjectTypeDefinition namedObjectType = getNamedObjectType(label);

        // Keys are field names, so if two fields share a name, the later one in the schema's list
        // wins.
        namedObjectType.
                getSchema().
                getFields().
                forEach(fld -> propertyMap.put(fld.getName(), fld));

        return propertyMap;
    }

    public List<ISearchIndex> getDefaultSearchIndexes()
    {
        // Keeps only the indexes flagged as default; the map's keys play no part.
        return dataModel.getSearchIndexDefinitions().
                values().
                stream().
                filter(ISearchIndex::isDefaultSearchIx).
                collect(Collectors.toList());
    }

    public String getDocumentEntityTypeName()
    {
        // findAny means that when several entity types have the document role, which name comes
        // back is not fixed; null means none has it.
        IEntityTypeDefinition result = dataModel.getEntityTypeDefinitions().values().
                stream().
                filter(entityType -> entityType.getNamedObjectRole().equals(esriGraphNamedObjectTypeRole.DOCUMENT)).
                findAny().
                orElse(null);
        return result != null ? result.getName() : null;
    }

    public String getHasDocumentRelTypeName()
    {
        // This is the relationship counterpart of getDocumentEntityTypeName and returns null when
        // no relationship type has the document role.
        IRelationshipTypeDefinition result = dataModel.getRelationshipTypeDefinitions().values().
                stream().
                filter(relType -> relType.getNamedObjectRole().equals(esriGraphNamedObjectTypeRole.DOCUMENT)).
                findAny().
                orElse(null);

        return result != null ? result.getName() : null;
    }

    private boolean matchesEndPoints(IRelationshipTypeDefinition relType, String originType, String destType)
    {
        // A missing origin falls back to an empty set, so the result is false rather than a
        // NullPointerException.
        return relType.
                getEndPoints().
                getEndPointsMap().
                getOrDefault(originType, new HashSet<>()).
                stream().
                anyMatch(dest -> dest.equals(destType));
    }
}
