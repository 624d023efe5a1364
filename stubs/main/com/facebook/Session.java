// Stand-in for the Facebook SDK's login session (a sign-in service, not rebuilt): no session is active
// until a caller sets one; a session grants the permissions it was made with.
package com.facebook;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Session
{
    private static Session activeSession;
    private final Set<String> permissions;

    /**
     * Permissions are given directly here; the Facebook SDK's Session is built from a Context and
     * gains permissions at login.
     */
    public Session(String... permissions)
    {
        this.permissions = new HashSet<String>(Arrays.asList(permissions));
    }

    public static Session getActiveSession()
    {
        return activeSession;
    }

    public static void setActiveSession(Session session)
    {
        activeSession = session;
    }

    public boolean isPermissionGranted(String permission)
    {
        return permissions.contains(permission);
    }
}
