package com.android.iabkr;

import java.util.ArrayList;
import java.util.Hashtable;

public class R {

	public static class string {
		public static String testActivity = "com.android.iabkr.test";
	}

	public static class stringarray {
		public static ArrayList<String> adlinks = new ArrayList<String>();
	}

	public static class stringtable {
		public static Hashtable<String,String> purchase = new Hashtable<String,String>();
	}

	public static class set {  // delays before the activity finishes
		public static int delayOnFinish = 100;
		public static int delayOnError = 4000;
	}
	
	public static class max {
		public static int checkInterval = 1*60*1000;
	}
}
