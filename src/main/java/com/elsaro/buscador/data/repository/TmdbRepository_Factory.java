/*
 * Builds a TmdbRepository for the Dagger graph: get() pulls a TmdbApi and a HistorialDao from
 * their providers and hands them to newInstance, which calls the repository constructor directly.
 */
package com.elsaro.buscador.data.repository;

import com.elsaro.buscador.data.api.TmdbApi;
import com.elsaro.buscador.data.local.HistorialDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TmdbRepository_Factory implements Factory<TmdbRepository> {
  private final Provider<TmdbApi> apiProvider;

  private final Provider<HistorialDao> historialDaoProvider;

  public TmdbRepository_Factory(Provider<TmdbApi> apiProvider,
      Provider<HistorialDao> historialDaoProvider) {
    this.apiProvider = apiProvider;
    this.historialDaoProvider = historialDaoProvider;
  }

  @Override
  public TmdbRepository get() {
    // Both providers are asked on every call, the API first and then the DAO, so whether instances
    // are shared depends only on how those providers are scoped.
    return newInstance(apiProvider.get(), historialDaoProvider.get());
  }

  public static TmdbRepository_Factory create(Provider<TmdbApi> apiProvider,
      Provider<HistorialDao> historialDaoProvider) {
    return new TmdbRepository_Factory(apiProvider, historialDaoProvider);
  }

  public static TmdbRepository newInstance(TmdbApi api, HistorialDao historialDao) {
    return new TmdbRepository(api, historialDao);
  }
}
