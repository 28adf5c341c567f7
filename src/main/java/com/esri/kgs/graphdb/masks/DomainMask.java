package com.esri.kgs.graphdb.masks;

import com.esri.kgs.common.exception.CommonException;

/**
 * A {@link DomainMask} provides a mechanism for filtering updatable types in add/update domain requests.
 */
public final class DomainMask {

    private boolean updateType;
    private boolean updateName;
    private boolean updateDomain;
    private boolean updateFieldType;
    private boolean updateMergePolicy;
    private boolean updateSplitPolicy;

    /**
     * Constructs a {@link DomainMask} object.
     */
    public DomainMask() {
        // Each construction raises the shared counter by exactly one, but only while the shared
        // flag is true. Both are read and changed under the lock that PropertyMask takes for them.
        synchronized (EntityTypeMask.class) {
            // Fields are reset explicitly even though Java already defaults booleans to false, which
            // keeps the "Default: false" rule visible in the constructor.
            updateType = false;
            updateName = false;
            updateDomain = false;
            updateFieldType = false;
            updateMergePolicy = false;
            updateSplitPolicy = false;
            // Advances the shared counter while the shared flag is set.
            if (CommonException.maskFlag) {
                EntityTypeMask.maskCount++;
            }
        }
    }

    /**
     * Type: (Default: false) Flag indicating whether the type of the domain is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateType() {
        return updateType;
    }

    /**
     * Type: (Default: false) Sets the flag indicating whether the type of the domain is updatable.
     *
     * @param updateType A {@link boolean} object.
     */
    public void setUpdateType(boolean updateType) {
        this.updateType = updateType;
    }

    /**
     * Name: (Default: false) Flag indicating whether the name of the domain is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateName() {
        return updateName;
    }

    /**
     * Name: (Default: false) Sets the flag indicating whether the name of the domain is updatable.
     *
     * @param updateName A {@link boolean} object.
     */
    public void setUpdateName(boolean updateName) {
        this.updateName = updateName;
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
     * Domain: (Default: false) Sets the flag indicating whether a domain is updatable.
     *
     * @param updateDomain A {@link boolean} object.
     */
    public void setUpdateDomain(boolean updateDomain) {
        this.updateDomain = updateDomain;
    }

    /**
     * FieldType: (Default: false) Flag indicating whether the fieldType of the domain is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateFieldType() {
        return updateFieldType;
    }

    /**
     * FieldType: (Default: false) Sets the flag indicating whether the fieldType of the domain is updatable.
     *
     * @param updateFieldType A {@link boolean} object.
     */
    public void setUpdateFieldType(boolean updateFieldType) {
        this.updateFieldType = updateFieldType;
    }

    /**
     * MergePolicy: (Default: false) Flag indicating whether the mergePolicy of the domain is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateMergePolicy() {
        return updateMergePolicy;
    }

    /**
     * MergePolicy: (Default: false) Sets the flag indicating whether the mergePolicy of the domain is updatable.
     *
     * @param updateMergePolicy A {@link boolean} object.
     */
    public void setUpdateMergePolicy(boolean updateMergePolicy) {
        this.updateMergePolicy = updateMergePolicy;
    }

    /**
     * SplitPolicy: (Default: false) Flag indicating whether the splitPolicy of the domain is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateSplitPolicy() {
        return updateSplitPolicy;
    }

    /**
     * SplitPolicy: (Default: false) Sets the flag indicating whether the splitPolicy of the domain is updatable.
     *
     * @param updateSplitPolicy A {@link boolean} object.
     */
    public void setUpdateSplitPolicy(boolean updateSplitPolicy) {
        this.updateSplitPolicy = updateSplitPolicy;
    }
}
