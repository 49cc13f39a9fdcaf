// Stand-in for the Flutter engine (a host program): a surface producer whose cleanup calls back as the engine would.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface TextureRegistry {
    final class SurfaceProducer {
        private final SurfaceTexture texture = new SurfaceTexture(0);
        private final Surface surface = new Surface(texture);
        private Callback callback;
        public int width;
        public int height;

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            texture.setDefaultBufferSize(width, height);
        }

        public Surface getSurface() {
            return surface;
        }

        /**
         * The real engine fires onSurfaceCleanup itself when it destroys the surface, but here
         * only a call to cleanup does.
         */
        public void cleanup() {
            if (callback != null) {
                callback.onSurfaceCleanup();
            }
        }

        public interface Callback {
            void onSurfaceCleanup();
        }
    }
}
