/*
 * Opens the private SharedPreferences file "elsavia_tool"; any Context of the app reaches the same
 * file.
 */
package com.elsavia.tool;

import android.content.Context;
import android.content.SharedPreferences;

class PreferenceStore {

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("elsavia_tool", Context.MODE_PRIVATE);
    }
}
