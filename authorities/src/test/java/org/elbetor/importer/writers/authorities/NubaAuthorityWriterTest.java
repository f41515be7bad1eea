/*
 * Runs the authorities import context end to end over the shared sample file and checks the stored
 * headings, variants and relations through IAuthorityService. Two narrower tests follow: one turns
 * variant forms off with a system property, and one writes a single hand-built record that the
 * service is expected to refuse. Each test builds and closes its own context with Importer.load.
 * The relations helper flattens the service's relation response into "left USE right" strings, so
 * the assertions compare plain lists in the order the service returns them.
 */
package org.elbetor.importer.writers.authorities;

import static org.elbetor.authorities.type.AuthorityType.CORPORATE_NAME;
import static org.elbetor.authorities.type.AuthorityType.GEOGRAPHIC_NAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.importer.Importer;
import es.aragon.dgpc.desar.importer.interfaces.IImportWriter;

import java.util.List;
import java.util.stream.Collectors;

import org.elbetor.authorities.service.AuthorityServiceException;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.service.dto.FindAuthorityRelationsRequestDTO;
import org.elbetor.authorities.service.dto.FindAuthorityRelationsResponseDTO;
import org.elbetor.authorities.type.AuthorityType;
import org.junit.jupiter.api.Test;
import org.marc4j.utils.MarcBuilder;
import org.springframework.context.ConfigurableApplicationContext;

class NubaAuthorityWriterTest {

    /**
     * Importer.run opens this path with FileInputStream, so it is resolved against the working
     * directory and expects the tests to run from a folder next to stubs.
     */
    private static final String SAMPLE = "../stubs/src/main/resources/samples/authorities.xml";

    @Test
    void importsHeadingsVariantsPromotionsAndReparentingsAndSkipsUnknownHeadings() throws Exception {
        try (ConfigurableApplicationContext context = Importer.load("authorities")) {
            Importer.run(context, SAMPLE);
            IAuthorityService service = context.getBean(IAuthorityService.class);
            // Expects the Cervantes heading to be the first authority saved, with id 1.
            assertEquals(1, service.findAuthorityByTitle("Cervantes Saavedra, Miguel de", AuthorityType.PERSONAL_NAME).getIdEntity());
            // Saragossa came as a variant of Zaragoza, then as a heading.
            assertEquals(List.of("Caesaraugusta USE Zaragoza"), relations(service, GEOGRAPHIC_NAME, "Zaragoza"));
            // After the later heading record, Saragossa must be an authorized form of its own
            // rather than remain only a variant.
            assertTrue(service.findAuthorityByTitle("Saragossa", GEOGRAPHIC_NAME).isAuthorizedForm());
            // Unizar moved to the second university, which leaves UZ with the first.
            assertEquals(List.of("UZ USE Universidad de Zaragoza"), relations(service, CORPORATE_NAME, "Universidad de Zaragoza"));
            assertEquals(List.of("Unizar USE Universidad Zaragozana"), relations(service, CORPORATE_NAME, "Unizar"));
            // The new empty entity must get id 11. This pins how many ids the import used, so one
            // authority more or fewer from the sample shifts the number.
            assertEquals(10, service.saveEntity(service.initNewEntity()).getIdEntity() - 1);
        }
    }

    @Test
    void writesOnlyTheAuthorizedFormWhenVariantFormsAreSwitchedOff() throws Exception {
        // Set before the context is loaded, and cleared in finally even when an assertion fails. A
        // system property outlives the context and would otherwise switch variants off for the
        // other tests in the JVM.
        System.setProperty("import.nubaAuthorityWriter.createVariantForms", "false");
        try (ConfigurableApplicationContext context = Importer.load("authorities")) {
            Importer.run(context, SAMPLE);
            IAuthorityService service = context.getBean(IAuthorityService.class);
            // With variants off, Zaragoza takes part in no relation, and the variant title is not
            // stored as an authority at all.
            assertEquals(List.of(), relations(service, GEOGRAPHIC_NAME, "Zaragoza"));
            assertNull(service.findAuthorityByTitle("Caesaraugusta", GEOGRAPHIC_NAME));
        } finally {
            System.clearProperty("import.nubaAuthorityWriter.createVariantForms");
        }
    }

    @Test
    void rethrowsTheServiceRefusal() throws Exception {
        try (ConfigurableApplicationContext context = Importer.load("authorities")) {
            ImportItem item = new ImportItem();
            // The 450 variant repeats the 150 heading word for word; the service is expected to
            // refuse this record.
            item.setMarc(MarcBuilder.get().newDataField("150").addSubfield('a', "Ebro")
                    .newDataField("450").addSubfield('a', "Ebro").build());
            // The writer is called directly, without Importer.run, so no command-line parsing and
            // no open or close surrounds this write.
            IImportWriter writer = context.getBean("importWriter", IImportWriter.class);
            assertThrows(AuthorityServiceException.class, () -> writer.write(item));
        }
    }

    /**
     * Lists each relation the titled authority takes part in, on either side. Asking for
     * "Universidad de Zaragoza" finds it on the right of "UZ USE Universidad de Zaragoza", while
     * "Unizar" is found on the left. An authority with no relations gives an empty list.
     */
    private static List<String> relations(IAuthorityService service, AuthorityType type, String title) {
        // The service fills the response passed in rather than returning one, so the list is read
        // from this object after the call.
        FindAuthorityRelationsResponseDTO response = new FindAuthorityRelationsResponseDTO();
        service.findRelationsWhereAuthorityTakePart(new FindAuthorityRelationsRequestDTO(type, title), response);
        return response.getAuthorityRelationList().stream()
                .map(r -> r.getAuthorityLeft().getTitle() + " USE " + r.getAuthorityRight().getTitle())
                .collect(Collectors.toList());
    }
}
