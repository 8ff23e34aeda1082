// Stand-in for Google Play services' Api token (stubs/, see README): the API a client adds, carrying nothing.
package com.google.android.gms.common.api;

public final class Api {
}
