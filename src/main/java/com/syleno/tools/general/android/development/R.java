package com.syleno.tools.general.android.development;

public final class R {

    public static final class anim {
        public static final int slide_in_down = 2130968576;
        public static final int slide_in_up = 2130968577;
        public static final int slide_out_down = 2130968578;
        public static final int slide_out_up = 2130968579;
    }

    public static final class id {
        public static final int RlButtons = 2131165186;
        public static final int btn_AF = 2131165194;
        public static final int btn_About = 2131165205;
        public static final int btn_Apps = 2131165206;
        public static final int btn_Exit = 2131165207;
        public static final int btn_Filter = 2131165195;
        public static final int btn_Home = 2131165196;
        public static final int btn_Instruction = 2131165191;
        public static final int btn_New = 2131165192;
        public static final int btn_Share = 2131165197;
        public static final int btn_Shutter = 2131165193;
        public static final int btn_Start = 2131165204;
        public static final int btn_ZoomIn = 2131165198;
        public static final int btn_ZoomOut = 2131165199;
        public static final int dlg_btnInfrared = 2131165203;
        public static final int dlg_btnNightVision = 2131165202;
        public static final int dlg_btnNormal = 2131165201;
        public static final int goggle_scroller = 2131165187;
        public static final int layout = 2131165184;
        public static final int layout_root = 2131165200;
        public static final int preview = 2131165185;
        public static final int scope1 = 2131165188;
        public static final int scope2 = 2131165189;
        public static final int tvCoords = 2131165190;
    }

    public static final class raw {
        public static final int filter = 2131034112;
    }

    public static final class attr {
    }

    public static final class layout {
        public static final int camera = 2130903040;
        public static final int layout_custom_dlg = 2130903041;
        public static final int main = 2130903042;
        public static final int spynocularmain = 2130903043;
    }

    public static final class string {
        public static final int about_note = 2131099659;
        public static final int about_title = 2131099656;
        public static final int app_name = 2131099655;
        public static final int change_scope = 2131099658;
        public static final int fdbk_close = 2131099654;
        public static final int fdbk_exception = 2131099652;
        public static final int fdbk_msg = 2131099649;
        public static final int fdbk_neg = 2131099651;
        public static final int fdbk_pos = 2131099650;
        public static final int fdbk_send = 2131099653;
        public static final int fdbk_title = 2131099648;
        public static final int zoom_unsupported = 2131099657;
    }

    public static final class drawable {
        public static final int about_button_selector = 2130837504;
        public static final int autofocus_button_selector = 2130837505;
        public static final int btn_about = 2130837506;
        public static final int btn_abouthit = 2130837507;
        public static final int btn_autofocus = 2130837508;
        public static final int btn_autofocushit = 2130837509;
        public static final int btn_exit = 2130837510;
        public static final int btn_exithit = 2130837511;
        public static final int btn_filter = 2130837512;
        public static final int btn_filterdis = 2130837513;
        public static final int btn_filterhit = 2130837514;
        public static final int btn_help = 2130837515;
        public static final int btn_home = 2130837516;
        public static final int btn_homehit = 2130837517;
        public static final int btn_info = 2130837518;
        public static final int btn_instructions = 2130837519;
        public static final int btn_instructionshit = 2130837520;
        public static final int btn_m = 2130837521;
        public static final int btn_moreapps = 2130837522;
        public static final int btn_moreappshit = 2130837523;
        public static final int btn_new = 2130837524;
        public static final int btn_newdisable = 2130837525;
        public static final int btn_newhit = 2130837526;
        public static final int btn_share = 2130837527;
        public static final int btn_sharehit = 2130837528;
        public static final int btn_shutter = 2130837529;
        public static final int btn_shutterdisable = 2130837530;
        public static final int btn_shutterhit = 2130837531;
        public static final int btn_start = 2130837532;
        public static final int btn_starthit = 2130837533;
        public static final int btn_zoomin = 2130837534;
        public static final int btn_zoomindis = 2130837535;
        public static final int btn_zoominhit = 2130837536;
        public static final int btn_zoomout = 2130837537;
        public static final int btn_zoomoutdis = 2130837538;
        public static final int btn_zoomouthit = 2130837539;
        public static final int dialogbox = 2130837540;
        public static final int exit_button_selector = 2130837541;
        public static final int feedback_button_selector = 2130837542;
        public static final int filter_button_selector = 2130837543;
        public static final int home_button_selector = 2130837544;
        public static final int ic_launcher = 2130837545;
        public static final int icon_infrared = 2130837546;
        public static final int icon_infraredhit = 2130837547;
        public static final int icon_nightvision = 2130837548;
        public static final int icon_nightvisionhit = 2130837549;
        public static final int icon_normal = 2130837550;
        public static final int icon_normalhit = 2130837551;
        public static final int infraredfilter_button_selector = 2130837552;
        public static final int instruction_button_selector = 2130837553;
        public static final int logo_menue = 2130837554;
        public static final int logo_mgray = 2130837555;
        public static final int logo_mgreen = 2130837556;
        public static final int moreapps_button_selector = 2130837557;
        public static final int new_button_selector = 2130837558;
        public static final int nightvisionfilter_button_selector = 2130837559;
        public static final int normalfilter_button_selector = 2130837560;
        public static final int sc_infraredfilter = 2130837561;
        public static final int sc_infraredscope = 2130837562;
        public static final int sc_menu = 2130837563;
        public static final int sc_nightvision = 2130837564;
        public static final int sc_nightvisionfilter = 2130837565;
        public static final int sc_nightvisionscope = 2130837566;
        public static final int sc_normalfilter = 2130837567;
        public static final int sc_normalscope = 2130837568;
        public static final int sc_normalscope2 = 2130837569;
        public static final int share_button_selector = 2130837570;
        public static final int shutter_button_selector = 2130837571;
        public static final int start_button_selector = 2130837572;
        public static final int zoomin_button_selector = 2130837573;
        public static final int zoomout_button_selector = 2130837574;
    }
}
