/*
 * Checks the submission import writer from outside, through a Spring context loaded by Importer.
 * The first test imports a sample XML file and reads back submissions by accession number and
 * items by id, checking copied fields and the 541 subfields written into each item's MARC. The
 * second checks the expansion of item-number lists. The third feeds records built in memory
 * straight to the "importWriter" bean. All lookups go through the submission helper, which also
 * asserts that exactly one submission matches.
 */
package org.elbetor.importer.writers.submission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.importer.Importer;
import es.aragon.dgpc.desar.importer.interfaces.IImportWriter;
import es.aragon.dgpc.desar.service.ItemService;
import es.aragon.dgpc.desar.service.dto.ItemDTO;
import es.dpt.desar.submission.service.ISubmissionService;
import es.dpt.desar.submission.service.dto.SubmissionDTO;
import es.dpt.desar.submission.service.dto.SubmissionStateDTO;
import es.dpt.desar.submission.service.dto.search.SearchSubmissionsRequestDTO;
import es.dpt.desar.submission.service.dto.search.SearchSubmissionsResponseDTO;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.stream.Collectors;

import org.elbetor.commons.marc.MarcRecordUtils;
import org.junit.jupiter.api.Test;
import org.marc4j.utils.MarcBuilder;
import org.springframework.context.ConfigurableApplicationContext;

class NubaSubmissionWriterTest {

    @Test
    void importsSubmissionsAndLinksTheirItems() throws Exception {
        // Try-with-resources closes the context when the test ends, so each test starts from its
        // own freshly loaded "submissions" context.
        try (ConfigurableApplicationContext context = Importer.load("submissions")) {
            // The path is relative to the working directory, so it only resolves when tests run
            // from inside the submission module.
            Importer.run(context, "../stubs/src/main/resources/samples/submissions.xml");
            SubmissionDTO updated = submission(context, "2024/001");
            assertEquals(1, updated.getIdEntity());
            assertEquals("Expedientes de obras y licencias", updated.getDocumentTypeInput());
            SubmissionDTO computerised = submission(context, "2024/002");
            assertEquals(SubmissionStateDTO.SENT, computerised.getState());
            // The expected creation time is midnight of that day in the default time zone, as
            // SimpleDateFormat parses a date-only pattern.
            assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20240301"), computerised.getCreationTime());
            assertNull(computerised.getAccondicionatedTime());
            assertEquals("Servicio de Archivo", computerised.getDepartment());
            assertEquals("Archivo", computerised.getSectionInput());
            assertEquals("Ayuntamiento", computerised.getSenderName());
            // These ids are what "1-3, 7 a 9 x 12" expands to; getItemsList is expected to return
            // them in this order for the joined string below to match.
            List<ItemDTO> items = context.getBean(ItemService.class).getItemsList(List.of(1, 2, 3, 7, 8, 9, 12));
            // Item 2 was already linked; item 9 is not in the catalogue.
            assertEquals("2024/002|OLD-1|2024/002|2024/002|2024/002|2024/002", items.stream()
                    .map(item -> MarcRecordUtils.getSubFieldsValueToTags(item.getMarcRecord(), new String[] {"541$e"}, ""))
                    .collect(Collectors.joining("|")));
            // The first item's 541$d and 541$a values are joined with a single space, giving the
            // date and then the department name.
            assertEquals("20240301 Servicio de Archivo", MarcRecordUtils.getSubFieldsValueToTags(
                    items.get(0).getMarcRecord(), new String[] {"541$d", "541$a"}, " "));
        }
    }

    @Test
    void parsesNumbersAndRanges() {
        // Both "-" and "a" expand to inclusive ranges, and ",", "x", ";" and "|" separate entries.
        // The result keeps input order rather than sorting, which is why 4 and 5 come last.
        assertEquals(List.of(1, 2, 3, 7, 8, 9, 12, 4, 5), new NubaSubmissionComputerNumberParser().parserValue("1-3, 7 a 9 x 12; 4|5"));
    }

    @Test
    void keepsManualNotesOnlyForManualSubmissions() throws Exception {
        try (ConfigurableApplicationContext context = Importer.load("submissions")) {
            write(context, MarcBuilder.get().newDataField("541").addSubfield('e', "M")
                    .newDataField("500").addSubfield('a', "Nota").newDataField("091").addSubfield('i', "Caja"));
            // This record differs from the first only by 541$e "C" and an added 583$n "2". The
            // assertions expect its 091$i text to be dropped from the observations while 500$a is
            // kept.
            write(context, MarcBuilder.get().newDataField("541").addSubfield('e', "C").newDataField("583").addSubfield('n', "2")
                    .newDataField("500").addSubfield('a', "Nota").newDataField("091").addSubfield('i', "Caja"));
            assertEquals("Nota; Caja", submission(context, "M").getObservations());
            assertEquals("Nota", submission(context, "C").getObservations());
        }
    }

    /**
     * Skips file reading: the built record is put in an ImportItem and handed to the writer bean
     * directly.
     */
    private static void write(ConfigurableApplicationContext context, MarcBuilder marc) {
        ImportItem item = new ImportItem();
        item.setMarc(marc.build());
        context.getBean("importWriter", IImportWriter.class).write(item);
    }

    private static SubmissionDTO submission(ConfigurableApplicationContext context, String accessionNumber) {
        SearchSubmissionsRequestDTO request = new SearchSubmissionsRequestDTO();
        request.setAccessionNumber(accessionNumber);
        SearchSubmissionsResponseDTO response = new SearchSubmissionsResponseDTO();
        // searchSubmissions returns nothing and fills the response passed in, so results are read
        // from that object afterwards.
        context.getBean(ISubmissionService.class).searchSubmissions(request, response);
        // Fails the test when the accession number matches no submission or more than one.
        assertEquals(1, response.getFoundSubmissions().size());
        return response.getFoundSubmissions().get(0);
    }
}
