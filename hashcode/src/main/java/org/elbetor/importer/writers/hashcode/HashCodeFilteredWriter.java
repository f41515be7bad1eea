package org.elbetor.importer.writers.hashcode;

import es.aragon.dgpc.desar.importer.Attribute;
import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.importer.impl.AbstractImportWriter;
import es.aragon.dgpc.desar.importer.interfaces.IImportWriter;
import es.aragon.utils.Assert;

import org.elbetor.importer.writers.hashcode.persist.ImportItemHashCodeRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * Wraps realWriter and filters only write(); open, close and the after-import hook always reach
 * realWriter.
 */
public class HashCodeFilteredWriter extends AbstractImportWriter implements IImportWriter, InitializingBean {

    private static final Logger log = LoggerFactory.getLogger(HashCodeFilteredWriter.class);

    private IImportWriter realWriter;
    private ImportItemHashCodeRepository importItemHashCodeRepository;
    private HashCodeWriterOptions hashCodeOptions;

    public HashCodeFilteredWriter() {}

    @Override
    public void open() {
        log.debug("open() - {}", hashCodeOptions);
        realWriter.open();
    }

    @Override
    public void write(ImportItem item) {
        // Rejected items never reach realWriter, so an unchanged item produces no write at all.
        if (isItemAccepted(item)) {
            realWriter.write(item);
        }
    }

    @Override
    public void onAfterSuccessfulImportProcess() {
        realWriter.onAfterSuccessfulImportProcess();
    }

    @Override
    public void close() {
        realWriter.close();
    }

    /****************************************************************/
    /* IMPLEMENTATION */
    /****************************************************************/

    /**
     * Look for the item by the attributes Attribute.origin and Attribute.originalId. If the item does not exists in the
     * DB or is a new item or the current attributes has been modified since the last import, the item will be imported.
     * Otherwise (the current attributes exactly matchs the last time it were imported), the item will skip the item.
     *
     * @param importItem The item to check if it must be written.
     * @return true if it is a new item or it has been modified since the last time it was imported.
     */
    private boolean isItemAccepted(ImportItem importItem) {

        // Short-circuit: with forceWrite on, the repository is never called, so unchanged items
        // also do not get their last import date updated.
        boolean isItemAccepted = hashCodeOptions.isForceWrite()
                || importItemHashCodeRepository.itemNotPreviouslyImported(importItem);

        // Skipped in force mode because every item is then accepted without a check, so
        // changed/unchanged would be meaningless.
        if (generalOptions.isBeVerbose() && (!hashCodeOptions.isForceWrite())) {
            String origin = importItem.getAttributeValue(Attribute.ORIGIN);
            String originalId = importItem.getAttributeValue(Attribute.ID_ORIGINAL);
            if (isItemAccepted)
                log.info("ImportItem ({}, {}) has changed since the last time it was imported. writing it.",
                        origin, originalId);
            else
                log.info("ImportItem ({}, {}) has not changed since the last time it was imported. skiping it.",
                        origin, originalId);
        }

        return isItemAccepted;
    }

    /****************************************************************/
    /* INJECTABLE OBJECTS */
    /****************************************************************/
    public void setRealWriter(IImportWriter realWriter) {
        this.realWriter = realWriter;
    }

    public void setHashCodeOptions(HashCodeWriterOptions hashcodeOptions) {
        this.hashCodeOptions = hashcodeOptions;
    }

    public void setImportItemHashCodeRepository(ImportItemHashCodeRepository importItemHashCodeRepository) {
        this.importItemHashCodeRepository = importItemHashCodeRepository;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Fails bean initialisation if any collaborator was not injected, instead of a
        // NullPointerException on the first item.
        Assert.notNull(realWriter, "realWriter");
        Assert.notNull(hashCodeOptions, "hashCodeOptions");
        Assert.notNull(importItemHashCodeRepository, "importItemHashCodeRepository");
    }
}
