/*
 * Turns a VelocyPack document that describes a graph data model into an IGraphDataModel, reading
 * it from the top down. encodeGraphDataModel checks the version fields and reads the top-level
 * settings, then hands each nested slice to a parse method. Those methods build the domains, the
 * entity and relationship types with their schemas, properties and indexes, the search indexes and
 * the ID-mapping info. Every attribute name comes from decodeString, which unmasks entries of a
 * static string table built once in the static initializer and caches each result. Most parse
 * methods catch any exception and rethrow it wrapped in DataModelException, so the outermost catch
 * sees one exception type and picks the log code. The class keeps no state beyond its two string
 * tables and has only a private constructor.
 */
package com.esri.kgs.datamodel.encode;

import com.arangodb.velocypack.VPackSlice;
import com.arangodb.velocypack.ValueType;
import com.esri.kgs.common.exception.CommonException;
import com.esri.kgs.common.exception.KGSExceptionUtils;
import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.datamodel.helper.DataModelComponents;
import com.esri.kgs.datamodel.types.EndPoints;
import com.esri.kgs.datamodel.types.EntityTypeDefinition;
import com.esri.kgs.datamodel.types.GeometryInfo;
import com.esri.kgs.datamodel.types.GraphCodedValue;
import com.esri.kgs.datamodel.types.GraphCodedValueDomain;
import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.datamodel.types.GraphDefaultValue;
import com.esri.kgs.datamodel.types.GraphIndex;
import com.esri.kgs.datamodel.types.GraphNamedObjectSchema;
import com.esri.kgs.datamodel.types.GraphProperty;
import com.esri.kgs.datamodel.types.GraphRangeDomain;
import com.esri.kgs.datamodel.types.GraphSpatialReference;
import com.esri.kgs.datamodel.types.IDMappingInfo;
import com.esri.kgs.datamodel.types.IEntityTypeDefinition;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.datamodel.types.IGraphDomain;
import com.esri.kgs.datamodel.types.IGraphIndex;
import com.esri.kgs.datamodel.types.IMetaEntityTypeDefinition;
import com.esri.kgs.datamodel.types.INamedObjectTypeDefinition;
import com.esri.kgs.datamodel.types.IRelationshipTypeDefinition;
import com.esri.kgs.datamodel.types.ISearchIndex;
import com.esri.kgs.datamodel.types.MetaEntityTypeDefinition;
import com.esri.kgs.datamodel.types.ProvenanceEntityTypeInfo;
import com.esri.kgs.datamodel.types.RelationshipTypeDefinition;
import com.esri.kgs.datamodel.types.SearchAnalyzer;
import com.esri.kgs.datamodel.types.SearchIndex;
import com.esri.kgs.datamodel.types.SearchPropertySet;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectTypeRole;
import com.esri.kgs.datamodel.types.esriGraphPropertyRoleType;
import com.esri.kgs.datamodel.types.esriMergePolicyType;
import com.esri.kgs.datamodel.types.esriNamedTypeCategory;
import com.esri.kgs.datamodel.types.esriPrimitiveGeometryType;
import com.esri.kgs.datamodel.types.esriPrimitivePropertyType;
import com.esri.kgs.datamodel.types.esriSplitPolicyType;
import com.esri.kgs.graphdb.arangodb.SystemGraphDBConstants;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public final class DataModelEncoder {
    /**
     * Logger named after this class; the only use is in the failure path of encodeGraphDataModel.
     */
    private static final Logger LOGGER;
    /**
     * Masked entries, one per index from 0 to 81, filled once by the static initializer and read
     * only by decodeString.
     */
    private static final String[] ENCRYPTED_STRINGS;
    /**
     * Lazily filled cache that runs parallel to ENCRYPTED_STRINGS. A null slot means that entry
     * has not been unmasked yet, and decodeString fills it on first request.
     */
    private static final String[] DECODED_STRINGS;

    // Unpacks the masked string table that decodeString reads from.
    static {
        // Sized for the 82 entries that decodeString indexes, so the index it computes must stay
        // below this length.
        String[] encrypted = new String[82];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first chunk is 17 characters long. After each chunk, the next character gives the
        // length of the chunk that follows.
        char chunkLength = '\u0011';
        // Starts at -1 because the loop increments before it reads, so the first chunk begins at
        // index 0.
        int offset = -1;
        boolean lastPart = false;
        while (true) {
            offset++;
            // Takes the next chunkLength characters starting at offset. If a length runs past the
            // end of the packed text, substring throws during class initialization.
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                // XORs each character with one of seven fixed values, chosen by its position mod
                // 7, so position 7 uses the same value as position 0.
                switch (position % 7) {
                    case 0:
                        mask = 84;
                        break;
                    case 1:
                        mask = 33;
                        break;
                    case 2:
                        mask = 65;
                        break;
                    case 3:
                        mask = 37;
                        break;
                    case 4:
                        mask = 126;
                        break;
                    case 5:
                        mask = 89;
                        break;
                    default:
                        mask = 33;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            } while (position < chars.length);
            // Interned so that equal strings in the table share one instance.
            encrypted[count++] = new String(chars).intern();
            // Moves onto the length character of the next chunk; the increment at the top of the
            // loop then steps past it.
            offset += chunkLength;
            // While unread text remains, the character at offset is the length of the next chunk.
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // lastPart is set only after switching to the second packed text, so the loop ends
            // when that second text runs out.
            if (lastPart) {
                break;
            }
            // Second pass: a fresh packed text with a first chunk length of 10, read the same way
            // as the first one.
            packed = "";
            packedLength = packed.length();
            chunkLength = '\n';
            offset = -1;
            lastPart = true;
        }
        ENCRYPTED_STRINGS = encrypted;
        // Same size as the masked table, so each index has exactly one cache slot.
        DECODED_STRINGS = new String[82];
        // Assigned last in the initializer; nothing above it logs.
        LOGGER = Logger.getLogger(DataModelEncoder.class.getName());
    }

    /**
     * Everything is static; the private constructor keeps instances from being created.
     */
    private DataModelEncoder() {
    }

    /**
     * Parses the whole model from vpSlice. providedComponents may supply a prebuilt search-index
     * map, which is used instead of parsing the stored search indexes. Version problems throw
     * DataModelException with DATAMODEL_NOT_SUPPORTED_VERSION; any other failure throws it with
     * GENERIC_INVALID_DATAMODEL.
     */
    public static IGraphDataModel encodeGraphDataModel(VPackSlice vpSlice, DataModelComponents providedComponents) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        GraphDataModel model;
        try {
            String key;
            String version;
            long revision;
            // The version check has its own try. Any failure while reading the version or the
            // revision, whether the attribute is missing or has the wrong type, then maps to the
            // single not-supported-version code.
            try {
                key = decodeString(-15983, -29230);
                // The version is kept as a string and passed into the model unchanged; only the
                // revision is compared.
                version = vpSlice.get(key).getAsString();
                key = decodeString(-15979, 3338);
                revision = vpSlice.get(key).getAsLong();
                // Rejects revisions older than SystemGraphDBConstants.DATAMODEL_REVISION; an equal
                // or newer revision passes. For example, if the constant were 5, a stored revision
                // of 4 fails, while 5 or 6 passes.
                if (revision < SystemGraphDBConstants.DATAMODEL_REVISION) {
                    // This exception is caught just below and replaced, so its empty message never
                    // leaves the method.
                    throw new DataModelException("");
                }
            } catch (Exception e) {
                throw new DataModelException(esriCommonLogCode.DATAMODEL_NOT_SUPPORTED_VERSION);
            }

            // The remaining top-level attributes are required. Each get-and-convert throws if its
            // attribute is absent or of another type, and the outer catch turns that into
            // GENERIC_INVALID_DATAMODEL.
            key = decodeString(-15923, -10633);
            long timestamp = vpSlice.get(key).getAsLong();
            key = decodeString(-15933, 12292);
            String objectIdFieldName = vpSlice.get(key).getAsString();
            key = decodeString(-15913, 18321);
            String globalIdFieldName = vpSlice.get(key).getAsString();
            key = decodeString(-15976, 17200);
            // The spatial reference is built from a nested object; see parseSpatialReference.
            GraphSpatialReference spatialReference = parseSpatialReference(vpSlice.get(key));
            key = decodeString(-15982, -10785);
            boolean strict = vpSlice.get(key).getAsBoolean();
            key = decodeString(-15896, -14361);
            // Domains may be absent or null, which yields an empty list. Entity types,
            // relationship types and, when they are parsed, search indexes must be arrays.
            ArrayList<IGraphDomain> domains = parseDomains(vpSlice.get(key));
            key = decodeString(-15900, 2863);
            Map<String, IEntityTypeDefinition> entityTypes = parseEntityTypes(vpSlice.get(key));
            key = decodeString(-15972, 10377);
            Map<String, IRelationshipTypeDefinition> relationshipTypes = parseRelationshipTypes(vpSlice.get(key));
            key = decodeString(-15874, -19631);
            // The slice is read even when the provided map is used; it is parsed only in the else
            // branch.
            VPackSlice searchIndexesSlice = vpSlice.get(key);
            Map<String, ISearchIndex> searchIxMap;
            // A map supplied through providedComponents takes precedence. The stored search
            // indexes are then not parsed, so problems in them do not surface here.
            if (providedComponents.hasSearchIxMap()) {
                searchIxMap = providedComponents.getSearchIxMap();
            } else {
                searchIxMap = parseSearchIndexes(searchIndexesSlice);
            }

            key = decodeString(-15936, -5658);
            // ID-mapping info tolerates missing sub-objects; see parseIdMappingInfo.
            IDMappingInfo idMappingInfo = parseIdMappingInfo(vpSlice.get(key));
            key = decodeString(-15928, -24084);
            boolean managed = vpSlice.get(key).getAsBoolean();
            // Meta entity types are passed as a new empty map and provenance info as a
            // default-built ProvenanceEntityTypeInfo, so neither is read from vpSlice here.
            model = new GraphDataModel(version, revision, timestamp, spatialReference, strict, domains, entityTypes, relationshipTypes, new HashMap<>(), objectIdFieldName, globalIdFieldName, searchIxMap, ProvenanceEntityTypeInfo.newBuilder().build(), idMappingInfo, managed);
        } catch (Exception e) {
            // Logs the failure together with the whole input document before rethrowing.
            LOGGER.severe(KGSExceptionUtils.loggableMessage(e) + decodeString(-15919, -17037) + vpSlice.toString());
            // A version rejection keeps its own log code. Everything else, including
            // DataModelExceptions from the parse helpers, is wrapped under
            // GENERIC_INVALID_DATAMODEL with the original as the cause.
            if (e instanceof DataModelException && ((DataModelException) e).getLogCode() == esriCommonLogCode.DATAMODEL_NOT_SUPPORTED_VERSION) {
                throw (DataModelException) e;
            }
            throw new DataModelException(esriCommonLogCode.GENERIC_INVALID_DATAMODEL, e);
        }
        if (breakEarly) {
            CommonException.toggleFlag = !CommonException.toggleFlag;
        }
        return model;
    }

    /**
     * Builds the spatial reference from one integer attribute. Any read failure, including a null
     * spatialRefSlice, is wrapped in DataModelException.
     */
    private static GraphSpatialReference parseSpatialReference(VPackSlice spatialRefSlice) throws DataModelException {
        try {
            String key = decodeString(-15918, 28217);
            int wkid = spatialRefSlice.get(key).getAsInt();
            return new GraphSpatialReference(wkid);
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Returns an empty list when the slice is Java null or VelocyPack null, and one parsed domain
     * per element for an array. Anything else throws DATAMODEL_INVALID_DOMAIN_DEFINITION; the
     * surrounding catch wraps that once more, so the specific code travels as the cause.
     */
    private static ArrayList<IGraphDomain> parseDomains(VPackSlice domainsSlice) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            ArrayList<IGraphDomain> domains = new ArrayList<>();
            if (null == domainsSlice || domainsSlice.isNull()) {
                return domains;
            } else {
                if (domainsSlice.isArray()) {
                    for(int i = 0; i < domainsSlice.size(); ++i) {
                        VPackSlice domainSlice = domainsSlice.get(i);
                        // The first element that fails to parse stops the whole list; no partial
                        // list is returned.
                        IGraphDomain domain = parseDomain(domainSlice);
                        domains.add(domain);
                        if (breakEarly) {
                            break;
                        }
                    }

                    if (!breakEarly) {
                        return domains;
                    }
                }

                throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_DOMAIN_DEFINITION);
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Chooses the domain kind from a type attribute compared, ignoring case, with two decoded
     * names. The first name leads to parseCodedValueDomain and the second to parseRangeDomain. Any
     * other value throws GENERIC_INVALID_DATAMODEL, wrapped by the catch.
     */
    private static IGraphDomain parseDomain(VPackSlice domainSlice) throws DataModelException {
        try {
            String key = decodeString(-15921, 22967);
            String domainType = domainSlice.get(key).getAsString();
            key = decodeString(-15877, 5112);
            if (domainType.equalsIgnoreCase(key)) {
                return parseCodedValueDomain(domainSlice);
            } else {
                key = decodeString(-15929, -28863);
                if (domainType.equalsIgnoreCase(key)) {
                    return parseRangeDomain(domainSlice);
                } else {
                    throw new DataModelException(esriCommonLogCode.GENERIC_INVALID_DATAMODEL);
                }
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Reads the name, the field type and the coded values, then the optional merge and split
     * policies. The field type name must match an esriPrimitivePropertyType constant exactly,
     * because Enum.valueOf is case-sensitive. The type is passed down so that every coded value is
     * read as that type.
     */
    private static GraphCodedValueDomain parseCodedValueDomain(VPackSlice codedValueDomainSlice) throws DataModelException {
        try {
            String key = decodeString(-15895, -901);
            String name = codedValueDomainSlice.get(key).getAsString();
            key = decodeString(-15873, 5686);
            String typeName = codedValueDomainSlice.get(key).getAsString();
            esriPrimitivePropertyType type = esriPrimitivePropertyType.valueOf(typeName);
            key = decodeString(-15931, 9435);
            // The coded values are parsed before the policies, so a bad value fails the domain
            // even when the policies are fine.
            ArrayList<GraphCodedValue> codedValues = parseCodedValues(codedValueDomainSlice.get(key), type);
            // Default used when the policy attribute is missing, is not a string, or names no
            // constant.
            esriMergePolicyType mergePolicy = esriMergePolicyType.esriMPTDefaultValue;

            // The empty catch makes the policy optional: any failure keeps the default instead of
            // failing the domain.
            try {
                key = decodeString(-15969, 10724);
                String mergePolicyName = codedValueDomainSlice.get(key).getAsString();
                mergePolicy = esriMergePolicyType.valueOf(mergePolicyName);
            } catch (Exception e) {
            }

            // Same optional pattern as the merge policy, with its own default.
            esriSplitPolicyType splitPolicy = esriSplitPolicyType.esriSPTDefaultValue;

            try {
                key = decodeString(-15893, 14869);
                String splitPolicyName = codedValueDomainSlice.get(key).getAsString();
                splitPolicy = esriSplitPolicyType.valueOf(splitPolicyName);
            } catch (Exception e) {
            }

            return new GraphCodedValueDomain(name, type, mergePolicy, splitPolicy, codedValues);
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Coded values must be an array; an empty array yields an empty list. Each element is
     * converted according to the field type of the domain.
     */
    private static ArrayList<GraphCodedValue> parseCodedValues(VPackSlice codedValuesSlice, esriPrimitivePropertyType type) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            ArrayList<GraphCodedValue> codedValues = new ArrayList<>();
            if (codedValuesSlice.isArray()) {
                for(int i = 0; i < codedValuesSlice.size(); ++i) {
                    VPackSlice codedValueSlice = codedValuesSlice.get(i);
                    GraphCodedValue codedValue = parseCodedValue(codedValueSlice, type);
                    codedValues.add(codedValue);
                    if (breakEarly) {
                        break;
                    }
                }

                if (!breakEarly) {
                    return codedValues;
                }
            }

            // Reached for a slice that is not an array; the catch below wraps this exception
            // again.
            throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_DOMAIN_DEFINITION);
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Reads the value attribute with the getter that matches the field type of the domain.
     * esriFieldTypeInteger reads from a different attribute name than the other cases. Types
     * outside the switch, such as esriFieldTypeGeometry, throw
     * DATAMODEL_INVALID_DOMAIN_DEFINITION.
     */
    private static GraphCodedValue parseCodedValue(VPackSlice codedValueSlice, esriPrimitivePropertyType type) throws DataModelException {
        try {
            String key = decodeString(-15895, -901);
            String name = codedValueSlice.get(key).getAsString();
            String valueKey;
            switch(type) {
                // Small integers are held as int and integers as long, so the same number gives
                // different boxed types depending on the domain.
                case esriFieldTypeSmallInteger:
                    valueKey = decodeString(-15890, -16387);
                    int intValue = codedValueSlice.get(valueKey).getAsInt();
                    return new GraphCodedValue(name, intValue);
                case esriFieldTypeInteger:
                    valueKey = decodeString(-15881, 11114);
                    long longValue = codedValueSlice.get(valueKey).getAsLong();
                    return new GraphCodedValue(name, longValue);
                // Dates are stored as epoch milliseconds: 0 becomes 1970-01-01T00:00:00Z and
                // 86400000 becomes 1970-01-02T00:00:00Z.
                case esriFieldTypeDate:
                    valueKey = decodeString(-15890, -16387);
                    long epochMillis = codedValueSlice.get(valueKey).getAsLong();
                    return new GraphCodedValue(name, Instant.ofEpochMilli(epochMillis));
                case esriFieldTypeSingle:
                    valueKey = decodeString(-15890, -16387);
                    float floatValue = codedValueSlice.get(valueKey).getAsFloat();
                    return new GraphCodedValue(name, floatValue);
                case esriFieldTypeDouble:
                    valueKey = decodeString(-15890, -16387);
                    double doubleValue = codedValueSlice.get(valueKey).getAsDouble();
                    return new GraphCodedValue(name, doubleValue);
                // String, GlobalID and GUID values are all kept as plain strings.
                case esriFieldTypeString:
                case esriFieldTypeGlobalID:
                case esriFieldTypeGUID:
                    valueKey = decodeString(-15890, -16387);
                    return new GraphCodedValue(name, codedValueSlice.get(valueKey).getAsString());
                default:
                    throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_DOMAIN_DEFINITION);
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Same shape as parseCodedValueDomain, but it reads its own attribute names for the type, the
     * values and the two policies, and it collects the range values as untyped objects.
     */
    private static GraphRangeDomain parseRangeDomain(VPackSlice rangeDomainSlice) throws DataModelException {
        try {
            String key = decodeString(-15895, -901);
            String name = rangeDomainSlice.get(key).getAsString();
            key = decodeString(-15908, -19873);
            String typeName = rangeDomainSlice.get(key).getAsString();
            // Exact-match Enum.valueOf; an unknown type name throws IllegalArgumentException,
            // which is wrapped.
            esriPrimitivePropertyType type = esriPrimitivePropertyType.valueOf(typeName);
            key = decodeString(-15920, 13778);
            ArrayList<Object> rangeValues = parseRangeValues(rangeDomainSlice.get(key), type);
            esriMergePolicyType mergePolicy = esriMergePolicyType.esriMPTDefaultValue;

            // Optional like the coded-value policies; any failure keeps the default.
            try {
                key = decodeString(-15926, 25101);
                String mergePolicyName = rangeDomainSlice.get(key).getAsString();
                mergePolicy = esriMergePolicyType.valueOf(mergePolicyName);
            } catch (Exception e) {
            }

            esriSplitPolicyType splitPolicy = esriSplitPolicyType.esriSPTDefaultValue;

            try {
                key = decodeString(-15902, 31872);
                String splitPolicyName = rangeDomainSlice.get(key).getAsString();
                splitPolicy = esriSplitPolicyType.valueOf(splitPolicyName);
            } catch (Exception e) {
            }

            return new GraphRangeDomain(name, type, mergePolicy, splitPolicy, rangeValues);
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Converts each array element to the Java type for the field type: Integer to Long, Date to an
     * Instant from epoch milliseconds, Single to Float, SmallInteger to Integer, Double to Double,
     * and string-like types to String. The number of values is not checked here, and an empty
     * array gives an empty list. A slice that is not an array throws
     * DATAMODEL_INVALID_DOMAIN_DEFINITION.
     */
    private static ArrayList<Object> parseRangeValues(VPackSlice rangeValuesSlice, esriPrimitivePropertyType type) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            if (rangeValuesSlice.isArray()) {
                ArrayList<Object> rangeValues = new ArrayList<>();

                for(int i = 0; i < rangeValuesSlice.size(); ++i) {
                    // While breakEarly is set, each case falls through to the next one.
                    switch(type) {
                        // Each element is read again by index inside the case; the list keeps the
                        // array order, so for [0, 100] the lower value sits at index 0.
                        case esriFieldTypeInteger:
                            rangeValues.add(rangeValuesSlice.get(i).getAsLong());
                            if (!breakEarly) {
                                break;
                            }
                        case esriFieldTypeDate:
                            rangeValues.add(Instant.ofEpochMilli(rangeValuesSlice.get(i).getAsLong()));
                            if (!breakEarly) {
                                break;
                            }
                        case esriFieldTypeSingle:
                            rangeValues.add(rangeValuesSlice.get(i).getAsFloat());
                            if (!breakEarly) {
                                break;
                            }
                        case esriFieldTypeSmallInteger:
                            rangeValues.add(rangeValuesSlice.get(i).getAsInt());
                            if (!breakEarly) {
                                break;
                            }
                        case esriFieldTypeDouble:
                            rangeValues.add(rangeValuesSlice.get(i).getAsDouble());
                            if (!breakEarly) {
                                break;
                            }
                        case esriFieldTypeString:
                        case esriFieldTypeGlobalID:
                        case esriFieldTypeGUID:
                            rangeValues.add(rangeValuesSlice.get(i).getAsString());
                            if (!breakEarly) {
                                break;
                            }
                        // Field types without a case, such as geometry, throw on the first
                        // element. An empty array never reaches this switch, so it returns an
                        // empty list even for those types.
                        default:
                            throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_DOMAIN_DEFINITION);
                    }

                    if (breakEarly) {
                        break;
                    }
                }

                return rangeValues;
            } else {
                throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_DOMAIN_DEFINITION);
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Builds a map from type name to entity type definition. The slice must be an array. An
     * element whose name repeats an earlier one replaces it, since HashMap.put keeps the last
     * value.
     */
    private static Map<String, IEntityTypeDefinition> parseEntityTypes(VPackSlice entityTypesSlice) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            HashMap<String, IEntityTypeDefinition> entityTypes = new HashMap<>();
            if (!entityTypesSlice.isArray()) {
                throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_ENTITY_TYPE_DEFINITION);
            } else {
                for(int i = 0; i < entityTypesSlice.size(); ++i) {
                    IEntityTypeDefinition entityType = parseEntityType(entityTypesSlice.get(i));
                    entityTypes.put(entityType.getName(), entityType);
                    if (breakEarly) {
                        break;
                    }
                }

                return entityTypes;
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Passes ENTITY so the shared parser builds an EntityTypeDefinition; the cast relies on that
     * branch.
     */
    private static IEntityTypeDefinition parseEntityType(VPackSlice entityTypeSlice) throws DataModelException {
        return (IEntityTypeDefinition) parseNamedObjectType(entityTypeSlice, esriGraphNamedObjectType.ENTITY);
    }

    /**
     * Same contract as parseEntityTypes: a slice that is not an array throws
     * DATAMODEL_INVALID_RELATIONSHIP_TYPE_DEFINITION, and a repeated name keeps the last
     * definition.
     */
    private static Map<String, IRelationshipTypeDefinition> parseRelationshipTypes(VPackSlice relationshipTypesSlice) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            if (!relationshipTypesSlice.isArray()) {
                throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_RELATIONSHIP_TYPE_DEFINITION);
            } else {
                HashMap<String, IRelationshipTypeDefinition> relationshipTypes = new HashMap<>();

                for(int i = 0; i < relationshipTypesSlice.size(); ++i) {
                    IRelationshipTypeDefinition relationshipType = parseRelationshipType(relationshipTypesSlice.get(i));
                    relationshipTypes.put(relationshipType.getName(), relationshipType);
                    if (breakEarly) {
                        break;
                    }
                }

                return relationshipTypes;
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * RELATIONSHIP selects the branch that also reads end points.
     */
    private static IRelationshipTypeDefinition parseRelationshipType(VPackSlice relationshipTypeSlice) throws DataModelException {
        return (IRelationshipTypeDefinition) parseNamedObjectType(relationshipTypeSlice, esriGraphNamedObjectType.RELATIONSHIP);
    }

    /**
     * Collects an array of strings in order. A slice that is not an array throws the
     * relationship-type error code, wrapped by the catch.
     */
    private static List<String> parseNameList(VPackSlice nameListSlice) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            if (nameListSlice.isArray()) {
                ArrayList<String> names = new ArrayList<>();

                for(int i = 0; i < nameListSlice.size(); ++i) {
                    names.add(nameListSlice.get(i).getAsString());
                    if (breakEarly) {
                        break;
                    }
                }

                return names;
            } else {
                throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_RELATIONSHIP_TYPE_DEFINITION);
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Unlike entity and relationship types, a null slice or one that is not an array yields an
     * empty map instead of an error. A repeated name keeps the last definition.
     */
    private static Map<String, IMetaEntityTypeDefinition> parseMetaEntityTypes(VPackSlice metaEntityTypesSlice) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            HashMap<String, IMetaEntityTypeDefinition> metaEntityTypes = new HashMap<>();
            if (null != metaEntityTypesSlice && metaEntityTypesSlice.isArray()) {
                for(int i = 0; i < metaEntityTypesSlice.size(); ++i) {
                    IMetaEntityTypeDefinition metaEntityType = parseMetaEntityType(metaEntityTypesSlice.get(i));
                    metaEntityTypes.put(metaEntityType.getName(), metaEntityType);
                    if (breakEarly) {
                        break;
                    }
                }
            }

            return metaEntityTypes;
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * META_ENTITY selects the branch that does not read end points.
     */
    private static IMetaEntityTypeDefinition parseMetaEntityType(VPackSlice metaEntityTypeSlice) throws DataModelException {
        return (IMetaEntityTypeDefinition) parseNamedObjectType(metaEntityTypeSlice, esriGraphNamedObjectType.META_ENTITY);
    }

    /**
     * Shared parser for entity, relationship and meta-entity types; the type argument chooses the
     * concrete class. Reads, in this order, the alias, estimated count, optional last-edit date,
     * role, name, strict flag, schema and uuid, and then the end points for relationships only.
     * Every failure is rethrown with the alias, so the error names the type.
     */
    private static INamedObjectTypeDefinition parseNamedObjectType(VPackSlice namedObjectTypeSlice, esriGraphNamedObjectType type) throws DataModelException {
        // Declared outside the try so the catch can report it. It stays empty if the alias itself
        // cannot be read.
        String alias = "";

        try {
            String key = decodeString(-15935, 16218);
            alias = namedObjectTypeSlice.get(key).getAsString();
            key = decodeString(-15924, -18655);
            long estimatedCount = namedObjectTypeSlice.get(key).getAsLong();
            key = decodeString(-15899, 26984);
            // Stays 0 unless the attribute under the first decoded key is present (not NONE) and
            // the attribute under the second key is not NULL. Only then is the second attribute
            // read as a long.
            long lastEditDate = 0L;
            if (namedObjectTypeSlice.get(key).getType() != ValueType.NONE) {
                key = decodeString(-15910, 9754);
                if (namedObjectTypeSlice.get(key).getType() != ValueType.NULL) {
                    key = decodeString(-15910, 9754);
                    lastEditDate = namedObjectTypeSlice.get(key).getAsLong();
                }
            }

            key = decodeString(-15914, -7727);
            // The stored role is upper-cased before Enum.valueOf, so any casing of a constant name
            // is accepted. An unknown name throws IllegalArgumentException, which is wrapped with
            // the alias.
            esriGraphNamedObjectTypeRole role = esriGraphNamedObjectTypeRole.valueOf(namedObjectTypeSlice.get(key).getAsString().toUpperCase());
            key = decodeString(-15895, -901);
            String name = namedObjectTypeSlice.get(key).getAsString();
            key = decodeString(-15907, 31803);
            boolean strict = namedObjectTypeSlice.get(key).getAsBoolean();
            key = decodeString(-15884, 13764);
            VPackSlice schemaSlice = namedObjectTypeSlice.get(key);
            // The schema is parsed before the uuid is read, so a schema error is reported even
            // when the uuid is also missing.
            GraphNamedObjectSchema schema = parseObjectSchema(schemaSlice);
            key = decodeString(-15909, -20546);
            String uuid = namedObjectTypeSlice.get(key).getAsString();
            EndPoints endPoints;
            // The three callers pass only META_ENTITY, RELATIONSHIP or ENTITY, so they never reach
            // the null default.
            switch(type) {
                case META_ENTITY:
                    return new MetaEntityTypeDefinition(name, alias, role, schema, strict, estimatedCount, lastEditDate, uuid);
                case RELATIONSHIP:
                    key = decodeString(-15970, 20726);
                    // Only relationship types read end points; the other kinds ignore that
                    // attribute.
                    endPoints = parseEndPoints(namedObjectTypeSlice.get(key));
                    return new RelationshipTypeDefinition(name, alias, role, schema, strict, endPoints, estimatedCount, lastEditDate, uuid);
                case ENTITY:
                    return new EntityTypeDefinition(name, alias, role, schema, strict, estimatedCount, lastEditDate, uuid);
                default:
                    return null;
            }
        } catch (Exception e) {
            // Carries the alias, so the message identifies which type failed.
            throw new DataModelException(alias, e);
        }
    }

    /**
     * A schema is a properties array plus an indexes array. Both are required and parsed in that
     * order, so a bad property is reported before any index problem.
     */
    private static GraphNamedObjectSchema parseObjectSchema(VPackSlice objectSchemaSlice) throws DataModelException {
        try {
            String key = decodeString(-15883, -12446);
            VPackSlice childSlice = objectSchemaSlice.get(key);
            List<GraphProperty> properties = parseProperties(childSlice);
            key = decodeString(-15882, -3113);
            childSlice = objectSchemaSlice.get(key);
            List<IGraphIndex> indexes = parseIndexes(childSlice);
            return new GraphNamedObjectSchema(properties, indexes);
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Keeps the array order. A slice that is not an array throws
     * DATAMODEL_INVALID_GRAPH_PROPERTY_DEFINITION, wrapped by the catch.
     */
    private static List<GraphProperty> parseProperties(VPackSlice propertiesSlice) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            if (propertiesSlice.isArray()) {
                ArrayList<GraphProperty> properties = new ArrayList<>();

                for(int i = 0; i < propertiesSlice.size(); ++i) {
                    GraphProperty property = parseProperty(propertiesSlice.get(i));
                    properties.add(property);
                    if (breakEarly) {
                        break;
                    }
                }

                return properties;
            } else {
                throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_GRAPH_PROPERTY_DEFINITION);
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Reads one property definition. The field type is parsed early because both the default value
     * and the geometry info depend on it.
     */
    private static GraphProperty parseProperty(VPackSlice propertySlice) throws DataModelException {
        try {
            String key = decodeString(-15895, -901);
            String name = propertySlice.get(key).getAsString();
            key = decodeString(-15916, 9877);
            String alias = propertySlice.get(key).getAsString();
            key = decodeString(-15930, 16445);
            String text = propertySlice.get(key).getAsString();
            // Exact-match Enum.valueOf; an unknown name throws and is wrapped.
            esriPrimitivePropertyType type = esriPrimitivePropertyType.valueOf(text);
            key = decodeString(-15971, -29500);
            boolean editable = propertySlice.get(key).getAsBoolean();
            key = decodeString(-15889, -5814);
            // The domain name defaults to an empty string. As with lastEditDate, it is read only
            // when the first decoded key is present and the second is not NULL.
            String domain = "";
            if (propertySlice.get(key).getType() != ValueType.NONE) {
                key = decodeString(-15886, 30183);
                if (propertySlice.get(key).getType() != ValueType.NULL) {
                    key = decodeString(-15886, 30183);
                    domain = propertySlice.get(key).getAsString();
                }
            }

            // The visible, required and system-maintained flags are required booleans; a missing
            // one fails the whole property.
            key = decodeString(-15894, -32254);
            boolean visible = propertySlice.get(key).getAsBoolean();
            key = decodeString(-15885, 17722);
            boolean required = propertySlice.get(key).getAsBoolean();
            key = decodeString(-15887, 3540);
            boolean systemMaintained = propertySlice.get(key).getAsBoolean();
            key = decodeString(-15897, 10914);
            VPackSlice childSlice = propertySlice.get(key);
            // An absent or null default value yields null; see parseDefaultValue.
            GraphDefaultValue defaultValue = parseDefaultValue(childSlice, type);
            key = decodeString(-15994, 27543);
            boolean searchable = propertySlice.get(key).getAsBoolean();
            // Null for every property that is not a geometry. Only esriFieldTypeGeometry reads the
            // geometry attribute, which is then required.
            GeometryInfo geometryInfo = null;
            if (type == esriPrimitivePropertyType.esriFieldTypeGeometry) {
                key = decodeString(-15925, -30043);
                childSlice = propertySlice.get(key);
                geometryInfo = parseGeometryInfo(childSlice);
            }

            key = decodeString(-15932, 28973);
            text = propertySlice.get(key).getAsString();
            // The role name goes through getEnumValue rather than valueOf, so its matching rules
            // are set by that enum.
            esriGraphPropertyRoleType role = esriGraphPropertyRoleType.getEnumValue(text);
            return new GraphProperty(name, alias, type, editable, domain, visible, required, systemMaintained, defaultValue, searchable, geometryInfo, role);
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * The geometry type name must match an esriPrimitiveGeometryType constant exactly; hasZ and
     * hasM are required booleans.
     */
    private static GeometryInfo parseGeometryInfo(VPackSlice geoInfoSlice) throws DataModelException {
        try {
            String key = decodeString(-15879, -26789);
            String geometryTypeName = geoInfoSlice.get(key).getAsString();
            esriPrimitiveGeometryType geometryType = esriPrimitiveGeometryType.valueOf(geometryTypeName);
            key = decodeString(-15934, -501);
            boolean hasZ = geoInfoSlice.get(key).getAsBoolean();
            key = decodeString(-15927, -30458);
            boolean hasM = geoInfoSlice.get(key).getAsBoolean();
            return new GeometryInfo(geometryType, hasZ, hasM);
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Returns null when the slice is NONE (absent) or NULL. Otherwise it reads an inner value
     * attribute and converts it by field type. Types without a case, such as GUID, GlobalID or
     * geometry, also return null.
     */
    private static GraphDefaultValue<?> parseDefaultValue(VPackSlice defaultValSlice, esriPrimitivePropertyType type) throws DataModelException {
        try {
            if (defaultValSlice.getType() != ValueType.NONE && defaultValSlice.getType() != ValueType.NULL) {
                String key = decodeString(-15892, 30449);
                VPackSlice valueSlice = defaultValSlice.get(key);
                switch(type) {
                    case esriFieldTypeSmallInteger:
                        return new GraphDefaultValue<>(valueSlice.getAsInt());
                    case esriFieldTypeInteger:
                        return new GraphDefaultValue<>(valueSlice.getAsLong());
                    case esriFieldTypeDate:
                        // Epoch milliseconds, as with coded values: 1000 becomes
                        // 1970-01-01T00:00:01Z.
                        return new GraphDefaultValue<>(Instant.ofEpochMilli(valueSlice.getAsLong()));
                    case esriFieldTypeString:
                        return new GraphDefaultValue<>(valueSlice.getAsString());
                    case esriFieldTypeSingle:
                        return new GraphDefaultValue<>(valueSlice.getAsFloat());
                    case esriFieldTypeDouble:
                        return new GraphDefaultValue<>(valueSlice.getAsDouble());
                }
            }

            return null;
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Indexes keep the array order. A slice that is not an array throws
     * DATAMODEL_INVALID_GRAPH_INDEX_DEFINITION, wrapped by the catch.
     */
    private static List<IGraphIndex> parseIndexes(VPackSlice indexesSlice) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            if (indexesSlice.isArray()) {
                ArrayList<IGraphIndex> indexes = new ArrayList<>();

                for(int i = 0; i < indexesSlice.size(); ++i) {
                    IGraphIndex index = parseIndex(indexesSlice.get(i));
                    indexes.add(index);
                    if (breakEarly) {
                        break;
                    }
                }

                return indexes;
            } else {
                throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_GRAPH_INDEX_DEFINITION);
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * The name, unique flag, ascending flag, description and field list are all required; the
     * first one missing fails the index.
     */
    private static IGraphIndex parseIndex(VPackSlice indexSlice) throws DataModelException {
        try {
            String key = decodeString(-15895, -901);
            String name = indexSlice.get(key).getAsString();
            key = decodeString(-15984, -7407);
            boolean unique = indexSlice.get(key).getAsBoolean();
            key = decodeString(-15917, 17917);
            boolean ascending = indexSlice.get(key).getAsBoolean();
            key = decodeString(-15981, 12564);
            String description = indexSlice.get(key).getAsString();
            key = decodeString(-15901, 15128);
            List<String> fields = parseIndexFields(indexSlice.get(key));
            return new GraphIndex(name, fields, unique, ascending, description);
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Also used for search property sets, where a slice that is not an array still reports the
     * graph-index error code.
     */
    private static List<String> parseIndexFields(VPackSlice indexFieldsSlice) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            if (indexFieldsSlice.isArray()) {
                ArrayList<String> fields = new ArrayList<>();

                for(int i = 0; i < indexFieldsSlice.size(); ++i) {
                    fields.add(indexFieldsSlice.get(i).getAsString());
                    if (breakEarly) {
                        break;
                    }
                }

                return fields;
            } else {
                throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_GRAPH_INDEX_DEFINITION);
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Maps each search index name to its definition. A slice that is not an array throws
     * DATAMODEL_INVALID_SEARCH_INDEX_DEFINITION, and a repeated name keeps the last index.
     */
    private static Map<String, ISearchIndex> parseSearchIndexes(VPackSlice searchIndexesSlice) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            if (!searchIndexesSlice.isArray()) {
                throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_SEARCH_INDEX_DEFINITION);
            } else {
                HashMap<String, ISearchIndex> searchIndexes = new HashMap<>();

                for(int i = 0; i < searchIndexesSlice.size(); ++i) {
                    ISearchIndex searchIndex = parseSearchIndex(searchIndexesSlice.get(i));
                    searchIndexes.put(searchIndex.getName(), searchIndex);
                    if (breakEarly) {
                        break;
                    }
                }

                return searchIndexes;
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Reads, in chain order, the name, analyzers, search properties, supported type category and
     * default flag. A failure at any step stops before build and is wrapped.
     */
    private static ISearchIndex parseSearchIndex(VPackSlice searchIndexSlice) throws DataModelException {
        try {
            return SearchIndex.newBuilder().withName(searchIndexSlice.get(decodeString(-15895, -901)).getAsString())
                    .addAllAnalyzers(parseAnalyzers(searchIndexSlice.get(decodeString(-15906, -32031))))
                    .addAllSearchProperties(parseSearchProperties(searchIndexSlice.get(decodeString(-15977, -2840))))
                    .withSupportedTypeCategory(parseTypeCategory(searchIndexSlice.get(decodeString(-15912, 19907)).getAsString()))
                    .isDefaultSearchIndex(searchIndexSlice.get(decodeString(-15891, -19471)).getAsBoolean()).build();
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Collected into a HashSet, so analyzers that are equal under SearchAnalyzer.equals collapse
     * into one, and array order is not kept.
     */
    private static Set<SearchAnalyzer> parseAnalyzers(VPackSlice analyzersSlice) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            if (!analyzersSlice.isArray()) {
                throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_SEARCH_ANALYZER_DEFINITION);
            } else {
                HashSet<SearchAnalyzer> analyzers = new HashSet<>();

                for(int i = 0; i < analyzersSlice.size(); ++i) {
                    analyzers.add(parseAnalyzer(analyzersSlice.get(i)));
                    if (breakEarly) {
                        break;
                    }
                }

                return analyzers;
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * An analyzer is described only by its name.
     */
    private static SearchAnalyzer parseAnalyzer(VPackSlice analyzerSlice) throws DataModelException {
        try {
            String key = decodeString(-15922, 7133);
            String analyzerName = analyzerSlice.get(key).getAsString();
            return new SearchAnalyzer(analyzerName);
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Keyed by the named-type label of each set; a repeated label keeps the last set.
     */
    private static Map<String, SearchPropertySet> parseSearchProperties(VPackSlice searchPropertiesSlice) throws DataModelException {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        try {
            if (!searchPropertiesSlice.isArray()) {
                throw new DataModelException(esriCommonLogCode.DATAMODEL_INVALID_SEARCH_PROPERTIES_DEFINITION);
            } else {
                HashMap<String, SearchPropertySet> searchProperties = new HashMap<>();

                for(int i = 0; i < searchPropertiesSlice.size(); ++i) {
                    SearchPropertySet propertySet = parseSearchPropertySet(searchPropertiesSlice.get(i));
                    searchProperties.put(propertySet.getNamedTypeLabel(), propertySet);
                    if (breakEarly) {
                        break;
                    }
                }

                return searchProperties;
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Property names pass through parseIndexFields and then into a HashSet, which drops duplicates
     * and order. The type name must match the ENTITY or RELATIONSHIP name exactly.
     */
    private static SearchPropertySet parseSearchPropertySet(VPackSlice searchPropertySetSlice) throws DataModelException {
        try {
            String key = decodeString(-15915, 29877);
            String namedTypeLabel = searchPropertySetSlice.get(key).getAsString();
            key = decodeString(-15993, -31969);
            VPackSlice propertiesSlice = searchPropertySetSlice.get(key);
            Set<String> properties = new HashSet<>(parseIndexFields(propertiesSlice));
            key = decodeString(-15973, -13448);
            String typeName = searchPropertySetSlice.get(key).getAsString();
            esriGraphNamedObjectType type = parseNamedObjectTypeName(typeName);
            return new SearchPropertySet(namedTypeLabel, type, properties);
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }

    /**
     * Leaves the name lookup to esriNamedTypeCategory.getEnum, which decides what an unknown name
     * gives.
     */
    private static esriNamedTypeCategory parseTypeCategory(String typeCategoryName) {
        return esriNamedTypeCategory.getEnum(typeCategoryName);
    }

    /**
     * Exact, case-sensitive comparison with getName() of ENTITY and then RELATIONSHIP. Any other
     * name throws DATAMODEL_ENCODE_NAMED_OBJ_TYPE_NO_EXIST.
     */
    private static esriGraphNamedObjectType parseNamedObjectTypeName(String name) throws DataModelException {
        if (name.equals(esriGraphNamedObjectType.ENTITY.getName())) {
            return esriGraphNamedObjectType.ENTITY;
        }

        if (name.equals(esriGraphNamedObjectType.RELATIONSHIP.getName())) {
            return esriGraphNamedObjectType.RELATIONSHIP;
        }

        throw new DataModelException(esriCommonLogCode.DATAMODEL_ENCODE_NAMED_OBJ_TYPE_NO_EXIST);
    }

    /**
     * Both sub-objects are optional: when one is not a VelocyPack object, its fields stay empty
     * strings. Inside a present object, the string attributes are required. There is no try here,
     * so failures reach encodeGraphDataModel unwrapped and are reported there under
     * GENERIC_INVALID_DATAMODEL.
     */
    private static IDMappingInfo parseIdMappingInfo(VPackSlice idMapInfoSlice) {
        String identifierInfoType = "";
        String identifier = "";
        String key = decodeString(-15876, 26396);
        VPackSlice childSlice = idMapInfoSlice.get(key);
        if (childSlice.isObject()) {
            key = decodeString(-15875, 3333);
            identifierInfoType = childSlice.get(key).getAsString();
            key = decodeString(-15888, -18004);
            identifier = childSlice.get(key).getAsString();
        }

        // Stays empty when the second sub-object is missing or is not an object.
        String methodHint = "";
        key = decodeString(-15898, -30906);
        childSlice = idMapInfoSlice.get(key);
        if (childSlice.isObject()) {
            key = decodeString(-15903, -15142);
            methodHint = childSlice.get(key).getAsString();
        }

        return new IDMappingInfo(identifierInfoType, identifier, methodHint);
    }

    /**
     * Reads seven required string attributes into the provenance builder. There is no try, so any
     * exception from a read propagates as is.
     */
    private static ProvenanceEntityTypeInfo parseProvenanceInfo(VPackSlice provInfoSlice) throws DataModelException {
        String key = decodeString(-15904, 24621);
        String instanceGlobalIdProperty = provInfoSlice.get(key).getAsString();
        key = decodeString(-15905, 14550);
        String sourceTypeProperty = provInfoSlice.get(key).getAsString();
        key = decodeString(-15978, -5219);
        String sourceNameProperty = provInfoSlice.get(key).getAsString();
        key = decodeString(-15974, -14025);
        String sourceProperty = provInfoSlice.get(key).getAsString();
        key = decodeString(-15878, 25506);
        String commentProperty = provInfoSlice.get(key).getAsString();
        key = decodeString(-15911, -13153);
        String labelProperty = provInfoSlice.get(key).getAsString();
        key = decodeString(-15880, -12691);
        String propertyNameProperty = provInfoSlice.get(key).getAsString();
        return ProvenanceEntityTypeInfo.newBuilder().withInstanceGlobalIDProperty(instanceGlobalIdProperty).withSourceTypeProperty(sourceTypeProperty).withSourceNameProperty(sourceNameProperty).withSourceProperty(sourceProperty).withCommentProperty(commentProperty).withLabelProperty(labelProperty).withPropertyNameProperty(propertyNameProperty).build();
    }

    /**
     * Flattens an array of origin entries, each holding an origin name and an array of destination
     * names, into one addEndPoint call per origin and destination pair. An origin with 2
     * destinations adds 2 pairs, and one with an empty destination array adds none. The slice is
     * walked by size with no array check.
     */
    private static EndPoints parseEndPoints(VPackSlice endPointsSlice) {
        boolean breakEarly = DataModelPBFEncoder.breakEarly;
        EndPoints endPoints = new EndPoints();

        for(int i = 0; i < endPointsSlice.size(); ++i) {
            VPackSlice endPointSlice = endPointsSlice.get(i);
            String origin = endPointSlice.get(decodeString(-15980, 32439)).getAsString();
            VPackSlice destinationsSlice = endPointSlice.get(decodeString(-15975, -23202));

            for(int j = 0; j < destinationsSlice.size(); ++j) {
                String destination = destinationsSlice.get(j).getAsString();
                endPoints.addEndPoint(origin, destination);
                if (breakEarly) {
                    break;
                }
            }

            if (breakEarly) {
                break;
            }
        }

        return endPoints;
    }

    // Unmasks one entry of the string table on first use and caches it.
    private static String decodeString(int key, int salt) {
        // Maps the first argument to a table index by XOR with 0xffffc1d7, keeping the low 16
        // bits. For example, -15983 is 0xffffc191 and gives 0x46 = 70, and -15994 gives 81, the
        // last slot. The second argument seeds the unmasking. An index outside 0 to 81 throws
        // ArrayIndexOutOfBoundsException.
        int index = (key ^ 0xffffc1d7) & 0xffff;
        // The unmasking runs once per index; later calls return the cached string.
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
            int seed;
            // The low byte of the first masked character selects a seed from a fixed table of 256
            // entries; 255 falls to the default.
            switch (chars[0] & 0xff) {
                case 0: seed = 203; break;
                case 1: seed = 199; break;
                case 2: seed = 94; break;
                case 3: seed = 33; break;
                case 4: seed = 116; break;
                case 5: seed = 113; break;
                case 6: seed = 88; break;
                case 7: seed = 181; break;
                case 8: seed = 236; break;
                case 9: seed = 255; break;
                case 10: seed = 36; break;
                case 11: seed = 119; break;
                case 12: seed = 137; break;
                case 13: seed = 164; break;
                case 14: seed = 159; break;
                case 15: seed = 254; break;
                case 16: seed = 210; break;
                case 17: seed = 85; break;
                case 18: seed = 53; break;
                case 19: seed = 193; break;
                case 20: seed = 173; break;
                case 21: seed = 84; break;
                case 22: seed = 134; break;
                case 23: seed = 149; break;
                case 24: seed = 117; break;
                case 25: seed = 78; break;
                case 26: seed = 14; break;
                case 27: seed = 200; break;
                case 28: seed = 239; break;
                case 29: seed = 110; break;
                case 30: seed = 143; break;
                case 31: seed = 45; break;
                case 32: seed = 77; break;
                case 33: seed = 109; break;
                case 34: seed = 102; break;
                case 35: seed = 86; break;
                case 36: seed = 57; break;
                case 37: seed = 44; break;
                case 38: seed = 82; break;
                case 39: seed = 219; break;
                case 40: seed = 242; break;
                case 41: seed = 201; break;
                case 42: seed = 153; break;
                case 43: seed = 221; break;
                case 44: seed = 148; break;
                case 45: seed = 34; break;
                case 46: seed = 248; break;
                case 47: seed = 232; break;
                case 48: seed = 76; break;
                case 49: seed = 5; break;
                case 50: seed = 16; break;
                case 51: seed = 202; break;
                case 52: seed = 25; break;
                case 53: seed = 170; break;
                case 54: seed = 32; break;
                case 55: seed = 195; break;
                case 56: seed = 241; break;
                case 57: seed = 163; break;
                case 58: seed = 161; break;
                case 59: seed = 188; break;
                case 60: seed = 68; break;
                case 61: seed = 98; break;
                case 62: seed = 251; break;
                case 63: seed = 104; break;
                case 64: seed = 144; break;
                case 65: seed = 37; break;
                case 66: seed = 96; break;
                case 67: seed = 83; break;
                case 68: seed = 128; break;
                case 69: seed = 157; break;
                case 70: seed = 155; break;
                case 71: seed = 150; break;
                case 72: seed = 139; break;
                case 73: seed = 249; break;
                case 74: seed = 190; break;
                case 75: seed = 196; break;
                case 76: seed = 166; break;
                case 77: seed = 252; break;
                case 78: seed = 19; break;
                case 79: seed = 30; break;
                case 80: seed = 20; break;
                case 81: seed = 12; break;
                case 82: seed = 56; break;
                case 83: seed = 205; break;
                case 84: seed = 2; break;
                case 85: seed = 43; break;
                case 86: seed = 240; break;
                case 87: seed = 126; break;
                case 88: seed = 97; break;
                case 89: seed = 167; break;
                case 90: seed = 138; break;
                case 91: seed = 42; break;
                case 92: seed = 213; break;
                case 93: seed = 158; break;
                case 94: seed = 168; break;
                case 95: seed = 46; break;
                case 96: seed = 222; break;
                case 97: seed = 206; break;
                case 98: seed = 130; break;
                case 99: seed = 11; break;
                case 100: seed = 250; break;
                case 101: seed = 120; break;
                case 102: seed = 230; break;
                case 103: seed = 244; break;
                case 104: seed = 209; break;
                case 105: seed = 63; break;
                case 106: seed = 93; break;
                case 107: seed = 212; break;
                case 108: seed = 238; break;
                case 109: seed = 29; break;
                case 110: seed = 17; break;
                case 111: seed = 186; break;
                case 112: seed = 80; break;
                case 113: seed = 235; break;
                case 114: seed = 234; break;
                case 115: seed = 253; break;
                case 116: seed = 54; break;
                case 117: seed = 125; break;
                case 118: seed = 191; break;
                case 119: seed = 28; break;
                case 120: seed = 0; break;
                case 121: seed = 9; break;
                case 122: seed = 187; break;
                case 123: seed = 101; break;
                case 124: seed = 152; break;
                case 125: seed = 72; break;
                case 126: seed = 121; break;
                case 127: seed = 218; break;
                case 128: seed = 177; break;
                case 129: seed = 189; break;
                case 130: seed = 38; break;
                case 131: seed = 169; break;
                case 132: seed = 64; break;
                case 133: seed = 185; break;
                case 134: seed = 66; break;
                case 135: seed = 3; break;
                case 136: seed = 122; break;
                case 137: seed = 112; break;
                case 138: seed = 115; break;
                case 139: seed = 24; break;
                case 140: seed = 62; break;
                case 141: seed = 225; break;
                case 142: seed = 92; break;
                case 143: seed = 75; break;
                case 144: seed = 211; break;
                case 145: seed = 90; break;
                case 146: seed = 145; break;
                case 147: seed = 180; break;
                case 148: seed = 103; break;
                case 149: seed = 70; break;
                case 150: seed = 18; break;
                case 151: seed = 198; break;
                case 152: seed = 229; break;
                case 153: seed = 160; break;
                case 154: seed = 69; break;
                case 155: seed = 192; break;
                case 156: seed = 175; break;
                case 157: seed = 151; break;
                case 158: seed = 216; break;
                case 159: seed = 65; break;
                case 160: seed = 59; break;
                case 161: seed = 156; break;
                case 162: seed = 51; break;
                case 163: seed = 21; break;
                case 164: seed = 41; break;
                case 165: seed = 224; break;
                case 166: seed = 107; break;
                case 167: seed = 127; break;
                case 168: seed = 22; break;
                case 169: seed = 147; break;
                case 170: seed = 183; break;
                case 171: seed = 132; break;
                case 172: seed = 179; break;
                case 173: seed = 8; break;
                case 174: seed = 135; break;
                case 175: seed = 215; break;
                case 176: seed = 7; break;
                case 177: seed = 91; break;
                case 178: seed = 141; break;
                case 179: seed = 40; break;
                case 180: seed = 123; break;
                case 181: seed = 81; break;
                case 182: seed = 100; break;
                case 183: seed = 58; break;
                case 184: seed = 136; break;
                case 185: seed = 15; break;
                case 186: seed = 231; break;
                case 187: seed = 243; break;
                case 188: seed = 55; break;
                case 189: seed = 52; break;
                case 190: seed = 172; break;
                case 191: seed = 131; break;
                case 192: seed = 220; break;
                case 193: seed = 133; break;
                case 194: seed = 140; break;
                case 195: seed = 48; break;
                case 196: seed = 226; break;
                case 197: seed = 1; break;
                case 198: seed = 60; break;
                case 199: seed = 61; break;
                case 200: seed = 174; break;
                case 201: seed = 227; break;
                case 202: seed = 217; break;
                case 203: seed = 6; break;
                case 204: seed = 99; break;
                case 205: seed = 67; break;
                case 206: seed = 176; break;
                case 207: seed = 118; break;
                case 208: seed = 74; break;
                case 209: seed = 142; break;
                case 210: seed = 208; break;
                case 211: seed = 146; break;
                case 212: seed = 233; break;
                case 213: seed = 223; break;
                case 214: seed = 245; break;
                case 215: seed = 154; break;
                case 216: seed = 247; break;
                case 217: seed = 162; break;
                case 218: seed = 71; break;
                case 219: seed = 73; break;
                case 220: seed = 47; break;
                case 221: seed = 4; break;
                case 222: seed = 105; break;
                case 223: seed = 79; break;
                case 224: seed = 124; break;
                case 225: seed = 246; break;
                case 226: seed = 39; break;
                case 227: seed = 237; break;
                case 228: seed = 26; break;
                case 229: seed = 207; break;
                case 230: seed = 13; break;
                case 231: seed = 178; break;
                case 232: seed = 23; break;
                case 233: seed = 95; break;
                case 234: seed = 10; break;
                case 235: seed = 228; break;
                case 236: seed = 114; break;
                case 237: seed = 129; break;
                case 238: seed = 89; break;
                case 239: seed = 197; break;
                case 240: seed = 49; break;
                case 241: seed = 184; break;
                case 242: seed = 106; break;
                case 243: seed = 27; break;
                case 244: seed = 214; break;
                case 245: seed = 165; break;
                case 246: seed = 111; break;
                case 247: seed = 108; break;
                case 248: seed = 194; break;
                case 249: seed = 50; break;
                case 250: seed = 87; break;
                case 251: seed = 204; break;
                case 252: seed = 31; break;
                case 253: seed = 182; break;
                case 254: seed = 35; break;
                default: seed = 171; break;
            }
            // Low byte of the salt minus the seed, wrapped into 0 to 255. For salt 0x1234 and seed
            // 0x40, 0x34 - 0x40 = -12, which becomes 244.
            int evenMask = (salt & 0xff) - seed;
            if (evenMask < 0) {
                evenMask += 256;
            }
            // Second byte of the salt minus the seed, wrapped the same way. For the same example,
            // 0x12 - 0x40 = -46 becomes 210.
            int oddMask = ((salt & 0xffff) >>> 8) - seed;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Even and odd positions use separate running masks. Each mask is XORed into its
            // character and then updated from the character just unmasked, so each output
            // character depends on the earlier ones at the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    // Rotates the 8-bit mask right by 3, so 244 (11110100) becomes 158 (10011110),
                    // then XORs in the unmasked character. The & 0xff drops the bits shifted above
                    // bit 7.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and stored, so later calls with the same index skip the unmasking.
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }
}
