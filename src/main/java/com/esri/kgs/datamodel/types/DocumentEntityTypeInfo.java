/*
 * Carries the names used for document entities: the document entity type, the relationship type
 * that links to documents, and eight document properties, each with an optional alias. Instances
 * come only from newBuilder(). Its with-methods write straight into the one instance that build()
 * returns. Each alias getter returns its alias, or the matching name when Utils.isNullOrEmpty
 * holds for that alias, so callers can ask for an alias without a separate check. build() succeeds
 * once per builder; a second call throws DataModelException.
 */
package com.esri.kgs.datamodel.types;

import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.util.Utils;

public final class DocumentEntityTypeInfo 
{
    /**
     * Defaults to false unless the builder's canAddDocuments sets it.
     */
    private boolean canAddDocuments;
    
    /**
     * Every name field starts null and is set only through the builder; nothing here validates the
     * values.
     */
    private String documentEntityTypeName;
    private String hasDocumentsRelTypeName;
    
    /**
     * Names of the properties that document instances carry; each stays null until its builder
     * method is called.
     */
    private String nameProperty;
    private String titleProperty;
    private String urlProperty;
    private String textProperty;
    private String keywordsProperty;
    private String contentTypeProperty;
    private String metadataProperty;
    private String fileExtensionProperty;
    
    /**
     * Alias fields are optional; each is read through a getter that falls back to the matching
     * name field when Utils.isNullOrEmpty holds for the alias.
     */
    private String documentEntityTypeAliasName;
    private String hasDocumentsRelTypeAliasName;
    
    /**
     * Property aliases pair one-to-one with the property names above; each getter falls back only
     * to its own property.
     */
    private String namePropertyAlias;
    private String titlePropertyAlias;
    private String urlPropertyAlias;
    private String textPropertyAlias;
    private String keywordsPropertyAlias;
    private String contentTypePropertyAlias;
    private String metadataPropertyAlias;
    private String fileExtensionPropertyAlias;

    ///////////////////////////////////////////////////////////////////////////////
    private DocumentEntityTypeInfo(){}
    ///////////////////////////////////////////////////////////////////////////////
    public static Builder newBuilder(){ return new Builder(); }
    ///////////////////////////////////////////////////////////////////////////////
    public boolean canAddDocuments() { return canAddDocuments; }
    ///////////////////////////////////////////////////////////////////////////////
    public String getDocumentEntityTypeName() { return documentEntityTypeName; }
    /**
     * Example: with name "Document" and alias "", this returns "Document"; with alias "Doc" it
     * returns "Doc".
     */
    public String getDocumentEntityTypeAliasName(){ return Utils.isNullOrEmpty(documentEntityTypeAliasName) ? 
                                                                                documentEntityTypeName : 
                                                                                documentEntityTypeAliasName;
                                                  }
    ///////////////////////////////////////////////////////////////////////////////
    
    public String getHasDocumentsRelTypeName() { return hasDocumentsRelTypeName; }
    /**
     * Same fallback as the entity type alias: the relationship type name stands in when its alias
     * is null or empty.
     */
    public String getHasDocumentsRelTypeAliasName(){ return Utils.isNullOrEmpty(hasDocumentsRelTypeAliasName) ? 
                                                                                hasDocumentsRelTypeName : 
                                                                                hasDocumentsRelTypeAliasName;
                                                   }
    ///////////////////////////////////////////////////////////////////////////////
    public String getNameProperty() { return nameProperty; }
    /**
     * Each property alias getter below follows this pattern, falling back to its own property name
     * and never to another property's.
     */
    public String getNamePropertyAlias(){ return Utils.isNullOrEmpty(namePropertyAlias) ? nameProperty :namePropertyAlias;}
    ///////////////////////////////////////////////////////////////////////////////
    public String getTitleProperty() { return titleProperty; }
    public String getTitlePropertyAlias(){ return Utils.isNullOrEmpty(titlePropertyAlias) ? titleProperty : titlePropertyAlias;}
    ///////////////////////////////////////////////////////////////////////////////
    public String getUrlProperty() { return urlProperty; }
    public String getUrlPropertyAlias(){ return Utils.isNullOrEmpty(urlPropertyAlias) ? urlProperty : urlPropertyAlias; }
    ///////////////////////////////////////////////////////////////////////////////
    public String getTextProperty() { return textProperty; }
    public String getTextPropertyAlias(){ return Utils.isNullOrEmpty(textPropertyAlias) ? textProperty : textPropertyAlias; }
    ///////////////////////////////////////////////////////////////////////////////
    public String getKeywordsProperty() { return keywordsProperty; }
    public String getKeywordsPropertyAlias(){ return Utils.isNullOrEmpty(keywordsPropertyAlias) ? keywordsProperty : keywordsPropertyAlias; }
    ///////////////////////////////////////////////////////////////////////////////
    public String getContentTypeProperty() { return contentTypeProperty; }
    public String getContentTypePropertyAlias(){ return Utils.isNullOrEmpty(contentTypePropertyAlias) ? contentTypeProperty : contentTypePropertyAlias; }
    ///////////////////////////////////////////////////////////////////////////////
    public String getMetadataProperty() { return metadataProperty; }
    public String getMetadataPropertyAlias(){ return Utils.isNullOrEmpty(metadataPropertyAlias) ? metadataProperty : metadataPropertyAlias; }
    ///////////////////////////////////////////////////////////////////////////////
    public String getFileExtensionProperty() { return fileExtensionProperty; }
    /**
     * Returns null when the file extension property was never set and no alias was given,
     * whichever branch is taken.
     */
    public String getFileExtensionPropertyAlias(){ return Utils.isNullOrEmpty(fileExtensionPropertyAlias) ? fileExtensionProperty : fileExtensionPropertyAlias; }
    
    ///////////////////////////////////////////////////////////////////////////////
    public static class Builder
    {
        /**
         * The single instance every with-method writes into and build() returns; the builder makes
         * no copy of it.
         */
        private final DocumentEntityTypeInfo info;
        /**
         * Set by the first build() call so that any later call fails in checkNotBuilt.
         */
        private boolean built = false;
        /**
         * Private; callers obtain a builder through DocumentEntityTypeInfo.newBuilder().
         */
        private Builder(){ this.info = new DocumentEntityTypeInfo(); }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder canAddDocuments(boolean canAddDocuments)
        {
            // The with-methods run without consulting built; only build() checks it.
            info.canAddDocuments  = canAddDocuments;
            // Builder.this is the same object as this; returning it allows chained calls such as
            // newBuilder().withNameProperty("name").build().
            return Builder.this;
        }
         ///////////////////////////////////////////////////////////////////////////////
        public Builder withDocumentEntityTypeName(String documentEntityTypeName)
        {
            // Stored as given; null or empty names are accepted.
            info.documentEntityTypeName = documentEntityTypeName;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withDocumentEntityTypeAliasName(String documentEntityTypeAliasName)
        {
            // An alias that Utils.isNullOrEmpty treats as empty makes
            // getDocumentEntityTypeAliasName return the entity type name instead.
            info.documentEntityTypeAliasName = documentEntityTypeAliasName;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withHasDocumentsRelTypeName(String hasDocumentsRelTypeName)
        {
            // Read back unchanged by getHasDocumentsRelTypeName and used as the fallback for its
            // alias getter.
            info.hasDocumentsRelTypeName = hasDocumentsRelTypeName;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withHasDocumentsRelTypeAliasName(String hasDocumentsRelTypeAliasName)
        {
            info.hasDocumentsRelTypeAliasName = hasDocumentsRelTypeAliasName;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withNameProperty(String nameProperty)
        {
            // Calling a with-method twice keeps only the last value passed.
            info.nameProperty = nameProperty;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withNamePropertyAlias(String namePropertyAlias)
        {
            // Leaving this unset makes getNamePropertyAlias return the name property itself.
            info.namePropertyAlias = namePropertyAlias;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withTitleProperty(String titleProperty)
        {
            info.titleProperty = titleProperty;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withTitlePropertyAlias(String titlePropertyAlias)
        {
            info.titlePropertyAlias = titlePropertyAlias;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withUrlProperty(String urlProperty)
        {
            info.urlProperty = urlProperty;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withUrlPropertyAlias(String urlPropertyAlias)
        {
            info.urlPropertyAlias = urlPropertyAlias;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withTextProperty(String textProperty)
        {
            // Also the fallback for getTextPropertyAlias when no text alias is given.
            info.textProperty = textProperty;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withTextPropertyAlias(String textPropertyAlias)
        {
            info.textPropertyAlias = textPropertyAlias;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withKeywordsProperty(String keywordsProperty)
        {
            info.keywordsProperty = keywordsProperty;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withKeywordsPropertyAlias(String keywordsPropertyAlias)
        {
            info.keywordsPropertyAlias = keywordsPropertyAlias;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withContentTypeProperty(String contentTypeProperty)
        {
            info.contentTypeProperty = contentTypeProperty;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withContentTypePropertyAlias(String contentTypePropertyAlias)
        {
            info.contentTypePropertyAlias = contentTypePropertyAlias;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withMetadataProperty(String metadataProperty)
        {
            info.metadataProperty = metadataProperty;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withMetadataPropertyAlias(String metadataPropertyAlias)
        {
            // Optional like every alias; an empty value here is the same as never calling this
            // method.
            info.metadataPropertyAlias = metadataPropertyAlias;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withFileExtensionProperty(String fileExtensionProperty)
        {
            info.fileExtensionProperty = fileExtensionProperty;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public Builder withFileExtensionPropertyAlias(String fileExtensionPropertyAlias)
        {
            // The last alias setter; build() may be called once every wanted field is set, in any
            // order.
            info.fileExtensionPropertyAlias = fileExtensionPropertyAlias;
            return Builder.this;
        }
        ///////////////////////////////////////////////////////////////////////////////
        public DocumentEntityTypeInfo build() throws DataModelException
        {
            // Runs before built is set, so the first call passes and returns info, while every
            // later call throws before reaching the flag.
            checkNotBuilt();
            built = true;
            // The returned object is the builder's own instance, not a copy.
            return info;
        }
        ///////////////////////////////////////////////////////////////////////////////
        private void checkNotBuilt() throws DataModelException
        {
            // GRAPH_OBJECT_MODIFY_AFTER_BUILT is the code reported when build() is called again on
            // the same builder.
            if(built) throw new DataModelException(esriCommonLogCode.GRAPH_OBJECT_MODIFY_AFTER_BUILT);
        }
        ///////////////////////////////////////////////////////////////////////////////
    }
}
