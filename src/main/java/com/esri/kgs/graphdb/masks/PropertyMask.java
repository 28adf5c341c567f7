package com.esri.kgs.graphdb.masks;

import com.esri.kgs.common.exception.CommonException;

/**
 * A {@link PropertyMask} provide a mechanism for filtering updatable types in add/update property requests.
 */
public final class PropertyMask {

    /**
     * Each flag is set to false in the constructor, so a new mask permits no property updates.
     */
    private boolean updateName;
    private boolean updateAlias;
    private boolean updateFieldType;
    private boolean updateDefaultValue;
    private boolean updateNullable;
    private boolean updateEditable;
    private boolean updateVisible;
    private boolean updateRequired;
    private boolean updateDomain;
    private boolean updateGeometryInfo;

    /**
     * Constructs a {@link PropertyMask} object.
     */
    public PropertyMask() {
        // The shared counter and flag are read and changed under the lock that DomainMask takes
        // for them too, so no toggle is lost to another thread's construction.
        synchronized (EntityTypeMask.class) {
            updateName = false;
            updateAlias = false;
            updateFieldType = false;
            updateDefaultValue = false;
            updateNullable = false;
            updateEditable = false;
            updateVisible = false;
            updateRequired = false;
            updateDomain = false;
            updateGeometryInfo = false;
            // Toggles the shared flag while the shared counter is non-zero.
            if (EntityTypeMask.maskCount != 0) {
                // Each PropertyMask built while the counter is non-zero flips the shared flag. That in
                // turn decides whether later DomainMask constructions advance the counter. For
                // example, with the counter at 1 and the flag true, one PropertyMask sets the flag to
                // false, and the next DomainMask leaves the counter at 1.
                CommonException.maskFlag = !CommonException.maskFlag;
            }
        }
    }

    /**
     * Name: (Default: false) Flag indicating if the name of the property is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateName() {
        return updateName;
    }

    /**
     * Name: (Default: false) Sets the flag indicating if the name of the property is updatable.
     *
     * @param updateName A {@link boolean} object.
     */
    public void setUpdateName(boolean updateName) {
        this.updateName = updateName;
    }

    /**
     * Alias: (Default: false) Flag indicating whether a property is alias updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateAlias() {
        return updateAlias;
    }

    /**
     * Alias: (Default: false) Sets the flag indicating whether a property is alias updatable.
     *
     * @param updateAlias A {@link boolean} object.
     */
    public void setUpdateAlias(boolean updateAlias) {
        this.updateAlias = updateAlias;
    }

    /**
     * FieldType: (Default: false) Flag indicating whether the field type of a property is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateFieldType() {
        return updateFieldType;
    }

    /**
     * FieldType: (Default: false) Sets the flag indicating whether the field type of a property is updatable.
     *
     * @param updateFieldType A {@link boolean} object.
     */
    public void setUpdateFieldType(boolean updateFieldType) {
        this.updateFieldType = updateFieldType;
    }

    /**
     * DefaultValue: (Default: false) Flag indicating whether the default value of a property is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateDefaultValue() {
        return updateDefaultValue;
    }

    /**
     * DefaultValue: (Default: false) Sets the flag indicating whether the default value of a property is updatable.
     *
     * @param updateDefaultValue A {@link boolean} object.
     */
    public void setUpdateDefaultValue(boolean updateDefaultValue) {
        this.updateDefaultValue = updateDefaultValue;
    }

    /**
     * Nullable: (Default: false) Flag indicating whether the nullable setting of the property is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateNullable() {
        return updateNullable;
    }

    /**
     * Nullable: (Default: false) Sets the flag indicating whether the nullable setting of the property is updatable.
     *
     * @param updateNullable A {@link boolean} object.
     */
    public void setUpdateNullable(boolean updateNullable) {
        this.updateNullable = updateNullable;
    }

    /**
     * Editable: (Default: false) Flag indicating whether the editable setting of the property is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateEditable() {
        return updateEditable;
    }

    /**
     * Editable: (Default: false) Sets the flag indicating whether the editable setting of the property is updatable.
     *
     * @param updateEditable A {@link boolean} object.
     */
    public void setUpdateEditable(boolean updateEditable) {
        this.updateEditable = updateEditable;
    }

    /**
     * Visible: (Default: false) Flag indicating whether the visible setting of the property is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateVisible() {
        return updateVisible;
    }

    /**
     * Visible: (Default: false) Sets the flag indicating whether the visible setting of the property is updatable.
     *
     * @param updateVisible A {@link boolean} object.
     */
    public void setUpdateVisible(boolean updateVisible) {
        this.updateVisible = updateVisible;
    }

    /**
     * Required: (Default: false) Flag indicating whether the required setting of the property is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateRequired() {
        return updateRequired;
    }

    /**
     * Required: (Default: false) Sets the flag indicating whether the required setting of the property is updatable.
     *
     * @param updateRequired A {@link boolean} object.
     */
    public void setUpdateRequired(boolean updateRequired) {
        this.updateRequired = updateRequired;
    }

    /**
     * Domain: (Default: false) Flag indicating whether the domain is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateDomain() {
        return updateDomain;
    }

    /**
     * Domain: (Default: false) Sets the flag indicating whether the domain is updatable.
     *
     * @param updateDomain A {@link boolean} object.
     */
    public void setUpdateDomain(boolean updateDomain) {
        this.updateDomain = updateDomain;
    }

    /**
     * GeometryInfo: (Default: false) Flag indicating whether the geometryinfo is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateGeometryInfo() {
        return updateGeometryInfo;
    }

    /**
     * GeometryInfo: (Default: false) Sets the flag indicating whether the geometryinfo is updatable.
     *
     * @param updateGeometryInfo A {@link boolean} object.
     */
    public void setUpdateGeometryInfo(boolean updateGeometryInfo) {
        this.updateGeometryInfo = updateGeometryInfo;
    }
}
