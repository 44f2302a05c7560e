/*
 * Shows one short text as three long toasts, reached through a chain of static methods that only
 * forward the context.
 */
package telnetec.custom;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

public class Message {

	/**
	 * Calling Start, Start2 or Start3 has the same effect.
	 */
	public static void Start(Context context) {		
		Start2(context);		
	}
	
	public static void Start2(Context context) {		
		Start3(context);		
	}
	
	public static void Start3(Context context) {		
		TelnetecCustomMessage(context);		
	}	
	
	/**
	 * Needs a non-null Context; the three toasts queue and appear one after another.
	 */
	public static void TelnetecCustomMessage(Context context) {
		
		Spanned text = Html.fromHtml("www.site.example");
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();  
		
		Spanned text1 = Html.fromHtml("www.site.example");
		Toast.makeText(context, text1, Toast.LENGTH_LONG).show();  
		
		Spanned text2 = Html.fromHtml("www.site.example");
		Toast.makeText(context, text2, Toast.LENGTH_LONG).show();  
	}
	
	
	
}
