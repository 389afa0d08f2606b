package com.payu.common.client.error;

import lombok.Builder;
import lombok.Getter;
import org.springframework.http.HttpStatus;

/**
 * Erreur reçue d'une API exposée par un Microservice.
 */
@Getter
@Builder
public class ApiClientError {

  private String message;
  private HttpStatus status;
}
