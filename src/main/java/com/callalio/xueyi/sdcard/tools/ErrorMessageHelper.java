/*
 * Turns an error object into a localized message by testing its type in order. Instances of ac
 * give time_out_error, ab or a_2 go through getHttpErrorMessage, m_2 gives no_internet, and
 * anything else gives generic_error. Because ac is tested first, an object matching several checks
 * takes the earlier message.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;

import com.google.gson.Gson;
import com.callalio.xueyi.sdcard.online.R;

import java.util.HashMap;

/**
 * Helper method to get an error message based on the errorcode we got
 */
public class ErrorMessageHelper {

	public static String getErrorMessage(Object error,Context context) {

        if (isTimeoutError(error)) {
            return context.getResources().getString(R.string.time_out_error);

        }

        else if (isConnectionError(error)) {
            return getHttpErrorMessage(error,context);
        } else if (isNoInternetError(error)) {
            return context.getResources().getString(R.string.no_internet);
        }

        return context.getResources().getString(R.string.generic_error);
    }

    private static boolean isTimeoutError(Object error)
    {
        return (error instanceof com.a.a.ac);
    }

    private static boolean isNoInternetError(Object error)
    {
        return (error instanceof com.a.a.m_2);
    }

    private static boolean isConnectionError(Object error)
    {
        return ((error instanceof com.a.a.ab) || (error instanceof com.a.a.a_2));
    }

    private static String getHttpErrorMessage(Object error,Context context)
    {
    	// Field a of the cast error is read; when it is null, the generic message set just below
    	// is returned.
    	com.a.a.ad e = (com.a.a.ad) error;
        String errorMessage = context.getResources().getString(R.string.generic_error);
        com.a.a.n networkResponse = e.a;

        if (networkResponse != null) {
            // Statuses 404, 422 and 401 try to read body b as a JSON string map, so {"msg":"Bad
            // token"} yields "Bad token"; with no msg key, or on a parse failure, e.getMessage()
            // is used instead, and any other status gives generic_server_down.
            switch (networkResponse.a) {
                case 404:
                case 422:
                case 401:
                    try {
						// server might return error like this { "msg": "Some error occured" }
						// Use "Gson" to parse the result
						HashMap<String, String> result = new Gson().fromJson(new String(networkResponse.b),
								new StringMapTypeToken().getType());
    
						if (result != null && result.containsKey("msg")) {
						    errorMessage = result.get("msg");
						    // Leaves the switch so the getMessage fallback below is skipped.
						    break;
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
                    errorMessage = e.getMessage();
                    break;
                default:
                    errorMessage = context.getResources().getString(R.string.generic_server_down);
            }
        }
        return errorMessage;
    }

}
