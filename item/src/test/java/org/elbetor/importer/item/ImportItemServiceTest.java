/*
 * Pins the output of ImportItemService.fromItemDTO through ImportItem.toString. It expects one
 * entry per mapped field in a fixed order, keys kept even when their value is null, and one
 * ATTACHMENT entry per attachment. It also expects the MARC record to be copied rather than
 * shared. Each conversion uses a fresh scanned context from the fromItemDTO helper.
 */
package org.elbetor.importer.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.service.dto.ItemDTO;
import es.aragon.dgpc.opac.service.dto.AttachmentDTO;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.marc4j.utils.MarcBuilder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ImportItemServiceTest {

    @Test
    void buildsOneEntryPerFieldInOrder() {
        ItemDTO itemDTO = ImportItemServiceExample.itemDTO();
        String entries = "entries=[ID_ITEM=7, ID_PARENT_NATIVE=3, ID_ARCHIVE=2, ID_DESCRIPTION_LEVEL=5, STATE=PUBLISHED, "
                + "VISIBILITY=PUBLIC, DELETED_DATE=null, CREATION_DATE=" + itemDTO.getCreationDate()
                + ", LAST_MODIFIED_DATE=null, EXPUNGED_DATE=null, RECORD_CENTER=Archivo General, ORIGIN=catalogue, "
                + "ID_ORIGINAL=C-7, ID_FORM=4, ATTACHMENT=acta.pdf, ATTACHMENT=plano.pdf]";
        // substring(11) drops the 11 characters of "ImportItem{", and splitting on ", marc=" keeps
        // only the entries, so the MARC text is not compared here.
        assertEquals(entries, fromItemDTO(itemDTO).toString().split(", marc=")[0].substring(11));
    }

    @Test
    void keepsTheKeysOfMissingValuesAndEveryAttachment() {
        ItemDTO itemDTO = new ItemDTO();
        // An empty DTO still yields all fifteen keys with null values, including a single
        // ATTACHMENT=null entry, so a missing attachment list gives one null attachment and not
        // none.
        assertEquals("ImportItem{entries=[ID_ITEM=null, ID_PARENT_NATIVE=null, ID_ARCHIVE=null, ID_DESCRIPTION_LEVEL=null, "
                + "STATE=null, VISIBILITY=null, DELETED_DATE=null, CREATION_DATE=null, LAST_MODIFIED_DATE=null, "
                + "EXPUNGED_DATE=null, RECORD_CENTER=null, ORIGIN=null, ID_ORIGINAL=null, ID_FORM=null, ATTACHMENT=null], "
                + "marc=null}", fromItemDTO(itemDTO).toString());
        // Duplicates are kept: attachments a, b and a give three ATTACHMENT entries in list order.
        itemDTO.setAttachments(List.of(new AttachmentDTO("a"), new AttachmentDTO("b"), new AttachmentDTO("a")));
        assertEquals(", ATTACHMENT=a, ATTACHMENT=b, ATTACHMENT=a], marc=null}",
                fromItemDTO(itemDTO).toString().split(", ID_FORM=null")[1]);
    }

    @Test
    void copiesTheMarcRecord() {
        ItemDTO itemDTO = new ItemDTO();
        itemDTO.setMarcRecord(MarcBuilder.get().newDataField("245").addSubfield('a', "Acta").build());
        ImportItem importItem = fromItemDTO(itemDTO);
        // Changing the DTO's record after conversion must leave the ImportItem's subfield at
        // "Acta", so the two must not share one record.
        itemDTO.getMarcRecord().getDataFields().get(0).getSubfield('a').setData("Cambiada");
        assertEquals("Acta", importItem.getMarc().getDataFields().get(0).getSubfield('a').getData());
    }

    /**
     * The context is closed on return, and the returned ImportItem is then used outside it.
     */
    private static ImportItem fromItemDTO(ItemDTO itemDTO) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("org.elbetor.importer.item")) {
            return context.getBean(ImportItemService.class).fromItemDTO(itemDTO);
        }
    }
}
