// Stand-in for the importer host: the attribute keys of an ImportItem.
package es.aragon.dgpc.desar.importer;

public final class Attribute {

    public static final String ID_ITEM = "ID_ITEM";
    public static final String ID_PARENT_NATIVE = "ID_PARENT_NATIVE";
    public static final String ID_ARCHIVE = "ID_ARCHIVE";
    public static final String ID_DESCRIPTION_LEVEL = "ID_DESCRIPTION_LEVEL";
    public static final String STATE = "STATE";
    public static final String VISIBILITY = "VISIBILITY";
    public static final String DELETED_DATE = "DELETED_DATE";
    public static final String CREATION_DATE = "CREATION_DATE";
    public static final String LAST_MODIFIED_DATE = "LAST_MODIFIED_DATE";
    public static final String EXPUNGED_DATE = "EXPUNGED_DATE";
    public static final String RECORD_CENTER = "RECORD_CENTER";
    public static final String ORIGIN = "ORIGIN";
    public static final String ID_ORIGINAL = "ID_ORIGINAL";
    public static final String ID_FORM = "ID_FORM";
    public static final String ATTACHMENT = "ATTACHMENT";

    private Attribute() {
    }
}
