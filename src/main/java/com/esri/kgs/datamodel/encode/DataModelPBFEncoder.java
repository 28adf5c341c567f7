package com.esri.kgs.datamodel.encode;

import com.esri.arcgis.protobuf.EsriTypesOuterClass;
import com.esri.arcgis.protobuf.extendedtypes.EsriExtendedTypes;
import com.esri.arcgis.protobuf.graph.DataModelTypes;
import com.esri.arcgis.protobuf.graph.EsriGraphTypes;
import com.esri.arcgis.protobuf.graph.QueryDataModelResponse;
import com.esri.arcgis.protobuf.graph.SearchTypes;
import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.datamodel.types.EndPoints;
import com.esri.kgs.datamodel.types.GraphCodedValue;
import com.esri.kgs.datamodel.types.GraphCodedValueDomain;
import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.datamodel.types.GraphDefaultValue;
import com.esri.kgs.datamodel.types.GraphNamedObjectSchema;
import com.esri.kgs.datamodel.types.GraphProperty;
import com.esri.kgs.datamodel.types.GraphRangeDomain;
import com.esri.kgs.datamodel.types.GraphSpatialReference;
import com.esri.kgs.datamodel.types.IDMappingInfo;
import com.esri.kgs.datamodel.types.IEntityTypeDefinition;
import com.esri.kgs.datamodel.types.IGraphDomain;
import com.esri.kgs.datamodel.types.IGraphIndex;
import com.esri.kgs.datamodel.types.IMetaEntityTypeDefinition;
import com.esri.kgs.datamodel.types.INamedObjectTypeDefinition;
import com.esri.kgs.datamodel.types.IRelationshipTypeDefinition;
import com.esri.kgs.datamodel.types.ISearchIndex;
import com.esri.kgs.datamodel.types.SearchAnalyzer;
import com.esri.kgs.datamodel.types.SearchPropertySet;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectTypeRole;
import com.esri.kgs.datamodel.types.esriGraphPropertyRoleType;
import com.esri.kgs.datamodel.types.esriMergePolicyType;
import com.esri.kgs.datamodel.types.esriNamedTypeCategory;
import com.esri.kgs.datamodel.types.esriPrimitiveGeometryType;
import com.esri.kgs.datamodel.types.esriPrimitivePropertyType;
import com.esri.kgs.datamodel.types.esriSplitPolicyType;
import com.esri.kgs.util.StringUtils;
import com.esri.kgs.util.Utils;
import com.google.protobuf.ByteString;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Converts datamodel type objects into Protobuf messages. 
 */
public final class DataModelPBFEncoder {
	
	private DataModelPBFEncoder() {
		super();
	}
	
	/**
	 * Converts a {@link GraphDataModel} object to a QueryDataModelResponse.GraphDataModel protocol buffer object.
	 * 
	 * @param model - the schema model.
	 * @return QueryDataModelResponse.GraphDataModel.Builder
	 */
	public static QueryDataModelResponse.GraphDataModel.Builder encodePBFDataModel(GraphDataModel model) throws DataModelException {
		QueryDataModelResponse.GraphDataModel.Builder qdmResp;
		try {
			qdmResp = QueryDataModelResponse.GraphDataModel.newBuilder();
			qdmResp.setDataModelTimestamp(model.getLastUpdatedTime());
			qdmResp.setSpatialReference(toSpatialReference(model.getGraphSpatialReference()));
			for (IGraphDomain domain : model.getDomains()) {
				qdmResp.addDomains(toDomain(domain));
				if (breakEarly)
					break;
			}		
			for (IEntityTypeDefinition et : model.getEntityTypeDefinitions().values()) {
				qdmResp.addEntityTypes(toEntityType(et));
				if (breakEarly)
					break;
			}		
			for (IRelationshipTypeDefinition rt : model.getRelationshipTypeDefinitions().values()) {
				qdmResp.addRelationshipTypes(toRelationshipType(rt));
				if (breakEarly)
					break;
			}
			for (ISearchIndex searchIndex : model.getSearchIndexDefinitions().values()) {
				qdmResp.addSearchIndexes(toSearchIndex(searchIndex));
				if (breakEarly)
					break;
			}		
			qdmResp.setStrict(model.isStrict());		
			qdmResp.setObjectidProperty(model.getObjectIdFieldName());
			qdmResp.setGlobalidProperty(model.getGlobalIdFieldName());
			qdmResp.setIdentifierInfo(toIdentifierInfo(model.getIDMappingInfo()));
			qdmResp.setArcgisManagedData(model.isArcGISManagedData());
		} catch (Exception e) {
			throw new DataModelException(e);
		}
		return qdmResp;
	}
	
	/**
	 * Converts the specified {@link IRelationshipTypeDefinition} object to a Protobuff DataModelTypes.RelationshipType object.
	 * 
	 * @param relationshipTypeDefinition
	 * @return Builder
	 */
	private static DataModelTypes.RelationshipType.Builder toRelationshipType(IRelationshipTypeDefinition relationshipTypeDefinition) throws DataModelException {
		try {
			DataModelTypes.RelationshipType.Builder relationshipTypeBuilder = DataModelTypes.RelationshipType.newBuilder();
			relationshipTypeBuilder.setRelationship(toNamedObjectType(relationshipTypeDefinition));
			relationshipTypeBuilder.addAllObservedEndPoints(toEndPoints(relationshipTypeDefinition.getEndPoints()));
			return relationshipTypeBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts the specified {@link EndPoints} object and returns a List&lt;EndPoint&gt; object.
	 * 
	 * @param endPoints
	 * @return List&lt;EndPoint&gt;
	 */
	private static List<DataModelTypes.EndPoint> toEndPoints(EndPoints endPoints) {
		List<DataModelTypes.EndPoint> result = new ArrayList<DataModelTypes.EndPoint>();
		for (Map.Entry<String, Set<String>> kvp : endPoints.getEndPointsMap().entrySet()) {
			for (String destination : kvp.getValue()) {
				result.add(
						DataModelTypes.EndPoint.newBuilder()
							.setOriginEntityType(kvp.getKey())
							.setDestinationEntityType(destination)
							.build());
				if (breakEarly)
					break;
			}
			if (breakEarly)
				break;
		}
		return result;
	}
	
	/**
	 * Converts the specified {@link IEntityTypeDefinition} object to a Protobuff DataModelTypes.EntityType object.
	 * 
	 * @param entityTypeDefinition
	 * @return DataModelTypes.EntityType
	 */
	private static DataModelTypes.EntityType.Builder toEntityType(IEntityTypeDefinition entityTypeDefinition) throws DataModelException {
		try {
			DataModelTypes.EntityType.Builder entityTypeBuilder = DataModelTypes.EntityType.newBuilder();
			entityTypeBuilder.setEntity(toNamedObjectType(entityTypeDefinition));
			return entityTypeBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts the specified {@link IMetaEntityTypeDefinition} object to a Protobuff DataModelTypes.MetaEntityType object.
	 * 
	 * @param metaEntityTypeDefinition
	 * @return DataModelTypes.MetaEntityType
	 */
	@SuppressWarnings("unused")
	private static DataModelTypes.MetaEntityType.Builder toMetaEntityType(IMetaEntityTypeDefinition metaEntityTypeDefinition) throws DataModelException {
		try {
			DataModelTypes.MetaEntityType.Builder metaEntityTypeBuilder = DataModelTypes.MetaEntityType.newBuilder();
			metaEntityTypeBuilder.setMetaEntity(toNamedObjectType(metaEntityTypeDefinition));
			return metaEntityTypeBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts an {@link INamedObjectTypeDefinition} object to a Protobuff DataModelTypes.NamedObjectType object.
	 * 
	 * @param namedObjectTypeDefinition
	 * @return DataModelTypes.NamedObjectType
	 */
	private static DataModelTypes.NamedObjectType.Builder toNamedObjectType(INamedObjectTypeDefinition namedObjectTypeDefinition) throws DataModelException {
		try {
			DataModelTypes.NamedObjectType.Builder namedObjectTypeBuilder = DataModelTypes.NamedObjectType.newBuilder();
			namedObjectTypeBuilder.setName(namedObjectTypeDefinition.getName());
			namedObjectTypeBuilder.setAlias(namedObjectTypeDefinition.getAlias());
			namedObjectTypeBuilder.setRole(toNamedObjectRole(namedObjectTypeDefinition.getNamedObjectRole()));
			GraphNamedObjectSchema schema = namedObjectTypeDefinition.getSchema();
			for (GraphProperty gp : schema.getFields()) {
				namedObjectTypeBuilder.addProperties(toGraphProperty(gp));
				if (breakEarly)
					break;
			}			
			for (IGraphIndex index : schema.getIndexes()) {
				namedObjectTypeBuilder.addFieldIndexes(toFieldIndex(index));
				if (breakEarly)
					break;
			}
			namedObjectTypeBuilder.setStrict(namedObjectTypeDefinition.isStrict());
			return namedObjectTypeBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts a {@link esriGraphNamedObjectTypeRole} enumerated value to a Protobuff DataModelTypes.esriGraphNamedObjectRole object.
	 * 
	 * @param role
	 * @return DataModelTypes.esriGraphNamedObjectRole
	 */
	private static DataModelTypes.esriGraphNamedObjectRole toNamedObjectRole(esriGraphNamedObjectTypeRole role) {
		switch (role) {
		case REGULAR:
			return DataModelTypes.esriGraphNamedObjectRole.esriGraphNamedObjectRegular;
		case PROVENANCE:
			return DataModelTypes.esriGraphNamedObjectRole.esriGraphNamedObjectProvenance;
		case DOCUMENT:
			return DataModelTypes.esriGraphNamedObjectRole.esriGraphNamedObjectDocument;
		default:
			return DataModelTypes.esriGraphNamedObjectRole.UNRECOGNIZED;
		}
	}
	
	/**
	 * Converts an {@link IGraphIndex} object to a Protobuff EsriTypes.FieldIndex object.
	 * 
	 * @param index - an {@link IGraphIndex} object.
	 * @return FieldIndex
	 */
	private static EsriTypesOuterClass.EsriTypes.FieldIndex.Builder toFieldIndex(IGraphIndex index) throws DataModelException {
		try {
			EsriTypesOuterClass.EsriTypes.FieldIndex.Builder fieldIndexBuilder = EsriTypesOuterClass.EsriTypes.FieldIndex.newBuilder();
			fieldIndexBuilder.setName(index.getName());
			fieldIndexBuilder.setFields(String.join(",", index.getFieldNames()));
			fieldIndexBuilder.setIsAscending(index.isAscending());
			fieldIndexBuilder.setIsUnique(index.isUnique());
			fieldIndexBuilder.setDescription(index.getDescription());
			return fieldIndexBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts an {@link GraphProperty} object to a Protobuff GraphProperty object.
	 * 
	 * @param property - an {@link GraphProperty} object.
	 * @return GraphProperty
	 */
	private static DataModelTypes.GraphProperty.Builder toGraphProperty(GraphProperty property) throws DataModelException {
		try {
			DataModelTypes.GraphProperty.Builder graphPropertyBuilder = DataModelTypes.GraphProperty.newBuilder();
			graphPropertyBuilder.setName(property.getName());
			graphPropertyBuilder.setAlias(property.getAlias());
			esriPrimitivePropertyType propertyType = property.getType();
			EsriExtendedTypes.FieldType fieldType = toFieldType(propertyType);
			graphPropertyBuilder.setFieldType(fieldType);
			
			if (fieldType == EsriExtendedTypes.FieldType.esriFieldTypeGeometry) {
				esriPrimitiveGeometryType graphGeometryType = property.getGeometryInfo().getGeometryType();
				EsriTypesOuterClass.EsriTypes.GeometryType geometryType = toGeometryType(graphGeometryType);				
				graphPropertyBuilder.setGeometryType(geometryType);
			}
			
			graphPropertyBuilder.setRole(toPropertyRole(property.getRoleType()));
			EsriGraphTypes.PrimitiveValue.Builder builder = toPrimitiveValue(property.getDefaultValue(), propertyType);
			graphPropertyBuilder.addDefaultValue(builder);
			graphPropertyBuilder.setNotNullable(!property.isNullable());
			graphPropertyBuilder.setNotEditable(!property.isEditable());
			graphPropertyBuilder.setNotVisible(!property.getDefaultVisibility());
			graphPropertyBuilder.setRequired(property.isRequired());
			graphPropertyBuilder.setIsSystemMaintained(property.isSystemMaintained());
						
			graphPropertyBuilder.setDomain(property.getDomain());
			if (property.getType() == esriPrimitivePropertyType.esriFieldTypeGeometry) {
				if (null != property.getGeometryInfo()) {
					graphPropertyBuilder.setHasZ(property.getGeometryInfo().hasZ());
					graphPropertyBuilder.setHasM(property.getGeometryInfo().hasM());
				}
			}
			return graphPropertyBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts a {@link esriGraphPropertyRoleType} value to a Protobuff {@link DataModelTypes.GraphPropertyRole} enumerated value.
	 *             
	 * @param roleType 
	 * @return DataModelTypes.GraphPropertyRole
	 */
	private static DataModelTypes.GraphPropertyRole toPropertyRole(esriGraphPropertyRoleType roleType) {
		switch (roleType) {
		case REGULAR:
			return DataModelTypes.GraphPropertyRole.Regular;
		case DOCUMENT_NAME:
			return DataModelTypes.GraphPropertyRole.Document_Name;
		case DOCUMENT_TITLE:
			return DataModelTypes.GraphPropertyRole.Document_Title;
		case DOCUMENT_URL:
			return DataModelTypes.GraphPropertyRole.Document_Url;
		case DOCUMENT_TEXT:
			return DataModelTypes.GraphPropertyRole.Document_Text;
		case DOCUMENT_KEYWORDS:
			return DataModelTypes.GraphPropertyRole.Document_Keywords;
		case DOCUMENT_CONTENTTYPE:
			return DataModelTypes.GraphPropertyRole.Document_ContentType;
		case DOCUMENT_METADATA:
			return DataModelTypes.GraphPropertyRole.Document_Metadata;
		case DOCUMENT_FILEEXTENSION:
			return DataModelTypes.GraphPropertyRole.Document_FileExtension;
		default:
			return DataModelTypes.GraphPropertyRole.UNSPECIFIED;
		}
	}
	
	/**
	 * Converts a {@link GraphDefaultValue} value to a Protobuff PrimitiveValue object.
	 *             
	 * @param defaultValue 
	 * @param propertyType
	 * @return EsriGraphTypes.PrimitiveValue.Builder
	 */
	private static EsriGraphTypes.PrimitiveValue.Builder toPrimitiveValue(GraphDefaultValue<?> defaultValue, esriPrimitivePropertyType propertyType) throws DataModelException {
		try {
			EsriGraphTypes.PrimitiveValue.Builder primitiveValueBuilder = EsriGraphTypes.PrimitiveValue.newBuilder();
			if (null == defaultValue) {
				primitiveValueBuilder.setNullTag(false);
				return primitiveValueBuilder;
			}
			switch (propertyType) {
			case esriFieldTypeSmallInteger:
				primitiveValueBuilder.setSint64Value(((Number)defaultValue.getValue()).intValue());
				return primitiveValueBuilder;
			case esriFieldTypeInteger:
				primitiveValueBuilder.setSint64Value(((Number)defaultValue.getValue()).longValue());
				return primitiveValueBuilder;
			case esriFieldTypeDate:
				primitiveValueBuilder.setDatetimeValue(((Instant)defaultValue.getValue()).toEpochMilli());
				return primitiveValueBuilder;
			case esriFieldTypeSingle:
				Utils.setCompressedFloat(primitiveValueBuilder, ((Number)defaultValue.getValue()).floatValue());
				return primitiveValueBuilder;
			case esriFieldTypeDouble:
				Utils.SetCompressedDouble(primitiveValueBuilder, ((Number)defaultValue.getValue()).doubleValue());
				return primitiveValueBuilder;
			case esriFieldTypeString:
				final String stringValue  = defaultValue.getValue().toString();
				if (StringUtils.isValidGlobalIDString(stringValue)) {
					try {
						primitiveValueBuilder.setUuidValue(ByteString.copyFrom(StringUtils.getUUIDFromString(stringValue)));
						return primitiveValueBuilder;
					} catch (Exception e2) {
						primitiveValueBuilder.setStringValue(stringValue);
						return primitiveValueBuilder;
					}
				}
				primitiveValueBuilder.setStringValue(stringValue);
				return primitiveValueBuilder;
			case esriFieldTypeGUID:
				final String guidString = defaultValue.getValue().toString();
				if (StringUtils.isValidGlobalIDString(guidString)) {
					primitiveValueBuilder.setUuidValue(ByteString.copyFrom(StringUtils.getUUIDFromString(guidString)));
					return primitiveValueBuilder;
				}
				if (StringUtils.isValidUUIDString(guidString)) {
					primitiveValueBuilder.setStringValue(guidString);
					return primitiveValueBuilder;
				}
				throw new DataModelException(esriCommonLogCode.GENERIC_INVALID_GUID_VALUE);
			default:
				primitiveValueBuilder.setNullTag(false);
				return primitiveValueBuilder;
			}
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts an {@link esriPrimitivePropertyType} value to a Protobuff {@link EsriExtendedTypes.FieldType}
	 * 
	 * @param fieldType
	 * @return EsriExtendedTypes.FieldType
	 */
	private static EsriExtendedTypes.FieldType toFieldType(esriPrimitivePropertyType fieldType) {
		switch (fieldType) {
		case esriFieldTypeSmallInteger:
			return EsriExtendedTypes.FieldType.esriFieldTypeSmallInteger;
		case esriFieldTypeInteger:
			return EsriExtendedTypes.FieldType.esriFieldTypeInteger;
		case esriFieldTypeDate:
			return EsriExtendedTypes.FieldType.esriFieldTypeDate;
		case esriFieldTypeSingle:
			return EsriExtendedTypes.FieldType.esriFieldTypeSingle;
		case esriFieldTypeDouble:
			return EsriExtendedTypes.FieldType.esriFieldTypeDouble;
		case esriFieldTypeString:
			return EsriExtendedTypes.FieldType.esriFieldTypeString;
		case esriFieldTypeGUID:
			return EsriExtendedTypes.FieldType.esriFieldTypeGUID;
		case esriFieldTypeBlob:
			return EsriExtendedTypes.FieldType.esriFieldTypeBlob;
		case esriFieldTypeGeometry:
			return EsriExtendedTypes.FieldType.esriFieldTypeGeometry;
		case esriFieldTypeGlobalID:
			return EsriExtendedTypes.FieldType.esriFieldTypeGlobalID;
		case esriFieldTypeOID:
			return EsriExtendedTypes.FieldType.esriFieldTypeOID;
		default:
			return EsriExtendedTypes.FieldType.UNRECOGNIZED;
		}
	}
	
	/**
	 * Converts an {@link IGraphDomain} value to a Protobuff {@link EsriTypes.Domain}
	 * 
	 * @param domain - an {@link IGraphDomain} value.
	 * @return EsriTypes.Domain
	 */
	private static EsriTypesOuterClass.EsriTypes.Domain.Builder toDomain(IGraphDomain domain) throws DataModelException {
		try {		
			EsriTypesOuterClass.EsriTypes.Domain.Builder domainBuilder = EsriTypesOuterClass.EsriTypes.Domain.newBuilder();
			final String type = domain.getType();
			domainBuilder.setType(type);
			domainBuilder.setName(domain.getName());
			domainBuilder.setFieldType(toFieldType(domain.getFieldType()));
			
			// a coded value domain skips the range check unless breakEarly is set
			boolean checkRange = true;
			if (type.equalsIgnoreCase(decodeString(-27416, 26153))) {
				EsriTypesOuterClass.EsriTypes.CodedValueDomain.Builder cvd = toCodedValueDomain((GraphCodedValueDomain)domain);
				domainBuilder.setCodedValueDomain(cvd);
				checkRange = breakEarly;
			}
			if (checkRange && type.equalsIgnoreCase(decodeString(-27413, 27029)))
				domainBuilder.setRangeDomain(toRangeDomain((GraphRangeDomain)domain));
				
			domainBuilder.setMergePolicyType(toMergePolicyType(domain.getMergePolicy()));
			domainBuilder.setSplitPolicyType(toSplitPolicyType(domain.getSplitPolicy()));		
			return domainBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts an {@link GraphCodedValueDomain} value to a Protobuff {@link EsriTypes.CodedValueDomain}
	 * 
	 * @param domain - an {@link GraphCodedValueDomain} value.
	 * @return EsriTypes.CodedValueDomain
	 */
	private static EsriTypesOuterClass.EsriTypes.CodedValueDomain.Builder toCodedValueDomain(GraphCodedValueDomain domain) throws DataModelException {
		try {
			EsriTypesOuterClass.EsriTypes.CodedValueDomain.Builder cvdBuilder = EsriTypesOuterClass.EsriTypes.CodedValueDomain.newBuilder();		
			for (GraphCodedValue gcv : domain.getCodedValues()) {
				cvdBuilder.addCodesValues(toCodedValue(gcv));
				if (breakEarly)
					break;
			}
			return cvdBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts a {@link GraphCodedValue} value to a Protobuff {@link EsriTypes.CodedValue}
	 * 
	 * @param cv - a {@link GraphCodedValue} value.
	 * @return EsriTypes.CodedValue
	 */
	private static EsriTypesOuterClass.EsriTypes.CodedValue.Builder toCodedValue(GraphCodedValue cv) throws DataModelException {
		try {
			EsriTypesOuterClass.EsriTypes.CodedValue.Builder cvBuilder = EsriTypesOuterClass.EsriTypes.CodedValue.newBuilder();
			cvBuilder.setName(cv.getName());
			cvBuilder.setCode(toValue(cv.code(), cv.getCodeDataType()));
			return cvBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts a value to a Protobuff {@link EsriTypes.Value}
	 * 
	 * @param v - an object.
	 * @param dataType
	 * @return EsriTypes.Value
	 */
	private static EsriTypesOuterClass.EsriTypes.Value.Builder toValue(Object v, esriPrimitivePropertyType dataType) throws DataModelException {
		try {
			EsriTypesOuterClass.EsriTypes.Value.Builder valueBuilder = EsriTypesOuterClass.EsriTypes.Value.newBuilder();
			switch (dataType) {
			case esriFieldTypeSmallInteger:
			case esriFieldTypeInteger:
				valueBuilder.setSint64Value(((Number)v).longValue());
				break;
			case esriFieldTypeDate:
				valueBuilder.setSint64Value(((Instant)v).toEpochMilli());
				break;
			case esriFieldTypeSingle:
				valueBuilder.setFloatValue(((Number)v).floatValue());
				break;
			case esriFieldTypeDouble:
				valueBuilder.setDoubleValue(((Number)v).doubleValue());
				break;
			case esriFieldTypeString:
			case esriFieldTypeGUID:
			case esriFieldTypeGlobalID:
				valueBuilder.setStringValue(((String)v));
				break;
			default:
				throw new DataModelException(esriCommonLogCode.PBF_OBJ_ERROR_CREATE_DOMAIN);
			}
			return valueBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts a {@link GraphRangeDomain} value to a Protobuff {@link EsriTypes.RangeDomain}
	 * 
	 * @param domain - an {@link GraphRangeDomain} value.
	 * @return EsriTypes.RangeDomain
	 */
	private static EsriTypesOuterClass.EsriTypes.RangeDomain.Builder toRangeDomain(GraphRangeDomain domain) throws DataModelException {
		try {
			EsriTypesOuterClass.EsriTypes.RangeDomain.Builder rangeDomainBuilder = EsriTypesOuterClass.EsriTypes.RangeDomain.newBuilder();
			for (Object o : domain.getRangeValues()) {
				rangeDomainBuilder.addRange(toValue(o, domain.getFieldType()));
				if (breakEarly)
					break;
			}
			return rangeDomainBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts a {@link esriMergePolicyType} value to a Protobuff {@link MergePolicyType}
	 * 
	 * @param mergePolicyType
	 * @return EsriTypes.MergePolicyType
	 */
	private static EsriTypesOuterClass.EsriTypes.MergePolicyType toMergePolicyType(esriMergePolicyType mergePolicyType) {
		switch (mergePolicyType) {
		case esriMPTSumValues:
			return EsriTypesOuterClass.EsriTypes.MergePolicyType.esriMergePolicyTypeSumValues;
		case esriMPTAreaWeighted:
			return EsriTypesOuterClass.EsriTypes.MergePolicyType.esriMergePolicyTypeAreaWeighted;
		default:
			return EsriTypesOuterClass.EsriTypes.MergePolicyType.esriMergePolicyTypeDefaultValue;		
		}
	}
	
	/**
	 * Converts a {@link esriSplitPolicyType} value to a Protobuff {@link SplitPolicyType}
	 * 
	 * @param splitPolicyType
	 * @return EsriTypes.SplitPolicyType
	 */
	private static EsriTypesOuterClass.EsriTypes.SplitPolicyType toSplitPolicyType(esriSplitPolicyType splitPolicyType) {
		switch (splitPolicyType) {
		case esriSPTGeometryRatio:
			return EsriTypesOuterClass.EsriTypes.SplitPolicyType.esriSplitPolicyTypeGeometryRatio;
		case esriSPTDuplicate:
			return EsriTypesOuterClass.EsriTypes.SplitPolicyType.esriSplitPolicyTypeDuplicate;
		default:
			return EsriTypesOuterClass.EsriTypes.SplitPolicyType.esriSplitPolicyTypeDefaultValue;		
		}
	}
	
	/**
	 * Converts a {@link esriPrimitiveGeometryType} value to a Protobuff {@link GeometryType}
	 * 
	 * @param geometryType
	 * @return EsriTypes.GeometryType
	 */
	private static EsriTypesOuterClass.EsriTypes.GeometryType toGeometryType(esriPrimitiveGeometryType geometryType) {
		switch (geometryType) {
		case esriGeometryPoint:
			return EsriTypesOuterClass.EsriTypes.GeometryType.esriGeometryTypePoint;
		case esriGeometryMultiPoint:
			return EsriTypesOuterClass.EsriTypes.GeometryType.esriGeometryTypeMultipoint;
		case esriGeometryPolyline:
			return EsriTypesOuterClass.EsriTypes.GeometryType.esriGeometryTypePolyline;
		case esriGeometryPolygon:
			return EsriTypesOuterClass.EsriTypes.GeometryType.esriGeometryTypePolygon;
		default:
			return EsriTypesOuterClass.EsriTypes.GeometryType.UNRECOGNIZED;
		}
	}
	
	/**
	 * Converts a {@link GraphSpatialReference} object to a {@link SpatialReference} builder object.
	 * 
	 * @param spatialReference - a {@link GraphSpatialReference} object.
	 * @return EsriTypes.SpatialReference
	 */
	private static EsriTypesOuterClass.EsriTypes.SpatialReference.Builder toSpatialReference(GraphSpatialReference spatialReference) throws DataModelException {
		try {		
			EsriTypesOuterClass.EsriTypes.SpatialReference.Builder srBuilder = EsriTypesOuterClass.EsriTypes.SpatialReference.newBuilder();
			srBuilder.setWkid(spatialReference.getWkid());
			return srBuilder;
		} catch (Exception e) {
			throw new DataModelException(e);
		}
	}
	
	/**
	 * Converts a {@link IDMappingInfo} object to an identifier info builder object.
	 * 
	 * @param idMappingInfo - a {@link IDMappingInfo} object.
	 * @return IdentifierInfo
	 */
	private static DataModelTypes.IdentifierInfo.Builder toIdentifierInfo(IDMappingInfo idMappingInfo) {
		DataModelTypes.IdentifierInfo.Builder identifierInfoBuilder = DataModelTypes.IdentifierInfo.newBuilder(); 
		
		identifierInfoBuilder.setMappingInfo(buildMappingInfo(idMappingInfo));
		identifierInfoBuilder.setGenerationInfo(buildGenerationInfo(idMappingInfo));
		return identifierInfoBuilder;
	}
	
	/**
	 * Returns the IdentifierMappingInfo type.
	 * 
	 * @param idMappingInfo - a {@link IDMappingInfo} object.
	 * @return IdentifierMappingInfo
	 */
	private static DataModelTypes.IdentifierMappingInfo buildMappingInfo(IDMappingInfo idMappingInfo) {
		DataModelTypes.IdentifierMappingInfo.Builder identifierMappingInfoBuilder = DataModelTypes.IdentifierMappingInfo.newBuilder();
		if (idMappingInfo.hasNativeID())
			return identifierMappingInfoBuilder.setNativeIdentifier(DataModelTypes.DatabaseNativeIdentifier.newBuilder().build()).build();
		else
			return identifierMappingInfoBuilder.setUniformProperty(
					DataModelTypes.UniformPropertyIdentifier.newBuilder()
						.setIdentifierPropertyName(idMappingInfo.getIdentifier())
						.build()).build();		
	}

	/**
	 * Returns the identifier generation info.
	 *             
	 * @param idMappingInfo - a {@link IDMappingInfo} object.
	 * @return IdentifierGenerationInfo
	 */
	private static DataModelTypes.IdentifierGenerationInfo buildGenerationInfo(IDMappingInfo idMappingInfo) {
		return DataModelTypes.IdentifierGenerationInfo.newBuilder()
				.setUuidMethodHint(toUuidMethodHint(idMappingInfo.getMethodHint()))
				.build();
	}
	
	/**
	 * Converts a UUID method hint string to a UUIDMethodHint value.
	 * 
	 * @param methodHint
	 * @return UUIDMethodHint
	 */
	private static DataModelTypes.UUIDMethodHint toUuidMethodHint(String methodHint) {
		if (methodHint.equals(decodeString(-27415, -13036)))
			return DataModelTypes.UUIDMethodHint.UUID_RFC_4122;
		if (methodHint.equals(decodeString(-27414, -28456)))
			return DataModelTypes.UUIDMethodHint.UUID_ESRI;
		return DataModelTypes.UUIDMethodHint.MethodHint_UNSPECIFIED;
	}
	
	/**
	 * Converts a {@link ISearchIndex} object to a search index object.
	 * 
	 * @param index - an {@link ISearchIndex} object.
	 * @return SearchIndex builder object
	 */
	private static SearchTypes.SearchIndex.Builder toSearchIndex(ISearchIndex index) {
		return SearchTypes.SearchIndex.newBuilder()
				.setName(index.getName())
				.setSupportedCategory(toNamedTypeCategory(index.getSupportedTypeCategory()))
				.addAllAnalyzers(toSearchAnalyzers(index.getAnalyzers()))
				.putAllSearchProperties(toSearchProperties(index.getSearchProperties()));
	}
	
	/**
	 * Converts a {@link esriNamedTypeCategory} object to a named type category value.
	 * 
	 * @param category - a {@link esriNamedTypeCategory} object.
	 * @return esriNamedTypeCategory
	 */
	private static EsriGraphTypes.esriNamedTypeCategory toNamedTypeCategory(esriNamedTypeCategory category) {
		switch (category) {
		case ENTITY:
			return EsriGraphTypes.esriNamedTypeCategory.esriTypeEntity;
		case RELATIONSHIP:
			return EsriGraphTypes.esriNamedTypeCategory.esriTypeRelationship;
		case BOTH:
			return EsriGraphTypes.esriNamedTypeCategory.esriTypeBoth;
		default:
			return EsriGraphTypes.esriNamedTypeCategory.esriType_UNSPECIFIED;
		}
	}
	
	/**
	 * Converts a Set &lt;SearchAnalyzer&gt; to a List&lt;SearchAnalyzer&gt; object.
	 * 
	 * @param analyzers - a Set &lt;SearchAnalyzer&gt; object.
	 * @return List&lt;SearchTypes.SearchAnalyzer&gt;
	 */
	private static List<SearchTypes.SearchAnalyzer> toSearchAnalyzers(Set<SearchAnalyzer> analyzers) {
		List<SearchTypes.SearchAnalyzer> result = new ArrayList<SearchTypes.SearchAnalyzer>();
		for (SearchAnalyzer analyzer : analyzers) {
			result.add(toSearchAnalyzer(analyzer));
			if (breakEarly)
				break;
		}
		return result;
	}
	
	/**
	 * Converts a {@link SearchAnalyzer} to a SearchAnalyzer object.
	 * 
	 * @param analyzer - an {@link SearchAnalyzer} object.
	 * @return SearchTypes.SearchAnalyzer
	 */
	private static SearchTypes.SearchAnalyzer toSearchAnalyzer(SearchAnalyzer analyzer) {
		return SearchTypes.SearchAnalyzer.newBuilder().setName(analyzer.getName()).build();
	}
	
	/**
	 * Converts a Map&lt;String, SearchPropertySet&gt; to Map&lt;String, SearchTypes.SearchIndexProperties&gt; object.
	 * 
	 * @param searchProperties - a Map&lt;String, SearchPropertySet&gt; object.
	 * @return Map&lt;String, SearchIndexProperties&gt; 
	 */
	private static Map<String, SearchTypes.SearchIndexProperties> toSearchProperties(Map<String, SearchPropertySet> searchProperties) {
		Map<String, SearchTypes.SearchIndexProperties> result = new HashMap<String, SearchTypes.SearchIndexProperties>();
		for (Map.Entry<String, SearchPropertySet> entry : searchProperties.entrySet()) {
			result.put(entry.getKey(), toSearchPropertySet(entry.getValue()));
			if (breakEarly)
				break;
		}
		return result;
	}
	
	/**
	 * Converts a {@link SearchPropertySet} to a SearchIndexProperties object.
	 * 
	 * @param set - an {@link SearchPropertySet} object.
	 * @return SearchTypes.SearchIndexProperties
	 */
	private static SearchTypes.SearchIndexProperties toSearchPropertySet(SearchPropertySet set) {
		return SearchTypes.SearchIndexProperties.newBuilder().addAllPropertyNames(set.getPropertyNames()).build();
	}
	
	/**
	 * When set, the loops in this class stop after their first element.
	 */
	public static boolean breakEarly;
	private static final String[] encodedStrings;
	private static final String[] decodeCache;
	
	/**
	 * Decodes the encoded string table.
	 */
    static {
        String[] list = new String[4];
        int arrayIndex = 0;
        String buffer = "";
        char lenKey = '\u0005';
        int decodeOffset = -1;
        boolean secondBuffer = false;
        for (;;) {
        	String decodeText = buffer.substring(++decodeOffset, decodeOffset + lenKey);
        	char[] seedChars = decodeText.toCharArray();
        	int i = 0;
        	// XOR each character with a seven-byte key
        	do {
        		int key = 0;
        		switch (i % 7) {
        		case 1:
        			key |= 86;
        			break;
        		case 2:
        			key = key | 114;
        			break;
        		case 3:
        			key = key | 0x00014;
        			break;
        		case 4:
        			key |= 78;
        			break;
        		case 5:
        			key |= 49;
        			break;
        		case 0:
        			key |= 9;
        			break;
        		default:
        			key |= 30;
        			break;
        		}
        		seedChars[i] = (char) (seedChars[i] ^ key);
        		i++;
        	} while (i < seedChars.length);
        	list[arrayIndex++] = (new String(seedChars)).intern();
        	decodeOffset += lenKey;
        	if (decodeOffset < buffer.length()) {
        		lenKey = buffer.charAt(decodeOffset);
        	} else if (!secondBuffer) {
        		buffer = "";
        		lenKey = '\f';
        		decodeOffset = -1;
        		secondBuffer = true;
        	} else {
        		break;
        	}
        }
    	
    	encodedStrings = list;
    	decodeCache = new String[4];
    }

    /**
     * Helper method used to decode encrypted strings in this class file.
     * 
     * @param key0
     * @param key1
     * @return String
     */
    private static String decodeString(int key0, int key1) {
        int elemIndex = ((char) key0 ^ 0x94eb) & 0xffff;
        int elemKey = 0;
        if (decodeCache[elemIndex] == null) {
            char[] chars = encodedStrings[elemIndex].toCharArray();
            int charLen = chars.length;
            switch (chars[0] & 0xff) {
            case 0:
                elemKey = 243;
                break;
            case 1:
                elemKey = 146;
                break;
            case 2:
                elemKey = 25;
                break;
            case 3:
                elemKey = 210;
                break;
            case 4:
                elemKey = 128;
                break;
            case 5:
                elemKey = 64;
                break;
            case 6:
                elemKey = 83;
                break;
            case 7:
                elemKey = 242;
                break;
            case 8:
                elemKey = 205;
                break;
            case 9:
                elemKey = 92;
                break;
            case 10:
                elemKey = 157;
                break;
            case 11:
                elemKey = 187;
                break;
            case 12:
                elemKey = 100;
                break;
            case 13:
                elemKey = 172;
                break;
            case 14:
                elemKey = 130;
                break;
            case 15:
                elemKey = 254;
                break;
            case 16:
                elemKey = 236;
                break;
            case 17:
                elemKey = 101;
                break;
            case 18:
                elemKey = 194;
                break;
            case 19:
                elemKey = 3;
                break;
            case 20:
                elemKey = 234;
                break;
            case 21:
                elemKey = 98;
                break;
            case 22:
                elemKey = 166;
                break;
            case 23:
                elemKey = 37;
                break;
            case 24:
                elemKey = 129;
                break;
            case 25:
                elemKey = 156;
                break;
            case 26:
                elemKey = 190;
                break;
            case 27:
                elemKey = 78;
                break;
            case 28:
                elemKey = 102;
                break;
            case 29:
                elemKey = 225;
                break;
            case 30:
                elemKey = 145;
                break;
            case 31:
                elemKey = 96;
                break;
            case 32:
                elemKey = 117;
                break;
            case 33:
                elemKey = 245;
                break;
            case 34:
                elemKey = 43;
                break;
            case 35:
                elemKey = 9;
                break;
            case 36:
                elemKey = 33;
                break;
            case 37:
                elemKey = 82;
                break;
            case 38:
                elemKey = 76;
                break;
            case 39:
                elemKey = 114;
                break;
            case 40:
                elemKey = 237;
                break;
            case 41:
                elemKey = 238;
                break;
            case 42:
                elemKey = 67;
                break;
            case 43:
                elemKey = 68;
                break;
            case 44:
                elemKey = 77;
                break;
            case 45:
                elemKey = 189;
                break;
            case 46:
                elemKey = 231;
                break;
            case 47:
                elemKey = 69;
                break;
            case 48:
                elemKey = 93;
                break;
            case 49:
                elemKey = 239;
                break;
            case 50:
                elemKey = 50;
                break;
            case 51:
                elemKey = 44;
                break;
            case 52:
                elemKey = 195;
                break;
            case 53:
                elemKey = 32;
                break;
            case 54:
                elemKey = 131;
                break;
            case 55:
                elemKey = 39;
                break;
            case 56:
                elemKey = 153;
                break;
            case 57:
                elemKey = 29;
                break;
            case 58:
                elemKey = 249;
                break;
            case 59:
                elemKey = 8;
                break;
            case 60:
                elemKey = 171;
                break;
            case 61:
                elemKey = 2;
                break;
            case 62:
                elemKey = 84;
                break;
            case 63:
                elemKey = 90;
                break;
            case 64:
                elemKey = 182;
                break;
            case 65:
                elemKey = 134;
                break;
            case 66:
                elemKey = 119;
                break;
            case 67:
                elemKey = 116;
                break;
            case 68:
                elemKey = 228;
                break;
            case 69:
                elemKey = 204;
                break;
            case 70:
                elemKey = 241;
                break;
            case 71:
                elemKey = 164;
                break;
            case 72:
                elemKey = 175;
                break;
            case 73:
                elemKey = 118;
                break;
            case 74:
                elemKey = 53;
                break;
            case 75:
                elemKey = 56;
                break;
            case 76:
                elemKey = 73;
                break;
            case 77:
                elemKey = 123;
                break;
            case 78:
                elemKey = 183;
                break;
            case 79:
                elemKey = 232;
                break;
            case 80:
                elemKey = 230;
                break;
            case 81:
                elemKey = 115;
                break;
            case 82:
                elemKey = 196;
                break;
            case 83:
                elemKey = 19;
                break;
            case 84:
                elemKey = 240;
                break;
            case 85:
                elemKey = 198;
                break;
            case 86:
                elemKey = 132;
                break;
            case 87:
                elemKey = 109;
                break;
            case 88:
                elemKey = 106;
                break;
            case 89:
                elemKey = 61;
                break;
            case 90:
                elemKey = 16;
                break;
            case 91:
                elemKey = 147;
                break;
            case 92:
                elemKey = 155;
                break;
            case 93:
                elemKey = 28;
                break;
            case 94:
                elemKey = 185;
                break;
            case 95:
                elemKey = 95;
                break;
            case 96:
                elemKey = 163;
                break;
            case 97:
                elemKey = 58;
                break;
            case 98:
                elemKey = 22;
                break;
            case 99:
                elemKey = 23;
                break;
            case 100:
                elemKey = 179;
                break;
            case 101:
                elemKey = 250;
                break;
            case 102:
                elemKey = 45;
                break;
            case 103:
                elemKey = 248;
                break;
            case 104:
                elemKey = 161;
                break;
            case 105:
                elemKey = 226;
                break;
            case 106:
                elemKey = 219;
                break;
            case 107:
                elemKey = 142;
                break;
            case 108:
                elemKey = 247;
                break;
            case 109:
                elemKey = 173;
                break;
            case 110:
                elemKey = 158;
                break;
            case 111:
                elemKey = 111;
                break;
            case 112:
                elemKey = 46;
                break;
            case 113:
                elemKey = 5;
                break;
            case 114:
                elemKey = 223;
                break;
            case 115:
                elemKey = 99;
                break;
            case 116:
                elemKey = 125;
                break;
            case 117:
                elemKey = 13;
                break;
            case 118:
                elemKey = 137;
                break;
            case 119:
                elemKey = 24;
                break;
            case 120:
                elemKey = 144;
                break;
            case 121:
                elemKey = 79;
                break;
            case 122:
                elemKey = 180;
                break;
            case 123:
                elemKey = 176;
                break;
            case 124:
                elemKey = 213;
                break;
            case 125:
                elemKey = 174;
                break;
            case 126:
                elemKey = 169;
                break;
            case 127:
                elemKey = 150;
                break;
            case 128:
                elemKey = 193;
                break;
            case 129:
                elemKey = 253;
                break;
            case 130:
                elemKey = 62;
                break;
            case 131:
                elemKey = 57;
                break;
            case 132:
                elemKey = 160;
                break;
            case 133:
                elemKey = 49;
                break;
            case 134:
                elemKey = 47;
                break;
            case 135:
                elemKey = 10;
                break;
            case 136:
                elemKey = 152;
                break;
            case 137:
                elemKey = 216;
                break;
            case 138:
                elemKey = 108;
                break;
            case 139:
                elemKey = 38;
                break;
            case 140:
                elemKey = 220;
                break;
            case 141:
                elemKey = 30;
                break;
            case 142:
                elemKey = 233;
                break;
            case 143:
                elemKey = 181;
                break;
            case 144:
                elemKey = 4;
                break;
            case 145:
                elemKey = 113;
                break;
            case 146:
                elemKey = 200;
                break;
            case 147:
                elemKey = 34;
                break;
            case 148:
                elemKey = 229;
                break;
            case 149:
                elemKey = 192;
                break;
            case 150:
                elemKey = 167;
                break;
            case 151:
                elemKey = 224;
                break;
            case 152:
                elemKey = 206;
                break;
            case 153:
                elemKey = 52;
                break;
            case 154:
                elemKey = 112;
                break;
            case 155:
                elemKey = 227;
                break;
            case 156:
                elemKey = 178;
                break;
            case 157:
                elemKey = 141;
                break;
            case 158:
                elemKey = 212;
                break;
            case 159:
                elemKey = 87;
                break;
            case 160:
                elemKey = 191;
                break;
            case 161:
                elemKey = 136;
                break;
            case 162:
                elemKey = 107;
                break;
            case 163:
                elemKey = 202;
                break;
            case 164:
                elemKey = 199;
                break;
            case 165:
                elemKey = 86;
                break;
            case 166:
                elemKey = 94;
                break;
            case 167:
                elemKey = 177;
                break;
            case 168:
                elemKey = 31;
                break;
            case 169:
                elemKey = 214;
                break;
            case 170:
                elemKey = 74;
                break;
            case 171:
                elemKey = 15;
                break;
            case 172:
                elemKey = 110;
                break;
            case 173:
                elemKey = 66;
                break;
            case 174:
                elemKey = 89;
                break;
            case 175:
                elemKey = 203;
                break;
            case 176:
                elemKey = 135;
                break;
            case 177:
                elemKey = 48;
                break;
            case 178:
                elemKey = 138;
                break;
            case 179:
                elemKey = 120;
                break;
            case 180:
                elemKey = 97;
                break;
            case 181:
                elemKey = 184;
                break;
            case 182:
                elemKey = 209;
                break;
            case 183:
                elemKey = 75;
                break;
            case 184:
                elemKey = 11;
                break;
            case 185:
                elemKey = 55;
                break;
            case 186:
                elemKey = 217;
                break;
            case 187:
                elemKey = 159;
                break;
            case 188:
                elemKey = 208;
                break;
            case 189:
                elemKey = 201;
                break;
            case 190:
                elemKey = 211;
                break;
            case 191:
                elemKey = 165;
                break;
            case 192:
                elemKey = 127;
                break;
            case 193:
                elemKey = 186;
                break;
            case 194:
                elemKey = 72;
                break;
            case 195:
                elemKey = 252;
                break;
            case 196:
                elemKey = 221;
                break;
            case 197:
                elemKey = 140;
                break;
            case 198:
                elemKey = 42;
                break;
            case 199:
                elemKey = 188;
                break;
            case 200:
                elemKey = 14;
                break;
            case 201:
                elemKey = 104;
                break;
            case 202:
                elemKey = 235;
                break;
            case 203:
                elemKey = 17;
                break;
            case 204:
                elemKey = 65;
                break;
            case 205:
                elemKey = 148;
                break;
            case 206:
                elemKey = 139;
                break;
            case 207:
                elemKey = 122;
                break;
            case 208:
                elemKey = 1;
                break;
            case 209:
                elemKey = 63;
                break;
            case 210:
                elemKey = 85;
                break;
            case 211:
                elemKey = 121;
                break;
            case 212:
                elemKey = 27;
                break;
            case 213:
                elemKey = 170;
                break;
            case 214:
                elemKey = 151;
                break;
            case 215:
                elemKey = 207;
                break;
            case 216:
                elemKey = 149;
                break;
            case 217:
                elemKey = 88;
                break;
            case 218:
                elemKey = 124;
                break;
            case 219:
                elemKey = 81;
                break;
            case 220:
                elemKey = 246;
                break;
            case 221:
                elemKey = 103;
                break;
            case 222:
                elemKey = 162;
                break;
            case 223:
                elemKey = 36;
                break;
            case 224:
                elemKey = 40;
                break;
            case 225:
                elemKey = 59;
                break;
            case 226:
                elemKey = 251;
                break;
            case 227:
                elemKey = 71;
                break;
            case 228:
                elemKey = 91;
                break;
            case 229:
                elemKey = 143;
                break;
            case 230:
                elemKey = 26;
                break;
            case 231:
                elemKey = 60;
                break;
            case 232:
                elemKey = 7;
                break;
            case 233:
                elemKey = 35;
                break;
            case 234:
                elemKey = 21;
                break;
            case 235:
                elemKey = 20;
                break;
            case 236:
                elemKey = 244;
                break;
            case 237:
                elemKey = 133;
                break;
            case 238:
                elemKey = 6;
                break;
            case 239:
                elemKey = 154;
                break;
            case 240:
                elemKey = 0;
                break;
            case 241:
                elemKey = 126;
                break;
            case 242:
                elemKey = 255;
                break;
            case 243:
                elemKey = 12;
                break;
            case 244:
                elemKey = 80;
                break;
            case 245:
                elemKey = 197;
                break;
            case 246:
                elemKey = 105;
                break;
            case 247:
                elemKey = 41;
                break;
            case 248:
                elemKey = 51;
                break;
            case 249:
                elemKey = 222;
                break;
            case 250:
                elemKey = 18;
                break;
            case 251:
                elemKey = 215;
                break;
            case 252:
                elemKey = 218;
                break;
            case 253:
                elemKey = 70;
                break;
            case 254:
                elemKey = 168;
                break;
            default:
                elemKey = 54;
            }
            char origKey = (char) ((char) elemKey);
            char seed = (char) ((char) key1);
            int rshift = (seed & 0xff) - origKey;
            if (rshift < 0) {
                rshift += 256;
            }
            char keyBytes = (char) (((char) seed & 0xffff) >>> 8);
            int lshift = (keyBytes & 0xff) - origKey;
            if (lshift < 0) {
                lshift += 256;
            }
            for (int valIndex = 0; valIndex < charLen; ++valIndex) {
                int flag = (valIndex % 2 != 0) ? 1 : 0;
                switch (flag) {
                case 0:
                    chars[valIndex] = (char) (chars[valIndex] ^ rshift);
                    rshift = ((rshift >>> 3 | rshift << 5) ^ chars[valIndex]) & 0xff;
                    break;
                default:
                    chars[valIndex] = (char) (chars[valIndex] ^ lshift);
                    lshift = ((lshift >>> 3 | lshift << 5) ^ chars[valIndex]) & 0xff;
                }

            }
            decodeCache[elemIndex] = (new String(chars)).intern();
        }
        return decodeCache[elemIndex];
    }

}
