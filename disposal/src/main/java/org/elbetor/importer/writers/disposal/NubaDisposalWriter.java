/*
 * Imports MARC records as disposal entities. write checks that a transaction is active, then takes
 * the title from field 400$a. A record without a title is skipped with a warning. Otherwise the
 * disposal with that title is looked up, and a new one gets the title set. Link subfields 240$6
 * and 490$6 and the access value 597$b are then normalised in place on the record, which is
 * attached to the DTO and saved through the disposal service. open and close only log, and only
 * when verbose output is on.
 */
package org.elbetor.importer.writers.disposal;

import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.importer.impl.AbstractImportWriter;
import es.aragon.service.utils.TransactionManagement;
import es.aragon.utils.Strings;

import java.util.regex.Pattern;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.elbetor.disposal.service.IDisposalService;
import org.elbetor.disposal.service.dto.DisposalDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class default is read-only; write overrides this with a writable REQUIRED transaction so
 * that the save in persistDisposal can run.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class NubaDisposalWriter extends AbstractImportWriter {
  private static final Logger log = LoggerFactory.getLogger(NubaDisposalWriter.class);

  @Autowired
  private NubaDisposalWriterOptions disposalWriterOptions;

  @Autowired
  private IDisposalService disposalService;

  private static String TAG_TITLE = "400";

  private static String TAG_LINK_DOCUM = "240";

  private static String TAG_LINK_CODE = "490";

  private static String TAG_ACCESS_VALUE = "597";

  @Override
  public void open() {
    if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
      log.info("open() - {}", disposalWriterOptions);
    }
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void write(final ImportItem item) {
    // Fails at once if write is called outside a transaction.
    TransactionManagement.assertTransactionIsActive();
    log.info("Writing disposal #{}: {}", item.getImportIdInfo(), item.getMarc());
    final Record marcRecord = item.getMarc();
    // A null result means the record had no usable title and nothing was saved.
    final DisposalDTO disposalDTO = persistDisposal(marcRecord);
    if (disposalDTO != null) {
      log.info("Disposal written: {}", disposalDTO.getTitle());
    }
  }

  private DisposalDTO persistDisposal(final Record marcRecord) {
    final String disposalTitle = getDisposalTitleFromMarcRecord(marcRecord);
    if (!Strings.isEmpty(disposalTitle)) {
      log.debug("Checking if disposal already exists: {}", disposalTitle);
      // The result is used without a null check, so the service must return a DTO; a null id marks
      // a new disposal, and only a new one has its title copied in.
      DisposalDTO disposalDTO = disposalService.searchDisposalByTitle(disposalTitle);
      if (disposalDTO.getIdEntity() == null) {
        log.debug("Disposal new");
        disposalDTO.setTitle(disposalTitle);
      } else {
        log.debug("Disposal exists #{}", disposalDTO.getIdEntity());
      }

      // Corrección formato del campo 240|6
      parseLinkFormat(marcRecord, NubaDisposalWriter.TAG_LINK_DOCUM);
      // Corrección formato del campo 490|6
      parseLinkFormat(marcRecord, NubaDisposalWriter.TAG_LINK_CODE);
      // Corrección del valor del campo 597|b
      parseAccessValue(marcRecord);

      // The record is attached after the in-place fixes, so the saved copy carries the corrected
      // subfields.
      disposalDTO.setMarcRecord(marcRecord);
      return disposalService.saveEntity(disposalDTO);
    }
    log.warn("This disposal doesn't contain title. It is not imported {}", marcRecord);
    return null;
  }

  @Override
  public void close() {
    if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
      log.info("close()");
    }
  }

  /**
   * Always needs to be LINK#ITEM#{ID} (# Its the separator, not /)
   *
   * Known prefixes are rewritten to LINK#ITEM#; the subfield is only updated
   * when the result matches the expected format.
   *
   * @param marcRecord
   * @param tag
   *
   */
  private void parseLinkFormat(final Record marcRecord, final String tag) {

    if (marcRecord != null) {

      // Get the tag
      final DataField formalRelationField = (DataField) marcRecord.getVariableField(tag);

      if (formalRelationField != null) {
        // Get the subfield $6
        final Subfield formalRelation = formalRelationField.getSubfield('6');

        if (formalRelation != null) {

          // Check format of link
          boolean cumpleLink = Pattern.matches("LINK#ITEM#[0-9]+", formalRelation.getData());

          if (!cumpleLink) {// LINK#ITEM#{ID}

            String link = formalRelation.getData();

            // Sustitución de "Ver ficha ISAD#" y "Documentación en el AMZ#" por "LINK#ITEM#"
            link = link.replace("Ver ficha ISAD#", "LINK#ITEM#");
            link = link.replace("Documentación en el AMZ#", "LINK#ITEM#");

            // Eliminar marcas de nivel que quedan en el enlace (SREL antes que SR, que es su inicio)
            link = link.replace("ANIVEL", "");
            link = link.replace("SREL", "");
            link = link.replace("SR", "");
            link = link.replace("NIVEL", "");

            // Data that still fails after cleanup is left untouched rather than half-rewritten.
            cumpleLink = Pattern.matches("LINK#ITEM#[0-9]+", link);

            if (cumpleLink) {
              ((DataField) marcRecord.getVariableField(tag)).getSubfield('6').setData(link);

            } else {
              log.warn("No se puede parsear el enlace de la etiqueta 240$6 {}", formalRelation.getData());
            }
          }
        }
      }

    }
  }

  /**
   * Common fixes to accessing value
   *
   * @param marcRecord
   *
   */
  private void parseAccessValue(final Record marcRecord) {

    if (marcRecord != null) {

      final DataField accessValueField = (DataField) marcRecord.getVariableField(TAG_ACCESS_VALUE);

      if (accessValueField != null) {
        final Subfield accessValueSubfield = accessValueField.getSubfield('b');

        if (accessValueSubfield != null) {

          String accessValue = accessValueSubfield.getData();

          // Dots are removed first, so "libre." becomes "Libre" and "Restringido al interesado."
          // collapses to "Restringido".
          accessValue = accessValue.replace(".", "");
          accessValue = accessValue.replace("libre", "Libre");
          accessValue = accessValue.replace("lIBRE", "Libre");
          // The alternation rewrites lowercase "restringido" and the longer phrase to one form,
          // and whole-word values that are already correct pass through unchanged.
          accessValue = accessValue.replaceAll("restringido|Restringido al interesado", "Restringido");
          accessValue = accessValue.replaceAll("Documentación Accesible|documentación accesible|Tocumentación accesible",
                  "Documentación accesible");

          ((DataField) marcRecord.getVariableField(TAG_ACCESS_VALUE)).getSubfield('b').setData(accessValue);

        }

      }

    }
  }

  /**
   * Only the first 400 field is read; this returns null when the record, the field or subfield $a
   * is missing, and an empty $a is rejected later by Strings.isEmpty.
   */
  private String getDisposalTitleFromMarcRecord(final Record marcRecord) {
    if (marcRecord != null) {
      String disposalTitle = null;
      final DataField titleField = (DataField) marcRecord.getVariableField(NubaDisposalWriter.TAG_TITLE);
      if (titleField != null) {
        final Subfield titleNameSubField = titleField.getSubfield('a');
        if (titleNameSubField != null) {
          disposalTitle = titleNameSubField.getData();
        }
      }
      return disposalTitle;
    }
    return null;
  }
}
