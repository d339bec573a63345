/*
 * Supplies HistorialDao to Dagger by taking an AppDatabase from its provider and passing it to
 * DatabaseModule.INSTANCE.provideHistorialDao.
 */
package com.elsaro.buscador.di;

import com.elsaro.buscador.data.local.AppDatabase;
import com.elsaro.buscador.data.local.HistorialDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideHistorialDaoFactory implements Factory<HistorialDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideHistorialDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public HistorialDao get() {
    return provideHistorialDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideHistorialDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideHistorialDaoFactory(dbProvider);
  }

  public static HistorialDao provideHistorialDao(AppDatabase db) {
    // checkNotNullFromProvides throws when the module method returns null, so a missing DAO fails
    // here at injection rather than later at first use.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideHistorialDao(db));
  }
}
