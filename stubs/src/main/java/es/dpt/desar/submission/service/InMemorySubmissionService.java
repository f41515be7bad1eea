// Stand-in for the catalogue back end: the submission service over an in-memory store.
package es.dpt.desar.submission.service;

import es.dpt.desar.submission.service.dto.SubmissionDTO;
import es.dpt.desar.submission.service.dto.search.SearchSubmissionsRequestDTO;
import es.dpt.desar.submission.service.dto.search.SearchSubmissionsResponseDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InMemorySubmissionService implements ISubmissionService {

    private static final Logger log = LoggerFactory.getLogger(InMemorySubmissionService.class);

    private final Map<Integer, SubmissionDTO> submissions = new LinkedHashMap<>();

    @Override
    public void searchSubmissions(SearchSubmissionsRequestDTO request, SearchSubmissionsResponseDTO response) {
        List<SubmissionDTO> found = new ArrayList<>();
        for (SubmissionDTO submission : submissions.values()) {
            if (Objects.equals(request.getAccessionNumber(), submission.getAccessionNumber())) {
                found.add(submission);
            }
        }
        response.setFoundSubmissions(found);
    }

    @Override
    public SubmissionDTO initNewEntity() {
        return new SubmissionDTO();
    }

    @Override
    public SubmissionDTO saveEntity(SubmissionDTO submissionDTO) {
        if (submissionDTO.getIdEntity() == null) {
            submissionDTO.setIdEntity(submissions.size() + 1);
        }
        submissions.put(submissionDTO.getIdEntity(), submissionDTO);
        log.info("Submission saved: {}", submissionDTO);
        return submissionDTO;
    }
}
