// Stand-in for Unity's UnityPlayer (the game engine is not rebuilt here): the activity Unity runs
// in, and the message channel to C#. It prints what Unity would receive and keeps it for tests.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity = null;

	/** Every message sent so far, as "object.method(text)". */
	public static final List<String> messages = new ArrayList<String>();

	public static void UnitySendMessage(String object, String method, String text) {
		String message = object + "." + method + "(" + text + ")";
		System.out.println("Unity <- " + message);
		messages.add(message);
	}
}
