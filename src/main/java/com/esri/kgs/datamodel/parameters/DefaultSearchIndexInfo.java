/*
 * Immutable pair of a flag saying whether a default search index may be added and that index's
 * name, both set by the constructor.
 */
package com.esri.kgs.datamodel.parameters;

public final class DefaultSearchIndexInfo {

    private final boolean canAddDefaultSearchIx;
    private final String name;

    public DefaultSearchIndexInfo(boolean canAddDefaultSearchIx,
            String name) {
        this.canAddDefaultSearchIx = canAddDefaultSearchIx;
        this.name = name;
    }

    public boolean canAddDefaultSearchIx() {
        return canAddDefaultSearchIx;
    }

    public String getName() {
        return name;
    }
}
