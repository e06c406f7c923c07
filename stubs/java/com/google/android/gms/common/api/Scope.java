// Stand-in for Google Play services' Scope: the name of an access a sign-in asks for.
package com.google.android.gms.common.api;

public final class Scope {
    private final String m_ScopeUri;

    public Scope(String scopeUri) {
        m_ScopeUri = scopeUri;
    }
}
