package com.cmic.sso.sdk.auth;

/**
 * Stand-in for the mobile operator's auth helper of the one-key login SDK. The code only passes it
 * along; the stand-in has no operator service behind it.
 */
public class AuthnHelper {
}
