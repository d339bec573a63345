/*
 * Creates DetailViewModel instances for Dagger from a SavedStateHandle and a TmdbRepository held
 * as providers; create builds the factory, and get() delegates to newInstance, the plain
 * constructor path.
 */
package com.elsaro.buscador.ui.screens.detail;

import androidx.lifecycle.SavedStateHandle;

import com.elsaro.buscador.data.repository.TmdbRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TmdbRepository> repoProvider;

  public DetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TmdbRepository> repoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public DetailViewModel get() {
    // Both providers are read on every get(), the handle before the repository, so each call
    // yields a new view model.
    return newInstance(savedStateHandleProvider.get(), repoProvider.get());
  }

  public static DetailViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TmdbRepository> repoProvider) {
    return new DetailViewModel_Factory(savedStateHandleProvider, repoProvider);
  }

  public static DetailViewModel newInstance(SavedStateHandle savedStateHandle, TmdbRepository repo) {
    return new DetailViewModel(savedStateHandle, repo);
  }
}
