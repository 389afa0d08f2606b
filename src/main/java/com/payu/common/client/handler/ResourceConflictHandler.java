/*
 * Turns a ResourceConflictException into a 409 response whose ApiError takes its code from the
 * exception and both its message and detail from the exception's localized message. Highest
 * precedence lets this advice be tried before the catch-all handler for Exception.
 */
package com.payu.common.client.handler;

import com.payu.common.client.error.ApiError;
import com.payu.common.client.exception.ResourceConflictException;

import lombok.extern.slf4j.Slf4j;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Gestionnaire de conflit de ressource.
 */
@ControllerAdvice
@Slf4j
@Order(Ordered.HIGHEST_PRECEDENCE)
@SuppressWarnings("unused")
public class ResourceConflictHandler extends AbstractErrorHandler {

	/**
	 * Handles ResourceConflictException.
	 * @param exception exception to handle
	 * @return un ApiError
	 */
	@ExceptionHandler(ResourceConflictException.class)
	public ResponseEntity<ApiError> handleConflictExceptions(ResourceConflictException exception) {
		// Only the bare message is logged, with no prefix and no stack trace.
		log.warn("{}", exception.getLocalizedMessage());
		// The correlation id in the body is read from the MDC key traceId, so it is null when no
		// trace value is in the MDC.
		return new ResponseEntity<>(
				createApiError(exception, exception.getCode(), HttpStatus.CONFLICT),
				HttpStatus.CONFLICT);
	}
}
