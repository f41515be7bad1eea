// Stand-in for a helper library: copies of marc4j records.
package org.marc4j.utils;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;

public final class MarcRecord {

    private MarcRecord() {
    }

    /**
     * A deep copy: changing the original afterwards leaves the copy as it was. Null gives null.
     */
    public static Record copyOf(Record record) {
        if (record == null) {
            return null;
        }
        MarcFactory factory = MarcFactory.newInstance();
        Record copy = factory.newRecord(record.getLeader().marshal());
        for (ControlField field : record.getControlFields()) {
            copy.addVariableField(factory.newControlField(field.getTag(), field.getData()));
        }
        for (DataField field : record.getDataFields()) {
            DataField fieldCopy = factory.newDataField(field.getTag(), field.getIndicator1(), field.getIndicator2());
            for (Subfield subfield : field.getSubfields()) {
                fieldCopy.addSubfield(factory.newSubfield(subfield.getCode(), subfield.getData()));
            }
            copy.addVariableField(fieldCopy);
        }
        return copy;
    }
}
