/*
 * Checks how ErrorMessageFormatter turns binding results into one line of detail text.
 */
package com.payu.common.client.handler;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.validation.MapBindingResult;
import org.springframework.validation.BindingResult;

class ErrorMessageFormatterTest {

	private final ErrorMessageFormatter formatter = new ErrorMessageFormatter();

	/**
	 * Builds a result holding only global errors, one per code, all with the same message.
	 */
	private static BindingResult result(String objectName, String... codes) {
		BindingResult result = new MapBindingResult(new HashMap<>(), objectName);
		for (String code : codes) {
			result.reject(code, "must not be null");
		}
		return result;
	}

	@Test
	void formatsEachErrorAndJoinsResultsInOrder() {
		// Each error renders as object#code : message followed by " - ", the last one included. A
		// list of results is joined in list order.
		assertThat(formatter.formatDetail(result("user", "NotNull")))
				.isEqualTo("user#NotNull : must not be null - ");
		assertThat(formatter.formatDetail(List.of(result("user", "NotNull", "NotBlank"), result("order", "NotNull"))))
				.isEqualTo("user#NotNull : must not be null - user#NotBlank : must not be null - "
						+ "order#NotNull : must not be null - ");
	}

	@Test
	void givesAnEmptyStringForNullOrNoErrors() {
		// The cast selects the single-result overload; null and a result without errors both give
		// an empty string.
		assertThat(formatter.formatDetail((BindingResult) null)).isEmpty();
		assertThat(formatter.formatDetail(result("user"))).isEmpty();
	}
}
