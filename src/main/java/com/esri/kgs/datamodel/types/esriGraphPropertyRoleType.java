package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * The role a property plays in its named object type.
 */
public enum esriGraphPropertyRoleType
{
    REGULAR,
    DOCUMENT_NAME,
    DOCUMENT_TITLE,
    DOCUMENT_URL,
    DOCUMENT_TEXT,
    DOCUMENT_KEYWORDS,
    DOCUMENT_CONTENTTYPE,
    DOCUMENT_METADATA,
    DOCUMENT_FILEEXTENSION;
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * The role a stored name stands for, ignoring case and underscores, so "documentName" and
     * "DOCUMENT_NAME" are the same role.
     *
     * @throws IllegalArgumentException when no role has that name
     */
    public static esriGraphPropertyRoleType getEnumValue(String value)
    {
        // Stripped of underscores no two role names are equal, so at most one role can match.
        for (esriGraphPropertyRoleType role : values())
        {
            // A null value throws NullPointerException here, before the loop can end in
            // IllegalArgumentException.
            if (role.name().replace("_", "").equalsIgnoreCase(value.replace("_", "")))
                return role;
        }
        throw new IllegalArgumentException(value);
    }
}
