package com.elsaro.buscador;

public final class R {

    private R() {}

    public static final class string {
        private string() {}

        // Generales
        public static int app_name               = 2131427329;
        public static int error_generico         = 2131427346;
        public static int error_red              = 2131427347;
        public static int cargando               = 2131427339;
        public static int reintentar             = 2131427414;

        // Búsqueda
        public static int hint_buscar            = 2131427348;
        public static int sin_resultados         = 2131427422;
        public static int empty_busqueda         = 2131427345;

        // Detalle
        public static int tipo_pelicula          = 2131427434;
        public static int tipo_serie             = 2131427435;
        public static int calificacion           = 2131427331;
        public static int sinopsis               = 2131427424;
        public static int sin_sinopsis           = 2131427423;
        public static int sin_plataformas        = 2131427421;
        public static int ver_en_justwatch       = 2131427438;
        public static int attribution            = 2131427330;

        // Secciones
        public static int section_stream         = 2131427419;
        public static int section_rent           = 2131427418;
        public static int section_buy            = 2131427416;
        public static int section_free           = 2131427417;
        public static int section_ads            = 2131427415;

        // Historial
        public static int historial_vacio        = 2131427349;
        public static int limpiar_historial      = 2131427352;

        // Navegación
        public static int tab_buscar             = 2131427431;
        public static int tab_historial          = 2131427432;
    }

    public static final class color {
        private color() {}
        public static int ic_launcher_background = 2130968580;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_foreground = 2131099655;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher       = 2131361792;
        public static int ic_launcher_round = 2131361793;
    }

    public static final class style {
        private style() {}
        public static int Theme_Buscador = 2131492874;
    }

    public static final class xml {
        private xml() {}
        public static int data_extraction_rules = 2131623937;
        public static int backup_rules          = 2131623936;
    }
}
