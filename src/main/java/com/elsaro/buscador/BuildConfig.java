package com.elsaro.buscador;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.elsaro.buscador.debug";
  public static final String BUILD_TYPE = "debug";
  public static final String COUNTRY_CODE = "EC";
  public static final String LANGUAGE = "es-EC";
  public static final String TMDB_API_KEY = "YOUR_TMDB_API_KEY";
  public static final String TMDB_BASE_URL = "https://api.themoviedb.org/3/";
  public static final String TMDB_IMAGE_BASE = "https://image.tmdb.org/t/p/";
  public static final String TMDB_READ_TOKEN = "YOUR_TMDB_READ_TOKEN";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.7.1";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
