/*
 * Converts an ItemDTO into an ImportItem by writing one attribute per item field, keyed by
 * Attribute constants, and then setting the item's MARC record. Nested objects and enum-like
 * values are reduced to an id or key through extractor functions. Absent values are still written
 * as typed nulls, so each key is written even when the DTO field is empty. The attachment key is
 * the exception: it gets one entry per attachment. The helpers differ only in the value type they
 * pass, and that type picks the matching addAttribute overload.
 */
package org.elbetor.importer.item;

import es.aragon.dgpc.desar.importer.Attribute;
import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.service.dto.FormDTO;
import es.aragon.dgpc.desar.service.dto.ItemDTO;
import es.aragon.dgpc.opac.service.dto.ArchiveDTO;
import es.aragon.dgpc.opac.service.dto.AttachmentDTO;
import es.aragon.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.aragon.dgpc.opac.service.dto.SchemaTableDTO;

import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.marc4j.utils.MarcRecord;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.springframework.stereotype.Component;

@Component
class ImportItemServiceImpl implements ImportItemService {

  @Override
  public ImportItem fromItemDTO(ItemDTO itemDTO) {
    ImportItem importItem = new ImportItem();
    importItem.addAttribute(Attribute.ID_ITEM, itemDTO.getIdEntity());
    // The parent id comes from the superior level's entity id. A missing superior level is stored
    // as a null parent id.
    addIntValue(importItem, Attribute.ID_PARENT_NATIVE, itemDTO.getSuperiorLevel(),
                SchemaTableDTO::getIdEntity);
    addIntValue(importItem, Attribute.ID_ARCHIVE, itemDTO.getArchive(),
                ArchiveDTO::getIdArchive);
    addIntValue(importItem, Attribute.ID_DESCRIPTION_LEVEL, itemDTO.getDescriptionLevel(),
                DescriptionLevelDTO::getIdDescriptionLevel);
    // State and visibility are stored by their key strings, not as the enum-like objects
    // themselves.
    addStrValue(importItem, Attribute.STATE, itemDTO.getState(), ItemStateType::getKey);
    addStrValue(importItem, Attribute.VISIBILITY, itemDTO.getVisibility(),
                VisibilityType::getKey);
    addDateValue(importItem, Attribute.DELETED_DATE, itemDTO.getDeletedDate());
    addDateValue(importItem, Attribute.CREATION_DATE, itemDTO.getCreationDate());
    addDateValue(importItem, Attribute.LAST_MODIFIED_DATE, itemDTO.getLastModified());
    addDateValue(importItem, Attribute.EXPUNGED_DATE, itemDTO.getExpurgedDate());
    addStrValue(importItem, Attribute.RECORD_CENTER, itemDTO.getRecordCenter());
    addStrValue(importItem, Attribute.ORIGIN, itemDTO.getOrigin());
    addStrValue(importItem, Attribute.ID_ORIGINAL, itemDTO.getOriginalId());
    addIntValue(importItem, Attribute.ID_FORM, itemDTO.getForm(), FormDTO::getIdForm);
    addAttachments(itemDTO, importItem);
    // The MARC record is set after all attributes have been written, through MarcRecord.copyOf.
    importItem.setMarc(MarcRecord.copyOf(itemDTO.getMarcRecord()));
    return importItem;
  }

  private void addAttachments(ItemDTO itemDTO, ImportItem importItem) {
    List<AttachmentDTO> attachments = itemDTO.getAttachments();
    // An item with no attachments still gets a single null ATTACHMENT entry. Otherwise one entry
    // is added per attachment source, in list order.
    if (attachments.isEmpty()) {
      addStrValue(importItem, Attribute.ATTACHMENT, null);
      return;
    }
    for (AttachmentDTO attachmentDTO : attachments) {
      addStrValue(importItem, Attribute.ATTACHMENT, attachmentDTO.getSource());
    }
  }

  private <T> void addIntValue(ImportItem importItem, String key, T value,
                               Function<T, Integer> extractor) {
    // The extractor runs only on non-null values, so it never receives null.
    if (value != null) {
      importItem.addAttribute(key, extractor.apply(value));
    } else {
      // The cast selects the Integer overload, because a bare null would match the Integer, Date
      // and String overloads alike.
      importItem.addAttribute(key, (Integer) null);
    }
  }

  private void addDateValue(ImportItem importItem, String key, Date value) {
    if (value != null) {
      importItem.addAttribute(key, value);
    } else {
      importItem.addAttribute(key, (Date) null);
    }
  }

  /**
   * Plain strings, null included, are passed through unchanged, with no extractor.
   */
  private void addStrValue(ImportItem importItem, String key, String value) {
    importItem.addAttribute(key, value);
  }

  private <T> void addStrValue(ImportItem importItem, String key, T value,
                               Function<T, String> extractor) {
    if (value != null) {
      importItem.addAttribute(key, extractor.apply(value));
    } else {
      // The String cast keeps the null on the String overload, matching the non-null branch.
      importItem.addAttribute(key, (String) null);
    }
  }

}
