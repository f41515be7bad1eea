// Stand-in for a helper library: visits the subfields of a record's fields with one tag.
package org.marc4j.utils;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;

public final class MarcVisitor {

    public interface ISubfieldVisitor {
        void onSubfield(DataField dataField, Subfield subfield);
    }

    private MarcVisitor() {
    }

    /**
     * Calls the visitor for every subfield of every data field with the tag, in record order.
     */
    public static void visit(Record record, String tag, ISubfieldVisitor visitor) {
        for (VariableField field : record.getVariableFields(tag)) {
            DataField dataField = (DataField) field;
            for (Subfield subfield : dataField.getSubfields()) {
                visitor.onSubfield(dataField, subfield);
            }
        }
    }
}
