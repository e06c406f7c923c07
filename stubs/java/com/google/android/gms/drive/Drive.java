// Stand-in for Google Play services Drive (play-services-drive is not served): only the scope of
// the app's own Drive folder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
}
