/*
 * Turns a ValidationException into a 400 response. The binding results it carries are formatted
 * into a log line by the injected ErrorMessageFormatter. Their field and global errors are copied
 * into the ApiError body under the validation error code.
 */
package com.payu.common.client.handler;

import com.payu.common.client.error.ApiError;
import com.payu.common.client.exception.IntermoduleError;
import com.payu.common.client.exception.ValidationException;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Gestionnaire d'erreurs de validations.
 */
@ControllerAdvice
@Slf4j
@Order(Ordered.HIGHEST_PRECEDENCE)
@AllArgsConstructor
@SuppressWarnings("unused")
public class ValidationHandler extends AbstractErrorHandler {

	/**
	 * The %s receives the exception's localized message, so "x" gives "Demande invalide : x".
	 */
	private static final String REQUEST_INVALID_MESSAGE_PATTERN = "Demande invalide : %s";

	/**
	 * Set through the Lombok all-args constructor; it only feeds the log line, not the response
	 * body.
	 */
	private ErrorMessageFormatter messageFormatter;

	/**
	 * Handles ValidationException.
	 *
	 * @param exception exception to handle
	 * @return un ApiError
	 */
	@ExceptionHandler(ValidationException.class)
	public ResponseEntity<Object> handleValidationFailure(ValidationException exception) {
		// List.of throws a NullPointerException if getErrors returns null.
		return processException(exception.getLocalizedMessage(), List.of(exception.getErrors()), HttpStatus.BAD_REQUEST);
	}

	/**
	 * Traitement de l'erreur de validation.
	 *
	 * @param message message
	 * @param bindingResults bindingResults
	 * @param httpStatus status de l'exception
	 * @return un response entity
	 */
	private ResponseEntity<Object> processException(String message, List<BindingResult> bindingResults, HttpStatus httpStatus) {
		// For one error on object "order" with code "NotNull" and message "must not be null", the
		// detail is "order#NotNull : must not be null - ".
		String detail = messageFormatter.formatDetail(bindingResults);
		log.warn("{} : {}", message, detail);
		// Message and detail both get the same prefixed text; the formatted detail above is not
		// put in the body.
		ApiError apiError = createApiError(String.format(REQUEST_INVALID_MESSAGE_PATTERN, message),
				String.format(REQUEST_INVALID_MESSAGE_PATTERN, message),
				IntermoduleError.ERREUR_VALIDATION.getCode(),
				httpStatus);
		// Field errors from every binding result are flattened into one list, keeping list order.
		apiError.addFieldErrors(
				bindingResults
						.stream()
						.flatMap(bindingResult -> bindingResult.getFieldErrors().stream())
						.toList());
		// Object-level (global) errors are gathered the same way, separately from field errors.
		apiError.addGlobalErrors(
				bindingResults
						.stream()
						.flatMap(bindingResult -> bindingResult.getGlobalErrors().stream())
						.toList());
		// The same status is used for the response as for the body built above.
		return new ResponseEntity<>(apiError, httpStatus);
	}
}
