// Stand-in for the importer host: one imported record, its (key, value) entries and its MARC.
package es.aragon.dgpc.desar.importer;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.marc4j.marc.Record;

public class ImportItem {

    private final List<Map.Entry<String, Object>> entries = new ArrayList<>();

    private Record marc;

    public void addAttribute(String key, Integer value) {
        entries.add(new SimpleEntry<>(key, value));
    }

    public void addAttribute(String key, Date value) {
        entries.add(new SimpleEntry<>(key, value));
    }

    public void addAttribute(String key, String value) {
        entries.add(new SimpleEntry<>(key, value));
    }

    /**
     * The first value stored under the key, as a String; null when there is none.
     */
    public String getAttributeValue(String key) {
        for (Map.Entry<String, Object> entry : entries) {
            if (entry.getKey().equals(key)) {
                return entry.getValue() == null ? null : entry.getValue().toString();
            }
        }
        return null;
    }

    public String getState() {
        return getAttributeValue(Attribute.STATE);
    }

    public Record getMarc() {
        return marc;
    }

    public void setMarc(Record marc) {
        this.marc = marc;
    }

    public String getImportIdInfo() {
        return getAttributeValue(Attribute.ORIGIN) + "/" + getAttributeValue(Attribute.ID_ORIGINAL);
    }

    /**
     * Computed from the entries and the MARC content: the same content gives the same number.
     */
    @Override
    public int hashCode() {
        return Objects.hash(entries, marc == null ? null : marc.toString());
    }

    @Override
    public String toString() {
        return "ImportItem{entries=" + entries + ", marc=" + marc + '}';
    }
}
