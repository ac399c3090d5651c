// Stand-in for the host's locale setting: gives the locale the user interface is shown in.
package com.ur.lang.resources;

import java.util.Locale;

public class LocaleProvider {
    public Locale getLocale() {
        return Locale.getDefault();
    }
}
