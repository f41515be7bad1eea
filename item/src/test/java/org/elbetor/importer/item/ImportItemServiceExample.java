/*
 * Scans the org.elbetor.importer.item package into an annotation context, converts a fully
 * populated ItemDTO with ImportItemService.fromItemDTO and prints the resulting ImportItem.
 * ImportItemServiceTest reuses the same itemDTO builder, so the values here are the ones it
 * expects; for example, id 7 and superior level 3 appear as ID_ITEM=7 and ID_PARENT_NATIVE=3.
 */
package org.elbetor.importer.item;

import es.aragon.dgpc.desar.service.dto.FormDTO;
import es.aragon.dgpc.desar.service.dto.ItemDTO;
import es.aragon.dgpc.opac.service.dto.ArchiveDTO;
import es.aragon.dgpc.opac.service.dto.AttachmentDTO;
import es.aragon.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.aragon.dgpc.opac.service.dto.SchemaTableDTO;

import java.util.Date;
import java.util.List;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.marc4j.utils.MarcBuilder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * README example: builds an ImportItem from an ItemDTO through the scanned context and prints it.
 */
public class ImportItemServiceExample {

    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("org.elbetor.importer.item")) {
            System.out.println(context.getBean(ImportItemService.class).fromItemDTO(itemDTO()));
        }
    }

    /**
     * Package-private so the test can reuse it. It sets every field that fromItemDTO maps,
     * including two attachments. The creation date is the epoch, but the test builds its expected
     * text from getCreationDate(), since Date.toString depends on the default time zone.
     */
    static ItemDTO itemDTO() {
        ItemDTO itemDTO = new ItemDTO();
        itemDTO.setIdEntity(7);
        itemDTO.setSuperiorLevel(new SchemaTableDTO(3));
        itemDTO.setArchive(new ArchiveDTO(2));
        itemDTO.setDescriptionLevel(new DescriptionLevelDTO(5));
        itemDTO.setState(ItemStateType.PUBLISHED);
        itemDTO.setVisibility(VisibilityType.PUBLIC);
        itemDTO.setCreationDate(new Date(0));
        itemDTO.setRecordCenter("Archivo General");
        itemDTO.setOrigin("catalogue");
        itemDTO.setOriginalId("C-7");
        itemDTO.setForm(new FormDTO(4));
        itemDTO.setAttachments(List.of(new AttachmentDTO("acta.pdf"), new AttachmentDTO("plano.pdf")));
        itemDTO.setMarcRecord(MarcBuilder.get().newDataField("245").addSubfield('a', "Acta de 1901").build());
        return itemDTO;
    }
}
