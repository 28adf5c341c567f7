/*
 * Builds one GraphDataModel by hand from entity, relationship and meta entity types, domains and
 * search indexes, then checks what the model stores, the one-build rule of several builders, alias
 * fallback in DocumentEntityTypeInfo and the lookups of GraphDataModelHelper. property and schema
 * supply the constructor arguments shared by every property, so buildModel only names each
 * property's name, type and required flag. The model has two deliberate oddities that later
 * assertions rely on: Person lists "name" twice, and "Company" is both an entity and a
 * relationship label. Each test calls buildModel afresh, so no test sees another's objects.
 */
package com.esri.kgs.datamodel.helper;

import com.esri.kgs.common.exception.CommonException;
import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.parameters.ServiceParameters;
import com.esri.kgs.datamodel.types.DatabaseInfo;
import com.esri.kgs.datamodel.types.DocumentEntityTypeInfo;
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
import com.esri.kgs.datamodel.types.IGraphDomain;
import com.esri.kgs.datamodel.types.IGraphIndex;
import com.esri.kgs.datamodel.types.IMetaEntityTypeDefinition;
import com.esri.kgs.datamodel.types.IRelationshipTypeDefinition;
import com.esri.kgs.datamodel.types.ISearchIndex;
import com.esri.kgs.datamodel.types.MetaEntityTypeDefinition;
import com.esri.kgs.datamodel.types.ProvenanceEntityTypeInfo;
import com.esri.kgs.datamodel.types.RelationshipTypeDefinition;
import com.esri.kgs.datamodel.types.SearchAnalyzer;
import com.esri.kgs.datamodel.types.SearchIndex;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectTypeRole;
import com.esri.kgs.datamodel.types.esriGraphPropertyRoleType;
import com.esri.kgs.datamodel.types.esriMergePolicyType;
import com.esri.kgs.datamodel.types.esriPrimitiveGeometryType;
import com.esri.kgs.datamodel.types.esriPrimitivePropertyType;
import com.esri.kgs.datamodel.types.esriSplitPolicyType;
import com.esri.kgs.util.StringUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Defines a small data model from the project's types and looks things up in it.
 */
class GraphDataModelHelperTest {

    /**
     * Only a geometry-typed property gets a GeometryInfo, a point one; every other type passes
     * null. All remaining constructor arguments are fixed, so two properties built here differ
     * only in name, type and the required flag.
     */
    private static GraphProperty property(String name, esriPrimitivePropertyType type, boolean required) {
        GeometryInfo geometry = type == esriPrimitivePropertyType.esriFieldTypeGeometry
                ? new GeometryInfo(esriPrimitiveGeometryType.esriGeometryPoint, true, false) : null;
        return new GraphProperty(name, name, type, true, "", true, required, false,
                new GraphDefaultValue<>(""), true, geometry, esriGraphPropertyRoleType.REGULAR);
    }

    /**
     * The single index covers only the first property passed, so at least one property is
     * required; a call with none fails with ArrayIndexOutOfBoundsException at properties[0].
     */
    private static GraphNamedObjectSchema schema(GraphProperty... properties) {
        List<IGraphIndex> indexes = List.of(new GraphIndex("name_ix", List.of(properties[0].getName()), false, true, ""));
        return new GraphNamedObjectSchema(List.of(properties), indexes);
    }

    /**
     * People work at companies and live in places; a document entity type and its relationship,
     * a provenance meta entity type, two domains and two search indexes, one of them the default.
     */
    static GraphDataModel buildModel() throws Exception {
        Map<String, IEntityTypeDefinition> entityTypes = new HashMap<>();
        // Person lists "name" twice, a string then a geometry, which is how
        // looksUpTypesPropertiesAndIndexes shows that the last one wins in getPropertyMap. The 42L
        // here is the count that queryNamedObjectCount("Person") is expected to return.
        entityTypes.put("Person", new EntityTypeDefinition("Person", "People", esriGraphNamedObjectTypeRole.REGULAR,
                schema(property("name", esriPrimitivePropertyType.esriFieldTypeString, true),
                        property("age", esriPrimitivePropertyType.esriFieldTypeSmallInteger, false),
                        property("name", esriPrimitivePropertyType.esriFieldTypeGeometry, false)),
                false, 42L, 0L, "{00000000-0000-0000-0000-000000000001}"));
        // Company uses the short constructor. definesADataModelFromItsTypes expects it to default
        // to the REGULAR role, to be non-strict and to carry a generated, valid GlobalID.
        entityTypes.put("Company", new EntityTypeDefinition("Company",
                schema(property("name", esriPrimitivePropertyType.esriFieldTypeString, true))));
        entityTypes.put("Place", new EntityTypeDefinition("Place",
                schema(property("shape", esriPrimitivePropertyType.esriFieldTypeGeometry, false))));
        // The DOCUMENT role is what lets getDocumentEntityTypeName find "Document" without being
        // told its name.
        entityTypes.put("Document", new EntityTypeDefinition("Document", "Document", esriGraphNamedObjectTypeRole.DOCUMENT,
                schema(property("url", esriPrimitivePropertyType.esriFieldTypeString, false)), true, 0L, 0L, null));

        // WorksAt joins only Person to Company, so its end point map is expected to be exactly
        // {Person=[Company]}.
        EndPoints worksAtEnds = new EndPoints();
        worksAtEnds.addEndPoint("Person", "Company");
        EndPoints livesInEnds = new EndPoints();
        // The set form and the single form both add origin-to-destination pairs, giving LivesIn
        // Person to Place and Company to Place. Because direction counts,
        // getRelationshipTypes("Company", "Place") finds LivesIn while ("Place", "Person") finds
        // nothing.
        livesInEnds.addEndPoints("Person", Set.of("Place"));
        livesInEnds.addEndPoint("Company", "Place");
        EndPoints hasDocumentEnds = new EndPoints();
        hasDocumentEnds.addEndPoint("Company", "Document");
        Map<String, IRelationshipTypeDefinition> relationshipTypes = new HashMap<>();
        // Unlike the short entity constructor used for Company, the short relationship constructor
        // is expected to give an alias equal to the name and a strict type.
        relationshipTypes.put("WorksAt", new RelationshipTypeDefinition("WorksAt",
                schema(property("since", esriPrimitivePropertyType.esriFieldTypeDate, false)), worksAtEnds));
        // The 7L here is the count that queryNamedObjectCount("LivesIn") is expected to return.
        relationshipTypes.put("LivesIn", new RelationshipTypeDefinition("LivesIn", "Lives in", esriGraphNamedObjectTypeRole.REGULAR,
                schema(property("since", esriPrimitivePropertyType.esriFieldTypeDate, false)), true, livesInEnds, 7L, 0L, null));
        // The DOCUMENT role on a relationship type is what getHasDocumentRelTypeName is expected
        // to report, here for the Company-to-Document link.
        relationshipTypes.put("HasDocument", new RelationshipTypeDefinition("HasDocument", "Has document",
                esriGraphNamedObjectTypeRole.DOCUMENT, schema(property("note", esriPrimitivePropertyType.esriFieldTypeString, false)),
                true, hasDocumentEnds, 0L, 0L, null));
        // A label that names an entity type and a relationship type.
        relationshipTypes.put("Company", new RelationshipTypeDefinition("Company",
                schema(property("label", esriPrimitivePropertyType.esriFieldTypeString, false)), new EndPoints()));

        Map<String, IMetaEntityTypeDefinition> metaEntityTypes = new HashMap<>();
        // With the PROVENANCE role this is what getProvenanceTypeDefinition returns and what
        // getLabelType reports as META_ENTITY, yet getAllGraphLabels leaves it out.
        metaEntityTypes.put("Provenance", new MetaEntityTypeDefinition("Provenance", "Provenance", esriGraphNamedObjectTypeRole.PROVENANCE,
                schema(property("source", esriPrimitivePropertyType.esriFieldTypeString, false)), true, 0L, 0L, null));

        // Two coded values, which definesADataModelFromItsTypes counts back as 2.
        List<GraphCodedValue> ratings = List.of(new GraphCodedValue("Low", 1), new GraphCodedValue("High", 2));
        // The range is given as a list of the lower and upper bound, and getRangeValues is
        // expected to return the same list in the same order.
        List<Object> ageBounds = List.of(0, 150);
        // The order of this list matters: the assertions cast entry 0 to the coded value domain
        // and entry 1 to the range domain.
        List<IGraphDomain> domains = new ArrayList<>();
        domains.add(new GraphCodedValueDomain("Rating", esriPrimitivePropertyType.esriFieldTypeSmallInteger,
                esriMergePolicyType.esriMPTDefaultValue, esriSplitPolicyType.esriSPTDefaultValue, ratings));
        domains.add(new GraphRangeDomain("Age", esriPrimitivePropertyType.esriFieldTypeSmallInteger,
                esriMergePolicyType.esriMPTDefaultValue, esriSplitPolicyType.esriSPTDuplicate, ageBounds));

        Map<String, ISearchIndex> searchIndexes = new HashMap<>();
        // Person is added twice, first as ENTITY and then as RELATIONSHIP. The expected outcome is
        // that the first type is kept and the property names merge into {name, age}, and that the
        // analyzers "Text" and "text" count as one. The default flag makes this the only entry of
        // getDefaultSearchIndexes.
        searchIndexes.put("people", SearchIndex.newBuilder().withName("people")
                .addSearchProperty("Person", esriGraphNamedObjectType.ENTITY, "name")
                .addSearchProperty("Person", esriGraphNamedObjectType.RELATIONSHIP, "age")
                .addAnalyzer(new SearchAnalyzer("Text")).addAnalyzer(new SearchAnalyzer("text"))
                .isDefaultSearchIndex(true).build());
        // Left non-default, so getDefaultSearchIndexes skips it.
        searchIndexes.put("companies", SearchIndex.newBuilder().withName("companies")
                .addSearchProperty("Company", esriGraphNamedObjectType.ENTITY, "name").build());

        // The provenance info names "source", the property the Provenance meta entity type
        // defines.
        return new GraphDataModel("1.0", 1L, 0L, new GraphSpatialReference(4326), false, domains,
                entityTypes, relationshipTypes, metaEntityTypes, "objectid", "globalid", searchIndexes,
                ProvenanceEntityTypeInfo.newBuilder().withSourceProperty("source").build(),
                new IDMappingInfo("uniform", "globalid", "esri"), true);
    }

    @Test
    void definesADataModelFromItsTypes() throws Exception {
        // Reads the definitions straight from the model, without the helper, so these assertions
        // check what the constructors and builders themselves store.
        GraphDataModel model = buildModel();

        IRelationshipTypeDefinition worksAt = model.getRelationshipTypeDefinitions().get("WorksAt");
        assertEquals("WorksAt", worksAt.getAlias());
        assertTrue(worksAt.isStrict());
        // The generated UUID has to pass the GlobalID check, which UtilitiesTest shows requires
        // the braced upper-case form.
        assertTrue(StringUtils.isValidGlobalIDString(worksAt.getUUID()));
        assertEquals(Map.of("Person", Set.of("Company")), worksAt.getEndPoints().getEndPointsMap());
        IEntityTypeDefinition company = model.getEntityTypeDefinitions().get("Company");
        assertEquals(esriGraphNamedObjectTypeRole.REGULAR, company.getNamedObjectRole());
        assertFalse(company.isStrict());
        assertTrue(StringUtils.isValidGlobalIDString(company.getUUID()));

        // The first addSearchProperty for a label fixes its type; analyzers differing by case are one.
        ISearchIndex people = model.getSearchIndexDefinitions().get("people");
        assertEquals(esriGraphNamedObjectType.ENTITY, people.getSearchProperties().get("Person").getNamedObjectType());
        assertEquals(Set.of("name", "age"), people.getSearchProperties().get("Person").getPropertyNames());
        assertEquals(1, people.getAnalyzers().size());
        // The casts depend on the insertion order of the domains list in buildModel.
        assertEquals(2, ((GraphCodedValueDomain) model.getDomains().get(0)).getCodedValues().size());
        assertEquals(List.of(0, 150), ((GraphRangeDomain) model.getDomains().get(1)).getRangeValues());
    }

    @Test
    void buildersRefuseASecondBuild() throws Exception {
        // Each builder is built once with nothing set, which must succeed; if a first build threw,
        // the test would fail here before the loop.
        SearchIndex.Builder searchIndex = SearchIndex.newBuilder();
        searchIndex.build();
        ServiceParameters.Builder serviceParameters = ServiceParameters.newBuilder();
        serviceParameters.build();
        DocumentEntityTypeInfo.Builder documentInfo = DocumentEntityTypeInfo.newBuilder();
        documentInfo.build();
        ProvenanceEntityTypeInfo.Builder provenanceInfo = ProvenanceEntityTypeInfo.newBuilder();
        provenanceInfo.build();
        DataModelComponents.Builder components = DataModelComponents.newBuilder();
        components.build();

        // The method references are bound to the builders that were already built, so each
        // Executable repeats build on the same instance. Every one must throw CommonException with
        // GRAPH_OBJECT_MODIFY_AFTER_BUILT.
        for (Executable secondBuild : List.<Executable>of(searchIndex::build, serviceParameters::build,
                documentInfo::build, provenanceInfo::build, components::build)) {
            CommonException refused = assertThrows(CommonException.class, secondBuild);
            assertEquals(esriCommonLogCode.GRAPH_OBJECT_MODIFY_AFTER_BUILT, refused.getLogCode());
        }
    }

    @Test
    void documentInfoAliasesFallBackToTheirNames() throws Exception {
        // The alias given for the type is empty and no alias is given for the text property, while
        // the URL property gets one and no title property is set at all.
        DocumentEntityTypeInfo info = DocumentEntityTypeInfo.newBuilder()
                .withDocumentEntityTypeName("Document").withDocumentEntityTypeAliasName("")
                .withUrlProperty("url").withUrlPropertyAlias("Link")
                .withTextProperty("text").build();

        // An empty alias falls back to the type name, and an alias that was set ("Link") is kept
        // as it is.
        assertEquals("Document", info.getDocumentEntityTypeAliasName());
        assertEquals("Link", info.getUrlPropertyAlias());
        assertEquals("text", info.getTextPropertyAlias());
        // With no title property there is no name to fall back to, so its alias is expected to
        // stay null.
        assertNull(info.getTitlePropertyAlias());
    }

    @Test
    void looksUpTypesPropertiesAndIndexes() throws Exception {
        // The helper gets a fresh model, so nothing changed by an earlier test reaches these
        // lookups.
        GraphDataModelHelper helper = new GraphDataModelHelper(buildModel());

        // Only LivesIn runs from Company to Place. The names helper turns the result into a set,
        // so the order of the returned list does not affect the assertion.
        assertEquals(Set.of("LivesIn"), names(helper.getRelationshipTypes("Company", "Place")));
        assertEquals(esriGraphNamedObjectType.META_ENTITY, helper.getLabelType("Provenance"));
        assertEquals("LivesIn", helper.getNamedObjectType("LivesIn").getName());
        Map<String, GraphProperty> personProperties = helper.getPropertyMap("Person");
        // Two keys, not three: the two "name" properties of Person collapse into one map entry.
        assertEquals(Set.of("name", "age"), personProperties.keySet());
        // Of two properties with one name, the last one listed wins.
        assertEquals(esriPrimitivePropertyType.esriFieldTypeGeometry, personProperties.get("name").getType());
        // Only "people" was built with the default flag.
        assertEquals(List.of("people"), helper.getDefaultSearchIndexes().stream().map(ISearchIndex::getName).toList());
        assertEquals("Document", helper.getDocumentEntityTypeName());
        assertEquals("HasDocument", helper.getHasDocumentRelTypeName());
        assertEquals("Provenance", helper.getProvenanceTypeDefinition().getName());
        // Both counts come from the values passed to the long constructors in buildModel; types
        // built with the short constructors have none.
        assertEquals(42L, helper.getDatabaseInfo().queryNamedObjectCount("Person"));
        assertEquals(7L, helper.getDatabaseInfo().queryNamedObjectCount("LivesIn"));
    }

    @Test
    void lookupsFollowTheirPrecedenceAndMisses() throws Exception {
        GraphDataModel model = buildModel();
        GraphDataModelHelper helper = new GraphDataModelHelper(model);

        // An entity type wins over a relationship type of the same label.
        assertEquals(esriGraphNamedObjectType.ENTITY, helper.getLabelType("Company"));
        // assertSame requires that the helper return the very definition object held in the
        // model's entity map, not a copy or the relationship definition.
        assertSame(model.getEntityTypeDefinitions().get("Company"), helper.getNamedObjectType("Company"));
        // A DatabaseInfo built directly from the model gives 0 for Company, because the Company
        // entity type was built with the short constructor and carries no count.
        assertEquals(0L, new DatabaseInfo(model).queryNamedObjectCount("Company"));
        // Unknown labels and origins find nothing.
        assertNull(helper.getLabelType("Unknown"));
        assertNull(helper.getNamedObjectType("Unknown"));
        // An unknown label is expected to give a count of 0, not an exception.
        assertEquals(0L, helper.getDatabaseInfo().queryNamedObjectCount("Unknown"));
        // LivesIn starts only at Person and Company, so the reverse direction from Place finds no
        // type.
        assertTrue(helper.getRelationshipTypes("Place", "Person").isEmpty());
        // Meta entity labels are not graph labels.
        assertEquals(Set.of("Person", "Company", "Place", "Document", "WorksAt", "LivesIn", "HasDocument"),
                helper.getAllGraphLabels());
    }

    @Test
    void aRelationshipTypeWithoutEndPointsHasAnEmptySet() {
        // Passing null end points is allowed, and the type is expected to report an empty map
        // rather than null.
        RelationshipTypeDefinition relationshipType = new RelationshipTypeDefinition("Knows", schema(
                property("since", esriPrimitivePropertyType.esriFieldTypeDate, false)), null);

        assertTrue(relationshipType.getEndPoints().getEndPointsMap().isEmpty());
    }

    /**
     * Collects into a set so that comparisons ignore the order of the helper's returned list.
     */
    private static Set<String> names(List<IRelationshipTypeDefinition> types) {
        Set<String> names = new HashSet<>();
        types.forEach(type -> names.add(type.getName()));
        return names;
    }
}
