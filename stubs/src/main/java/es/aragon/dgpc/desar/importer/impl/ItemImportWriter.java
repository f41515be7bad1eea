// Stand-in for the importer host: its item writer, storing each ImportItem as an item of the store.
package es.aragon.dgpc.desar.importer.impl;

import es.aragon.dgpc.desar.domain.ItemEdit;
import es.aragon.dgpc.desar.importer.Attribute;
import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.service.InMemoryItemStore;
import es.aragon.dgpc.desar.service.dto.ItemDTO;

import org.elbetor.commons.domain.ItemStateType;
import org.springframework.beans.factory.annotation.Autowired;

public class ItemImportWriter extends AbstractImportWriter {

    @Autowired
    private InMemoryItemStore itemStore;

    @Override
    public void open() {
    }

    /**
     * Replaces the item with the same origin and original id, and records the item's hash code.
     */
    @Override
    public void write(ImportItem item) {
        String origin = item.getAttributeValue(Attribute.ORIGIN);
        String originalId = item.getAttributeValue(Attribute.ID_ORIGINAL);
        ItemEdit stored = itemStore.findByOriginalId(origin, originalId);
        ItemDTO itemDTO = stored == null ? new ItemDTO() : stored.getItem();
        itemDTO.setOrigin(origin);
        itemDTO.setOriginalId(originalId);
        itemDTO.setState(ItemStateType.valueOf(item.getState()));
        itemDTO.setMarcRecord(item.getMarc());
        itemStore.saveEntity(itemDTO);
        itemStore.findByOriginalId(origin, originalId).setImportHashCode(item.hashCode());
    }

    @Override
    public void close() {
    }
}
