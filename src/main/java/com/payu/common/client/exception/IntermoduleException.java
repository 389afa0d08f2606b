package com.payu.common.client.exception;

import com.payu.common.client.error.ApiClientError;

import lombok.Getter;

/**
 * Erreur levée quand une API exposée par un Microservice répond en erreur.
 */
@Getter
public class IntermoduleException extends RuntimeException {

  private final transient ApiClientError apiClientError;

  /**
   * Constructeur.
   *
   * @param message message de l'erreur
   * @param apiClientError erreur reçue de l'API
   */
  public IntermoduleException(String message, ApiClientError apiClientError) {
    super(message);
    this.apiClientError = apiClientError;
  }
}
