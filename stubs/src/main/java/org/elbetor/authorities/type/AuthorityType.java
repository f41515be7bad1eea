// Stand-in for the catalogue back end: MARC 21 authority types, with heading (1XX) and variant (4XX) tags.
package org.elbetor.authorities.type;

public enum AuthorityType {
    PERSONAL_NAME("100", "400"),
    CORPORATE_NAME("110", "410"),
    MEETING_NAME("111", "411"),
    UNIFORM_TITLE("130", "430"),
    TOPICAL_TERM("150", "450"),
    GEOGRAPHIC_NAME("151", "451"),
    GENRE_FORM("155", "455");

    private final String headingTag;

    private final String variantTag;

    AuthorityType(String headingTag, String variantTag) {
        this.headingTag = headingTag;
        this.variantTag = variantTag;
    }

    public String getHeadingTag() {
        return headingTag;
    }

    public String getVariantTag() {
        return variantTag;
    }
}
