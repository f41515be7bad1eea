// Stand-in for the catalogue back end: asks for the submissions of one accession number.
package es.dpt.desar.submission.service.dto.search;

public class SearchSubmissionsRequestDTO {

    private String accessionNumber;

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }
}
