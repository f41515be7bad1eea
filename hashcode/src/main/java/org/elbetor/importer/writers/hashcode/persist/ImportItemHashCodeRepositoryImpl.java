package org.elbetor.importer.writers.hashcode.persist;

import es.aragon.dgpc.desar.domain.ItemEdit;
import es.aragon.dgpc.desar.importer.Attribute;
import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.repository.ItemRepository;
import es.aragon.service.utils.TransactionManagement;
import es.aragon.utils.Assert;

import java.sql.Timestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ImportItemHashCodeRepositoryImpl implements ImportItemHashCodeRepository {

    private static final Logger log = LoggerFactory.getLogger(ImportItemHashCodeRepositoryImpl.class);

    private ItemRepository itemRepository;

    public ImportItemHashCodeRepositoryImpl() {
    }

    /**
     * Look for the item by the attributes Attribute.origin and Attribute.originalId. If the item does not exists in the
     * DB or is a new item or the current attributes has been modified since the last import, the item will be imported.
     * Otherwise (the current attributes exactly matchs the last time it were imported), the item will skip the item.
     *
     * @param importItem The item to check if it must be written.
     * @return true if it is a new item or it has been modified since the last time it was imported.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public boolean itemNotPreviouslyImported(ImportItem importItem) {
        // The method-level annotation replaces the class one, so this runs read-write, which
        // updateItemLastImportDate needs.
        TransactionManagement.assertTransactionIsActive();
        Assert.requireNonNull(importItem, "importItem");

        ItemEdit itemEdit = findItemForImportItem(importItem);
        if (isANewOrModifiedImportItem(importItem, itemEdit)) {
            if (log.isTraceEnabled())
                log.trace("isANewOrModifiedImportItem({}):true", (itemEdit == null ? "item is null" : itemEdit.getIdEntity()));
            return true;
        }
        else{
            // itemEdit is non-null here, since a null item always counts as new. Marks the
            // unchanged item as seen in this import.
            updateItemLastImportDate(itemEdit);
            if (log.isTraceEnabled()) {
                log.trace("isANewOrModifiedImportItem({}):false", (itemEdit.getIdEntity()));
            }
            return false;
        }
    }

    /**
     * Check if the importItem is a new one or a modified one since las import.
     *
     * @param importItem        The importItem to process.
     * @param item              The item in the DB that matchs origin, originalId of the importItem.
     * @return true if there is no such item, it has no stored hash code, or its state or hash code differ.
     */
    private boolean isANewOrModifiedImportItem(ImportItem importItem, ItemEdit item) {
        // item is null for items never imported before, hence the guard.
        if (log.isDebugEnabled() && (item != null) && (importItem != null))
            log.debug("idItem: {}, importItem.hashCode(): {}-{}, item.getImportHashCode(): {}-{}",
                    item.getIdEntity(), importItem.hashCode(), importItem.getState(),
                    item.getImportHashCode(), item.getItem().getState());
        // Order matters: the null checks must precede the hash comparison, which unboxes the
        // stored value. Example: stored hash 42 and same state key, current hash 42 gives false
        // (skip); current 43 gives true.
        return (item == null) || (item.getImportHashCode() == null)
                || (!importItem.getState().equals(item.getItem().getState().getKey())
                    || (importItem.hashCode() != item.getImportHashCode()));
    }

    private ItemEdit findItemForImportItem(ImportItem importItem) {
        // Items are matched by origin plus original id, not by hash.
        String origin = importItem.getAttributeValue(Attribute.ORIGIN);
        String originalId = importItem.getAttributeValue(Attribute.ID_ORIGINAL);
        ItemEdit item = itemRepository.findByOriginalId(origin, originalId);

        log.trace("findItemForImportItem. origin: {}, originalId:{}, item: {}", origin, originalId, (item == null ? "item is null" : item.getIdEntity()));
        return item;
    }

    private void updateItemLastImportDate(ItemEdit item) {
        // Wall-clock time of this check, not of the item's original import.
        Timestamp lastImportDate = new Timestamp(System.currentTimeMillis());
        itemRepository.updateLastImportDate(item, lastImportDate);
    }

    /****************************************************************/
    /* INJECTABLE OBJECTS */
    /****************************************************************/
    public void setItemRepository(ItemRepository itemRepository) {
        this.itemRepository = itemRepository;
    }
}
