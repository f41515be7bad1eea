/*
 * Turns each imported MARC record into a saved submission, and can also link the listed items to
 * that submission. write calls persistSubmission, which uses obtainSubmissionDTO to read fields
 * 245, 541, 583, 594, 710 and a few others into a detached SubmissionDTO. It then looks the
 * submission up by accession number, copies the values onto the found or new entity and saves it.
 * When 583$n holds computer numbers, obtainSubmissionDTO also updates those items' 541 links, so
 * items are saved before the submission. Every save runs inside the writable transaction that
 * write requires.
 */
package org.elbetor.importer.writers.submission;

import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.importer.impl.AbstractImportWriter;
import es.aragon.dgpc.desar.service.ItemService;
import es.aragon.dgpc.desar.service.dto.ItemDTO;
import es.aragon.service.utils.TransactionManagement;
import es.aragon.utils.Strings;
import es.dpt.desar.submission.service.ISubmissionService;
import es.dpt.desar.submission.service.dto.SubmissionDTO;
import es.dpt.desar.submission.service.dto.SubmissionStateDTO;
import es.dpt.desar.submission.service.dto.search.SearchSubmissionsRequestDTO;
import es.dpt.desar.submission.service.dto.search.SearchSubmissionsResponseDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;
import org.marc4j.utils.MarcBuilder;
import org.elbetor.commons.marc.MarcRecordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only by default; only write overrides this with a writable transaction for its saves.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class NubaSubmissionWriter extends AbstractImportWriter {

	private final static Logger log = LoggerFactory.getLogger(NubaSubmissionWriter.class);

	@Autowired
	private NubaSubmissionWriterOptions submissionWriterOptions;

	@Autowired
	private ISubmissionService submissionService;

	@Autowired
	private ItemService itemService;

	private static final String TAG_245 = "245";

	private static final String TAG_541 = "541";

	private static final String TAG_583 = "583";

	private static final String TAG_594 = "594";

	private static final String TAG_710 = "710";

	@Override
	public void open() {
		if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
			log.info("open() - {}", submissionWriterOptions);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void write(ImportItem item) {
		// Checks that a transaction is active before the item and submission saves that follow.
		TransactionManagement.assertTransactionIsActive();
		log.info("Writing submission #{}: {}", item.getImportIdInfo(), item.getMarc());
		Record marcRecord = item.getMarc();
		// Verify existence
		SubmissionDTO submissionDTO = persistSubmission(marcRecord);
		log.info("Submission written: {}", submissionDTO.getAccessionNumber());
	}

	private SubmissionDTO persistSubmission(Record marcRecord) {
		// The accession number from 541$e is the lookup key; when several submissions match, only
		// the first found is updated.
		SubmissionDTO submissionToImport = obtainSubmissionDTO(marcRecord);
		SearchSubmissionsRequestDTO countRequest = new SearchSubmissionsRequestDTO();
		countRequest.setAccessionNumber(submissionToImport.getAccessionNumber());
		SearchSubmissionsResponseDTO countResponse = new SearchSubmissionsResponseDTO();
		submissionService.searchSubmissions(countRequest, countResponse);
		SubmissionDTO submission;
		if (countResponse.getFoundSubmissions().size() == 0) {
			log.debug("submission is new");
			submission = submissionService.initNewEntity();
		} else {
			submission = countResponse.getFoundSubmissions().get(0);
			log.debug("Submission exists #{}", submissionToImport.getAccessionNumber());
		}

		// Every mapped field is overwritten, so a value missing from the record replaces the
		// stored one with null.
		submission.setAccessionNumber(submissionToImport.getAccessionNumber());
		submission.setCreationTime(submissionToImport.getCreationTime());
		submission.setObservations(submissionToImport.getObservations());
		submission.setSenderName(submissionToImport.getSenderName());
		submission.setDepartment(submissionToImport.getDepartment());
		submission.setAccondicionatedTime(submissionToImport.getAccondicionatedTime());
		submission.setDocumentTypeInput(submissionToImport.getDocumentTypeInput());
		// New and existing submissions alike end in state SENT.
		submission.setState(SubmissionStateDTO.SENT);
		submission.setSectionInput(submissionToImport.getSectionInput());
		return submissionService.saveEntity(submission);
	}

	@Override
	public void close() {
		if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
			log.info("close()");
		}
	}

	/**
	 * Builds an unsaved DTO from the record; missing fields or subfields simply leave the matching
	 * property null through getSubfieldValue.
	 */
	private SubmissionDTO obtainSubmissionDTO(Record marcRecord) {
		SubmissionDTO submissionDTO = new SubmissionDTO();
		// Document type input
		DataField titleField = (DataField) marcRecord.getVariableField(TAG_245);
		submissionDTO.setDocumentTypeInput(getSubfieldValue(titleField, 'a'));

		// Accesssion Number
		DataField provenanceField = (DataField) marcRecord.getVariableField(TAG_541);
		submissionDTO.setAccessionNumber(getSubfieldValue(provenanceField, 'e'));
		DataField actionField = (DataField) marcRecord.getVariableField(TAG_583);

		// N informaticos
		String numInformaticos = getSubfieldValue(actionField, 'n');
		StringBuilder observations = new StringBuilder();

		// Nota casilla de observaciones
		String observacionesValue = MarcRecordUtils.getSubFieldsValueToTags(marcRecord, new String[] { "088$z", "500$a" }, "; ");

		// No 583$n means a manual submission: 088$z/500$a notes come first, then 091$i/091$a,
		// joined by "; ", e.g. "X" and "Y" give "X; Y", or just "Y" when the first is empty.
		if (numInformaticos == null) {
			// If has not value on this tag, then it's a manual submission
			if (!Strings.isEmpty(observacionesValue)) {
				observations.append(observacionesValue);
			}// Observation for manual submission
			String newObservations = MarcRecordUtils.getSubFieldsValueToTags(marcRecord, new String[] { "091$i", "091$a" }, ";");
			if (!Strings.isEmpty(newObservations)) {
				if (observations.length() > 0) {
					observations.append("; ");
				}
				observations.append(newObservations);
			}
		} else {
			// If has value on this tag, then it's a admnistrative (computerized) submission.
			observations.append(observacionesValue);
		}

		submissionDTO.setObservations(observations.toString());

		// A non-empty 583$n such as "3-5, 9" parses to 3, 4, 5, 9: the range gives three ids, the
		// comma and space are skipped, 9 stands alone. Those items get this submission's accession
		// number with its 541$d date and 541$a service.
		if (!Strings.isEmpty(numInformaticos)) {
			// If has "n" subfield, then is a administrative submission (computerized).
			NubaSubmissionComputerNumberParser numberParser = new NubaSubmissionComputerNumberParser();
			List<Integer> computerNumbers = numberParser.parserValue(numInformaticos);
			setAccessionNumberToItems(computerNumbers, submissionDTO.getAccessionNumber(), getSubfieldValue(provenanceField, 'd'),
					getSubfieldValue(provenanceField, 'a'));
		}

		// Date of creation.
		String fechaIngreso = MarcRecordUtils.getSubFieldsValueToTags(marcRecord, new String[] { "091$j", "541$d" }, "; ");
		// Dates are expected as yyyyMMdd; getActualDate returns null for anything it cannot parse.
		submissionDTO.setCreationTime(getActualDate(fechaIngreso));

		// Accondicionated time.
		DataField localNoteField = (DataField) marcRecord.getVariableField(TAG_594);
		String fechaAcondicionamiento = getSubfieldValue(localNoteField, 's');
		submissionDTO.setAccondicionatedTime(getActualDate(fechaAcondicionamiento));

		// Departmento field.
		String departmento = MarcRecordUtils.getSubFieldsValueToTags(marcRecord, new String[] { "541$a", "710$h" }, "; ");
		submissionDTO.setDepartment(departmento);

		// Section input field.
		DataField corporateNameField = (DataField) marcRecord.getVariableField(TAG_710);
		submissionDTO.setSectionInput(getSubfieldValue(corporateNameField, 'b'));

		// Sender name
		submissionDTO.setSenderName(getSubfieldValue(corporateNameField, 'a'));
		return submissionDTO;
	}

	/**
	 * Only items whose first 541 field has no $e, or that have no 541 at all, are linked, so an
	 * existing accession link is kept.
	 */
	private void setAccessionNumberToItems(List<Integer> computerNumbers, String accessionNumber, String fecha, String servicio) {
		if (computerNumbers.isEmpty()) {
			return;
		}
		List<ItemDTO> itemsList = itemService.getItemsList(computerNumbers);
		for (ItemDTO itemDTO : itemsList) {
			DataField dataField = (DataField) itemDTO.getMarcRecord().getVariableField(TAG_541);
			if (dataField != null) {
				Subfield subfield = dataField.getSubfield('e');
				if (subfield == null) {
					linkItemDTOWithAccession(itemDTO, accessionNumber, fecha, servicio); // 541$e is empty
				}
			} else {
				linkItemDTOWithAccession(itemDTO, accessionNumber, fecha, servicio); // 541$e not exists
			}
		}
		// A size mismatch means some ids were not returned. Each such id is then logged. Duplicate
		// ids, as in "3-5,4", also make the sizes differ but log nothing, since every id was
		// found.
		if (itemsList.size() != computerNumbers.size()) {
			// if different size, some items has been deleted or not exsited. show a log.
			for (Integer computerNumber : computerNumbers) {
				if (itemsList.stream().noneMatch(item -> computerNumber.equals(item.getIdEntity()))) {
					log.warn("Error to set accession number {} to idItem {} not existed", accessionNumber, computerNumber);
				}
			}
		}
	}

	/**
	 * Replaces every 541 that carries an $e with one new 541 ($e accession, $d date, $a service).
	 * It keeps 541 fields without $e and saves the item straight away.
	 */
	private void linkItemDTOWithAccession(ItemDTO itemDTO, String accessionNumber, String fecha, String servicio) {
		DataField newDataField = MarcBuilder.get().newDataField(TAG_541).addSubfield('e', accessionNumber).addSubfield('d', fecha)
				.addSubfield('a', servicio).buildDatafield();
		Record marcRecord = itemDTO.getMarcRecord();
		List<VariableField> variableFields = marcRecord.getVariableFields(TAG_541);
		for (VariableField previousLink : variableFields) {
			if (((DataField) previousLink).getSubfield('e') != null) {
				marcRecord.removeVariableField(previousLink);
			}
		}
		marcRecord.addVariableField(newDataField);
		itemService.saveEntity(itemDTO);
	}

	/**
	 * Returns null for a null value and, after a warning, for text that does not start with a
	 * yyyyMMdd date.
	 */
	private Date getActualDate(String dateValue) {
		try {
			if (dateValue == null) {
				return null;
			}
			return new SimpleDateFormat("yyyyMMdd").parse(dateValue);
		} catch (ParseException e) {
			log.warn("Error to parse date {} to format yyyyMMdd", dateValue);
		}
		return null;

	}

	/**
	 * Null when the field is absent or lacks the subfield; otherwise the subfield's data.
	 */
	private String getSubfieldValue(DataField datafield, char code) {
		if (datafield != null) {
			Subfield subfield = datafield.getSubfield(code);
			return subfield == null ? null : subfield.getData();
		}
		return null;
	}

}
