package com.velrirel.lib;

public final class R {
	public static final class id {
		public static final int dialogLayout = 0x7f090025;
		public static final int dialogOkBtn = 0x7f090027;
		public static final int dialogStateText = 0x7f090026;
		
		public static final int dialogIconImage = 0x7f090028;
		public static final int dialogAppTitleText = 0x7f090029;
		public static final int dialogAppDescText = 0x7f09002a;
		public static final int dialogDownloadBtn = 0x7f09002b;
		public static final int dialogQuitBtn = 0x7f09002c;
		
		public static final int dialogYesBtn = 0x7f09002d;
		public static final int dialogNoBtn = 0x7f09002e;
		
		public static final int dialogTitleText = 0x7f09001f;
	}
	public static final class layout {
		public static final int dialog_ok = 0x7f030004;
		public static final int dialog_recommend_random = 0x7f030006;
		public static final int dialog_recommend_comvine = 0x7f030005;
		public static final int dialog_yesno = 0x7f030007;
	}
	public static final class drawable {
		public static final int dialog_top_bar = 0x7f020020;
		public static final int dialog_button_selector = 0x7f02001f;
		public static final int dialog_button_pressed_on = 0x7f02001e;
		public static final int dialog_button_pressed_off = 0x7f02001d;
		public static final int dialog_box = 0x7f02001c;
		
		
		public static final int icon = 0x7f020023;

		public final static int icon_1to50 = 0x7f020024;
		public final static int icon_bright = 0x7f020027;
		public final static int icon_1touchcall = 0x7f020025;
		public final static int icon_bmi = 0x7f020026;
		public final static int icon_brigtness = 0x7f020028;
		public final static int icon_comvine = 0x7f020029;
		public final static int icon_ddayreminder = 0x7f02002a;
		public final static int icon_handmirror = 0x7f02002b;
		public final static int icon_kstartweet = 0x7f02002c;
		public final static int icon_magnifier = 0x7f02002d;
		public final static int icon_relaxingsound = 0x7f02002f;
		public final static int icon_simplecounter = 0x7f020030;
		public final static int icon_stepcounter = 0x7f020031;
		public final static int icon_stopwatch = 0x7f020032;
		public final static int icon_uninstall = 0x7f020033;
		public final static int icon_voicememo = 0x7f020034;


	}
	
	public static final class style {
		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080001;
	}
	public static final class string {
		public final static int app_name = 0x7f050032;
		public final static int app_one_more_exit = 0x7f050033;
		public final static int comvine_dialog_quit = 0x7f050041;
		public final static int comvine_dialog_download = 0x7f050040;
		public final static int dialog_cancel = 0x7f050044;
		public final static int dialog_no = 0x7f050045;
		public final static int dialog_ok = 0x7f050046;
		public final static int dialog_yes = 0x7f050047;
		
		public final static int app_1to50_description = 0x7f05001e;
		public final static int app_1to50_name = 0x7f05001f;
		public final static int app_bright_description = 0x7f050024;
		public final static int app_bright_name = 0x7f050025;
		public final static int app_1touchcall_description = 0x7f050020;
		public final static int app_1touchcall_name = 0x7f050021;
		public final static int app_bmi_description = 0x7f050022;
		public final static int app_bmi_name = 0x7f050023;
		public final static int app_brightness_description = 0x7f050026;
		public final static int app_brightness_name = 0x7f050027;
		public final static int app_comvine_description = 0x7f050028;
		public final static int app_comvine_name = 0x7f050029;
		public final static int app_ddayreminder_description = 0x7f05002a;
		public final static int app_ddayreminder_name = 0x7f05002b;
		public final static int app_handmirror_description = 0x7f05002c;
		public final static int app_handmirror_name = 0x7f05002d;
		public final static int app_kstartweet_description = 0x7f05002e;
		public final static int app_kstartweet_name = 0x7f05002f;
		public final static int app_magnifier_description = 0x7f050030;
		public final static int app_magnifier_name = 0x7f050031;
		public final static int app_relaxingsound_description = 0x7f050034;
		public final static int app_relaxingsound_name = 0x7f050035;
		public final static int app_simplecounter_description = 0x7f050036;
		public final static int app_simplecounter_name = 0x7f050037;
		public final static int app_stepcounter_description = 0x7f050038;
		public final static int app_stepcounter_name = 0x7f050039;
		public final static int app_stopwatch_description = 0x7f05003a;
		public final static int app_stopwatch_name = 0x7f05003b;
		public final static int app_uninstall_description = 0x7f05003c;
		public final static int app_uninstall_name = 0x7f05003d;
		public final static int app_voicememo_description = 0x7f05003e;
		public final static int app_voicememo_name = 0x7f05003f;
		
		

	}
}
