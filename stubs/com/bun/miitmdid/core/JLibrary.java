// Stand-in for the MSA advertising-id (OAID) SDK; not the vendor's code.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    // The real SDK loads its native library here; the stand-in has none.
    public static void InitEntry(Context context) {
    }
}
