/*
 * Serves items kept in an in-memory concurrent map and reports every failure by throwing one of
 * the library's exceptions, leaving the HTTP answer to whatever handles them. get reads the map.
 * put checks the X-Role header first, then the binding result, and inserts only when the id is
 * new. getRemote fetches through ItemClient, whose default base URL is localhost on this service's
 * port, so by default that call comes back into get.
 */
package com.payu.example;

import com.payu.common.client.exception.ForbiddenAccessException;
import com.payu.common.client.exception.ResourceConflictException;
import com.payu.common.client.exception.ResourceNotFoundException;
import com.payu.common.client.exception.UnauthorizedAccessException;
import com.payu.common.client.exception.ValidationException;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

/**
 * Articles gardés en mémoire ; chaque erreur est une exception de la librairie.
 */
@RestController
public class ItemController {

  public record Item(String id, String name) {
  }

  public record ItemRequest(@NotBlank String name) {
  }

  /**
   * A concurrent map, so putIfAbsent is atomic: of two simultaneous PUTs for one id, one stores
   * its item and the other gets a conflict. No code here removes entries.
   */
  private final Map<String, Item> items = new ConcurrentHashMap<>();
  private final ItemClient itemClient;

  public ItemController(ItemClient itemClient) {
    this.itemClient = itemClient;
  }

  @GetMapping("/items/{id}")
  public Item get(@PathVariable String id) {
    Item item = items.get(id);
    if (item == null) {
      // ErrorHandlersTest expects the library to answer this exception with 404 and this code in
      // the body.
      throw new ResourceNotFoundException("Article " + id + " introuvable", "ITEM_NOT_FOUND");
    }
    return item;
  }

  /**
   * Enregistre un article ; l'en-tête X-Role tient lieu d'authentification du service.
   */
  @PutMapping("/items/{id}")
  public Item put(@PathVariable String id, @RequestHeader(value = "X-Role", required = false) String role,
                  @Valid @RequestBody ItemRequest request, BindingResult bindingResult) {
    // Order matters: a missing header gives unauthorized before any role check. A role other than
    // admin gives forbidden even when the body is invalid, so a request with X-Role user and a
    // blank name is refused as forbidden, not as invalid.
    if (role == null) {
      throw new UnauthorizedAccessException("En-tête X-Role absent", "NO_ROLE");
    }
    if (!"admin".equals(role)) {
      throw new ForbiddenAccessException("Rôle " + role + " non autorisé", "ROLE_FORBIDDEN");
    }
    // Because a BindingResult parameter follows the @Valid body, Spring passes validation failures
    // such as a blank name here instead of rejecting the request itself.
    if (bindingResult.hasErrors()) {
      throw new ValidationException("Article invalide", bindingResult);
    }
    Item item = new Item(id, request.name());
    // putIfAbsent returns the existing item when the id is taken; that item stays unchanged, and a
    // repeat PUT conflicts even with the same name.
    if (items.putIfAbsent(id, item) != null) {
      throw new ResourceConflictException("Article " + id + " existe déjà", "ITEM_EXISTS");
    }
    return item;
  }

  @GetMapping("/remote-items/{id}")
  public Item getRemote(@PathVariable String id) {
    return itemClient.getItem(id);
  }
}
