// Stand-in for the catalogue back end: the submissions found.
package es.dpt.desar.submission.service.dto.search;

import es.dpt.desar.submission.service.dto.SubmissionDTO;

import java.util.List;

public class SearchSubmissionsResponseDTO {

    private List<SubmissionDTO> foundSubmissions;

    public List<SubmissionDTO> getFoundSubmissions() {
        return foundSubmissions;
    }

    public void setFoundSubmissions(List<SubmissionDTO> foundSubmissions) {
        this.foundSubmissions = foundSubmissions;
    }
}
