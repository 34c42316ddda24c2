package com.brimenex.sific.common.imagewatcher;

/**
 * The loader the list screens hand to ImageWatcherHelper.with; it loads as ImageWatcherLoader
 * does.
 */
public class ImageWatcherBuilder extends ImageWatcherLoader {
}
