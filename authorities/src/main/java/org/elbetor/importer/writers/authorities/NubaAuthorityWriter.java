/*
 * Imports one MARC authority record per write call inside a transaction. Records with no
 * recognised authority type or an empty title are skipped. Otherwise the record is saved as an
 * authorized form, and, when enabled, each variant heading is saved too and linked to it through
 * USE relations. Every lookup is by title and type through the authority service, which holds all
 * shared state. Before an existing authority becomes authorized, or is tied to a different
 * authorized form, its USE relations where it sits on the left are removed from each right-hand
 * authority.
 */
package org.elbetor.importer.writers.authorities;

import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.importer.impl.AbstractImportWriter;
import es.aragon.dgpc.opac.type.Relation;
import es.aragon.service.utils.TransactionManagement;
import es.aragon.utils.Strings;

import java.util.LinkedList;
import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcBuilder;
import org.marc4j.utils.MarcVisitor;
import org.elbetor.authorities.service.AuthorityServiceException;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.service.dto.AuthorityRelationDTO;
import org.elbetor.authorities.service.dto.FindAuthorityRelationsRequestDTO;
import org.elbetor.authorities.service.dto.FindAuthorityRelationsResponseDTO;
import org.elbetor.authorities.service.dto.SaveAuthorityUSERelationsRequestDTO;
import org.elbetor.authorities.service.dto.SaveAuthorityUSERelationsResponseDTO;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.authorities.utils.AuthorityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Writes imported authorities and their variant forms through the authority service
 */
public class NubaAuthorityWriter
        extends AbstractImportWriter {

    private static final Logger log = LoggerFactory.getLogger(NubaAuthorityWriter.class);

    /**
     * Supplies the switch, read on every write, that decides whether variant headings are imported
     * as well.
     */
    @Autowired
    private NubaAuthorityWriterOptions authorityWriterOptions;

    /**
     * Every find and save goes through this service; the writer keeps nothing between items beyond
     * these injected fields.
     */
    @Autowired
    private IAuthorityService authorityService;

    @Override
    public void open() {
        // Only logs, and only when info logging and the inherited verbose flag are both on;
        // nothing that write needs is prepared here.
        if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
            log.info("open() - {}", authorityWriterOptions);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void write(ImportItem item) {
        // The annotation joins an existing transaction or starts one; this check makes sure one is
        // active, so the authorized form, its variants and their relations are saved as a unit.
        TransactionManagement.assertTransactionIsActive();
        log.debug("Writing authority #{}: {}", item.getImportIdInfo(), item.getMarc());

        // Both guards drop the item with a warning rather than an exception; the type must be
        // known because the variant and authorized tags are looked up from it.
        if (!isAKnownAuthorityType(item.getMarc())) {
            log.warn("Unknown AuthorityType for item {}", item);
            return;
        }
        if (isEmptyAuthorityTitle(item.getMarc())) {
            log.warn("Empty AuthorityTitle for item {}", item);
            return;
        }

        try {
            AuthorityDTO authorizedForm = createAuthorizedForm(item);
            // The authorized form is saved first because its saved DTO is the right-hand side of
            // every USE relation built for the variants.
            if (authorityWriterOptions.isCreationOfVariantFormsEnabled()) {
                createVariantForms(authorizedForm, item.getMarc());
            }

        } catch (AuthorityServiceException e) {
            log.error("message: {}, parameters: {}", e.getMessage(), e.getParameters());
            // AuthorityServiceException is unchecked, since write declares nothing, so rethrowing
            // it lets Spring roll back the transaction under its default rules.
            throw e;
        }
    }

    /**
     * Known means AuthorityUtils maps the record to a non-null type.
     */
    private boolean isAKnownAuthorityType(Record record) {
        boolean isAknown = false;
        AuthorityType authorityType = AuthorityUtils.getAuthorityTypeFromMarcRecord(record);
        if (authorityType != null) {
            isAknown = true;
        }
        return isAknown;
    }

    private boolean isEmptyAuthorityTitle(Record record) {
        String authorityTitle = AuthorityUtils.getTitleFromMarcRecord(record);
        return Strings.isEmpty(authorityTitle);
    }

    private AuthorityDTO createAuthorizedForm(final ImportItem item) {
        Record marcRecord = item.getMarc();
        return persistAuthorizedAuthority(marcRecord);
    }

    /**
     * Example: if title X of this type already exists as a variant with USE X to Y, that relation
     * is dropped from Y's list, and only then is X saved with the imported record. An existing
     * authorized form, or no match at all, skips the removal.
     */
    private AuthorityDTO persistAuthorizedAuthority(Record marcRecord) {
        final String authorityTitle = AuthorityUtils.getTitleFromMarcRecord(marcRecord);
        AuthorityType authorityType = AuthorityUtils.getAuthorityTypeFromMarcRecord(marcRecord);
        AuthorityDTO authorityDTO = authorityService.findAuthorityByTitle(authorityTitle, authorityType);
        if (authorityDTO != null && !authorityDTO.isAuthorizedForm()) {
            log.debug("persistAuthorizedAuthority - Existing authority {} - {} changes from variant to authorized form", 
                    authorityType, authorityTitle);
            removeLeftUSERelations(authorityDTO);
        } else {
            log.debug("persistAuthorizedAuthority - {}", authorityDTO);
        }

        // Repeats the lookup by title and type, then updates the found entity or creates a new
        // one.
        return persistAuthority(marcRecord);
    }

    private void createVariantForms(final AuthorityDTO authorizedForm, Record marc) {
        log.debug("createVariantForms: {}", authorizedForm);

        // Taken from the same record, so the variant tag visited and the tag given to each variant
        // match the authorized form's type.
        final AuthorityType authorityType = AuthorityUtils.getAuthorityTypeFromMarcRecord(marc);
        final List<AuthorityDTO> variantForms = new LinkedList<>();

        // Each subfield the visitor reports under the variant tag yields one variant title. For
        // example, two such subfields give two variant forms, collected in visiting order.
        MarcVisitor.visit(marc,
                AuthorityUtils.getAuthorityVariantTagFromAuthorityType(authorityType),
                new MarcVisitor.ISubfieldVisitor() {

                    /**
                     *
                     * @param dataField o campo da forma variante
                     * @param subfield o subcampo
                     */
                    @Override
                    public void onSubfield(DataField dataField, Subfield subfield) {
                        String variantAuthorityTitle = subfield.getData();
                        log.debug("createVariantForms: {} USE {}", variantAuthorityTitle, authorizedForm.getTitle());

                        AuthorityDTO variantForm = persistVariantAuthorityForm(authorizedForm, authorityType, variantAuthorityTitle);
                        variantForms.add(variantForm);
                    }
                });

        // A single request links every collected variant to the authorized form; with no variant
        // subfields the list is empty and the request is still sent.
        persistUSERelation(authorizedForm, variantForms);

    }

    private AuthorityDTO persistVariantAuthorityForm(final AuthorityDTO authorizedForm,
            AuthorityType authorityType,
            String authorityTitle) {

        log.debug("persistVariantAuthorityForm - {}/{}", authorityType, authorityTitle);
        // Minimal record with one data field under the authorized tag for this type and the title
        // in subfield a. It is used only when no authority with this title and type exists yet.
        Record marcRecord = MarcBuilder.get()
                .newDataField(AuthorityUtils.getAuthorityTagFromAuthorityType(authorityType))
                .addSubfield('a', authorityTitle)
                .build();

        AuthorityDTO variantAuthorityDTO = authorityService.findAuthorityByTitle(authorityTitle, authorityType);
        if (variantAuthorityDTO == null) {
            log.debug("persistVariantAuthorityForm - creating new variant authority: {}/{}", authorityType, authorityTitle);
            return persistAuthority(marcRecord);

        }

        // An existing variant already tied to another authorized form is detached first, so the
        // USE relation saved afterwards leaves it pointing here. Existing authorized forms and
        // variants already linked to this form are left as they are.
        if (!variantAuthorityDTO.isAuthorizedForm() &&
                !authorityDTOIsVariantFormOf(authorizedForm, variantAuthorityDTO)) {
            log.debug("Variant form relation must be removed before going to be related with  {} - {}",
                    authorizedForm.getType(), authorizedForm.getTitle());

            removeLeftUSERelations(variantAuthorityDTO);


        }
        // Returned as found; its stored record is not replaced by the one built above.
        return variantAuthorityDTO;
    }

    /**
     * True only for a USE relation with this variant on the left and this authorized form on the
     * right, compared with the DTOs' equals. Any other relation type or direction returns false.
     */
    private boolean authorityDTOIsVariantFormOf(final AuthorityDTO authorizedAuthorityForm, AuthorityDTO variantAuthorityDTO) {
        log.debug("authorityDTOIsVariantFormOf(variantAuthorityDTO = [{}] USE authorizedAuthorityForm = [{}])", variantAuthorityDTO.getTitle(), authorizedAuthorityForm.getTitle());
        List<AuthorityRelationDTO> authorityRelations = findAuthorityRelations(variantAuthorityDTO);
        for (AuthorityRelationDTO relationDTO : authorityRelations) {
            if (relationDTO.getAuthorityRelation().equals(Relation.USE)
                    && relationDTO.getAuthorityLeft().equals(variantAuthorityDTO)
                    && relationDTO.getAuthorityRight().equals(authorizedAuthorityForm)) {
                
                log.debug("Variant authority {} is already USED in a relation with autority {} ", variantAuthorityDTO, authorizedAuthorityForm);
                return true;
            }
        }
        log.debug("authorityDTOIsVariantFormOf(variantAuthorityDTO = [{}] USE authorizedAuthorityForm = [{}]): false", variantAuthorityDTO.getTitle(), authorizedAuthorityForm.getTitle());
        return false;
    }

    /**
     * Upsert by title and type: an existing entity has its type and record overwritten. Callers
     * use the DTO returned by saveEntity, not the one passed in.
     */
    private AuthorityDTO persistAuthority(Record marcRecord) {
        final String authorityTitle = AuthorityUtils.getTitleFromMarcRecord(marcRecord);
        AuthorityType authorityType = AuthorityUtils.getAuthorityTypeFromMarcRecord(marcRecord);

        log.debug("Checking if authority already exists: {}/{}", authorityType, authorityTitle);
        AuthorityDTO authorityDTO = authorityService.findAuthorityByTitle(authorityTitle, authorityType);
        if (authorityDTO == null) {
            log.debug("authority is new");
            authorityDTO = authorityService.initNewEntity();
        } else {
            log.debug("Authority exists #{}", authorityDTO.getIdEntity());
        }

        authorityDTO.setType(authorityType);
        authorityDTO.setMarcRecord(marcRecord);
        return authorityService.saveEntity(authorityDTO);
    }

    private void persistUSERelation(AuthorityDTO authorized, List<? extends AuthorityDTO> variantForms) {
        log.debug("persistUSERelation -  authorized: {}  variants: {}", authorized, variantForms);
        // The response is created empty and filled by the service; its content is not read here.
        SaveAuthorityUSERelationsRequestDTO request = new SaveAuthorityUSERelationsRequestDTO(authorized, variantForms);
        SaveAuthorityUSERelationsResponseDTO response = new SaveAuthorityUSERelationsResponseDTO();
        authorityService.saveAuthorityUSERelations(request, response);
    }

    /**
     * Finds every relation the authority takes part in, then keeps only the USE ones where it is
     * on the left.
     */
    private void removeLeftUSERelations(AuthorityDTO variantAuthorityDTO) {
        log.debug("removeLeftUSERelations {}", variantAuthorityDTO);
        final List<AuthorityRelationDTO> authorityRelations = findAuthorityRelations(variantAuthorityDTO);
        removeRelationOnLeft(authorityRelations, Relation.USE, variantAuthorityDTO);
    }

    /**
     * Relations are looked up by the authority's type and title, not by its id.
     */
    private List<AuthorityRelationDTO> findAuthorityRelations(AuthorityDTO authorityDTO) {
        log.debug("findAuthorityRelations {}", authorityDTO);
        final FindAuthorityRelationsRequestDTO request = new FindAuthorityRelationsRequestDTO(
                authorityDTO.getType(), authorityDTO.getTitle());
        final FindAuthorityRelationsResponseDTO response = new FindAuthorityRelationsResponseDTO();
        authorityService.findRelationsWhereAuthorityTakePart(request, response);
        return response.getAuthorityRelationList();
    }

    private void removeRelationOnLeft(List<AuthorityRelationDTO> currentAuthorityRelations, Relation relationType,
            AuthorityDTO variantAuthorityDTO) {
        log.debug("removeRelationOnLeft {}, {}, {}", currentAuthorityRelations, relationType, variantAuthorityDTO);
        for (AuthorityRelationDTO relation : currentAuthorityRelations) {
            Relation currentRelation = relation.getAuthorityRelation();
            AuthorityDTO authorityLeft = relation.getAuthorityLeft();

            // The left side is matched by type and title rather than DTO equality, so a
            // differently loaded copy of the same authority still matches.
            if (currentRelation.equals(relationType) && hasSameTitleAndType(variantAuthorityDTO, authorityLeft)) {
                removeRelationFromAuthority(relation.getAuthorityRight(), relation);
            }
        }
    }

    /**
     * Re-reads the right authority's own relations, drops the one being removed (matched by the
     * relation DTO's equals), and resubmits the left authorities of the rest. If nothing matches,
     * the list is resubmitted unchanged.
     */
    private void removeRelationFromAuthority(AuthorityDTO authorityDTO, AuthorityRelationDTO relationToBeRemoved) {
        List<AuthorityRelationDTO> authorityRelations = findAuthorityRelations(authorityDTO);
        authorityRelations.remove(relationToBeRemoved);
        SaveAuthorityUSERelationsRequestDTO request = new SaveAuthorityUSERelationsRequestDTO(authorityDTO, getListOfLeftAuthorities(authorityRelations));
        SaveAuthorityUSERelationsResponseDTO response = new SaveAuthorityUSERelationsResponseDTO();
        authorityService.saveAuthorityUSERelations(request, response);
    }

    /**
     * Keeps the left side of each remaining relation in order, whatever its relation type.
     */
    private List<? extends AuthorityDTO> getListOfLeftAuthorities(List<AuthorityRelationDTO> authorityRelations) {
        LinkedList<AuthorityDTO> leftAuthoritiesDTO = new LinkedList<>();
        for (AuthorityRelationDTO relationDTO : authorityRelations) {
            leftAuthoritiesDTO.add(relationDTO.getAuthorityLeft());
        }
        return leftAuthoritiesDTO;
    }

    private boolean hasSameTitleAndType(AuthorityDTO variantAuthorityDTO, AuthorityDTO authorityLeft) {
        return authorityLeft.getType().equals(variantAuthorityDTO.getType())
                && authorityLeft.getTitle().equals(variantAuthorityDTO.getTitle());
    }

    @Override
    public void close() {
        // Like open, only logs when verbose; nothing is flushed or released.
        if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
            log.info("close()");
        }
    }
}
