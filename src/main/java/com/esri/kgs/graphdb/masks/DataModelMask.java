package com.esri.kgs.graphdb.masks;

/**
 * A {@link DataModelMask} provide a mechanism for filtering updatable types in data model.
 */
public final class DataModelMask {

    /**
     * Every flag starts false, so a new mask allows no update of the data model until a setter
     * opts in.
     */
    private boolean updateStrict = false;

    /**
     * Strict: (Default: false) Flag indicating whether the strict flag of the data model is updatable.
     *
     * @return A {@link boolean} object.
     */
    public boolean canUpdateStrict() {
        return updateStrict;
    }

    /**
     * Strict: (Default: false) Sets the flag indicating whether the strict flag of the data model is updatable.
     *
     * @param updateStrict A {@link boolean} object.
     */
    public void setUpdateStrict(boolean updateStrict) {
        this.updateStrict = updateStrict;
    }
}
