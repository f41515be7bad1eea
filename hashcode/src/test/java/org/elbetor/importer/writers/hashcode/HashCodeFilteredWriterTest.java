/*
 * Tests the hash-code filter in front of the item writer. It covers whole runs over the sample
 * files, the force-write switch from the command line and from a setting, the repository's rule
 * for which items count as new, and the writer's startup check. Items land in the in-memory store
 * as ItemEdit entries. ItemImportWriter sets their hash code, so a non-null last import date marks
 * an item whose write the filter skipped.
 */
package org.elbetor.importer.writers.hashcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.aragon.dgpc.desar.domain.ItemEdit;
import es.aragon.dgpc.desar.importer.Attribute;
import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.importer.Importer;
import es.aragon.dgpc.desar.importer.interfaces.IImportWriter;
import es.aragon.dgpc.desar.repository.ItemRepository;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.marc.MarcRecordUtils;
import org.elbetor.importer.writers.hashcode.persist.ImportItemHashCodeRepository;
import org.junit.jupiter.api.Test;
import org.marc4j.utils.MarcBuilder;
import org.springframework.context.ConfigurableApplicationContext;

class HashCodeFilteredWriterTest {

    private static final String SAMPLES = "../stubs/src/main/resources/samples/";

    @Test
    void skipsItemsUnchangedSinceTheirLastImport() throws Exception {
        try (ConfigurableApplicationContext context = Importer.load("items")) {
            // items.xml is read twice, so every item of the second pass is unchanged; the third
            // file then changes IT-2.
            Importer.run(context, SAMPLES + "items.xml", SAMPLES + "items.xml", SAMPLES + "items-changed.xml");
            ItemRepository items = context.getBean(ItemRepository.class);
            // ItemImportWriter never sets this date, so its presence shows that IT-1's identical
            // second import was skipped.
            assertNotNull(items.findByOriginalId(Importer.ORIGIN, "IT-1").getLastImportDate());
            // IT-2 carries the corrected title from the third file, so a changed item still
            // reaches the writer.
            assertEquals("Acta de 1902, corregida", MarcRecordUtils.getSubFieldsValueToTags(
                    items.findByOriginalId(Importer.ORIGIN, "IT-2").getItem().getMarcRecord(), new String[] {"245$a"}, ""));
        }
    }

    @Test
    void forceWriteFromTheCommandLineOrTheSettingWritesUnchangedItems() throws Exception {
        try (ConfigurableApplicationContext context = Importer.load("items")) {
            // DefaultParser rejects undeclared options, so a plug-in's CLI processor must declare
            // --force-write. With it, the identical second pass is written instead of skipped, and
            // no last import date is set.
            Importer.run(context, "--force-write", SAMPLES + "items.xml", SAMPLES + "items.xml");
            assertNull(context.getBean(ItemRepository.class).findByOriginalId(Importer.ORIGIN, "IT-1").getLastImportDate());
        }
        // Set before loading so the options bean reads true instead of the setting's default of
        // false. It is cleared in finally so the other tests keep the default.
        System.setProperty("import.hashCodeFilteredWriter.forceWrite", "true");
        try (ConfigurableApplicationContext context = Importer.load("items")) {
            assertTrue(context.getBean(HashCodeWriterOptions.class).isForceWrite());
        } finally {
            System.clearProperty("import.hashCodeFilteredWriter.forceWrite");
        }
    }

    @Test
    void repositoryAcceptsNewChangedOrUnhashedItemsOnly() throws Exception {
        try (ConfigurableApplicationContext context = Importer.load("items")) {
            ImportItemHashCodeRepository repository = context.getBean(ImportItemHashCodeRepository.class);
            ImportItem item = item("Acta");
            // Nothing with origin marcxml and original id 1 is stored yet, so the item counts as
            // new.
            assertTrue(repository.itemNotPreviouslyImported(item));
            context.getBean("itemWriter", IImportWriter.class).write(item);
            // The item writer stored item.hashCode(), and unchanged content gives the same hash,
            // so the item now counts as imported.
            assertFalse(repository.itemNotPreviouslyImported(item));
            // Only the title differs, which changes the hash, so the item is accepted again.
            assertTrue(repository.itemNotPreviouslyImported(item("Acta corregida")));
            ItemEdit stored = context.getBean(ItemRepository.class).findByOriginalId(Importer.ORIGIN, "1");
            // The repository returns the stored ItemEdit itself, so this changes the stored state.
            // A draft is accepted even though its hash matches.
            stored.getItem().setState(ItemStateType.DRAFT);
            assertTrue(repository.itemNotPreviouslyImported(item));
            stored.getItem().setState(ItemStateType.PUBLISHED);
            // Back to published but with no stored hash: accepted again. Either a non-published
            // state or a missing hash is enough to let an item through.
            stored.setImportHashCode(null);
            assertTrue(repository.itemNotPreviouslyImported(item));
        }
    }

    @Test
    void refusesToStartWithoutItsCollaborators() {
        // Built without Spring, the writer has no collaborators injected, and afterPropertiesSet
        // must reject that with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new HashCodeFilteredWriter().afterPropertiesSet());
    }

    /**
     * Every item built here has the same origin and original id, so all of them map to one stored
     * item and differ only in their 245$a.
     */
    private static ImportItem item(String title) {
        ImportItem item = new ImportItem();
        item.addAttribute(Attribute.ORIGIN, Importer.ORIGIN);
        item.addAttribute(Attribute.ID_ORIGINAL, "1");
        item.addAttribute(Attribute.STATE, ItemStateType.PUBLISHED.getKey());
        item.setMarc(MarcBuilder.get().newDataField("245").addSubfield('a', title).build());
        return item;
    }
}
