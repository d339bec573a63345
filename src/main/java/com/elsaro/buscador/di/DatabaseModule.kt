/*
 * Supplies one Room database for the app's lifetime and a HistorialDao taken from it.
 */
package com.elsaro.buscador.di

import android.content.Context
import androidx.room.Room
import com.elsaro.buscador.data.local.AppDatabase
import com.elsaro.buscador.data.local.HistorialDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.NAME).build()

    /**
     * This provider is unscoped, so each injection calls historialDao() on the single database.
     */
    @Provides
    fun provideHistorialDao(db: AppDatabase): HistorialDao = db.historialDao()
}
