package com.esri.kgs.graphdb;

import com.arangodb.entity.StreamTransactionEntity;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.datamodel.helper.DataModelComponents;
import com.esri.kgs.datamodel.parameters.ServiceParameters;
import com.esri.kgs.datamodel.types.EndPoints;
import com.esri.kgs.datamodel.types.GraphProperty;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.datamodel.types.IGraphDomain;
import com.esri.kgs.datamodel.types.IGraphIndex;
import com.esri.kgs.datamodel.types.INamedObjectTypeDefinition;
import com.esri.kgs.datamodel.types.ISearchIndex;
import com.esri.kgs.datamodel.types.SearchPropertySet;
import com.esri.kgs.graphdb.masks.DataModelMask;
import com.esri.kgs.graphdb.masks.DomainMask;
import com.esri.kgs.graphdb.masks.INamedTypeMask;
import com.esri.kgs.graphdb.masks.PropertyMask;
import com.esri.kgs.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;

/**
 * Access to the system graph database holding data model metadata. Methods taking a
 * StreamTransactionEntity run inside the caller's ArangoDB stream transaction, so their writes
 * commit or abort together with the caller's other steps; the caller owns that transaction and
 * must commit or abort it.
 */
public interface ISystemGraphDB {

  /**
   * Queries the dataModel from the system graph and returns the response as
   * JSONObject
   *
   * @param dataModelName name of the data model
   * @return JSONObject data model
   * @throws DataModelException
   */
  JSONObject queryDataModelAsJson(final String dataModelName) throws DataModelException;

  /**
   * Queries the dataModel from the system graph and returns the response as
   * byte[] to support PBF response format
   *
   * @param dataModelName name of the data model
   * @return byte[] data model
   * @throws DataModelException
   */
  byte[] queryDataModelAsPBF(final String dataModelName) throws DataModelException;

  /**
   * Queries the dataModel from the system graph
   *
   * @param dataModelName name of the data model
   * @return IGraphDataModel data model
   * @throws DataModelException
   */
  IGraphDataModel getDataModel(final String dataModelName) throws DataModelException;

  /**
   * Queries the dataModel from the system graph for selective components
   *
   * @param dataModelName name of the data model
   * @param components selective schema components to load
   * @return IGraphDataModel data model
   * @throws DataModelException
   */
  IGraphDataModel getDataModel(final String dataModelName, final DataModelComponents components) throws DataModelException;

  /**
   * Queries the meta dataModel incorporated with the dataModel from the system graph
   *
   * @param dataModelName name of the data model
   * @return IGraphDataModel meta data model
   * @throws DataModelException
   */
  IGraphDataModel getMetaDataModel(final String dataModelName) throws DataModelException;

  /**
   * Returns a CompletableFuture that reserves and returns an object Id range
   *
   * @param systemDbName
   * @param namedTypeName
   * @param offSet
   * @return CompletableFuture<Integer> The CompletableFuture object
   */
  CompletableFuture<Integer> reserveObjectIDRange(String systemDbName, String namedTypeName, Integer offSet);

  /**
   * Add new named type properties into system DB.
   *
   * @param systemDbName
   * @param tx transaction for multi-step update
   * @param newProperties
   * @throws DataModelException
   */
  void addNamedObjectProperties(String systemDbName, StreamTransactionEntity tx, Map<String, List<GraphProperty>> newProperties) throws DataModelException;

  /**
   * Add new named types into systemdb.
   *
   * @param systemDbName
   * @param tx transaction for multi-step update
   * @param newTypes
   * @throws DataModelException
   */
  void addNamedObjectTypes(final String systemDbName, final StreamTransactionEntity tx, List<INamedObjectTypeDefinition> newTypes) throws DataModelException;

  /**
   * Update the estimated count of the given named types
   *
   * @param systemDbName
   * @param tx ArangoDB transaction instance used to group multiple operations
   * @param typesToModify The typeName and respective estimatedCount
   * @throws DataModelException
   */
  Map<String, Long> updateEstimatedCount(String systemDbName, StreamTransactionEntity tx, Map<String, Long> typesToModify) throws DataModelException;

  /**
   * Update last editTimestamp of the DataModel.
   *
   * @param systemDbName
   * @throws DataModelException
   */
  void updateDataModelTimestamp(String systemDbName) throws DataModelException;

  /**
   * Update last editTimestamp for the given named types.
   *
   * @param systemDbName
   * @param tx transaction for multi-step update
   * @param namedTypeNames
   * @throws DataModelException
   */
  void updateLastEditDate(String systemDbName, StreamTransactionEntity tx, ArrayList<String> namedTypeNames) throws DataModelException;

  /**
   * Creates new system DB
   *
   * @param dbName
   * @param serviceParams
   * @throws DataModelException
   */
  void createNewSystemDB(String dbName, ServiceParameters serviceParams) throws DataModelException;

  /**
   * Remove the target system database
   *
   * @param systemDbName
   * @throws DataModelException
   */
  void deleteSystemDB(String systemDbName) throws DataModelException;

  /**
   * Creates the storage for the given named type in the given system db
   *
   * @param systemDbName
   * @param namedTypeName
   * @throws DataModelException
   */
  void createNamedTypeStorage(String systemDbName, String namedTypeName) throws DataModelException;

  /**
   * Drops the storage of the given named type in the given system db
   *
   * @param systemDbName
   * @param namedTypeName
   * @throws DataModelException
   */
  void deleteNamedTypeStorage(String systemDbName, String namedTypeName) throws DataModelException;

  /**
   * Creates the entries for the index in the system db storages
   *
   * @param systemDbName
   * @param namedTypeName
   * @param namedTypeIndices
   * @throws DataModelException
   */
  void addIndexMetadata(String systemDbName, String namedTypeName, IGraphIndex namedTypeIndices) throws DataModelException;

  /**
   * Creates the entries for the index in the system db storages
   *
   * @param systemDbName
   * @param namedTypeName
   * @param namedTypeIndices
   * @param tx
   * @throws DataModelException
   */
  void addIndexMetadataInTx(String systemDbName, String namedTypeName, IGraphIndex namedTypeIndices, StreamTransactionEntity tx) throws DataModelException;

  /**
   * Remove the index metadata for the given indexName associated to the target namedTypeName from the system db
   * storages
   *
   * @param systemDbName
   * @param tx
   * @param namedTypeName
   * @param indexName
   * @throws DataModelException
   */
  void dropIndexMetadata(String systemDbName, StreamTransactionEntity tx, String namedTypeName, String indexName) throws DataModelException;

  /**
   * Add domain into system DB.
   *
   * @param systemDbName
   * @param domain
   * @throws DataModelException
   */
  void addDomain(String systemDbName, IGraphDomain domain) throws DataModelException;

  /**
   * Delete domain from system DB
   *
   * @param systemDbName
   * @param domainName
   * @throws DataModelException
   */
  void deleteDomain(String systemDbName, String domainName) throws DataModelException;

  /**
   * Update a property definition
   *
   * @param systemDbName
   * @param namedTypeName
   * @param propertyName
   * @param tx transaction
   * @param newProperty updated property definition
   * @param propertyMask carries modified field information
   * @throws DataModelException
   */
  void updateNamedObjectProperty(String systemDbName, String namedTypeName, String propertyName, StreamTransactionEntity tx, GraphProperty newProperty, PropertyMask propertyMask) throws DataModelException;

  /**
   * Update the named object definitions in data model.
   *
   * @param systemDbName
   * @param namedTypeName name of the type under update
   * @param namedTypeTx transaction instance mapped to the target named type
   * @param newNamedType modified namedtype definition
   * @param namedTypeMask carries modified field information
   * @throws DataModelException
   */
  void updateNamedType(String systemDbName, String namedTypeName, StreamTransactionEntity namedTypeTx, INamedObjectTypeDefinition newNamedType, INamedTypeMask namedTypeMask) throws DataModelException;

  /**
   * Stores the list of endpoints to the metadata collection
   *
   * @param systemDbName
   * @param tx
   * @param endPointsByType a map of relationship type name and the endpoints
   * @throws DataModelException
   */
  void addAllRelationshipTypeEndPoints(String systemDbName, StreamTransactionEntity tx, Map<String, EndPoints> endPointsByType) throws DataModelException;

  /**
   * Delete property from system DB
   *
   * @param systemDbName
   * @param namedTypeName
   * @param tx
   * @param propertyName
   * @throws DataModelException
   */
  void deleteNamedObjectProperty(String systemDbName, String namedTypeName, StreamTransactionEntity tx, String propertyName) throws DataModelException;

  /**
   * Delete Namedtype from system DB
   *
   * @param systemDbName
   * @param namedTypeName
   * @param tx
   * @param persistedDataModel
   * @throws DataModelException
   */
  void deleteNamedType(String systemDbName, String namedTypeName, StreamTransactionEntity tx, IGraphDataModel persistedDataModel) throws DataModelException;

  /**
   * Update a domain in the DataModel
   *
   * @param systemDbName
   * @param namedTypeName namedType for the update of the domain
   * @param domainMask carries modified field information
   * @param newDomain modified domain definition
   * @throws DataModelException
   */
  void updateDomain(String systemDbName, String namedTypeName, DomainMask domainMask, IGraphDomain newDomain) throws DataModelException;

  /**
   * Update the dataModel
   *
   * @param systemDbName
   * @param dataModelMask
   * @param newDataModel
   * @throws DataModelException
   */
  void updateDataModel(String systemDbName, DataModelMask dataModelMask, IGraphDataModel newDataModel) throws DataModelException;

  /**
   * Creates the entries for the search index in the system db storages
   *
   * @param systemDbName
   * @param searchIndex
   * @param indexName
   * @throws DataModelException
   */
  void addSearchIndex(String systemDbName, ISearchIndex searchIndex, String indexName) throws DataModelException;

  /**
   * Add new properties to the search index
   *
   * @param dbName
   * @param searchIxName
   * @param searchProperties
   * @param tx
   * @throws DataModelException
   */
  void addPropertiesToSearchIndex(String dbName, String searchIxName, SearchPropertySet searchProperties, final StreamTransactionEntity tx) throws DataModelException;

  /**
   * Remove properties from the search index
   *
   * @param dbName
   * @param searchIxName
   * @param searchProperties
   * @param tx
   * @throws DataModelException
   */
  void removePropertiesFromSearchIndex(String dbName, String searchIxName, SearchPropertySet searchProperties, final StreamTransactionEntity tx) throws DataModelException;

  /**
   * Delete search index from system DB
   *
   * @param systemDbName
   * @param indexName
   * @param namedTypeName
   * @throws DataModelException
   */
  void dropSearchIndex(String systemDbName, String indexName, String namedTypeName) throws DataModelException;

  /**
   * Inserts the given globalIDs in the global id locks collection after checking for duplicates
   *
   * @param ids
   * @param namedTypeName
   * @return Set<String>
   * @throws DataModelException
   */
  Set<String> insertIntoGlobalIDLocksCollection(final Set<String> ids, final String namedTypeName) throws DataModelException;

  /**
   * Inserts the given locks by named type in the global id locks collection after checking for duplicates
   *
   * @param systemDbName
   * @param locksByType
   * @return Set<String>
   * @throws DataModelException
   */
  Set<String> insertIntoGlobalIDLocksCollection(final String systemDbName, final Map<String, List<Pair<Long, String>>> locksByType) throws DataModelException;

  /**
   * Deletes the given globalIDs from the global id locks collection
   *
   * @param namedTypeName
   * @param ids
   */
  void deleteFromGlobalIDLocksCollection(String namedTypeName, Set<String> ids);

  /**
   * Enable the unique identifier constraint for relationships
   *
   * @param systemDbName
   * @throws DataModelException
   */
  void enableRelUniqueIdentifierConstraint(String systemDbName) throws DataModelException;

  /**
   * Get a set of unmodified namedTypes given a Map of namedTypes to their calculated hashes
   *
   * @param systemDbName
   * @param newHashesByNamedType
   * @return Set<String>
   */
  Set<String> getUnmodifiedNamedTypes(String systemDbName, Map<String, String> newHashesByNamedType);

  /**
   * Insert the namedType hash metadata
   *
   * @param systemDbName
   * @param tx
   * @param namedTypeName
   * @param hash
   * @throws DataModelException
   */
  void insertNamedTypeHash(String systemDbName, StreamTransactionEntity tx, String namedTypeName, String hash) throws DataModelException;

  /**
   * Delete the namedType hash metadata
   *
   * @param systemDbName
   * @param tx
   * @param namedTypeName
   * @throws DataModelException
   */
  void deleteNamedTypeHash(String systemDbName, StreamTransactionEntity tx, String namedTypeName) throws DataModelException;

}
