/*
 * Subclasses the AndroidX FileProvider unchanged, giving the app its own provider class.
 */
package com.landavex.yh.internal;

public final class FileProvider extends androidx.core.content.FileProvider {
}
