/*
 * Maps a ForbiddenAccessException to a 403 response whose ApiError takes its code from the
 * exception and its message and detail from the exception's localized message. HIGHEST_PRECEDENCE
 * makes this advice be tried before the catch-all handler for Exception.
 */
package com.payu.common.client.handler;

import com.payu.common.client.error.ApiError;
import com.payu.common.client.exception.ForbiddenAccessException;

import lombok.extern.slf4j.Slf4j;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Gestionnaire d'accès interdit.
 */
@ControllerAdvice
@Slf4j
@Order(Ordered.HIGHEST_PRECEDENCE)
@SuppressWarnings("unused")
public class ForbiddenAccessHandler extends AbstractErrorHandler {

	/**
	 * Handles ForbiddenAccessException.
	 *
	 * @param exception exception to handle
	 * @return un ApiError
	 */
	@ExceptionHandler(ForbiddenAccessException.class)
	public ResponseEntity<ApiError> handleForbiddenAccessExceptions(ForbiddenAccessException exception) {
		// Logged at warn level and without the stack trace, unlike the catch-all handler.
		log.warn("Access forbidden : {}", exception.getLocalizedMessage());
		// FORBIDDEN is set twice: inside the ApiError body and as the HTTP status of the response.
		return new ResponseEntity<>(
				createApiError(exception, exception.getCode(), HttpStatus.FORBIDDEN),
				HttpStatus.FORBIDDEN);
	}
}
