/*
 * Catches any Exception that no more specific handler takes and answers with a 500 response whose
 * ApiError body carries the technical-error code.
 */
package com.payu.common.client.handler;

import com.payu.common.client.error.ApiError;
import com.payu.common.client.exception.IntermoduleError;

import lombok.extern.slf4j.Slf4j;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

@ControllerAdvice
@Slf4j
@SuppressWarnings("unused")
public class DefaultErrorHandler extends AbstractErrorHandler {

	/**
	 * Handles Exception.
	 *
	 * @param exception exception to handle
	 * @return un ApiError
	 */
	@ExceptionHandler(Exception.class)
	public ResponseEntity<ApiError> handleAll(Exception exception) {
		// The exception is passed as the last argument, so the stack trace is logged as well as
		// the message.
		log.error("Erreur technique : {}", exception.getLocalizedMessage(), exception);
		// The exception's localized message becomes both the message and the detail of the
		// ApiError.
		return new ResponseEntity<>(
				createApiError(exception, IntermoduleError.ERREUR_TECHNIQUE.getCode(), HttpStatus.INTERNAL_SERVER_ERROR),
				HttpStatus.INTERNAL_SERVER_ERROR);
	}
}
