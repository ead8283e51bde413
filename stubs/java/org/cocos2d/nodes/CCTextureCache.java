// Stand-in for the cocos2d-android engine (not served by any registry): one texture per asset path, sized from the image file.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CCTextureCache {
    private static final CCTextureCache shared = new CCTextureCache();
    private final Map<String, CCTexture2D> textures = new HashMap<>();

    public static CCTextureCache sharedTextureCache() {
        return shared;
    }

    public CCTexture2D addImage(String path) {
        CCTexture2D texture = textures.get(path);
        if (texture == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the bounds are read; cocos2d loads the texture itself.
            opts.inJustDecodeBounds = true;
            try (InputStream in = CCDirector.sharedDirector().assets().open(path)) {
                BitmapFactory.decodeStream(in, null, opts);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            texture = new CCTexture2D(opts.outWidth, opts.outHeight);
            textures.put(path, texture);
        }
        return texture;
    }

    public void removeAllTextures() {
        textures.clear();
    }
}
