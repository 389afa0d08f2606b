/*
 * Maps an UnauthorizedAccessException to a 401 response whose ApiError takes its code from the
 * exception and both its message and detail from the exception's localized message.
 * HIGHEST_PRECEDENCE ensures this advice is consulted before the catch-all handler for Exception.
 */
package com.payu.common.client.handler;

import com.payu.common.client.error.ApiError;
import com.payu.common.client.exception.UnauthorizedAccessException;

import lombok.extern.slf4j.Slf4j;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Gestionnaire d'accès non autorisé.
 */
@ControllerAdvice
@Slf4j
@Order(Ordered.HIGHEST_PRECEDENCE)
@SuppressWarnings("unused")
public class UnauthorizedAccessHandler extends AbstractErrorHandler {

	/**
	 * Handles UnauthorizedAccessException.
	 *
	 * @param exception exception to handle
	 * @return un ApiError
	 */
	@ExceptionHandler(UnauthorizedAccessException.class)
	public ResponseEntity<ApiError> handleUnauthorizedAccessExceptions(UnauthorizedAccessException exception) {
		// Logged at warn level, without the stack trace.
		log.warn("Unauthorized access : {}", exception.getLocalizedMessage());
		// UNAUTHORIZED is used both for the status inside the body and for the HTTP status of the
		// response.
		return new ResponseEntity<>(
				createApiError(exception, exception.getCode(), HttpStatus.UNAUTHORIZED),
				HttpStatus.UNAUTHORIZED);
	}
}
