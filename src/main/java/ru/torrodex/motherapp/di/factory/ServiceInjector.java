/*
 * Writes a CatalogueApi into a ReviewsRepository's catalogServiceApi field, replacing any earlier
 * value.
 */
package ru.torrodex.motherapp.di.factory;

import ru.torrodex.motherapp.retrofit.catalogue.CatalogueApi;

public final class ServiceInjector {
  public static void injectService(ReviewsRepository instance, CatalogueApi service) {
    instance.catalogServiceApi = service;
  }
}
