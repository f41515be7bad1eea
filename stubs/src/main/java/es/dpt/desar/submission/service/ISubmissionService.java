// Stand-in for the catalogue back end: the submission service.
package es.dpt.desar.submission.service;

import es.dpt.desar.submission.service.dto.SubmissionDTO;
import es.dpt.desar.submission.service.dto.search.SearchSubmissionsRequestDTO;
import es.dpt.desar.submission.service.dto.search.SearchSubmissionsResponseDTO;

public interface ISubmissionService {

    void searchSubmissions(SearchSubmissionsRequestDTO request, SearchSubmissionsResponseDTO response);

    SubmissionDTO initNewEntity();

    SubmissionDTO saveEntity(SubmissionDTO submissionDTO);
}
