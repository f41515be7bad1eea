package org.elbetor.importer.writers.submission;

import es.aragon.utils.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NubaSubmissionComputerNumberParser {

	private final static Logger log = LoggerFactory.getLogger(NubaSubmissionComputerNumberParser.class);

	public List<Integer> parserValue(String inValue) {
		List<Integer> resultList = new ArrayList<>();

		String numberRegex = "\\d+"; // Check Simple Number
		String splitRegex = "[-|a]"; // Encompasses '-', '|' and 'a'
		String rangeRegex = "(\\d+)\\s*" + splitRegex + "\\s*(\\d+)"; // Range number
		String otherInfoRegex = "\\D+"; // Check other information no number
		String combinedRegex = String.format("(%s)|(%s)|(%s)", rangeRegex, numberRegex, otherInfoRegex);
		Pattern pattern = Pattern.compile(combinedRegex);
		Matcher matcher = pattern.matcher(inValue);

		while (matcher.find()) {
			String rangeStart = matcher.group(2);// Start number return from rangeRegex
			String rangeEnd = matcher.group(3); // End Number return from rangeRegex
			String singleNumber = matcher.group(4); // Number return from numberRegex
			String otherInfo = matcher.group(5); // Others characteres return from otherInfoRegex

			if (rangeStart != null && rangeEnd != null) {
				// Get all numbers from ranges
				int start = Integer.parseInt(rangeStart);
				int end = Integer.parseInt(rangeEnd);
				for (int i = start; i <= end; i++) {
					resultList.add(i);
				}
			} else if (singleNumber != null) {
				// Get simple number
				int number = Integer.parseInt(singleNumber);
				resultList.add(number);
			} else if (Strings.isNotEmpty(otherInfo)) {
				// Other characteres are ignored.
				log.trace("Skipped content: {}", otherInfo);
			}
		}
		return resultList;
	}
}
