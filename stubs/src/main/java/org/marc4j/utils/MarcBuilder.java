// Stand-in for a helper library: builds marc4j data fields and records.
package org.marc4j.utils;

import java.util.ArrayList;
import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;

public final class MarcBuilder {

    private final MarcFactory factory = MarcFactory.newInstance();

    private final List<DataField> fields = new ArrayList<>();

    private MarcBuilder() {
    }

    public static MarcBuilder get() {
        return new MarcBuilder();
    }

    public MarcBuilder newDataField(String tag) {
        fields.add(factory.newDataField(tag, ' ', ' '));
        return this;
    }

    /**
     * Adds the subfield to the last data field started.
     */
    public MarcBuilder addSubfield(char code, String data) {
        fields.get(fields.size() - 1).addSubfield(factory.newSubfield(code, data));
        return this;
    }

    public Record build() {
        Record record = factory.newRecord();
        fields.forEach(record::addVariableField);
        return record;
    }

    public DataField buildDatafield() {
        return fields.get(fields.size() - 1);
    }
}
