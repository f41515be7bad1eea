// Stand-in for the catalogue back end: reads an authority's type and title from its MARC 21 heading.
package org.elbetor.authorities.utils;

import org.elbetor.authorities.type.AuthorityType;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;

public final class AuthorityUtils {

    private AuthorityUtils() {
    }

    /**
     * The type of the record's first known 1XX heading; null when it has none.
     */
    public static AuthorityType getAuthorityTypeFromMarcRecord(Record record) {
        for (DataField field : record.getDataFields()) {
            for (AuthorityType type : AuthorityType.values()) {
                if (type.getHeadingTag().equals(field.getTag())) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * The heading's $a; null when there is no known heading or no $a.
     */
    public static String getTitleFromMarcRecord(Record record) {
        AuthorityType type = getAuthorityTypeFromMarcRecord(record);
        if (type == null) {
            return null;
        }
        Subfield title = ((DataField) record.getVariableField(type.getHeadingTag())).getSubfield('a');
        return title == null ? null : title.getData();
    }

    public static String getAuthorityTagFromAuthorityType(AuthorityType type) {
        return type.getHeadingTag();
    }

    public static String getAuthorityVariantTagFromAuthorityType(AuthorityType type) {
        return type.getVariantTag();
    }
}
