// Stand-in for a helper library: reads subfield values of a marc4j record.
package org.elbetor.commons.marc;

import java.util.ArrayList;
import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;

public final class MarcRecordUtils {

    private MarcRecordUtils() {
    }

    /**
     * The values of the subfields named by the "TAG$c" specs, in the order of the specs, joined
     * with the separator; "" when there are none.
     */
    public static String getSubFieldsValueToTags(Record record, String[] specs, String separator) {
        List<String> values = new ArrayList<>();
        for (String spec : specs) {
            String[] tagAndCode = spec.split("\\$");
            for (VariableField field : record.getVariableFields(tagAndCode[0])) {
                for (Subfield subfield : ((DataField) field).getSubfields(tagAndCode[1].charAt(0))) {
                    values.add(subfield.getData());
                }
            }
        }
        return String.join(separator, values);
    }
}
