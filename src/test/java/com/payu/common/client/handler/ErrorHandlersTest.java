/*
 * Boots a minimal application whose component scan covers com.payu.common.client, as a service's
 * would, plus a controller that throws a chosen exception for each path segment. Each test calls
 * it through MockMvc and checks the JSON error body: status name, code, message, detail,
 * correlationId and error lists. The correlationId is expected to come from the MDC traceId, which
 * only the parameterized test sets.
 */
package com.payu.common.client.handler;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.payu.common.client.exception.ForbiddenAccessException;
import com.payu.common.client.exception.IntermoduleError;
import com.payu.common.client.exception.ResourceConflictException;
import com.payu.common.client.exception.ResourceNotFoundException;
import com.payu.common.client.exception.UnauthorizedAccessException;
import com.payu.common.client.exception.ValidationException;

import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpStatus;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.validation.BindingResult;
import org.springframework.validation.MapBindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

/**
 * The library's advices, registered by a component scan of com.payu.common.client as a service does it.
 */
@SpringBootTest(classes = ErrorHandlersTest.Service.class)
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ErrorHandlersTest {

	/**
	 * The scan of the library package registers the advices under test; the throwing controller is
	 * added by the import.
	 */
	@SpringBootApplication(scanBasePackages = "com.payu.common.client")
	@Import(ThrowingController.class)
	static class Service {
	}

	@RestController
	static class ThrowingController {

		@GetMapping("/throw/{kind}")
		String fail(@PathVariable String kind) {
			// Every branch throws, so the method never returns. Any kind not listed, such as
			// other, reaches the IllegalStateException that exercises the catch-all answer.
			switch (kind) {
				case "notfound" -> throw new ResourceNotFoundException("item absent", "NF");
				case "conflict" -> throw new ResourceConflictException("item exists", "CF");
				case "unauthorized" -> throw new UnauthorizedAccessException("no credentials", "UA");
				case "forbidden" -> throw new ForbiddenAccessException("not allowed", "FA");
				case "validation" -> {
					// One field error on name with code NotNull, then one global error with code
					// Global, all under object name user; the expected log line shows them in that
					// order.
					BindingResult result = new MapBindingResult(new HashMap<>(), "user");
					result.rejectValue("name", "NotNull", "must not be null");
					result.reject("Global", "dates inverted");
					throw new ValidationException("user rejected", result);
				}
				default -> throw new IllegalStateException("boom");
			}
		}
	}

	@Autowired
	private MockMvc mockMvc;

	@AfterEach
	void clearMdc() {
		// MDC is thread-local and MockMvc runs the request on the test thread, so clearing it
		// keeps trace-1 from reaching later tests that expect a null correlationId.
		MDC.clear();
	}

	@ParameterizedTest
	@CsvSource({"notfound,404,NF,item absent", "conflict,409,CF,item exists",
			"unauthorized,401,UA,no credentials", "forbidden,403,FA,not allowed"})
	void specificExceptionsAnswerTheirStatusWithTheirCodeAndTheTraceId(String kind, int status, String code,
			String message) throws Exception {
		MDC.put("traceId", "trace-1");
		// For 404, for example, the status field must read NOT_FOUND, and message and detail must
		// both equal the exception's message.
		mockMvc.perform(get("/throw/" + kind))
				.andExpect(status().is(status))
				.andExpect(jsonPath("$.status").value(HttpStatus.valueOf(status).name()))
				.andExpect(jsonPath("$.code").value(code))
				.andExpect(jsonPath("$.message").value(message))
				.andExpect(jsonPath("$.detail").value(message))
				.andExpect(jsonPath("$.correlationId").value("trace-1"))
				.andExpect(jsonPath("$.fieldErrors").isEmpty());
	}

	@Test
	void validationExceptionAnswers400WithTheBindingResultErrors(CapturedOutput output) throws Exception {
		// No traceId is set here, so correlationId is null. The message gains the prefix "Demande
		// invalide : ", and the warning log must contain the formatted errors.
		mockMvc.perform(get("/throw/validation"))
				.andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.code").value(IntermoduleError.ERREUR_VALIDATION.getCode()))
				.andExpect(jsonPath("$.message").value("Demande invalide : user rejected"))
				.andExpect(jsonPath("$.detail").value("Demande invalide : user rejected"))
				.andExpect(jsonPath("$.fieldErrors[0].field").value("name"))
				.andExpect(jsonPath("$.fieldErrors[0].code").value("NotNull"))
				.andExpect(jsonPath("$.globalErrors[0].defaultMessage").value("dates inverted"))
				.andExpect(jsonPath("$.correlationId").value(nullValue()));
		assertThat(output).contains("WARN").contains("user rejected : user#NotNull : must not be null - user#Global");
	}

	@Test
	void anyOtherExceptionAnswers500WithTheTechnicalCodeAndNoTraceId() throws Exception {
		// The expected message is the exception's own text, boom, with the technical code.
		mockMvc.perform(get("/throw/other"))
				.andExpect(status().isInternalServerError())
				.andExpect(jsonPath("$.code").value(IntermoduleError.ERREUR_TECHNIQUE.getCode()))
				.andExpect(jsonPath("$.message").value("boom"))
				.andExpect(jsonPath("$.correlationId").value(nullValue()));
	}
}
