package com.payu.example;

import com.payu.common.client.rest.AbstractRestClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.stereotype.Component;

/**
 * Client REST du service d'articles distant (par défaut, ce service lui-même).
 */
@Component
public class ItemClient extends AbstractRestClient {

  public ItemClient(RestTemplateBuilder builder,
                    @Value("${items.base-url:http://localhost:${server.port:8080}}") String baseUrl) {
    super(builder.build(), baseUrl);
  }

  /**
   * Obtient un article du service distant.
   *
   * @param id identifiant de l'article
   * @return l'article
   */
  public ItemController.Item getItem(String id) {
    return getRestTemplate().getForObject(getBaseUrl() + "/items/{id}", ItemController.Item.class, id);
  }
}
