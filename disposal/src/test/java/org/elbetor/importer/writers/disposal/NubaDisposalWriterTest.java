/*
 * Checks the disposals writer in two ways. One end-to-end run over the sample file asserts updates
 * by title, link rewriting and the id counter. A table of single records, written straight through
 * the writer, pins how link subfields and access values are normalised. Both tests build and close
 * their own context. The subfield helper reads the first field with the tag and its first subfield
 * with the code, so it assumes both exist.
 */
package org.elbetor.importer.writers.disposal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.importer.Importer;
import es.aragon.dgpc.desar.importer.interfaces.IImportWriter;

import org.elbetor.disposal.service.IDisposalService;
import org.elbetor.disposal.service.dto.DisposalDTO;
import org.junit.jupiter.api.Test;
import org.marc4j.marc.DataField;
import org.marc4j.utils.MarcBuilder;
import org.springframework.context.ConfigurableApplicationContext;

class NubaDisposalWriterTest {

    @Test
    void importsDisposalsUpdatingByTitleAndSkippingUntitled() throws Exception {
        try (ConfigurableApplicationContext context = Importer.load("disposals")) {
            Importer.run(context, "../stubs/src/main/resources/samples/disposals.xml");
            IDisposalService service = context.getBean(IDisposalService.class);
            DisposalDTO updated = service.searchDisposalByTitle("Expurgo 2020/1");
            // The disposal found by this title keeps id 1 but carries the later control number D3,
            // so the later record updated the stored one instead of adding a second.
            assertEquals(1, updated.getIdEntity());
            assertEquals("D3", updated.getMarcRecord().getControlNumber());
            assertEquals("Documentación accesible", subfield(updated, "597", 'b'));
            DisposalDTO second = service.searchDisposalByTitle("Expurgo 2020/2");
            // Expects the 240 link to have been rewritten into LINK#ITEM#5, while the 490 subfield
            // 6 keeps plain text.
            assertEquals("LINK#ITEM#5", subfield(second, "240", '6'));
            assertEquals("Ficha perdida 12", subfield(second, "490", '6'));
            // A new empty disposal must get id 3, which holds only if the run stored exactly two
            // disposals and the untitled record added none.
            assertEquals(3, service.saveEntity(new DisposalDTO()).getIdEntity());
        }
    }

    @Test
    void rewritesLinksAndNormalisesAccessValues() throws Exception {
        // Each row holds the title and 240$6 input, the expected 240$6, the 597$b input and the
        // expected 597$b. Text ending in #SREL, #ANIVEL, #SR or #NIVEL plus digits becomes
        // LINK#ITEM# plus those digits, so "#SREL77" gives "LINK#ITEM#77". "#X1" and an existing
        // LINK#ITEM#3 stay as they are. Access values lose a trailing dot and get a capital first
        // letter with the rest in lower case, and "Restringido al interesado." becomes
        // "Restringido".
        String[][] cases = {
            {"Ver ficha ISAD#SREL77", "LINK#ITEM#77", "libre.", "Libre"},
            {"Documentación en el AMZ#ANIVEL12", "LINK#ITEM#12", "lIBRE", "Libre"},
            {"Ver ficha ISAD#SR4", "LINK#ITEM#4", "restringido", "Restringido"},
            {"Ver ficha ISAD#NIVEL9", "LINK#ITEM#9", "Restringido al interesado.", "Restringido"},
            {"Ver ficha ISAD#X1", "Ver ficha ISAD#X1", "Documentación Accesible", "Documentación accesible"},
            {"LINK#ITEM#3", "LINK#ITEM#3", "documentación accesible", "Documentación accesible"},
        };
        try (ConfigurableApplicationContext context = Importer.load("disposals")) {
            IImportWriter writer = context.getBean("importWriter", IImportWriter.class);
            IDisposalService service = context.getBean(IDisposalService.class);
            for (String[] c : cases) {
                ImportItem item = new ImportItem();
                // The same text goes into 400$a and 240$6, and each row's title is distinct, so
                // searching by title finds this row's disposal and not an earlier one.
                item.setMarc(MarcBuilder.get().newDataField("400").addSubfield('a', c[0])
                        .newDataField("240").addSubfield('6', c[0]).newDataField("597").addSubfield('b', c[2]).build());
                writer.write(item);
                DisposalDTO disposal = service.searchDisposalByTitle(c[0]);
                assertEquals(c[1], subfield(disposal, "240", '6'));
                assertEquals(c[3], subfield(disposal, "597", 'b'));
            }
        }
    }

    /**
     * marc4j gives null for a missing field or subfield, so an absent one ends in a
     * NullPointerException rather than in a failed assertion.
     */
    private static String subfield(DisposalDTO disposal, String tag, char code) {
        return ((DataField) disposal.getMarcRecord().getVariableField(tag)).getSubfield(code).getData();
    }
}
