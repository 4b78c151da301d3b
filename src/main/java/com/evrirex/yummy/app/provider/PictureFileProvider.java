/*
 * Subclasses FileProvider unchanged, giving a separate provider class to declare.
 */
package com.evrirex.yummy.app.provider;

import androidx.core.content.FileProvider;

public class PictureFileProvider extends FileProvider {
}
