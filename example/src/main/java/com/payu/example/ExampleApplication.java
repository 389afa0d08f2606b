package com.payu.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Service d'exemple : son scan atteint com.payu.common.client, qui enregistre les gestionnaires d'erreurs.
 */
@SpringBootApplication(scanBasePackages = {"com.payu.example", "com.payu.common.client"})
public class ExampleApplication {

  public static void main(String[] args) {
    SpringApplication.run(ExampleApplication.class, args);
  }
}
